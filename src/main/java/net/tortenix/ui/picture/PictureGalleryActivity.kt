/*
 * Shows a full-screen, swipeable pager of pictures and keeps a favorite button, favorite count and
 * position title in step with the page on screen. readIntent fills the shared `pictures` array
 * from up to three sources: a complete list, a paged API url with an optional first page, or a
 * single item fetched by type and id. Each page change either fetches the next page when near the
 * end or runs loadState. loadState and toggleCollect coordinate through cancelLoad and
 * `loadToken`, so older state work stops after a newer one begins. A long press or the more button
 * opens a bottom dialog for the original picture, download, report and related items.
 */
package net.tortenix.ui.picture

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.tortenix.R
import net.tortenix.databinding.ActivityPictureGalleryBinding
import net.tortenix.databinding.DialogPictureGalleryBinding
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.album.AlbumDetailActivity
import net.tortenix.ui.article.ArticleDetailActivity
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.PictureUtils
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import org.json.JSONObject

class PictureGalleryActivity : BaseActivity() {

    /**
     * The same array is handed to the pager adapter and appended to in place when more pages
     * arrive; it stays null until a source from the intent fills it.
     */
    private var pictures: JSONArray? = null
    /**
     * Fallback position for getCurrentPic when the pager reports a negative current item.
     */
    private var currentIndex = 0
    lateinit var binding: ActivityPictureGalleryBinding
    private var url: String? = null
    private var params: ApiParams? = null
    /**
     * Set once a full list is given or a page returns fewer rows than pageSize; it stops further
     * page loads and drops the "+" from the title.
     */
    private var lastPage = false // 是否是最后一页数据，即下一页已是无数据
    /**
     * When true, the dialog hides its item entry.
     */
    private var isItem = false

    /**
     * Guards against a second page request starting while one is in flight.
     */
    private var loading = false
    private var ready: Boolean = false
    /**
     * Favorite state of the picture on screen as shown by the button; loadState resets it to false
     * on each page change.
     */
    var collected: Boolean = false
    private var stateChecked: Boolean = false
    /**
     * Blocks a second favorite tap until the server answers the first.
     */
    private var collecting = false
    private var loadJob: Job? = null
    /**
     * Each state coroutine captures this value and gives up once cancelLoad has bumped it.
     */
    var loadToken = 0
    /**
     * Returning false leaves the long press unconsumed after opening the dialog.
     */
    private val longClickListener = View.OnLongClickListener {
        showMoreDialog()
        false
    }

    /**
     * Cancels the running state coroutine and advances the token, so any work still holding the
     * old token returns early.
     */
    private fun cancelLoad() {
        loadJob?.cancel()
        loadJob = null
        loadToken++
    }

    @SuppressLint("SetTextI18n")
    private fun toggleCollect() {
        if (collecting) return
        if (!Prefs.requireLogin(this)) return

        collecting = true
        // Stops a pending loadState coroutine from overwriting the optimistic state set below.
        cancelLoad()
        // 乐观更新
        collected = !collected
        binding.btnFav.setImageResource(
            if (collected) R.drawable.ic_favorite_24_checked else R.drawable.ic_favorite_outline_white
        )
        // The count is read before the write, so a stored 5 becomes 6 when adding a favorite and 4
        // when removing one.
        JsonArrayUtil.putValue(getCurrentPic(), "collect", if (collected) getCollectCount() + 1 else getCollectCount() - 1)
        binding.txtCollectCount.text = getCollectCount().toString()

        // Pulses the button from 1x to 1.3x and back to 1x over 300 ms.
        val animator = ValueAnimator.ofFloat(1f, 1.3f, 1f).apply {
            duration = 300
            addUpdateListener { anim ->
                val value = anim.animatedValue as Float
                binding.btnFav.scaleX = value
                binding.btnFav.scaleY = value
            }
        }
        animator.start()

        // The picture and position are captured so a failed request rolls back the picture that
        // was tapped, even if the user has since swiped away.
        val pic = getCurrentPic()
        val index = binding.pager.currentItem
        if (collected) {
            val params = ApiClient.toParams("id", getCurrentId())
            ApiClient.postAsync("api/collect/item/add", params) { res ->
                collecting = false
                // `collecting` is cleared on any result; on failure, the count on the captured
                // picture is restored first.
                if (!res.isSuccess)  {
                    // 回退
                    JsonArrayUtil.putValue(pic, "collect", JsonArrayUtil.getInt(pic, "collect") - 1)
                    // The button and count are reverted only if the same page is still showing;
                    // otherwise only the stored count changes.
                    if (binding.pager.currentItem == index) {
                        collected = !collected
                        binding.txtCollectCount.text = JsonArrayUtil.getInt(pic, "collect").toString()
                        binding.btnFav.setImageResource(
                            if (collected) R.drawable.ic_favorite_24_checked else R.drawable.ic_favorite_outline_white
                        )
                    }
                    UiUtils.showToast(res.getMsg())
                }
            }
        } else {
            val params = ApiClient.toParams("id", getCurrentId())
            ApiClient.postAsync("api/collect/del", params) { res ->
                collecting = false
                if (!res.isSuccess) {
                    // 回退
                    JsonArrayUtil.putValue(pic, "collect", JsonArrayUtil.getInt(pic, "collect") + 1)
                    if (binding.pager.currentItem == index) {
                        collected = !collected
                        binding.txtCollectCount.text = JsonArrayUtil.getInt(pic, "collect").toString()
                        binding.btnFav.setImageResource(
                            if (collected) R.drawable.ic_favorite_24_checked else R.drawable.ic_favorite_outline_white
                        )
                    }
                    UiUtils.showToast(res.getMsg())
                }
            }
        }
    }

