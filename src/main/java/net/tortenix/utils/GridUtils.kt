package net.tortenix.utils

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Grid layout with a caller-made decoration, like UiUtils.setupRecyclerLayout's grid branch.
 */
object GridUtils {
    /**
     * Lays the list out in as many columns of about itemWidth dp as the screen holds, padded by
     * padding dp; decoration(margin in px, span count) makes the spacing.
     */
    fun addGridItemDecoration(
        recyclerView: RecyclerView,
        padding: Int,
        itemWidth: Double,
        decoration: (Int, Int) -> RecyclerView.ItemDecoration
    ) {
        val context = recyclerView.context
        if (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
        val span = UiUtils.computeSpanCount(context, itemWidth)
        val margin = UiUtils.dpToPx(context, padding.toFloat())
        recyclerView.setPadding(margin, 0, margin, 0)
        recyclerView.addItemDecoration(decoration(margin, span))
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = StaggeredGridLayoutManager(span, StaggeredGridLayoutManager.VERTICAL)
    }
}
