/*
 * Builds view animations: two translate animations that move a view by its own height, into place
 * from above or out upward, plus fades and a combined fade-and-grow built on property animators.
 * The translate builders only return the animation, so the caller must start it on a view; the
 * other methods start on the given view as soon as they are called.
 */
package net.tortenix.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

/**
 * 动画帮助类
 */
object AnimationHelper {

    const val DEFAULT_DURATION = 400L

    /**
     * 创建滑下动画
     * @param duration 动画时长
     */
    fun createSlideDownAnimation(duration: Long): TranslateAnimation {
        // Y runs from -1 to 0 of the view's own height, so the view enters from one full height
        // above its resting place; createSlideUpAnimation reverses this to leave upward.
        return TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f
        ).apply {
            setDuration(duration)
            repeatMode = Animation.REVERSE
        }
    }

    /**
     * 创建上滑动画
     * @param duration 动画时长
     */
    fun createSlideUpAnimation(duration: Long): TranslateAnimation {
        return TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f
        ).apply {
            setDuration(duration)
            repeatMode = Animation.REVERSE
        }
    }

    /**
     * 透明度动画
     * @param view 要应用动画的视图
     * @param startAlpha 开始透明度
     * @param endAlpha 结束透明度
     */
    fun animateAlpha(view: View, startAlpha: Float, endAlpha: Float) {
        // Runs for a fixed 200 ms, whatever DEFAULT_DURATION holds.
        ObjectAnimator.ofFloat(view, "alpha", startAlpha, endAlpha).apply {
            duration = 200L
            start()
        }
    }

    fun animateShow(view: View) {
        val animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f)
        val set = AnimatorSet()
        // Alpha, scaleX and scaleY share one 300 ms run, so the view grows from zero size while
        // fading in.
        set.playTogether(animator, scaleX, scaleY)
        set.setDuration(300)
        set.start()
        animator.addListener(AnimationEndAdapter())
    }

    /**
     * 自定义动画结束监听器
     */
    class AnimationEndAdapter : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // 动画结束后的回调，可以用于处理动画结束后的操作
            super.onAnimationEnd(animation)
        }
    }
}
