package net.tortenix.ui.user.setting;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.net.ApiClient;
import app.core.net.ApiResult;
import app.core.util.ListUtil;
import app.core.util.LogUtil;
import app.core.util.UiUtil;

import d.m.a.b.b.a.f_2;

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
     * page is 1-based. Refresh resets it to 1, and load-more increments it before each request.
     */
    public int page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityShieldUsersBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        initToolbar();
        initViews();
    }

    public final void initViews() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        binding.refreshLayout.G(true);
        binding.refreshLayout.e(this::onRefresh);
        binding.refreshLayout.g(this::onLoadMore);
        binding.refreshLayout.d(0, 1, 0, false);
    }

    private void onRefresh(f_2 refreshLayout) {
        page = 1;
        loadBlockList(false);
    }

    private void onLoadMore(f_2 refreshLayout) {
        loadBlockList(true);
    }

    /**
     * isPage true appends the next page. False reloads using the current page, which onRefresh
     * sets to 1.
     */
    public void loadBlockList(boolean isPage) {
        if (isPage) {
            page++;
        }

        ApiClient.request("api/user/block/list", ApiClient.params("page", page, "pageSize", 20), response -> {
            onBlockListLoaded(isPage, response);
        });
    }

    private void onBlockListLoaded(boolean isPage, ApiResult response) {
        // length starts at 1000, so a failed request or a parse error never counts as a short
        // page. Only a real reply with fewer than 5 entries passes true to finishLoad.
        int length = 1000;
        if (response.isSuccess()) {
            try {
                JSONArray newDataArray = response.getJSONArray("blockList");
                length = newDataArray.length();

                ListUtil.updateList(binding.recyclerView, newDataArray, isPage, () -> {
                    showBlockList(newDataArray);
                });
            } catch (Exception e) {
                LogUtil.logError(e);
            }
        } else {
            UiUtil.showToast(response.getMsg());
        }

        // This is reached on every path, whether the request succeeded, failed or threw.
        UiUtil.finishLoad(binding.refreshLayout, isPage, length < 5);
    }

    /**
     * 显示屏蔽的用户列表
     *
     * @param blockList 被屏蔽的用户列表
     */
    private void showBlockList(JSONArray blockList) {
        // An empty result swaps in EmptyAdapter with a placeholder message instead of an empty
        // list.
        if (blockList.length() > 0) {
            binding.recyclerView.setAdapter(new ShieldUsersAdapter(blockList, this));
        } else {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            binding.recyclerView.setAdapter(new EmptyAdapter("暂无屏蔽的用户哟"));
        }
    }
}
