/*
 * Shows the settings screen and routes taps on its rows to logout, cache clearing, language choice
 * and other settings screens. onCreate inflates the binding and calls initUI. initUI fills the
 * cache size, version and language labels and wires each row to the shared clickListener, whose
 * onItemClick branches on the tapped view's id. The language row opens a bottom dialog instead.
 * Account rows are hidden when no user is logged in, and a language change restarts MainActivity
 * and finishes this activity.
 */
package net.tortenix.ui.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebStorage;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.hjq.language.MultiLanguages;

import java.util.Locale;

import net.tortenix.prefs.Prefs;
import net.tortenix.ui.widget.MessageDialog2;
import net.tortenix.utils.AnalyticsUtils;
import net.tortenix.utils.AppUtils;
import net.tortenix.utils.CacheManager;
import net.tortenix.utils.CacheCleaner;
import app.core.util.SessionUtils;
import net.tortenix.utils.UiUtils;
import net.tortenix.web.ApiClient;

import net.tortenix.R;
import net.tortenix.databinding.ActivitySetupBinding;
import net.tortenix.databinding.DialogMenuItemBinding;
import net.tortenix.frame.App;
import net.tortenix.ui.common.BaseActivity;
import net.tortenix.ui.common.MainActivity;
import net.tortenix.ui.setting.about.AboutHpoiActivity;
import net.tortenix.ui.setting.feedback.FeedbackActivity;
import net.tortenix.ui.setting.information.SetupUserActivity;
import net.tortenix.ui.setting.push.PushSettingActivity;
import net.tortenix.ui.setting.security.AccountSecurityActivity;

/**
 * 设置
 */
public class SetupActivity extends BaseActivity {
    /**
     * Assigned in onCreate before initUI. Every label update goes through it, so none of those
     * methods may run before onCreate.
     */
    public ActivitySetupBinding binding;

    /**
     * 根据不同的点击做不同的处理
     */
    public View.OnClickListener clickListener = v -> {
        onItemClick(v);
    };

