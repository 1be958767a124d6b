/*
 * Runs the upload step of sharing to an album. It reads the chosen media from intent extras into
 * the view model, turns them into JSON rows shown in a recycler list, and starts uploading as soon
 * as data is set up. The shareType extra, stored in maxCount, picks one of three flows: 0 uploads
 * pictures through AlbumShareRequest, 1 uploads a single text cover, and any other value first
 * asks the server for direct-upload credentials. In that third flow the video goes through a VOD
 * upload client, the server is told of success, and then the video cover is uploaded. Full success
 * sets RESULT_UPDATED and opens the success screen; a failure marks rows selectable and shows the
 * close and retry controls.
 */
package net.tortenix.ui.album.manager.publish

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.sdk.android.vod.upload.VODUploadCallback
import com.alibaba.sdk.android.vod.upload.VODUploadClient
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.alibaba.sdk.android.vod.upload.model.VodInfo
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult
import com.luck.picture.lib.entity.LocalMedia
import net.tortenix.R
import net.tortenix.base.BaseActivity
import net.tortenix.databinding.ActivityAlbumUpdBinding
import net.tortenix.pojo.VideoMedia
import net.tortenix.ui.album.AlbumDetailActivity
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.viewmodel.request.AlbumShareRequest
import net.tortenix.viewmodel.state.AlbumUpdState
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONObject
import state.Resource
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl

class AlbumUpdActivity : BaseActivity<AlbumUpdState, ActivityAlbumUpdBinding>() {

    /**
     * Performs the picture, text-cover and video-cover requests and the direct-upload credential
     * request, whose result LiveData is observed in onInitData.
     */
    private val shareRequest: AlbumShareRequest by viewModels()

    /**
     * True while any upload runs; the back callback reads it to refuse leaving, and every
     * completion or failure path sets it back to false.
     */
    private var uploading = false
    /**
     * Reset to false on each failure path.
     */
    private var submitted = false

    // 视频上传用
    private var uploadClient: VODUploadClient? = null

    /**
     * Both adapters are assigned in setupWindow; touching them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var photoAdapter: AlbumUpdAdapter
    private lateinit var videoAdapter: AlbumUpdVideoAdapter

    /**
     * One JSONObject row per image with path, type, code, msg and isUpload; after a partial
     * failure it is replaced by the array of failed rows.
     */
    private var photoDatas = JSONArray()
    /**
     * In the video flow index 0 is the video row and index 1 the cover row; the VOD callbacks,
     * onUploadResult and onSubmitClick all rely on that order.
     */
    private var videoDatas = JSONArray()

    companion object {

        const val SHARE_TYPE_TEXT = 1

        const val SHARE_TYPE_VIDEO = 2

        const val RESULT_UPDATED = 4

        const val MODE_VIDEO_COVER = 2

        // Packs the arguments into extras that onInitData reads back under the same keys;
        // shareType decides which upload flow the screen runs.
        fun start(
            context: Context,
            album: String,
            albumId: Int,
            shareType: Int,
            addCaption: Int,
            photo: ArrayList<LocalMedia>? = null,
            coverItem: LocalMedia? = null,
            video: LocalMedia? = null,
            videoCover: String? = null,
            videoMedia: VideoMedia? = null,
            textCover: String? = null
        ) {
            val starter = Intent(context, AlbumUpdActivity::class.java).apply {
                putExtra("album", album)
                putExtra("albumId", albumId)
                putExtra("addCaption", addCaption)
                putExtra("shareType", shareType)
                putExtra("photo", photo)
                putExtra("coverItem", coverItem)
                putExtra("video", video)
                putExtra("videoCover", videoCover)
                putExtra("videoMedia", videoMedia)
                putExtra("textCover", textCover)
            }
            context.startActivity(starter)
        }
    }

    override fun createBinding(): ActivityAlbumUpdBinding {
        return ActivityAlbumUpdBinding.inflate(layoutInflater)
    }

