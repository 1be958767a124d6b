/*
 * Notification settings screen. On open it shows a loading dialog and, on a worker thread, fetches
 * the user profile and then the "push" state for that profile's id. Each flag (1 meaning on) is
 * copied into local preferences, and only after that are the views bound on the UI thread. There
 * are eleven switches and nine order toggles (push, email and SMS for start, release and end), all
 * reading their state from those preferences. Each change flips the stored value and posts the new
 * 0/1 value to the server, showing the server's message only when the post fails.
 */
package net.tortenix.ui.user.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.concurrent.ExecutorService;

import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.ThreadPoolUtils;
import net.tortenix.utils.UiUtils;

import net.tortenix.databinding.ActivityPushSettingBinding;
import net.tortenix.ui.common.BaseActivity;

import org.json.JSONObject;

public class PushSettingActivity extends BaseActivity {

    public ActivityPushSettingBinding pushSettingBinding;
    /**
     * userProfile and userState are set by the worker thread in loadSettingsFromServer. They are
     * read only after both are assigned.
     */
    public JSONObject userProfile;
    public JSONObject userState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pushSettingBinding = ActivityPushSettingBinding.inflate(getLayoutInflater(), null, false);
        setContentView(pushSettingBinding.getRoot());

        initToolBar();
        bindClickListeners();
        fetchSettings();
    }

    public final void bindClickListeners() {
        pushSettingBinding.undisturbedLayout.setOnClickListener(this::onUndisturbedClick);
        // Only these two rows get listeners up front. The switches and toggles are bound later,
        // once server values are stored.
        pushSettingBinding.systemSettingLayout.setOnClickListener(this::onAppSettingsClick);
    }

    /**
     * Must run after saveSettingsLocally, because every switch and toggle takes its initial state
     * from preferences. Any key added here also needs a matching line in saveSettingsLocally.
     */
    public final void bindPushSwitches() {
        bindSwitch(pushSettingBinding.qualityContentSwitch, "quality_content_push");
        bindSwitch(pushSettingBinding.followUserSwitch, "follow_user_update_push");
        bindSwitch(pushSettingBinding.followHobbySwitch, "follow_hobby_info_push");
        bindSwitch(pushSettingBinding.followCompanySwitch, "follow_company_info_push");
        bindSwitch(pushSettingBinding.followSeriesSwitch, "follow_series_info_push");
        bindSwitch(pushSettingBinding.followWorksSwitch, "follow_works_info_push");
        bindSwitch(pushSettingBinding.followCharacterSwitch, "follow_charactar_info_push");
        bindSwitch(pushSettingBinding.followPersonSwitch, "follow_person_info_push");
        bindSwitch(pushSettingBinding.commentReplySwitch, "comment_reply_push");
        bindSwitch(pushSettingBinding.privateLetterSwitch, "private_letter_push");
        bindSwitch(pushSettingBinding.praiseSwitch, "get_praise_push");

        bindToggleView(pushSettingBinding.orderStartPush, "order_start_push");
        bindToggleView(pushSettingBinding.orderStartEmail, "notify_email_order_start");
        bindToggleView(pushSettingBinding.orderStartSms, "notify_sms_order_start");

        bindToggleView(pushSettingBinding.orderReleasePush, "order_release_push");
        bindToggleView(pushSettingBinding.orderReleaseEmail, "notify_email_order_release");
        bindToggleView(pushSettingBinding.orderReleaseSms, "notify_sms_order_release");

        bindToggleView(pushSettingBinding.orderEndPush, "order_end_push");
        bindToggleView(pushSettingBinding.orderEndEmail, "notify_email_order_end");
        bindToggleView(pushSettingBinding.orderEndSms, "notify_sms_order_end");
    }
    //将状态统一绑定到Switch上
    public final void bindSwitch(SwitchCompat sw, String key) {
        // The checked state is set before the listener is attached, so loading the initial value
        // does not post an update.
        sw.setChecked(net.tortenix.prefs.Prefs.readBoolean(key));
        sw.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The new value comes from inverting the stored preference, not from isChecked. A
            // stored true gives 0 and a stored false gives 1. That int is saved as newState != 0
            // and also posted.
            boolean oldState = net.tortenix.prefs.Prefs.readBoolean(key);
            int newState = oldState? 0: 1;
            net.tortenix.prefs.Prefs.setBoolean(key, newState!=0);

            // The preference is written before the request is sent. On failure only the message is
            // shown, and the local value stays as written.
            ApiClient.postAsync("api/user/state/riak/upd", ApiClient.toParams("key", key, "val", newState), res -> {
                if(!res.isSuccess())
                    UiUtils.showToast(res.getMsg());
            });
        });
    }

    //绑定开关状态
    public final void bindToggleView(TextView tv, String key) {
        // The style is applied here and again after each tap, both times read from preferences, so
        // the view reflects the stored value.
        applyToggleStyle(tv, key);

        tv.setOnClickListener(v -> onOrderToggleClick(key, tv, v));
    }

    /**
     * Uses the same flip-and-post steps as bindSwitch. The style is redrawn right after the local
     * write, without waiting for the server's answer.
     */
    private void onOrderToggleClick(String key, TextView tv, View v) {
        boolean oldState = net.tortenix.prefs.Prefs.readBoolean(key);
        int newState = oldState? 0: 1;
        net.tortenix.prefs.Prefs.setBoolean(key, newState!=0);

        ApiClient.postAsync("api/user/state/riak/upd", ApiClient.toParams("key", key, "val", newState), res -> {
            if(!res.isSuccess())
                UiUtils.showToast(res.getMsg());
        });

        applyToggleStyle(tv, key);
    }

    /**
     * A true value gets one background and text color, and false gets the other pair.
     */
    public final void applyToggleStyle(TextView tv, String key) {
        boolean oldState = net.tortenix.prefs.Prefs.readBoolean(key);
        if(oldState){
            tv.setBackgroundResource(2131230904);
            tv.setTextColor(ResourcesCompat.getColor(getResources(), 2131100006, null));
        } else {
            tv.setBackgroundResource(2131230931);
            tv.setTextColor(ResourcesCompat.getColor(getResources(), 2131099998, null));
        }
    }

    //从服务器拉取开关状态
    public final void fetchSettings() {
        //加载提示框
        AlertDialog alertDialog = UiUtils.createLoadingDialog(this, getString(2131887075));
        // loadSettingsFromServer closes this dialog on both the success and the exception path.
        alertDialog.show();

        ExecutorService executorService = ThreadPoolUtils.newCachedThreadPool();

        executorService.execute(() -> this.loadSettingsFromServer(alertDialog));

        // shutdown lets the single submitted task finish but accepts no further tasks.
        executorService.shutdown();
    }


    private void loadSettingsFromServer(AlertDialog dialog) {
        // On any exception the error is logged and the dialog is dismissed.
        try {
            // The profile must load first because its "id" is sent as userNId in the state
            // request. Any exception in the chain goes to the catch.
            ApiResult userRes = ApiClient.post2("api/user/profile", null);
            userProfile = userRes.getJSONObject("profile");
            ApiResult stateRes = ApiClient.post2("api/user/state/riak", ApiClient.toParams("userNId", JsonArrayUtil.getInt(userProfile, "id"), "type", "push"));
            JsonArrayUtil.getJSONObject(userProfile, "state");
            userState = stateRes.getJSONObject("userState");

            // Preferences are written before binding so the views show the server's values, not
            // older local ones.
            saveSettingsLocally();
            runOnUiThread(this::bindPushSwitches);

            dialog.dismiss();
        } catch (Exception e) {
            LogUtil.logException(e);
            runOnUiThread(dialog::dismiss);
        }
    }

    /**
     * Each key is stored true only when the server value equals 1; any other value, including 0,
     * is stored false. The keys here mirror those used in bindPushSwitches.
     */
    public final void saveSettingsLocally() {
        net.tortenix.prefs.Prefs.setBoolean("quality_content_push", JsonArrayUtil.getInt(userState, "quality_content_push") == 1);
        net.tortenix.prefs.Prefs.setBoolean("follow_user_update_push", JsonArrayUtil.getInt(userState, "follow_user_update_push") == 1);
        net.tortenix.prefs.Prefs.setBoolean("follow_hobby_info_push", JsonArrayUtil.getInt(userState, "follow_hobby_info_push") == 1);
        net.tortenix.prefs.Prefs.setBoolean("follow_company_info_push", JsonArrayUtil.getInt(userState, "follow_company_info_push") == 1);
        net.tortenix.prefs.Prefs.setBoolean("follow_series_info_push", JsonArrayUtil.getInt(userState, "follow_series_info_push") == 1);
        net.tortenix.prefs.Prefs.setBoolean("follow_works_info_push", JsonArrayUtil.getInt(userState, "follow_works_info_push") == 1);
        net.tortenix.prefs.Prefs.setBoolean("follow_charactar_info_push", JsonArrayUtil.getInt(userState, "follow_charactar_info_push") == 1);
        net.tortenix.prefs.Prefs.setBoolean("follow_person_info_push", JsonArrayUtil.getInt(userState, "follow_person_info_push") == 1);
        net.tortenix.prefs.Prefs.setBoolean("comment_reply_push", JsonArrayUtil.getInt(userState, "comment_reply_push") == 1);
        net.tortenix.prefs.Prefs.setBoolean("private_letter_push", JsonArrayUtil.getInt(userState, "private_letter_push") == 1);
        net.tortenix.prefs.Prefs.setBoolean("get_praise_push", JsonArrayUtil.getInt(userState, "get_praise_push") == 1);
        net.tortenix.prefs.Prefs.setBoolean("order_start_push", JsonArrayUtil.getInt(userState, "order_start_push") == 1);
        net.tortenix.prefs.Prefs.setBoolean("notify_email_order_start", JsonArrayUtil.getInt(userState, "notify_email_order_start") == 1);
        net.tortenix.prefs.Prefs.setBoolean("notify_sms_order_start", JsonArrayUtil.getInt(userState, "notify_sms_order_start") == 1);
        net.tortenix.prefs.Prefs.setBoolean("order_release_push", JsonArrayUtil.getInt(userState, "order_release_push") == 1);
        net.tortenix.prefs.Prefs.setBoolean("notify_email_order_release", JsonArrayUtil.getInt(userState, "notify_email_order_release") == 1);
        net.tortenix.prefs.Prefs.setBoolean("notify_sms_order_release", JsonArrayUtil.getInt(userState, "notify_sms_order_release") == 1);
        net.tortenix.prefs.Prefs.setBoolean("order_end_push", JsonArrayUtil.getInt(userState, "order_end_push") == 1);
        net.tortenix.prefs.Prefs.setBoolean("notify_email_order_end", JsonArrayUtil.getInt(userState, "notify_email_order_end") == 1);
        net.tortenix.prefs.Prefs.setBoolean("notify_sms_order_end", JsonArrayUtil.getInt(userState, "notify_sms_order_end") == 1);
    }

    private void onUndisturbedClick(View v) {
        UndisturbedModeActivity.start(this);
    }

    private void onAppSettingsClick(View v){
        try{
            // Opens the system details page for this app's own package. If no activity can handle
            // it, the exception is logged and nothing else happens.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 1025);
        }catch (Exception e){
            LogUtil.logException(e);
        }
    }

    /**
     * 跳转到“消息推送”界面
     * @param context 上下文环境
     */
    public static void start(Context context) {
        // Plain launch with no extras. All state is loaded from the server in onCreate.
        Intent intent = new Intent(context, PushSettingActivity.class);
        context.startActivity(intent);
    }
}
