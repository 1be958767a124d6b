/*
 * Collects user feedback: the user picks one of four category tabs, types text and submits it with
 * the category label in front. selectType keeps the highlighted tab, the feedbackType label and
 * the hint panel in step, and the text watcher enables submit only while the box holds text. When
 * the submit request returns, its callback shows the server's message and closes the screen. The
 * rest of the screen offers ways to reach a chat group: a link, and a bottom sheet, opened by tap
 * or long press on the group image, that can save that image or join the group.
 */
package net.tortenix.ui.user.setting;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.utils.AppUtils;
import net.tortenix.utils.PictureUtils;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;

import net.tortenix.databinding.ActivitySetupFeedbackBinding;
import net.tortenix.databinding.DialogCommentBinding;
import net.tortenix.ui.common.BaseActivity;

/**
 * Acts as the click listener for the four category tabs only; the other views get their own
 * lambdas.
 */
public class SetupFeedbackActivity extends BaseActivity implements View.OnClickListener {
    public ActivitySetupFeedbackBinding binding;

    /**
     * 反馈类型
     */
    public String feedbackType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySetupFeedbackBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        initToolBar();
        initViews();
    }

    public void initViews() {
        // Submit starts disabled; the text watcher below turns it on once text is entered.
        binding.submitButton.setEnabled(false);
        binding.typeSuggestions.setOnClickListener(this);
        binding.typeFunctional.setOnClickListener(this);
        binding.typeData.setOnClickListener(this);
        binding.typeItem.setOnClickListener(this);

        // 设置默认类型
        selectType("suggestions");

        /* 输入框监听 */
        binding.contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables submit, even text made only of spaces; submitFeedback
                // checks the content again with StringUtils.isEmpty.
                if (!s.toString().equals("")) {
                    binding.submitButton.setEnabled(true);
                } else {
                    binding.submitButton.setEnabled(false);
                }
            }
        });

        // 提交按钮点击事件
        binding.submitButton.setOnClickListener(this::submitFeedback);

        // 点击QQ群链接
        binding.qqGroupLink.setOnClickListener(this::joinQqGroupLink);

        // 显示QQ群选项弹出窗
        binding.qqGroupImage.setOnClickListener(this::onCommentClick);
        // Tap and long press open the same sheet; the long-press handler returns true to consume
        // the event.
        binding.qqGroupImage.setOnLongClickListener(this::onCommentLongClick);
    }

    @Override
    public void onClick(View view) {
        // Maps each tab view to the key that selectType expects.
        if (view.getId() == binding.typeSuggestions.getId()) {// 意见反馈
            selectType("suggestions");
        } else if (view.getId() == binding.typeFunctional.getId()) {// 功能缺陷
            selectType("functional");
        } else if (view.getId() == binding.typeData.getId()) {// 数据错误
            selectType("data");
        } else if (view.getId() == binding.typeItem.getId()) {// 条目丢失
            selectType("item");
        }
    }

    /**
     * A null or empty key falls back to the suggestions tab; an unknown key matches no branch and
     * leaves the tab, the label and the hint unchanged. The suggestions and functional tabs show
     * the hint panel, while data and item hide it.
     */
    public final void selectType(String type) {
        if (null == type) {
            type = "";
        }

        if (type.equals("suggestions") || type.length() == 0) {// 意见反馈
            updateTypeTabs(binding.typeSuggestions.getId());
            feedbackType = "意见反馈";
            binding.hintLayout.setVisibility(View.VISIBLE);
        } else if (type.equals("functional")) {// 功能缺陷
            updateTypeTabs(binding.typeFunctional.getId());
            feedbackType = "功能缺陷";
            binding.hintLayout.setVisibility(View.VISIBLE);
        } else if (type.equals("data")) {// 数据错误
            updateTypeTabs(binding.typeData.getId());
            feedbackType = "数据错误";
            binding.hintLayout.setVisibility(View.GONE);
        } else if (type.equals("item")) {// 条目丢失
            updateTypeTabs(binding.typeItem.getId());
            feedbackType = "条目丢失";
            binding.hintLayout.setVisibility(View.GONE);
        }
    }

    public final void updateTypeTabs(int id) {
        // Restyles all four tabs on every call: the tab whose id matches gets one color and
        // background pair and the others get the second pair, so exactly one tab is highlighted
        // when the id belongs to one of them.
        TextView[] items = new TextView[]{binding.typeSuggestions, binding.typeFunctional, binding.typeData, binding.typeItem};
        for (TextView item : items) {
            if (item.getId() == id) {
                item.setTextColor(getColor(2131099969));
                item.setBackgroundResource(2131230859);
            } else {
                item.setTextColor(getColor(2131099967));
                item.setBackgroundResource(2131230874);
            }
        }
    }

    /**
     * 提交反馈
     */
    private void submitFeedback(View view) {
        String content = binding.contentEdit.getText().toString();
        // Empty content shows a resource message instead of sending anything.
        if (StringUtils.isEmpty(content)) {
            UiUtils.showToastRes(2131886324);
        } else {
            // The type parameter is always the same fixed value; the chosen category goes inside
            // content as its label, then a colon and a space, then the text.
            ApiClient.postAsync("api/common/feedback", ApiClient.toParams("type", "advice", "content", feedbackType + ": " + content), obj -> {
                onFeedbackResponse(obj);
            });
        }
    }

    private void onFeedbackResponse(ApiResult response) {
        // Shows the server's message and closes the screen; the callback does not check whether
        // the request succeeded.
        UiUtils.showToast(response.getMsg());
        finish();
    }

    /**
     * 加入QQ群链接
     */
    private void joinQqGroupLink(View view) {
        // Calls the group-join helper and also opens the web join page.
        AppUtils.joinQqGroup(this, "QQ_GROUP_NUMBER");
        UiUtils.openExternalUrl(this, "https://jq.qq.com/?_wv=1027&k=QQ_GROUP_KEY");
    }

    private void onCommentClick(View view) {
        showCommentDialog();
    }

    private boolean onCommentLongClick(View v) {
        showCommentDialog();
        return true;
    }

    /**
     * 显示评论弹出窗
     */
    public void showCommentDialog() {
        // 底部弹出
        final Dialog dialog = new Dialog(this, 2131951847);
        // A bottom sheet with its own dialog style and window animation; its root view is widened
        // to the screen width from UiUtils.getScreenWidth, cast to int.
        final DialogCommentBinding dialogBinding = DialogCommentBinding.inflate(LayoutInflater.from(this), null, false);
        dialog.setContentView(dialogBinding.getRoot());

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(2131951848);

        // 设置宽度充满屏幕
        ViewGroup.LayoutParams layoutParams = dialogBinding.getRoot().getLayoutParams();
        layoutParams.width = (int)UiUtils.getScreenWidth(this);
        dialogBinding.getRoot().setLayoutParams(layoutParams);
        dialog.show();

        dialogBinding.firstOption.setText(getString(2131886479));
        // Saving closes the sheet first, then decodes a bundled image resource and writes it under
        // a fixed file name.
        dialogBinding.firstOption.setOnClickListener(view -> saveQqGroupImage(dialog, view));

        dialogBinding.secondOption.setText(2131886436);
        // This option calls only the join helper, without opening the web page that the link does.
        dialogBinding.secondOption.setOnClickListener((view)-> joinQqGroup(view));

        dialogBinding.cancelOption.setOnClickListener((view)-> dialog.dismiss());
    }

    private void saveQqGroupImage(Dialog dialog, View view) {
        dialog.dismiss();

        // 通过资源文件获取 Bitmap 对象
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 2131231168);
        PictureUtils.saveBitmap(this, null, "QQGroup.jpg", bitmap);
    }

    private void joinQqGroup(View view) {
        AppUtils.joinQqGroup(this, "QQ_GROUP_NUMBER");
    }
}
