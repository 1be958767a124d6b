/*
 * Shows and edits a user's privacy settings, which are kept in two server-side stores: a mysql
 * group and a riak group. onCreate inflates the layout, styles the labels, wires the click
 * handlers and then loads both groups into mysqlState and riakState. Each label opens
 * showPrivacyMenu, which preselects the stored value for its key. Confirming sends the chosen
 * index to the matching update endpoint, and the cached JSON is changed only when the server
 * reports success.
 */
package net.tortenix.ui.setting.privacy

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.kongzue.dialogx.dialogs.BottomMenu
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnMenuItemSelectListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.tortenix.databinding.ActivityUserPrivacyBinding
import net.tortenix.frame.App
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import org.json.JSONObject

class UserPrivacyActivity : BaseActivity() {

    lateinit var binding: ActivityUserPrivacyBinding
    /**
     * Set from App.getUserInfo in initData; nothing else in this class reads it.
     */
    var userInfo: JSONObject? = null
    /**
     * Settings from the mysql store, taken from the "userState" object of the get call; stays null
     * if that call fails.
     */
    var mysqlState: JSONObject? = null
    /**
     * Same as mysqlState, but for the riak store, loaded with type "privacy".
     */
    var riakState: JSONObject? = null

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, UserPrivacyActivity::class.java)
            context.startActivity(starter)
        }
    }

    // 公共：构建选项列表并显示菜单
    fun showPrivacyMenu(
        key: String,
        title: String,
        menuList: Array<String>,
        isRiak: Boolean = false
    ) {
        // The current value comes from the store named by isRiak, with 0 passed as the default, so
        // a missing key preselects the first option.
        val current = if (isRiak) {
            JsonArrayUtil.getIntOrDefault(riakState, key, 0)
        } else {
            JsonArrayUtil.getIntOrDefault(mysqlState, key, 0)
        }
        // A one-slot array lets the listener below change the value while the OK handler reads it.
        // It starts at current, so pressing OK without tapping an item resends the stored value.
        val yourChoice = intArrayOf(current)

        BottomMenu.show(menuList as Array<CharSequence>)
            .setTitle(title)
            .setAllowInterceptTouch(false)
            .setOnMenuItemClickListener(object : OnMenuItemSelectListener<BottomMenu>() {
                override fun onOneItemSelect(
                    dialog: BottomMenu?,
                    text: CharSequence,
                    index: Int,
                    select: Boolean
                ) {
                    // The menu index is itself the stored value, so the order of menuList fixes
                    // the meaning of each number.
                    yourChoice[0] = index
                }
            })
            .setOkButton("确定") { _, _ ->
                if (isRiak) {
                    updateRiakSetting(key, yourChoice[0])
                } else {
                    updateMysqlSetting(key, yourChoice[0])
                }
                false
            }
            .setSelection(current)
    }

    // 公共：更新 Riak 设置
    fun updateRiakSetting(key: String, value: Int) {
        // The message toast is shown whether or not the call succeeds.
        ApiClient.postAsync("api/setting/riak/upd", ApiClient.toParams("key", key, "val", value)) { result ->
            UiUtils.showToast(result.msg)
            if (result.isSuccess) {
                // The cache is updated only on success, so the next time the menu opens it
                // preselects the saved value.
                JsonArrayUtil.putValue(riakState, key, value)
            }
        }
    }

    // 公共：更新 Mysql 设置
    fun updateMysqlSetting(key: String, value: Int) {
        ApiClient.postAsync("api/setting/mysql/upd", ApiClient.toParams("key", key, "val", value)) { result ->
            UiUtils.showToast(result.msg)
            if (result.isSuccess) {
                JsonArrayUtil.putValue(mysqlState, key, value)
            }
        }
    }

    fun initView() {
        // One span is built: 12dp text in the textSpecial colour, with the other appearance
        // arguments left null or 0.
        val span = TextAppearanceSpan(null, 0,         12f.dpToPxInt(), ColorStateList.valueOf(
            ResourcesCompat.getColor(resources,net.tortenix.R.color.textSpecial,null)
        ),null)
        // Styles each label from character 4 to its end, leaving the first four characters as they
        // are; for a 10-character label, that is range 4..10. Each label needs at least four
        // characters.
        UiUtils.setSpanTextWithFlags(binding.collectHobby, binding.collectHobby.text.toString(), span, 4, binding.collectHobby.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        UiUtils.setSpanTextWithFlags(binding.collectContent, binding.collectContent.text.toString(), span, 4, binding.collectContent.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        UiUtils.setSpanTextWithFlags(binding.collectCount, binding.collectCount.text.toString(), span, 4, binding.collectCount.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        UiUtils.setSpanTextWithFlags(binding.collectOtherContent, binding.collectOtherContent.text.toString(), span, 4, binding.collectOtherContent.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun initData() {
        userInfo = App.getUserInfo()
        UiUtils.createWaitDialog(getString(net.tortenix.R.string.text_dialog_loading))
        // Both requests run one after the other on the IO dispatcher, and results are applied back
        // on the lifecycle scope. If one request fails, a toast is shown and the other still runs.
        lifecycleScope.launch {
            try {
                val profile = withContext(Dispatchers.IO) {
                    ApiClient.getWithParams("api/setting/mysql/get", null)
                }
                if (profile.isSuccess) {
                    mysqlState = profile.getJSONObject("userState")
                } else {
                    UiUtils.showToast(profile.msg)
                }
                val riakResult = withContext(Dispatchers.IO) {
                    ApiClient.post2("api/setting/riak/get", ApiClient.toParams("type", "privacy"))
                }
                if (riakResult.isSuccess) {
                    riakState = riakResult.getJSONObject("userState")
                } else {
                    UiUtils.showToast(riakResult.msg)
                }
            } finally {
                // Runs even if a request throws, so the loading dialog does not stay open.
                WaitDialog.dismiss()
            }
        }
    }

    fun setupClickListeners() {
        // Index 0 is everyone, 1 is mutual follows and 2 is only me; these indices are the values
        // sent to the server.
        val showList = arrayOf(getString(net.tortenix.R.string.privacy_visible_to_everyone), getString(net.tortenix.R.string.privacy_visible_mutual_attention), getString(net.tortenix.R.string.privacy_visible_only_myself))
        val messageList = arrayOf(
            getString(net.tortenix.R.string.privacy_stranger_unrestricted),
            getString(net.tortenix.R.string.privacy_stranger_only_one),
            getString(net.tortenix.R.string.privacy_stranger_no)
        )

        binding.collectHobby.setOnClickListener {
            // The menu title is the label's plain text, because toString drops the span set in
            // initView.
            showPrivacyMenu("setting_collect_hobby", binding.collectHobby.text.toString(), showList)
        }

        binding.collectContent.setOnClickListener {
            showPrivacyMenu("setting_collect_album", binding.collectContent.text.toString(), showList)
        }

        binding.collectCount.setOnClickListener {
            showPrivacyMenu("setting_collect_statistics", binding.collectCount.text.toString(), showList)
        }

        binding.collectOtherContent.setOnClickListener {
            showPrivacyMenu("setting_collect_other", binding.collectOtherContent.text.toString(), showList)
        }

        binding.userAction.setOnClickListener {
            showPrivacyMenu("setting_own_action", binding.userAction.text.toString(), showList, true)
        }
        // Unlike userAction and userForum, this key is read from and written to the mysql store.
        binding.userCares.setOnClickListener {
            showPrivacyMenu("setting_privacy_friend", binding.userCares.text.toString(), showList)
        }
        binding.userForum.setOnClickListener {
            showPrivacyMenu("setting_privacy_posts", binding.userForum.text.toString(), showList, true)
        }

        // 陌生人消息（使用专门的消息菜单文案）
        binding.strangerSetting.setOnClickListener {
            showPrivacyMenu("setting_stranger_message", binding.strangerSetting.text.toString(), messageList, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView and setupClickListeners touch its views, so this
        // order cannot change.
        binding = ActivityUserPrivacyBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        initToolBar(getString(net.tortenix.R.string.setup_policy_setting))
        initView()
        setupClickListeners()
        // Loaded last. Until the requests return, both states are null, and a menu opened early
        // falls back to the default 0.
        initData()
    }
}
