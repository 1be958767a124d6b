/*
 * Binds a list of followers into rows with nickname, sign, avatar and a follow-back button. The
 * item's both flag alone decides the action: 1 means followed back and offers unfollow, while any
 * other value offers follow. isSelf changes only the label and icon. Confirming the dialog posts
 * the chosen state. On success the item's both is flipped in place, and the row is refreshed by
 * finding the same object again in the current array.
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
 * 粉丝列表
 */
class FansListAdapter(private val context: Context, list: JSONArray, val isSelf: Boolean) : BaseBindingAdapter() {
    /**
     * Backing rows. Each element holds a user object and a both flag that the button callback
     * overwrites.
     */
    private var items: JSONArray = list

    override fun setJsonArray(datas: JSONArray?) {
        // Null becomes an empty array, so the count always has an array to measure.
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
            val item = getJsonArray().getJSONObject(holder.absoluteAdapterPosition)
            val user = JsonArrayUtil.getJSONObject(item, "user")
            val userId = JsonArrayUtil.getString(user, "id")
            binding.txtUserNickname.text = JsonArrayUtil.getString(user, "nickname")
            binding.txtUserSign.text = JsonArrayUtil.getString(user, "sign")
            val headSmallUrl = ServerConfig.head_s
            binding.imgUserHeader.setImageUrlWithSuffix(headSmallUrl, JsonArrayUtil.getStringValue(user, headSmallUrl, "header"))
            // Opening the profile sends the user object as JSON text in the userData extra.
            binding.imgUserHeader.setOnClickListener {
                if (user != null) {
                    val intent = Intent(context, UserInfoActivity::class.java)
                    intent.putExtra("userData", user.toString())
                    context.startActivity(intent)
                }
            }
            val both = JsonArrayUtil.getInt(item, "both")
            val title = if (both == 1) context.getString(R.string.text_friend_cancel_follow) else context.getString(R.string.text_friend_follow)
            val content = if (both == 1) context.getString(R.string.text_friend_cancel_tips) else context.getString(R.string.text_friend_care_follower)
            // This is sent as the server state: 5 for unfollow and 0 for follow. Example: both=1
            // gives the cancel-follow title and tips with state 5, and both=0 gives follow with
            // state 0.
            val state = if (both == 1) 5 else 0
            if (isSelf) {// 是主人自己查看
                // For the owner, a follower with both=1 is mutual, so the label reads both-follow
                // with the mutual icon. Otherwise it reads follow with the plain icon.
                binding.txtBothState.text = if (both == 1) context.getString(R.string.text_friend_both_follow) else context.getString(R.string.text_friend_follow)
                binding.imgBothState.setImageDrawable(
                        ResourcesCompat.getDrawable(context.resources, if (both == 1) R.drawable.ic_mutual_attention else R.drawable.ic_attention, null))
            } else {// 是他人查看
                binding.txtBothState.text = if (both == 1) context.getString(R.string.text_friend_already_follow) else context.getString(R.string.text_friend_follow)
                // Other viewers see the icon hidden once they follow. The plain icon is set only
                // when both=0.
                binding.imgBothState.visibility = if (both == 1) View.GONE else View.VISIBLE
                if (both == 0) {
                    binding.imgBothState.setImageDrawable(
                            ResourcesCompat.getDrawable(context.resources, R.drawable.ic_attention, null))
                }
            }
            // Colour and background are shared by both viewer modes and depend only on both.
            binding.txtBothState.setTextColor(context.getColor(if (both == 1) R.color.textSpecial else R.color.textPrimary))
            binding.layoutBothState.background = ContextCompat.getDrawable(context,
                    if (both == 1) R.drawable.bg_btn_black_999_radius else R.drawable.bg_primary_999_radius_hollow)
            binding.layoutBothState.setOnClickListener {
                DialogUtils.showSimpleMessageDialog(
                        context,
                        title,
                        content){ _, _ ->
                    ApiClient.postAsync("api/user/friend/upd", ApiClient.toParams("userId", userId, "state", state)) { result: ApiResult ->
                        if (result.isSuccess) {
                            // Unlike the follow list, no previous value is kept: an unfollow
                            // writes 0 and a follow writes 1. Example: both=1, confirm, success
                            // gives both=0, and the rebind offers follow.
                            JsonArrayUtil.putValue(item, "both", if (state == 5) 0 else 1)
                            // The identity search finds the row's current index. If the array was
                            // swapped in the meantime, nothing is refreshed.
                            val changedIndex = (0 until getJsonArray().length()).firstOrNull { getJsonArray().opt(it) === item }
                            if (changedIndex != null) notifyItemChanged(changedIndex)
                        }
                    }
                    false
                }
            }
        } catch (e: Exception) {
            // Failures while binding are only printed, leaving the row partly bound.
            e.printStackTrace()
        }
    }
}
