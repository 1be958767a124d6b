/*
 * Shows a user's albums in a refreshable, pageable list and picks one of three endpoints from the
 * "collectType" argument. initData copies the arguments into two shared parameter maps, hooks
 * refresh and load-more to loadAlbums and starts a refresh; loadAlbums sends "creator" to a POST
 * loader and every other value to a GET loader. Each loader resets or advances its page number
 * before the request and steps it back on failure, then installs either a UserAlbumAdapter or an
 * EmptyAdapter. Empty adapters go through setupEmptyAdapter, whose one-shot layout listener
 * measures the list and hands that height, plus any margin given to applyTopMargin, to the
 * adapter.
 */
package net.tortenix.ui.user

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.tortenix.R
import net.tortenix.databinding.PageSimpleListBinding
import net.tortenix.frame.App
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

class UserAlbumFragment : BaseFragment() {

    private lateinit var binding: PageSimpleListBinding

    /**
     * Stays 0 until arguments are read; initData compares it with the logged-in user's "id" to
     * decide isOwnUser.
     */
    private var userNodeId: Long = 0
    private var collectType: String? = null
    private var isOwnUser = false // 是否是自己的用户节点
    /**
     * Set true only for "upload" and never reset, then passed to UserAlbumAdapter as its third
     * argument.
     */
    private var isUpload = false
    private var emptyAdapter: EmptyAdapter? = null // 保持引用以便更新容器高度
    /**
     * Starts at page 1 with 24 per page; initData overwrites "type" and "userNodeId" and adds
     * "order".
     */
    private val albumParams = ApiClient.toParams("type", "care", "userNodeId", 0, "page", 1, "pageSize", 24)
    /**
     * Used only by the creator loader; initData adds the user id under the key "userNId".
     */
    private val creatorParams = ApiClient.toParams("page", 1, "order", "update")
    /**
     * -1 means no margin has been supplied yet, and LayoutListener then skips setContainerHeight.
     */
    var topMargin = -1

    /**
     * append true asks for the next page, false goes back to page 1 for a refresh.
     */
    private fun loadCreatorAlbums(append: Boolean) {
        if (append) {
            // For example page 3 becomes 4 before the request; a failed request decrements it back
            // to 3, so the next load-more asks for page 4 again.
            val page = 1 + StringUtils.toInt(creatorParams.getValue("page"))
            creatorParams.put("page", page)
        } else {
            creatorParams.put("page", 1)
        }

        ApiClient.postAsync("api/album/get/gkdiy/list", creatorParams) { result: ApiResult ->
            var count = 10000
            // count starts at 10000 so failures do not count as a short page; only a successful
            // response replaces it with the real array length.
            if (result.isSuccess) {
                try {
                    // Returning here also skips the dispatchPageAction call at the end of the
                    // callback.
                    if (context == null) return@postAsync
                    val array = result.getJSONArray("albums")
                    count = array.length()
                    // The block builds a new adapter from this page's array, a grid adapter when
                    // it has items or an empty-state adapter when it has none.
                    AdapterDataUtil.updateRecyclerView(binding.list, array, append) {
                        val length = array.length()
                        if (length > 0) {
                            val activity = activity ?: return@updateRecyclerView
                            UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 240.0)
                            // Always passes true, while the GET loader passes isUpload.
                            binding.list.adapter = UserAlbumAdapter(activity, array, true)
                        } else {
                            val activity = activity
                            binding.list.layoutManager = LinearLayoutManager(activity)
                            // Only the owner gets a publish button, and it opens the publish sheet
                            // only after Prefs.requireLogin passes.
                            val adapter = if (isOwnUser) {
                                EmptyAdapter(this.activity,
                                    getString(R.string.text_empty_collect_create_album),
                                    R.mipmap.icon_empty_data,
                                    getString(R.string.btn_publish_album)
                                ) { v: View? ->
                                    val ctx = this.activity ?: return@EmptyAdapter
                                    if (Prefs.requireLogin(ctx)) {
                                        DialogUtils.showPublishSheet(ctx)
                                    }
                                }
                            } else {
                                EmptyAdapter(this.activity,
                                    getString(R.string.text_empty_collect_album),
                                    R.mipmap.icon_empty_data)
                            }
                            // Kept in the field so a later applyTopMargin can resize this
                            // adapter's container.
                            emptyAdapter = adapter
                            setupEmptyAdapter(binding.list, adapter)
                            binding.list.adapter = emptyAdapter
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.reportException(e)
                }
            } else {
                // Undoes the page increment so a failed load-more does not skip a page.
                if (append) creatorParams.put("page", StringUtils.toInt(creatorParams.getValue("page")) - 1)
                // Exact match on the hidden-user text; unlike the GET loader,
                // TEXT_USER_HIDE_CONTENT is not checked here.
                if (result.msg == EmptyAdapter.TEXT_USER_HIDE) {
                    binding.list.layoutManager = LinearLayoutManager(this.activity)
                    val adapter = EmptyAdapter(this.activity, EmptyAdapter.TEXT_USER_HIDE, R.mipmap.icon_hide_content)
                    emptyAdapter = adapter
                    setupEmptyAdapter(binding.list, adapter)
                    binding.list.adapter = emptyAdapter
                } else if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    binding.list.layoutManager = LinearLayoutManager(this.activity)
                    val adapter = EmptyAdapter(this.activity,
                        EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error
                    ) { v: View? -> initData() }
                    emptyAdapter = adapter
                    setupEmptyAdapter(binding.list, adapter)
                    binding.list.adapter = emptyAdapter
                } else UiUtils.showToast(result.msg)
            }

            // The last argument is whether fewer than 5 items arrived, e.g. 3 albums gives true,
            // while the default 10000 gives false.
            UiUtils.dispatchPageAction(binding.refreshLayout, append, count < 5)
        }
    }

