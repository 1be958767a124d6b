/*
 * Hosts the two-step account cancellation flow in one fragment container: a confirmation fragment
 * first, then the phone check fragment. onReasonConfirmed, the ReasonListener callback, moves the
 * container to the phone check step and puts the reason in that fragment's arguments. The fragment
 * it shows is kept in a field, so repeated confirmations reuse one instance.
 */
package net.tortenix.ui.setting.security

import android.os.Bundle
import net.tortenix.R
import net.tortenix.databinding.ActivityAccountCancellationBinding
import net.tortenix.ui.common.BaseActivity

class AccountCancellationActivity : BaseActivity(), AccountConfirmFragment.ReasonListener {

    lateinit var binding: ActivityAccountCancellationBinding

    private var phoneCheckFragment: AccountCancellationPhoneCheckFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountCancellationBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // 初始化工具栏，设置标题
        initToolBar(getString(R.string.title_account_cancellation))

        // Adds the first step only when the container is empty. After re-creation the fragment
        // manager has already restored what was shown, and adding again would stack a second copy.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val fragment = AccountConfirmFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit()
        }
    }

    override fun onReasonConfirmed(reason: String) {
        // 当第一个Fragment发出确认信号时，替换成第二个Fragment
        if (phoneCheckFragment == null) {
            // Built once per activity instance; each confirmation hands it its own reason below.
            phoneCheckFragment = AccountCancellationPhoneCheckFragment()
        }
        phoneCheckFragment?.let { fragment ->
            fragment.arguments = Bundle().apply { putString("reason", reason) }
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.fragment_silde_right_in,  // enter：从右边进入
                R.anim.fragment_silde_left_out, // exit：当前 Fragment离开时动画
                R.anim.fragment_silde_left_in,  // popEnter：返回到当前Fragment时动画
                R.anim.fragment_silde_right_out  // popExit：当前Fragment离开时动画
            )
            // With the replacement on the back stack, Back returns to the confirmation step using
            // the pop animations set above.
            transaction.addToBackStack(null)
            transaction.replace(R.id.fragment_container, fragment)
            transaction.commit()
        }
    }
}
