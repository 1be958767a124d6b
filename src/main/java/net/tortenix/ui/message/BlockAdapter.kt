/*
 * Binds the block list JSON array to rows that each show a time, an avatar and a nickname, plus a
 * button that asks for confirmation and then posts a request setting that user's block state to 0.
 * When the server replies with success, onRelieveResult drops that user's row from the array and
 * refreshes the list. The array passed to the constructor or to setJsonArray is therefore changed
 * in place.
 */
package net.tortenix.ui.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import net.tortenix.R
import net.tortenix.databinding.ItemBlockBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.widget.MessageDialog2
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray

/**
 * 黑名单列表适配器
 */
class BlockAdapter(
    val context: Context,
    var list: JSONArray
) : BaseBindingAdapter() {
    override fun getJsonArray(): JSONArray {
        return list
    }

    override fun setJsonArray(datas: JSONArray?) {
        // A null array becomes an empty one, so getItemCount and binding never see null.
        list = datas ?: JSONArray()
    }

    override fun getItemCount(): Int {
        return list.length()
    }

    // 列表的每个item初始化
    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Any exception while binding is reported, and the row keeps whatever was set before the
        // failure.
        try {
            val obj = JsonArrayUtil.getJSONObjectAt(list, position)
            val itemBinding = holder.binding as ItemBlockBinding

            var str = context.getString(R.string.text_message_block_time)
            // The label and a relative day taken from blockMsgTime are joined by a full-width
            // colon.
            str = "$str：${DateUtils.formatRelativeDayString(JsonArrayUtil.getString(obj, "blockMsgTime"))}"
            itemBinding.blockTime.text = str

            itemBinding.userHeader.setImageUrlWithSuffix(
                ServerConfig.head_n,
                JsonArrayUtil.getStringValue(obj, ServerConfig.head_n, "header"))
            itemBinding.userName.text = JsonArrayUtil.getString(obj, "nickname")

            // 移除黑名单点击事件
            itemBinding.removeBlock.setOnClickListener { view: View? ->
                MessageDialog2(context)
                    .setTitleText(context.getString(R.string.text_message_block_relieve))
                    .setMessageText(context.getString(R.string.text_message_block_relieve_tips))
                    .setCancelText(context.getString(R.string.btn_cancel))
                    .setConfirmText(context.getString(R.string.btn_sure))
                    .setListener(object : MessageDialog2.OnMessageClickListener {
                        override fun onConfirm(dialog: MessageDialog2) {
                            dialog.dismiss()
                            // The user is identified by the row's id field. obj is the object
                            // captured when this row was bound.
                            ApiClient.postAsync("api/block/upd", ApiClient.toParams(
                                "userId", JsonArrayUtil.getLong(obj, "id"),
                                "blockState", 0
                            )) { result: ApiResult -> onRelieveResult(obj, result) }
                        }

                        override fun onCancel(dialog: MessageDialog2) {
                            dialog.dismiss()
                        }
                    }).show()
            }
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    private fun onRelieveResult(item: Any?, result: ApiResult) {
        if (result.isSuccess()) {
            // The row is matched by reference to that object rather than by the bind position,
            // which goes stale once earlier rows are removed. If the object is no longer in the
            // array nothing changes, and a failed reply is ignored.
            val index = (0 until list.length()).firstOrNull { list.opt(it) === item }
            if (index != null) {
                list.remove(index)
                notifyItemRemoved(index)
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding: ViewBinding
        val inflater = LayoutInflater.from(parent.context)
        // The view is not attached to the parent here because RecyclerView adds it itself.
        binding = ItemBlockBinding.inflate(inflater, parent, false)
        return BindingHolder(binding)
    }
}
