package net.tortenix.ui.user;

import android.os.Bundle;
import android.view.View;

import app.base.util.NumberUtils;
import app.base.util.ViewUtils;
import app.base.net.HttpClient;
import app.base.net.ApiResponse;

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

        initActionBar();

        bindListeners();
    }

    public void bindListeners() {
        binding.submitButton.setOnClickListener(view -> submitFeedback(view));
    }

    /**
     * An empty message shows a toast and nothing is sent.
     */
    private void submitFeedback(View view) {
        String content = binding.contentInput.getText().toString();
        if (NumberUtils.isEmpty(content)) {
            ViewUtils.toastRes(2131886247);
            return;
        }

        HttpClient.post("api/common/feedback", HttpClient.params("type", "advice", "content", content),
                this::handleFeedbackResponse);
    }

    /**
     * The screen closes after any response, success or failure. The toast is the only sign of the
     * result.
     */
    private void handleFeedbackResponse(ApiResponse response) {
        ViewUtils.toast(response.getMsg());
        this.finish();
    }
}
