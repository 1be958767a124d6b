/*
 * Binds resale entries held as JSON objects into list cells, each showing the cover of the entry's
 * first linked item, a tag and a price. Tapping a cover does one of two things: for the owner
 * (isSelf) it opens a bottom menu, and for anyone else it opens the resale list for that item.
 * Each menu action first dismisses the menu, then starts an activity or posts an asynchronous API
 * call. On success, a state change rebinds its row in place, and a delete removes the entry from
 * items and from the view.
 */
package net.tortenix.ui.user.collect;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.baidu.mobstat.StatService;

import net.tortenix.prefs.ServerConfig;
import net.tortenix.web.ApiClient;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.UiUtils;

import net.tortenix.databinding.DialogMenuItemBinding;
import net.tortenix.databinding.ItemResaleUserBinding;
import net.tortenix.frame.BindingHolder;
import net.tortenix.ui.common.BaseBindingAdapter;
import net.tortenix.ui.discovery.secondhand.ResaleSellActivity;
import net.tortenix.ui.discovery.secondhand.TabResaleActivity;
import net.tortenix.ui.hobby.HobbyDetailActivity;
import net.tortenix.ui.widget.WrapContentDraweeView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * UserCollectResaleAdapter
 * 描述: 二手条目适配器
 */
public class UserCollectResaleAdapter extends BaseBindingAdapter {
    public Context context;
    public JSONArray items;
    /**
     * Overwritten on every bind with the linkItems of the row bound last, so it belongs to no
     * particular row; click handlers rely on their own captured itemData instead.
     */
    public JSONArray linkItems;
    /**
     * True makes a cover tap open the owner menu; false makes it open the resale list directly.
     */
    public boolean isSelf = false;

    /**
     * linkItems stays null until the first row is bound.
     */
    public UserCollectResaleAdapter(JSONArray items, Context context, boolean isSelf) {
        this.context = context;
        this.items = items;
        this.isSelf = isSelf;
    }

    /**
     * onCreateViewHolder
     * 描述: 创建 ViewHolder
     * @param parent 父容器
     * @param viewType 视图类型
     * @return BindingHolder
     */
    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is not attached to parent here because the RecyclerView attaches the holder's
        // view itself.
        ItemResaleUserBinding binding = ItemResaleUserBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        // 强制让父布局撑满宽度
        ViewGroup.LayoutParams lp = binding.llMain.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        binding.llMain.setLayoutParams(lp);
        binding.llMain.requestLayout();

        WrapContentDraweeView img = binding.ivImg;
        // Restricts the image view to aspect ratios between 0.4 and 1.
        img.setMaxAspectRatio(1);
        img.setMinAspectRatio(0.4f);

