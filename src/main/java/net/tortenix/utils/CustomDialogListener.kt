package net.tortenix.utils

import android.content.Context
import android.view.View
import com.king.zxing.util.CodeUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import net.tortenix.R
import net.tortenix.databinding.DialogUserQrcodeBinding

/**
 * The user's QR-code card: avatar, nickname, level icon and the personal code drawn as a QR code.
 * A tap outside the card closes it.
 */
class CustomDialogListener(
    private val header: String?,
    private val name: String?,
    private val level: Int,
    private val context: Context,
    private val code: String?
) : OnBindView<CustomDialog>(R.layout.dialog_user_qrcode) {

    override fun onBind(dialog: CustomDialog, v: View) {
        val binding = DialogUserQrcodeBinding.bind(v)
        binding.userHeader.setImageURI(header)
        binding.nickname.text = name
        binding.level.setImageResource(UiUtils.getLevelIcon(level))
        if (!code.isNullOrEmpty()) {
            binding.qrCode.setImageBitmap(CodeUtils.createQRCode(code, UiUtils.dpToPx(context, 200f)))
        }
        binding.root.setOnClickListener { dialog.dismiss() }
    }
}
