/*
 * Hosts the password reset screen: it reads the requested reset type and, on first creation only,
 * puts a ResetTypeFragment carrying that type into the fragment container.
 */
package net.tortenix.ui.setting.reset

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import net.tortenix.R
import net.tortenix.databinding.ActivityResetPasswordBinding
import net.tortenix.ui.common.BaseActivity

class ResetPasswordActivity : BaseActivity() {

    companion object {
        // As the callers send it (LoginActivity, ChangePasswordActivity): 1 the e-mail row, 2 the phone row.
        const val TYPE_MOBILE = 2
        const val TYPE_EMAIL = 1
    }

    private lateinit var binding: ActivityResetPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResetPasswordBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar(getString(R.string.menu_item_reset_password))

        // A missing extra falls back to TYPE_EMAIL, so a caller that sends no type gets the e-mail
        // variant.
        val type = intent.getIntExtra("type", TYPE_EMAIL)
        val fm: FragmentManager = supportFragmentManager
        var fragment: Fragment? = fm.findFragmentById(R.id.fragment_container)

        // After recreation the FragmentManager has already restored the fragment, so adding one
        // again would stack a second copy in the container.
        if (fragment == null) {
            fragment = ResetTypeFragment()
            val args = Bundle().apply {
                putInt("type", type)
            }
            fragment.arguments = args
            fm.beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit()
        }
    }
}
