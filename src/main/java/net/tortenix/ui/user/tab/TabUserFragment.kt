/*
 * Runs the user tab screen by filling a data-bound TabUserState holder with the signed-in user's
 * profile, order statistics, friend counts, picture lists, resale list, album, unread count,
 * check-in status and points, all fetched through RequestTabUserViewModel. Control starts in
 * onViewCreated: initView sets up the theme, layout and refresh listener and fires the first user
 * fetch, then observeUserEvents subscribes to app-wide and request LiveData. Every userInfo
 * emission from the app view model reloads the cached user and calls loadAll, which re-registers
 * one observer per request and either fires the fetch or resets the fields when no user is cached.
 * currentUser is the shared state that the loaders read ids from, and taps arrive through the
 * Proxy inner class, which routes most actions through runIfFragmentLoggedIn.
 */
package net.tortenix.ui.user.tab

import adapters.LazyLoadable
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.WaitDialog
import java.util.Date
import net.tortenix.R
import net.tortenix.databinding.FragmentTabUserBinding
import net.tortenix.frame.App
import net.tortenix.frame.getAppViewModel
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.discovery.secondhand.ResaleSellActivity
import net.tortenix.ui.part.ScrollListPart
import net.tortenix.ui.part.ext.showAlbumList
import net.tortenix.ui.part.ext.showPreorderList
import net.tortenix.ui.part.ext.showResaleList
import net.tortenix.ui.setting.SettingActivity
import net.tortenix.ui.setting.feedback.FeedbackActivity
import net.tortenix.ui.user.collect.UserCollectActivity
import net.tortenix.ui.user.friend.FriendActivity
import net.tortenix.ui.user.resale.UserResaleActivity
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.utils.extend.runIfFragmentLoggedIn
import net.tortenix.viewmodel.state.TabUserState
import org.json.JSONArray
import org.json.JSONObject
import state.Resource

/**
 * Registers itself as a SharedPreferences listener in loadUser and unregisters in onDestroy, so
 * preference writes made elsewhere can update the bound fields.
 */
