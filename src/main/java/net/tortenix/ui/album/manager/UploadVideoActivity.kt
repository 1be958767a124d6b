/*
 * Uploads a local video picked elsewhere and then its cover image, showing progress for each.
 * onCreate inflates the binding, sets up the VOD upload client, then reads the video's frame,
 * duration, size and MD5. Next it asks the server for upload credentials, and handleUploadInfo
 * starts a real or simulated upload. The upload callbacks and worker threads write the shared
 * status, message and progress fields, which updateUploadView and updatePhotoView render. After
 * the video succeeds, startCoverUpload sends the cover, sets the result and closes the screen.
 */
package net.tortenix.ui.album.manager

import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.alibaba.sdk.android.vod.upload.VODUploadCallback
import com.alibaba.sdk.android.vod.upload.VODUploadClient
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.alibaba.sdk.android.vod.upload.model.VodInfo
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import net.tortenix.R
import net.tortenix.databinding.ActivityUploadVideoBinding
import net.tortenix.pojo.VideoMedia
import net.tortenix.pojo.VideoUpload
import net.tortenix.ui.album.AlbumDetailActivity
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.FileUtil
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PictureUtils
import net.tortenix.utils.ThreadPoolUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.UploadRequest

class UploadVideoActivity : BaseActivity() {

    private lateinit var binding: ActivityUploadVideoBinding
    /**
     * Set only when the "video" extra is present; onCreate checks isInitialized before requesting
     * upload info.
     */
    private lateinit var video: LocalMedia
    /**
     * Metadata gathered in initData and sent unchanged to both the direct/get and direct/success
     * endpoints.
     */
    private lateinit var videoMedia: VideoMedia
    private var albumId = 0
    /**
     * Built from the server's direct/get response; the callbacks read its videoId, uploadAuth and
     * uploadAddress, so it must exist before the upload starts.
     */
    private lateinit var videoUpload: VideoUpload
    private lateinit var uploader: VODUploadClient
    /**
     * When true, a successful flow opens the album detail screen before finishing.
     */
    private var newPublish = false

    private var uploadStatus = 1 // 1. 初始化， 2. 上传中， 3. 上传失败，4.上传成功
    private var errorMessage = ""
    /**
     * Stays -1 until real or simulated progress arrives; values of 0 or less keep the progress bar
     * hidden.
     */
    private var uploadProgress = -1

    /**
     * Uses the same status codes as uploadStatus and drives the colour of the cover tips.
     */
    private var photoStatus = 1
    private var photoErrorMessage = ""
    private var photoProgress = -1


    /**
     * Reads binding, so it must run after onCreate has inflated the layout.
     */
    private fun initData() {
        DialogUtils.showBanDialogIfNeeded("album_control") {
            finish()
        }
        newPublish = intent.getBooleanExtra("isNewPublish", false)
        val parcelableExtra = intent.getParcelableExtra<LocalMedia>("video")
        albumId = intent.getIntExtra("albumId", 0)
        // A missing video finishes the activity without setting video, which stops onCreate from
        // calling requestUploadInfo.
        if (parcelableExtra == null) {
            UiUtils.showToast("视频数据为空")
            finish()
            return
        } else {
            video = parcelableExtra
        }

        videoMedia = VideoMedia()

        val bitmap = PictureUtils.getVideoFrame(video.realPath)

        // With no frame, height, width and videoCover are never assigned; with no cached path only
        // the cover stays unset.
        if (bitmap != null) {
            videoMedia.height = bitmap.height
            videoMedia.width = bitmap.width
            val path = PictureUtils.saveBitmapToCache(this, bitmap)
            if (path != null) {
                binding.cover.setImageURI("file://${path}")
                binding.photo.setImageURI("file://${path}")
                videoMedia.videoCover = path
            }
        }

        // Duration is in milliseconds: 65,432 shows as formatted time and is stored as 65 seconds.
        val temp2 = FileUtil.getMediaDuration(video.realPath)
        binding.videoDuration.text = DateUtils.formatDurationMillis(temp2)
        videoMedia.duration = temp2 / 1000

        val f1 = File(video.realPath)
        // Whole mebibytes by integer division: 5,500,000 bytes gives 5, and anything under 1 MiB
        // gives 0.
        videoMedia.fileSize = (f1.length() / 1024 / 1024).toInt()
        videoMedia.md5 = FileUtil.getFileMd5(video.realPath)
        val fileName = f1.name
        videoMedia.fileName = fileName

    }


