/*
 * Shows resale pictures in a RecyclerView, optionally headed by one caller-supplied binding at
 * position 0. When a header is present, the row count and positions shift by one so that picture
 * rows map back to array indexes. Each picture loads from the resale server prefix plus its url
 * and opens the picture detail screen on tap.
 */
package net.tortenix.ui.discovery.secondhand

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import net.tortenix.databinding.ItemResalePicBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.picture.PictureDetailActivity
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.extend.logDebug
import org.json.JSONArray

class ResaleDetailAdapter(
    val context: AppCompatActivity,
    var list: JSONArray,
    val viewBinding: ViewBinding? = null
) : BaseBindingAdapter() {

    companion object {
        val HEADER_TYPE = 3
        val ITEM_TYPE = 5
    }

    override fun setJsonArray(datas: JSONArray) {
        list = datas
        notifyDataSetChanged()
    }

    override fun getJsonArray(): JSONArray = list

    override fun getItemCount(): Int {
        // For example, four pictures with a header give five rows.
        return if (viewBinding != null) list.length() + 1 else list.length()
    }

    override fun getItemViewType(position: Int): Int =
        if (position == 0 && viewBinding != null) HEADER_TYPE else ITEM_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        return if (viewBinding != null && viewType == HEADER_TYPE) {
            // The same header binding is wrapped each time; only one row ever uses the header
            // type.
            BindingHolder(viewBinding)
        } else {
            BindingHolder(ItemResalePicBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Any failure while binding, such as a bad cast or a missing object, is logged, and the
        // row is left unfilled.
        try {
            if (viewBinding != null && holder.itemViewType == HEADER_TYPE) return

            val binding = holder.binding as ItemResalePicBinding
            // With a header, row 3 reads array index 2; without one, it reads index 3.
            val obj = JsonArrayUtil.getJSONObjectAt(list, if (viewBinding != null) position - 1 else position)
            binding.coverImage.setImageURI(ServerConfig.resale_n + JsonArrayUtil.getString(obj, "url"))
            binding.coverImage.setOnClickListener {
                PictureDetailActivity.launch(context, ServerConfig.resale_n + JsonArrayUtil.getString(obj, "url"))
            }
        } catch (e: Exception) {
            logDebug("二手详情页报错4:${e.message}")
        }
    }
}
