/*
 * Runs the screen for composing a forum post with a title, content, one forum category, picked
 * images, an optional related item and optional zones. onCreate reads any related item from the
 * intent, and initView wires the listeners and fetches zones. The category dialog pages forum
 * names into forumNames, and the zone picker rewrites selectedZoneIds before the tag row is
 * rebuilt. The OK menu action validates the fields, then hands off to submitPost on a worker
 * thread, which compresses images, uploads everything in one blocking call, and on success opens
 * the new post and finishes. Selection state lives in activity fields that the dialogs, the
 * callbacks and submitPost all read and write.
 */
package net.tortenix.ui.forum.manager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import adapters.SimpleResultCallback
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.WaitDialog
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import net.tortenix.R
import net.tortenix.databinding.ActivityUploadForumBinding
import net.tortenix.frame.App
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.forum.ForumDetailActivity
import net.tortenix.ui.search.SearchActivity
import net.tortenix.ui.zone.ZonePicker
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PictureSelectHelper
import net.tortenix.utils.StringUtils
import net.tortenix.utils.ThreadPoolUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONObject
import app.permission.PermissionRequester
import top.zibin.luban.Luban

class UploadForumActivity : BaseActivity() {
    /**
     * 0 means no category is chosen yet; validateAndSubmit rejects any value of 0 or less, read
     * through the type property.
     */
    private var selectedForumId: Int = 0
    /**
     * Replaced on each successful zone fetch; both refreshZoneTags and the zone picker read it.
     */
    private var zones = JSONArray()
    /**
     * Node ids of the chosen zones; they are sent as zoneIds only when the set is not empty.
     */
    private val selectedZoneIds = HashSet<Long>()
    private lateinit var binding: ActivityUploadForumBinding

    private lateinit var adapter: UploadForumAdapter
    /**
     * Picked images, deduplicated by realPath; its size also lowers how many more the picker may
     * return.
     */
    var mediaList: MutableList<LocalMedia> = ArrayList()
    /**
     * A LinkedHashMap keeps tags in the order the pages arrived, and a repeated id overwrites the
     * name without moving its entry.
     */
    var forumNames: HashMap<Int, String> = LinkedHashMap()
    /**
     * An empty object means no related item; otherwise it is read for itemType, itemId and a
     * display name.
     */
    private var relateItem: JSONObject = JSONObject()
    /**
     * page, hasMore and firstLoad hold the paging state of the category list shared by every
     * opening of the category dialog.
     */
    private var page = 1
    private var hasMore = false
    private var firstLoad = true
    /**
     * 0 when the extra is absent, which turns off preselection in onZoneListResult.
     */
    val initialZoneNodeId by lazy {
        intent.getLongExtra(EXTRA_ZONE_NODE_ID, 0L)
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onRelateResult(result)
        }

