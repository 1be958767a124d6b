/*
 * Drives the settings screen: onCreate inflates the layout and calls initView, which fills the
 * cache size, version and language labels, wires each row to the shared listener, hides account
 * rows for guests and watches campaign data to reveal the join-us row. The listener switches on
 * the clicked view's id. It either opens another screen, often behind Prefs.requireLogin, or runs
 * the logout or cache-clear steps once a confirmation dialog is accepted. The language bottom
 * sheet passes its choice through applyLanguage, which refreshes the label and restarts into
 * MainActivity when LocaleUtils reports a change.
 */
package net.tortenix.ui.setting

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebStorage

import cn.jpush.android.api.JPushInterface

import com.facebook.drawee.backends.pipeline.Fresco
import com.umeng.analytics.MobclickAgent

import java.util.Locale

import language.LocaleUtils

import net.tortenix.R
import net.tortenix.databinding.ActivitySetupBinding
import net.tortenix.databinding.DialogMenuItemBinding
import net.tortenix.frame.App
import net.tortenix.frame.getAppViewModel
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.MainActivity
import net.tortenix.ui.hobby.contribution.UserContributionActivity
import net.tortenix.ui.setting.about.AboutHpoiActivity
import net.tortenix.ui.setting.feedback.FeedbackActivity
import net.tortenix.ui.setting.information.SetupUserActivity
import net.tortenix.ui.setting.privacy.UserPrivacyActivity
import net.tortenix.ui.setting.push.PushSettingActivity
import net.tortenix.ui.setting.security.AccountSecurityActivity
import net.tortenix.ui.setting.shield.UserShieldActivity
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.AppUtils
import net.tortenix.utils.CacheCleaner
import net.tortenix.utils.CacheManager
import net.tortenix.utils.DateUtils
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.SystemUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

import sticker.StickerManager

class SettingActivity : BaseActivity() {

    private lateinit var binding: ActivitySetupBinding

