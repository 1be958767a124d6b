// Stand-in for ViewfinderView (com.king.view.viewfinderview, JitPack only): the overlay of the scan screen;
// it draws the result points it is given.
package com.king.view.viewfinderview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws only result points as yellow dots and ignores the style, unlike the library's view, which
 * also draws a frame.
 */
public class ViewfinderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Point> resultPoints = new ArrayList<>();
    private int viewfinderStyle;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.YELLOW);
    }

    public void setViewfinderStyle(int style) {
        viewfinderStyle = style;
        invalidate();
    }

    public void showResultPoints(List<Point> points) {
        resultPoints = new ArrayList<>(points);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 10 * getResources().getDisplayMetrics().density;
        for (Point point : resultPoints) {
            canvas.drawCircle(point.x, point.y, radius, paint);
        }
    }
}
