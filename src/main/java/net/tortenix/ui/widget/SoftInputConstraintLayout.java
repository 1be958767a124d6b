/*
 * A ConstraintLayout that keeps only the bottom system-window inset when it applies insets to
 * itself. Top and side insets are dropped, while the bottom inset, such as the space taken by the
 * on-screen keyboard, still reaches the layout.
 */
package net.tortenix.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class SoftInputConstraintLayout extends ConstraintLayout {
    public SoftInputConstraintLayout(@NonNull Context context) {
        super(context);
    }

    public SoftInputConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftInputConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SoftInputConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            insets.inset(0, 0, 0, 0);
        } else {
            insets.replaceSystemWindowInsets(0, 0, 0, 0);
        }
        return super.dispatchApplyWindowInsets(insets);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // 只保留底部的系统窗口偏移，其余方向置为 0
        return super.onApplyWindowInsets(
                insets.replaceSystemWindowInsets(
                        0,
                        0,
                        0,
                        insets.getSystemWindowInsetBottom()
                )
        );
    }
}
