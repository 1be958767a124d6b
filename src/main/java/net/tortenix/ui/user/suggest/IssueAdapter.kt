/*
 * Shows a list of the user's own questions from a JSONArray. Each row shows the question, when it
 * was asked, the item it concerns and, once answered, the reply. onBindViewHolder fills a row from
 * the JSON object at its position. For answered rows it waits for the first layout pass, checks
 * whether the reply is cut off, and only then offers an expand/collapse toggle. A delete tap opens
 * a confirmation dialog whose DeleteConfirmListener posts the deletion; on success it removes the
 * entry from the same array that getItemCount reads, then notifies the removal.
 */
package net.tortenix.ui.user.suggest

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
import net.tortenix.ui.widget.MessageDialog2
import net.tortenix.utils.DateUtils
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONObject

class IssueAdapter(val context: Context, var list: JSONArray) : BaseBindingAdapter() {

    /**
     * Replaces the backing array without notifying observers, so the caller must refresh the list
     * after swapping data.
     */
    override fun setJsonArray(datas: JSONArray) {
        list = datas
    }

    override fun getJsonArray(): JSONArray {
        return list
    }

    /**
     * The position captured here is the one removed later, when the server answers the delete
     * request.
     */
    private fun delete(nodeId: Long, position: Int) {
        MessageDialog2(context)
            .setMessageText(context.getString(R.string.company_ask_confirm_delete))
            .setListener(DeleteConfirmListener(nodeId, this, position))
            .show()
    }

    // 回复内容被截断时显示展开/收起按钮
    private fun bindEllipsisToggle(binding: ItemAskMyselfBinding, adapter: IssueAdapter) {
        // Layout is only non-null after the view has been measured, which is why this runs from a
        // global layout callback. A non-zero ellipsis count on the last visible line means the
        // reply text was truncated.
        if (binding.answerContent.layout.getEllipsisCount(binding.answerContent.lineCount - 1) > 0) {
            // A one-element array acts as a mutable flag shared with the click lambda; false means
            // collapsed.
            val isShow = booleanArrayOf(false)
            binding.fold.visibility = View.VISIBLE
            binding.fold.setOnClickListener { toggleExpand(isShow, binding, adapter, it) }
        } else {
            binding.fold.visibility = View.GONE
        }
    }

    /**
     * Example: the first tap sees false, lifts the line limit, shows the close label and sets the
     * flag to true. The next tap sees true, restores the 5-line limit and shows the open label.
     */
    private fun toggleExpand(isShow: BooleanArray, binding: ItemAskMyselfBinding, adapter: IssueAdapter, view: View) {
        if (isShow[0]) {
            binding.fold.text = adapter.context.getString(R.string.text_user_introduce_open)
            binding.answerContent.maxLines = 5
        } else {
            binding.answerContent.maxLines = Int.MAX_VALUE
            binding.fold.text = adapter.context.getString(R.string.text_user_introduce_close)
        }
        isShow[0] = !isShow[0]
    }

    private fun onDeleteClick(adapter: IssueAdapter, obj: JSONObject, position: Int, view: View) {
        // The row's "id" field is the node id that the delete request sends to the server.
        val nodeId = JsonArrayUtil.getLong(obj, "id")
        adapter.delete(nodeId, position)
    }

    override fun getItemCount(): Int {
        return list.length()
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Any exception while binding is only reported, which can leave the row partly filled.
        try {
            val binding = holder.binding as ItemAskMyselfBinding
            val obj = JsonArrayUtil.getJSONObjectAt(list, position)
            val item = JsonArrayUtil.getJSONObject(obj, "item")
            // The relative day string for "addTime" is followed directly by a fixed suffix string.
            val time = DateUtils.formatRelativeDayString(JsonArrayUtil.getString(obj, "addTime")) + context.getString(R.string.company_ask_question)
            binding.actionTime.text = time
            binding.questionContent.setText(JsonArrayUtil.getString(obj, "content"))
            binding.answerContent.text = JsonArrayUtil.getString(obj, "reply")
            // State 0 means the question has no reply yet, so the answer label, the reply and the
            // toggle are hidden. The toggle is hidden explicitly because a recycled row may still
            // show it.
            if (JsonArrayUtil.getInt(obj, "state") == 0) {
                UiUtils.setVisibilityAll(View.GONE, binding.answer, binding.answerContent)
                binding.fold.visibility = View.GONE
            } else {
                UiUtils.setVisibilityAll(View.VISIBLE, binding.answer, binding.answerContent)
                val vto = binding.answerContent.viewTreeObserver
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removing the listener first makes the truncation check run once per bind
                        // rather than on every later layout pass.
                        binding.answerContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        bindEllipsisToggle(binding, this@IssueAdapter)
                    }
                })
            }
            // holder.adapterPosition is read at click time, not bind time, so it reflects rows
            // removed since this row was bound.
            binding.askDelete.setOnClickListener { onDeleteClick(this, obj, holder.adapterPosition, it) }
            // The image URL is the ServerConfig.cover_s prefix joined with the item's "cover"
            // value.
            binding.cover.setImageURI(ServerConfig.cover_s + JsonArrayUtil.getString(item, "cover"))
            binding.companyName.text = ItemHelper.resolveItemName(item)
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemAskMyselfBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    class DeleteConfirmListener(
        private val nodeId: Long,
        private val adapter: IssueAdapter,
        private val position: Int
    ) : MessageDialog2.OnMessageClickListener {
        override fun onConfirm(dialog: MessageDialog2) {
            dialog.dismiss()
            // The dialog is dismissed before the asynchronous request, and the result is handled
            // in the callback.
            ApiClient.postAsync("api/ask/del", ApiClient.toParams("nodeId", nodeId)) { result ->
                onDeleteResult(adapter, position, result)
            }
        }

        override fun onCancel(dialog: MessageDialog2) {
            dialog.dismiss()
        }

        /**
         * The server message is always toasted. Only on success is the JSON entry removed,
         * shifting later entries down by one, and notifyItemRemoved keeps the view in step with
         * getItemCount.
         */
        private fun onDeleteResult(adapter: IssueAdapter, position: Int, result: ApiResult) {
            UiUtils.showToast(result.msg)
            if (result.isSuccess) {
                adapter.list.remove(position)
                adapter.notifyItemRemoved(position)
            }
        }
    }
}
