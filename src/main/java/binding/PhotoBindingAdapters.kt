/*
 * Binds a photo list to a RecyclerView by creating an AlbumPhotoAdapter on the first bind. Later
 * binds reuse that adapter and assign the new list to its photos property.
 */
package binding

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import net.tortenix.ui.album.manager.publish.AlbumPhotoAdapter

/**
 * 图片相关 BindingAdapter 统一放入此处
 */
object PhotoBindingAdapters {

    @BindingAdapter(value = ["setPhotos"])
    @JvmStatic
    fun bindPhotos(view: RecyclerView, photos: ArrayList<LocalMedia>) {
        val adapter = view.adapter
        // An adapter of any other type is left in place and the photos are not applied.
        if (adapter == null) {
            view.adapter = AlbumPhotoAdapter(view.context, photos)
        } else if (adapter is AlbumPhotoAdapter) {
            adapter.photos = photos
        }
    }
}
