/*
 * Binds resale records into cards that show the cover of each record's first linked item, the
 * price, and a badge when state is 2. Tapping a cover opens a bottom-sheet menu, and isSelf
 * decides which one. The owner gets item detail, related resales, shine, edit, state change and
 * delete. Other users get contact, pictures, external link and report. The state-change and delete
 * callbacks change the shared list in place and find the row by object identity before notifying.
 * The cover stays unclickable while its menu is open.
 */
package net.tortenix.ui.user.resale

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.kongzue.dialogx.dialogs.WaitDialog
import net.tortenix.R
import net.tortenix.databinding.DialogLinkCopyBinding
import net.tortenix.databinding.DialogMenuItemBinding
import net.tortenix.databinding.ItemResaleUserBinding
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
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONObject

/**
 * 个人主页·转卖 Tab 的适配器。把每条转卖放在第一个关联物品的封面
 * 上，点击封面弹出底部菜单：本人 → 物品详情 / 关联转卖列表 / 追加转卖 / 编辑 /
 * 改状态 / 删除；他人 → 联系卖家 / 实物图片 / 外链 / 举报。
 *
 * @param context 上下文
 * @param list 数据源，含 `id` / `pic` / `link` / `state` / `type` / `price` / `linkItems`
 * @param isSelf 是否本人（决定是否显示管理 / 社交菜单）
 * @param userData 当前主页对应用户快照（联系卖家时携带）
 */
