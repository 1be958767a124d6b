/*
 * Shows the chosen album video in a TextureView and lets the user pick a cover, either by
 * scrubbing to a frame on the ChoiceCover strip or by picking an image, then passes everything on
 * to AlbumSharingActivity. onInitData reads the launch extras into backData, tags and the view
 * model. A VideoDecoder is built once a surface texture exists, and its duration and size
 * callbacks feed the cover strip and the aspect transform. Scrolling sets mViewModel.duration and
 * clears videoUrl, while picking an image sets videoUrl and zeroes duration, so onShare sees one
 * cover source. A result of 6 from the sharing screen replaces backData, tags and cover state, and
 * a result of 1 closes this screen.
 */
package net.tortenix.ui.album.manager.publish

import android.content.Context
import android.content.Intent
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.util.Log
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import adapters.SimpleResultCallback
import com.luck.picture.lib.entity.LocalMedia
import net.tortenix.base.BaseActivity
import net.tortenix.databinding.ActivityAlbumVideoSharingBinding
import net.tortenix.ui.widget.ChoiceCover
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PictureSelectHelper
import net.tortenix.utils.UiUtils
import net.tortenix.utils.VideoDecoder
import net.tortenix.viewmodel.request.AlbumShareRequest
import net.tortenix.viewmodel.state.AlbumVideoSharingState
import org.json.JSONObject

// 将相册视频进行分享
class AlbumVideoSharingActivity : BaseActivity<AlbumVideoSharingState, ActivityAlbumVideoSharingBinding>() {

    private val requestViewModel: AlbumShareRequest by viewModels()
    /**
     * Length reported by the decoder's onDuration. It stays 0 until then, so scroll positions
     * before that seek to 0.
     */
    private var duration = 0L
    /**
     * Frame size from onVideoSize. Both stay 0 until it is known, and the layout and size-change
     * handlers check this before transforming.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * Built each time a surface becomes available and released when it is destroyed. It is null
     * before the first surface, hence the ?. calls.
     */
    private var player: VideoDecoder? = null
    /**
     * Sharing fields that travel to AlbumSharingActivity and back. At launch only categoryId,
     * itemData and zoneNodeId are set, and a result of 6 replaces the whole object.
     */
    private var backData = JSONObject()
    private var tags = arrayListOf<String>()    // 标签

    override fun createBinding(): ActivityAlbumVideoSharingBinding {
        return ActivityAlbumVideoSharingBinding.inflate(layoutInflater)
    }

    /**
     * 等比例同步视频比例
     */
    fun applyVideoTransform(textureView: TextureView, videoWidth: Int, videoHeight: Int) {
        val vw = textureView.width
        val vh = textureView.height

        // A TextureView stretches the frame to fill the view, so shrinking one axis by the ratio
        // of ratios restores the video's shape.
        val videoRatio = videoWidth.toFloat() / videoHeight
        val viewRatio = vw.toFloat() / vh

        var scaleX = 1f
        var scaleY = 1f
        var tx = 0f
        var ty = 0f

        // Example: a 1080x1920 view (0.5625) showing 1920x1080 video (1.778) gives scaleY ≈ 0.316,
        // about 607 px of height, and ty = (1920 - 607) / 2 ≈ 656.
        if (videoRatio > viewRatio) {
            // 视频更宽，缩小高度，上下留边居中
            scaleY = viewRatio / videoRatio
            ty = (vh - vh * scaleY) / 2
        } else {
            // 视频更高，缩小宽度，左右留边居中
            scaleX = videoRatio / viewRatio
            tx = (vw - vw * scaleX) / 2
        }

        val m = Matrix()
        m.reset()
        // The scale is taken about the origin, so the following translate is in view pixels and
        // centres the shrunken frame.
        m.setScale(scaleX, scaleY)
        m.postTranslate(tx, ty)
        textureView.setTransform(m)
    }

    companion object {
        /**
         * The extra keys must match those read in onInitData. The defaults give -1, an empty
         * string, an empty list and 0.
         */
        fun start(context: Context,video: LocalMedia,categoryId: Int = -1,itemData:String = "",tag:ArrayList<String> = arrayListOf(),zoneNodeId:Long = 0L) {
            val intent = Intent(context, AlbumVideoSharingActivity::class.java).apply {
                putExtra("video", video)
                putExtra("categoryId",categoryId)
                putExtra("itemData",itemData)
                putStringArrayListExtra("tag",tag)
                putExtra("zoneNodeId",zoneNodeId)
            }
            context.startActivity(intent)
        }
    }

