package net.tortenix.ui.user.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.core.config.Constants;
import app.core.net.ApiClient;
import app.core.net.ApiResult;
import app.core.ui.dialog.ConfirmDialog;
import app.core.util.JsonUtil;
import app.core.util.LogUtil;
import app.core.util.UiUtil;

import net.tortenix.databinding.ItemShieldBinding;
import net.tortenix.frame.BindingHolder;
import net.tortenix.ui.common.BaseBindingAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists blocked users from a JSONArray. Each row can unblock its user after confirmation.
 */
public class ShieldUsersAdapter extends BaseBindingAdapter {

    public JSONArray blockList;

    public Context context;

    public ShieldUsersAdapter(JSONArray blockList, Context context) {
        this.blockList = blockList;
        this.context = context;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemShieldBinding binding = ItemShieldBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        try {
            // Any exception while binding is logged, and the row keeps whatever its views showed
            // before.
            final JSONObject jsonObject = JsonUtil.getJSONObject(blockList, position);

            ItemShieldBinding binding = (ItemShieldBinding) holder.getBinding();
            // "header" is appended to Constants.IMAGE_BASE_URL to form the avatar address.
            binding.avatar.setImageURI(Constants.IMAGE_BASE_URL + JsonUtil.getString(jsonObject, "header"));
            binding.nickname.setText(JsonUtil.getString(jsonObject, "nickname"));
            binding.sign.setText(JsonUtil.getString(jsonObject, "sign"));

            // 点击事件
            binding.unblockButton.setOnClickListener(view -> showUnblockDialog(jsonObject, position, view));
        } catch (Exception e) {
            LogUtil.logError(e);
        }
    }

    private void showUnblockDialog(JSONObject jsonObject, int position, View view) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitleText("取消屏蔽");
        dialog.setMessageText("取消屏蔽后，将会查看到对方动态");
        dialog.setCancelText("取消");
        dialog.setConfirmText("确定");
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                dialog.dismiss();

                // The unblock sends the entry's "id" as userNId, with state 0.
                ApiClient.request("api/user/block/upd", ApiClient.params("userNId", JsonUtil.getLong(jsonObject, "id"), "state", 0), response -> {
                    onUnblockResult(position, response);
                });
            }

            @Override
            public void onCancel(ConfirmDialog dialog) {
                dialog.dismiss();
            }

            // The entry is removed locally only on success. notifyDataSetChanged rebinds every
            // row, so the positions captured by the other rows' listeners are refreshed. The
            // server message is shown either way.
            private void onUnblockResult(int position, ApiResult response) {
                if (response.isSuccess()) {
                    blockList.remove(position);
                    notifyDataSetChanged();
                }

                UiUtil.showToast(response.getMsg());
            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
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
