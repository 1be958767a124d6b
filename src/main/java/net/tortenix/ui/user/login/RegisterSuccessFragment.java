/*
 * Screen shown after registration. It receives the signup result as a JSON string under the
 * `"data"` argument, which `onCreateView` parses into `userData`. The enter button stores protocol
 * acceptance and the user name, then, when data is present, saves the `"user"` object and the
 * `"utoken"` value. It then resets the API client's token, starts an r18 settings request and
 * calls `App.onLogin`. The change-password button opens `ChangePasswordActivity` and finishes the
 * host activity.
 */
package net.tortenix.ui.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.tortenix.web.ApiClient;
import net.tortenix.prefs.Prefs;

import java.util.Date;

import net.tortenix.R;
import net.tortenix.databinding.FragmentRegisterSuccessBinding;
import net.tortenix.frame.App;
import net.tortenix.ui.common.BaseFragment;
import net.tortenix.ui.user.setting.ChangePasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterSuccessFragment extends BaseFragment {

    public FragmentRegisterSuccessBinding binding;
    /**
     * Stays null when the argument is missing, empty or not valid JSON; `onEnterAppClick` then
     * stops after its first two preference writes.
     */
    public JSONObject userData;
    public String userName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRegisterSuccessBinding.inflate(inflater, null, false);
        bindClickListeners();

        if (getActivity() != null) {
            // The title is set only while the fragment is attached to an activity.
            getActivity().setTitle(getString(R.string.registered));
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            String data = bundle.getString("data");
            if (data != null && data.length() > 0) {
                try {
                    userData = new JSONObject(data);
                } catch (JSONException e) {
                    // A malformed string is logged and leaves `userData` null rather than failing
                    // view creation.
                    e.printStackTrace();
                }
            }
        }
        return binding.getRoot();
    }

    private void onEnterAppClick(View view){
        try {
            // These two writes happen before the null check, so they persist even when no user
            // data arrived.
            Prefs.setBoolean("accept_protocol", true);
            Prefs.setString("user_name", userName, false);
            if (userData == null) {
                return;
            }
            // `getJSONObject` and `getString` throw when the key is missing. If `"user"` is
            // missing nothing more is written; if `"utoken"` is missing the user is already saved,
            // but the token reset, settings request and login call are skipped.
            Prefs.saveUser(userData.getJSONObject("user"));
            Prefs.setString("XD020AaGAtr4", userData.getString("utoken"), true);

            // Runs only after the new token has been written to preferences.
            ApiClient.resetToken();

            fetchR18Settings();
            // Called right after the r18 request starts, without waiting for its response.
            App.onLogin();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void bindClickListeners() {
        binding.btnEnter.setOnClickListener(this::onEnterAppClick);
        binding.btnChangePassword.setOnClickListener(this::onChangePasswordClick);
    }

    private void onChangePasswordClick(View view) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    public final void fetchR18Settings() {
        ApiClient.postAsync("api/user/r18", null, result -> {
            if (result.isSuccess()) {
                // The level and display type are read from the nested `"r18"` object and stored
                // only when the request succeeds.
                Prefs.setInt("kgRbD122QCfW", result.getIntChain("r18", "r18Level"));
                Prefs.setString("F76a22kZ3idw", result.getStringChain("r18", "showType"), false);
            }
            // The timestamp is written whether or not the request succeeded.
            Prefs.setLong("0mbwX9j4rlUL", new Date().getTime());
        });
    }

}
