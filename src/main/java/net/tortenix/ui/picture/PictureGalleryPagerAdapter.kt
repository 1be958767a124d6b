/*
 * Builds one page per item of a JSONArray, each showing a picture whose URL is a server prefix
 * plus the item's path. GIFs play through a Fresco controller. Other pictures load into photoView,
 * and once their size is known, a picture too tall for the screen is downloaded and shown in
 * imgBigPicture instead. markShowRaw flags an item and rebinds it, which switches that page to the
 * raw prefix and a saved original. screenWidth and screenHeight drive both the tall-picture test
 * and the initial zoom.
 */
package net.tortenix.ui.picture

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.ImageInfo
import com.kongzue.dialogx.dialogs.WaitDialog
import net.tortenix.R
import net.tortenix.databinding.PagePictureGalleryBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.PictureUtils
import net.tortenix.utils.ScreenUtils
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import org.json.JSONArray

/**
 * 图片图库适配器。
 */
class PictureGalleryPagerAdapter : BaseBindingAdapter {
    private val context: Context
    /**
     * Held by reference; setJsonArray swaps the whole array.
     */
    private var data: JSONArray
    private val longClickListener: View.OnLongClickListener?
    private var screenWidth: Double = 0.0
    private var screenHeight: Double = 0.0

    constructor(
        context: Context,
        data: JSONArray,
        longClickListener: View.OnLongClickListener?
    ) {
        this.context = context
        this.data = data
        this.longClickListener = longClickListener
        this.screenWidth = ScreenUtils.getDisplayWidth(context)
        this.screenHeight = ScreenUtils.getDisplayHeight(context)
    }

    override fun setJsonArray(datas: JSONArray?) {
        // A null array becomes an empty one, so getItemCount returns 0.
        data = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray {
        return data
    }

    override fun getItemCount(): Int {
        return data.length()
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding as PagePictureGalleryBinding
            val item = JsonArrayUtil.getJSONObjectAt(data, position)
            // The key's presence, not its value, selects the raw picture.
            val showRaw = item != null && item.has("showRaw")
            val imgObj = JsonArrayUtil.getPictureInfo(item)
            if (showRaw) {
                // Dismissed by the GIF branch, or when showFittedImage receives a non-null path.
                WaitDialog.show("原图加载中")
            }
            val remark = JsonArrayUtil.getString(imgObj, "remark")
            if (StringUtils.isBlank(remark)) {
                binding.txtRemark.visibility = View.GONE
            } else {
                binding.txtRemark.text = remark
                binding.txtRemark.visibility = View.VISIBLE
            }

            val path = JsonArrayUtil.getString(imgObj, "path")
            val res = (if (showRaw) {
                ServerConfig.pic_raw
            } else {
                ServerConfig.pic_n
            }) + path

            // The test runs on the full URL and is case-sensitive, so only a lowercase ".gif"
            // ending counts; GIFs never use imgBigPicture, even when raw.
            if (res.endsWith(".gif")) {
                binding.photoView.visibility = View.VISIBLE
                binding.imgBigPicture.visibility = View.GONE
                if (showRaw) {
                    WaitDialog.dismiss()
                }
                val controller = Fresco.newDraweeControllerBuilder()
                controller.setUri(res)
                controller.setAutoPlayAnimations(true)
                // Passing the old controller lets Fresco reuse it when this view is rebound.
                controller.setOldController(binding.photoView.controller)
                binding.photoView.controller = controller.build()
            } else if (showRaw) {
                // A raw non-GIF picture is saved first, and the callback shows the saved file in
                // imgBigPicture.
                PictureUtils.saveOriginalPic(
                    context as Activity,
                    res,
                    path
                ) { bigPicPath: String? ->
                    showFittedImage(binding, bigPicPath)
                }
            } else {
                binding.photoView.visibility = View.VISIBLE
                binding.imgBigPicture.visibility = View.GONE
                // The size callback decides whether this page must switch to the downloaded
                // big-image view.
                binding.photoView.setInfoClick { imageInfo: ImageInfo ->
                    onImageInfoLoaded(res, path, binding, imageInfo)
                }
                binding.photoView.setPhotoUri(Uri.parse(res))
            }
        } catch (e: Exception) {
            // Any failure during binding is reported, and the page keeps whatever was set before
            // the failure.
            LogUtil.reportException(e)
        }
    }