    /**
     * One listener serves every row, and initView attaches whatever value this field holds at that
     * moment, so reassigning it later does not rewire rows already attached. An id matched by no
     * branch falls through with no effect.
     */
    var listener: View.OnClickListener = View.OnClickListener { view ->
        if (view.id == R.id.setup_exit) {
            DialogUtils.showSimpleMessageDialog(
                this,
                getString(R.string.text_dialog_return_login),
                getString(R.string.text_dialog_return_login_tips)
            ) { _, _ ->
                ApiClient.postAsync("api/user/logout", null, {})

                // Runs only after the user confirms the dialog. The server logout is posted
                // without waiting for its result, and local state is torn down right away.
                MobclickAgent.onProfileSignOff()
                JPushInterface.deleteAlias(this, 1001)
                // The theme is read before clearAll and written back after it, so wiping
                // preferences keeps the chosen theme. accept_protocol is likewise set true again
                // after the wipe. Moving either write above clearAll would lose it.
                val saveTheme = Prefs.readString("system_theme", false)
                Prefs.clearAll()
                StickerManager.getInstance().clearCache()
                Prefs.setBoolean("accept_protocol", true)
                Prefs.setString("system_theme", saveTheme, false)

                val clearCacheUtils = CacheCleaner(App.getAppContext())
                clearCacheUtils.clearCache()
                clearCacheUtils.clearFiles()

                // WebView storage and cookies are wiped alongside the HTTP client's cookies and
                // token, so no session is left in either layer; flush persists the cookie removal.
                WebStorage.getInstance().deleteAllData()
                CookieManager.getInstance().removeAllCookies(null)
                CookieManager.getInstance().flush()
                ApiClient.clearCookies()
                ApiClient.resetToken()

                // Clears the user info held by the app view model, then closes this screen.
                getAppViewModel().setUserInfo(null)
                finish()
                false
            }
        } else if (view.id == R.id.setup_feedback) {
            // When requireLogin returns false, nothing opens here; the same gate guards the user,
            // shield, privacy, push and security rows.
            if (Prefs.requireLogin(this)) {
                AnalyticsUtils.trackEvent(this, "click_feedback", "设置页面")
                FeedbackActivity.start(this)
            }
        } else if (view.id == R.id.setup_version) {
            // On the channel compared here, the update check gets false as its third argument;
            // every other channel passes true.
            val isHuawei = "huawei" == App.channel
            SystemUtil.checkUpdate(
                this,
                false,
                !isHuawei
            )
        } else if (view.id == R.id.setup_clear_cache) {
            DialogUtils.showSimpleMessageDialog(
                this,
                getString(R.string.text_dialog_clear_cache),
                getString(R.string.text_dialog_clear_tips)
            ) { _, _ ->
                val clearCacheUtils = CacheCleaner(App.getAppContext())
                // Every clear step runs on the confirming tap, and the toast is shown only after
                // all of them have been called.
                clearCacheUtils.clearCache()
                clearCacheUtils.clearFiles()
                Fresco.getImagePipeline().clearCaches()
                CacheManager.clearCache(this)
                refreshCacheSize()
                CacheManager.clearHpoiPictures()
                UiUtils.showToastRes(R.string.msg_already_clear_cache)
                false
            }
        } else if (view.id == R.id.setup_user) {
            if (Prefs.requireLogin(this)) {
                SetupUserActivity.start(this)
            }
        } else if (view.id == R.id.setup_hide) {
            if (Prefs.requireLogin(this)) {
                UserShieldActivity.start(this)
            }
        } else if (view.id == R.id.setup_privacy) {
            if (Prefs.requireLogin(this)) {
                UserPrivacyActivity.start(this)
            }
        } else if (view.id == R.id.setup_push) {
            if (Prefs.requireLogin(this)) {
                PushSettingActivity.launch(this)
            }
        } else if (view.id == R.id.setup_security) {
            if (Prefs.requireLogin(this)) {
                AccountSecurityActivity.Companion.start(this)
            }
        } else if (view.id == R.id.setup_about_us) {
            // About, dark mode, join-us and contribution open without any login check.
            AboutHpoiActivity.start(this)
        } else if (view.id == R.id.setup_dark_mode) {
            DarkModeActivity.start(this)
        } else if (view.id == R.id.setup_join_us) {
            JoinUsActivity.start(this)
        } else if (view.id == R.id.setup_contribution) {
            UserContributionActivity.Companion.start(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before initView, which reads it throughout.
        binding = ActivitySetupBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar(getString(R.string.menu_item_setup))
        initView()
    }

    fun initView() {
        refreshCacheSize()

        val versionTag = "${getString(R.string.text_about_us_version)}: ${AppUtils.getVersionName(this)}"
        // -1 is the default when no code has been stored. The badge shows when the running code is
        // below the stored one: stored 120 and running 118 makes it visible. With the default, any
        // non-negative running code leaves it hidden.
        val existsVersion = Prefs.readInt("version_code", -1)
        val currentVersion = AppUtils.getVersionCode(this)

        if ("huawei" == App.channel) {
            // On this channel the stored code is not consulted, and the badge is made visible from
            // the getHuaweiVersion callback.
            SystemUtil.getHuaweiVersion(this) {
                binding.newVersion.visibility = View.VISIBLE
            }
        } else if (currentVersion < existsVersion) {
            binding.newVersion.visibility = View.VISIBLE
        }

        updateLanguageText()

        binding.exit.setOnClickListener(listener)
        binding.feedback.setOnClickListener(listener)
        binding.versionText.text = versionTag
        binding.version.setOnClickListener(listener)
        binding.clearCache.setOnClickListener(listener)
        binding.user.setOnClickListener(listener)
        binding.hide.setOnClickListener(listener)
        binding.privacy.setOnClickListener(listener)
        binding.push.setOnClickListener(listener)
        binding.security.setOnClickListener(listener)
        binding.aboutUs.setOnClickListener(listener)
        binding.darkMode.setOnClickListener(listener)
        binding.joinUs.setOnClickListener(listener)
        binding.contribution.setOnClickListener(listener)
        binding.language.setOnClickListener { showLanguageDialog() }

        // Guests lose the account rows and their divider lines.
        if (!Prefs.hasUser()) {
            UiUtils.setVisibilityAll(
                View.GONE,
                binding.userLayout,
                binding.exit,
                binding.line2,
                binding.line3,
                binding.line4,
                binding.hide,
                binding.push,
                binding.privacy
            )
        }

        // The observer can only make the join-us row visible, never hide it. It runs again for
        // each new campaign value while this activity is active.
        getAppViewModel().campaign.observe(this) { userInfo ->
            if (userInfo != null && userInfo.length() > 0) {
                val joinStartTime = DateUtils.parseDateOrDefault(
                    JsonArrayUtil.getString(userInfo, "taskStartTime"),
                    "yyyy-MM-dd HH:mm:ss"
                )
                val joinStart = joinStartTime.time
                val joinEnd = DateUtils.parseDateOrDefault(
                    JsonArrayUtil.getString(userInfo, "taskEndTime"),
                    "yyyy-MM-dd HH:mm:ss"
                ).time
                // The window check is inclusive at both ends, comparing the parsed start and end
                // times against the current clock.
                val inJoinWindow = joinStart <= System.currentTimeMillis() && System.currentTimeMillis() <= joinEnd

                // With no local user, or no addTime on it, the observer returns early and leaves
                // the row as it is.
                val localUserInfo = App.getUserInfo() ?: return@observe
                val addTime = JsonArrayUtil.getDate(localUserInfo, "addTime") ?: return@observe
                // Five days is 432,000,000 ms. A user added three days ago puts addTime plus five
                // days two days ahead of now, giving true. One added six days ago gives false.
                val registeredRecently = addTime.time + 5L * 24 * 60 * 60 * 1000 >= System.currentTimeMillis()

                // The join-us entry is shown only during the task period to users registered within the last five days
                if (Prefs.hasUser() && !Prefs.readBoolean("join_us_code") && inJoinWindow && registeredRecently) {
                    UiUtils.setVisibilityAll(
                        View.VISIBLE,
                        binding.joinUs,
                        binding.line10
                    )
                }
            }
        }
    }

    fun refreshCacheSize() {
        // A null size leaves the previous label text in place.
        CacheManager.getCacheSize(this)?.let { binding.cacheSizeText.text = it }
    }

    fun updateLanguageText() {
        // Only exact equality with the three locales updates the label. Any other locale, such as
        // English with a country attached, keeps whatever text is already shown.
        val locale = LocaleUtils.getAppLocale()
        if (locale == Locale.ENGLISH) {
            binding.languageText.text = getString(R.string.language_English)
        } else if (locale == Locale.CHINA) {
            binding.languageText.text = getString(R.string.language_Simplified_Chinese)
        } else if (locale == Locale.JAPANESE) {
            binding.languageText.text = getString(R.string.language_Japanese)
        }
    }

    fun applyLanguage(updated: Boolean) {
        updateLanguageText()
        // updated comes from the LocaleUtils call. Only when it is true does the screen start
        // MainActivity with the alpha transition and finish itself; otherwise only the label is
        // refreshed.
        if (updated) {
            startActivity(Intent(this, MainActivity::class.java))
            overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out)
            finish()
        }
    }

    fun showLanguageDialog() {
        val dialog = Dialog(this, R.style.BottomDialog)
        val dialogBinding = DialogMenuItemBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(dialogBinding.root)
        val params = dialogBinding.root.layoutParams
        // Stretches the sheet's root to the screen width; toInt drops any fractional part.
        params.width = UiUtils.getScreenWidth(this).toInt()
        dialogBinding.root.layoutParams = params
        // window is asserted non-null here. It is read after setContentView to anchor the sheet at
        // the bottom with its window animation.
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        dialog.show()

        // Items are added after show. Each one dismisses the dialog first and then applies its
        // choice; this first one makes the app follow the system locale.
        dialogBinding.list.addTextMenuItem(getString(R.string.language_auto)) {
            dialog.dismiss()
            applyLanguage(LocaleUtils.useSystemLocale(this))
        }
        dialogBinding.list.addTextMenuItem(getString(R.string.language_Simplified_Chinese)) {
            dialog.dismiss()
            applyLanguage(LocaleUtils.setAppLocale(this, Locale.CHINA))
        }
        dialogBinding.list.addTextMenuItem(getString(R.string.language_English)) {
            dialog.dismiss()
            applyLanguage(LocaleUtils.setAppLocale(this, Locale.ENGLISH))
        }
        dialogBinding.list.addTextMenuItem(getString(R.string.language_Japanese)) {
            dialog.dismiss()
            applyLanguage(LocaleUtils.setAppLocale(this, Locale.JAPANESE))
        }
        // Cancel only dismisses the dialog, leaving the locale unchanged.
        dialogBinding.textCancel.setOnClickListener { dialog.dismiss() }
    }
}
