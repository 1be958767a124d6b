/*
 * Shows three picture leaderboards on one screen, each loaded by its own request and filled into
 * its own AlbumTopLayout. The automatic refresh in initViews, a pull and a retry all reach
 * loadTopLists, which resets the shared counters and fires the three requests. Each response
 * callback reports to updateEmptyState, which counts responses and failures. Only when all three
 * fail are the layouts replaced by an error list, and the refresh spinner stops once three
 * responses are counted. Each layout's click callback opens PictureTopListActivity with that
 * list's type.
 */
package net.tortenix.ui.discovery.pictureTop;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import net.tortenix.R;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.UiUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import net.tortenix.databinding.ActivityDiscoveryPictureTopBinding;
import net.tortenix.ui.common.BaseActivity;
import net.tortenix.ui.common.EmptyAdapter;

public class TabPictureTopActivity extends BaseActivity {

    /**
     * Assigned in onCreate before initViews, and every other method here relies on it.
     */
    public ActivityDiscoveryPictureTopBinding binding;
    public int pageLoadCount = 0; // 请求完成计数
    public int failCount = 0; // 请求失败计数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDiscoveryPictureTopBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        initViews();
    }

    public final void initViews() {
        initToolBar();

        // 配置刷新控件，并立即触发一次刷新
        binding.refreshLayout.setEnableLoadMore(false);
        // Pulls, the automatic refresh and retries all pass through onRefresh, so loading starts
        // in one place.
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        // The listener is registered on the line above first so that this programmatic refresh
        // also reaches loadTopLists.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false);
    }

    /**
     * 刷新回调
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadTopLists();
    }

    /**
     * 加载排行榜数据
     */
    public final void loadTopLists() {
        // 每次加载前重置计数
        pageLoadCount = 0;
        // The three responses can arrive in any order, so these counters, not arrival order,
        // decide when the round ends.
        failCount = 0;
        // Each list's type, 1 to 3, is the same value its click handler passes to
        // PictureTopListActivity.launch.
        ApiClient.postAsync("api/pic/topList", ApiClient.toParams("page", 1, "pageSize", 5, "type", 1), this::onFirstListLoaded);
        ApiClient.postAsync("api/pic/topList", ApiClient.toParams("page", 1, "pageSize", 5, "type", 2), this::onSecondListLoaded);
        ApiClient.postAsync("api/pic/topList", ApiClient.toParams("page", 1, "pageSize", 5, "type", 3), this::onThirdListLoaded);
    }

    /**
     * 第一个榜单加载完成
     * @param result 返回参数
     */
    private void onFirstListLoaded(ApiResult result) {
        // Counted before binding so that a failed response still reaches the three-response total.
        // On failure, the layout is not rebound and keeps what it showed before.
        updateEmptyState(result.isSuccess());
        if (result.isSuccess()) {
            // Albums are read from data.result.pics, and the list title comes from a string
            // resource.
            binding.firstTopLayout.bindAlbums(getString(R.string.dayPictureTop), JsonArrayUtil.getJSONArray(JsonArrayUtil.getJSONObject(result.getData(), "result"), "pics"), this::openFirstList);
        }
    }

    /**
     * 第三个榜单加载完成
     * @param result 返回参数
     */
    private void onThirdListLoaded(ApiResult result) {
        updateEmptyState(result.isSuccess());
        if (result.isSuccess()) {
            // The type 3 response fills secondTopLayout, and its click opens type 3.
            binding.secondTopLayout.bindAlbums(getString(R.string.weekPictureTop), JsonArrayUtil.getJSONArray(JsonArrayUtil.getJSONObject(result.getData(), "result"), "pics"), this::openThirdList);
        }
    }

    /**
     * 第二个榜单加载完成
     * @param result 返回参数
     */
    private void onSecondListLoaded(ApiResult result) {
        updateEmptyState(result.isSuccess());
        if (result.isSuccess()) {
            // The type 2 response fills thirdTopLayout with the month title, and its click opens
            // type 2.
            binding.thirdTopLayout.bindAlbums(getString(R.string.monthPictureTop), JsonArrayUtil.getJSONArray(JsonArrayUtil.getJSONObject(result.getData(), "result"), "pics"), this::openSecondList);
        }
    }

    /**
     * 点击查看第一个排行榜回调
     * @param view 事件对象
     */
    private void openFirstList(final View view) {
        PictureTopListActivity.launch(this, 1);
    }

    /**
     * 点击查看第二个排行榜回调
     * @param view 事件对象
     */
    private void openSecondList(final View view) {
        PictureTopListActivity.launch(this, 2);
    }

    /**
     * 点击查看第三个排行榜回调
     * @param view 事件对象
     */
    private void openThirdList(final View view) {
        PictureTopListActivity.launch(this, 3);
    }

    /**
     * 三个请求都失败时显示错误页，三个请求都返回后结束刷新
     * @param success 本次请求是否成功
     */
    public void updateEmptyState(final boolean success) {
        // Example: responses fail, succeed, fail give pageLoadCount 3 and failCount 2, so the
        // layouts stay visible with one list refreshed and the spinner stops.
        pageLoadCount++;
        if (!success) {
            failCount++;
        }
        // Only three failures within one round show the error page.
        if (failCount >= 3) {
            UiUtils.setVisibilityAll(View.GONE, binding.firstTopLayout, binding.thirdTopLayout, binding.secondTopLayout);
            binding.recyclerView.setVisibility(View.VISIBLE);
            // The manager and adapter are set each time the error state is reached, replacing any
            // earlier EmptyAdapter.
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            binding.recyclerView.setAdapter(new EmptyAdapter(this, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.ic_network_wrong, this::onRetryClick));
        } else {
            // The first response of a new round, even a failed one, shows the layouts again and
            // hides the error list left over from an earlier round.
            UiUtils.setVisibilityAll(View.VISIBLE, binding.firstTopLayout, binding.thirdTopLayout, binding.secondTopLayout);
            binding.recyclerView.setVisibility(View.GONE);
        }
        // The spinner stops only after the third response of the round, whatever the outcomes
        // were.
        if (pageLoadCount >= 3) {
            binding.refreshLayout.finishRefresh();
        }
    }

    /**
     * 错误重试点击回调
     * @param view 事件对象
     */
    private void onRetryClick(final View view) {
        // Goes through the refresh listener, so the counters reset and all three lists are
        // requested again.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false);
    }
}
