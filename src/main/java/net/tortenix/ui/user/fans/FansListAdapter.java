/*
 * Binds follower records to list rows. Each record is a JSON object holding a "user" object and a
 * "both" flag. When showAction is set, a row whose flag is 0 offers to follow the fan back, and
 * any other value offers to cancel the follow. A confirmed action posts to the server and, on
 * success, flips that record's flag in the adapter's array and rebinds only its row, so the label
 * and the dialog it opens swap places. Unlike in the following list, rows are never removed here.
 * Tapping the avatar opens the profile screen with the user JSON as text.
 */
package net.tortenix.ui.user.fans;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.tortenix.prefs.ServerConfig;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.UiUtils;
import net.tortenix.web.ApiClient;

import net.tortenix.databinding.ItemAttentionAndFansBinding;
import net.tortenix.frame.BindingHolder;
import net.tortenix.ui.common.BaseBindingAdapter;
import net.tortenix.ui.user.UserInfoActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 粉丝列表适配器
 */
public class FansListAdapter extends BaseBindingAdapter {
    public Context context;
    public JSONArray data;
    /**
     * When false, the state label is hidden and neither dialog can be opened.
     */
    public boolean showAction = false;

    public FansListAdapter(JSONArray data, Context context, boolean showAction) {
        this.context = context;
        this.data = data;
        this.showAction = showAction;
    }

    /**
     * Sending state 0 to api/user/friend/upd is how this dialog follows a user.
     */
    private void showFollowDialog(String userId, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("关注");
        builder.setMessage("是否关注该用户?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The server's message is shown either way. On success the fan is followed back,
                // so the row is rebound as mutual, offering to cancel.
                ApiClient.postAsync("api/user/friend/upd", ApiClient.toParams("userId", userId, "state", 0), response -> {
                    UiUtils.showToast(response.getMsg());
                    // The record is located by user id rather than by the position it was bound
                    // at, since the array may have changed since binding. The success check in the
                    // loop condition skips the search when the request failed.
                    for (int i = 0; response.isSuccess() && i < data.length(); i++) {
                        if (userId.equals(JsonArrayUtil.getString(JsonArrayUtil.getJSONObject(data.optJSONObject(i), "user"), "id"))) {
                            // The flag is written into the record itself because onBindViewHolder
                            // reads "both" from the array; without this write, notifyItemChanged
                            // would redraw the old state.
                            JsonArrayUtil.putValue(data.optJSONObject(i), "both", 1);
                            notifyItemChanged(i);
                            break;
                        }
                    }
                });
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();
        UiUtils.attachTintListener(dialog);
        dialog.show();
    }

    /**
     * The counterpart of showFollowDialog. It sends state 5 for the same user, the value the
     * following list also posts to cancel a follow.
     */
    private void showCancelDialog(String userId, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("取消关注");
        builder.setMessage("是否取消关注该用户?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The server's message is shown either way. On success the fan stays in this list,
                // no longer followed back, so the row is rebound to offer the follow again.
                ApiClient.postAsync("api/user/friend/upd", ApiClient.toParams("userId", userId, "state", 5), response -> {
                    UiUtils.showToast(response.getMsg());
                    for (int i = 0; response.isSuccess() && i < data.length(); i++) {
                        if (userId.equals(JsonArrayUtil.getString(JsonArrayUtil.getJSONObject(data.optJSONObject(i), "user"), "id"))) {
                            // Setting the flag back to 0 makes the rebind show the not-followed
                            // label and attach the follow dialog again.
                            JsonArrayUtil.putValue(data.optJSONObject(i), "both", 0);
                            notifyItemChanged(i);
                            break;
                        }
                    }
                });
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();
        UiUtils.attachTintListener(dialog);
        dialog.show();
    }

    /**
     * The profile screen receives the user object serialized as JSON text under the "userData"
     * extra.
     */
    private void openUserInfo(JSONObject user, View view) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("userData", user.toString());
        context.startActivity(intent);
    }

    @Override
    public void setData(JSONArray data) {
        this.data = data;
    }

    @Override
    public JSONArray getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until data is set, so an unset array shows an empty list.
        return data != null ? data.length() : 0;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAttentionAndFansBinding binding = ItemAttentionAndFansBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        try {
            ItemAttentionAndFansBinding binding = (ItemAttentionAndFansBinding) holder.getBinding();
            JSONObject record = data.getJSONObject(position);
            JSONObject user = JsonArrayUtil.getJSONObject(record, "user");
            String userId = JsonArrayUtil.getString(user, "id");
            // The avatar URL is ServerConfig.head_s plus the user's header path, or plus nothing
            // when the record has no header.
            binding.imgUserHeader.setImageURI(ServerConfig.head_s + JsonArrayUtil.getStringOrDefault(user, "header", ""));
            binding.txtUserNickname.setText(JsonArrayUtil.getString(user, "nickname"));
            binding.txtUserSign.setText(JsonArrayUtil.getString(user, "sign"));
            if (showAction) {
                binding.txtBothState.setVisibility(View.VISIBLE);
                // A listener is attached in both branches on every bind, so a recycled row never
                // keeps the action belonging to the state it showed before.
                if (JsonArrayUtil.getInt(record, "both") == 0) {
                    binding.txtBothState.setText("未关注");
                    binding.txtBothState.setOnClickListener(v -> showFollowDialog(userId, v));
                } else {
                    binding.txtBothState.setText("互相关注");
                    binding.txtBothState.setOnClickListener(v -> showCancelDialog(userId, v));
                }
            } else {
                binding.txtBothState.setVisibility(View.GONE);
            }
            binding.imgUserHeader.setOnClickListener(v -> openUserInfo(user, v));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
