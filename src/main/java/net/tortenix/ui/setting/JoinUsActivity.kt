/*
 * Lets the user bind an invite code: onCreate prefills the input from the inviteCode intent extra
 * and wires the submit button to post the entered code. On success the activity closes and the
 * join_us_code flag is set in Prefs; the server's message is toasted either way.
 */
package net.tortenix.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import net.tortenix.R
import net.tortenix.databinding.ActivityJoinUsBinding
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

/**
 * 加入我们 页面
 */
class JoinUsActivity : BaseActivity() {
    private lateinit var binding: ActivityJoinUsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJoinUsBinding.inflate(layoutInflater, null, false)
        setContentView(binding.getRoot())
        initToolBar(getString(R.string.title_join_us))

        // 接收 Intent 中的邀请码，并自动填充
        val inviteCode: String = getIntent().getStringExtra("inviteCode") ?: ""
        if (inviteCode.length > 0) {
            binding.edit.setText(inviteCode)
        }

        // 提交按钮点击事件
        binding.submit.setOnClickListener(View.OnClickListener {
            val textCode = binding.edit.getText().toString()
            // Empty input sends no request and shows nothing.
            if (textCode.length > 0) {
                ApiClient.postAsync(
                    "api/campaign/join-us/user-invite-code/bind",
                    ApiClient.toParams("inviteCode", textCode)
                ) { result ->
                    if (result.isSuccess()) {
                        // finish() only schedules the close, so the preference write and the toast
                        // below still run.
                        this@JoinUsActivity.finish()
                        Prefs.setBoolean("join_us_code", true)
                    }
                    // Shown on both success and failure, using whatever message the result
                    // carries.
                    UiUtils.showToast(result.msg)
                }
            }
        })
    }

    companion object {
        /**
         * 打开"加入我们"活动页
         *
         * @param context 上下文
         */
        fun start(context: Context) {
            val intent = Intent(context, JoinUsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
