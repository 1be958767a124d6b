/*
 * Shows a confirm/cancel dialog with an optional title, HTML content and a tip checkbox. Callers
 * set texts through chained setters, usually before showing; the setters only store fields.
 * onCreate inflates the layout, then binds views, applies the stored texts and wires the buttons
 * to the listener, in that order. show() applies the texts again, so values set after the dialog
 * was first created still appear.
 */
package net.tortenix.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import net.tortenix.R;
import net.tortenix.utils.UiUtils;

public class AlbumRuleDialog extends Dialog {

    public interface OnAlbumRuleClickListener {
        public void onConfirm();

        public void onCancel();
    }

    /**
     * May be null, in which case both buttons do nothing. Neither click handler dismisses the
     * dialog, so the listener has to do that itself.
     */
    public OnAlbumRuleClickListener listener;


    public Button cancelButton;
    public Button confirmButton;

    public TextView titleView;
    public TextView contentView;
    public CheckBox tipCheckBox;

    public String title;
    public String content;
    public String confirmText;
    public String cancelText;

    public AlbumRuleDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public String getTitleText() {
        return title;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getContent() {
        return content;
    }

    public AlbumRuleDialog setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public AlbumRuleDialog setConfirmText(String text) {
        this.confirmText = text;
        return this;
    }

    public AlbumRuleDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    public AlbumRuleDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * tipCheckBox is only assigned in bindViews, which runs from onCreate. Calling this before the
     * dialog has first been shown throws a NullPointerException.
     */
    public boolean isTipChecked() {
        return tipCheckBox.isChecked();
    }

    public AlbumRuleDialog setListener(OnAlbumRuleClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must come before applyContent and bindListeners, because both of them
        // dereference the view fields it assigns.
        setContentView(R.layout.dialog_album_rule);
        setCanceledOnTouchOutside(true);
        bindViews();
        applyContent();
        bindListeners();
    }

    public final void bindViews() {
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_submit);
        titleView = findViewById(R.id.txt_rule_title);
        contentView = findViewById(R.id.txt_rule_content);
        tipCheckBox = findViewById(R.id.checkbox_tip);
    }

    public final void applyContent() {
        // A null or empty title sets the view to GONE, so it takes no space in the layout.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // Empty content leaves whatever text the layout already holds. Otherwise the string is
        // rendered as HTML by UiUtils.setHtmlTextAppLinks.
        if(!TextUtils.isEmpty(content)) {
            UiUtils.setHtmlTextAppLinks(contentView, content);
        }

        // Missing button labels fall back to the btn_sure and btn_cancel string resources.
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
    }

    @Override
    public void show() {
        // On the first call, Dialog.show() runs onCreate before returning, so the views are bound
        // before applyContent runs. Content is therefore applied twice on the first show.
        super.show();
        applyContent();
    }

    public final void bindListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }
}
