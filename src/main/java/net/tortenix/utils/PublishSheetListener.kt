/*
 * Binds a zone's publish BottomDialog. The two flags decide which rows are shown, and each shown
 * row dismisses this sheet before opening the next step, so the two sheets are never open
 * together.
 */
package net.tortenix.utils

import android.content.Context
import android.content.Intent
import android.view.View
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import net.tortenix.R
import net.tortenix.databinding.DialogZonePublishBinding
import net.tortenix.ui.forum.manager.UploadForumActivity

/**
 * The publish sheet of a zone: an album (the album sheet) or a post, each shown only when allowed.
 */
class PublishSheetListener(
    private val canPublishAlbum: Boolean,
    private val canPublishPosts: Boolean,
    private val context: Context,
    private val zoneNodeId: Long
) : OnBindView<BottomDialog>(R.layout.dialog_zone_publish) {

    override fun onBind(dialog: BottomDialog, v: View) {
        val binding = DialogZonePublishBinding.bind(v)
        // A hidden row is set to GONE rather than INVISIBLE, so it takes no space in the sheet.
        binding.publishAlbum.visibility = if (canPublishAlbum) View.VISIBLE else View.GONE
        binding.publishPosts.visibility = if (canPublishPosts) View.VISIBLE else View.GONE
        binding.publishAlbum.setOnClickListener {
            dialog.dismiss()
            // The album row opens a second sheet instead of a screen and passes the zone id on to
            // it.
            DialogUtils.showCategoryUploadSheet(context, zoneNodeId = zoneNodeId)
        }
        binding.publishPosts.setOnClickListener {
            dialog.dismiss()
            context.startActivity(Intent(context, UploadForumActivity::class.java)
                .putExtra(UploadForumActivity.EXTRA_ZONE_NODE_ID, zoneNodeId))
        }
        // Cancel only closes the sheet and starts nothing.
        binding.txtCancel.setOnClickListener { dialog.dismiss() }
    }
}