    /**
     * An id that matches no branch does nothing. Most account branches open their screen only when
     * Prefs.requireLogin returns true.
     */
    private void onItemClick(View v) {
        if (v.getId() == R.id.actLogout) { // 退出登录
            UiUtils.showConfirmDialog(this, getString(R.string.wait), getString(R.string.signout_prompt), (dialog, which) -> {
                // The logout request is sent without waiting, and its result is ignored. The local
                // cleanup below runs straight away in the same dialog callback.
                ApiClient.postAsync("api/user/logout", null, res -> {
                });

                // These five values are read before clearAll and written back after it. That way
                // system_theme, hint_forum_home, home_advert, user_email and user_phone survive
                // logout while the rest of Prefs is wiped.
                String isSystemTheme = Prefs.readString("system_theme", false);
                int updateDialog = Prefs.readInt("hint_forum_home", 0);
                String homeAdvert = Prefs.readString("home_advert", false);
                String userEmail = Prefs.readString("user_email", false);
                String userPhone = Prefs.readString("user_phone", false);

                // Must come after the reads above; reading afterwards would restore defaults
                // instead of the saved values.
                Prefs.clearAll();

                Prefs.setString("system_theme", isSystemTheme, false);
                Prefs.setInt("hint_forum_home", updateDialog);
                Prefs.setString("home_advert", homeAdvert, false);
                Prefs.setString("user_email", userEmail, false);
                Prefs.setString("user_phone", userPhone, false);

                // 清空本地数据
                CacheCleaner cleaner = new CacheCleaner(App.getContext());
                cleaner.cleanDatabase();
                cleaner.cleanFiles();

                // 清理相关缓存
                WebStorage.getInstance().deleteAllData(); // webview

                // Called last, after preferences, database, files and web storage are cleared, so
                // the app comes back up with the cleared data.
                App.restart();
            });
        } else if (v.getId() == R.id.actFeedback) { // 反馈
            if (Prefs.requireLogin(this)) {
                AnalyticsUtils.trackEvent(SetupActivity.this, "click_feedback", "设置页面");

                Intent intent = new Intent(this, FeedbackActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.actSharePlatform) { // 分享平台
            SessionUtils.open(this, true);
        } else if (v.getId() == R.id.actClearCache) { // 缓存
            MessageDialog2 dialog = new MessageDialog2(this);
            dialog.setTitleText(getString(R.string.tips));
            dialog.setMessageText(getString(R.string.clear_cache_tips));
            dialog.setConfirmText(getString(R.string.clear));
            dialog.setCancelText(getString(R.string.cancel));
            dialog.setListener(new MessageDialog2.OnMessageClickListener() {
                @Override
                public void onConfirm(MessageDialog2 dialog) {
                    dialog.dismiss();

                    // 清理数据
                    CacheCleaner cleaner = new CacheCleaner(App.getContext());
                    cleaner.cleanDatabase();
                    cleaner.cleanFiles();

                    // 清理缓存
                    Fresco.getImagePipeline().clearDiskCaches(); // 图片缓存
                    // Unlike logout, Prefs is not cleared here; only this stored time is set to 0.
                    Prefs.setLong("getStartPageTime", 0L); // 启动页广告缓存时间
                    CacheManager.clearCache(SetupActivity.this);
                    // Recomputes the size label after clearing, through the same showCacheSize
                    // used by initUI.
                    refreshCacheSize(SetupActivity.this);

                    UiUtils.showToastRes(R.string.success);
                }

                @Override
                public void onCancel(MessageDialog2 dialog) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.actUserInfo) { // 编辑用户信息
            if (Prefs.requireLogin(this)) { // 检测是否登录
                SetupUserActivity.Companion.start(this);
            }
        } else if (v.getId() == R.id.actMessageBlock) { // 屏蔽消息列表（留言）
            if (Prefs.requireLogin(this)) { // 检测是否登录
                Intent intent = new Intent();
                // Type 2 selects the message-hiding preference screen in UserMsgActivity; the
                // privacy row below passes 3.
                intent.putExtra("type", 2); // 留言
                intent.setClass(this, UserMsgActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.actUserBlock) { // 隐私设置
            if (Prefs.requireLogin(this)) { // 检测是否登录
                Intent intent = new Intent();
                intent.putExtra("type", 3); // 隐私
                intent.setClass(this, UserMsgActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.actSetPush) { // 设置推送
            if (Prefs.requireLogin(this)) { // 检测是否登录
                PushSettingActivity.Companion.launch(this);
            }
        } else if (v.getId() == R.id.actSetupUserMsg) { // 账号安全
            if (Prefs.requireLogin(this)) { // 检测是否登录
                // 跳转到账号安全页面
                Intent intent = new Intent();
                intent.setClass(this, AccountSecurityActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.actAbout) { // 关于
            Intent settingIntent = new Intent();
            settingIntent.setClass(this, AboutHpoiActivity.class);
            startActivity(settingIntent);
        } else if (v.getId() == R.id.actSetTheme) { // 设置主题元素
            Intent intent = new Intent();
            intent.setClass(this, DarkModeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 设置语言标签名
     */
    public final void updateLanguageLabel() {
        // Matches exact locales only, because Locale.equals compares language and country. A
        // locale of en_US does not equal Locale.ENGLISH, so like any unlisted locale it leaves the
        // label text unchanged.
        Locale locale = MultiLanguages.getAppLanguage();
        if (locale.equals(Locale.ENGLISH)) {
            binding.languageText.setText(getString(R.string.en));
        } else if (locale.equals(Locale.CHINA)) {
            binding.languageText.setText(getString(R.string.zh_hans));
        } else if (locale.equals(Locale.TAIWAN)) {
            binding.languageText.setText(getString(R.string.zh_hant));
        } else if (locale.equals(Locale.JAPANESE)) {
            binding.languageText.setText(getString(R.string.ja));
        }
    }

    /**
     * 重启主页，加载不同的语言
     */
    public final void restartMain(boolean isChanged) {
        updateLanguageLabel();

        // When isChanged is false, this activity stays open and only the label has been refreshed.
        if (isChanged) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);

            // Called right after startActivity so that MainActivity enters with this animation
            // instead of the default transition.
            overridePendingTransition(R.anim.anim_top_in, R.anim.anim_ignore);
            finish();
        }
    }

    private void onEnglishClick(View v) {
        restartMain(MultiLanguages.setAppLanguage(this, Locale.ENGLISH));
    }

    private void onJapaneseClick(View v) {
        restartMain(MultiLanguages.setAppLanguage(this, Locale.JAPANESE));
    }

    private void onChineseClick(View v) {
        restartMain(MultiLanguages.setAppLanguage(this, Locale.CHINA));
    }

    private void onTraditionalChineseClick(View v) {
        restartMain(MultiLanguages.setAppLanguage(this, Locale.TAIWAN));
    }

    /**
     * 点击跟随系统
     */
    private void onSystemLanguageClick(View v) {
        // Drops the app's own language so the system locale applies. Its boolean result is handled
        // like the fixed-language cases.
        restartMain(MultiLanguages.clearAppLanguage(this));
    }

    /**
     * 语言选择对话框
     */
    public final void showLanguageDialog() {
        // Bottom-sheet style dialog: the content is as wide as the screen, and the window sits at
        // the bottom with the BottomDialog animation.
        Dialog dialog = new Dialog(this, R.style.DialogTheme);

        DialogMenuItemBinding menuItemBinding = DialogMenuItemBinding.inflate(getLayoutInflater(), null, false);
        dialog.setContentView(menuItemBinding.getRoot());

        // Read after setContentView, which gives the root view the layout params edited here.
        ViewGroup.LayoutParams layoutParams = menuItemBinding.getRoot().getLayoutParams();
        layoutParams.width = (int) UiUtils.getScreenWidth(this);
        menuItemBinding.getRoot().setLayoutParams(layoutParams);

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog);
        dialog.show();

        // 语言列表
        menuItemBinding.menuList.addItem(getString(R.string.follow_system), v -> {
            dialog.dismiss();
            onSystemLanguageClick(v);
        });

        menuItemBinding.menuList.addItem(getString(R.string.zh_hans), v -> {
            dialog.dismiss();
            onChineseClick(v);
        });

        menuItemBinding.menuList.addItem(getString(R.string.zh_hant), v -> {
            dialog.dismiss();
            onTraditionalChineseClick(v);
        });

        menuItemBinding.menuList.addItem(getString(R.string.en), v -> {
            dialog.dismiss();
            onEnglishClick(v);
        });

        menuItemBinding.menuList.addItem(getString(R.string.ja), v -> {
            dialog.dismiss();
            onJapaneseClick(v);
        });

        // 底部关闭按钮
        menuItemBinding.cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    private void onLanguageClick(View view) {
        showLanguageDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySetupBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        initToolBar();
        initUI();
    }

    /**
     * 显示缓存大小
     */
    public final void showCacheSize() {
        String cacheSize = CacheManager.getCacheSize(this);
        if (cacheSize != null) {
            binding.cacheSizeText.setText(cacheSize);
        }
    }

    public void initUI() {
        showCacheSize();
        String version = getString(R.string.version) + ": " + AppUtils.getVersionName(this);

        // 检测版本，显示红点
        int newestCode = Prefs.readInt("version_code", -1);
        if (AppUtils.getVersionCode(this) < newestCode) {
            binding.newVersionDot.setVisibility(View.VISIBLE);
        }

        updateLanguageLabel();

        binding.logout.setOnClickListener(clickListener);
        binding.feedback.setOnClickListener(clickListener);
        binding.versionText.setText(version);
        binding.sharePlatform.setOnClickListener(clickListener);
        binding.clearCache.setOnClickListener(clickListener);
        binding.userInfo.setOnClickListener(clickListener);
        binding.messageBlock.setOnClickListener(clickListener);
        binding.privacy.setOnClickListener(clickListener);
        binding.pushSetting.setOnClickListener(clickListener);
        binding.accountSecurity.setOnClickListener(clickListener);
        binding.about.setOnClickListener(clickListener);
        binding.theme.setOnClickListener(clickListener);
        // The only row not on clickListener; it opens the language dialog.
        binding.language.setOnClickListener(this::onLanguageClick);

        // 如果未登录，隐藏控件
        if (!Prefs.isLoggedIn()) {
            UiUtils.setVisibilityAll(View.GONE,
                    binding.accountTitle, binding.logout, binding.accountDivider, binding.messageDivider, binding.privacyDivider, binding.messageBlock, binding.pushSetting, binding.privacy);
        }
    }

    /**
     * 刷新缓存大小
     */
    public static void refreshCacheSize(SetupActivity activity){
        activity.showCacheSize();
    }
}
