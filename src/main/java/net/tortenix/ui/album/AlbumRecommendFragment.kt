/*
 * Shows a paged, refreshable list of albums from the server, filtered by the category, order and
 * zones taken from the fragment arguments. The shared query map carries the page number between
 * requests and survives recreation through the saved state; a refresh resets it to 1 and a
 * load-more advances it. loadAlbums posts the query, then either passes the result to
 * AdapterDataUtil.updateRecyclerView with showAlbums as the callback, or shows an error state
 * whose retry reruns initUI. Vertical scrolling also tells an optional FilterBarListener to hide
 * or show its bar.
 */
package net.tortenix.ui.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import adapters.FilterBarListener
import net.tortenix.R
import net.tortenix.databinding.PageSimpleListBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray

/**
 * 相册推荐 Fragment
 * 负责推荐相册信息的加载和展示
 */
class AlbumRecommendFragment : BaseFragment() {
    private lateinit var binding: PageSimpleListBinding
    
    /** 分页查询参数 */
    private var query = ApiClient.toParams(
        "page", 1, "pageSize", 24, "order", "")
    
    /** 分类 ID */
    private var category = 0
    
    /** 是否有更多数据 */
    private var hasMore = true
    
    /** 当前页码 */
    private var page = 1
    
    /** 点击监听器 */
    private var clickListener: FilterBarListener? = null

