/*
 * Hosts the password reset screen: it shows its layout, sets the toolbar title, reads the integer
 * "type" extra (2 when absent) and passes it as the "type" argument to a ResetTypeFragment placed
 * in the fragment container.
 */
package net.tortenix.ui.user.setting.reset;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import net.tortenix.R;
import net.tortenix.databinding.ActivityResetPasswordBinding;
import net.tortenix.ui.common.BaseActivity;

/**
 * 重置密码活动
 * <p>
 * 用于重置用户密码的Activity。界面由ResetTypeFragment实现。
 */
public class ResetPasswordActivity extends BaseActivity {

    public ActivityResetPasswordBinding binding;
    public ResetTypeFragment resetTypeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResetPasswordBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        // 设置toolbar
        setToolbarTitle(getString(R.string.user_title_reset_password));

        // 获取重置方式（email或phone）
        int type = getIntent().getIntExtra("type", 2);

        // 添加Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        // A fragment already in the container means the manager restored it after recreation, so
        // adding another would stack a duplicate; in that case resetTypeFragment stays null.
        if (fragment == null) {
            resetTypeFragment = new ResetTypeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            resetTypeFragment.setArguments(bundle);
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, resetTypeFragment)
                    .commit();
        }
    }
}
