/*
 * Binds a three-row BottomDialog sheet. Each row first dismisses the sheet. The photo and video
 * rows then start PictureSelectHelper's picker and hand its result to a sharing activity, while
 * the text row opens its activity at once. The five constructor values pass unchanged to whichever
 * start method runs.
 */
package net.tortenix.utils

import android.content.Context
import android.view.View
import adapters.SimpleResultCallback
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.luck.picture.lib.entity.LocalMedia
import net.tortenix.R
import net.tortenix.databinding.DialogPublishAlbumBinding
import net.tortenix.ui.album.manager.publish.AlbumPhotoSharingActivity
import net.tortenix.ui.album.manager.publish.AlbumSharingActivity
import net.tortenix.ui.album.manager.publish.AlbumVideoSharingActivity

/**
 * The "publish album" sheet: a photo album (up to 20 photos), a video album or a text album, each
 * opening its sharing screen with the category, item, tags and zone given.
 */
class CategoryUploadSheetListener(
    private val categoryId: Int,
    private val context: Context,
    private val itemData: String,
    private val tag: ArrayList<String>,
    private val zoneNodeId: Long
) : OnBindView<BottomDialog>(R.layout.dialog_publish_album) {

    override fun onBind(dialog: BottomDialog, v: View) {
        val binding = DialogPublishAlbumBinding.bind(v)
        binding.firstText.text = "图片相册"
        binding.secondText.text = "视频相册"
        binding.thirdText.text = "文字相册"
        binding.firstText.setOnClickListener {
            dialog.dismiss()
            // 20 is the most photos the picker is asked to return.
            PictureSelectHelper.selectImages(context, 20, object : SimpleResultCallback<LocalMedia>() {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // An empty selection starts nothing. Nulls are dropped and the rest is copied
                    // into a new ArrayList before the photo screen gets it.
                    if (result.isNotEmpty()) {
                        AlbumPhotoSharingActivity.start(context, ArrayList(result.filterNotNull()), categoryId, itemData, tag, zoneNodeId)
                    }
                }
            })
        }
        binding.secondText.setOnClickListener {
            dialog.dismiss()
            PictureSelectHelper.selectVideo(context, object : SimpleResultCallback<LocalMedia>() {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Only the first picked item is used, and an empty result starts nothing.
                    result.firstOrNull()?.let {
                        AlbumVideoSharingActivity.start(context, it, categoryId, itemData, tag, zoneNodeId)
                    }
                }
            })
        }
        binding.thirdText.setOnClickListener {
            dialog.dismiss()
            // The text album needs no picker, so its sharing screen opens straight away with
            // TYPE_TEXT.
            AlbumSharingActivity.start(context, AlbumSharingActivity.TYPE_TEXT, categoryId, itemData, tag, zoneNodeId)
        }
    }
}
