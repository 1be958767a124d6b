/*
 * Shows one resale listing, identified by the "nodeId" extra, by asking ResaleDetailHolder to load
 * data and binding three LiveData streams into the screen: the picture list becomes the
 * RecyclerView adapter, the listing JSON fills an inflated header row, and the seller JSON fills
 * views in the activity layout. Ads load alongside the listing: either an inner advert drawn in
 * the header with one-time view statistics, or an AMPS banner whose container height is capped
 * through a global layout listener. Buy links open directly, except m.tb.cn or m.tb.com links,
 * which first load in a hidden WebView until a non-http redirect, another page, an error or a
 * 15-second timeout yields a URL. The webView, resolveFlag and resolveHandler fields hold the
 * resolve in progress, so a newer resolve or onDestroy can cancel it.
 */
package net.tortenix.ui.discovery.secondhand

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.tortenix.R
import net.tortenix.databinding.ActivityResaleDetailBinding
import net.tortenix.databinding.ItemResaleInfoBinding
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.ui.message.MessageListActivity
import net.tortenix.ui.user.UserInfoActivity
import net.tortenix.utils.AdvertUtils
import net.tortenix.utils.AliLogOutAdvertSingle
import net.tortenix.utils.AliLogViewsSingle
import net.tortenix.utils.DateUtils
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.ScreenUtils
import net.tortenix.utils.UiUtils
import net.tortenix.utils.extend.logDebug
import net.tortenix.viewmodel.state.ResaleDetailHolder
import constants.DeviceConstants
import state.Resource
import org.json.JSONArray
import org.json.JSONObject
import xyz.adscope.amps.ad.banner.AMPSBannerAd
import xyz.adscope.amps.ad.banner.AMPSBannerLoadEventListener
import xyz.adscope.amps.common.AMPSError
import xyz.adscope.amps.config.AMPSRequestParameters

class ResaleDetailActivity : BaseActivity() {
    companion object {
        /**
         * Puts the id under "nodeId", the key that loadResaleDetail reads back; if the extra is
         * missing, that read falls back to -1.
         */
        fun start(context: Context, nodeId: Int) {
            context.startActivity(
                Intent(context, ResaleDetailActivity::class.java)
                    .putExtra("nodeId", nodeId)
            )
        }
    }

    /**
     * Assigned first thing in onCreate; every other method here reaches views through it.
     */
    lateinit var binding: ActivityResaleDetailBinding
    private val viewModel: ResaleDetailHolder by viewModels()

    // 头部信息
    private lateinit var headerInformationBinding: ItemResaleInfoBinding

    /**
     * The hidden WebView of the link resolve in progress; finishWebResolve clears it only while it
     * still points at the instance being finished, so an older resolve cannot null out a newer
     * one.
     */
    private var webView: WebView? = null

    /**
     * Done-marker of the current resolve; setting its value to true makes any later
     * finishWebResolve call for that resolve return without invoking its callback.
     */
    private var resolveFlag: ResolveFlag? = null

    /**
     * Main-looper Handler that carries the resolve's timeout and its 300 ms delayed callbacks;
     * clearing its messages cancels all of them.
     */
    private var resolveHandler: Handler? = null

