/*
 * Shows one of two preference screens, chosen by the type extra (2 for message hiding, 3 for
 * privacy), and sends each change to the server. onCreate starts a chain: the profile request,
 * then a user state request keyed by the profile id, then onStateLoaded. onStateLoaded copies
 * server values into Prefs, installs the SettingsFragment and only then registers this activity as
 * the preference listener. From then on, onSharedPreferenceChanged maps each changed key to a
 * state or profile update request, until onDestroy unregisters the listener.
 */
package net.tortenix.ui.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.kongzue.dialogx.dialogs.WaitDialog;

import net.tortenix.prefs.Prefs;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.web.support.ApiParams;

import net.tortenix.R;
import net.tortenix.frame.App;
import net.tortenix.ui.common.BaseActivity;
import net.tortenix.ui.message.BlockActivity;
import net.tortenix.ui.setting.shield.ShieldListActivity;

import org.json.JSONObject;

/**
 * 留言屏蔽与隐私设置
 */
public class UserMsgActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * 0 is the default when the extra is missing; in that case nothing is loaded.
     */
    public int type;
    /**
     * Starts as the cached App profile and is replaced by the server profile when that request
     * succeeds. Its id is used by every update request.
     */
    public JSONObject profile;
    public JSONObject state;
    public SettingsFragment settingsFragment;

    /**
     * The no-argument constructor lets the framework recreate the fragment. In that case type is
     * restored from saved state in onCreatePreferences.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {
        public int type;

        public SettingsFragment(){}

        public SettingsFragment(int type) {
            this.type = type;
        }

        public void setSummaryByKey(String key, String summary) {
           Preference preference = findPreference(key);
           if (preference != null) {
               preference.setSummary(summary);
           }
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // On recreation, the type saved in onSaveInstanceState replaces the constructor value,
            // which would be 0 for a framework-created instance. Any type other than 2 or 3 loads
            // no preferences.
            if (savedInstanceState != null)
                type = savedInstanceState.getInt("mType");

            if (type == 2) {
                setPreferencesFromResource(R.xml.preferences_column2, rootKey);
            }
            else if (type == 3) {
                setPreferencesFromResource(R.xml.preferences_column3, rootKey);
            }
        }

        @Override
        public void onDisplayPreferenceDialog(Preference preference) {
            // These two keys open list screens instead of a dialog; every other preference keeps
            // the default dialog behavior.
            if ("state_hide_list".equals(preference.getKey())) {
                startActivity(new Intent(getActivity(), ShieldListActivity.class));
            }
            else if ("state_block_list".equals(preference.getKey())) { // 屏蔽的用户列表
                startActivity(new Intent(getActivity(), BlockActivity.class));
            }
            else {
                super.onDisplayPreferenceDialog(preference);
            }
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt("mType", type);
        }
    }

    /**
     * 状态加载完成
     */
    private void onStateLoaded(Bundle bundle, ApiResult res) {
        // Runs on success and on failure. On failure no fragment is shown and no listener is
        // registered.
        WaitDialog.dismiss();
        if (res.isSuccess()) {
            JSONObject userState = res.getJSONObject("userState");
            // 加载当前的设置值
            loadSettings(type);

            settingsFragment = new SettingsFragment(type);
            // On a fresh start the new fragment is committed. After recreation, the fragment the
            // manager restored is reused and the instance built above is dropped.
            if (bundle == null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.settings, settingsFragment).commit();
            } else if (getSupportFragmentManager().findFragmentById(R.id.settings) instanceof SettingsFragment) {
                settingsFragment = (SettingsFragment) getSupportFragmentManager().findFragmentById(R.id.settings);
            }

            // 注册监听
            Prefs.getPreferences().registerOnSharedPreferenceChangeListener(this);
        }
    }

    /**
     * 个人信息加载完成
     */
    private void onProfileLoaded(Bundle bundle, ApiResult res) {
        // On failure, profile keeps its cached value from onCreate and state stays unset. The
        // state request below still goes out with whatever id profile holds.
        if (res.isSuccess()) {
            profile = res.getJSONObject("profile");
            state = JsonArrayUtil.getJSONObject(profile, "state");
        }

        // 加载用户状态
        String url = "api/user/state/riak";
        ApiParams param = ApiClient.toParams("userNId", JsonArrayUtil.getInt(profile, "id"), "type", "push");

        ApiClient.postAsync(url, param, res1 -> {
            onStateLoaded(bundle, res1);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with request code 6 and result code 1 are used; their key and value become
        // that preference's summary.
        if (requestCode == 6 && resultCode == 1) {
            if (data != null) {
                String prefesKey = data.getStringExtra("prefesKey");
                String prefesValue = data.getStringExtra("prefesValue");
                settingsFragment.setSummaryByKey(prefesKey, prefesValue);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_settings);
        initToolBar();
        type = getIntent().getIntExtra("type", 0);
        if (type != 0) {
            profile = App.getUserProfile();
            UiUtils.createWaitDialog(getString(R.string.loading));

            // 加载个人信息
            ApiClient.postAsync("api/user/profile", null, res -> {
                onProfileLoaded(savedInstanceState, res);
            });
        }
    }

    /**
     * 加载设置
     */
    public final void loadSettings(int type) {
        // Any exception is logged, and the keys after the failing one are not written.
        try {
            if (type == 2) { // 留言页面
                setTitle(getString(R.string.msg_hide));

                Prefs.setString("state_setting_r18", JsonArrayUtil.getString(state, "setting_r18"), false);
            }
            else if (type == 3) { // 隐私
                setTitle(getString(R.string.privacy));

                Prefs.setString("setting_privacy_friend", JsonArrayUtil.getString(state, "setting_privacy_friend"), false);
                Prefs.setString("setting_own_action", JsonArrayUtil.getString(state, "setting_own_action"), false);
                Prefs.setString("setting_privacy_posts", JsonArrayUtil.getString(state, "setting_privacy_posts"), false);

                // The collect keys gain a state_ prefix locally, and onSharedPreferenceChanged
                // strips it again. For example, state_setting_collect_album is sent back as
                // setting_collect_album.
                Prefs.setString("state_setting_collect_hobby", JsonArrayUtil.getString(state, "setting_collect_hobby"), false);
                Prefs.setString("state_setting_collect_album", JsonArrayUtil.getString(state, "setting_collect_album"), false);
                Prefs.setString("state_setting_collect_statistics", JsonArrayUtil.getString(state, "setting_collect_statistics"), false);
                Prefs.setString("state_setting_collect_other", JsonArrayUtil.getString(state, "setting_collect_other"), false);
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    @Override
    public void onDestroy() {
        // 取消注册监听
        Prefs.getPreferences().unregisterOnSharedPreferenceChangeListener(this);

        super.onDestroy();
    }

    /**
     * 设置项发生变化
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Maps local keys back to server keys. state_ keys lose that prefix, and user_ profile
        // keys lose theirs (user_sign becomes sign). The three plain setting_ keys are sent
        // unchanged. Missing values default to "0" for state and to an empty string for profile
        // fields.
        if ("state_setting_r18".equals(key)) { // R18显示
            updateState("setting_r18", prefs.getString(key, "0"));
        }
        else if (key.startsWith("state_setting_collect_")) { // 收藏类型
            updateState(key.replace("state_", ""), prefs.getString(key, "0"));
        }
        else if (StringUtils.equalsAny(key, "user_nickname", "user_sign", "user_intro", "user_sex", "user_birth")) { // 个人设置
            updateProfile(key.replace("user_", ""), prefs.getString(key, ""));
        }
        else if ("setting_own_action".equals(key)) { // 个人动态
            updateState(key, prefs.getString(key, "0"));
        }
        else if ("setting_privacy_friend".equals(key)) { // 朋友设置
            updateRemoteState(key, prefs.getString(key, "0"));
        }
        else if ("setting_privacy_posts".equals(key)) { // 帖子设置
            updateState(key, prefs.getString(key, "0"));
        }
    }

    /**
     * Posts the same state update request as updateState. On failure the server message is shown,
     * and the local preference keeps the new value.
     */
    public final void updateRemoteState(String key, Object value) {
        ApiClient.postAsync("api/user/state/upd", ApiClient.toParams("id", JsonArrayUtil.getLong(profile, "id"), "key", key, "val", value), res -> {
            if (!res.isSuccess()) {
                UiUtils.showToast(res.getMsg());
            }
        });
    }

    /**
     * Sends key as a profile field beside the id. Only on success is the cached user state
     * updated, using value.toString(), so value must not be null.
     */
    public final void updateProfile(String key, Object value) {
        ApiParams param = ApiClient.toParams("id", JsonArrayUtil.getLong(profile, "id"));
        param.put(key, value);
        ApiClient.postAsync("api/user/profile/upd", param, res -> {
            if (!res.isSuccess()) {
                UiUtils.showToast(res.getMsg());
            } else {
                // 更新缓存
                Prefs.updateUserState(key, value.toString());
            }
        });
    }

    /**
     * Success is silent. A failure only shows the server message as a toast and does not revert
     * the local preference.
     */
    public final void updateState(String key, Object value) {
        ApiClient.postAsync("api/user/state/upd", ApiClient.toParams("id", JsonArrayUtil.getLong(profile, "id"), "key", key, "val", value), res -> {
            if (!res.isSuccess()) {
                UiUtils.showToast(res.getMsg());
            }
        });
    }
}
