/*
 * Shows the picture named by the "pic" extra, first in pictureImage, loaded from
 * ServerConfig.integral_n plus that name. When the callback registered with setInfoClick reports
 * the image size, it checks whether the image would be more than 1.5 screen heights tall once
 * scaled to the screen width. If so, it hides pictureImage, fetches the encoded bytes through the
 * Fresco pipeline, and writes them to a BigPic folder in the external cache. It then shows that
 * file in bigPictureImage, scaled to fit the screen width. onCreate must fill screenWidth and
 * screenHeight before initImageView, because the size callback reads them.
 */
package net.tortenix.ui.user.integral

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.internal.Closeables
import com.facebook.common.memory.PooledByteBuffer
import com.facebook.common.memory.PooledByteBufferInputStream
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import net.tortenix.databinding.ActivityIntegralTaskDescriptionBinding
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.nio.file.Files

class IntegralTaskDescriptionActivity : BaseActivity() {

    private lateinit var binding: ActivityIntegralTaskDescriptionBinding
    private var picUrl: String? = null
    /**
     * Kept as Double so the scaling ratios below use floating-point division instead of truncating
     * integer division.
     */
    private var screenWidth = 0.0
    private var screenHeight = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntegralTaskDescriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initToolBar()
        picUrl = intent.getStringExtra("pic")
        screenWidth = UiUtils.getScreenWidth(this)
        screenHeight = UiUtils.getScreenHeight(this)
        initImageView()
    }

    fun initImageView() {
        binding.pictureImage.setInfoClick { imageInfo ->
            val height = imageInfo.height.toDouble()
            val width = imageInfo.width.toDouble()
            // 图片按屏幕宽度缩放后高度超过屏幕高度1.5倍时使用SubScaleView
            if (screenWidth / width * height > screenHeight * 1.5) {
                binding.pictureImage.visibility = View.GONE
                binding.bigPictureImage.visibility = View.VISIBLE
                // The encoded bytes are requested again from the same URL that pictureImage shows,
                // so they can be saved as a file for bigPictureImage.
                val imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(ServerConfig.integral_n + picUrl))
                    .setProgressiveRenderingEnabled(true)
                    .build()
                // fetchEncodedImage returns the undecoded file bytes rather than a bitmap, so they
                // can be written to disk unchanged.
                val dataSource = Fresco.getImagePipeline().fetchEncodedImage(imageRequest, this)
                dataSource.subscribe(object : BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                    override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                        // A result can be absent, for example for an intermediate update, in which
                        // case nothing is written.
                        val reference = dataSource.result ?: return
                        val byteBuffer = reference.get()
                        val inputStream: InputStream = PooledByteBufferInputStream(byteBuffer)
                        try {
                            var rootPath = externalCacheDir?.toString() + File.separator + "BigPic" + File.separator
                            val targetFile = File("$rootPath$picUrl")
                            // An old copy is removed first because Files.copy without options
                            // refuses to overwrite an existing target; parent folders are only
                            // created when no file is there yet.
                            if (targetFile.exists()) {
                                targetFile.delete()
                            } else if (!targetFile.parentFile.exists()) {
                                if (targetFile.parentFile != null) {
                                    targetFile.parentFile.mkdirs()
                                }
                            }
                            // The java.nio.file API with toPath needs API 26 or higher, so older
                            // devices copy through an 8 KB buffer loop instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Files.copy(inputStream, targetFile.toPath())
                            } else {
                                targetFile.createNewFile()
                                val outputStream = FileOutputStream(targetFile.path)
                                val buffer = ByteArray(8 * 1024)
                                var length: Int = 0
                                // The also block stores each read count in length, and read
                                // returns -1 once the stream is exhausted.
                                while (inputStream.read(buffer).also({ length = it }) != -1) {
                                    outputStream.write(buffer, 0, length)
                                }
                                inputStream.close()
                                outputStream.close()
                            }
                            // CallerThreadExecutor runs this subscriber on whichever thread
                            // delivers the result, so the view is updated on the main thread.
                            runOnUiThread {
                                val options = BitmapFactory.Options()
                                // Only the dimensions are decoded here, with no pixel memory
                                // allocated, to get outWidth for the scale.
                                options.inJustDecodeBounds = true
                                BitmapFactory.decodeFile(targetFile.path, options)
                                // Example: screenWidth 1080 and outWidth 2000 give an initial
                                // scale of 0.54, so the full image width fits the screen.
                                val initScaleSize = screenWidth / options.outWidth
                                binding.bigPictureImage.setImage(
                                    ImageSource.uri(targetFile.path),
                                    ImageViewState(initScaleSize.toFloat(), PointF(0f, 0f), 0)
                                )
                            }
                        } catch (e: Exception) {
                            LogUtil.reportException(e)
                        } finally {
                            // Runs on success and on failure, returning the pooled buffer through
                            // the reference so the pipeline can reuse it.
                            Closeables.closeQuietly(inputStream)
                            CloseableReference.closeSafely(reference)
                        }
                    }

                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                    }
                }, CallerThreadExecutor.getInstance())
            }
        }
        // Runs on every call, independent of the size check; the switch to bigPictureImage happens
        // later, from the size callback.
        binding.pictureImage.setImageURI(ServerConfig.integral_n + picUrl)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, pic: String?) {
            val intent = Intent(context, IntegralTaskDescriptionActivity::class.java)
            intent.putExtra("pic", pic)
            context.startActivity(intent)
        }
    }
}
