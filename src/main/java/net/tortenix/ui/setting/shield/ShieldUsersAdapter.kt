/*
 * Shows the user's blocked accounts in a list backed by a JSONArray of records with a header,
 * nickname, sign and id. Each bind fills the avatar and texts and wires only the remove button.
 * Confirming its dialog posts the id to api/mask/del. On success the row is found again by id,
 * deleted from items, and the removal is notified. items is the shared list behind binding,
 * counting and removal, and setJsonArray replaces it as a whole.
 */
package net.tortenix.ui.setting.shield

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.tortenix.R
import net.tortenix.databinding.ItemShieldUserBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.widget.MessageDialog2
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import org.json.JSONArray
import org.json.JSONObject

/**
 * 已屏蔽的用户列表
 */
class ShieldUsersAdapter(val context: Context, list: JSONArray) : BaseBindingAdapter() {

    /**
     * The list is changed in place when a block is removed, which keeps getItemCount in step with
     * notifyItemRemoved.
     */
    var items: JSONArray = list

    override fun setJsonArray(datas: JSONArray?) {
        // A null array becomes an empty one, so the count is 0.
        items = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder =
        BindingHolder(ItemShieldUserBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val item = JsonArrayUtil.getJSONObjectAt(items, position)
            val binding = holder.binding as ItemShieldUserBinding
            binding.userHeader.setImageUrlWithSuffix(ServerConfig.head_n, JsonArrayUtil.getStringValue(item, ServerConfig.head_n, "header"))
            binding.userName.text = JsonArrayUtil.getString(item, "nickname")
            binding.userSign.text = JsonArrayUtil.getString(item, "sign")
            // Only the remove button gets a listener. The avatar and texts are not clickable
            // through this adapter.
            binding.removeShield.setOnClickListener { showCancelDialog(item, holder, it) }
        } catch (e: Exception) {
            // A failing bind is reported, and that row is left as far as it got.
            LogUtil.reportException(e)
        }
    }

    private fun showCancelDialog(item: JSONObject, holder: BindingHolder, view: View) {
        MessageDialog2(context)
            .setTitleText(context.getString(R.string.text_dialog_cancel_shield))
            .setMessageText(context.getString(R.string.text_dialog_cancel_shield_tips))
            .setCancelText(context.getString(R.string.btn_cancel))
            .setConfirmText(context.getString(R.string.btn_sure))
            .setListener(object : MessageDialog2.OnMessageClickListener {
                override fun onConfirm(dialog: MessageDialog2) {
                    dialog.dismiss()
                    // The record's id is sent as itemNodeId, and the reply updates the list only
                    // when it reports success.
                    ApiClient.postAsync("api/mask/del", ApiClient.toParams("itemNodeId", JsonArrayUtil.getLong(item, "id"))) { res ->
                        if (res.isSuccess) {
                            // The row is looked up by id when the reply arrives, so rows removed
                            // earlier are accounted for. The data is removed before the notify so
                            // the count already matches.
                            val id = JsonArrayUtil.getLong(item, "id")
                            // Matching by id instead of by reference still finds the row after
                            // setJsonArray swaps in a list of equal records. Only the first row
                            // with that id is removed. Example: ids [5, 7, 9] with id 7 give pos
                            // 1.
                            val pos = (0 until items.length()).indexOfFirst { JsonArrayUtil.getLong(items.optJSONObject(it), "id") == id }
                            if (pos >= 0) {
                                items.remove(pos)
                                notifyItemRemoved(pos)
                            }
                        }
                        // The server's message is shown on both success and failure.
                        UiUtils.showToast(res.msg)
                    }
                }

                override fun onCancel(dialog: MessageDialog2) {
                    dialog.dismiss()
                }
            })
            .show()
    }

    override fun getItemCount(): Int = items.length()
}