    /**
     * 初始化视频上传功能
     */
    private fun initVodUpload() {
        // Stops any earlier client before replacing it, so a retry that calls this again does not
        // leave the previous client running.
        this.uploadClient?.stop()
        this.uploadClient = VODUploadClientImpl(applicationContext)

        // Bridges the upload client to the server and the list; every callback that touches the
        // list uses row 0 of the video adapter, which mirrors the video upload.
        val vodListener = object : VODUploadCallback() {
            override fun onUploadSucceed(uploadFileInfo: UploadFileInfo, vodUploadResult: VodUploadResult) {
                Log.d("阿强的回忆", "onsucceed ------------------" + uploadFileInfo.filePath)
                // Reports the video metadata to the server, with the video id held in thumbPath
                // and the album id held in position; onUploadResult then decides whether the cover
                // upload follows.
                val params = ApiClient.toParams(
                    "vodId", mViewModel.thumbPath,
                    "fileSize", mViewModel.videoInfo.fileSize,
                    "height", mViewModel.videoInfo.height,
                    "width", mViewModel.videoInfo.width,
                    "fileName", mViewModel.videoInfo.fileName,
                    "duration", mViewModel.videoInfo.duration,
                    "md5", mViewModel.videoInfo.md5,
                    "albumId", mViewModel.position
                )
                ApiClient.postAsync("api/video/direct/success", params) { result ->
                    this@AlbumUpdActivity.onUploadResult(result)
                }
            }

            override fun onUploadFailed(uploadFileInfo: UploadFileInfo, code: String, message: String) {
                Log.d("阿强的回忆", "onfailed ------------------ " + uploadFileInfo.filePath + " " + code + " " + message)
                // onVideoUploadFailed changes view visibility, so it is posted to the UI thread.
                runOnUiThread {
                    this@AlbumUpdActivity.onVideoUploadFailed(message)
                }
            }

            // Progress is stored as a percentage: 512 of 2048 bytes gives 512.0 / 2048 * 100 =
            // 25.0. Rows are only touched while the recycler shows the video adapter.
            override fun onUploadProgress(uploadFileInfo: UploadFileInfo, uploadedSize: Long, totalSize: Long) {
                val adapter = mBinding.recyclerView.adapter
                if (adapter != null && adapter is AlbumUpdVideoAdapter) {
                    val item = adapter.jsonArray.getJSONObject(0)
                    JsonArrayUtil.putValue(item, "progress", uploadedSize.toDouble() / totalSize * 100)
                    runOnUiThread {
                        adapter.notifyItemChanged(0)
                    }
                }
                Log.d("阿强的回忆", "onProgress ------------------ " + uploadFileInfo.filePath + " " + uploadedSize + " " + totalSize)
            }

            override fun onUploadTokenExpired() {
                Log.d("阿强的回忆", "onExpired ------------- ")
                // Asks the server for fresh auth for the same video id; onUploadTokenRefreshed
                // either resumes the client with it or stops it.
                val params = ApiClient.toParams("vodId", mViewModel.thumbPath)
                ApiClient.postAsync("api/video/refresh/get", params) { result ->
                    this@AlbumUpdActivity.onUploadTokenRefreshed(result)
                }
            }

            override fun onUploadStarted(uploadFileInfo: UploadFileInfo) {
                Log.d("阿强的回忆", "onUploadStarted ------------- ")
                // Hands the client the auth and address saved in desc and remark by
                // handleUploadResult, then marks row 0 with code 2.
                uploadClient?.setUploadAuthAndAddress(uploadFileInfo, mViewModel.desc, mViewModel.remark)
                val adapter = mBinding.recyclerView.adapter
                if (adapter != null && adapter is AlbumUpdVideoAdapter) {
                    val item = adapter.jsonArray.getJSONObject(0)
                    JsonArrayUtil.putValue(item, "code", 2)
                    JsonArrayUtil.putValue(item, "state", "上传中")
                    adapter.notifyItemChanged(0)
                }
            }

            override fun onUploadRetry(code: String, message: String) {
                Log.d("阿强的回忆", "onUploadRetry ------------- ")
            }

            override fun onUploadRetryResume() {
                Log.d("阿强的回忆", "onUploadRetryResume ------------- ")
            }
        }

        // Registers the listener on the new client; startVideoUpload works only with a client
        // created here.
        this.uploadClient?.init(vodListener)
    }

