/*
 * Shows a paged, pull-to-refresh list of albums, where the request to make is chosen by an integer
 * type taken from the fragment arguments. initUI reads the arguments into query, params, url,
 * nodeId, type and position, then starts a refresh. Refresh and load-more both go through
 * loadPage, which sends each type to one of three loaders: a POST of query to a fixed path, a POST
 * of params to url, or a GET of a per-type map to url. Each loader fills the list or shows an
 * empty or error view, moves the page counter back when a next-page request fails, and tells the
 * refresh layout whether more data remains.
 */
package net.tortenix.ui.album

import adapters.FilterBarListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.HashMap
import net.tortenix.R
import net.tortenix.databinding.PageSimpleListBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray

/**
 * 分页列表页
 */
class AlbumListFragment : BaseFragment() {

    private lateinit var binding: PageSimpleListBinding
    /**
     * Request body for type 0 only; loadAlbumList keeps its page entry at the last page requested,
     * and initUI adds category, order and zones to it.
     */
    private var query: ApiParams = ApiClient.toParams("page", 1, "pageSize", 24, "order", "")
    /**
     * Holds the last page number; loadWithParams counts pages with this field alone, while the
     * other loaders recompute it from query or params.
     */
    private var page = 1
    private var nodeId: Long = 0
    private var url = ""
    private var type = 0
    /**
     * Body for types 1 to 4 and type 7, and the source of the ids for types 5 and 6; initUI
     * replaces it from the arguments.
     */
    private var params: ApiParams = ApiClient.toParams("page", 1, "pageSize", 24)
    /**
     * Chooses the url for type 1 and the sort order for types 2 and 4.
     */
    private var position = 0
    private var isAlbumZone = false
    private var clickListener: FilterBarListener? = null
    /**
     * A downward scroll of more than 5 px hides the filter bar and any upward scroll shows it; a
     * downward scroll of 1 to 5 px changes nothing.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dy > 5) clickListener?.onHide() else if (dy < 0) clickListener?.onShow()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Restored values last only while arguments are absent, because initUI runs afterwards
        // from onViewCreated and overwrites position, url, params, nodeId and type from the
        // arguments.
        if (savedInstanceState != null) {
            nodeId = savedInstanceState.getLong("nodeId")
            position = savedInstanceState.getInt("position")
            url = savedInstanceState.getString("url") ?: ""
            type = savedInstanceState.getInt("type")
            // onSaveInstanceState always writes both keys, and these non-null casts depend on
            // that.
            query = savedInstanceState.getSerializable("query") as ApiParams
            params = savedInstanceState.getSerializable("params") as ApiParams
        }
        binding = PageSimpleListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("position", position)
        outState.putSerializable("query", query)
        outState.putSerializable("params", params)
        outState.putLong("nodeId", nodeId)
        outState.putInt("type", type)
        outState.putString("url", url)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    /**
     * Only loadByParams and loadWithParams pass this to AlbumListAdapter, so it must be set before
     * their result arrives.
     */
    fun setAlbumZone(b: Boolean) {
        this.isAlbumZone = b
    }

    fun initUI() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener {
            // Both page counters are reset, although each loader sets page 1 itself when nextPage
            // is false.
            query.put("page", 1)
            params.put("page", 1)
            loadPage(false)
        }
        binding.refreshLayout.setOnLoadMoreListener { loadPage(true) }
        // initUI runs again on each retry, so the one listener is removed before it is added.
        binding.list.removeOnScrollListener(scrollListener)
        binding.list.addOnScrollListener(scrollListener)

        arguments?.let {
            position = it.getInt("position")
            // Category is added only when present, so an earlier category stays in query if a
            // later argument set lacks it.
            if (it.containsKey("category")) query.put("category", it.getInt("category"))
            query.put("order", it.getString("order"))
            url = it.getString("url") ?: ""
            // A missing entry gives an empty ApiParams without the default pageSize; the loaders
            // still add page.
            params = it.getSerializable("params") as ApiParams? ?: ApiParams()
            nodeId = it.getLong("nodeId")
            type = it.getInt("type")
            it.getString("zones")?.let { z -> query.put("zones", z) }
        }

