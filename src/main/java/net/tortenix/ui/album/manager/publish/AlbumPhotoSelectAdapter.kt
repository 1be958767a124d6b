/*
 * Shows the picked photos as a row for choosing one as the cover, with an add tile at the end
 * while fewer than AlbumPhotoAdapter.MAX_PHOTOS exist; it reuses that class's view types and
 * limit. The chosen photo is held in coverItem and its position in index. Tapping a photo first
 * reports its realPath through pathCallback. If the choice changed, the adapter then rebinds the
 * new and old positions, so only the chosen photo carries the primary-colour stroke. replacePhotos
 * swaps the list and rebinds every row.
 */
package net.tortenix.ui.album.manager.publish

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import net.tortenix.R
import net.tortenix.databinding.ItemSharePhotoSelectBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.utils.dpToPxInt

/**
 * 选择封面图片的适配器
 */
class AlbumPhotoSelectAdapter(
    val context: Context,
    photos: ArrayList<LocalMedia>,
    var coverItem: LocalMedia? = null,
    var index: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Readable from outside but replaced only through replacePhotos, which also refreshes the
     * rows.
     */
    var photos: ArrayList<LocalMedia> = photos
        private set

    var onAddClick: View.OnClickListener? = null

    /**
     * Receives the realPath of every tapped photo, whether or not the tap changes the cover.
     */
    var pathCallback: ((String) -> Unit)? = null

    /**
     * Counts the same way as AlbumPhotoAdapter: n photos below the limit give n + 1 items, and a
     * full list gives exactly the limit.
     */
    override fun getItemCount(): Int {
        return if (photos.size < AlbumPhotoAdapter.MAX_PHOTOS) photos.size + 1 else AlbumPhotoAdapter.MAX_PHOTOS
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == photos.size && photos.size < AlbumPhotoAdapter.MAX_PHOTOS) {
            AlbumPhotoAdapter.TYPE_ADD
        } else {
            AlbumPhotoAdapter.TYPE_PHOTO
        }
    }

    /**
     * 替换新的图片列表，并刷新
     * list 新的图片列表
     */
    fun replacePhotos(list: ArrayList<LocalMedia>) {
        this.photos = list
        // Rebinds every row, so each stroke is recomputed by comparing coverItem against the new
        // list.
        this.notifyDataSetChanged()
    }

    /**
     * 设置监听器
     */
    fun setListeners(block: (String) -> Unit, onAddClick: View.OnClickListener) {
        this.onAddClick = onAddClick
        this.pathCallback = block
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // A failing cast or any other exception is caught and printed, and the row keeps its
            // previous state.
            val bing = (holder as BindingHolder).binding as ItemSharePhotoSelectBinding
            if (holder.itemViewType == AlbumPhotoAdapter.TYPE_PHOTO) {
                // 设置左右边距
                if (bing.root.layoutParams is ViewGroup.MarginLayoutParams) {
                    // The first photo gets a 12dp left margin and all others are set to zero
                    // explicitly, since recycled rows keep their old margins.
                    val params = bing.root.layoutParams as ViewGroup.MarginLayoutParams
                    // 设置第一张和最后一张的边距
                    params.leftMargin =
                        if (position == 0) 12f.dpToPxInt() else (
                            0f
                        ).dpToPxInt()
                    // 19 is the last index when the list holds the full 20 photos and no add tile
                    // follows, so that photo gets a 12dp end margin; every other photo gets 5dp.
                    params.rightMargin =
                        if (position == 19) 12f.dpToPxInt() else (
                            5f
                        ).dpToPxInt()
                }
                // 加载图片
                val item = photos[position]
                // The file scheme turns the local path into a URI string for setImageURI.
                val uri = "file://" + item.realPath
                bing.cover.setImageURI(uri)

                // 选中的封面，加描边
                if (coverItem != null && coverItem!!.realPath == item.realPath) {
                    // 设置封面边框颜色
                    bing.root.shapeDrawableBuilder.setStrokeColor(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.colorPrimary,
                            null
                        )
                    ).intoBackground()
                } else {
                    // 清除边框描边色
                    bing.root.shapeDrawableBuilder.setStrokeColor(0).intoBackground()
                }

                // 点击
                bing.root.setOnClickListener { view: View ->
                    run {
                        // 回调选中图片的路径
                        pathCallback?.invoke(item.realPath)

                        // 选中的封面有变化时更新
                        if (coverItem?.realPath != item.realPath) {
                            // The position used here is the one captured when this row was bound.
                            // Example: with index 2 and a tap at position 5, coverItem becomes
                            // photo 5, positions 5 and 2 rebind to add and clear the stroke, and
                            // index becomes 5. Tapping the current cover changes nothing.
                            coverItem = item
                            // 通知新的地址进行选中
                            this.notifyItemChanged(position)
                            // 通知老地址取消选中
                            this.notifyItemChanged(index)
                            // 记录选中的下标
                            index = position
                        }
                    }
                }
            } else if (holder.itemViewType == AlbumPhotoAdapter.TYPE_ADD) {
                // 设置右边距
                val layoutParams = bing.root.layoutParams as ViewGroup.MarginLayoutParams
                // The add tile's 12dp right margin closes the row after the last photo.
                layoutParams.rightMargin = 12f.dpToPxInt()

                // The icon is centred at its own size on the black rounded background, and clicks
                // go to onAddClick.
                bing.cover.setImageResource(R.drawable.ic_add_picture)
                bing.cover.scaleType = ImageView.ScaleType.CENTER
                bing.cover.setBackgroundResource(R.drawable.bg_black_7point5_radius)
                // 设置监听事件
                bing.cover.setOnClickListener(onAddClick)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // One layout serves both view types; the bind step decides what it shows.
        val binding =
            ItemSharePhotoSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }
}
