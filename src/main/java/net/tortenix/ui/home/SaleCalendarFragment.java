/*
 * Shows a paged list of items for one year, month and category, fetched from api/search/sale and
 * shown through SaleCalendarAdapter or an EmptyAdapter. A pull-to-refresh or load-more calls
 * loadData, which posts the query with the current page and loadStage, and handleQueryResult
 * handles each reply. When a stage yields fewer than 20 items in total, handleQueryResult moves
 * loadStage along 1, 0, 2, 3, 4 and requests again, so one user action can chain up to five
 * requests. fillSaleDates tags the first item of each release date through lastSaleDate, which,
 * like loadStage, carries over between pages until a refresh resets them.
 */
package net.tortenix.ui.home;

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
import net.tortenix.utils.DateUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import net.tortenix.R;
import net.tortenix.databinding.PageSimpleTemplateBinding;
import net.tortenix.ui.common.BaseFragment;
import net.tortenix.ui.common.EmptyAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaleCalendarFragment extends BaseFragment {

    public PageSimpleTemplateBinding binding;

    /**
     * Request parameters shared by every call; loadData rewrites page and hour, onRefresh resets
     * page, and newInstance replaces the whole object with one that also carries year, month and
     * category.
     */
    public ApiParams query = ApiClient.toParams("page", 1);

    // 记录上一个发售日期
    public String lastSaleDate = "";

    //  分开查询后，记录当前的阶段
    public int loadStage = 1;
    public String category;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only the query is restored here; loadStage and lastSaleDate start from their initial
        // values, and the refresh started from initUI resets them anyway.
        if(savedInstanceState != null){
            query = (ApiParams) (savedInstanceState.getSerializable("query"));
        }

        binding = PageSimpleTemplateBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("query", query);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    // 下拉刷新
    private void onRefresh(RefreshLayout refreshLayout) {
        // Page, date marker and stage are all reset so the reloaded list starts at stage 1 with no
        // remembered date.
        query.put("page", 1);

        lastSaleDate = "";
        loadStage = 1;

        loadData(false, 0, false);
    }

    /**
     * 加载更多刷新
     * @param refreshLayout 刷新对象
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // Keeps the current loadStage and asks for its next page, with hasHistorical true as for a
        // chained stage.
        loadData(true, 0, true);
    }

    /**
     * lastNum is the item count gathered by earlier stages of the current chain. currentNum starts
     * at 1000 so a failed request never counts as a short batch for dispatchPageAction.
     */
    private void handleQueryResult(int lastNum, boolean hasHistorical, boolean isAppend, ApiResult result){

        int currentNum = 1000;
        int totalNum = 0;
        boolean nextLoadFlag = false;
        if (result.isSuccess()) {
            nextLoadFlag = true;
            try {
                JSONArray result_list = result.getJSONArray("list");
                currentNum = result_list.length();

                fillSaleDates(result_list);

                // Example: stage 1 returns 8, so the stage becomes 0 with totalNum 8; stage 0
                // returns 5, and 13 < 20 gives stage 2 with totalNum 13; stage 2 returns 10, and
                // 23 is not < 20, so the chain stops. Stage 1 with 20 or more items, and any reply
                // at stage 4, also stop it.
                if(loadStage == 1 && result_list.length() < 20){
                    loadStage = 0;
                    totalNum = result_list.length() + lastNum;
                }else if(loadStage == 0 && result_list.length() + lastNum < 20){
                    loadStage = 2;
                    totalNum = result_list.length() + lastNum;
                }else if(loadStage == 2 && result_list.length() + lastNum < 20){
                    loadStage = 3;
                    totalNum = result_list.length() + lastNum;
                }else if(loadStage == 3 && result_list.length() + lastNum < 20){
                    loadStage = 4;
                    totalNum = result_list.length() + lastNum;
                }else{
                    nextLoadFlag = false;
                }

                // An empty batch in the middle of a chain is not handed to the adapter; an empty
                // result is shown only once the chain stops.
                if (result_list.length() > 0 || !nextLoadFlag || loadStage == 1) {
                    AdapterDataHelper.INSTANCE.loadData(binding.recyclerView, result_list, hasHistorical, () -> showSaleList(result_list));
                }
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        } else {
            UiUtils.showToast(result.getMsg());
        }

        // 如果仍需要加载，则发起下一次请求
        if (result.isSuccess() && nextLoadFlag) {
            // Reuses the first call's isAppend; each new stage starts again at page 1.
            query.put("page", 0);
            // totalNum is 0 only when no stage so far returned anything, so hasHistorical stays
            // false until a batch has actually been loaded.
            loadData(isAppend, totalNum, totalNum != 0);
        } else {
            // A message starting with the service-exception text replaces the list with an error
            // page whose retry calls initUI; other failures show a toast.
            if (!result.isSuccess() && result.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                binding.recyclerView.setAdapter(new EmptyAdapter(getActivity(),
                        EmptyAdapter.TEXT_LOADING_ERROR, R.drawable.ic_error, v -> onRetryClick(v)));
            } else if (!result.isSuccess()) {
                UiUtils.showToast(result.getMsg());
            }

            // Reached only when the chain ends, so the refresh or load-more indicator is settled
            // once per user action; a last batch under 5 items is passed as the third argument.
            UiUtils.dispatchPageAction(binding.refreshLayout, isAppend, currentNum < 5);
        }
    }

    private void showSaleList(JSONArray list){
        if (list.length() > 0) {
            UiUtils.setupRecyclerLayoutAuto(binding.recyclerView, 0, 600.0);
            binding.recyclerView.setAdapter(new SaleCalendarAdapter(list,
                    getActivity(), this.category));  // 显示列表数据
        } else {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.recyclerView.setAdapter(new EmptyAdapter(getActivity(),
                    getString(R.string.loading_empty), R.drawable.ic_favorite));
        }
    }

    // 点击重试按钮
    private void onRetryClick(View v) {
        initUI();
    }

    /**
     * Year and month are sent as strings and the category by its id; the category text is kept
     * only to pass to SaleCalendarAdapter.
     */
    public static SaleCalendarFragment newInstance(String year, String month, String category, int categoryId) {
        SaleCalendarFragment fragment = new SaleCalendarFragment();

        fragment.query = ApiClient.toParams("page", 1, "year", year,
                "month", month, "category", categoryId) ;

        fragment.category = category;
        return fragment;
    }

    /**
     * lastSaleDate persists across calls, so a date continuing from the previous page or stage is
     * not tagged again; onRefresh clears it.
     */
    public void fillSaleDates(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0)
            return;

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = JsonArrayUtil.getJSONObjectAt(jsonArray, i);
            if (obj == null || !obj.has("releaseDate"))
                continue;

            // Parsing and reformatting with the same pattern lets items be compared by their
            // formatted value rather than the raw field.
            String curSaleDate =
                    DateUtils.INSTANCE.formatDate(DateUtils.INSTANCE.parseDateOrNull(JsonArrayUtil.getString(obj, "releaseDate"), DateUtils.DATE_PATTERN), DateUtils.DATE_PATTERN);

            // only the first item of each sale date gets the "saleDate" field
            if (!this.lastSaleDate.equals(curSaleDate)) {
                this.lastSaleDate = curSaleDate;
                JsonArrayUtil.putValue(obj, "saleDate", curSaleDate);
            }
        }
    }

    // just for UI init
    public void initUI() {
        binding.refreshLayout.setEnableAutoLoadMore(true);
        binding.refreshLayout.setOnRefreshListener(refresh -> onRefresh(refresh));
        binding.refreshLayout.setOnLoadMoreListener(refresh -> onLoadMore(refresh));
        // Starts a refresh on the layout, which runs onRefresh and so sends the first request.
        binding.refreshLayout.autoRefresh(0, 1, 0.0f, false);
    }

    // load data from server
    public final void loadData(boolean isAppend, int lastNum, boolean hasHistorical) {
        // Appending takes the stored page plus one; otherwise the page is 1.
        query.put("page", isAppend ? (StringUtils.toInt(query.getValue("page")) + 1) : 1);

        // The current stage is sent to the server in the hour field.
        query.put("hour", loadStage);
        ApiClient.postAsync("api/search/sale", query,
                (ApiResult result) ->
                    handleQueryResult(lastNum, hasHistorical, isAppend, result)
        );
    }
}
