/*
 * Binds praise records held in a JSONArray to RecyclerView rows, one record per position. Each
 * record carries a nested "user" and "item" object. Their fields fill the avatar, nickname, text
 * and cover views. Tapping the cover opens the item's detail screen, and tapping the avatar opens
 * UserInfoActivity. The data is read only through position lookups on the array.
 */
package net.tortenix.ui.user.praise;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.tortenix.prefs.ServerConfig;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.UiUtils;

import net.tortenix.databinding.ItemPraisBinding;
import net.tortenix.frame.BindingHolder;
import net.tortenix.ui.common.BaseBindingAdapter;
import net.tortenix.ui.user.UserInfoActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class PraisListAdapter extends BaseBindingAdapter {

    public Context context;
    public JSONArray data;
    public PraisListAdapter(JSONArray data, Context context) {
        this.context = context;
        this.data = data;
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
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        try {
            ItemPraisBinding binding = (ItemPraisBinding) holder.getBinding();
            // Each record must be a JSON object with "user" and "item" children; the avatar URL is
            // ServerConfig.head_s followed by the user's "header" value, or followed by nothing
            // when the field is absent.
            JSONObject data = this.data.getJSONObject(position);
            JSONObject user = JsonArrayUtil.getJSONObject(data, "user");
            JSONObject item = JsonArrayUtil.getJSONObject(data, "item");
            binding.imgUserHeader.setImageURI(ServerConfig.head_s + JsonArrayUtil.getStringOrDefault(user, "header", ""));
            binding.txtUserNickname.setText(JsonArrayUtil.getString(user, "nickname"));
            // The txtAddTime view shows the user's "sign" field, not a time value.
            binding.txtAddTime.setText(JsonArrayUtil.getString(user, "sign"));
            binding.imgItemCover.setImageURI(JsonArrayUtil.appendCover(item, ServerConfig.cover_s));

            binding.imgItemCover.setOnClickListener(view -> openItem(item, view));
            binding.imgUserHeader.setOnClickListener(view -> openUserInfo(user, view));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openItem(JSONObject item, View v) {
        Intent intent = UiUtils.createDetailIntent(context, item);
        context.startActivity(intent);
    }

    private void openUserInfo(JSONObject user, View v) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        // The user object travels as its JSON string under "userData".
        intent.putExtra("userData", user.toString());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null array yields an empty list instead of a crash.
        return data != null? data.length() : 0;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPraisBinding binding = ItemPraisBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingHolder(binding);
    }
}