    /**
     * Banner instance created in loadBannerAd; it is kept so onDestroy can destroy it and the load
     * listener can show it.
     */
    private var adBanner: AMPSBannerAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must run before the observers and the ad loading, because their callbacks write
        // into headerInformationBinding, which initView creates.
        binding = ActivityResaleDetailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initView()
        observeViewModel()
        loadResaleDetail()
    }

    override fun onDestroy() {
        // The check avoids an UninitializedPropertyAccessException when onCreate stopped before
        // initView ran.
        if (::headerInformationBinding.isInitialized) {
            val observer = headerInformationBinding.outAdvertLayout.viewTreeObserver
            // A ViewTreeObserver that is no longer alive throws IllegalStateException on removal,
            // so removal is only attempted on a live one.
            if (observer.isAlive) {
                observer.removeOnGlobalLayoutListener(globalLayoutListener)
            }
        }
        // Marking the resolve done and dropping its queued callbacks keeps onResult from starting
        // an activity after this one is gone.
        resolveFlag?.value = true
        resolveHandler?.removeCallbacksAndMessages(null)
        webView?.apply {
            destroy()
        }
        webView = null
        adBanner?.apply { destroy() }
        adBanner = null
        super.onDestroy()
    }

    private fun initView() {
        binding.list.layoutManager = LinearLayoutManager(this)
        // The header is inflated with the list as parent only to get correct layout params; it is
        // not attached here but handed to ResaleDetailAdapter in bindItemList.
        val bindingInflate = ItemResaleInfoBinding.inflate(layoutInflater, binding.list, false)
        headerInformationBinding = bindingInflate
        binding.btnBack.setOnClickListener { this.closeActivity(it) }
        ScreenUtils.applyActionBarPadding(this, binding.actionLayout)
        UiUtils.setLightStatusBar(this, true)
    }

    private fun observeViewModel() {
        viewModel.pics.observe(this) { bindItemList(it) }
        viewModel.resale.observe(this) { bindResaleDetail(it) }
        viewModel.user.observe(this) { bindSellerInfo(it) }
    }

    private fun loadResaleDetail() {
        // A missing extra yields -1, which is passed to the view model unchanged.
        val intExtra = intent.getIntExtra("nodeId", -1)
        viewModel.nodeId = intExtra
        viewModel.loadData()
        // Ad settings are requested right after the detail load starts, without waiting for its
        // result.
        loadAdSetting()
    }

    /**
     * Kept as a field so loadBannerAd and onDestroy remove the very same listener instance they
     * added.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        adjustAdHeight()
    }

    /**
     * 从文本中提取所有 http/https 链接。
     */
    fun extractUrls(text: String?): List<String> {
        if (text == null) {
            return emptyList()
        }
        return Regex("https?://[\\w\\-._~:/?#\\[\\]@!$&'()*+,;=]+")
            .findAll(text)
            .map { it.value }
            .toList()
    }

    private fun bindResaleDetail(result: Resource<JSONObject>) {
        // Only a successful result updates the header; any other state leaves the previous content
        // in place.
        if (result is Resource.Success) {
            val jsonObject = result.data
            val priceText = "￥" + JsonArrayUtil.getString(jsonObject, "price")
            // The span covers indexes 0 to 1, i.e. only the "￥" sign, drawing it at 12dp in the
            // textPrice colour while the amount keeps the TextView's own style.
            UiUtils.setSpanText(
                headerInformationBinding.price,
                priceText,
                TextAppearanceSpan(
                    null,
                    0,
                    12f.dpToPxInt(),
                    ColorStateList.valueOf(ResourcesCompat.getColor(resources,R.color.textPrice,null)),
                    null
                ),
                0,
                1
            )
            // Only when purity equals 11 is the deposit and final payment line shown; for any
            // other value it is hidden.
            if (JsonArrayUtil.getInt(jsonObject, "purity") == 11) {
                // 展示订金与尾款
                val depositStr = JsonArrayUtil.getString(jsonObject, "deposit")
                val finalPaymentStr = JsonArrayUtil.getString(jsonObject, "finalPayment")
                
                val depositPrice = if (!depositStr.isNullOrBlank()) depositStr else "0"
                // Blank deposit becomes "0"; blank final payment falls back to the full price only
                // when the deposit is also blank. Example: deposit "50", final blank gives ¥50 and
                // ¥0; both blank with price "300" gives ¥0 and ¥300.
                val finalPayPrice = if (!finalPaymentStr.isNullOrBlank()) finalPaymentStr else (if (depositStr.isNullOrBlank()) JsonArrayUtil.getString(jsonObject, "price") else "0")
                
                // Built as deposit label, ¥amount, four spaces, final payment label, ¥amount.
                headerInformationBinding.transferPrice.text = getString(R.string.text_resale_deposit) + " ¥" + depositPrice + "    " + getString(R.string.text_resale_final_payment) + " ¥" + finalPayPrice
                headerInformationBinding.transferPrice.visibility = View.VISIBLE
            } else {
                headerInformationBinding.transferPrice.visibility = View.GONE
            }
            headerInformationBinding.purity.text = JsonArrayUtil.getString(jsonObject, "purityStr")
            headerInformationBinding.title.text = JsonArrayUtil.getString(jsonObject, "detail")
            val addDate = JsonArrayUtil.getString(jsonObject, "addDate")
            headerInformationBinding.time.text = DateUtils.formatRelativeDayString(addDate)
            headerInformationBinding.area.text = JsonArrayUtil.getString(jsonObject, "location")
            val linkItems = JsonArrayUtil.getJSONArray(jsonObject, "linkItems")
            // Only the first linked item is shown; its cover URL is ServerConfig.cover_s followed
            // by the item's "cover" value, and tapping the cover opens that item.
            if (linkItems != null && linkItems.length() > 0) {
                val linkItem = JsonArrayUtil.getJSONObjectAt(linkItems, 0)
                headerInformationBinding.hobbyTitle.text = ItemHelper.resolveItemName(linkItem)
                headerInformationBinding.cover.setImageURI(
                    "${ServerConfig.cover_s}${
                        JsonArrayUtil.getString(
                            linkItem,
                            "cover"
                        )
                    }"
                )
                headerInformationBinding.cover.setOnClickListener {
                    this.openHobbyDetail(
                        linkItem,
                        it
                    )
                }
            }
            // Any exception while reading or classifying the link is reported through a log line
            // and a toast instead of propagating.
            try {
                val link = JsonArrayUtil.getString(jsonObject, "link")
                if (!link.isNullOrEmpty()) {
                    // If "link" is non-empty but holds no http or https URL, searchKeyword and
                    // both buttons' visibility keep whatever they were before.
                    val tokens = extractUrls(link)
                    if (tokens.isNotEmpty()) {
                        val originalUrl = tokens.first()
                        // openResaleLink reads this later, so the first URL found is the only one
                        // ever opened.
                        viewModel.searchKeyword = originalUrl
                        // Links containing m.tb.cn or m.tb.com show the goofish button; any other
                        // URL shows btnBuy instead.
                        if (originalUrl.contains("m.tb.cn") || originalUrl.contains("m.tb.com")) {
                            binding.btnBuy.visibility = View.GONE
                            binding.goofish.visibility = View.VISIBLE
                        } else {
                            binding.btnBuy.visibility = View.VISIBLE
                            binding.goofish.visibility = View.GONE
                        }
                    }
                } else {
                    binding.btnBuy.visibility = View.GONE
                    binding.goofish.visibility = View.GONE
                }
            } catch (e: Exception) {
                logDebug("跳转失败, ${e.message}")
                UiUtils.showToast("跳转失败:${e.message}")
            }
            // Both buttons share one listener; openResaleLink picks the route from the stored URL,
            // not from which button was tapped.
            val onClickListener = View.OnClickListener { view -> this.openResaleLink(view) }
            binding.btnBuy.setOnClickListener(onClickListener)
            binding.goofish.setOnClickListener(onClickListener)
        }
    }

    private fun openResaleLink(view: View) {
        val originalUrl = viewModel.searchKeyword
        // An empty stored URL makes the tap do nothing.
        if (originalUrl.isNotEmpty()) {
            if (originalUrl.contains("m.tb.cn") || originalUrl.contains("m.tb.com")) {
                // These short links first go through the hidden WebView; a null result, which the
                // 15-second timeout produces, falls back to the original URL.
                loadWebUrl(originalUrl) { value ->
                    val parsedUrl = value ?: originalUrl
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, parsedUrl.toUri()))
                    } catch (e: ActivityNotFoundException) {
                        UiUtils.showToast("跳转失败:${e.message}")
                    }
                }
            } else {
                // Other URLs are handed straight to an ACTION_VIEW intent.
                startActivity(Intent(Intent.ACTION_VIEW, originalUrl.toUri()))
            }
        }
    }

    /**
     * 打开手办详情。
     */
    private fun openHobbyDetail(item: JSONObject, view: View) {
        // Opens the detail page of type "hobby" for the link item's "itemId".
        HobbyDetailActivity.NAVIGATOR.start(
            this@ResaleDetailActivity,
            "hobby",
            JsonArrayUtil.getInt(item, "itemId")
        )
    }

    /**
     * 处理转让详情对应的卖家信息状态。
     */
    private fun bindSellerInfo(result: Resource<JSONObject>) {
        // Only Success and Failure are handled; any other Resource state leaves the seller views
        // as they were.
        when (result) {
            is Resource.Success -> {
                val value = result.data
                binding.nickname.setText(JsonArrayUtil.getString(value, "nickname"))
                binding.userHeader.setImageURI(ServerConfig.head_s + JsonArrayUtil.getString(value, "header"))
                binding.imgLevel.setVisibility(View.VISIBLE)
                binding.imgLevel.setImageResource(
                    UiUtils.getLevelIcon(
                        JsonArrayUtil.getInt(value, "level")
                    )
                )
                // The listeners capture this emission's result, so the profile and chat pages use
                // the seller data from the latest success.
                binding.userHeader.setOnClickListener {
                    this.openSellerProfile(
                        result,
                        it
                    )
                }
                binding.btnMessage.setOnClickListener {
                    this.openSellerMessage(
                        result,
                        it
                    )
                }
            }

            is Resource.Failure -> {
                // On failure a placeholder nickname is shown, the avatar URL gets the literal
                // suffix "null", and the level icon is hidden; click listeners set by an earlier
                // success remain.
                binding.nickname.setText("用户数据异常")
                binding.userHeader.setImageURI(ServerConfig.head_s + "null")
                binding.imgLevel.setVisibility(View.GONE)
            }
        }
    }

    /**
     * 打开卖家资料页。
     */
    private fun openSellerProfile(result: Resource.Success<JSONObject>, view: View) {
        UserInfoActivity.startById(
            this@ResaleDetailActivity,
            JsonArrayUtil.getInt(result.data, "userId")
        )
    }

    /**
     * 打开与卖家的聊天页。
     */
    private fun openSellerMessage(result: Resource.Success<JSONObject>, view: View) {
        // The chat page opens only when Prefs.requireLogin returns true.
        if (Prefs.requireLogin(this@ResaleDetailActivity)) {
            val intent = Intent()
            intent.setClass(this@ResaleDetailActivity, MessageListActivity::class.java)
            // The whole seller JSON travels as a string, with the listing id as a string under
            // "resaleId".
            intent.putExtra("userData", result.data.toString())
            intent.putExtra("resaleId", viewModel.nodeId.toString())
            startActivity(intent)
        }
    }

    /**
     * 展示转让详情页面当前状态。
     */
    private fun bindItemList(result: Resource<JSONArray>) {
        when (result) {
            is Resource.Success -> {
                // Each success builds a new adapter around the same header binding, so the header
                // stays the list's first row.
                binding.list.adapter =
                    ResaleDetailAdapter(this@ResaleDetailActivity, result.data, headerInformationBinding)
            }

            is Resource.Failure -> {
                binding.list.layoutManager = LinearLayoutManager(this@ResaleDetailActivity)
                // The empty view's retry callback goes to retryInitView, and the failure message
                // is also shown as a toast.
                binding.list.adapter = EmptyAdapter(
                    this@ResaleDetailActivity,
                    EmptyAdapter.TEXT_EMPTY_NOT_DATA,
                    R.mipmap.bg_information_no_exist
                ) { view -> this.retryInitView(view) }
                UiUtils.showToast(result.error.errorMsg)
            }
        }
    }

    private fun retryInitView(view: View) {
        // initView re-inflates headerInformationBinding and resets the layout manager, so the next
        // successful load builds its adapter around a fresh header.
        this.initView()
        viewModel.loadData()
    }

    private fun closeActivity(view: View) {
        this.finish()
    }

    /**
     * 点击卖场详情中的广告位。
     */
    private fun handleAdClick(advert: JSONObject, view: View) {
        // Logs the click to "hits_log_v3" with the advert id, 4, advertType, and corpId defaulting
        // to -1 when absent.
        AliLogViewsSingle.sendLog(
            "hits_log_v3",
            JsonArrayUtil.getInt(advert, "id"),
            4,
            JsonArrayUtil.getInt(advert, "advertType"),
            JsonArrayUtil.getIntOrDefault(advert, "corpId", -1)
        )
        // With both itemType and itemId present the advert opens an in-app item page; otherwise
        // its promotionLink goes to UiUtils.handleUrl.
        if (advert.has("itemType") && advert.has("itemId")) {
            this.startActivity(
                UiUtils.createItemIntent(
                    this@ResaleDetailActivity,
                    JsonArrayUtil.getString(advert, "itemType"),
                    JsonArrayUtil.getInt(advert, "itemId")
                )
            )
        } else {
            UiUtils.handleUrl(
                this@ResaleDetailActivity,
                JsonArrayUtil.getString(advert, "promotionLink"),
                false
            )
        }
    }

    /**
     * Called from every global layout pass of the banner container, so it has to be cheap and must
     * not loop.
     */
    private fun adjustAdHeight() {
        val adLayout = headerInformationBinding.outAdvertLayout
        // 200dp 转像素
        val targetMaxHeight = 200f.dpToPxInt()

        // The third condition stops the loop: setting layoutParams requests a new layout, which
        // fires this check again, and the equal height then skips it. Example at density 3: target
        // is 600 px, a 750 px banner is set to 600 and left there.
        if (adLayout.visibility == View.VISIBLE &&
            adLayout.height > targetMaxHeight &&
            adLayout.layoutParams.height != targetMaxHeight
        ) {

            val params = adLayout.layoutParams
            params.height = targetMaxHeight
            adLayout.layoutParams = params
        }
    }

    /**
     * Mutable boolean box shared by reference between lambdas and callbacks; it marks both a
     * finished link resolve and an advert statistic that has already been sent.
     */
    private class ResolveFlag {
        var value = false
    }


    /**
     * 统一收口网页真实详情地址解析结果，并释放 WebView。
     */
    private fun finishWebResolve(
        resolved: ResolveFlag,
        handler: Handler,
        targetWebView: WebView,
        onResult: (String?) -> Unit,
        resultUrl: String?
    ) {
        // The first caller wins; later timeout, error or page callbacks for the same resolve
        // return here without side effects.
        if (resolved.value) {
            return
        }
        resolved.value = true
        // The order matters: the resolve is marked, queued callbacks are dropped and the WebView
        // is stopped and destroyed before onResult runs, so the result is delivered exactly once
        // and the page cannot navigate further.
        handler.removeCallbacksAndMessages(null)
        targetWebView.stopLoading()
        targetWebView.destroy()
        if (webView == targetWebView) {
            webView = null
        }
        onResult.invoke(resultUrl)
    }

    private fun loadAdSetting() {
        // The view model chooses the path: outAdvert starts the AMPS banner, inner passes the
        // advert JSON, which may be null, to loadAdvert.
        viewModel.loadDetailAdvert(
            outAdvert = { loadBannerAd() },
            inner = { loadAdvert(it) }
        )
    }

    private fun loadAdvert(advert: JSONObject?) {
        if (advert != null) {
            // Shared by the attach listener and the layout listener below so the view statistic is
            // sent at most once per advert.
            val isFirstStatisticDone = ResolveFlag()
            headerInformationBinding.advertLayout.visibility = View.VISIBLE
            val finalAdvertType = JsonArrayUtil.getInt(advert, "advertType")
            // advertType 1 also shows the tips view and switches the image base URL below to
            // cover_n.
            if (finalAdvertType == 1) {
                headerInformationBinding.tips.visibility = View.VISIBLE
            }
            // The coroutine belongs to lifecycleScope, so it is cancelled with the activity; the
            // 200 ms sleep runs on the IO dispatcher to keep the main thread free.
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    // 延迟 200ms 后再处理广告
                    Thread.sleep(200)
                }
                withContext(Dispatchers.Main) {
                    // The image URL is the chosen base followed by the advert's "path" value.
                    val desc =
                        if (finalAdvertType == 1) ServerConfig.cover_n else ServerConfig.advert_n
                    headerInformationBinding.advertCover.setImageURI(
                        JsonArrayUtil.prependStringValue(
                            advert,
                            desc,
                            "path"
                        )
                    )
                    val advertId = JsonArrayUtil.getLong(advert, "id")

                    // Fires when advertCover is attached to a window, for example when the header
                    // row is laid out or scrolls back into the list.
                    val visiblelistener: View.OnAttachStateChangeListener = object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                            if (!isFirstStatisticDone.value) {
                                isFirstStatisticDone.value = true
                                // 广告展示统计
                                AdvertUtils.recordDetailShow(
                                    advertId,
                                    JsonArrayUtil.getInt(advert, "advertType"),
                                    JsonArrayUtil.getString(advert, "pushStartTime"),
                                    JsonArrayUtil.getString(advert, "pushEndTime")
                                )
                                //阿里云
                                AliLogViewsSingle.sendLog(
                                    "views_log_v3",
                                    JsonArrayUtil.getInt(advert, "id"),
                                    4,
                                    JsonArrayUtil.getInt(advert, "advertType"),
                                    JsonArrayUtil.getIntOrDefault(advert, "corpId", -1)
                                )
                            }
                        }

                        override fun onViewDetachedFromWindow(v: View) {
                            // 视图从窗口断开连接时的处理
                        }
                    }
                    // 为 advertCover 添加监听器
                    headerInformationBinding.advertCover.addOnAttachStateChangeListener(
                        visiblelistener
                    )
                    // Covers the case where the view is already attached: each layout pass checks
                    // whether it is on screen, and the listener removes itself once either path
                    // has recorded the statistic.
                    headerInformationBinding.advertCover.getViewTreeObserver()
                        .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                if (isFirstStatisticDone.value) {
                                    headerInformationBinding.advertCover.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this)
                                } else {
                                    if (isViewShown(headerInformationBinding.advertCover)) {

                                        // 移除全局布局监听器，避免重复触发
                                        headerInformationBinding.advertCover.getViewTreeObserver()
                                            .removeOnGlobalLayoutListener(this)

                                        // 继续执行广告展示统计
                                        AdvertUtils.recordDetailShow(
                                            advertId,
                                            JsonArrayUtil.getInt(advert, "advertType"),
                                            JsonArrayUtil.getString(advert, "pushStartTime"),
                                            JsonArrayUtil.getString(advert, "pushEndTime")
                                        )

                                        //阿里云
                                        AliLogViewsSingle.sendLog(
                                            "views_log_v3",
                                            JsonArrayUtil.getInt(advert, "id"),
                                            4,
                                            JsonArrayUtil.getInt(advert, "advertType"),
                                            JsonArrayUtil.getIntOrDefault(advert, "corpId", -1)
                                        )

                                        //记录已经统计了。
                                        headerInformationBinding.advertCover.removeOnAttachStateChangeListener(visiblelistener)
                                        isFirstStatisticDone.value = true;
                                    }
                                }
                            }
                        })
                }
            }
            // The click handler is set right away, before the delayed image load has run.
            headerInformationBinding.advertCover.setOnClickListener { view ->
                this.handleAdClick(
                    advert,
                    view
                )
            }
        }
    }

    /**
     * 判断视图是否在屏幕上可见
     *
     * @param view 待检测的视图
     * @return true表示视图在屏幕上可见，false表示不可见
     */
    private fun isViewShown(view: View?): Boolean {
        // 检查视图是否为空且正在显示
        if (view == null || !view.isShown || view.visibility != View.VISIBLE) {
            // 视图为空、隐藏或不可见时，返回false
            return false
        }

        // 存储视图在屏幕上的位置坐标
        val location = IntArray(2)
        // 获取视图在屏幕上的坐标位置
        view.getLocationOnScreen(location)

        // 获取屏幕宽度和高度
        val screenWidth = resources.displayMetrics.widthPixels
        // Example: a view whose top is at y=2000 on a 1920-pixel-high screen has no overlap, so
        // intersect returns false; intersect also shrinks viewRect to the overlap, which is then
        // discarded.
        val screenHeight = resources.displayMetrics.heightPixels

        // 根据视图坐标位置和尺寸创建矩形区域
        val viewRect = Rect(
            location[0],  // 左边界
            location[1],  // 上边界
            location[0] + view.width,  // 右边界
            location[1] + view.height // 下边界
        )

        // 创建屏幕边界矩形
        val screenRect = Rect(0, 0, screenWidth, screenHeight)

        // 检查视图矩形与屏幕矩形是否有交集，即是否可见
        return viewRect.intersect(screenRect)
    }

    /**
     * The banner is requested only when DeviceConstants.isNonX86() does not return false.
     */
    private fun loadBannerAd() {
        if (DeviceConstants.isNonX86() == false) {
            return
        }

        // The request has a 3000 ms timeout, the display width as its width and 0 as its height.
        val parameters = AMPSRequestParameters.Builder()
            .setSpaceId("YOUR_SPACE_ID")
            .setTimeOut(3000)
            .setWidth(ScreenUtils.getDisplayWidth(this).toInt())
            .setHeight(0)
            .build()

        // Removing before adding keeps repeated calls from registering the cap listener twice.
        val observer = headerInformationBinding.outAdvertLayout.viewTreeObserver
        observer.removeOnGlobalLayoutListener(globalLayoutListener)
        observer.addOnGlobalLayoutListener(globalLayoutListener)

        adBanner = AMPSBannerAd(this, parameters, object : AMPSBannerLoadEventListener {
            override fun onAmpsAdLoaded() {
                val container = headerInformationBinding.outAdvertLayout
                val lp = container.layoutParams
                // The container goes back to WRAP_CONTENT when the banner loads, undoing any
                // earlier 200dp cap; adjustAdHeight applies the cap again on the next layout pass.
                if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    container.layoutParams = lp
                }
                container.visibility = View.VISIBLE
                adBanner?.show(container)
            }

            override fun onAmpsAdFailed(error: AMPSError?) {
                logDebug("倍孜广告error${error?.message}")
            }

            override fun onAmpsAdClicked() {
                // Banner 广告点击
            }

            // Each banner show is logged as "external_advert" with "web_ad".
            override fun onAmpsAdShow() {
                // Banner 广告展示
                AliLogOutAdvertSingle.sendLog("external_advert","web_ad")
            }

            // A dismissed banner hides the whole container.
            override fun onAmpsAdDismiss() {
                // 隐藏外部广告容器
                headerInformationBinding.outAdvertLayout.visibility = View.GONE
            }
        })
        adBanner?.loadAd()
    }

    /**
     * Forwards every outcome of one link resolve to activity.finishWebResolve with that resolve's
     * flag, handler and WebView, so the flag decides which outcome wins.
     */
    private class ResaleDetailWebClient(
        private val resolved: ResolveFlag,
        private val handler: Handler,
        private val webView: WebView,
        private val activity: ResaleDetailActivity,
        private val onResult: (String?) -> Unit,
        private val targetUrl: String
    ) : WebViewClient() {
        /**
         * 页面加载完成后，统一收口网页真实详情地址解析结果。
         */
        override fun onPageFinished(view: WebView, url: String) {
            // A non-http final URL resolves at once; an http page other than targetUrl resolves
            // after 300 ms, giving a non-http redirect from it the chance to win first; finishing
            // on targetUrl itself does nothing and leaves the result to a redirect or the timeout.
            if (!url.startsWith("http")) {
                activity.finishWebResolve(resolved,handler, webView,onResult,url)
            } else if (url != targetUrl) {
                handler.postDelayed({
                    activity.finishWebResolve(resolved,handler,
                        webView,
                        onResult,
                        url
                    )
                }, 300)
            }
        }

        /**
         * 网页加载失败时，延迟回调失败的地址。
         */
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            // Resolves with the failing URL after 300 ms; the default two-argument onReceivedError
            // of WebViewClient forwards main-frame errors to this overload.
            handler.postDelayed(
                {
                    activity.finishWebResolve(resolved,handler, webView,onResult,failingUrl)
                },
                300
            )
        }

        /**
         * 处理网页跳转链接，拦截非 http 链接并直接返回真实目标地址。
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Non-http schemes are never loaded: returning true cancels that navigation and the
            // URL becomes the result, while http URLs return false so the WebView follows them.
            val url = request.url.toString()
            if (!url.startsWith("http")) {
                activity.finishWebResolve(resolved,handler, webView,onResult,url)
                return true
            }
            return false
        }
    }

    /**
     * 通过隐藏 WebView 加载临时转让链接，解析真正可跳转的详情地址。
     */
    private fun loadWebUrl(url: String, onResult: (String?) -> Unit) {
        // Cancels any earlier resolve before starting a new one, so only the latest tap can
        // deliver a result.
        resolveFlag?.value = true
        resolveHandler?.removeCallbacksAndMessages(null)
        webView?.destroy()
        // Script and DOM storage are on so that navigation done by the page's own scripts can
        // happen inside the WebView, which is never attached to the layout.
        val tempWebView = WebView(this).apply {
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            settings.domStorageEnabled = true
        }
        webView = tempWebView
        val handler = Handler(Looper.getMainLooper())
        val resolved = ResolveFlag()
        resolveFlag = resolved
        resolveHandler = handler

        // After 15 seconds without another outcome the resolve finishes with null, which
        // openResaleLink turns into the original URL.
        handler.postDelayed(
            {
                finishWebResolve(resolved,handler,
                    tempWebView,
                    onResult,
                    null
                )
            },
            15000
        )

        // The client gets the same flag and handler as the timeout, so all paths share one
        // finishWebResolve guard.
        tempWebView.webViewClient = ResaleDetailWebClient(
            resolved = resolved,
            handler = handler,
            webView = tempWebView,
            activity = this,
            onResult = onResult,
            targetUrl = url
        )

        tempWebView.loadUrl(url)
    }
}