    /**
     * With a null path nothing changes and the wait dialog stays open. Only the bounds are
     * decoded, so no pixel memory is allocated. The scale makes the file's width fill the screen
     * width, e.g. 1080 / 2160 = 0.5, with center point (0,0) and orientation 0.
     */
    private fun showFittedImage(binding: PagePictureGalleryBinding, path: String?) {
        if (path != null) {
            WaitDialog.dismiss()
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            val screenWidth = options.outWidth
            val scale = (this.screenWidth / screenWidth).toFloat()
            binding.photoView.visibility = View.GONE
            binding.imgBigPicture.visibility = View.VISIBLE
            binding.imgBigPicture.setImage(
                ImageSource.uri(path),
                ImageViewState(scale, PointF(0f, 0f), 0)
            )
        }
    }

    private fun onImageInfoLoaded(
        res: String,
        path: String?,
        binding: PagePictureGalleryBinding,
        imageInfo: ImageInfo
    ) {
        // Worked case: on a 1080x2340 screen, an 800x3000 picture scales to 1080 / 800 * 3000 =
        // 4050, which is above 2340 * 1.5 = 3510, so it is downloaded; a shorter picture stays in
        // photoView.
        val height = imageInfo.height.toDouble()
        val width = imageInfo.width.toDouble()

        Log.d("张三的回忆", "height : $screenHeight" + "width : $screenWidth")

        // 图片按屏幕宽度缩放后过长时，改为下载后用大图控件显示
        if ((screenWidth / width * height) > screenHeight * 1.5) {
            // res carries the normal prefix here, since this callback is only set when showRaw is
            // absent.
            PictureUtils.saveBigPic(context as Activity, res, path) { bigPicPath: String? ->
                showDownloadedImage(binding, bigPicPath)
            }
        }
    }

    /**
     * Uses the same bounds decoding and width-fitting scale as showFittedImage, for pictures
     * fetched by the tall-picture check.
     */
    private fun showDownloadedImage(binding: PagePictureGalleryBinding, path: String?) {
        if (path != null) {
            WaitDialog.dismiss()
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)

            val screenWidth = options.outWidth
            val scale = (this.screenWidth / screenWidth).toFloat()

            binding.photoView.visibility = View.GONE
            binding.imgBigPicture.visibility = View.VISIBLE
            binding.imgBigPicture.setImage(
                ImageSource.uri(path),
                ImageViewState(scale, PointF(0f, 0f), 0)
            )
        }
    }


    /**
     * The long-click listener is attached once per created holder, and only to photoView, not to
     * imgBigPicture.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding =
            PagePictureGalleryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        if (longClickListener != null) {
            binding.photoView.setOnLongClickListener(longClickListener)
        }
        return BindingHolder(binding)
    }

    fun getScreenHeight(): Double {
        return screenHeight
    }

    /**
     * A new size affects only later binds and size callbacks; pages already shown keep their
     * scale.
     */
    fun setScreenHeight(screenHeight: Double) {
        this.screenHeight = screenHeight
    }

    fun getScreenWidth(): Double {
        return screenWidth
    }

    fun setScreenWidth(screenWidth: Double) {
        this.screenWidth = screenWidth
    }

    /**
     * An item that already has the flag gets a toast. In both cases the flag is written and the
     * page at index is rebound, so onBindViewHolder loads it again with the raw prefix.
     */
    fun markShowRaw(index: Int) {
        val item = JsonArrayUtil.getJSONObjectAt(data, index)
        if (item != null && item.has("showRaw")) {
            UiUtils.showToastRes(R.string.text_picture_already_raw)
        }
        JsonArrayUtil.putValue(item, "showRaw", true)
        notifyItemChanged(index)
    }
}
