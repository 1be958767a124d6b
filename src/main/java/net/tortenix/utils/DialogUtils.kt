/*
 * Wraps the DialogX dialogs and a few plain Android dialogs behind one stateless object, so
 * callers pass a Context plus texts or resource IDs and the dialog is shown at once. The message
 * and input helpers build a dialog, attach only the listeners given, apply TextInfo styles from
 * the three create*TextInfo factories, call show(), and only then adjust views through dialogImpl,
 * which is read after showing. Resource-ID variants treat 0 as not given and delegate to the
 * string variants. Other helpers fill a book detail sheet from a JSONObject, host a web
 * verification page with a JavaScript bridge, and gate sheets on app state such as a cached ban
 * entry or a running album upload.
 */
package net.tortenix.utils

import android.app.Dialog
import android.content.Context
import android.content.pm.ApplicationInfo
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.InputDialog
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener
import com.kongzue.dialogx.interfaces.OnInputDialogButtonClickListener
import com.kongzue.dialogx.util.TextInfo
import net.tortenix.R
import net.tortenix.databinding.DialogVerifyCodeBinding
import net.tortenix.databinding.DialogWorksBookBinding
import net.tortenix.frame.getAppViewModel
import net.tortenix.model.manager.AlbumUploadManager
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.home.CaptchaJsBridge
import net.tortenix.ui.picture.PictureDetailActivity
import net.tortenix.utils.UiUtils.getScreenHeight
import net.tortenix.utils.UiUtils.getScreenWidth
import net.tortenix.utils.UiUtils.setAppLinkMovement
import net.tortenix.utils.UiUtils.toSpannableHtml
import org.json.JSONObject

object DialogUtils {
    /**
     * Default TextInfo arguments are evaluated on each call from the given context, so every call
     * gets fresh style objects; 0 in any *Res parameter means not given.
     */
    fun showMessageDialogByRes(
        context: Context,
        titleRes: Int = 0,
        messageRes: Int = 0,
        okTextRes: Int = 0,
        cancelTextRes: Int = 0,
        okTextInfo: TextInfo = createPrimaryTextInfo(context),
        cancelTextInfo: TextInfo = createSecondaryTextInfo(context),
        onCancel: OnDialogButtonClickListener<MessageDialog>? = null,
        onOk: OnDialogButtonClickListener<MessageDialog>? = null
    ) {
        // Example: titleRes = 0 with a real messageRes gives a dialog with no title and that
        // message, while okTextRes = 0 falls back to btn_sure and cancelTextRes = 0 to btn_cancel.
        // Unlike showMessageDialog, this path adds no padding when the title is missing.
        showStyledMessageDialog(
            context,
            if (titleRes == 0) null else context.getString(titleRes),
            if (messageRes != 0) context.getString(messageRes) else null,
            okText = if (okTextRes != 0) context.getString(okTextRes) else context.getString(R.string.btn_sure),
            cancelText = if (cancelTextRes != 0) context.getString(cancelTextRes) else context.getString(R.string.btn_cancel),
            okTextInfo = okTextInfo,
            cancelTextInfo = cancelTextInfo,
            onCancel = onCancel,
            onOk = onOk
        )
    }

    /**
     * Like showStyledMessageDialog but with fixed primary and secondary button styles, an optional
     * lifecycle callback, and extra padding when there is no title.
     */
    fun showMessageDialog(
        context: Context,
        title: String?,
        message: String?,
        okText: String = context.getString(R.string.btn_sure),
        cancelText: String = context.getString(R.string.btn_cancel),
        onDismiss: DialogLifecycleCallback<MessageDialog>? = null,
        onCancel: OnDialogButtonClickListener<MessageDialog>? = null,
        onOk: OnDialogButtonClickListener<MessageDialog>? = null
    ) {
        MessageDialog(title, message, okText, cancelText).apply {
            // Only the listeners that were passed are set; a null leaves the library's default
            // button behaviour in place.
            onCancel?.let { setCancelButton(it) }
            onOk?.let { setOkButton(it) }
            onDismiss?.let { setDialogLifecycleCallback(it) }
            setOkTextInfo(createPrimaryTextInfo(context))
            setCancelTextInfo(createSecondaryTextInfo(context))
            show()
            // Applied after show() because the view holder behind dialogImpl is read only then;
            // the safe calls skip the tweak if the holder or text view is absent. Adds 10 dp at
            // top and bottom, converted to pixels.
            if (title == null) {
                this.dialogImpl?.txtDialogTip?.setPadding(0, 10f.dpToPxInt(), 0, 10f.dpToPxInt())
            }
        }
    }

