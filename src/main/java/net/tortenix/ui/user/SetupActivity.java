/*
 * Runs a settings screen. bindViews attaches one listener to every cell, and that listener
 * branches on the clicked view's ID. The branches handle: logout after confirmation, user settings
 * and feedback screens gated by login, protocol pages under the server root, an update check,
 * external pages, and clearing local data and image caches. The logout cell is hidden when no user
 * is stored.
 */
package net.tortenix.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.tortenix.prefs.Prefs;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.utils.AppUtils;
import net.tortenix.utils.SystemUtil;
import net.tortenix.utils.UiUtils;
import net.tortenix.utils.CacheCleaner;

import net.tortenix.databinding.ActivitySetupBinding;
import net.tortenix.frame.App;
import net.tortenix.ui.common.BaseActivity;
import net.tortenix.ui.user.profile.UserSettingsActivity;

public class SetupActivity extends BaseActivity {

    public ActivitySetupBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // load content view
        binding = ActivitySetupBinding.inflate(getLayoutInflater(),null, false);
        setContentView(binding.getRoot());

        initToolBar();

        bindViews();
    }

    public void bindViews() {
        binding.userSettingsCell.setOnClickListener(this.clickListener);
        binding.logoutCell.setOnClickListener(this.clickListener);
        binding.privacyCell.setOnClickListener(this.clickListener);
        binding.feedbackCell.setOnClickListener(this.clickListener);
        binding.joinGroupCell.setOnClickListener(this.clickListener);
        // The label shows the version name from AppUtils for this package.
        binding.updateCell.setText("检查更新，当前版本" + AppUtils.getVersionName(this));
        binding.updateCell.setOnClickListener(this.clickListener);
        binding.downloadCell.setOnClickListener(this.clickListener);
        binding.userProtocolCell.setOnClickListener(this.clickListener);
        binding.releaseProtocolCell.setOnClickListener(this.clickListener);
        binding.clearCacheCell.setOnClickListener(this.clickListener);

        // hide logout button if not logged in
        if (!Prefs.hasUser()) {
            binding.logoutCell.setVisibility(View.GONE);
        }
    }

    /**
     * Each branch compares the clicked view's ID with a fixed resource ID; an ID matching no
     * branch does nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == 2131297019) {
                // All clearing happens only inside the positive-button listener, so nothing is
                // cleared unless the user confirms.
                UiUtils.showConfirmDialog(SetupActivity.this, "退出登录", "是否退出当前登录的账号？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Preferences are cleared first, then local data and files, and
                                // App.restart runs last, so the app restarts after the stored user
                                // is gone.
                                Prefs.clearAll();

                                CacheCleaner localCache = new CacheCleaner(App.getContext());
                                localCache.clearData();
                                localCache.clearFiles();

                                App.restart();
                            }
                        }, null);
            }
            else if (view.getId() == 2131297026) {
                // The target screen opens only when requireLogin returns true.
                if (Prefs.requireLogin(SetupActivity.this)) {
                    Intent intent = new Intent();
                    intent.setClass(SetupActivity.this, UserSettingsActivity.class);
                    startActivity(intent);
                }
            }
            else if (view.getId() == 2131297020) {
                if (Prefs.requireLogin(SetupActivity.this)) {
                    Intent intent = new Intent();
                    intent.setClass(SetupActivity.this, SetupFeedbackActivity.class);
                    startActivity(intent);
                }
            }
            else if (view.getId() == 2131297022) {
                UiUtils.openWebView(SetupActivity.this, "隐私政策", ServerConfig.serverRoot + "app/privacy/protocol");
            }
            else if (view.getId() == 2131297023) {
                UiUtils.openWebView(SetupActivity.this, "用户协议", ServerConfig.serverRoot + "app/user/protocol");
            }
            else if (view.getId() == 2131297024) {
                UiUtils.openWebView(SetupActivity.this, "发布内容协议", ServerConfig.serverRoot + "app/release/protocol");
            }
            else if (view.getId() == 2131297027) {
                SystemUtil.check(SetupActivity.this, true);
            }
            else if (view.getId() == 2131297025) {
                // The value is copied to the clipboard before the external page opens.
                AppUtils.copyToClipboard(SetupActivity.this, "884038717");
                UiUtils.openExternalUrl(SetupActivity.this, "https://jq.qq.com/?wv=1027&k=5Sondsq");
            }
            else if (view.getId() == 2131297021) {
                UiUtils.openExternalUrl(SetupActivity.this, "https://res.app.example/gk/dl/app_spa_164.apk");
            }
            else if (view.getId() == 2131297018) {
                // Clears the same local data and files as logout, but keeps preferences and does
                // not restart. Fresco's image caches are then emptied as well.
                CacheCleaner localCache = new CacheCleaner(App.getContext());
                localCache.clearData();
                localCache.clearFiles();

                // clear cache
                com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearCaches();

                UiUtils.showToast("已清除缓存");
            }
        }
    };
}
