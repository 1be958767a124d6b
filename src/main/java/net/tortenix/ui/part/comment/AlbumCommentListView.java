/*
 * Shows album comments as a vertical list that is filled page by page from a POST API. Each
 * request goes through requestComments, which writes "page" and "pageSize" into the shared params
 * object. handleCommentResult then creates or updates the AlbumCommentListAdapter, toggles the
 * content and empty views and hint text, and ends the RefreshLayout's refresh or load-more state.
 * The fields page, adapter and refreshLayout carry state between calls. setExtraList calls into
 * the adapter, so setHeaderBindings or a first result must have created the adapter before a
 * non-null list is passed.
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

import adapters.AlbumDataCallback;

import net.tortenix.databinding.HeaderAlbumRelationBinding;
import net.tortenix.databinding.HeaderAlbumTitleBinding;
import net.tortenix.databinding.HeaderAlbumVideoBinding;
import net.tortenix.utils.AdapterDataUtil;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.StringUtils;
import net.tortenix.web.ApiResult;
import net.tortenix.web.ApiClient;
import net.tortenix.web.support.ApiParams;

import org.json.JSONArray;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AlbumCommentListView extends RecyclerView {
    public AlbumCommentListAdapter adapter;
    public int albumUserId = 0;
    public JSONArray extraList = null;
    /**
     * Last page requested; requestComments resets it to 1 or advances it by one before each call.
     */
    public int page = 1;
    public RefreshLayout refreshLayout;
    /**
     * Handed to the adapter constructor only, so changing it after the adapter exists has no
     * effect on that adapter.
     */
    public int viewType = 0;
    public View[] contentViews, emptyViews;
    public TextView[] hintViews;
    public String contentHint;
    public String emptyHint;

    public AlbumCommentListView(@NonNull Context context) {
        this(context, null);
    }

    public AlbumCommentListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumCommentListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Uses whatever refreshLayout is already stored in the field; unlike the attach methods it
     * does not store a new one. autoRefresh starts the first load through the refresh listener.
     */
    public void loadComments(String url, ApiParams params) {
        if (refreshLayout != null) {
            refreshLayout.setOnLoadMoreListener(layout -> onLoadMoreCallback(url, params, layout));
            refreshLayout.setOnRefreshListener(layout -> onRefreshCallback(url, params, layout));
            refreshLayout.autoRefresh(0, 1, 0, false);
        } else {
            // Fallback: just load once
            requestComments(url, params, false);
        }
    }

    private void onRefreshCallback(String url, ApiParams params, RefreshLayout layout) {
        requestComments(url, params, false);
    }

    private void onLoadMoreCallback(String url, ApiParams params, RefreshLayout layout) {
        requestComments(url, params, true);
    }

    /**
     * The load-more listeners here and in the other attach methods call requestComments with true,
     * which means append the next page. The refresh listeners pass false, which reloads page 1.
     */
    public void attachRefreshLayout(String url, ApiParams params, RefreshLayout refreshLayout, int viewType) {
        this.viewType = viewType;
        if (refreshLayout != null) {
            this.refreshLayout = refreshLayout;
            refreshLayout.setOnLoadMoreListener(layout -> onLoadMoreListener(url, params, layout));
            refreshLayout.setOnRefreshListener(layout -> onRefreshListener(url, params, layout));
            refreshLayout.autoRefresh(0, 1, 0, false);
        } else {
            requestComments(url, params, false);
        }
    }

    private void onRefreshListener(String url, ApiParams params, RefreshLayout layout) {
        requestComments(url, params, false);
    }

    private void onLoadMoreListener(String url, ApiParams params, RefreshLayout layout) {
        requestComments(url, params, true);
    }

    /**
     * The refresh flag true means load more: the next page is appended to the list. False means
     * the list is replaced starting from page 1.
     */
    public final void requestComments(String url, ApiParams params, boolean refresh) {
        // The page only advances when the adapter already shows data; otherwise start over at page 1
        boolean reset = refresh && adapter != null
            && adapter.getJsonArray() != null && adapter.getJsonArray().length() > 0;
        if (!reset) {
            page = 1;
        } else {
            // Example: the adapter holds rows after page 2, so a load more requests page 3. If the
            // adapter is empty, the same call falls back to page 1.
            page++;
        }
        // The same params object is reused for every request, so these puts overwrite the previous
        // page values.
        params.put("page", page);
        params.put("pageSize", 10);
        ApiClient.postAsync(url, params, result -> handleCommentResult(params, refresh, result));
    }

    private void handleCommentResult(ApiParams params, boolean refresh, ApiResult result) {
        // Runs once per response and receives the same refresh flag that chose the page number.
        JSONArray data = result.getJSONArray("list");
        // Hot comments are capped at five entries
        if (params.getValue("type") != null && "hot_top".equals(params.getValue("type"))) {
            // Example: 8 rows arrive for "hot_top", so only rows 0 to 4 are kept. With 5 or fewer
            // rows the list is left as it came.
            if (data.length() > 5) {
                JSONArray topData = new JSONArray();
                for (int i = 0; i < 5; i++) {
                    topData.put(JsonArrayUtil.getJSONObjectAt(data, i));
                }
                data = topData;
            }
        }

        if (adapter == null) {
            // The first result builds the adapter, taking the album id from the request's "id"
            // param together with the current albumUserId, extraList and viewType.
            adapter = new AlbumCommentListAdapter(getContext(), data, StringUtils.valueOf(params.getValue("id")),
                    albumUserId, extraList, viewType);
            // The empty state is set only when page 1 came back with no rows; an empty later page
            // keeps the rows already shown.
            if (page == 1 && data.length() == 0) {
                adapter.updateEmptyState(true);
            }
            setAdapter(adapter);
            // Content views are shown when rows arrived and the empty views otherwise; the hint
            // text follows the same rule.
            if (contentViews != null) {
                for (View view : contentViews) {
                    view.setVisibility(data.length() >= 1 ? View.VISIBLE : View.GONE);
                }
            }
            if (emptyViews != null) {
                for (View view : emptyViews) {
                    view.setVisibility(data.length() >= 1 ? View.GONE : View.VISIBLE);
                }
            }
            if (hintViews != null && data.length() >= 1 && contentHint != null) {
                for (TextView textView : hintViews) {
                    textView.setText(contentHint);
                }
            } else if (hintViews != null && data.length() < 1 && emptyHint != null) {
                for (TextView textView : hintViews) {
                    textView.setText(emptyHint);
                }
            }
        } else {
            // Pushes the latest albumUserId, since it may have changed after the adapter was
            // built.
            adapter.setAlbumUserId(albumUserId);
            if (page == 1 && data.length() == 0) {
                adapter.updateEmptyState(true);
            }
            if (refresh) {
                AdapterDataUtil.appendToJsonAdapter(adapter, data);
            } else {
                adapter.setJsonArray(data);
                adapter.notifyDataSetChanged();
            }
            // On an append, the views are only touched when rows arrived. This way an empty extra
            // page does not hide the comments already listed.
            if (contentViews != null && (data.length() >= 1 || !refresh)) {
                for (View view : contentViews) {
                    view.setVisibility(data.length() >= 1 ? View.VISIBLE : View.GONE);
                }
            }
            if (emptyViews != null && (data.length() >= 1 || !refresh)) {
                for (View view : emptyViews) {
                    view.setVisibility(data.length() >= 1 ? View.GONE : View.VISIBLE);
                }
            }
            // When no hint applies, for example no rows and emptyHint is null, the hint text is
            // left unchanged.
            if (hintViews != null && data.length() >= 1 && contentHint != null) {
                for (TextView textView : hintViews) {
                    textView.setText(contentHint);
                }
            } else if (hintViews != null && data.length() < 1 && emptyHint != null) {
                for (TextView textView : hintViews) {
                    textView.setText(emptyHint);
                }
            }
        }

        if (refreshLayout != null) {
            if (refresh) {
                // Fewer than 3 rows is taken as the last page. Example: a load more returning 2
                // rows ends with no-more-data, and one returning 10 leaves load more enabled.
                if (data.length() < 3) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            } else {
                if (data.length() < 3) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        }

    }

    /**
     * requestComments is called even when a layout is given, in addition to the load that
     * autoRefresh starts.
     */
    public void attachRefreshLayoutAndLoad(String url, ApiParams params, RefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            this.refreshLayout = refreshLayout;
            refreshLayout.setOnLoadMoreListener(layout -> onLoadMoreDelegate(url, params, layout));
            refreshLayout.setOnRefreshListener(layout -> onRefreshDelegate(url, params, layout));
            refreshLayout.autoRefresh(0, 1, 0, false);
        }
        requestComments(url, params, false);
    }

    private void onRefreshDelegate(String url, ApiParams params, RefreshLayout layout) {
        requestComments(url, params, false);
    }

    private void onLoadMoreDelegate(String url, ApiParams params, RefreshLayout layout) {
        requestComments(url, params, true);
    }

    public HeaderAlbumVideoBinding videoHeaderBinding;
    public HeaderAlbumTitleBinding titleHeaderBinding;
    public HeaderAlbumRelationBinding relationHeaderBinding;

    public void setHeaderBindings(HeaderAlbumVideoBinding vb, HeaderAlbumTitleBinding tb, HeaderAlbumRelationBinding rb) {
        // Replaces any existing adapter with an empty one that carries the headers. The next
        // result then goes through the update branch instead of building a new adapter, so it
        // keeps these headers.
        adapter = new AlbumCommentListAdapter(getContext(), new JSONArray(), null,
                albumUserId, null, viewType);
        adapter.setHeaders(vb, tb, rb);
        this.videoHeaderBinding = vb;
        this.titleHeaderBinding = tb;
        this.relationHeaderBinding = rb;
        setAdapter(adapter);
    }

    public void setAlbumUserId(int albumUserId) {
        this.albumUserId = albumUserId;
    }

    public void setExtraList(JSONArray extraList, AlbumDataCallback callback) {
        this.extraList = extraList;
        // adapter.setPics needs the adapter, so this must run after setHeaderBindings or after the
        // first result has arrived.
        if (extraList != null) {
            adapter.setPics(extraList, callback);
        }
    }
}
