/*
 * Shows a user's collected pictures as a paged list that refreshes on pull and appends on scroll.
 * initUI copies the fragment arguments into params and starts a refresh. Refresh and load-more
 * both go through loadData, which advances "page" and fetches api/collect/pic-v2. handleResult
 * then fills the list or swaps in an EmptyAdapter. params holds the paging position, is handed to
 * the gallery, and survives instance-state saves.
 */
package net.tortenix.ui.user.collect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.AlbumDataCallback
import net.tortenix.R
import net.tortenix.databinding.PageSimpleListBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.picture.PictureGalleryActivity
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import com.scwang.smart.refresh.layout.api.RefreshLayout

class UserCollectPictureFragment : BaseFragment() {

    private lateinit var binding: PageSimpleListBinding

    /**
     * These are defaults until initUI overlays the fragment arguments; "page" always holds the
     * last page requested.
     */
    private var params = ApiClient.toParams(
        "collectState", "collect",
        "userNodeId", 0L,
        "page", 1,
        "pageSize", 20
    )

    companion object {
        // This is the pull-to-refresh entry; loadData(false) restarts the request at page 1.
        private fun UserCollectPictureFragment.onRefresh(refreshLayout: RefreshLayout) {
            this.params.put("page", 1)
            loadData(false)
        }

        private fun UserCollectPictureFragment.onLoadMore(refreshLayout: RefreshLayout) {
            loadData(true)
        }

        private fun UserCollectPictureFragment.handleResult(append: Boolean, result: ApiResult) {
            // Starts high so a failure never counts as a short page; only a success replaces it
            // with the real row count.
            var rsize = 1000
            // A failed load-more rolls back the page that loadData just advanced, e.g. 3 back to
            // 2, so the next attempt requests the same page.
            if (append && !result.isSuccess) params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
            if (result.isSuccess) {
                try {
                    // A detached fragment returns here, before dispatchPageAction is reached.
                    if (context == null) return
                    val array = result.getJSONArray("list")
                    rsize = array.length()
                    AdapterDataUtil.updateRecyclerView(binding.list, array, append) {
                        bindList(array)
                    }
                } catch (e: Exception) {
                    LogUtil.reportException(e)
                }
            } else if (result.msg == EmptyAdapter.TEXT_USER_HIDE) {
                binding.list.layoutManager = LinearLayoutManager(context)
                binding.list.adapter = EmptyAdapter(activity, EmptyAdapter.TEXT_USER_HIDE, R.mipmap.icon_hide_content)
            } else if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.list.layoutManager = LinearLayoutManager(context)
                // Retry goes through initUI, which re-reads the arguments and triggers a fresh
                // refresh.
                binding.list.adapter = EmptyAdapter(activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error) {
                    retry(it)
                }
            } else {
                UiUtils.showToast(result.msg)
            }
            // The last flag is true when fewer than 10 rows arrived, e.g. 7 rows gives true, while
            // the 1000 left by a failure gives false.
            UiUtils.dispatchPageAction(binding.refreshLayout, append, rsize < 10)
        }
    }

    private fun UserCollectPictureFragment.bindList(array: JSONArray) {
        activity?.let { activity ->
            val adapter = UserCollectPictureAdapter(activity, array, AlbumDataCallback { arr, index ->
                openPictureGallery(activity, arr, index)
            })
            val count = array.length()
            // An empty result shows the empty-state adapter instead of the grid.
            if (count > 0) {
                UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 240.0)
                binding.list.adapter = adapter
            } else {
                binding.list.layoutManager = LinearLayoutManager(context)
                binding.list.adapter = EmptyAdapter(activity, "未收藏图片", R.mipmap.icon_empty_data)
            }
        }
    }

    private fun UserCollectPictureFragment.openPictureGallery(activity: FragmentActivity, arr: JSONArray, index: Int) {
        PictureGalleryActivity.startWithData(activity, arr, index, "api/collect/pic-v2", this.params)
    }

    private fun UserCollectPictureFragment.retry(view: View) {
        initUI()
    }

    fun initUI() {
        this.arguments?.let {
            // Missing arguments fall back to Bundle defaults: 0 for userNodeId and null for the
            // two strings.
            params.put("userNodeId", it.getLong("userNodeId"))
            params.put("collectState", it.getString("collectState"))
            params.put("order", it.getString("order"))
        }

        // 设置刷新监听
        binding.refreshLayout.apply {
            setEnableAutoLoadMore(true)
            setOnRefreshListener { onRefresh(it) }
            setOnLoadMoreListener { onLoadMore(it) }
            // Passing false for animationOnly fires the refresh listener, so onRefresh runs the
            // first load.
            autoRefresh(0, 1, 0.0f, false)
        }
    }

    fun loadData(isAppend: Boolean) {
        // An append requests the stored page plus one, e.g. page 2 becomes 3; a refresh computes 0
        // + 1 = 1.
        val page = if (isAppend) StringUtils.toInt(params.getValue("page")) else 0
        params.put("page", page + 1)
        ApiClient.getAsyncWithParams(
            "api/collect/pic-v2",
            params.getHashMap()
        ) { result -> handleResult(isAppend, result) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Restores the saved params, including the page reached, before the view is built; initUI
        // later re-applies the arguments over them.
        @Suppress("DEPRECATION")
        savedInstanceState?.getSerializable("params")?.let { this.params = it as ApiParams }

        binding = PageSimpleListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("params", this.params)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }
}
