/*
 * Shows system notices from a JSONArray as list rows bound to ItemSystemNoticeBinding. Each row's
 * JSON object also holds its UI state: "state" 0 means unread, and "isSelect" records the row's
 * selection while the inherited isSelectMode is on. A long press switches that mode and reports to
 * the SelectListener. In normal mode a tap runs the raffle handler, may open a coupon link, and
 * marks an unread notice read on the server, writing state 1 back into the same object only when
 * the request succeeds.
 */
package net.tortenix.ui.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.base.BaseNoticeAdapter
import net.tortenix.databinding.ItemSystemNoticeBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.mall.coupons.CouponsActivity
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import raffle.RaffleNotifier

/**
 * When onDeleteMessage is null, a long press is not consumed and select mode cannot be entered
 * from a row.
 */
class NoticeAdapter(
    val context: Context,
    var list: JSONArray,
    private val onDeleteMessage: MessageNoticeActivity.SelectListener?
) : BaseNoticeAdapter() {

    companion object {
        /**
         * JSON key for the read flag: 0 is unread, and a successful read request sets it to 1 in
         * the local object.
         */
        const val STATE_KEY = "state"

    }

    override fun setData(datas: JSONArray?) {
        // Swaps the backing array without notifying the adapter; a null input becomes an empty
        // array, so getItemCount returns 0 instead of failing.
        this.list = datas ?: JSONArray()
    }

    override fun getData(): JSONArray {
        // Returns the live array, not a copy, so the isSelect and state values written during
        // binding and taps are visible to the caller.
        return list
    }

    override fun getItemCount(): Int {
        return list.length()
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            // The listeners below capture this object, so their writes change the element inside
            // list itself.
            val item = JsonArrayUtil.getJSONObjectAt(list, position)
            val itemBinding = holder.binding as ItemSystemNoticeBinding

            itemBinding.cover.setImageResource(R.mipmap.icon_notice)

            // 设置未读标识
            if (JsonArrayUtil.getIntOrDefault(item, STATE_KEY, -1) == 0) {
                itemBinding.unreadCircle.visibility = View.VISIBLE
            } else {
                itemBinding.unreadCircle.visibility = View.GONE
            }

            // 获取数据
            val data: String? = JsonArrayUtil.getString(item, "data")

            // 看是否包含链接
            if (!data.isNullOrEmpty()) {
                // A systemType of 1 is the case the tap handler turns into a coupon-receive link,
                // so the link text is shown for it.
                val dataMap = JsonArrayUtil.parseObject(data)
                if (JsonArrayUtil.getInt(dataMap, "systemType") == 1) {
                    itemBinding.txtLink.visibility = View.VISIBLE
                } else {
                    itemBinding.txtLink.visibility = View.GONE
                }
            } else {
                itemBinding.txtLink.visibility = View.GONE
            }

            // 解析data为JSON对象
            val jsonData = if (data.isNullOrEmpty()) null else JsonArrayUtil.parseObject(data)
            val isRaffle = RaffleNotifier.isRaffleNotification(jsonData)

            // 抽奖通知显示链接
            if (isRaffle) {
                itemBinding.txtLink.visibility = View.VISIBLE
            }

            // 处理时间
            val date = JsonArrayUtil.getString(item, "date")
            itemBinding.txtMessageTime.text = DateUtils.formatTimeAgoCompactString(date)

            // 处理标题和内容
            itemBinding.txtTitle.text = if (isRaffle) {
                JsonArrayUtil.getString(jsonData, "title") + "\n" + JsonArrayUtil.getString(
                    jsonData,
                    "content"
                )
            } else {
                JsonArrayUtil.getString(item, "title")
            }

            // 删除图标
            if (isSelectMode) {
                itemBinding.selectImg.visibility = View.VISIBLE
                val isSelect = JsonArrayUtil.getBoolean(item, "isSelect")
                if (isSelect) {
                    itemBinding.selectImg.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            context.resources,
                            R.drawable.ic_collect_selected,
                            null
                        )
                    )
                } else {
                    itemBinding.selectImg.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            context.resources,
                            R.drawable.ic_collect_unselect,
                            null
                        )
                    )
                }
                // The captured isSelect is the value at bind time. The tap stores its inverse,
                // reports id, new flag and state, then rebinds the row so the icon and the
                // captured value match the stored flag before the next tap.
                itemBinding.root.setOnClickListener { view: View? ->
                    JsonArrayUtil.putValue(item, "isSelect", !isSelect)

                    // 通知 Activity 数据已经更新
                    if (onDeleteMessage != null) {
                        onDeleteMessage.onItemSelected(
                            JsonArrayUtil.getInt(item, "id"),
                            !isSelect,
                            JsonArrayUtil.getInt(item, STATE_KEY)
                        )
                    }

                    notifyItemChanged(position)
                }
            } else {
                itemBinding.selectImg.visibility = View.GONE
                // Normal-mode tap. The raffle handler runs first with jsonData, which may be null.
                // The coupon link is tried only for non-raffle notices. Marking as read comes
                // last.
                itemBinding.root.setOnClickListener { v: View? ->
                    // 处理抽奖通知
                    RaffleNotifier.handleRaffleNotification(context, jsonData)

                    // 非抽奖通知处理链接
                    if (!isRaffle && !data.isNullOrEmpty()) {
                        val dataMap1 = JsonArrayUtil.parseObject(data)
                        val systemType = JsonArrayUtil.getInt(dataMap1, "systemType")
                        if (systemType == 1) {
                            // 领券链接
                            val param = JsonArrayUtil.getString(dataMap1, "couponsId")
                            // For couponsId "12" this gives serverRoot +
                            // "coupons/receive/link?&couponsId=12".
                            val url = ServerConfig.serverRoot + "coupons/receive/link?&couponsId=" + param
                            CouponsActivity.start(context, url)
                        }
                    }

                    // 未读消息标记为已读
                    if (JsonArrayUtil.getInt(item, STATE_KEY) == 0) {
                        // The dot is hidden before the request returns. Local state changes only
                        // on success, so a failed request leaves the item unread.
                        itemBinding.unreadCircle.visibility = View.GONE
                        ApiClient.postAsync(
                            "api/push/read", ApiClient.toParams(
                                "type", JsonArrayUtil.getInt(item, "type"),
                                "messageId", JsonArrayUtil.getInt(item, "id")
                            )
                        ) { result: ApiResult ->
                            if (result.isSuccess) {
                                // 更新本地数据源的state
                                JsonArrayUtil.putValue(item, STATE_KEY, 1)
                            } else {
                                // The row is rebound only if that position still holds this same
                                // object, since setData may have replaced the array meanwhile.
                                // Rebinding with state still 0 shows the dot again.
                                if (list.opt(position) === item) notifyItemChanged(position)
                                UiUtils.showToast(result.msg)
                            }
                        }
                    } else {
                        itemBinding.unreadCircle.visibility = View.GONE
                    }
                }
            }

            // Entering select mode marks the pressed row selected and reports it. Leaving the mode
            // reports only the toggle and leaves the stored isSelect flags as they are.
            itemBinding.root.setOnLongClickListener { v: View? ->
                if (onDeleteMessage != null) {
                    // 切换管理模式
                    isSelectMode = !isSelectMode

                    // 如果进入管理模式，自动选中当前项
                    if (isSelectMode) {
                        JsonArrayUtil.putValue(item, "isSelect", true)
                        onDeleteMessage.onItemSelected(
                            JsonArrayUtil.getInt(item, "id"),
                            true,
                            JsonArrayUtil.getInt(item, STATE_KEY)
                        )
                    }

                    // 通知 Activity 管理模式已切换
                    onDeleteMessage.onManagerToggled(isSelectMode)
                }
                // The long press is consumed when it is handled, so the click listener above does
                // not also run when the finger lifts.
                onDeleteMessage != null
            }
        } catch (e: Exception) {
            // Any exception while binding, such as a failed cast or JSON read, is reported, and
            // the row keeps whatever was already set on it.
            LogUtil.reportException(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        // Inflated without attaching; the parent only supplies layout parameters.
        val itemBinding = ItemSystemNoticeBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BindingHolder(itemBinding)
    }
}
