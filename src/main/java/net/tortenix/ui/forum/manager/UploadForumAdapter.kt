/*
 * Shows picked media as a three-column grid of tiles, with an extra add tile in front until nine
 * items are held. The item count and the position-to-index mapping both depend on whether the list
 * holds exactly nine. Below nine, position 0 is the add tile and position p shows mediaList[p -
 * 1]; at nine, positions map straight to indices. Tapping the add tile calls the registered
 * UploadClickListener, and tapping delete removes that item and rebinds the whole grid.
 */
package net.tortenix.ui.forum.manager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.luck.picture.lib.entity.LocalMedia

import net.tortenix.R
import net.tortenix.databinding.ItemUploadForumBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.utils.dpToPx
import net.tortenix.utils.UiUtils

class UploadForumAdapter(
    private val context: Context,
    list: MutableList<LocalMedia>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Held by reference, so removals made by the delete buttons also change the list the caller
     * passed in.
     */
    var mediaList: MutableList<LocalMedia> = list

    private var clickListener: UploadClickListener? = null

    interface UploadClickListener {
        fun onUploadClick()
    }

    fun getClickListener(): UploadClickListener? {
        return clickListener
    }

    fun setClickListener(listener: UploadClickListener?) {
        this.clickListener = listener
    }

    /**
     * Assigns the same field as setClickListener.
     */
    fun setUploadClickListener(click: UploadClickListener) {
        this.clickListener = click
    }

    override fun getItemCount(): Int {
        // One extra slot for the add tile while fewer than nine items are held; for example 4
        // items give 5 rows, and 9 items give 9.
        return if (mediaList.size != 9) mediaList.size + 1 else mediaList.size
    }

    fun getContext(): Context {
        return context
    }

    fun getData(): MutableList<LocalMedia> {
        return mediaList
    }

    fun setData(data: MutableList<LocalMedia>) {
        this.mediaList = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemUploadForumBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as BindingHolder

        val binding = h.binding as ItemUploadForumBinding
        // Three tiles share the screen width after four 5dp gaps, and the result is used as the
        // height; on a 1080px screen at 3x density that is (1080 - 60) / 3 = 340px.
        val itemWH = (UiUtils.getScreenWidth(context) - (5f.dpToPx() * 4)) / 3
        val uploadViewHolderLayoutParams = binding.root.layoutParams
        uploadViewHolderLayoutParams.height = itemWH.toInt()

        // A full list has no add tile, so position is used directly as the index.
        if (mediaList.size == 9) {
            val localMedia = mediaList.get(position)
            binding.delete.visibility = View.VISIBLE
            binding.cover.setImageURI("file://" + localMedia.realPath)
            binding.cover.setOnClickListener(null)
            binding.delete.setOnClickListener {
                mediaList.removeAt(position)
                // Dropping from nine to eight brings the add tile back and shifts every position,
                // so the whole list is rebound rather than one item.
                notifyDataSetChanged()
            }
        } else {
            if (position == 0) {
                binding.cover.setImageResource(R.drawable.ic_add_picture)
                binding.cover.setBackgroundResource(
                    R.drawable.bg_window_7point5_radius
                )
                binding.delete.visibility = View.GONE
                binding.cover.setOnClickListener {
                    // With no listener set, the add tile does nothing.
                    if (clickListener != null) {
                        clickListener!!.onUploadClick()
                    }
                }
            } else {
                // Offset by one because position 0 is the add tile.
                val localMedia = mediaList.get(position - 1)
                binding.cover.setImageURI("file://" + localMedia.realPath)
                binding.delete.visibility = View.VISIBLE
                binding.cover.setOnClickListener(null)
                binding.delete.setOnClickListener {
                    mediaList.removeAt(position - 1)
                    notifyDataSetChanged()
                }
            }
        }
    }
}
