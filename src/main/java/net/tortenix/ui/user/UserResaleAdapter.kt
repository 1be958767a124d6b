/*
 * Binds a JSONArray of resale listings into RecyclerView rows, and every row shows the same user,
 * parsed from userData. Each row's buttons open other screens or dialogs. The "more" button opens
 * a bottom menu whose entries depend on isBuy, the link and isSelf. The owner's actions post to
 * the server, then change the shared list in place and redraw the affected row. Because the list
 * may have changed since the menu opened, those updates find the row by object identity, not by
 * the bound position. setJsonArray swaps the backing array but sends no change notification, so
 * the caller must do that.
 */
package net.tortenix.ui.user

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import net.tortenix.R
import net.tortenix.databinding.DialogLinkCopyBinding
import net.tortenix.databinding.DialogMenuItemBinding
import net.tortenix.databinding.DialogSecondHandContentBinding
import net.tortenix.databinding.ItemResaleBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.discovery.secondhand.ResalePicturesActivity
import net.tortenix.ui.discovery.secondhand.ResaleReportActivity
import net.tortenix.ui.discovery.secondhand.ResaleSellActivity
import net.tortenix.ui.discovery.secondhand.TabResaleActivity
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.ui.message.MessageListActivity
import net.tortenix.utils.AppUtils
import net.tortenix.utils.DateUtils
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONObject

/**
 * isSelf chooses between owner and visitor behaviour: it sets the menu entries, the contact
 * button's tint and whether contacting the user is allowed. userData is the JSON text of the one
 * user shown on every row.
 */
