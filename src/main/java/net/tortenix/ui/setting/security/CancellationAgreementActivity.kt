/*
 * Shows the account cancellation agreement, opened from the link in AccountConfirmFragment, as
 * HTML from a string resource rendered by UiUtils.setHtmlTextAppLinks under a toolbar with a fixed
 * title.
 */
package net.tortenix.ui.setting.security

import android.os.Bundle
import net.tortenix.R
import net.tortenix.databinding.ActivityCancellationAgreementBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.UiUtils

class CancellationAgreementActivity : BaseActivity() {

    private lateinit var binding: ActivityCancellationAgreementBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCancellationAgreementBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        
        initToolBar("注销协议")
        
        UiUtils.setHtmlTextAppLinks(binding.txtContent, getString(R.string.text_account_cancellation_content))
    }
}
