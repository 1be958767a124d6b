/*
 * Shows a fixed community page with an illustration, promotional copy and a group number. Tapping
 * the number line copies that number to the clipboard.
 */
package net.tortenix.ui.discovery.community

import android.net.Uri
import android.os.Bundle
import android.view.View
import net.tortenix.R
import net.tortenix.databinding.ActivityCommunityBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.AppUtils
import net.tortenix.utils.UiUtils

/**
 * 社群页：展示插图、福利文案和 QQ 群号。
 */
class CommunityActivity : BaseActivity() {
    private lateinit var binding: ActivityCommunityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommunityBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar("社群")
        UiUtils.setLightStatusBar(this, true)

        binding.picture1.setImageURI(Uri.parse("res:///${R.mipmap.img_community}"))

        binding.text.text = "优惠上新总错过，平台抽奖次次落空？\n" +
                "限时券码没抢到，福利消息总慢一拍？\n" +
                "一手活动资讯实时推送，不错过任何羊毛\n" +
                "即刻进群，福利动态抢先掌握\n"

        binding.text2.text = "Example 模型交流专属QQ群号：100000000"
        binding.text2.setOnClickListener { v -> joinQqGroup(v) }
    }

    private fun joinQqGroup(v: View) {
        // The whole line is clickable, but only the bare number goes to the clipboard, without its
        // label.
        AppUtils.copyToClipboard(this, "100000000")
    }
}
