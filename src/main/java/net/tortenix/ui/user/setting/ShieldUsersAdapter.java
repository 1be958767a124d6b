/*
 * Shows each blocked user as a row with avatar, nickname and signature, and lets the user lift the
 * block after a confirm dialog. The adapter works directly on the JSONArray it was given, which
 * setData and getData also expose. After a successful unblock the matching object is removed from
 * that array, found by identity, and the whole list is redrawn.
 */
package net.tortenix.ui.user.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.tortenix.prefs.ServerConfig;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.ui.widget.MessageDialog2;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.UiUtils;

import net.tortenix.databinding.ItemShieldUserBinding;
import net.tortenix.frame.BindingHolder;
import net.tortenix.ui.common.BaseBindingAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShieldUsersAdapter extends BaseBindingAdapter {

    /**
     * The row source; it may be null, in which case getItemCount reports zero.
     */
    public JSONArray blockList;

    public Context context;

    public ShieldUsersAdapter(JSONArray blockList, Context context) {
        this.blockList = blockList;
        this.context = context;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemShieldUserBinding binding = ItemShieldUserBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        // Any failure while reading or binding a row is logged, and the row may then be only
        // partly filled.
        try {
            final JSONObject jsonObject = JsonArrayUtil.getJSONObjectAt(blockList, position);

            ItemShieldUserBinding binding = (ItemShieldUserBinding) holder.getBinding();
            // The avatar address is the ServerConfig.head_s prefix joined with the header field.
            binding.userHeader.setImageURI(ServerConfig.head_s + JsonArrayUtil.getString(jsonObject, "header"));
            binding.userName.setText(JsonArrayUtil.getString(jsonObject, "nickname"));
            binding.userSign.setText(JsonArrayUtil.getString(jsonObject, "sign"));

            // 点击事件
            binding.removeShield.setOnClickListener(view -> showUnblockDialog(jsonObject, position, view));
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    private void showUnblockDialog(JSONObject jsonObject, int position, View view) {
        MessageDialog2 dialog = new MessageDialog2(context);
        dialog.setTitleText("取消屏蔽");
        dialog.setMessageText("取消屏蔽后，将会查看到对方动态");
        dialog.setCancelText("取消");
        dialog.setConfirmText("确定");
        dialog.setListener(new MessageDialog2.OnMessageClickListener() {
            @Override
            public void onConfirm(MessageDialog2 dialog) {
                dialog.dismiss();

                ApiClient.postAsync("api/user/block/upd", ApiClient.toParams("userNId", JsonArrayUtil.getLong(jsonObject, "id"), "state", 0), response -> {
                    onUnblockResult(position, response);
                });
            }

            @Override
            public void onCancel(MessageDialog2 dialog) {
                dialog.dismiss();
            }

            private void onUnblockResult(int position, ApiResult response) {
                if (response.isSuccess()) {
                    // Searches by reference rather than using the position, because earlier
                    // removals shift the indexes and a bound position can be out of date. If the
                    // object is no longer in the array, nothing is removed.
                    for (int i = 0; i < blockList.length(); i++) {
                        if (blockList.optJSONObject(i) == jsonObject) {
                            blockList.remove(i);
                            break;
                        }
                    }
                    // Redraws the whole list, because one removal shifts every later row.
                    notifyDataSetChanged();
                }

                // The server's message is shown whether or not the call succeeded.
                UiUtils.showToast(response.getMsg());
            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return null == blockList ? 0 : blockList.length();
    }

    @Override
    public void setData(JSONArray data) {
        this.blockList = data;
    }

    @Override
    public JSONArray getData() {
        return this.blockList;
    }
}
