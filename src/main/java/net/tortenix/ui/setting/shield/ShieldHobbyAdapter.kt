/*
 * Shows the user's blocked hobbies in a list backed by a JSONArray of records with a cover, a
 * name, itemType, itemId and id. Cover sizing is set once per holder, and each bind loads the
 * cover under the normal-cover prefix. Tapping the cover opens the hobby detail through the
 * navigator. The remove button opens a confirmation dialog, and confirming posts the id to
 * api/mask/del. On success the same record object is removed from items and the removal is
 * notified, so the count and the view stay in step.
 */
package net.tortenix.ui.setting.shield

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.tortenix.R
import net.tortenix.databinding.ItemShieldHobbyBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.ui.widget.MessageDialog2
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import org.json.JSONArray
import org.json.JSONObject

/**
 * 已屏蔽的手办列表
 */
class ShieldHobbyAdapter(val context: Context, list: JSONArray) : BaseBindingAdapter() {

    /**
     * This is the shared list read by binding, counting and removal. Removal edits it in place.
     */
    var items: JSONArray = list

    override fun setJsonArray(datas: JSONArray?) {
        // A null array becomes an empty one, giving a count of 0.
        items = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemShieldHobbyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // This is set when the holder is created, not on each bind, because the values are the
        // same for every row: a default ratio of 1 and a minimum of 0.4.
        binding.cover.setDefaultAspectRatio(1f).setMinAspectRatio(0.4f)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            // The record captured here is the instance the lambdas keep, and it is what
            // indexOfItem later matches by reference.
            val item = JsonArrayUtil.getJSONObjectAt(items, position)
            val binding = holder.binding as ItemShieldHobbyBinding
            binding.cover.setImageURI(ServerConfig.cover_n + JsonArrayUtil.getString(item, "cover"))
            binding.hobbyName.text = ItemHelper.resolveItemName(item)
            binding.cover.setOnClickListener { openHobbyDetail(item, it) }
            binding.removeShield.setOnClickListener { showCancelDialog(item, holder, it) }
        } catch (e: Exception) {
            // A failing bind is reported, and the row is left partly bound instead of ending the
            // whole list.
            LogUtil.reportException(e)
        }
    }

    private fun openHobbyDetail(item: JSONObject, view: View) {
        // The navigator gets the record's itemType along with its itemId.
        HobbyDetailActivity.NAVIGATOR.startByItemType(context, JsonArrayUtil.getString(item, "itemType"), JsonArrayUtil.getInt(item, "itemId"))
    }

    private fun showCancelDialog(item: JSONObject, holder: BindingHolder, view: View) {
        MessageDialog2(context)
            .setTitleText(context.getString(R.string.text_dialog_cancel_shield))
            .setMessageText(context.getString(R.string.text_dialog_hobby_shield_tips))
            .setCancelText(context.getString(R.string.btn_cancel))
            .setConfirmText(context.getString(R.string.btn_sure))
            .setListener(object : MessageDialog2.OnMessageClickListener {
                override fun onConfirm(dialog: MessageDialog2) {
                    dialog.dismiss()
                    // The id goes to the server as itemNodeId. The toast below shows the server's
                    // message in every case.
                    ApiClient.postAsync("api/mask/del", ApiClient.toParams("itemNodeId", JsonArrayUtil.getLong(item, "id"))) { res ->
                        if (res.isSuccess) {
                            // The position is taken from where the record sits when the reply
                            // arrives, not from where it was bound, because earlier removals may
                            // have shifted it.
                            val pos = indexOfItem(item)
                            if (pos >= 0) {
                                // The data is removed before notifyItemRemoved, so getItemCount
                                // already matches what the list expects after the notify.
                                items.remove(pos)
                                notifyItemRemoved(pos)
                            }
                        }
                        UiUtils.showToast(res.msg)
                    }
                }

                override fun onCancel(dialog: MessageDialog2) {
                    dialog.dismiss()
                }
            })
            .show()
    }

    /**
     * Matching is by reference. After setJsonArray swaps in new objects, this returns -1 and the
     * row stays.
     */
    private fun indexOfItem(item: JSONObject): Int {
        for (i in 0 until items.length()) {
            if (items.opt(i) === item) return i
        }
        return -1
    }

    override fun getItemCount(): Int = items.length()
}
