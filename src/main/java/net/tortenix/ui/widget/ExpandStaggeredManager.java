package net.tortenix.ui.widget;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import net.tortenix.ui.search.SearchListFragment;

/**
 * 瀑布流布局；数据与布局不一致导致布局失败时通知重建
 */
public class ExpandStaggeredManager extends StaggeredGridLayoutManager {
    private SearchListFragment.OnRebuildListener onRebuildListener;

    public ExpandStaggeredManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public void setOnRebuildListener(SearchListFragment.OnRebuildListener listener) {
        this.onRebuildListener = listener;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            if (onRebuildListener != null) {
                onRebuildListener.onRebuild();
            }
        }
    }
}
