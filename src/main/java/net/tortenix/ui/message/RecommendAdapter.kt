/*
 * Shows recommendation messages from a JSONArray as rows bound to ItemOfficialRecommendBinding. A
 * "shop" entry in dataMap's relateItemType switches the cover source and the tap targets to a
 * payment page built from its orderId. Other entries open their link or a HobbyDetailActivity. As
 * in the other notice adapters, each item object stores its read state and selection flag. A long
 * press switches the inherited isSelectMode through the SelectListener, and a normal tap marks an
 * unread message read on the server.
 */
package net.tortenix.ui.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.base.BaseNoticeAdapter
import net.tortenix.databinding.ItemOfficialRecommendBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray

class RecommendAdapter(
    val context: Context,
    var list: JSONArray,
    private val onDeleteMessage: MessageNoticeActivity.SelectListener?
) : BaseNoticeAdapter() {

    override fun setData(datas: JSONArray?) {
        // Swaps the backing array without notifying; null becomes an empty array with a count of
        // 0.
        this.list = datas ?: JSONArray()
    }

    override fun getData(): JSONArray {
        // Returns the live array, so selection and read flags written here are visible to the
        // caller.
        return list
    }

    override fun getItemCount(): Int {
        return list.length()
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val itemBinding = holder.binding as ItemOfficialRecommendBinding
            val item = JsonArrayUtil.getJSONObjectAt(list, position)
            // dataMap may be null. The shop check, the link test and the tap handlers all read
            // from it.
            val dataMap = JsonArrayUtil.getJSONObject(item, "dataMap")
            itemBinding.txtTitle.text = JsonArrayUtil.getString(item, "title")
            val time = JsonArrayUtil.getString(item, "date")
            itemBinding.txtTime.text = DateUtils.formatTimeAgoCompactString(time)
            itemBinding.txtContent.text = JsonArrayUtil.getString(dataMap, "content")

            // 判断是否为商品推荐
            val isShop = !(dataMap == null || !dataMap.has("relateItemType")) &&
                    JsonArrayUtil.getString(dataMap, "relateItemType") == "shop"

            // A missing state reads as -1 and counts as read; only 0 shows the dot.
            if (JsonArrayUtil.getIntOrDefault(
                    item,
                    "state",
                    -1
                ) == 0
            ) {
                itemBinding.unreadCircle.visibility = View.VISIBLE
            } else {
                itemBinding.unreadCircle.visibility = View.GONE
            }

            // 处理链接按钮
            val hasLink = dataMap != null && dataMap.has("link")
            // Shop rows show the link text even without a "link" key, because a tap opens their
            // payment page.
            if (hasLink || isShop) {
                itemBinding.txtLink.visibility = View.VISIBLE
            } else {
                itemBinding.txtLink.visibility = View.GONE
            }

            // 加载图片
            if (isShop) {
                // Shop covers come from the "releateCover" key with the ServerConfig.cover_s
                // prefix. Other covers go through appendRelateItemCover.
                val uri = JsonArrayUtil.prependStringValue(dataMap, "releateCover", ServerConfig.cover_s)
                itemBinding.cover.setImageURI(uri)
            } else {
                itemBinding.cover.setImageURI(JsonArrayUtil.appendRelateItemCover(dataMap, ServerConfig.cover_s))
            }

            // 点击事件
            if (isSelectMode) {
                itemBinding.selectImage.visibility = View.VISIBLE
                val isSelect = JsonArrayUtil.getBoolean(item, "isSelect")
                if (isSelect) {
                    itemBinding.selectImage.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            context.resources,
                            R.drawable.ic_collect_selected,
                            null
                        )
                    )
                } else {
                    itemBinding.selectImage.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            context.resources,
                            R.drawable.ic_collect_unselect,
                            null
                        )
                    )
                }
                // The tap stores the inverse of the bind-time isSelect, reports it, and rebinds
                // the row so the next tap starts from the stored value.
                itemBinding.root.setOnClickListener { view: View? ->
                    JsonArrayUtil.putValue(item, "isSelect", !isSelect)

                    // 通知 Activity 数据已经更新
                    if (onDeleteMessage != null) {
                        onDeleteMessage.onItemSelected(
                            JsonArrayUtil.getInt(item, "id"),
                            !isSelect,
                            JsonArrayUtil.getInt(item, "state")
                        )
                    }

                    notifyItemChanged(position)
                }
                // Holders are recycled, so the cover listener from an earlier normal-mode bind is
                // cleared here. Otherwise a cover tap in select mode would still open a page.
                itemBinding.cover.setOnClickListener(null)
            } else {
                itemBinding.selectImage.visibility = View.GONE
                itemBinding.root.setOnClickListener { view: View? ->
                    // 未读消息标记为已读
                    if (JsonArrayUtil.getInt(item, "state") == 0) {
                        // The dot is hidden at once. State becomes 1 locally only after a
                        // successful request.
                        itemBinding.unreadCircle.visibility = View.GONE
                        ApiClient.postAsync(
                            "api/push/read", ApiClient.toParams(
                                "type", JsonArrayUtil.getInt(item, "type"),
                                "messageId", JsonArrayUtil.getInt(item, "id")
                            )
                        ) { result: ApiResult ->
                            if (result.isSuccess) {
                                // 更新本地数据源的state
                                JsonArrayUtil.putValue(item, "state", 1)
                            } else {
                                // On failure the row is rebound only if that position still holds
                                // this object, so the dot comes back because state is still 0.
                                if (list.opt(position) === item) notifyItemChanged(position)
                                UiUtils.showToast(result.msg)
                            }
                        }
                    }
                    // A "link" key wins over the shop case. A shop row without a link opens the
                    // payment page; for orderId "A7" that is paymentUrl + "?orderId=A7".
                    if (dataMap != null && dataMap.has("link")) {
                        UiUtils.openUrlInApp(context, JsonArrayUtil.getString(dataMap, "link"))
                    } else if (isShop) {
                        val url = ServerConfig.paymentUrl + "?orderId=" + JsonArrayUtil.getString(
                            dataMap,
                            "orderId"
                        )
                        UiUtils.openUrlInApp(context, url)
                    }
                }
                // Cover taps do not mark the message read. Shop rows open the payment page, and
                // others open HobbyDetailActivity with relateItemType and relateItemId from
                // dataMap.
                itemBinding.cover.setOnClickListener { view: View? ->
                    if (isShop) {
                        val url = ServerConfig.paymentUrl + "?orderId=" + JsonArrayUtil.getString(
                            dataMap,
                            "orderId"
                        )
                        UiUtils.openUrlInApp(context, url)
                    } else {
                        HobbyDetailActivity.start(context, JsonArrayUtil.getString(dataMap, "relateItemType"), JsonArrayUtil.getInt(dataMap, "relateItemId"))
                    }
                }
            }
            // Entering select mode selects and reports the pressed row. Leaving it reports only
            // the toggle and keeps the stored isSelect flags.
            itemBinding.root.setOnLongClickListener { view: View? ->
                if (onDeleteMessage != null) {
                    // 切换管理模式
                    isSelectMode = !isSelectMode

                    // 如果进入管理模式，自动选中当前项
                    if (isSelectMode) {
                        JsonArrayUtil.putValue(item, "isSelect", true)
                        onDeleteMessage.onItemSelected(
                            JsonArrayUtil.getInt(item, "id"),
                            true,
                            JsonArrayUtil.getInt(item, "state")
                        )
                    }

                    // 通知 Activity 管理模式已切换
                    onDeleteMessage.onManagerToggled(isSelectMode)
                }
                // The long press is consumed when it toggles the mode, so no click follows.
                onDeleteMessage != null
            }
        } catch (e: Exception) {
            // A binding exception is reported, and the row keeps whatever was already set.
            LogUtil.reportException(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val itemBinding = ItemOfficialRecommendBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // The cover's aspect limits are set once when the holder is created, because holders are
        // reused across positions.
        itemBinding.cover.setDefaultAspectRatio(1f).setMinAspectRatio(0.4f)
        return BindingHolder(itemBinding)
    }
}
