package net.tortenix.ui.user.collect

import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import net.tortenix.ui.common.EmptyAdapter

class UserCollectAlbumFragment {
    /** 布局完成后把列表高度交给 EmptyAdapter */
    internal class LayoutReadyListener : ViewTreeObserver.OnGlobalLayoutListener {
        private var recyclerView: RecyclerView
        private var fragment: UserCollectAlbumFragment
        private var adapter: EmptyAdapter

        constructor(recyclerView: RecyclerView, fragment: UserCollectAlbumFragment, adapter: EmptyAdapter) {
            this.recyclerView = recyclerView
            this.fragment = fragment
            this.adapter = adapter
        }
        override fun onGlobalLayout() {
            // 只执行一次
            val h = recyclerView.height

            // Removed before anything else so the listener runs only once, even though changing
            // the height triggers another layout.
            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // 更新RecyclerView的高度
            recyclerView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

            // -1 leaves the adapter's existing containerHeight unchanged.
            if (fragment.getContainerHeight() != -1) {
                adapter.containerHeight = fragment.getContainerHeight()
            }

            // h was read before the height was set to MATCH_PARENT, so this is the laid-out
            // height.
            adapter.contentHeight = h
        }
    }
}
