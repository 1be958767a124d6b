/*
 * Opens the PictureSelector gallery in several preset configurations, and for two of them routes
 * the selector's crop step into UCrop with fixed options. Each select method builds a selector
 * with the shared PictureImageEngine instance and hands the picked LocalMedia results to the given
 * OnResultCallbackListener. The crop variants register a crop engine lambda, which the selector
 * calls with its own fragment, the source and destination Uris, dataSource and a request code. The
 * lambda forwards these, plus the captured context, to startCropWithoutFrame or
 * startCropWithFrame. Those two differ only in whether the crop frame is shown and in the maximum
 * zoom multiplier.
 */
package net.tortenix.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.yalantis.ucrop.UCrop
import net.tortenix.R

/**
 * 图片选择和裁剪工具类
 * 封装 Picture Selector 和 UCrop 相关操作
 */
object PictureSelectHelper {

    /**
     * 启动图片裁剪（无裁剪框）
     * @param context 上下文
     * @param fragment Fragment
     * @param sandboxPath 源 Uri
     * @param inputUri 输出 Uri
     * @param dataSource 数据源
     * @param requestCode 请求码
     */
    @JvmStatic
    fun startCropWithoutFrame(
        context: Context,
        fragment: Fragment,
        sandboxPath: Uri?,
        inputUri: Uri?,
        dataSource: ArrayList<String>?,
        requestCode: Int
    ) {
        // The options fix the crop region at 2:1, hide the bottom controls and turn off freestyle
        // resizing. The toolbar and status bar use the selector's grey with white widgets.
        val options = UCrop.Options()
        options.setHideBottomControls(true) //隐藏底部工具
        options.setFreeStyleCropEnabled(false) //裁剪框不可拖动
        options.setShowCropFrame(false) //是否显示裁剪框
        options.setShowCropGrid(false) //是否显示裁剪网格
        options.isCropDragSmoothToCenter(false) //拖动是否居中
        // Zoom is capped at 50 times here, against 100 in startCropWithFrame.
        options.setMaxScaleMultiplier(50f)
        options.setStatusBarColor(ContextCompat.getColor(context, R.color.ps_color_grey))
        options.setToolbarColor(ContextCompat.getColor(context, R.color.ps_color_grey))
        options.setToolbarWidgetColor(ContextCompat.getColor(context, R.color.ps_color_white))
        options.withAspectRatio(2f, 1f)
        // Both Uris are force-unwrapped, so a null source or destination throws
        // NullPointerException before UCrop starts. dataSource is passed through as given.
        val uCrop = UCrop.of(sandboxPath!!, inputUri!!, dataSource)
        uCrop.withOptions(options)
        // Starting through the fragment with requestCode sends the crop result back to that
        // fragment. requireActivity throws IllegalStateException if the fragment is not attached.
        uCrop.start(fragment.requireActivity(), fragment, requestCode)
    }

    /**
     * 启动图片裁剪（有裁剪框）
     * @param context 上下文
     * @param fragment Fragment
     * @param sandboxPath 源 Uri
     * @param inputUri 输出 Uri
     * @param dataSource 数据源
     * @param requestCode 请求码
     */
    @JvmStatic
    fun startCropWithFrame(
        context: Context,
        fragment: Fragment,
        sandboxPath: Uri?,
        inputUri: Uri?,
        dataSource: ArrayList<String>?,
        requestCode: Int
    ) {
        // The setup is the same as in startCropWithoutFrame, except that the crop frame is drawn
        // and zoom may reach 100 times. A change to the shared options has to be made in both
        // methods.
        val options = UCrop.Options()
        options.setHideBottomControls(true)
        options.setFreeStyleCropEnabled(false)
        options.setShowCropFrame(true) //显示裁剪框
        options.setShowCropGrid(false) //是否显示裁剪网格
        options.isCropDragSmoothToCenter(false)
        options.setMaxScaleMultiplier(100f)
        options.setStatusBarColor(ContextCompat.getColor(context, R.color.ps_color_grey))
        options.setToolbarColor(ContextCompat.getColor(context, R.color.ps_color_grey))
        options.setToolbarWidgetColor(ContextCompat.getColor(context, R.color.ps_color_white))
        options.withAspectRatio(2f, 1f)
        val uCrop = UCrop.of(sandboxPath!!, inputUri!!, dataSource)
        uCrop.withOptions(options)
        uCrop.start(fragment.requireActivity(), fragment, requestCode)
    }

