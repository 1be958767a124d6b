/*
 * Shows server-paged forum comments in a vertically laid-out RecyclerView and keeps an optional
 * pull-to-refresh layout in step with it. bind wires the refresh and load-more gestures to
 * requestPage, which writes the page number into the shared ApiParams and posts it. onPageLoaded
 * then creates the CommentForumListAdapter or updates the existing one, toggles the caller's
 * has-data views and hint texts, and tells the refresh layout whether more pages remain. The view
 * and hint setters affect only responses handled after they are called.
 */
package net.tortenix.ui.forum.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import net.tortenix.utils.AdapterDataHelper;
import net.tortenix.utils.StringUtils;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.web.support.ApiParams;

import org.json.JSONArray;

public class CommentForumListView extends RecyclerView {

    public CommentForumListAdapter adapter;
    /**
     * 1-based number of the last requested page; a refresh resets it to 1, and it advances only
     * when appending to a non-empty list.
     */
    public int page = 1;

    public ViewBinding headerBinding;

    public RefreshLayout refreshLayout;
    /**
     * Receive dataHint when a page has items, or emptyHint when the list is empty; a null array or
     * hint skips that step.
     */
    public TextView[] hintViews;
    /**
     * Shown (or, for the next array, hidden) once a page with at least one item arrives; later
     * empty pages do not switch them back.
     */
    public View[] showWhenHasData;
    public View[] hideWhenHasData;
    public int userId;

    public String emptyHint;
    public String dataHint;

    public CommentForumListView(@NonNull Context context) {
        super(context);
        this.setLayoutManager(new LinearLayoutManager(context));
    }

    public CommentForumListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setLayoutManager(new LinearLayoutManager(context));
    }

    public CommentForumListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setLayoutManager(new LinearLayoutManager(context));
    }

    private void loadMore(String requestUrl, ApiParams requestParams, RefreshLayout pullLayout) {
        this.requestPage(requestUrl, requestParams, true);
    }

    private void refresh(String requestUrl, ApiParams requestParams, RefreshLayout pullLayout) {
        this.requestPage(requestUrl, requestParams, false);
    }

    private void onPageLoaded(ApiParams requestParams, boolean append, ApiResult response) {
        // The comments of this page come from the discussList array of the response.
        JSONArray items = response.getJSONArray("discussList");

        // Without an earlier setHeader, the adapter is built on the first response, with
        // relateNodeId parsed from the itemNodeId request parameter.
        if (adapter == null) {
            adapter = new CommentForumListAdapter(items, this.getContext(),
                StringUtils.toLong(requestParams.getValue("itemNodeId")), userId);
            if (page == 1 && items.length() == 0) {
                adapter.setEmptyState(true);
            }
            this.setAdapter(adapter);

            if (showWhenHasData != null && items.length() >= 1)
                for (View v : showWhenHasData)
                    v.setVisibility(View.VISIBLE);

            if (hideWhenHasData != null && items.length() >= 1)
                for (View v : hideWhenHasData)
                    v.setVisibility(View.GONE);

            if (hintViews != null && items.length() >= 1 && dataHint != null) {
                for (TextView tv : hintViews)
                    tv.setText(dataHint);
            } else if (hintViews != null && items.length() < 1 && emptyHint != null) {
                for (TextView tv : hintViews)
                    tv.setText(emptyHint);
            }
        } else {
            adapter.setUserId(userId);
            adapter.setRelateNodeId(StringUtils.toLong(requestParams.getValue("itemNodeId")));

            // Only an empty first page switches the empty row to its empty-state hint.
            if (page == 1 && items.length() == 0) {
                adapter.setEmptyState(true);
            }
            // Load-more appends through AdapterDataHelper; a refresh replaces the whole list and
            // rebinds every row.
            if (append) {
                AdapterDataHelper.INSTANCE.appendItems(adapter, items);
            } else {
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }

            if (showWhenHasData != null && items.length() >= 1)
                for (View v : showWhenHasData)
                    v.setVisibility(View.VISIBLE);

            if (hideWhenHasData != null && items.length() >= 1)
                for (View v : hideWhenHasData)
                    v.setVisibility(View.GONE);

            if (hintViews != null && items.length() >= 1 && dataHint != null) {
                for (TextView tv : hintViews)
                    tv.setText(dataHint);
            } else if (hintViews != null && (adapter.getItems() == null || adapter.getItems().length() < 1) && emptyHint != null) {
                for (TextView tv : hintViews)
                    tv.setText(emptyHint);
            }
        }
        // A page of fewer than 3 items is treated as the last one. For example, a load-more that
        // returns 2 comments turns further loading off.
        if (refreshLayout != null) {
            if (append) {
                if (items.length() < 3)
                    refreshLayout.finishLoadMoreWithNoMoreData();
                else
                    refreshLayout.finishLoadMore();
            } else {
                if (items.length() < 3)
                    refreshLayout.finishRefreshWithNoMoreData();
                else
                    refreshLayout.finishRefresh();
            }
        }
    }

    public void bind(String api, ApiParams params, RefreshLayout refreshView) {
        if (refreshView != null) {
            this.refreshLayout = refreshView;
            refreshView.setOnLoadMoreListener((pullLayout) -> this.loadMore(api, params, pullLayout));
            refreshView.setOnRefreshListener((pullLayout) -> this.refresh(api, params, pullLayout));

            refreshView.autoRefresh(0, 1, 0.0F, false);
        }
        // The first page is requested directly, whether or not a refresh layout was given.
        this.requestPage(api, params, false);
    }

    public final void requestPage(String requestUrl, ApiParams requestParams, boolean append) {
        // After page 2 with items, load-more asks for page 3. A refresh, or a load-more on an
        // empty or missing list, asks for page 1.
        if (append && adapter != null && adapter.getItems() != null && adapter.getItems().length() != 0)
            page++;
        else
            page = 1;
        // Writes into the caller's params object, which the bound listeners reuse for every later
        // request.
        requestParams.put("page", page);
        ApiClient.postAsync(requestUrl, requestParams,
            (response) -> this.onPageLoaded(requestParams, append, response)
        );
    }

    public void setHeader(ViewBinding headerBinding) {
        this.headerBinding = headerBinding;

        // Builds the adapter early with an empty list so the header shows before data arrives;
        // onPageLoaded then fills this adapter and does not replace it.
        adapter = new CommentForumListAdapter(new JSONArray(), this.getContext(),
            null, userId);
        adapter.setHeaderBinding(headerBinding);
        this.setAdapter(adapter);
    }

    /**
     * 有数据时，隐藏这些视图
     * @param views views to hide
     */
    public void setIfHasDataHideViews(View... views) {
        this.hideWhenHasData = views;
    }

    /**
     * 有数据时，显示这些视图
     * @param views views to show
     */
    public void setIfHasDataShowViews(View... views) {
        this.showWhenHasData = views;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
