/*
 * Shows a screen inflated from its view binding with a light status bar, where the binding's
 * textView acts as a back control that finishes the activity.
 */
package net.tortenix.ui.discovery.IntegralMall;

import android.os.Bundle;
import android.view.View;

import net.tortenix.databinding.ActivityIntegralMallBinding;
import net.tortenix.ui.common.BaseActivity;
import net.tortenix.utils.UiUtils;

public class IntegralMallActivity  extends BaseActivity {
    public ActivityIntegralMallBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityIntegralMallBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        UiUtils.setLightStatusBar(this, true);
        initUI();
    }

    private void onBackClick(View view) {
        finish();
    }


    public final void initUI() {
        // Runs from onCreate after setContentView, since the binding must already be inflated
        // before its view gets the listener.
        binding.textView.setOnClickListener(this::onBackClick);
    }
}
