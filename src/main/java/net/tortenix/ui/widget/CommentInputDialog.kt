/*
 * Builds and immediately shows a bottom comment composer: a text field that accepts highlighted
 * mentions, a face panel with one sticker grid per pack plus a face-text list, and a strip of at
 * most four chosen stickers. Tapping send passes the trimmed text and a JSON array of sticker
 * paths to OnSendListener, then clears both inputs; calling restoreStickers(false) afterwards puts
 * them back. Mentions arrive as MessageHub messages from the callback registered in initView, and
 * their MentionRange records are kept in step with edits only after addContentListener has been
 * called. Dismissing saves the raw text as a draft and unregisters the message callback.
 */
package net.tortenix.ui.widget

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.net.toUri
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import sticker.StickerManager

import net.tortenix.ui.comment.ait.MentionData
import net.tortenix.ui.comment.ait.MentionRange

import net.tortenix.R
import net.tortenix.databinding.DialogCommentInputBinding
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.article.ArticleDetailActivity
import net.tortenix.ui.comment.ait.AitActivity
import net.tortenix.ui.comment.ait.AitEditText
import net.tortenix.ui.comment.ait.UserBean
import net.tortenix.ui.widget.facetext.FaceTextVerticalAdapter
import net.tortenix.ui.widget.facetext.RawSource
import net.tortenix.utils.AppUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.MessageHub
import net.tortenix.utils.UiUtils
import net.tortenix.utils.XPagerUtils
import net.lucode.hackware.magicindicator.MagicIndicator

import org.json.JSONArray
import org.json.JSONObject

/**
 * The constructor shows the dialog, so a CommentInputDialog is live as soon as it exists; content
 * starts as the initial text and is overwritten with the trimmed text on each send.
 */
