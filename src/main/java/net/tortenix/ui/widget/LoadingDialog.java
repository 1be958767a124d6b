/*
 * Shows a loading dialog with a spinning icon, a message and an optional cancel button. bindViews
 * sizes the window to a square half the display's width and starts the endless rotation. The
 * setters that call updateViews work both before and after creation, because updateViews skips
 * views that are still null. The cancel button only forwards to the listener; it does not dismiss
 * the dialog.
 */
package net.tortenix.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import net.tortenix.R;
import net.tortenix.frame.App;

public class LoadingDialog extends Dialog {

    public interface OnLoadingCancelListener {
        void onCancel(LoadingDialog dialog);
    }

    public OnLoadingCancelListener listener;

    public int iconRes = R.drawable.ic_loading;
    /**
     * Read from the application context when the object is built, so App.getAppContext() must
     * already return a context at construction time.
     */
    public String message = App.getAppContext().getString(R.string.text_dialog_loading);
    /**
     * cancelEnabled controls whether the cancel button can be clicked and its text colour;
     * cancelVisible controls whether it is shown.
     */
    public boolean cancelEnabled = false;
    public boolean cancelVisible = false;

    public TextView cancelButton;
    public TextView messageView;
    public ImageView loadingIcon;

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public LoadingDialog setCancelEnabled(boolean enable) {
        cancelEnabled = enable;
        updateViews();
        return this;
    }

    /**
     * Unlike the other setters, this one does not call updateViews. The new visibility appears on
     * the next show() or on the next setter that does call updateViews.
     */
    public LoadingDialog setCancelVisible(boolean visible) {
        cancelVisible = visible;
        return this;
    }

    public LoadingDialog setMessage(String msg) {
        message = msg;
        updateViews();
        return this;
    }

    public LoadingDialog setListener(OnLoadingCancelListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(true);
        bindViews();
        updateViews();
        bindListeners();
    }

    public final void bindViews() {
        cancelButton = findViewById(R.id.cancel);
        messageView = findViewById(R.id.tv_loading);
        loadingIcon = findViewById(R.id.iv_loading);

        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // For example, a 1080 px wide display gives a 540 × 540 px window.
        lp.width = display.getWidth() / 2;
        lp.height = lp.width;
        this.getWindow().setAttributes(lp);

        messageView.setText(message);
        loadingIcon.setImageResource(iconRes);
        // Measuring with UNSPECIFIED gives the icon its natural size before layout, so the pivot
        // can be placed at its centre. For a 48 px icon the pivot is (24, 24). Each turn takes
        // 1500 ms at constant speed and repeats forever.
        loadingIcon.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        RotateAnimation rotateAnimation = new RotateAnimation(
                0, 360, loadingIcon.getMeasuredWidth() / 2, loadingIcon.getMeasuredHeight() / 2
        );
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        loadingIcon.startAnimation(rotateAnimation);
    }

    public final void bindListeners() {
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this::onCancelClick);
        }
    }

    private void onCancelClick(View v) {
        if (listener != null) {
            listener.onCancel(this);
        }
    }

    public final void updateViews() {
        // Null checks let the setters call this before onCreate has bound the views.
        if (cancelButton != null) {
            if (cancelVisible) {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setClickable(cancelEnabled);
                // The colour is set only when cancelling is enabled. Disabling it later does not
                // restore the original colour, only clickability.
                if (cancelEnabled) {
                    cancelButton.setTextColor(
                            ResourcesCompat.getColor(
                                    getContext().getResources(),
                                    R.color.textSecondary,
                                    null
                            )
                    );
                }
            } else {
                // INVISIBLE rather than GONE, so the button keeps its space in the layout.
                cancelButton.setVisibility(View.INVISIBLE);
            }
        }
        if (messageView != null) {
            // A null message keeps the text already shown.
            if (message != null) {
                messageView.setText(message);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        updateViews();
    }
}