    /**
     * Registers the callbacks that move the video through the upload states; onCreate runs it
     * before initData, so uploader exists for onDestroy.
     */
    private fun initUploader() {
        uploader = VODUploadClientImpl(applicationContext)
        val listener: VODUploadCallback = object : VODUploadCallback() {
            override fun onUploadSucceed(uploadInfo: UploadFileInfo, vodInfo: VodUploadResult) {
                Log.d("UploadTrace", "onsucceed ------------------" + uploadInfo.filePath)
                // Reports the finished upload with the same metadata plus the server-issued vodId;
                // only a successful reply moves on to the cover upload.
                val param = ApiClient.toParams(
                    "vodId", videoUpload.videoId,
                    "fileSize", videoMedia.fileSize,
                    "height", videoMedia.height,
                    "width", videoMedia.width,
                    "fileName", videoMedia.fileName,
                    "duration", videoMedia.duration,
                    "md5", videoMedia.md5,
                    "albumId", albumId
                )
                ApiClient.postAsync("api/video/direct/success", param) { r1 ->
                    UiUtils.showToast(r1.msg)
                    if (r1.isSuccess) {
                        uploadStatus = 4
                        errorMessage = "上传成功"
                        startCoverUpload()
                    } else {
                        errorMessage = r1.msg
                        uploadStatus = 3
                    }
                }

            }

            // A failure sets status 3, so updateUploadView hides the bar and shows the message in
            // the failure colour.
            override fun onUploadFailed(uploadInfo: UploadFileInfo, code: String, message: String) {
                Log.d("UploadTrace", "onfailed ------------------  $code $message")
                errorMessage = message
                uploadStatus = 3
                runOnUiThread {
                    updateUploadView()
                }
            }

            override fun onUploadProgress(
                uploadInfo: UploadFileInfo,
                uploadedSize: Long,
                totalSize: Long
            ) {
                // Percentage by integer division: 512 of 2048 bytes gives 25.
                uploadProgress = ((uploadedSize * 100) / totalSize).toInt()
                errorMessage = "上传中"
                uploadStatus = 2
                runOnUiThread {
                    updateUploadView()
                }
                Log.d(
                    "UploadTrace",
                    "onProgress ------------------ " + uploadInfo.filePath + " " + uploadedSize + " " + totalSize
                )
            }

            // Asks the server for fresh credentials for the same vodId and resumes with them; if
            // that request fails, nothing resumes the upload.
            override fun onUploadTokenExpired() {
                Log.d("UploadTrace", "onExpired ------------- ")
                val param = ApiClient.toParams("vodId", videoUpload.videoId)
                ApiClient.postAsync("api/video/refresh/get", param) { r2 ->
                    if (r2.isSuccess) {
                        val obj = r2.getJSONObject("obj")
                        videoUpload.uploadAuth = JsonArrayUtil.getString(obj, "uploadAuth")
                        uploader.resumeWithAuth(videoUpload.uploadAuth)
                    }
                }
            }

            override fun onUploadRetry(code: String, message: String) {
                Log.d("UploadTrace", "onUploadRetry ------------- ")
            }

            override fun onUploadRetryResume() {
                Log.d("UploadTrace", "onUploadRetryResume ------------- ")
            }

            // Hands the server-issued auth and address to the client for this file before the
            // bytes are sent.
            override fun onUploadStarted(uploadFileInfo: UploadFileInfo) {
                Log.d("UploadTrace", "onUploadStarted ------------- ")
                val uploadAuth = videoUpload.uploadAuth
                uploader.setUploadAuthAndAddress(
                    uploadFileInfo,
                    uploadAuth,
                    videoUpload.uploadAddress
                )
                errorMessage = "上传中"
                uploadStatus = 2
                updateUploadView()
            }
        }
        uploader.init(listener)
    }

    private fun requestUploadInfo() {
        val param = ApiClient.toParams(
            "fileSize",
            videoMedia.fileSize,
            "height",
            videoMedia.height,
            "width",
            videoMedia.width,
            "fileName",
            videoMedia.fileName,
            "duration",
            videoMedia.duration,
            "md5",
            videoMedia.md5,
            "albumId",
            albumId
        )
        // The server's reply decides between a real upload, a simulated one, or closing with a
        // toast.
        ApiClient.postAsync("api/video/direct/get", param) { apiResult ->
            handleUploadInfo(apiResult)
        }
    }

    /**
     * On failure the activity finishes with result 1 and no upload is attempted.
     */
    private fun handleUploadInfo(apiResult: ApiResult) {
        if (apiResult.isSuccess) {
            Log.d("UploadTrace", "123")
            val videoJSON = JsonArrayUtil.getJSONObject(apiResult.data, "video")
            val uploadAddress = JsonArrayUtil.getString(videoJSON, "uploadAddress")
            val uploadAuth = JsonArrayUtil.getString(videoJSON, "uploadAuth")
            val videoId = JsonArrayUtil.getString(videoJSON, "videoId")
            val md5 = JsonArrayUtil.getString(videoJSON, "md5")
            // Combines the picked media with the returned credentials; startUpload reads these
            // fields right away.
            videoUpload = VideoUpload(video, uploadAddress, uploadAuth, videoId, md5)
            startUpload()
        } else {
            UiUtils.showToast(apiResult.msg)
            setResult(1)
            finish()
        }
    }

