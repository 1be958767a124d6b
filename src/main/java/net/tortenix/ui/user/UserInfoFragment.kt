/*
 * Shows a user profile: banner, avatar, nickname, intro, level, follower and order statistics,
 * follow and block controls, and a tab pager of the user's content. onViewCreated reads the
 * arguments, and initUI works out whose profile this is, fetching the user and re-running itself
 * if needed. It then wires the listeners and calls refreshUi, which binds the header and calls
 * loadUser. loadUser starts requests whose callbacks fill the counters, refresh the follow button
 * and rebuild the tabs and pager through setupTabs and setupPager. Click handlers and callbacks
 * share the same fields (userData, isSelf, friendState, blockState, isBlock, tabs, currentTabKey),
 * and isSelf decides whether image taps upload a new picture or open a viewer.
 */
package net.tortenix.ui.user

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.kongzue.dialogx.dialogs.MessageDialog
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.scwang.smart.refresh.header.MaterialHeader
import com.yalantis.ucrop.UCrop
import net.tortenix.R
import net.tortenix.databinding.DialogSupplementedBinding
import net.tortenix.databinding.DialogUserMenuBinding
import net.tortenix.databinding.FragmentUserInfoBinding
import net.tortenix.frame.App
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.ui.message.MessageListActivity
import net.tortenix.ui.user.collect.UserCollectActivity
import net.tortenix.ui.user.friend.FriendActivity
import net.tortenix.ui.widget.MessageDialog2
import net.tortenix.ui.widget.PictureViewer
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.AppUtils
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.utils.PictureImageEngine
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.ShareHelper
import net.tortenix.utils.ThreadPoolUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONObject
import com.hjq.permissions.OnPermissionCallback
import app.permission.PermissionRequester

/**
 * Serves as the click listener for most header views, and onClick dispatches by view id. The id
 * copy action, the follower counters and the menu entries use separate lambdas instead.
 */