    /**
     * The cancel button gets its label but never a listener, so it only does the library default.
     */
    fun showSimpleMessageDialog(
        context: Context,
        title: String?,
        message: String?,
        onOk: OnDialogButtonClickListener<MessageDialog>? = null
    ) {
        MessageDialog(
            title,
            message,
            context.getString(R.string.btn_sure),
            context.getString(R.string.btn_cancel)
        ).apply {
            onOk?.let { setOkButton(it) }
            setOkTextInfo(createPrimaryTextInfo(context))
            setCancelTextInfo(createSecondaryTextInfo(context))
            show()
            if (title == null) {
                this.dialogImpl?.txtDialogTip?.setPadding(0, 10f.dpToPxInt(), 0, 10f.dpToPxInt())
            }
        }
    }

    /**
     * The only message helper that takes both TextInfo styles from the caller;
     * showMessageDialogByRes and showWarningDialog route through it, and it adds no padding tweak
     * after show().
     */
    fun showStyledMessageDialog(
        context: Context,
        title: String?,
        message: String?,
        okText: String = context.getString(R.string.btn_sure),
        cancelText: String = context.getString(R.string.btn_cancel),
        okTextInfo: TextInfo = createPrimaryTextInfo(context),
        cancelTextInfo: TextInfo = createSecondaryTextInfo(context),
        onCancel: OnDialogButtonClickListener<MessageDialog>? = null,
        onOk: OnDialogButtonClickListener<MessageDialog>? = null
    ) {
        MessageDialog(title, message, okText, cancelText).apply {
            onCancel?.let { setCancelButton(it) }
            onOk?.let { setOkButton(it) }
            setOkTextInfo(okTextInfo)
            setCancelTextInfo(cancelTextInfo)
            show()
        }
    }

    /**
     * 只有确定按钮的对话框：
     * - 默认使用 textPrimary
     * - 隐藏按钮区中的图片
     * - 未传标题时内容区上下加内边距
     */
    fun showOkDialog(
        context: Context,
        title: String?,
        message: String?,
        okText: String = context.getString(R.string.btn_sure),
        isCancel: Boolean = true,
        okTextInfo: TextInfo = createPrimaryTextInfo(context),
        onOk: OnDialogButtonClickListener<MessageDialog>? = null,
    ) {
        // Passing null as the cancel text leaves the dialog with only the OK button.
        MessageDialog(title, message, okText, null).apply {
            onOk?.let { setOkButton(it) }
            // isCancel is passed straight to the library's cancelable flag.
            setCancelable(isCancel)
            setOkTextInfo(okTextInfo)
            show()

            // 隐藏按钮区中的所有 ImageView
            this.dialogImpl?.let { holder ->
                val buttonLayout = holder.boxButton
                // children yields only direct children of the button box, so only ImageViews at
                // that level are hidden.
                buttonLayout.children.forEach { child ->
                    if (child is ImageView) {
                        child.visibility = View.GONE
                    }
                }
                // 未传标题时，内容区上下各加一点内边距
                if (title == null) {
                    holder.txtDialogTip?.setPadding(0, 10f.dpToPxInt(), 0, 10f.dpToPxInt())
                }
            }
        }
    }

    /**
     * 警告消息框配置：取消按钮为次级样式（textSecondary），
     * 确定按钮为红色（textRed）
     */
    fun showWarningDialog(
        context: Context,
        title: String?,
        message: String?,
        okText: String = context.getString(R.string.btn_sure),
        cancelText: String = context.getString(R.string.btn_cancel),
        onCancel: OnDialogButtonClickListener<MessageDialog>? = null,
        onOk: OnDialogButtonClickListener<MessageDialog>? = null,
    ) {
        // onCancel and onOk are passed by position after named arguments, which Kotlin accepts
        // only while okTextInfo and cancelTextInfo keep their declared positions; reordering
        // showStyledMessageDialog's parameters breaks this call.
        showStyledMessageDialog(
            context,
            title,
            message,
            okText,
            cancelText,
            okTextInfo = createRedTextInfo(context),
            cancelTextInfo = createSecondaryTextInfo(context),
            onCancel,
            onOk
        )
    }

