/*
 * Binds the user's own questions into ItemAskMyselfBinding rows. Each row shows the relative day
 * the question was added, the question, the reply when state is non-zero, and the nested item's
 * cover and name. Like the question list adapter, it resets fold state on each bind and uses a
 * layout listener to offer a collapse/expand toggle only when the reply's last line is ellipsized.
 * The JSON array is held as given and replaced through setJsonArray.
 */
package net.tortenix.ui.discovery.vendor.ask

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import net.tortenix.R
import net.tortenix.databinding.ItemAskMyselfBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.DateUtils
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils

import org.json.JSONArray

/**
 * 我的提问适配器
 */
class CompanyMyAskAdapter(
    val context: Context,
    var list: JSONArray
) : BaseBindingAdapter() {

    override fun setJsonArray(datas: JSONArray?) {
        // A null array becomes an empty one, so getItemCount returns 0.
        list = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray {
        return list
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val viewBinding = holder.binding as ItemAskMyselfBinding
            val ask = JsonArrayUtil.getJSONObjectAt(list, position)
            // The nested item object supplies the cover and name bound at the end of this method.
            val item = JsonArrayUtil.getJSONObject(ask, "item")

            // 时间展示及删除等按钮
            val addTime = JsonArrayUtil.getString(ask, "addTime")
            // The day label that DateUtils builds from addTime is followed by the question suffix
            // string.
            val actionTime = DateUtils.formatRelativeDayString(addTime) + context.getString(R.string.company_ask_question)
            // The delete button is hidden on every bind.
            viewBinding.askDelete.visibility = View.GONE
            viewBinding.actionTime.text = actionTime
            viewBinding.questionContent.text = JsonArrayUtil.getString(ask, "content")
            viewBinding.answerContent.text = JsonArrayUtil.getString(ask, "reply")
            // Fold state is reset because a recycled holder keeps the values set for its previous
            // row.
            viewBinding.fold.visibility = View.GONE
            viewBinding.fold.text = context.getString(R.string.text_user_introduce_open)
            viewBinding.answerContent.maxLines = Int.MAX_VALUE

            // 0代表没有回复，隐藏相关节点
            if (JsonArrayUtil.getInt(ask, "state") == 0) {
                UiUtils.setVisibilityAll(View.GONE, viewBinding.answer, viewBinding.answerContent)
            } else {
                UiUtils.setVisibilityAll(View.VISIBLE, viewBinding.answer, viewBinding.answerContent)
                viewBinding.answerContent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Unlike the question list adapter, the listener stays registered while
                        // the text has no layout yet, so the check is retried on a later layout
                        // pass instead of being dropped.
                        if (viewBinding.answerContent.layout == null) return
                        viewBinding.answerContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // 超过规定行数，行末尾有多余的文字
                        if (viewBinding.answerContent.layout != null &&
                            viewBinding.answerContent.layout.getEllipsisCount(viewBinding.answerContent.lineCount - 1) > 0) {
                            // The check runs once per bind and starts collapsed. The first tap
                            // expands the text and the next one sets the cap back to 5 lines.
                            val isShow = booleanArrayOf(false)
                            viewBinding.fold.visibility = View.VISIBLE
                            viewBinding.fold.setOnClickListener {
                                if (isShow[0]) {
                                    viewBinding.fold.text = context.getString(R.string.text_user_introduce_open)
                                    viewBinding.answerContent.maxLines = 5
                                } else {
                                    viewBinding.answerContent.maxLines = Int.MAX_VALUE
                                    viewBinding.fold.text = context.getString(R.string.text_user_introduce_close)
                                }
                                isShow[0] = !isShow[0]
                            }
                        }
                    }
                })
            }
            // 这个是厂商的
            viewBinding.cover.setImageURI(ServerConfig.cover_s + JsonArrayUtil.getString(item, "cover"))
            // The cover set above is the ServerConfig.cover_s prefix joined with the item's cover
            // field; the name comes from ItemHelper using the same item object.
            viewBinding.companyName.text = ItemHelper.resolveItemName(item)
        } catch (e: Exception) {
            // Any failure is reported, and views not yet updated keep what the recycled holder
            // showed for its previous row.
            LogUtil.reportException(e)
        }
    }

    override fun getItemCount(): Int {
        return list.length()
    }

    /**
     * Each row inflates ItemAskMyselfBinding, which onBindViewHolder casts back to that type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        return BindingHolder(
            ItemAskMyselfBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
