/*
 * Shows a horizontal row of three tappable labels that apply bold, underline or a link to the
 * RichEditor attached through setEditor. initViews builds the labels in every constructor, and
 * each click forwards to the editor. The link label first opens a bottom dialog that collects the
 * link text and address. listenKeyboardVisibility must be called separately before the row hides
 * itself and notifies the editor when the soft keyboard closes. Until setEditor runs, taps do
 * nothing, because every call goes through the nullable editor.
 */
package net.tortenix.ui.widget.rich

import adapters.SimpleTextWatcher
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindingView
import editor.callback.KeyboardVisibilityHelper
import net.tortenix.R
import net.tortenix.databinding.DialogRichLinkBinding
import net.tortenix.utils.dpToPxInt

class EditorOpMenuView : LinearLayout {
    private var inputMethodManager: InputMethodManager? = null

    private var editor: RichEditor? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initViews()
    }

    /**
     * Shared by all three constructors, so the labels exist however the view is created. The three
     * items differ only in label, icon and click action.
     */
    private fun initViews() {
        inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        orientation = HORIZONTAL

        val boldMenuItem = TextView(context).apply {
            text = "加粗"
            setPadding(5f.dpToPxInt(), 5f.dpToPxInt(), 5f.dpToPxInt(), 5f.dpToPxInt())
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first. If the lookup returns null, let still runs and the label
            // shows no icon.
            ResourcesCompat.getDrawable(resources, R.drawable.ic_editor_bold, null)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }.let {
                setCompoundDrawables(it, null, null, null)
            }
            gravity = Gravity.CENTER
            // Equal weights with wrap_content width split the row's spare width evenly across the
            // three labels.
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                weight = 1f
            }
            setOnClickListener { view: View -> editor?.toggleBold() }
        }
        addView(boldMenuItem)

        val underlineMenuItem = TextView(context).apply {
            text = "下划线"
            setPadding(5f.dpToPxInt(), 5f.dpToPxInt(), 5f.dpToPxInt(), 5f.dpToPxInt())
            ResourcesCompat.getDrawable(resources, R.drawable.ic_editor_underline, null)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }.let {
                setCompoundDrawables(it, null, null, null)
            }
            gravity = Gravity.CENTER
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                weight = 1f
            }
            setOnClickListener { view: View -> editor?.toggleUnderline() }
        }
        addView(underlineMenuItem)

        val linkMenuItem = TextView(context).apply {
            text = "超链接"
            setPadding(5f.dpToPxInt(), 5f.dpToPxInt(), 5f.dpToPxInt(), 5f.dpToPxInt())
            ResourcesCompat.getDrawable(resources, R.drawable.ic_editor_link, null)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }.let {
                setCompoundDrawables(it, null, null, null)
            }
            gravity = Gravity.CENTER
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                weight = 1f
            }
            // message and link are captured by the dialog's listeners. They start empty on each
            // tap and change only through the text watchers, so Confirm sends whatever the two
            // fields held after their last edit.
            setOnClickListener { view: View ->
                var message: String = ""
                var link: String = ""

                BottomDialog.show(object : OnBindingView<BottomDialog, DialogRichLinkBinding>(){
                    override fun onBind(
                        dialog: BottomDialog?,
                        v: View?,
                        binding: DialogRichLinkBinding?
                    ) {
                        // Without a binding nothing is wired up, so the dialog's buttons have no
                        // listeners.
                        if (binding == null) return

                        binding.btnCancel.setOnClickListener { view -> dialog?.dismiss() }
                        binding.btnConfirm.setOnClickListener { view ->
                            editor?.insertLink(link, message)
                            dialog?.dismiss()
                        }
                        binding.message.addTextChangedListener(object : SimpleTextWatcher(){
                            override fun afterTextChanged(s: Editable?) {
                                s?.let {
                                    message = it.toString()
                                }
                            }
                        })
                        binding.link.addTextChangedListener(object : SimpleTextWatcher() {
                            override fun afterTextChanged(s: Editable?) {
                                s?.let { link = it.toString() }
                            }
                        })
                    }
                })
            }
        }
        addView(linkMenuItem)
    }

    public fun listenKeyboardVisibility() {
        // The cast requires the view's context to be an Activity; any other context throws
        // ClassCastException here.
        val helper = KeyboardVisibilityHelper(context as Activity)

        // 键盘收起时隐藏菜单
        helper.observe { isKeyboardShown: Boolean, keyboardHeight: Int ->
            if (!isKeyboardShown) {
                // Only the hidden case is handled. Nothing here makes the row visible again when
                // the keyboard reappears.
                visibility = View.GONE
                editor?.onKeyboardDismissed()
            }
        }
    }

    /**
     * Replaces any editor set earlier; later taps go to the new one.
     */
    fun setEditor(editor: RichEditor) {
        this.editor = editor
    }
}
