/*
 * Hosts registration in one fragment container. It starts with a RegisterFragment, and when that
 * fragment reports success through OnRegisteredListener, it swaps in a RegisterSuccessFragment
 * that carries the result string. Both transactions use the same slide animations.
 */
package net.tortenix.ui.login

import android.os.Bundle

import net.tortenix.R
import net.tortenix.databinding.ActivityRegisterBinding
import net.tortenix.ui.common.BaseActivity

class RegisterActivity : BaseActivity(), RegisterFragment.OnRegisteredListener {
    lateinit var binding: ActivityRegisterBinding
    private var successFragment: RegisterSuccessFragment? = null

    override fun onRegistered(data: String?) {
        // The success fragment is created once and reused on later calls, and its arguments are
        // overwritten each time.
        if (successFragment == null) {
            successFragment = RegisterSuccessFragment()
        }
        successFragment?.let {
            // 传递数据给 Fragment
            val args = Bundle().apply { putString("data", data) }
            it.arguments = args

            // Replace swaps out the current fragment, and with no addToBackStack the back button
            // does not return to the form.
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.fragment_silde_right_in,
                    R.anim.fragment_silde_left_out,
                    R.anim.fragment_silde_left_in,
                    R.anim.fragment_silde_right_out
                )
                .replace(R.id.fragment_container, it)
                .commit()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()

        // The default form is added only when the container is empty, so a recreation that
        // restored its fragments does not stack a second one.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            // 添加默认 Fragment
            val defaultFragment = RegisterFragment()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.fragment_silde_right_in,
                    R.anim.fragment_silde_left_out,
                    R.anim.fragment_silde_left_in,
                    R.anim.fragment_silde_right_out
                )
                .add(R.id.fragment_container, defaultFragment)
                .commit()
        }
    }
}
