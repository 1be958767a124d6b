/*
 * Shows one list of topics or events, chosen by the event argument, from api/item/bannerList at 20
 * per page. onViewCreated registers the refresh and load-more listeners before initQuery builds
 * the query and starts a refresh, so the first request goes through onRefresh. loadData sets the
 * page, posts through the cached client call, and hands each reply to AdapterDataHelper with
 * showList as the callback, which sets a TopicsAdapter or an empty placeholder.
 */
package net.tortenix.ui.home.banner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.web.support.ApiParams;
import net.tortenix.utils.AdapterDataHelper;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import net.tortenix.R;
import net.tortenix.databinding.PageSimpleListBinding;
import net.tortenix.ui.common.BaseFragment;
import net.tortenix.ui.common.EmptyAdapter;

import org.json.JSONArray;

public class TopicsFragment extends BaseFragment {

    public PageSimpleListBinding binding;
    public ApiParams query;

    // build the query from the arguments and start the first refresh
    public final void initQuery() {
        // Without arguments the event type stays 0; newInstance always supplies it.
        Bundle bundle = getArguments();
        int eventType = 0;

        if (bundle != null) {
            eventType = bundle.getInt("event");
        }

        query = ApiClient.toParams("isEvent", eventType, "page",
                1, "pageSize", 20);

        // Must come after query is set, because the refresh it starts calls loadData, which reads
        // query.
        binding.refreshLayout.autoRefresh(0, 1, 0.0f, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PageSimpleListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setupViews registers the listeners that the refresh started in initQuery
        // relies on.
        setupViews();
        initQuery();
    }

    public final void setupViews() {
        binding.refreshLayout.setEnableAutoLoadMore(true);
        binding.refreshLayout.setOnRefreshListener(refresh -> onRefresh(refresh));
        binding.refreshLayout.setOnLoadMoreListener(refresh -> onLoadMore(refresh));
        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    // 下拉刷新
    private void onRefresh(RefreshLayout refreshLayout) {
        loadData(false);
    }

    /**
     * 加载更多刷新
     * @param refreshLayout 刷新对象
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        loadData(true);
    }

    // load data from server
    public final void loadData(boolean isAppend) {
        // Load-more asks for the stored page plus one; a refresh goes back to page 1.
        query.put("page", isAppend ? (StringUtils.toInt(query.getValue("page")) + 1) : 1);

        ApiClient.postAsyncCached("api/item/bannerList", query, 60, (ApiResult result) -> {
            // 1000 keeps a failed request from counting as a short batch.
            int currentNum = 1000;
            if (result.isSuccess()) {
                JSONArray result_list = result.getJSONArray("list");
                currentNum = result_list.length();
                AdapterDataHelper.INSTANCE.loadData(binding.list, result_list, isAppend, () -> showList(result_list));
            } else {
                UiUtils.showToast(result.getMsg());
            }

            // A batch under 10 items is passed as the third argument, even though the page size
            // requested is 20.
            UiUtils.dispatchPageAction(binding.refreshLayout, isAppend, currentNum < 10);
        });
    }

    private void showList(JSONArray list){
        if (list.length() > 0) {
            // A new adapter is made with this batch; the layout manager set in setupViews is kept.
            binding.list.setAdapter(new TopicsAdapter(getActivity(), list));
        } else {
            binding.list.setAdapter(new EmptyAdapter(getActivity(),
                    getString(R.string.topics_empty), R.drawable.ic_favorite));
        }
    }

    public static TopicsFragment newInstance(int eventType) {
        Bundle args = new Bundle();
        args.putInt("event", eventType);

        TopicsFragment f = new TopicsFragment();
        f.setArguments(args);

        return f;
    }
}
