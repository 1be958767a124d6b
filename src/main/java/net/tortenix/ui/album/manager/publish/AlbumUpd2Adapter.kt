/*
 * Binds a JSONArray of upload items to picture rows for AlbumUpd2Activity. Each row shows a local
 * file chosen by the item's shareType, and the upload progress bar is always hidden.
 */
package net.tortenix.ui.album.manager.publish

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.tortenix.databinding.ItemPictureUploadBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONArray

class AlbumUpd2Adapter(
    val context: Context,
    private var list: JSONArray
) : BaseBindingAdapter() {

    /**
     * A null array becomes an empty one, and this method does not notify the RecyclerView that the
     * data changed.
     */
    override fun setJsonArray(datas: JSONArray?) {
        this.list = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemPictureUploadBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val binding = holder.binding as ItemPictureUploadBinding
        val item = JsonArrayUtil.getJSONObjectAt(list, position)
        binding.uploadProgress.visibility = View.GONE
        if (JsonArrayUtil.getInt(item, "shareType") == AlbumUpd2Activity.TYPE_PHOTO) {
            binding.picture.setImageURI("file://" + JsonArrayUtil.getString(item, "videoPath"))
        } else {
            if (JsonArrayUtil.getBoolean(item, "isCover")) {
                binding.videoDuration.visibility = View.VISIBLE
                binding.videoDuration.text = "封面"
            } else {
                binding.videoDuration.visibility = View.GONE
            }
            binding.picture.setImageURI("file://" + JsonArrayUtil.getString(item, "path"))
            // In this branch, any click listener left on a reused row is cleared, so tapping the
            // row does nothing.
            binding.root.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int {
        return list.length()
    }
}
