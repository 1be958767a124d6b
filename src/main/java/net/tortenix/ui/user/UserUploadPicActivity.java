/*
 * Runs a screen that inflates a layout with an action bar and a scrolling area, then sets up its
 * toolbar.
 */
package net.tortenix.ui.user;

import android.os.Bundle;

import net.tortenix.databinding.ActivityUserUploadPicBinding;
import net.tortenix.ui.common.BaseActivity;

public class UserUploadPicActivity extends BaseActivity {

    public ActivityUserUploadPicBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // load content view
        binding = ActivityUserUploadPicBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        initToolBar();

        loadArrayExtra();
    }

    public final void loadArrayExtra() {
        getIntent().getStringExtra("array");
    }
}
