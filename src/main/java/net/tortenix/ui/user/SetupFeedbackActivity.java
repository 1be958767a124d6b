/*
 * Runs a feedback screen. The button checks that the text is non-empty and posts it with type
 * "advice"; once any reply arrives, the server message is shown and the screen closes.
 */
package net.tortenix.ui.user;

import android.os.Bundle;
import android.view.View;

import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;

import net.tortenix.databinding.ActivitySetupFeedbackBinding;
import net.tortenix.ui.common.BaseActivity;

public class SetupFeedbackActivity extends BaseActivity {

    public ActivitySetupFeedbackBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // load content view
        binding = ActivitySetupFeedbackBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        initToolBar();

        bindListeners();
    }

    public void bindListeners() {
        binding.button.setOnClickListener(view -> submitFeedback(view));
    }

    /**
     * Empty text shows a resource toast and sends nothing.
     */
    private void submitFeedback(View view) {
        String content = binding.editText.getText().toString();
        if (StringUtils.isEmpty(content)) {
            UiUtils.showToastRes(2131886247);
            return;
        }

        ApiClient.postAsync("api/common/feedback", ApiClient.toParams("type", "advice", "content", content),
                this::handleFeedbackResponse);
    }

    /**
     * The message is shown and the screen closes on success and on failure alike, so the typed
     * text is not kept for a retry.
     */
    private void handleFeedbackResponse(ApiResult response) {
        UiUtils.showToast(response.getMsg());
        this.finish();
    }
}
