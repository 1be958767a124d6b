/*
 * Runs the album share form, where the user sets a title, remark, category, owner type, tags,
 * specs, zones, linked items and an event for either a photo set or a video, then submits it.
 * onInitData copies intent extras into the AlbumSharingState view model and the photo adapter,
 * then asks for specs, category options and zones; the observers registered in onInitView rebuild
 * the spec buttons and zone chips as those values arrive. The inner Proxy holds the handlers bound
 * through data binding, checks the form and starts the upload in AlbumUploadManager's scope. Back
 * press and the jumps to the photo and video sharing screens write the same set of extras that
 * onInitData reads, so form state carries between screens. adapter is assigned in setupWindow and
 * used in onInitData, so setupWindow must run first.
 */
package net.tortenix.ui.album.manager.publish

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.shape.view.ShapeTextView
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import kotlinx.coroutines.launch
import net.tortenix.R
import net.tortenix.base.BaseActivity
import net.tortenix.databinding.ActivityAlbumSharingBinding
import net.tortenix.databinding.DialogAlbumShareTagBinding
import net.tortenix.databinding.DialogMenuItemBinding
import net.tortenix.frame.App
import net.tortenix.model.manager.AlbumUploadManager
import net.tortenix.model.manager.uploadAlbum
import net.tortenix.pojo.VideoMedia
import net.tortenix.ui.article.EventsListActivity
import net.tortenix.ui.common.NameValues
import net.tortenix.ui.zone.ZonePicker
import net.tortenix.utils.dpToPx
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.AppUtils.hideKeyboard
import net.tortenix.utils.FileUtil
import net.tortenix.utils.UiUtils
import net.tortenix.utils.PictureSelectHelper
import net.tortenix.utils.PictureUtils
import net.tortenix.utils.StringUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.viewmodel.request.AlbumShareRequest
import net.tortenix.viewmodel.state.AlbumSharingState
import net.tortenix.web.ApiClient
import org.json.JSONArray
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import java.io.File

class AlbumSharingActivity : BaseActivity<AlbumSharingState, ActivityAlbumSharingBinding>() {
    /**
     * Horizontal photo strip adapter; lateinit, so expand, collapse and onInitData fail if they
     * run before setupWindow assigns it.
     */
    lateinit var adapter: AlbumPhotoAdapter
    /**
     * Created in setupWindow and handed to the binding; the adapter's second listener also calls
     * it to open the photo share screen.
     */
    lateinit var mProxy: Proxy
    /**
     * True while the photo strip is in its 60dp state; the focus listener checks it so it does not
     * start the same animation twice.
     */
    private var expanded = false
    /**
     * Lazy holder from viewModels; requestVm resolves it on first access, which happens only in
     * submitToServer.
     */
    private val requestLazy = viewModels<AlbumShareRequest>()
    private val requestVm get() = requestLazy.value
    /**
     * Video metadata filled in onInitData in TYPE_VIDEO mode and passed to uploadAlbum; in photo
     * mode it keeps its default values.
     */
    var video = VideoMedia()
    /**
     * Read from the "tag" extra; onInitData hands this same list object to the view model's
     * selectedTypes, and the two stay one list until the tag dialog's submit assigns a new one.
     */
    private var tags: ArrayList<String> = arrayListOf()
    /**
     * Latest zone array from the zones observer, empty until it arrives; refreshZones and
     * openZonePicker both read it.
     */
    private var zones: org.json.JSONArray = org.json.JSONArray()
    /**
     * Category groups and choices from the category options; while groups is empty,
     * onCategoryClick falls back to a flat list built from NameValues.
     */
    private var groups: org.json.JSONArray = org.json.JSONArray()
    var choices: org.json.JSONArray = org.json.JSONArray()

