/*
 * Scans a code with the camera or from a gallery image and returns its text to the caller as the
 * CameraScan.SCAN_RESULT extra. On the camera path, onScanResultCallback stops analysis, marks the
 * code's center and finishes with RESULT_OK. On the gallery path, onClick asks for media
 * permission, openGalleryIfGranted opens a single-image picker, decodeMedia decodes off the main
 * thread, and finishWithResult runs back on the UI thread. The companion openResult reads the
 * returned text and sends token-bearing codes to LoginCodeActivity and all other text to the
 * in-app browser.
 */
package net.tortenix.ui.zxing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.google.zxing.Result
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.CameraScan
import com.king.zxing.BarcodeCameraScanActivity
import com.king.zxing.util.CodeUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia

import adapters.SimpleResultCallback

import app.permission.PermissionRequester

import com.king.camera.scan.util.PointUtils

import net.tortenix.R
import net.tortenix.utils.PictureImageEngine
import net.tortenix.utils.ScreenUtils
import net.tortenix.utils.ThreadPoolUtils
import net.tortenix.utils.UiUtils

class EasyCaptureActivity : BarcodeCameraScanActivity() {

    companion object {
        /** 扫码结果：网页登录码（含 token=）打开 LoginCodeActivity，其余按链接打开 */
        @JvmStatic
        fun openResult(context: Context, data: Intent?) {
            // Returns without doing anything when there is no result intent or no scan text, for
            // example when the scan was cancelled.
            val text = data?.getStringExtra(CameraScan.SCAN_RESULT) ?: return
            if (text.contains("token=")) {
                context.startActivity(Intent(context, LoginCodeActivity::class.java).putExtra("url", text))
            } else {
                UiUtils.openUrlInApp(context, text)
            }
        }
    }

    override fun initUI() {
        super.initUI()
        // 设置扫码框的类型
        viewfinderView.setViewfinderStyle(1)
    }

    override fun onScanResultCallback(result: AnalyzeResult<Result>) {
        //扫码分析完成，返回结果
        getCameraScan().setAnalyzeImage(false)

        //绘制扫码点
        drawResultPoints(result)
        val intent = Intent()
        intent.putExtra(CameraScan.SCAN_RESULT, result.result.text)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_custom_capture
    }

    /**
     * Both the album and back buttons go through onClick. The title and back button are padded
     * down by the status bar height so they are not drawn under it.
     */
    override fun initCameraScan(cameraScan: CameraScan<Result>) {
        super.initCameraScan(cameraScan)
        cameraScan.setPlayBeep(true)
        //点击打开相册
        findViewById<ImageView>(R.id.open_album).let {
            it.setOnClickListener { v -> onClick(v) }
            it.setColorFilter(ResourcesCompat.getColor(resources, R.color.textWhite, null))
        }
        //取消扫码，回退
        findViewById<ImageView>(R.id.btn_back).setOnClickListener { v -> onClick(v) }

        val title = findViewById<TextView>(R.id.title)
        // 兼容状态栏高度
        val statusBarHeight = ScreenUtils.getStatusBarHeight(this)
        title.setPadding(0, statusBarHeight, 0, 0)
        findViewById<ImageView>(R.id.btn_back).setPadding(0, statusBarHeight, 0, 0)
    }

    fun onClick(view: View) {
        if (view.id == R.id.btn_back) {
            finish()
        } else if (view.id == R.id.open_album) {
            PermissionRequester.requestMediaImages(
                this,
                R.string.permission_picture,
                R.string.permission_picture
            ) { _, result ->
                // 打开相册
                openGalleryIfGranted(this, result)
            }
        }
    }

    /**
     * A denied permission just returns, and the scanner keeps running.
     */
    private fun openGalleryIfGranted(activity: EasyCaptureActivity, granted: Boolean) {
        if (!granted) {
            return
        }
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(PictureImageEngine.getInstance())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forResult(object : SimpleResultCallback<LocalMedia>() {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    result?.let {
                        // Only the first picked image is used. An empty list throws on the index,
                        // which is caught and printed here.
                        try {
                            val media = it[0]
                            ThreadPoolUtils.executeAndShutdown { decodeMedia(media, activity) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    private fun decodeMedia(media: LocalMedia, activity: EasyCaptureActivity) {
        // Runs on the worker thread. The decoded text, or null when no code is found, is sent back
        // to the UI thread because finishing and toasts need it.
        val s = CodeUtils.parseCode(media.realPath)
        activity.runOnUiThread { finishWithResult(s, activity) }
    }

    private fun finishWithResult(s: String?, activity: EasyCaptureActivity) {
        // A null result shows a toast and leaves the scanner open, so the user can try again.
        if (s != null) {
            val intent = Intent()
            intent.putExtra(CameraScan.SCAN_RESULT, s)
            activity.setResult(1, intent)
            activity.finish()
        } else {
            UiUtils.showToast("图片识别失败")
        }
    }

    /**
     * 绘制扫描到的特征点
     */
    fun drawResultPoints(result: AnalyzeResult<Result>) {
        val frameMetadata = result.frameMetadata
        var width = frameMetadata.width
        var height = frameMetadata.height
        // At 90 or 270 degrees the frame is rotated, so width and height are swapped to match the
        // view. For example, a 640x480 frame becomes 480 wide and 640 tall.
        val isVertical = frameMetadata.rotation == 90 || frameMetadata.rotation == 270

        if (isVertical) {
            width = frameMetadata.height;
            height = frameMetadata.width
        }

        val resultPoints = result.result.resultPoints
        if (resultPoints.size > 0) {
            val points = resultPoints
            var centerX = 0f
            var centerY = 0f
            // The average of all result points gives one center. For example, points (100,200) and
            // (300,400) give (200,300), which is then mapped from frame to view coordinates.
            for (point in points) {
                centerX += point.x
                centerY += point.y
            }

            centerX /= resultPoints.size.toFloat()
            centerY /= resultPoints.size.toFloat()

            val point = PointUtils.transform(
                centerX.toInt(), centerY.toInt(), width,
                height, viewfinderView.width, viewfinderView.height
            )
            viewfinderView.showResultPoints(listOf(point))
        }
    }
}
