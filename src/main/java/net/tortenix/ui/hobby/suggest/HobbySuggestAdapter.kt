/*
 * Binds a JSON array of suggestions to list rows. Each row shows the relative post time, content,
 * agree and disagree counts, an own-post marker, and vote icons chosen from the item's state (-1
 * none, 0 disagree, 1 agree). A tap on a vote button checks login, then updateVote posts the item
 * id and new vote type to api/suggest/vote. The reply goes to onVoteResult with the tapped
 * position. On success it changes the counts and state inside the same JSONObject held in items
 * and rebinds that row, so items is what the view reads back from. userId is read only in the
 * constructor, so a later login or logout does not change it.
 */
package net.tortenix.ui.hobby.suggest

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import java.util.Date
import net.tortenix.R
import net.tortenix.databinding.ItemSuggestBinding
import net.tortenix.frame.App
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONObject

/**
 * 意见列表Adapter
 */
class HobbySuggestAdapter : BaseBindingAdapter {
    val context: Context
    var items: JSONArray
    /**
     * Stays 0 when no user is stored, and 0 never matches a post owner, so no row then shows the
     * own-post marker.
     */
    var userId = 0 //当前登录用户ID

    constructor(context: Context, data: JSONArray) : super() {
        this.context = context
        this.items = data
        //判断用户是否登录
        if (Prefs.hasUser()) {
            userId = JsonArrayUtil.getInt(App.getUserInfo(), "userId")
        }
    }