class UserResaleAdapter(
    private val context: Context,
    private var list: JSONArray,
    private val isSelf: Boolean,
    private val userData: String
) : BaseBindingAdapter() {

    /** 最近一次绑定的卡片的 `linkItems` 数组 */
    var linkItems: JSONArray? = null

    /**
     * Inflating against the parent gives the root non-null layout params, so only the width needs
     * changing. The width is forced to MATCH_PARENT whatever the item layout declares, and the
     * cover gets a default aspect ratio of 1 and a minimum of 0.4.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val b = ItemResaleUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // 宽度填满父级
        val layoutParams = b.root.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        b.root.layoutParams = layoutParams
        b.root.requestLayout()
        b.cover.setDefaultAspectRatio(1F).setMinAspectRatio(0.4F)
        return BindingHolder(b)
    }

    /**
     * A null input becomes an empty array, so getItemCount returns 0 instead of throwing. No
     * notify call is made here, so the caller must refresh the adapter.
     */
    override fun setJsonArray(datas: JSONArray?) {
        list = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray = list

    override fun getItemCount(): Int = list.length()

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // The whole bind runs inside this try. A failing row, such as one with a bad position or
        // an unexpected binding type, is only printed, and it keeps the cleared cover and the null
        // listener set just below.
        try {
            val b = holder.binding as ItemResaleUserBinding
            // Holders are recycled, so the previous row's image and menu listener are cleared
            // first. Without this, a bind that throws would still show another record's picture
            // and open another record's menu.
            b.cover.setImageURI(null as Uri?)
            b.cover.setOnClickListener(null)
            val data = list.getJSONObject(position)
            // A resale with no `linkItems`, or an empty one, has no first item and gets the bare
            // cover path; the rest of the card is still bound to this resale.
            val firstItem = JsonArrayUtil.getJSONObjectAt(JsonArrayUtil.getJSONArray(data, "linkItems"), 0)
            // The cover URL is built from the first linked item together with
            // ServerConfig.activity_raw.
            val pic = JsonArrayUtil.appendCover(firstItem, ServerConfig.activity_raw)
            val linkPic = JsonArrayUtil.getString(data, "pic")
            val link = JsonArrayUtil.getString(data, "link")
            val id = JsonArrayUtil.getInt(data, "id")
            b.cover.setImageURI(pic)

            val state = JsonArrayUtil.getInt(data, "state")
            val type = JsonArrayUtil.getInt(data, "type")
            b.price.setText(JsonArrayUtil.getString(data, "price"))
            // This public field is overwritten on every bind. It therefore holds the array of the
            // most recently bound row, which need not be the row the user tapped. The menus use
            // the local item instead.
            linkItems = JsonArrayUtil.getOrCreateArray(data, "linkItems")
            val item = JsonArrayUtil.getJSONObjectAt(linkItems, 0)
            // The badge is visible for state 2 only; any other value, including a missing one,
            // hides it.
            b.state.visibility = if (state == 2) View.VISIBLE else View.GONE

            // The listener captures data, item, state, type, link and id from this bind. After a
            // state change the row is rebound, so the menu is rebuilt from fresh values.
            b.cover.setOnClickListener { v ->
                if (isSelf) {
                    // Disabling the cover before the dialog is built stops a quick second tap from
                    // stacking another menu. The dismiss listener registered at the end turns it
                    // back on.
                    b.cover.isClickable = false
                    val dialog = Dialog(context, R.style.BottomDialog)
                    val binding = DialogMenuItemBinding
                        .inflate(LayoutInflater.from(context), null, false)
                    dialog.setContentView(binding.root)
                    dialog.window!!.setGravity(Gravity.BOTTOM)
                    dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
                    // The sheet is stretched to the full screen width reported by UiUtils.
                    binding.root.layoutParams.width = UiUtils.getScreenWidth(context).toInt()
                    dialog.show()

                    binding.textCancel.setOnClickListener { dialog.dismiss() }

                    binding.list.addTextMenuItem(context.getString(R.string.text_collect_check_item)) {
                        dialog.dismiss()
                        // A resale with no linked items has a null item, so this entry just closes
                        // the menu.
                        if (item != null) {
                            context.startActivity(
                                Intent(context, HobbyDetailActivity::class.java)
                                    .putExtra("itemData", item.toString())
                            )
                        }
                    }
                    binding.list.addTextMenuItem(context.getString(R.string.text_collect_check_resale_list)) {
                        dialog.dismiss()
                        AnalyticsUtils.trackEvent(context, "click_resale", "收藏中心")
                        // Opens the resale list for the first linked item, passing its itemId, its
                        // own id as itemNodeId, and the resale's type.
                        context.startActivity(
                            Intent(context, TabResaleActivity::class.java)
                                .putExtra("itemId", JsonArrayUtil.getInt(item, "itemId"))
                                .putExtra("itemNodeId", JsonArrayUtil.getLong(item, "id"))
                                .putExtra("type", JsonArrayUtil.getInt(data, "type"))
                        )
                    }
                    binding.list.addTextMenuItem(context.getString(R.string.text_collect_subjoin_resale)) {
                        dialog.dismiss()
                        // The wait dialog is dismissed in the callback whatever the result, and
                        // the server's message is always toasted.
                        UiUtils.createWaitDialog(context.getString(R.string.text_dialog_subjoin))
                        ApiClient.postAsync(
                            "api/resale/shine",
                            ApiClient.toParams("id", JsonArrayUtil.getLong(data, "id"))
                        ) { result ->
                            WaitDialog.dismiss()
                            UiUtils.showToast(result.msg)
                        }
                    }
                    binding.list.addTextMenuItem(context.getString(R.string.text_collect_edit)) {
                        dialog.dismiss()
                        context.startActivity(
                            Intent(context, ResaleSellActivity::class.java)
                                .putExtra("data", data.toString())
                        )
                    }
                    // The label and the value sent both come from the captured state. For example,
                    // state 2 shows the start label and sends "1", while state 1 or any other
                    // value shows the end label and sends "2".
                    binding.list.addTextMenuItem(
                        context.getString(
                            if (state == 2) R.string.text_collect_resale_start
                            else R.string.text_collect_resale_end
                        )
                    ) {
                        dialog.dismiss()
                        UiUtils.createWaitDialog(context.getString(R.string.text_dialog_submit))
                        ApiClient.postAsync(
                            "api/resale/edit",
                            ApiClient.toParams(
                                "id", JsonArrayUtil.getLong(data, "id"),
                                "state", if (state == 2) "1" else "2",
                                "type", JsonArrayUtil.getInt(data, "type")
                            )
                        ) { result ->
                            WaitDialog.dismiss()
                            UiUtils.showToast(result.msg)
                            // On success the local copy is switched to the same value that was
                            // sent. The row is then rebound, so the badge and this menu label
                            // follow the new state.
                            if (result.isSuccess) {
                                JsonArrayUtil.putValue(data, "state", if (state == 2) "1" else "2")
                                // Positions can shift after rows are deleted, so the row is found
                                // by reference to this exact JSONObject. If setJsonArray has
                                // replaced the list since this bind, no match is found and nothing
                                // is notified.
                                val pos = (0 until list.length()).firstOrNull { list.opt(it) === data }
                                if (pos != null) notifyItemChanged(pos)
                            }
                        }
                    }
                    binding.list.addTextMenuItem(context.getString(R.string.btn_delete)) {
                        dialog.dismiss()
                        // The delete request is posted only from the confirm callback. Cancelling
                        // the confirmation leaves the list untouched.
                        DialogUtils.showSimpleMessageDialog(
                            context,
                            context.getString(R.string.text_collect_delete_title),
                            context.getString(R.string.text_collect_delete_message)
                        ) { _, _ ->
                            UiUtils.createWaitDialog(context.getString(R.string.text_dialog_delete))
                            ApiClient.postAsync(
                                "api/resale/del",
                                ApiClient.toParams("id", JsonArrayUtil.getLong(data, "id"))
                            ) { result ->
                                WaitDialog.dismiss()
                                UiUtils.showToast(result.msg)
                                if (result.isSuccess) {
                                    val pos = (0 until list.length()).firstOrNull { list.opt(it) === data }
                                    if (pos != null) {
                                        // The array entry is removed before notifyItemRemoved at
                                        // the same index. This keeps getItemCount equal to the
                                        // count RecyclerView expects.
                                        JsonArrayUtil.removeItemAt(list, pos)
                                        notifyItemRemoved(pos)
                                    }
                                }
                            }
                            false
                        }
                    }
                    // This listener runs however the sheet closes, whether by cancel, by an entry
                    // that dismisses it, or by touching outside, and it restores the cover's
                    // clickability.
                    dialog.setOnDismissListener { b.cover.isClickable = true }
                } else {
                    b.cover.isClickable = false
                    val dialog = Dialog(context, R.style.BottomDialog)
                    val binding = DialogMenuItemBinding
                        .inflate(LayoutInflater.from(context), null, false)
                    dialog.setContentView(binding.root)
                    dialog.window!!.setGravity(Gravity.BOTTOM)
                    dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
                    binding.root.layoutParams.width = UiUtils.getScreenWidth(context).toInt()
                    dialog.show()

                    binding.textCancel.setOnClickListener { dialog.dismiss() }

                    binding.list.addTextMenuItem(context.getString(R.string.text_collect_we_chat)) {
                        dialog.dismiss()
                        // Contacting the seller requires login. It is also skipped when userData
                        // is empty, because the message screen needs the user snapshot.
                        if (Prefs.requireLogin(context) && "" != userData) {
                            context.startActivity(
                                Intent()
                                    .setClass(context, MessageListActivity::class.java)
                                    .putExtra("userData", userData)
                                    .putExtra("resaleId", JsonArrayUtil.getString(data, "id"))
                            )
                        }
                    }
                    // Only resales of type 1 get the physical picture and external link entries.
                    if (type == 1) {
                        binding.list.addTextMenuItem(context.getString(R.string.text_collect_physical_picture)) {
                            dialog.dismiss()
                            // The check uses the pic field, but the whole record is sent under the
                            // "pic" extra.
                            if (linkPic != null && "" != linkPic) {
                                context.startActivity(
                                    Intent(context, ResalePicturesActivity::class.java)
                                        .putExtra("pic", data.toString())
                                )
                            } else {
                                Toast.makeText(
                                    context,
                                    context.getString(R.string.text_collect_no_physical_picture),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                        binding.list.addTextMenuItem(context.getString(R.string.text_resale_other_link)) {
                            dialog.dismiss()
                            // An empty or missing link is handled inside showLinkDialog, which
                            // shows a toast instead of a dialog.
                            showLinkDialog(context, link)
                        }
                    }
                    binding.list.addTextMenuItem(context.getString(R.string.btn_report)) {
                        dialog.dismiss()
                        if (Prefs.requireLogin(context)) {
                            // The id comes from JsonArrayUtil.getInt, while the contact entry
                            // above sends the id as a string.
                            ResaleReportActivity.start(context, id)
                        }
                    }
                    dialog.setOnDismissListener { b.cover.isClickable = true }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /** 弹出外链对话框，可在浏览器打开或复制链接；链接为空则提示没有外链 */
        private fun showLinkDialog(context: Context, link: String?) {
            // A null or empty link produces a long toast and no dialog.
            if (null == link || "" == link) {
                Toast.makeText(
                    context,
                    context.getString(R.string.text_resale_not_other_link),
                    Toast.LENGTH_LONG
                ).show()
                return
            }
            val dialog = Dialog(context, R.style.CustomDialog)
            val binding = DialogLinkCopyBinding
                .inflate(LayoutInflater.from(context), null, false)
            dialog.setContentView(binding.root)
            dialog.window!!.setGravity(Gravity.CENTER)
            val lp = binding.root.layoutParams
            // The dialog is sized to 70% of the screen width, for example 756 px on a 1080 px
            // screen.
            lp.width = (UiUtils.getScreenWidth(context) * 0.7).toInt()
            binding.root.layoutParams = lp
            dialog.show()
            binding.linkText.setText(link)
            binding.openButton.setOnClickListener {
                // If no installed app can handle the URI, startActivity throws. The exception is
                // caught and shown as a toast, and the dialog stays open so the user can still
                // copy the link.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(link)
                    context.startActivity(intent)
                    dialog.dismiss()
                } catch (e: Exception) {
                    UiUtils.showToastRes(R.string.msg_out_link_error)
                }
            }
            binding.copyButton.setOnClickListener {
                // Copies the raw link text and then closes the dialog.
                AppUtils.copyToClipboard(context, link)
                dialog.dismiss()
            }
        }
    }
}
