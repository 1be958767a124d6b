/*
 * Shows one of five user settings screens, picked by the "type" intent extra, and keeps it in step
 * with the server. It loads the profile and then the user state, copies the server values into
 * shared preferences, and then shows a preference fragment whose XML matches the type. The
 * activity then listens for preference changes and sends each edit to the endpoint that fits its
 * key. Multi-select sets are expanded to one 0/1 flag per array entry and posted on a worker
 * thread; single state values, profile fields and push switches are posted asynchronously. The
 * fragment handles clicks: a birthday picker, text editors whose result comes back to the activity
 * to refresh a summary, and dialogs for the security actions.
 */
package net.tortenix.ui.user.setting;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.web.support.ApiParams;
import net.tortenix.prefs.Prefs;
import net.tortenix.ui.widget.MessageDialog2;
import net.tortenix.utils.DateUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.tortenix.R;
import net.tortenix.frame.App;
import net.tortenix.ui.common.BaseActivity;

import org.json.JSONObject;

public class UserMsgActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Screen selector from the intent; 1 to 5 pick title, seeded preferences and XML, while 0
     * loads nothing and shows no fragment.
     */
    public int type;
    /**
     * Starts as the cached profile from App and is replaced by the fresh server copy when the
     * profile request succeeds; its "id" goes with every state and profile update.
     */
    public JSONObject profile;
    /**
     * Filled by the state request before applySettings runs; only the type 4 branch reads it.
     */
    public JSONObject userState;
    public SettingsFragment settingsFragment;
    /**
     * The "state" object inside profile, read by collectStateKeys and the type 2 and 3 branches of
     * applySettings.
     */
    public JSONObject state;

    /**
     * On success, replaces profile with the fresh copy and reads its "state" object, which
     * collectStateKeys and the type 2 and 3 branches of applySettings read. On failure, the
     * loading dialog is closed and "state" is read from the cached profile.
     */
    private void onProfileLoaded(AlertDialog dialogLoad, ApiResult result) {
        if (result.isSuccess()) {
            profile = result.getJSONObject("profile");
            state = JsonArrayUtil.getJSONObject(profile, "state");
        } else {
            dialogLoad.dismiss();
            state = JsonArrayUtil.getJSONObject(profile, "state");
        }
    }

    /**
     * Settings are applied before the fragment exists, because onCreatePreferences reads the
     * seeded preferences for its summaries. On failure only the dialog closes: no fragment is
     * shown and no listener is registered.
     */
    private void onUserStateLoaded(AlertDialog dialogLoad, Bundle savedInstanceState, ApiResult result) {
        dialogLoad.dismiss();
        if (result.isSuccess()) {
            userState = result.getJSONObject("userState");
            applySettings(type);

            settingsFragment = new SettingsFragment(type);
            if (savedInstanceState == null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.settings, settingsFragment)
                        .commit();
            } else {
                // After recreation the fragment manager has already restored the old fragment, so
                // that one is looked up and the instance built above is dropped.
                settingsFragment = (SettingsFragment) getSupportFragmentManager().findFragmentById(R.id.settings);
            }

            // 注册偏好变化监听器
            Prefs.getPreferences().registerOnSharedPreferenceChangeListener(this);
        }
    }

    /**
     * Runs on a worker thread and posts the pairs one by one with the blocking post2, in array
     * order. Only the last result is kept, so the toast reflects only the final request. For
     * example, with keys [a,b,c], if b fails and c succeeds, no toast appears.
     */
    private void uploadStates(String[] keys, Object[] vals) {
        ApiResult r = null;
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            Object val = vals[i];
            Object userId = JsonArrayUtil.getString(profile, "id");
            r = ApiClient.post2("api/user/state/upd", ApiClient.toParams("id", userId, "key", key, "val", val));
        }

        final ApiResult r2 = r;
        runOnUiThread(() -> {
            if (!r2.isSuccess()) {
                UiUtils.showToast(r2.getMsg());
            }
        });
    }

    /*
     * 获取设置转为集合
     */
    public final Set<String> collectStateKeys(int keys, boolean withoutState) {
        // keys is an array resource id. An entry is added when state holds it with an int above 0,
        // left out when state holds it at 0 or below, and added when absent only if withoutState
        // is true. For example, with state {"a":1,"b":0} and array [a,b,c], false gives {a} and
        // true gives {a,c}.
        Set<String> set = new HashSet<>();
        String[] keyss = getResources().getStringArray(keys);
        for (String key : keyss) {
            if (state.has(key)) {
                if (JsonArrayUtil.getIntOrDefault(state, key, 0) > 0) {
                    set.add(key);
                }
            } else {
                if (withoutState) {
                    set.add(key);
                }
            }
        }
        return set;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6 is the one the fragment uses with getActivity().startActivityForResult,
        // so the editor's result arrives here rather than in the fragment; only the summary is
        // refreshed.
        if (requestCode == 6 && resultCode == 1) {
            if (data != null) {
                String key = data.getStringExtra("prefesKey");
                String val = data.getStringExtra("prefesValue");
                settingsFragment.setPreferenceSummary(key, val);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must hold the R.id.settings container that onUserStateLoaded places the
        // fragment into.
        setContentView(2131493223);
        initToolBar();

        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);

        // With type 0 nothing is requested, so the screen stays empty.
        if (type != 0) {
            // The cached profile is the fallback: if the fresh request fails, onProfileLoaded
            // reads "state" from it.
            profile = App.getUserProfile();

            // 显示加载对话框
            AlertDialog dialogLoad = UiUtils.createLoadingDialog(this, "加载数据中...");
            dialogLoad.show();

            // The user-state request starts once the profile request has finished. Both share one
            // loading dialog.
            ApiClient.postAsync("api/user/profile", null, result -> {
                onProfileLoaded(dialogLoad, result);

                // 获取用户状态
                int userId = JsonArrayUtil.getInt(profile, "id");
                ApiClient.postAsync("api/user/state/riak", ApiClient.toParams("userNId", userId, "type", "push"),
                        stateResult -> onUserStateLoaded(dialogLoad, savedInstanceState, stateResult));
            });
        }
    }

    @Override
    public void onDestroy() {
        Prefs.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each preference key is sent to a different endpoint. The three multi-select sets are
        // expanded against their array resources, which are the same ones applySettings used to
        // seed them.
        if (key.equals("state_setting_hide_action_set")) {
            syncStateSet("state_setting_hide_action_set", 2130903059);
        } else if (key.equals("state_notify_email")) {
            syncStateSet("state_notify_email", 2130903045);
        } else if (key.equals("state_notify_sms")) {
            syncStateSet("state_notify_sms", 2130903047);

        } else if (key.equals("state_setting_r18")) {
            uploadUserState("setting_r18", sharedPreferences.getString(key, "0"));

        } else if (key.startsWith("state_setting_collect_")) {
            // The "state_" prefix is stripped to get the server key, so
            // "state_setting_collect_album" is sent as "setting_collect_album".
            uploadUserState(key.replace("state_", ""), sharedPreferences.getString(key, "0"));

        } else if (StringUtils.equalsAny(key, "user_nickname", "user_sign", "user_intro", "user_sex", "user_birth")) {
            // The "user_" prefix is stripped to get the profile field, so a change to "user_birth"
            // (including one made by the birthday picker) calls updateProfile("birth", ...).
            updateProfile(key.replace("user_", ""), sharedPreferences.getString(key, ""));

        } else if (key.equals("system_theme")) {
            // 0, 1 and 2 map to follow system, light and dark; any other value leaves the night
            // mode as it was, but the toast is still shown.
            int val = StringUtils.toInt(sharedPreferences.getString(key, "0"));
            if (val == 0) {
                // 系统默认
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            } else if (val == 1) {
                // 日间
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            } else if (val == 2) {
                // 夜间
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
            UiUtils.showToast("设置之后如显示有问题，可重新启动App");
        } else if (key.endsWith("_push")) {
            // Push switches are checked after the exact keys and go to the riak endpoint as 1 or
            // 0, the same encoding the type 4 branch reads back.
            uploadRiakBoolean(key, sharedPreferences.getBoolean(key, false));
        } else if (key.equals("setting_own_action")) {
            uploadRiakValue(key, sharedPreferences.getString(key, "0"));
        }
    }

    // 设置设置菜单
    public final void applySettings(int type) {
        try {
            // Any exception is logged and swallowed, so preferences written before the failure
            // stay set and the fragment is still shown.
            if (type == 1) {
                setTitle("个人信息");

                // 直接从用户的个人资料中读取信息
                Prefs.setString("user_nickname", JsonArrayUtil.getString(profile, "nickname"), false);
                Prefs.setString("user_sign", JsonArrayUtil.getString(profile, "sign"), false);
                Prefs.setString("user_intro", JsonArrayUtil.getString(profile, "intro"), false);
                Prefs.setString("user_sex", JsonArrayUtil.getString(profile, "sex"), false);
                String birth = JsonArrayUtil.getString(profile, "birth");
                // Only a value longer than 10 characters is copied, cut to its first 10;
                // "1990-05-12T00:00:00" becomes "1990-05-12", while a value of exactly 10
                // characters is not copied.
                if (birth != null && birth.length() > 10) {
                    Prefs.setString("user_birth", birth.substring(0, 10), false);
                }

            } else if (type == 2) {
                setTitle("屏蔽设置");

                // The hide set counts only keys the state holds with a positive flag. The email
                // and SMS sets also count keys missing from state, so those notifications start
                // checked.
                Prefs.setStringSet("state_setting_hide_action_set", collectStateKeys(2130903059, false));
                Prefs.setString("state_setting_r18", JsonArrayUtil.getString(state, "setting_r18"), false);
                Prefs.setStringSet("state_notify_email", collectStateKeys(2130903045, true));
                Prefs.setStringSet("state_notify_sms", collectStateKeys(2130903047, true));

            } else if (type == 3) {
                setTitle("隐私设置");

                Prefs.setString("state_setting_collect_hobby", JsonArrayUtil.getString(state, "setting_collect_hobby"), false);
                Prefs.setString("state_setting_collect_album", JsonArrayUtil.getString(state, "setting_collect_album"), false);
                Prefs.setString("state_setting_collect_statistics", JsonArrayUtil.getString(state, "setting_collect_statistics"), false);
                Prefs.setString("state_setting_collect_other", JsonArrayUtil.getString(state, "setting_collect_other"), false);

            } else if (type == 4) {
                setTitle("推送设置");

                // 设置默认配置
                Prefs.setBoolean("private_letter_push", JsonArrayUtil.getInt(userState, "private_letter_push") == 1);
                Prefs.setBoolean("get_praise_push", JsonArrayUtil.getInt(userState, "get_praise_push") == 1);
                Prefs.setBoolean("comment_reply_push", JsonArrayUtil.getInt(userState, "comment_reply_push") == 1);
                Prefs.setBoolean("quality_content_push", JsonArrayUtil.getInt(userState, "quality_content_push") == 1);
                Prefs.setBoolean("follow_series_info_push", JsonArrayUtil.getInt(userState, "follow_series_info_push") == 1);
                Prefs.setBoolean("follow_company_info_push", JsonArrayUtil.getInt(userState, "follow_company_info_push") == 1);
                Prefs.setBoolean("follow_hobby_info_push", JsonArrayUtil.getInt(userState, "follow_hobby_info_push") == 1);
                Prefs.setBoolean("follow_person_info_push", JsonArrayUtil.getInt(userState, "follow_person_info_push") == 1);
                Prefs.setBoolean("follow_user_update_push", JsonArrayUtil.getInt(userState, "follow_user_update_push") == 1);
                Prefs.setBoolean("follow_charactar_info_push", JsonArrayUtil.getInt(userState, "follow_charactar_info_push") == 1);
                Prefs.setBoolean("follow_works_info_push", JsonArrayUtil.getInt(userState, "follow_works_info_push") == 1);
                Prefs.setBoolean("order_release_push", JsonArrayUtil.getInt(userState, "order_release_push") == 1);
                Prefs.setBoolean("order_start_push", JsonArrayUtil.getInt(userState, "order_start_push") == 1);
                Prefs.setBoolean("order_end_push", JsonArrayUtil.getInt(userState, "order_end_push") == 1);

            } else if (type == 5) {
                setTitle("账号安全");

            }

        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    public final void uploadRiakValue(String key, Object val) {
        // The cast requires val to be a String; onSharedPreferenceChanged only passes preference
        // strings here.
        String strVal = (String) val;

        // Unlike uploadUserState, no user id is sent; only the key and value are posted.
        ApiClient.postAsync("api/user/state/riak/upd", ApiClient.toParams("key", key, "val", val), result -> {
            if (!result.isSuccess()) {
                UiUtils.showToast(result.getMsg());
            }
        });
    }

    public final void uploadRiakBoolean(String key, boolean o) {
        ApiClient.postAsync("api/user/state/riak/upd", ApiClient.toParams("key", key, "val", o ? 1 : 0), result -> {
            if (!result.isSuccess()) {
                UiUtils.showToast(result.getMsg());
            }
        });
    }

    // 上传用户设置项
    public final void uploadUserState(String key, Object val) {
        // The id is read from whichever profile is current, fresh or cached.
        Object userId = JsonArrayUtil.getString(profile, "id");
        ApiClient.postAsync("api/user/state/upd", ApiClient.toParams("id", userId, "key", key, "val", val), result -> {
            if (!result.isSuccess()) {
                UiUtils.showToast(result.getMsg());
            }
        });
    }

    // 同步状态到服务器
    public final void syncStateSet(String key, int res) {
        // A null set means the preference is absent, and then nothing is uploaded.
        Set<String> levelSet = Prefs.getPreferences().getStringSet(key, null);
        if (levelSet != null) {
            String[] keys = getResources().getStringArray(res);
            List<Object> vals = new ArrayList<>();
            // Every array entry is sent, with unchecked ones as "0", so the server also learns
            // about removals. For example, with array [x,y,z] and set {y}, the values sent are
            // ["0","1","0"].
            for (String str : keys) {
                if (levelSet.contains(str)) {
                    vals.add("1");
                } else {
                    vals.add("0");
                }
            }
            uploadStatesAsync(keys, vals.toArray());
        }
    }

    // 使用线程异步上传
    public final void uploadStatesAsync(String[] keys, Object[] vals) {
        // A new thread is started for each change, because uploadStates uses the blocking post2.
        new Thread(() -> uploadStates(keys, vals)).start();
    }

    // 更新用户信息
    public final void updateProfile(String key, Object val) {
        Object userId = JsonArrayUtil.getString(profile, "id");
        // Only the id and the one changed field are posted.
        ApiParams params = ApiClient.toParams("id", userId);
        params.put(key, val);

        ApiClient.postAsync("api/user/profile/upd", params, result -> {
            if (!result.isSuccess()) {
                UiUtils.showToast(result.getMsg());
            } else {
                // Only after the server accepts the change is it copied into the locally stored
                // user fields.
                Prefs.updateUserField(key, val.toString());
            }
        });
    }

    // 偏好设置Fragment
    public static class SettingsFragment extends PreferenceFragmentCompat {
        /**
         * Picks which preference XML is loaded; it is 0 when the framework recreates the fragment
         * through the no-arg constructor, until the saved state restores it.
         */
        public int type;

        public SettingsFragment() {
        }

        public SettingsFragment(int type) {
            this.type = type;
        }

        // 显示邮箱验证信息
        private void showEmailVerifyDialog(ApiResult result) {
            // Shows the "email" value from the response data. Confirming calls the verify endpoint
            // and shows the server's message whatever the outcome.
            if (result.isSuccess()) {
                MessageDialog2 dialog = new MessageDialog2(getContext());
                dialog.setTitleText("邮箱验证");
                dialog.setMessageText(JsonArrayUtil.getString(result.getData(), "email"));
                dialog.setCancelText("取消");
                dialog.setConfirmText("验证");
                dialog.setListener(new MessageDialog2.OnMessageClickListener() {
                    @Override
                    public void onConfirm(MessageDialog2 dialog) {
                        dialog.dismiss();

                        // 显示正在加载的对话框
                        AlertDialog dialogLoad = UiUtils.createLoadingDialog(getContext(), "正在发送邮件...");
                        dialogLoad.show();

                        // 调用邮箱验证接口
                        ApiClient.postAsync("api/user/email/verify", null, result -> {
                            dialogLoad.dismiss();
                            UiUtils.showToast(result.getMsg());

                        });
                    }

                    @Override
                    public void onCancel(MessageDialog2 dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            } else {
                UiUtils.showToast(result.getMsg());
            }
        }

        // 设置标题摘要
        public void setPreferenceSummary(String key, String summary) {
            Preference preference = findPreference(key);
            if (preference != null) {
                preference.setSummary(summary);
            }
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            if (savedInstanceState != null) {
                // The saved "mType" replaces the 0 left by the no-arg constructor after
                // recreation.
                type = savedInstanceState.getInt("mType");
            }

            if (type == 1) {
                // 加载xml文件
                setPreferencesFromResource(2132082695, rootKey);

                // 设置默认的值
                findPreference("user_birth").setSummary(Prefs.readString("user_birth", false));
                findPreference("user_nickname").setSummary(Prefs.readString("user_nickname", false));
                findPreference("user_sign").setSummary(Prefs.readString("user_sign", false));
                findPreference("user_intro").setSummary(Prefs.readString("user_intro", false));

            } else if (type == 2) {
                setPreferencesFromResource(2132082690, rootKey);

            } else if (type == 3) {
                setPreferencesFromResource(2132082692, rootKey);

            } else if (type == 4) {
                setPreferencesFromResource(2132082693, rootKey);

            } else if (type == 5) {
                setPreferencesFromResource(2132082694, rootKey);

            }
        }

        @Override
        public void onDisplayPreferenceDialog(final Preference preference) {
            // Intercepts dialog preferences by key; keys not matched here fall through to the
            // default dialog at the end.
            if (preference.getKey().equals("user_birth")) {
                // 选择用户的生日
                final Calendar calendar = Calendar.getInstance();
                String birth = Prefs.readString("user_birth", false);
                if (birth != null) {
                    // The stored birthday is in "yyyy-MM-dd", the format written by both
                    // applySettings and the picker below.
                    calendar.setTime(DateUtils.INSTANCE.parseDateOrNull(birth, "yyyy-MM-dd"));
                } else {
                    calendar.setTime(new Date());
                }

                final DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setTitle("选择生日");

                datePickerDialog.setOnDateSetListener((DatePicker view, int year, int month, int dayOfMonth) -> {
                    // DatePicker months start at 0, so picking May gives 4, which becomes 5.
                    // Writing "user_birth" fires the activity's listener, which sends the date to
                    // the profile endpoint.
                    Date date = DateUtils.INSTANCE.parseDateParts(year, month + 1, dayOfMonth);
                    String val = DateUtils.INSTANCE.formatDate(date, "yyyy-MM-dd");
                    Prefs.setString("user_birth", val, false);
                    datePickerDialog.dismiss();
                    preference.setSummary(val);
                });
                datePickerDialog.show();

            } else if (preference.getKey().equals("user_nickname") || preference.getKey().equals("user_sign") || preference.getKey().equals("user_intro")) {
                Intent intent = new Intent(getActivity(), InformationEditActivity.class);
                intent.putExtra("key", preference.getKey());
                // Started from the activity, not the fragment, so the result goes to
                // UserMsgActivity.onActivityResult under request code 6.
                getActivity().startActivityForResult(intent, 6);

            } else if (preference.getKey().equals("push_message_setting")) {
                Intent intent = new Intent(getContext(), UndisturbedModeActivity.class);
                startActivity(intent);

            } else if (preference.getKey().equals("push_system_setting")) {
                Log.d("阿明的回忆", "进入系统设置");
                Intent pushPref = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Opens the system details page for this app's own package.
                pushPref.setData(Uri.parse("package:" + getContext().getPackageName()));
                startActivityForResult(pushPref, 1025);
            } else if (preference.getKey().equals("security_password")) {
                MessageDialog2 dialog = new MessageDialog2(getContext());
                dialog.setTitleText("修改密码");
                dialog.setMessageText("是否确定修改密码");
                dialog.setConfirmText("确定");
                dialog.setCancelText("取消");
                dialog.setListener(new MessageDialog2.OnMessageClickListener() {
                    @Override
                    public void onConfirm(MessageDialog2 dialog) {
                        Intent intent = new Intent(getContext(), ChangePasswordActivity.class);
                        startActivity(intent);

                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(MessageDialog2 dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            } else if (preference.getKey().equals("security_phone")) {
                MessageDialog2 dialog = new MessageDialog2(getContext());
                dialog.setTitleText("更改手机号码");
                dialog.setMessageText("是否确定更换手机号码");
                dialog.setConfirmText("更换");
                dialog.setCancelText("取消");
                dialog.setListener(new MessageDialog2.OnMessageClickListener() {
                    @Override
                    public void onConfirm(MessageDialog2 dialog) {
                        Intent intent = new Intent(getContext(), ChangeMobileActivity.class);
                        startActivity(intent);

                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(MessageDialog2 dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else if (preference.getKey().equals("security_email")) {
                MessageDialog2 dialog = new MessageDialog2(getContext());
                dialog.setTitleText("更换邮箱");
                dialog.setMessageText("是否更换邮箱");
                dialog.setConfirmText("更换");
                dialog.setCancelText("取消");
                dialog.setListener(new MessageDialog2.OnMessageClickListener() {
                    @Override
                    public void onConfirm(MessageDialog2 dialog) {
                        dialog.dismiss();

                        Intent intent = new Intent(getContext(), ChangeEmailActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel(MessageDialog2 dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            } else if (preference.getKey().equals("security_check_email")) {
                // 验证用户邮箱
                ApiClient.postAsync("api/user/email", null, result -> showEmailVerifyDialog(result));

            } else if (preference.getKey().equals("security_cancel")) {
                MessageDialog2 dialog = new MessageDialog2(getContext());
                dialog.setTitleText("账号注销");
                dialog.setMessageText("是否确定注销账号");
                dialog.setConfirmText("注销");
                dialog.setCancelText("取消");
                dialog.setListener(new MessageDialog2.OnMessageClickListener() {
                    @Override
                    public void onConfirm(MessageDialog2 dialog) {
                        Intent intent = new Intent(getContext(), AccountCancellationActivity.class);
                        startActivity(intent);

                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(MessageDialog2 dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            } else if (preference.getKey().equals("state_hide_user")) {
                Intent intent = new Intent(getActivity(), ShieldUsersActivity.class);
                startActivity(intent);
            } else {
                super.onDisplayPreferenceDialog(preference);
            }
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            // Saved so that a fragment recreated through the no-arg constructor loads the same
            // XML.
            outState.putInt("mType", type);
        }
    }
}
