/*
 * Renders a list of follow notices held in one JSONArray, choosing for each row between an
 * album-publish layout and a collection-progress layout based on the row's dataMap.relateItemType.
 * getItemViewType and onCreateViewHolder pick the binding, and onBindViewHolder fills it and wires
 * listeners according to the select mode kept by BaseNoticeAdapter. Row objects are changed in
 * place: taps write isSelect and a successful read call writes state 1, and the next bind reads
 * both back. A long press flips select mode and reports it, and every selection change goes
 * through the optional listener, so the caller can track which ids to delete.
 */
package net.tortenix.ui.message

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import itemtype.ItemTypeLabels
import net.tortenix.R
import net.tortenix.base.BaseNoticeAdapter
import net.tortenix.databinding.ItemCareHobbyBinding
import net.tortenix.databinding.ItemReplyBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.ui.user.UserInfoActivity
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import org.json.JSONArray

/**
 * 关注消息列表适配器。
 * 分为发布相册消息与收藏动态消息两种样式
 */
class CareMessageAdapter(
    val context: Context,
    list: JSONArray,
    private val onDeleteMessage: MessageNoticeActivity.SelectListener? // 用于处理长按后的多选和删除逻辑
) : BaseNoticeAdapter() {

    /**
     * Replaced as a whole by setData. Nothing here notifies the adapter, so the caller must
     * refresh the list after swapping data.
     */
    @JvmField
    var data: JSONArray = list

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; they only need to differ from each other.
     */
    companion object {
        const val TYPE_ALBUM = 1
        const val TYPE_HOBBY = 2
    }

    /**
     * One row per array element; nothing here filters or skips entries.
     */
    override fun getItemCount(): Int = data.length()

    // 根据 dataMap 中的 relateItemType 决定是渲染相册样式还是收藏动态样式
    override fun getItemViewType(position: Int): Int {
        // Only a result exactly equal to "album" selects the album layout; every other result
        // falls to TYPE_HOBBY, so a "works" or "picture" row uses the hobby layout.
        val dataMap = JsonArrayUtil.getJSONObject(JsonArrayUtil.getJSONObjectAt(getData(), position), "dataMap")
        return if ("album" == JsonArrayUtil.getString(dataMap, "relateItemType")) TYPE_ALBUM else TYPE_HOBBY
    }

    override fun setData(datas: JSONArray?) {
        // A null argument becomes an empty array, so getItemCount and the lookups never see a null
        // array.
        this.data = datas ?: JSONArray()
    }

    override fun getData(): JSONArray = data

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        // The binding class must match the view type because onBindViewHolder casts holder.binding
        // by itemViewType; a mismatch would throw and end up in that method's catch.
        return if (viewType == TYPE_ALBUM) {
            val binding = ItemReplyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            BindingHolder(binding)
        } else {
            val binding = ItemCareHobbyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            BindingHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Any exception while binding is reported and not rethrown, so the row keeps whatever was
        // set before the failure.
        try {
            val item = JsonArrayUtil.getJSONObjectAt(data, position)
            val dataMap = JsonArrayUtil.getJSONObject(item, "dataMap")
            val binding = holder.binding

            if (holder.itemViewType == TYPE_ALBUM) {
                // 关注用户发布相册的消息
                val topicBinding = binding as ItemReplyBinding
                // The album layout reuses ItemReplyBinding, so the reply-only text views are
                // hidden on every bind, including on recycled holders.
                UiUtils.setVisibilityAll(View.GONE, topicBinding.txtMyReply, topicBinding.txtReply, topicBinding.txtComment)
                
                // 小红点提示：未读消息
                if (JsonArrayUtil.getIntOrDefault(item, "state", -1) == 0) {
                    // Only a state of exactly 0 shows the dot; a missing state reads as -1 and,
                    // like 1, hides it.
                    topicBinding.unreadCircle.visibility = View.VISIBLE
                } else {
                    topicBinding.unreadCircle.visibility = View.GONE
                }

                val headerPrefix = ServerConfig.head_s
                topicBinding.userHeader.setImageUrlWithSuffix(
                    headerPrefix,
                    JsonArrayUtil.prependStringValue(dataMap, headerPrefix, "header")
                )
                topicBinding.txtName.text = JsonArrayUtil.getString(dataMap, "nickname")
                // Base colour for the whole content text; the span below recolours everything from
                // index 6 onward, so only the first six characters keep this secondary colour.
                topicBinding.txtContent.setTextColor(context.resources.getColor(R.color.textSecondary, null))
                
                // 显示发布相册提示及相册标题
                val contentStr = context.getString(R.string.text_message_notice_publish_album) + "  " + JsonArrayUtil.getString(item, "title")
                val spannableString = SpannableString(contentStr)
                // contentStr is the localized prefix, two spaces, then the title, and the span
                // runs from index 6 to its end. EXCLUSIVE_INCLUSIVE only affects text inserted
                // later at the span edges.
                spannableString.setSpan(
                    ForegroundColorSpan(context.getColor(R.color.textPrimary)), 6, contentStr.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                topicBinding.txtContent.text = spannableString
                topicBinding.txtTime.text = DateUtils.formatTimeAgoCompactString(JsonArrayUtil.getString(item, "date"))

                // Select mode is read again on every bind, so switching modes shows only once rows
                // are rebound.
                if (isSelectMode()) { // 处于多选编辑状态
                    topicBinding.selectImg.visibility = View.VISIBLE
                    // isSelect is captured at bind time. Each selection tap writes its negation
                    // and then rebinds the row, which refreshes the captured value before the next
                    // tap. For example, false becomes true on a tap, true is reported, and the
                    // rebind shows the selected icon.
                    val isSelect = JsonArrayUtil.getBoolean(item, "isSelect")
                    if (isSelect) {
                        topicBinding.selectImg.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.ic_collect_selected, null))
                    } else {
                        topicBinding.selectImg.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.ic_collect_unselect, null))
                    }
                    val selectListener = View.OnClickListener {
                        JsonArrayUtil.putValue(item, "isSelect", !isSelect)
                        if (onDeleteMessage != null) {
                            onDeleteMessage.onItemSelected(JsonArrayUtil.getInt(item, "id"), !isSelect, JsonArrayUtil.getInt(item, "state"))
                        }
                        // Uses the position captured when this row was bound.
                        notifyItemChanged(position)
                    }
                    // In select mode the avatar also toggles selection instead of opening the
                    // profile.
                    topicBinding.root.setOnClickListener(selectListener)
                    topicBinding.txtContent.setOnClickListener(selectListener)
                    topicBinding.userHeader.setOnClickListener(selectListener)
                } else { // 普通阅读状态
                    topicBinding.selectImg.visibility = View.GONE
                    // In read mode only the content text opens the album; the root's listener is
                    // cleared at the end of this branch so a selection listener from an earlier
                    // bind cannot fire.
                    topicBinding.txtContent.setOnClickListener {
                        if (JsonArrayUtil.getInt(item, "state") == 0) {
                            // The dot is hidden before the request completes, and the navigation
                            // below runs whatever the request's outcome.
                            topicBinding.unreadCircle.visibility = View.GONE
                            // 点击即标为已读
                            ApiClient.postAsync("api/push/read", ApiClient.toParams(
                                "type", JsonArrayUtil.getInt(item, "type"),
                                "messageId", JsonArrayUtil.getInt(item, "id")
                            )) { result ->
                                if (result.isSuccess) {
                                    // On success state becomes 1, so later binds hide the dot and
                                    // later taps skip the request.
                                    JsonArrayUtil.putValue(item, "state", 1)
                                } else {
                                    // On failure state stays 0, and rebinding restores the dot;
                                    // the identity check limits that to a row still holding this
                                    // same object after any data swap.
                                    if (data.opt(position) === item) notifyItemChanged(position)
                                    UiUtils.showToast(result.msg)
                                }
                            }
                        }
                        // 跳转到对应的相册详情
                        val intent = Intent(context, net.tortenix.ui.album.AlbumDetailActivity::class.java)
                        AnalyticsUtils.trackEvent(context, "click_album", "source", "\u6d88\u606f\u4e2d\u5fc3")
                        intent.putExtra("itemId", JsonArrayUtil.getInt(dataMap, "relateItemId"))
                        context.startActivity(intent)
                    }
                    topicBinding.userHeader.setOnClickListener {
                        val intent = Intent(context, UserInfoActivity::class.java)
                        // The profile screen is keyed by dataMap.userId, while the album is keyed
                        // by dataMap.relateItemId.
                        intent.putExtra("userId", JsonArrayUtil.getInt(dataMap, "userId"))
                        context.startActivity(intent)
                    }
                    topicBinding.root.setOnClickListener(null)
                }
            } else {
                // 普通收藏进展类关注消息
                val rootBinding = binding as ItemCareHobbyBinding
                // Same unread rule as the album layout: only state 0 shows the dot.
                if (JsonArrayUtil.getIntOrDefault(item, "state", -1) == 0) {
                    rootBinding.unreadCircle.visibility = View.VISIBLE
                } else {
                    rootBinding.unreadCircle.visibility = View.GONE
                }
                rootBinding.cover.setImageURI(
                    JsonArrayUtil.appendRelateItemCover(dataMap, ServerConfig.cover_n)
                )
                // The type label comes from the same relateItemType that chose this layout.
                rootBinding.txtType.text = ItemTypeLabels.getLabel(JsonArrayUtil.getString(dataMap, "relateItemType"))
                rootBinding.txtTitle.text = JsonArrayUtil.getString(item, "title")
                rootBinding.txtContent.text = JsonArrayUtil.getString(dataMap, "content")
                rootBinding.txtTime.text = DateUtils.formatTimeAgoCompactString(JsonArrayUtil.getString(item, "date"))
                
                if (isSelectMode()) {
                    rootBinding.selectImg.visibility = View.VISIBLE
                    val isSelect = JsonArrayUtil.getBoolean(item, "isSelect")
                    if (isSelect) {
                        rootBinding.selectImg.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.ic_collect_selected, null))
                    } else {
                        rootBinding.selectImg.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.ic_collect_unselect, null))
                    }
                    // The row root, the content and the cover all toggle selection, so a tap
                    // never runs the jump listener from an earlier bind.
                    val selectListener = View.OnClickListener {
                        JsonArrayUtil.putValue(item, "isSelect", !isSelect)
                        if (onDeleteMessage != null) {
                            onDeleteMessage.onItemSelected(JsonArrayUtil.getInt(item, "id"), !isSelect, JsonArrayUtil.getInt(item, "state"))
                        }
                        notifyItemChanged(position)
                    }
                    rootBinding.root.setOnClickListener(selectListener)
                    rootBinding.txtContent.setOnClickListener(selectListener)
                    rootBinding.cover.setOnClickListener(selectListener)
                } else {
                    rootBinding.selectImg.visibility = View.GONE
                    // One listener is shared by the content and the cover, so both mark the notice
                    // read and navigate in the same way.
                    val jump = View.OnClickListener {
                        if (JsonArrayUtil.getInt(item, "state") == 0) {
                            rootBinding.unreadCircle.visibility = View.GONE
                            ApiClient.postAsync("api/push/read", ApiClient.toParams(
                                "type", JsonArrayUtil.getInt(item, "type"),
                                "messageId", JsonArrayUtil.getInt(item, "id")
                            )) { result ->
                                if (result.isSuccess) {
                                    // Same success handling as the album row: state 1 stops later
                                    // binds from showing the dot.
                                    JsonArrayUtil.putValue(item, "state", 1)
                                } else {
                                    // Same failure handling: the row is redrawn with its dot only
                                    // if position still holds this object.
                                    if (data.opt(position) === item) notifyItemChanged(position)
                                    UiUtils.showToast(result.msg)
                                }
                            }
                        }
                        // 按 relateItemType 交给 HobbyDetailActivity 跳转
                        HobbyDetailActivity.startByItemType(
                            context,
                            JsonArrayUtil.getString(dataMap, "relateItemType"),
                            JsonArrayUtil.getInt(dataMap, "relateItemId")
                        )
                    }
                    rootBinding.txtContent.setOnClickListener(jump)
                    rootBinding.cover.setOnClickListener(jump)
                    // Clearing the root drops a selection listener left from a select-mode bind of
                    // this holder.
                    rootBinding.root.setOnClickListener(null)
                }
            }
            
            // 绑定长按事件用于唤起删除等操作模式
            binding.root.setOnLongClickListener {
                if (onDeleteMessage != null) {
                    // The mode is flipped for the whole adapter, and entering it pre-selects the
                    // pressed row; leaving it does not reset the isSelect flags already written
                    // into rows.
                    setSelectMode(!isSelectMode()) // 切换状态
                    if (isSelectMode()) { // 默认勾选长按的这一条
                        JsonArrayUtil.putValue(item, "isSelect", true)
                        onDeleteMessage.onItemSelected(JsonArrayUtil.getInt(item, "id"), true, JsonArrayUtil.getInt(item, "state"))
                    }
                    // The new mode is reported after the pre-selection, so the caller has already
                    // received the pressed id.
                    onDeleteMessage.onManagerToggled(isSelectMode())
                }
                // The long press is consumed when it is handled, so no click follows it.
                onDeleteMessage != null
            }
        } catch (e: Exception) {
            // The failing row is left partly bound; the list itself keeps working.
            LogUtil.reportException(e)
        }
    }
}
