/*
 * Hosts the change-mobile flow in one container, starting with a CheckMobileFragment that is given
 * this activity. The first fragment is added only when the container is empty, because after
 * recreation the fragment manager restores the one already there.
 */
package net.tortenix.ui.user.setting;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import net.tortenix.R;
import net.tortenix.databinding.ActivityChangeMobileBinding;
import net.tortenix.ui.common.BaseActivity;

/**
 * 更改手机号码页面
 */
public class ChangeMobileActivity extends BaseActivity {
    public ActivityChangeMobileBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChangeMobileBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        initToolBar();

        setTitle("更改手机号码");
        FragmentManager fm = getSupportFragmentManager();
        if(fm.findFragmentById(R.id.fl) == null) {
            CheckMobileFragment fr = new CheckMobileFragment(this);
            fm.beginTransaction()
                    .add(R.id.fl, fr)
                    .commit();
        }
    }
}