    /**
     * onOk is required and goes straight to the OK button, while onCancel is a plain lambda
     * wrapped into a button listener below.
     */
    fun showAgreementDialog(
        context: Context,
        okTextInfo: TextInfo = createPrimaryTextInfo(context),
        cancelTextInfo: TextInfo = createSecondaryTextInfo(context),
        onOk: OnDialogButtonClickListener<MessageDialog>,
        onCancel: () -> Unit = {},
    ) {
        // The agreement text is an HTML string resource turned into a spannable, so its links can
        // be made clickable after show().
        val spannable = toSpannableHtml(context.getString(R.string.agree_protocol))
        MessageDialog(
            context.getString(R.string.login_agree_title),
            spannable,
            context.getString(R.string.login_agree_to_the_agreement),
            context.getString(R.string.btn_cancel)
        ).apply {
            setOkButton(onOk)
            // The wrapper runs onCancel and returns false, leaving the library's normal closing on
            // click in place.
            setCancelButton { _, _ ->
                onCancel()
                false
            }
            // Title at size 14 and message at size 12, using the title and secondary colors.
            setTitleTextInfo(TextInfo().apply {
                setFontSize(14)
                setFontColor(context.getColor(R.color.textTitle))
            })
            setMessageTextInfo(TextInfo().apply {
                setFontSize(12)
                setFontColor(context.getColor(R.color.textSecondary))
            })
            setOkTextInfo(okTextInfo)
            setCancelTextInfo(cancelTextInfo)
            show()
            // 让消息中的链接可点击
            this.dialogImpl?.let { holder ->
                holder.txtDialogTip?.let { msgTv ->
                    setAppLinkMovement(context, msgTv)
                    // 额外行间距 3px
                    msgTv.setLineSpacing(3f, 1f)
                }
            }
        }
    }

    /**
     * 若 key 对应的发布限制处于开启状态，弹出“禁止发布”提示并返回 true
     */
    fun showBanDialogIfNeeded(key: String, onCancel: () -> Unit): Boolean {
        // A missing key returns false with no dialog; the entry comes from the app view model's
        // objectCache.
        val banJsonObject = getAppViewModel().objectCache[key] ?: return false
        val state = JsonArrayUtil.getInt(banJsonObject, "state")
        // Any state other than 0 counts as banned, so state 1 or -1 both show the dialog.
        if (state == 0) return false
        // Uses DialogX's static show with default styling, unlike the helpers above, and a fixed
        // title.
        MessageDialog.show(
            "禁止发布",
            JsonArrayUtil.getString(banJsonObject, "textVal")
        ).setOkButton("已了解") { dialog, v ->
            dialog?.dismiss()
            // onCancel runs only when the user taps the acknowledge button, after the dialog is
            // dismissed.
            onCancel()
            false
        }
        // true is returned right after showing, before the user reacts, so callers must stop their
        // own flow on true and put any follow-up in onCancel.
        return true
    }

    // 创建红色文本样式
    fun createRedTextInfo(context: Context): TextInfo {
        // The three factories differ only in color; each builds a new TextInfo at size 14, so no
        // style object is shared between dialogs.
        return TextInfo().apply {
            setFontSize(14)
            setFontColor(context.getColor(R.color.textRed))
        }
    }

    // 创建二级文本按钮样式（用于取消按钮）。
    fun createSecondaryTextInfo(context: Context): TextInfo {
        return TextInfo().apply {
            setFontSize(14)
            setFontColor(context.getColor(R.color.textSecondary))
        }
    }

    // 创建主按钮文本样式（textPrimary）。
    fun createPrimaryTextInfo(context: Context): TextInfo {
        return TextInfo().apply {
            setFontSize(14)
            setFontColor(context.getColor(R.color.textPrimary))
        }
    }

