/*
 * Hosts the account cancellation flow as a chain of fragments in one container: confirm,
 * agreement, reason, phone check and finish. Each fragment calls back into this activity through
 * its listener interface. Each callback replaces the container with the next step, adds it to the
 * back stack and uses the same four animations. Later steps are created lazily and cached in
 * fields, so moving forward again reuses them.
 */
package net.tortenix.ui.user.setting;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.tortenix.prefs.Prefs;
import net.tortenix.utils.CacheCleaner;

import net.tortenix.R;
import net.tortenix.databinding.ActivityAccountCancellationBinding;
import net.tortenix.frame.App;
import net.tortenix.ui.common.BaseActivity;

public class AccountCancellationActivity extends BaseActivity implements
        AccountConfirmFragment.ConfirmListener,
        AccountAgreementFragment.AgreeListener,
        AccountReasonFragment.ReasonListener,
    AccountCancellationPhoneCheckFragment.VerifiedListener {

    public ActivityAccountCancellationBinding binding;
    /**
     * These stay null until their step is first reached, and they start null again after
     * recreation even when the fragment manager restores the fragments themselves.
     */
    public AccountAgreementFragment agreementFragment;
    public AccountReasonFragment reasonFragment;
    public AccountCancellationPhoneCheckFragment phoneCheckFragment;
    public AccountCancellationFinishFragment finishFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAccountCancellationBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        initToolBar();

        setTitle("账号注销");

        FragmentManager fm = getSupportFragmentManager();
        // The first step is added only on a fresh start; after recreation the manager has already
        // restored the container's fragment, and a second add would stack on top of it.
        if(fm.findFragmentById(R.id.fl) == null) {
            AccountConfirmFragment fragment = new AccountConfirmFragment();
            // The first step is not put on the back stack, so pressing back from it finishes the
            // activity.
            fm.beginTransaction()
                    .setCustomAnimations(2130772019, 2130772018, 2130772017, 2130772020)
                    .add(R.id.fl, fragment)
                    .commit();
        }
    }

    @Override
    public void onProceed() {
        // 进入下一个界面
        if(agreementFragment == null) {
            agreementFragment = new AccountAgreementFragment();
            // Registering the activity here covers a fresh fragment; a restored one falls back to
            // its host activity instead.
            agreementFragment.setAgreeListener(this);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // 设置自定义动画
        fragmentTransaction.setCustomAnimations(
                2130772019, 2130772018, 2130772017, 2130772020);
        // Each step goes on the back stack so that the back button walks through the previous
        // steps in order.
        fragmentTransaction.addToBackStack(null); // 添加到返回栈
        fragmentTransaction.replace(R.id.fl, agreementFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onAgree() {
        // 已阅读协议
        if(reasonFragment == null) {
            reasonFragment = new AccountReasonFragment();
            reasonFragment.setListener(this);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // 设置自定义动画
        fragmentTransaction.setCustomAnimations(
                2130772019, 2130772018, 2130772017, 2130772020);
        fragmentTransaction.addToBackStack(null); // 添加到返回栈
        fragmentTransaction.replace(R.id.fl, reasonFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onReason(String reason) {
        // 填写原因
        if(phoneCheckFragment == null) {
            // Built once; each later call reuses the cached instance and hands it the new reason.
            phoneCheckFragment = new AccountCancellationPhoneCheckFragment(reason);
            phoneCheckFragment.setListener(this);
        }
        phoneCheckFragment.reason = reason;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // 设置自定义动画
        fragmentTransaction.setCustomAnimations(
                2130772019, 2130772018, 2130772017, 2130772020);
        fragmentTransaction.addToBackStack(null); // 添加到返回栈
        fragmentTransaction.replace(R.id.fl, phoneCheckFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onVerified() {
        // The finish step gets no listener, since nothing follows it in the chain.
        if(finishFragment == null) {
            finishFragment = new AccountCancellationFinishFragment();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // 设置自定义动画
        fragmentTransaction.setCustomAnimations(
                2130772019, 2130772018, 2130772017, 2130772020);
        fragmentTransaction.addToBackStack(null); // 添加到返回栈
        fragmentTransaction.replace(R.id.fl, finishFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The back stack is popped first, so the lookup below sees the fragment now on screen. The
        // phone check step appears there only when the user has just backed out of the finish
        // step.
        super.onBackPressed();
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fl);
        if(f instanceof AccountCancellationPhoneCheckFragment) {
            // 从注销完成页返回时退出登录
            Prefs.clearAll();
            CacheCleaner sessionStore = new CacheCleaner(App.getContext());
            sessionStore.clearCookies();
            sessionStore.clearCache();
            App.restart();
        }
    }
}
