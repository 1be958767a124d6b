/*
 * Shows a JSONArray of records as list rows, each with a user's avatar and nickname, a number
 * taken from the record, and an item cover image. onBindViewHolder reads the row object and its
 * nested "user", "item" and "r" objects. It then wires the avatar to open UserInfoActivity with
 * that user and the cover to open the intent built by UiUtils.createDetailIntent. The items array
 * is the adapter's only data; setData swaps it and getItemCount reads its length.
 */
package net.tortenix.ui.user.friend;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.tortenix.prefs.ServerConfig;
import net.tortenix.utils.UiUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.UiUtils;

import net.tortenix.databinding.ItemPraisBinding;
import net.tortenix.frame.BindingHolder;
import net.tortenix.ui.common.BaseBindingAdapter;
import net.tortenix.ui.user.UserInfoActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class PraisListAdapter extends BaseBindingAdapter {
    /**
     * May be null: getItemCount then reports zero rows, so nothing is ever bound.
     */
    public JSONArray items;
    public Context context;

    public PraisListAdapter(JSONArray items, Context context) {
        this.context = context;
        this.items = items;
    }

    private void openItem(JSONObject item, View view){
        // The intent comes from UiUtils.createDetailIntent and is started from the adapter's
        // stored context, not from the clicked view.
        Intent intent = UiUtils.createDetailIntent(context, item);

        context.startActivity(intent);
    }

    private void openUserInfo(JSONObject user, View view){
        // Rows whose record has no "user" object get a listener that does nothing when tapped.
        if(user!=null){
            Intent intent = new Intent(context, UserInfoActivity.class);
            // A JSONObject cannot go into an Intent directly, so the user is passed as its JSON
            // text under "userData".
            intent.putExtra("userData", user.toString());
            context.startActivity(intent);
        }
    }

    @Override
    public void setData(JSONArray items) {
        this.items = items;
    }

    @Override
    public JSONArray getData() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        // Any JSON failure, such as a position past the end of items, is printed and the row keeps
        // whatever the reused view showed before.
        try {
            ItemPraisBinding binding = (ItemPraisBinding) holder.getBinding();
            JSONObject data = this.items.getJSONObject(position);
            JSONObject user = JsonArrayUtil.getJSONObject(data, "user");
            JSONObject item = JsonArrayUtil.getJSONObject(data,"item");
            // The avatar URL is ServerConfig.head_s followed by the user's "header" field; if that
            // field is missing, only the prefix is used.
            binding.imgUserHeader.setImageURI(ServerConfig.head_s+ JsonArrayUtil.getStringOrDefault(user,"header",""));
            binding.txtUserNickname.setText(JsonArrayUtil.getString(user, "nickname"));
            JSONObject r = JsonArrayUtil.getJSONObject(data,"r");
            JSONArray propertyList = JsonArrayUtil.getJSONArray(r,"propertyList");
            // Only the first entry of r.propertyList is shown; with no entry, the number text is
            // left untouched.
            JSONObject property = JsonArrayUtil.getJSONObjectAt(propertyList, 0);
            if(property!=null ) {
                // "value" is read as a double, defaulting to 0, and formatted by
                // UiUtils.formatNumberString.
                binding.txtAddTime.setText(UiUtils.formatNumberString(JsonArrayUtil.getDouble(property,"value",0)));
            }
            // The "album" type uses the cover path that JsonArrayUtil.appendCover builds with
            // cover_s. The "picture" type uses pic_s plus "path". Any other or missing type sets
            // no cover image.
            if(item!=null && item.has("itemType") && JsonArrayUtil.getString(item, "itemType").equals("album")){
                binding.imgItemCover.setImageURI(JsonArrayUtil.appendCover(item,ServerConfig.cover_s));
            }else if(item!=null && item.has("itemType") && JsonArrayUtil.getString(item, "itemType").equals("picture")){
                binding.imgItemCover.setImageURI(ServerConfig.pic_s + JsonArrayUtil.getString(item,"path"));
            }
            // Listeners are set again on every bind, so a reused view's lambdas capture this row's
            // item and user.
            binding.imgItemCover.setOnClickListener(v -> openItem(item,v));
            binding.imgUserHeader.setOnClickListener(v -> openUserInfo(user,v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if(items!=null) {
            return items.length();
        }
        return 0;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPraisBinding binding = ItemPraisBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingHolder(binding);
    }
}
