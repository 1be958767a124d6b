package net.tortenix.ui.user.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import lib.base.http.HttpApi;
import lib.base.util.InputWatcher;
import lib.base.util.StringUtil;
import lib.base.util.UiUtil;

import net.tortenix.databinding.ActivityChangeEmailBinding;
import net.tortenix.ui.common.BaseActivity;

/**
 * 修改邮箱地址页面
 */
public class ChangeEmailActivity extends BaseActivity {
    public ActivityChangeEmailBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChangeEmailBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        initToolbar();
        InputWatcher.Builder watcher = InputWatcher.with(this);
        watcher.addInput(binding.emailInput);
        watcher.setSubmitButton(binding.submitButton);
        watcher.build();

        // 设置提交点击监听
        binding.submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View view) {
        // 校验邮箱地址是否合法
        String email = binding.emailInput.getText().toString();
        // The format is checked before any request. An invalid address returns before the loading
        // dialog is shown.
        if(!StringUtil.isEmail(email)) {
            UiUtil.showToast("请输入正确的邮箱地址");
            return;
        }

        // 显示加载对话框
        AlertDialog dialog = UiUtil.createLoadingDialog(this, "正在修改...");
        dialog.show();

        // 发送修改邮箱请求
        HttpApi.request("api/user/email/reset", HttpApi.params("email", binding.emailInput.getText().toString()), res -> {
            dialog.dismiss();
            UiUtil.showToast(res.getMsg());
        });
    }
}
