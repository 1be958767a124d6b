/*
 * Shows an about screen. onCreate inflates the layout, sets up the toolbar and title, and then
 * calls setupViews. setupViews wires three link rows to one shared click listener and fills in the
 * app version. Each click opens an in-app web view on a path under ServerConfig.serverRoot, chosen
 * by which row was tapped.
 */
package net.tortenix.ui.user.setting;

import android.os.Bundle;
import android.view.View;

import net.tortenix.prefs.ServerConfig;
import net.tortenix.utils.AppUtils;
import net.tortenix.utils.UiUtils;

import net.tortenix.databinding.ActivityAboutHpoiBinding;
import net.tortenix.ui.common.BaseActivity;

/**
 * 关于我们页面
 */
public class AboutHpoiActivity extends BaseActivity {

    public ActivityAboutHpoiBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAboutHpoiBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        initToolBar();
        setTitle("关于我们");
        setupViews();
    }

    public final void setupViews() {
        // 点击事件
        binding.privacyPolicy.setOnClickListener(clickListener);
        binding.userAgreement.setOnClickListener(clickListener);
        binding.releaseAgreement.setOnClickListener(clickListener);

        // 显示版本号
        binding.version.setText("版本: " + AppUtils.getVersionName(this));
    }

    /**
     * One listener instance serves all three rows; onLinkClick tells them apart by comparing the
     * clicked view with the binding's fields by identity.
     */
    public View.OnClickListener clickListener = this::onLinkClick;

    /**
     * A view that matches none of the three rows falls through every branch and is ignored.
     */
    private void onLinkClick(View view) {
        if (view == binding.privacyPolicy) {
            // 隐私政策
            UiUtils.openWebView(this, "隐私政策", ServerConfig.serverRoot + "app/privacy/protocol");

        } else if (view == binding.userAgreement) {
            // 用户协议
            UiUtils.openWebView(this, "用户协议", ServerConfig.serverRoot + "app/user/protocol");

        } else if (view == binding.releaseAgreement) {
            // 发布内容协议
            UiUtils.openWebView(this, "发布内容协议", ServerConfig.serverRoot + "app/release/protocol");

        }
    }
}
