/*
 * Shows the user's push-notification switches and keeps them in step with local preferences and
 * the server. onCreate inflates the binding, then initView wires the click handlers and the
 * notification-permission area, then loadPushSettings fetches the settings on a background
 * executor. Fetched values go through savePushPrefs into Prefs, and bindSwitches then sets each
 * switch from Prefs on the UI thread. Each switch change flips its stored boolean and posts the
 * new 0/1 value asynchronously. savePushPrefs and bindSwitches must use exactly the same
 * preference keys.
 */
package net.tortenix.ui.setting.push

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.appcompat.widget.SwitchCompat

import com.kongzue.dialogx.dialogs.WaitDialog

import net.tortenix.R
import net.tortenix.databinding.ActivityPushSettingBinding
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.LogUtil
import net.tortenix.utils.ThreadPoolUtils
import net.tortenix.utils.UiUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient

import org.json.JSONObject

import com.hjq.permissions.XXPermissions

class PushSettingActivity : BaseActivity() {

    lateinit var binding: ActivityPushSettingBinding
    /**
     * Holds the "user" object from the self request; its "id" is sent with the settings request.
     */
    var user: JSONObject? = null
    var userState: JSONObject? = null
    /**
     * Holds the "userState" object from the settings response; savePushPrefs reads every push flag
     * from it.
     */
    var pushState: JSONObject? = null

    companion object {
        fun launch(context: BaseActivity) {
            // 启动推送设置页
            context.startActivity(Intent(context, PushSettingActivity::class.java))
        }
    }

    /**
     * 初始化视图与事件
     */
    fun initView() {
        // 打开免打扰模式设置页
        binding.undisturbed.setOnClickListener { _ ->
            UndisturbedModeActivity.start(this)
        }

        // 打开当前应用的系统设置详情页
        binding.systemSetting.setOnClickListener { _ ->
            try {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // Points the details page at this app's own package.
                intent.data = Uri.parse("package:$packageName")
                startActivity(intent)
            } catch (e: Exception) {
                // Any failure to start the settings page is only reported; the user gets no
                // message.
                LogUtil.reportException(e)
            }
        }

        // 根据系统通知权限是否授予来切换状态UI显示
        if (XXPermissions.isGranted(this, "android.permission.POST_NOTIFICATIONS")) {
            // 已授权：隐藏全局开关区域
            binding.pushState.visibility = View.GONE
            // With permission already granted, both the status row and the settings row are
            // hidden, so no prompt is offered.
            binding.pushSetting.visibility = View.GONE
        } else {
            // 未授权：点击请求权限
            binding.pushState.setOnClickListener { _ ->
                XXPermissions.with(this)
                    .permission("android.permission.POST_NOTIFICATIONS")
                    .request { permissions, granted ->
                        if (!granted) {
                            // On denial both rows stay visible, so tapping the status row again
                            // repeats the request.
                            UiUtils.showToast("请求失败")
                            return@request
                        }
                        // 授权成功后隐藏状态UI
                        binding.pushState.visibility = View.GONE
                        binding.pushSetting.visibility = View.GONE
                    }
            }
        }

    }

    fun loadPushSettings() {
        // 拉取用户与配置并填充到页面
        UiUtils.createWaitDialog(getString(R.string.text_dialog_get_data))
        // The two requests run off the UI thread, one after the other.
        val executor = ThreadPoolUtils.newSerialExecutor()
        executor.execute {
            try {
                // 拉取当前用户信息
                val user = ApiClient.post2("api/user/self",null)
                // This must come first, because the settings request needs this user's "id".
                this.user = user.getJSONObject("user")
                // 拉取用户通知设置
                val setting = ApiClient.post2("api/setting/riak/get", ApiClient.toParams(
                    "userNId", JsonArrayUtil.getInt(this.user,"id"),
                    "type","push"
                ))
                // Taken from the user's "state" object, separate from pushState below.
                this.userState = JsonArrayUtil.getJSONObject(this.user,"state")
                this.pushState = setting.getJSONObject("userState")
                // Prefs are written before the switches are bound, so bindSwitch reads the fresh
                // server values.
                savePushPrefs()
                // Binding touches views, so it is posted to the UI thread.
                runOnUiThread { bindSwitches() }
            } catch (e: Exception) {
                // On any error the switches still get bound, using whatever Prefs already holds.
                LogUtil.reportException(e)
                // On failure the switches are bound to the locally stored preferences.
                runOnUiThread { bindSwitches() }
            } finally {
                // Dismissed in finally, so the wait dialog closes on success and on failure.
                WaitDialog.dismiss()
            }
        }
        // Called only after the single task has been handed over; nothing else is submitted.
        executor.shutdown()
    }

