/*
 * Shows the account about to be cancelled. It sends two independent requests, one for the profile
 * and one for the bound phone number, and fills in the avatar, nickname and phone as each answer
 * arrives. The next button hands control to the host activity when that activity implements
 * ConfirmListener.
 */
package net.tortenix.ui.user.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.tortenix.prefs.ServerConfig;
import net.tortenix.web.ApiResult;
import net.tortenix.web.ApiClient;
import net.tortenix.utils.JsonArrayUtil;

import net.tortenix.databinding.FragmentAccountCancellationConfirmBinding;
import net.tortenix.ui.common.BaseFragment;

import org.json.JSONObject;

public class AccountConfirmFragment extends BaseFragment {
    public FragmentAccountCancellationConfirmBinding binding;
    /**
     * Holds the profile from a successful response and stays null until one arrives.
     */
    public JSONObject profile;

    public interface ConfirmListener {
        public void onProceed();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAccountCancellationConfirmBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    public final void setupViews() {
        getActivity().setTitle("注册当前账号");
        ApiClient.postAsync("api/user/profile", null, this::onProfileResult);
        ApiClient.postAsync("api/user/phone", null, this::onPhoneResult);
        binding.nextButton.setOnClickListener(this::onNextClick);
    }

    private void onProfileResult(ApiResult res) {
        if(res.isSuccess()){
            profile = res.getJSONObject("profile");
            // The avatar address is the ServerConfig.head_s prefix followed by the profile's
            // header value.
            binding.avatar.setImageURI(ServerConfig.head_s + JsonArrayUtil.getString(profile, "header"));
            binding.nickname.setText(JsonArrayUtil.getString(profile, "nickname"));
        }
    }

    private void onPhoneResult(ApiResult res) {
        if(res.isSuccess()){
            binding.phone.setText(JsonArrayUtil.getString(res.getData(), "phone"));
        } else {
            // A failed phone request only writes a debug log, and the phone field keeps whatever
            // text the layout gave it.
            Log.d("阿明的回忆", res.getMsg() + res.getData());
        }
    }

    private void onNextClick(View view) {
        // The host is checked with instanceof before the cast, so in an activity without the
        // interface the button does nothing.
        if(getActivity() instanceof ConfirmListener) {
            ((ConfirmListener)getActivity()).onProceed();
        }
    }
}
