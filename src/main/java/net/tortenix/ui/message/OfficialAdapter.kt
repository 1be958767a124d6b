/*
 * Shows official messages from a JSONArray as rows bound to ItemOfficialRecommendBinding. Each row
 * reads its title, date and read state from the item, and its content, optional link and cover
 * from the nested "dataMap". The item object also stores the selection flag used while the
 * inherited isSelectMode is on. A long press switches that mode through the SelectListener. A
 * normal tap marks an unread message read on the server and opens the link in the app.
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
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray

class OfficialAdapter(
    val context: Context,
    var list: JSONArray,
    private val onDeleteMessage: MessageNoticeActivity.SelectListener?
) : BaseNoticeAdapter() {

    override fun setData(datas: JSONArray?) {
        // Swaps the backing array without notifying; null becomes an empty array, so the count
        // drops to 0.
        this.list = datas ?: JSONArray()
    }

    override fun getData(): JSONArray {
        // Returns the live array, so flags written during taps reach the caller.
        return list
    }

    override fun getItemCount(): Int {
        return list.length()
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val itemBinding = holder.binding as ItemOfficialRecommendBinding

            val item = JsonArrayUtil.getJSONObjectAt(list, position)
            // dataMap may be null. Content, link and cover are all read from it, and each use
            // below checks for null or relies on JsonArrayUtil.
            val dataMap = JsonArrayUtil.getJSONObject(item, "dataMap")
            itemBinding.txtTitle.text = JsonArrayUtil.getString(item, "title")
            val time = JsonArrayUtil.getString(item, "date")
            itemBinding.txtTime.text = DateUtils.formatTimeAgoCompactString(time)
            itemBinding.txtContent.text = JsonArrayUtil.getString(dataMap, "content")
            // A missing state reads as -1 and counts as read; only an explicit 0 shows the dot.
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
            if (hasLink) {
                itemBinding.txtLink.visibility = View.VISIBLE
            } else {
                itemBinding.txtLink.visibility = View.GONE
            }
            // The cover path is built from dataMap with the ServerConfig.cover_n prefix.
            itemBinding.cover.setImageURI(JsonArrayUtil.appendRelateItemCover(dataMap, ServerConfig.cover_n))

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
                // The captured isSelect is the value at bind time. The tap stores the inverse,
                // reports it with id and state, and rebinds the row so icon and captured value
                // agree for the next tap.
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
            } else {
                itemBinding.selectImage.visibility = View.GONE
                itemBinding.root.setOnClickListener { view: View? ->
                    // 未读消息标记为已读
                    if (JsonArrayUtil.getInt(item, "state") == 0) {
                        // The dot is hidden at once. The stored state becomes 1 only when the
                        // server accepts the request.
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
                                // On failure the row is rebound only if the same object is still
                                // at that position, which shows the unread dot again since state
                                // is still 0.
                                if (list.opt(position) === item) notifyItemChanged(position)
                                UiUtils.showToast(result.msg)
                            }
                        }
                    }

                    // The link opens right away, without waiting for the read request.
                    if (dataMap != null && dataMap.has("link")) {
                        UiUtils.openUrlInApp(context, JsonArrayUtil.getString(dataMap, "link"))
                    }
                }
            }

            // Entering select mode selects and reports the pressed row. Leaving it reports only
            // the toggle and keeps stored isSelect flags.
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
                // The long press is consumed when it is handled, so the click listener does not
                // also fire after it.
                onDeleteMessage != null
            }
        } catch (e: Exception) {
            // A binding exception is reported, and the row keeps the values already set.
            LogUtil.reportException(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val itemBinding = ItemOfficialRecommendBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // The cover's aspect limits are set once per holder, because holders are reused across
        // positions.
        itemBinding.cover.setDefaultAspectRatio(1f).setMinAspectRatio(0.4f)
        return BindingHolder(itemBinding)
    }
}
