/*
 * Helpers that keep a JSONArray and the RecyclerView adapter showing it in step, by either
 * appending rows to the array or replacing its contents. Each change is made to the array first
 * and is then reported to the adapter with range-insert or range-remove notifications. The adapter
 * is found through JsonArrayHolder or BaseBindingAdapter. When there is nothing to bind, or no
 * usable adapter, control goes to an OnCreateAdapterCallback so that the caller can build a new
 * adapter. The update* methods choose between append and replace for a plain RecyclerView or a
 * SwipeRecyclerView.
 */
package net.tortenix.utils;

import androidx.recyclerview.widget.RecyclerView;

import adapters.OnCreateAdapterCallback;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import net.tortenix.ui.common.BaseBindingAdapter;
import net.tortenix.ui.common.EmptyAdapter;
import net.tortenix.ui.common.JsonArrayHolder;

import org.json.JSONArray;

public class AdapterDataUtil {
    /**
     * Appends the rows of append to data in place and returns how many rows were added, or 0 when
     * append is null or empty; in that case nothing is changed. For example, with 10 rows shown
     * and 5 to append, data grows to 15 and the adapter is told that 5 rows were inserted at
     * position 10.
     */
    public static int appendToAdapter(RecyclerView.Adapter adapter, JSONArray data, JSONArray append) {
        // The start position is read before the append, so it points at the first new row.
        int start = adapter.getItemCount();
        // adapter 没有条目时，以原数据长度作为插入位置
        if (start == 0) {
            start = data.length();
        }
        if (append == null || append.length() <= 0) {
            return 0;
        } else {
            JsonArrayUtil.appendAll(data, append);

            adapter.notifyItemRangeInserted(start, append.length());
        }
        return append.length();
    }

    /**
     * 封装用adapter替换JsonArray的方法，一次性处理 data 和 adapter
     * @param originalAdapter BaseBindingAdapter 当前adapter
     * @param originalData JSONArray 当前data
     * @param newData JSONArray 需要用于替换的data
     */
    public static void replaceAdapterData(BaseBindingAdapter originalAdapter, JSONArray originalData, JSONArray newData) {
        // With no current array, the adapter takes newData itself. Otherwise the existing array is
        // cleared and refilled in place, so the adapter keeps the same JSONArray reference.
        if (originalData == null) {
            originalAdapter.setJsonArray(newData);
        } else {
            // The old length must be captured before clearing. For example, 8 old rows and 3 new
            // ones give remove(0, 8) and then insert(0, 3).
            int len = originalData.length();
            JsonArrayUtil.clearArray(originalData);
            JsonArrayUtil.appendAll(originalData, newData);

            // 使用原数据的长度，移除所有原始数据。
            originalAdapter.notifyItemRangeRemoved(0, len);
        }
        if (newData != null && newData.length() > 0) {
            originalAdapter.notifyItemRangeInserted(0, newData.length());
        }
    }

    /**
     * When appending, the adapter must implement JsonArrayHolder or the cast fails. When
     * replacing, any adapter type is passed on to refreshAdapter.
     */
    public static void updateRecyclerView(RecyclerView recyclerView, JSONArray data, boolean append, OnCreateAdapterCallback onCreateAdapterCallback) {
        if (append) {
            // Append to the loaded content
            AdapterDataUtil.appendToJsonAdapter((JsonArrayHolder) recyclerView.getAdapter(), data);
        } else {
            // Replace contents
            AdapterDataUtil.refreshAdapter(recyclerView.getAdapter(), data, onCreateAdapterCallback);
        }
    }