    /**
     * Common success exit for all three flows: sets result code 4 for the caller, then opens the
     * success screen with share type, album id and title.
     */
    private fun finishWithResult() {
        this.setResult(RESULT_UPDATED)
        AlbumShareSuccessActivity.start(this, this.mViewModel.maxCount, this.mViewModel.position, this.mViewModel.title)
        finish()
    }

    /**
     * Sends photoDatas with the album id, caption mode and cover path, which is an empty string
     * when no cover was chosen. The first lambda refreshes one row by index; the second gets the
     * overall outcome and a JSONArray of failed rows.
     */
    private fun uploadPictures() {
        uploading = true
        shareRequest.uploadPicture(this,
            mViewModel.position,
            mViewModel.mode,
            photoDatas,
            mViewModel.coverMedia?.realPath ?: "",
            { index -> photoAdapter.notifyItemChanged(index) },
            { allSuccess, failedResults ->
                uploading = false
                if (allSuccess) {
                    finishWithResult()
                } else {
                    // On partial failure the failed rows become the whole list, each flagged not
                    // uploaded and selected, so a retry through onSubmitClick sends only those
                    // rows.
                    submitted = false
                    photoAdapter.showSelect = true
                    mBinding.closeButton.visibility = View.VISIBLE
                    mBinding.uploadLayout.visibility = View.VISIBLE
                    for (i in 0 until failedResults.length()) {
                        val item = JsonArrayUtil.getJSONObjectAt(failedResults, i)
                        JsonArrayUtil.putValue(item, "isUpload", false)
                        JsonArrayUtil.putValue(item, "isSelect", true)
                    }
                    this.photoDatas = failedResults
                    photoAdapter.jsonArray = this.photoDatas
                    photoAdapter.notifyDataSetChanged()
                }
            }
        )
    }

    /**
     * obj is the cover row and index its position in videoAdapter, used to refresh that row. An
     * exception while starting the request is reported and clears uploading, leaving the list as
     * it was.
     */
    private fun uploadVideoCover(obj: JSONObject, index: Int) {
        try {
            uploading = true
            shareRequest.updateVideoPic(this, mViewModel.position, obj, index,
                { i -> videoAdapter.notifyItemChanged(i) },
                { allSuccess, failedResults ->
                    uploading = false
                    if (allSuccess) {
                        finishWithResult()
                    } else {
                        submitted = false
                        videoAdapter.showSelect = true
                        mBinding.closeButton.visibility = View.VISIBLE
                        mBinding.uploadLayout.visibility = View.VISIBLE
                        for (i in 0 until failedResults.length()) {
                            val item = JsonArrayUtil.getJSONObjectAt(failedResults, i)
                            JsonArrayUtil.putValue(item, "isUpload", false)
                            JsonArrayUtil.putValue(item, "isSelect", true)
                        }
                        this.videoDatas = failedResults
                        videoAdapter.jsonArray = this.videoDatas
                        videoAdapter.notifyDataSetChanged()
                    }
                })
        } catch (e: Exception) {
            uploading = false
            LogUtil.reportException("video-cover-upd", e)
        }
    }

