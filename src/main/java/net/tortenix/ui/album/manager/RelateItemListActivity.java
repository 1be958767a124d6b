/*
 * Shows the items linked to one node and lets the user add more by picking them in the search
 * screen. The node id comes from the "nodeId" long extra. Without it, the list starts empty and
 * added items stay only in memory. With it, the list is loaded from the server and each addition
 * is posted before it appears. onCreate draws the current, empty list first and then starts the
 * load, which replaces relateItems and redraws.
 */
package net.tortenix.ui.album.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.kongzue.dialogx.dialogs.WaitDialog;

import kotlin.Unit;

import net.tortenix.R;
import net.tortenix.databinding.ActivityRelateItemListBinding;
import net.tortenix.frame.App;
import net.tortenix.ui.common.BaseActivity;
import net.tortenix.ui.common.EmptyAdapter;
import net.tortenix.ui.search.SearchActivity;
import net.tortenix.utils.DialogUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.UiUtils;
import net.tortenix.web.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关联目录
 */
public class RelateItemListActivity extends BaseActivity {

    public ActivityRelateItemListBinding binding;

    /**
     * Starts empty, so refreshList can run before the load returns.
     */
    public JSONArray relateItems = new JSONArray();
    /**
     * null means no node was given. It decides whether additions are posted and whether a result
     * is set on back.
     */
    public Long nodeId = null;
    public RelateItemListAdapter adapter = null;

    /**
     * Puts only a "tag" extra and no "nodeId", so a screen opened this way treats the node as
     * absent.
     */
    public static void start(Context context, String tag) {
        Intent intent = new Intent(context, RelateItemListActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRelateItemListBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        initView();
        initToolBar();
        refreshView();
        loadHobbys();
    }

    private Unit closeActivity() {
        finish();
        return null;
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        adapter = new RelateItemListAdapter(relateItems, RelateItemListActivity.this, nodeId);
        // A new adapter is built each time but is set on the list only when there are items;
        // otherwise a placeholder adapter with the empty message is shown.
        if (relateItems.length() > 0) {
            binding.list.setAdapter(adapter);
        } else {
            binding.list.setAdapter(
                    new EmptyAdapter(this, getString(R.string.text_empty_relate_item_list), R.mipmap.icon_empty_data));
        }
    }



    public void clickAdd(View v) {
        //打开搜索界面
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("select", true);
        // Categories offered by the search screen, built as a JSON-like array string. Each entry
        // has a name from app resources, a numeric key and an itemType.
        intent.putExtra("categoryIds", "[" +
                "{name:'"+ App.getAppContext().getString(R.string.category_hobby) +"',key:10000,itemType:'hobby'}," +
                "{name:'"+ App.getAppContext().getString(R.string.category_works) +"',key:20000,itemType:'works'}," +
                "{name:'"+ App.getAppContext().getString(R.string.category_elements) +"',key:50000,itemType:'works_element'}," +
                "{name:'"+ App.getAppContext().getString(R.string.category_vendor) +"',key:40000,itemType:'company'}," +
                "{name:'"+ App.getAppContext().getString(R.string.category_person) +"',key:30000,itemType:'person'}," +
                "{name:'"+ App.getAppContext().getString(R.string.category_series) +"',key:80000,itemType:'series'}]");

        // Request code 5 is matched in onActivityResult.
        startActivityForResult(intent, 5);
    }


    public final void initView() {
        DialogUtils.INSTANCE.showBanDialogIfNeeded("album_control", this::closeActivity);

        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.list.setLayoutManager(lm);
    }

    public final void refreshView() {
        refreshList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with data from that request is handled; the chosen item arrives as a
        // JSON string in the "item" extra.
        if (requestCode == 5 && resultCode == 1 && data != null) {
            String item = data.getStringExtra("item");
            if (item != null) {
                JSONObject newItem = JsonArrayUtil.parseObject(item);
                if (nodeId != null) {
                    // With a node, the link is posted first and the item joins the list only on
                    // success.
                    ApiClient.postAsync("api/item/relate/add", ApiClient.toParams("nodeId", nodeId, "targetId", JsonArrayUtil.getLong(newItem, "id")), result -> {
                        if (result.isSuccess()) {
                            relateItems.put(newItem);
                            adapter.notifyItemInserted(relateItems.length() - 1);
                            refreshList();
                        } else {
                            UiUtils.showToast(result.getMsg());
                        }
                    });
                } else {
                    relateItems.put(newItem);
                    adapter.notifyItemInserted(relateItems.length() - 1);
                    refreshList();
                }
            }
        }
    }

    public void loadHobbys() {
        // -1 is the default when the extra is missing, and it is mapped to null.
        this.nodeId = getIntent().getLongExtra("nodeId", -1);
        if (this.nodeId == -1) {
            nodeId = null;
        }
        if (nodeId == null) {
            return;
        }
        UiUtils.createWaitDialog(getString(R.string.text_album_relate_loading));
        // Loads up to 24 linked items from the reply's "hobbys" field; on failure the list stays
        // as it was.
        ApiClient.postAsync("api/item/relate/hobby", ApiClient.toParams("id", nodeId, "pageSize", 24), result -> {
            WaitDialog.dismiss();
            if (result.isSuccess()) {
                relateItems = result.getJSONArray("hobbys");
                refreshList();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (nodeId != null) {
            // Only a screen tied to a node reports code 4 back.
            setResult(4);
        }
        super.onBackPressed();
    }

}