    /* 显示更多拓展功能 */
    private fun showMoreDialog() {
        // 创建弹窗
        val dialog = Dialog(this, R.style.BottomDialog)
        // 加载视图
        val dialogBinding = DialogPictureGalleryBinding.inflate(
            layoutInflater
        )
        // 加载视图
        dialog.setContentView(dialogBinding.root)
        // Stretches the dialog content to the full screen width so the bottom sheet spans the
        // display.
        val layoutParams = dialogBinding.root.layoutParams
        layoutParams.width = resources.displayMetrics.widthPixels
        dialogBinding.root.layoutParams = layoutParams
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.setCanceledOnTouchOutside(true)
        // 设置弹窗动画
        dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        dialog.show()

        val pic = getCurrentPic()

        if (isItem) {
            dialogBinding.txtItem.visibility = View.GONE
        }

        dialogBinding.txtItem.setOnClickListener {
            // Passes the current array, position, url and params so the list screen can show the
            // same data.
            PictureListActivity.launch(this, pictures, binding.pager.currentItem, url, params)
        }

        dialogBinding.txtOriginalPicture.setOnClickListener {
            if (binding.pager.adapter != null) {
                AnalyticsUtils.trackEvent(this, "click_picture_original", "图片详情页")
                // The cast relies on showPictures being the only place that sets the adapter.
                val adapter = binding.pager.adapter as PictureGalleryPagerAdapter
                adapter.markShowRaw(binding.pager.currentItem)
            }
            dialog.dismiss()
        }

        dialogBinding.txtDownload.setOnClickListener {
            // The saved file's address is the `pic_raw` prefix plus the picture's `path`.
            PictureUtils.saveToGallery(this, ServerConfig.pic_raw + JsonArrayUtil.getString(pic, "path"), null)
            dialog.dismiss()
        }

        dialogBinding.txtReport.setOnClickListener {
            // Without a login the dialog stays open and no report is made.
            if (!Prefs.requireLogin(this)) {
                return@setOnClickListener
            }
            // 举报
            ItemHelper.showReportDialog(this, getCurrentId(), "picture_info")
            dialog.dismiss()
        }

        // 加载相关收藏
        val relateParams = ApiParams()
        // Related items are looked up by picture id; when the id reads as 0, the path is sent
        // instead.
        if (getCurrentId() != 0L) {
            relateParams.put("picId", getCurrentId())
        } else {
            relateParams.put("path", getCurrentPath())
        }

        ApiClient.postAsync("api/pic/relate", relateParams) { ret: ApiResult ->
            if (ret.isSuccess) {
                try {
                    val list = ret.getJSONArray("list")
                    // The related section stays hidden unless the list has entries; each entry's
                    // `relateItem` gets a cover and category label and opens through
                    // openRelatedItem when clicked.
                    if (list != null && list.length() != 0) {
                        dialogBinding.relateItem.visibility = View.VISIBLE
                        dialogBinding.relateTitle.visibility = View.VISIBLE
                        for (i in 0 until list.length()) {
                            val itemData = list.getJSONObject(i).getJSONObject("relateItem")
                            dialogBinding.relateItem.addItem(
                                JsonArrayUtil.appendCover(itemData, ServerConfig.cover_n),
                                dialogBinding.relateItem.categoryLabel(
                                    JsonArrayUtil.getInt(itemData, "categoryId"),
                                    JsonArrayUtil.getString(itemData, "itemType")
                                )
                            ) { v: View? ->
                                openRelatedItem(itemData, v)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A malformed response is reported and the dialog simply shows no related
                    // items.
                    LogUtil.reportException(e)
                }
            }
        }
    }

    /**
     * Chooses the destination by `itemType`: "album" and "hobby" have their own screens, and any
     * other value opens the article screen.
     */
    private fun openRelatedItem(itemData: JSONObject, v: View?) {
        // 打开商品映射
        if ("album" == JsonArrayUtil.getString(itemData, "itemType")) {
            val intent = Intent(this, AlbumDetailActivity::class.java)
            intent.putExtra("albumData", itemData.toString())
            startActivity(intent)
        } else if ("hobby" == JsonArrayUtil.getString(itemData, "itemType")) {
            HobbyDetailActivity.NAVIGATOR.startByItemData(this, itemData.toString())
        } else {
            ArticleDetailActivity.startByData(this, itemData)
        }
    }

    /**
     * Shared by the count, id and path getters, so all three read whichever page the pager shows
     * now.
     */
    fun getCurrentPic(): JSONObject {
        var index = binding.pager.currentItem
        if (index < 0) index = currentIndex
        return JsonArrayUtil.getPictureInfo(JsonArrayUtil.getJSONObjectAt(pictures, index))
    }

    fun getCollectCount(): Int {
        return JsonArrayUtil.getInt(getCurrentPic(), "collect")
    }

    fun getCurrentId(): Long {
        return JsonArrayUtil.getLong(getCurrentPic(), "id")
    }

    private fun getCurrentPath(): String? {
        return JsonArrayUtil.getString(getCurrentPic(), "path")
    }

    /* 读取并处理intent */
    fun readIntent() {
        // The sources below are checked in turn, and a later one that succeeds replaces `pictures`
        // and the adapter.
        isItem = intent.getBooleanExtra("isItem", false)

        val stringExtra: String? = intent.getStringExtra("picture_list")
        if (stringExtra != null) {
            // A list passed whole has no further pages.
            lastPage = true
            pictures = JsonArrayUtil.parseArray(stringExtra)
            showPictures()
        }

        // 加载全部分页数据
        url = intent.getStringExtra("url")
        if (url != null) {
            params = intent.getSerializableExtra("params") as ApiParams?

            val stringExtra: String? = intent.getStringExtra("current_data")
            if (stringExtra != null) {
                pictures = JsonArrayUtil.parseArray(stringExtra)
                pictures?.let {
                    val length = it.length()
                    // With pageSize 20, a first page of 15 rows marks the last page, while 20 rows
                    // leaves more to fetch.
                    lastPage = length < StringUtils.toInt(params!!.getValue("pageSize"))
                }
                showPictures()
            } else {
                // With no first page given, the first page is requested from the url.
                loadPictures(false)
            }
        }

        val itemType: String? = intent.getStringExtra("itemType")
        val itemId = intent.getIntExtra("itemId", 0)
        if (itemType != null && itemId > 0) {
            ApiClient.getAsyncWithParams("api/item/get-v2", ApiClient.toParams("itemType", itemType, "itemId", itemId).getHashMap()) { ret: ApiResult ->
                if (ret.isSuccess) {
                    // A fetched item replaces any pictures with a one-element array holding its
                    // `itemData`.
                    pictures = JSONArray()
                    pictures!!.put(ret.getJSONObject("itemData"))
                    showPictures()
                }
            }
        }
    }

    /* 初始化UI */
    private fun initUI() {
        UiUtils.setupActionBarPadding(this, binding.actionBar)

        // Keeps two pages on each side of the current one built.
        binding.pager.offscreenPageLimit = 2
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Clears the old count until loadState fills in the new one.
                binding.txtCollectCount.text = ""

                var handled = false
                if (!loading && url != null && !lastPage) {
                    // With 20 pictures, positions 17 to 19 trigger the next page; loadPictures
                    // then runs loadState itself, so `handled` skips a second call.
                    if (position > pictures!!.length() - 4) {
                        loadPictures(true)
                        handled = true
                    }
                }

                if (!handled) {
                    loadState(binding.pager.currentItem)
                }
            }
        })

        binding.btnBack.setOnClickListener {
            finish()
        }

        binding.btnFav.setOnClickListener {
            toggleCollect()
        }

        binding.btnMore.setOnClickListener {
            showMoreDialog()
        }
    }

