/*
 * Lets the user change their email address. The input is first checked locally for email format,
 * then sent to the server while a loading dialog is shown. When the reply arrives the dialog is
 * closed and the server's message is shown.
 */
package net.tortenix.ui.user.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import net.tortenix.web.ApiClient;
import net.tortenix.utils.FormValidator;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;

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

        initToolBar();
        FormValidator.Builder watcher = FormValidator.with(this);
        watcher.addInput(binding.emailInput);
        watcher.setSubmitButton(binding.submitButton);
        watcher.build();

        // 设置提交点击监听
        binding.submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View view) {
        // 校验邮箱地址是否合法
        String email = binding.emailInput.getText().toString();
        // Format checking happens only here on submit, so an address that fails it is never sent.
        if(!StringUtils.isEmail(email)) {
            UiUtils.showToast("请输入正确的邮箱地址");
            return;
        }

        // 显示加载对话框
        AlertDialog dialog = UiUtils.createLoadingDialog(this, "正在修改...");
        dialog.show();

        // 发送修改邮箱请求
        ApiClient.postAsync("api/user/email/reset", ApiClient.toParams("email", binding.emailInput.getText().toString()), res -> {
            // The dialog is closed and the message shown for both success and failure, and the
            // activity stays open either way. The request reads the address from the input again;
            // it holds the same text as email.
            dialog.dismiss();
            UiUtils.showToast(res.getMsg());
        });
    }
}
