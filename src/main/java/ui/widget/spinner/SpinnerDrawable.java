package ui.widget.spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

/**
 * A spinner drawable made of twelve rotating spokes
 */
public class SpinnerDrawable extends ColorPaintDrawable implements Animatable,
        ValueAnimator.AnimatorUpdateListener {
    //The size the spoke path was last built for; the path is rebuilt only when it changes
    public int lastWidth = 0;
    public int lastHeight = 0;

    /** The animator that drives the animation */
    public ValueAnimator animator;

    /** The step size at which to update the frame. 30deg at a time */
    static final int STEP_SIZE = 30;

    /** The total distance to rotate */
    static final int TOTAL_DISTANCE = 3600;
    public SpinnerDrawable() {
        // Counts from 30 to 3600 over 10000 ms with linear timing. That is ten turns in ten
        // seconds, or one full turn per second. 3600 is a multiple of 360, so the restart at 30
        // carries on the turn without a visible jump.
        animator = ValueAnimator.ofInt(STEP_SIZE, TOTAL_DISTANCE);
        animator.setDuration(10000);
        //Linear timing; the stepping comes from onAnimationUpdate
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }
    public int rotationOffset = 0;
    public Path spokePath = new Path();

    @Override
    public void draw(@NonNull Canvas canvas) {

        Rect r = getBounds();
        final int width = r.width();
        final int height = r.height();

        //The spoke thickness scales with the width
        float scaleFactor = width / 22.0f;

        //Never thinner than one pixel
        scaleFactor = Math.max(1, scaleFactor);

        // The path is rebuilt only when the bounds size changes. Example: bounds 44 wide give a
        // scale of 2. The rectangle then spans x 34 to 42 and is 4 tall at the vertical center,
        // and the two end circles of radius 2 round it off from 32 to 44. Bounds under 22 wide
        // keep a scale of 1.
        if ((lastWidth != width) || (lastHeight != height)) {
            spokePath.reset();
            spokePath.addCircle(width - scaleFactor, height / 2f, scaleFactor, Path.Direction.CW);
            spokePath.addRect(width - 5 * scaleFactor, height / 2f - scaleFactor,
                    width - scaleFactor, height / 2f + scaleFactor,
                    Path.Direction.CW);
            spokePath.addCircle(width - 5 * scaleFactor, height / 2f, scaleFactor,
                    Path.Direction.CW);

            //We've updated everything, so save
            lastWidth = width;
            lastHeight = height;
        }

        //We use a rotation around the center for this
        canvas.save();
        // The stepped offset is the base angle. Each loop pass adds another 30 degrees on top of
        // it, cumulatively, so twelve spokes cover the full circle.
        canvas.rotate(rotationOffset, width / 2f, height / 2f);

        // The first spoke gets alpha 85, and each later one gets 17 more, which makes the trailing
        // fade.
        for (int i = 0; i < 12; i++) {
            //Alpha rises with each spoke
            paint.setAlpha(Math.min(255, (i + 5) * 17));

            //And rotating 12 for a full 360deg
            canvas.rotate(30, width / 2f, height / 2f);
            canvas.drawPath(spokePath, paint);
        }

        // Undoes the base rotation and all twelve per-spoke rotations, leaving the caller's canvas
        // as it was.
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Rounds down to a multiple of STEP_SIZE, so 95 becomes 90. The spokes jump one 30 degree
        // position at a time instead of turning smoothly. invalidateSelf then asks for a redraw
        // with the new offset.
        rotationOffset = (((int) animation.getAnimatedValue()) / STEP_SIZE) * STEP_SIZE;
        invalidateSelf();
    }

    //We don't want to start more than once
    @Override
    public void start() {
        // The listener is added only while not running, so repeated start calls never register it
        // twice.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        // Removing the update listener stops the redraws, and start adds it back. rotationOffset
        // keeps its last value, so a stopped spinner shows its last frame.
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
