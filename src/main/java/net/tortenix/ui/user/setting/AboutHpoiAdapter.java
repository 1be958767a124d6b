/*
 * RecyclerView adapter that renders one row per JSONObject in a JSONArray. Each row shows an icon
 * loaded from ServerConfig.resRoot plus the item's "icon" path, a title and a content text. When
 * an item has a "link", tapping the content opens a Weibo user profile for links containing
 * "weibo.com/u/"; any other link is passed to UiUtils.handleUrl. Items are read by position on
 * every bind.
 */
package net.tortenix.ui.user.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.tortenix.prefs.ServerConfig;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.AppUtils;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.UiUtils;

import net.tortenix.databinding.ItemAboutHpoiBinding;
import net.tortenix.frame.BindingHolder;
import net.tortenix.ui.common.BaseBindingAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class AboutHpoiAdapter extends BaseBindingAdapter {

    public JSONArray items;
    public Context context;

    public AboutHpoiAdapter(JSONArray items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void setItems(JSONArray items) {
        // Replaces only the array reference; nothing in this method asks the list to redraw.
        this.items = items;
    }

    @Override
    public JSONArray getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {

        // Any exception while binding is logged. The row then keeps whatever was set before the
        // failure.
        try{
            JSONObject item = JsonArrayUtil.getJSONObjectAt(items, position);
            ItemAboutHpoiBinding binding = (ItemAboutHpoiBinding) holder.getBinding();

            //设置图标
            String logoUrl = ServerConfig.resRoot + JsonArrayUtil.getString(item, "icon");
            binding.icon.setImageURI(logoUrl);
            binding.content.setText(JsonArrayUtil.getString(item, "content"));

            binding.title.setText(JsonArrayUtil.getString(item, "title"));
            //判断是否有跳转地址
            if(item != null && item.has("link")) {
                String link = JsonArrayUtil.getString(item, "link");
                if(link.contains("weibo.com/u/")){
                    // The id is everything after the marker. For example, "weibo.com/u/12345"
                    // gives "12345".
                    String uId = link.substring(link.indexOf("weibo.com/u/") + "weibo.com/u/".length());
                    binding.content.setOnClickListener(view -> openWeiboProfile(uId, view));
                } else {
                    binding.content.setOnClickListener(view -> openLink(link, view));
                }

            } else {
                binding.content.setOnClickListener(null);
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    private void openWeiboProfile(String uId, View view) {
        AppUtils.openWeiboUser(context, uId);
    }

    private void openLink(String link, View view) {
        UiUtils.handleUrl(context, link, false);
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAboutHpoiBinding binding = ItemAboutHpoiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero rows.
        return items == null? 0: items.length();
    }
}