    /**
     * 书籍作品详情底部对话框
     */
    fun showWorksBookDialog(context: Context, obj: JSONObject) {
        // A platform Dialog rather than DialogX, using the app's BottomDialog style and animation
        // and pinned to the bottom of the window.
        val dialog = Dialog(context, R.style.BottomDialog)
        dialog.window?.setWindowAnimations(R.style.BottomDialog_Animation)
        val binding = DialogWorksBookBinding.inflate(LayoutInflater.from(context), null, false)
        dialog.setContentView(binding.root)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.show()
        // Sized after show() through the root's existing layout params: full screen width and 75%
        // of screen height, e.g. a 2400 px screen gives 2400 * 0.75 = 1800 px.
        binding.root.layoutParams.apply {
            width = getScreenWidth(context).toInt()
            height = (getScreenHeight(context).toInt() * 0.75).toInt()
        }
        // textSpecial colors the label part of each info row below.
        val textColor = ResourcesCompat.getColor(context.resources, R.color.textSpecial, null)

        // The thumbnail URL is ServerConfig.cover_n plus the cover value; a tap opens
        // PictureDetailActivity with the result of JsonArrayUtil.prependStringValue using
        // ServerConfig.cover_raw and the "cover" key.
        binding.cover.setImageURI(ServerConfig.cover_n + JsonArrayUtil.getString(obj, "cover"))
        binding.cover.setOnClickListener {
            PictureDetailActivity.launch(context, JsonArrayUtil.prependStringValue(obj, ServerConfig.cover_raw, "cover"))
        }
        binding.singleBookTitle.text = JsonArrayUtil.getString(obj, "name")
        val value = JsonArrayUtil.getString(obj, "releaseTime")
        val releaseTime = DateUtils.parseDateOrDefault(value)
        // A parsed time of 0 ms is shown as 未知 instead of a formatted date.
        val releaseTimeText = if (releaseTime.time != 0L) DateUtils.formatDate(releaseTime, "yyyy-MM-dd") else "未知"
        binding.singleBookTime.text = "出版时间：$releaseTimeText"
        // Each optional row is shown only if its key exists; the last two arguments give the
        // colored range of the label, 0 to 3 for two-character labels, 4 for 出版社 and 5 for ISBN码.
        // The price row is keyed on volumeCount, and the price reads with a 0.0 fallback and is
        // clamped to at least 0.
        if (obj.has("volumeCount")) {
            UiUtils.setForegroundColorText(binding.price, "价格 : ${formatPriceString(JsonArrayUtil.getDouble(obj, "price", 0.0).coerceAtLeast(0.0))}",
                textColor, 0, 3)
            binding.price.visibility = View.VISIBLE
        }
        if (obj.has("chapterCount")) {
            // Counts are clamped with coerceAtLeast(0), so a negative value shows as 0.
            UiUtils.setForegroundColorText(binding.chapterCount, "话数 : ${JsonArrayUtil.getInt(obj, "chapterCount").coerceAtLeast(0)}",
                textColor, 0, 3)
            binding.chapterCount.visibility = View.VISIBLE
        }
        if (obj.has("pageCount")) {
            UiUtils.setForegroundColorText(binding.pageCount, "页数 : ${JsonArrayUtil.getInt(obj, "pageCount").coerceAtLeast(0)}",
                textColor, 0, 3)
            binding.pageCount.visibility = View.VISIBLE
        }
        if (obj.has("wordCount")) {
            UiUtils.setForegroundColorText(binding.wordCount, "字数 : ${JsonArrayUtil.getInt(obj, "wordCount").coerceAtLeast(0)}",
                textColor, 0, 3)
            binding.wordCount.visibility = View.VISIBLE
        }
        if (obj.has("author")) {
            UiUtils.setForegroundColorText(binding.author, "作者 : ${JsonArrayUtil.getString(obj, "author")}",
                textColor, 0, 3)
            binding.author.visibility = View.VISIBLE
        }
        if (obj.has("translator")) {
            UiUtils.setForegroundColorText(binding.translator, "译者 : ${JsonArrayUtil.getString(obj, "translator")}",
                textColor, 0, 3)
            binding.translator.visibility = View.VISIBLE
        }
        if (obj.has("artist")) {
            UiUtils.setForegroundColorText(binding.artist, "画者 : ${JsonArrayUtil.getString(obj, "artist")}",
                textColor, 0, 3)
            binding.artist.visibility = View.VISIBLE
        }
        if (obj.has("publisher")) {
            UiUtils.setForegroundColorText(binding.publisher, "出版社 : ${JsonArrayUtil.getString(obj, "publisher")}",
                textColor, 0, 4)
            binding.publisher.visibility = View.VISIBLE
        }
        if (obj.has("isbncode")) {
            UiUtils.setForegroundColorText(binding.isbnCode, "ISBN码 : ${JsonArrayUtil.getString(obj, "isbncode")}",
                textColor, 0, 5)
            binding.isbnCode.visibility = View.VISIBLE
        }
        binding.bookDetail.text = JsonArrayUtil.getString(obj, "detail")
        binding.bookDetail.setLineSpacing(0f, 1.2f)
    }


