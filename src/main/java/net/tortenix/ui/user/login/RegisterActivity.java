/*
 * Hosts the registration flow in R.id.frameLayout. It starts with a RegisterFragment and, when
 * that fragment calls back through RegisterListener.onRegistered, replaces it with a
 * RegisterSuccessFragment. The success fragment receives the callback's string under "data".
 */
package net.tortenix.ui.user.login;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.tortenix.R;
import net.tortenix.databinding.ActivityRegisterBinding;
import net.tortenix.ui.common.BaseActivity;

public class RegisterActivity extends BaseActivity implements RegisterFragment.RegisterListener {
    /**
     * Created on the first onRegistered and reused on later calls.
     */
    public RegisterSuccessFragment successFragment;
    public ActivityRegisterBinding binding;
    @Override
    public void onRegistered(String data) {
        if(successFragment==null){
            successFragment = new RegisterSuccessFragment();
        }

        // The registration result reaches the success fragment only through these arguments.
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        successFragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The same slide animations serve enter, exit and back-stack pop for both transactions.
        transaction.setCustomAnimations(R.anim.right_in , R.anim.left_out, R.anim.left_in, R.anim.right_out);
        transaction.replace(R.id.frameLayout, successFragment);
        transaction.commit();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityRegisterBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        initToolBar();
        // 检查是否已经添加了 Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager has already restored the fragment.
        // Adding again only when the container is empty avoids a second RegisterFragment.
        Fragment fragment = fragmentManager.findFragmentById(R.id.frameLayout);
        // 如果没有添加，则创建并添加 Fragment
        if (fragment == null) {
            // 创建 Fragment 实例
            RegisterFragment emailFragment = new RegisterFragment();

            // 开始事务
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.right_in , R.anim.left_out, R.anim.left_in, R.anim.right_out);
            // 将 Fragment 添加到容器中
            transaction.add(R.id.frameLayout, emailFragment);

            // 提交事务
            transaction.commit();
        }
    }
}