    private fun uploadTextCover() {
        try {
            uploading = true
            // Sends the first photo row, which in this flow is the single text row built in
            // onInitData.
            shareRequest.updateTextCover(this, mViewModel.position, JsonArrayUtil.getJSONObjectAt(photoAdapter.jsonArray, 0),
                { photoAdapter.notifyItemChanged(0) },
                { allSuccess, failedResults ->
                    uploading = false
                    if (allSuccess) {
                        finishWithResult()
                    } else {
                        submitted = false
                        photoAdapter.showSelect = true
                        mBinding.closeButton.visibility = View.VISIBLE
                        mBinding.uploadLayout.visibility = View.VISIBLE
                        for (i in 0 until failedResults.length()) {
                            val item = JsonArrayUtil.getJSONObjectAt(failedResults, i)
                            JsonArrayUtil.putValue(item, "isUpload", false)
                            JsonArrayUtil.putValue(item, "isSelect", true)
                        }
                        this.videoDatas = failedResults
                        photoAdapter.jsonArray = this.videoDatas
                        photoAdapter.notifyDataSetChanged()
                    }
                })
        } catch (e: Exception) {
            uploading = false
            LogUtil.reportException("video-cover-upd", e)
        }
    }

    /**
     * Queues the local video file with fixed VodInfo metadata and starts the client; nothing
     * happens when no client exists.
     */
    private fun startVideoUpload() {
        try {
            val vodInfo = VodInfo()
            vodInfo.title = "标题111"
            vodInfo.desc = "描述.222"
            vodInfo.cateId = 19
            val tagList = ArrayList<String>()
            tagList.add("sports")
            vodInfo.tags = tagList

            if (uploadClient != null) {
                uploading = true
                // previewMedia!! throws when no video extra was passed; the catch below reports it
                // and clears uploading.
                uploadClient!!.addFile(mViewModel.previewMedia!!.realPath, vodInfo)
                uploadClient!!.start()
            }
        } catch (e: Exception) {
            uploading = false
            LogUtil.reportException("album_upload_error", e)
        }
    }

    /**
     * Handles the server's answer to the success report. On success row 0 gets code 4 and the
     * cover upload starts; on failure row 0 gets code 3 with the server message, the failure UI is
     * shown and the cover is not uploaded.
     */
    private fun onUploadResult(result: ApiResult) {
        val recyclerView = mBinding.recyclerView
        val adapter = recyclerView.adapter
        if (adapter != null && adapter is AlbumUpdVideoAdapter) {
            val item = adapter.jsonArray.getJSONObject(0)
            if (result.isSuccess()) {
                JsonArrayUtil.putValue(item, "code", 4)
                JsonArrayUtil.putValue(item, "state", "上传成功")
                adapter.notifyItemChanged(0)
            } else {
                JsonArrayUtil.putValue(item, "code", 3)
                JsonArrayUtil.putValue(item, "state", result.getMsg())
                adapter.notifyItemChanged(0)
                onVideoUploadFailed(result.getMsg() ?: "")
                return
            }

            // The cover upload follows once the server has accepted the video.
            val coverItem = videoAdapter.jsonArray.getJSONObject(1)
            this.uploadVideoCover(coverItem, 1)
        }
    }

    /**
     * The new auth replaces desc, which onUploadStarted also reads, and the client resumes with
     * it; on failure the client is stopped and the failure UI is shown.
     */
    private fun onUploadTokenRefreshed(result: ApiResult) {
        if (result.isSuccess()) {
            val obj = result.getJSONObject("obj")
            mViewModel.desc = JsonArrayUtil.getString(obj, "uploadAuth")
            uploadClient?.resumeWithAuth(mViewModel.desc)
        } else {
            uploadClient?.stop()
            onVideoUploadFailed(result.getMsg() ?: "")
        }
    }

