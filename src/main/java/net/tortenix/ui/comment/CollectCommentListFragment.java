package net.tortenix.ui.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import f.n.a.b.c.a.f_2;

import app.base.util.ListHelper;
import app.base.util.UiUtils;
import app.base.util.JsonUtil;
import app.base.util.TypeUtil;
import app.base.net.ApiClient;
import app.base.net.ApiResponse;
import app.base.net.request.RequestParams;

import net.tortenix.R;
import net.tortenix.databinding.PageCommentListBinding;
import net.tortenix.ui.common.BaseFragment;
import net.tortenix.ui.common.EmptyAdapter;

import org.json.JSONArray;

/**
 * One tab's comment list, paged through the "page" value in the shared RequestParams.
 */
public class CollectCommentListFragment extends BaseFragment {
    public PageCommentListBinding binding;

    public String url;
    public RequestParams params;

    /**
     * Used when the system re-creates the fragment. url and params are left null in that case.
     */
    public CollectCommentListFragment() {}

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

    public static CollectCommentListFragment newInstance(String url, RequestParams params) {
        return new CollectCommentListFragment(url, params);
    }

    public CollectCommentListFragment(String url, RequestParams params) {
        this.url = url;
        this.params = params;
    }

    public void initUI() {
        // 触发刷新
        binding.refreshLayout.f(this::onRefresh);
        // 触底翻页加载
        binding.refreshLayout.g(this::onLoadMore);
        binding.refreshLayout.e(0, 1, 0, false);
    }

    /**
     * 页面首次显示、重新刷新加载数据
     * @param refreshLayout 刷新过程对象
     */
    private void onRefresh(f_2 refreshLayout) {
        params.put("page", 1);//第一页
        loadData(false);
    }

    /**
     * 触底加载更多数据
     * @param refreshLayout 加载触发的刷新过程对象
     */
    private void onLoadMore(f_2 refreshLayout) {
        loadData(true);
    }

    /**
     * 加载页面相关数据
     * @param append 追加加载
     */
    public void loadData(boolean append) {
        // Append requests the next page after the stored one, e.g. stored page 2 requests 3.
        // Refresh always requests page 1.
        params.put("page", append ? TypeUtil.toInt(params.getValue("page")) + 1 : 1);

        ApiClient.request(url, params, res -> onDataLoaded(append, res));
    }

    /**
     * 数据加载完成后处理逻辑
     * @param append 是否为追加加载
     * @param res 请求返回数据结果
     */
    private void onDataLoaded(boolean append, ApiResponse res) {
        // count starts at 1000 so that a failed request or a missing array does not mark the end
        // of the list. Only a successful array with fewer than 5 entries stops further loading,
        // e.g. 3 entries.
        int count = 1000;
        if (res.isSuccess()) {
            JSONArray array = JsonUtil.getArray(res.getData(), "collectComment");
            if (array != null) {
                count = array.length();
                ListHelper.bindList(binding.recyclerView, array, append, () -> {
                    showList(array);
                });
            }
        } else if (res.getMsg().startsWith(EmptyAdapter.ERROR_PREFIX)) {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.recyclerView.setAdapter(new EmptyAdapter(getActivity(), EmptyAdapter.ERROR_TEXT, R.drawable.retry_network, this::onRetryClick));
        } else {
            UiUtils.showToast(res.getMsg());
        }
        UiUtils.finishLoading(binding.refreshLayout, append, count < 5);
    }

    /**
     * 真正开始显示目标数据信息
     * @param array 处理后的收藏条目信息数组
     */
    private void showList(JSONArray array) {
        if (array.length() > 0) {
            UiUtils.setGridLayout(binding.recyclerView, 5, 600);
            // The "id" param is cast to Long, so any other type throws ClassCastException, and
            // null throws NullPointerException when unboxed to long.
            binding.recyclerView.setAdapter(new CollectCommentListAdapter(array, getActivity(), (Long) params.getValue("id")));
        } else {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.recyclerView.setAdapter(new EmptyAdapter(getActivity(), getString(R.string.no_result), R.drawable.empty_list));
        }
    }

    private void onRetryClick(View v) {
        // Retry runs initUI again, which re-registers the refresh and load-more listeners.
        initUI();
    }


}
