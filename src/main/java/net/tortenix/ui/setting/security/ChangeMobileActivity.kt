/*
 * Hosts the steps of changing the phone number. start passes a step type as the "type" extra.
 * onCreate maps TYPE_SET_NEW_MOBILE to SetNewMobileFragment and every other value to
 * CheckMobileFragment, and either one gets the type in its arguments. The fragment is added only
 * when the container is empty, so after recreation the restored one is kept.
 */
package net.tortenix.ui.setting.security

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import net.tortenix.R
import net.tortenix.databinding.ActivityChangeMobileBinding
import net.tortenix.ui.common.BaseActivity

/**
 * 修改手机号页面（Activity 容器）
 */
class ChangeMobileActivity : BaseActivity() {

    private lateinit var binding: ActivityChangeMobileBinding

    companion object {
        const val TYPE_STEP_ONE = 1
        const val TYPE_STEP_TWO = 2
        const val TYPE_SET_NEW_MOBILE = 3

        fun start(context: Context, type: Int) {
            val intent = Intent(context, ChangeMobileActivity::class.java).apply {
                putExtra("type", type)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangeMobileBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()
        setTitle(getString(R.string.title_modify_mobile))

        // A missing extra means TYPE_STEP_ONE.
        val type = intent.getIntExtra("type", TYPE_STEP_ONE)
        val fm: FragmentManager = supportFragmentManager
        var fragment: Fragment? = fm.findFragmentById(R.id.fragment_container)

        if (fragment == null) {
            when (type) {
                TYPE_SET_NEW_MOBILE -> {
                    fragment = SetNewMobileFragment()
                    fragment.arguments = Bundle().apply {
                        putInt("type", type)
                    }
                }
                else -> {
                    // Covers TYPE_STEP_ONE and TYPE_STEP_TWO and any unlisted value too; for
                    // example, 7 also opens CheckMobileFragment with type 7 in its arguments.
                    fragment = CheckMobileFragment()
                    fragment.arguments = Bundle().apply {
                        putInt("type", type)
                    }
                }
            }
            
            fm.beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit()
        }
    }
}
