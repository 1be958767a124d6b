/*
 * Shows comments in a vertical RecyclerView and loads them from a server endpoint in pages of ten
 * through ApiClient.postAsync. The load methods connect a RefreshLayout's pull-down and pull-up
 * listeners to requestPage. requestPage sets the page number and posts the request. onResultLoaded
 * then trims "hot_top" results to five and either builds the CommentListAdapter or refreshes its
 * data. It also switches the caller's registered views and texts and closes the refresh state. The
 * page field and the adapter's current rows are the state shared between the request and result
 * steps.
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

import net.tortenix.utils.AdapterDataUtil;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.StringUtils;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.web.support.ApiParams;

import org.json.JSONArray;

/**
 * 评论列表视图（支持下拉刷新与上拉分页加载）
 * 首次/下拉：page=1；上拉：page+1
 */
public class CommentListView extends RecyclerView {
    public ApiParams params;
    /**
     * One-based page counter: requestPage moves it forward on pull-up or resets it to 1, and
     * onResultLoaded reads it to tell an empty first page from an empty later one.
     */
    public int page = 1;

    /**
     * Built either by setHeader, with an empty array, or by the first onResultLoaded; once it is
     * non-null, every result updates its data instead of replacing it.
     */
    public CommentListAdapter adapter;

    // 记录刷新对象，便于在回调中调用 finish 接口关闭加载状态
    public RefreshLayout refreshLayout;

    public CommentListView(@NonNull Context context) {
        super(context);
        // Each constructor installs a linear layout manager, so the list needs no layout manager
        // in XML.
        setLayoutManager(new LinearLayoutManager(context));
    }

    public CommentListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public CommentListView(@NonNull Context context,@Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
    }

    // 设置专辑主人的ID
    public void setAlbumUserId(int userId) {
        // Read when an adapter is constructed and pushed into the existing adapter on every later
        // result, so a change shows from the next load on.
        this.albumUserId = userId;
    }
    /**
     * 设置顶部内容。
     */
    public void setHeader(ViewBinding viewBinding) {
        this.headerBinding = viewBinding;

        // The adapter starts empty with a null id; because it now exists, later results take the
        // reuse branch and the request's id never reaches it. Calling this after data has loaded
        // swaps in an empty adapter.
        adapter = new CommentListAdapter(new JSONArray(), getContext(), null, albumUserId, this.commentType);
        adapter.setHeaderBinding(viewBinding);

        setAdapter(adapter);
    }

    // 有数据时显示的控件集合
    public View[] showViews;

    /**
     * These views become VISIBLE only when a result has at least one comment; an empty result
     * leaves them as they are.
     */
    public void setIfHasDataShowViews(View... views) {
        showViews = views;
    }

    // 有数据时隐藏的控件集合
    public View[] hideViews;

    /**
     * These views become GONE only on a non-empty result; an empty result does not show them
     * again.
     */
    public void setIfHasDataHideViews(View... views){
        hideViews = views;
    }

    // 无数据或者有数据的文本显示
    public String noDataText;
    public String hasDataText;

    // 需要同步设置文本的 TextView
    public TextView[] emptyTextViews;

    /**
     * 设置文本显示：当有数据时显示 hasDataText，当无数据时显示 noDataText
     * @param texts 需要同步设置文本的 TextView 列表
     */
    public void setEmptyTexts(String hasDataText, String noDataText, TextView... texts) {
        // Either text may be null; onResultLoaded then skips that case and leaves the TextViews
        // unchanged.
        this.emptyTextViews = texts;
        this.hasDataText = hasDataText;
        this.noDataText = noDataText;
    }