class CommentInputDialog(
    val context: Context,
    var content: String,
    val hint: String?,
    private val isAit: Boolean = true,
    val onSend: OnSendListener?
) {
    private val dialog = Dialog(context, R.style.BottomDialog)
    private lateinit var sendButton: TextView
    private lateinit var contentEdit: AitEditText
    private lateinit var facePanel: LinearLayout
    private lateinit var emojiButton: ImageButton
    private lateinit var aiteButton: ImageButton
    private lateinit var ruleButton: TextView
    private lateinit var stickerContainer: LinearLayout
    private lateinit var stickerScroll: HorizontalScrollView
    /**
     * Sticker paths selected for the next send, in order; the pager click handler and
     * restoreStickers both cap it at four entries.
     */
    private val stickers: ArrayList<String> = ArrayList<String>()
    /**
     * Snapshot of the stickers taken on the last send, kept so restoreStickers can return them;
     * emptied once they are restored.
     */
    private var sentStickers: List<String> = emptyList()
    /**
     * Running total of pages built by all setupFacePager calls, used as the view-type base for the
     * next pager adapter.
     */
    private var pageOffset = 0
    /**
     * Assigned in initView, which runs before the dismiss listener is set, so the listener never
     * reads it uninitialized.
     */
    private lateinit var mentionCallback: Handler.Callback

    init {
        val inflater = LayoutInflater.from(context)
        val binding = DialogCommentInputBinding.inflate(inflater, null, false)
        dialog.setContentView(binding.root)
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        val params = binding.root.layoutParams
        // Stretches the content to the full screen width so the bottom dialog spans the display.
        params.width = context.resources.displayMetrics.widthPixels
        binding.root.layoutParams = params
        val view = binding.root
        initView(view)
        sendButton = binding.sendButton
        contentEdit = binding.contentInput
        facePanel = binding.facePanel
        emojiButton = binding.emojiButton
        aiteButton = binding.aiteButton
        ruleButton = binding.ruleButton
        stickerContainer = binding.stickerContainer
        stickerScroll = binding.stickerScroll

        contentEdit.hint = hint
        contentEdit.setText(content)
        // Places the cursor after any preset text, so typing and mentions continue at its end.
        contentEdit.setSelection(contentEdit.text.toString().length)
        if (!isAit) {
            aiteButton.visibility = View.GONE
        }
        // Stickers are always empty at this point, so only the preset text decides the initial
        // state.
        sendButton.isEnabled = contentEdit.text.toString().trim().isNotEmpty() || stickers.isNotEmpty()
        contentEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSendEnabled()
            }
        })
        // With no listener the send button gets no click handler and does nothing.
        onSend?.let { listener ->
            sendButton.setOnClickListener { onSendClick(binding, listener) }
        }
        // Runs on every dismissal, including back press or outside touch, so the draft is saved
        // and the callback stops receiving mentions for a closed dialog.
        dialog.setOnDismissListener {
            saveDraft(binding)
            MessageHub.getInstance().callbacks.remove(mentionCallback)
        }
        dialog.setOnShowListener { onDialogShown(binding) }
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    /**
     * A null listener registers nothing, and then mention ranges are never shifted or removed as
     * the text changes.
     */
    fun addContentListener(listener: OnContentChangeListener?) {
        if (listener != null) {
            contentEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    // Converts the platform arguments to the old-text span [start, start+count)
                    // and the length change after-count; for example, replacing 2 chars at 4 with
                    // 5 gives adjustRangesAfterEdit(4, 6, 3). An edit starting at the old length
                    // is skipped, since no range can end after it.
                    if (start < contentEdit.text!!.length) {
                        adjustRangesAfterEdit(start, start + count, after - count)
                    }
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: android.text.Editable) {
                    // Over 500 chars, the text is cut to its first 500 and reset; setText
                    // re-enters this watcher with exactly 500 chars, and that second pass notifies
                    // the listener, so the listener never sees the longer text.
                    if (s.toString().length > 500) {
                        val content = s.toString().substring(0, 500)
                        contentEdit.setText(content)
                        contentEdit.setSelection(500)
                        return
                    }
                    listener.onContentChanged(s.toString())
                }
            })
        }
    }

    /**
     * Runs from the constructor before the binding-backed fields are assigned, so it works only
     * with views found here and passes them on to the helpers.
     */
    private fun initView(view: View) {
        val sendBtn = view.findViewById<TextView>(R.id.btn_send)
        val txtContent = view.findViewById<AitEditText>(R.id.txt_content)
        val facePanel = view.findViewById<LinearLayout>(R.id.face_panel)
        val faceViewPager = view.findViewById<ViewPager2>(R.id.face_pager)
        val faceIndicator = view.findViewById<MagicIndicator>(R.id.face_indicator)
        val btnEmoji = view.findViewById<ImageButton>(R.id.btn_emoji)
        val btnAite = view.findViewById<ImageButton>(R.id.btn_aite)
        val btnRule = view.findViewById<TextView>(R.id.btn_rule)
        val stickerLayout = view.findViewById<LinearLayout>(R.id.sticker_selected_container)
        val stickerScroll = view.findViewById<HorizontalScrollView>(R.id.sticker_selected_scroll)
        val faceTextSource = RawSource(context, R.raw.face_text)
        val faceTextAdapter = FaceTextVerticalAdapter(
            context,
            faceTextSource.provideFaceTextList()
        ) { faceText ->
            UiUtils.insertText(txtContent, faceText.content)
        }
        val faceTextRecycle = RecyclerView(context)
        faceTextRecycle.layoutManager = LinearLayoutManager(faceTextRecycle.context) // 设置单列
        faceTextRecycle.adapter = faceTextAdapter
        faceTextRecycle.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ) // 设置宽高
        setupFacePager(faceViewPager, faceIndicator, faceTextRecycle)
        // Refreshed packs rebuild the pager only while the dialog is showing; a refresh finishing
        // after dismissal changes nothing.
        StickerManager.getInstance().refreshPacks{
            if (dialog.isShowing) {
                setupFacePager(faceViewPager, faceIndicator, faceTextRecycle)
            }
        }
        btnEmoji.setOnClickListener { toggleFacePanel(facePanel, txtContent) }
        txtContent.setOnClickListener { hideFacePanel(facePanel) }
        btnRule.setOnClickListener { openArticleRule() }
        btnAite.setOnClickListener { openAitPicker() }
        // 消息回调. The dismiss listener removes it again.
        mentionCallback = Handler.Callback { msg: android.os.Message ->
            when (msg.what) {
                // A message with what 4 carries the user id in arg1 and the display name in obj;
                // it is inserted at the cursor as a mention.
                4 -> {
                    val userId = msg.arg1
                    val name = msg.obj as String
                    insertMention(UserBean(userId, name))
                }
            }
            // The callback returns false for every message, so it never reports a message as
            // handled.
            false
        }
        MessageHub.getInstance().addCallback(mentionCallback)
    }

    /**
     * Switches between the face panel and the keyboard: hiding the keyboard before showing the
     * panel, and faking a tap on the field when hiding it.
     */
    private fun toggleFacePanel(facePanel: LinearLayout, txtContent: AitEditText) {
        if (facePanel.visibility == View.VISIBLE) {
            facePanel.visibility = View.GONE
            // A synthetic down/up pair at (0,0) makes the field handle a touch as if the user
            // tapped it, which normally brings the soft keyboard back.
            txtContent.dispatchTouchEvent(
                MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_DOWN,
                    0f,
                    0f,
                    0
                )
            )
            txtContent.dispatchTouchEvent(
                MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_UP,
                    0f,
                    0f,
                    0
                )
            )
        } else {
            AppUtils.hideKeyboardFor(context, txtContent) // 先隐藏键盘
            facePanel.visibility = View.VISIBLE // 显示表情面板
        }
    }

    private fun hideFacePanel(facePanel: LinearLayout) {
        facePanel.visibility = View.GONE
    }

    private fun openArticleRule() {
        val intent = Intent(context, ArticleDetailActivity::class.java)
        intent.putExtra("itemId", 6804)
        context.startActivity(intent)
    }

    private fun openAitPicker() {
        AitActivity.start(context)
    }

    /**
     * 在当前光标位置插入一个提及高亮文本
     */
    fun insertMention(insertData: MentionData?) {
        // A null mention is ignored.
        if (insertData == null) {
            return
        }
        val showText = insertData.showText()
        val uploadText = insertData.uploadFormatText()
        val color = insertData.color()

        val editable = contentEdit.text
        val insertPos = contentEdit.selectionStart
        // Example: with the cursor at 3 and show text "@ann" (4 chars), the text goes to [3,7), a
        // space is inserted at 7, and the span and range both cover [3,7), leaving the trailing
        // space uncoloured.
        val insertEnd = insertPos + showText.length
        // 插入显示文本
        editable!!.insert(insertPos, showText)
        // Each insert goes through the watcher from addContentListener, which shifts existing
        // ranges ending after the edit point; the new range is added only afterwards, so its own
        // inserts never shift it.
        editable.insert(insertEnd, " ")
        // 设置前景色
        editable.setSpan(
            ForegroundColorSpan(color),
            insertPos,
            insertEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 记录真实范围与上传文本
        val range = MentionRange(insertPos, insertEnd)
        range.setUploadText(uploadText)
        // The recorded range keeps the upload form of the mention, while the field shows showText.
        contentEdit.mentions.add(range)
    }

    fun isAitEnabled(): Boolean {
        return isAit
    }

    /**
     * Empty trimmed text with no stickers only shows a toast, and nothing is cleared or sent.
     */
    private fun onSendClick(binding: DialogCommentInputBinding, onSend: OnSendListener) {
        val entered = binding.contentInput.text.toString().trim()
        content = entered
        if (entered.isEmpty() && stickers.isEmpty()) {
            UiUtils.showToastRes(R.string.msg_comment_submit)
            return
        }
        // Clearing the field fires the text watchers before the stickers are cleared below.
        binding.contentInput.setText("")
        // Copies the list so the stickers.clear() that follows leaves the snapshot intact for
        // restoreStickers.
        sentStickers = java.util.ArrayList<String>(stickers)
        stickers.clear()
        refreshStickerPanel()
        val list = JsonArrayUtil.toJson(sentStickers)
        // The listener gets this dialog, so it can call restoreStickers or dismiss once the
        // outcome is known.
        onSend.onSend(this, entered, list)
    }

    /**
     * Fakes a down/up tap at (0,0) on the field, as toggleFacePanel does, so the field takes focus
     * and normally opens the keyboard.
     */
    private fun simulateEditTextTap(binding: DialogCommentInputBinding) {
        binding.contentInput.dispatchTouchEvent(
            MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN,
                0f,
                0f,
                0
            )
        )
        binding.contentInput.dispatchTouchEvent(
            MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP,
                0f,
                0f,
                0
            )
        )
    }

    /**
     * Rebuilds every chip from the stickers list and hides the strip when it is empty.
     */
    private fun refreshStickerPanel() {
        stickerContainer.removeAllViews()
        for (url in stickers) {
            addStickerView(stickerContainer, stickerScroll, url)
        }
        stickerScroll.visibility = if (stickers.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * On failure (false) the text saved by the last send is written back, and sent stickers are
     * merged after any chosen since, skipping duplicates and stopping at four. Example: current
     * [a,b,c] and sent [d,e,a] give [a,b,c,d]. On success nothing changes.
     */
    fun restoreStickers(result: Boolean) {
        if (!result) {
            contentEdit.setText(content)
            for (url in sentStickers) {
                if (stickers.size >= 4) break
                if (!stickers.contains(url)) {
                    stickers.add(url)
                }
            }
            sentStickers = emptyList()
            refreshStickerPanel()
            updateSendEnabled()
        }
    }

    /**
     * Send is enabled when the trimmed text is non-empty or at least one sticker is selected.
     */
    private fun updateSendEnabled() {
        val text = contentEdit.text.toString().trim()
        sendButton.isEnabled = text.isNotEmpty() || stickers.isNotEmpty()
    }

    /**
     * 文本即将编辑时，动态调整提及范围：
     * - 在编辑点之后的范围需整体右移或左移
     * - 被 [start, end) 覆盖的提及范围视为无效，移除
     */
    private fun adjustRangesAfterEdit(start: Int, end: Int, delta: Int) {
        // Called before the edit, with positions in the old text. For example, typing 3 chars at 2
        // into text with a mention at [5,9) gives start 2, end 2, delta +3. The mention ends after
        // 2, so it moves to [8,12).
        val iterator = contentEdit.mentions.iterator()
        while (iterator.hasNext()) {
            val mention = iterator.next()
            if (mention.covers(start, end)) {
                // 被直接覆盖或改写，移除该提及以避免错乱
                iterator.remove()
                continue
            }
            // Ranges ending at or before end stay put; later ones move by delta, which is negative
            // for deletions, so deleting 2 chars at 1 (start 1, end 3, delta -2) moves an
            // uncovered [5,9) to [3,7).
            if (mention.end() > end) {
                mention.shift(delta)
            }
        }
    }

    private fun saveDraft(binding: DialogCommentInputBinding) {
        val content = binding.contentInput.text.toString()
        // Stores the untrimmed text, so leading and trailing spaces survive in the draft.
        Prefs.setString("COMMENT_CONTENT_TEMP", content, false)
    }

    private fun onDialogShown(binding: DialogCommentInputBinding) {
        // Handler() binds to the calling thread's looper; the show listener runs on the UI thread,
        // so the fake tap happens there about 50 ms after showing.
        Handler().postDelayed({ simulateEditTextTap(binding) }, 50)
    }
    fun interface OnContentChangeListener {
        fun onContentChanged(content: String)
    }

    /**
     * stickerList is the JSON text of the sticker paths sent, which is an empty array when only
     * text was sent.
     */
    interface OnSendListener {
        fun onSend(dialog: CommentInputDialog, content: String, stickerList: String)
    }

    /**
     * setOnSend must be called before build(); otherwise reading the lateinit onSendClick throws
     * UninitializedPropertyAccessException.
     */
    class Builder(val context: Context) {
        private var content = ""
        private var hint: String? = null
        private var isAit = true

        private lateinit var onSendClick: OnSendListener

        fun setContent(content: String?): Builder {
            this.content = content ?: ""
            return this
        }

        fun setHint(hint: String?): Builder {
            this.hint = hint
            return this
        }

        fun setOnSend(onSend: OnSendListener): Builder {
            this.onSendClick = onSend
            return this
        }

        fun setAit(isAit: Boolean): Builder {
            this.isAit = isAit
            return this
        }

        /**
         * Building also shows the dialog, because the constructor calls show().
         */
        fun build(): CommentInputDialog {
            return CommentInputDialog(
                context,
                content,
                hint,
                isAit,
                onSendClick
            )
        }
    }

    private fun addStickerView(
        container: LinearLayout,
        scrollView: HorizontalScrollView,
        url: String
    ) {
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.item_sticker_selected, container, false)
        val imgSticker = itemView.findViewById<MyDraweeView>(R.id.img_sticker)
        val btnRemove = itemView.findViewById<ImageView>(R.id.btn_remove)
        // The stored path is joined to the server's sticker base URL only for display; the
        // stickers list keeps the bare path.
        val imageUri = (ServerConfig.stickerItemUrl + url).toUri()
        imgSticker.setStaticImageURI(imageUri)
        btnRemove.setOnClickListener { removeSticker(url, container, itemView, scrollView) }
        container.addView(itemView)
        scrollView.visibility = View.VISIBLE
        // Posted so the scroll happens after the new chip is laid out, keeping the newest sticker
        // in view.
        scrollView.post { scrollToEnd(scrollView) }
    }

    private fun removeSticker(
        url: String,
        container: LinearLayout,
        itemView: View,
        scrollView: HorizontalScrollView
    ) {
        // Removes the first entry equal to url, then the given chip view, and updates the strip
        // visibility and send state.
        stickers.remove(url)
        container.removeView(itemView)
        if (stickers.isEmpty()) {
            scrollView.visibility = View.GONE
        } else {
            scrollView.visibility = View.VISIBLE
        }
        updateSendEnabled()
    }

    private fun scrollToEnd(scrollView: HorizontalScrollView) {
        scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT)
    }

    /**
     * Builds one five-column grid page per pack from the packs returned for location 1, then the
     * face-text page last, and binds them to a fresh adapter and the tab indicator; it runs again
     * whenever the packs refresh.
     */
    private fun setupFacePager(
        facePager: ViewPager2,
        faceIndicator: MagicIndicator,
        faceTextRecycle: RecyclerView
    ) {
        val packs = StickerManager.getInstance().getPacksForLocation(1)
        val pageViews = ArrayList<View>()
        val titles = ArrayList<CharSequence?>()

        for (i in 0 until packs.length()) {
            val pack = packs.getJSONObject(i)
            val packName = JsonArrayUtil.getString(pack, "name")
            // A pack with an empty name still gets a tab, using a default title.
            titles.add(if (packName.isEmpty()) "表情包" else packName)

            val packItems = ArrayList<JSONObject>()
            val itemsArray = pack.optJSONArray("items") ?: JSONArray()
            for (j in 0 until itemsArray.length()) {
                packItems.add(itemsArray.getJSONObject(j))
            }

            val packRecycle = RecyclerView(context)

            packRecycle.layoutManager = GridLayoutManager(packRecycle.context, 5) // 设置5列

            // 设置ItemViewCacheSize，让RecyclerView缓存所有项
            packRecycle.setItemViewCacheSize(packItems.size)

            // 使用原始JSON数据的Adapter
            val stickerAdapter = MemeAdapter(packItems) { itemJson, _ ->
                val imageUrl = JsonArrayUtil.getString(itemJson, "imageUrl")
                // Items without an image URL are ignored, and a fifth sticker is refused with a
                // toast.
                if (imageUrl.isNotEmpty()) {
                    if (stickers.size >= 4) {
                        UiUtils.showToastRes(R.string.msg_sticker_max_count)
                    } else {
                        stickers.add(imageUrl)
                        addStickerView(stickerContainer, stickerScroll, imageUrl)
                        updateSendEnabled()
                    }
                }
            }
            packRecycle.adapter = stickerAdapter
            packRecycle.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            pageViews.add(packRecycle)
        }

        titles.add("颜文字")
        val allViews: List<View> = ArrayList(pageViews) + faceTextRecycle

        val itemCount = allViews.size
        // Copied into vals so this adapter keeps its own base after pageOffset is increased below.
        val offset = pageOffset
        facePager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = itemCount
            // Each page has its own view type, so each prebuilt view backs exactly one holder.
            // Example: with two packs the first build uses types 0 to 2 and the second 3 to 5, so
            // types from an earlier adapter never map into this build.
            override fun getItemViewType(position: Int): Int {
                return position + offset
            }
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view = allViews[viewType - offset]
                val parentView = view.parent
                // The face-text list is reused across rebuilds and may still sit in an older
                // parent, which must release it before a new holder can take it.
                if (parentView != null && parentView != parent) {
                    (parentView as ViewGroup).removeView(view)
                }
                return object : RecyclerView.ViewHolder(view) {}
            }
            // Pages arrive fully built, so binding has nothing to do.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }

        // Advances the base by this build's page count for the next rebuild.
        pageOffset += itemCount

        val tabs = JSONArray()
        for (i in titles.indices) {
            val tab = JSONObject()
            tab.put("name", titles[i])
            // Tab keys are page indexes, with the face-text tab last.
            tab.put("key", i)
            tabs.put(tab)
        }
        XPagerUtils.setupSimpleNavigator(context, faceIndicator, facePager, tabs)
        // ViewPager2 rejects an offscreen limit of 0, so the limit is set only when at least one
        // pack page exists, and then keeps every pack page alongside the current one.
        if(pageViews.isNotEmpty()){
            facePager.offscreenPageLimit = pageViews.size
        }
    }
}
