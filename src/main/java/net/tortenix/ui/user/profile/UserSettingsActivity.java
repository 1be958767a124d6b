/*
 * Settings screen for the user's profile and account state. `onCreate` shows a loading dialog and
 * fetches the profile. `onProfileLoaded` copies profile fields and state flags into
 * `SharedPreferences`, adds `SettingsFragment` once, and only then registers the activity as a
 * preference listener, so that initial sync triggers no uploads. From then on,
 * `onSharedPreferenceChanged` turns each changed key into a server update: state flags go to the
 * state endpoint, profile fields to the profile endpoint, and the theme is applied locally. The
 * fragment's custom dialogs for birth date, text fields, email and phone either write preferences,
 * which triggers the upload, or call email endpoints directly.
 */
package net.tortenix.ui.user.profile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.web.support.ApiParams;
import net.tortenix.prefs.Prefs;
import net.tortenix.utils.DateUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;
import net.tortenix.ui.widget.MessageDialog2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.tortenix.R;
import net.tortenix.frame.App;
import net.tortenix.ui.common.BaseActivity;
import net.tortenix.ui.user.setting.ChangeMobileActivity;

import org.json.JSONObject;

public class UserSettingsActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Starts as the locally stored user and is replaced by the server profile on load; its `"id"`
     * is sent with every state and profile update.
     */
    public JSONObject profile;
    /**
     * Null until the profile loads successfully; `readSettingSet` dereferences it.
     */
    public JSONObject state;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_settings);

        initToolBar();

        profile = App.getUser();

        AlertDialog alertDialog = UiUtils.createLoadingDialog(this, "加载数据中...");
        alertDialog.show();
        ApiClient.postAsync("api/user/profile", null, res -> onProfileLoaded(alertDialog, savedInstanceState, res));
    }

    private void onProfileLoaded(AlertDialog alertDialog, Bundle savedInstanceState, ApiResult res) {
        alertDialog.dismiss();
        // On failure the dialog is closed and nothing else happens: no fragment is added and no
        // listener is registered.
        if (!res.isSuccess()) return;

        profile = res.getJSONObject("profile");
        state = JsonArrayUtil.getJSONObject(profile, "state");
        syncPreferences();

        // A fragment restored into the container after recreation is kept, so a second copy is not
        // added.
        if (getSupportFragmentManager().findFragmentById(R.id.settings) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings, new SettingsFragment())
                    .commit();
        }
        // Registered only after the sync above, so the writes made by `syncPreferences` do not
        // echo back to the server.
        Prefs.getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Collects the resource keys that count as on. A key present in `state` counts when its value
     * is above 0, and an absent key counts only when `withDefault` is true. For example, `state`
     * {a:1, b:0} with keys [a, b, c] gives {a} without the default and {a, c} with it.
     */
    public final Set<String> readSettingSet(int resId, boolean withDefault) {
        Set<String> set = new HashSet<>();
        for (String key : getResources().getStringArray(resId)) {
            if (state.has(key)) {
                if (JsonArrayUtil.getIntOrDefault(state, key, 0) > 0) {
                    set.add(key);
                }
            } else if (withDefault) {
                set.add(key);
            }
        }
        return set;
    }

    public final void syncPreferences() {
        try {
            // Hidden actions default to off, while the email and SMS notification sets below
            // default to on for keys the server has not stored.
            Prefs.setStringSet("state_setting_hide_action_set", readSettingSet(R.array.hideActionItems, false));
            Prefs.setString("state_setting_r18", JsonArrayUtil.getString(state, "setting_r18"), false);
            Prefs.setStringSet("state_notify_email", readSettingSet(R.array.noticeEmailItems, true));
            Prefs.setStringSet("state_notify_sms", readSettingSet(R.array.noticeMsgItems, true));
            Prefs.setString("state_setting_collect_hobby", JsonArrayUtil.getString(state, "setting_collect_hobby"), false);
            Prefs.setString("state_setting_collect_album", JsonArrayUtil.getString(state, "setting_collect_album"), false);
            Prefs.setString("state_setting_collect_statistics", JsonArrayUtil.getString(state, "setting_collect_statistics"), false);
            Prefs.setString("state_setting_collect_other", JsonArrayUtil.getString(state, "setting_collect_other"), false);
            Prefs.setString("user_nickname", JsonArrayUtil.getString(profile, "nickname"), false);
            Prefs.setString("user_sign", JsonArrayUtil.getString(profile, "sign"), false);
            Prefs.setString("user_intro", JsonArrayUtil.getString(profile, "intro"), false);
            Prefs.setString("user_sex", JsonArrayUtil.getString(profile, "sex"), false);
            String birth = JsonArrayUtil.getString(profile, "birth");
            // Keeps the first 10 characters, the yyyy-MM-dd part, so "1990-05-01 00:00:00" becomes
            // "1990-05-01". A value of fewer than 10 characters is not written.
            if (birth != null && birth.length() >= 10) {
                birth = birth.substring(0, 10);
                Prefs.setString("user_birth", birth, false);
            }
        } catch (Exception e) {
            // Any exception stops the remaining writes; values already written stay in
            // preferences.
            LogUtil.logException(e);
        }
    }

    @Override
    public void onDestroy() {
        // Removing a listener that was never registered, as after a failed load, is a no-op for
        // `SharedPreferences`.
        Prefs.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("state_setting_hide_action_set")) {
            uploadStringSetState("state_setting_hide_action_set", R.array.hideActionItems);
        } else if (key.equals("state_notify_email")) {
            uploadStringSetState("state_notify_email", R.array.noticeEmailItems);
        } else if (key.equals("state_notify_sms")) {
            uploadStringSetState("state_notify_sms", R.array.noticeMsgItems);
        } else if (key.equals("state_setting_r18")) {
            // The preference key maps to the server state key `"setting_r18"`.
            uploadState("setting_r18", sharedPreferences.getString(key, "0"));
        } else if (key.startsWith("state_setting_collect_")) {
            // Dropping the prefix maps, for example, "state_setting_collect_album" to
            // "setting_collect_album".
            uploadState(key.replace("state_", ""), sharedPreferences.getString(key, "0"));
        } else if (StringUtils.equalsAny(key, "user_nickname", "user_sign", "user_intro", "user_sex", "user_birth")) {
            // For example, "user_nickname" uploads as "nickname"; the email key is not in this
            // list and is never uploaded from here.
            uploadProfileField(key.replace("user_", ""), sharedPreferences.getString(key, ""));
        } else if (key.equals("system_theme")) {
            // Values 0, 1 and 2 select follow-system, light and dark; any other value leaves the
            // mode unchanged, but the restart hint is still shown.
            int theme = StringUtils.toInt(sharedPreferences.getString(key, "0"));
            if (theme == 0) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            } else if (theme == 1) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            } else if (theme == 2) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
            UiUtils.showToast("设置之后如显示有问题，可重新启动App");
        }
    }

    public final void uploadState(String key, Object val) {
        // Failures show the server message; success is silent.
        ApiClient.postAsync("api/user/state/upd", ApiClient.toParams("id", JsonArrayUtil.getString(profile, "id"), "key", key, "val", val), res -> {
            if (!res.isSuccess()) UiUtils.showToast(res.getMsg());
        });
    }

    /**
     * Sends one value per resource key, in resource order. For example, keys [a, b, c] with the
     * stored set {b} give ["0", "1", "0"]. A missing set uploads nothing.
     */
    public final void uploadStringSetState(String key, int resItems) {
        Set<String> set = Prefs.getPreferences().getStringSet(key, null);
        if (set == null) return;

        String[] keys = getResources().getStringArray(resItems);
        List<Object> vals = new ArrayList<>();
        for (String k : keys) {
            vals.add(set.contains(k) ? "1" : "0");
        }

        uploadStatesAsync(keys, vals.toArray());
    }

    public final void uploadStatesAsync(String[] keys, Object[] vals) {
        // Runs on a new thread because `pushStates` makes a blocking `post2` call for each key.
        new Thread(() -> pushStates(keys, vals)).start();
    }

    // 逐项同步提交，只按最后一次请求的结果提示
    private void pushStates(String[] keys, Object[] vals) {
        ApiResult res = null;
        for (int i = 0; i < keys.length; i++) {
            res = ApiClient.post2("api/user/state/upd", ApiClient.toParams("id", JsonArrayUtil.getString(profile, "id"), "key", keys[i], "val", vals[i]));
        }
        // Copied into a final local so the UI-thread lambda can capture the last result.
        ApiResult finalRes = res;
        runOnUiThread(() -> {
            if (!finalRes.isSuccess()) UiUtils.showToast(finalRes.getMsg());
        });
    }

    /**
     * Sends the profile id plus one field. The local user record is updated only after the server
     * accepts the change; on failure only the message is shown.
     */
    public final void uploadProfileField(String key, Object val) {
        ApiParams params = ApiClient.toParams("id", JsonArrayUtil.getString(profile, "id"));
        params.put(key, val);

        ApiClient.postAsync("api/user/profile/upd", params, res -> {
            if (!res.isSuccess()) {
                UiUtils.showToast(res.getMsg());
            } else {
                Prefs.updateUserField(key, val.toString());
            }
        });
    }

    /**
     * Builds the preference screen from XML and swaps in custom dialogs for several keys.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);

            // Summaries come from the values `syncPreferences` just wrote, which are in place
            // because the fragment is added only after that sync.
            findPreference("user_birth").setSummary(Prefs.readString("user_birth", false));
            findPreference("user_email").setSummary(Prefs.readString("user_email", false));
            findPreference("user_nickname").setSummary(Prefs.readString("user_nickname", false));
            findPreference("user_sign").setSummary(Prefs.readString("user_sign", false));
            findPreference("user_intro").setSummary(Prefs.readString("user_intro", false));
        }

        @Override
        public void onDisplayPreferenceDialog(Preference preference) {
            if (preference.getKey().equals("user_birth")) {
                // The picker opens on the stored birth date when there is one, otherwise on today.
                Calendar currentDate = Calendar.getInstance();
                String oldBirth = Prefs.readString("user_birth", false);
                if (oldBirth != null) {
                    currentDate.setTime(DateUtils.INSTANCE.parseDateOrNull(oldBirth, "yyyy-MM-dd"));
                } else {
                    currentDate.setTime(new Date());
                }

                // The date listener is attached afterwards so the lambda can refer to
                // `datePickerDialog` itself.
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        getContext(),
                        null,
                        currentDate.get(Calendar.YEAR),
                        currentDate.get(Calendar.MONTH),
                        currentDate.get(Calendar.DAY_OF_MONTH)
                );

                datePickerDialog.setTitle("选择生日");
                datePickerDialog.setOnDateSetListener((view, year, month, day) -> {
                    // `DatePicker` months are 0-based, hence the +1: picking May 1, 1990 delivers
                    // month 4 and is stored as "1990-05-01".
                    String date = DateUtils.INSTANCE.formatDate(DateUtils.INSTANCE.parseDateParts(year, month + 1, day), "yyyy-MM-dd");
                    // This preference write reaches `onSharedPreferenceChanged`, which uploads it
                    // as the "birth" profile field.
                    Prefs.setString("user_birth", date, false);

                    datePickerDialog.dismiss();
                    preference.setSummary(date);
                });

                datePickerDialog.show();
            } else if (preference.getKey().equals("user_email")) {
                // Offers three choices: send a verification email, cancel, or change the address
                // through an input dialog.
                AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                        .setTitle("邮箱设置")
                        .setMessage("请选择操作")
                        .setNeutralButton("发送验证邮件", (dialog, which) -> sendVerifyEmail(dialog, which))
                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                        .setPositiveButton("更改", (dialog, which) -> promptNewEmail(dialog, which))
                        .create();

                UiUtils.attachTintListener(alertDialog);
                alertDialog.show();
            } else if (preference.getKey().equals("user_nickname") ||
                    preference.getKey().equals("user_sign") ||
                    preference.getKey().equals("user_intro")) {
                String oldVal = Prefs.readString(preference.getKey(), false);

                // The intro title is the fallback; nickname and signature override it.
                String title = "自我介绍";
                if (preference.getKey().equals("user_nickname")) {
                    title = "昵称";
                } else if (preference.getKey().equals("user_sign")) {
                    title = "签名";
                }

                EditText editText = new EditText(getContext());
                editText.setSingleLine(false);
                editText.setText(oldVal);
                AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                        .setView(editText)
                        .setTitle(title)
                        .setPositiveButton("确定", (dialog, which) -> {
                            // Writing the preference triggers the profile upload through the
                            // activity's listener, while the summary updates at once regardless of
                            // the server's answer.
                            Prefs.setString(preference.getKey(), editText.getText().toString(), false);
                            preference.setSummary(editText.getText().toString());
                            dialog.dismiss();
                        }).create();

                UiUtils.attachTintListener(alertDialog);
                alertDialog.show();
            } else if (preference.getKey().equals("user_phone")){
                // Asks for confirmation before opening `ChangeMobileActivity`.
                MessageDialog2 confirmDialog = new MessageDialog2(getContext());
                confirmDialog.setTitleText("更改手机号码");
                confirmDialog.setMessageText("是否确定更换手机号码");
                confirmDialog.setConfirmText("更换");
                confirmDialog.setCancelText("取消");
                confirmDialog.setListener(new MessageDialog2.OnMessageClickListener() {
                    @Override
                    public void onConfirm(MessageDialog2 dialog) {
                        Intent intent = new Intent(SettingsFragment.this.getContext(), ChangeMobileActivity.class);
                        SettingsFragment.this.startActivity(intent);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(MessageDialog2 dialog) {
                        dialog.dismiss();
                    }
                });
                confirmDialog.show();
            }
            else {
                // Any other key falls back to the default preference dialog.
                super.onDisplayPreferenceDialog(preference);
            }
        }

        private void changeEmail(String newEmail) {
            // An invalid address is rejected locally with no request sent.
            if (!StringUtils.isEmail(newEmail)) {
                UiUtils.showToast("请输入正确的邮箱地址");
                return;
            }

            AlertDialog alertDialog = UiUtils.createLoadingDialog(getContext(), "正在修改...");
            alertDialog.show();

            ApiClient.postAsync("api/user/email/reset", ApiClient.toParams("email", newEmail), res -> {

                alertDialog.dismiss();
                // The server message is shown whether or not the reset succeeded, and no local
                // preference is changed.
                UiUtils.showToast(res.getMsg());
            });
        }

        private void sendVerifyEmail(DialogInterface dialog, int which) {
            // The choice dialog is closed before the loading dialog appears.
            dialog.dismiss();

            AlertDialog alertDialog = UiUtils.createLoadingDialog(getContext(), "正在发送邮件...");
            alertDialog.show();

            ApiClient.postAsync("api/user/email/verify", null, res -> {
                alertDialog.dismiss();
                UiUtils.showToast(res.getMsg());
            });
        }

        private void promptNewEmail(DialogInterface dialog, int which) {
            dialog.dismiss();

            // The entered text goes to `changeEmail`, which validates it before any request.
            UiUtils.showInputDialog(getContext(), "请输入邮箱", newEmail -> changeEmail(newEmail));
        }
    }
}
