/*
 * Binds a JSONArray of picture records to picture rows. Each row's image loads from
 * ServerConfig.pic_n followed by the record's "path". Each row's adapter position is stored in its
 * image view's tag. A single shared click listener reads that tag and passes the index, with the
 * whole array, to the optional callback.
 */
package net.tortenix.ui.user.collect

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adapters.AlbumDataCallback
import net.tortenix.R
import net.tortenix.databinding.ItemPictureListBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import org.json.JSONArray

class UserCollectPictureAdapter(
    private val context: Context,
    private var items: JSONArray,
    private val clickCallback: AlbumDataCallback?
) : BaseBindingAdapter() {
    /**
     * This one listener is attached to every row in onCreateViewHolder, so it never captures a
     * position itself.
     */
    private val itemClickListener = View.OnClickListener { v -> onItemViewClick(v) }

    fun onItemViewClick(v: View) {
        // The index comes from the tag written during binding. When clickCallback is null, clicks
        // do nothing.
        clickCallback?.onPicClick(getItems(), v.tag as Int)
    }

    fun setItems(datas: JSONArray?) {
        // Passing null installs an empty array, so getItemCount then returns 0.
        this.items = datas ?: JSONArray()
    }

    fun getItems(): JSONArray = items

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Any failure while binding, such as a missing object at this position, is reported
        // through LogUtil and the row is left as is.
        try {
            val binding = holder.binding as ItemPictureListBinding
            val item = JsonArrayUtil.getPictureInfo(items.getJSONObject(position))

            binding.txtRemark.visibility = View.GONE
            // The tag is rewritten on every bind because holders are reused for other positions.
            binding.imgPicture.tag = position
            binding.imgPicture.hierarchy.setPlaceholderImage(R.drawable.ic_picture_loading)
            binding.imgPicture.setImageURI(ServerConfig.pic_n + JsonArrayUtil.getString(item, "path"))

            // Reset side and bottom margins
            val params = binding.imgPicture.layoutParams as ViewGroup.MarginLayoutParams
            // Left, right and bottom margins are set to 0 on every bind.
            params.leftMargin = 0
            params.rightMargin = 0
            params.bottomMargin = 0
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemPictureListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.imgPicture.setOnClickListener(itemClickListener)
        return BindingHolder(binding)
    }

    override fun getItemCount(): Int = items.length()
}
