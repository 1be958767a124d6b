/*
 * Feeds a RecyclerView from a JSONArray of feedback objects. getItemViewType chooses the row type:
 * an object whose "isLast" is true becomes an empty-message row, and every other object becomes a
 * feedback row. onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the
 * holder's binding back, so these three methods must agree on the type. A feedback row shows a
 * type label, a relative time, the content, and a reply state with its own color; tapping it opens
 * FeedbackDetailActivity. setJsonArray replaces the data but does not call any notify method
 * itself.
 */
package net.tortenix.ui.setting.feedback

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding

import net.tortenix.R
import net.tortenix.databinding.ItemEmptyBinding
import net.tortenix.databinding.ItemFeedbackListBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil

import org.json.JSONArray
import org.json.JSONObject

/**
 * 反馈列表Adapter
 */
class FeedbackListAdapter(val context: Context, var list: JSONArray) : BaseBindingAdapter() {

    /**
     * Maps server type codes to localized labels. For example, "bug" gives the function-bug text,
     * while null, empty or unknown codes give an empty string.
     */
    private fun getType(type: String?): String {
        var ret = ""
        if (type.isNullOrEmpty()) {
            return ret
        }
        when (type) {
            "missing" -> ret = context.getString(R.string.text_feedback_content_missing)
            "data" -> ret = context.getString(R.string.text_feedback_content_error)
            "bug" -> ret = context.getString(R.string.text_feedback_function_bug)
            "advice" -> ret = context.getString(R.string.text_feedback_function_requirement)
            else -> {}
        }
        return ret
    }

    /**
     * Starts the detail screen and passes the object's "id" as the int extra "feedbackId".
     */
    private fun onItemClick(feedback: JSONObject, view: View?) {
        context.startActivity(
            Intent(
                context,
                FeedbackDetailActivity::class.java
            ).putExtra("feedbackId", JsonArrayUtil.getInt(feedback, "id"))
        )
    }

    /**
     * A null array becomes an empty one, so getItemCount returns 0 instead of failing.
     */
    override fun setJsonArray(datas: JSONArray?) {
        list = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray {
        return list
    }

    /**
     * State 0 means no response yet, 1 replied, 2 closed; any other value shows no text.
     */
    fun getStateText(context: Context, state: Int): String {
        var ret = ""
        when (state) {
            0 -> ret = context.getString(R.string.feedback_unresponse)
            1 -> ret = context.getString(R.string.feedback_replied)
            2 -> ret = context.getString(R.string.feedback_closed)
            else -> {}
        }
        return ret
    }

    /**
     * Unknown states fall back to the same title color as state 0, so only replied and closed rows
     * stand out in color.
     */
    fun getStateColor(context: Context, state: Int): Int {
        var ret = 0
        when (state) {
            0 -> ret = ResourcesCompat.getColor(context.resources, R.color.textTitle, null)
            1 -> ret = ResourcesCompat.getColor(context.resources, R.color.textRed, null)
            2 -> ret = ResourcesCompat.getColor(context.resources, R.color.textSpecial, null)
            else -> ret = ResourcesCompat.getColor(context.resources, R.color.textTitle, null)
        }
        return ret
    }


    /**
     * The binding cast relies on onCreateViewHolder having inflated the layout that matches this
     * row's view type.
     */
    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        if (holder.itemViewType == TYPE_ITEM) {
            val viewHolder = holder.binding as ItemFeedbackListBinding
            // 动态设置Drawable的颜色
            val nextArrow = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_right_arrow, null)
            // The arrow is fetched and tinted again on every bind; SRC_IN paints its visible
            // pixels in textPrimary and keeps its alpha shape.
            if (nextArrow != null) {
                nextArrow.colorFilter = PorterDuffColorFilter(ResourcesCompat.getColor(context.resources, R.color.textPrimary, null), PorterDuff.Mode.SRC_IN)
                // setCompoundDrawables needs bounds, otherwise the arrow is not drawn
                nextArrow.setBounds(0, 0, nextArrow.intrinsicWidth, nextArrow.intrinsicHeight)
                // 设置调整后的drawable
                viewHolder.feedbackNext.setCompoundDrawables(null, null, nextArrow, null)
            }
            // This object is captured by the click lambda below, so each row opens the id of its
            // own position.
            val feedback = JsonArrayUtil.getJSONObjectAt(list, position)
            viewHolder.feedbackType.text = getType(JsonArrayUtil.getString(feedback, "type"))
            val date = JsonArrayUtil.getString(feedback, "date")
            // The raw "date" string is turned into a compact relative time by DateUtils.
            viewHolder.feedbackTime.text = DateUtils.formatTimeAgoCompactString(date)
            viewHolder.feedbackName.text = JsonArrayUtil.getString(feedback, "content")
            // One state value drives both the label and its color, so the two always match.
            val state = JsonArrayUtil.getInt(feedback, "state")
            viewHolder.feedbackReplyState.text = getStateText(context, state)
            viewHolder.feedbackReplyState.setTextColor(getStateColor(context, state))
            viewHolder.root.setOnClickListener { v: View ->
                onItemClick(
                    feedback,
                    v
                )
            }
        } else {
            // Non-item rows ignore their data and always show the fixed three-month notice.
            val viewHolder = holder.binding as ItemEmptyBinding
            viewHolder.message.text = context.getString(R.string.feedback_show_three_month)

        }
    }

    override fun getItemCount(): Int {
        return list.length()
    }

    /**
     * Only an explicit "isLast" of true gives TYPE_LAST; a missing key or {"isLast":false} gives
     * TYPE_ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        val feedback = JsonArrayUtil.getJSONObjectAt(list, position)
        if (feedback.has("isLast")) {
            return if (JsonArrayUtil.getBoolean(feedback, "isLast")) TYPE_LAST else TYPE_ITEM
        }
        return TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        // Any view type other than TYPE_ITEM gets the empty-message layout.
        val viewBinding: ViewBinding = if (viewType == TYPE_ITEM) {
            ItemFeedbackListBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        } else {
            ItemEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
        return BindingHolder(viewBinding)
    }

    companion object {
        const val TYPE_ITEM: Int = 1
        const val TYPE_LAST: Int = 2
    }
}
