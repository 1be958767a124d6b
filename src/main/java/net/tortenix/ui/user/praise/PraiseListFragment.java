/*
 * Shows a paged list of praise records for one user, fetched from "api/item/praise/forUser". The
 * query object holds userNId, page and pageSize, and every load mutates its "page" entry. initView
 * wires pull-to-refresh and load-more to loadData and then starts a refresh at once.
 * handleResponse hands each result list to the RecyclerView and reports to the refresh layout
 * whether paging should end. The query is saved to and restored from the instance state bundle, so
 * the page position survives recreation.
 */
package net.tortenix.ui.user.praise;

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
import net.tortenix.web.ApiClient;
import net.tortenix.web.support.ApiParams;
import net.tortenix.web.ApiResult;

import net.tortenix.databinding.PageResaleListBinding;
import net.tortenix.ui.common.BaseFragment;

import org.json.JSONArray;

public class PraiseListFragment extends BaseFragment {

    public PageResaleListBinding binding;

    public ApiParams query;

    /**
     * The first request asks for page 1 with 20 records per page.
     */
    public PraiseListFragment(String userNId) {
        this.query = ApiClient.toParams(
            "userNId", userNId,
            "page", 1, "pageSize", 20
        );
    }

    /**
     * Leaves query null; onCreateView fills it from saved state when the system recreates the
     * fragment.
     */
    public PraiseListFragment() {
    }


    public void initView() {
        UiUtils.setupRecyclerLayoutAuto(binding.resaleList, 5, 600.0);
        binding.refreshLayout.setEnableAutoLoadMore(true);
        //下拉刷新
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadPage(PraiseListFragment.this, false);
            }
        });
        //上拉加载
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                reloadPage(PraiseListFragment.this, true);
            }
        });
        // Triggers the refresh listener without a user drag, so the first page loads when the view
        // appears.
        binding.refreshLayout.autoRefresh(0,1, 0.0f,false);

    }

    public static void reloadPage(PraiseListFragment fragment, boolean isRefresh) {
        fragment.loadData(isRefresh);
    }

    public final void loadData(boolean isRefresh) {
        // When the flag is false (pull-down), page resets to 0 and page 1 is requested. When it is
        // true (load-more), the stored page advances: page 3 stored requests 4, and a failed
        // response puts 3 back so the next attempt retries page 4.
        int page = isRefresh? StringUtils.toInt(query.getValue("page")) : 0; 
        query.put("page", page+1);
        ApiClient.postAsync("api/item/praise/forUser", query, response -> {
            if (isRefresh && !response.isSuccess()) {
                query.put("page", page);
            }
            handleResponse(isRefresh, response);
        });
    }

    private void handleResponse(boolean isRefresh, ApiResult response) {
        // The 1000 default keeps a failed or unparsable response from signalling that the list has
        // ended.
        int size = 1000;
        if (response.isSuccess()) {
            try {
                JSONArray list = response.getJSONArray("list");
                size = list.length();
                // The setupAdapter callback builds a new PraisListAdapter over this page's list.
                AdapterDataUtil.updateRecyclerView(binding.resaleList, list, isRefresh, () -> setupAdapter(list));
            }catch (Exception e) {
                LogUtil.logException(e);
            }
        } else {
            UiUtils.showToast(response.getMsg());
        }
        // Fewer than 10 returned records, for example 7, is taken as the last page.
        UiUtils.dispatchPageAction(binding.refreshLayout, isRefresh, size < 10);
        
    }

    private void setupAdapter(JSONArray list) {
        binding.resaleList.setAdapter(new PraisListAdapter(list, getActivity()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            // Restores the page position and userNId saved by onSaveInstanceState.
            this.query = (ApiParams) savedInstanceState.getSerializable("query");
        }

        binding = PageResaleListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
      
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("query", this.query);
    }
}
