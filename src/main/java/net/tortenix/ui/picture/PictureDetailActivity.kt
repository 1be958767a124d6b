/*
 * Shows one picture full screen from the URL in its launch intent and offers a long-press bottom
 * sheet for saving it to the gallery. launch puts the URL under "pictureUrl", and onCreate binds
 * the layout, wires the back button and long press, then has loadPicture read the URL back. The
 * save action uses whatever pictureUrl holds, so it relies on loadPicture having run first.
 */
package net.tortenix.ui.picture

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.facebook.drawee.backends.pipeline.Fresco
import net.tortenix.R
import net.tortenix.databinding.ActivityPictureDetailBinding
import net.tortenix.databinding.DialogPictureGalleryBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.PictureUtils
import net.tortenix.utils.UiUtils

class PictureDetailActivity : BaseActivity() {

    lateinit var binding: ActivityPictureDetailBinding
    private var pictureUrl: String = ""

    companion object {
        @JvmStatic
        fun launch(context: Context, pictureUrl: String) {
            val intent = Intent(context, PictureDetailActivity::class.java)
            intent.putExtra("pictureUrl", pictureUrl)
            context.startActivity(intent)
        }
    }

    private fun initView() {
        UiUtils.setupActionBarPadding(this, binding.actionBar)

        binding.btnBack.setOnClickListener { v -> closeOnClick(v) }

        binding.photoView.setOnLongClickListener { v -> onImageLongPress(v) }
    }

    private fun closeOnClick(it: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set here, before initView and loadPicture touch its views.
        binding = ActivityPictureDetailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        initView()
        loadPicture()
    }

    private fun onImageLongPress(it: View?): Boolean {
        showBottomDialog()
        // Returning false leaves the long press unconsumed after the dialog is shown.
        return false
    }

    private fun showBottomDialog() {
        val dialog = Dialog(this, R.style.BottomDialog)
        
        val dialogBinding = DialogPictureGalleryBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)

        // The root's layout params are read only after setContentView, because inflating without a
        // parent leaves them unset.
        val layoutParams = dialogBinding.root.layoutParams
        layoutParams.width = resources.displayMetrics.widthPixels
        dialogBinding.root.layoutParams = layoutParams

        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        dialog.show()

        // Of the sheet's options, only the download entry stays visible.
        dialogBinding.txtItem.visibility = View.GONE
        dialogBinding.txtReport.visibility = View.GONE
        dialogBinding.txtOriginalPicture.visibility = View.GONE
        dialogBinding.line.visibility = View.GONE

        dialogBinding.txtDownload.setOnClickListener { shareFromDialog(dialog, it) }
    }

    private fun shareFromDialog(dialog: Dialog, it: View) {
        PictureUtils.saveToGallery(this, pictureUrl, null)
        dialog.dismiss()
    }

    private fun loadPicture() {
        intent?.let {
            // A missing extra leaves pictureUrl empty, which then takes the non-gif branch.
            pictureUrl = it.getStringExtra("pictureUrl") ?: ""
        }

        // The check is case-sensitive, so a URL ending in ".GIF" is loaded through setPhotoUri.
        if (pictureUrl.endsWith(".gif")) {
            binding.bigPicture.visibility = View.GONE
            val controller = Fresco.newDraweeControllerBuilder()
                .setUri(pictureUrl)
                .setAutoPlayAnimations(true)
                .setOldController(binding.photoView.controller)
                .build()
            binding.photoView.controller = controller
        } else {
            binding.photoView.setPhotoUri(Uri.parse(pictureUrl))
        }
    }
}
