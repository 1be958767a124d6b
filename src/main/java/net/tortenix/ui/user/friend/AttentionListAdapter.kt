/*
 * Binds a list of followed users into rows showing nickname, sign, avatar and a follow-state
 * button driven by the item's both field. How both is read depends on isSelf. For the owner, 0 and
 * 1 mean currently followed and any other value means not followed; for other viewers, only 1
 * means followed. Tapping the button opens a confirmation dialog whose confirm action posts a
 * follow or unfollow request. On success the item JSON is edited in place and the row is
 * refreshed, so the array itself carries the state between binds.
 */
package net.tortenix.ui.user.friend

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.databinding.ItemAttentionAndFansBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.user.UserInfoActivity
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray

/**
 * 关注列表
 */
class AttentionListAdapter(private val context: Context, list: JSONArray, val isSelf: Boolean) : BaseBindingAdapter() {
    /**
     * Backing rows. Each element is an object holding a user object and a both flag, and it gains
     * lastBoth after an unfollow.
     */
    private var items: JSONArray = list

    override fun setJsonArray(datas: JSONArray?) {
        // A null array is replaced by an empty one, so getItemCount always has an array to
        // measure.
        items = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray {
        return items
    }

    fun getItems(): JSONArray {
        return items
    }

    fun setItems(newItems: JSONArray) {
        items = newItems
    }

    fun getContext(): Context {
        return context
    }

    override fun getItemCount(): Int {
        return items.length()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemAttentionAndFansBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding as ItemAttentionAndFansBinding
            // The row object is looked up by the holder's absolute position. It is captured by the
            // listeners below and mutated by them later.
            val item = getJsonArray().getJSONObject(holder.absoluteAdapterPosition)
            val user = JsonArrayUtil.getJSONObject(item, "user")
            val userId = JsonArrayUtil.getString(user, "id")
            binding.txtUserNickname.text = JsonArrayUtil.getString(user, "nickname")
            binding.txtUserSign.text = JsonArrayUtil.getString(user, "sign")
            val headSmallUrl = ServerConfig.head_s
            binding.imgUserHeader.setImageUrlWithSuffix(headSmallUrl, JsonArrayUtil.getStringValue(user, headSmallUrl, "header"))
            // Opening the profile passes the whole user object as JSON text in the userData extra.
            binding.imgUserHeader.setOnClickListener {
                if (user != null) {
                    val intent = Intent(context, UserInfoActivity::class.java)
                    intent.putExtra("userData", user.toString())
                    context.startActivity(intent)
                }
            }
            var title: String?
            var content: String?
            var state: Int
            // Example for the owner: both=1 gives the cancel-follow title, state 5, the mutual
            // icon and the black background. both=0 gives the same action but hides the icon. Any
            // other value, such as the -1 written after an unfollow, offers follow with state 0.
            val both = JsonArrayUtil.getInt(item, "both")
            if (isSelf) {// 是主人自己查看
                title = if (!(both == 0 || both == 1)) {
                    context.getString(R.string.text_friend_follow)
                } else {
                    context.getString(R.string.text_friend_cancel_follow)
                }
                content = if (!(both == 0 || both == 1)) {
                    context.getString(R.string.text_friend_care_follower)
                } else {
                    context.getString(R.string.text_friend_cancel_tips)
                }
                // state is the value sent to the server, where 5 requests unfollow and 0 requests
                // follow.
                state = if (!(both == 0 || both == 1)) {
                    0
                } else {
                    5
                }
                // With both=0 the icon is hidden and no drawable is set, so only 1 and the
                // not-followed values show an icon.
                binding.imgBothState.visibility = if (both == 0) View.GONE else View.VISIBLE
                binding.txtBothState.setTextColor(context.getColor(if (!(both == 0 || both == 1)) R.color.textPrimary else R.color.textSpecial))
                binding.layoutBothState.background = ContextCompat.getDrawable(context,
                        if (!(both == 0 || both == 1)) R.drawable.bg_primary_999_radius_hollow else R.drawable.bg_btn_black_999_radius)
                if (both == 0) {
                    binding.txtBothState.text = context.getString(R.string.text_friend_already_follow)
                } else {
                    if (both == 1) {
                        binding.txtBothState.text = context.getString(R.string.text_friend_both_follow)
                        binding.imgBothState.setImageDrawable(
                                ResourcesCompat.getDrawable(context.resources, R.drawable.ic_mutual_attention, null))
                    } else {
                        binding.txtBothState.text = context.getString(R.string.text_friend_follow)
                        binding.imgBothState.setImageDrawable(
                                ResourcesCompat.getDrawable(context.resources, R.drawable.ic_attention, null))
                    }
                }
            } else {// 是他人查看
                // For other viewers only both=1 counts as followed; 0 and every other value offer
                // follow.
                title = if (both == 1) {
                    context.getString(R.string.text_friend_cancel_follow)
                } else {
                    context.getString(R.string.text_friend_follow)
                }
                content = if (both == 1) {
                    context.getString(R.string.text_friend_cancel_tips)
                } else {
                    context.getString(R.string.text_friend_care_follower)
                }
                state = if (both == 1) {
                    5
                } else {
                    0
                }
                binding.imgBothState.visibility = if (both == 1) View.GONE else View.VISIBLE
                binding.txtBothState.setTextColor(context.getColor(if (both == 1) R.color.textSpecial else R.color.textPrimary))
                binding.layoutBothState.background = ContextCompat.getDrawable(context,
                        if (both == 1) R.drawable.bg_btn_black_999_radius else R.drawable.bg_primary_999_radius_hollow)
                if (both == 1) {
                    binding.txtBothState.text = context.getString(R.string.text_friend_already_follow)
                } else {
                    binding.txtBothState.text = context.getString(R.string.text_friend_follow)
                    binding.imgBothState.setImageDrawable(
                            ResourcesCompat.getDrawable(context.resources, R.drawable.ic_attention, null))
                }
            }
            // These values are fixed at bind time. The click listener and the server callback use
            // them, together with both, item and userId, even if the holder is rebound before the
            // request finishes.
            var finalState: Int = state
            var finalTitle: String = title
            var finalContent: String = content
            binding.layoutBothState.setOnClickListener {
                DialogUtils.showSimpleMessageDialog(
                        context,
                        finalTitle,
                        finalContent){ _, _ ->
                    ApiClient.postAsync("api/user/friend/upd", ApiClient.toParams("userId", userId, "state", finalState)) { result: ApiResult ->
                        if (result.isSuccess) {
                            // 取消关注标记一下之前的状态
                            if (finalState == 5) {
                                // An unfollow remembers the previous both, so a later follow by
                                // the owner can restore mutual (1) versus one-way (0). The owner's
                                // list then marks the row with -1, and another viewer's list marks
                                // it with 0.
                                JsonArrayUtil.putValue(item, "lastBoth", both)
                                JsonArrayUtil.putValue(item, "both", if (isSelf) -1 else 0)
                            } else {// 恢复上次的状态
                                // Example for the owner: both=1 and the unfollow succeeds, giving
                                // lastBoth=1 and both=-1. The rebind then offers follow with state
                                // 0, and once that succeeds both becomes 1 again from lastBoth.
                                // Other viewers simply return to 1.
                                JsonArrayUtil.putValue(item, "both", if (isSelf) JsonArrayUtil.getInt(item, "lastBoth") else 1)
                            }
                            // The row index is found again by object identity because positions
                            // may shift while the request is pending. If the array was replaced
                            // through setItems or setJsonArray, no match is found and no row is
                            // refreshed.
                            val changedIndex = (0 until getJsonArray().length()).firstOrNull { getJsonArray().opt(it) === item }
                            if (changedIndex != null) notifyItemChanged(changedIndex)
                        }
                    }
                    false
                }
            }
        } catch (e: Exception) {
            // Any parse or cast failure is only printed, leaving the row with whatever was bound
            // before the failure.
            e.printStackTrace()
        }
    }
}
