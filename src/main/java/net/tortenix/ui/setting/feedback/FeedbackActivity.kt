/*
 * Collects one feedback report and submits it: a type picked from four labels, the text, an
 * optional linked item for data reports, up to three attached files and, for guests, an image
 * captcha. The four type labels share one click handler that records the chosen type and restyles
 * the labels. Submitting runs in a coroutine as two steps: a feedback request, then an upload of
 * the attachments keyed by the returned feedbackId. If only the upload fails, pendingFeedbackId
 * keeps that id so the next submit resends just the files. A global layout listener also resizes
 * the root view while the soft keyboard is shown.
 */
package net.tortenix.ui.setting.feedback

import adapters.SimpleResultCallback
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.style.TextAppearanceSpan
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.kongzue.dialogx.dialogs.WaitDialog
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import app.permission.PermissionRequester
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.tortenix.R
import net.tortenix.databinding.ActivityFeedbackBinding
import net.tortenix.databinding.DialogMenuItemBinding
import net.tortenix.frame.App
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.file.FileListActivity
import net.tortenix.ui.search.SearchActivity
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.AppUtils
import net.tortenix.utils.PictureSelectHelper
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.utils.FormValidator
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiResult
import net.tortenix.web.SimpleUploadRequest
import net.tortenix.web.ApiClient
import net.tortenix.web.support.ApiParams
import org.json.JSONObject
import java.io.File
import java.util.UUID
import net.tortenix.ui.setting.feedback.requestFeedback as requestFeedbackRemote
import net.tortenix.ui.setting.feedback.requestFile as requestFileRemote

class FeedbackActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityFeedbackBinding

    /**
     * Attachments to upload, at most three; created in initData, so it must not be read before
     * onCreate has run.
     */
    private lateinit var files: MutableList<File>
    private lateinit var frameLayoutParams: FrameLayout.LayoutParams
    /**
     * Upload request of the submit in progress, cancelled in onDestroy; null when nothing is
     * running.
     */
    private var uploader: SimpleUploadRequest? = null
    /**
     * Id of feedback the server accepted whose files failed to upload; while set, submit only
     * retries the upload.
     */
    private var pendingFeedbackId: String? = null

    /**
     * Last visible height seen by adjustLayoutHeight, so the layout is only recomputed when it
     * changes.
     */
    private var previousHeight: Int = 0
    private val isFullScreen: Boolean = true // 判断是否沉浸式, 如果是沉浸式就 true

    /**
     * Constant of the chosen type (one of the TYPE_ values); this is what is sent to the server.
     */
    private var type = ""
    /**
     * Label text of the chosen type; submit only checks that it is non-empty.
     */
    private var selectedType = ""
    /**
     * Linked item as JSON; its "id" becomes nodeId for data and missing reports.
     */
    private var itemData: JSONObject? = null
    /**
     * Key sent with the captcha answer; it matches the image most recently loaded by
     * refreshVerifyCode.
     */
    private var verifyKey = ""
    private var isLogin = false

    companion object {
        /**
         * Wire values for the "type" parameter; TYPE_DATA and TYPE_MISSING are the ones that carry
         * a linked item.
         */
        const val TYPE_DATA: String = "data"
        const val TYPE_MISSING: String = "missing"
        const val TYPE_ADVICE: String = "advice"
        const val TYPE_BUG: String = "bug"

        fun start(context: Context) {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }

        /**
         * initData parses the extra and, if that yields an object, preselects the data-error type
         * with the item linked.
         */
        fun startWithItem(context: Context, itemData: String?) {
            val intent = Intent(context, FeedbackActivity::class.java)
            intent.putExtra("itemData", itemData)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar(getString(R.string.card_title_user_feedback))

        // initView runs first: it loads the first captcha and sets the listeners, then initData
        // hides the captcha rows for logged-in users.
        initView()
        initData()
    }

    private fun initData() {
        isLogin = Prefs.hasUser()
        if (isLogin) {
            // Logged-in users skip the captcha, and submit neither checks nor sends it for them.
            UiUtils.setVisibilityAll(View.GONE, binding.graphical, binding.captcha, binding.line1, binding.line2)
        }

        // -1 matches none of the four label ids, so both the function group and the item group
        // start hidden.
        updateGroupVisibility(-1)

        itemData = JsonArrayUtil.parseObject(intent.getStringExtra("itemData"))
        if (itemData != null) {
            // selectType does not set selectedType, so it is copied here; otherwise submit would
            // reject the preselected type as empty.
            selectedType = binding.contentError.text.toString()
            selectType(binding.contentError, TYPE_DATA)
        }

        updateItemView()
        binding.hobbyDelete.setOnClickListener {
            itemData = null
            updateItemView()
        }
        // Tapping the cover only picks an item when none is linked; a linked item is removed with
        // hobbyDelete first.
        binding.hobbyCover.setOnClickListener {
            if (itemData == null) {
                val intent3 =
                    Intent(this@FeedbackActivity,
                        SearchActivity::class.java).apply {
                        // Opens search in selection mode, limited to the category list built in
                        // this JSON-like string; the result comes back to searchLauncher.
                        putExtra("select", true)
                        putExtra(
                            "categoryIds", "[{name:'${
                                App.getContext().getString(R.string.category_hobby)
                            }',key:10000}]"
                        )
                    }
                searchLauncher.launch(intent3)

                UiUtils.showToastRes(R.string.text_resale_relation_item)
            }
        }

        files = mutableListOf()
    }

    private fun initView() {
        binding.functionRequirement.setOnClickListener(this)
        binding.functionBug.setOnClickListener(this)
        binding.contentError.setOnClickListener(this)
        binding.contentMissing.setOnClickListener(this)

        // 表单验证
        FormValidator.with(this)
            .addInput(binding.editFeedback)
            .setSubmitButton(binding.btnFeedbackSubmit)
            .build()

        binding.btnFeedbackSubmit.setOnClickListener { this.submit() }

        binding.qqGroup.setOnClickListener { v: View? -> this.joinQqGroup() }
        binding.imgQqGroup.setOnClickListener { v: View? -> this.joinQqGroup() }
        binding.addFile.setOnClickListener { this.showAddMenu() }

        val titleCategory = binding.titleCategory.text.toString()
        // Styles the title from character 4 to its end with 14dp text in textSpecial; for a
        // 10-character title that is characters 4 to 9.
        val titleCategorySpan = TextAppearanceSpan(
            null,
            Typeface.NORMAL,
            14f.dpToPxInt(),
            ColorStateList.valueOf(
                ResourcesCompat.getColor(resources, R.color.textSpecial, null)
            ),
            null
        )
        UiUtils.setSpanText(
            binding.titleCategory,
            titleCategory,
            titleCategorySpan,
            4,
            titleCategory.length
        )

        refreshVerifyCode()
        binding.captcha.setOnClickListener { v: View? -> this.refreshVerifyCode() }

        val layoutParams = binding.root.layoutParams
        // The cast assumes the root sits in a FrameLayout; these are the params adjustLayoutHeight
        // resizes.
        frameLayoutParams = layoutParams as FrameLayout.LayoutParams
        binding.root.getViewTreeObserver().addOnGlobalLayoutListener {
            this.adjustLayoutHeight(
                this
            )
        }
    }

    override fun onClick(v: View) {
        // Only the four type labels are registered here, so the cast holds; the label text goes to
        // selectedType while selectType stores the constant.
        selectedType = (v as TextView).text.toString()

        if (v.getId() == binding.functionRequirement.id) {
            selectType(v, TYPE_ADVICE)
        } else if (v.getId() == binding.functionBug.id) {
            selectType(v, TYPE_BUG)
        } else if (v.getId() == binding.contentError.id) {
            selectType(v, TYPE_DATA)
        } else if (v.getId() == binding.contentMissing.id) {
            selectType(v, TYPE_MISSING)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_menu_feedback, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // With short-circuit evaluation, requireLogin is only consulted for the my-feedback item.
        if (item.getItemId() == R.id.action_my_feedback && Prefs.requireLogin(this)) {
            // 已登录的情况下才操作
            FeedbackListActivity.start(this)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Cancels the upload request of a submit still in progress, if any.
        this.uploader?.cancel()
        super.onDestroy()
    }

    private fun joinQqGroup(): Boolean {
        val intent = Intent()
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DQQ_GROUP_KEY_PLACEHOLDER"))
        // Returns true if an activity accepted the intent; on any exception, such as no app
        // handling this scheme, it copies a fixed text to the clipboard with an error toast and
        // returns false.
        try {
            this.startActivity(intent)
            return true
        } catch (e: Exception) {
            AppUtils.copyToClipboardWithToast(this, "123456789", R.string.msg_join_qq_group_error)
        }
        return false
    }

    private fun adjustLayoutHeight(activity: Activity) {
        // Runs on every global layout pass; the check below keeps the work to real height changes.
        val visibleHeight: Int = this.getVisibleHeight()
        if (visibleHeight != previousHeight) {
            var rootViewHeight: Int = binding.root.getHeight()
            var diff = rootViewHeight - visibleHeight

            if (diff < 0) {
                // 说明是导航栏
                rootViewHeight = binding.root.getRootView().getWidth()
                diff = rootViewHeight - visibleHeight
            }

            // Worked example: root 2000 px, visible 1200 px gives diff 800, which exceeds 500, so
            // the height becomes 1200. With visible 1940 px and a 60 px status bar, diff is 60, so
            // the second branch gives 1940.
            if (diff > rootViewHeight / 4) {
                // 暂且认为超过屏幕1/4的时候认为是软件盘弹起且软键盘的高度就是rootViewHeight - visibleHeight

                // 键盘升起的时候把高度减去键盘显示的高度
                frameLayoutParams.height = (rootViewHeight - diff)
            } else if (diff >= UiUtils.getStatusBarHeight(activity)) {
                // 说明是有菜单键盘的手机, 菜单键高度是固定的, 和 status_bar_height 的高度一致
                frameLayoutParams.height = (rootViewHeight - UiUtils.getStatusBarHeight(activity))
            } else {
                // 键盘收回的时候, 菜单键因该是直接hight=max
                frameLayoutParams.height = (visibleHeight)
            }
            binding.root.requestLayout() // only when the height changed: each layout calls this listener again
        }
        // Stored even when unchanged, so the next pass compares against the latest height.
        previousHeight = visibleHeight
    }

    private fun getVisibleHeight(): Int {
        val r = Rect()
        binding.root.getWindowVisibleDisplayFrame(r)
        // isFullScreen is fixed to true, so the bottom edge of the visible frame is returned.
        return if (this.isFullScreen) r.bottom else (r.bottom - r.top)
    }

    /**
     * The imported top-level calls are aliased so these members can share their names; both move
     * the network work onto the IO dispatcher.
     */
    private suspend fun requestFeedback(params: ApiParams): ApiResult = withContext(Dispatchers.IO) {
        requestFeedbackRemote(params)
    }

    private suspend fun requestFile(uploader: SimpleUploadRequest, id: String): ApiResult =
        withContext(Dispatchers.IO) {
            // Uploads every file in the list for the given feedback id through the same uploader
            // that the wait dialog can cancel.
            requestFileRemote(uploader, id, files)
        }

    /**
     * The label whose id equals checkId gets bold text and a check icon, yellow for the two data
     * types and red for the two function types; all others get plain text and the unselected radio
     * icon.
     */
    private fun updateHobby(checkId: Int) {
        val allTypes: Array<TextView> = arrayOf(
            binding.contentError,
            binding.contentMissing,
            binding.functionBug,
            binding.functionRequirement
        )
        for (textView in allTypes) {
            val drawable: Drawable?
            if (textView.getId() == checkId) {
                drawable =
                    if (textView == binding.contentError || textView == binding.contentMissing) {
                        textView.setTextColor(getColor(R.color.bgRankingList))
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_correct_yellow,
                            null
                        )
                    } else {
                        textView.setTextColor(getColor(R.color.textPrice))
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_correct_red, null)
                    }
                textView.typeface = Typeface.DEFAULT_BOLD
            } else {
                // Unselected labels use textTitle while no type is chosen, and textSecondary once
                // one is.
                if ("" == type) {
                    textView.setTextColor(getColor(R.color.textTitle))
                } else {
                    textView.setTextColor(getColor(R.color.textSecondary))
                }
                textView.typeface = Typeface.DEFAULT

                drawable =
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_radio_button_unselect, null)
            }
            if (drawable != null) {
                // Bounds are set by hand because setCompoundDrawables, unlike the
                // WithIntrinsicBounds variant, draws nothing without them.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                textView.setCompoundDrawables(null, null, drawable, null)
            }
        }
    }

    /**
     * The bug and request labels show the function group; the data-error and data-missing labels
     * show the item group; any other id hides both.
     */
    private fun updateGroupVisibility(checkId: Int) {
        if (checkId == binding.functionBug.id || checkId == binding.functionRequirement.id) {
            // 功能异常 和 功能需求
            binding.group.visibility = View.VISIBLE
        } else {
            binding.group.visibility = View.GONE
        }

        if (checkId == binding.contentError.id || checkId == binding.contentMissing.id) {
            // 数据错误 和 数据缺失
            binding.hobbyGroup.visibility = View.VISIBLE
        } else {
            binding.hobbyGroup.visibility = View.GONE
        }
    }


    private fun submit() {
        val content = binding.editFeedback.text.toString()
        // Checks run in this order and stop at the first failure: content, type, captcha for
        // guests, then file size; they run on a retry too.
        if (StringUtils.isEmpty(content)) {
            UiUtils.showToastRes(R.string.msg_cannot_empty_content)
            return
        }
        if ("" == selectedType) {
            UiUtils.showToastRes(R.string.msg_cannot_type_empty)
            return
        }
        val graphical = binding.graphical.text.toString()
        if (!isLogin && StringUtils.isEmpty(graphical)) {
            UiUtils.showToastRes(R.string.msg_image_verify_code)
            return
        }
        if (files.size > 0) {
            for (file in files) {
                // 200 * 1024 * 1024 bytes is 209,715,200 bytes; one larger file blocks the whole
                // submit and names that file.
                if (file.length() > 200 * 1024 * 1024L) {
                    UiUtils.showToast(file.name + getString(R.string.feedback_file_too_large))
                    return
                }
            }
        }

        // A new uploader for each submit, so the wait dialog's cancel callback and onDestroy
        // cancel this submit's request.
        val h = SimpleUploadRequest()
        this.uploader = h
        UiUtils.createWaitDialogWithCallback(getString(R.string.dialog_update), true) { dialog1 ->
            h.cancel()
            false
        }
        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch {
            try {
                val params = ApiClient.toParams("type", type, "content", content)
                // A linked item is kept when the type changes, but nodeId is only sent for data
                // and missing reports.
                if (itemData != null && (TYPE_DATA == type || TYPE_MISSING == type)) {
                    params.put("nodeId", JsonArrayUtil.getInt(itemData, "id"))
                }
                if (!isLogin) {
                    // The verifyKey must be the one used for the image the user read, which is why
                    // it is only replaced in refreshVerifyCode.
                    params.put("imageVerifyCode", graphical)
                    params.put("verifyKey", verifyKey)
                }
                val pending = pendingFeedbackId
                // Retry path: the id from an earlier accepted feedback is reused, so the feedback
                // is not created twice.
                if (pending != null) {
                    // The feedback was already accepted; only the files are sent again.
                    val retryResult = requestFile(h, pending)
                    if (retryResult.isSuccess()) {
                        pendingFeedbackId = null
                        finish()
                    }
                    UiUtils.showToast(retryResult.getMsg())
                    return@launch
                }
                val result = requestFeedback(params)
                if (result.isSuccess()) {
                    // The activity closes only when the feedback is accepted and either no files
                    // were attached or the file upload also succeeded. If the upload fails, the
                    // screen stays open with the upload message, and a retry sends only the files.
                    if (files.size <= 0) {
                        finish()
                    } else {
                        // The server's feedbackId ties the uploaded files to the feedback just
                        // created.
                        val feedbackId = result.getString("feedbackId")
                        val fileResult = requestFile(h, feedbackId)
                        if (fileResult.isSuccess()) {
                            finish()
                        } else {
                            pendingFeedbackId = feedbackId
                            UiUtils.showToast(fileResult.getMsg())
                            return@launch
                        }
                    }
                }
                // Reached when the feedback request failed, or after finish() when it succeeded,
                // showing the server's message in both cases.
                UiUtils.showToast(result.getMsg())
            } finally {
                // Only clears the field if no later submit has replaced it, so a finishing older
                // submit cannot drop a newer uploader.
                if (uploader === h) {
                    uploader = null
                }
                WaitDialog.dismiss()
            }
        }
    }

    fun refreshVerifyCode() {
        // A fresh random key for each refresh, so each captcha image has its own key; tapping the
        // image calls this again.
        verifyKey = UUID.randomUUID().toString()
        binding.captcha.setImageURI(ServerConfig.serverRoot + "/vefifyImage?verifyKey=" + verifyKey)
    }

    private fun removeFile(file: File) {
        files.remove(file)
        // Below three files the add button returns; it is hidden when the third file is added.
        if (files.size < 3) {
            binding.addFile.visibility = View.VISIBLE
        }
    }

    private fun refreshFileViews() {
        // Rebuilds every row from the list; each remove callback captures its own file.
        binding.fileList.clearItems()
        for (file in files) {
            binding.fileList
                .addFileItem(file) { view1: View? -> this.removeFile(file) }
        }
    }

    private fun updateItemView() {
        if (itemData != null) {
            // 关联了其他物品
            binding.hobbyCover
                .setImageURI(ServerConfig.cover_s + JsonArrayUtil.getString(itemData, "cover"))
            binding.hobbyName.text = ItemHelper.resolveItemName(itemData)
            binding.hobbyName.setTextColor(
                ResourcesCompat.getColor(resources, R.color.textMain, null)
            )
            binding.hobbyDelete.visibility = View.VISIBLE
        } else {
            binding.hobbyCover.setImageResource(R.drawable.ic_add_picture)
            binding.hobbyCover.scaleType = ImageView.ScaleType.CENTER
            binding.hobbyName.text = getString(R.string.text_feedback_hobby)
            binding.hobbyName
                .setTextColor(ResourcesCompat.getColor(resources, R.color.textSpecial, null))
            binding.hobbyDelete.visibility = View.GONE
        }
    }

    private fun showAddMenu() {
        val dialog = Dialog(this, R.style.BottomDialog)
        val dialogView = DialogMenuItemBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(dialogView.root)
        val dialogParams = dialogView.root.layoutParams
        // The bottom sheet spans the full screen width and slides in from the bottom.
        dialogParams.width = resources.displayMetrics.widthPixels
        dialogView.root.setLayoutParams(dialogParams)
        dialog.getWindow()!!.setGravity(Gravity.BOTTOM)
        dialog.getWindow()!!.setWindowAnimations(R.style.BottomDialog_Animation)
        dialog.show()

        // Each option first asks for its permission; the picker opens and the sheet closes only
        // when the permission is granted.
        dialogView.list.addTextMenuItem("图片") {
            PermissionRequester.requestMediaImages(this,
                R.string.permission_picture,
                R.string.permission_picture) { _, success ->
                if (success) {
                    this.pickMedia(false)
                    dialog.dismiss()
                }
            }
        }
        dialogView.list.addTextMenuItem("视频") {
            PermissionRequester.requestVideo(this) { _, success ->
                if (success) {
                    this.pickMedia(true)
                    dialog.dismiss()
                }
            }
        }
        dialogView.list.addTextMenuItem("手机文件") {
            PermissionRequester.requestStorage(this,
                R.string.permission_storage,
                R.string.permission_file) { _, success ->
                if (success) {
                    dialog.dismiss()
                    this.openFileList()
                }
            }
        }
        dialogView.textCancel.setOnClickListener { v: View -> dialog.dismiss() }
    }

    private fun pickMedia(isVideo: Boolean) {
        val callback: SimpleResultCallback<LocalMedia> = object :
            SimpleResultCallback<LocalMedia>() {
            override fun onResult(result: ArrayList<LocalMedia>) {
                for (localMedia in result) {
                    // The picker is limited to 3 - files.size items, and this loop also stops at
                    // three; with one file attached, at most two more are taken.
                    if (files.size < 3) {
                        // Each picked item becomes a File built from its realPath.
                        val file = File(localMedia.realPath)
                        files.add(file)
                        if (files.size == 3) {
                            binding.addFile.visibility = View.GONE
                        }
                        refreshFileViews()
                    } else {
                        return
                    }
                }
            }
        }
        if (isVideo) {
            // The same callback serves images and videos; only the mime filter differs.
            PictureSelectHelper
                .selectMedia(this, 3 - files.size, SelectMimeType.ofVideo(), callback)
        } else {
            PictureSelectHelper
                .selectMedia(this, 3 - files.size, SelectMimeType.ofImage(), callback)
        }
    }

    private fun openFileList() {
        val intent = Intent(this, FileListActivity::class.java)
        fileListLauncher.launch(intent)
    }

    // 选择文件, 最多 3 个
    private val fileListLauncher = registerForActivityResult<Intent, ActivityResult>(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == 1) {
            val path = result.data?.getStringExtra("path")
            // A path is dropped when three files are already attached.
            if (path != null && files.size < 3) {
                files.add(File(path))
                if (files.size == 3) {
                    binding.addFile.visibility = View.GONE
                }
                refreshFileViews()
            }
        }
    }

    /*
     * 选择物品关联
     */
    private val searchLauncher =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == 1) {
                val data1 = result.data
                if (data1 != null) {
                    itemData = JsonArrayUtil.parseObject(data1.getStringExtra("item"))
                    updateItemView()
                }
            }
        }

    private fun selectType(v: View, type: String?) {
        // A null or empty type leaves the current selection and its styling unchanged.
        if (!type.isNullOrEmpty()) {
            this.type = type
            this.updateHobby(v.id)
            this.updateGroupVisibility(v.id)
        }
    }
}
