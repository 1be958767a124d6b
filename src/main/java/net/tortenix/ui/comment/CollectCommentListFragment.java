/*
 * Loads one tab's comments from url with POST requests and shows them in a pull-to-refresh list
 * that loads more pages when the bottom is reached. Refresh resets the "page" entry to 1 and
 * load-more increments it; both write into the same params object the fragment holds, and a failed
 * load-more decrements it again. Results replace or extend the list. An empty first page shows a
 * no-result placeholder, and a service exception shows a retry placeholder that restarts the
 * refresh. The arguments bundle carries url and params so that a re-created fragment can restore
 * them in onCreate.
 */
package net.tortenix.ui.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import net.tortenix.utils.AdapterDataUtil;
import net.tortenix.utils.UiUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.StringUtils;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.web.support.ApiParams;

import net.tortenix.R;
import net.tortenix.databinding.PageCommentListBinding;
import net.tortenix.ui.common.BaseFragment;
import net.tortenix.ui.common.EmptyAdapter;

import org.json.JSONArray;

/**
 * One tab's comment list, paged through the "page" value in the shared ApiParams.
 */
public class CollectCommentListFragment extends BaseFragment {
    public PageCommentListBinding binding;

    public String url;
    public ApiParams params;

    /**
     * Used when the system re-creates the fragment. url and params then come back from the
     * arguments that newInstance set.
     */
    public CollectCommentListFragment() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments overwrite the fields whenever present, so both ways of creating the fragment
        // end with the same url and params.
        if (args != null) {
            url = args.getString("url");
            params = (ApiParams) args.getSerializable("params");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PageCommentListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    public static CollectCommentListFragment newInstance(String url, ApiParams params) {
        // The fields are set directly and also stored in the arguments bundle, which is what
        // survives re-creation.
        CollectCommentListFragment fragment = new CollectCommentListFragment(url, params);
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putSerializable("params", params);
        fragment.setArguments(args);
        return fragment;
    }

    public CollectCommentListFragment(String url, ApiParams params) {
        this.url = url;
        this.params = params;
    }

    public void initUI() {
        // 触发刷新
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        // 触底翻页加载
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Triggers the refresh listener right away, so the first page loads without a pull.
        binding.refreshLayout.autoRefresh(0, 1, 0, false);
    }

    /**
     * 页面首次显示、重新刷新加载数据
     * @param refreshLayout 刷新过程对象
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        params.put("page", 1);//第一页
        loadData(false);
    }

    /**
     * 触底加载更多数据
     * @param refreshLayout 加载触发的刷新过程对象
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        loadData(true);
    }

    /**
     * 加载页面相关数据
     * @param append 追加加载
     */
    public void loadData(boolean append) {
        // For example, after page 2 has loaded, load-more sets page 3, while a refresh sets 1
        // whatever the current value is.
        params.put("page", append ? StringUtils.toInt(params.getValue("page")) + 1 : 1);

        ApiClient.postAsync(url, params, res -> onDataLoaded(append, res));
    }

    /**
     * 数据加载完成后处理逻辑
     * @param append 是否为追加加载
     * @param res 请求返回数据结果
     */
    private void onDataLoaded(boolean append, ApiResult res) {
        // Stays 1000 when no array is read, so the last argument below is false. A page of 3
        // comments makes it true, and a page of 5 or more makes it false.
        int count = 1000;
        // For example, a failed load of page 4 sets the page back to 3, so the next load-more asks
        // for page 4 again.
        if (!res.isSuccess() && append) {
            // 追加加载失败时退回到上次已加载的页码
            params.put("page", StringUtils.toInt(params.getValue("page")) - 1);
        }
        if (res.isSuccess()) {
            JSONArray array = JsonArrayUtil.getJSONArray(res.getData(), "collectComment");
            if (array != null) {
                count = array.length();
                // append decides whether the array replaces or joins the current data, and
                // showList is passed as the callback used to build the list.
                AdapterDataUtil.updateRecyclerView(binding.list, array, append, () -> {
                    showList(array);
                });
            }
        } else if (res.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
            // A service exception replaces the list with a retry placeholder whose button restarts
            // loading through initUI.
            binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.list.setAdapter(new EmptyAdapter(getActivity(), EmptyAdapter.TEXT_LOADING_ERROR, R.drawable.retry_network, this::onRetryClick));
        } else {
            UiUtils.showToast(res.getMsg());
        }
        // Reached on every outcome, whether success or failure.
        UiUtils.dispatchPageAction(binding.refreshLayout, append, count < 5);
    }

    /**
     * 真正开始显示目标数据信息
     * @param array 处理后的收藏条目信息数组
     */
    private void showList(JSONArray array) {
        // A non-empty array gets the comment adapter, and an empty one gets the no-result
        // placeholder.
        if (array.length() > 0) {
            UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 600);
            // params must hold "id" as a Long. Any other type throws ClassCastException, and a
            // missing one fails when it is unboxed into the adapter's long parameter.
            binding.list.setAdapter(new CollectCommentListAdapter(array, getActivity(), (Long) params.getValue("id")));
        } else {
            binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.list.setAdapter(new EmptyAdapter(getActivity(), getString(R.string.no_result), R.drawable.empty_list));
        }
    }

    private void onRetryClick(View v) {
        // Re-runs initUI, which registers the listeners again and starts a fresh refresh from page
        // 1.
        initUI();
    }


}