    /**
     * May run before or after an empty adapter exists: the value is stored for LayoutListener and
     * is also applied at once to any current adapter.
     */
    fun applyTopMargin(marTop: Int) {
        topMargin = marTop
        // 如果已存在 emptyAdapter，直接更新它的容器高度
        emptyAdapter?.setContainerHeight(marTop)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PageSimpleListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initData()
    }

    /**
     * The list is switched to WRAP_CONTENT so the next layout pass measures the empty view's own
     * height; the listener then restores the full height.
     */
    private fun setupEmptyAdapter(recyclerView: RecyclerView, adapter: EmptyAdapter) {
        adapter.setGravity(Gravity.TOP)
        recyclerView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(recyclerView, adapter))
    }

    // 测量列表高度后恢复为填满父布局，并把高度交给空视图适配器
    private inner class LayoutListener(
        private val recyclerView: RecyclerView,
        private val emptyAdapter: EmptyAdapter
    ) : ViewTreeObserver.OnGlobalLayoutListener
    {
        // Reads the measured height, removes itself so it runs only once, and only then changes
        // the layout params.
        override fun onGlobalLayout() {
            val recyclerHeight = recyclerView.height
            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // -1 is MATCH_PARENT, so the list fills its parent again after the measurement.
            recyclerView.layoutParams.height = -1
            // Applies the margin only if applyTopMargin has already stored one.
            if (this@UserAlbumFragment.topMargin != -1) {
                emptyAdapter.setContainerHeight(topMargin)
            }
            emptyAdapter.setContentHeight(recyclerHeight)
        }
    }

    /**
     * Runs when the view is created and again from the retry button. Without arguments, userNodeId
     * stays 0 and collectType stays null, so loadAlbums uses the collect endpoint.
     */
    private fun initData() {
        val bundle = arguments
        if (bundle != null) {
            userNodeId = bundle.getLong("userNodeId")
            collectType = bundle.getString("collectType")
            albumParams.put("order", "addTime")
            albumParams.put("userNodeId", userNodeId)
            // A missing "collectType" puts null under "type".
            albumParams.put("type", bundle.getString("collectType"))
            creatorParams.put("userNId", userNodeId)
        }

        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { loadAlbums(false) }
        binding.refreshLayout.setOnLoadMoreListener { loadAlbums(true) }
        val channel = App.getUserInfo()
        // The logged-in user's id is read as an Int and widened to Long before the comparison.
        if (channel != null && JsonArrayUtil.getInt(channel, "id").toLong() == userNodeId)
            isOwnUser = true
        // Starts a refresh, which reaches the refresh listener and so loadAlbums(false).
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    /**
     * Anything other than "creator" or "upload", null included, loads the collected albums.
     */
    private fun loadAlbums(append: Boolean) {
        if ("creator" == collectType) {
            loadCreatorAlbums(append)
        } else if ("upload" == collectType) {
            loadAlbumsFromUrl("api/album/user-v2", append)
        } else {
            loadAlbumsFromUrl("api/collect/album-v2", append)
        }
    }

    /**
     * Both GET endpoints share albumParams, so they also share its page counter.
     */
    private fun loadAlbumsFromUrl(url: String, append: Boolean) {
        if (append) {
            val page = StringUtils.toInt(albumParams.getValue("page")) + 1
            albumParams.put("page", page)
        } else {
            albumParams.put("page", 1)
        }

        if ("upload" == collectType) {
            this.isUpload = true
        }

        ApiClient.getAsyncWithParams(url, albumParams.hashMap) { result: ApiResult ->
            var count = 10000
            if (result.isSuccess) {
                try {
                    // Leaving here also skips dispatchPageAction.
                    if (context == null) return@getAsyncWithParams
                    val array = result.getJSONArray("list")
                    count = array.length()
                    AdapterDataUtil.updateRecyclerView(binding.list, array, append) {
                        val length = array.length()
                        if (length > 0) {
                            val activity = activity ?: return@updateRecyclerView
                            UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 240.0)
                            // isUpload marks upload lists for the adapter, and it stays true after
                            // the first upload load.
                            binding.list.adapter = UserAlbumAdapter(activity, array, isUpload)
                        } else {
                            val activity = activity
                            binding.list.layoutManager = LinearLayoutManager(activity)

                            // The publish button appears only on the owner's own upload list, not
                            // on collected albums.
                            val adapter = if ("upload" == collectType && isOwnUser) {
                                EmptyAdapter(this.activity,
                                    getString(R.string.text_empty_collect_create_album),
                                    R.mipmap.icon_empty_data,
                                    getString(R.string.btn_publish_album)
                                ) { v: View? ->
                                    val ctx = this.activity ?: return@EmptyAdapter
                                    if (Prefs.requireLogin(this.context)) {
                                        DialogUtils.showPublishSheet(ctx)
                                    }
                                }
                            } else {
                                EmptyAdapter(this.activity,
                                    getString(R.string.text_empty_collect_album),
                                    R.mipmap.icon_empty_data)
                            }
                            emptyAdapter = adapter
                            setupEmptyAdapter(binding.list, adapter)
                            binding.list.adapter = emptyAdapter
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.reportException(e)
                }
            } else {
                // Same rollback as in the creator loader: the page counter goes back by one after
                // a failed load-more.
                if (append) albumParams.put("page", StringUtils.toInt(albumParams.getValue("page")) - 1)
                // Both hide messages lead to the same hidden-content empty view.
                if (result.msg == EmptyAdapter.TEXT_USER_HIDE ||
                    result.msg == EmptyAdapter.TEXT_USER_HIDE_CONTENT
                ) {
                    binding.list.layoutManager = LinearLayoutManager(this.activity)
                    val adapter = EmptyAdapter(this.activity, EmptyAdapter.TEXT_USER_HIDE, R.mipmap.icon_hide_content)
                    emptyAdapter = adapter
                    setupEmptyAdapter(binding.list, adapter)
                    binding.list.adapter = emptyAdapter
                } else if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    binding.list.layoutManager = LinearLayoutManager(this.activity)
                    val adapter = EmptyAdapter(this.activity,
                        EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error
                    ) { v: View? -> initData() }
                    emptyAdapter = adapter
                    setupEmptyAdapter(binding.list, adapter)
                    binding.list.adapter = emptyAdapter
                } else UiUtils.showToast(result.msg)
            }

            // Same as above: passes whether this page had fewer than 5 items, with 10000 standing
            // in after a failure.
            UiUtils.dispatchPageAction(binding.refreshLayout, append, count < 5)
        }
    }
}