    /**
     * Status 1 uses textSpecial, 2 and 4 textPrimary, 3 textPrice; any other value leaves the
     * colour as it is.
     */
    private fun setStatusTextColor(textView: TextView, status: Int) {
        when (status) {
            1 -> {
                textView.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.textSpecial,
                        null
                    )
                )
            }

            2 -> {
                textView.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.textPrimary,
                        null
                    )
                )
            }

            3 -> {
                textView.setTextColor(ResourcesCompat.getColor(resources, R.color.textPrice, null))
            }

            4 -> {
                textView.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.textPrimary,
                        null
                    )
                )
            }
        }
    }

    private fun updatePhotoView() {
        // The bar shows only while progress is positive and the status is not failed; otherwise
        // the tips text shows the message.
        if (photoProgress > 0 && photoStatus != 3) {
            binding.photoUploadProgress.visibility = View.VISIBLE
            binding.photoErrorTips.visibility = View.GONE
            binding.photoUploadProgress.setProgress(photoProgress)
        } else {
            binding.photoUploadProgress.visibility = View.GONE
            binding.photoErrorTips.visibility = View.VISIBLE
            binding.photoErrorTips.text = photoErrorMessage
            setStatusTextColor(binding.photoErrorTips, photoStatus)
        }
    }

    private fun updateUploadView() {
        // At 0 or -1 progress, or after a failure, the tips text is shown instead of the bar.
        if (uploadProgress > 0 && uploadStatus != 3) {
            binding.uploadProgress.visibility = View.VISIBLE
            binding.errorTips.visibility = View.GONE
            binding.uploadProgress.setProgress(uploadProgress)
        } else {
            binding.uploadProgress.visibility = View.GONE
            binding.errorTips.visibility = View.VISIBLE
            setStatusTextColor(binding.errorTips, uploadStatus)
            binding.errorTips.text = errorMessage
        }
    }

    private fun startUpload() {
        // With a returned upload auth, the file is queued and the client starts, which triggers
        // onUploadStarted; otherwise the simulated path runs.
        if ("" != videoUpload.uploadAuth) {
            val info = VodInfo()
            info.title = "标题111"
            info.desc = "描述.222"
            info.cateId = 19
            val tags: MutableList<String?> = ArrayList()
            tags.add("sports")
            info.tags = tags
            uploader.addFile(videoUpload.media.realPath, info)
            uploader.start()
        } else {
            startFakeProgress()
        }
    }


    // Without upload auth the video is treated as already present: show a simulated progress, then upload the cover
    private fun startFakeProgress() {
        ThreadPoolUtils.executeAndShutdown {
            // Seven steps 500 ms apart, about 3.5 seconds: i=1 gives 16 (16.67 truncated) and i=6
            // gives 100; i=0 gives 0, so the first update shows the tips instead of the bar.
            for (i in 0..6) {
                try {
                    Thread.sleep(500)
                    uploadProgress = (i.toDouble() / 6 * 100).toInt()
                    uploadStatus = 2;
                    runOnUiThread {
                        updateUploadView()
                    }
                } catch (e: InterruptedException) {
                    throw RuntimeException(e)
                }
            }
            // After the loop, the simulated path goes straight to the cover upload, as a real
            // success would.
            updateUploadView()
            startCoverUpload()
        }
    }

    private fun startCoverUpload() {
        // Runs on a pool thread; the progress lambda and the UI refresh switch to the main thread
        // with runOnUiThread.
        ThreadPoolUtils.executeAndShutdown {
            // Uses the cached frame path set in initData as the cover file.
            val file = File(videoMedia.videoCover)
            val uploadRequest = UploadRequest()
            uploadRequest.uploadFile(
                "api/video/cover/upload",
                ApiClient.toParams("albumId", albumId),
                file,
                "image",
                "file",
                120,
                { bytesWritten, contentLength ->
                    photoProgress = ((bytesWritten * 100) / contentLength).toInt()
                    runOnUiThread {
                        updatePhotoView()
                    }
                }
            )
            val result = uploadRequest.execute2()
            result.isSuccess
            runOnUiThread {
                updatePhotoView()
            }
            // Result 1 and finish happen whatever the cover upload returned.
            setResult(1)
            if (newPublish) {
                // Opens the album this video was added to, passing albumId as itemId.
                val intent = Intent(this, AlbumDetailActivity::class.java)
                intent.putExtra("itemId", albumId)
                startActivity(intent)
            }
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before initData, which writes to the binding's views.
        binding = ActivityUploadVideoBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        initToolBar()
        initUploader()
        initData()
        // Skips the network request when initData finished early for a missing video.
        if (::video.isInitialized) {
            requestUploadInfo()
        }
    }

    override fun onDestroy() {
        // Stops the upload client when the screen goes away; uploader is assigned in onCreate
        // before any early finish.
        uploader.stop()
        super.onDestroy()
    }
}
