/*
 * Feeds a RecyclerView one list that starts with a row for each entry in videoList and continues
 * with a row for each picture in items. getItemViewType picks the row kind from the position. Each
 * bind method then turns the position back into an index in its own array, with picture rows
 * taking off the video count. Picture clicks go through one shared listener that reads the picture
 * index from the image's tag, set at bind time, and reports it to onItemClick together with the
 * whole items array. Video rows open VideoActivity directly.
 */
package net.tortenix.ui.picture

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adapters.AlbumDataCallback
import net.tortenix.databinding.ItemPictureListBinding
import net.tortenix.databinding.ItemVideoListBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.home.VideoActivity
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import org.json.JSONArray
import org.json.JSONObject

class PictureListAdapter(
    private val context: Context,
    private var items: JSONArray,
    private val onItemClick: AlbumDataCallback?
) : BaseBindingAdapter() {
    companion object {
        const val TYPE_PICTURE = 1
        const val TYPE_VIDEO = 2
    }

    /**
     * The view tag holds the picture's index in items, set in bindPictureHolder (the adapter
     * position less the videos' rows).
     */
    private val clickListener = android.view.View.OnClickListener { v ->
        onItemClick?.onPicClick(getJsonArray(), v.tag as Int)
    }

    /**
     * Null means there are no video rows; otherwise its length shifts every picture down by that
     * many positions.
     */
    var videoList: JSONArray? = null

    override fun setJsonArray(datas: JSONArray?) {
        // Null becomes an empty array, so items is never null when getItemCount reads it.
        items = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray {
        return items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == TYPE_VIDEO) {
            val binding = ItemVideoListBinding.inflate(inflater, parent, false)
            return BindingHolder(binding)
        } else {
            val binding = ItemPictureListBinding.inflate(inflater, parent, false)
            // Only picture rows get the shared listener, attached once per holder; the index it
            // reports comes from the tag, so a recycled holder reports the picture it was last
            // bound to.
            binding.imgPicture.setOnClickListener(clickListener)
            return BindingHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        if (holder.getItemViewType() == TYPE_VIDEO) {
            // 视频
            bindVideoHolder(holder, position)
        } else {
            // 图片
            bindPictureHolder(holder, position)
        }
    }

    private fun bindPictureHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding as ItemPictureListBinding
            // With two videos, position 5 reads picture 3.
            val picture = if (videoList != null) {
                getJsonArray().getJSONObject(position - videoList!!.length())
            } else {
                getJsonArray().getJSONObject(position)
            }

            val pic = JsonArrayUtil.getPictureInfo(picture)
            val remark = JsonArrayUtil.getString(pic, "remark")
            // 备注与上一张相同时不重复显示
            val showRemark = if (StringUtils.isEmpty(remark)) {
                false
            } else if (position > (videoList?.length() ?: 0)) {
                val prePic = JsonArrayUtil.getPictureInfo(getJsonArray().getJSONObject(position - (videoList?.length() ?: 0) - 1))
                !StringUtils.isEqual(remark, JsonArrayUtil.getString(prePic, "remark"))
            } else {
                true
            }

            if (showRemark) {
                binding.txtRemark.visibility = View.VISIBLE
                binding.txtRemark.setText(remark)
            } else {
                binding.txtRemark.visibility = View.GONE
            }

            // Same picture index as used above, read back by clickListener.
            binding.imgPicture.tag = position - (videoList?.length() ?: 0)
            binding.imgPicture.setImageURI(ServerConfig.pic_n + JsonArrayUtil.getString(pic, "path"))

        } catch (e: java.lang.Exception) {
            LogUtil.reportException(e)
        }
    }

    private fun bindVideoHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding as ItemVideoListBinding
            // Videos fill the first positions, so the position is used unchanged as the video
            // index.
            val videoObj = JsonArrayUtil.getJSONObjectAt(videoList, position)

            binding.cover.setMinAspectRatio(0.66f)
            binding.cover.setImageURI(ServerConfig.cover_s + JsonArrayUtil.getString(videoObj, "CoverURL"))
            binding.videoDuration.text = DateUtils.formatDurationSeconds(JsonArrayUtil.getDouble(videoObj, "Duration", 0.0))

            // The listener is set again on each bind so that it captures this row's video object.
            binding.root.setOnClickListener { _ ->
                val intent = Intent(context, VideoActivity::class.java)
                intent.putExtra("videoId", JsonArrayUtil.getString(videoObj, "VideoId"))
                context.startActivity(intent)
            }

        } catch (e: java.lang.Exception) {
            LogUtil.reportException(e)
        }
    }

    override fun getItemCount(): Int {
        // The videos' rows come first, then one row per picture.
        return items.length() + (videoList?.length() ?: 0)
    }

    override fun getItemViewType(position: Int): Int {
        // With three videos, positions 0 to 2 are videos and position 3 onward are pictures.
        return if (videoList != null && videoList!!.length() > position) TYPE_VIDEO else TYPE_PICTURE
    }
}