    companion object {
        const val EXTRA_RELATE_ITEM = "relateItem"
        const val EXTRA_ZONE_NODE_ID = "zoneNodeId"

        @JvmStatic
        fun start(context: Context, relateItem: JSONObject? = null, relateItemType: String? = null, relateItemId: Int = 0) {
            val intent = Intent(context, UploadForumActivity::class.java)
            val item = if (relateItem != null) JSONObject(relateItem.toString()) else JSONObject()
            if (!relateItemType.isNullOrEmpty()) {
                item.put("itemType", relateItemType)
            }
            if (relateItemId > 0) {
                item.put("itemId", relateItemId)
            }
            if (item.length() > 0) {
                intent.putExtra(EXTRA_RELATE_ITEM, item.toString())
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUploadForumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolBar()
        binding.actionBar.toolBar.navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_return, null)
        
        // Parsed before initView so that relateItem is already set when a related-item result
        // arrives later.
        val relateItemString = intent.getStringExtra(EXTRA_RELATE_ITEM)
        if (relateItemString != null) {
            relateItem = JsonArrayUtil.parseObject(relateItemString)
        }
        
        initView()
        // Runs even when initView returned early at the ban check.
        if (relateItem.length() > 0) {
            showRelateItem()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_menu_album_edit, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the OK action submits; every item still reaches the superclass handler.
        if (item.itemId == R.id.action_ok) {
            validateAndSubmit()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initView() {
        // When this returns true nothing else is wired up; the lambda it receives closes the
        // activity.
        if (DialogUtils.showBanDialogIfNeeded("posts_control") { finish() }) {
            return
        }
        checkForumRule()
        
        UiUtils.setupRecyclerLayoutAuto(binding.pics, 5, 160.0)
        
        // Starts empty and is filled by requestPickImages.
        adapter = UploadForumAdapter(this, ArrayList())
        binding.pics.adapter = adapter
        
        binding.plateType.setOnClickListener { view -> onPlateTypeClick(this, view) }
        binding.imgAdd.setOnClickListener { view -> onSelectImageClick(this, view) }
        
        adapter.setUploadClickListener(object : UploadForumAdapter.UploadClickListener {
            override fun onUploadClick() {
                requestPickImages()
            }
        })
        
        binding.relateTitle.setOnClickListener { view -> onRelateClick(this, view) }

        loadZones()
    }

    private fun checkForumRule() {
        // The first callback stores false and closes the screen, and the second stores true; until
        // true is stored, this dialog appears each time the screen opens.
        if (!net.tortenix.prefs.Prefs.readBoolean("accept_forum_rule")) {
            DialogUtils.showCancelableDialog(
                this,
                getString(R.string.text_forum_rule_title),
                getString(R.string.text_forum_upload_content),
                {
                    net.tortenix.prefs.Prefs.setBoolean("accept_forum_rule", false)
                    finish()
                },
                { net.tortenix.prefs.Prefs.setBoolean("accept_forum_rule", true) }
            )
        }
    }

    private fun onPlateTypeClick(activity: UploadForumActivity, view: View) {
        // A new bottom-anchored dialog sized to the full display is built on every click.
        val dialog = android.app.Dialog(activity, R.style.CustomDialog)
        val inflater = activity.layoutInflater
        val binding = net.tortenix.databinding.DialogUploadForumTypeBinding.inflate(inflater, null, false)
        dialog.setContentView(binding.root)

        val lp = binding.root.layoutParams
        lp.width = activity.resources.displayMetrics.widthPixels
        lp.height = activity.resources.displayMetrics.heightPixels
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.show()

        // Redraws every tag from the whole forumNames map, so a loaded page shows up as the
        // complete list with selectedForumId highlighted.
        val onPlateLoad = object : PlateLoadCallback {
            override fun onLoaded() {
                binding.flow.clearTags()
                binding.flow.setTagsFromIntMap(activity.forumNames, activity.selectedForumId)
                binding.loadMore.visibility = if (activity.hasMore) View.VISIBLE else View.GONE
            }
        }

        // Cleared as soon as the request is sent, so later openings show the cached names without
        // fetching again.
        if (activity.firstLoad) {
            activity.loadForums(false, onPlateLoad)
            activity.firstLoad = false
        }

        binding.cancel.setOnClickListener { dialog.dismiss() }
        binding.loadMore.visibility = if (activity.hasMore) View.VISIBLE else View.GONE
        binding.loadMore.setOnClickListener { v -> activity.loadForums(true, onPlateLoad) }
        
        binding.flow.setTagBackgrounds(R.drawable.bg_primary_3_radius, R.drawable.bg_window_3_radius)
        binding.flow.setTextSize(12)
        val paddingH = 18f.dpToPxInt()
        val paddingV = 10f.dpToPxInt()
        binding.flow.setTagPadding(paddingH, paddingV, paddingH, paddingV)
        // Draws from the names already cached; onPlateLoad redraws once a fetch returns.
        binding.flow.setTagsFromIntMap(activity.forumNames, activity.selectedForumId)
        binding.flow.setOnTagClickListener { index, text, id ->
            dialog.dismiss()
            activity.binding.plateType.text = text
            // Sets both the visible label and the value that the validation in validateAndSubmit
            // checks.
            activity.selectedForumId = id as Int
        }
    }

    private interface PlateLoadCallback {
        fun onLoaded()
    }

    private fun onSelectImageClick(activity: UploadForumActivity, view: View) {
        requestPickImages()
    }

    /**
     * Opens SearchActivity in select mode with a list of categories, each pairing a localized
     * label with a key and an itemType; the chosen item comes back through launcher to
     * onRelateResult.
     */
    private fun onRelateClick(activity: UploadForumActivity, view: View) {
        val intent = Intent(activity, SearchActivity::class.java)
        intent.putExtra("select", true)
        intent.putExtra(
            "categoryIds",
            "[{name:'${App.getContext().getString(R.string.category_hobby)}',key:10000,itemType:'hobby'}," +
                    "{name:'${App.getContext().getString(R.string.category_vendor)}',key:40000,itemType:'company'}," +
                    "{name:'${App.getContext().getString(R.string.category_elements)}',key:50000,itemType:'works_element'}," +
                    "{name:'${App.getContext().getString(R.string.category_works)}',key:20000,itemType:'works'}," +
                    "{name:'${App.getContext().getString(R.string.category_person)}',key:30000,itemType:'person'}]"
        )
        launcher.launch(intent)
    }

    private fun onRelateResult(result: androidx.activity.result.ActivityResult) {
        // Only result code 1 is accepted, not Activity.RESULT_OK, which is -1.
        if (result.resultCode == 1) {
            val data = result.data
            if (data != null) {
                val item = JsonArrayUtil.parseObject(data.getStringExtra("item"))
                relateItem = item
                showRelateItem()
            }
        }
    }

    /**
     * The first load resets to page 1 and each load-more moves one page ahead, e.g. 1 then 2; a
     * failed load-more returns to 1.
     */
    private fun loadForums(append: Boolean, onPlateLoad: PlateLoadCallback?) {
        if (!append) {
            page = 1
        } else {
            page++
        }
        val params = ApiClient.toParams(
            "forumPage", page,
            "forumPageSize", 20
        )
        ApiClient.getAsyncWithParams("api/forum/list", params.hashMap) { result ->
            // A failed load-more goes back a page so the next tap asks for the same page again.
            if (append && !result.isSuccess) page--
            onForumListResult(this, onPlateLoad, result)
        }
    }

    private fun loadZones() {
        val params = HashMap<String, Any?>()
        // Asks only for zones that apply to posts.
        params["itemType"] = "posts"
        ApiClient.getAsyncWithParamsCached("api/zone/list", params, -1) { result -> onZoneListResult(this, result) }
    }

    private fun onForumListResult(activity: UploadForumActivity, onPlateLoad: PlateLoadCallback?, result: ApiResult) {
        if (result.isSuccess) {
            // Entries are merged by id into forumNames, so existing names stay when more pages
            // arrive.
            val forumList = result.getJSONArray("forumList")
            val size = forumList.length()
            if (size > 0) {
                for (i in 0 until size) {
                    val id = JsonArrayUtil.getIntInArray(forumList, i, "id")
                    val name = JsonArrayUtil.getStringInArray(forumList, i, "name")
                    activity.forumNames[id] = name
                }
            }
            // A page with at least 15 entries keeps load-more visible; e.g. 20 entries gives true
            // and 14 gives false.
            activity.hasMore = size >= 15
            onPlateLoad?.onLoaded()
        } else {
            // On failure the callback is not invoked, so an open dialog keeps its current tags.
            UiUtils.showToast(result.msg)
        }
    }

    private fun onZoneListResult(activity: UploadForumActivity, result: ApiResult) {
        if (result.isSuccess) {
            // A missing array becomes empty, and earlier selections are dropped whenever a new
            // list arrives.
            activity.zones = result.getJSONArray("zones") ?: JSONArray()
            activity.selectedZoneIds.clear()
            // Preselect the zone passed in by the caller, if the server lists it
            if (activity.zones != null && activity.initialZoneNodeId > 0L) {
                for (i in 0 until activity.zones.length()) {
                    val node = JsonArrayUtil.getJSONObjectAt(activity.zones, i)
                    if (JsonArrayUtil.getLong(node, "nodeId") == activity.initialZoneNodeId) {
                        activity.selectedZoneIds.add(activity.initialZoneNodeId)
                        break
                    }
                }
            }
            // The four zone views are hidden together when the server returns no zones.
            val hasZones = activity.zones != null && activity.zones.length() > 0
            val visibility = if (hasZones) View.VISIBLE else View.GONE
            activity.binding.lineZoneTop.visibility = visibility
            activity.binding.titleZone.visibility = visibility
            activity.binding.zone.visibility = visibility
            activity.binding.lineZoneBottom.visibility = visibility
            if (hasZones) {
                activity.refreshZoneTags()
            }
        }
    }

    private fun refreshZoneTags() {
        // Rebuilt from scratch: first an unselected-style tag that opens the picker, then one
        // selected-style tag for each listed zone whose nodeId is chosen, in server order.
        binding.zoneView.removeAllViews()

        val addZoneTag = ShapeTextView(this).apply {
            text = "选择专区"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setPadding(
                10f.dpToPxInt(),
                5f.dpToPxInt(),
                10f.dpToPxInt(),
                5f.dpToPxInt()
            )
            styleTag(this, false)
            setOnClickListener { onZoneSelectorClick(this@UploadForumActivity, it) }
        }
        binding.zoneView.addView(addZoneTag, createTagLayoutParams())

        // A chosen id with no matching node in zones produces no tag.
        for (i in 0 until zones.length()) {
            val node = JsonArrayUtil.getJSONObjectAt(zones, i)
            val nodeId = JsonArrayUtil.getLong(node, "nodeId")
            if (selectedZoneIds.contains(nodeId)) {
                addZoneTag(JsonArrayUtil.getString(node, "nameCN"), binding.zoneView)
            }
        }
    }

    private fun onZoneSelectorClick(activity: UploadForumActivity, view: View) {
        openZoneSelector()
    }

    private fun openZoneSelector() {
        ZonePicker.showZoneDialog(this, zones, selectedZoneIds) { result -> onZonesSelected(this, result) }
    }

    private fun onZonesSelected(activity: UploadForumActivity, result: Set<Long>) {
        activity.selectedZoneIds.clear()
        // The picker result replaces the previous selection as a whole rather than merging with
        // it.
        activity.selectedZoneIds.addAll(result)
        activity.refreshZoneTags()
    }

    private fun addZoneTag(name: String, rootView: ViewGroup) {
        val tv = ShapeTextView(this)
        tv.text = name
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        tv.setPadding(
            10f.dpToPxInt(),
            5f.dpToPxInt(),
            10f.dpToPxInt(),
            5f.dpToPxInt()
        )
        styleTag(tv, true)
        rootView.addView(tv, createTagLayoutParams())
    }

    /**
     * Each tag gets its own params with 5dp of margin at the start and the end.
     */
    private fun createTagLayoutParams(): ViewGroup.MarginLayoutParams {
        val lp = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.marginStart = 5f.dpToPxInt()
        lp.marginEnd = 5f.dpToPxInt()
        return lp
    }

    private fun styleTag(textView: ShapeTextView, isSelect: Boolean) {
        // A 6dp corner radius converted to pixels with the screen density.
        textView.shapeDrawableBuilder.setRadius(resources.displayMetrics.density * 6f)
        if (isSelect) {
            textView.shapeDrawableBuilder.setSolidColor(resources.getColor(R.color.colorPrimary))
            textView.setTextColor(resources.getColor(R.color.textWhite))
        } else {
            textView.shapeDrawableBuilder.setSolidColor(resources.getColor(R.color.bgWindow))
            textView.setTextColor(resources.getColor(R.color.textMain))
        }
        // Applies the built shape, so it must come after the color calls above.
        textView.shapeDrawableBuilder.intoBackground()
    }

    private fun requestPickImages() {
        PermissionRequester.requestMediaImages(
            this,
            R.string.permission_photo_request,
            R.string.permission_picture
        ) { permissions, allGranted ->
            if (!allGranted) {
                return@requestMediaImages
            }
            // Remaining room under a cap of nine; e.g. three images already picked allows six
            // more.
            val maxSelect = 9 - mediaList.size
            PictureSelectHelper.selectImages(this, maxSelect, object : SimpleResultCallback<LocalMedia>() {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Skip images that are already in the list
                    for (localMedia in result) {
                        var isExist = false
                        for (l in mediaList) {
                            if (l.realPath == localMedia.realPath) {
                                isExist = true
                                break
                            }
                        }
                        if (!isExist) {
                            mediaList.add(localMedia)
                        }
                    }
                    // Hides the standalone add button once there is any image and hands the
                    // adapter the same list object.
                    if (mediaList.isNotEmpty()) {
                        binding.imgAdd.visibility = View.GONE
                        adapter.setData(mediaList)
                        adapter.notifyDataSetChanged()
                    }
                }
            })
        }
    }

    private fun showRelateItem() {
        val title = ItemHelper.resolveItemName(relateItem)
        binding.relateTitle.text = title
    }

    private fun validateAndSubmit() {
        if (StringUtils.isEmpty(binding.title.text.toString())) {
            UiUtils.showToastRes(R.string.mgs_album_input_title)
            return
        }
        if (StringUtils.isEmpty(binding.content.text.toString())) {
            UiUtils.showToastRes(R.string.msg_forum_input_content)
            return
        }
        // type reads selectedForumId, which stays 0 until a category tag is tapped.
        if (type <= 0) {
            UiUtils.showToastRes(R.string.msg_forum_select_type)
            return
        }

        // Shown on the main thread before the worker starts; submitPost dismisses it on both
        // paths.
        UiUtils.createWaitDialog(getString(R.string.dialog_update))
        val activity = this
        ThreadPoolUtils.executeAndShutdown { submitPost(activity) }
    }

    /**
     * ApiClient.uploadPic returns its result directly, so this method must stay off the main
     * thread; only the error toast is posted back with runOnUiThread.
     */
    private fun submitPost(activity: UploadForumActivity) {
        val fileList = ArrayList<File>()
        if (activity.mediaList.isNotEmpty()) {
            for (localMedia in activity.mediaList) {
                try {
                    // With Luban, files under 5 * 1024 KB are not compressed and the filter lets
                    // GIFs through untouched; the first output file is uploaded.
                    val outFile = Luban.with(activity)
                        .load(localMedia.realPath)
                        .ignoreBy(5 * 1024)
                        .filter { path -> activity.isNotGif(path) }
                        .get()[0]
                    fileList.add(outFile)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        val params = ApiClient.toParams(
            "title", activity.binding.title.text.toString(),
            "content", activity.binding.content.text.toString(),
            "forumNodeId", activity.type
        )

        val itemId = JsonArrayUtil.getInt(activity.relateItem, "itemId")
        val itemType = JsonArrayUtil.getString(activity.relateItem, "itemType")
        // A related item is sent only when it has both a positive itemId and a non-empty itemType.
        if (itemId > 0 && itemType.isNotEmpty()) {
            params.put("relateItemId", itemId)
            params.put("relateItemType", itemType)
        }
        if (activity.selectedZoneIds.isNotEmpty()) {
            // The set is copied into a list, so the ids go in the set's iteration order.
            params.put("zoneIds", ArrayList(activity.selectedZoneIds))
        }

        val result = ApiClient.uploadPic("api/posts/add", params, fileList, "image", 2 * 60)
        if (result.isSuccess) {
            WaitDialog.dismiss()
            // Opens the new post using the itemId from the response data.
            ForumDetailActivity.start(activity, JsonArrayUtil.getInt(result.data, "itemId"))
            activity.finish()
        } else {
            WaitDialog.dismiss()
            activity.runOnUiThread { activity.showError(result) }
        }
    }

    private fun showError(result: ApiResult) {
        UiUtils.showToast(result.msg)
    }

    // Compression filter: GIFs are uploaded as they are
    private fun isNotGif(path: String?): Boolean {
        // Null or empty paths count as GIFs and return false; the check ignores case, e.g. "a.GIF"
        // also returns false.
        return !android.text.TextUtils.isEmpty(path) && !path!!.lowercase(java.util.Locale.getDefault()).endsWith(".gif")
    }

    /**
     * An alias for selectedForumId that validateAndSubmit and submitPost use.
     */
    var type: Int
        get() = selectedForumId
        set(value) {
            selectedForumId = value
        }
}
