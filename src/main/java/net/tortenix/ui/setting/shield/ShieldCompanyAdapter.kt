/*
 * Shows the user's blocked vendors in a list backed by a JSONArray of records, each read for a
 * cover, a name, an itemId and an id. Binding sets two click handlers. The cover opens the vendor
 * detail screen. The remove button opens a confirmation dialog. Confirming posts the record's id
 * to api/mask/del, and on success that same record object is deleted from items and the removal is
 * notified. items is the one list that binding, counting and removal all read, so replacing it
 * through setJsonArray changes what each of them sees.
 */
package net.tortenix.ui.setting.shield

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.tortenix.R
import net.tortenix.databinding.ItemShieldCompanyBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.discovery.vendor.VendorDetailActivity
import net.tortenix.ui.widget.MessageDialog2
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import org.json.JSONArray
import org.json.JSONObject

/**
 * 已屏蔽的厂商列表
 */
class ShieldCompanyAdapter(val context: Context, list: JSONArray) : BaseBindingAdapter() {

    /**
     * This is the live data source. Removal edits it in place, so getItemCount drops by one in
     * step with notifyItemRemoved.
     */
    var items: JSONArray = list

    override fun setJsonArray(datas: JSONArray?) {
        // A null array becomes an empty one, so getItemCount returns 0 instead of failing.
        items = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder =
        BindingHolder(ItemShieldCompanyBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            // The JSONObject fetched here is the exact instance the click lambdas keep.
            // indexOfItem later matches that instance by reference.
            val item = JsonArrayUtil.getJSONObjectAt(items, position)
            val binding = holder.binding as ItemShieldCompanyBinding
            // The cover path from the record is appended to the small-cover prefix in
            // ServerConfig.
            binding.cover.setImageURI(ServerConfig.cover_s + JsonArrayUtil.getString(item, "cover"))
            binding.companyName.text = ItemHelper.resolveItemName(item)
            binding.cover.setOnClickListener { openVendorDetail(item, it) }
            binding.removeShield.setOnClickListener { showCancelDialog(item, holder, it) }
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    private fun openVendorDetail(item: JSONObject, view: View) {
        // Detail is opened by itemId, while removal sends the separate id field.
        VendorDetailActivity.startById(context, JsonArrayUtil.getInt(item, "itemId"))
    }

    private fun showCancelDialog(item: JSONObject, holder: BindingHolder, view: View) {
        MessageDialog2(context)
            .setTitleText(context.getString(R.string.text_dialog_cancel_shield))
            .setMessageText(context.getString(R.string.text_dialog_vendor_shield_tips))
            .setCancelText(context.getString(R.string.btn_cancel))
            .setConfirmText(context.getString(R.string.btn_sure))
            .setListener(object : MessageDialog2.OnMessageClickListener {
                override fun onConfirm(dialog: MessageDialog2) {
                    dialog.dismiss()
                    // The record's id goes to the server as itemNodeId. The reply callback changes
                    // the list only on success.
                    ApiClient.postAsync("api/mask/del", ApiClient.toParams("itemNodeId", JsonArrayUtil.getLong(item, "id"))) { res ->
                        if (res.isSuccess) {
                            // The record's position is looked up when the reply arrives, so rows
                            // removed earlier are accounted for. The data is removed before the
                            // notify so the count already matches.
                            val index = indexOfItem(item)
                            if (index >= 0) {
                                items.remove(index)
                                notifyItemRemoved(index)
                            }
                        }
                        // The server's message is shown whether or not the call succeeded.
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

    /**
     * This matches by reference, not by content. If setJsonArray has since swapped in a list of
     * new objects, it returns -1 and nothing is removed. Example: [A, B, C] after A is removed
     * becomes [B, C], so C is found at 1, not at its bound position 2.
     */
    private fun indexOfItem(item: JSONObject): Int {
        for (i in 0 until items.length()) {
            if (items.opt(i) === item) return i
        }
        return -1
    }
}