    fun loadPictures(more: Boolean) {
        loading = true

        // A missing or non-positive pageSize defaults to 20, and a missing or non-positive page
        // defaults to 1.
        if (StringUtils.toInt(params!!.getValue("pageSize")) <= 0) {
            params!!.put("pageSize", 20)
        }
        if (StringUtils.toInt(params!!.getValue("page")) <= 0) {
            params!!.put("page", 1)
        }

        // A fresh load restarts at page 1, while "more" asks for the stored page plus one.
        var page = 1
        if (more) {
            page = 1 + StringUtils.toInt(params!!.getValue("page"))
        }
        params!!.put("page", page)

        // `loading` is cleared on every result, success or failure.
        ApiClient.postAsync(url, params) { result: ApiResult ->
            if (result.isSuccess) {
                val list = result.getJSONArray("list")
                val length = list.length()
                // A page shorter than pageSize marks the end of the data.
                if (length < StringUtils.toInt(params!!.getValue("pageSize"))) {
                    lastPage = true
                }
                if (more) {
                    // Rows are appended to the array the adapter already holds, so
                    // notifyDataSetChanged picks them up without a new adapter.
                    JsonArrayUtil.appendAll(pictures, list)
                    binding.pager.adapter?.notifyDataSetChanged()
                    loadState(binding.pager.currentItem)
                } else {
                    pictures = list
                    showPictures()
                }
            } else if (more) params!!.put("page", page - 1)
            loading = false
        }
    }