    // 使用已设置的刷新控件按新的评论类型重新加载
    public void loadWithType(String url, ApiParams params, int type) {
        // commentType reaches an adapter only through its constructor, so a new type affects the
        // list only while no adapter exists yet.
        this.commentType = type;
        this.showViews = this.showViews;
        // Reuses the control stored by an earlier load call; both listeners are replaced so that
        // later gestures use this url and params.
        RefreshLayout refreshLayout = this.refreshLayout;

        if (refreshLayout != null) {
            refreshLayout.setOnLoadMoreListener(layout -> onNextPageRequestedTyped(url, params, layout));
            this.refreshLayout.setOnRefreshListener(layout -> onFirstPageRequestedTyped(url, params, layout));
            // Starts a refresh at once with no delay, which fires the refresh listener just set
            // and so requests page 1.
            this.refreshLayout.autoRefresh(0,1,0.f,false);
        } else {
            // Without a refresh control only the first page is fetched and there is no pull-up
            // paging.
            requestPage(url, params, false);
        }
    }

    public void loadWithRefresh(String url, ApiParams params, RefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            // Kept so onResultLoaded can close the refresh or load-more indicator after each
            // response.
            this.refreshLayout = refreshLayout;
            refreshLayout.setOnLoadMoreListener(layout -> onNextPageRequestedPaged(url, params, layout));
            refreshLayout.setOnRefreshListener(layout -> onFirstPageRequestedPaged(url, params, layout));
            refreshLayout.autoRefresh(0,1,0.f,false);
        } else {
            requestPage(url, params, false);
        }
    }

    public void loadWithRefreshAndType(String url, ApiParams params, RefreshLayout refreshLayout,int type) {
        this.commentType = type;

        if (refreshLayout != null) {
            this.refreshLayout = refreshLayout;
            refreshLayout.setOnLoadMoreListener(layout -> onNextPageRequestedTagged(url, params, layout));
            refreshLayout.setOnRefreshListener(layout -> onFirstPageRequestedTagged(url, params, layout));
            refreshLayout.autoRefresh(0,1,0.f,false);
        } else {
            requestPage(url, params, false);
        }
    }

    // 设置刷新控件后无论是否有刷新控件都立即加载第一页
    public void loadWithRefreshAndFetch(String url, ApiParams params, RefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            this.refreshLayout = refreshLayout;
            refreshLayout.setOnLoadMoreListener(layout -> onNextPageRequestedFetched(url, params, layout));
            refreshLayout.setOnRefreshListener(layout -> onFirstPageRequestedFetched(url, params, layout));
            refreshLayout.autoRefresh(0,1,0.f,false);
        }
        // This runs whether or not a control was given, so with a control page 1 is requested both
        // here and by the auto refresh.
        requestPage(url, params, false);
    }

    // 专辑主人的ID
    public int albumUserId;

    /**
     * The listener pairs differ only in name: each maps pull-up to requestPage with true and
     * pull-down to requestPage with false, ignoring the layout argument.
     */
    private void onNextPageRequestedTyped(String url, ApiParams params, RefreshLayout refreshLayout) {
        requestPage(url, params, true);
    }

    private void onFirstPageRequestedTyped(String url, ApiParams params, RefreshLayout refreshLayout) {
        requestPage(url, params, false);
    }

    private void onNextPageRequestedPaged(String url, ApiParams params, RefreshLayout refreshLayout) {
        requestPage(url, params, true);
    }

    private void onFirstPageRequestedPaged(String url, ApiParams params, RefreshLayout refreshLayout) {
        requestPage(url, params, false);
    }

    public final void requestPage(String url, ApiParams params, boolean isNextPage) {
        // The page advances only when the adapter already holds rows; a pull-up on a missing or
        // empty list restarts at 1. Example: after a first page of 10, pull-up requests page 2,
        // and a later pull-down requests page 1 again.
        if (isNextPage && adapter != null && adapter.getData() != null && adapter.getData().length() != 0) {
            page++;
        } else {
            page = 1;
        }

        // The same params object captured by the listeners is written on every call, so it always
        // carries the latest page and a pageSize of 10.
        params.put("page", page);
        params.put("pageSize", 10);

        // isNextPage goes on to onResultLoaded as the append flag, which chooses between appending
        // and replacing.
        ApiClient.postAsync(url, params, res -> onResultLoaded(params, isNextPage, res));
    }

    private void onNextPageRequestedTagged(String url, ApiParams params, RefreshLayout refreshLayout) {
        requestPage(url, params, true);
    }

    private void onFirstPageRequestedTagged(String url, ApiParams params, RefreshLayout refreshLayout) {
        requestPage(url, params, false);
    }

    private void onNextPageRequestedFetched(String url, ApiParams params, RefreshLayout refreshLayout) {
        requestPage(url, params, true);
    }

    private void onFirstPageRequestedFetched(String url, ApiParams params, RefreshLayout refreshLayout) {
        requestPage(url, params, false);
    }

    private void onResultLoaded(ApiParams params, boolean append, ApiResult res) {
        // The length of this array drives every decision below: trimming, the empty state, view
        // switching and the end-of-data signal.
        JSONArray list = res.getJSONArray("list");

        // 热门置顶只保留前 5 条
        if (params.getValue("type") != null && "hot_top".equals(params.getValue("type")) && list.length() > 5) {
            JSONArray cloneList = new JSONArray();
            for (int i = 0; i < 5; i++) {
                cloneList.put(JsonArrayUtil.getJSONObjectAt(list,i));
            }
            list = cloneList;
        }

        if (this.adapter == null) {
            // Reached only when setHeader was not called; the adapter is built from this list with
            // the request's "id" parameter turned into a string.
            this.adapter = new CommentListAdapter(list, getContext(), StringUtils.valueOf(params.getValue("id")), albumUserId, this.commentType);
            // 初始加载时：如 page==1 && 返回 list 长度为 0，则在 Adapter 中标记无评论状态
            if (page == 1 && list.length() == 0) {
                adapter.setLoading(true);
            }
            setAdapter(adapter);

            // Views switch only on non-empty results; an empty page never undoes an earlier
            // switch.
            if (this.showViews != null && list.length() >= 1) {
                for (View view : this.showViews) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            if (this.hideViews != null && list.length() >= 1) {
                for (View view : this.hideViews) {
                    view.setVisibility(View.GONE);
                }
            }

            // The text follows this page alone, so an empty pull-up page sets noDataText even
            // while earlier rows are still listed.
            if (this.emptyTextViews != null && list.length() >= 1 && this.hasDataText != null) {
                for (TextView textView : this.emptyTextViews) {
                    textView.setText(this.hasDataText);
                }
            } else if (this.emptyTextViews != null && list.length() < 1 && this.noDataText != null) {
                for (TextView textView : this.emptyTextViews) {
                    textView.setText(this.noDataText);
                }
            }
        } else {
            // Reuse branch: albumUserId is pushed on every result, but commentType is not.
            adapter.setAlbumUserId(albumUserId);
            // 分页场景：仅当首次加载（page==1）且为空时显示
            if (page == 1 && list.length() == 0) {
                adapter.setLoading(true);
            }
            if (append) {
                // Pull-up pages are appended through AdapterDataUtil; refreshes replace the whole
                // array and redraw every row.
                AdapterDataUtil.appendToJsonAdapter(adapter, list);
            } else {
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }

            if (this.showViews != null && list.length() >= 1) {
                for (View view : this.showViews) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            if (this.hideViews != null && list.length() >= 1) {
                for (View view : this.hideViews) {
                    view.setVisibility(View.GONE);
                }
            }

            if (this.emptyTextViews != null && list.length() >= 1 && this.hasDataText != null) {
                for (TextView textView : this.emptyTextViews) {
                    textView.setText(this.hasDataText);
                }
            } else if (this.emptyTextViews != null && list.length() < 1 && this.noDataText != null) {
                for (TextView textView : this.emptyTextViews) {
                    textView.setText(this.noDataText);
                }
            }
        }

        // 根据刷新类型与返回长度，恢复刷新状态或展示“无更多”
        if (refreshLayout != null) {
            // Fewer than 3 items counts as the last page even though 10 are requested. Example: a
            // pull-up that returns 2 items ends with finishLoadMoreWithNoMoreData, and a refresh
            // that returns 5 ends with finishRefresh.
            if (append) {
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



    // 头部绑定（以 ViewBinding 形式注入顶部内容）
    public ViewBinding headerBinding;

    // commentType 为评论类型
    public int commentType = 0;
}
