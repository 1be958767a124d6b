/*
 * Builds a one-button arrowed menu for a message from the same layout as MessageOptionsPopup: the
 * report view is hidden and the copy view carries the only action. On the user's own message that
 * action posts a withdraw request, and onWithdrawResult removes the row from the MessageAdapter's
 * array. On other messages it opens the report dialog. The menu is dismissed before either action
 * starts.
 */
package net.tortenix.ui.message

import android.view.View
import android.widget.TextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import net.tortenix.R
import net.tortenix.ui.widget.ArrowRectangleView
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONObject

/**
 * 我的消息 -- 消息列表
 */
class UserMessagePopup(
    private val isUpArrow: Boolean,
    private val self: Boolean,
    private val jsonObject: JSONObject,
    private val messageAdapter: MessageAdapter,
    private val position: Int
) : OnBindView<CustomDialog>(R.layout.popup_user_message) {
    override fun onBind(dialog: CustomDialog, v: View) {
        val root = v.findViewById<ArrowRectangleView>(R.id.layout_root)
        // Hidden so that only the copy view, relabelled below, shows in the menu.
        v.findViewById<View>(R.id.user_report).visibility = View.GONE
        root.setArrowDirection(if (isUpArrow) 2 else 1)
        val userCopy = v.findViewById<TextView>(R.id.user_copy)
        // The copy view's text is replaced, so this menu never offers copying.
        userCopy.setText(if (self) R.string.btn_withdraw else R.string.btn_report)
        if (self) {
            userCopy.setOnClickListener { view: View? ->
                dialog.dismiss()
                // messageId is read as Long for withdraw and for report.
                ApiClient.postAsync("api/message/withdraw", ApiClient.toParams("messageId", JsonArrayUtil.getLong(jsonObject, "messageId"))) { result: ApiResult -> onWithdrawResult(result) }
            }
        } else {
            userCopy.setOnClickListener { view: View? ->
                dialog.dismiss()
                ItemHelper.showReportDialog(messageAdapter.context, JsonArrayUtil.getLong(jsonObject, "messageId").toLong(), "message", messageAdapter.context.getString(R.string.text_message_report))
            }
        }
    }

    private fun onWithdrawResult(result: ApiResult) {
        if (result.isSuccess()) {
            // The row is found again by its message, as earlier removals shift positions. Nothing
            // is removed unless the server reports success, and a failure shows the server message.
            val index = (0 until messageAdapter.getJsonArray().length()).firstOrNull { messageAdapter.getJsonArray().opt(it) === jsonObject }
            if (index != null) {
                messageAdapter.getJsonArray().remove(index)
                messageAdapter.notifyItemRemoved(index)
            }
        } else UiUtils.showToast(result.msg)
    }
}