class UserResaleAdapter(
    val context: Context,
    var list: JSONArray,
    val isSelf: Boolean,
    val userData: String
) : BaseBindingAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemResaleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.cover.setDefaultAspectRatio(1f).setMinAspectRatio(0.4f)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Any exception is only printed, so that row's views keep whatever they were last bound
        // to.
        try {
            val binding = holder.binding as ItemResaleBinding
            // userData is parsed again on every bind, so each row gets its own user object.
            val user = JsonArrayUtil.parseObject(userData)
            val resale = getJsonArray().getJSONObject(position)
            // Only the first linked item is used, for the cover, the hobby detail screen and the
            // menu's other-resale entry. A resale with no linkItems, or an empty one, uses an empty
            // item, so the rest of the row is still bound to this resale.
            val itemObj = JsonArrayUtil.getJSONObjectAt(JsonArrayUtil.getJSONArray(resale, "linkItems"), 0) ?: JSONObject()
            val cover = JsonArrayUtil.appendCover(itemObj, ServerConfig.cover_n)
            val picStr = JsonArrayUtil.getString(resale, "pic")
            val link = JsonArrayUtil.getString(resale, "link")
            val id = JsonArrayUtil.getInt(resale, "id")
            // isBuy is true when StringUtils.isEqual matches the resale's type to 2. It hides the
            // link menu entry and makes TabResaleActivity open with type 2 instead of 1.
            val isBuy = StringUtils.isEqual(JsonArrayUtil.getString(resale, "type"), 2)
            val state = JsonArrayUtil.getInt(resale, "state")

            binding.cover.setImageURI(cover)
            binding.saletype.text = JsonArrayUtil.getString(resale, "purityStr")
            binding.userHeader.setImageUrlWithSuffix(
                ServerConfig.head_s,
                JsonArrayUtil.getStringValue(user, ServerConfig.head_s, "header")
            )
            binding.userNickname.text = JsonArrayUtil.getString(user, "nickname")
            binding.actionTimeText.text = DateUtils.formatTimeAgoCompactString(JsonArrayUtil.getString(resale, "addDate"))
            binding.actionTypeText.text = JsonArrayUtil.getString(resale, "location")
            binding.actionContentText.text = JsonArrayUtil.getString(resale, "detail")
            binding.price.text = JsonArrayUtil.getString(resale, "price")

            // Listeners are set on every bind and capture this bind's resale and item, so a
            // recycled view's old listeners are replaced.
            binding.cover.setOnClickListener { openHobbyDetail(it, itemObj) }
            binding.userHeader.setOnClickListener { openUserInfo(it, user) }
            binding.actionContentText.setOnClickListener { showDetailDialog(it, resale, binding) }
            // The picture button is tinted textSecondary when countPictures finds at least one
            // entry and bgBtnBlack otherwise. For example, "a,b" gives 2 and "" gives 0.
            if (countPictures(picStr) > 0)
                binding.btnSecondhandSeePic.setColorFilter(ResourcesCompat.getColor(context.resources, R.color.textSecondary, null))
            else binding.btnSecondhandSeePic.setColorFilter(ResourcesCompat.getColor(context.resources, R.color.bgBtnBlack, null))
            // On the user's own listings the contact button gets the bgBtnBlack tint, because
            // openMessages never opens a chat when isSelf is set.
            if (isSelf)
                binding.btnSecondhandContactSeller.setColorFilter(ResourcesCompat.getColor(context.resources, R.color.bgBtnBlack, null))
            else binding.btnSecondhandContactSeller.setColorFilter(ResourcesCompat.getColor(context.resources, R.color.textSecondary, null))

            binding.btnSecondhandSeePic.setOnClickListener { openPictures(it, picStr, resale) }
            binding.btnSecondhandContactSeller.setOnClickListener { openMessages(it, user, resale) }
            binding.btnSecondhandMore.setOnClickListener {
                // The bound position is passed along, but the state and delete handlers look the
                // row up again in the current list before redrawing it.
                showItemMenu(it, isBuy, link, state, itemObj, resale, position, id)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Counts the non-empty entries of a comma-separated picture list, stopping at the first empty one. */
    fun countPictures(str: String): Int {
        // Example "a,b,c": "a" is counted and temp becomes "b,c", then "b" is counted and temp
        // becomes "c". "c" has no comma and is not empty, so the result is 3. For "a,,b", "a" is
        // counted, then the empty entry before the second comma ends the loop with 1. A trailing
        // comma, as in "a,", also gives 1.
        var temp = str;  var result = 0;  var finish = false
        while (!finish) {
            if (temp.contains(",")) {
                val s = temp.substring(0, temp.indexOf(","))
                if (s.isNotEmpty()) {
                    temp = temp.substring(s.length + 1, temp.length)
                    result++
                    continue
                }
            } else if (temp.isNotEmpty()) result++
            finish = true
        }
        return result
    }

    override fun setJsonArray(array: JSONArray?) {
        // A null array becomes an empty one, so getItemCount returns 0 instead of failing.
        list = array ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray = list

    override fun getItemCount(): Int = list.length()

    private fun showItemMenu(
        view: View, isBuy: Boolean, link: String?, state: Int,
        item: JSONObject, resale: JSONObject, position: Int, id: Int
    ) {
        val dialog = Dialog(context, R.style.BottomDialog)
        val menuBinding = DialogMenuItemBinding.inflate(LayoutInflater.from(context), null, false)
        dialog.setContentView(menuBinding.root)
        // The width is set after setContentView because the root view has layout params only once
        // it is attached to the window. It uses the full display width so the menu spans the
        // screen.
        menuBinding.root.layoutParams = menuBinding.root.layoutParams.apply { width = context.resources.displayMetrics.widthPixels }
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        dialog.show()

        // Entries are added after show() in display order. "Other resales" always comes first.
        menuBinding.list.addTextMenuItem(context.getString(R.string.text_resale_other_resale)) { openTabResale(dialog, item, isBuy) }
        // The link entry is added only for non-buy listings whose link is neither null nor empty.
        if (!isBuy && link != null && link != "")
            menuBinding.list.addTextMenuItem(context.getString(R.string.text_resale_other_link)) { showLinkDialogFromMenu(dialog, link) }
        if (isSelf) {
            menuBinding.list.addTextMenuItem(context.getString(R.string.text_collect_subjoin_resale)) { subjoinResale(dialog, resale) }
            menuBinding.list.addTextMenuItem(context.getString(R.string.text_collect_edit)) { openSellEditor(dialog, resale) }
            // A state of 2 shows the start action, which sends state "1". Any other state shows
            // the end action, which sends "2". For example, state 1 shows "end", and a successful
            // reply stores "2".
            val actionText = if (state == 2) R.string.text_collect_resale_start else R.string.text_collect_resale_end
            menuBinding.list.addTextMenuItem(context.getString(actionText)) { submitStateChange(dialog, resale, state, position) }
            menuBinding.list.addTextMenuItem(context.getString(R.string.btn_delete)) { confirmDelete(dialog, resale, position) }
        } else {
            menuBinding.list.addTextMenuItem(context.getString(R.string.btn_report)) { reportResale(dialog, id) }
        }
        menuBinding.textCancel.setOnClickListener { dialog.dismiss() }
    }

    private fun openTabResale(dialog: Dialog, item: JSONObject, isBuy: Boolean) {
        dialog.dismiss()
        val intent = Intent(context, TabResaleActivity::class.java)
        intent.putExtra("itemId", JsonArrayUtil.getInt(item, "itemId"))
        intent.putExtra("itemNodeId", JsonArrayUtil.getLong(item, "id"))
        intent.putExtra("type", if (isBuy) 2 else 1)
        context.startActivity(intent)
    }

    private fun showLinkDialogFromMenu(dialog: Dialog, link: String) {
        dialog.dismiss()
        showLinkDialog(link)
    }

    private fun subjoinResale(dialog: Dialog, resale: JSONObject) {
        dialog.dismiss()
        UiUtils.createWaitDialog(context.getString(R.string.text_dialog_subjoin))
        // The server message is shown as a toast whether the call succeeds or fails. The list is
        // not changed.
        ApiClient.postAsync("api/resale/shine", ApiClient.toParams("id", JsonArrayUtil.getLong(resale, "id"))) { result: ApiResult ->
            WaitDialog.dismiss(); UiUtils.showToast(result.msg)
        }
    }

    private fun openSellEditor(dialog: Dialog, resale: JSONObject) {
        dialog.dismiss()
        val intent = Intent(context, ResaleSellActivity::class.java)
        intent.putExtra("data", resale.toString())
        context.startActivity(intent)
    }

    private fun submitStateChange(dialog: Dialog, resale: JSONObject, state: Int, position: Int) {
        dialog.dismiss()
        UiUtils.createWaitDialog(context.getString(R.string.text_dialog_submit))
        // The new state is sent as a string, and the resale's type is sent again with it.
        ApiClient.postAsync("api/resale/edit", ApiClient.toParams(
            "id", JsonArrayUtil.getLong(resale, "id"),
            "state", if (state == 2) "1" else "2",
            "type", JsonArrayUtil.getInt(resale, "type")
        )) { result: ApiResult ->
            WaitDialog.dismiss(); UiUtils.showToast(result.msg)
            if (result.isSuccess) {
                // The same JSONObject held in the list is changed, so rebinding shows the new
                // state and the next menu offers the opposite action.
                JsonArrayUtil.putValue(resale, "state", if (state == 2) "1" else "2")
                // The row is found by reference, so if the list was replaced or reordered after
                // the menu opened, the correct row is redrawn. If the object is no longer in the
                // list, nothing is redrawn.
                val index = (0 until list.length()).firstOrNull { list.opt(it) === resale }
                if (index != null) notifyItemChanged(index)
            }
        }
    }

    private fun confirmDelete(dialog: Dialog, resale: JSONObject, position: Int) {
        dialog.dismiss()
        // The delete request is sent only after the user confirms in this message dialog.
        DialogUtils.showSimpleMessageDialog(
            context,
            context.getString(R.string.text_collect_delete_title),
            context.getString(R.string.text_collect_delete_message)
        ) { _: MessageDialog, _: View ->
            UiUtils.createWaitDialog(context.getString(R.string.text_dialog_delete))
            ApiClient.postAsync("api/resale/del", ApiClient.toParams("id", JsonArrayUtil.getLong(resale, "id"))) { result: ApiResult ->
                WaitDialog.dismiss(); UiUtils.showToast(result.msg)
                if (result.isSuccess) {
                    // The entry leaves the backing array before notifyItemRemoved, so getItemCount
                    // already reports the shorter list. The position is looked up again from the
                    // current array.
                    val array = getJsonArray()
                    val index = (0 until array.length()).firstOrNull { array.opt(it) === resale }
                    if (index != null) { JsonArrayUtil.removeItemAt(array, index);  notifyItemRemoved(index) }
                }
            }
            false
        }
    }

    private fun reportResale(dialog: Dialog, id: Int) {
        dialog.dismiss()
        // The report screen opens only when Prefs.requireLogin returns true.
        if (Prefs.requireLogin(context)) ResaleReportActivity.start(context, id)
    }

    private fun openPictures(view: View, pic: String?, resale: JSONObject) {
        // Only the pic field is checked for emptiness. The whole resale JSON is passed under the
        // "pic" extra, not the picture string.
        if (!pic.isNullOrEmpty()) {
            val intent = Intent(context, ResalePicturesActivity::class.java)
            intent.putExtra("pic", resale.toString())
            context.startActivity(intent)
        } else UiUtils.showToastRes(R.string.text_resale_no_picture)
    }

    private fun openMessages(view: View, user: JSONObject?, resale: JSONObject) {
        // The login check runs first on every tap, even on the user's own listings, where nothing
        // opens afterwards.
        if (Prefs.requireLogin(context) && !isSelf && user != null) {
            val intent = Intent()
            intent.setClass(context, MessageListActivity::class.java)
            intent.putExtra("userData", user.toString())
            // The resale id is passed as a string.
            intent.putExtra("resaleId", JsonArrayUtil.getString(resale, "id"))
            context.startActivity(intent)
        }
    }

    private fun openUserInfo(view: View, user: JSONObject?) {
        if (user != null) {
            val intent = Intent(context, UserInfoActivity::class.java)
            intent.putExtra("userData", user.toString())
            context.startActivity(intent)
        }
    }

    private fun openHobbyDetail(view: View, item: JSONObject) {
        HobbyDetailActivity.NAVIGATOR.startByItemData(context, item.toString())
    }

    private fun showDetailDialog(view: View, resale: JSONObject, binding: ItemResaleBinding) {
        // The dialog opens only when the last visible line of the detail text is ellipsized, that
        // is, when the row truncates the text.
        if (binding.actionContentText.layout.getEllipsisCount(binding.actionContentText.lineCount - 1) > 0) {
            val dialog = Dialog(context, R.style.CustomDialog)
            val contentBinding = DialogSecondHandContentBinding.inflate(LayoutInflater.from(context), null, false)
            dialog.setContentView(contentBinding.root)
            // The dialog is 70 percent of the screen width. For example, a 1080-pixel-wide screen
            // gives 756.
            contentBinding.root.layoutParams = contentBinding.root.layoutParams.apply { width = (UiUtils.getScreenWidth(context) * 0.7).toInt() }
            dialog.window!!.setGravity(Gravity.CENTER)
            dialog.show()
            contentBinding.content.text = JsonArrayUtil.getString(resale, "detail")
        }
    }

    /**
     * This method is public, so it can open the link dialog without going through the item menu.
     */
    fun showLinkDialog(link: String) {
        val dialog = Dialog(context, R.style.CustomDialog)
        val dialogBinding = DialogLinkCopyBinding.inflate(LayoutInflater.from(context), null, false)
        dialog.setContentView(dialogBinding.root)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialogBinding.root.layoutParams = dialogBinding.root.layoutParams.apply { width = (UiUtils.getScreenWidth(context) * 0.7).toInt() }
        dialog.show()
        dialogBinding.linkText.text = link
        dialogBinding.openButton.setOnClickListener { openLinkInBrowser(it, link, dialog) }
        dialogBinding.copyButton.setOnClickListener { copyLink(it, link, dialog) }
    }

    private fun openLinkInBrowser(view: View, link: String, dialog: Dialog) {
        try {
            // ACTION_VIEW lets the system pick an app for the link. If startActivity throws, for
            // example when no app can handle the link, a toast is shown and the dialog stays open,
            // because dismiss comes after the launch.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(link)
            context.startActivity(intent)
            dialog.dismiss()
        } catch (e: Exception) {
            UiUtils.showToastRes(R.string.text_resale_other_link_error)
        }
    }

    private fun copyLink(view: View, link: String, dialog: Dialog) {
        // Copying always closes the dialog. No confirmation is shown from this adapter.
        AppUtils.copyToClipboard(context, link)
        dialog.dismiss()
    }
}
