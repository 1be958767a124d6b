/*
 * Paints a shared Drawable as a strip along one edge of a view, setting its bounds from the view's
 * position before each draw. Those positions are relative to the view's parent, so the canvas must
 * be in the parent's coordinates.
 */
package divider;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public class EdgeDivider {

    public final Drawable drawable;
    public final int verticalOffset;
    public final int horizontalOffset;

    public EdgeDivider(Drawable drawable, int horizontalOffset, int verticalOffset) {
        this.drawable = drawable;
        this.horizontalOffset = horizontalOffset;
        this.verticalOffset = verticalOffset;
    }

    /**
     * Example: a view spanning 10 to 110 horizontally with top 50, horizontalOffset 4 and
     * verticalOffset 2, gives bounds (6, 48, 114, 50): a 2-pixel strip just above the view,
     * widened by 4 on each side.
     */
    public void drawTop(View view, Canvas canvas){
        int left = view.getLeft() - horizontalOffset;
        int top = view.getTop() - verticalOffset;
        int right = view.getRight() + horizontalOffset;
        int bottom = top + verticalOffset;

        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);

    }

    public void drawBottom(View view, Canvas canvas){
        int left = view.getLeft() - horizontalOffset;
        int top = view.getBottom();
        int right = view.getRight() + horizontalOffset;
        int bottom = top + verticalOffset;

        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);

    }

    /**
     * The left and right strips are lengthened by verticalOffset at both ends, so they also cover
     * the corner squares that the top and bottom strips reach.
     */
    public void drawLeft(View view, Canvas canvas){
        int left = view.getLeft() - horizontalOffset;
        int top = view.getTop() - verticalOffset;
        int right = left + horizontalOffset;
        int bottom = view.getBottom() + verticalOffset;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);

    }

    public void drawRight(View view, Canvas canvas){
        int left = view.getRight();
        int top = view.getTop() - verticalOffset;
        int right = left + horizontalOffset;
        int bottom = view.getBottom() + verticalOffset;

        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);

    }
}