    /**
     * 处理直接上传的返回值
     */
    private fun handleUploadResult(result: Resource<JSONObject>) {
        // A videoId key means the server issued upload credentials and the video itself must be
        // sent. Without it only the cover is uploaded, and the video row is shown as already
        // finished with code 4 and progress 100.
        if (result is Resource.Success) {
            val json = result.data
            // 视频上传
            if (json.has("videoId")) {
                // The address goes to remark, the auth to desc and the video id to thumbPath;
                // onUploadStarted, onUploadSucceed and onUploadTokenExpired read these later.
                mViewModel.remark = JsonArrayUtil.getString(json, "uploadAddress")
                mViewModel.desc = JsonArrayUtil.getString(json, "uploadAuth")
                mViewModel.thumbPath = JsonArrayUtil.getString(json, "videoId")

                var data = JSONObject()
                data.put("path", mViewModel.previewMedia!!.realPath)
                data.put("type", "video")
                data.put("code", 1)
                data.put("msg", "等待中")
                data.put("isUpload", "true")
                videoDatas.put(data)

                data = JSONObject()
                data.put("path", mViewModel.videoPath)
                data.put("type", "videoCover")
                data.put("code", 1)
                data.put("msg", "等待中")
                data.put("isUpload", "true")
                videoDatas.put(data)

                videoAdapter.jsonArray = videoDatas

                // The video row is added first and the cover row second, so onUploadResult can
                // take the cover from index 1.
                startVideoUpload()

            } else {
                // 封面上传
                var data = JSONObject()
                data.put("path", mViewModel.previewMedia!!.realPath)
                data.put("type", "video")
                data.put("code", 4)
                data.put("progress", 100)
                data.put("msg", "已上传")
                data.put("isUpload", "true")
                videoDatas.put(data)

                data = JSONObject()
                data.put("path", mViewModel.videoPath)
                data.put("type", "videoCover")
                data.put("code", 1)
                data.put("msg", "等待中")
                data.put("isUpload", "true")
                videoDatas.put(data)

                videoAdapter.jsonArray = videoDatas
                // 仅上传封面
                val item = videoAdapter.jsonArray.getJSONObject(1)
                uploadVideoCover(item, 1)
            }
            // The VOD callbacks and onUploadResult update rows only while the recycler holds
            // videoAdapter, which this line installs.
            mBinding.recyclerView.adapter = videoAdapter
        } else if (result is Resource.Failure) {
            // A failed credential request only shows a toast; uploading stays false, so back still
            // closes the screen.
            UiUtils.showToast(result.error.errorMsg)
        }
    }

    /**
     * Bound to the close button; opens album detail for the album id and finishes, so this screen
     * is not left on the back stack.
     */
    private fun openAlbumDetail(view: View) {
        val nextIntent = Intent(this, AlbumDetailActivity::class.java).apply {
            putExtra("itemId", mViewModel.position)
        }
        this.startActivity(nextIntent)
        finish()
    }

    /**
     * Retry entry bound to the upload-again view, branching on share type the same way onInitData
     * does.
     */
    private fun onSubmitClick(view: View) {
        when (mViewModel.maxCount) {
            0 -> {
                uploadPictures()
            }
            1 -> {
                uploadTextCover()
            }
            else -> {
                // 视频上传
                if (videoDatas.length() > 0) {
                    val obj = videoDatas.getJSONObject(0)
                    // 判断上传的是封面还是视频
                    if (JsonArrayUtil.getString(obj, "type") == "video") {
                        // A fresh client is created before the video upload restarts.
                        initVodUpload()
                        startVideoUpload()
                    } else {
                        uploadVideoCover(obj, 0)
                    }
                }
            }
        }
    }

