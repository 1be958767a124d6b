/*
 * Shows the about screen: it inflates the view binding, sets the toolbar title and the version
 * line, and makes three agreement rows open web pages under ServerConfig.webRoot. It then asks
 * "api/expand/get" asynchronously and, on success, fills the list with an AboutHpoiAdapter, or
 * shows the server message as a toast on failure. The binding must be set in onCreate before
 * initView runs, because the click listener and the load callback both read it.
 */
package net.tortenix.ui.setting.about

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import net.tortenix.R
import net.tortenix.databinding.ActivityAboutHpoiBinding
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.AppUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

/**
 * 关于界面
 */
class AboutHpoiActivity : BaseActivity() {

    /**
     * Assigned in onCreate before anything else reads it; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityAboutHpoiBinding

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutHpoiActivity::class.java))
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutHpoiBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar(getString(R.string.title_about_us))
        initView()
    }

    /**
     * Callback for loadExpandInfo: on success it builds the adapter from the "list" array and
     * gives the list a vertical layout manager; on failure only result.msg is toasted and the list
     * stays empty.
     */
    private fun onExpandLoaded(result: ApiResult) {
        if (result.isSuccess) {
            val jsonArray = result.getJSONArray("list")
            binding.list.adapter = AboutHpoiAdapter(this, jsonArray)
            binding.list.layoutManager = LinearLayoutManager(this)
        } else {
            UiUtils.showToast(result.msg)
        }
    }

    /**
     * One listener serves all three agreement rows; onAgreementClick tells them apart by view
     * identity.
     */
    private var clickListener: View.OnClickListener = View.OnClickListener { v ->
        onAgreementClick(v)
    }

    /**
     * 用户协议
     */
    private fun onAgreementClick(v: View) {
        // A view that matches none of the three rows does nothing; the URL is webRoot plus a fixed
        // path, for example webRoot + "app/privacy/protocol".
        if (v == binding.setupPolicy) {
            UiUtils.openWebView(this, getString(R.string.agreement_privacy), ServerConfig.webRoot + "app/privacy/protocol")
        } else if (v == binding.setupProtocol) {
            UiUtils.openWebView(this, getString(R.string.agreement_user), ServerConfig.webRoot + "app/user/protocol")
        } else if (v == binding.setupPublish) {
            UiUtils.openWebView(this, getString(R.string.agreement_publish_content), ServerConfig.webRoot + "app/release/protocol")
        }
    }
    
    fun initView() {
        binding.setupPolicy.setOnClickListener(clickListener)
        binding.setupProtocol.setOnClickListener(clickListener)
        binding.setupPublish.setOnClickListener(clickListener)

        binding.txtVersion.setText(getString(R.string.text_about_us_version) + ": " + AppUtils.getVersionName(this))
        
        // The request starts last, after the listeners and the version text are already set.
        loadExpandInfo()
    }

    /**
     * 加载相关信息
     */
    fun loadExpandInfo() {
        ApiClient.getAsyncSimple("api/expand/get") { result -> onExpandLoaded(result) }
    }
}
