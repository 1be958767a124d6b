/*
 * Builds the settings screen, where one shared click listener sends a tap on each settings row to
 * its action: logging out, feedback, update check, package download, cache clearing, the five
 * message-type screens, about and dark mode. initViews must run after the binding is inflated in
 * onCreate, because it attaches that listener to the bound rows and hides the logout row when
 * Prefs reports no user. Logging out and clearing the cache both use CacheCleaner with the
 * application context. Logging out also wipes the stored preferences except the theme, then
 * restarts the app.
 */
package net.tortenix.ui.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.tortenix.prefs.Prefs;
import net.tortenix.web.ApiClient;
import net.tortenix.ui.widget.MessageDialog2;
import net.tortenix.utils.AppUtils;
import net.tortenix.utils.CacheCleaner;
import net.tortenix.utils.UiUtils;
import net.tortenix.utils.SystemUtil;

import com.facebook.drawee.backends.pipeline.Fresco;

import net.tortenix.databinding.ActivitySetupBinding;
import net.tortenix.frame.App;
import net.tortenix.ui.common.BaseActivity;

/**
 * 设置
 */
public class SetupActivity extends BaseActivity {

    /**
     * Holds the inflated layout; it is set in onCreate before initViews reads any row from it.
     */
    public ActivitySetupBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, then installed by setContentView; initToolBar and initViews run
        // afterwards so the bound views already exist.
        binding = ActivitySetupBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        initToolBar();
        initViews();
    }

    public void initViews() {
        binding.logoutItem.setOnClickListener(clickListener);
        binding.feedbackItem.setOnClickListener(clickListener);

        // 设置版本信息
        binding.versionText.setText("版本: " + AppUtils.getVersionName(this));
        binding.checkUpdateItem.setOnClickListener(clickListener);

        binding.downloadItem.setOnClickListener(clickListener);
        binding.clearCacheItem.setOnClickListener(clickListener);
        binding.userMsgTypeOneItem.setOnClickListener(clickListener);
        binding.userMsgTypeTwoItem.setOnClickListener(clickListener);
        binding.userMsgTypeThreeItem.setOnClickListener(clickListener);
        binding.userMsgTypeFourItem.setOnClickListener(clickListener);
        binding.userMsgTypeFiveItem.setOnClickListener(clickListener);
        binding.aboutItem.setOnClickListener(clickListener);
        binding.darkModeItem.setOnClickListener(clickListener);

        // With no stored user the logout row is hidden, so the logout branch of the listener can
        // only be reached while a user is stored.
        if (!Prefs.hasUser()) {
            binding.logoutItem.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the action by comparing view.getId() against fixed integer ids in one if-else chain; a
     * view whose id matches none of them does nothing. Several branches call Prefs.requireLogin
     * first and open their screen only when it returns true.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == 2131297288) {// 退出登录
                UiUtils.showConfirmDialog(SetupActivity.this, "退出登录", "是否退出当前登录的账号？", (dialogInterface, i) -> {
                    // The logout request has an empty callback, so the local cleanup below runs at
                    // once without waiting for the server's reply.
                    ApiClient.postAsync("api/user/logout", null, obj -> {

                    });

                    // 退出登录时仅保留主题设置
                    String systemTheme = Prefs.readString("system_theme", false);
                    // clearAll wipes every stored value, so the theme is read before it and
                    // written back right after; doing these steps in another order would lose the
                    // theme.
                    Prefs.clearAll();
                    Prefs.setString("system_theme", systemTheme, false);

                    // 清除缓存
                    CacheCleaner helper = new CacheCleaner(App.getContext());
                    // Both the cached files and the cached data are cleared, through the
                    // application context rather than this activity.
                    helper.clearCacheFiles();
                    helper.clearCacheData();

                    // The restart comes last, after preferences and caches have been reset.
                    App.restart();
                }, null);
            } else if (view.getId() == 2131297289) {// 意见反馈
                if (Prefs.requireLogin(SetupActivity.this)) {
                    Intent intent = new Intent();
                    intent.setClass(SetupActivity.this, SetupFeedbackActivity.class);
                    startActivity(intent);
                }
            } else if (view.getId() == 2131297299) {// 检查更新
                SystemUtil.checkUpdate(SetupActivity.this, true);
            } else if (view.getId() == 2131297291) {// 下载安装包
                // Opens a fixed package download address outside the app.
                UiUtils.openExternalUrl(SetupActivity.this, "https://res.example/gk/dl/app_spa_164.apk");
            } else if (view.getId() == 2131297286) {// 清除缓存
                MessageDialog2 dialog = new MessageDialog2(SetupActivity.this);
                dialog.setTitleText("清除缓存");
                dialog.setMessageText("缓存可以让浏览更流畅，确定要清除吗？");
                dialog.setConfirmText("确定");
                dialog.setCancelText("取消");
                // Nothing is cleared until the user confirms; cancel only dismisses the dialog.
                dialog.setListener(new MessageDialog2.OnMessageClickListener() {
                    @Override
                    public void onConfirm(MessageDialog2 dialog) {
                        dialog.dismiss();

                        // 清除缓存
                        CacheCleaner helper = new CacheCleaner(App.getContext());
                        helper.clearCacheFiles();
                        helper.clearCacheData();

                        // Fresco keeps its own image disk cache apart from what CacheCleaner
                        // handles, so it is cleared in a separate step.
                        Fresco.getImagePipeline().clearDiskCaches();

                        UiUtils.showToast("已清除缓存");
                    }

                    @Override
                    public void onCancel(MessageDialog2 dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else if (view.getId() == 2131297298) {
                // The five message rows differ only in the type extra, 1 to 5, that
                // UserMsgActivity receives, and each one needs a login.
                if (Prefs.requireLogin(SetupActivity.this)) {
                    Intent intent = new Intent();
                    intent.putExtra("type", 1);
                    intent.setClass(SetupActivity.this, UserMsgActivity.class);
                    startActivity(intent);
                }
            } else if (view.getId() == 2131297290) {
                if (Prefs.requireLogin(SetupActivity.this)) {
                    Intent intent = new Intent();
                    intent.putExtra("type", 2);
                    intent.setClass(SetupActivity.this, UserMsgActivity.class);
                    startActivity(intent);
                }
            } else if (view.getId() == 2131297293) {
                if (Prefs.requireLogin(SetupActivity.this)) {
                    Intent intent = new Intent();
                    intent.putExtra("type", 3);
                    intent.setClass(SetupActivity.this, UserMsgActivity.class);
                    startActivity(intent);
                }
            } else if (view.getId() == 2131297296) {
                if (Prefs.requireLogin(SetupActivity.this)) {
                    Intent intent = new Intent();
                    intent.putExtra("type", 4);
                    intent.setClass(SetupActivity.this, UserMsgActivity.class);
                    startActivity(intent);
                }
            } else if (view.getId() == 2131297297) {
                if (Prefs.requireLogin(SetupActivity.this)) {
                    Intent intent = new Intent();
                    intent.putExtra("type", 5);
                    intent.setClass(SetupActivity.this, UserMsgActivity.class);
                    startActivity(intent);
                }
            } else if (view.getId() == 2131297285) {// 关于
                // The about and dark mode screens open without a login check.
                Intent intent = new Intent();
                intent.setClass(SetupActivity.this, AboutHpoiActivity.class);
                startActivity(intent);
            } else if (view.getId() == 2131297287) {// 暗夜模式
                Intent intent = new Intent();
                intent.setClass(SetupActivity.this, DarkModeActivity.class);
                startActivity(intent);
            }
        }
    };
}
