/*
 * Shows the paged points log. The page number is kept in params, and each page is fetched from
 * "api/mp/log". Each page's records are grouped by month with inserted header objects, then merged
 * into the list through AdapterDataUtil. The refresh layout is told whether more pages remain. A
 * refresh resets the page and the month tracking, a load-more advances the page and rolls it back
 * on failure, and lastDate carries the last month across pages.
 */
package net.tortenix.ui.user;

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
import net.tortenix.utils.DateUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.AdapterDataUtil;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.Date;

import net.tortenix.databinding.PageIntegralListBinding;
import net.tortenix.ui.common.BaseFragment;
import net.tortenix.ui.common.EmptyAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralRecordFragment extends BaseFragment {
    public PageIntegralListBinding binding;
    /**
     * These request parameters are shared by every load. The page is stored here and read back
     * with StringUtils.toInt.
     */
    public ApiParams params = ApiClient.toParams("page", 1);
    public JSONArray records;
    /**
     * Holds the millis of the first day of the month of the last grouped record. 0 means no header
     * has been emitted yet.
     */
    public long lastDate = 0L;

    public static IntegralRecordFragment newInstance(){
        IntegralRecordFragment fragment = new IntegralRecordFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return (binding = PageIntegralListBinding.inflate(inflater, container, false)).getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public final void initViews() {
        UiUtils.setupRecyclerLayoutAuto(binding.listView, 0, 600.0);
        binding.refreshLayout.setEnableAutoLoadMore(true);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Starts the first refresh as soon as the view is set up, through the refresh listener.
        binding.refreshLayout.autoRefresh(0, 1, 0.0F, false);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        params.put("page", 1);
        loadData(false);
    }
    private void onLoadMore(RefreshLayout refreshLayout) {
        loadData(true);
    }

    public void loadData(boolean isLoadMore){
        // A load-more from page 3 requests page 4. A refresh always requests page 1.
        params.put("page", isLoadMore ? 1 + StringUtils.toInt(params.getValue("page")) : 1);
        ApiClient.postAsync("api/mp/log", params, (ApiResult re) -> onLoaded(isLoadMore, re));
    }

    private void onLoaded(boolean isLoadMore, ApiResult re) {
            // The default of 1000 keeps "length < 5" false on failure or when the list cannot be
            // read, so those cases are not reported as the end of data.
            int length = 1000;
            if (re.isSuccess()) {
                try {
                    records = re.getJSONArray("list");
                    // The raw count is taken before grouping, because header items would inflate
                    // it. A page with fewer than 5 records ends paging.
                    length = records.length();
                    // From here on, records holds the grouped array including headers, which is
                    // also what updateList reads.
                    records = groupByDate(records, isLoadMore);
                    AdapterDataUtil.mergeRecyclerData(binding.listView, records, isLoadMore, this::updateList);
            }catch (Exception e){
                LogUtil.logException(e);
            }

            } else {
                if (isLoadMore) {
                    // The page is rolled back so the next load-more retries the same page.
                    params.put("page", StringUtils.toInt(params.getValue("page")) - 1);
                }
                UiUtils.showToast(re.getMsg());
            }
            UiUtils.dispatchPageAction(binding.refreshLayout, isLoadMore, length < 5);
    }

    private void updateList() {
        // A non-empty array gets a new IntegralRecordAdapter. An empty one gets a linear layout
        // and the empty-state adapter.
        if (records.length() > 0) {
            binding.listView.setAdapter(new IntegralRecordAdapter(records, getActivity()));
        } else {
            binding.listView.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.listView.setAdapter(new EmptyAdapter(getActivity(), "暂无记录哦~", net.tortenix.R.mipmap.icon_empty_data));
        }
    }

    // Inserts a date header item before each record whose date group differs from the previous one
    public JSONArray groupByDate(JSONArray logs, boolean isLoadMore) {
        JSONArray array = new JSONArray();
        // On refresh the month tracking restarts, so the first record of page 1 always gets a
        // header. On load-more it continues, so a month spanning two pages keeps one header.
        if (!isLoadMore) {
            lastDate = 0;
        }
        if (logs != null && logs.length() > 0) {
            for (int i = 0, size = logs.length(); i < size; i++) {
                try {
                    JSONObject log = JsonArrayUtil.getJSONObjectAt(logs, i);
                    if (log != null) {
                        Date date = JsonArrayUtil.getDate(log, "addTime");
                        // Records from the same month share one first-of-month value and so one
                        // header. A record from another month changes the value and adds a new
                        // header.
                        long currentDate = DateUtils.INSTANCE.getFirstDayOfMonth(date).getTime();
                        if (lastDate != currentDate) {
                            lastDate = currentDate;
                            Date date2 = DateUtils.INSTANCE.dateFromMillis(currentDate);
                            // The header object has itemType 'date', which makes
                            // IntegralRecordAdapter treat it as view type 1. Its month text is
                            // written unquoted, and org.json's lenient parser reads it as a
                            // string.
                            String text = "{itemType:'date',time:" + DateUtils.INSTANCE.formatDate(date2, "yyyy年MM月") + "}";
                            array.put(new JSONObject(text));
                        }
                        array.put(log);
                    }
                } catch (JSONException e) {
                    // A record that fails is skipped, and the loop continues with the next one.
                    e.printStackTrace();
                }
            }
        }
        return array;
    }
}
