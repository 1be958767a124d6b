/*
 * Shows a list of picture paths, loading each one from ServerConfig.posts_n followed by the path
 * and hiding its remark text. A tap on a picture hands the whole list and the tapped index to the
 * optional listener.
 */
package net.tortenix.ui.forum

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.tortenix.databinding.ItemPictureListBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig

class ForumPictureAdapter(
    val context: Context,
    val pictures: List<String>,
    private val listener: OnPictureClickListener?
) : RecyclerView.Adapter<BindingHolder>() {

    /**
     * Receives the full picture list and the index of the tapped picture.
     */
    fun interface OnPictureClickListener {
        fun onPictureClick(list: List<String?>?, pos: Int)
    }

    override fun getItemCount(): Int {
        return pictures.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemPictureListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val binding = holder.binding as ItemPictureListBinding
        val picture = pictures[position]
        binding.imgPicture.setImageURI(ServerConfig.posts_n + picture)
        binding.txtRemark.visibility = View.GONE
        // The index is the one captured at bind time; with a null listener the click does nothing.
        binding.imgPicture.setOnClickListener { listener?.onPictureClick(pictures, position) }
    }
}
