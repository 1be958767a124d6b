/*
 * Lets the user review picked photos, choose a cover and hand them on to AlbumSharingActivity,
 * then takes back whatever that screen edited. onInitData reads the start extras into backData,
 * tags and an AlbumPhotoSelectAdapter that owns the photo list and the chosen cover. The share
 * action packs backData, tags and the adapter's photos and cover into an intent launched through
 * resultLauncher. The result comes back to onShareResult, which either closes this screen or
 * rebuilds backData and the adapter from the returned extras. The add button opens the picker and
 * appends only photos whose realPath is not already listed.
 */
package net.tortenix.ui.album.manager.publish

import adapters.SimpleResultCallback
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.luck.picture.lib.entity.LocalMedia
import net.tortenix.base.BaseActivity
import net.tortenix.databinding.ActivityAlbumPhotoSharingBinding
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PictureSelectHelper
import net.tortenix.utils.UiUtils
import net.tortenix.viewmodel.state.AlbumPhotoState
import org.json.JSONObject

class AlbumPhotoSharingActivity : BaseActivity<AlbumPhotoState, ActivityAlbumPhotoSharingBinding>() {

    private lateinit var adapter: AlbumPhotoSelectAdapter
    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * the activity result API requires; every result goes to onShareResult.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onShareResult(it) }
    
    /**
     * Share metadata carried between rounds: onInitData fills categoryId, itemData and zoneNodeId,
     * onShareResult replaces it, and onShareClick reads it out key by key.
     */
    private var backData = JSONObject()
    private var tags = arrayListOf<String>()

    override fun createBinding(): ActivityAlbumPhotoSharingBinding {
        return ActivityAlbumPhotoSharingBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Every argument has a default, so a caller can pass only a context; a null photos list
         * arrives in onInitData as an empty list.
         */
        fun start(
            context: Context,
            photos: ArrayList<LocalMedia>? = null,
            categoryId: Int = -1,
            itemData: String = "",
            tag: ArrayList<String> = arrayListOf(),
            zoneNodeId: Long = 0L
        ) {
            val intent = Intent(context, AlbumPhotoSharingActivity::class.java)
            intent.putParcelableArrayListExtra("photos", photos)
            intent.putExtra("categoryId", categoryId)
            intent.putExtra("itemData", itemData)
            intent.putStringArrayListExtra("tag", tag)
            intent.putExtra("zoneNodeId", zoneNodeId)
            context.startActivity(intent)
        }
    }

    override fun onInitData() {
        super.onInitData()

        // Missing extras fall back to empty lists, -1 and an empty string, so the later code never
        // sees null here.
        val photos = intent.getParcelableArrayListExtra<LocalMedia>("photos") ?: arrayListOf()
        tags = intent.getStringArrayListExtra("tag") ?: arrayListOf()
        val categoryId = intent.getIntExtra("categoryId", -1)
        val itemData = intent.getStringExtra("itemData") ?: ""
        backData.put("categoryId", categoryId)
        backData.put("itemData", itemData)
        backData.put("zoneNodeId", intent.getLongExtra("zoneNodeId", 0L))

        // With no photos coverItem is null, the preview keeps its layout image and the adapter
        // starts with no cover.
        val coverItem = photos.getOrNull(0)
        coverItem?.let {
            mBinding.coverImage.setImageURI("file://${it.realPath}")
        }

        // The first photo is preselected as the cover at index 0. onPhotoChange only refreshes the
        // preview, and the cover sent on comes from adapter.coverItem.
        adapter = AlbumPhotoSelectAdapter(this, photos, coverItem, 0)
        adapter.setListeners(
            block = { path ->
                mBinding.coverImage.setImageURI("file://${path}")
            },
            onAddClick = ::onAddClick
        )
        mBinding.photoList.adapter = adapter
    }

    override fun setupWindow(savedInstanceState: Bundle?) {
        super.setupWindow(savedInstanceState)
        UiUtils.setupActionBarPadding(this, mBinding.toolBarLayout)
        mBinding.photoList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mBinding.handler = ActionHandler()
    }

    inner class ActionHandler {
        fun onBackClick() {
            finish()
        }

        /**
         * Each round sends what backData holds at that moment, which is the start extras on the
         * first tap and the last returned values after that.
         */
        fun onShareClick() {
            val intent = Intent(this@AlbumPhotoSharingActivity, AlbumSharingActivity::class.java)
            intent.putExtra("shareType", 0)
            intent.putExtra("name", JsonArrayUtil.getString(backData, "name"))
            intent.putExtra("detail", JsonArrayUtil.getString(backData, "detail"))
            intent.putExtra("categoryId", JsonArrayUtil.getInt(backData, "categoryId"))
            intent.putExtra("owner", JsonArrayUtil.getString(backData, "owner"))
            intent.putExtra("itemData", JsonArrayUtil.getString(backData, "itemData"))
            // caption falls back to 1 when backData has no such key, matching the default
            // onShareResult uses.
            intent.putExtra("caption", JsonArrayUtil.getIntOrDefault(backData, "caption", 1))
            intent.putExtra("reshipSource", JsonArrayUtil.getString(backData, "reshipSource"))
            intent.putExtra("eventId", JsonArrayUtil.getInt(backData, "eventId"))
            val zoneNodeId = JsonArrayUtil.getLong(backData, "zoneNodeId")
            intent.putExtra("zoneNodeId", zoneNodeId)
            // The cover comes from the adapter, so a cover the user picked in the list wins over
            // the first photo.
            intent.putExtra("coverItem", adapter.coverItem)
            intent.putParcelableArrayListExtra("photos", adapter.photos)
            intent.putStringArrayListExtra("tag", tags)
            resultLauncher.launch(intent)
        }
    }

    private fun onAddClick(view: View) {
        // Up to 20 photos in total
        val maxCount = 20 - adapter.photos.size
        PictureSelectHelper.selectImages(this, maxCount, object : SimpleResultCallback<LocalMedia>() {
            override fun onResult(result: ArrayList<LocalMedia>) {
                if (result.size > 0) {
                    val validList = arrayListOf<LocalMedia>()
                    val photos = adapter.photos
                    for (item in result) {
                        // A picked photo is kept only when no listed photo has the same realPath;
                        // if every pick is already listed, nothing is added and the adapter is not
                        // touched.
                        if (photos.none { it.realPath == item.realPath }) {
                            validList.add(item)
                        }
                    }
                    if (validList.size > 0) {
                        // photos is the adapter's own list, so the new items are appended in place
                        // before it is handed back through replacePhotos.
                        photos.addAll(validList)
                        adapter.replacePhotos(photos)
                    }
                }
            }
        })
    }

    private fun onShareResult(it: ActivityResult) {
        // Result code 1 closes this screen, 6 brings back edited data, and any other code is
        // ignored with the state left as it was.
        if (it.resultCode == 1) {
            finish()
        } else if (it.resultCode == 6) {
            val data = it.data
            if (data != null) {
                // A fresh object keeps keys from the previous round, other than zoneNodeId, from
                // surviving. JSONObject.put with a null string removes the key instead of storing null.
                val zoneNodeId = JsonArrayUtil.getLong(backData, "zoneNodeId")
                backData = JSONObject()
                backData.put("zoneNodeId", zoneNodeId)
                backData.put("shareType", data.getIntExtra("shareType", 1))
                backData.put("name", data.getStringExtra("name"))
                backData.put("detail", data.getStringExtra("detail"))
                backData.put("categoryId", data.getIntExtra("categoryId", -1))
                backData.put("owner", data.getStringExtra("owner"))
                backData.put("itemData", data.getStringExtra("itemData"))
                backData.put("caption", data.getIntExtra("caption", 1))
                backData.put("reshipSource", data.getStringExtra("reshipSource"))
                // A missing extra gets the same fallback as at launch, for example categoryId -1.
                backData.put("eventId", data.getIntExtra("eventId", -1))
                tags = data.getStringArrayListExtra("tag") ?: arrayListOf()
                // The returned photos and cover fully replace the adapter's state, and a missing
                // photos extra empties the list.
                val newList = data.getParcelableArrayListExtra<LocalMedia>("photos") ?: arrayListOf()
                val newCoverItem = data.getParcelableExtra<LocalMedia>("coverItem")
                adapter.coverItem = newCoverItem
                adapter.replacePhotos(newList)
            }
        }
    }
}