    override fun onInitData() {
        super.onInitData()

        // If the video extra is missing, media is null, none of the listeners below are attached,
        // and onShare does nothing.
        mViewModel.media = intent.getParcelableExtra("video")
        tags = intent.getStringArrayListExtra("tag")?: arrayListOf()
        backData.put("categoryId",intent.getIntExtra("categoryId",-1))
        backData.put("itemData",intent.getStringExtra("itemData")?:"")
        backData.put("zoneNodeId",intent.getLongExtra("zoneNodeId",0))

        // viewModel.media 提前判为不可再空
        mViewModel.media?.let { video ->
            // 等待 TextureView 布局完成后再显示内容
            mBinding.textureView.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
                Log.d("dev_user","addOnLayoutChangeListener")
                // This reapplies the letterbox whenever the view's bounds change, but only once
                // both the video and view sizes are non-zero, which avoids dividing by zero.
                if (videoWidth > 0 && videoHeight > 0 && mBinding.textureView.width > 0 && mBinding.textureView.height > 0) {
                    applyVideoTransform(mBinding.textureView, videoWidth, videoHeight)
                }
            }

            // This runs after the pending layout pass and restores a frame time already held in
            // the view model. If no decoder exists yet, the seek is skipped.
            mBinding.textureView.post {
                // 初始创建时 调整显示位置
                if (mViewModel.duration > 0) {
                    player?.seekTo(mViewModel.duration)
                }
            }
            mBinding.textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                    // The decoder keeps this Surface as mSurface, and onSurfaceTextureDestroyed
                    // releases it.
                    val surface = Surface(surfaceTexture)
                    // 初始化VideoDecoder用于播放视频
                    player = VideoDecoder(surface, video.realPath, width, height, object : VideoDecoder.PlaybackListener {
                        override fun onDuration(duration: Long) {
                            // Stored so that scroll fractions can be turned into seek times. The
                            // cover strip gets the same path and length.
                            this@AlbumVideoSharingActivity.duration = duration
                            // 选择视频拓展
                            mBinding.choiceCover.setVideoSource(video.realPath,duration)
                        }
                        override fun onVideoSize(width: Int, height: Int) {
                            this@AlbumVideoSharingActivity.videoWidth = width
                            this@AlbumVideoSharingActivity.videoHeight = height
                            // Applied at once because the layout listener only runs on later size
                            // changes.
                            applyVideoTransform(mBinding.textureView, width, height)
                        }
                    })
                    player?.startDecoding()
                }

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                    Log.d("dev_user", "onSurfaceTextureSizeChanged-宽高：${width},${height}")
                    // The texture's size changed while a frame size is known, so the centring is
                    // recomputed for the new bounds.
                    if (videoWidth > 0 && videoHeight > 0) {
                        applyVideoTransform(mBinding.textureView, videoWidth, videoHeight)
                    }
                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    // The decoder stops before its Surface and the texture go; a new surface makes a new one.
                    player?.release()
                    player?.mSurface?.release()
                    surface.release()
                    // Returning false leaves releasing the SurfaceTexture to the app, which is
                    // done just above.
                    return false
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

                }
            }
            mBinding.choiceCover.setOnScrollBorderListener(object : ChoiceCover.OnScrollBorderListener {
                override fun onScrollPositionChanged(leftPercentage: Float, rightPercentage: Float, presentage: Float) {
                    // The fraction scales the total length. For example, a duration of 10000 with
                    // presentage 0.25 seeks to, and stores, 2500.
                    player?.seekTo((duration * presentage).toLong())
                    mViewModel.duration = (presentage * duration).toLong()
                    // Clearing videoUrl makes onShare derive the cover from this frame time
                    // instead of a picked image.
                    mViewModel.videoUrl = ""
                    // 显示view
                    player?.setPreviewing(true)
                    mBinding.textureView.visibility = View.VISIBLE
                    mBinding.coverView.visibility = View.GONE
                }

                override fun onScrollStop() {

                }

                override fun onScrollEnd() {
                    // The scrolling flag is passed to the decoder only for the duration of a drag.
                    player?.setScrolling(false)
                }

                override fun onScrollStart() {
                    // Set at drag start and cleared in onScrollEnd.
                    player?.setScrolling(true)
                }

            })
            // 添加图片
            mBinding.addPictureView.setOnClickListener {
                // Only the first selected item is used, and a null result leaves the current cover
                // unchanged.
                PictureSelectHelper.selectSingleImage(this,object : SimpleResultCallback<LocalMedia>() {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        if (result != null) {
                            mViewModel.videoUrl =  result[0].realPath
                            // A zero time plus a non-empty videoUrl mark the picked image as the
                            // cover, which onShare prefers.
                            mViewModel.duration = 0
                            // 显示图片
                            mBinding.coverView.setImageURI("file://"+result[0].realPath)
                            mBinding.textureView.visibility = View.GONE
                            mBinding.coverView.visibility = View.VISIBLE
                        }
                    }
                })
            }
        }
    }


    override fun setupWindow(savedInstanceState: Bundle?) {
        super.setupWindow(savedInstanceState)
        // The toolbar height is matched to the platform action bar height.
        mBinding.toolBar.layoutParams.height = UiUtils.getActionBarHeight(this)
        // The layout's back and share buttons call into this object.
        mBinding.callback = ShareAction2()
    }

    /**
     * Registered as a field so it exists before the activity starts. Result codes other than 1 and
     * 6 are ignored.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == 1){
            finish()
        }else if (it.resultCode == 6){
            val data = it.data
            if (data != null){
                backData = JSONObject().apply {
                    put("shareType",data.getIntExtra("shareType",1))
                    put("name",data.getStringExtra("name"))
                    put("detail",data.getStringExtra("detail"))
                    put("categoryId",data.getIntExtra("categoryId",-1))
                    put("owner",data.getStringExtra("owner"))
                    put("itemData",data.getStringExtra("itemData"))
                    put("caption",data.getIntExtra("caption",1))
                    put("reshipSource",data.getStringExtra("reshipSource"))
                    put("eventId",data.getIntExtra("eventId",-1))
                    // Inside apply, backData still refers to the old object, so a missing
                    // zoneNodeId keeps the previous value.
                    put("zoneNodeId",data.getLongExtra("zoneNodeId",backData.optLong("zoneNodeId",0L)))
                }
                tags = data.getStringArrayListExtra("tag")?: arrayListOf()
                // If the returned intent lacks a video, media becomes null and later shares do
                // nothing.
                mViewModel.media = data.getParcelableExtra("video")
                mViewModel.videoUrl = data.getStringExtra("videoCoverPath")?:""
                // The returned progress becomes the frame time used when no cover path was
                // returned.
                mViewModel.duration = data.getLongExtra("progress", 0L)
            }
        }
    }

    // 返回与分享按钮点击事件处理类
    inner class ShareAction2 {

        fun onBack() {
            finish()
        }

        fun onShare() {
            mViewModel.media?.let {
                val context = this@AlbumVideoSharingActivity
                // A picked image path wins. Otherwise requestViewModel derives a cover from the
                // video at the stored frame time.
                val subjectCoverPath = if (mViewModel.videoUrl != "") mViewModel.videoUrl else requestViewModel.getVideoCover(context,it.realPath,mViewModel.duration)
                val intent = Intent(context, AlbumSharingActivity::class.java)
                // 此处继承的是分享父页面传入的值
                intent.putExtra("shareType", 2)
                intent.putExtra("name", JsonArrayUtil.getString(backData,"name"))
                intent.putExtra("detail", JsonArrayUtil.getString(backData,"detail"))
                intent.putExtra("categoryId", JsonArrayUtil.getInt(backData,"categoryId"))
                intent.putExtra("owner", JsonArrayUtil.getString(backData,"owner"))
                intent.putExtra("itemData", JsonArrayUtil.getString(backData,"itemData"))
                intent.putExtra("caption", JsonArrayUtil.getIntOrDefault(backData,"caption",1))
                intent.putExtra("reshipSource", JsonArrayUtil.getString(backData,"reshipSource"))
                intent.putExtra("eventId", JsonArrayUtil.getInt(backData,"eventId"))
                intent.putExtra("zoneNodeId", JsonArrayUtil.getLong(backData,"zoneNodeId"))
                intent.putExtra("video", mViewModel.media)
                intent.putExtra("videoCoverPath",subjectCoverPath)  // 封面
                intent.putExtra("progress",mViewModel.duration)
                // Tags come from the launch intent or the latest result.
                intent.putStringArrayListExtra("tag", tags)
                // Launched for a result so that edits on the sharing screen come back through
                // launcher.
                launcher.launch(intent)
            }
        }
    }
}
