/*
 * Turns the "zones" array of a zone API result into clickable zone entries, in two ways. loadChips
 * requests the zones of a node and hands the result to fillContainer, which rebuilds the container
 * from chips made by createChip. loadFlow makes the same request but passes each zone name and
 * node id to the flow's addSpecialTag instead. Both loaders skip the request when the node id is
 * zero or negative. Every chip's click goes through openZoneDetail with the node id captured when
 * the chip was built.
 */
package net.tortenix.ui.zone

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import com.hjq.shape.view.ShapeTextView

import net.tortenix.ui.widget.FlowLayoutTag
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

object ZoneChips {
    const val CHIP_TEXT_COLOR = -3635681
    const val CHIP_BG_COLOR = -1812

    /**
     * Hides the container on a failed result, a missing array or an empty array, so no empty strip
     * is left on screen.
     */
    fun fillContainer(container: FlowLayoutTag, result: ApiResult) {
        if (!result.isSuccess()) {
            container.visibility = View.GONE
            return
        }
        val data = result.getJSONArray("zones")
        // Old chips are removed before adding, so reloading replaces the chips rather than
        // appending a second set.
        container.removeAllViews()
        if (data != null && data.length() > 0) {
            container.visibility = View.VISIBLE
            val context = container.context
            var i = 0
            val length = data.length()
            while (i < length) {
                val item = JsonArrayUtil.getJSONObjectAt(data, i)
                val zoneNodeId = JsonArrayUtil.getLong(item, "nodeId")
                val zoneName = JsonArrayUtil.getString(item, "nameCN")
                container.addView(createChip(context, zoneName, zoneNodeId))
                i++
            }
        } else {
            container.visibility = View.GONE
        }
    }

    /**
     * Unlike fillContainer, this neither clears the flow nor changes its visibility; a failed or
     * empty result simply adds nothing.
     */
    fun fillFlow(flow: FlowLayoutTag, result: ApiResult) {
        if (!result.isSuccess()) {
            return
        }
        val data = result.getJSONArray("zones")
        if (data != null && data.length() > 0) {
            var i = 0
            val length = data.length()
            while (i < length) {
                val item = JsonArrayUtil.getJSONObjectAt(data, i)
                val zoneName = JsonArrayUtil.getString(item, "nameCN")
                val nodeId = JsonArrayUtil.getLong(item, "nodeId")
                flow.addSpecialTag(zoneName, nodeId)
                i++
            }
        }
    }

    fun openZoneDetail(nodeId: Long, view: View) {
        ZoneDetailActivity.start(view.context, nodeId)
    }

    fun loadChips(container: FlowLayoutTag, nodeId: Long) {
        // A non-positive id hides the container and sends no request, so the callback never runs
        // for it.
        if (nodeId <= 0) {
            container.visibility = View.GONE
            return
        }
        val params = HashMap<String, Any>()
        params["nodeId"] = nodeId
        ApiClient.getAsyncWithParamsCached("api/zone/item", params, -1) { result ->
            fillContainer(container, result)
        }
    }

    fun loadFlow(flow: FlowLayoutTag, nodeId: Long) {
        if (nodeId <= 0) {
            return
        }
        val params = HashMap<String, Any>()
        params["nodeId"] = nodeId
        ApiClient.getAsyncWithParamsCached("api/zone/item", params, -1) { result ->
            fillFlow(flow, result)
        }
    }

    /**
     * Builds one chip whose label is the zone name followed by a decorative star, with a rounded
     * solid background and a 6dp gap after it.
     */
    fun createChip(context: Context, zoneName: String, zoneNodeId: Long): ShapeTextView {
        val chip = ShapeTextView(context)
        chip.text = "$zoneName \u2726"
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        chip.setPadding(
            10f.dpToPxInt(),
            4f.dpToPxInt(),
            8f.dpToPxInt(),
            4f.dpToPxInt()
        )
        chip.setTextColor(CHIP_TEXT_COLOR)
        // Density times 6 gives a 6dp corner radius in pixels, for example 18px at density 3.
        val radius = context.resources.displayMetrics.density * 6f
        chip.shapeDrawableBuilder
            .setRadius(radius)
            .setSolidColor(CHIP_BG_COLOR)
            .intoBackground()
        val params = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.marginEnd = 6f.dpToPxInt()
        chip.layoutParams = params
        // The node id is captured here, so each chip opens the detail screen of its own zone.
        chip.setOnClickListener {
            openZoneDetail(zoneNodeId, it)
        }
        return chip
    }

}
