/*
 * Adapter that shows a JSON array of mixed rows as either section headers or selectable users. Row
 * type comes from each object's "itemType"; onCreateViewHolder inflates the matching layout and
 * onBindViewHolder fills it. User rows come in three shapes: a plain user with "nickname", a
 * recent contact with "otherId", or a followed-user entry with "fellow" and a nested "user". Each
 * shape reads its own name, avatar and id keys. Tapping any user row calls back into
 * AitActivity.selectUser.
 */
package net.tortenix.ui.comment.ait;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import net.tortenix.R;
import net.tortenix.databinding.ItemAiteBinding;
import net.tortenix.databinding.ItemHpoiGroupBinding;
import net.tortenix.frame.BindingHolder;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.common.BaseBindingAdapter;
import net.tortenix.utils.UiUtils;
import net.tortenix.utils.JsonArrayUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AitAdapter extends BaseBindingAdapter {
    /**
     * View-type codes returned by getItemViewType and switched on when creating and binding
     * holders.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ITEM = 2;

    public JSONArray items;

    /**
     * Used for resources and dp conversion, and as the target of every row click.
     */
    public AitActivity activity;


    public AitAdapter(AitActivity activity, JSONArray items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Replaces the data only; this method does not itself tell the RecyclerView to redraw.
     */
    @Override
    public void setJsonArray(JSONArray array) {
        items = array;
    }

    @Override
    public JSONArray getJsonArray() {
        return items;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.length();
        } else {
            return 0;
        }
    }

    /**
     * A row is a header only when its "itemType" equals "title"; any other object is a user row,
     * and a missing object falls back to the base adapter's type.
     */
    @Override
    public int getItemViewType(int position) {
        JSONObject item = JsonArrayUtil.getJSONObjectAt(items, position);
        if (item != null) {
            // 如果是标题
            if (item.has("itemType") && "title".equals(JsonArrayUtil.getString(item, "itemType"))) {
                return TYPE_TITLE;
            } else {
                return TYPE_ITEM;
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        try {
            // Header rows use the window background colour, the object's "name" as text, and 12 dp
            // horizontal and 5 dp vertical padding.
            if (holder.getItemViewType() == TYPE_TITLE) {
                ItemHpoiGroupBinding itemBinding = (ItemHpoiGroupBinding) holder.getBinding();
                final JSONObject json = items.getJSONObject(position);

                Resources resources = activity.getResources();
                itemBinding.textGroupName.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.bgWindow, null));
                itemBinding.textGroupName.setText(JsonArrayUtil.getString(json, "name"));
                itemBinding.textGroupName.setPadding(
                        UiUtils.dpToPx(activity, 12), UiUtils.dpToPx(activity, 5), UiUtils.dpToPx(activity, 12), UiUtils.dpToPx(activity, 5)
                );
            } else {
                ItemAiteBinding itemBinding = (ItemAiteBinding) holder.getBinding();
                final JSONObject json = items.getJSONObject(position);

                // The checks run in order, so an object with "nickname" is always treated as a
                // plain user even if it also has "otherId" or "fellow"; an object matching none of
                // the three keeps the text, avatar and click listener of the view it reuses.
                if (json != null) {
                    if (json.has("nickname")) {
                        itemBinding.nickname.setText(JsonArrayUtil.getString(json, "nickname"));
                        // 设置头像
                        itemBinding.header.setImageUrlWithSuffix(ServerConfig.head_n, JsonArrayUtil.getStringValue(json, ServerConfig.head_n, "header"));
                        // 设置点击事件
                        itemBinding.getRoot().setOnClickListener(v -> onUserClick(json, v));
                    } else if (json.has("otherId")) {
                        itemBinding.nickname.setText(JsonArrayUtil.getString(json, "otherName"));
                        itemBinding.header.setImageUrlWithSuffix(ServerConfig.head_n, JsonArrayUtil.getStringValue(json, ServerConfig.head_n, "otherHeader"));
                        itemBinding.getRoot().setOnClickListener(v -> onOtherUserClick(json, v));
                    } else if (json.has("fellow")) {
                        // Followed-user entries keep the person in a nested "user" object, so the
                        // name, avatar and click target come from there rather than from the entry
                        // itself.
                        JSONObject user = JsonArrayUtil.getJSONObject(json, "user");
                        itemBinding.nickname.setText(JsonArrayUtil.getString(user, "nickname"));
                        itemBinding.header.setImageUrlWithSuffix(ServerConfig.head_n, JsonArrayUtil.getStringValue(user, ServerConfig.head_n, "header"));
                        itemBinding.getRoot().setOnClickListener(v -> onFellowClick(user, v));
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_TITLE) {
            ItemHpoiGroupBinding itemBinding = ItemHpoiGroupBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);

            // Staggered-grid layout params with full span make a header cover every column when
            // the list uses a staggered grid.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setFullSpan(true);
            itemBinding.groupLayout.setLayoutParams(layoutParams);
            return new BindingHolder(itemBinding);
        } else {
            ItemAiteBinding itemBinding = ItemAiteBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            return new BindingHolder(itemBinding);
        }
    }

    /**
     * Plain users and nested followed users both give "nickname" and "id"; recent contacts give
     * "otherName" and "otherId".
     */
    private void onUserClick(JSONObject user, View view) {
        String userName = JsonArrayUtil.getString(user, "nickname");
        int userId = JsonArrayUtil.getInt(user, "id");
        activity.selectUser(userName, userId);
    }

    private void onOtherUserClick(JSONObject user, View v) {
        String userName = JsonArrayUtil.getString(user, "otherName");
        int userId = JsonArrayUtil.getInt(user, "otherId");
        activity.selectUser(userName, userId);
    }

    private void onFellowClick(JSONObject user, View v) {
        String userName = JsonArrayUtil.getString(user, "nickname");
        int userId = JsonArrayUtil.getInt(user, "id");
        activity.selectUser(userName, userId);
    }


}
