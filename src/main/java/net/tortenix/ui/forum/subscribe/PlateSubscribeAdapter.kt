/*
 * Binds a JSON array of forum plates into list rows showing name, detail, follower count, follow
 * state, a sort hint and a NEW badge. Tapping a row's state area posts the opposite follow state
 * to the server. On success the plate's JSON object is updated in place, the row is rebound and
 * the hosting PlateSubscribeActivity is marked as changed. The level passed in is compared with
 * each plate's levelLimit to disable following, and sortMode, set through setSort, swaps the state
 * button for a sort hint.
 */
package net.tortenix.ui.forum.subscribe

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.databinding.ItemForumSubscribeBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.DateUtils
import net.tortenix.utils.UiUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONObject

/**
 * type 1 is the only value that enables the NEW badge; level is compared with each plate's
 * levelLimit.
 */
class PlateSubscribeAdapter(context: Context, list: JSONArray, type: Int, level: Int) :
    BaseBindingAdapter() {

    val context: Context
    val type: Int
    var items: JSONArray
    private var sortMode: Boolean = false
    val level: Int

    companion object {
        /**
         * Holds the same text as the key read in onBindViewHolder, which uses the literal string.
         */
        const val levelLimitKey = "levelLimit"
        //切换关注状态
        private fun onFocusClick(plate: JSONObject, plateState: Int, adapter: PlateSubscribeAdapter, position: Int, v: View) {
            // The requested state is the inverse of the plateState captured at bind time: 0 asks
            // for 1, and any other value asks for 0.
            ApiClient.postAsync(
                "api/forum/focus",
                ApiClient.toParams("forumNodeId", JsonArrayUtil.getInt(plate, "id"),"state", if(plateState == 0) 1 else 0)
            ){
                result-> onFocusResult(plate, plateState, adapter, position, result)
            }
        }
        //关注请求返回
        private fun onFocusResult(plate: JSONObject, plateState: Int, adapter: PlateSubscribeAdapter, position: Int, result: ApiResult) {
            if (result.isSuccess) {
                //修改成功则更新状态
                JsonArrayUtil.putValue(plate, "plateState", if(plateState == 0) 1 else 0)
                JsonArrayUtil.putValue(
                    plate, "focusUserCount",
                    if (plateState == 0) {
                        // Following adds one (12 becomes 13); unfollowing subtracts one but never
                        // goes below 0, so a count of 0 stays 0.
                        JsonArrayUtil.getInt(plate, "focusUserCount") + 1
                    } else {
                        (JsonArrayUtil.getInt(plate, "focusUserCount") - 1).coerceAtLeast(0)
                    }
                )
                // Rebinding the row also reinstalls its click listener with the new plateState.
                adapter.notifyItemChanged(position)
                (adapter.context as? PlateSubscribeActivity)?.setChanged(true)
            } else {
                UiUtils.showToast(result.msg)
            }
        }

    }
    init {
        this.context = context
        this.items = list
        this.type = type
        this.level = level
    }

    /**
     * A null value becomes an empty array, so items is never null.
     */
    override fun setJsonArray(datas: JSONArray?) { items = datas ?: JSONArray() }

    override fun getJsonArray(): JSONArray { return items }

    /**
     * Only stores the flag; rows change when they are next bound.
     */
    fun setSort(isSort: Boolean) {
        sortMode = isSort
    }

    override fun getItemCount(): Int { return items.length() }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val binding = holder.binding as ItemForumSubscribeBinding

        val plate = JsonArrayUtil.getJSONObjectAt(items, position)
        //填充板块信息
        binding.titlePlate.text = JsonArrayUtil.getString(plate, "name")
        binding.introducePlate.text = JsonArrayUtil.getString(plate, "detail")
        binding.countCare.text = JsonArrayUtil.getString(plate, "focusUserCount")

        // 设置关注状态
        val plateState = JsonArrayUtil.getInt(plate, "plateState")
        binding.statePlate.text = if (plateState == 0)
                                                context.getString(R.string.text_forum_no_care)
                                            else
                                                context.getString(R.string.text_forum_care)
        binding.imageState.visibility = if (plateState == 0) View.VISIBLE else View.GONE

        //设置关注功能
        binding.layoutState.setOnClickListener { v ->
            onFocusClick(plate, plateState, this@PlateSubscribeAdapter, position, v)
        }

        //等级低于板块限制时不可关注
        if(plateState == 0){
            // Only unfollowed plates are gated by level: with level 3 and levelLimit 5 the button
            // is greyed and disabled. isClickable is set after setOnClickListener, which makes a
            // view clickable again.
            if (level < JsonArrayUtil.getInt(plate, "levelLimit")) {
                binding.layoutState.isClickable = false
                binding.layoutState.setBackgroundResource(R.drawable.bg_btn_black_999_radius)
                binding.statePlate.setTextColor(ResourcesCompat.getColor(context.resources, R.color.textSpecial, null))
                binding.imageState.setColorFilter(ResourcesCompat.getColor(context.resources, R.color.textSpecial, null))
            } else {
                binding.layoutState.isClickable = true
                binding.layoutState.setBackgroundResource(R.drawable.bg_primary_999_radius_hollow)
                binding.statePlate.setTextColor(ResourcesCompat.getColor(context.resources, R.color.textPrimary, null))
                binding.imageState.setColorFilter(ResourcesCompat.getColor(context.resources, R.color.textPrimary, null))
            }
        }else{
            // Followed rows use the grey style but stay clickable, so unfollowing is always
            // possible.
            binding.layoutState.isClickable = true
            binding.layoutState.setBackgroundResource(R.drawable.bg_btn_black_999_radius)
            binding.statePlate.setTextColor(ResourcesCompat.getColor(context.resources, R.color.textSpecial, null))
            binding.imageState.setColorFilter(ResourcesCompat.getColor(context.resources, R.color.textSpecial, null))
        }

        //排序模式下隐藏关注按钮，显示排序提示
        if (sortMode) {
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift in sort mode.
            binding.layoutState.visibility = View.INVISIBLE
            binding.sortTips.visibility = View.VISIBLE
        } else {
            binding.layoutState.visibility = View.VISIBLE
            binding.sortTips.visibility = View.GONE
        }

        //  NEW 标志（7天内）
        val addTime = JsonArrayUtil.getString(plate, "addTime")
        // Seven days in milliseconds: 604,800,000.
        val weekMillis = 7L * 24 * 60 * 60 * 1000
        val timeLimit = DateUtils.parseDateOrDefault(addTime).time + weekMillis
        // For example, a plate added at noon on day 0 shows NEW until noon on day 7, and only in
        // lists whose type is 1.
        if (System.currentTimeMillis() < timeLimit && type == 1) {
            binding.newImage.visibility = View.VISIBLE
        } else {
            binding.newImage.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        // Each row inflates a new binding; onBindViewHolder casts holder.binding back to this
        // type.
        val binding = ItemForumSubscribeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

}
