/*
 * Shows a fixed list of already-built views in a RecyclerView, reusing each view as the single
 * item view for its position.
 */
package net.tortenix.ui.message

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * 将一组预构建的 View 封装为 RecyclerView.Adapter，每个 View 对应一项。
 */
internal class StickerPanelAdapter(
    private val views: List<View>,
    private val typeOffset: Int,
    private val itemCount: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = itemCount
    /**
     * A unique type per position forces a dedicated holder; for example, offset 100 and position 2
     * give type 102, which maps back to views[2].
     */
    override fun getItemViewType(position: Int): Int = typeOffset + position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = views[viewType - typeOffset]
        // 若 View 已挂在其他父容器上，先移除再附加
        val oldParent = view.parent
        if (oldParent != null && oldParent !== parent) {
            (oldParent as ViewGroup).removeView(view)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
