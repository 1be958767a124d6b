/*
 * Shown after a publish succeeds, offering to add media to the new album or to open its detail
 * page. setupWindow copies the start extras into the view model. shareType then decides both the
 * button text and which branch pickMedia takes: 2 means pictures, and any other value means video.
 * Every path out through ShareActions starts the next screen and then finishes this one.
 */
package net.tortenix.ui.album.manager.publish

import android.content.Context
import android.content.Intent
import android.os.Bundle
import adapters.SimpleResultCallback
import app.permission.PermissionRequester
import com.luck.picture.lib.entity.LocalMedia
import net.tortenix.base.BaseActivity
import net.tortenix.databinding.ActivityAlbumShareSuccessBinding
import net.tortenix.ui.album.AlbumDetailActivity
import net.tortenix.ui.album.manager.UploadPicListActivity
import net.tortenix.ui.album.manager.UploadVideoActivity
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PictureSelectHelper
import net.tortenix.utils.StringUtils
import net.tortenix.viewmodel.state.AlbumShareSuccessState

/**
 * 发布成功后的分享提示界面
 */
class AlbumShareSuccessActivity : BaseActivity<AlbumShareSuccessState, ActivityAlbumShareSuccessBinding>() {

    override fun createBinding(): ActivityAlbumShareSuccessBinding {
        return ActivityAlbumShareSuccessBinding.inflate(layoutInflater)
    }

    companion object {
        fun start(
            context: Context,
            shareType: Int,
            albumId: Int,
            albumData: String
        ) {
            val intent = Intent(context, AlbumShareSuccessActivity::class.java)
            intent.putExtra("shareType", shareType)
            intent.putExtra("albumId", albumId)
            intent.putExtra("albumData", albumData)
            context.startActivity(intent)
        }
    }

    override fun setupWindow(savedInstanceState: Bundle?) {
        super.setupWindow(savedInstanceState)

        initToolBar("发布成功")

        mBinding.state = mViewModel
        mBinding.clickHandler = ShareActions()

        // 初始化数据
        mViewModel.shareType = intent.getIntExtra("shareType", 0)
        // shareIndex holds the album id. Missing extras fall back to 0, and a shareType of 0
        // selects video mode.
        mViewModel.shareIndex = intent.getIntExtra("albumId", 0)
        // The raw album JSON is kept so the picture path can forward it and read its owner field.
        mViewModel.shareInfo = JsonArrayUtil.parseObject(intent.getStringExtra("albumData"))

        // 根据分享类型设置文字
        if (mViewModel.shareType == 2) {
            mViewModel.shareText.set("添加图片")
        } else {
            mViewModel.shareText.set("添加视频")
        }
    }

    /**
     * 分享操作处理类
     */
    inner class ShareActions {
        /**
         * 添加媒体资源
         */
        fun pickMedia() {
            val activity = this@AlbumShareSuccessActivity

            // Only the picture branch forwards the full album data; the video branch passes just
            // the album id.
            if (mViewModel.shareType == 2) {
                // 图片模式
                PictureSelectHelper
                    .selectImages(activity, 20, object : SimpleResultCallback<LocalMedia>() {
                        // The helper is called with a count of 20, and the chosen media go to the
                        // upload screen as a parcelable list. original is true only when the
                        // album's owner field equals original.
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            // 跳转到图片上传页面
                            val intent = Intent(activity, UploadPicListActivity::class.java)
                            intent.putParcelableArrayListExtra("imgList", result)
                            intent.putExtra("albumData", mViewModel.shareInfo.toString())
                            intent.putExtra("isAddAlbumPic", true)
                            intent.putExtra("isNewPublish", true)
                            intent.putExtra(
                                "original", StringUtils.isEqual(
                                    JsonArrayUtil.getString(mViewModel.shareInfo, "owner"), "original"
                                )
                            )
                            activity.startActivity(intent)
                            // Finishing removes this success screen from the back stack once the
                            // upload screen opens.
                            activity.finish()
                        }
                    })
            } else {

                PermissionRequester.requestVideo(activity) { _, allGranted ->
                    if (!allGranted) {
                        // If any video permission is refused, the tap does nothing and no message
                        // is shown.
                        return@requestVideo
                    }

                    // 视频模式
                    PictureSelectHelper
                        .selectVideo(activity, object : SimpleResultCallback<LocalMedia>() {
                            override fun onResult(result: ArrayList<LocalMedia>) {
                                // 跳转到视频上传页面
                                val intent = Intent(activity, UploadVideoActivity::class.java)
                                // Only the first selected video is forwarded.
                                intent.putExtra("video", result[0])
                                intent.putExtra("albumId", activity.mViewModel.shareIndex)
                                intent.putExtra("isNewPublish", true)
                                activity.startActivity(intent)
                                activity.finish()
                            }
                        })
                }
            }
        }

        /**
         * 查看发布的作品
         */
        fun openAlbumDetail() {
            val intent = Intent(this@AlbumShareSuccessActivity, AlbumDetailActivity::class.java)
            // The detail screen is opened with the stored album id under itemId, and this screen
            // then closes.
            intent.putExtra("itemId", mViewModel.shareIndex)
            startActivity(intent)
            finish()
        }
    }
}