class TabUserFragment: BaseFragment(), LazyLoadable, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Read-only view of currentUser for code outside this class.
     */
    val userData: JSONObject? get() = currentUser
    /**
     * Assigned in onCreateView, so any use before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentTabUserBinding
    /**
     * A null value selects the logged-out branches in the loaders; it is set by loadUser, by a
     * successful user-info fetch and by onSharedPreferenceChanged.
     */
    private var currentUser: JSONObject? = null
    /**
     * Filled together with allPreorderMoney by the order-statistics observer and summed there into
     * the displayed totals.
     */
    var allOrderMoney: JSONArray? = null
    var allPreorderMoney: JSONArray? = null
    /**
     * Both view models are scoped to this fragment through viewModels(), so they outlive view
     * recreation but not the fragment.
     */
    val requestViewModel: RequestTabUserViewModel by viewModels()
    val stateViewModel: TabUserState by viewModels()

    /**
     * Pays only on even, non-zero streaks: 0 and odd days give 0, 2, 4 and 6 give 10, 8 to 12 give
     * 20, and 14 or more give 30.
     */
    private fun getSignInReward(consecutiveDays: Int): Int {
        if (consecutiveDays != 0 && consecutiveDays % 2 != 1) {
            return if (consecutiveDays <= 6) {
                10
            } else {
                if (consecutiveDays <= 12) 20 else 30
            }
        } else {
            return 0
        }
    }

    private fun observeUserEvents() {
        val appViewModel = getAppViewModel()
        appViewModel.userInfo.observe(viewLifecycleOwner) {
            Log.d("appViewModel", "getUser")
            this.loadUser()
        }
        appViewModel.count.observe(viewLifecycleOwner) {
            stateViewModel.messageBadgeCount.set(it)
        }
        appViewModel.campaign.observe(viewLifecycleOwner) {
            // Acts only on a non-empty campaign object whose id is positive; otherwise the
            // campaign fields keep their previous values.
            if (it != null && it.length() > 0 && JsonArrayUtil.getIntOrDefault(it, "id", 0) > 0) {
                stateViewModel.emptyVisibility.set(View.VISIBLE)
                stateViewModel.searchResult.set(ServerConfig.cover_n + JsonArrayUtil.getString(it, "cover"))
                // currentTitle becomes a page address built from ServerConfig.webRoot, a fixed
                // path and the campaign id.
                stateViewModel.currentTitle = ServerConfig.webRoot + "campaign/join-us/old-user/info?campaignId=" + JsonArrayUtil.getInt(it, "id")
            }
        }

        // Any state other than Success, including a failure, resets the shared unread count to 0.
        requestViewModel.getUnreadCount().observe(viewLifecycleOwner) { state ->
            if (state is Resource.Success) {
                getAppViewModel().setCount(state.data)
            } else {
                getAppViewModel().setCount(0)
            }
        }

        // On success the streak is recomputed from the lastUpdateTime and tabIndex that
        // loadCheckIn stored, so the status must be loaded before this result arrives for the
        // streak to be right.
        requestViewModel.getCheckInResult().observe(viewLifecycleOwner) { state ->
            if (state is Resource.Success) {
                stateViewModel.signedIn = true
                val yesterdayStart = DateUtils.getYesterdayStart(Date(System.currentTimeMillis())).time
                // A previous check-in after the start of yesterday continues the streak; for
                // example tabIndex 3 becomes 4, and getSignInReward(4) adds 10 points. An older
                // check-in restarts it at 0, which earns nothing.
                if (yesterdayStart < stateViewModel.lastUpdateTime) {
                    stateViewModel.tabIndex++
                } else {
                    stateViewModel.tabIndex = 0
                }
                val reward = getSignInReward(stateViewModel.tabIndex)
                stateViewModel.fansCount.set((stateViewModel.fansCount.get()!! + reward))
                // Stores the new total under the same key that onSharedPreferenceChanged watches
                // for points.
                Prefs.setInt("mp_integral", stateViewModel.fansCount.get()!!)
                AnalyticsUtils.trackEvent(activity, "click_sign_in", "签到")
            } else if (state is Resource.Failure) {
                UiUtils.showToast(state.error.message)
            }
        }

        // The result only replaces currentUser and does not call loadAll; the page action below
        // runs on every emission, not only on success.
        requestViewModel.getUserInfo().observe(viewLifecycleOwner) {state ->
            if (state is Resource.Success) {
                this.currentUser = state.data
            }
            UiUtils.dispatchPageAction(binding.refreshLayout, false, false)
        }

        // Every emission clears the loaded flag and dismisses the wait dialog that onResume shows
        // while that flag is set.
        requestViewModel.getBannerUpload().observe(viewLifecycleOwner) { state ->
            stateViewModel.loaded = false
            WaitDialog.dismiss()
            if (state is Resource.Success) {
                val response = state.data
                val path = JsonArrayUtil.getString(response, "path")
                // Writes the new banner path into the cached user object, the bound banner field
                // and the stored user record, so all three agree.
                JsonArrayUtil.putValue(currentUser, "bnr", path)
                stateViewModel.bannerName.set(ServerConfig.banner_n + path)
                Prefs.updateUserField("bnr", path)
            }
        }
    }

    /**
     * Gives the relative change from amazonMoney.initialPrice to amazonMoney.price in whole
     * percent, truncated by integer division: 200 to 150 gives "-25%", 200 to 250 gives "+25%",
     * 300 to 200 gives "-33%".
     */
    private fun formatDiscount(orderData: JSONObject): String {
        val initialPrice = JsonArrayUtil.getIntByPath(orderData, "amazonMoney", "initialPrice")
        // A missing or non-positive initial price, or a missing price, yields "0%", which also
        // avoids dividing by zero.
        if (initialPrice != null && initialPrice > 0) {
            val price = JsonArrayUtil.getIntByPath(orderData, "amazonMoney", "price")
            if (price != null) {
                return if (initialPrice > price) {
                    "-" + (initialPrice - price) * 100 / initialPrice + "%"
                } else {
                    "+" + (price - initialPrice) * 100 / initialPrice + "%"
                }
            }
        }
        return "0%"
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts. Only
     * result code 1 with data continues, opening ResaleSellActivity in sell mode for the id of the
     * returned "item" JSON.
     */
    val sellLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        if (it.resultCode == 1){
            it.data?.let { intent->
                val obj= JsonArrayUtil.parseObject(intent.getStringExtra("item"))
                 Intent(activity, ResaleSellActivity::class.java).apply {
                    putExtra("itemNodeId", JsonArrayUtil.getLong(obj, "id"))
                    putExtra("type", "sell")
                    startActivity(this)
                }
            }
        }
    }

    /**
     * Same flow as sellLauncher, but it opens ResaleSellActivity in buy mode.
     */
    val buyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        if (it.resultCode == 1){
            it.data?.let { intent->
                val obj=JsonArrayUtil.parseObject(intent.getStringExtra("item"))
                 Intent(activity, ResaleSellActivity::class.java).apply {
                    putExtra("itemNodeId", JsonArrayUtil.getLong(obj, "id"))
                    putExtra("type", "buy")
                    startActivity(this)
                }
            }
        }
    }

    /**
     * Scrolling to top is done by triggering the refresh layout, whose listener set in initView
     * calls loadHomeData.
     */
    override fun scrollToTop() {
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }
    /**
     * binding.state and binding.proxy are assigned before loadHomeData so that the layout has its
     * state and click handlers when results arrive.
     */
    private fun initView() {
        // 主题
        syncThemeSetting()
        // 会员
        binding.imageView3.setColorFilter(
            ResourcesCompat.getColor(
                resources,
                R.color.textWhite2,
                null
            )
        )
        // 标题
        val statusBarHeight = UiUtils.getStatusBarHeight(activity);
        // Pushes the header row down by the status bar height; the type check skips the change
        // when the parent is not a ConstraintLayout.
        if (binding.layout2.layoutParams is ConstraintLayout.LayoutParams) {
            val params = binding.layout2.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = statusBarHeight
        }
        // 刷新
        binding.refreshLayout.run {
            // Only pull-to-refresh is used; load-more is turned off.
            setEnableLoadMore(false)
            setOnRefreshListener {
                loadHomeData()
            }
        }
        binding.header.setColorSchemeColors(
            ResourcesCompat.getColor(
                resources,
                R.color.colorPrimary,
                null
            )
        )

        binding.state = stateViewModel
        binding.proxy = Proxy()

        loadHomeData()
    }

    /**
     * A refresh only requests user info; the getUserInfo observer stores the result and hands the
     * refresh layout back.
     */
    private fun loadHomeData() {
        requestViewModel.fetchUserInfo()
    }

    /**
     * The preference listener is registered only when a user is cached; with no user the loaders
     * still run and take their reset branches.
     */
    private fun loadUser() {
        currentUser = App.getUserInfo()
        if (currentUser != null) {
            Prefs.getPreferences().registerOnSharedPreferenceChangeListener(this)
        }
        loadAll()
    }

    private fun syncThemeSetting() {
        // The theme is kept as a string under "system_theme" and parsed here, with 0 as the
        // fallback. toggleTheme writes it back.
        val mode: Int = StringUtils.toInt(Prefs.readString("system_theme", false),0)
        stateViewModel.themeMode.set(mode)
    }

    /**
     * bindUserInfo comes first because it also starts the points request; each of the other
     * loaders reads currentUser on its own.
     */
    private fun loadAll() {
        bindUserInfo()
        loadPersonalCode()
        loadOrderMoney()
        loadFriendCounts()
        loadReleasePics()
        loadBuyPics()
        getResell()
        loadAlbum()
        loadUnread()
        loadCheckIn()
    }

    /**
     * Maps user fields onto the state holder as the names stand: nickname takes the header image
     * value with the ServerConfig.head_n prefix, loginHint takes a space plus the nickname,
     * inputText takes verify, and unreadCount takes level.
     */
    private fun bindUserInfo() {
        val user = currentUser
        if (user != null) {
            stateViewModel.nickname.set(JsonArrayUtil.getStringValue(user, ServerConfig.head_n, "header"))
            stateViewModel.bannerName.set(ServerConfig.banner_n + JsonArrayUtil.getString(user, "bnr"))
            stateViewModel.loginHint.set(
                " " + JsonArrayUtil.getString(
                    user,
                    "nickname"
                )
            )
            stateViewModel.inputText.set(JsonArrayUtil.getString(user, "verify"))
            stateViewModel.unreadCount.set(JsonArrayUtil.getInt(user, "level"))
            loadIntegral()
        } else {
            stateViewModel.nickname.set("")
            stateViewModel.bannerName.set(ServerConfig.banner_n)
            stateViewModel.loginHint.set("点击登录")
            stateViewModel.inputText.set("")
            stateViewModel.unreadCount.set(0)
            UiUtils.dispatchPageAction(binding.refreshLayout, false, false)
        }
    }

    /**
     * Old observers owned by the fragment are removed before a new one is added, so repeated
     * loadAll calls do not stack duplicate handlers on the same LiveData.
     */
    private fun loadIntegral() {
        requestViewModel.getMpInfo().removeObservers(this)
        // Success overwrites the displayed points and the stored "mp_integral" value, which
        // check-in results later add to.
        requestViewModel.getMpInfo().observe(this) { state ->
            if (state is Resource.Success) {
                val integral = JsonArrayUtil.getInt(state.data, "mp")
                stateViewModel.fansCount.set(integral)
                Prefs.setInt("mp_integral", integral)
            }
        }
        requestViewModel.fetchMpInfo()
    }

    /**
     * The unread fetch runs only for a cached user; logged out, the app-wide count is set to 0
     * directly.
     */
    private fun loadUnread() {
        currentUser?.let {
            requestViewModel.fetchUnreadCount()
        } ?: run {
            getAppViewModel().setCount(0)
        }
    }

    private fun loadOrderMoney() {
        // This loader uses viewLifecycleOwner, unlike the others, so its observer is also dropped
        // when the view is destroyed.
        requestViewModel.getOrderStatistics().removeObservers(viewLifecycleOwner)
        requestViewModel.getOrderStatistics().observe(viewLifecycleOwner) { state ->
            if (state is Resource.Success) {
                val data = state.data
                allOrderMoney = JsonArrayUtil.getJSONArray(data, "allOrderMoney")
                allPreorderMoney = JsonArrayUtil.getJSONArray(data, "allPreorderMoney")
                // Each total is the sum of its price array, cut to an int before formatting and
                // prefixed with a yuan sign.
                val collectTotal = "¥" + UiUtils.formatCount(UiUtils.sumPrices(allPreorderMoney).toInt())
                val viewTotal = "¥" + UiUtils.formatCount(UiUtils.sumPrices(allOrderMoney).toInt())
                val collectRate = formatDiscount(data)
                // Each count under "count" is copied as text, and an empty string becomes "0".
                stateViewModel.collectCount.set(
                    if ("" != JsonArrayUtil.getStringByPath(data, "count", "want")) JsonArrayUtil.getStringByPath(
                        data,
                        "count",
                        "want"
                    ) else "0"
                )
                stateViewModel.shareCount.set(
                    if ("" != JsonArrayUtil.getStringByPath(data, "count", "preorder")) JsonArrayUtil.getStringByPath(
                        data,
                        "count",
                        "preorder"
                    ) else "0"
                )
                stateViewModel.commentCount.set(collectTotal)
                stateViewModel.scoreCount.set(
                    if ("" != JsonArrayUtil.getStringByPath(data, "count", "buy")) JsonArrayUtil.getStringByPath(
                        data,
                        "count",
                        "buy"
                    ) else "0"
                )
                stateViewModel.viewCount.set(viewTotal)
                stateViewModel.coinCount.set(collectRate)
            } else if (state is Resource.Failure) {
                UiUtils.showToast(state.error.message)
            }
        }
        // Without a user, every order field is reset to the text "0".
        currentUser?.let {
            requestViewModel.fetchOrderStatistics(JsonArrayUtil.getLong(it, "id"))
        } ?: run {
            stateViewModel.collectCount.set("0")
            stateViewModel.shareCount.set("0")
            stateViewModel.commentCount.set("0")
            stateViewModel.scoreCount.set("0")
            stateViewModel.viewCount.set("0")
            stateViewModel.coinCount.set("0")
        }
    }

    /**
     * Shared by the two collect lists: observes the given request with the fragment as owner,
     * renders successes as a preorder list, and either fetches for the user id or clears the
     * container when the id is null.
     */
    private fun bindRichPicList(
        requestState: LiveData<Resource<JSONArray>>,
        userNodeId: Long?,
        listContainer: ScrollListPart,
        loadPics: (Long) -> Unit
    ) {
        requestState.removeObservers(this)
        requestState.observe(this) {state ->
            if (state is Resource.Success) {
                listContainer.showPreorderList(state.data)
            }
        }
        userNodeId?.let {
            loadPics(it)
        } ?: run {
            listContainer.clearContainer()
        }
    }

    private fun loadBuyPics() {
        // The top-collect list goes into listPart2 and is fetched through fetchTopCollect.
        bindRichPicList(requestViewModel.getTopCollectList(), currentUser?.let { JsonArrayUtil.getLong(it, "id") }, binding.listPart2) {
            requestViewModel.fetchTopCollect(it)
        }
    }

    private fun loadReleasePics() {
        // The preorder-collect list goes into listPart3 and is fetched through
        // fetchPreorderCollect.
        bindRichPicList(requestViewModel.getCollectList(), currentUser?.let { JsonArrayUtil.getLong(it, "id") }, binding.listPart3) {
            requestViewModel.fetchPreorderCollect(it)
        }
    }

    /**
     * On success the list is made visible and cleared before being refilled, so repeated results
     * do not append duplicate rows. buyCount and sellCount fill the two counters.
     */
    private fun getResell() {
        requestViewModel.getResaleList().removeObservers(this)
        requestViewModel.getResaleList().observe(this) { state ->
            if (state is Resource.Success) {
                with(binding.listPart4) { setVisibility(View.VISIBLE) }
                binding.listPart4.clearContainer()
                val data = state.data
                stateViewModel.rankText.set(JsonArrayUtil.getString(data, "buyCount"))
                stateViewModel.historyCount.set(JsonArrayUtil.getString(data, "sellCount"))
                val array: JSONArray = JsonArrayUtil.getJSONArray(data, "list")
                binding.listPart4.showResaleList(array, ResellIntAction(this))
            }
        }
        currentUser?.let {
            requestViewModel.fetchResaleList(JsonArrayUtil.getLong(it, "id"))
        } ?: run {
            stateViewModel.rankText.set("0")
            stateViewModel.historyCount.set("0")
            binding.listPart4.clearContainer()
        }
    }

    /**
     * The stored status feeds the check-in result observer: signedIn means the last check-in came
     * after today's start. For example, a check-in at 08:00 today is later than today's midnight.
     */
    private fun loadCheckIn() {
        requestViewModel.getCheckInStatus().removeObservers(this)
        requestViewModel.getCheckInStatus().observe(this) { state ->
            if (state is Resource.Success) {
                val todayStart = DateUtils.getStartOfDay(Date(System.currentTimeMillis())).time
                val response = state.data
                val checkInLastTime = JsonArrayUtil.getLong(response, "checkInLastTime")
                // lastUpdateTime and tabIndex hold the raw timestamp and streak length that the
                // streak calculation in observeUserEvents compares against.
                stateViewModel.signedIn = checkInLastTime > todayStart
                stateViewModel.tabIndex = JsonArrayUtil.getInt(response, "checkInContinuityDays")
                stateViewModel.lastUpdateTime = checkInLastTime
            }
        }
        currentUser?.let {
            requestViewModel.fetchCheckInStatus()
        } ?: run {
            // Logged out, only signedIn is reset; the streak fields keep whatever they held
            // before.
            stateViewModel.signedIn = false
        }
    }

    /**
     * The album renderer also receives textView1, which is hidden when no user is cached.
     */
    private fun loadAlbum() {
        requestViewModel.getAlbumList().removeObservers(this)
        requestViewModel.getAlbumList().observe(this) { state ->
            if (state is Resource.Success) {
                binding.listPart1.showAlbumList(state.data, binding.textView1)
            }
        }
        currentUser?.let {
            requestViewModel.fetchAlbumList(JsonArrayUtil.getLong(it, "id"))
        } ?: run {
            binding.listPart1.clearContainer()
            binding.textView1.setVisibility(View.GONE)
        }
    }

    /**
     * The three counters are stored as formatted strings, while notificationCount stays an int.
     */
    private fun loadFriendCounts() {
        requestViewModel.getFellowCount().removeObservers(this)
        requestViewModel.getFellowCount().observe(this) { state ->
            if (state is Resource.Success) {
                val data = state.data
                stateViewModel.followingCount.set(UiUtils.formatCount(JsonArrayUtil.getInt(data, "friendCount")))
                stateViewModel.worksCount.set(UiUtils.formatCount(JsonArrayUtil.getInt(data, "fanCount")))
                stateViewModel.likesCount.set(UiUtils.formatCount(JsonArrayUtil.getInt(data, "praiseCount")))
                stateViewModel.notificationCount.set(JsonArrayUtil.getInt(data, "newFellowCount"))
            }
        }
        currentUser?.let {
            requestViewModel.fetchFellowCount(JsonArrayUtil.getLong(it, "id"))
        } ?: run {
            stateViewModel.followingCount.set("0")
            stateViewModel.worksCount.set("0")
            stateViewModel.notificationCount.set(0)
            stateViewModel.likesCount.set("0")
        }
    }

    /**
     * The personal code is requested without an id argument, but only when a user is cached;
     * otherwise it is cleared.
     */
    private fun loadPersonalCode() {
        requestViewModel.getPersonalCode().removeObservers(this)
        requestViewModel.getPersonalCode().observe(this) {state ->
            if (state is Resource.Success) {
                val code = JsonArrayUtil.getString(state.data, "personalCode")
                stateViewModel.searchText.set(code)
            }
        }
        currentUser?.let {
            requestViewModel.fetchPersonalCode()
        } ?: run {
            stateViewModel.searchText.set("")
        }
    }

    /**
     * Opens the collect screen with a fixed tabCategory, the cached user's id and the two
     * caller-supplied filters.
     */
    fun openCollect(context: Context, collectType: String, hobbyOrder: String) {
        val intent = Intent(context, UserCollectActivity::class.java)
        intent.putExtra("tabCategory", 10000)
        intent.putExtra("userNodeId", JsonArrayUtil.getLong(currentUser, "id"))
        intent.putExtra("collectType", collectType)
        intent.putExtra("hobbyOrder", hobbyOrder)
        startActivity(intent)
    }

    fun openFriend(type: Int) {
        val intent = Intent(context, FriendActivity::class.java)
        // The user id is passed as a string here, unlike openCollect and openResale, which pass a
        // long.
        intent.putExtra("userId", JsonArrayUtil.getLong(currentUser, "id").toString())
        intent.putExtra("isSelf", true)
        intent.putExtra("type", type)
        activity?.startActivity(intent)
    }

    /**
     * Requires both an attached activity and a passing Prefs.requireLogin check. Proxy passes 1
     * for bought and 2 for sold.
     */
    fun openResale(collectType: Int) {
        activity?.let {
            if (Prefs.requireLogin(it)) {
                UserResaleActivity.start(it, JsonArrayUtil.getLong(currentUser, "id"), collectType)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTabUserBinding.inflate(getLayoutInflater(), null, false)
        return binding.root
    }

    /**
     * initView fires the first user fetch before its observer is attached; LiveData gives a newly
     * active observer its latest value, so a result posted in between is still delivered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeUserEvents()

    }

    /**
     * Unregistering here instead of in onDestroyView keeps the listener, which touches binding,
     * active for the whole fragment lifetime.
     */
    override fun onDestroy() {
        Prefs.getPreferences().unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    /**
     * Shows the submit wait dialog again when the fragment resumes while an upload is still marked
     * as loaded.
     */
    override fun onResume() {
        super.onResume()
        if (stateViewModel.loaded && getActivity() != null) {
            UiUtils.createWaitDialog(getString(R.string.text_dialog_submit))
        }
    }

    /**
     * Both branches act only while a user is cached. The first key refreshes currentUser from the
     * app view model and rebinds the profile, and "mp_integral" copies the stored points into
     * textView7 and fansCount.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (currentUser != null) {
            if (StringUtils.isEqual(key, "yv5fi9Bg3Jd6")) {
                currentUser = getAppViewModel().userInfo.value as JSONObject?
                bindUserInfo()
            } else if (StringUtils.isEqual(key, "mp_integral")) {
                binding.textView7.setText(Prefs.readInt("mp_integral").toString())
                stateViewModel.fansCount.set(Prefs.readInt("mp_integral"))
            }
        }
    }

    /**
     * Click handlers bound as the layout's proxy variable. Most wrap an action object in
     * runIfFragmentLoggedIn; feedback skips that check, and the resale bought/sold handlers rely
     * on openResale's own login check.
     */
    inner class Proxy {
        fun onCollect() { runIfFragmentLoggedIn(CollectAction(this@TabUserFragment)) }
        fun onWant() {  runIfFragmentLoggedIn(WantAction(this@TabUserFragment)) }
        fun onPraise() { runIfFragmentLoggedIn(PraiseAction(this@TabUserFragment)) }
        fun onBanner() { runIfFragmentLoggedIn(BannerAction(this@TabUserFragment)) }
        fun onUserInfo() { runIfFragmentLoggedIn(UserInfoAction(this@TabUserFragment)) }
        fun onSignIn() { runIfFragmentLoggedIn(SignInAction(this@TabUserFragment)) }
        fun onLevel() { runIfFragmentLoggedIn(LevelAction(this@TabUserFragment)) }
        fun onIntegral() { runIfFragmentLoggedIn(IntegralAction(this@TabUserFragment)) }
        fun onQRCode() { runIfFragmentLoggedIn(QrCodeAction(this@TabUserFragment)) }
        fun onJoinUs() { runIfFragmentLoggedIn(JoinUsAction(this@TabUserFragment)) }
        fun onFeedback() {
            AnalyticsUtils.trackEvent(activity, "click_feedback", "我的页面")
            startActivity(Intent(activity, FeedbackActivity::class.java))
        }
        fun onSuggest() { runIfFragmentLoggedIn(SuggestAction(this@TabUserFragment)) }
        fun onMessage() { runIfFragmentLoggedIn(MessageAction(this@TabUserFragment)) }
        fun onFollow() { runIfFragmentLoggedIn(FollowAction(this@TabUserFragment)) }
        fun onFollowed() { runIfFragmentLoggedIn(FollowedAction(this@TabUserFragment)) }
        fun onResale() { runIfFragmentLoggedIn(ResaleAction(this@TabUserFragment)) }
        fun onBuy() { runIfFragmentLoggedIn(BuyAction(this@TabUserFragment)) }
        fun onRelease() { runIfFragmentLoggedIn(ReleaseAction(this@TabUserFragment)) }
        fun onWarehouse() { runIfFragmentLoggedIn(WarehouseAction) }
        fun onReserve() { runIfFragmentLoggedIn(ReserveAction(this@TabUserFragment)) }
        fun onHistoryOrder(view: View) { runIfFragmentLoggedIn(HistoryOrderAction(this@TabUserFragment, view)) }
        fun onSupplemented(view: View) { runIfFragmentLoggedIn(SupplementedAction(this@TabUserFragment, view)) }
        fun onPublishResale() { runIfFragmentLoggedIn(PublishResaleAction(this@TabUserFragment)) }
        fun onPublishAlbum() { runIfFragmentLoggedIn(PublishAlbumAction) }
        fun onAlbumMore() { runIfFragmentLoggedIn(AlbumMoreAction(this@TabUserFragment)) }
        fun onAmazon() { runIfFragmentLoggedIn(AmazonAction) }
        fun onHistorical() { runIfFragmentLoggedIn(HistoricalAction(this@TabUserFragment)) }
        fun onResaleBought() { openResale(1) }
        fun onResaleSold() { openResale(2) }

        // 白天 → 夜间 → 跟随系统 三段循环
        fun toggleTheme() {
            // Starts at 1 so that the follow-system case moves to light, and the light case sets 2
            // explicitly. The cycle over the stored values is 0 to 1, 1 to 2, and 2 or anything
            // else back to 0.
            var mode = 1
            val builder = StringBuilder()
            val currentMode = stateViewModel.themeMode.get() ?: 0
            when (currentMode) {
                0 -> {
                    // 跟随系统 -> 白天
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    DialogX.globalTheme = DialogX.THEME.LIGHT
                    builder.append(getString(R.string.text_bright_mode))
                }
                1 -> {
                    // 白天 -> 夜间
                    mode = 2
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    DialogX.globalTheme = DialogX.THEME.DARK
                    builder.append(getString(R.string.text_dark_mode))
                }
                else -> {
                    // 夜间 -> 跟随系统
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    DialogX.globalTheme = DialogX.THEME.AUTO
                    builder.append(getString(R.string.text_follow_system))
                    mode = 0
                }
            }
            // The new mode is saved as a string under "system_theme", which syncThemeSetting
            // parses on the next view creation. The toast joins the mode name with the restart
            // notice.
            stateViewModel.themeMode.set(mode)
            Prefs.setString("system_theme", mode.toString(), false)
            builder.append(getString(R.string.text_dark_mode_restart))
            UiUtils.showToast(builder.toString())
        }

        /**
         * Does nothing when the fragment has no activity.
         */
        fun onSetting() {
            activity?.let {
                val intent = Intent()
                intent.setClass(it, SettingActivity::class.java)
                startActivity(intent)
            }
        }
    }
}