    /**
     * 活动选择回调
     */
    private val eventLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == 1) {
            // Result code 1 means an event was picked: the extra holds a JSON object whose name
            // goes to activityText and whose id goes to stateCode. Code 3 clears the event, and
            // any other code leaves the state as it was.
            val data = result.data ?: return@registerForActivityResult
            val itemData = data.getStringExtra("data") ?: ""
            val obj = JsonArrayUtil.parseObject(itemData)
            mViewModel.activityText.set(JsonArrayUtil.getString(obj, "name"))
            mViewModel.stateCode.set(JsonArrayUtil.getInt(obj, "id"))
        } else if (result.resultCode == 3) {
            mViewModel.activityText.set(getString(R.string.text_upload_not_event))
            // 0 marks "no event" after a clear, while onInitData uses -1 when the eventId extra is
            // missing.
            mViewModel.stateCode.set(0)
        }
    }

    /**
     * 关联内容选择回调
     */
    private val relateLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == 1) {
            val data = result.data ?: return@registerForActivityResult
            val ownerRelateItem = data.getStringExtra("relateItem") ?: ""
            val relateArray = JsonArrayUtil.parseArray(ownerRelateItem)
            // The returned array replaces the pending items outright, and the label only tells
            // whether the array holds any entries, for example two items give the linked text and
            // an empty array gives the unlinked text.
            mViewModel.pendingItems = relateArray
            val text = if (relateArray.length() > 0) "已关联" else "不关联"
            mViewModel.linkText.set(text)
        }
    }

    /**
     * 测量相册标签项高度
     */
    private fun measureTagHeight(): Int {
        // Inflates one tag row outside any parent and measures it with an unspecified height spec,
        // so the row reports its natural height; showTagDialog multiplies it by six.
        val view = LayoutInflater.from(this).inflate(R.layout.item_album_tag_search, null)
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return view.measuredHeight
    }

    /**
     * 刷新已选专区展示
     */
    private fun refreshZones() {
        // Rebuilds the row from nothing: the "choose zone" button always goes first, then one
        // highlighted chip for each zone in zones whose nodeId is selected. For example, zones
        // with nodeIds 5, 7 and 9 and a selection of {7} give the button plus one chip.
        mBinding.zoneContainer.removeAllViews()
        val addButton = ShapeTextView(this).apply {
            text = "选择专区"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setPadding(
                10f.dpToPxInt(),
                5f.dpToPxInt(),
                10f.dpToPxInt(),
                5f.dpToPxInt()
            )
            shapeDrawableBuilder.setRadius(6f.dpToPx())
            shapeDrawableBuilder.setSolidColor(resources.getColor(R.color.bgWindow, null))
            shapeDrawableBuilder.intoBackground()
            setTextColor(resources.getColor(R.color.textMain, null))
            setOnClickListener { openZonePicker() }
        }
        mBinding.zoneContainer.addView(addButton, createMarginParams())
        for (i in 0 until zones.length()) {
            val item = JsonArrayUtil.getJSONObjectAt(zones, i)
            val zoneId = JsonArrayUtil.getLong(item, "nodeId")
            if (mViewModel.isZoneSelected(zoneId)) {
                addSelectedZone(JsonArrayUtil.getString(item, "nameCN"), mBinding.zoneContainer)
            }
        }
    }

    /**
     * 打开专区选择弹窗
     */
    private fun openZonePicker() {
        // The picker gets the full zone list and the ids selected now; its callback replaces the
        // whole selection and then rebuilds the chip row.
        ZonePicker.showZoneDialog(
            this,
            zones,
            mViewModel.getSelectedZoneIds()
        ) { selectedIds ->
            mViewModel.replaceSelectedZones(selectedIds)
            refreshZones()
        }
    }

    /**
     * 输入框获得焦点时缩小图片列表
     */
    private fun expand() {
        // Two 300ms animators from 93dp down to 60dp start together: one sets the recycler's
        // height on each frame, and the other sets the adapter's photo size and rebinds every
        // item, so the items and their container shrink in step.
        val animator = ValueAnimator.ofInt(
            93f.dpToPxInt(),
            60f.dpToPxInt()
        ).apply {
            duration = 300
            addUpdateListener {
                val value = it.animatedValue as Int
                mBinding.tagRecycler.layoutParams.apply {
                    height = value
                    // Assigning the params back is what requests a new layout; changing height on
                    // the existing object alone does not.
                    mBinding.tagRecycler.layoutParams = this
                }
            }
        }
        val comparator = ValueAnimator.ofInt(
            93f.dpToPxInt(),
            60f.dpToPxInt()
        ).apply {
            duration = 300
            addUpdateListener {
                val value = it.animatedValue as Int
                adapter.setPhotoSize(value)
                adapter.notifyDataSetChanged()
            }
        }
        animator.start()
        comparator.start()
        // The flag flips as soon as the animations start, not when they finish.
        expanded = true
    }

    /**
     * 输入框失去焦点时恢复图片列表
     */
    private fun collapse() {
        // Mirror of expand: the same two animators run from 60dp back up to 93dp.
        val animator = ValueAnimator.ofInt(
            60f.dpToPxInt(),
            93f.dpToPxInt()
        ).apply {
            duration = 300
            addUpdateListener {
                val value = it.animatedValue as Int
                mBinding.tagRecycler.layoutParams.apply {
                    height = value
                    mBinding.tagRecycler.layoutParams = this
                }
            }
        }
        val comparator = ValueAnimator.ofInt(
            60f.dpToPxInt(),
            93f.dpToPxInt()
        ).apply {
            duration = 300
            addUpdateListener {
                val value = it.animatedValue as Int
                adapter.setPhotoSize(value)
                adapter.notifyDataSetChanged()
            }
        }
        animator.start()
        comparator.start()
        expanded = false
    }

    /**
     * 刷新规格按钮选中样式
     */
    private fun refreshSelectionColors(container: ViewGroup) {
        // Walks only the direct children of the container, and restyles each ShapeTextView whose
        // tag holds an Int spec id; other children are skipped by the continue.
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            if (child is ShapeTextView) {
                val id = child.tag as? Int ?: continue

                // Selected specs get the primary background with white text, and all others get
                // the window background with the main text color.
                val selected = mViewModel.isSpecSelected(id)
                child.shapeDrawableBuilder.setRadius(6f.dpToPx())

                if (selected) {
                    child.shapeDrawableBuilder.setSolidColor(resources.getColor(R.color.colorPrimary, null))
                    child.setTextColor(resources.getColor(R.color.textWhite, null))
                } else {
                    child.shapeDrawableBuilder.setSolidColor(resources.getColor(R.color.bgWindow, null))
                    child.setTextColor(resources.getColor(R.color.textMain, null))
                }
                child.shapeDrawableBuilder.intoBackground()
            }
        }
    }

    /**
     * Returns a new params object on each call, with 5dp start and end margins and wrap_content in
     * both directions, because each added view needs its own instance.
     */
    private fun createMarginParams(): ViewGroup.MarginLayoutParams {
        return ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            marginStart = 5f.dpToPxInt()
            marginEnd = 5f.dpToPxInt()
        }
    }

    /**
     * 创建规格按钮
     */
    private fun addSpecButton(name: String, id: Int, isSelected: Boolean, container: ViewGroup) {
        // The spec id is stored in the view's tag so that refreshSelectionColors can map each
        // button back to its spec.
        val button = ShapeTextView(this).apply {
            text = name
            tag = id
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setPadding(
                10f.dpToPxInt(),
                5f.dpToPxInt(),
                10f.dpToPxInt(),
                5f.dpToPxInt()
            )

            // Set on the view here because container.addView(button) is called without params.
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = 5f.dpToPxInt()
                marginEnd = 5f.dpToPxInt()
            }

            shapeDrawableBuilder.setRadius(6f.dpToPx())
            if (isSelected) {
                shapeDrawableBuilder.setSolidColor(resources.getColor(R.color.colorPrimary, null))
                setTextColor(resources.getColor(R.color.textWhite, null))
            } else {
                shapeDrawableBuilder.setSolidColor(resources.getColor(R.color.bgWindow, null))
                setTextColor(resources.getColor(R.color.textMain, null))
            }
            shapeDrawableBuilder.intoBackground()

            // After a toggle the whole container is restyled, not just this button, so any change
            // toggleSpec makes to other ids shows as well.
            setOnClickListener {
                mViewModel.toggleSpec(id)
                refreshSelectionColors(container)
            }
        }
        container.addView(button)
    }

    /**
     * Selected zone chips always use the primary style and have no click listener; only the
     * leading button opens the picker.
     */
    private fun addSelectedZone(name: String, container: ViewGroup) {
        val text = ShapeTextView(this).apply {
            this.text = name
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setPadding(
                10f.dpToPxInt(),
                5f.dpToPxInt(),
                10f.dpToPxInt(),
                5f.dpToPxInt()
            )
            shapeDrawableBuilder.setRadius(6f.dpToPx())
            shapeDrawableBuilder.setSolidColor(resources.getColor(R.color.colorPrimary, null))
            setTextColor(resources.getColor(R.color.textWhite, null))
            shapeDrawableBuilder.intoBackground()
        }
        container.addView(text, createMarginParams())
    }

    override fun createBinding(): ActivityAlbumSharingBinding {
        return ActivityAlbumSharingBinding.inflate(layoutInflater)
    }

    override fun onInitView() {
        super.onInitView()
        // Each observer uses the activity as lifecycle owner and runs again for every new value.
        mViewModel.specs.observe(this) { arr -> onSpecsChanged(arr) }
        mViewModel.zones.observe(this) { arr -> onZonesChanged(arr) }
        mViewModel.categoryOptions.observe(this) { json -> onGroupsLoaded(json) }
    }

    private fun onSpecsChanged(arr: org.json.JSONArray?) {
        // A null or empty array only hides the label, the scroll row and the divider; only a
        // non-empty array clears and rebuilds the buttons.
        val empty = arr == null || arr.length() <= 0
        mBinding.sharedText.visibility = if (empty) View.GONE else View.VISIBLE
        mBinding.typeScroll.visibility = if (empty) View.GONE else View.VISIBLE
        mBinding.photoDivider.visibility = if (empty) View.GONE else View.VISIBLE
        if (!empty) {
            mBinding.typeContainer.removeAllViews()
            for (index in 0 until arr!!.length()) {
                val item = JsonArrayUtil.getJSONObjectAt(arr, index)
                val id = JsonArrayUtil.getInt(item, "id")
                // Selection is read from the view model, so a reload of specs keeps ids that were
                // already chosen.
                val isSelected = mViewModel.isSpecSelected(id)
                addSpecButton(JsonArrayUtil.getString(item, "nameCN"), id, isSelected, mBinding.typeContainer)
            }
        }
    }

    private fun onZonesChanged(arr: org.json.JSONArray?) {
        val empty = arr == null || arr.length() <= 0
        // Stored even when empty, so that the picker and refreshZones see the latest list.
        zones = arr ?: org.json.JSONArray()
        mBinding.otherText.visibility = if (empty) View.GONE else View.VISIBLE
        mBinding.zoneScroll.visibility = if (empty) View.GONE else View.VISIBLE
        mBinding.zoneDivider.visibility = if (empty) View.GONE else View.VISIBLE
        if (!empty) {
            refreshZones()
        }
    }

    private fun onGroupsLoaded(json: JSONObject?) {
        // A missing key falls back to an empty array.
        groups = JsonArrayUtil.getJSONArray(json, "groups") ?: org.json.JSONArray()
        choices = JsonArrayUtil.getJSONArray(json, "choices") ?: org.json.JSONArray()
    }

    /**
     * 数据初始化
     */
    override fun onInitData() {
        super.onInitData()
        // These keys match the extras written by the back handler and by openPhotoShare and
        // openVideoShare. A missing shareType gives 0, which is TYPE_PHOTO.
        val modeValue = intent.getIntExtra("shareType", 0)
        val userInfo = App.getUserInfo()
        mViewModel.hint.set(JsonArrayUtil.getString(userInfo, "nickname") ?: "")
        mViewModel.title.set(intent.getStringExtra("name") ?: "")
        mViewModel.remark.set(intent.getStringExtra("detail") ?: "")
        // A missing categoryId extra gives 0 here, while start() sends -1 by default; a category
        // with no entry in the name map gets an empty name.
        mViewModel.categoryId.set(intent.getIntExtra("categoryId", 0))
        mViewModel.categoryName.set(NameValues.ALBUM_CATEGORY_NAMES[mViewModel.categoryId.get()] ?: "")
        mViewModel.type.set(intent.getStringExtra("owner") ?: "")
        mViewModel.pendingItems = JsonArrayUtil.parseArray(intent.getStringExtra("itemData") ?: "")
        // Caption defaults to 1, the same value setCaption stores for checked.
        mViewModel.filterMode.set(intent.getIntExtra("caption", 1))
        mViewModel.reshipText.set(intent.getStringExtra("reshipSource") ?: "")
        mViewModel.stateCode.set(intent.getIntExtra("eventId", -1))
        // shareId is read from the "progress" extra and defaults to 0.
        mViewModel.shareId = intent.getLongExtra("progress", 0)
        tags = intent.getStringArrayListExtra("tag") ?: arrayListOf<String>()
        mViewModel.selectedTypes = tags
        // The tags are also shown in the main tag layout, each with a clear control.
        mBinding.tagLayout.setClearableTagsWithSelection(tags, "")
        mViewModel.linkText.set(if (mViewModel.pendingItems.length() > 0) "已关联" else "不关联")
        mViewModel.mode.set(modeValue)
        // Called on every start; when the extra is missing, 0L is added to the selected zones.
        mViewModel.addSelectedZone(intent.getLongExtra(ZONE_NODE_ID, 0L))

        when (modeValue) {
            TYPE_PHOTO -> {
                // Photo mode hands the cover item and the photo list to both the adapter and the
                // view model; a missing list becomes an empty one.
                val coverItem = intent.getParcelableExtra<LocalMedia>("coverItem")
                val photos =
                    intent.getParcelableArrayListExtra<LocalMedia>("photos") ?: ArrayList()
                adapter.setCoverItem(coverItem)
                adapter.replacePhotos(photos)
                mViewModel.mediaList.set(photos)
                mViewModel.selectedMedia = coverItem
            }

            TYPE_VIDEO -> {
                mViewModel.keyword.set(intent.getStringExtra("videoCoverPath"))
                val videoItem = intent.getParcelableExtra<LocalMedia>("video")
                if (videoItem != null) {
                    mViewModel.currentMedia.set(videoItem)
                    mBinding.coverImage.setImageURI("file://" + mViewModel.keyword.get())
                    video = VideoMedia()
                    // Width and height come from a video frame, and the cached copy of that frame
                    // becomes the cover; when no frame is returned, those three fields keep their
                    // defaults.
                    val frameBitmap = PictureUtils.getVideoFrame(videoItem.realPath)
                    if (frameBitmap != null) {
                        video.height = frameBitmap.height
                        video.width = frameBitmap.width
                        PictureUtils.saveBitmapToCache(
                            this@AlbumSharingActivity,
                            frameBitmap
                        )?.let {
                            video.videoCover = it
                        }
                    }
                    // Duration is the helper's value divided by 1000.
                    video.duration = FileUtil.getMediaDuration(videoItem.realPath) / 1000
                    val videoFile = File(videoItem.realPath)
                    // Integer division to whole megabytes: for example 5,767,168 bytes give 5632
                    // KB and then 5 MB, and any file under 1 MB gives 0.
                    video.fileSize = (videoFile.length() / 1024 / 1024).toInt()
                    video.md5 = FileUtil.getFileMd5(videoItem.realPath)
                    video.fileName = videoFile.name
                }
            }
        }

        // Issued last so the spec request uses the category already set; results reach the screen
        // through the observers from onInitView.
        mViewModel.loadSpec(mViewModel.categoryId.get())
        mViewModel.loadCategoryOptions()
        mViewModel.loadZone("album")
    }

    /**
     * 窗口初始化
     */
    override fun setupWindow(savedInstanceState: Bundle?) {
        super.setupWindow(savedInstanceState)
        mBinding.state = mViewModel
        mProxy = Proxy()
        mBinding.proxy = mProxy
        initToolBar("分享")
        // The event label starts as "no event" until eventLauncher returns a choice.
        mViewModel.activityText.set(getString(R.string.text_upload_not_event))

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Returns result code 6 with the whole form in the extras onInitData reads, so the
                // caller can reopen the screen in the same state. The zone extra repeats the one
                // this screen was started with, not the current selection.
                setResult(6, Intent().apply {
                    putExtra("shareType", mViewModel.mode.get())
                    putExtra("name", mViewModel.title.get())
                    putExtra("detail", mViewModel.remark.get())
                    putExtra("categoryId", mViewModel.categoryId.get())
                    putExtra("owner", mViewModel.type.get())
                    putExtra("itemData", mViewModel.pendingItems.toString())
                    putExtra("caption", mViewModel.filterMode.get())
                    putExtra("reshipSource", mViewModel.reshipText.get())
                    putExtra("eventId", mViewModel.stateCode.get())
                    putExtra(ZONE_NODE_ID, intent.getLongExtra(ZONE_NODE_ID, 0L))
                    putStringArrayListExtra("tag", ArrayList(mViewModel.selectedTypes))
                    putExtra("coverItem", mViewModel.selectedMedia)
                    putParcelableArrayListExtra(
                        "photos",
                        mViewModel.mediaList.get()
                    )
                    putExtra("videoCoverPath", mViewModel.keyword.get())
                    putExtra("progress", mViewModel.shareId)
                    putExtra("video", mViewModel.currentMedia.get())
                })
                finish()
            }
        })

        // Starts with an empty list; onInitData fills it. Of the three listeners, the first does
        // nothing, the second opens the photo share screen and the third picks more images.
        adapter = AlbumPhotoAdapter(this, ArrayList())
        adapter.setListeners(
            { _ -> },
            { _ ->
                mProxy.openPhotoShare()
            },
            { _ ->
                val selectAmount = 20 - (mViewModel.mediaList.get()?.size ?: 0)
                PictureSelectHelper.selectImages(
                    this@AlbumSharingActivity,
                    selectAmount,
                    object :
                        OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            if (result.isNotEmpty()) {
                                var newMediaList =
                                    mutableListOf<LocalMedia>()
                                var mList =
                                    (mViewModel.mediaList.get()
                                        ?: ArrayList())
                                // A pick is dropped when its realPath already matches a photo in
                                // the current list.
                                for (img in result) {
                                    var isDb = false
                                    for (j in mList) {
                                        if (j.realPath == img.realPath) {
                                            isDb = true
                                            break
                                        }
                                    }
                                    if (!isDb)
                                        newMediaList.add(img)
                                }
                                if (newMediaList.size > 0) {
                                    // The old size is taken before appending, so the insert notice
                                    // covers the new positions: 3 existing photos plus 2 new ones
                                    // give an insert at 3 with a count of 2.
                                    val oldSize = mList.size
                                    val list = ArrayList<LocalMedia>()
                                    list.addAll(mList)
                                    list.addAll(newMediaList)
                                    mViewModel.mediaList.set(list)
                                    adapter.replacePhotos(list)
                                    adapter.notifyItemRangeInserted(
                                        oldSize,
                                        newMediaList.size
                                    )
                                    // At MAX_PHOTOS the add button, pushed to the end, goes.
                                    if (list.size >= AlbumPhotoAdapter.MAX_PHOTOS) {
                                        adapter.notifyItemRemoved(list.size)
                                    }
                                }
                            }
                        }

                        override fun onCancel() {}
                    })
            }
        )
        mBinding.tagRecycler.adapter = this.adapter
        mBinding.tagRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Gaining focus on the remark input shrinks the photo strip, and losing focus restores it;
        // the expanded flag keeps each direction from running twice.
        mBinding.remarkInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (!expanded) {
                    expand()
                }
            } else {
                if (expanded) {
                    collapse()
                }
            }
        }
        mBinding.tagLayout.setTagBackgrounds(
            R.drawable.bg_btn_black_3_radius,
            R.drawable.bg_btn_black_3_radius
        )
        mBinding.tagLayout.setTagPadding(
            8f.dpToPxInt(),
            4f.dpToPxInt(),
            8f.dpToPxInt(),
            4f.dpToPxInt()
        )
        // Both the add button and a tap on any existing tag open the tag dialog.
        mBinding.tagLayout.enableAddButton { showTagDialog() }
        mBinding.tagLayout.setOnTagClickListener { _, _, _ ->
            showTagDialog()
        }
    }

    /**
     * 标签选择
     */
    private fun showTagDialog() {
        // Shows a full-width bottom dialog that edits a copy of the selected tags; only the submit
        // button writes the copy back, so cancel or any other dismiss drops the edits.
        val dialog = Dialog(this@AlbumSharingActivity, R.style.BottomDialog)
        val bind = DialogAlbumShareTagBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(bind.root)
        @Suppress("DEPRECATION") dialog.window!!.setGravity(android.view.Gravity.BOTTOM)
        @Suppress("DEPRECATION") dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        var params = bind.root.layoutParams
        params.width = UiUtils.getScreenWidth(this@AlbumSharingActivity).toInt()
        // The tag area and the suggestion list are both sized to six measured tag rows.
        val height = measureTagHeight() * 6
        (bind.list.layoutParams).height = height
        bind.root.layoutParams = params
        bind.tagLayout.layoutParams.height = height
        bind.tagLayout.setTagPadding(
            8f.dpToPxInt(),
            4f.dpToPxInt(),
            8f.dpToPxInt(),
            4f.dpToPxInt()
        )
        bind.tagLayout.setTagBackgrounds(
            R.drawable.bg_btn_black_3_radius,
            R.drawable.bg_btn_black_3_radius
        )
        dialog.show()
        // A copy, so edits stay local until submit.
        val hashtag: MutableList<String> = mutableListOf()
        hashtag.addAll(mViewModel.selectedTypes)

        // Ref holders let the listener, the watcher and the lambdas share mutable state. isFrist
        // starts true and is set false on an editor action, keyword holds the search text, and
        // searchJob is left unset here and handed to the watcher.
        val isFrist = Ref.BooleanRef()
        isFrist.element = true
        val keyword = Ref.ObjectRef<String>()
        keyword.element = ""
        val searchJob = Ref.ObjectRef<String>()
        // When tags already exist they are shown at once, and the suggestion list starts hidden.
        if (hashtag.size > 0) {
            bind.tagLayout.setTagsWithSelection(hashtag, "")
            bind.list.visibility = View.GONE
        }
        // Clearing a tag removes it from the view and from the local copy.
        bind.tagLayout.setOnTagClearClickListener { position, text, _ ->
            bind.tagLayout.removeTag(position)
            hashtag.remove(text)
        }
        bind.list.layoutManager = LinearLayoutManager(this@AlbumSharingActivity)
        val adapter = AlbumTagAdapter(
            this@AlbumSharingActivity,
            org.json.JSONArray(),
            keyword.element,
            KeywordAddListener(isFrist, bind, hashtag)
        )
        bind.list.adapter = adapter
        val onTextWatch = TagSearchWatcher(
            isFrist,
            keyword,
            searchJob,
            bind,
            adapter
        )
        bind.keywordInput.addTextChangedListener(onTextWatch)
        // Any editor action hides the suggestion list and consumes the event.
        bind.keywordInput.setOnEditorActionListener { _, _, _ ->
            isFrist.element = false
            bind.list.visibility = View.GONE
            return@setOnEditorActionListener true
        }
        bind.cancelButton.setOnClickListener { dialog.dismiss() }
        bind.submitButton.setOnClickListener {
            // Assigns the copy to the view model, then rebuilds the main tag layout from it.
            mViewModel.selectedTypes = hashtag
            mBinding.tagLayout.clearTags()
            mBinding.tagLayout.setClearableTagsWithSelection(hashtag, "")
            dialog.dismiss()
        }
        dialog.setOnDismissListener {
            // The watcher is removed when the dialog closes, whichever way it closes.
            bind.keywordInput.removeTextChangedListener(onTextWatch)
        }
    }

    /**
     * 页面事件代理
     */
    inner class Proxy {
        /**
         * TopBar 按钮
         */
        fun onTopButtonClick(it: View) {
            hideKeyboard(this@AlbumSharingActivity)
        }

        /**
         * 设置 caption 开关
         */
        fun setCaption(isChecked: Boolean) {
            // 确保键盘收起
            hideKeyboard(this@AlbumSharingActivity)
            // Checked stores 1 and unchecked stores 0; submit sends this value as caption only for
            // original content.
            mViewModel.filterMode.set(if (isChecked) 1 else 0)
        }

        /**
         * 选择分类
         */
        fun onCategoryClick(view: View) {
            // 确保键盘收起
            hideKeyboard(this@AlbumSharingActivity)
            // While groups is empty, it requests the options again and shows a flat list built
            // from the local category name map, with each entry carrying categoryId and name. Once
            // groups are loaded, it shows the groups first and then the full choices array, with
            // the chosen group as the top item.
            if (groups.length() <= 0) {
                mViewModel.loadCategoryOptions()
                val choices = org.json.JSONArray()
                val categoryNames = NameValues.ALBUM_CATEGORY_NAMES
                for (catId in categoryNames.keys) {
                    choices.put(
                        JSONObject()
                            .put("categoryId", catId)
                            .put("name", categoryNames.get(catId))
                    )
                }
                showMenuDialog(choices, view, null) { item ->
                    mViewModel.categoryId.set(JsonArrayUtil.getInt(item, "categoryId"))
                    mViewModel.categoryName.set(JsonArrayUtil.getString(item, "name"))
                }
            } else {
                // 弹窗关闭前禁止再次点击
                view.isClickable = false
                showMenuDialog(
                    groups,
                    view,
                    null
                ) { group ->
                    showMenuDialog(this@AlbumSharingActivity.choices, view, group) { item ->
                        mViewModel.categoryId.set(JsonArrayUtil.getInt(item, "categoryId"))
                        mViewModel.categoryName.set(JsonArrayUtil.getString(item, "name"))
                    }
                }
            }
        }

        /**
         * 前往选择相关活动
         */
        fun openEvents() {
            // 确保键盘收起
            hideKeyboard(this@AlbumSharingActivity)
            val intent = Intent(this@AlbumSharingActivity, EventsListActivity::class.java)
            // The reply is handled by eventLauncher according to its result code.
            eventLauncher.launch(intent)
        }

        /**
         * 前往选择关联内容
         */
        fun openRelate() {
            // 确保键盘收起
            hideKeyboard(this@AlbumSharingActivity)
            val intent = Intent(this@AlbumSharingActivity, AlbumRelateActivity::class.java)
            // The current items are sent as "data" so the picker opens with them already chosen.
            intent.putExtra("data", mViewModel.pendingItems.toString())
            relateLauncher.launch(intent)
        }

        /**
         * 提交上传
         */
        fun submitUpload() {
            // Builds the request from the form: type is 1 for photo, 2 for video and 3 otherwise,
            // and related item ids are joined with StringUtils.join.
            val title = mViewModel.title.get()
            val detail = mViewModel.remark.get()
            val cateId = mViewModel.categoryId.get()
            val relateItem = mViewModel.pendingItems
            val captionInt = mViewModel.filterMode.get()
            val modeInt = when (mViewModel.mode.get()) {
                TYPE_PHOTO -> 1
                TYPE_VIDEO -> 2
                else -> 3
            }
            val stateCode = mViewModel.stateCode.get()
            val ownerType = mViewModel.type.get()
            val sourceText = mViewModel.reshipText.get()
            val relateItems = mutableListOf<String>()
            for (i in 0 until relateItem.length()) {
                val obj = JsonArrayUtil.getJSONObjectAt(relateItem, i)
                relateItems.add(JsonArrayUtil.getString(obj, "id"))
            }
            val relateItemStr = StringUtils.join(relateItems)
            val params = ApiClient.toParams(
                "type", modeInt,
                "name", title,
                "detail", detail,
                "categoryId", cateId,
                "owner", ownerType,
                "relateItem", relateItemStr,
                "specIds", mViewModel.getFilteredSpecIds(),
                "zoneIds", mViewModel.getFilteredZoneIds()
            )
            // Original content adds eventId and caption, and any other owner type adds
            // reshipSource instead.
            if (ownerType == "original") {
                params.put("eventId", stateCode)
                params.put("caption", captionInt)
            } else {
                params.put("reshipSource", sourceText)
            }
            // The fuller uploadAlbum (model/manager/UploadAlbum.kt): closes the form once the album exists.
            AlbumUploadManager.ensureScope()
            // The upload runs in AlbumUploadManager's scope, not the activity's lifecycle; the
            // toast shows only when the scope is still null after ensureScope.
            AlbumUploadManager.scope?.launch {
                AlbumUploadManager.uploadAlbum(
                    captionInt,
                    mViewModel.mode.get(),
                    mViewModel.selectedMedia,
                    mViewModel.keyword.get(),
                    mViewModel.title.get(),
                    params,
                    mViewModel.selectedTypes,
                    this@AlbumSharingActivity,
                    mViewModel.mediaList.get(),
                    mViewModel.currentMedia.get(),
                    video
                )
            } ?: UiUtils.showToast("上传异常")
        }

        /**
         * 提交 发送数据到服务器
         */
        fun submitToServer() {
            // Builds the same params as submitUpload, but type is the string "pic", "video" or
            // "text", and the request goes through requestVm.addAlbum.
            val title = mViewModel.title.get()
            val detail = mViewModel.remark.get()
            val cateId = mViewModel.categoryId.get()
            val relateItem = mViewModel.pendingItems
            val captionInt = mViewModel.filterMode.get()
            val modeInt = when (mViewModel.mode.get()) {
                TYPE_PHOTO -> "pic"
                TYPE_VIDEO -> "video"
                else -> "text"
            }
            val stateCode = mViewModel.stateCode.get()
            val ownerType = mViewModel.type.get()
            val sourceText = mViewModel.reshipText.get()
            val relateItems = mutableListOf<String>()
            for (i in 0 until relateItem.length()) {
                val obj = JsonArrayUtil.getJSONObjectAt(relateItem, i)
                relateItems.add(JsonArrayUtil.getString(obj, "id"))
            }
            val relateItemStr = StringUtils.join(relateItems)
            val specIds = mViewModel.getFilteredSpecIds()
            val zoneIds = mViewModel.getFilteredZoneIds()
            val params = ApiClient.toParams(
                "type", modeInt,
                "name", title,
                "detail", detail,
                "categoryId", cateId,
                "owner", ownerType,
                "relateItem", relateItemStr,
                "specIds", specIds,
                "zoneIds", zoneIds
            )
            if (ownerType == "original") {
                params.put("eventId", stateCode)
                params.put("caption", captionInt)
            } else {
                params.put("reshipSource", sourceText)
            }
            requestVm.addAlbum(
                params,
                mViewModel.selectedTypes
            ) { success, toastMsg, album ->
                if (success > 0) {
                    val data = JSONObject(album)
                    val showResult = (
                            Intent(
                                this@AlbumSharingActivity,
                                AlbumUploadResultActivity::class.java
                            )
                            ).apply {
                            // 数据ID
                            putExtra("id", data.optInt("id"))
                            // 图片地址
                            putExtra(
                                "image",
                                data.optString("imageUrl")
                            )
                            // 图片宽
                            putExtra("width", data.optInt("width"))
                            // 图片高
                            putExtra("height", data.optInt("height"))
                            // 数据key
                            putExtra("key", data.optString("key"))
                        }
                    startActivity(showResult)
                    finish()
                } else UiUtils.showToast("上传异常")
            }
        }

        /**
         * 提交
         */
        fun onSubmitClick() {
            // Checks run in order: empty title, negative category, then empty owner type. For
            // example, start() with its default categoryId of -1 is blocked until a category is
            // picked, while a missing extra reads as 0 and passes.
            hideKeyboard(this@AlbumSharingActivity)
            val title = mViewModel.title.get()
            val cateId = mViewModel.categoryId.get()
            val ownerType = mViewModel.type.get()
            if (title.isEmpty()) {
                UiUtils.showToast("请输入标题")
                return
            }
            if (cateId < 0) {
                UiUtils.showToast("请选择分类")
                return
            }
            if (ownerType == "") {
                UiUtils.showToast("请选择类型")
                return
            }
            submitUpload()
        }

        /**
         * 设置所有者状态
         */
        fun setOwnerType(id: Int) {
            // Id 1 maps to "original", and any other id maps to "reship".
            val ownerType = when (id) {
                1 -> "original"
                else -> "reship"
            }
            mViewModel.type.set(ownerType)
            hideKeyboard(this@AlbumSharingActivity)
        }

        /**
         * 跳转视频上传
         */
        fun openVideoShare() {
            // Sends the same extras as the back handler, so the video screen receives the whole
            // form. CLEAR_TOP makes an existing instance of the target in the task come forward
            // and closes the activities above it.
            hideKeyboard(this@AlbumSharingActivity)
            startActivity(
                Intent(
                    this@AlbumSharingActivity,
                    AlbumVideoSharingActivity::class.java
                ).apply {
                    putExtra("shareType", mViewModel.mode.get())
                    putExtra("name", mViewModel.title.get())
                    putExtra("detail", mViewModel.remark.get())
                    putExtra("categoryId", mViewModel.categoryId.get())
                    putExtra("owner", mViewModel.type.get())
                    putExtra("itemData", mViewModel.pendingItems.toString())
                    putExtra("caption", mViewModel.filterMode.get())
                    putExtra("reshipSource", mViewModel.reshipText.get())
                    putExtra("eventId", mViewModel.stateCode.get())
                    putExtra(ZONE_NODE_ID, this@AlbumSharingActivity.intent.getLongExtra(ZONE_NODE_ID, 0L))
                    putStringArrayListExtra("tag", ArrayList(mViewModel.selectedTypes))
                    putExtra("coverItem", mViewModel.selectedMedia)
                    putParcelableArrayListExtra(
                        "photos",
                        mViewModel.mediaList.get()
                    )
                    putExtra("videoCoverPath", mViewModel.keyword.get())
                    putExtra("progress", mViewModel.shareId)
                    putExtra("video", mViewModel.currentMedia.get())
                    flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
            )
        }

        /**
         * 跳转图片上传
         */
        fun openPhotoShare() {
            // Same handoff as openVideoShare, aimed at the photo sharing screen.
            hideKeyboard(this@AlbumSharingActivity)
            startActivity(
                Intent(
                    this@AlbumSharingActivity,
                    AlbumPhotoSharingActivity::class.java
                ).apply {
                    putExtra("shareType", mViewModel.mode.get())
                    putExtra("name", mViewModel.title.get())
                    putExtra("detail", mViewModel.remark.get())
                    putExtra("categoryId", mViewModel.categoryId.get())
                    putExtra("owner", mViewModel.type.get())
                    putExtra("itemData", mViewModel.pendingItems.toString())
                    putExtra("caption", mViewModel.filterMode.get())
                    putExtra("reshipSource", mViewModel.reshipText.get())
                    putExtra("eventId", mViewModel.stateCode.get())
                    putExtra(ZONE_NODE_ID, this@AlbumSharingActivity.intent.getLongExtra(ZONE_NODE_ID, 0L))
                    putStringArrayListExtra("tag", ArrayList(mViewModel.selectedTypes))
                    putExtra("coverItem", mViewModel.selectedMedia)
                    putParcelableArrayListExtra(
                        "photos",
                        mViewModel.mediaList.get()
                    )
                    putExtra("videoCoverPath", mViewModel.keyword.get())
                    putExtra("progress", mViewModel.shareId)
                    putExtra("video", mViewModel.currentMedia.get())
                    flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
            )
        }

        /**
         * 显示菜单选择Dialog
         */
        fun showMenuDialog(
            items: org.json.JSONArray,
            view: View,
            topItem: JSONObject? = null,
            callback: (JSONObject) -> Unit
        ) {
            // Shows a full-width bottom list. An optional top "please choose" row returns topItem,
            // and each other row shows the item's "name".
            val dialog = Dialog(this@AlbumSharingActivity, R.style.BottomDialog)
            val bind = DialogMenuItemBinding.inflate(layoutInflater, null, false)
            dialog.setContentView(bind.root)
            val layoutParams = bind.root.layoutParams
            layoutParams.width = resources.displayMetrics.widthPixels
            bind.root.layoutParams = layoutParams
            @Suppress("DEPRECATION") dialog.window!!.setGravity(android.view.Gravity.BOTTOM)
            @Suppress("DEPRECATION") dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
            dialog.show()
            if (topItem != null) {
                bind.list.addSelectableMenuItem("请选择", false) {
                    // The dialog is dismissed before the callback runs, so a nested menu opened
                    // from the callback is not covered by this one.
                    dialog.dismiss()
                    callback.invoke(topItem)
                }
            }
            for (i in 0 until items.length()) {
                val item = JsonArrayUtil.getJSONObjectAt(items, i)
                bind.list.addSelectableMenuItem(JsonArrayUtil.getString(item, "name"), false) {
                    dialog.dismiss()
                    callback.invoke(item)
                }
            }
            bind.textCancel.setOnClickListener { dialog.dismiss() }
            // Every dismiss, including cancel, makes the anchor view clickable again.
            dialog.setOnDismissListener {
                // 重置,确保可点击
                view.isClickable = true
            }
        }
    }

    companion object {
        /**
         * Mode values carried in the "shareType" extra; submitUpload and submitToServer map any
         * mode other than photo or video, such as TYPE_TEXT, to the text type.
         */
        const val TYPE_PHOTO = 0
        const val TYPE_TEXT = 1
        const val TYPE_VIDEO = 2
        /**
         * Extra key for the starting zone; every intent that carries the form passes the value
         * through it.
         */
        const val ZONE_NODE_ID = "zoneNodeId"

        /**
         * 跳转到相册分享页
         */
        fun start(
            context: Context,
            shareType: Int,
            categoryId: Int = -1,
            itemData: String = "",
            tag: ArrayList<String> = arrayListOf(),
            zoneNodeId: Long = 0L,
        ) {
            // Puts only these five extras; onInitData reads every other extra with its own
            // default.
            val intent = Intent(context, AlbumSharingActivity::class.java)
            intent.putExtra("shareType", shareType)
            intent.putExtra("categoryId", categoryId)
            intent.putExtra("itemData", itemData)
            intent.putStringArrayListExtra("tag", tag)
            intent.putExtra(ZONE_NODE_ID, zoneNodeId)
            context.startActivity(intent)
        }
    }
}
