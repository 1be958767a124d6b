/*
 * Shows a confirmation screen for a scanned login code. initView takes the "url" extra and keeps
 * the text after "token=". The login button posts that token, and the cancel button just closes
 * the screen.
 */
package net.tortenix.ui.zxing

import android.os.Bundle
import android.view.View

import net.tortenix.databinding.ActivityLoginCodeBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

class LoginCodeActivity : BaseActivity() {

    /**
     * This starts as the whole URL and is narrowed to the part after the token marker in initView.
     */
    var token = ""
    lateinit var binding: ActivityLoginCodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginCodeBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initView()
    }

    fun initView() {
        initToolBar()
        var url = intent.getStringExtra("url") ?: ""
        token = url
        // Keep only the part after "token=" when there is one
        val index = url.indexOf("token=", 0, false)
        // For "a?token=abc", the index is 2, 2+6 is 8, and the length of 11 is greater than 8, so
        // the token becomes "abc". If "token=" ends the text, the full URL is kept.
        if (url.length > index + "token=".length) {
            token = url.substring(index + "token=".length)
        }
        binding.cancelLogin.setOnClickListener { v -> closeOnClick(v) }
        binding.login.setOnClickListener { v -> requestLogin(v) }
    }

    private fun closeOnClick(v: View) {
        finish()
    }

    private fun requestLogin(v: View) {
        ApiClient.postAsync("api/user/qrcode/login", ApiClient.toParams("token", token)) { result ->
            handleLoginResult(result)
        }
    }

    /**
     * The server message is shown as a toast in both cases, but the screen closes only on success.
     */
    private fun handleLoginResult(res: ApiResult) {
        if (res.isSuccess()) {
            finish()
        }
        UiUtils.showToast(res.msg)
    }

}
