/*
 * Shows the chosen LocalMedia pictures in a RecyclerView, followed by an add tile while fewer than
 * nine are held. onBindViewHolder picks one of two row types for each position. A picture row has
 * a remove button and opens the full-screen viewer. The add tile calls the registered
 * OnAddClickListener. The adapter edits the list object its owner passed in, so removals are
 * visible through getData. Every change redraws all rows through notifyDataSetChanged.
 */
package net.tortenix.ui.discovery.secondhand

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import net.tortenix.R
import net.tortenix.databinding.ItemPicBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.ui.widget.PictureViewer
import net.tortenix.utils.dpToPxInt

class ResalePicsAdapter(
    val context: AppCompatActivity,
    var list: MutableList<LocalMedia>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setOnAddClickListener is called, and taps on the add tile do nothing in that
     * case.
     */
    private var clickListener: OnAddClickListener? = null

    // An extra slot for the add button is shown until 9 pictures are chosen
    override fun getItemCount(): Int {
        // For example, 3 pictures give 4 items, the last being the add tile, while 9 pictures give
        // exactly 9 items and no tile.
        return if (list.size != 9) {
            list.size + 1
        } else {
            list.size
        }
    }

    fun getData(): MutableList<LocalMedia> {
        return list
    }

    /**
     * Only swaps the reference. No notify call is made here, so the rows on screen change only
     * when something else triggers a redraw.
     */
    fun setData(list: MutableList<LocalMedia>) {
        this.list = list
    }

    fun setOnAddClickListener(click: OnAddClickListener) {
        clickListener = click
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every row is inflated by onCreateViewHolder as a BindingHolder around ItemPicBinding, so
        // this cast matches all positions.
        val binding = (holder as BindingHolder).binding as ItemPicBinding
        // The 5 dp right margin goes on picture rows only, because position == list.size is the
        // add tile.
        if (position != list.size) {
            val layoutParams = binding.root.layoutParams
            if (layoutParams is RecyclerView.LayoutParams) {
                layoutParams.rightMargin = 5f.dpToPxInt()
            }
        }
        // With nine pictures there is no add tile, so every position indexes into list.
        if (list.size == 9) {
            val media = list[position]
            binding.btnClear.visibility = View.VISIBLE
            binding.imgPicture.setImageURI("file://" + media.realPath)
            binding.btnClear.setOnClickListener {
                // Removing drops the size below nine, so the redraw brings back the add tile. All
                // rows are rebound, which also renews the positions captured by the click
                // handlers.
                list.removeAt(position)
                notifyDataSetChanged()
            }
            binding.imgPicture.setOnClickListener {
                PictureViewer.showPicture(
                    context.supportFragmentManager,
                    "file://" + media.realPath
                )
            }
        } else if (position == list.size) {
            // The add tile reuses the picture layout, so the remove button is hidden here and the
            // image is swapped for the add icon.
            binding.imgPicture.setImageResource(R.drawable.ic_add_picture)
            binding.imgPicture.setBackgroundResource(R.drawable.bg_window_7point5_radius)
            binding.btnClear.visibility = View.GONE
            binding.imgPicture.setOnClickListener {
                if (clickListener != null) {
                    clickListener!!.onAddClick()
                }
            }
        } else {
            val media = list[position]
            binding.imgPicture.setImageURI("file://" + media.realPath)
            binding.btnClear.visibility = View.VISIBLE
            binding.btnClear.setOnClickListener {
                list.removeAt(position)
                notifyDataSetChanged()
            }
            binding.imgPicture.setOnClickListener {
                PictureViewer.showPicture(
                    context.supportFragmentManager,
                    "file://" + media.realPath
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemPicBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    fun interface OnAddClickListener {
        fun onAddClick()
    }
}
