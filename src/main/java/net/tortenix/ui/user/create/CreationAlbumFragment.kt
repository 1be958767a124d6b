/*
 * Shows the albums a user has uploaded in a refreshable grid, fetched page by page from
 * api/album/user-v2. onViewCreated calls initData, which copies userNodeId and order from the
 * arguments into the shared params, wires pull-to-refresh and load-more to loadPage, and starts
 * the first refresh. It also sets isOwner when the logged-in user's id matches userNodeId. In
 * loadPage's callback, the page goes to showAlbums or an EmptyAdapter replaces the list for hidden
 * or failing content, and then the refresh layout is told how the page ended.
 */
package net.tortenix.ui.user.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.PageSimpleListBinding
import net.tortenix.frame.App
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.user.collect.UserCollectAlbumAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.support.ApiParams
import org.json.JSONArray

private const val PAGE_SOURCE_UPLOAD = "upload"

class CreationAlbumFragment : BaseFragment() {
    private lateinit var binding: PageSimpleListBinding
    private var userNodeId = 0L
    /**
     * True only when the profile shown belongs to the logged-in user; showAlbums uses it to offer
     * a publish button when the list is empty.
     */
    private var isOwner = false
    /**
     * One mutable instance is reused for every request; loadPage rewrites "page" and a failed
     * load-more steps it back, so it holds the last page loaded.
     */
    private val params : ApiParams = ApiClient.toParams(
            "type", PAGE_SOURCE_UPLOAD,
            "userNodeId", 0,
            "page", 1,
            "pageSize", 24
        )

    fun initData() {
        arguments?.let {
            userNodeId = it.getLong("userNodeId")
            params.put("userNodeId", userNodeId)
            params.put("order", it.getString("order") ?: "")
        }
        // 设置上拉加载
        binding.refreshLayout.setOnRefreshListener { loadPage(false) }
        binding.refreshLayout.setOnLoadMoreListener { loadPage(true) }
        // The listeners are set before this call because this refresh invokes the refresh
        // listener, so the first load is loadPage(false).
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)

        App.getUserInfo()?.let {
            if (JsonArrayUtil.getLong(it, "id") == userNodeId) {
                isOwner = true
            }
        }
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
        // A refresh resets the page to 1; a load-more reads the last page back through
        // StringUtils.toInt and adds one, so page 3 becomes 4.
        params.put("page", if (append) StringUtils.toInt(params.getValue("page")) + 1 else 1)
        ApiClient.getAsyncWithParams("api/album/user-v2", params.getHashMap()) { result ->
            // 请求失败时不标记为已无更多数据
            var count = 10000
            if (result.isSuccess) {
                try {
                    // A detached fragment has no context, and returning here also skips
                    // dispatchPageAction at the end of the callback.
                    if (context == null) {
                        return@getAsyncWithParams
                    }
                    val array = result.getJSONArray("list")
                    count = array.length()
                    // The lambda builds a new adapter from this page's array through showAlbums.
                    AdapterDataUtil.updateRecyclerView(binding.list, array, append) {
                        showAlbums(array)
                    }
                } catch (e: Exception) {
                    LogUtil.reportException(e)
                }
            } else {
                if (append) params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
                // Both hide messages show the same TEXT_USER_HIDE placeholder with the
                // hidden-content icon.
                if (result.msg == EmptyAdapter.TEXT_USER_HIDE || result.msg == EmptyAdapter.TEXT_USER_HIDE_CONTENT) {
                    binding.list.layoutManager = LinearLayoutManager(activity)
                    val adapter = EmptyAdapter(activity, EmptyAdapter.TEXT_USER_HIDE, R.mipmap.icon_hide_content)
                    binding.list.adapter = adapter
                } else if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    binding.list.layoutManager = LinearLayoutManager(activity)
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
            // Fewer than 5 items marks the end of the list, so a page of 3 albums stops load-more;
            // an unsuccessful result keeps 10000 and never meets this.
            UiUtils.dispatchPageAction(binding.refreshLayout, append, count < 5)
        }
    }

    private fun showAlbums(array: JSONArray) {
        val length = array.length()
        if (length > 0) {
            val activity = activity
            activity?.let {
                UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 240.0)
                val albumAdapter = UserCollectAlbumAdapter(it, array, true, true)
                binding.list.adapter = albumAdapter
            }
        } else {
            binding.list.layoutManager = LinearLayoutManager(this.activity)
            // Only owners get a publish button, and it opens the publish sheet only when
            // Prefs.requireLogin returns true.
            val adapter = if (isOwner)
                EmptyAdapter(
                    activity, getString(R.string.text_empty_collect_create_album),
                    R.mipmap.icon_empty_data, getString(R.string.btn_publish_album)
                ) {
                    activity?.let {
                        if (Prefs.requireLogin(it)) {
                            DialogUtils.showPublishSheet(it)
                        }
                    }
                }
            else EmptyAdapter(activity, getString(R.string.text_empty_collect_album), R.mipmap.icon_empty_data)
            binding.list.adapter = adapter
        }
    }
}