        return new BindingHolder(binding);
    }

    /**
     * setItems
     * 描述: 设置数据源
     * @param items 条目数组
     */
    @Override
    public void setItems(JSONArray items) {
        // Only swaps the reference and sends no change notification, so the caller must refresh
        // the view itself.
        this.items = items;
    }

    /**
     * getItems
     * 描述: 获取数据源
     * @return JSONArray
     */
    @Override
    public JSONArray getItems() {
        return items;
    }

    /**
     * getItemCount
     * 描述: 获取数量
     * @return int
     */
    @Override
    public int getItemCount() {
        // A null items array counts as an empty list.
        return items != null ? items.length() : 0;
    }

    /**
     * onBindViewHolder
     * 描述: 绑定数据
     * @param holder BindingHolder
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        // Any JSON error, such as a missing or empty linkItems array, is caught and printed, and
        // the row keeps its cleared image and has no click handler.
        try {
            ItemResaleUserBinding binding = (ItemResaleUserBinding) holder.getBinding();
            // Holders are recycled, so the old cover and listener are cleared first; otherwise a
            // reused cell could briefly show or act on the previous row's data.
            binding.ivImg.setImageURI((String) null);
            binding.ivImg.setOnClickListener(null);
            JSONObject item = items.getJSONObject(position);
            // getJSONArray throws if the key is absent, which ends binding through the catch
            // below.
            JSONArray linkItems = item.getJSONArray("linkItems");
            String imgUrl = JsonArrayUtil.appendCover(linkItems.getJSONObject(0), ServerConfig.cover_s);
            binding.ivImg.setImageURI(imgUrl);
            int state = JsonArrayUtil.getInt(item, "state");
            // State 2 replaces the purity text with the fixed off-shelf label; every other state
            // shows purityStr.
            if (state == 2) {
                binding.tvTag.setText("已下架");
            } else {
                binding.tvTag.setText(JsonArrayUtil.getString(item, "purityStr"));
            }
            binding.tvPrice.setText(JsonArrayUtil.getString(item, "price"));

            // 展示条目
            this.linkItems = JsonArrayUtil.getJSONArray(item, "linkItems");
            JSONObject itemData = JsonArrayUtil.getJSONObjectAt(this.linkItems, 0);
            // 本人弹出菜单，否则打开二手列表
            binding.ivImg.setOnClickListener(v -> {
                // The lambda captures the position at bind time; toggleShelf relies on it, while
                // delete looks the row up again when its response arrives.
                showItemMenu(binding, itemData, item, state, position, v);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * showItemMenu
     * 描述: 展示条目菜单
     * @param binding ItemResaleUserBinding
     * @param itemData JSONObject
     * @param resale JSONObject
     * @param state int
     * @param position int
     * @param v View
     */
    private void showItemMenu(ItemResaleUserBinding binding, JSONObject itemData, JSONObject resale, int state, int position, View v) {
        if (isSelf) {
            // The cover is made unclickable while the menu is open, and the dismiss listener set
            // at the end makes it clickable again.
            binding.ivImg.setClickable(false);
            Dialog dialog = new Dialog(context, 2131951847);
            DialogMenuItemBinding binding2 = DialogMenuItemBinding.inflate(LayoutInflater.from(context), null, false);
            dialog.setContentView(binding2.getRoot());
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(2131951848);
            // Sets the menu root to the full screen width so the bottom-anchored dialog spans the
            // screen.
            binding2.getRoot().getLayoutParams().width = (int) UiUtils.getScreenWidth(context);
            dialog.show();

            binding2.btnCancel.setOnClickListener(v2 -> dialog.dismiss());

            binding2.menuLayout.addItem("查看条目", v2 -> openDetail(dialog, itemData, v2));
            binding2.menuLayout.addItem("查看二手列表", v2 -> openResaleList(dialog, itemData, resale, v2));
            binding2.menuLayout.addItem("擦亮", v2 -> polish(dialog, resale, v2));
            binding2.menuLayout.addItem("编辑", v2 -> openEdit(dialog, resale, v2));
            // State 2 yields the label for putting the entry back on sale; any other state yields
            // the label for taking it off sale.
            binding2.menuLayout.addItem("上架".equals(state == 2 ? "上架" : "下架") ? "上架" : "下架", v2 -> toggleShelf(dialog, resale, state, position, v2));
            binding2.menuLayout.addItem("删除", v2 -> confirmDelete(dialog, resale, position, v2));

            dialog.setOnDismissListener(dialog1 -> binding.ivImg.setClickable(true));
        } else {
            StatService.onEvent(context, "click_secondhand", "UserCollectResaleAdapter", 1);

            Intent resaleList = new Intent(context, TabResaleActivity.class);
            // itemId comes from the first linked item and type from the resale entry itself.
            resaleList.putExtra("itemId", JsonArrayUtil.getInt(itemData, "itemId"));
            resaleList.putExtra("type", JsonArrayUtil.getInt(resale, "type"));
            context.startActivity(resaleList);
        }
    }

    /**
     * openDetail
     * 描述: 打开条目详情
     * @param dialog 弹窗
     * @param item 条目
     * @param v 视图
     */
    private void openDetail(Dialog dialog, JSONObject item, View v) {
        // The menu is dismissed even when item is null; in that case nothing is opened.
        dialog.dismiss();
        if (item != null) {
            Intent detail = new Intent(context, HobbyDetailActivity.class);
            detail.putExtra("itemData", item.toString());
            context.startActivity(detail);
        }
    }

    /**
     * openResaleList
     * 描述: 打开二手列表
     * @param dialog 弹窗
     * @param itemData 条目
     * @param resale 二手
     * @param v 视图
     */
    private void openResaleList(Dialog dialog, JSONObject itemData, JSONObject resale, View v) {
        dialog.dismiss();
        // Records the same click event and passes the same extras as the non-owner path in
        // showItemMenu.
        StatService.onEvent(context, "click_secondhand", "UserCollectResaleAdapter", 1);

        Intent resaleList = new Intent(context, TabResaleActivity.class);
        resaleList.putExtra("itemId", JsonArrayUtil.getInt(itemData, "itemId"));
        resaleList.putExtra("type", JsonArrayUtil.getInt(resale, "type"));
        context.startActivity(resaleList);
    }

    /**
     * polish
     * 描述: 擦亮
     * @param dialog 弹窗
     * @param item 条目
     * @param v 视图
     */
    private void polish(Dialog dialog, JSONObject item, View v) {
        dialog.dismiss();
        // The loading dialog stays up until the response arrives, and the server message is
        // toasted whether or not the call succeeded; the list itself is not changed.
        AlertDialog dialog2 = UiUtils.createLoadingDialog(context, "擦亮中...");
        dialog2.show();
        ApiClient.postAsync("api/hobby/resale/subjoin/date", ApiClient.toParams("id", JsonArrayUtil.getLong(item, "id")), result -> {
            dialog2.dismiss();
            UiUtils.showToast(result.getMsg());
        });
    }

    /**
     * openEdit
     * 描述: 打开编辑
     * @param dialog 弹窗
     * @param item 条目
     * @param v 视图
     */
    private void openEdit(Dialog dialog, JSONObject item, View v) {
        dialog.dismiss();
        Intent edit = new Intent(context, ResaleSellActivity.class);
        // The whole resale entry is passed to the editor as a JSON string.
        edit.putExtra("data", item.toString());
        context.startActivity(edit);
    }

    /**
     * toggleShelf
     * 描述: 切换上下架
     * @param dialog 弹窗
     * @param item 条目
     * @param state 状态
     * @param position 位置
     * @param v 视图
     */
    private void toggleShelf(Dialog dialog, JSONObject item, int state, int position, View v) {
        dialog.dismiss();
        AlertDialog alert = UiUtils.createLoadingDialog(context, "提交中...");
        alert.show();
        // 状态交换
        ApiClient.postAsync("api/hobby/resale/edit", ApiClient.toParams("id", JsonArrayUtil.getLong(item, "id"), "state", state == 2 ? "1" : "2", "type", JsonArrayUtil.getInt(item, "type")), result -> {
            alert.dismiss();
            UiUtils.showToast(result.getMsg());
            if (result.isSuccess()) {
                // Writes the new state into the same JSONObject the row reads, then rebinds the
                // position captured at bind time, so the tag and menu label follow the change.
                JsonArrayUtil.putValue(item, "state", state == 2 ? "1" : "2");
                notifyItemChanged(position);
            }
        });
    }

    /**
     * confirmDelete
     * 描述: 确认删除
     * @param dialog 弹窗
     * @param item 条目
     * @param position 位置
     * @param v 视图
     */
    private void confirmDelete(Dialog dialog, JSONObject item, int position, View v) {
        dialog.dismiss();
        // Cancel has no handler, so deletion starts only after the user confirms.
        UiUtils.showConfirmDialog(context, "是否删除该信息？", "删除后无法恢复", (d, w) -> {
            deleteItem(item, position);
        }, null);
    }

    /**
     * deleteItem
     * 描述: 删除条目
     * @param item 条目
     * @param position 位置
     */
    private void deleteItem(JSONObject item, int position) {
        AlertDialog dialog = UiUtils.createLoadingDialog(context, "正在删除...");
        dialog.show();
        ApiClient.postAsync("api/hobby/resale/del", ApiClient.toParams("id", JsonArrayUtil.getLong(item, "id")), result -> {
            dialog.dismiss();
            UiUtils.showToast(result.getMsg());
            // On success, the row is removed from items and from the view at its current position.
            int index = indexOfItem(item);
            // index is -1 when the object is no longer in items, for example after setItems
            // replaced the array, and then nothing is removed.
            if (result.isSuccess() && index >= 0) {
                JsonArrayUtil.removeItemAt(items, index);
                notifyItemRemoved(index);
            }
        });
    }

    /**
     * Compares references, not content, so identical entries in different rows are told apart.
     * Example: with items [a, b, c], passing b returns 1, and passing an object not in the array
     * returns -1.
     */
    private int indexOfItem(JSONObject item) {
        for (int i = 0; i < getItemCount(); i++) {
            if (items.opt(i) == item) {
                return i;
            }
        }
        return -1;
    }
}
