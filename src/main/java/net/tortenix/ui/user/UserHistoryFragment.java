/*
 * Hosts one paged browsing-history list. Pull-to-refresh and load-more both call loadData, which
 * posts the page number and itemType to the read-item endpoint. onListLoaded turns each response
 * into rows through addDateHeaders, which inserts a date header whenever the local day changes. It
 * then hands those rows to AdapterDataUtil with updateAdapter as the callback. params, lastDate
 * and data are shared across these calls, so the page counter and the last header day carry from
 * one load to the next.
 */
package net.tortenix.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import net.tortenix.R;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.web.support.ApiParams;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.AdapterDataUtil;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;

import java.util.TimeZone;

import net.tortenix.databinding.PageHistoryListBinding;
import net.tortenix.ui.common.BaseFragment;
import net.tortenix.ui.common.EmptyAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【模块：个人中心 / 浏览记录】
 * - 作为页面框壳，负责刷新布局 + RecyclerView
 * - 数据列表使用 JSONArray，按日期插入分组行
 */

public class UserHistoryFragment extends BaseFragment {
    /**
     * 0 selects the narrower grid setup. The value is also passed to the adapter for its date
     * labels.
     */
    public int type;
    /**
     * Holds the current page and itemType. loadData rewrites page before every request.
     */
    public ApiParams params = ApiClient.toParams("page", 1);

    public PageHistoryListBinding binding;

    public JSONArray data;
    /**
     * Local midnight of the last header emitted, kept across load-more pages. 0 means no header
     * yet.
     */
    public long lastDate = 0;

    /**
     * 下拉刷新
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        params.put("page", 1);
        loadData(false);
    }

    /**
     * 加载更多
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        loadData(true);
    }

    /**
     * len starts at 1000, so a failed or unparsable response never signals the end of the list.
     * Only a successful page with fewer than 5 rows does; for example, 3 rows gives true. A failed
     * load-more steps the page back, so the next attempt asks for the same page again.
     */
    private void onListLoaded(boolean append, ApiResult result) {
        int len = 1000;
        if (!result.isSuccess()) {
            UiUtils.showToast(result.getMsg());
            if (append) {
                params.put("page", StringUtils.toInt(params.getValue("page")) - 1);
            }

        } else if (result.isSuccess()) {
            try {
                JSONArray read_list = result.getJSONArray("readList");

                // data holds only this response's rows, and AdapterDataUtil receives them together
                // with append.
                data = addDateHeaders(read_list, append);

                len = read_list.length();
                AdapterDataUtil.updateRecyclerView(binding.list, data, append, () -> {
                    updateAdapter();
                });
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }

        UiUtils.dispatchPageAction(binding.refreshLayout, append, len < 5);
    }

    private void updateAdapter() {
        // The empty branch swaps in a linear layout manager, so leaving it needs the grid setup
        // again before the real adapter goes back in.
        if (data.length() > 0) {
            if (binding.list.getAdapter() instanceof EmptyAdapter) {
                UiUtils.setupRecyclerLayoutAuto(binding.list, 0, type == 0 ? 160.0 : 240.0);
            }
            UserHistoryAdapter adapter = new UserHistoryAdapter(data, getActivity(), type);
            binding.list.setAdapter(adapter);
        } else {
            // 没有数据
            binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
            EmptyAdapter adapter = new EmptyAdapter(getActivity(), "暂无记录，快去浏览吧~", R.mipmap.icon_empty_data);
            binding.list.setAdapter(adapter);
        }
    }

    /**
     * Values go into both the fields and the arguments bundle, so onCreateView can restore them on
     * a recreated fragment.
     */
    public static UserHistoryFragment newInstance(int type, String itemType) {
        UserHistoryFragment fragment = new UserHistoryFragment();
        fragment.params.put("itemType", itemType);
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("itemType", itemType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        if(type == 0) {
            UiUtils.setupRecyclerLayoutAuto(binding.list, 0, 160.0);
        } else {
            UiUtils.setupRecyclerLayoutAuto(binding.list, 0, 240.0);
        }

        binding.refreshLayout.setEnableAutoLoadMore(true);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // Triggers onRefresh, which performs the first load.
        binding.refreshLayout.autoRefresh(0, 1, 0, false);
    }

    /**
     * 加载数据
     */
    public void loadData(boolean append) {
        // Refresh always asks for page 1, and load-more asks for the stored page plus one.
        params.put("page", append ? StringUtils.toInt(params.getValue("page")) + 1 : 1);
        ApiClient.postAsync("api/user/read/item/get", params, result -> onListLoaded(append, result));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && args.containsKey("type")) {
            type = args.getInt("type");
            params.put("itemType", args.getString("itemType"));
        }
        binding = PageHistoryListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * 在列表数据中插入分割数据（日期）
     *
     * @param readlist    原始列表数据
     * @param loadMore 是否为加载更多操作（true=上拉加载更多，false=下拉刷新）
     * @return 插入分组后的新列表（新数组）
     */
    public JSONArray addDateHeaders(JSONArray readlist, boolean loadMore) {

        // result 是最终返回的新 JSONArray，含有日期头部
        JSONArray result = new JSONArray();

        // 当上拉加载更多时，继续使用之前的 lastDate，避免重复插入日期分组
        // 当刷新数据时，需要重置 lastDate
        if(!loadMore) {
            lastDate = 0;
        }

        if (readlist != null && readlist.length() > 0) {

            for (int i = 0, len = readlist.length(); i < len; i++) {
                try {
                    // 获取单条数据
                    JSONObject read = JsonArrayUtil.getJSONObjectAt(readlist, i);

                    // Each kept row gets isSelect false. The adapter needs this, because its
                    // toggle only writes isSelect on rows that already hold the key.
                    if (read != null) {
                        // The offset is taken at this instant, so daylight saving counts. At 15:00
                        // local, (time + offset) modulo one day is 15 hours of milliseconds, and
                        // subtracting it leaves local 00:00.
                        long time = JsonArrayUtil.getLong(read, "addTime"); // 获取时间戳（毫秒）

                       // 时区偏移
                       long offset = TimeZone.getDefault().getOffset(time);

                       // 对齐到当地当日零点
                       long dayStart = time - ((time + offset) % (24L * 60 * 60 * 1000));

                       // 如果不是同一天，插入日期分割行
                       if (lastDate != dayStart) {
                           // A header is added only when the day differs from the previous row, so
                           // a day that reappears after a different day gets a second header.
                           lastDate = dayStart;
                           JSONObject dateData = new JSONObject("{itemType:'date',time:" + dayStart + "}");
                           result.put(dateData);
                       }

                       // 添加是否被选中
                       read.put("isSelect", false);

                       // 添加数据
                       result.put(read);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
