/*
 * Shows an AlertDialog with a custom layout holding a title, a message and confirm/cancel buttons.
 * Chained setters store fields. onCreate inflates dialog_message, binds views, applies content and
 * wires the buttons, in that order. show() applies the content again. The click handlers pass the
 * dialog to the listener, so a caller can read getRequestCode() and other values, and the listener
 * must dismiss the dialog itself.
 */
package net.tortenix.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import net.tortenix.R;

public class MessageDialog2 extends AlertDialog {

    public interface OnMessageClickListener {
        public void onConfirm(MessageDialog2 dialog);

        public void onCancel(MessageDialog2 dialog);
    }

    public OnMessageClickListener listener;

    /**
     * -1 is the "not set" value for requestCode, gravity and messageColor. As an ARGB int, -1 is
     * opaque white, so that colour is treated as unset and leaves the layout's colour.
     */
    public int requestCode = -1;
    public int gravity = -1;
    public int messageColor = -1;

    public TextView messageView;
    public TextView titleView;

    public TextView confirmButton;
    public TextView cancelButton;
    public View dividerLine;

    public String title;
    public String message;
    public String confirmText;
    public String cancelText;

    public MessageDialog2(Context context) {
        super(context, R.style.CustomDialog);
    }

    public MessageDialog2 setRequestCode(int code) {
        requestCode = code;
        return this;
    }

    public MessageDialog2 setMessageColor(int color) {
        messageColor = color;
        return this;
    }

    public MessageDialog2 setMessageGravity(int gravityVal) {
        this.gravity = gravityVal;
        return this;
    }
    public MessageDialog2 setTitleText(String title) {
        this.title = title;
        return this;
    }

    public MessageDialog2 setMessageText(String msg) {
        this.message = msg;
        return this;
    }

    public MessageDialog2 setConfirmText(String text) {
        this.confirmText = text;
        return this;
    }

    public MessageDialog2 setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getTitleText() {
        return title;
    }

    public String getMessageText() {
        return message;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public MessageDialog2 setListener(OnMessageClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // bindViews must run before applyContent and bindListeners, because both use the view
        // fields it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        setCanceledOnTouchOutside(true);
        bindViews();
        applyContent();
        bindListeners();
    }

    public final void bindViews() {
        cancelButton = findViewById(R.id.tv_ui_cancel);
        confirmButton = findViewById(R.id.tv_ui_confirm);
        titleView = findViewById(R.id.tv_ui_title);
        messageView = findViewById(R.id.tv_ui_message);
        dividerLine = findViewById(R.id.tv_ui_line);
    }

    public boolean isCancelHidden() {
        return cancelHidden;
    }

    public MessageDialog2 setCancelHidden(boolean hide) {
        this.cancelHidden = hide;
        return this;
    }

    public final void applyContent() {
        // A null or empty title hides the title view entirely.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // An empty message leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        } else {
            confirmButton.setText(getContext().getString(R.string.btn_sure));
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        } else {
            cancelButton.setText(getContext().getString(R.string.btn_cancel));
        }

        // Gravity and colour are applied only when they differ from -1.
        if (gravity != -1) {
            messageView.setGravity(gravity);
        }

        if (messageColor != -1) {
            messageView.setTextColor(messageColor);
        }

        // Hiding cancel also hides the divider, so the confirm button stands alone.
        if (cancelHidden) {
            dividerLine.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }  else {
            cancelButton.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Read by applyContent; a change takes effect on the next show().
     */
    public boolean cancelHidden = false;

    @Override
    public void show() {
        // Dialog.show() runs onCreate on the first call, so the views are bound before
        // applyContent.
        super.show();
        applyContent();
    }

    public final void bindListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(MessageDialog2.this);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(MessageDialog2.this);
                }
            }
        });
    }
}
