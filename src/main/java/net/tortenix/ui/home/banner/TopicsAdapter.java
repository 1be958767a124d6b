/*
 * Binds a JSONArray of topic items into RecyclerView rows, each showing title, addTime and a
 * banner image; tapping the image opens the item's link through UiUtils.handleUrl with false as
 * the last argument.
 */
package net.tortenix.ui.home.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.UiUtils;

import net.tortenix.databinding.ItemTopicsBinding;
import net.tortenix.frame.BindingHolder;
import net.tortenix.ui.common.BaseBindingAdapter;
import net.tortenix.ui.widget.WrapContentDraweeView;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicsAdapter extends BaseBindingAdapter {

    public Context context;
    /**
     * Replaced as a whole by setData and returned by getData; getItemCount treats null as an empty
     * list.
     */
    public JSONArray items;

    public TopicsAdapter(Context c, JSONArray items) {
        this.context = c;
        this.items = items;
    }

    @Override
    public void setData(JSONArray list) {
        this.items = list;
    }

    @Override
    public JSONArray getData() {
        return this.items;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        ItemTopicsBinding binding = (ItemTopicsBinding) holder.getBinding();
        // The click lambda captures this item and is set again on every bind, so a recycled row
        // opens the link of the item it was last bound to.
        JSONObject item = JsonArrayUtil.getJSONObjectAt(items, position);

        binding.bannerTitle.setText(JsonArrayUtil.getString(item, "title"));
        binding.bannerTime.setText(JsonArrayUtil.getString(item, "addTime"));

        WrapContentDraweeView cover = binding.cover;
        cover.setImageURI(JsonArrayUtil.getString(item, "banner"));

        binding.cover.setOnClickListener(v -> openLink(item, v));
    }

    private void openLink(JSONObject item, View view) {
        UiUtils.handleUrl(context, JsonArrayUtil.getString(item, "link"), false);
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemTopicsBinding binding = ItemTopicsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        WrapContentDraweeView holder = binding.cover;
        // The ratios are set once when the holder is created, since they do not depend on the
        // item.
        holder.setWidthRatio(1.0f);
        holder.setHeightRatio(0.4f);
        return new BindingHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.length() : 0;
    }
}
