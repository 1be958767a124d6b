package net.tortenix.ui.user

import android.view.ViewTreeObserver

import androidx.recyclerview.widget.RecyclerView

import net.tortenix.ui.common.EmptyAdapter

// Measures the list once, then lets it fill its parent and sizes the empty view from the measured height.
class LayoutHeightListener(
    private val recyclerView: RecyclerView,
    private val fragment: UserResaleFragment,
    private val adapter: EmptyAdapter
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val measuredHeight = recyclerView.height
        // Removed on the first call, so the measurement happens once per attach.
        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // -1 is MATCH_PARENT, letting the list fill its parent after measuring.
        recyclerView.layoutParams.height = -1
        if (fragment.marTop != -1) {
            adapter.setContainerHeight(fragment.marTop)
        }
        adapter.setContentHeight(measuredHeight)
    }
}
