/*
 * Lists regions from a JSON array of objects with name, id and level, drawing each as a padded
 * TextView built in code. Tapping a row posts that row's id to the region endpoint. On success the
 * listener receives the row's position, id, name and level, together with the returned "region"
 * child array, so the caller can move down one level.
 */
package net.tortenix.ui.discovery.secondhand

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.tortenix.R
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray

class RegionDialogAdapter(
    val context: Context,
    var list: JSONArray
) : RecyclerView.Adapter<RegionDialogAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnSelectListener {
        fun onSelect(recyclerViewPosition: Int, id: Int, data: JSONArray, name: String, level: Int)
    }

    /**
     * If no listener is set, child regions loaded after a tap are dropped.
     */
    private var listener: OnSelectListener? = null

    fun setOnSelectListener(listener: OnSelectListener) {
        this.listener = listener
    }

    /**
     * This only swaps the backing array, so the caller must notify the adapter for rows to redraw.
     * Responses still in flight will read from the new array.
     */
    fun updateItems(data: JSONArray) {
        list = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(parent.context)
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.setBackgroundResource(R.drawable.bg_transparent_selector)
        textView.setTextColor(context.getColor(R.color.textBlack))
        textView.textSize = 14f
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Padding is 20dp left and right and 10dp top and bottom, converted to pixels. For
        // example, at density 2.0 that gives 40px and 20px.
        textView.setPadding(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics).toInt()
        )
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val textView = holder.itemView as TextView
        textView.text = JsonArrayUtil.getStringInArray(list, position, "name")
        textView.setOnClickListener {
            loadRegions(position)
        }
    }

    override fun getItemCount(): Int {
        return list.length()
    }

    private fun loadRegions(position: Int) {
        val params = ApiClient.toParams("regionNId", JsonArrayUtil.getIntInArray(list, position, "id"))
        ApiClient.postAsync("api/region/get", params) { response ->
            onRegionsLoaded(position, response)
        }
    }

    /**
     * Id, name and level are read from the list when the response arrives, not at tap time. A
     * failed response triggers nothing.
     */
    private fun onRegionsLoaded(position: Int, response: ApiResult) {
        if (response.isSuccess) {
            listener?.onSelect(position,
                JsonArrayUtil.getIntInArray(list, position, "id").toInt(),
                JsonArrayUtil.getJSONArray(response.data, "region"),
                JsonArrayUtil.getStringInArray(list, position, "name"),
                JsonArrayUtil.getIntInArray(list, position, "level").toInt()
            )
        }
    }
}