        // Starting the refresh runs the refresh listener, so the first load always takes the
        // page-1 path.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    fun setClickListener(listener: FilterBarListener) {
        this.clickListener = listener
    }

    /**
     * Example: with type 2 and position 0, order becomes "hits"; with position 5 it becomes
     * "picCount". Any type outside 0 to 7 loads nothing.
     */
    fun loadPage(nextPage: Boolean) {
        when (type) {
            0 -> loadAlbumList(nextPage)
            1 -> {
                // Position 1 keeps the url from the arguments, and loadByParams then treats the
                // items as home events.
                if (position != 1) url = "api/album/relate/album"
                loadByParams(nextPage)
            }
            2 -> {
                when (position) {
                    0 -> params.put("order", "hits")
                    1 -> params.put("order", "addTime")
                    else -> params.put("order", "picCount")
                }
                loadByParams(nextPage)
            }
            3 -> loadByParams(nextPage)
            4 -> {
                if (position == 0) params.put("order", "hot")
                else params.put("order", "addTime")
                loadByParams(nextPage)
            }
            5 -> {
                // Types 5 and 6 send only the id, pageSize 20 and the page added by
                // loadWithParams, not the rest of params.
                val paramsMap = ApiClient.toMap("seriesId", params.getValue("seriesId"), "pageSize", 20)
                loadWithParams(nextPage, paramsMap)
            }
            6 -> {
                val paramsMap = ApiClient.toMap("worksId", params.getValue("worksId"), "pageSize", 20)
                loadWithParams(nextPage, paramsMap)
            }
            7 -> {
                params.put("pageSize", 20)
                loadWithParams(nextPage, params.getHashMap())
            }
        }
    }

    fun loadAlbumList(nextPage: Boolean) {
        // Example: when query holds page 3, load-more requests page 4, and a refresh requests page
        // 1.
        page = if (nextPage) StringUtils.toInt(query.getValue("page")) + 1 else 1
        query.put("page", page)
        ApiClient.postAsync("api/album/list", query) { res ->
            // 请求失败时保持非空数量，不标记为没有更多数据
            var size = 1000
            if (res.isSuccess()) {
                try {
                    val listNewTemp = res.getJSONArray("list")
                    // The page the server reports replaces the field, but query keeps the number
                    // that was requested, and the next load-more counts from that number.
                    if (res.getData().has("page")) page = JsonArrayUtil.getInt(res.getData(), "page")
                    size = listNewTemp.length()

                    // When its callback runs, it builds a fresh adapter: an auto grid with
                    // AlbumListAdapter when there are items, or a linear layout with EmptyAdapter
                    // when there are none. It does nothing once the fragment has no activity.
                    AdapterDataUtil.updateRecyclerView(
                        binding.list,
                        listNewTemp,
                        nextPage
                    ) {
                        val activity = this.activity
                        if (activity != null) {
                            if (listNewTemp.length() > 0) {
                                UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 240.0)
                                binding.list.adapter = AlbumListAdapter(
                                    activity, listNewTemp
                                )
                            } else {
                                binding.list.layoutManager = LinearLayoutManager(activity)
                                binding.list.adapter = EmptyAdapter(
                                    activity,
                                    getString(R.string.text_empty_album_list),
                                    R.mipmap.icon_empty_data
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    net.tortenix.utils.LogUtil.reportException(e)
                }
            } else {
                // Steps query back to the page that last loaded, so a retried load-more asks for
                // the failed page again. Example: a failed request for page 4 leaves 3.
                if (nextPage) query.put("page", StringUtils.toInt(query.getValue("page")) - 1)
                // A service-exception message swaps the list for an error view whose retry runs
                // initUI again, which re-reads the arguments and refreshes. Any other failure only
                // shows a toast.
                if (res.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    activity?.let { act ->
                        binding.list.layoutManager = LinearLayoutManager(act)
                        binding.list.adapter = EmptyAdapter(
                            act,
                            EmptyAdapter.TEXT_LOADING_ERROR,
                            R.mipmap.icon_network_error
                        ) { initUI() }
                    }
                } else {
                    UiUtils.showToast(res.getMsg())
                }
            }
            // The "no more data" flag is true only when a successful response had an empty array.
            // Example: a response with 0 items gives size 0, so the flag is true; any failure
            // keeps the non-empty default.
            UiUtils.dispatchPageAction(binding.refreshLayout, nextPage, size < 1)
        }
    }

    fun loadByParams(nextPage: Boolean) {
        // Worked out before the request, so the adapter sees the type and position in effect at
        // call time.
        val isHomeMyEvent = type == 1 && position == 1
        page = if (nextPage) StringUtils.toInt(params.getValue("page")) + 1 else 1
        params.put("page", page)
        ApiClient.postAsync(url, params) { res ->
            // 请求失败时保持非空数量，不标记为没有更多数据
            var size = 10000
            if (res.isSuccess()) {
                try {
                    // The events endpoint returns its items under "events", and every other url
                    // returns them under "list".
                    val listNewTemp = if ("api/article/events" == url) {
                        res.getJSONArray("events")
                    } else {
                        res.getJSONArray("list")
                    }
                    if (res.getData().has("page")) page = JsonArrayUtil.getInt(res.getData(), "page")
                    size = listNewTemp.length()

                    AdapterDataUtil.updateRecyclerView(
                        binding.list,
                        listNewTemp,
                        nextPage
                    ) {
                        activity?.let { act ->
                            if (listNewTemp.length() > 0) {
                                UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 240.0)
                                binding.list.adapter = AlbumListAdapter(
                                    act, listNewTemp, isHomeMyEvent, isAlbumZone
                                )
                            } else {
                                binding.list.layoutManager = LinearLayoutManager(activity)
                                binding.list.adapter = EmptyAdapter(
                                    activity,
                                    getString(R.string.text_empty_album_list),
                                    R.mipmap.icon_empty_data
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    net.tortenix.utils.LogUtil.reportException(e)
                }
            } else {
                // Same rollback as in loadAlbumList, applied to params.
                if (nextPage) params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
                if (res.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    activity?.let { act ->
                        binding.list.layoutManager = LinearLayoutManager(act)
                        binding.list.adapter = EmptyAdapter(
                            act,
                            EmptyAdapter.TEXT_LOADING_ERROR,
                            R.mipmap.icon_network_error
                        ) { initUI() }
                    }
                } else {
                    UiUtils.showToast(res.getMsg())
                }
            }
            UiUtils.dispatchPageAction(binding.refreshLayout, nextPage, size < 1)
        }
    }

    fun loadWithParams(nextPage: Boolean, paramsMap: HashMap<String, Any>) {
        // Example: when the field holds 2, load-more requests 3; a refresh requests 1. The page in
        // the map is never read back.
        page = if (nextPage) page + 1 else 1
        paramsMap["page"] = page
        ApiClient.getAsyncWithParams(url, paramsMap) { res ->
            // 请求失败时保持非空数量，不标记为没有更多数据
            var size = 10000
            if (res.isSuccess()) {
                try {
                    // The spec endpoint returns items under "list", and the others return them
                    // under "album"; no page is read from the response here.
                    val listNewTemp = if (url == "api/hobby/album/spec") {
                        res.getJSONArray("list")
                    } else {
                        res.getJSONArray("album")
                    }
                    size = listNewTemp.length()

                    AdapterDataUtil.updateRecyclerView(
                        binding.list,
                        listNewTemp,
                        nextPage
                    ) {
                        activity?.let { act ->
                            if (listNewTemp.length() > 0) {
                                UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 240.0)
                                binding.list.adapter = AlbumListAdapter(
                                    act, listNewTemp, false, isAlbumZone
                                )
                            } else {
                                binding.list.layoutManager = LinearLayoutManager(activity)
                                binding.list.adapter = EmptyAdapter(
                                    activity,
                                    getString(R.string.text_empty_album_list),
                                    R.mipmap.icon_empty_data
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    net.tortenix.utils.LogUtil.reportException(e)
                }
            } else {
                // Steps the field back so the next load-more asks for the failed page again.
                if (nextPage) page--
                if (res.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    activity?.let { act ->
                        binding.list.layoutManager = LinearLayoutManager(act)
                        binding.list.adapter = EmptyAdapter(
                            act,
                            EmptyAdapter.TEXT_LOADING_ERROR,
                            R.mipmap.icon_network_error
                        ) { initUI() }
                    }
                } else {
                    UiUtils.showToast(res.getMsg())
                }
            }
            // As in the other loaders, only an empty successful result marks the end of the data.
            UiUtils.dispatchPageAction(binding.refreshLayout, nextPage, size < 1)
        }
    }
}
