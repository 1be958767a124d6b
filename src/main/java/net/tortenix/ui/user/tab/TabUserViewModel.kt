/*
 * Holds the user tab's display state as data-binding observables plus a few plain Kotlin
 * properties, and makes no network calls of its own. Base fields are StringObservableField or
 * IntObservableField values that callers set. Derived fields are anonymous ObservableInt or
 * ObservableField subclasses built with a base field as their dependency, so they recompute in
 * get() and notify bindings whenever that base changes. Plain vars such as signedIn, tabIndex,
 * userNodeId, loading and remark are only stored and read back, and notify nothing. setSignedIn is
 * the one setter that also updates observables, switching the sign-in button's text and
 * background.
 */
package net.tortenix.ui.user.tab

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import net.tortenix.prefs.ServerConfig
import net.tortenix.R
import net.tortenix.base.BaseViewModel
import net.tortenix.base.databind.IntObservableField
import net.tortenix.base.databind.StringObservableField
import net.tortenix.utils.StringUtils

// 个人中心Tab页面 ViewModel
class TabUserViewModel : BaseViewModel() {
    private var signedIn = false
    private var tabIndex = 0
    private var userNodeId = 0L
    private var loading = false

    private val nickname = StringObservableField()
    private val bannerName = StringObservableField(ServerConfig.banner_n)
    private val loginLabel = StringObservableField("点击登录")
    private val keyword = StringObservableField("")
    /**
     * Recomputed from keyword on each read: GONE while keyword is empty and VISIBLE once it holds
     * any text, e.g. "" gives GONE and "a" gives VISIBLE.
     */
    private val keywordHintVisibility = object : ObservableInt(keyword) {
        override fun get(): Int {
            return if (keyword.get().isEmpty()) View.GONE else View.VISIBLE
        }
    }
    private val badgeCount = IntObservableField(0)
    private val badgeVisibility = object : ObservableInt(badgeCount) {
        override fun get(): Int {
            return StringUtils.toVisibility(badgeCount.get())
        }
    }
    /**
     * Compares loginLabel with the exact literal "点击登录": that text gives GONE and any other text
     * gives VISIBLE. Because the label starts with that literal, this field starts out GONE.
     */
    private val loginVisibility = object : ObservableInt(loginLabel) {
        override fun get(): Int {
            return if (loginLabel.get() == "点击登录") View.GONE else View.VISIBLE
        }
    }
    private val followCount = IntObservableField(0)
    private val followCountText = object : ObservableField<String>(followCount) {
        override fun get(): String {
            return followCount.get().toString()
        }
    }
    /**
     * Follows the same rule as loginVisibility, so the two always report the same visibility for a
     * given label.
     */
    private val logoutVisibility = object : ObservableInt(loginLabel) {
        override fun get(): Int {
            return if (loginLabel.get() == "点击登录") View.GONE else View.VISIBLE
        }
    }
    private val collectCount = StringObservableField("0")
    private val orderCount = StringObservableField("0")
    private val fansCount = StringObservableField("0")
    private val messageCount = IntObservableField(0)
    /**
     * VISIBLE only for a count above zero; zero or a negative count gives GONE.
     */
    private val messageVisibility = object : ObservableInt(messageCount) {
        override fun get(): Int {
            return if (messageCount.get() > 0) View.VISIBLE else View.GONE
        }
    }
    private val messageCountText = object : ObservableField<String>(messageCount) {
        override fun get(): String {
            return messageCount.get().toString()
        }
    }
    private val publishCount = StringObservableField("0")
    private val albumCount = StringObservableField("0")
    private val likeCount = StringObservableField("0")
    private val commentCount = StringObservableField("0")
    private val shareCount = StringObservableField("0")
    private val noticeCount = StringObservableField("0")
    private val viewCount = StringObservableField("0")
    private val pointsCount = StringObservableField("0")
    private val signInText = StringObservableField("签到")
    private val signInBgRes = IntObservableField(R.drawable.login_btn)
    private val signInStatus = IntObservableField(1)
    /**
     * Maps signInStatus to an icon: 0 gives sign_in_not, 1 gives sign_in_yes and any other value
     * gives sign_in_today_not. The status starts at 1, and setSignedIn does not change it.
     */
    private val signInIconRes = object : ObservableInt(signInStatus) {
        override fun get(): Int {
            return when (signInStatus.get()) {
                0 -> R.drawable.sign_in_not
                1 -> R.drawable.sign_in_yes
                else -> R.drawable.sign_in_today_not
            }
        }
    }
    private val unreadMsgCount = IntObservableField(0)
    /**
     * Caps the badge text: 1 to 99 show as the number, 100 or more as "99+", and 0 or below as an
     * empty string, e.g. 7 gives "7" and 250 gives "99+".
     */
    private val unreadText = object : ObservableField<String>(unreadMsgCount) {
        override fun get(): String {
            val count = unreadMsgCount.get()
            return if (count in 1..99) {
                unreadMsgCount.get().toString()
            } else if (count >= 100) {
                "99+"
            } else {
                ""
            }
        }
    }
    /**
     * Reads the same count as unreadText and shows the badge only when the count is above zero,
     * which are exactly the cases where that text is not empty.
     */
    private val unreadVisibility = object : ObservableInt(unreadMsgCount) {
        override fun get(): Int {
            return if (unreadMsgCount.get() > 0) View.VISIBLE else View.GONE
        }
    }
    private val tagVisibility = IntObservableField(View.GONE)
    private val userDesc = StringObservableField()
    private var remark = ""