class UserInfoFragment : BaseFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView; every other method reaches views through it, so none of them may
     * run before the view is created.
     */
    lateinit var binding: FragmentUserInfoBinding

    /**
     * Holds the page fragment most recently built by createTabFragment; the one-shot layout
     * listener in initUI pushes the measured header offset into it.
     */
    var pagerFragment: UserPagerFragment? = null
    /**
     * Public flag read in onResume: while it is true, every resume opens the submit wait dialog
     * again.
     */
    var pendingSubmitTip = false

    /**
     * Scroll distance in pixels at which the collapsed action bar style switches on. onViewCreated
     * sets it to half the screen width minus the action bar height, e.g. 1080 / 2 - 168 = 372.
     */
    private var actionbarShowPos = 0
    /**
     * JSON of the displayed user, taken from the arguments, from an API response or from
     * App.getUserInfo. It is not written to the saved state, so after a restore only the arguments
     * can supply it again.
     */
    var userData: JSONObject? = null
    /**
     * The user's numeric "userId" field, which differs from the node "id". getinfo, the share URL
     * and the copy action use userId, while most other requests send
     * JsonArrayUtil.getLong(userData, "id").
     */
    private var userId = 0
    private var isSelf = false
    private var isLogin = false
    private var isActivityMode = false
    /**
     * True while the collapsed action bar style is shown. onAppBarOffsetChanged checks it so that
     * each style change runs only once per threshold crossing, and refreshFollowButton shows
     * txtCare only while it is set.
     */
    private var isStatusBarVisible = false
    private var introExpanded = false
    /**
     * Set by updateIntroEllipsis once the intro's last line is ellipsized; the expand toggle in
     * onClick does nothing until then, and nothing resets it.
     */
    private var introOverflows = false
    /**
     * Starts at -1. The values 0 and 2 draw the followed and mutual button states, -1 and 1 draw
     * the follow button. It is written by loadUserStatus, onFriendUpdated and onActivityResult.
     */
    private var friendState = -1
    /**
     * The friendState the server reported in loadUserStatus; onFriendUpdated uses it to decide
     * whether a new follow becomes state 2 or state 0.
     */
    private var initialFriendState = -1
    /**
     * Shield (mask) state passed to every page fragment and used for the shield menu label. It is
     * 0 until onMaskAdded sets it to 1 and back to 0 after onMaskRemoved; loadUserStatus also
     * reads it from the server.
     */
    private var blockState = 0
    /**
     * Block flag read from api/block/user. onBlockUpdated flips it after a successful toggle, and
     * while it is true the follow button turns into an unblock action.
     */
    private var isBlock = false
    /**
     * Order money sections from api/user/orderStatic; the order history sheet opens only when this
     * array is non-null and non-empty.
     */
    private var allOrderMoney: JSONArray? = null
    /**
     * Header offset measured by the first layout pass, or -1 before that; createTabFragment
     * applies it to pages created after the measurement.
     */
    private var pendingOffset = -1
    /**
     * Key of the selected tab. It starts at 70000, the album key in both tab lists, and
     * indexOfCurrentTab turns it back into a pager position after the adapter is rebuilt.
     */
    var currentTabKey = 70000

    /**
     * Tab list with the dynamic tab first, used once the album count comes back as 0;
     * currentTabKey is set to -2 at the same time so the first tab is selected.
     */
    private var noAlbumTabs = JsonArrayUtil.parseArray(
        "[{name:'${App.appContext.getString(R.string.text_user_dynamic)}', key:-2}, {name:'${App.appContext.getString(R.string.text_user_album)}',key:70000}, {name:'${App.appContext.getString(R.string.text_user_resale)}',key:-1}]"
    )
    /**
     * Default tab list with the album tab first; the names come from string resources through
     * App.appContext when the fragment instance is constructed.
     */
    private var albumTabs = JsonArrayUtil.parseArray(
        "[{name:'${App.appContext.getString(R.string.text_user_album)}',key:70000}, {name:'${App.appContext.getString(R.string.text_user_dynamic)}', key:-2}, {name:'${App.appContext.getString(R.string.text_user_resale)}',key:-1}]"
    )

    /**
     * Only ever reassigned to noAlbumTabs (in loadUserStatus and onAlbumCountLoaded), so once the
     * album tab is dropped this instance never shows it again.
     */
    private var tabs = albumTabs

    /**
     * Stored in a field so bindUserInfo can remove and re-add this exact instance on every bind.
     */
    private val introLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { updateIntroEllipsis() }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 21 is the one onClick uses to open MessageListActivity. Only result code 4
        // with data updates the follow state, and a missing "friendState" extra keeps the current
        // value.
        if (requestCode == 21 && resultCode == 4 && data != null) {
            friendState = data.getIntExtra("friendState", friendState)
            refreshFollowButton()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Restores the flags written by onSaveInstanceState; the keys must match there. userData
        // is not among them.
        if (savedInstanceState != null) {
            actionbarShowPos = savedInstanceState.getInt("actionbarShowPos")
            userId = savedInstanceState.getInt("userId")
            isSelf = savedInstanceState.getBoolean("isSelf")
            isLogin = savedInstanceState.getBoolean("isLogin")
            isActivityMode = savedInstanceState.getBoolean("isActivityMode")
            friendState = savedInstanceState.getInt("friendState")
            blockState = savedInstanceState.getInt("blockState")
            isStatusBarVisible = savedInstanceState.getBoolean("isStatusBarVisible")
        }

        // Inflated without attaching, because the fragment manager adds the returned root itself.
        binding = FragmentUserInfoBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (pendingSubmitTip) {
            // Falls back to an empty message when the fragment is not attached to an activity.
            UiUtils.createWaitDialog(activity?.getString(R.string.text_dialog_submit) ?: "")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys mirror the reads in onCreateView; add a field to both places or it will reset after
        // process death.
        outState.putInt("actionbarShowPos", actionbarShowPos)
        outState.putInt("userId", userId)
        outState.putBoolean("isSelf", isSelf)
        outState.putBoolean("isLogin", isLogin)
        outState.putBoolean("isActivityMode", isActivityMode)
        outState.putInt("friendState", friendState)
        outState.putInt("blockState", blockState)
        outState.putBoolean("isStatusBarVisible", isStatusBarVisible)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity != null) {
            // Recomputed on every view creation, so a restored actionbarShowPos is overwritten
            // whenever an activity is present.
            actionbarShowPos = (UiUtils.getScreenWidth(activity) / 2 - UiUtils.getActionBarHeight(activity)).toInt()
        }

        UiUtils.setupActionBarPadding(activity, binding.actionBar)
        UiUtils.setupActionBarPadding(activity, binding.toolbar)

        // Arguments mark standalone (activity) mode. It keeps the back button and enables
        // pull-to-refresh even without a login, and a missing "userId" reads as 0.
        val bundle = arguments
        if (bundle != null) {
            userData = JsonArrayUtil.parseObject(bundle.getString("userData"))
            userId = bundle.getInt("userId")
            isActivityMode = true
        }

        initUI()
    }

    /**
     * Works out the target user in three cases: userData with a node id but no userId, no userData
     * but a userId, or neither. The first two return early after a getinfo request whose callback
     * sets userData and calls initUI again. The second pass then takes the userData branch and
     * reaches the listener setup, so listeners are registered on a single pass only.
     */
    fun initUI() {
        if (userData != null) {
            val user = App.getUserInfo()
            // The userId inside userData replaces any value from the arguments or saved state.
            userId = JsonArrayUtil.getInt(userData, "userId")
            val userNodeId = JsonArrayUtil.getInt(userData, "id")
            // Example: userData {id: 57} without "userId" reads as userId 0, so the full user is
            // fetched by node id 57 before any view is wired.
            if (userId == 0 && userNodeId > 0) {
                ApiClient.postAsync("api/user/getinfo", ApiClient.toParams("id", userNodeId)) { onUserLoaded(it) }
                return
            }
            // isLogin only says that someone is signed in; isSelf additionally requires the
            // signed-in user's "id" to equal the displayed one.
            if (user != null) {
                isLogin = true
                if (JsonArrayUtil.valueEquals(userData, user, "id")) {
                    isSelf = true
                }
            }
        } else {
            if (userId > 0) {
                ApiClient.postAsync("api/user/getinfo", ApiClient.toParams("userId", userId)) { onUserReloaded(it) }
                return
            } else {
                // With neither data nor an id, this is the signed-in user's own profile. isSelf is
                // true even when nobody is logged in, and then userData stays null and refreshUi
                // binds nothing.
                userData = App.getUserInfo()
                if (userData != null) {
                    isLogin = true
                }
                isSelf = true
            }
        }

        if (activity != null) {
            // Pull-to-refresh reloads from the server with loadUser(true); load-more stays
            // disabled, so the auto-load-more flag has no visible effect.
            binding.refreshLayout.setRefreshHeader(
                MaterialHeader(activity).setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
            )
            binding.refreshLayout.setEnableAutoLoadMore(true)
            binding.refreshLayout.setEnableLoadMore(false)
            binding.refreshLayout.setOnRefreshListener { loadUser(true) }
        }

        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            onAppBarOffsetChanged(appBarLayout, i)
        })

        // Records the key of the page the user swiped to. setupPager(false, ...) returns early
        // once an adapter exists, so swiping never rebuilds the pager.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val key = JsonArrayUtil.getIntInArray(tabs, position, "key")
                currentTabKey = key
                setupPager(false, blockState)
            }
        })

        // Shows the bare base URLs before any user data is bound; bindUserInfo later appends the
        // user's file names.
        binding.userBanner.setImageURI(ServerConfig.banner_n)
        binding.userHeader.setImageURI(ServerConfig.head_n)

        binding.btnMessage.setOnClickListener(this)
        binding.btnBack.setOnClickListener(this)
        binding.btnActions.setOnClickListener(this)
        binding.layoutBoxFav.setOnClickListener(this)
        binding.orderWant.setOnClickListener(this)
        binding.titleOrderWant.setOnClickListener(this)
        binding.orderBuy.setOnClickListener(this)
        binding.titleOrderBuy.setOnClickListener(this)
        binding.titleOrderReserve.setOnClickListener(this)
        binding.orderReserve.setOnClickListener(this)
        binding.userLevel.setOnClickListener(this)
        binding.careUser.setOnClickListener(this)
        binding.settingIntroduce.setOnClickListener(this)
        binding.txtCare.setOnClickListener(this)
        binding.userId.setOnClickListener { onCopyIdClick(it) }

        // Another user's profile gets icon variants drawn over the banner image; your own profile
        // hides the follow and message buttons and shows share instead of the menu.
        if (!isSelf) {
            if (activity != null) {
                binding.btnMessage.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_chat_for_bg, null)
                )
                binding.imgBothState.setColorFilter(
                    ResourcesCompat.getColor(resources, R.color.textWhite2, null)
                )
                binding.btnActions.setImageResource(R.drawable.ic_more_for_bg)
            }
        } else {
            binding.careUser.visibility = View.GONE
            binding.btnMessage.visibility = View.GONE
            binding.btnActions.setImageResource(R.drawable.ic_share_for_bg)
        }

        if (!isActivityMode) {
            binding.btnBack.visibility = View.GONE
        }

        binding.userHeader.setOnClickListener(this)
        binding.userBanner.setOnClickListener(this)

        // One-shot listener: offset = coordinator height - app bar height - tab strip height, e.g.
        // 2000 - 900 - 120 = 980. The value goes to the current page and is kept in pendingOffset
        // for pages created later. The listener then removes itself, so the measurement happens
        // once per initUI pass.
        binding.appBarLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val coordinatorHeight = binding.coordinator.height
                val appBarHeight = binding.appBarLayout.height
                val indicatorHeight = binding.listTypeGroup.height
                val offset = coordinatorHeight - appBarHeight - indicatorHeight
                if (pagerFragment != null) {
                    pagerFragment?.setHeaderHeight(offset)
                }
                pendingOffset = offset
                binding.appBarLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        refreshUi()
    }

    fun refreshUi() {
        // Refresh is allowed only in activity mode or when signed in; with no userData nothing is
        // bound or loaded.
        binding.refreshLayout.setEnableRefresh(isActivityMode || isLogin)
        if (userData != null) {
            bindUserInfo()
            loadUser(false)
        }
    }

    /**
     * Copies userData into the header views; loadUser, the refresh path and the getinfo callbacks
     * call it many times. Fields absent from the data hide the intro but leave the other views as
     * they were, so a view a previous bind showed stays visible.
     */
    fun bindUserInfo() {
        val data = userData ?: return
        if (data.has("intro")) {
            // The text is the label, a full-width colon and the intro. The color span covers
            // characters 0 to 3 (end exclusive), so only the first three characters of that text
            // are highlighted.
            var intro = activity?.getString(R.string.text_user_intro) + "：" + JsonArrayUtil.getString(userData, "intro")

            if (activity != null) {
                val spannable = SpannableString(intro)
                spannable.setSpan(
                    ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.textSpecial, null)),
                    0,
                    3,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.introduce.text = spannable
            }
        } else {
            binding.introduce.visibility = View.GONE
        }

        // A direct "level" wins; otherwise the level is computed from hp, atk and def (in that
        // argument order). With none of these the icon is left unchanged.
        if (data.has("level")) {
            binding.userLevel.setImageResource(UiUtils.getLevelIcon(JsonArrayUtil.getInt(userData, "level")))
        } else if (data.has("hp") && data.has("def") && data.has("atk")) {
            val level = UiUtils.calculateLevelFromScore(JsonArrayUtil.getInt(userData, "hp"), JsonArrayUtil.getInt(userData, "atk"), JsonArrayUtil.getInt(userData, "def"))
            binding.userLevel.setImageResource(UiUtils.getLevelIcon(level))
        }

        // The ID line is shown only when "userId" exists, and it shows that field rather than the
        // node id.
        if (data.has("userId")) {
            binding.userId.visibility = View.VISIBLE
            binding.userId.text = "ID:" + JsonArrayUtil.getInt(userData, "userId")
        }

        // The banner URL is the banner base plus the "bnr" value, which becomes an empty string
        // when the field is missing.
        binding.userBanner.setImageURI(ServerConfig.banner_n + JsonArrayUtil.getString(userData, "bnr"))

        // The same avatar goes to the large header and to the small avatar in the collapsed bar;
        // getStringValue gets the head base URL as its default.
        binding.userHeader.setImageUrlWithSuffix(
            ServerConfig.head_n,
            JsonArrayUtil.getStringValue(userData, ServerConfig.head_n, "header")
        )

        binding.btnUserHeader.setImageUrlWithSuffix(
            ServerConfig.head_n,
            JsonArrayUtil.getStringValue(userData, ServerConfig.head_n, "header")
        )

        binding.userName.text = JsonArrayUtil.getString(userData, "nickname")
        binding.nickname.text = JsonArrayUtil.getString(userData, "nickname")

        if (data.has("verify")) {
            binding.iconAuthentication.setImageResource(R.drawable.ic_creator)
            binding.iconAuthentication.visibility = View.VISIBLE
            binding.imgAuthentication.visibility = View.VISIBLE
            binding.userAuthentication.visibility = View.VISIBLE
            val tipText = activity?.getString(R.string.text_user_authentication) + "：" + JsonArrayUtil.getString(userData, "verify")
            binding.userAuthentication.text = tipText
        }

        // A missing "sign" uses the default text, which is also colored over its first three
        // characters.
        var sign = ""
        if (data.has("sign")) {
            sign = activity?.getString(R.string.text_user_sign) + "：" + JsonArrayUtil.getString(userData, "sign")
        } else if (activity != null) {
            sign = activity?.getString(R.string.text_user_sign_default) ?: ""
        }
        if (activity != null) {
            val signWithColor = SpannableString(sign)
            signWithColor.setSpan(
                ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.textSpecial, null)),
                0,
                3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.sign.text = signWithColor

            // The one listener is removed before it is added, so it is never registered twice.
            binding.introduce.viewTreeObserver.removeOnGlobalLayoutListener(introLayoutListener)
            binding.introduce.viewTreeObserver.addOnGlobalLayoutListener(introLayoutListener)
        }
    }

    /**
     * Runs on every global layout of the intro view and checks whether its last line is
     * ellipsized. It only ever turns the overflow state and the toggle button on and never hides
     * them again.
     */
    private fun updateIntroEllipsis() {
        val layout = binding.introduce.layout
        val lines = binding.introduce.lineCount
        if (layout != null) {
            val ellipsisCount = layout.getEllipsisCount(lines - 1)
            if (ellipsisCount > 0) {
                introOverflows = true
                binding.settingIntroduce.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Requests the following, fan and praise counts by node id, and routes all six counter views
     * to the same click handler.
     */
    fun bindUserActions() {
        ApiClient.postAsync("api/user/fellow/count", ApiClient.toParams("userNodeId", JsonArrayUtil.getLong(userData, "id"))) {
            onFellowCountLoaded(it)
        }
        val listener = View.OnClickListener { view -> onFellowClick(view) }
        binding.cares.setOnClickListener(listener)
        binding.caresTxt.setOnClickListener(listener)
        binding.fans.setOnClickListener(listener)
        binding.fansTxt.setOnClickListener(listener)
        binding.praise.setOnClickListener(listener)
        binding.praiseTxt.setOnClickListener(listener)
    }

    private fun onFellowClick(v: View) {
        val intent = Intent(context, FriendActivity::class.java)
        // The "userId" extra carries the node id as a string, not the numeric userId field.
        intent.putExtra("userId", JsonArrayUtil.getLong(userData, "id").toString())
        intent.putExtra("isSelf", isSelf)
        // Fans open tab 1, praise opens tab 3, followings open tab 0
        val type = when (v) {
            binding.fans, binding.fansTxt -> 1
            binding.praise, binding.praiseTxt -> 3
            else -> 0
        }
        intent.putExtra("type", type)
        startActivity(intent)
    }

    /**
     * Picks how to get fresh data, then always starts the four side loads. The own profile
     * refreshes through a cached api/user/self request only when called from pull-to-refresh and
     * signed in, and saves the result with Prefs.saveUser. Another user's data is reused only if
     * it already holds "def", "bnr" and "intro", and is fetched by userId otherwise.
     */
    fun loadUser(userDataFromServer: Boolean) {
        if (isSelf && userDataFromServer && isLogin) {
            ApiClient.postAsyncCached("api/user/self", null, -600) { result ->
                if (result.isSuccess) {
                    userData = result.getJSONObject("user")
                    Prefs.saveUser(userData)
                    bindUserInfo()
                }
            }
        } else if (!isSelf) {
            // Example: data from a list item with only id and nickname lacks "bnr", so the full
            // profile is fetched.
            if (userData != null && (userData?.has("def") == true) && (userData?.has("bnr") == true) && (userData?.has("intro") == true)) {
                bindUserInfo()
            } else {
                ApiClient.postAsync("api/user/getinfo", ApiClient.toParams("userId", userId)) { onUserInfoLoaded(it) }
            }
        } else {
            bindUserInfo()
        }

        // These four calls use userData as it is right now, not the result of the request started
        // above.
        loadOrderStatic()
        loadUserData()
        bindUserActions()
        loadSimilarity()
    }

    /**
     * Another user's status needs several calls in sequence, so those run off the main thread. The
     * own profile (or missing data) only needs the album count, which decides the tab list before
     * setupTabs.
     */
    fun loadUserData() {
        if (userData != null && !isSelf) {
            ThreadPoolUtils.executeAndShutdown {
                loadUserStatus()
            }
        } else {
            ApiClient.getAsyncWithParams("api/album/user/count", ApiClient.toParams("userNodeId", JsonArrayUtil.getLong(userData, "id")).getHashMap()) {
                onAlbumCountLoaded(it)
            }
        }
    }

    /**
     * Makes three blocking requests in sequence on the worker thread; a failed call skips only its
     * own fields. UI changes are posted with runOnUiThread, and the posts run in order, so the tab
     * swap for an empty album lands before onStatusLoaded rebuilds the tabs. Without an attached
     * activity nothing is posted.
     */
    private fun loadUserStatus() {
        var result = ApiClient.post2("api/user/fellow/type", ApiClient.toParams("userNId", JsonArrayUtil.getLong(userData, "id")))
        if (result.isSuccess) {
            blockState = result.getInt("blockState")
            friendState = result.getInt("friendState")
            initialFriendState = result.getInt("friendState")
        }

        // The block check sends the numeric "userId" field, unlike the other calls here, which
        // send the node "id".
        result = ApiClient.post2("api/block/user", ApiClient.toParams("userId", JsonArrayUtil.getLong(userData, "userId")))
        if (result.isSuccess) {
            isBlock = JsonArrayUtil.getBoolean(result.data, "isBlock")
        }

        result = ApiClient.getWithParams("api/album/user/count", ApiClient.toParams("userNodeId", JsonArrayUtil.getLong(userData, "id")).getHashMap())
        if (result.isSuccess) {
            val count = JsonArrayUtil.getInt(result.data, "count")
            if (count == 0) {
                activity?.runOnUiThread {
                    tabs = noAlbumTabs
                    currentTabKey = -2
                }
            }
        }

        activity?.runOnUiThread {
            onStatusLoaded()
        }
    }

    /**
     * Ends any running refresh and binds the tab strip to the pager using the current tabs.
     * blockState is captured here and passed on through onTabPicked, which calls setupPager(true,
     * ...) and so builds a new adapter.
     */
    fun setupTabs(blockState: Int) {
        binding.refreshLayout.finishRefresh()
        binding.pager.visibility = View.VISIBLE

        PagerIndicatorHelper.bindIndicatorAdjustedSized(
            context,
            binding.listTypeGroup,
            binding.pager,
            tabs,
            true
        ) { index, selected -> onTabPicked(blockState, index, selected) }
    }

    /**
     * Without reloadData this only builds the adapter when none exists. Otherwise it creates a new
     * adapter with one page per tab and jumps, without animation, to the position of
     * currentTabKey.
     */
    private fun setupPager(reloadData: Boolean, blockState: Int) {
        if (!reloadData && binding.pager.adapter != null) {
            return
        }

        val fragmentActivity = activity
        if (fragmentActivity != null) {
            val adapter = FragmentStatePagerAdapter(fragmentActivity, tabs.length()) {
                createTabFragment(blockState, it)
            }
            binding.pager.adapter = adapter
            binding.pager.setCurrentItem(indexOfCurrentTab(), false)
        }
    }

    /**
     * Builds one page with the user JSON as a string, the tab key, isSelf, blockState and the node
     * id. Every call overwrites pagerFragment, so the field tracks the last page created rather
     * than the visible one.
     */
    private fun createTabFragment(blockState: Int, position: Int): Fragment {
        val fragment = UserPagerFragment()
        val bundle = Bundle()
        bundle.putString("userData", userData.toString())
        bundle.putInt("key", JsonArrayUtil.getIntInArray(tabs, position, "key"))
        bundle.putBoolean("isSelf", isSelf)
        bundle.putInt("blockState", blockState)
        bundle.putLong("userNodeId", JsonArrayUtil.getLong(userData, "id"))
        fragment.arguments = bundle
        pagerFragment = fragment

        val offset = pendingOffset
        // Before the first layout pass pendingOffset is still -1, and the page is then updated by
        // the layout listener through pagerFragment instead.
        if (offset != -1) {
            fragment.setHeaderHeight(offset)
        }

        return pagerFragment!!
    }

    /**
     * Linear search for currentTabKey that skips entries without a key and returns 0 when nothing
     * matches. Example: key -2 is position 1 in albumTabs and position 0 in noAlbumTabs.
     */
    fun indexOfCurrentTab(): Int {
        for (i in 0 until tabs.length()) {
            val integer = JsonArrayUtil.getIntInArray(tabs, i, "key") ?: continue
            if (integer == currentTabKey) {
                return i
            }
        }
        return 0
    }

    /**
     * Redraws the follow button in priority order: blocked first, then friendState 0, then 2, then
     * -1 or 1. Your own profile skips the friendState branches, and any other friendState value
     * leaves the button as it was. The detached check comes first because resources cannot be read
     * without a host.
     */
    fun refreshFollowButton() {
        if (activity == null) {
            return
        }

        if (isBlock) {
            binding.careUser.setBackgroundResource(R.drawable.bg_btn_black_999_radius)
            binding.imgBothState.setColorFilter(ResourcesCompat.getColor(resources, R.color.textSpecial, null))
            binding.imgBothState.visibility = View.GONE
            binding.txtCare.visibility = View.GONE
            binding.txtBothState.setTextColor(ResourcesCompat.getColor(resources, R.color.textSpecial, null))
            binding.txtBothState.text = activity?.getString(R.string.user_remove_blackness) ?: ""
            return
        }

        if (!isSelf && friendState == 0) {
            binding.careUser.setBackgroundResource(R.drawable.bg_btn_black_999_radius)
            binding.imgBothState.setColorFilter(ResourcesCompat.getColor(resources, R.color.textSpecial, null))
            binding.imgBothState.visibility = View.GONE
            binding.txtCare.visibility = View.GONE
            binding.txtBothState.setTextColor(ResourcesCompat.getColor(resources, R.color.textSpecial, null))
            binding.txtBothState.text = activity?.getString(R.string.user_followed) ?: ""
            return
        }

        if (!isSelf && friendState == 2) {
            binding.careUser.setBackgroundResource(R.drawable.bg_btn_black_999_radius)
            binding.imgBothState.setColorFilter(ResourcesCompat.getColor(resources, R.color.textSpecial, null))
            binding.imgBothState.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_mutual_attention, null))
            binding.imgBothState.visibility = View.VISIBLE
            binding.txtCare.visibility = View.GONE
            binding.txtBothState.setTextColor(ResourcesCompat.getColor(resources, R.color.textSpecial, null))
            binding.txtBothState.text = activity?.getString(R.string.user_mutual_attention) ?: ""
            return
        }

        if (!isSelf && (friendState == -1 || friendState == 1)) {
            binding.careUser.setBackgroundResource(R.drawable.bg_primary_999_radius)
            binding.imgBothState.setColorFilter(ResourcesCompat.getColor(resources, R.color.textWhite2, null))
            binding.imgBothState.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_attention, null))
            binding.imgBothState.visibility = View.VISIBLE
            binding.txtBothState.setTextColor(ResourcesCompat.getColor(resources, R.color.textWhite2, null))
            binding.txtBothState.text = activity?.getString(R.string.user_follow) ?: ""
            // The small follow label in the collapsed bar appears only while that bar style is
            // active; onAppBarOffsetChanged handles the later scroll changes.
            if (isStatusBarVisible) {
                UiUtils.setVisibilityAll(View.VISIBLE, binding.txtCare)
            }
        }
    }

    /**
     * Sends the node id under the "userId" key together with the requested state; the callback
     * needs newState to work out the resulting friendState.
     */
    private fun updateFriendState(newState: Int) {
        ApiClient.postAsync(
            "api/user/friend/upd",
            ApiClient.toParams("userId", JsonArrayUtil.getLong(userData, "id"), "state", newState)
        ) { onFriendUpdated(newState, it) }
    }

    /**
     * Does nothing without userData. The catch only covers building and dispatching the request.
     */
    fun loadOrderStatic() {
        try {
            userData?.let {
                ApiClient.postAsync("api/user/orderStatic", ApiClient.toParams("id", JsonArrayUtil.getLong(it, "id"))) { result ->
                    onOrderStaticLoaded(result)
                }
            }
        } catch (exception: Exception) {
            LogUtil.reportException("UserInfoFragment-loadOrderData", exception)
        }
    }

    /**
     * Requests the opposite of the current isBlock (0 to unblock, 1 to block); the local flag
     * changes only in onBlockUpdated after success.
     */
    fun toggleBlock() {
        ApiClient.postAsync(
            "api/block/upd",
            ApiClient.toParams("userId", JsonArrayUtil.getLong(userData, "id"), "blockState", if (isBlock) 0 else 1)
        ) { onBlockUpdated(it) }
    }

    private fun onCopyIdClick(v: View) {
        // Copies the numeric userId as text, so an unresolved profile copies "0".
        AppUtils.copyToClipboardWithToast(activity, "" + userId, R.string.user_copy_id)
    }

    /**
     * Crop setup for the avatar: a fixed 1:1 ratio with a circular dimmed layer and no crop frame
     * or grid. srcUri and destinationUri must be non-null or the !! throws, and the requestCode
     * from the picker is passed on unchanged.
     */
    private fun cropHeaderImage(
        activity: FragmentActivity,
        fragment: Fragment,
        srcUri: Uri?,
        destinationUri: Uri?,
        dataSource: ArrayList<String>?,
        requestCode: Int
    ) {
        val options = UCrop.Options()
        options.setHideBottomControls(true)
        options.setFreeStyleCropEnabled(false)
        options.setShowCropFrame(false)
        options.setShowCropGrid(false)
        options.isCropDragSmoothToCenter(false)
        options.setMaxScaleMultiplier(100.0f)
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.ps_color_grey))
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.ps_color_grey))
        options.setToolbarWidgetColor(ContextCompat.getColor(activity, R.color.ps_color_white))
        options.withAspectRatio(1.0f, 1.0f)
        options.setCircleDimmedLayer(true)
        val crop = UCrop.of(srcUri!!, destinationUri!!, dataSource)
        crop.withOptions(options)
        crop.start(fragment.requireActivity(), fragment, requestCode)
    }

    /**
     * Same setup as the avatar crop, but with a 2:1 ratio, the crop frame visible and no circular
     * layer.
     */
    private fun cropBannerImage(
        activity: FragmentActivity,
        fragment: Fragment,
        srcUri: Uri?,
        destinationUri: Uri?,
        dataSource: ArrayList<String>?,
        requestCode: Int
    ) {
        val options = UCrop.Options()
        options.setHideBottomControls(true)
        options.setFreeStyleCropEnabled(false)
        options.setShowCropFrame(true)
        options.setShowCropGrid(false)
        options.isCropDragSmoothToCenter(false)
        options.setMaxScaleMultiplier(100.0f)
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.ps_color_grey))
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.ps_color_grey))
        options.setToolbarWidgetColor(ContextCompat.getColor(activity, R.color.ps_color_white))
        options.withAspectRatio(2.0f, 1.0f)
        val crop = UCrop.of(srcUri!!, destinationUri!!, dataSource)
        crop.withOptions(options)
        crop.start(fragment.requireActivity(), fragment, requestCode)
    }

    /**
     * verticalOffset is 0 when fully expanded and grows negative as the header scrolls away.
     * Example with actionbarShowPos 372: offset -400 gives 400 >= 372 and switches to the solid
     * bar, offset -300 switches back. The isStatusBarVisible checks stop the styles from being
     * reapplied on every pixel.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (-verticalOffset >= actionbarShowPos && !isStatusBarVisible) {
            isStatusBarVisible = true
            binding.actionBar.setBackgroundResource(R.color.colorPrimary)
            UiUtils.setVisibilityAll(
                View.VISIBLE,
                binding.btnUserHeader,
                binding.userName
            )
            // The follow label appears in the collapsed bar only when the user is not yet followed
            // (friendState -1 or 1).
            if (!isSelf && (friendState == -1 || friendState == 1)) {
                UiUtils.setVisibilityAll(View.VISIBLE, binding.txtCare)
            }
            binding.btnBack.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_return, null))
            binding.btnMessage.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_chat, null))
            if (isSelf) {
                binding.btnActions.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_share_white, null))
            } else {
                binding.btnActions.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_more, null))
            }
        } else if (-verticalOffset < actionbarShowPos && isStatusBarVisible) {
            isStatusBarVisible = false
            UiUtils.setVisibilityAll(
                View.GONE,
                binding.btnUserHeader,
                binding.userName,
                binding.txtCare
            )
            // Color 0 makes the bar transparent again over the banner.
            binding.actionBar.setBackgroundColor(0)
            binding.btnBack.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_return_for_bg, null))
            binding.btnMessage.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_chat_for_bg, null))
            if (isSelf) {
                binding.btnActions.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_share_for_bg, null))
            } else {
                binding.btnActions.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_more_for_bg, null))
            }
        }
    }

    /**
     * Each branch matches one group of view ids and returns, so a view id is handled by its first
     * matching branch only.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btn_message) {
            // Opening the chat needs a login; request code 21 links the result back to
            // onActivityResult.
            if (Prefs.requireLogin(activity)) {
                val intent = Intent(activity, MessageListActivity::class.java)
                intent.putExtra("userData", userData.toString())
                startActivityForResult(intent, 21)
            }
            return
        }

        // Your own avatar opens the gallery, after camera and image permissions and a login check,
        // with a square crop. Another user's avatar opens a full-screen viewer when a header file
        // name exists.
        if (v.id == R.id.user_header || v.id == R.id.btn_user_header) {
            activity?.let { fragmentActivity ->
                if (isSelf) {
                    if (Prefs.requireLogin(fragmentActivity)) {
                        PermissionRequester.requestCameraAndImages(
                            fragmentActivity,
                            R.string.permission_picture_and_camera,
                            R.string.permission_picture,
                            object : OnPermissionCallback {
                                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                                    // The picker opens only when every requested permission was
                                    // granted.
                                    if (!allGranted) {
                                        return
                                    }
                                    PictureSelector.create(this@UserInfoFragment)
                                        .openGallery(SelectMimeType.ofImage())
                                        .setImageEngine(PictureImageEngine.getInstance())
                                        .setSelectionMode(SelectModeConfig.SINGLE)
                                        .setCropEngine { fragment, srcUri, destinationUri, dataSource, requestCode ->
                                            cropHeaderImage(fragmentActivity, fragment, srcUri, destinationUri, dataSource, requestCode)
                                        }
                                        .forResult(HeaderUploadCallback(this@UserInfoFragment))
                                }
                            })
                    }
                } else {
                    userData?.let { data ->
                        val header = JsonArrayUtil.getString(data, "header")
                        if (header != null && header.isNotEmpty()) {
                            PictureViewer.showPicture(childFragmentManager, ServerConfig.head_n + header)
                        }
                    }
                }
            }
            return
        }

        // Your own banner opens the gallery with a 2:1 crop when signed in. Otherwise the branch
        // below runs: for your own profile without a login it still shows the viewer if userData
        // has a "bnr".
        if (v.id == R.id.user_banner) {
            activity?.let { fragmentActivity ->
                if (isSelf && Prefs.requireLogin(fragmentActivity)) {
                    PermissionRequester.requestMediaImages(
                        fragmentActivity,
                        R.string.permission_picture,
                        R.string.permission_picture,
                        object : OnPermissionCallback {
                            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                                PictureSelector.create(this@UserInfoFragment)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setImageEngine(PictureImageEngine.getInstance())
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .setCropEngine { fragment, srcUri, destinationUri, dataSource, requestCode ->
                                        cropBannerImage(fragmentActivity, fragment, srcUri, destinationUri, dataSource, requestCode)
                                    }
                                    .forResult(BannerUploadCallback(this@UserInfoFragment))
                            }
                        })
                } else {
                    val data = userData
                    if (data != null || !isSelf) {
                        val banner = JsonArrayUtil.getString(data, "bnr")
                        if (banner != null && banner.isNotEmpty()) {
                            PictureViewer.showPicture(childFragmentManager, ServerConfig.banner_n + banner)
                        }
                    }
                }
            }
            return
        }

        if (v.id == R.id.btn_back) {
            activity?.finish()
            return
        }

        // The four collection shortcuts all open UserCollectActivity with tabCategory 10000 and
        // the node id, and differ only in collectType and hobbyOrder. Each needs activity mode or
        // a login.
        if (v.id == R.id.layout_box_fav) {
            if (isActivityMode || isLogin) {
                val intent = Intent(context, UserCollectActivity::class.java)
                intent.putExtra("tabCategory", 10000)
                intent.putExtra("userNodeId", JsonArrayUtil.getLong(userData, "id"))
                startActivity(intent)
            }
            return
        }

        if (v.id == R.id.order_buy || v.id == R.id.title_order_buy) {
            if (isActivityMode || isLogin) {
                val intent = Intent(context, UserCollectActivity::class.java)
                intent.putExtra("tabCategory", 10000)
                intent.putExtra("userNodeId", JsonArrayUtil.getLong(userData, "id"))
                intent.putExtra("collectType", "buy")
                intent.putExtra("hobbyOrder", "orderTime")
                startActivity(intent)
            }
            return
        }

        if (v.id == R.id.order_want || v.id == R.id.title_order_want) {
            if (isActivityMode || isLogin) {
                val intent = Intent(context, UserCollectActivity::class.java)
                intent.putExtra("tabCategory", 10000)
                intent.putExtra("userNodeId", JsonArrayUtil.getLong(userData, "id"))
                intent.putExtra("collectType", "want")
                intent.putExtra("hobbyOrder", "release")
                startActivity(intent)
            }
            return
        }

        if (v.id == R.id.order_reserve || v.id == R.id.title_order_reserve || v.id == R.id.order_supplemented || v.id == R.id.title_order_supplemented) {
            if (isActivityMode || isLogin) {
                val intent = Intent(context, UserCollectActivity::class.java)
                intent.putExtra("tabCategory", 10000)
                intent.putExtra("userNodeId", JsonArrayUtil.getLong(userData, "id"))
                intent.putExtra("collectType", "preorder")
                intent.putExtra("hobbyOrder", "release")
                startActivity(intent)
            }
            return
        }

        // Your own profile shares a link built from webRoot + "user/" + userId. Other users get a
        // bottom sheet with share targets plus shield, block and report entries. The button stays
        // unclickable until onMenuDismiss re-enables it, so the sheet cannot open twice.
        if (v.id == R.id.btn_actions) {
            activity?.let { activity ->
                if (isSelf) {
                    ShareHelper.showShareDialog(
                        activity,
                        activity.getString(R.string.text_user_share_head) + JsonArrayUtil.getString(userData, "nickname"),
                        ServerConfig.webRoot + "user/" + userId,
                        ServerConfig.head_n + JsonArrayUtil.getString(userData, "header")
                    )
                } else {
                    binding.btnActions.isClickable = false
                    val bottomSheetDialog = Dialog(activity, R.style.BottomDialog)
                    val dialogBinding = DialogUserMenuBinding.inflate(layoutInflater, null, false)
                    bottomSheetDialog.setContentView(dialogBinding.root)

                    bottomSheetDialog.window!!.setGravity(Gravity.BOTTOM)
                    bottomSheetDialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
                    dialogBinding.root.layoutParams.width = UiUtils.getScreenWidth(activity).toInt()
                    bottomSheetDialog.show()

                    dialogBinding.list.setColCount(5)
                    dialogBinding.textCancel.setOnClickListener { bottomSheetDialog.dismiss() }
                    ShareHelper.showShareGroupDialog(
                        activity,
                        dialogBinding.shareLayout,
                        bottomSheetDialog,
                        activity.getString(R.string.text_user_share_head) + JsonArrayUtil.getString(userData, "nickname"),
                        ServerConfig.webRoot + "user/" + userId,
                        ServerConfig.head_n + JsonArrayUtil.getString(userData, "header")
                    )

                    // Labels and icons reflect blockState and isBlock at the moment the sheet
                    // opens; they do not update while it is showing.
                    dialogBinding.list.addMenuItem(
                        activity.getString(if (blockState == 0) R.string.text_user_shield else R.string.text_user_relieve_shield),
                        if (blockState == 0) R.drawable.ic_hobby_remove_shield else R.drawable.ic_hobby_shield
                    ) { onShieldClick(bottomSheetDialog, this@UserInfoFragment, activity, it) }

                    dialogBinding.list.addMenuItem(
                        activity.getString(if (!isBlock) R.string.text_dialog_block else R.string.text_dialog_relieve_block),
                        if (!isBlock) R.drawable.ic_user_remove_block else R.drawable.ic_user_block
                    ) { onBlockClick(bottomSheetDialog, this@UserInfoFragment, activity, it) }

                    dialogBinding.list.addMenuItem(
                        activity.getString(R.string.btn_report),
                        R.drawable.ic_hobby_report
                    ) { onReportClick(bottomSheetDialog, activity, this@UserInfoFragment, it) }

                    dialogBinding.list.setItemSize(3)
                    bottomSheetDialog.setOnDismissListener { dialogInterface ->
                        onMenuDismiss(this@UserInfoFragment, dialogInterface)
                    }
                }
            }
            return
        }

        // The toggle responds only after overflow was detected. Expanding removes the line limit
        // and collapsing restores 2 lines.
        if (v.id == R.id.setting_introduce && introOverflows) {
            if (!introExpanded) {
                binding.settingIntroduce.text = activity?.getString(R.string.text_user_introduce_close)
                binding.introduce.maxLines = Int.MAX_VALUE
            } else {
                binding.settingIntroduce.text = activity?.getString(R.string.text_user_introduce_open)
                binding.introduce.maxLines = 2
            }
            introExpanded = !introExpanded
            return
        }

        // A block takes priority, and tapping then unblocks through toggleBlock. If already
        // followed (friendState 0 or 2) the status is 5, sent only after confirmation; otherwise 0
        // is sent at once to follow.
        if (v.id == R.id.care_user || v.id == R.id.txt_care) {
            if (Prefs.requireLogin(activity)) {
                var status = 0
                if (friendState == 0 || friendState == 2) {
                    status = 5
                }
                if (isBlock) {
                    toggleBlock()
                } else if (status > 0) {
                    val state = status
                    MessageDialog2(activity)
                        .setTitleText("取消关注")
                        .setMessageText("(是否取消关注该用户?)")
                        .setMessageColor(ResourcesCompat.getColor(resources, R.color.textSecondary, null))
                        .setListener(object : MessageDialog2.OnMessageClickListener {
                            override fun onConfirm(dialog: MessageDialog2) {
                                updateFriendState(state)
                                dialog.dismiss()
                            }

                            override fun onCancel(dialog: MessageDialog2) {
                                dialog.dismiss()
                            }
                        })
                        .show()
                } else {
                    updateFriendState(status)
                }
            }
            return
        }

        // Opens the money breakdown sheet only when order data has loaded with at least one
        // section. The tapped view stays unclickable until the sheet is dismissed.
        if (v.id == R.id.order_history || v.id == R.id.title_order_history) {
            activity?.let { activity ->
                val money = allOrderMoney
                if (money != null && money.length() > 0) {
                    v.isClickable = false
                    val bottomSheetDialog = Dialog(activity, R.style.BottomDialog)
                    val dialogBinding = DialogSupplementedBinding.inflate(layoutInflater, null, false)
                    bottomSheetDialog.setContentView(dialogBinding.root)

                    bottomSheetDialog.window!!.setGravity(Gravity.BOTTOM)
                    bottomSheetDialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
                    dialogBinding.root.layoutParams.width = UiUtils.getScreenWidth(activity).toInt()
                    bottomSheetDialog.show()

                    dialogBinding.title.setText(R.string.text_order_history)

                    dialogBinding.textCancel.setOnClickListener { bottomSheetDialog.dismiss() }
                    dialogBinding.moneyList.addSections(activity, allOrderMoney)
                    bottomSheetDialog.setOnDismissListener { v.isClickable = true }
                }
            }
            return
        }

        // Logs an analytics event, then opens the level screen with the full user JSON.
        if (v.id == R.id.user_level && activity != null) {
            AnalyticsUtils.trackEvent(activity, "click_level", "个人页面")
            val levelIntent = Intent(context, UserLevelActivity::class.java)
            levelIntent.putExtra("userData", userData.toString())
            startActivity(levelIntent)
        }
    }

    fun loadSimilarity() {
        // Similarity is only requested for other users with known data.
        if (userData == null || isSelf) return
        try {
            ApiClient.postAsync("api/user/collect/similarity", ApiClient.toParams("userNodeId", JsonArrayUtil.getLong(userData, "id"))) {
                onSimilarityLoaded(it)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Used when initUI had only a node id. On success the second initUI pass finds the userId; on
     * failure the screen stays without listeners or data.
     */
    private fun onUserLoaded(result: ApiResult) {
        if (result.isSuccess) {
            userData = result.getJSONObject("user")
            initUI()
        }
    }

    /**
     * Same handling for a lookup by userId. Setting userData before initUI is what sends the
     * second pass into the userData branch.
     */
    private fun onUserReloaded(result: ApiResult) {
        if (result.isSuccess) {
            userData = result.getJSONObject("user")
            initUI()
        }
    }

    /**
     * The first matching range wins, so 90 is gold even though 60..90 also contains it. So 60 to
     * 89 is silver, 30 to 59 is copper, and any other value, including above 100 or negative, is
     * iron.
     */
    private fun onSimilarityLoaded(result: ApiResult) {
        if (result.isSuccess) {
            val context = activity ?: return
            try {
                binding.similarity.visibility = View.VISIBLE
                binding.imgSimilarity.visibility = View.VISIBLE
                val value = JsonArrayUtil.getInt(result.data, "similarity")
                when (value) {
                    in 90..100 -> {
                        binding.imgSimilarity.background = ResourcesCompat.getDrawable(context.resources, R.mipmap.bg_similarity_gold, null)
                    }
                    in 60..90 -> {
                        binding.imgSimilarity.background = ResourcesCompat.getDrawable(context.resources, R.mipmap.bg_similarity_silver, null)
                    }
                    in 30..60 -> {
                        binding.imgSimilarity.background = ResourcesCompat.getDrawable(context.resources, R.mipmap.bg_similarity_copper, null)
                    }
                    else -> {
                        binding.imgSimilarity.background = ResourcesCompat.getDrawable(context.resources, R.mipmap.bg_similarity_iron, null)
                    }
                }
                binding.similarity.text = "$value%"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs on the UI thread after loadUserStatus, rebuilding the tabs before redrawing the follow
     * button with the state just loaded.
     */
    private fun onStatusLoaded() {
        setupTabs(blockState)
        refreshFollowButton()
    }

    /**
     * setupTabs runs even after a failed request, keeping whichever tab list is current.
     */
    private fun onAlbumCountLoaded(result: ApiResult) {
        if (result.isSuccess) {
            val count = JsonArrayUtil.getInt(result.data, "count")
            if (count == 0) {
                tabs = noAlbumTabs
                currentTabKey = -2
            }
        }
        setupTabs(blockState)
    }

    private fun onFellowCountLoaded(result: ApiResult) {
        if (result.isSuccess) {
            // The counts sit in a nested "data" object inside the result data.
            val data = JsonArrayUtil.getJSONObject(result.data, "data")
            binding.cares.text = UiUtils.formatCount(JsonArrayUtil.getInt(data, "friendCount"))
            binding.fans.text = UiUtils.formatCount(JsonArrayUtil.getInt(data, "fanCount"))
            binding.praise.text = UiUtils.formatCount(JsonArrayUtil.getInt(data, "praiseCount"))
        }
    }

    private fun onOrderStaticLoaded(result: ApiResult) {
        if (result.isSuccess) {
            val data = result.getJSONObject("data")
            allOrderMoney = JsonArrayUtil.getJSONArray(data, "allOrderMoney")
            // The summed prices are truncated to Int before formatting, e.g. 1234.9 becomes 1234.
            // The history listeners are attached only here, so taps before a successful load do
            // nothing.
            val price = "¥" + UiUtils.formatCount(UiUtils.sumPrices(allOrderMoney).toInt())
            binding.orderHistory.text = price
            binding.orderHistory.setOnClickListener(this)
            binding.titleOrderHistory.setOnClickListener(this)

            // An empty string from the count path is shown as "0".
            binding.orderBuy.text = if ("" != JsonArrayUtil.getStringByPath(data, "count", "buy")) JsonArrayUtil.getStringByPath(data, "count", "buy") else "0"
            binding.orderReserve.text = if ("" != JsonArrayUtil.getStringByPath(data, "count", "preorder")) JsonArrayUtil.getStringByPath(data, "count", "preorder") else "0"
            binding.orderWant.text = if ("" != JsonArrayUtil.getStringByPath(data, "count", "want")) JsonArrayUtil.getStringByPath(data, "count", "want") else "0"
        }
    }

    /**
     * Picking any tab, even the current one, builds a new pager adapter; position and isChecked
     * are not used for that.
     */
    private fun onTabPicked(blockState: Int, position: Int, isChecked: Boolean) {
        setupPager(true, blockState)
    }

    /**
     * After a successful toggle loadUserData runs again, which for other users reloads isBlock and
     * friendState from the server and redraws the tabs and follow button.
     */
    private fun onBlockUpdated(result: ApiResult) {
        if (result.isSuccess) {
            isBlock = !isBlock
            UiUtils.showToast(result.msg)
            loadUserData()
        }
    }

    private fun onFriendUpdated(newState: Int, result: ApiResult) {
        if (result.isSuccess) {
            // A follow request (0) yields 2 when the server first reported 1 or 2, and 0
            // otherwise; any other request, such as the unfollow status 5, yields -1. Example:
            // initial 1, follow, result 2.
            friendState = if (newState == 0) {
                if (initialFriendState == 1 || initialFriendState == 2) 2 else 0
            } else {
                -1
            }
            refreshFollowButton()
        }
        // The server message is shown whether or not the update succeeded.
        UiUtils.showToast(result.msg)
    }

    /**
     * Only rebinds the header; the side loads were already started by loadUser with the earlier
     * data.
     */
    private fun onUserInfoLoaded(result: ApiResult) {
        if (result.isSuccess) {
            userData = result.getJSONObject("user")
            bindUserInfo()
        }
    }

    /**
     * Closes the menu first, then asks for confirmation with texts chosen by the current isBlock;
     * confirming goes through onBlockConfirm to toggleBlock.
     */
    private fun onBlockClick(dialog: Dialog, fragment: UserInfoFragment, activity: FragmentActivity, view: View?) {
        dialog.dismiss()
        val title = activity.getString(
            if (!fragment.isBlock) R.string.text_dialog_block_confirm
            else R.string.text_dialog_relieve_block_confirm
        )
        val content = activity.getString(
            if (!fragment.isBlock) R.string.text_dialog_block_tips
            else R.string.text_dialog_relieve_block_tips
        )

        DialogUtils.showSimpleMessageDialog(activity, title, content) { messageDialog, button ->
            fragment.onBlockConfirm(messageDialog, button)
        }
    }

    /**
     * Shielding asks for confirmation first. Removing a shield needs only a login and calls
     * api/mask/del right away, without a dialog.
     */
    private fun onShieldClick(dialog: Dialog, fragment: UserInfoFragment, activity: FragmentActivity, view: View?) {
        dialog.dismiss()
        if (fragment.blockState == 0) {
            DialogUtils.showSimpleMessageDialog(
                activity,
                activity.getString(R.string.btn_shield),
                fragment.getString(R.string.shield_user_tips)
            ) { messageDialog, button ->
                onShieldConfirm(activity, fragment, messageDialog, button)
            }
        } else if (Prefs.requireLogin(activity)) {
            ApiClient.postAsync(
                "api/mask/del",
                ApiClient.toParams("itemNodeId", JsonArrayUtil.getLong(fragment.userData, "id"))
            ) { fragment.onMaskRemoved(it) }
        }
    }

    /**
     * The mask add needs a login; the constant false is the value handed back to the dialog's
     * button listener.
     */
    private fun onShieldConfirm(activity: FragmentActivity, fragment: UserInfoFragment, dialog: MessageDialog?, view: View?): Boolean {
        if (Prefs.requireLogin(activity)) {
            ApiClient.postAsync(
                "api/mask/add",
                ApiClient.toParams("itemNodeId", JsonArrayUtil.getLong(fragment.userData, "id"))
            ) { fragment.onMaskAdded(it) }
        }
        return false
    }

    private fun onReportClick(dialog: Dialog, activity: FragmentActivity, fragment: UserInfoFragment, view: View?) {
        dialog.dismiss()
        ItemHelper.showReportDialog(
            activity,
            JsonArrayUtil.getLong(fragment.userData, "id"),
            "user"
        )
    }

    /**
     * Counterpart of the clickable lock set when the user menu opens.
     */
    private fun onMenuDismiss(fragment: UserInfoFragment, dialog: DialogInterface?) {
        fragment.binding.btnActions.isClickable = true
    }

    /**
     * blockState changes only on success, but the refresh always runs. Through the refresh
     * listener it calls loadUser(true), which rebuilds the tabs so the pages receive the new
     * blockState.
     */
    private fun onMaskAdded(result: ApiResult) {
        if (result.isSuccess) {
            blockState = 1
        }
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        UiUtils.showToast(result.msg)
    }

    /**
     * Mirror of onMaskAdded: success clears blockState to 0, and the forced refresh rebuilds the
     * pages either way.
     */
    private fun onMaskRemoved(result: ApiResult) {
        if (result.isSuccess) {
            blockState = 0
        }
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        UiUtils.showToast(result.msg)
    }

    /**
     * Runs the block toggle when the confirmation is accepted, using isBlock at that moment.
     */
    private fun onBlockConfirm(dialog: MessageDialog?, view: View?): Boolean {
        toggleBlock()
        return false
    }

    companion object {
        const val TAG = "TabUserFragment"
    }
}
