/*
 * Shows comments in a vertical list whose adapter can carry several header bindings and an item
 * category string, loading pages of ten through ApiClient.postAsync. The load methods register
 * pull-down and pull-up listeners on a RefreshLayout, and each listener calls requestPage with or
 * without next-page intent. requestPage fixes the page number in the shared params and posts.
 * onResultLoaded trims "hot_top" results to five, builds or updates the HeaderCommentListAdapter,
 * switches the registered views and texts, and closes the refresh state. The page, itemType,
 * albumUserId and commentType fields are read on each result, so they should be set before
 * loading.
 */
package net.tortenix.ui.part.comment;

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

import java.util.List;

import net.tortenix.utils.AdapterDataUtil;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.StringUtils;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.web.support.ApiParams;

import org.json.JSONArray;

/**
 * 带头部的评论列表视图（分页加载）。
 * - 支持顶部头部注入：setHeader
 * - 空数据与非空数据视图切换：setIfHasDataHideViews、setIfHasDataShowViews、setEmptyTexts
 * - 上拉加载/下拉刷新与分页：loadWithRefresh
 */
public class HeaderCommentListView extends RecyclerView {
    /**
     * One-based page counter shared by requestPage, which sets it, and onResultLoaded, which
     * checks it for an empty first page.
     */
    public int page = 1;

    /**
     * Built by setHeader with an empty array or by the first result; once present, it keeps its
     * headers and only its JSON data changes.
     */
    HeaderCommentListAdapter adapter;

    // 评论项的类型（默认为空，可通过 setItemType 设置）
    public String itemType = "";

    public int companyNodeId;

    // 记录刷新对象，便于在回调中调用 finish 接口关闭加载状态
    public RefreshLayout refreshLayout;

    public HeaderCommentListView(@NonNull Context context) {
        super(context);
        initLayout(context);
    }

    public HeaderCommentListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public HeaderCommentListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    public final void initLayout(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        // Item animations are off, so replacing or appending data redraws rows without change
        // animations.
        setItemAnimator(null);
    }

    // 设置专辑主人的ID
    public void setAlbumUserId(int userId) {
        // Used when the adapter is constructed and reapplied on every later result.
        this.albumUserId = userId;
    }

    public void setCompanyNodeId(int companyNodeId) {
        this.companyNodeId = companyNodeId;
    }

    /**
     * 设置顶部内容。
     */
    public void setHeader(List<ViewBinding> headerBinding) {

        // The adapter starts empty with a null id; later results reuse it, so the request's id is
        // never passed to it.
        adapter = new HeaderCommentListAdapter(new JSONArray(), getContext(), null, albumUserId, this.commentType);
        // itemType must be set before this call to reach the adapter now; each later result
        // applies it again.
        adapter.setCategory(itemType);
        adapter.setHeaderBindings(headerBinding);

        setAdapter(adapter);
    }

    // 有数据时显示的控件集合
    public View[] showViews;

    /**
     * These views are made VISIBLE only by a result with at least one comment.
     */
    public void setIfHasDataShowViews(View... views) {
        showViews = views;
    }

    // 有数据时隐藏的控件集合
    public View[] hideViews;

    /**
     * These views are made GONE only by a non-empty result; empty results leave them alone.
     */
    public void setIfHasDataHideViews(View... views){
        hideViews = views;
    }

    // 无数据或者有数据的文本显示
    public String noDataText;
    public String hasDataText;
    public int albumUserId;

    // 需要同步设置文本的 TextView
    public TextView[] emptyTextViews;

    /**
     * 设置文本显示：当有数据时显示 hasDataText，当无数据时显示 noDataText
     * @param texts 需要同步设置文本的 TextView 列表
     */
    public void setEmptyTexts(String hasDataText, String noDataText, TextView... texts) {
        // A null text disables its case, leaving the TextViews untouched for that outcome.
        this.emptyTextViews = texts;
        this.hasDataText = hasDataText;
        this.noDataText = noDataText;
    }

