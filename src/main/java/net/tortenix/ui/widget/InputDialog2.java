/*
 * Shows a text-input dialog with a title, an optional content line, an EditText and confirm/cancel
 * buttons. Chained setters store configuration in fields. onCreate inflates dialog_input, then
 * bindViews looks up the views and schedules focus and the soft keyboard 300 ms later.
 * applyContent then copies the fields into the views and bindListeners wires the clicks. show()
 * applies the content again. Listeners receive the dialog itself, so a caller can read
 * getInputText() and getRequestCode() from it.
 */
package net.tortenix.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Objects;

import net.tortenix.R;
import net.tortenix.utils.UiUtils;

public class InputDialog2 extends Dialog {

    public InputDialog2(Context context) {
        super(context, R.style.CustomDialog);
        // Kept for imeShow, which needs it to get the InputMethodManager.
        this.context = context;
    }

    public interface OnInputClickListener {
        public void onConfirm(InputDialog2 dialog);

        public void onCancel(InputDialog2 dialog);
    }

    public OnInputClickListener listener;

    /**
     * Defaults to -1. A shared listener can read it back through getRequestCode to tell dialogs
     * apart.
     */
    public int requestCode = -1;
    public boolean minHeightEnabled = false;
    /**
     * Values of 0 or less mean no limit. applyContent only applies maxLines and minLines when they
     * are above 0.
     */
    public int maxLines = 0;
    public int minLines = 0;

    public EditText messageEdit;
    public TextView titleView;

    public TextView contentView;

    public TextView confirmButton;
    public TextView cancelButton;
    public View dividerLine;

    public String title;
    public String confirmText;
    public String cancelText;
    public String hint;
    public String inputText;
    public String content;
    public boolean singleLine = false;
    public Context context;
    /**
     * Pushed to the EditText only in bindViews, so changes made after onCreate do not reach the
     * view.
     */
    public int imeOptions = EditorInfo.IME_ACTION_PREVIOUS;

    public interface OnInputActionListener {
        boolean onEditorAction(InputDialog2 dialog, TextView v, int actionId, KeyEvent event);
    }

    /**
     * Attached only if it is already set when bindListeners runs in onCreate; setting it later has
     * no effect.
     */
    public OnInputActionListener actionListener;

    public InputDialog2 setRequestCode(int code) {
        requestCode = code;
        return this;
    }

    public InputDialog2 setTitleText(String title) {
        this.title = title;
        return this;
    }

    public InputDialog2 setConfirmText(String text) {
        this.confirmText = text;
        return this;
    }

    public InputDialog2 setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public InputDialog2 setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public InputDialog2 setInputText(String inputText) {
        this.inputText = inputText;
        return this;
    }

    public InputDialog2 setContent(String content) {
        this.content = content;
        return this;
    }

    public InputDialog2 setActionListener(OnInputActionListener listener) {
        this.actionListener = listener;
        return this;
    }

    public InputDialog2 setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        return this;
    }

    public InputDialog2 setImeOptions(int ime) {
        // Only allow few common options
        if (ime == EditorInfo.IME_ACTION_GO || ime == EditorInfo.IME_ACTION_DONE || ime == EditorInfo.IME_ACTION_NEXT
                || ime == EditorInfo.IME_ACTION_SEARCH || ime == EditorInfo.IME_ACTION_SEND
                || ime == EditorInfo.IME_ACTION_UNSPECIFIED || ime == EditorInfo.IME_ACTION_PREVIOUS) {
            this.imeOptions = ime;
        }
        return this;
    }

    public InputDialog2 setMinHeightEnabled(boolean enabled) {
        this.minHeightEnabled = enabled;
        return this;
    }

    public InputDialog2 setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    public InputDialog2 setMinLines(int minLines) {
        this.minLines = minLines;
        return this;
    }

    public int getRequestCode() {
        return requestCode;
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

    public String getInputText() {
        // Reads the live EditText, not the inputText field. Before onCreate, messageEdit is null
        // and this throws a NullPointerException.
        return Objects.requireNonNull(messageEdit.getText()).toString();
    }

    public void requestInputFocus() {
        // The null check makes this a no-op when called before the dialog is created.
        if (messageEdit != null) {
            messageEdit.setFocusable(true);
            messageEdit.setFocusableInTouchMode(true);
            messageEdit.requestFocus();
        }
    }

    public InputDialog2 setListener(OnInputClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);
        setCanceledOnTouchOutside(true);
        bindViews();
        applyContent();
        bindListeners();
    }

    public final void bindViews() {
        cancelButton = findViewById(R.id.tv_ui_cancel);
        confirmButton = findViewById(R.id.tv_ui_confirm);
        titleView = findViewById(R.id.tv_ui_title);
        messageEdit = findViewById(R.id.tv_ui_message);
        dividerLine = findViewById(R.id.tv_ui_line);
        contentView = findViewById(R.id.tv_ui_content);
        messageEdit.setImeOptions(imeOptions);

        // Runs 300 ms after the views are bound: it focuses the field, asks for the soft keyboard
        // and puts the cursor after any existing text.
        messageEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (messageEdit == null) return;
                // 设置可获得焦点
                messageEdit.requestFocus();
                messageEdit.setFocusableInTouchMode(true);

                // 调用系统输入法
                imeShow(messageEdit, true);
                messageEdit.setSelection(messageEdit.getText().length());
            }
        }, 300);
    }

    public void imeShow(EditText editText, boolean show){
        // Returns silently without a context. Passing false hides the keyboard using the field's
        // window token.
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(show){
            imm.showSoftInput(editText,0);
        }else{
            imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
        }
    }

    public boolean isCancelHidden() {
        return cancelHidden;
    }

    public InputDialog2 setCancelHidden(boolean hide) {
        this.cancelHidden = hide;
        return this;
    }

    public final void applyContent() {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // A non-empty inputText replaces the field's text on every applyContent call, including
        // each show(), and moves the cursor to the end.
        if (!TextUtils.isEmpty(inputText)) {
            messageEdit.setText(inputText);
            int length = messageEdit.getText().toString().length();
            messageEdit.setSelection(length);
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

        if (minHeightEnabled) {
            // Sets a minimum height of 100 dp, converted to pixels by UiUtils.dpToPx.
            messageEdit.setMinHeight(UiUtils.dpToPx(getContext(), 100.0f));
        }

        // Hiding cancel also hides the divider, leaving only the confirm button.
        if (cancelHidden) {
            dividerLine.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
        }

        messageEdit.setSingleLine(singleLine);

        // A null hint keeps the layout's hint; an empty string is still applied.
        if (hint != null) {
            messageEdit.setHint(hint);
        }

        // A non-null content makes the content view visible. Null leaves the view's visibility as
        // the layout set it.
        if (content != null) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        }

        if (maxLines > 0) {
            messageEdit.setMaxLines(maxLines);
        }

        if (minLines > 0) {
            messageEdit.setMinLines(minLines);
        }
    }

    /**
     * Read by applyContent; changing it takes effect on the next show().
     */
    public boolean cancelHidden = false;

    @Override
    public void show() {
        super.show();
        applyContent();
    }

    public final void bindListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(InputDialog2.this);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(InputDialog2.this);
                }
            }
        });
        // The lambda forwards the dialog along with the original arguments. Its return value
        // decides whether the editor action is consumed.
        if (actionListener != null) {
            messageEdit.setOnEditorActionListener((v, actionId, event) -> actionListener.onEditorAction(InputDialog2.this, v, actionId, event));
        }
    }
}
