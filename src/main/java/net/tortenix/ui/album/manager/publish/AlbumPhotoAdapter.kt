/*
 * Shows the picked local photos as a row of tiles, with an add tile at the end while fewer than
 * MAX_PHOTOS are present. The photo list, cover, thumbnail size and three click listeners are set
 * from outside. None of these setters refresh the list, so callers set them and then notify the
 * adapter. Every row inflates the same ItemSharePhotoBinding layout, and the bind step switches on
 * the view type to draw either a photo (labelled when it matches the cover) or the add tile.
 */
package net.tortenix.ui.album.manager.publish

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import net.tortenix.R
import net.tortenix.databinding.ItemSharePhotoBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.utils.dpToPxInt

/**
 * 照片列表的适配器
 */
class AlbumPhotoAdapter(
    val context: Context,
    var photos: ArrayList<LocalMedia>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These constants are also read by AlbumPhotoSelectAdapter, so both adapters share the same
     * view types and limit.
     */
    companion object {

        /**
         * 照片类型
         */
        const val TYPE_PHOTO = 1

        /**
         * 添加按钮，不是照片
         */
        const val TYPE_ADD = 2

        /**
         * 最大支持选择照片数量
         */
        const val MAX_PHOTOS = 20
    }

    /**
     * 封面
     */
    private var cover: LocalMedia? = null

    /**
     * 点击监听器
     */
    private var itemClickListener: View.OnClickListener? = null
    /**
     * Used only for the photo that matches the cover; itemClickListener serves every other photo.
     */
    private var selectClickListener: View.OnClickListener? = null
    /**
     * Attached only to the add tile.
     */
    private var addClickListener: View.OnClickListener? = null

    /**
     * 照片宽高
     */
    private var thumbSize = 93f.dpToPxInt()

    /**
     * The cover is matched by realPath, so a different LocalMedia object with the same path also
     * counts as the cover.
     */
    fun setCoverItem(cover: LocalMedia?) {
        this.cover = cover
    }

    /**
     * Size in pixels used for both the width and height of each tile's image; the default is 93dp
     * converted to pixels.
     */
    fun setPhotoSize(size: Int) {
        this.thumbSize = size
    }

    /**
     * Swaps the list reference without notifying, so the item count and view types follow the new
     * list only once the caller notifies the adapter.
     */
    fun replacePhotos(photos: ArrayList<LocalMedia>) {
        this.photos = photos
    }

    fun setListeners(
        onItemClick: View.OnClickListener,
        onSelectClick: View.OnClickListener,
        onAddClick: View.OnClickListener
    ) {
        this.itemClickListener = onItemClick
        this.selectClickListener = onSelectClick
        this.addClickListener = onAddClick
    }

    /**
     * Example: 3 photos give 4 items, the fourth being the add tile; 20 or more photos give
     * exactly 20 items and no add tile, and photos past the twentieth are not shown.
     */
    override fun getItemCount(): Int {
        return if (photos.size < MAX_PHOTOS) {
            photos.size + 1
        } else {
            MAX_PHOTOS
        }
    }

    /**
     * The add tile sits only in the slot just past the last photo, and only while the list has
     * room.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == photos.size && photos.size < MAX_PHOTOS) {
            TYPE_ADD
        } else {
            TYPE_PHOTO
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // The holder must be a BindingHolder wrapping ItemSharePhotoBinding; a failing cast or
            // any other exception is caught and printed, and the row keeps whatever it showed
            // before.
            val bing = (holder as BindingHolder).binding as ItemSharePhotoBinding

            if (holder.itemViewType == TYPE_PHOTO) {
                // 照片
                // 设置第一张的左边距为12dp
                if (position == 0) {
                    // Only the first photo gets a 12dp left margin; every other position is set to
                    // zero explicitly because recycled rows keep the margin of their last item.
                    val params = bing.root.layoutParams as ViewGroup.MarginLayoutParams
                    params.leftMargin = 12f.dpToPxInt()
                } else {
                    (bing.root.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = 0
                }
                val params = bing.cover.layoutParams
                params.width = thumbSize
                params.height = thumbSize
                bing.cover.layoutParams = params

                val item = photos[position]
                // Prefixing the file scheme turns the local path into a URI string for
                // setImageURI.
                val uri = "file://" + item.realPath
                bing.cover.setImageURI(uri)

                // 设置封面点击事件
                if (cover != null && cover!!.realPath == item.realPath) {
                    // The matching photo shows the cover label and routes its clicks to
                    // selectClickListener.
                    bing.txtIsCover.visibility = View.VISIBLE
                    bing.cover.setOnClickListener(selectClickListener)
                } else {
                    bing.txtIsCover.visibility = View.GONE
                    bing.cover.setOnClickListener(itemClickListener)
                }
            } else if (holder.itemViewType == TYPE_ADD) {
                // 添加按钮
                val layoutParams = bing.root.layoutParams
                // 设置按钮的尺寸
                val coverParams = bing.cover.layoutParams
                coverParams.width = thumbSize
                coverParams.height = thumbSize
                bing.cover.layoutParams = coverParams

                (layoutParams as ViewGroup.MarginLayoutParams).rightMargin = 12f.dpToPxInt()

                // With CENTER scaling, the icon keeps its own size inside the thumbSize box.
                bing.cover.setImageResource(R.drawable.ic_add_picture)
                bing.cover.scaleType = ImageView.ScaleType.CENTER
                bing.cover.setBackgroundResource(R.drawable.bg_window_7point5_radius)
                // 不需要显示是否是封面
                bing.txtIsCover.visibility = View.GONE
                // 设置监听事件
                bing.cover.setOnClickListener(addClickListener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemSharePhotoBinding.inflate(inflater, parent, false)
        return BindingHolder(binding)
    }
}
