package net.tortenix.ui.user.attention;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import d.l.a.b.b.a.f_2;
import d.l.a.b.b.c.e_2;
import d.l.a.b.b.c.g_2;

import app.core.util.LogUtils;
import app.core.util.NumberUtils;
import app.core.util.ViewUtils;
import app.core.util.ListUtils;
import app.core.net.ApiResponse;
import app.core.net.HttpClient;
import app.core.net.query.QueryParams;

import net.tortenix.databinding.PageResaleListBinding;
import net.tortenix.ui.common.BaseFragment;

import org.json.JSONArray;

/**
 * 关注列表页面
 */
public class AttentionListFragment extends BaseFragment {
    public PageResaleListBinding binding;
    public QueryParams query;
    public boolean isSelf = false;

    public static AttentionListFragment newInstance(String userId, boolean isSelf) {
        AttentionListFragment fragment = new AttentionListFragment();
        // type 0 selects followed users on the shared "api/user/fellow" endpoint; FansListFragment
        // uses type 1. Paging starts at page 1 with 20 per page.
        fragment.query = HttpClient.buildParams("id", userId,  "type", 0, "page", 1, "pageSize", 20);
        fragment.isSelf = isSelf;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fields set in newInstance are gone after the system recreates the fragment, so they are
        // restored from saved state.
        if (savedInstanceState != null) {
            query = (QueryParams) savedInstanceState.getSerializable("query");
            isSelf = savedInstanceState.getBoolean("isSelf");
        }
        binding = PageResaleListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving query keeps userId, type and the current page across recreation.
        outState.putSerializable("query", query);
        outState.putBoolean("isSelf", isSelf);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    public void setupViews() {
        ViewUtils.setupGridLayout(binding.recyclerView, 5, 600.0);
        binding.refreshLayout.F(true);
        binding.refreshLayout.e(new g_2() {
            @Override
            public void e(@NonNull f_2 refreshLayout) {
                // fetchPage also computes page 1 when isLoadMore is false.
                query.put("page", 1);
                reload(AttentionListFragment.this, false);
            }
        });

        binding.refreshLayout.g(new e_2() {
            @Override
            public void a(@NonNull f_2 refreshLayout) {
                reload(AttentionListFragment.this, true);
            }
        });
        binding.refreshLayout.d(0, 1, 0.0F, false);
    }

    public final void fetchPage(boolean isLoadMore) {
        // Load more advances from the stored page, e.g. 3 → 4; a refresh always asks for 1.
        query.put("page", (isLoadMore ? NumberUtils.toInt(query.getValue("page")) : 0) + 1);
        HttpClient.request("api/user/fellow", query, response -> {
            onListResponse(isLoadMore, response);
        });
    }

    private void onListResponse(boolean isLoadMore, ApiResponse response) {
        // Stays 1000 when the request fails or the list can't be read, so the flag below is false.
        int pageSize = 1000;
        if (response.isSuccess()) {
            try {
                JSONArray list = response.getJSONArray("list");
                pageSize = list.length();
                ListUtils.updateList(binding.recyclerView, list, isLoadMore, () -> setListAdapter(list));
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        } else {
            ViewUtils.showToast(response.getMsg());
        }
        // The third argument is true only when a successful page held fewer than 10 items, e.g. 7
        // → true, 20 → false.
        ViewUtils.finishRefreshOrLoad(binding.refreshLayout, isLoadMore, pageSize < 10);
    }

    private void setListAdapter(JSONArray data) {
        // A new adapter is built from the first page; isSelf decides whether rows show buttons.
        binding.recyclerView.setAdapter(new AttentionListAdapter(data, getActivity(), isSelf ));
    }

    /**
     * Static entry point used by the refresh and load-more callbacks above.
     */
    public static void reload(AttentionListFragment fragment, boolean isLoadMore) {
        fragment.fetchPage(isLoadMore);
    }

}
