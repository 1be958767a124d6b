/*
 * Binds the question list from a JSON array into ItemAskBinding rows, showing each question and,
 * when the entry's state is non-zero, its reply. Rows are recycled, so each bind first resets the
 * fold button, its text and the line cap before deciding what to show. For answered rows, a
 * one-shot layout listener checks whether the reply's last line ends in an ellipsis. Only then
 * does it enable a tap toggle between unlimited lines and a 5-line cap.
 */
package net.tortenix.ui.discovery.vendor.ask

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener

import net.tortenix.R
import net.tortenix.databinding.ItemAskBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils

import org.json.JSONArray

/**
 * 问答列表适配器
 */
class CompanyAskAdapter(
    val context: Context,
    var list: JSONArray)
    : BaseBindingAdapter() {
    override fun setJsonArray(datas: JSONArray?) {
        // A null array becomes an empty one, so getItemCount returns 0.
        list = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray {
        return list
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val viewBinding = holder.binding as ItemAskBinding
            val ask = JsonArrayUtil.getJSONObjectAt(list, position)
            viewBinding.questionContent.text = JsonArrayUtil.getString(ask, "content")
            viewBinding.answerContent.text = JsonArrayUtil.getString(ask, "reply")
            // Every piece of fold state is reset here, because a recycled holder still carries the
            // values set for its previous row.
            viewBinding.fold.visibility = View.GONE
            viewBinding.fold.text = context.getString(R.string.text_user_introduce_open)
            viewBinding.answerContent.maxLines = Int.MAX_VALUE
            // 0代表没有回复，隐藏相关节点
            if (JsonArrayUtil.getInt(ask, "state") == 0) {
                UiUtils.setVisibilityAll(View.GONE, viewBinding.answer, viewBinding.answerContent)
            } else {
                UiUtils.setVisibilityAll(View.VISIBLE, viewBinding.answer, viewBinding.answerContent)
                // The ellipsis can only be measured after layout, so the check waits for the next
                // global layout pass.
                viewBinding.answerContent.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself first, so the check runs once per bind even
                        // when layout is still null and the check is skipped.
                        viewBinding.answerContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // 超过规定行数，行末尾有多余的文字
                        if (viewBinding.answerContent.layout != null &&
                            viewBinding.answerContent.layout.getEllipsisCount(viewBinding.answerContent.lineCount - 1) > 0) {
                            // The one-element array gives the click lambda a mutable flag. It
                            // starts false, so the first tap lifts the cap and shows the close
                            // text, and the second tap sets 5 lines and the open text.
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
        } catch (e: Exception) {
            // Any failure, such as a holder whose binding is not ItemAskBinding, is only logged
            // and leaves the row partly bound.
            Log.d("阿树的回忆", e.toString())
        }
    }

    override fun getItemCount(): Int {
        // The row count follows whatever array setJsonArray last installed.
        return list.length()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        return BindingHolder(
            ItemAskBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