    /**
     * Hands out publishCount; the pointsCount field is returned by getPointsCountField instead.
     */
    fun getPointsCount(): StringObservableField {
        return publishCount
    }

    /**
     * Hands out fansCount; the signInText field is returned by getSignInTextField.
     */
    fun getSignInText(): StringObservableField {
        return fansCount
    }

    fun getPointsCountField(): StringObservableField {
        return pointsCount
    }

    fun getSignInTextField(): StringObservableField {
        return signInText
    }

    fun getSignInBgRes(): IntObservableField {
        return signInBgRes
    }

    fun getSignInIconRes(): ObservableInt {
        return signInIconRes
    }

    fun getSignInStatus(): IntObservableField {
        return signInStatus
    }

    fun getBannerName(): StringObservableField {
        return bannerName
    }

    fun getNickname(): StringObservableField {
        return nickname
    }

    fun getBadgeCount(): IntObservableField {
        return badgeCount
    }

    fun getLoginLabel(): StringObservableField {
        return loginLabel
    }

    fun getKeyword(): StringObservableField {
        return keyword
    }

    fun getKeywordHintVisibility(): ObservableInt {
        return keywordHintVisibility
    }

    fun isSignedIn(): Boolean {
        return signedIn
    }

    fun isLoading(): Boolean {
        return loading
    }

    fun setTabIndex(tabIndex: Int) {
        this.tabIndex = tabIndex
    }

    fun setUserNodeId(userNodeId: Long) {
        this.userNodeId = userNodeId
    }

    fun setRemark(remark: String) {
        this.remark = remark
    }

    /**
     * Stores the flag and restyles the sign-in button: true sets the background resource to 0 and
     * the text to "已签到", false restores login_btn and "签到". Call this on every state change,
     * because signedIn by itself notifies nothing.
     */
    fun setSignedIn(signedIn: Boolean) {
        this.signedIn = signedIn
        if (signedIn) {
            signInBgRes.set(0)
            signInText.set("已签到")
        } else {
            signInBgRes.set(R.drawable.login_btn)
            signInText.set("签到")
        }
    }

    /**
     * Only stores the flag; nothing in this class reads it except isLoading.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /**
     * Hands out viewCount; the nickname field is returned by getNickname.
     */
    fun getNicknameField(): StringObservableField {
        return viewCount
    }

    fun getCollectCount(): StringObservableField {
        return collectCount
    }

    fun getTabIndex(): Int {
        return tabIndex
    }

    fun getUserNodeId(): Long {
        return userNodeId
    }

    fun getOrderCount(): StringObservableField {
        return orderCount
    }

    fun getMessageCount(): IntObservableField {
        return messageCount
    }

    fun getMessageCountText(): ObservableField<String> {
        return messageCountText
    }

    fun getMessageVisibility(): ObservableInt {
        return messageVisibility
    }

    fun getUserDesc(): StringObservableField {
        return userDesc
    }

    fun getRemark(): String {
        return remark
    }

    fun getTagVisibility(): IntObservableField {
        return tagVisibility
    }

    fun getBadgeVisibility(): ObservableInt {
        return badgeVisibility
    }

    fun getLoginVisibility(): ObservableInt {
        return loginVisibility
    }

    fun getUnreadMsgCount(): IntObservableField {
        return unreadMsgCount
    }

    fun getUnreadText(): ObservableField<String> {
        return unreadText
    }

    fun getUnreadVisibility(): ObservableInt {
        return unreadVisibility
    }

    fun getFollowCount(): IntObservableField {
        return followCount
    }

    fun getFollowCountText(): ObservableField<String> {
        return followCountText
    }

    fun getLogoutVisibility(): ObservableInt {
        return logoutVisibility
    }

    fun getNoticeCount(): StringObservableField {
        return noticeCount
    }

    fun getShareCount(): StringObservableField {
        return shareCount
    }

    fun getLikeCount(): StringObservableField {
        return likeCount
    }

    fun getCommentCount(): StringObservableField {
        return commentCount
    }

    fun getAlbumCount(): StringObservableField {
        return albumCount
    }
}
