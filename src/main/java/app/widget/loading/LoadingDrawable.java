/*
 * Draws eight dots evenly spaced on a ring inside the drawable's bounds. Each dot pulses in size
 * and transparency, driven by its own pair of endlessly repeating animators whose start delays are
 * staggered so the pulse travels around the ring. start() creates the animators once, attaches the
 * update listeners kept in a map, and starts them. The listeners write into the per-dot scale and
 * alpha arrays and invalidate, and draw() reads those arrays. stop() removes the listeners and
 * ends the animators, and a later start() re-attaches the listeners from the map.
 */
package app.widget.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.HashMap;

import net.tortenix.R;

public class LoadingDrawable extends Drawable implements Animatable {

    public static final int MAX_ALPHA = 255;
    public static final float DEFAULT_SCALE = 1.0f;
    /**
     * Shared static Rect used until the first bounds change. setRect always allocates a new Rect,
     * so this shared instance is never modified.
     */
    public static final Rect EMPTY_BOUNDS = new Rect();
    public Paint paint;
    public Rect bounds;
    /**
     * Index i belongs to dot i, so both arrays need the same eight entries that drawCircles and
     * createAnimators loop over.
     */
    public float[] scales;
    public int[] alphas;

    public int alpha;

    public ArrayList<ValueAnimator> animators;

    /**
     * Kept by animator so startAnimators can re-attach each listener after stopAnimators has
     * removed all of them.
     */
    public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> listeners = new HashMap<>();

    /**
     * Makes createAnimators run at most once, even across repeated start and stop cycles.
     */
    public boolean animatorsCreated;

    public LoadingDrawable(Context context) {
        alpha = MAX_ALPHA;
        bounds = EMPTY_BOUNDS;
        paint = new Paint();
        scales = new float[]{DEFAULT_SCALE, DEFAULT_SCALE, DEFAULT_SCALE, DEFAULT_SCALE, DEFAULT_SCALE
                , DEFAULT_SCALE, DEFAULT_SCALE, DEFAULT_SCALE};
        alphas = new int[]{MAX_ALPHA, MAX_ALPHA, MAX_ALPHA, MAX_ALPHA, MAX_ALPHA, MAX_ALPHA, MAX_ALPHA, MAX_ALPHA};
        paint.setColor(ResourcesCompat.getColor(context.getResources(), R.color.colorPrimary, null));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public void putListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
        listeners.put(animator, listener);
    }

    public int getCenterX() {
        return bounds.centerX();
    }

    public int getCenterY() {
        return bounds.centerY();
    }

    // 以 (w / 2, h / 2) 为圆心、rotate 为半径，求 radians 角度处的点
    public Point2 circlePoint(int w, int h, float rotate, double radians) {
        // w / 2 is integer division. For w = h = 100 and rotate = 40, radians 0 gives (90, 50) and
        // PI/2 gives (50, 90). Only width and height are used, so the points are relative to the
        // canvas origin rather than bounds.left and bounds.top.
        float xPosi = (float) (w / 2 + rotate * Math.cos(radians));
        float yPosi = (float) (h / 2 + rotate * Math.sin(radians));
        return new Point2(xPosi, yPosi);
    }

    @Override
    public void draw(Canvas canvas) {
        drawCircles(canvas, paint);
    }

    // 沿圆周均匀绘制 8 个圆点，各自使用动画给出的缩放与透明度
    public void drawCircles(Canvas canvas, Paint paint) {
        // getWidth() / 10 is integer division before the float conversion, so a width of 105 gives
        // 10. The ring radius of width/2 - radius then puts the edge of an unscaled dot at the
        // bounds edge: with width 100, the dot at angle 0 is centred at x = 90 and reaches x =
        // 100.
        float radius = getWidth() / 10;
        int count = 8;
        for (int i = 0; i < count; i++) {
            canvas.save();
            // Steps of PI/4 place the dots 45 degrees apart, starting at the right and running
            // clockwise on screen because y grows downward.
            LoadingDrawable.Point2 point2 = circlePoint(getWidth(), getHeight(), getWidth() / 2 - radius, Math.PI / 4 * i);
            canvas.translate(point2.x, point2.y);
            float scale = scales[i];
            // Scaling after the translate shrinks each dot about its own centre instead of about
            // the canvas origin.
            canvas.scale(scale, scale);
            paint.setAlpha(alphas[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public void start() {
        ensureAnimators();
        if (animators == null) return;
        // If the animators has been started, return.
        if (isAnimatorStarted()) return;

        startAnimators();
        invalidateSelf();
    }

    @Override
    public void stop() {
        stopAnimators();
    }

    @Override
    public boolean isRunning() {
        // Only the first animator is checked, because startAnimators and stopAnimators always act
        // on all of them together. An empty list yields false.
        if (animators == null) return false;
        for (ValueAnimator animator : animators) {
            return animator.isRunning();
        }
        return false;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;

    }

    public final void ensureAnimators() {
        if (!animatorsCreated) {
            animators = createAnimators();
            animatorsCreated = true;
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    public int getHeight() {
        return bounds.height();
    }

    public int getWidth() {
        return bounds.width();
    }

    public float getExactCenterX() {
        return bounds.exactCenterX();
    }

    public float getExactCenterY() {
        return bounds.exactCenterY();
    }

    public int getColor() {
        return paint.getColor();
    }

    public Rect getRect() {
        return bounds;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setRect(int left, int top, int right, int bottom) {
        bounds = new Rect(left, top, right, bottom);
    }

    public void updateBounds(Rect bounds) {
        setRect(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }


    public final boolean isAnimatorStarted() {
        for (ValueAnimator animator : animators) {
            return animator.isStarted();
        }
        return false;
    }

    public final void startAnimators() {
        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            ValueAnimator.AnimatorUpdateListener listener = listeners.get(animator);
            if (listener != null) {
                // Listeners are added on every start; stopAnimators removes them all, so repeated
                // start/stop cycles do not stack duplicates.
                animator.addUpdateListener(listener);
            }
            animator.start();
        }
    }

    public final void stopAnimators() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null && animator.isStarted()) {
                    // Listeners are removed before end(), so the end value is never written back
                    // and each dot keeps the scale and alpha it last had.
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
    }

    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();

        // Only the first eight delays are read. Dots 0 to 6 start 120 ms apart, and dot 7 starts
        // at 780 ms.
        int[] delays = {0, 120, 240, 360, 480, 600, 720, 780, 840};
        for (int i = 0; i < 8; i++) {
            final int index = i;
            // Within each 1000 ms cycle the scale goes 1 → 0.4 → 1 and the alpha goes 255 → 77 →
            // 255, so a dot is smallest and faintest at the same moment.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.4f, 1);
            scaleAnim.setDuration(1000);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            putListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[index] = (float) animation.getAnimatedValue();
                    // Each of the sixteen listeners invalidates on every frame it receives.
                    refresh();
                }
            });
            ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 77, 255);
            alphaAnim.setDuration(1000);
            alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnim.setStartDelay(delays[i]);
            putListener(alphaAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    alphas[index] = (int) animation.getAnimatedValue();
                    refresh();
                }
            });
            animators.add(scaleAnim);
            animators.add(alphaAnim);
        }
        return animators;
    }

    public void refresh() {
        invalidateSelf();
    }

    public final class Point2 {
        public float x, y;

        public Point2(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