    override fun setJsonArray(datas: JSONArray?) {
        // A null array becomes an empty one, so getItemCount can call length without a null check.
        items = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray {
        return items
    }

    override fun getItemCount(): Int {
        return items.length()
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding as ItemSuggestBinding
            // Holders are reused, so these are hidden again on each bind; no code here ever shows
            // them for a suggestion row.
            binding.hobbyGroup.visibility = View.GONE
            binding.btnDelete.visibility = View.GONE

            val suggest: JSONObject = JsonArrayUtil.getJSONObjectAt(items, position)
            //设置发布时间
            binding.actionTime.text = DateUtils.formatRelativeDay(
                Date(
                    JsonArrayUtil.getLong(
                        suggest,
                        "addTime"
                    )
                )
            )
            //是否当前登录用户的贴子
            if (userId != 0 && userId == JsonArrayUtil.getInt(suggest, "userId")) {
                // Shown only when a user is logged in and the item's userId equals theirs.
                binding.mySuggest.visibility = View.VISIBLE
            } else {
                binding.mySuggest.visibility = View.GONE
            }

            //填充内容
            binding.suggestContent.text = JsonArrayUtil.getString(suggest, "content")

            //同意数
            binding.btnAgree.text = JsonArrayUtil.getString(suggest, "agreeCount")
            //反对数
            binding.btnDisagree.text = JsonArrayUtil.getString(suggest, "disagreeCount")

            //获取当前贴子的投票状态
            //当前赞同状态，-1：无态度/弃权，0：反对，1：赞同
            val state: Int = JsonArrayUtil.getIntOrDefault(suggest, "state", -1)
            // A missing state counts as -1. The agree icon is highlighted only when state is 1 and
            // the disagree icon only when state is 0, so at -1 both are plain.
            var drawableAgree: Drawable?
            var drawableDisagree: Drawable?

            if (state == -1 || state == 0) {
                //设置为未选择状态
                drawableAgree =
                    ResourcesCompat.getDrawable(context.resources, R.drawable.ic_suggest_agree, null)
            } else {
                drawableAgree = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.ic_suggest_agree_select,
                    null
                )
            }
            if (state == -1 || state == 1) {
                drawableDisagree = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.ic_suggest_disagree,
                    null
                )
            } else {
                //设置为选择状态
                drawableDisagree = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.ic_suggest_disagree_select,
                    null
                )
            }
            //设置边距
            if (drawableAgree != null) {
                // setCompoundDrawables draws with the bounds already on the drawable, so each icon
                // is first sized to its minimum width and height.
                drawableAgree.setBounds(
                    0,
                    0,
                    drawableAgree.minimumWidth,
                    drawableAgree.minimumHeight
                )
                binding.btnAgree.setCompoundDrawables(drawableAgree, null, null, null)
            }

            if (drawableDisagree != null) {
                drawableDisagree.setBounds(
                    0,
                    0,
                    drawableDisagree.minimumWidth,
                    drawableDisagree.minimumHeight
                )
                binding.btnDisagree.setCompoundDrawables(drawableDisagree, null, null, null)
            }

            // The disagree button calls onAgreeClick, which sends type 0 or -1, and the agree
            // button calls onDisagreeClick, which sends 1 or -1. The state captured here is the
            // value at bind time. notifyItemChanged after a successful vote rebinds the row, so
            // the next tap sees the new state.
            binding.btnDisagree.setOnClickListener { v: View? ->
                this.onAgreeClick(state, holder, suggest, v)
            }
            binding.btnAgree.setOnClickListener { v: View? ->
                this.onDisagreeClick(
                    state,
                    holder,
                    suggest,
                    v
                )
            }
        } catch (e: Exception) {
            // Any exception while binding is only reported, so the row can stay partly filled.
            LogUtil.reportException(e)
        }
    }

    // 反对按钮
    private fun onAgreeClick(state: Int, holder: BindingHolder, suggest: JSONObject, v: View?) {
        //判断用户是否登录
        if (!Prefs.requireLogin(context)) {
            // Without a logged-in user nothing is sent.
            return
        }
        // Tapping disagree while already disagreeing withdraws the vote (type -1); from -1 or 1 it
        // sends disagree (0).
        if (state == 0) {
            //原状态为反对，则改为弃权
            updateVote(holder.absoluteAdapterPosition, JsonArrayUtil.getIntOrDefault(suggest, "itemId", -1), -1, state)
        } else {
            //投票反对
            updateVote(holder.absoluteAdapterPosition, JsonArrayUtil.getIntOrDefault(suggest, "itemId", 0), 0, state)
        }
    }

    // 赞同按钮
    private fun onDisagreeClick(state: Int, holder: BindingHolder, suggest: JSONObject, v: View?) {
        //判断用户是否登录
        if (!Prefs.requireLogin(context)) {
            return
        }
        //原来是赞同
        if (state == 1) {
            // Reached when the current state is agree: a second tap withdraws with -1, and from -1
            // or 0 the else branch sends 1.
            updateVote(holder.absoluteAdapterPosition, JsonArrayUtil.getIntOrDefault(suggest, "itemId", -1), -1, state)
        } else {
            //投票赞同
            updateVote(holder.absoluteAdapterPosition, JsonArrayUtil.getIntOrDefault(suggest, "itemId", -1), 1, state)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemSuggestBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    /**
     * The position and oldState are those captured at tap time. Counts are worked out locally from
     * oldState and voteType rather than reloaded. For example, oldState 0 and voteType 1 gives
     * disagreeCount -1 and agreeCount +1.
     */
    private fun onVoteResult(position: Int, voteType: Int, oldState: Int, result: ApiResult) {
        if (result.isSuccess) {
            //更新赞同、反对数
            updateVoteCounts(position, voteType, oldState)
            //更新数据对象
            val obj: JSONObject = JsonArrayUtil.getJSONObjectAt(items, position)
            // Written after the counts so the next bind picks the new icons and gives the tap
            // handlers the new state.
            JsonArrayUtil.putValue(obj, "state", voteType) //设置新状态
            //更新UI
            notifyItemChanged(position)
        } else {
            UiUtils.showToast(result.msg)
        }
    }

    //更新赞同和反对数
    private fun updateVoteCounts(position: Int, newState: Int, oldState: Int) {
        val obj: JSONObject = JsonArrayUtil.getJSONObjectAt(items, position)
        // Example: agreeCount 5, disagreeCount 2, old state 1, then a disagree tap gives newState
        // 0, leaving agree 4 and disagree 3. A pair with equal old and new state, or an oldState
        // outside -1..1, changes nothing.
        when (oldState) {
            -1 ->                     //原从无态度/弃权变赞同/反对
                if (newState == 0) {
                    JsonArrayUtil.putValue(obj, "disagreeCount", JsonArrayUtil.getInt(obj, "disagreeCount") + 1)
                } else if (newState == 1) {
                    JsonArrayUtil.putValue(obj, "agreeCount", JsonArrayUtil.getInt(obj, "agreeCount") + 1)
                }

            0 ->                     //原从反对变赞同/无态度
                if (newState == 1) {
                    JsonArrayUtil.putValue(obj, "disagreeCount", JsonArrayUtil.getInt(obj, "disagreeCount") - 1)
                    JsonArrayUtil.putValue(obj, "agreeCount", JsonArrayUtil.getInt(obj, "agreeCount") + 1)
                } else if (newState == -1) {
                    JsonArrayUtil.putValue(obj, "disagreeCount", JsonArrayUtil.getInt(obj, "disagreeCount") - 1)
                }

            1 -> {                    //原从赞同变无态度/反对
                if (newState == -1) {
                    JsonArrayUtil.putValue(obj, "agreeCount", JsonArrayUtil.getInt(obj, "agreeCount") - 1)
                }
                // Switching from agree straight to disagree moves one vote between the two counts,
                // so their total stays the same.
                if (newState == 0) {
                    JsonArrayUtil.putValue(obj, "disagreeCount", JsonArrayUtil.getInt(obj, "disagreeCount") + 1)
                    JsonArrayUtil.putValue(obj, "agreeCount", JsonArrayUtil.getInt(obj, "agreeCount") - 1)
                }
            }
        }
    }

    //投票
    private fun updateVote(position: Int, itemId: Int, voteType: Int, oldState: Int) {
        //0反对、1赞同
        ApiClient.postAsync(
            "api/suggest/vote", ApiClient.toParams(
                "itemId", itemId,
                "type", voteType
            )
        ) { result: ApiResult ->
            this.onVoteResult(
                position,
                voteType,
                oldState,
                result
            )
        }
    }
}