    fun showCustomDialog(context: Context, header: String, name: String, levelIds: Int, code: String) {
        // The content comes from CustomDialogListener built from the given arguments, centered
        // over a mask colored bgTransparentFortyBlack.
        CustomDialog.show(CustomDialogListener(header, name, levelIds, context, code),
            CustomDialog.ALIGN.CENTER).setMaskColor(context.getColor(R.color.bgTransparentFortyBlack))

    }

    fun showCancelableDialog(activity: AppCompatActivity, title :String, content : String, onCancel: () -> Unit, onSubmit: () -> Unit){
        // The listener takes onSubmit before onCancel, the reverse of this method's parameter
        // order; keep both sides in step when editing.
        CustomDialog.show(CancelableDialogListener(activity, title, content, onSubmit, onCancel))
            .setMaskColor(ResourcesCompat.getColor(activity.resources, R.color.bgTransparentSixtyBlack, null))
            .setOnBackgroundMaskClickListener { dialog, v ->
                onCancel()
                // A mask tap runs onCancel before dismissing, so tapping outside counts as cancel.
                dialog.dismiss()
                return@setOnBackgroundMaskClickListener false
            }
    }

    /**
     * 人机验证对话框：加载服务端验证页，通过 JS 接口回调结果
     */
    fun showVerifyDialog(
        context: Context,
        listener: (Dialog, Boolean,String) -> Unit
    ){
        // A centered platform Dialog that reuses the bottom-sheet style and animation; it is never
        // dismissed here, so the listener receives the dialog and must close it.
        val dialog = Dialog(context, R.style.BottomDialog)
        val binding = DialogVerifyCodeBinding.inflate(dialog.layoutInflater, null, false)
        dialog.setContentView(binding.root)
        val layoutParams = binding.root.layoutParams
        // 90% of screen width, e.g. 1080 px gives 972 px; the same width is given to the WebView
        // below.
        val width = (getScreenWidth(context) * 0.9).toInt()
        layoutParams.width = width
        binding.root.layoutParams = layoutParams
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.window?.setWindowAnimations(R.style.BottomDialog_Animation)
        dialog.show()
        val webView = binding.webView
        val settings = webView.settings
        // Keeps the default user agent and appends a marker after it.
        settings.userAgentString = settings.userAgentString + ";hpoiAndroid"
        settings.domStorageEnabled = true
        // JavaScript must be on for the page to reach the bridge registered below; DOM storage is
        // enabled as well.
        settings.javaScriptEnabled = true
        settings.blockNetworkImage = false
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        // LOAD_NO_CACHE makes each opening fetch the verification page fresh.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        val layoutParamsWebView: ViewGroup.LayoutParams = webView.layoutParams
        layoutParamsWebView.width = width
        layoutParamsWebView.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A static, process-wide switch: remote debugging of every WebView follows whether the app
        // is built debuggable.
        WebView.setWebContentsDebuggingEnabled((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }
        }
        // Exposed to page scripts as window.android; success passes the response JSON with true
        // and failure the error message with false, each null turned into an empty string first.
        webView.addJavascriptInterface(CaptchaJsBridge(context, object: CaptchaJsBridge.CaptchaCallback {
            override fun onSuccess(responseJson: String?) {
                listener.invoke(dialog,true, responseJson.orEmpty())
            }

            override fun onFailure(errorMessage: String?) {
                listener.invoke(dialog,false, errorMessage.orEmpty())
            }
        }), "android")
        // Loaded last because an interface added with addJavascriptInterface is only visible to
        // pages loaded after it is registered.
        webView.loadUrl(ServerConfig.serverRoot + "verify/page")
    }

