/*
 * Adds spacing on all sides of each grid item, doubling the top spacing of the first row.
 */
package net.tortenix.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing; // 间距
    public int spanCount; // 列数

    public GridItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 根据第一行设置偏移量
        if (parent.getChildAdapterPosition(view) < spanCount) {
            outRect.top = spacing*2;
        }
        else {
            outRect.top = spacing;
        }

        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
    }
}
