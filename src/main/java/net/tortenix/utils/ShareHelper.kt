/*
 * Shows a share menu of social platforms plus a copy-link entry, either as a bottom dialog or as a
 * grid added to a caller's view group, and sends a web link through the Umeng ShareAction. Each
 * key in SHARE_PLATFORMS is mapped three ways: to an icon, to a display label and to a SHARE_MEDIA
 * target. A tapped platform goes to shareWithImageUrl, which either shares at once or first loads
 * the picture. When a picture is loaded, ShareImageSubscriber receives the bitmap, closes the wait
 * dialog and calls shareWebLink. The menu dialog is dismissed right after the share starts, so it
 * can close while the picture is still loading.
 */
package net.tortenix.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.kongzue.dialogx.dialogs.WaitDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import net.tortenix.R
import net.tortenix.databinding.DialogShareBinding
import net.tortenix.databinding.DialogShareGroupBinding
import net.tortenix.frame.App

/**
 * 分享工具类。
 * 支持微信、朋友圈、QQ、微博、复制链接等分享方式。
 */
object ShareHelper {
    const val SHARE_LIMIT = 30

    // 分享平台列表
    val SHARE_PLATFORMS = listOf(
        "wechat",           // 微信好友
        "wechat_circle",    // 朋友圈
        "wechat_favorites", // 微信收藏
        "sina",             // 新浪微博
        "qq",               // QQ好友
        "qqZone"            // QQ空间
    )

    /**
     * The caller's picture URL is never null here, so this path always shows the wait dialog and
     * loads the image before sharing.
     */
    private fun doShareImage(context: Activity, img: String, url: String, title: String, media: String, dialog: Dialog, view: View) {
        shareWithImageUrl(context, img, url, title, toShareMedia(media))
        dialog.dismiss()
    }

    /**
     * pictureUrl may be null, and then shareWithImageUrl shares straight away with the app logo as
     * thumbnail.
     */
    private fun doShareLink(context: Activity, img: String?, url: String, title: String, media: String, dialog: Dialog, view: View) {
        shareWithImageUrl(context, img, url, title, toShareMedia(media))
        dialog.dismiss()
    }

    private fun copyLinkFromGrid(context: Activity, url: String, dialog: Dialog, view: View) {
        AppUtils.copyToClipboard(context, url)
        dialog.dismiss()
    }

    private fun copyLinkFromDialog(context: Activity, url: String, dialog: Dialog, view: View) {
        AppUtils.copyToClipboard(context, url)
        dialog.dismiss()
    }

    /**
     * 显示分享菜单。
     *
     * @param context      当前Activity上下文
     * @param title        分享标题
     * @param shareUrl     分享链接
     * @param pictureUrl   分享图片链接，可为null
     */
    fun showShareDialog(context: Activity, title: String = "Hpoi", shareUrl: String, pictureUrl: String?) {
        try {
            // The apply block makes this the Dialog, so the click handlers below pass this dialog
            // along to be dismissed.
            val mBottomDialog = Dialog(context, R.style.BottomDialog).apply {
                val mBinding = DialogShareBinding.inflate(LayoutInflater.from(context), null, false).apply {
                    setContentView(root)
                }
                // 设置布局基础属性
                window!!.apply {
                    setGravity(Gravity.BOTTOM)
                    setWindowAnimations(R.style.BottomDialog_Animation)
                }
                // 设置宽度为屏幕宽度
                mBinding.root.apply {
                    layoutParams.width = UiUtils.getScreenWidth(context).toInt()
                }
                // The dialog is shown before the menu items are added, so the grid fills in while
                // the dialog is already visible.
                show()
                // 每行显示 5 列
                mBinding.list.setColCount(5)
                // 设置取消按钮点击事件
                mBinding.textCancel.setOnClickListener { dismissDialog(this, it) }
                // 添加各平台分享子项
                SHARE_PLATFORMS.forEachIndexed { _, platform ->
                    val icon = getPlatformIcon(platform)
                    val name = getPlatformName(platform)
                    // Only the platform key string is captured; doShareLink turns it into a
                    // SHARE_MEDIA through toShareMedia.
                    mBinding.list.addMenuItem(name, icon) {
                        doShareLink(context, pictureUrl, shareUrl, title, platform, this, it)
                    }
                }
                // Copy link is added after the loop, so it is always the last cell.
                mBinding.list.addMenuItem(getPlatformName("copy_link"), getPlatformIcon("copy_link")) {
                    copyLinkFromDialog(context, shareUrl, this, it)
                }
                // The item count includes the copy-link cell: 6 platforms plus 1 gives 7 items,
                // which fills two rows of 5 columns.
                mBinding.list.setItemSize(SHARE_PLATFORMS.size + 1)
            }
        } catch (e: Exception) {
            LogUtil.reportException("showShareDialog1", e)
        }
    }

