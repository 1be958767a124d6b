/*
 * Shows log records as a paged list with month headers. initUI wires the refresh layout and starts
 * a refresh. onRefresh and onLoadMore call requestPage, which keeps the page number in the shared
 * params. onLogResponse inserts date headers, merges the page into the list and tells the layout
 * whether more pages exist.
 */
package net.tortenix.ui.user.integral;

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
import net.tortenix.utils.DateUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.AdapterDataUtil;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;

import net.tortenix.databinding.PageIntegralListBinding;
import net.tortenix.ui.common.BaseFragment;
import net.tortenix.ui.common.EmptyAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralRecordFragment extends BaseFragment {

    public PageIntegralListBinding vb;
    /**
     * Reused for every request; its page value is the only paging state.
     */
    public ApiParams params = ApiClient.toParams("page", 1);
    /**
     * The latest page after headers are inserted; showRecords builds its adapter from it.
     */
    public JSONArray records;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        vb = PageIntegralListBinding.inflate(inflater, container, false);
        return vb.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI();
    }

    //region 分页逻辑
    public final void initUI() {
        // 初始化分页
        vb.refreshLayout.setEnableAutoLoadMore(true);
        // The listeners are registered before autoRefresh, which starts the first refresh.
        vb.refreshLayout.setOnRefreshListener(this::onRefresh);
        vb.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        vb.refreshLayout.autoRefresh(0, 1, 0, false);
    }

    /**
     * 响应刷新
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        params.put("page", 1);
        requestPage(false);
    }

    /**
     * 响应加载更多
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        requestPage(true);
    }

    /**
     * 请求日志
     */
    public void requestPage(boolean loadMore) {
        // Load-more reads the current page and adds one, so page 2 becomes 3; a refresh always
        // resets to 1.
        params.put("page", loadMore ? StringUtils.toInt(params.getValue("page")) + 1 : 1);
        ApiClient.postAsync("api/mp/log", params, response -> onLogResponse(loadMore, response));
    }

    /**
     * 处理日志响应
     */
    private void onLogResponse(boolean loadMore, ApiResult response) {
        // size starts at 1000 so that a failed request never marks the list as finished. On
        // success size becomes the raw record count, taken before headers are added, and fewer
        // than 5 records, say 3, flags the last page. A failed load-more steps the page back, so
        // after page 3 fails the next attempt asks for page 3 again.
        int size = 1000;
        if (loadMore && !response.isSuccess()) params.put("page", StringUtils.toInt(params.getValue("page")) - 1);
        if (response.isSuccess()) {
            try {
                records = response.getJSONArray("list");
                size = records.length();
                records = insertDateHeaders(records, loadMore);
                // showRecords is handed to mergeRecyclerData as its callback and reads the records
                // field set just above.
                AdapterDataUtil.mergeRecyclerData(vb.listView, records, loadMore, this::showRecords);
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        } else if (response.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
            vb.listView.setLayoutManager(new LinearLayoutManager(getActivity()));
            vb.listView.setAdapter(new EmptyAdapter(getActivity(), EmptyAdapter.TEXT_LOADING_ERROR, 2131623992, this::onRetryClick));
        } else {
            UiUtils.showToast(response.getMsg());
        }

        // 设置分页状态
        UiUtils.dispatchPageAction(vb.refreshLayout, loadMore, size < 5);
    }

    /**
     * 显示积分记录
     */
    private void showRecords() {
        // A non-empty list, headers included, gets the record adapter; an empty one gets a
        // placeholder with no retry action.
        if (records.length() > 0) {
            UiUtils.setupRecyclerLayoutAuto(vb.listView, 0, 600.0);
            vb.listView.setAdapter(new IntegralRecordAdapter(getActivity(), records));
        } else {
            vb.listView.setLayoutManager(new LinearLayoutManager(getActivity()));
            vb.listView.setAdapter(new EmptyAdapter(getActivity(), getString(2131887168), 2131623980));
        }
    }

    /**
     * 点击重试
     */
    private void onRetryClick(View view) {
        // Reruns initUI, which sets the listeners again and starts a new refresh from page 1.
        initUI();
    }

    /**
     * Time of the last record that got a header. It is kept across load-more pages, so a page that
     * continues the same month adds no repeated header.
     */
    public long lastDate = 0L;

    /**
     * 时间与上一条不同时，在该条数据前插入一个日期标题条目
     */
    public JSONArray insertDateHeaders(JSONArray items, boolean loadMore) {
        // Returns a new array in which a header object with itemType date precedes each record
        // that opens a new month. A refresh clears lastDate, so the first record always gets a
        // header. For example, records from 5 Jan, 3 Jan and 30 Dec come out as a Jan header, 5
        // Jan, 3 Jan, a Dec header, then 30 Dec.
        JSONArray result = new JSONArray();
        if (!loadMore) lastDate = 0L;
        if (items == null || items.length() <= 0) return result;

        int size = items.length();
        for (int i = 0; i < size; i++) {
            try {
                JSONObject item = JsonArrayUtil.getJSONObjectAt(items, i);
                if (item == null) continue;
                long timestamp = JsonArrayUtil.getTimeMillis(item, "addTime");
                // The month is compared, not the full timestamp, so records in one month share a
                // single header.
                String month = DateUtils.INSTANCE.formatDate(DateUtils.INSTANCE.dateFromMillis(timestamp), "yyyy年MM月");
                if (lastDate == 0L || !month.equals(DateUtils.INSTANCE.formatDate(DateUtils.INSTANCE.dateFromMillis(lastDate), "yyyy年MM月"))) {
                    // lastDate moves only when a header is added, so it holds the first record
                    // seen in the current month.
                    lastDate = timestamp;
                    JSONObject data = new JSONObject("{itemType:'date',time:" + month + "}");
                    result.put(data);
                }
                result.put(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
    //endregion
}
