/*
 * Turns a text view into a seconds countdown. start saves the current text, disables the view and
 * posts the view itself as a Runnable. Each run shows the next lower count followed by " S" and
 * reposts itself a second later. At zero it restores the saved text and re-enables the view, and
 * detaching removes pending runs.
 */
package net.tortenix.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public final class CountdownView extends AppCompatTextView implements Runnable {
    public static final String SUFFIX = "S";

    public CharSequence originalText;

    // 剩余秒数
    public int remainingSeconds;
    // 倒计时总秒数
    public int totalTime = 120;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        // 记录原本的文本内容
        originalText = getText();
        // 开启计时前禁用View的点击事件
        setEnabled(false);
        // 重置剩余秒数
        remainingSeconds = totalTime;
        // 在View的处理队列中执行倒计时工作
        post(this);
    }

    public void reset() {
        setText(originalText);
        // 重新启用View的点击事件
        setEnabled(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 当View被从窗口上移除时，要把未执行完的任务全部移除掉
        removeCallbacks(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void run() {
        // The check comes before the decrement: totalTime 3 shows 2 S, 1 S and 0 S, then resets a
        // second later. totalTime 0 resets at once.
        if (remainingSeconds == 0) {
            // 倒计时完毕，复位此View的工作状态
            reset();
            return;
        }
        setText(--remainingSeconds + " " + SUFFIX);
        // 循环执行此runnable实现计时器功能
        postDelayed(this,1000);
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }
}