    /**
     * 加载当前的状态
     */
    @SuppressLint("SetTextI18n", "UseKtx")
    private fun loadState(index: Int) {
        // Taking a fresh token here makes any earlier state coroutine quit at its next check.
        cancelLoad()
        val token = loadToken
        // With 20 pictures on the third page and more to come, the title reads "3 / 20+"; a single
        // picture leaves the title unchanged.
        pictures?.takeIf { it.length() > 1 }?.let { arr ->
            binding.txtTitle.text = "${binding.pager.currentItem + 1} / ${arr.length()}${if (lastPage) "" else "+"}"
        }
        ready = false
        collected = false
        binding.btnFav.setImageResource(R.drawable.ic_favorite_outline_white)

        // Users who are not logged in keep the outline icon and an empty count.
        if (!Prefs.hasUser()) {
            return
        }

        loadJob = lifecycleScope.launch {
            val pic = pictures
            if (pic == null || pic.length() == 0) {
                return@launch
            }
            // Prefers the pager's own position and falls back to the given index when it is
            // negative.
            val currentIndex = this@PictureGalleryActivity.binding.pager.currentItem.takeIf { it >= 0 } ?: index
            if (token != loadToken) return@launch
            binding.txtCollectCount.text = getCollectCount().toString()
            // Stops if a newer load or toggle began, or if the user swiped away while this ran.
            if (token != loadToken || binding.pager.currentItem != currentIndex) return@launch
            binding.btnFav.setImageResource(
                if (collected) R.drawable.ic_favorite_24_checked
                else R.drawable.ic_favorite_outline_white
            )
            loadStateAfterDelay(currentIndex, token)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initUI runs before readIntent so the page callback and buttons are in place before an
        // adapter and start position are set.
        binding = ActivityPictureGalleryBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor =
            resources.getColor(R.color.bgBlackBackground, null)
        initUI()
        readIntent()
    }

    override fun onDestroy() {
        // Stops the state coroutine and invalidates any token still held by pending work.
        cancelLoad()
        super.onDestroy()
    }

    private fun showPictures() {
        // A new adapter is built over the current array each time, which requires `pictures` to be
        // set.
        val adapter = PictureGalleryPagerAdapter(this, pictures!!, longClickListener)
        binding.pager.adapter = adapter

        // 处理选中索引
        val selectedIndex = intent.getIntExtra("selected_index", 0)
        // The same `selected_index` extra is applied on every call, and only when it is above 0.
        if (selectedIndex > 0) {
            binding.pager.setCurrentItem(selectedIndex, false)
        }
    }

    @SuppressLint("UseKtx")
    companion object Launcher {
        @JvmStatic
        fun startWithList(context: Context, pictureList: JSONArray, selectedIndex: Int) {
            val intent = Intent(context, PictureGalleryActivity::class.java)
            intent.putExtra("picture_list", pictureList.toString())
            intent.putExtra("selected_index", selectedIndex)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithData(context: Context, currentData: JSONArray?, selectedIndex: Int, url: String?, params: ApiParams?) {
            val intent = Intent(context, PictureGalleryActivity::class.java)
            if (currentData != null) {
                if (!StringUtils.isEmpty(url)) {
                    intent.putExtra("current_data", currentData.toString())
                } else {
                    intent.putExtra("picture_list", currentData.toString())
                }
            }
            if (selectedIndex > 0) {
                intent.putExtra("selected_index", selectedIndex)
            }
            if (!StringUtils.isEmpty(url)) {
                intent.putExtra("url", url)
            }
            if (params != null) {
                intent.putExtra("params", params)
                if (params.keys.contains("page").not()) {
                    params.put("page", 1)
                }
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, itemType: String?, itemId: Int, isItem: Boolean) {
            val intent = Intent(context, PictureGalleryActivity::class.java)
            intent.putExtra("itemType", itemType)
            intent.putExtra("itemId", itemId)
            intent.putExtra("isItem", isItem)
            context.startActivity(intent)
        }
    }
}