    /**
     * 在 viewGroup 中显示分享菜单，点击后关闭 dialog
     */
    fun showShareGroupDialog(context: Activity, viewGroup: ViewGroup, dialog: Dialog, title: String, shareUrl: String, pictureUrl: String) {
        try {
            // The grid is only attached to viewGroup; showing the dialog is left to the caller,
            // and a tap dismisses that dialog.
            DialogShareGroupBinding.inflate(LayoutInflater.from(context), null, false).apply {
                viewGroup.addView(root)
                root.layoutParams.width = UiUtils.getScreenWidth(context).toInt()
                list.setColCount(5)
                SHARE_PLATFORMS.forEachIndexed { _, platform ->
                    val icon = getPlatformIcon(platform)
                    val name = getPlatformName(platform)
                    list.addMenuItem(name, icon) {
                        doShareImage(context, pictureUrl, shareUrl, title, platform, dialog, it)
                    }
                }
                // This label comes from the activity context, while the other labels come from
                // getPlatformName, which uses the application context.
                list.addMenuItem(context.getString(R.string.text_share_copy_link), getPlatformIcon("copy_link")) {
                    copyLinkFromGrid(context, shareUrl, dialog, it)
                }
                list.setItemSize(SHARE_PLATFORMS.size + 1)
            }
        } catch (e: Exception) {
            LogUtil.reportException("showShareDialog1", e)
        }
    }

    /** 将平台名称转换为 SHARE_MEDIA，未知平台默认为微信 */
    fun toShareMedia(platform: String?): SHARE_MEDIA {
        // Keys are matched exactly, so "wechat", null, or any unknown or misspelled key all fall
        // through to WEIXIN.
        return when (platform) {
            "qqZone" -> SHARE_MEDIA.QZONE
            "sina" -> SHARE_MEDIA.SINA
            "qq" -> SHARE_MEDIA.QQ
            "wechat_favorites" -> SHARE_MEDIA.WEIXIN_FAVORITE
            "wechat_circle" -> SHARE_MEDIA.WEIXIN_CIRCLE
            else -> SHARE_MEDIA.WEIXIN
        }
    }

    /**
     * 获取分享平台图标
     *
     * @param platform 平台名称
     * @return 平台图标
     */
    private fun getPlatformIcon(platform: String): Int {
        // An unknown key gets the ic_none drawable instead of failing.
        return when (platform) {
            "wechat" -> R.drawable.ic_app_wechat
            "wechat_circle" -> R.drawable.ic_app_circle_of_friends
            "wechat_favorites" -> R.drawable.ic_app_favorites
            "qq" -> R.drawable.ic_app_qq
            "sina" -> R.drawable.ic_app_weibo
            "qqZone" -> R.drawable.ic_app_space
            "copy_link" -> R.drawable.ic_hobby_copy_link
            else -> R.drawable.ic_none
        }
    }

