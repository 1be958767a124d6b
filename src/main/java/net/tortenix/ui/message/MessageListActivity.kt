/*
 * Shows a one-to-one conversation with another user. It loads pages of messages from the server
 * into a RecyclerView, sends text with up to four selected stickers, and uploads picked pictures
 * one at a time on a background coroutine. loadUserData reads the other user from intent extras,
 * starts and binds MessageService, and registers a reply Messenger so MessageHandler can reload
 * the list when the service reports a new latest message id. A bottom face panel holds sticker
 * packs and a face text page; the keyboard listener, the emoji button and taps on the input switch
 * between it and the keyboard. Callbacks, the upload coroutine and onDestroy share fields such as
 * blockState, friendState and the upload flags, and onDestroy cancels uploads and unregisters from
 * the service.
 */
package net.tortenix.ui.message

import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.kongzue.dialogx.dialogs.WaitDialog
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.tortenix.R
import net.tortenix.databinding.ActivityMessageListBinding
import net.tortenix.databinding.DialogMenuItemBinding
import net.tortenix.frame.App
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.service.MessageService
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.widget.MemeAdapter
import net.tortenix.ui.widget.MyDraweeView
import net.tortenix.ui.widget.facetext.FaceTextVerticalAdapter
import net.tortenix.ui.widget.facetext.RawSource
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.AppUtils
import net.tortenix.utils.DateUtils
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PictureSelectHelper
import net.tortenix.utils.UiUtils
import net.tortenix.utils.XPagerUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.Result
import net.tortenix.web.SimpleUploadRequest
import org.json.JSONArray
import org.json.JSONObject
import sticker.StickerManager
import app.permission.PermissionRequester

class MessageListActivity : BaseActivity() {

    /**
     * Assigned only in loadUserData, which onCreate runs after initView; the listeners set up in
     * initView read it only on later taps, by which time it is set.
     */
    internal lateinit var user: JSONObject
    private var selfUser: JSONObject? = null
    /**
     * Taken from each successful message load. Values 1 and 3 switch the list to the blocked view,
     * 2 changes the input hint, and 0 allows the empty-list adapter.
     */
    private var direction = 0
    /**
     * Either 0 or 1. The block menu flips it after a successful request, and loadMessages forces
     * it to 1 when direction is 1 or 3. It chooses the labels and the value sent in the block
     * dialog.
     */
    private var blockState = 0
    /**
     * Starts at 1 until the server answers. It picks the tips text and is passed to every
     * MessageAdapter built here.
     */
    private var strangerMessageSetting = 1
    private var canSendState = 1
    /**
     * Comes from the intent extra. While it is true, every successful loadMessages also refetches
     * the unread counts into Prefs.
     */
    private var hasUnread = false
    private var resaleId: String? = null
    /**
     * Set before the resale request goes out, so only the first send uses the resale endpoint,
     * even if that request fails.
     */
    private var resaleSent = false
    /**
     * True while the upload wait dialog is meant to be visible. onResume shows the dialog again,
     * and onDestroy dismisses it.
     */
    var showUploadProgress = false

    /**
     * The IO coroutine reads it and the main thread writes it. Clearing it stops the upload loop
     * before the next file.
     */
    @Volatile
    var picUploading = false

    /**
     * Starts at 1. A fresh load resets it, a load-more increments it, and a failed load-more steps
     * it back.
     */
    private var page = 1
    /**
     * The messageId of the last item in the most recent non-empty page. While it is 0,
     * MessageHandler ignores updates from the service.
     */
    private var latestMsgId = 0

    private lateinit var layoutManager: LinearLayoutManager

    private lateinit var stickerContainer: LinearLayout
    private lateinit var stickerScroll: HorizontalScrollView
    /**
     * Sticker image paths chosen for the next message. The picker caps them at four. A successful
     * send clears them, and they alone can enable the send button.
     */
    private val stickerList: MutableList<String> = mutableListOf()


    private lateinit var facePanel: LinearLayout
    private lateinit var facePager: ViewPager2
    /**
     * Offset for the face pager's view types; each rebuild of the panel advances it by the number
     * of pages built.
     */
    private var faceStartIndex = 0