    /** 列表滚动监听器 */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Scrolling down by more than 5 pixels hides the bar and any upward scroll shows it; a dy
        // of 1 to 5 changes nothing.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dy > 5) clickListener?.onHide()
            else if (dy < 0) clickListener?.onShow()
        }
    }

    /**
     * 设置点击监听器
     */
    fun setClickListener(click: FilterBarListener) {
        this.clickListener = click
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A saved query replaces the default, but initUI still reapplies the arguments, and its
        // auto refresh resets "page" to 1.
        if (savedInstanceState != null) {
            query = savedInstanceState.getSerializable("query") as ApiParams
        }
        binding = PageSimpleListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("query", query)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    /**
     * 初始化UI
     */
    fun initUI() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { it: RefreshLayout -> onRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
        // Removing the listener first keeps it from being added twice when retryInit calls initUI
        // again.
        binding.list.removeOnScrollListener(scrollListener)
        binding.list.addOnScrollListener(scrollListener)

        // category is added to the query only when its key is present and zones only when it is
        // non-null, while order is written every time.
        arguments?.let {
            if (it.containsKey("category")) {
                category = it.getInt("category", 0)
                query.put("category", category)
            }
            query.put("order", it.getString("order"))
            it.getString("zones")?.let { z -> query.put("zones", z) }
        }
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    private fun onRefresh(it: RefreshLayout) {
        query.put("page", 1)
        loadFirstPage()
    }

    private fun onLoadMore(it: RefreshLayout) {
        loadNextPage()
    }

    fun loadFirstPage() {
        this.loadAlbums(false)
    }

    fun loadNextPage() {
        this.loadAlbums(true)
    }

    /**
     * 加载推荐专辑
     */
    fun loadRecommendAlbums(morePage: Boolean) {
        if (!morePage) {
            hasMore = false
        }
        // This local map shadows the query field, so the recommendation request carries only the
        // page number and none of the category, order or zones filters.
        val query = HashMap<String, Any>()
        page = if (morePage) page + 1 else 1
        query.put("page", page)
        ApiClient.getAsyncWithParams("api/recommend/album/list", query
        ) { result->
            if (result.isSuccess) {
                try {
                    val datas: JSONArray = result.getJSONArray("list")
                    val size = datas.length()
                    // A non-empty page, or any load-more result, goes through appendAlbums, and
                    // fewer than 10 items marks the end of the list; an empty first page falls
                    // back to the plain album list through loadAlbums.
                    if (size > 0 || morePage) {
                        AdapterDataUtil.updateRecyclerView(binding.list, datas, morePage
                        ) { this.appendAlbums(datas) }
                        UiUtils.dispatchPageAction(binding.refreshLayout, morePage, size < 10)
                    } else {
                        hasMore = false
                        loadAlbums(morePage)
                    }
                } catch (e: Exception) {
                    LogUtil.reportException(e)
                }
            } else {
                // A failed request also falls back to loadAlbums with the same morePage flag.
                loadAlbums(morePage)
            }
        }
    }

    /**
     * 加载相册列表
     */
    fun loadAlbums(morePage: Boolean) {
        // The next page number comes from the query, not the field: with "page" at 3, a load-more
        // requests 4, while a refresh requests 1.
        page = if (morePage) StringUtils.toInt(query.getValue("page")) + 1 else 1
        query.put("page", page)
        ApiClient.postAsync("api/album/list", query
        ) { result->
            var listSize = 1000
            // listSize stays 1000 on failure, so the final dispatchPageAction never reports the
            // end of the list for a failed request; a successful empty page gives 0, which does
            // report the end.
            if (result.isSuccess) {
                try {
                    val listNewTemp: JSONArray = result.getJSONArray("list")
                    // A page number returned by the server overrides the page field, but the next
                    // loadAlbums still counts from the value in the query.
                    if (result.getData().has("page")) {
                        page = JsonArrayUtil.getInt(result.getData(), "page")
                    }
                    listSize = listNewTemp.length()
                    AdapterDataUtil.updateRecyclerView(binding.list, listNewTemp, morePage
                    ) { this.showAlbums(listNewTemp) }
                } catch (e: Exception) {
                    LogUtil.reportException(e)
                }
            } else {
                // Rolls the query back after a failed load-more, so after a failed request for
                // page 4 the query returns to 3 and the next attempt asks for 4 again.
                if (morePage) query.put("page", page - 1)
                // A message that starts with the service-exception text replaces the whole list
                // with an error view whose tap runs retryInit; any other failure only shows a
                // toast.
                if (result.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    if (getActivity() != null) {
                        binding.list.setLayoutManager(LinearLayoutManager(getActivity()))
                        binding.list.setAdapter(
                            EmptyAdapter(
                                getActivity(),
                                EmptyAdapter.TEXT_LOADING_ERROR,
                                R.mipmap.icon_network_error
                            ) { v: View? -> this.retryInit(v) })
                    }
                } else {
                    UiUtils.showToast(result.getMsg())
                }
            }
            UiUtils.dispatchPageAction(binding.refreshLayout, morePage, listSize < 1)
        }
    }

    /**
     * 重试初始化
     */
    private fun retryInit(v: View?) {
        initUI()
    }

    /**
     * 显示相册列表
     */
    private fun showAlbums(listNewTemp: JSONArray) {
        // getActivity returns null once the fragment is detached, and then the list is left
        // unchanged.
        val context = getActivity()
        if (context != null) {
            if (listNewTemp.length() > 0) {
                // A new adapter holding only this page replaces any previous one; an empty page
                // instead shows the empty-album placeholder in a linear layout.
                UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 240.0)
                binding.list.setAdapter(AlbumRecommendAdapter(context, listNewTemp))
            } else {
                binding.list.setLayoutManager(LinearLayoutManager(getActivity()))
                binding.list.setAdapter(
                    EmptyAdapter(
                        getActivity(), 
                        this@AlbumRecommendFragment.getString(R.string.text_empty_album_list),
                        R.mipmap.icon_empty_data
                    ))
            }
        }
    }

    /**
     * 添加相册数据
     */
    private fun appendAlbums(listNewTemp: JSONArray) {
        hasMore = true
        val context = getActivity()
        if (context != null) {
            // Like showAlbums, this builds a new adapter from only the given page rather than
            // adding to the current one.
            UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 240.0)
            binding.list.setAdapter(AlbumRecommendAdapter(context, listNewTemp))
        }
    }
}
