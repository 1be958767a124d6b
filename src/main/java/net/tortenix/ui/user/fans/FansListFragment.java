/*
 * Loads, pages and shows a given user's fans. newInstance fixes the request parameters, and these
 * survive recreation through the saved state. setupViews wires pull-to-refresh and load-more to
 * fetchPage, and its initial auto refresh makes the first request. fetchPage bumps the page before
 * posting. onListResponse hands the rows to the list, rolls the page back when a load-more did not
 * load for any reason, and reports to the refresh layout how the load ended.
 */
package net.tortenix.ui.user.fans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import net.tortenix.utils.LogUtil;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;
import net.tortenix.utils.AdapterDataUtil;
import net.tortenix.web.ApiResult;
import net.tortenix.web.ApiClient;
import net.tortenix.web.support.ApiParams;

import net.tortenix.databinding.PageResaleListBinding;
import net.tortenix.ui.common.BaseFragment;

import org.json.JSONArray;

/**
 * 粉丝列表页面
 */
public class FansListFragment extends BaseFragment {
    public PageResaleListBinding binding;
    /**
     * Parameters for api/user/fellow, changed in place; "page" holds the last page requested. The
     * type value 1 is what separates this request from the following list's type 0.
     */
    public ApiParams query;
    public boolean isSelf = false;

    public static FansListFragment newInstance(String userId, boolean isSelf) {
        FansListFragment fragment = new FansListFragment();
        fragment.query = ApiClient.toParams("id", userId,  "type", 1, "page", 1, "pageSize", 20);
        fragment.isSelf = isSelf;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // These fields are not fragment arguments, so after recreation they come back only from
        // this saved state, restored before setupViews uses the query.
        if (savedInstanceState != null) {
            query = (ApiParams) savedInstanceState.getSerializable("query");
            isSelf = savedInstanceState.getBoolean("isSelf");
        }
        binding = PageResaleListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("query", query);
        outState.putBoolean("isSelf", isSelf);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    public void setupViews() {
        UiUtils.setupRecyclerLayoutAuto(binding.resaleList, 5, 600.0);
        binding.refreshLayout.setEnableAutoLoadMore(true);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                query.put("page", 1);
                reload(FansListFragment.this, false);
            }
        });

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                reload(FansListFragment.this, true);
            }
        });
        // Triggers the refresh listener at once, which loads page 1.
        binding.refreshLayout.autoRefresh(0, 1, 0.0F, false);
    }

    public final void fetchPage(boolean isLoadMore) {
        // A refresh requests page 1 (0 + 1); a load-more requests the stored page plus one, so 2
        // becomes 3. The value is saved before the reply arrives.
        query.put("page", (isLoadMore ? StringUtils.toInt(query.getValue("page")) : 0) + 1);
        ApiClient.postAsync("api/user/fellow", query, response -> {
            onListResponse(isLoadMore, response);
        });
    }

    private void onListResponse(boolean isLoadMore, ApiResult response) {
        // Kept high so that a failed reply never counts as a short page; a successful reply
        // replaces it with the row count.
        int pageSize = 1000;
        // Set only once the rows have been handed on. It stays false both when the server reports
        // failure and when reading the list throws.
        boolean loaded = false;
        if (response.isSuccess()) {
            try {
                JSONArray list = response.getJSONArray("list");
                pageSize = list.length();
                AdapterDataUtil.updateRecyclerView(binding.resaleList, list, isLoadMore, () -> setListAdapter(list));
                loaded = true;
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        } else {
            UiUtils.showToast(response.getMsg());
        }
        // Example: the stored page is 2, load-more stores 3, and the reply fails or cannot be
        // read. The page goes back to 2, so the next load-more asks for 3 again.
        if (!loaded && isLoadMore) {
            query.put("page", StringUtils.toInt(query.getValue("page")) - 1);
        }
        // The third argument is true when fewer than 5 rows came back: 4 rows gives true, 20 gives
        // false, and a failure (still 1000) gives false.
        UiUtils.dispatchPageAction(binding.refreshLayout, isLoadMore, pageSize < 5);
    }

    private void setListAdapter(JSONArray data) {
        binding.resaleList.setAdapter(new FansListAdapter(data, getActivity(), isSelf ));
    }

    public static void reload(FansListFragment fragment, boolean isLoadMore) {
        fragment.fetchPage(isLoadMore);
    }

}