    /**
     * Appending sets the holder's array to the concatenation of the current rows and data, then
     * reports data.length() rows as inserted at position 0. A non-append call only runs the
     * callback, which leaves building the new content to the caller.
     */
    public static void mergeRecyclerData(RecyclerView recyclerView, JSONArray data, boolean append, OnCreateAdapterCallback onCreateAdapterCallback) {
        if (append) {
            if (recyclerView.getAdapter() instanceof JsonArrayHolder) {
                JSONArray originData = ((JsonArrayHolder) recyclerView.getAdapter()).getJsonArray();
                int start = recyclerView.getAdapter().getItemCount();
                if (start == 0) start = originData.length();
                if (data != null && data.length() > 0) {
                    ((JsonArrayHolder) recyclerView.getAdapter()).setJsonArray(JsonArrayUtil.concatArrays(originData,data));
                    recyclerView.getAdapter().notifyItemRangeInserted(0, data.length());
                }
            }
        } else {
            if (onCreateAdapterCallback != null) {
                onCreateAdapterCallback.onAdapterCreated();
            }
        }
    }

    /**
     * 从{@link JsonArrayHolder}方式获取array，用于SwipeRecyclerView的RecyclerView.Adapter
     * @param adapter SwipeRecyclerView.Adapter
     * @param append JSONArray
     */
    public static int appendToAdapterIfJson(RecyclerView.Adapter adapter, JSONArray append) {
        // 如果是JsonArrayHolder，取出原数据 JSONArray
        if (adapter != null && adapter instanceof JsonArrayHolder) {
            // The holder's own array is the one that gets extended, so the adapter sees the new
            // rows without setting its data again.
            JSONArray data = ((JsonArrayHolder) adapter).getJsonArray();
            // 执行对原数据和adapter的更新
            return AdapterDataUtil.appendToAdapter(adapter, data,append);
        }
        return 0;
    }

    /**
     * The holder must also be a RecyclerView.Adapter for the cast below to succeed; a null holder
     * returns 0.
     */
    public static int appendToJsonAdapter(JsonArrayHolder newAdapter, JSONArray append) {
        if (newAdapter instanceof JsonArrayHolder) {
            JSONArray data = newAdapter.getJsonArray();
            // 执行对原数据和adapter的更新

            return AdapterDataUtil.appendToAdapter((RecyclerView.Adapter) newAdapter, data,append);
        }
        return 0;
    }

    /**
     * 替换adapter中的数据；adapter为空、为EmptyAdapter或新数据为空时执行回调
     * @param adapter RecyclerView.Adapter
     * @param data JSONArray
     * @param onCreateAdapterCallback OnCreateAdapterCallback
     */
    public static void refreshAdapter(RecyclerView.Adapter adapter, JSONArray data, OnCreateAdapterCallback onCreateAdapterCallback) {
        // data must be non-null whenever the adapter is non-null, because its length is read.
        if (adapter == null) {
            if (onCreateAdapterCallback != null) {
                onCreateAdapterCallback.onAdapterCreated();
            }
        } else {
            // Adapter is available, replace contents
            if (adapter instanceof BaseBindingAdapter) {
                // An empty result does not clear the rows already bound; the callback decides what
                // to show instead.
                if(data.length() > 0){
                    BaseBindingAdapter ad = ((BaseBindingAdapter) adapter);
                    AdapterDataUtil.replaceAdapterData(ad, ad.getJsonArray(), data);
                } else if (onCreateAdapterCallback != null) {
                    onCreateAdapterCallback.onAdapterCreated();
                }
            } else if (adapter instanceof EmptyAdapter || data.length() == 0) {
                if (onCreateAdapterCallback != null) {
                    onCreateAdapterCallback.onAdapterCreated();
                }
            }
        }
    }

    /**
     * Reads the adapter through getOriginAdapter rather than getAdapter, then follows the same
     * append-or-replace split as updateRecyclerView.
     */
    public static void updateSwipeRecyclerView(SwipeRecyclerView recyclerView, JSONArray data, boolean append, OnCreateAdapterCallback onCreateAdapterCallback) {
        if (append) {
            // Append to the loaded content
            AdapterDataUtil.appendToAdapterIfJson(recyclerView.getOriginAdapter(), data);
        } else {
            // Replace contents
            AdapterDataUtil.refreshAdapter(recyclerView.getOriginAdapter(), data, onCreateAdapterCallback);
        }
    }
}