    /**
     * 打开选择媒体
     * @param context 上下文
     * @param maxNum 最大选择数
     * @param chooseMode 选择模式 [SelectMimeType.ofImage]
     * @param listener 回调
     */
    fun selectMedia(
        context: Context,
        maxNum: Int,
        chooseMode: Int,
        listener: OnResultCallbackListener<LocalMedia>?
    ) {
        // chooseMode picks the media kind, for example SelectMimeType.ofImage(). Multiple
        // selection is capped at maxNum.
        PictureSelector.create(context)
            .openGallery(chooseMode)
            .setLanguage(0)
            .setImageEngine(PictureImageEngine.getInstance())
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .setMaxSelectNum(maxNum)
            .forResult(listener)
    }

    /**
     * 打开选择图片
     * @param context 上下文
     * @param maxNum 最大选择数
     * @param listener 回调
     */
    fun selectImages(
        context: Context,
        maxNum: Int,
        listener: OnResultCallbackListener<LocalMedia>
    ) {
        // Same as selectMedia, but the media kind is fixed to images and the listener is non-null.
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setLanguage(0)
            .setImageEngine(PictureImageEngine.getInstance())
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .setMaxSelectNum(maxNum)
            .forResult(listener)
    }

    /**
     * 打开单张图片选择
     * @param context 上下文
     * @param listener 回调
     */
    fun selectSingleImage(
        context: Context,
        listener: OnResultCallbackListener<LocalMedia>?
    ) {
        // Single-selection mode needs no maximum count, so setMaxSelectNum is not called.
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(PictureImageEngine.getInstance())
            .setLanguage(0)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forResult(listener)
    }

    /**
     * 从 Fragment 打开单张图片选择
     * @param fragment Fragment
     * @param listener 回调
     */
    fun selectImagesFromFragment(
        fragment: Fragment,
        listener: OnResultCallbackListener<LocalMedia>?
    ) {
        // The selector is created from the fragment rather than a Context, so it is launched
        // through that fragment. Selection mode is SINGLE, the same as in selectSingleImage.
        PictureSelector.create(fragment)
            .openGallery(SelectMimeType.ofImage())
            .setLanguage(0)
            .setImageEngine(PictureImageEngine.getInstance())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forResult(listener)
    }

    /**
     * 打开单张图片选择并裁剪（无裁剪框）
     * @param context 上下文
     * @param listener 回调
     */
    fun selectImageWithCrop(
        context: Context,
        listener: OnResultCallbackListener<LocalMedia>?
    ) {
        // The crop engine lambda captures context for the color lookups. The fragment, Uris,
        // dataSource and requestCode come from the selector at crop time.
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setLanguage(0)
            .setImageEngine(PictureImageEngine.getInstance())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setCropEngine { fragment, sandboxPath, inputUri, dataSource, requestCode ->
                startCropWithoutFrame(
                    context, fragment, sandboxPath, inputUri, dataSource, requestCode
                )
            }
            .forResult(listener)
    }

    /**
     * 选择视频
     * @param context 上下文
     * @param listener 回调
     */
    fun selectVideo(
        context: Context,
        listener: OnResultCallbackListener<LocalMedia>?
    ) {
        // Only video/mp4 entries are queried, and picks are limited to durations from 3 to 1800
        // seconds (30 minutes) and to the given maximum file size. The query filter also passes
        // each entry to isNotVideo, so file names are checked on top of the mime query.
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofVideo())
            .setLanguage(0)
            .setImageEngine(PictureImageEngine.getInstance())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setQueryOnlyMimeType("video/mp4") //查询指定类型资源
            .setSelectMaxDurationSecond(1800) //最大秒数
            .setSelectMinDurationSecond(3) //最小秒数
            .setSelectMaxFileSize(500 * 1024L) //最大文件大小
            .setQueryFilterListener { media: LocalMedia -> isNotVideo(media) }
            .forResult(listener)
    }

    /**
     * 过滤文件名不以 .mp4 / .MP4 结尾的媒体
     */
    private fun isNotVideo(media: LocalMedia): Boolean {
        // Only the file name's suffix is checked, and only two spellings pass. For example, a.mp4
        // and a.MP4 give false, while a.Mp4 or a.mov give true.
        return !(media.fileName.endsWith(".mp4") || media.fileName.endsWith(".MP4"))
    }

    /**
     * 选择图片并始终裁剪（单张，带裁剪框）
     * @param context 上下文
     * @param listener 回调
     */
    fun selectImageWithCropFrame(
        context: Context,
        listener: OnResultCallbackListener<LocalMedia>
    ) {
        // Unlike the other select methods, this one makes no setLanguage call. The crop engine
        // forwards to startCropWithFrame, so the chosen image goes through the framed 2:1 crop.
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(PictureImageEngine.getInstance())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setCropEngine { fragment, sandboxPath, inputUri, dataSource, requestCode ->
                startCropWithFrame(
                    context, fragment, sandboxPath, inputUri, dataSource, requestCode
                )
            }
            .forResult(listener)
    }
}