    /**
     * 绑定单个开关并写入偏好
     */
    fun bindSwitch(switch: SwitchCompat, key: String) {
        // 初始化：读取本地偏好勾选状态
        switch.isChecked = Prefs.readBoolean(key)
        // 监听变化：更新偏好并同步到服务端
        switch.setOnCheckedChangeListener { _, _ ->
            // 读取旧值并取反作为新值（0：关闭，1：开启）
            val oldValue = Prefs.readBoolean(key)
            // The new value comes from the stored preference, not from the switch's own checked
            // state. For example, stored true gives 0, so Prefs becomes false and "val" 0 is sent.
            // This only matches the switch while Prefs and the switch agree.
            val newValue = if (oldValue) 0 else 1
            // 同步到本地偏好中
            Prefs.setBoolean(key, newValue == 1)
            // 异步将新值提交到服务端保存
            ApiClient.postAsync(
                "api/setting/riak/upd", ApiClient.toParams(
                    "key", key,
                    "val", newValue
                )
            ) { result ->
                // 仅在失败时提示错误信息
                if (!result.isSuccess()) UiUtils.showToast(result.getMsg())
            }
        }
    }

    /**
     * 将服务端返回的推送设置写入本地偏好
     */
    fun savePushPrefs() {
        // 将服务端返回的 1/0 值统一映射为布尔保存，约定：1=开启，0=关闭
        Prefs.setBoolean("quality_content_push", JsonArrayUtil.getInt(pushState,"quality_content_push") == 1)
        // Each flag is true only when the server value equals 1; 0 or any other number stores
        // false.
        Prefs.setBoolean("follow_user_update_push", JsonArrayUtil.getInt(pushState,"follow_user_update_push") == 1)
        Prefs.setBoolean("follow_hobby_info_push", JsonArrayUtil.getInt(pushState,"follow_hobby_info_push") == 1)
        Prefs.setBoolean("follow_company_info_push", JsonArrayUtil.getInt(pushState,"follow_company_info_push") == 1)
        Prefs.setBoolean("follow_series_info_push", JsonArrayUtil.getInt(pushState,"follow_series_info_push") == 1)
        Prefs.setBoolean("follow_works_info_push", JsonArrayUtil.getInt(pushState,"follow_works_info_push") == 1)
        // The key must match the one used in bindSwitches character for character.
        Prefs.setBoolean("follow_charactar_info_push", JsonArrayUtil.getInt(pushState,"follow_charactar_info_push") == 1)
        Prefs.setBoolean("follow_person_info_push", JsonArrayUtil.getInt(pushState,"follow_person_info_push") == 1)
        Prefs.setBoolean("comment_reply_push", JsonArrayUtil.getInt(pushState,"comment_reply_push") == 1)
        Prefs.setBoolean("private_letter_push", JsonArrayUtil.getInt(pushState,"private_letter_push") == 1)
        Prefs.setBoolean("get_praise_push", JsonArrayUtil.getInt(pushState,"get_praise_push") == 1)
        Prefs.setBoolean("message_push", JsonArrayUtil.getInt(pushState,"message_push") == 1)
        Prefs.setBoolean("email_push", JsonArrayUtil.getInt(pushState,"email_push") == 1)
        Prefs.setBoolean("sms_push", JsonArrayUtil.getInt(pushState,"sms_push") == 1)
    }

    /**
     * 将本地偏好绑定至各个开关
     */
    fun bindSwitches() {
        // 绑定各类推送开关到对应的键名
        bindSwitch(binding.switchQualityContentPush, "quality_content_push")
        // These keys are read from Prefs and also sent as "key" to the server when a switch
        // changes.
        bindSwitch(binding.switchFollowUserUpdatePush, "follow_user_update_push")
        bindSwitch(binding.switchFollowHobbyInfoPush, "follow_hobby_info_push")
        bindSwitch(binding.switchFollowCompanyInfoPush, "follow_company_info_push")
        bindSwitch(binding.switchFollowSeriesInfoPush, "follow_series_info_push")
        bindSwitch(binding.switchFollowWorksInfoPush, "follow_works_info_push")
        bindSwitch(binding.switchFollowCharactarInfoPush, "follow_charactar_info_push")
        bindSwitch(binding.switchFollowPersonInfoPush, "follow_person_info_push")
        bindSwitch(binding.switchCommentReplyPush, "comment_reply_push")
        bindSwitch(binding.switchPrivateLetterPush, "private_letter_push")
        bindSwitch(binding.switchGetPraisePush, "get_praise_push")
        bindSwitch(binding.switchMessagePush, "message_push")
        bindSwitch(binding.switchEmailPush, "email_push")
        // This is the last of the fourteen switches; each one has a matching line in
        // savePushPrefs.
        bindSwitch(binding.switchSmsPush, "sms_push")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 载入视图绑定与通用标题栏
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be assigned before initView and loadPushSettings use it.
        binding = ActivityPushSettingBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        initToolBar(getString(R.string.title_push_setting))

        // 页面初始化：设置事件与加载数据
        initView()
        // Runs after initView, so the click handlers are in place while the data loads.
        loadPushSettings()
    }
}
