/*
 * Lists the users the current account has blocked, twenty per page, with pull to refresh and load
 * more. A refresh resets page to 1; load more raises it before the request and lowers it again if
 * the server reports failure. A successful response goes to AdapterDataUtil.updateRecyclerView
 * together with showBlockList as a callback, and that callback installs either the list adapter or
 * an empty placeholder.
 */
package net.tortenix.ui.user.setting;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import net.tortenix.R;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.utils.AdapterDataUtil;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.UiUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import net.tortenix.databinding.ActivityShieldUsersBinding;
import net.tortenix.ui.common.BaseActivity;
import net.tortenix.ui.common.EmptyAdapter;

import org.json.JSONArray;

/**
 * 用户屏蔽管理Activity
 */
public class ShieldUsersActivity extends BaseActivity {

    public ActivityShieldUsersBinding binding;
    /**
     * The last page requested, counted from 1 and reset to 1 on each refresh.
     */
    public int page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityShieldUsersBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        initToolBar();
        initViews();
    }

    public final void initViews() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        binding.refreshLayout.setEnableAutoLoadMore(true);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Starts a refresh as soon as the screen opens, so the list loads without a pull.
        binding.refreshLayout.autoRefresh(0, 1, 0, false);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadBlockList(false);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadBlockList(true);
    }

    public void loadBlockList(boolean isPage) {
        if (isPage) {
            page++;
        }

        ApiClient.postAsync("api/user/block/list", ApiClient.toParams("page", page, "pageSize", 20), response -> {
            onBlockListLoaded(isPage, response);
        });
    }

    private void onBlockListLoaded(boolean isPage, ApiResult response) {
        // Starts at 1000 so that after a failure or a parse error the end-of-data test below is
        // false. On success it becomes the number of rows returned; for example 3 rows gives 3 <
        // 5, which marks the end.
        int length = 1000;
        if (response.isSuccess()) {
            try {
                JSONArray newDataArray = response.getJSONArray("blockList");
                length = newDataArray.length();

                AdapterDataUtil.updateRecyclerView(binding.recyclerView, newDataArray, isPage, () -> {
                    showBlockList(newDataArray);
                });
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        } else {
            if (isPage) {
                // Undoes the increment made in loadBlockList, so the next load more asks for the
                // same page again.
                page--;
            }
            UiUtils.showToast(response.getMsg());
        }

        UiUtils.dispatchPageAction(binding.refreshLayout, isPage, length < 5);
    }

    /**
     * 显示屏蔽的用户列表
     *
     * @param blockList 被屏蔽的用户列表
     */
    private void showBlockList(JSONArray blockList) {
        if (blockList.length() > 0) {
            binding.recyclerView.setAdapter(new ShieldUsersAdapter(blockList, this));
        } else {
            // An empty list swaps in a placeholder adapter that shows a message and an icon.
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            binding.recyclerView.setAdapter(new EmptyAdapter(this, "暂无屏蔽的用户哟", R.mipmap.icon_empty_data));
        }
    }
}
