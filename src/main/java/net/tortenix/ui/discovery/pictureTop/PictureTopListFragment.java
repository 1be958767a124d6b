/*
 * Loads and shows the ranking for one period. newInstance puts type, category and period offset
 * into the request params, which also carry the page number and page size. When the view is
 * created, the refresh layout auto-refreshes and requests page 1 from the top-list endpoint, and
 * each load-more requests the next page. A response either feeds the RecyclerView through
 * AdapterDataUtil, replaces it with an error page that offers a retry, or ends in a toast. Params
 * are saved to and restored from the instance state, so a recreated fragment keeps its type,
 * category, offset and page.
 */
package net.tortenix.ui.discovery.pictureTop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.web.support.ApiParams;
import net.tortenix.utils.AdapterDataUtil;
import net.tortenix.utils.UiUtils;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.StringUtils;

import net.tortenix.R;
import net.tortenix.databinding.PageSimpleListBinding;
import net.tortenix.ui.common.BaseFragment;
import net.tortenix.ui.common.EmptyAdapter;

import org.json.JSONArray;

/**
 * 画廊 排行 列表
 */
public class PictureTopListFragment extends BaseFragment {

    public PageSimpleListBinding binding;

    /**
     * Shared request state: page changes with every load, while pageSize stays 20.
     */
    public ApiParams params = ApiClient.toParams("page", 1, "pageSize", 20);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the params saved in onSaveInstanceState, including the type, category and
            // offset that newInstance set.
            params = (ApiParams) savedInstanceState.getSerializable("params");
        }

        binding = PageSimpleListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.bindRefresh();
    }

    public static PictureTopListFragment newInstance(int type, int offset, int category) {
        PictureTopListFragment fragment = new PictureTopListFragment();
        // The filters go into the new fragment's own params, which are sent unchanged with every
        // page request.
        fragment.params.put("type", type);
        fragment.params.put("category", category);
        fragment.params.put("offset", offset);
        return fragment;
    }

    public void bindRefresh() {
        binding.refreshLayout.setEnableAutoLoadMore(true);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Starts a refresh at once, which calls onRefresh and loads page 1; the retry action
        // reuses this method.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        params.put("page", 1);
        requestPage(false);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        requestPage(true);
    }

    public void requestPage(boolean more) {
        // Load-more advances the stored page by one and a refresh resets it to 1; after pages 1
        // and 2, load-more asks for page 3.
        params.put("page", more ? (1 + StringUtils.toInt(params.getValue("page"))) : 1);
        ApiClient.postAsync("api/pic/topList", params, response -> this.onDataLoaded(more, response));
    }

    private void onDataLoaded(boolean more, ApiResult response) {
        // Starts large so that a failed load is not counted as a short, final page.
        int dataLength = 1000;
        boolean loaded = false;
        if (response.isSuccess()) {
            try {
                // A response without result.pics throws, and the error is reported with loaded
                // left false.
                JSONArray pics = response.getJSONObject("result").getJSONArray("pics");
                dataLength = pics.length();

                AdapterDataUtil.updateRecyclerView(binding.list, pics, more, () -> this.showPictures(pics));
                loaded = true;
            } catch (Exception e) {
                LogUtil.reportException(e);
            }
        } else if (response.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
            binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.list.setAdapter(new EmptyAdapter(getActivity(), EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.ic_network_wrong, this::onRetryClick));
        } else {
            UiUtils.showToast(response.getMsg());
        }
        // A failed load-more rolls the page back so the next attempt asks for the same page again;
        // for example, 3 goes back to 2.
        if (more && !loaded) {
            params.put("page", StringUtils.toInt(params.getValue("page")) - 1);
        }
        // Fewer than 5 items marks the end of the data: with pageSize 20, a page of 4 items ends
        // paging and a page of 5 or more does not.
        UiUtils.dispatchPageAction(binding.refreshLayout, more, dataLength < 5);
    }

    /**
     * 显示图片列表
     *
     * @param pictures 图片集
     */
    private void showPictures(JSONArray pictures) {
        // An empty result shows the no-data tip in a single-column list in place of the grid.
        if (pictures.length() > 0) {
            UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 240.0);
            binding.list.setAdapter(new PictureTopListAdapter(pictures, getActivity()));
        } else {
            binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.list.setAdapter(new EmptyAdapter(getActivity(), getString(R.string.noDataTip), R.mipmap.ic_no_data));
        }
    }

    private void onRetryClick(View view) {
        bindRefresh();
    }

}
