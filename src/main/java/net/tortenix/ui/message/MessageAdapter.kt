/*
 * Renders a one-to-one chat thread from a JSONArray of message objects as RecyclerView rows, with
 * text, picture and system layouts for either side of the conversation. getItemViewType compares
 * each message's ids with the `user` object to choose a side and a kind, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder fills it, delegating picture rows to
 * bindPicViewHolder. Long presses open a popup anchored above or below the pressed view, and
 * bindMenuListeners wires that popup's copy and withdraw/report actions. The `list` field is the
 * single source of rows: item count, binding and withdraw removal all read it, and setJsonArray
 * swaps it.
 */
package net.tortenix.ui.message

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.kongzue.dialogx.dialogs.CustomDialog
import net.tortenix.R
import net.tortenix.databinding.ItemMessageLeftBinding
import net.tortenix.databinding.ItemMessageLeftPicBinding
import net.tortenix.databinding.ItemMessageRightBinding
import net.tortenix.databinding.ItemMessageRightPicBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.user.UserInfoActivity
import net.tortenix.ui.widget.PictureViewer
import net.tortenix.utils.AppUtils
import net.tortenix.utils.DateUtils
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.UiUtils
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.web.ApiClient
import org.json.JSONArray
import org.json.JSONObject

/**
 * `user` supplies the avatar and id for left-side rows and `self` for right-side rows;
 * `strangerMessageSetting` only selects the tip text on undelivered right-side messages, and
 * `click` is set on the root of every text-style row.
 */
