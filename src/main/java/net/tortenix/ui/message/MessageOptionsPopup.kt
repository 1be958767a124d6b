/*
 * Fills the arrowed message menu with copy and report buttons and relabels report as withdraw on
 * the user's own message. Both buttons are then handed to MessageAdapter.bindMenuListeners, which
 * decides what they do. The arrow direction is 2 when isArrowUp is true, otherwise 1.
 */
package net.tortenix.ui.message

import android.view.View
import android.widget.TextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import net.tortenix.R
import net.tortenix.ui.widget.ArrowRectangleView
import org.json.JSONObject

/**
 * 我的消息 - 消息操作菜单 (复制/举报 操作, 带箭头)
 */
class MessageOptionsPopup(
    private val isArrowUp: Boolean,
    private val userId: Long?,
    private val currentUserId: Long?,
    private val adapter: MessageAdapter,
    private val json: JSONObject,
    private val position: Int
) : OnBindView<CustomDialog>(R.layout.popup_user_message) {

    override fun onBind(dialog: CustomDialog, v: View) {
        val popupView = v.findViewById<ArrowRectangleView>(R.id.layout_root)
        popupView.setArrowDirection(if (isArrowUp) 2 else 1)
        val copyButton = v.findViewById<TextView>(R.id.user_copy)
        val reportButton = v.findViewById<TextView>(R.id.user_report)
        // 自己的消息显示撤回，别人的消息显示举报
        if (userId == currentUserId) {
            reportButton.setText(R.string.btn_withdraw)
        }
        adapter.bindMenuListeners(dialog, copyButton, reportButton, json, userId == currentUserId, position)
    }
}
