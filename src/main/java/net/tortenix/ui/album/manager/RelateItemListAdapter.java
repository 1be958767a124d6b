/*
 * Shows a JSON array of related items as rows where tapping a row opens that item's screen and the
 * remove button takes it out. When nodeId is set, removal first posts to the relation-delete
 * endpoint and drops the row only after a successful result; without nodeId the row is removed
 * locally at once. After either kind of removal, a hosting RelateItemListActivity is told to
 * refresh its list. The items array passed to the constructor is stored as is and edited in place.
 */
package net.tortenix.ui.album.manager;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.tortenix.databinding.ItemRelateItemListBinding;
import net.tortenix.frame.BindingHolder;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.utils.ItemHelper;
import net.tortenix.utils.UiUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class RelateItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public JSONArray items;
    /**
     * When null, removals never reach the server and only change the local array.
     */
    public Long nodeId;

    public RelateItemListAdapter(JSONArray items, Context context, Long nodeId) {
        this.context = context;
        this.items = items;
        this.nodeId = nodeId;
    }

    @Override
    public int getItemCount() {
        // A null array is shown as an empty list rather than failing.
        return items != null ? items.length() : 0;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRelateItemListBinding binding = ItemRelateItemListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingHolder(binding);
    }

    private void openItem(final JSONObject item, View v) {
        String itemType = JsonArrayUtil.getString(item, "itemType");
        // itemType and itemId pick the target screen, and the whole row JSON travels as a string
        // in the itemData extra.
        Intent intent = UiUtils.createItemIntent(context, itemType, JsonArrayUtil.getInt(item, "itemId"));
        intent.putExtra("itemData", item.toString());
        context.startActivity(intent);
    }

    /**
     * Delete callback: on failure the row stays and the server's message is shown as a toast.
     */
    private void onDeleteResult(int position, ApiResult apiResult) {
        if (apiResult.isSuccess()) {
            this.items.remove(position);
            RelateItemListAdapter.this.notifyItemRemoved(position);
            if (context instanceof RelateItemListActivity) ((RelateItemListActivity) context).refreshList();
        } else {
            UiUtils.showToast(apiResult.getMsg());
        }
    }

    private void deleteItem(final JSONObject item, final int position, View v) {
        if (nodeId != null) {
            // The relation is identified by nodeId plus the item's id field, and the captured
            // bind-time position is what gets removed when the reply arrives.
            ApiClient.postAsync("api/item/relate/del", ApiClient.toParams("nodeId", nodeId, "targetId", JsonArrayUtil.getLong(item, "id")), apiResult -> RelateItemListAdapter.this.onDeleteResult(position, apiResult));
        } else {
            this.items.remove(position);
            RelateItemListAdapter.this.notifyItemRemoved(position);
            if (context instanceof RelateItemListActivity) ((RelateItemListActivity) context).refreshList();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // A parse or cast failure only prints the stack trace, leaving the row partly bound.
        try {
            ItemRelateItemListBinding binding = (ItemRelateItemListBinding) ((BindingHolder) holder).getBinding();
            final JSONObject item = items.getJSONObject(i);

            binding.cover.setImageURI(JsonArrayUtil.appendCover(item, ServerConfig.cover_sr));
            binding.txtName.setText(ItemHelper.resolveItemName(item));
            String comment = JsonArrayUtil.getString(item, "detail");
            binding.getRoot().setOnClickListener(v -> openItem(item, v));

            // Passes the bind-time index i, which deleteItem uses as the array index to remove.
            binding.btnRemove.setOnClickListener(v -> deleteItem(item, i, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
