/*
 * Shows the user's hide settings: two rows open other list screens, and a third lets the user pick
 * one of two content-rating modes stored on the server as "setting_r18". On open, loadUser fetches
 * the user record, keeps its "state" object in the state field and labels the row from it. The
 * picker reads its default from that same state object, and saveNsfwSetting writes the new value
 * back into it after the server accepts it, so the next opening of the picker preselects the saved
 * value.
 */
package net.tortenix.ui.setting.shield

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.kongzue.dialogx.dialogs.BottomMenu
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnMenuItemSelectListener

import net.tortenix.R
import net.tortenix.databinding.ActivityUserShieldBinding
import net.tortenix.frame.App
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.message.BlockActivity
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

import org.json.JSONObject

class UserShieldActivity : BaseActivity() {
    private lateinit var binding: ActivityUserShieldBinding
    private var user: JSONObject? = null
    /**
     * The "state" object from the latest user response; both the picker and saveNsfwSetting read
     * and change it.
     */
    private var state: JSONObject? = null

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UserShieldActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserShieldBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar(getString(R.string.title_setting_hide))

        initView()
        loadUser()
    }

    private fun initView() {
        binding.shieldList.setOnClickListener {
            startActivity(Intent(this, ShieldListActivity::class.java))
        }

        binding.shieldBlock.setOnClickListener {
            startActivity(Intent(this, BlockActivity::class.java))
        }

        binding.shieldNsfw.setOnClickListener {
            // Menu indexes are zero-based and stored values start at 1, so index 0 maps to 1 and
            // index 1 to 2; a stored 2 preselects index 1 below.
            var yourChoice = JsonArrayUtil.getInt(state, "setting_r18")
            BottomMenu.show(
                arrayOf(
                    getString(R.string.shield_nsfw_state_1),
                    getString(R.string.shield_nsfw_state_2)
                )
            )
                .setTitle(R.string.setting_r18)
                .setOnMenuItemClickListener(object : OnMenuItemSelectListener<BottomMenu>() {
                    override fun onOneItemSelect(
                        dialog: BottomMenu?,
                        text: CharSequence,
                        index: Int,
                        select: Boolean
                    ) {
                        yourChoice = index + 1
                    }
                })
                .setOkButton("确定") { _, _ ->
                    // 点击确定按钮之后的回调代码
                    if (yourChoice != -1) {
                        saveNsfwSetting(yourChoice)
                    }
                    false
                }
                .setSelection(yourChoice - 1)
        }
    }

    private fun loadUser() {
        // The cached user fills the field first, so it is not null while the request is in flight;
        // a successful response replaces it.
        user = App.getUserInfo()
        UiUtils.createWaitDialog(getString(R.string.text_dialog_loading))
        // The wait dialog is dismissed at the end of the callback on both success and failure.
        ApiClient.postAsync("api/user/self", null) { response ->
            if (response.isSuccess) {
                user = response.getJSONObject("user")
                state = JsonArrayUtil.getJSONObject(user, "state")
                // The value is copied into preferences so other screens can read it without the
                // user record.
                Prefs.setString(
                    "setting_r18",
                    JsonArrayUtil.getString(state, "setting_r18"),
                    false
                )
                showNsfwState(JsonArrayUtil.getInt(state, "setting_r18"))
            } else {
                UiUtils.showToast(response.msg)
            }
            WaitDialog.dismiss()
        }
    }

    /**
     * Only 1 and 2 change the label; any other value leaves the current text unchanged.
     */
    private fun showNsfwState(state: Int) {
        when (state) {
            1 -> {
                binding.nsfwShow.text = getString(R.string.shield_nsfw_state_1)
            }

            2 -> {
                binding.nsfwShow.text = getString(R.string.shield_nsfw_state_2)
            }
        }
    }

    /**
     * The parameter shadows the field, so this.state is used below to reach the stored object.
     */
    private fun saveNsfwSetting(state: Int) {
        WaitDialog.show(R.string.dialog_update)

        ApiClient.postAsync(
            "api/setting/mysql/upd",
            ApiClient.toParams("key", "setting_r18", "val", state)
        ) { response ->
            WaitDialog.dismiss()
            UiUtils.showToast(response.msg)
            if (response.isSuccess) {
                // 清除外部起始页面缓存
                Prefs.delete("external_start_page_time")
                Prefs.delete("external_start_page_list")
                showNsfwState(state)
                // Updating the local state lets the next picker open at the saved value without
                // reloading the user.
                JsonArrayUtil.putValue(this.state, "setting_r18", state)
            }
        }
    }
}
