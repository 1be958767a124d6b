/*
 * Renders items as rows, each with a small cover, a name and four label/value pairs chosen by
 * columns. A tap opens the detail screen, or in select mode toggles "isSelect" and reports it to
 * the shared SelectListener. A long press toggles select mode. Selection state is stored inside
 * the JSONObjects, so it survives rebinds.
 */
package net.tortenix.ui.hobby

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.tortenix.R
import net.tortenix.databinding.ItemHobbyListBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONArray
import org.json.JSONObject

class HobbyListAdapter(
    private val context: Context,
    private var items: JSONArray,
    private var listener: HobbyGridAdapter.SelectListener? = null
) : BaseBindingAdapter() {



    override fun getJsonArray(): JSONArray = items

    override fun setJsonArray(datas: JSONArray?) {
        items = datas ?: JSONArray()
    }

    // Keys of the four label/value pairs shown for each item.
    var columns: Array<String> = arrayOf("company", "release", "price", "rating")
    /**
     * Toggled by a long press and also settable by the caller; it decides whether a tap selects
     * the row or opens the detail screen.
     */
    var isSelectMode: Boolean = false

    var header: String = ""

    override fun getItemCount(): Int = items.length()

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val b = holder.binding as ItemHobbyListBinding
            val item = items.getJSONObject(position)

            b.cover.setImageURI(JsonArrayUtil.appendCover(item, ServerConfig.cover_s))
            b.txtName.text = ItemHelper.resolveItemName(item)
            // columns needs at least four entries; a shorter array throws inside the try, and the
            // row is left partly bound.
            b.txtEm1.text = HobbyItemFormatter.getHobbyLabel(columns[0])
            b.txtEm2.text = HobbyItemFormatter.getHobbyLabel(columns[1])
            b.txtEm3.text = HobbyItemFormatter.getHobbyLabel(columns[2])
            b.txtEm4.text = HobbyItemFormatter.getHobbyLabel(columns[3])
            b.txtVal1.text = HobbyItemFormatter.getItemValue(item, columns[0])
            b.txtVal2.text = HobbyItemFormatter.getItemValue(item, columns[1])
            b.txtVal3.text = HobbyItemFormatter.getItemValue(item, columns[2])
            b.txtVal4.text = HobbyItemFormatter.getItemValue(item, columns[3])

            // Snapshot taken at bind time; it is passed to the click handler, which inverts it.
            val isSelect = JsonArrayUtil.getBoolean(item, "isSelect")
            if (isSelectMode) {
                b.root.setOnClickListener(View.OnClickListener { v -> onSelectClick(item, isSelect, position, v) })
                b.cancelState.visibility = View.VISIBLE
                if (isSelect) b.cancelState.setImageResource(R.drawable.ic_collect_selected) else b.cancelState.setImageResource(R.drawable.ic_collect_unselect)
            } else {
                b.cancelState.visibility = View.GONE
                b.root.setOnClickListener(View.OnClickListener { v -> openDetail(item, v) })
            }
            b.root.setOnLongClickListener(View.OnLongClickListener { v -> onLongClick(item, v) })
        } catch (e: Exception) {
            // Failures are only printed, so a bad row keeps whatever was bound to it before.
            e.printStackTrace()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemHobbyListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }


    private fun openDetail(item: JSONObject, view: View) {
        HobbyDetailActivity.startByItemData(context, item.toString())
    }

    private fun onSelectClick(item: JSONObject, isSelect: Boolean, position: Int, view: View) {
        // Writes the inverse of the bind-time value, reports the value read back from the item,
        // and then rebinds only this row.
        JsonArrayUtil.putValue(item, "isSelect", !isSelect)
        if (listener != null) listener!!.onSelect(JsonArrayUtil.getInt(item, "id"), JsonArrayUtil.getBoolean(item, "isSelect"))
        notifyItemChanged(position)

    }

    /**
     * Unlike the grid adapter, this returns true even without a listener, so the long press is
     * consumed with no effect.
     */
    private fun onLongClick(item: JSONObject, view: View): Boolean {
        if (listener != null) {
            isSelectMode = !isSelectMode
            if (isSelectMode) {
                JsonArrayUtil.putValue(item, "isSelect", true)
                listener!!.onSelect(JsonArrayUtil.getInt(item, "id"), JsonArrayUtil.getBoolean(item, "isSelect"))
            }
            listener!!.onSelectModeChanged(isSelectMode)
            // Rebinds every row, because the tap behaviour and the icon visibility change for all
            // of them.
            notifyDataSetChanged()
        }
        return true
    }
}
