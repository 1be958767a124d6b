/*
 * Shows full-size pictures, one per page, loading each from ServerConfig.posts_n followed by its
 * path with the remark hidden. Paths ending in ".gif" load through a Fresco controller that plays
 * the animation on its own. All other paths go to the photo view as a Uri.
 */
package net.tortenix.ui.forum

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import net.tortenix.databinding.PagePictureGalleryBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig

class ForumPicturePageAdapter(
    val context: Context,
    var pictures: List<String>
    ) : RecyclerView.Adapter<BindingHolder>() {

    override fun getItemCount(): Int {
        return pictures.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = PagePictureGalleryBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val binding = holder.binding as PagePictureGalleryBinding
        binding.txtRemark.visibility = View.GONE
        val pic = ServerConfig.posts_n + pictures[position]
        // The check is on the full URL and is case-sensitive, so a name ending in ".GIF" takes the
        // static branch.
        if (pic.endsWith(".gif")) {
            // 使用Fresco加载GIF
            val controller = Fresco.newDraweeControllerBuilder()
                .setUri(pic)
                .setAutoPlayAnimations(true)
                .setOldController(binding.photoView.controller)
                .build()
            // Passing the view's current controller as the old one lets Fresco reuse it when a
            // recycled holder is bound again.
            binding.photoView.controller = controller
        } else {
            // 加载普通图片
            binding.photoView.setPhotoUri(Uri.parse(pic))
        }
    }
}
