/*
 * Holds observable state for a user tab for data binding. Each derived ObservableInt or
 * ObservableField passes its source field as a dependency, so bindings re-read it when that source
 * notifies. It computes its value in get() on each read instead of storing it. The plain var
 * fields are not observable, so changing them updates no binding.
 */
package net.tortenix.viewmodel.state

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import net.tortenix.R
import net.tortenix.base.BaseViewModel
import net.tortenix.base.databind.IntObservableField
import net.tortenix.base.databind.StringObservableField
import net.tortenix.prefs.ServerConfig
import net.tortenix.utils.UiUtils

class TabUserState : BaseViewModel() {
    val nickname = StringObservableField()
    val bannerName = StringObservableField(ServerConfig.banner_n)
    val loginHint = StringObservableField("点击登录")
    val inputText = StringObservableField("")

    /**
     * Shown only while inputText is non-empty; an empty string, including the initial one, gives
     * GONE.
     */
    val emptyHintVisibility: ObservableInt = object : ObservableInt(inputText) {
        override fun get(): Int = if (inputText.get().isEmpty()) View.GONE else View.VISIBLE
    }

    val unreadCount = IntObservableField(0)

    /**
     * Maps the unread count to a drawable through UiUtils.getLevelIcon, recomputed whenever
     * unreadCount notifies.
     */
    val unreadBadgeStyle: ObservableInt = object : ObservableInt(unreadCount) {
        override fun get(): Int = UiUtils.getLevelIcon(unreadCount.get())
    }

    /**
     * Compares against the same literal loginHint starts with, so this stays GONE until loginHint
     * is set to any other text.
     */
    val loginPromptVisibility: ObservableInt = object : ObservableInt(loginHint) {
        override fun get(): Int = if (loginHint.get() == "点击登录") View.GONE else View.VISIBLE
    }

    val fansCount = IntObservableField(0)

    val fansCountText: ObservableField<String> = object : ObservableField<String>(fansCount) {
        override fun get(): String = fansCount.get().toString()
    }

    val loggedOutVisibility: ObservableInt = object : ObservableInt(loginHint) {
        override fun get(): Int = if (loginHint.get() == "点击登录") View.GONE else View.VISIBLE
    }

    val followingCount = StringObservableField("0")
    val worksCount = StringObservableField("0")
    val likesCount = StringObservableField("0")

    val notificationCount = IntObservableField(0)

    val notificationVisibility: ObservableInt = object : ObservableInt(notificationCount) {
        override fun get(): Int = if (notificationCount.get() > 0) View.VISIBLE else View.GONE
    }

    /**
     * Unlike messageBadgeText, a zero count still gives "0" here; notificationVisibility hides the
     * view in that case.
     */
    val notificationText: ObservableField<String> = object : ObservableField<String>(notificationCount) {
        override fun get(): String = notificationCount.get().toString()
    }

    val collectCount = StringObservableField("0")

    val commentCount = StringObservableField("0")

    val viewCount = StringObservableField("0")

    val shareCount = StringObservableField("0")

    val coinCount = StringObservableField("0")

    val scoreCount = StringObservableField("0")

    val rankText = StringObservableField("0")

    val historyCount = StringObservableField("0")

    val signText = StringObservableField("签到")

    val signIconRes = IntObservableField(R.drawable.ic_sign_in)

    val themeMode = IntObservableField(1)

    val themeIconRes: ObservableInt = object : ObservableInt(themeMode) {
        // Mode 0 picks the follow icon and 1 the bright icon; any other value, such as 2 or -1,
        // picks the dark icon. The default of 1 starts on the bright icon.
        override fun get(): Int = when (themeMode.get()) {
            0 -> R.drawable.ic_follow_mode
            1 -> R.drawable.ic_bright_mode
            else -> R.drawable.ic_dark_mode
        }
    }

    val messageBadgeCount = IntObservableField(0)

    val messageBadgeText: ObservableField<String> = object : ObservableField<String>(messageBadgeCount) {
        // A count of 5 gives "5" and 150 gives "99+"; 0 or any negative count gives an empty
        // string, matching messageBadgeVisibility, which hides the badge below 1.
        override fun get(): String = when (val count = messageBadgeCount.get()) {
            in 1..99 -> count.toString()
            else -> if (count >= 100) "99+" else ""
        }
    }

    val messageBadgeVisibility: ObservableInt = object : ObservableInt(messageBadgeCount) {
        override fun get(): Int = if (messageBadgeCount.get() > 0) View.VISIBLE else View.GONE
    }

    val emptyVisibility = IntObservableField(View.GONE)

    val searchResult = StringObservableField()

    var currentTitle: String = ""

    val searchText = StringObservableField("")

    val searchTextVisibility: ObservableInt = object : ObservableInt(searchText) {
        override fun get(): Int = if (searchText.get().isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Setting true replaces the sign icon with 0 and the sign text with its signed variant;
     * setting false restores the initial drawable and text. The backing field is stored first, and
     * both fields are written even when the value does not change.
     */
    var signedIn: Boolean = false
        set(value) {
            field = value
            if (value) {
                signIconRes.set(0)
                signText.set("已签到")
            } else {
                signIconRes.set(R.drawable.ic_sign_in)
                signText.set("签到")
            }
        }
    var tabIndex: Int = 0
    var lastUpdateTime: Long = 0L
    var loaded: Boolean = false
}