class MessageAdapter(
    val context: Context,
    val user: JSONObject,
    val self: JSONObject,
    var list: JSONArray,
    val strangerMessageSetting: Int,
    val click: View.OnClickListener
) : BaseBindingAdapter() {

    /**
     * Row kinds returned by getItemViewType; onCreateViewHolder and onBindViewHolder must agree on
     * which binding class each kind uses, because onBindViewHolder casts holder.binding without
     * checking.
     */
    companion object {
        const val VIEW_TYPE_LEFT_TEXT = 1
        const val VIEW_TYPE_RIGHT_TEXT = 2
        const val VIEW_TYPE_SYSTEM = 3
        const val VIEW_TYPE_LEFT_PIC = 4
        const val VIEW_TYPE_RIGHT_PIC = 5
    }

    /**
     * VIEW_TYPE_SYSTEM has no branch of its own and falls into `else`, inflating the same left
     * text layout that onBindViewHolder casts to ItemMessageLeftBinding for system rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        return when (viewType) {
            // Picture rows get no root click listener or link movement here; bindPicViewHolder
            // attaches their listeners to the picture view on every bind instead.
            VIEW_TYPE_RIGHT_PIC -> {
                val binding = ItemMessageRightPicBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                BindingHolder(binding)
            }
            VIEW_TYPE_LEFT_PIC -> {
                val binding = ItemMessageLeftPicBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                BindingHolder(binding)
            }
            VIEW_TYPE_LEFT_TEXT -> {
                val binding = ItemMessageLeftBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                binding.root.setOnClickListener(click)
                // Link movement is installed once per inflated view, so rebinding only has to
                // replace the HTML text.
                UiUtils.setAppLinkMovement(context, binding.txtContent)
                BindingHolder(binding)
            }
            VIEW_TYPE_RIGHT_TEXT -> {
                val binding = ItemMessageRightBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                binding.root.setOnClickListener(click)
                UiUtils.setAppLinkMovement(context, binding.txtContent)
                BindingHolder(binding)
            }
            else -> {
                val binding = ItemMessageLeftBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                binding.root.setOnClickListener(click)
                UiUtils.setAppLinkMovement(context, binding.txtContent)
                BindingHolder(binding)
            }
        }
    }

    /**
     * Every bind rewrites each view it touches (visibility, text, listeners) because holders are
     * recycled between messages of the same view type.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Any failure while reading the JSON or casting a binding is reported and swallowed,
        // leaving that row showing whatever the recycled holder last held.
        try {
            val data = list.getJSONObject(position)

            val viewType = holder.itemViewType

            // The previous message's day string is used only by system rows; at position 0 it is
            // null, so the first system row always shows its date.
            val lastDate = if (position > 0)
                DateUtils.formatDate(
                    JsonArrayUtil.getDate(list.getJSONObject(position - 1), "date"),
                    "yyyy-MM-dd"
                )
            else null
            // At position 0 lastTime is 0, so curTime minus lastTime is the full epoch time and
            // the first row always shows its timestamp.
            val lastTime = if (position > 0)
                JsonArrayUtil.getTimeMillis(list.getJSONObject(position - 1), "date")
            else 0L
            val curTime = JsonArrayUtil.getTimeMillis(data, "date")
            val date = DateUtils.formatDate(JsonArrayUtil.getDate(data, "date"))
            when (viewType) {
                VIEW_TYPE_LEFT_TEXT -> {
                    val binding = holder.binding as ItemMessageLeftBinding
                    binding.userHeader.setImageUrlWithSuffix(
                        ServerConfig.head_s,
                        JsonArrayUtil.getStringValue(user, ServerConfig.head_s, "header")
                    )
                    binding.userHeader.setOnClickListener { view: View? ->
                        context.startActivity(
                            Intent(context, UserInfoActivity::class.java).putExtra(
                                "userData",
                                user.toString()
                            )
                        )
                    }

                    // Types 2, 3, 4, 6 and 7 append the dataMap comment under a divider; any other
                    // type, including a missing type read as 0, shows just `content`.
                    var content = when (val type = JsonArrayUtil.getIntOrDefault(data, "type", 0)) {
                        2, 3, 4, 6 -> {
                            "${JsonArrayUtil.getString(data, "content")}<br>----<br>${
                                JsonArrayUtil.getStringByPath(data, "dataMap", "comment")
                            }"
                        }

                        7 -> "${JsonArrayUtil.getString(data, "content")}<br>----<br>${
                            JsonArrayUtil.getStringByPath(data, "dataMap", "comment")
                        }"

                        else -> JsonArrayUtil.getString(data, "content")
                    }
                    // An empty body hides the bubble so a message carrying only stickers takes no
                    // text space.
                    if (content.isEmpty()) binding.txtContent.visibility = View.GONE
                    else {
                        binding.txtContent.visibility = View.VISIBLE
                        UiUtils.setHtmlTextBrowserLinks(binding.txtContent, content)
                    }
                    bindStickers(binding.stickerContainer, data)
                    // The message object and its position are stored as tags on the text view,
                    // where handlers outside this method can read them back.
                    binding.txtContent.tag = data
                    binding.txtContent.setTag(-1, position)
                    // A timestamp header appears only when more than three minutes separate this
                    // message from the previous one: 10:00:00 then 10:02:59 is 179000 ms and hides
                    // it, 10:03:01 is 181000 ms and shows it.
                    if (curTime - lastTime > 3 * 60 * 1000) {
                        binding.txtDate.text = date
                        binding.txtDate.visibility = View.VISIBLE
                    } else binding.txtDate.visibility = View.GONE
                    // Returning true consumes the long press so the root's short-click listener
                    // does not also fire.
                    binding.txtContent.setOnLongClickListener { v1: View ->
                        showOptionsDialog(
                            v1,
                            position,
                            data
                        )
                        true
                    }
                }

                VIEW_TYPE_RIGHT_TEXT -> {
                    val binding = holder.binding as ItemMessageRightBinding

                    // Right-side rows are the local account's own messages, so the avatar comes
                    // from `self`; unlike left rows, no avatar click listener is set here.
                    binding.userHeader.setImageUrlWithSuffix(
                        ServerConfig.head_s,
                        JsonArrayUtil.getStringValue(self, ServerConfig.head_s, "header")
                    )
                    val type = JsonArrayUtil.getIntOrDefault(data, "type", 0)
                    // Each branch sets resaleGroup visibility explicitly, so a recycled holder
                    // that last showed a resale card does not keep it for an ordinary message.
                    val content = when (type) {
                        2, 3, 4, 6 -> {
                            binding.resaleGroup.visibility = View.GONE
                            "${JsonArrayUtil.getString(data, "content")}<br>-----<br>${
                                JsonArrayUtil.getStringByPath(data, "dataMap", "comment")
                            }".trimIndent()
                        }

                        // Type 7 renders the dataMap object as a resale card with cover, price and
                        // title, while the bubble shows only `content`.
                        7 -> {
                            val resale = JsonArrayUtil.getJSONObject(data, "dataMap")
                            binding.cover.setImageURI(
                                JsonArrayUtil.appendCover(resale, ServerConfig.cover_s)
                            )
                            binding.price.text = JsonArrayUtil.getString(resale, "price")
                            binding.title.text = JsonArrayUtil.getString(resale, "nameCN")

                            // A dataMap type of 1 gets the first label on a crimson badge; every
                            // other value, including a missing one, gets the second label on pale
                            // brown.
                            if (JsonArrayUtil.getInt(resale, "type") == 1) {
                                binding.type.text = "出售"
                                binding.type.shapeDrawableBuilder
                                    .setSolidColor(ResourcesCompat.getColor(context.resources, R.color.bgCrimson, null))
                                    .intoBackground()
                            } else {
                                binding.type.text = "收购"
                                binding.type.shapeDrawableBuilder
                                    .setSolidColor(ResourcesCompat.getColor(context.resources, R.color.bgPaleBrown, null))
                                    .intoBackground()
                            }
                            binding.resaleGroup.visibility = View.VISIBLE
                            JsonArrayUtil.getString(data, "content")
                        }

                        else -> {
                            binding.resaleGroup.visibility = View.GONE
                            JsonArrayUtil.getString(data, "content")
                        }
                    }
                    if (content.isEmpty()) binding.txtContent.visibility = View.GONE
                    else {
                        binding.txtContent.visibility = View.VISIBLE
                        UiUtils.setHtmlTextBrowserLinks(binding.txtContent, content)
                    }
                    bindStickers(binding.stickerContainer, data)
                    // Same three-minute rule as left rows, but the header is formatted "HH:mm
                    // yyyy-MM-dd" instead of the default format.
                    if (curTime - lastTime > 3 * 60 * 1000) {
                        binding.txtDate.text = (DateUtils.formatDate(JsonArrayUtil.getDate(data, "date"),
                            "HH:mm yyyy-MM-dd"))
                        binding.txtDate.visibility = View.VISIBLE
                    } else binding.txtDate.visibility = View.GONE
                    // A message state of 2 shows the tip row; its text is set only for stranger
                    // settings 2 and 1, so any other setting leaves whatever text the view already
                    // had.
                    if (JsonArrayUtil.getIntOrDefault(data, "state", 0) == 2) {
                        binding.oneSendTips.visibility = View.VISIBLE
                        binding.tipsIcon.visibility = View.VISIBLE
                        if (strangerMessageSetting == 2) binding.oneSendTips.text =
                            "对方关闭了陌生人发私信功能"
                        else if (strangerMessageSetting == 1) binding.oneSendTips.text =
                            ("对方回复或互关之前，仅可发送一条信息")
                    }
                    else {
                        binding.oneSendTips.visibility = View.GONE
                        binding.tipsIcon.visibility = View.GONE
                    }
                    binding.txtContent.setOnLongClickListener { v1: View ->
                        showOptionsDialog(
                            v1,
                            position,
                            data
                        )
                        true
                    }
                }

                // System rows reuse the left layout but set no avatar click and no visibility on
                // txtContent, and they date-group by the previous message's day string rather than
                // by the three-minute gap.
                VIEW_TYPE_SYSTEM -> {
                    val binding = holder.binding as ItemMessageLeftBinding
                    binding.userHeader.setImageUrlWithSuffix(
                        ServerConfig.head_s,
                        JsonArrayUtil.getStringValue(user, ServerConfig.head_s, "header")
                    )
                    UiUtils.setHtmlTextBrowserLinks(
                        binding.txtContent,
                        JsonArrayUtil.getString(data, "content")
                    )
                    bindStickers(binding.stickerContainer, data)
                    // `date` uses DateUtils' default format while `lastDate` uses "yyyy-MM-dd";
                    // the header shows whenever the two strings differ.
                    if (date != lastDate) {
                        binding.txtDate.text = date
                        binding.txtDate.visibility = View.VISIBLE
                    } else binding.txtDate.visibility = View.GONE
                    binding.txtContent.setOnLongClickListener { v1: View ->
                        showOptionsDialog(
                            v1,
                            position,
                            data
                        )
                        true
                    }
                }

                // Picture rows re-read their message inside bindPicViewHolder, so the values
                // computed above are unused for them.
                VIEW_TYPE_LEFT_PIC -> {
                    bindPicViewHolder(
                        holder,
                        position,
                        VIEW_TYPE_LEFT_PIC
                    )
                }

                VIEW_TYPE_RIGHT_PIC -> {
                    bindPicViewHolder(
                        holder,
                        position,
                        VIEW_TYPE_RIGHT_PIC
                    )
                }
            }
        } catch (e: Exception) { LogUtil.reportException(e) }
    }

    /**
     * 绑定菜单中复制与撤回/举报的点击事件
     */
    fun bindMenuListeners(dialog: CustomDialog, userCopy: TextView, userReport: TextView, data: JSONObject, self: Boolean, position: Int) {
        // For types 2, 3, 4 and 6 only the dataMap comment is copied, not the quoted `content`
        // shown above it in the bubble; type 7 and all others copy `content`.
        userCopy.setOnClickListener { v: View? ->
            // 复制内容
            when (JsonArrayUtil.getInt(data, "type")) {
                2, 3, 4, 6 ->
                    AppUtils.copyToClipboard(context, JsonArrayUtil.getStringByPath(data, "dataMap", "comment"))

                else -> AppUtils.copyToClipboard(context, JsonArrayUtil.getString(data, "content"))
            }
            dialog.dismiss()
        }
        // The `self` parameter picks the action: true withdraws the message on the server, false
        // opens the report dialog for its messageId.
        userReport.setOnClickListener { v: View? ->
            if (self) {
                ApiClient.postAsync(
                    "api/message/withdraw",
                    ApiClient.toParams("messageId", JsonArrayUtil.getLong(data, "messageId")),
                    { result ->
                        if (result.isSuccess) {
                            // The row is located by identity of the JSONObject rather than by the
                            // captured position, because earlier removals may have shifted indices
                            // since the menu was bound; if the object is no longer in the current
                            // array, nothing is removed.
                            val index = (0 until getJsonArray().length()).firstOrNull { getJsonArray().opt(it) === data }
                            if (index != null) {
                                getJsonArray().remove(index)
                                // Only the removed row is notified, so neighbouring rows keep date
                                // headers computed against the deleted message until they are
                                // rebound.
                                notifyItemRemoved(index)
                            }
                        } else UiUtils.showToast(result.msg)
                    }
                )
            } else
                ItemHelper.showReportDialog(
                    context,
                    JsonArrayUtil.getLong(data, "messageId"),
                    "message",
                    context.getString(R.string.text_message_report)
                )
            // The dialog closes right after the request starts, so a withdraw failure is reported
            // only through the toast in the callback.
            dialog.dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showOptionsDialog(v: View, position: Int, data: JSONObject) {
        try {
            // selfUserId is read from `user`, the other party, not from the `self` property; both
            // ids fall back to 0 when absent.
            val toUserId = JsonArrayUtil.getLongOrDefault(data, "toId", 0L)
            val selfUserId = JsonArrayUtil.getLongOrDefault(user, "id", 0L)

            val pos = IntArray(2)
            v.getLocationInWindow(pos)
            // If the pressed view's top is more than 100 dp below the window top, the popup is
            // aligned above it, otherwise below, so it stays on screen: at 2.75 px/dp the
            // threshold is 275 px.
            val y = pos[1] > 100f.dpToPxInt()
            CustomDialog.build()
                .setCustomView(MessageOptionsPopup(y, toUserId, selfUserId,
                    this, data, position))
                .setAlignBaseViewGravity(v, (if (y) Gravity.TOP else Gravity.BOTTOM) or Gravity.CENTER_HORIZONTAL)
                .show()
        } catch (e: Exception) { LogUtil.reportException(e) }
    }

    /**
     * Picture messages carry a relative path in `content`, which is appended to ServerConfig.pvt_s
     * to form the image URL used for both display and the full-screen viewer.
     */
    private fun bindPicViewHolder(holder: BindingHolder, position: Int, viewType: Int) {
        val data = JsonArrayUtil.getJSONObjectAt(list, position)
        val url = "${ServerConfig.pvt_s}${JsonArrayUtil.getString(data, "content")}"

        val curTime = JsonArrayUtil.getTimeMillis(data, "date")
        val lastTime = if (position > 0) JsonArrayUtil.getTimeMillis(
            JsonArrayUtil.getJSONObjectAt(
                list,
                position - 1
            ), "date"
        ) else 0L

        // One click listener serves both sides; it casts `context` to AppCompatActivity when
        // tapped, so the adapter must be built with an activity of that type for picture taps to
        // work.
        val l = View.OnClickListener { v: View? ->
            PictureViewer.showPicture(
                (context as AppCompatActivity).supportFragmentManager,
                url
            )
        }

        // Pictures are fixed at a third of the screen width, e.g. 1080 px gives 356 px, and the
        // view's aspect settings (minimum 0.66, default 1) then derive the height.
        val width = (UiUtils.getScreenWidth(context) * 0.33).toInt()
        if (viewType == VIEW_TYPE_LEFT_PIC) {

            val binding = holder.binding as ItemMessageLeftPicBinding

            binding.pic.setMinAspectRatio(0.66f).setDefaultAspectRatio(1f)
            // Writing the width into the existing layoutParams works because binding happens
            // before the row is laid out; it is reapplied on every bind, so recycled holders stay
            // consistent.
            binding.pic.layoutParams.width = width

            binding.userHeader.setImageUrlWithSuffix(
                ServerConfig.head_s,
                JsonArrayUtil.getStringValue(user, ServerConfig.head_s, "header")
            )
            binding.userHeader.setOnClickListener { v1: View? ->
                context.startActivity(
                    Intent(context, UserInfoActivity::class.java)
                        .putExtra("userData", user.toString())
                )
            }

            // Same three-minute gap rule as text rows, with the default date format on the left
            // side.
            if (curTime - lastTime > 3 * 60 * 1000) {
                binding.txtDate.text = DateUtils.formatDate(JsonArrayUtil.getDate(data, "date"))
                binding.txtDate.visibility = View.VISIBLE
            } else binding.txtDate.visibility = View.GONE

            binding.pic.setImageURI(url)
            binding.pic.setOnClickListener(l)

            // `false` tells the picture menu the image came from the other party, so it offers
            // reporting rather than withdrawing.
            binding.pic.setOnLongClickListener { v1: View ->
                showPicMenu(
                    binding.pic,
                    false,
                    position,
                    data
                ); true
            }
        } else {
            val binding = holder.binding as ItemMessageRightPicBinding

            binding.userHeader.setImageUrlWithSuffix(
                ServerConfig.head_s,
                JsonArrayUtil.getStringValue(self, ServerConfig.head_s, "header")
            )

            binding.pic.setMinAspectRatio(0.66f).setDefaultAspectRatio(1f)
            binding.pic.layoutParams.width = width

            // The right-side avatar opens the profile of `self`, the local account, whereas
            // left-side avatars open `user`.
            binding.userHeader.setOnClickListener { v1: View? ->
                context.startActivity(
                    Intent(context, UserInfoActivity::class.java)
                        .putExtra("userData", self.toString())
                )
            }

            if (curTime - lastTime > 3 * 60 * 1000) {
                binding.txtDate.text = (DateUtils.formatDate(JsonArrayUtil.getDate(data, "date"),
                        "HH:mm yyyy-MM-dd"))
                binding.txtDate.visibility = View.VISIBLE
            } else binding.txtDate.visibility = View.GONE
            binding.pic.setImageURI(url)
            binding.pic.setOnClickListener(l)
            // `true` marks the picture as the local account's own, enabling the withdraw option in
            // the menu.
            binding.pic.setOnLongClickListener { v1: View ->
                showPicMenu(
                    binding.pic,
                    true,
                    position,
                    data
                ); true
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showPicMenu(v: View, self: Boolean, position: Int, data: JSONObject) {
        try {
            // 初始化弹出菜单视图
            val pos = IntArray(2)
            v.getLocationInWindow(pos)
            // Same above-or-below placement rule as showOptionsDialog, anchored to the picture
            // view.
            val y = pos[1] > 100f.dpToPxInt()
            CustomDialog.build()
                .setCustomView(UserMessagePopup(y, self, data, this, position))
                .setAlignBaseViewGravity(v, (if (y) Gravity.TOP else Gravity.BOTTOM) or Gravity.CENTER_HORIZONTAL)
                .show()
        } catch (e: Exception) { LogUtil.reportException(e) }
    }

    /**
     * A null array becomes an empty one, so getItemCount and binding never see null; the method
     * does not notify the adapter, so callers must refresh the view themselves.
     */
    override fun setJsonArray(datas: JSONArray?) {
        list = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray {
        return list
    }

    override fun getItemCount(): Int {
        return list.length()
    }

    /**
     * The `self` local here is the id of `user`, the other party. A message whose fromId equals it
     * is drawn on the left, any other sender on the right, and a missing user id or toId makes it
     * a system row. Type 8 selects the picture layout on either side; for example, with user id
     * 42, fromId 42, toId 7 and type 8, the row is VIEW_TYPE_LEFT_PIC.
     */
    override fun getItemViewType(position: Int): Int {
        val msg = JsonArrayUtil.getJSONObjectAt(list, position)
        val fromId = JsonArrayUtil.getLongOrDefault(msg, "fromId", 0L)
        val toId = JsonArrayUtil.getLongOrDefault(msg, "toId", 0L)
        val self = JsonArrayUtil.getLongOrDefault(user, "id", 0L)
        return when {
            self == 0L || toId == 0L -> VIEW_TYPE_SYSTEM
            fromId == self -> {
                when(JsonArrayUtil.getIntOrDefault(msg, "type", 0)) {
                    8 -> VIEW_TYPE_LEFT_PIC
                    else -> VIEW_TYPE_LEFT_TEXT
                }
            }
            else ->  {
                when(JsonArrayUtil.getIntOrDefault(msg, "type", 0)) {
                    8 -> VIEW_TYPE_RIGHT_PIC
                    else -> VIEW_TYPE_RIGHT_TEXT
                }
            }
        }
    }

    /**
     * Sticker rendering is delegated with the whole message object, so every text and system row
     * refills its container on each bind.
     */
    private fun bindStickers(stickerContainer: LinearLayout, data: JSONObject) {
        UiUtils.renderStickers(stickerContainer, data)
    }
}
