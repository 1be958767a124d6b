/*
 * Shows a user's collected resale entries in a paged list with pull-to-refresh and load-more. The
 * query lives in params: the constructor adds type, userNodeId and state, and for anyone but the
 * logged-in owner it forces state to 1. loadData moves the page number forward on append, resets
 * it to 1 on refresh, and steps it back if a load-more fails. Results go through
 * AdapterDataUtil.updateRecyclerView with showList as callback, and showList installs either a
 * fresh adapter or an empty-state adapter. params and isSelf are saved to the state bundle and
 * restored in onCreateView.
 */
package net.tortenix.ui.user.collect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import net.tortenix.web.ApiClient;
import net.tortenix.web.support.ApiParams;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.AdapterDataUtil;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.UiUtils;

import net.tortenix.databinding.PageSimpleListBinding;
import net.tortenix.frame.App;
import net.tortenix.ui.common.BaseFragment;
import net.tortenix.ui.common.EmptyAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * UserCollectResaleFragment
 * 描述: 用户二手列表
 */
public class UserCollectResaleFragment extends BaseFragment {
    /**
     * Default query; type, userNodeId and state are added by the three-argument constructor.
     */
    public ApiParams params = ApiClient.toParams("collectState", "collect", "id", 0, "page", 1, "pageSize", 20);

    public PageSimpleListBinding binding;
    public boolean isSelf = false;

    /**
     * Holds the fragment most recently built by the three-argument constructor.
     */
    public static UserCollectResaleFragment instance = null;

    /**
     * newInstance
     * 描述: 创建实例
     * @param userId 用户ID
     * @param type 类型
     * @param state 状态
     * @return UserCollectResaleFragment
     */
    public static UserCollectResaleFragment newInstance(Long userId, String type, int state) {
        // Arguments go into params rather than a Bundle, so after recreation through the
        // no-argument constructor they return only through the saved params.
        UserCollectResaleFragment frag = new UserCollectResaleFragment(userId, type, state);
        return frag;
    }

    /**
     * Leaves params at their defaults and isSelf false until onCreateView restores saved state.
     */
    public UserCollectResaleFragment() {

    }

    public UserCollectResaleFragment(Long userId, String type, int state) {
        this.params.put("type", type);
        this.params.put("userNodeId", userId);
        // 看看是不是自己
        JSONObject user_data = App.getUser();

        // A missing logged-in user, or a different id, counts as not the owner.
        if (user_data != null && StringUtils.isEqual(userId, JsonArrayUtil.getLong(user_data, "id"))) {
            // Only the owner may filter by the requested state.
            this.params.put("state", state);
            isSelf = true;
        } else {
            // 非本人只看上架
            this.params.put("state", 1);
        }

        instance = this;
    }

    /**
     * onCreateView
     * 描述: 创建视图
     * @param inflater 填充器
     * @param container 父容器
     * @param savedInstanceState 状态
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved values replace whatever the constructor set, before the view is built.
        if (savedInstanceState != null) {
            params = (ApiParams) savedInstanceState.getSerializable("params");
            isSelf = savedInstanceState.getBoolean("isSelf");
        }

        binding = PageSimpleListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * onSaveInstanceState
     * 描述: 保存状态
     * @param outState 状态包
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", params);
        outState.putBoolean("isSelf", isSelf);
    }

    /**
     * onViewCreated
     * 描述: 视图创建完毕
     * @param view 根视图
     * @param savedInstanceState 状态
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    /**
     * setupViews
     * 描述: 初始化视图
     */
    public void setupViews() {
        // The same layout setup is reapplied by showList when the list returns from the linear
        // empty-state layout.
        UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 160);
        binding.refreshLayout.setEnableAutoLoadMore(true);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets the page before reloading; loadData also sets page 1 when not appending.
                params.put("page", 1);
                reloadData(UserCollectResaleFragment.this, false);
            }
        });

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                reloadData(UserCollectResaleFragment.this, true);
            }
        });

        // 开始加载页面
        binding.refreshLayout.autoRefresh(0, 1, 0.0F, false);
    }

    /**
     * reloadData
     * 描述: 对外暴露刷新
     * @param append 是否追加
     */
    public static void reloadData(UserCollectResaleFragment frag, boolean append) {
        // Static entry point that simply delegates to the given fragment's loadData.
        frag.loadData(append);
    }

    /**
     * loadData
     * 描述: 拉取数据
     * @param append 是否追加
     */
    public final void loadData(boolean append) {
        // 追加页面
        params.put("page", append ? StringUtils.toInt(params.getValue("page")) + 1 : 1);
        // 请求数据
        ApiClient.postAsync("api/hobby/resale/user/list", params, result -> {
            // Stays false on failure or on a parse exception, so the refresh layout is told more
            // pages may follow.
            boolean isLast = false;
            if (result.isSuccess()) {
                // A detached fragment returns early and skips dispatchPageAction, leaving the
                // refresh layout untouched.
                if (getContext() == null) {
                    return;
                }
                try {
                    JSONArray list = result.getJSONArray("list");
                    // A page with fewer than 10 entries counts as the last; 12 entries means
                    // another page may still be requested.
                    isLast = list.length() < 10;
                    AdapterDataUtil.updateRecyclerView(binding.list, list, append, () -> {
                        showList(list);
                    });
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
            } else {
                if (append) {
                    // Steps back the page that failed, so that if page 3 fails the next load-more
                    // asks for 3 again.
                    params.put("page", StringUtils.toInt(params.getValue("page")) - 1);
                }
                UiUtils.showToast(result.getMsg());
            }

            // Ends the refresh or load-more animation and reports whether the end of the list was
            // reached.
            UiUtils.dispatchPageAction(binding.refreshLayout, append, isLast);
        });
    }

    /**
     * showList
     * 描述: 展示列表
     * @param list 列表数据
     */
    private void showList(JSONArray list) {
        /**
         * 展示列表，或空状态
         */
        // 展示列表
        UserCollectResaleAdapter adapter = new UserCollectResaleAdapter(list, getActivity(), isSelf);
        // An empty result switches to a linear layout showing the empty-state adapter.
        if (list.length() > 0) {
            // The exact class check detects the plain LinearLayoutManager left by the empty state
            // and restores the normal list layout.
            if (binding.list.getLayoutManager() != null && binding.list.getLayoutManager().getClass() == LinearLayoutManager.class) {
                UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 160);
            }
            binding.list.setAdapter(adapter);
        } else {
            binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.list.setAdapter(new net.tortenix.ui.common.EmptyAdapter(getActivity(), "暂无二手信息哟", net.tortenix.R.mipmap.icon_empty_data));
        }
    }

    /**
     * 对外暴露刷新
     */
    public void refresh() {
        // Needs binding, so it works only after onCreateView has run.
        binding.refreshLayout.autoRefresh(0, 1, 0.0F, false);
    }
}
