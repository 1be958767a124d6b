/*
 * Binds each JSON object in items to a suggestion row showing its time, content, counts, title,
 * cover and an optional reward. The delete button opens a confirm dialog. On confirm, the item's
 * itemId is posted to api/suggest/del and the server message is shown as a toast. On success, the
 * row with that itemId is found, removed from items and reported to the RecyclerView. items is the
 * single shared list behind getItemCount, setData, getData and deletion, so it must only be
 * swapped through setData or edited in place as the delete path does.
 */
package net.tortenix.ui.user.suggest

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Date
import net.tortenix.R
import net.tortenix.databinding.ItemSuggestBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.widget.MessageDialog2
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import org.json.JSONObject

class SuggestAdapter(val context: Context, var items: JSONArray) :
    BaseBindingAdapter() {

    private fun showDeleteDialog(suggest: JSONObject, holder: BindingHolder, view: View) {
        MessageDialog2(context).setTitleText(context.getString(R.string.user_suggest_delete_title))
            .setMessageText(context.getString(R.string.user_suggest_delete_content))
            .setCancelText(context.getString(R.string.btn_cancel)).setConfirmText(
                context.getString(R.string.btn_sure)
            ).setListener(object : MessageDialog2.OnMessageClickListener {
                override fun onConfirm(dialog: MessageDialog2) {
                    // The request is asynchronous, and the dialog is dismissed right after it is
                    // sent, before any result arrives.
                    ApiClient.postAsync(
                        "api/suggest/del",
                        ApiParams("itemId", JsonArrayUtil.getInt(suggest, "itemId"))
                    ) { result: ApiResult? ->
                        UiUtils.showToast(
                            result!!.msg
                        )
                        if (result.isSuccess) {
                            // The row is searched by itemId rather than by its bound position,
                            // since other removals can shift positions between binding and this
                            // callback. For example, an item bound at 3 sits at 2 once row 1 has
                            // been deleted.
                            val itemId = JsonArrayUtil.getInt(suggest, "itemId")
                            val index = (0 until items.length()).firstOrNull {
                                items.optJSONObject(it)?.optInt("itemId") == itemId
                            }
                            // index is null when no row carries that itemId anymore, for example
                            // after a second confirm on the same item, and then nothing is
                            // removed.
                            if (index != null) {
                                items.remove(index)
                                notifyItemRemoved(index)
                            }
                        }
                    }
                    dialog.dismiss() // 点击后关闭弹框
                }

                override fun onCancel(dialog: MessageDialog2) {
                    dialog.dismiss() // 点击后关闭弹框
                }
            }).show()
    }

    /**
     * A null array becomes an empty one, so getItemCount returns 0. This method does not notify
     * the adapter itself.
     */
    override fun setData(datas: JSONArray?) {
        items = datas ?: JSONArray()
    }

    override fun getData(): JSONArray {
        return items
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding as ItemSuggestBinding
            val suggest = JsonArrayUtil.getJSONObjectAt(items, position)

            // addTime is read as a long and passed to Date as epoch milliseconds, then rendered as
            // a relative time.
            binding.actionTime.text =
                DateUtils.formatTimeAgo(Date(JsonArrayUtil.getLong(suggest, "addTime").toLong()))

            binding.suggestContent.text = JsonArrayUtil.getString(suggest, "content")

            binding.btnAgree.text = JsonArrayUtil.getString(suggest, "agreeCount")
            binding.btnDisagree.text = JsonArrayUtil.getString(suggest, "disagreeCount")

            binding.hobbyTitle.text = JsonArrayUtil.getString(suggest, "name")
            // The image URI is the ServerConfig.cover_n prefix followed by the item's cover value.
            binding.cover.setImageURI(
                ServerConfig.cover_n + JsonArrayUtil.getString(
                    suggest,
                    "cover"
                )
            )

            // A missing mp counts as 0. The explicit GONE branch matters because views are
            // recycled: without it, a row that once showed a reward would keep showing it for an
            // item with none.
            val mp = JsonArrayUtil.getIntOrDefault(suggest, "mp", 0)
            if (mp > 0) {
                binding.reward.visibility = View.VISIBLE
                binding.reward.text =
                    "奖励" + mp + context.getString(R.string.text_integral_h)
            } else {
                binding.reward.visibility = View.GONE
            }


            // The listener is set again on every bind so that it captures the object of the row
            // currently in this holder.
            binding.btnDelete.setOnClickListener { v -> showDeleteDialog(suggest, holder, v) }
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemSuggestBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.length()
    }
}