    lateinit var binding: ActivityMessageListBinding
    /**
     * On connect, wraps the binder and sends message what 1 with rMessenger as replyTo so the
     * service can reach MessageHandler. On disconnect, the messenger is dropped so later sends
     * through the safe call do nothing.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, iBinder: IBinder) {
            serviceMessenger = Messenger(iBinder)
            try {
                val msg = Message.obtain(null, 1)
                msg.replyTo = rMessenger
                serviceMessenger?.send(msg)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
        override fun onServiceDisconnected(className: ComponentName) {
            serviceMessenger = null
        }
    }

    /**
     * Holds the result of bindService; it guards the unregister and unbind steps in onDestroy.
     */
    private var serviceBound = false
    private var serviceMessenger: Messenger? = null
    private val rMessenger = Messenger(MessageHandler())

    private var uploadJob: Job? = null

    /**
     * The upload request in flight, kept so onDestroy can cancel it.
     */
    @Volatile
    var pendingTask: SimpleUploadRequest? = null

    /**
     * One-based index of the file being uploaded; onResume shows it in the progress text.
     */
    @Volatile
    var uploadIndex = 0

    /**
     * Passed to each MessageAdapter; it closes the keyboard and the face panel.
     */
    var click = View.OnClickListener {
        AppUtils.hideKeyboardFor(this, binding.txtContent)
        hideFacePanel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The views are bound and set before initView because initView and its helpers read
        // binding fields.
        binding = ActivityMessageListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        UiUtils.setupActionBarPadding(this, binding.actionBar)
        initView()
        // Runs after initView because loading messages uses layoutManager and the face panel that
        // initView assigns.
        loadUserData()
    }

