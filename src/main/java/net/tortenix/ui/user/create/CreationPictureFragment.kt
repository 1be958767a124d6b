/*
 * Shows a user's uploaded pictures in a refreshable grid, paged from api/pic/user. onViewCreated
 * calls initData, which copies userNodeId and order from the arguments into the shared params,
 * wires refresh and load-more to loadPage, and starts the first refresh. In loadPage's callback,
 * each page goes to showPictures or an EmptyAdapter replaces the list for hidden or failing
 * content, and then the outcome is reported to the refresh layout. Tapping a picture opens
 * PictureGalleryActivity with the pictures, the tapped index, the endpoint and this same params
 * instance.
 */
package net.tortenix.ui.user.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.AlbumDataCallback
import net.tortenix.R
import net.tortenix.databinding.PageSimpleListBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.picture.PictureGalleryActivity
import net.tortenix.ui.user.collect.UserCollectPictureAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.support.ApiParams
import org.json.JSONArray

private const val PAGE_SOURCE_UPLOAD = "upload"

class CreationPictureFragment : BaseFragment() {
    private lateinit var binding: PageSimpleListBinding
    /**
     * This one instance is shared by every request and handed to the gallery; because a failed
     * load-more steps page back, page holds the last page loaded.
     */
    private val params : ApiParams = ApiClient.toParams(
            "collectState", PAGE_SOURCE_UPLOAD,
            "userNodeId", 0L,
            "page", 1,
            "pageSize", 24
        )

    fun initData() {
        arguments?.let {
            params.put("userNodeId", it.getLong("userNodeId"))
            params.put("order", it.getString("order") ?: "")
        }
        // 设置上拉加载
        binding.refreshLayout.setOnRefreshListener { loadPage(false) }
        binding.refreshLayout.setOnLoadMoreListener { loadPage(true) }
        // The listeners are set before this call because this refresh invokes the refresh
        // listener, so the first load is loadPage(false).
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PageSimpleListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    fun loadPage(append: Boolean) {
        // A refresh computes 0 + 1 = 1; a load-more adds one to the current page, so page 2
        // becomes 3.
        params.put("page", (if (append) StringUtils.toInt(params.getValue("page")) else 0) + 1)
        ApiClient.getAsyncWithParams("api/pic/user", params.getHashMap()) { result ->
            // 请求失败时不标记为已无更多数据
            var count = 1000
            if (result.isSuccess) {
                try {
                    // A detached fragment has no context, and returning here also skips
                    // dispatchPageAction.
                    if (context == null) {
                        return@getAsyncWithParams
                    }
                    val array = result.getJSONArray("list")
                    count = array.length()
                    AdapterDataUtil.updateRecyclerView(binding.list, array, append) {
                        showPictures(array)
                    }
                } catch (e: Exception) {
                    LogUtil.reportException(e)
                    // A load-more whose list can't be read rolls page back, so the next attempt
                    // asks for the same page again.
                    if (append) params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
                }
            } else {
                // A failed load-more undoes the increment, so page 3 goes back to 2.
                if (append) params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
                if (result.msg == EmptyAdapter.TEXT_USER_HIDE) {
                    binding.list.layoutManager = LinearLayoutManager(context)
                    val adapter = EmptyAdapter(activity, EmptyAdapter.TEXT_USER_HIDE, R.mipmap.icon_hide_content)
                    binding.list.adapter = adapter
                } else if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    binding.list.layoutManager = LinearLayoutManager(context)
                    // Retry reruns initData, which rereads the arguments, registers the listeners
                    // again and starts a fresh refresh from page 1.
                    val adapter = EmptyAdapter(activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error) {
                        initData()
                    }
                    binding.list.adapter = adapter
                } else {
                    UiUtils.showToast(result.msg)
                }
            }
            // Fewer than 10 items marks the end of the list, so a page of 7 stops load-more; an
            // unsuccessful result keeps 1000 and never meets this.
            UiUtils.dispatchPageAction(binding.refreshLayout, append, count < 10)
        }
    }

    private fun showPictures(array: JSONArray) {
        activity?.let { activity ->
            val callback = AlbumDataCallback { pictures: JSONArray, index: Int ->
                PictureGalleryActivity.startWithData(
                    activity,
                    pictures,
                    index,
                    "api/pic/user",
                    params
                )
            }
            val auAdapter = UserCollectPictureAdapter(activity, array, callback)
            val length = array.length()
            // A non-empty page gets the auto-sized grid, while an empty one gets a single-column
            // placeholder.
            if (length > 0) {
                UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 240.0)
                binding.list.adapter = auAdapter
            } else {
                binding.list.layoutManager = LinearLayoutManager(this.context)
                binding.list.adapter = EmptyAdapter(
                    activity,
                    "未收藏图片",
                    R.mipmap.icon_empty_data
                )
            }
        }
    }
}