    override fun onInitData() {
        super.onInitData()


        // The album id is stored in position, addCaption in mode (default 1) and shareType in
        // maxCount (default 0, which selects the picture flow).
        mViewModel.position = intent.getIntExtra("albumId", 0)
        mViewModel.mode = intent.getIntExtra("addCaption", 1)
        mViewModel.maxCount = intent.getIntExtra("shareType", 0)

        mViewModel.mediaList = intent.getParcelableArrayListExtra("photo") ?: ArrayList()
        mViewModel.coverMedia = intent.getParcelableExtra("coverItem")
        mViewModel.previewMedia = intent.getParcelableExtra("video")

        mViewModel.videoPath = intent.getStringExtra("videoCover") ?: ""
        mViewModel.videoInfo = intent.getParcelableExtra("videoMedia") ?: VideoMedia()
        mViewModel.path = intent.getStringExtra("textCover") ?: ""
        mViewModel.title = intent.getStringExtra("album") ?: ""

        // Empty when no cover was chosen; the non-empty check below keeps an empty path from
        // marking any row as the cover.
        val coverPath = mViewModel.coverMedia?.realPath ?: ""

        // Picture flow: with three images where the cover matches the second path, the rows get
        // isCover false, true, false.
        if (mViewModel.maxCount == 0) {
            mBinding.titleView.setText(R.string.title_picture_upload)
            mBinding.recyclerView.adapter = photoAdapter
            mViewModel.mediaList.forEach {
                val data = JSONObject()
                if (coverPath != "" && it.realPath == coverPath) {
                    data.put("isCover", true)
                } else {
                    data.put("isCover", false)
                }
                data.put("path", it.realPath)
                data.put("type", "pic")
                data.put("code", 1)
                data.put("msg", "等待中")
                data.put("isUpload", "true")
                photoDatas.put(data)
            }
            photoAdapter.jsonArray = photoDatas
            uploadPictures()
        } else if (mViewModel.maxCount == 1) {
            mBinding.titleView.setText(R.string.title_picture_upload)
            mBinding.recyclerView.adapter = photoAdapter
            val data = JSONObject()
            data.put("path", mViewModel.path)
            data.put("type", "text")
            data.put("isCover", true)
            data.put("code", 1)
            data.put("msg", "等待中")
            data.put("isUpload", "true")
            photoDatas.put(data)
            photoAdapter.jsonArray = photoDatas
            uploadTextCover()
        } else {
            mBinding.titleView.setText(R.string.title_photo_upload)
            // 先初始化SDK
            this.initVodUpload()

            // The observer is registered before getDirect, so the credential result reaches
            // handleUploadResult.
            shareRequest.result.observe(this) {
                this.handleUploadResult(it)
            }

            val param = ApiClient.toParams(
                "fileSize", mViewModel.videoInfo.fileSize,
                "height", mViewModel.videoInfo.height,
                "width", mViewModel.videoInfo.width,
                "fileName", mViewModel.videoInfo.fileName,
                "duration", mViewModel.videoInfo.duration,
                "md5", mViewModel.videoInfo.md5,
                "albumId", mViewModel.position
            )
            shareRequest.getDirect(param)
        }
    }

    /**
     * Creates the layout manager and both adapters with empty arrays; onInitData fills them and
     * picks which one the recycler shows.
     */
    override fun setupWindow(savedInstanceState: Bundle?) {
        super.setupWindow(savedInstanceState)
        UiUtils.setupActionBarPadding(this, mBinding.root)

        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)

        photoAdapter = AlbumUpdAdapter(this, JSONArray())
        videoAdapter = AlbumUpdVideoAdapter(this, JSONArray())

        // While an upload runs, back is swallowed with a toast; otherwise the screen simply
        // finishes.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (uploading) {
                        UiUtils.showToast(getString(R.string.msg_album_updating))
                    } else {
                        finish()
                    }
                }
            }
        )

        mBinding.closeButton.setOnClickListener { openAlbumDetail(it) }
        mBinding.uploadAgainView.setOnClickListener { onSubmitClick(it) }
    }

    /**
     * Common failure path for the video flow: marks row 0 with code 3 and the message, then makes
     * rows selectable and shows the close and retry controls.
     */
    private fun onVideoUploadFailed(msg: String) {
        uploading = false
        submitted = false
        val adapter = mBinding.recyclerView.adapter
        if (adapter != null && adapter is AlbumUpdVideoAdapter) {
            val item = adapter.jsonArray.getJSONObject(0)
            JsonArrayUtil.putValue(item, "code", 3)
            // AlbumUpdVideoAdapter shows a row's "msg" as its error text.
            JsonArrayUtil.putValue(item, "msg", msg)
            adapter.notifyItemChanged(0)
        }
        videoAdapter.showSelect = true
        mBinding.closeButton.visibility = View.VISIBLE
        mBinding.uploadLayout.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        // Stops any running upload and drops the client when the screen is destroyed.
        uploadClient?.stop()
        uploadClient = null
        super.onDestroy()
    }
}
