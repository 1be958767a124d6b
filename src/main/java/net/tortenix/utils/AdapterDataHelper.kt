package net.tortenix.utils

import adapters.OnCreateAdapterCallback
import androidx.recyclerview.widget.RecyclerView
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.common.IGetDatasAdapter
import org.json.JSONArray

/**
 * combine data to adapter
 */
object AdapterDataHelper {
    /**
     * 追加数据到 adapter
     * @param adapter 要通知数据变化的 adapter
     * @param targetArray 要追加新数据的目标数组（当前数据），传入的 JSONArray 会被修改
     * @param newItems 新数据，会插入到 targetArray 末尾
     * @return 追加的项数（newItems.length()）
     */
    fun appendItems(
        adapter: RecyclerView.Adapter<*>,
        targetArray: JSONArray,
        newItems: JSONArray
    ): Int {
        // Read before appending so insertion starts after the existing items. If the adapter
        // reports 0, the array length is used instead. Example: 10 items plus 5 new gives
        // notifyItemRangeInserted(10, 5) and returns 5.
        val oldSize = adapter.itemCount.takeIf { it != 0 } ?: targetArray.length()
        // Empty input changes nothing and sends no notification.
        if (newItems.length() <= 0) return 0
        JsonArrayUtil.appendAll(targetArray, newItems)
        adapter.notifyItemRangeInserted(oldSize, newItems.length())
        return newItems.length()
    }

    fun appendFromAdapter(adapter: IGetDatasAdapter, newItems: JSONArray): Int {
        // 将实现了 IGetDatasAdapter 的 adapter 使用通用追加逻辑
        return appendItems(adapter as RecyclerView.Adapter<*>, adapter.getJsonArray(), newItems)
    }

    fun setDataOrCreate(adapter: RecyclerView.Adapter<*>?, newItems: JSONArray, onCreateAdapter: OnCreateAdapterCallback?) {
        if (adapter == null) {
            onCreateAdapter?.onAdapterCreated()
            return
        }
        when {
            // Branch order matters. A BaseBindingAdapter with empty newItems falls to the next
            // branch and recreates. Any other adapter type with items is left unchanged.
            adapter is BaseBindingAdapter && newItems.length() > 0 -> {
                replaceData(adapter, adapter.getJsonArray(), newItems)
            }
            (adapter is EmptyAdapter) || newItems.length() == 0 -> {
                onCreateAdapter?.onAdapterCreated()
            }
        }
    }

    /**
     * 通用替换适配器数据的方法：先清空 adapter 的数据源，再追加 newItems。
     * @param adapter 已经存在的 BaseBindingAdapter
     * @param newItems 新数据
     */
    fun replaceData(adapter: BaseBindingAdapter, targetJson: JSONArray?, newItems: JSONArray) {
        if (targetJson == null) {
            adapter.setJsonArray(newItems)
        } else {
            // 1. 在清空前保存原先的数据量
            val oldCount = targetJson.length()

            // 2. 使用 JsonArrayUtil 将 JSONArray 中的数据全部移除
            JsonArrayUtil.clearArray(targetJson)

            // 3. 再将新数据全部追加进去
            JsonArrayUtil.appendAll(targetJson, newItems)

            // 4. 通知 RecyclerView：从 0 开始删除 oldCount 项
            adapter.notifyItemRangeRemoved(0, oldCount)
        }
        // 5. 最后通知从位置 0 开始插入 newItems.length() 项
        if (newItems != null && newItems.length() > 0) {
            adapter.notifyItemRangeInserted(0, newItems.length())
        }
    }

    /**
     * 加载数据到 recyclerView
     *
     * @param appendToExisting true 表示追加模式；false 表示替换模式
     */
    fun loadData(recyclerView: RecyclerView, newItems: JSONArray, appendToExisting: Boolean, onCreateAdapter: OnCreateAdapterCallback?) {
        if (appendToExisting) {
            // 追加模式：尝试获取 adapter 并追加数据
            if (recyclerView.adapter is IGetDatasAdapter) {
                val adapter = recyclerView.adapter as IGetDatasAdapter
                appendFromAdapter(adapter, newItems)
            }
        } else {
            setDataOrCreate(recyclerView.adapter, newItems, onCreateAdapter)
        }
    }
}
