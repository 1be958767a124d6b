/*
 * Hosts the password reset screen: it reads the type extra and places a ResetTypeFragment carrying
 * that type in fragment_container.
 */
package net.tortenix.ui.user.setting;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import net.tortenix.R;
import net.tortenix.databinding.ActivityResetPasswordBinding;
import net.tortenix.ui.common.BaseActivity;

/**
 * 找回密码<br>
 * 找回方式包括邮箱重置和手机重置两种，由 ResetTypeFragment 根据 type 处理
 */
public class ResetPasswordActivity extends BaseActivity {

    public ActivityResetPasswordBinding binding;
    public ResetTypeFragment resetTypeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResetPasswordBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        initToolBar();

        Intent intent = getIntent();
        // In ResetTypeFragment, type 1 means email reset and 2 means phone reset, so a caller that
        // passes nothing gets phone reset.
        int type = intent.getIntExtra("type", 2);
        FragmentManager fragmentManager = getSupportFragmentManager();


        // 容器中还没有Fragment时才添加
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            resetTypeFragment = new ResetTypeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            resetTypeFragment.setArguments(bundle);
            // After recreation the restored fragment keeps its own arguments, and
            // resetTypeFragment stays null in that case.
            fragmentManager.beginTransaction().add(R.id.fragment_container, resetTypeFragment).commit();
        }
    }
}