    /**
     * 显示发布选择底部弹窗，两种发布都不可用时不显示。
     */
    @JvmOverloads
    fun showPublishSheet(context: Context, zoneNodeId: Long = 0L, canPublishAlbum: Boolean = true, canPublishPosts: Boolean = true) {
        // With both flags false nothing is shown and the call returns at once.
        if (!canPublishAlbum && !canPublishPosts) return
        // Both flags and the zone node ID go to PublishSheetListener, which supplies the sheet
        // content.
        BottomDialog.show(PublishSheetListener(canPublishAlbum, canPublishPosts, context, zoneNodeId)).setCancelable(true)
    }

    /**
     * 显示分类上传底部弹窗；有相册正在上传时只提示
     */
    @JvmOverloads
    fun showCategoryUploadSheet(context: Context,
                                categoryId: Int = -1,
                                itemData: String = "",
                                tag: ArrayList<String> = arrayListOf(),
                                zoneNodeId: Long = 0L) {

        // While an album upload runs, only a toast is shown and no sheet opens.
        if(AlbumUploadManager.isUploadRunning()){
            UiUtils.showToast("有相册正在上传中")
            return
        }
        // Defaults are categoryId -1, empty itemData, an empty tag list and zoneNodeId 0.
        val sheetListener = CategoryUploadSheetListener(categoryId, context, itemData, tag, zoneNodeId)
        BottomDialog.show(sheetListener).setCancelable(true)
    }


    /**
     * 显示简单输入对话框
     */
    fun showSimpleInputDialog(
        context: Context,
        title: String?,
        message: String?,
        inputText: String,
        onOk: OnInputDialogButtonClickListener<InputDialog>? = null
    ) {
        // Cancel gets its label but no listener here, unlike showInputDialog.
        InputDialog(
            title,
            message,
            context.getString(R.string.btn_sure),
            context.getString(R.string.btn_cancel),
            inputText
        ).apply {
            onOk?.let { setOkButton(it) }
            setOkTextInfo(createPrimaryTextInfo(context))
            setCancelTextInfo(createSecondaryTextInfo(context))
            show()
            // Set after show(), when the input view exists, so the keyboard's action key reads
            // Done.
            this.dialogImpl.txtInput?.imeOptions = EditorInfo.IME_ACTION_DONE
        }
    }

    /**
     * 通用输入对话框
     */
    fun showInputDialog(
        context: Context,
        title: String?,
        message: String?,
        okText: String = context.getString(R.string.btn_sure),
        cancelText: String = context.getString(R.string.btn_cancel),
        inputText: String = "",
        onCancel: OnInputDialogButtonClickListener<InputDialog>? = null,
        onOk: OnInputDialogButtonClickListener<InputDialog>? = null
    ) {
        // inputText prefills the field and is empty by default.
        InputDialog(title, message, okText, cancelText, inputText).apply {
            onCancel?.let { setCancelButton(it) }
            onOk?.let { setOkButton(it) }
            setOkTextInfo(createPrimaryTextInfo(context))
            setCancelTextInfo(createSecondaryTextInfo(context))
            show()
            this.dialogImpl.txtInput?.imeOptions = EditorInfo.IME_ACTION_DONE
        }
    }

    /**
     * 通过资源ID显示输入对话框
     */
    fun showInputDialogByRes(
        context: Context,
        titleRes: Int = 0,
        messageRes: Int = 0,
        okTextRes: Int = 0,
        cancelTextRes: Int = 0,
        inputText: String = "",
        onCancel: OnInputDialogButtonClickListener<InputDialog>? = null,
        onOk: OnInputDialogButtonClickListener<InputDialog>? = null
    ) {
        // Same 0-means-absent mapping as showMessageDialogByRes, with btn_sure and btn_cancel as
        // fallbacks for the button texts.
        showInputDialog(
            context,
            if (titleRes == 0) null else context.getString(titleRes),
            if (messageRes != 0) context.getString(messageRes) else null,
            if (okTextRes != 0) context.getString(okTextRes) else context.getString(R.string.btn_sure),
            if (cancelTextRes != 0) context.getString(cancelTextRes) else context.getString(R.string.btn_cancel),
            inputText,
            onCancel,
            onOk
        )
    }

}