    public void loadWithRefreshAndType(String url, ApiParams params, RefreshLayout refreshLayout, int type) {
        // The type is read only when an adapter is constructed, so it has no effect once setHeader
        // or an earlier result has built one.
        this.commentType = type;
        if (refreshLayout != null) {
            this.refreshLayout = refreshLayout;
            refreshLayout.setOnLoadMoreListener(layout -> onNextPageRequestedTagged(url, params, layout));
            refreshLayout.setOnRefreshListener(layout -> onFirstPageRequestedTagged(url, params, layout));
            refreshLayout.autoRefresh(0, 1, 0.f, false);
        } else {
            requestPage(url, params, false);
        }
    }

    // 使用已设置的刷新控件按新的评论类型重新加载
    public void loadWithType(String url, ApiParams params, int type) {
        this.commentType = type;
        // Uses the control saved by an earlier load call; with none saved, only page 1 is loaded
        // and pull-up paging is unavailable.
        RefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.setOnLoadMoreListener(layout -> onNextPageRequested(url, params, layout));
            this.refreshLayout.setOnRefreshListener(layout -> onFirstPageRequested(url, params, layout));
            // Starts a refresh at once, which fires the refresh listener just set and so requests
            // page 1.
            this.refreshLayout.autoRefresh(0, 1, 0.f, false);
        } else {
            requestPage(url, params, false);
        }
    }

    private void onNextPageRequested(String url, ApiParams params, RefreshLayout refreshLayout) {
        requestPage(url, params, true);
    }

    private void onFirstPageRequested(String url, ApiParams params, RefreshLayout refreshLayout) {
        requestPage(url, params, false);
    }

    // 设置刷新控件后无论是否有刷新控件都立即加载第一页
    public void loadWithRefresh(String url, ApiParams params, RefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            this.refreshLayout = refreshLayout;
            refreshLayout.setOnLoadMoreListener(layout -> onNextPageRequestedPaged(url, params, layout));
            refreshLayout.setOnRefreshListener(layout -> onFirstPageRequestedPaged(url, params, layout));
            refreshLayout.autoRefresh(0, 1, 0.f, false);
        }
        // Runs in both cases, so with a control page 1 is requested both here and through the auto
        // refresh.
        requestPage(url, params, false);
    }

    private void onNextPageRequestedPaged(String url, ApiParams params, RefreshLayout refreshLayout) {
        requestPage(url, params, true);
    }

    private void onFirstPageRequestedPaged(String url, ApiParams params, RefreshLayout refreshLayout) {
        requestPage(url, params, false);
    }

    /**
     * 请求评论列表数据页。
     * - 使用 ApiClient.request 发起请求
     * - 上拉加载且当前无数据时从第一页重新加载
     * @param url 评论列表接口地址
     * @param params 请求参数（含 type、page、pageSize、id 等）
     * @param isNextPage 是否为加载下一页（上拉）；true 表示上拉加载更多，false 表示刷新/首次加载
     */
    public final void requestPage(String url, ApiParams params, boolean isNextPage) {
        // A pull-up counts as a fresh start when the adapter is missing or empty, so the page
        // grows only while rows are shown. Example: with 10 rows shown, pull-up gives page 2; with
        // none, it gives page 1.
        boolean isNextSpecial = isNextPage && (adapter == null || adapter.getJsonArray() == null || adapter.getJsonArray().length() == 0);

        if (isNextSpecial) {
            page = 1;
        } else if (isNextPage) {
            page++;
        } else {
            page = 1;
        }

        // The same params instance captured by the listeners is written on every call, so it
        // always holds the latest page and a pageSize of 10.
        params.put("page", page);
        params.put("pageSize", 10);

        // isNextPage is passed on unchanged and decides between append and replace when the
        // response arrives.
        ApiClient.postAsync(url, params, res -> onResultLoaded(params, isNextPage, res));
    }


    // 设置评论项的类型
    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    private void onResultLoaded(ApiParams params, boolean isNextPage, ApiResult apiResult) {
        // Every later decision depends on this array's length: trimming, the no-comments state,
        // view switching and the end-of-data signal.
        JSONArray list = apiResult.getJSONArray("list");

        // 热门置顶只保留前 5 条
        if (params.getValue("type") != null && "hot_top".equals(params.getValue("type")) && list.length() > 5) {
            JSONArray cloneList = new JSONArray();
            for (int i = 0; i < 5; i++) {
                cloneList.put(JsonArrayUtil.getJSONObjectAt(list,i));
            }
            list = cloneList;
        }

        if (adapter == null) {
            // Reached only when setHeader was not called: the adapter gets the list and the
            // request's "id" as a string, with no header bindings.
            adapter = new HeaderCommentListAdapter(list, getContext(), StringUtils.valueOf(params.getValue("id")), albumUserId, this.commentType);
            adapter.setCategory(itemType);
            // The no-comments state is set only for an empty first page; an empty later page keeps
            // the existing rows.
            if (page == 1 && list.length() == 0) {
                adapter.setNoCommentsState(true);
            }

            setAdapter(adapter);

            // Views switch only when this page has comments; an empty page leaves their visibility
            // unchanged.
            if (showViews != null && list.length() >= 1) {
                for (View view : showViews) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            if (hideViews != null && list.length() >= 1) {
                for (View view : hideViews) {
                    view.setVisibility(View.GONE);
                }
            }

            // Text reflects only this page's size, so an empty pull-up page shows noDataText even
            // while earlier rows remain.
            if (emptyTextViews != null && list.length() >= 1 && hasDataText != null) {
                for (TextView textView : emptyTextViews) {
                    textView.setText(hasDataText);
                }

            } else if (emptyTextViews != null && list.length() < 1 && noDataText != null) {
                for (TextView textView : emptyTextViews) {
                    textView.setText(noDataText);
                }
            }

        } else {
            // Reuse branch: albumUserId and itemType are reapplied, commentType is not.
            adapter.setAlbumUserId(albumUserId);
            adapter.setCategory(itemType);
            if (page == 1 && list.length() == 0) {
                adapter.setNoCommentsState(true);
            }

            boolean isNextPage1 = isNextPage;

            // Pull-up results are appended through AdapterDataUtil; anything else replaces the
            // whole array and redraws all rows.
            if (isNextPage1) {
                AdapterDataUtil.appendToJsonAdapter(adapter, list);
            } else {
                adapter.setJsonArray(list);
                adapter.notifyDataSetChanged();
            }


            if (showViews != null && list.length() >= 1) {
                for (View view : showViews) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            if (hideViews != null && list.length() >= 1) {
                for (View view : hideViews) {
                    view.setVisibility(View.GONE);
                }
            }

            if (emptyTextViews != null && list.length() >= 1 && hasDataText != null) {
                for (TextView textView : emptyTextViews) {
                    textView.setText(hasDataText);
                }
            } else if (emptyTextViews != null && list.length() < 1 && noDataText != null) {
                for (TextView textView : emptyTextViews) {
                    textView.setText(noDataText);
                }
            }

        }

        // Fewer than 3 items is treated as the end of data. Example: a refresh returning 2 items
        // calls finishRefreshWithNoMoreData, and a pull-up returning 10 calls finishLoadMore.
        if (refreshLayout != null) {
            if (isNextPage) {
                if (list.length() < 3) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            } else {
                if (list.length() < 3) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        }
    }

    // 评论类型
    public int commentType = 0;

    /**
     * This pair of listener targets, like the other pair, maps pull-up to requestPage with true
     * and pull-down with false, ignoring the layout argument.
     */
    private void onNextPageRequestedTagged(String url, ApiParams params, RefreshLayout refreshLayout) {
        requestPage(url, params, true);
    }

    private void onFirstPageRequestedTagged(String url, ApiParams params, RefreshLayout refreshLayout) {
        requestPage(url, params, false);
    }
}
