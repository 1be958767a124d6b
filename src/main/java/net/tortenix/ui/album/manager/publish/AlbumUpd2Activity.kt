/*
 * Shows the items that failed in an album upload and lets the user submit them again. onCreate
 * builds the view and adapter first, then reads the intent extras into AlbumUpd2State. It then
 * picks a title by share type and hands the failed items to the adapter. The retry button passes
 * the stored values to AlbumUploadManager.resetUpload and closes the screen.
 */
package net.tortenix.ui.album.manager.publish

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.sdk.android.vod.upload.VODUploadClient
import net.tortenix.R
import net.tortenix.databinding.ActivityAlbumUpd2Binding
import net.tortenix.model.manager.AlbumUploadManager
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.viewmodel.request.AlbumShareRequest
import net.tortenix.viewmodel.state.AlbumUpd2State
import org.json.JSONArray

class AlbumUpd2Activity : BaseActivity() {
    companion object {
        const val TYPE_PICTURE: Int = 1
        const val TYPE_VIDEO: Int = 2
        const val TYPE_PHOTO: Int = 2

        const val FLAG_ADD_CAPTION: Int = 4
    }

    private lateinit var mBinding: ActivityAlbumUpd2Binding
    /**
     * While this is true, the back callback shows a toast instead of finishing.
     */
    private var isUpdating: Boolean = false
    private var uploading: Boolean = false
    private var uploadClient: VODUploadClient? = null
    private lateinit var adapter: AlbumUpd2Adapter
    
    private val shareViewModel: AlbumShareRequest by viewModels()
    private val stateViewModel: AlbumUpd2State by viewModels()
    
    private var uploadedArray: JSONArray = JSONArray()
    private var failedArray: JSONArray = JSONArray()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAlbumUpd2Binding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // initView must run before loadIntentExtras, because loadIntentExtras uses the lateinit
        // adapter and would throw if it were not yet assigned.
        initView()
        loadIntentExtras()
    }
    
    private fun loadIntentExtras() {
        // 获取Intent中传递的数据
        stateViewModel.zoneId = intent.getIntExtra("albumId", 0)
        // Missing extras fall back to defaults: page becomes 1, categoryId becomes 0 and
        // description becomes an empty string.
        stateViewModel.page = intent.getIntExtra("addCaption", 1)
        stateViewModel.categoryId = intent.getIntExtra("shareType", 0)
        stateViewModel.description = intent.getStringExtra("coverPath") ?: ""
        val errorArray: String? = intent.getStringExtra("errorArray") // 读取失败的数据
        // The failed items arrive as a JSON string and are parsed into specTags, which both the
        // list and the retry call use.
        stateViewModel.specTags = JsonArrayUtil.parseArray(errorArray)
        
        
        // Only share types 0 and 2 set a title and fill the list; any other value, such as 1,
        // leaves the list empty.
        if (stateViewModel.categoryId == 0) {
            mBinding.activityTitle.setText(R.string.title_picture_upload)
            adapter.setJsonArray(stateViewModel.specTags)
        } else if (stateViewModel.categoryId == TYPE_PHOTO) {
            mBinding.activityTitle.setText(R.string.title_photo_upload)
            adapter.setJsonArray(stateViewModel.specTags)
        }
    }
    
    private fun initView() {
        UiUtils.setupActionBarPadding(this, mBinding.actionBar)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = AlbumUpd2Adapter(this, JSONArray())
        mBinding.recyclerView.adapter = adapter
        mBinding.uploadAgain.setTextColor(ResourcesCompat.getColor(resources, R.color.textRed, null))
        
        // The activity is passed as owner, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isUpdating) {
                    UiUtils.showToast(getString(R.string.msg_album_updating))
                } else {
                    finish()
                }
            }
        })
        
        mBinding.uploadAgain.setOnClickListener {
            // 再次上传
            AlbumUploadManager.resetUpload(
                stateViewModel.zoneId,
                stateViewModel.categoryId,
                stateViewModel.specTags,
                stateViewModel.description,
                stateViewModel.page
            )
            // The screen closes right after the call, without waiting for a result.
            finish()
        }
    }
}
