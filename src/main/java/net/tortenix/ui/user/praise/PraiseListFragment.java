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

import app.core.util.LogUtils;
import app.core.util.NumberUtils;
import app.core.util.ViewUtils;
import app.core.util.ListUtils;
import app.core.net.HttpClient;
import app.core.net.params.QueryParams;
import app.core.net.ApiResponse;

import net.tortenix.databinding.PageResaleListBinding;
import net.tortenix.ui.common.BaseFragment;

import org.json.JSONArray;

public class PraiseListFragment extends BaseFragment {

    public PageResaleListBinding binding;

    public QueryParams query;

    /**
     * Starts at page 1 with 20 rows per page; loadData moves the page before each request.
     */
    public PraiseListFragment(String userNId) {
        this.query = HttpClient.createQuery(
            "userNId", userNId,
            "page", 1, "pageSize", 20
        );
    }


    public void initView() {
        ViewUtils.setupRecyclerView(binding.recyclerView, 5, 600.0);
        binding.refreshLayout.F(true);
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
        binding.refreshLayout.d(0,1, 0.0f,false);

    }

    public static void reloadPage(PraiseListFragment fragment, boolean isRefresh) {
        fragment.loadData(isRefresh);
    }

    public final void loadData(boolean isRefresh) {
        // A true flag continues from the stored page, so page 3 requests page 4; false starts over
        // and requests page 1. Pull-down passes false and pull-up passes true.
        int page = isRefresh? NumberUtils.toInt(query.getValue("page")) : 0; 
        query.put("page", page+1);
        HttpClient.request("api/item/praise/forUser", query, response -> {
            handleResponse(isRefresh, response);
        });
    }

    private void handleResponse(boolean isRefresh, ApiResponse response) {
        // Starting at 1000 keeps size < 10 false when the request fails or the list can't be read,
        // so only a real short page, such as 7 rows, passes true.
        int size = 1000;
        if (response.isSuccess()) {
            try {
                JSONArray list = response.getJSONArray("list");
                size = list.length();
                ListUtils.updateList(binding.recyclerView, list, isRefresh, () -> setupAdapter(list));
            }catch (Exception e) {
                LogUtils.logException(e);
            }
        } else {
            ViewUtils.showToast(response.getMsg());
        }
        ViewUtils.finishLoading(binding.refreshLayout, isRefresh, size < 10);
        
    }

    private void setupAdapter(JSONArray list) {
        binding.recyclerView.setAdapter(new PraisListAdapter(list, getActivity()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A saved query replaces the one from the constructor, keeping the current page and user
        // across recreation.
        if (null != savedInstanceState) {
            this.query = (QueryParams) savedInstanceState.getSerializable("query");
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
        // Saved so onCreateView can restore the paging position.
        outState.putSerializable("query", this.query);
    }
}
