/*
 * Fills the dialog_message layout that a DialogX CustomDialog passes to onBind, showing the given
 * title and message. The two callbacks are held as fields and run only on a button tap.
 */
package net.tortenix.utils

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import net.tortenix.R
import net.tortenix.databinding.DialogMessageBinding

/**
 * A title-and-message dialog whose confirm runs onSubmit and whose cancel runs onCancel; either
 * closes it.
 */
class CancelableDialogListener(
    private val activity: AppCompatActivity,
    private val title: String,
    private val content: String,
    private val onSubmit: () -> Unit,
    private val onCancel: () -> Unit
) : OnBindView<CustomDialog>(R.layout.dialog_message) {

    override fun onBind(dialog: CustomDialog, v: View) {
        val binding = DialogMessageBinding.bind(v)
        binding.titleText.text = title
        binding.messageText.text = content
        // Each button dismisses the dialog before calling its callback, so the dialog is already
        // closed even if the callback throws.
        binding.confirmText.setOnClickListener {
            dialog.dismiss()
            onSubmit()
        }
        binding.cancelText.setOnClickListener {
            dialog.dismiss()
            onCancel()
        }
    }
}