    /**
     * 获取分享平台名称
     *
     * @param platform 平台名称
     * @return 平台名称
     */
    private fun getPlatformName(platform: String?): String {
        // An unknown or null key gives an empty label.
        return when (platform) {
            "wechat" -> App.getAppContext().getString(R.string.share_wechat)
            "wechat_circle" -> App.getAppContext().getString(R.string.share_wechat_moments)
            "wechat_favorites" -> App.getAppContext().getString(R.string.share_wechat_favorite)
            "qq" -> App.getAppContext().getString(R.string.share_qq)
            "sina" -> App.getAppContext().getString(R.string.share_sina_wei_bo)
            "qqZone" -> App.getAppContext().getString(R.string.share_q_zone)
            "copy_link" -> App.getAppContext().getString(R.string.text_share_copy_link)
            else -> ""
        }
    }

    fun prepareShare(context: Context, title: String = "Hpoi", shareUrl: String, pictureUrl: String) {}

    private fun dismissDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * 构建并执行分享操作，有图片链接时先加载图片
     *
     * @param context     当前上下文
     * @param title       分享标题
     * @param shareUrl    分享链接
     * @param pictureUrl  分享图片链接
     * @param shareMedia  分享平台
     */
    fun shareWithImageUrl(context: Activity, pictureUrl: String?, shareUrl: String, title: String, shareMedia: SHARE_MEDIA) {
        // Only null skips image loading; an empty string still goes through
        // PictureUtils.loadImage.
        if (pictureUrl != null) {
            // This wait dialog is closed by ShareImageSubscriber on both its success and failure
            // paths.
            UiUtils.createWaitDialog(context.getString(R.string.dialog_picture_loading))
            PictureUtils.loadImage(context, pictureUrl, ShareImageSubscriber(context, shareMedia, title, shareUrl))
        } else {
            // 无图片时直接分享链接
            shareWebLink(context, shareMedia, title, shareUrl, null)
        }
    }

    /**
     * 以网页链接形式分享，bitmap 为空时使用应用图标作为缩略图
     */
    fun shareWebLink(context: Activity, shareMedia: SHARE_MEDIA, title: String, shareUrl: String, bitmap: Bitmap?) {
        try {
            UMWeb(shareUrl).apply {
                setTitle(title)
                setDescription(" ")
                // A null bitmap falls back to the app logo, so a share always carries a thumbnail.
                setThumb(if (bitmap == null) UMImage(context, R.mipmap.app_logo) else UMImage(context, bitmap))
            }.let {
                // 构建分享操作
                val shareAction = ShareAction(context).apply {
                    withMedia(it)
                    setPlatform(shareMedia)
                    // Only the error callback of this listener gives the user any feedback.
                    setCallback(ShareResultListener())
                }
                // 执行分享操作
                shareAction.share()
            }
        } catch (e: Exception) {
            // Errors are reported, not thrown, so callers get no signal that the share failed to
            // start.
            LogUtil.reportException(e)
        }
    }

    /** 内部分享结果监听器 */
    class ShareResultListener : UMShareListener {
        override fun onStart(share_media: SHARE_MEDIA?) {}
        override fun onResult(share_media: SHARE_MEDIA?) {}
        /**
         * Any share error shows a fixed toast, whatever the platform or the cause.
         */
        override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable) {
            UiUtils.showToast("分享失败")
        }

        override fun onCancel(share_media: SHARE_MEDIA?) {}
    }

    /**
     * Keeps the activity and the share arguments until the image pipeline delivers a result.
     */
    class ShareImageSubscriber(private val activity: Activity, private val media: SHARE_MEDIA, private val title: String, private val url: String) : BaseBitmapDataSubscriber() {
        /**
         * The bitmap may be null, and shareWebLink then uses the app logo as thumbnail.
         */
        public override fun onNewResultImpl(bitmap: Bitmap?) {
            WaitDialog.dismiss()
            shareWebLink(activity, media, title, url, bitmap)
        }

        /**
         * On failure nothing is shared; the user only sees the load-error toast.
         */
        override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            WaitDialog.dismiss()
            UiUtils.showToastRes(R.string.msg_picture_load_error)
        }
    }
}