    override fun onDestroy() {
        // Read before the flag is reset, so the dialog is dismissed only if an upload was showing
        // progress.
        val wasUploading = showUploadProgress
        // Clearing this makes the upload loop stop at its next check, in addition to the job
        // cancel.
        picUploading = false
        uploadJob?.cancel()
        pendingTask?.cancel()
        uploadJob = null
        pendingTask = null
        uploadIndex = 0
        showUploadProgress = false
        if (wasUploading) {
            WaitDialog.dismiss()
        }
        super.onDestroy()
        // Sends message what 1's counterpart, what 2, with the same replyTo before unbinding, so
        // the service can drop this activity's messenger.
        stopService(Intent(this, MessageService::class.java))
        // Unregister from the service before unbinding
        if (serviceBound) {
            try {
                val msg = Message.obtain(null, 2)
                msg.replyTo = rMessenger
                serviceMessenger?.send(msg)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
            unbindService(serviceConnection)
            serviceBound = false
        }
    }

    override fun onResume() {
        super.onResume()
        if (showUploadProgress) {
            // coerceAtLeast keeps the shown index at 1 or more; an index of 0 before the first
            // file starts still reads as 1.
            WaitDialog.show("正在传第${uploadIndex.coerceAtLeast(1)}张")
        }
    }

    fun isAlive(): Boolean = !isFinishing && !isDestroyed

    /**
     * The state is checked twice, before posting and again when the runnable runs, because the
     * activity can finish in between.
     */
    fun runOnUiThreadIfAlive(action: () -> Unit) {
        if (!isAlive()) return
        runOnUiThread { if (isAlive()) action() }
    }

    fun initView() {
        layoutManager = LinearLayoutManager(this)
        binding.list.layoutManager = layoutManager
        stickerContainer = binding.stickerSelectedContainer
        stickerScroll = binding.stickerSelectedScroll
        facePanel = binding.facePanel
        facePager = binding.facePager
        initStickerPanel()
        // Disables send at start; afterwards the text watcher and sticker changes keep it in step.
        refreshSendEnabled()
        binding.txtContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                refreshSendEnabled()
            }
        })

        // Pull-to-refresh passes true, which makes loadMessages request the next page; load-more
        // at the bottom is turned off.
        binding.refreshLayout.setOnRefreshListener({ loadMessages(true) })
        binding.refreshLayout.setEnableLoadMore(false)

        binding.btnSend.setOnClickListener(View.OnClickListener { sendMessage() })

        val container = window.decorView
        val scrollArea = findViewById<View>(android.R.id.content)
        // The listener watches the decor view and pads the content view, so the input row stays
        // above the keyboard.
        container.viewTreeObserver.addOnGlobalLayoutListener(createKeyboardLayoutListener(container, scrollArea))

        binding.messageInputRow.setOnClickListener(View.OnClickListener {
            hideFacePanel()
            showSoftInput(binding.messageInputRow)
        })

        binding.btnBack.setOnClickListener(View.OnClickListener {
            onBackPressed()
        })

        binding.care.setOnClickListener(View.OnClickListener {
            // After a successful request, friendState becomes 0, which makes updateFaceToolbar
            // hide the care button. The server's message is shown as a toast on success and on
            // failure.
            if (Prefs.requireLogin(this)) {
                val params = ApiClient.toParams("userId", JsonArrayUtil.getLong(user, "id"), "state", 0)
                ApiClient.postAsync("api/user/friend/upd", params) { result ->
                    if (result.isSuccess()) {
                        friendState = 0
                        updateFaceToolbar()
                    }
                    UiUtils.showToast(result.getMsg())
                }
            }
        })

        binding.pic.setOnClickListener(View.OnClickListener {
            pickPictures()
        })

        binding.menu.setOnClickListener(View.OnClickListener {
            // A bottom-anchored dialog whose root is stretched to the full screen width.
            val dialog = Dialog(this@MessageListActivity, R.style.BottomDialog)
            val dialogView = DialogMenuItemBinding.inflate(layoutInflater, null, false)
            dialog.setContentView(dialogView.root)

            val dialogWindow = dialog.window!!
            dialogWindow.setGravity(Gravity.BOTTOM)
            val lp = dialogView.root.layoutParams
            lp.width = resources.displayMetrics.widthPixels
            dialogView.root.layoutParams = lp

            dialog.show()
            dialogView.textCancel.setOnClickListener(View.OnClickListener { dialog.dismiss() })
            // The label and both confirmation texts depend on blockState at the moment the menu is
            // built.
            dialogView.list.addTextMenuItem(if (blockState == 0) getString(R.string.text_dialog_block) else getString(R.string.text_dialog_relieve_block)) {
                dialog.dismiss()
                DialogUtils.showSimpleMessageDialog(this@MessageListActivity,
                    if (blockState == 0) getString(R.string.text_dialog_block_confirm) else getString(R.string.text_dialog_relieve_block_confirm),
                    if (blockState == 0) getString(R.string.text_dialog_block_tips) else getString(R.string.text_dialog_relieve_block_tips)
                ) { _, _ ->
                    val blockParams = ApiClient.toParams("userId", JsonArrayUtil.getLong(user, "id"), "blockState", if (blockState != 0) 0 else 1)
                    ApiClient.postAsync("api/block/upd", blockParams) { result ->
                        if (result.isSuccess()) {
                            blockState = if (blockState == 0) 1 else 0
                            loadMessages(false)
                        }
                    }
                    false
                }
            }
            dialogView.list.addTextMenuItem(getString(R.string.btn_report)) {
                dialog.dismiss()
                // Reports the other user by id with the type "user".
                ItemHelper.showReportDialog(this@MessageListActivity, JsonArrayUtil.getLong(user, "id"), "user", getString(R.string.text_dialog_report_user))
            }
        })
    }

    /**
     * Pads the content view by the keyboard height and scrolls the message list to the end.
     */
    fun createKeyboardLayoutListener(decorView: View, contentView: View): ViewTreeObserver.OnGlobalLayoutListener {
        // heightDiff is the screen height minus the bottom of the visible frame; with a 2400 px
        // screen and a visible frame ending at 1500 px it is 900, and the content view is padded
        // by 900 px.
        return ViewTreeObserver.OnGlobalLayoutListener {
            // Worked example: a layout pass with the same keyboard height finds the padding
            // already equal and does nothing. That stops the padding change, which causes another
            // layout pass, from repeating the work.
            val r = Rect()
            decorView.getWindowVisibleDisplayFrame(r)
            val heightDiff = decorView.context.resources.displayMetrics.heightPixels - r.bottom
            if (heightDiff > 0) {
                if (contentView.paddingBottom != heightDiff) {
                    // When the keyboard appears, the face panel closes, so the two are never shown
                    // together.
                    hideFacePanel()
                    // Padding is applied only once an adapter exists; before the first load, the
                    // keyboard leaves the content unpadded.
                    if (binding.list.adapter != null) {
                        // Only a gap over 50 px scrolls to the last item. For example, a 40 px gap
                        // still pads the content but keeps the list position.
                        if (heightDiff > 50) {
                            binding.list.scrollToPosition(binding.list.adapter!!.itemCount - 1)
                        }
                        contentView.setPadding(0, 0, 0, heightDiff)
                    }
                }
            } else if (contentView.paddingBottom != 0) {
                contentView.setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * The panel is built at once from the current packs, then rebuilt when refreshPacks calls
     * back, unless the activity has finished by then.
     */
    fun initStickerPanel() {
        buildStickerPanel()
        StickerManager.getInstance().refreshPacks {
            if (!isAlive()) return@refreshPacks
            buildStickerPanel()
        }
    }

    /**
     * Set from the fellow-type request or to 0 by the care button; onBackPressed returns it to the
     * caller.
     */
    private var friendState = 0

    /**
     * Acts only when the conversation is not with the logged-in user. friendState 0 or 2 removes
     * both care views. Any other value shows care and keeps invisibleCare as an invisible
     * placeholder.
     */
    fun updateFaceToolbar() {
        if (JsonArrayUtil.getLong(user, "id") != JsonArrayUtil.getLong(App.getUserInfoStatic(), "id")) {
            if (friendState != 2 && friendState != 0) {
                binding.care.visibility = View.VISIBLE
                binding.invisibleCare.visibility = View.INVISIBLE
            } else {
                binding.care.visibility = View.GONE
                binding.invisibleCare.visibility = View.GONE
            }
        }
    }

    fun showFacePanel() {
        facePanel.visibility = View.VISIBLE
    }

    fun hideFacePanel() {
        facePanel.visibility = View.GONE
    }

    /** A tap on the input row focuses the message box and opens the keyboard. */
    fun showSoftInput(row: View) {
        binding.txtContent.requestFocus()
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(binding.txtContent, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun refreshSendEnabled() {
        // The text is trimmed, so whitespace alone does not enable sending.
        val hasText = binding.txtContent.text?.toString()?.trim()?.isNotEmpty() == true
        val hasImages = stickerList.isNotEmpty()
        binding.btnSend.isEnabled = hasText || hasImages
    }

    fun sendMessage() {
        val message = binding.txtContent.text?.toString()?.trim().orEmpty()
        // Checked again here as well, because the button state alone is what gates this.
        if (message.isEmpty() && stickerList.isEmpty()) {
            UiUtils.showToastRes(R.string.msg_message_input_content)
            return
        }
        // A resale id from the intent makes only the first send carry the resale item; every later
        // send goes through sendPlainMessage.
        if (resaleId != null && !resaleSent) {
            resaleSent = true
            sendResaleMessage()
        } else {
            sendPlainMessage()
        }
    }

    fun sendPlainMessage() {
        val message = binding.txtContent.text?.toString()?.trim().orEmpty()
        // The stickers are copied into a JSON array; an empty selection gives "[]", which is then
        // left out of the request.
        val emoticon = JsonArrayUtil.toJson(ArrayList(stickerList))
        UiUtils.createWaitDialog(getString(R.string.text_dialog_submit))
        val params = ApiClient.toParams("toId", JsonArrayUtil.getLong(user, "id"), "content", message)
        if (emoticon != "[]") params.put("emoticon", emoticon)
        ApiClient.postAsync("api/message/add-v2", params) { result ->
            WaitDialog.dismiss()
            UiUtils.showToast(result.getMsg())
            if (result.isSuccess()) {
                binding.txtContent.setText("")
                stickerList.clear()
                refreshStickerPanel()
                refreshSendEnabled()
                loadMessages(false)
            } else if (result.getCode() == Result.UNFOLLOW_ONLY_ONE.code
                || result.getCode() == Result.UNFOLLOW_CLOSE.code
            ) {
                val msg = JSONObject()
                msg.put("date", DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"))
                msg.put("type", 1)
                msg.put("content", message)
                msg.put("emoticon", emoticon)
                msg.put("fromId", JsonArrayUtil.getInt(selfUser, "id"))
                msg.put("toId", JsonArrayUtil.getInt(user, "id"))
                msg.put("messageId", -1)
                msg.put("state", 2)
                val adapter = binding.list.adapter as? MessageAdapter
                // The list may hold an EmptyAdapter or nothing, so a new MessageAdapter is created
                // with just this message; otherwise the message is appended and inserted at the
                // end.
                if (adapter == null) {
                    binding.list.adapter = MessageAdapter(this, user, App.getUserInfoStatic() ?: JSONObject(),
                        JSONArray().put(msg), strangerMessageSetting, click)
                } else {
                    val messages = adapter.list
                    messages.put(msg)
                    adapter.notifyItemInserted(messages.length() - 1)
                }
            }
        }
    }

    /**
     * Same flow as sendPlainMessage plus resaleItemNodeId. Any failure only shows the server
     * message, with no local placeholder.
     */
    fun sendResaleMessage() {
        val message = binding.txtContent.text?.toString()?.trim().orEmpty()
        val emoticon = JsonArrayUtil.toJson(ArrayList(stickerList))
        UiUtils.createWaitDialog(getString(R.string.text_dialog_submit))
        val params = ApiClient.toParams(
            "toId", JsonArrayUtil.getLong(user, "id"),
            "content", message,
            "resaleItemNodeId", resaleId
        )
        if (emoticon != "[]") params.put("emoticon", emoticon)
        ApiClient.postAsync("api/message/add/resale-v2", params) { result ->
            WaitDialog.dismiss()
            UiUtils.showToast(result.getMsg())
            if (result.isSuccess()) {
                binding.txtContent.setText("")
                stickerList.clear()
                refreshStickerPanel()
                refreshSendEnabled()
                loadMessages(false)
            } else {
                UiUtils.showToast(result.getMsg())
            }
        }
    }

    fun pickPictures() {
        // Requires login, then the media image permission, then opens the picker with a limit of
        // nine images.
        if (!Prefs.requireLogin(this)) return
        PermissionRequester.requestMediaImages(this, R.string.permission_storage, R.string.permission_picture) { _, allGranted ->
            if (!allGranted) return@requestMediaImages
            PictureSelectHelper.selectImages(this, 9, MediaSelectCallback(this))
        }
    }

    fun onPicturesSelected(result: List<LocalMedia>) = uploadPictures(result)

    /**
     * Uploads the files in order, one per message, on an IO coroutine. Each blocking upload's
     * result is handled on the main thread, and the loop stops at the first failure or once the
     * activity is gone.
     */
    private fun uploadPictures(medias: List<LocalMedia>) {
        val files: MutableList<File> = ArrayList()
        for (media in medias) {
            files.add(File(media.realPath))
        }
        picUploading = true
        // Any earlier upload job is cancelled before the new one starts.
        uploadJob?.cancel()
        uploadJob = lifecycleScope.launch(Dispatchers.IO) {
            // The wait dialog must be created on the UI thread, and only if the activity is still
            // alive.
            runOnUiThreadIfAlive {
                UiUtils.createWaitDialog("发送中")
                showUploadProgress = true
            }
            for (i in files.indices) {
                if (!picUploading || !isAlive()) {
                    break
                }
                // Each picture goes out as its own message with type 2 and fixed placeholder
                // content.
                val params = ApiClient.toParams(
                    "toId", JsonArrayUtil.getLong(user, "id"),
                    "content", " [THIS IS IMAGE] ",
                    "type", 2
                )
                uploadIndex = i + 1
                val request = SimpleUploadRequest()
                request.uploadFile("api/message/add-v2", params, files[i], "image", "pic", 120)
                val onResult: (ApiResult) -> Unit = onResult@{ result ->
                    if (!isAlive()) return@onResult
                    WaitDialog.show("正在传第${uploadIndex}张")
                    if (result.isSuccess()) {
                        // Only the last file's success ends the batch. For example, with three
                        // files, results 1 and 2 just refresh the progress text, while result 3
                        // dismisses the dialog, clears the state and reloads.
                        if (uploadIndex == files.size) {
                            WaitDialog.dismiss()
                            picUploading = false
                            showUploadProgress = false
                            loadMessages(false)
                            pendingTask = null
                            uploadJob = null
                        }
                    } else {
                        UiUtils.showToast(result.getMsg())
                        picUploading = false
                        WaitDialog.dismiss()
                        showUploadProgress = false
                        pendingTask = null
                        uploadJob = null
                    }
                }
                // Stored before the blocking call so onDestroy can cancel this request while it
                // runs.
                pendingTask = request
                val result = request.execute3()
                withContext(Dispatchers.Main) { onResult(result) }
                // A failure result clears the flag on the main thread, so the loop ends here
                // instead of uploading the next file.
                if (!picUploading) {
                    break
                }
            }
        }
    }

    fun loadFriendState() {
        // Skipped when logged out, so friendState stays 0 and the care button is not shown.
        if (Prefs.isLoggedIn(this)) {
            val params = ApiClient.toParams("userNId", JsonArrayUtil.getInt(user, "id"))
            ApiClient.postAsyncCached("api/user/fellow/type", params, 5) { result ->
                if (result.isSuccess()) {
                    friendState = JsonArrayUtil.getInt(result.getData(), "friendState")
                    updateFaceToolbar()
                }
            }
        }
    }

    fun loadUserData() {
        val userData = intent.getStringExtra("userData")
        resaleId = intent.getStringExtra("resaleId")
        val userHeader = intent.getStringExtra("userHeader")
        val userName = intent.getStringExtra("userName")
        val userNodeId = intent.getIntExtra("userNodeId", 0)

        // A full userData JSON takes precedence. Otherwise a user object is built from the
        // separate id, name and header extras, with id defaulting to 0.
        if (userData != null) {
            user = JsonArrayUtil.parseObject(userData)!!
            binding.userNickname.text = JsonArrayUtil.getString(user, "nickname")
        } else {
            user = JSONObject()
            JsonArrayUtil.putValue(user, "id", userNodeId)
            JsonArrayUtil.putValue(user, "nickname", userName)
            JsonArrayUtil.putValue(user, "header", userHeader)
            binding.userNickname.text = userName
        }

        val userId = JsonArrayUtil.getLong(user, "id")
        // Without a positive id, the send row is hidden and the service is never started or bound.
        if (userId <= 0) {
            binding.layoutSend.visibility = View.GONE
        }

        // 初始化 Service
        if (JsonArrayUtil.getLong(user, "id") > 0) {
            val serviceIntent = Intent(this, MessageService::class.java)
            serviceIntent.putExtra("userId", JsonArrayUtil.getLong(user, "id"))
            startService(serviceIntent)
            serviceBound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        }

        selfUser = App.getUserInfoStatic()
        hasUnread = intent.getBooleanExtra("hasUnread", false)
        loadFriendState()
        loadMessages(false)

        binding.btnEmoji.setOnClickListener(View.OnClickListener {
            // If the panel is open, it closes, and a synthetic down/up touch at (0,0) on the input
            // focuses it as a real tap would. Otherwise the keyboard is hidden and the panel
            // shown. Either way the list scrolls to the last item.
            if (facePanel.getVisibility() == View.VISIBLE) {
                hideFacePanel()
                binding.txtContent.dispatchTouchEvent(
                    MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_DOWN, 0f, 0f, 0
                    )
                )
                binding.txtContent.dispatchTouchEvent(
                    MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP, 0f, 0f, 0
                    )
                )
            } else {
                AppUtils.hideKeyboardFor(this, binding.txtContent)
                showFacePanel()
            }
            if (binding.list.adapter != null) {
                binding.list.scrollToPosition(binding.list.adapter!!.itemCount - 1)
            }
        })
        binding.txtContent.setOnClickListener(View.OnClickListener { hideFacePanel() })
    }

    /**
     * Fetches one page of 20 messages from the other user. It records the send and stranger
     * settings, then shows either the blocked view or the merged list, and finishes the refresh
     * indicators.
     */
    private fun loadMessages(isLoadMore: Boolean) {
        if (!isLoadMore) {
            this.page = 1
        } else {
            this.page += 1
        }

        val params = ApiClient.toParams(
            "fromId", JsonArrayUtil.getLong(user, "id"),
            "page", page, "pageSize", 20
        )
        ApiClient.getAsyncWithParams("api/message/get-v2", params.getHashMap()) { result ->
            var size = 0
            if (!result.isSuccess()) {
                // Undoes the increment, so the next load-more asks for the same page again.
                if (isLoadMore) page--
                UiUtils.showToast(result.getMsg())
            } else {
                direction = JsonArrayUtil.getIntOrDefault(result.getData(), "direction", 0)
                strangerMessageSetting = JsonArrayUtil.getIntOrDefault(result.getData(), "strangerMessageSetting", 1)
                canSendState = JsonArrayUtil.getIntOrDefault(result.getData(), "canSendState", 1)
                updateStrangerHint()

                // Direction 1 or 3 marks the user as blocked and replaces the list with an unblock
                // prompt, whose button sends blockState 0 and reloads on success.
                if (direction == 1 || direction == 3) {
                    blockState = 1
                }
                if (direction == 1 || direction == 3) {
                    invalidateOptionsMenu()
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                    binding.list.adapter = EmptyAdapter(this, getString(R.string.text_dialog_block_user), -1,
                        getString(R.string.text_dialog_relieve_block), View.OnClickListener {
                            val blockParams = ApiClient.toParams("userId", JsonArrayUtil.getLong(user, "id"), "blockState", 0)
                            ApiClient.postAsync("api/block/upd", blockParams) { result1 ->
                                if (result1.isSuccess()) {
                                    blockState = 0
                                    loadMessages(false)
                                }
                            }
                        })
                    // Leaves early: no merge, no unread fetch, and none of the finish logic below.
                    return@getAsyncWithParams
                }
                val json = result.getJSONArray("messages")
                size = json.length()
                // In the block passed here, a non-empty page gets a new MessageAdapter, a scroll
                // to the end, and its last messageId stored in latestMsgId; an empty page with
                // direction 0 shows the empty adapter.
                AdapterDataUtil.mergeRecyclerData(binding.list, json, isLoadMore) {
                    if (json.length() > 0) {
                        val userInfo = App.getUserInfoStatic() ?: JSONObject()
                        binding.list.adapter = MessageAdapter(this,
                            user,
                            userInfo,
                            json,
                            strangerMessageSetting,
                            click
                        )

                        layoutManager.scrollToPosition(json.length() - 1)
                        JsonArrayUtil.getIntInArray(json, json.length() - 1, "messageId")
                        latestMsgId = JsonArrayUtil.getIntInArray(json, json.length() - 1, "messageId")
                    } else if (direction == 0) {
                        binding.list.adapter = EmptyAdapter(this, getString(R.string.text_empty_message_user), -1)
                    }

                    // Direction 2 also shows a toast and swaps the input hint; any other value
                    // restores the normal hint.
                    if (direction == 2) {
                        UiUtils.showToastRes(R.string.hint_input_message_block)
                        binding.txtContent.setHint(getString(R.string.hint_input_message_block))
                    } else {
                        binding.txtContent.setHint(getString(R.string.hint_input_message))
                    }
                }

                if (hasUnread) {
                    // Sums "message" plus every integer under "push" except posts_reply, which is
                    // counted separately; non-integer values add 0. For example, message 3 with
                    // push {posts_reply: 2, like: 4} stores 7 and 2.
                    ApiClient.getAsync("api/unread/push-message/count-v2", 5) { result1 ->
                        var count = 0
                        if (result1.isSuccess()) {
                            val unreadMap = result1.getJSONObject("map")
                            if (unreadMap.has("message")) {
                                count += unreadMap.getInt("message")
                            }

                            var posts = 0
                            if (unreadMap.has("push")) {
                                val map = unreadMap.getJSONObject("push")
                                val iterator = map.keys()
                                while (iterator.hasNext()) {
                                    val key = iterator.next()
                                    if ("posts_reply" == key) {
                                        posts += map.getInt(key)
                                        continue
                                    }
                                    val value = map.get(key)
                                    count += if (value is Int) value else 0
                                }
                            }

                            Prefs.setInt("MSG_UNREAD_COUNT", count)
                            Prefs.setInt("MSG_UNREAD_POSTS", posts)
                        }
                    }
                }
            }

            if (!isLoadMore) {
                binding.refreshLayout.finishLoadMore()
            } else {
                // A load-more returning fewer than 5 items ends further loading. For example, a
                // page of 3 calls finishRefreshWithNoMoreData.
                if (size < 5) {
                    binding.refreshLayout.finishRefreshWithNoMoreData()
                } else {
                    binding.refreshLayout.finishRefresh()
                }
            }
        }
    }

    /**
     * Setting 2 and setting 1 each set their own tips text; any other value leaves the text
     * unchanged. sendTips shows only when canSendState is not 1 and the setting is not 0.
     */
    fun updateStrangerHint() {
        if (strangerMessageSetting == 2) {
            binding.tipsText.text = "对方关闭了陌生人发私信功能"
        } else if (strangerMessageSetting == 1) {
            binding.tipsText.text = "对方回复或互关之前，仅可发送一条信息"
        }
        if (canSendState != 1 && strangerMessageSetting != 0) {
            binding.sendTips.visibility = View.VISIBLE
        } else {
            binding.sendTips.visibility = View.GONE
        }
    }

    /**
     * Builds one five-column grid page per sticker pack plus a final face text page, then attaches
     * them to the pager and its title navigator.
     */
    private fun buildStickerPanel() {
        val packs = StickerManager.getInstance().getPacksForLocation(2)
        val pages: MutableList<View> = ArrayList()
        val titles: MutableList<String> = ArrayList()
        for (i in 0 until packs.length()) {
            val pack = packs.getJSONObject(i)
            val packName = JsonArrayUtil.getString(pack, "name")
            // A pack with an empty name gets a default title.
            titles.add(if (packName.isEmpty()) "表情包" else packName)
            val imageUrls: MutableList<JSONObject> = ArrayList()
            val arr = pack.optJSONArray("items") ?: JSONArray()
            for (j in 0 until arr.length()) {
                imageUrls.add(arr.getJSONObject(j))
            }
            val recyclerView = RecyclerView(this)
            recyclerView.layoutManager = GridLayoutManager(this, 5)
            // The view cache holds every item, so scrolling back within a pack rebinds nothing.
            recyclerView.setItemViewCacheSize(imageUrls.size)
            recyclerView.adapter = MemeAdapter(imageUrls) { item, _ ->
                val imageUrl = JsonArrayUtil.getString(item, "imageUrl")
                // Items without an imageUrl are ignored, and once four stickers are selected,
                // further taps only show a toast.
                if (!imageUrl.isEmpty()) {
                    if (stickerList.size >= 4) {
                        UiUtils.showToastRes(R.string.msg_sticker_max_count)
                    } else {
                        stickerList.add(imageUrl)
                        addStickerView(imageUrl)
                        refreshSendEnabled()
                    }
                }
            }
            recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            pages.add(recyclerView)
        }

        val faceTexts = RawSource(this, R.raw.face_text).provideFaceTextList()
        val textRecycler = RecyclerView(this)
        textRecycler.layoutManager = LinearLayoutManager(this)
        // Tapping a face text inserts its content into the input box.
        textRecycler.adapter = FaceTextVerticalAdapter(this, faceTexts) { faceText ->
            UiUtils.insertText(binding.txtContent, faceText.content)
        }
        textRecycler.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        titles.add("颜文字")
        pages.add(textRecycler)

        val currentSize = pages.size
        // Worked numbers: if the first build has 3 pages, its types are 0 to 2 and faceStartIndex
        // becomes 3; the next build uses types 3 to 5.
        val startIndex = faceStartIndex
        // View types keep growing across rebuilds so stale page holders are never reused
        val mFaceAdapter1 = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int = currentSize

            override fun getItemViewType(position: Int): Int = startIndex + position

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // Subtracting startIndex maps the type back to its page. The page is detached from
                // any earlier parent first, because a view can have only one parent.
                val page = pages[viewType - startIndex]
                (page.parent as? ViewGroup)?.removeView(page)
                return object : RecyclerView.ViewHolder(page) {}
            }

            // Nothing to bind: each page view already holds its own content.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        facePager.adapter = mFaceAdapter1
        faceStartIndex += currentSize

        // One navigator entry per page, with the title as name and the page index as key.
        val entries = JSONArray()
        for (i in titles.indices) {
            val entry = JSONObject()
            entry.put("name", titles[i])
            entry.put("key", i)
            entries.put(entry)
        }
        XPagerUtils.setupSimpleNavigator(this, binding.faceIndicator, facePager, entries)
        if (currentSize > 1) {
            // Keeps every page created; a single page keeps the pager's default limit.
            facePager.offscreenPageLimit = currentSize
        }
    }

    /**
     * Adds one preview with a remove button. Removing drops the first matching path from
     * stickerList, hides the row when it is empty, and re-evaluates the send button.
     */
    private fun addStickerView(url: String) {
        val inflater = LayoutInflater.from(this)
        val itemView = inflater.inflate(R.layout.item_sticker_selected, stickerContainer, false)
        val img = itemView.findViewById<MyDraweeView>(R.id.img_sticker)
        val btnRemove = itemView.findViewById<ImageView>(R.id.btn_remove)
        val uri = Uri.parse(ServerConfig.stickerItemUrl + url)
        img.setStaticImageURI(uri)
        btnRemove.setOnClickListener(View.OnClickListener {
            stickerList.remove(url)
            stickerContainer.removeView(itemView)
            stickerScroll.visibility = if (stickerList.isEmpty()) View.GONE else View.VISIBLE
            refreshSendEnabled()
        })
        stickerContainer.addView(itemView)
        stickerScroll.visibility = View.VISIBLE
        // Posted so the scroll runs after the new child has been laid out, keeping the newest
        // sticker in view.
        stickerScroll.post { stickerScroll.fullScroll(View.FOCUS_RIGHT) }
    }

    /**
     * Rebuilds the previews from stickerList; after a successful send, the list is empty and the
     * row is hidden.
     */
    fun refreshStickerPanel() {
        stickerContainer.removeAllViews()
        for (url in stickerList) {
            addStickerView(url)
        }
        stickerScroll.visibility = if (stickerList.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onBackPressed() {
        // Back first closes the face panel. Otherwise it finishes with result code 4 and the
        // current friendState.
        if (facePanel.visibility == View.VISIBLE) {
            hideFacePanel()
        } else {
            val friend = Intent()
            friend.putExtra("friendState", friendState)
            setResult(4, friend)
            finish()
        }
    }

    /**
     * Runs on the main looper. For message what 1 it reloads only when latestMsgId is already
     * known and differs. For example, with a stored 120, a reported 121 reloads the list and a
     * reported 120 does nothing.
     */
    inner class MessageHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                val newLatestMsgId = msg.data.getInt("latestMsgId")
                if (this@MessageListActivity.latestMsgId != 0 && this@MessageListActivity.latestMsgId != newLatestMsgId) {
                    loadMessages(false)
                }
            }
        }
    }
}
