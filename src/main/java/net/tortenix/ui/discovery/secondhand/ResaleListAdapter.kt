/*
 * Binds a JSON array of resale listings to RecyclerView rows, reading one JSONObject per row and
 * wiring its taps to detail screens, dialogs and server posts. Every binding step runs inside one
 * try block, and any exception clears the row instead. The owner menu changes the shared list in
 * place. It then finds the row again by object identity through indexOfRecord rather than reusing
 * the bind-time position, which can shift after removals. countPictures only chooses the tint of
 * the picture button, and showLinkDialog backs the external-link menu entry.
 */
package net.tortenix.ui.discovery.secondhand

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat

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
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.ui.message.MessageListActivity
import net.tortenix.ui.user.UserInfoActivity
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
 * Each listing's user id is compared with userNodeId to decide who sees the owner menu. A value of
 * -1 is excluded explicitly, so with -1 every row gets the report entry.
 */
class ResaleListAdapter(
    val context: Context,
    var list: org.json.JSONArray,
    val userNodeId: Long
) : BaseBindingAdapter() {

    var searchText: String = ""

    override fun setData(datas: org.json.JSONArray?) {
        // A null input becomes an empty array so getItemCount and indexOfRecord never see null.
        // Only the reference is swapped here and no change notification is sent.
        list = datas ?: JSONArray()
    }

    override fun getData(): org.json.JSONArray = list

    /**
     * The count reads the live array length, so removeItemAt on the same array must be followed by
     * the matching notify call.
     */
    override fun getItemCount(): Int = list.length()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemResaleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The ratio bounds are set once when the holder is created, and every later rebind of this
        // holder keeps them.
        binding.cover.setMaxAspectRatio(1f).setMinAspectRatio(0.4f)
        return BindingHolder(binding)
    }

    /**
     * Holders are recycled, so every text, image and listener is overwritten on each bind, both on
     * the normal path and in the catch.
     */
    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding as ItemResaleBinding
            val jData = list.getJSONObject(position)
            val user = JsonArrayUtil.getJSONObject(jData, "user")
            val userId = JsonArrayUtil.getLong(user, "id")
            val arrayItems = jData.getJSONArray("item")
            // An empty or missing "item" array throws here. The catch at the end then clears the
            // row before anything is bound.
            val firstItem = arrayItems.getJSONObject(0)
            val cover = JsonArrayUtil.appendCover(firstItem, ServerConfig.cover_s)
            val pic = JsonArrayUtil.getString(jData, "pic")
            val link = JsonArrayUtil.getString(jData, "link")
            val resaleNodeId = JsonArrayUtil.getInt(jData, "id")
            // The type is compared as the string "2". A hobby listing opens the item detail
            // instead of the resale detail, hides the picture button, sends type 2 to the
            // other-resales screen and never offers the link entry.
            val isHobby = StringUtils.isEqual(JsonArrayUtil.getString(jData, "type"), "2")
            val state = JsonArrayUtil.getInt(jData, "state")
            // This reads the same first element as firstItem and reaches here only after that read
            // has succeeded. The hobby detail screen receives it serialized as a JSON string.
            val firstItemObject = JsonArrayUtil.getOrCreateArray(jData, "item").get(0)

            binding.cover.setImageURI(cover)
            binding.cover.setOnClickListener {
                if (isHobby) {
                    HobbyDetailActivity.NAVIGATOR.open(context, firstItemObject.toString())
                } else {
                    ResaleDetailActivity.start(context, resaleNodeId)
                }
            }
            binding.userNickname.text = JsonArrayUtil.getString(user, "nickname")
            binding.userHeader.setImageUrlWithSuffix(
                ServerConfig.head_s,
                JsonArrayUtil.getStringValue(user, ServerConfig.head_s, "header")
            )
            binding.userHeader.setOnClickListener {
                // When the listing has no user object, tapping the avatar does nothing.
                if (user != null) {
                    val intent = Intent(context, UserInfoActivity::class.java)
                    intent.putExtra("userData", user.toString())
                    context.startActivity(intent)
                }
            }
            binding.saletype.text = JsonArrayUtil.getString(jData, "purityStr")
            binding.actionTimeText.text = DateUtils.formatTimeAgoCompactString(
                JsonArrayUtil.getString(jData, "addDate")
            )
            binding.actionTypeText.text = JsonArrayUtil.getString(jData, "location")
            binding.price.text = JsonArrayUtil.getString(jData, "price")
            binding.actionContentText.text = JsonArrayUtil.getString(jData, "detail")
            binding.actionContentText.setOnClickListener {
                // Show the full text only when the last line is cut off
                val ellipsisCount = binding.actionContentText.layout.getEllipsisCount(
                    binding.actionContentText.lineCount - 1
                )
                // A positive count means the last visible line is truncated. The popup then shows
                // the same detail text in full, and a tap on short text does nothing.
                if (ellipsisCount > 0) {
                    val dialog = Dialog(context, R.style.CustomDialog)
                    val dbinding = DialogSecondHandContentBinding
                        .inflate(LayoutInflater.from(context), null, false)
                    dialog.setContentView(dbinding.root)
                    // This runs after setContentView because an inflated root with no parent has
                    // no layout params until the dialog attaches it. The popup is 70% of the
                    // screen width.
                    dbinding.root.layoutParams = dbinding.root.layoutParams.apply {
                        width = (UiUtils.getScreenWidth(context) * 0.7).toInt()
                    }
                    dialog.window!!.setGravity(Gravity.CENTER)
                    dialog.show()
                    dbinding.content.setText(JsonArrayUtil.getString(jData, "detail"))
                }
            }
            // For hobby listings the button is hidden, but its tint and click handler are still
            // set below.
            binding.btnSecondhandSeePic.visibility = if (isHobby) View.GONE else View.VISIBLE
            // The tint depends on countPictures. For example, "a.jpg,b.jpg" counts 2 and gets
            // textSecondary, while an empty string counts 0 and gets bgBtnBlack.
            if (countPictures(pic) > 0) {
                binding.btnSecondhandSeePic.setColorFilter(
                    ResourcesCompat.getColor(
                        context.resources,
                        R.color.textSecondary,
                        null
                    )
                )
            } else {
                binding.btnSecondhandSeePic.setColorFilter(
                    ResourcesCompat.getColor(
                        context.resources,
                        R.color.bgBtnBlack,
                        null
                    )
                )
            }
            binding.btnSecondhandSeePic.setOnClickListener {
                // An empty picture field shows a toast. Otherwise the whole listing record, not
                // only the picture string, is sent under the "pic" extra.
                if (pic == null || "" == pic) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.text_resale_no_picture),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    val intent = Intent(context, ResalePicturesActivity::class.java)
                    intent.putExtra("pic", jData.toString())
                    context.startActivity(intent)
                }
            }
            binding.btnSecondhandContactSeller.setOnClickListener {
                // The message screen opens only when requireLogin returns true and a user object
                // exists. It receives the seller JSON and the listing id read as a string.
                if (Prefs.requireLogin(context) && user != null) {
                    val iIntent = Intent()
                    iIntent.setClass(context, MessageListActivity::class.java)
                    iIntent.putExtra("userData", user.toString())
                    iIntent.putExtra("resaleId", JsonArrayUtil.getString(jData, "id"))
                    context.startActivity(iIntent)
                }
            }
            binding.btnSecondhandMore.setOnClickListener {
                // The bottom sheet is rebuilt on every tap and spans the full display width.
                val dialog = Dialog(context, R.style.BottomDialog)
                val dbinding = DialogMenuItemBinding
                    .inflate(LayoutInflater.from(context), null, false)
                dialog.setContentView(dbinding.root)
                dbinding.root.layoutParams = dbinding.root.layoutParams.apply {
                    width = context.resources.displayMetrics.widthPixels
                }
                dialog.window!!.setGravity(Gravity.BOTTOM)
                dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
                dialog.show()
                // Every listing gets this entry. It opens the other resales of the first item,
                // with type 2 for hobby and 1 otherwise.
                dbinding.list.addTextMenuItem(context.getString(R.string.text_resale_other_resale)) {
                    dialog.dismiss()
                    val inten = Intent(context, TabResaleActivity::class.java)
                    inten.putExtra("itemId", JsonArrayUtil.getInt(firstItem, "itemId"))
                    inten.putExtra("itemNodeId", JsonArrayUtil.getLong(firstItem, "id"))
                    inten.putExtra("type", if (isHobby) 2 else 1)
                    context.startActivity(inten)
                }
                if (!isHobby && link != null && "" != link) {
                    dbinding.list.addTextMenuItem(context.getString(R.string.text_resale_other_link)) {
                        dialog.dismiss()
                        showLinkDialog(link)
                    }
                }
                // The owner gets four entries: subjoin, edit, start or end, and delete. Everyone
                // else gets only report.
                if (userNodeId != -1L && userNodeId == userId) {
                    dbinding.list.addTextMenuItem(context.getString(R.string.text_collect_subjoin_resale)) {
                        dialog.dismiss()
                        UiUtils.createWaitDialog(context.getString(R.string.text_dialog_subjoin))
                        // The subjoin result is shown only as a toast, and the row is left
                        // unchanged.
                        ApiClient.postAsync(
                            "api/resale/shine",
                            ApiClient.toParams("id", JsonArrayUtil.getLong(jData, "id"))
                        ) {
                            WaitDialog.dismiss()
                            UiUtils.showToast(it.msg)
                        }
                    }
                    dbinding.list.addTextMenuItem(context.getString(R.string.text_collect_edit)) {
                        dialog.dismiss()
                        val edit = Intent(context, ResaleSellActivity::class.java)
                        edit.putExtra("data", jData.toString())
                        context.startActivity(edit)
                    }
                    // The label and the request value both come from the bind-time state. With
                    // state 2 the entry reads start and sends "1", and with any other state it
                    // reads end and sends "2".
                    dbinding.list.addTextMenuItem(
                        context.getString(
                            if (state == 2) {
                                R.string.text_collect_resale_start
                            } else {
                                R.string.text_collect_resale_end
                            }
                        )
                    ) {
                        dialog.dismiss()
                        UiUtils.createWaitDialog(context.getString(R.string.text_dialog_submit))
                        ApiClient.postAsync(
                            "api/resale/edit",
                            ApiClient.toParams(
                                "id", JsonArrayUtil.getLong(jData, "id"),
                                "state", if (state == 2) "1" else "2",
                                "type", JsonArrayUtil.getInt(jData, "type")
                            )
                        ) {
                            WaitDialog.dismiss()
                            UiUtils.showToast(it.msg)
                            // On success the new state is written into the same record object held
                            // by the list, and that row is rebound. The rebind reads the new
                            // state, so state 2 becomes 1 and the next menu offers end.
                            if (it.isSuccess) {
                                JsonArrayUtil.putValue(
                                    jData, "state", if (state == 2) "1" else "2"
                                )
                                val index = indexOfRecord(jData)
                                if (index >= 0) notifyItemChanged(index)
                            }
                        }
                    }
                    dbinding.list.addTextMenuItem(context.getString(R.string.btn_delete)) {
                        dialog.dismiss()
                        // The server delete is posted only from the confirm callback of this
                        // message dialog.
                        DialogUtils.showSimpleMessageDialog(
                            context,
                            context.getString(R.string.text_collect_delete_title),
                            context.getString(R.string.text_collect_delete_message)
                        ) { _, _ ->
                            UiUtils.createWaitDialog(context.getString(R.string.text_dialog_delete))
                            ApiClient.postAsync(
                                "api/resale/del",
                                ApiClient.toParams(
                                    "id",
                                    JsonArrayUtil.getLong(jData, "id")
                                )
                            ) {
                                WaitDialog.dismiss()
                                UiUtils.showToast(it.msg)
                                if (it.isSuccess) {
                                    // The row is looked up again because earlier deletions may
                                    // have moved it. If the list has been replaced and no longer
                                    // holds this object, the index is -1 and nothing is removed.
                                    val index = indexOfRecord(jData)
                                    if (index >= 0) {
                                        JsonArrayUtil.removeItemAt(getData(), index)
                                        notifyItemRemoved(index)
                                    }
                                }
                            }
                            false
                        }
                    }
                } else {
                    dbinding.list.addTextMenuItem(context.getString(R.string.btn_report)) {
                        dialog.dismiss()
                        if (Prefs.requireLogin(context)) {
                            ResaleReportActivity.start(context, resaleNodeId)
                        }
                    }
                }
                dbinding.textCancel.setOnClickListener { dialog.dismiss() }
            }
        } catch (e: Exception) {
            // Clearing every text, image and listener stops a recycled holder from showing the
            // previous row's data or acting on it. A tap on a broken row therefore does nothing.
            e.printStackTrace()
            val binding = holder.binding as ItemResaleBinding
            binding.userNickname.text = ""
            binding.saletype.text = ""
            binding.actionTimeText.text = ""
            binding.actionTypeText.text = ""
            binding.price.text = ""
            binding.actionContentText.text = ""
            binding.cover.setImageURI(null as String?)
            binding.userHeader.setImageURI(null as String?)
            for (v in listOf(
                binding.cover, binding.userHeader, binding.actionContentText,
                binding.btnSecondhandSeePic, binding.btnSecondhandContactSeller, binding.btnSecondhandMore
            )) v.setOnClickListener(null)
        }
    }

    /**
     * Matching uses reference identity (===), not content, so two listings with equal JSON cannot
     * be confused. A record from a list that setData has since replaced returns -1. The scan is
     * linear in the list length.
     */
    private fun indexOfRecord(record: JSONObject): Int {
        val data = getData()
        for (i in 0 until data.length()) {
            if (data.opt(i) === record) return i
        }
        return -1
    }

    // Counts the comma-separated entries, stopping at the first empty one
    fun countPictures(pic: String): Int {
        var count = 0
        var current = pic
        while (true) {
            // For example, "a,b,c" gives 3, and "a," gives 1 because the empty remainder is not
            // counted. ",a" gives 0, and "a,,b" gives 1 because counting stops at the empty entry
            // between the commas.
            if (current.contains(",")) {
                val sub = current.substring(0, current.indexOf(","))
                if (sub.length > 0) {
                    count++
                    current = current.substring(sub.length + 1, current.length)
                } else {
                    break
                }
            } else {
                if (current.length > 0) {
                    count++
                }
                break
            }
        }
        return count
    }

    /**
     * The link dialog offers two actions on the listing's link: open it in another app or copy it.
     */
    fun showLinkDialog(link: String) {
        val dialog = Dialog(context, R.style.CustomDialog)
        val binding = DialogLinkCopyBinding.inflate(LayoutInflater.from(context), null, false)
        dialog.setContentView(binding.root)
        dialog.window!!.setGravity(Gravity.CENTER)
        // As with the detail popup, the width is set only after setContentView has given the root
        // its layout params.
        binding.root.layoutParams = binding.root.layoutParams.apply {
            width = (UiUtils.getScreenWidth(context) * 0.7).toInt()
        }
        dialog.show()
        binding.linkText.text = link
        binding.openButton.setOnClickListener {
            try {
                // startActivity throws when no app can handle the parsed URI. The catch then shows
                // a toast and leaves the dialog open.
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse(link)
                context.startActivity(intent)
                // The dialog closes only after the launch has succeeded.
                dialog.dismiss()
            } catch (ex: Exception) {
                UiUtils.showToastRes(R.string.text_resale_other_link_error)
            }
        }
        binding.copyButton.setOnClickListener {
            // The link is copied before the dialog closes, and no check is made on whether the
            // copy worked.
            AppUtils.copyToClipboard(context, link)
            dialog.dismiss()
        }
    }

}
