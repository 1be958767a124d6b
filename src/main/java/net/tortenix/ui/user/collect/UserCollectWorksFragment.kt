/*
 * Loads a paged list of collected items into a pull-to-refresh RecyclerView, driven by arguments
 * that a parent pager puts in the bundle. initArguments copies those arguments into the shared
 * params map, wires the refresh and load-more listeners, and starts an automatic refresh. Both
 * listeners end in loadData, which sets the page number and sends an async request. Its callback,
 * handleResult, shows rows, an empty placeholder or an error placeholder, then tells the refresh
 * layout whether more pages remain. params is written to and read from the saved instance state,
 * so the request filters survive recreation.
 */
package net.tortenix.ui.user.collect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.PageSimpleTemplateBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import com.scwang.smart.refresh.layout.api.RefreshLayout

class UserCollectWorksFragment : BaseFragment() {
    private lateinit var binding: PageSimpleTemplateBinding
    /**
     * Copied from the "state" argument and handed to UserCollectWorksAdapter when rows are shown.
     */
    private var state: Int = 0
    /**
     * Mutable request map shared by every load; "page" acts as the cursor that loadData moves
     * forward and that handleResult moves back when an append fails.
     */
    var params: ApiParams = ApiClient.toParams(
        "userNodeId", 0,
        "page", 1,
        "pageSize", 20,
        "type", "works"
    )

    private fun reloadFirstPage(refreshLayout: RefreshLayout) = loadData(false)

    private fun loadNextPage(refreshLayout: RefreshLayout) = loadData(true)

    private fun handleResult(append: Boolean, result: ApiResult) {
        // A failed request leaves this at 1000, so noMore below stays false and load-more stays
        // enabled for another try.
        var count = 1000
        if (result.isSuccess) {
            try {
                // A detached fragment returns here before touching any view or calling
                // dispatchPageAction.
                if (context == null) {
                    return
                }
                val data = result.getJSONArray("list")
                count = data.length()
                AdapterDataUtil.updateRecyclerView(binding.list, data, append) { showList(data) }
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        } else {
            // loadData already raised the page before sending, so a failed append lowers it again;
            // if page 3 fails, page goes back to 2 and the next load-more asks for 3 again.
            if (append) params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
            if (result.msg == EmptyAdapter.TEXT_USER_HIDE) {
                binding.list.layoutManager = LinearLayoutManager(activity)
                binding.list.adapter = EmptyAdapter(
                    activity,
                    EmptyAdapter.TEXT_USER_HIDE,
                    R.mipmap.icon_hide_content
                )
            } else if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                // Any message that begins with the service-exception text gets a retry
                // placeholder, whose click runs retryLoad.
                binding.list.layoutManager = LinearLayoutManager(activity)
                binding.list.adapter = EmptyAdapter(
                    activity,
                    EmptyAdapter.TEXT_LOADING_ERROR,
                    R.mipmap.icon_network_error
                ) { v -> retryLoad(v) }
            } else {
                UiUtils.showToast(result.msg)
            }
        }

        // Fewer than 10 items marks the last page
        val noMore = count < 10
        // The check uses 10, not the pageSize of 20: a page of 12 rows keeps load-more on, and a
        // page of 7 ends it.
        UiUtils.dispatchPageAction(binding.refreshLayout, append, noMore)
    }

    private fun showList(data: JSONArray) {
        val act = activity ?: return
        val count = data.length()
        if (count > 0) {
            UiUtils.setupRecyclerLayoutAuto(binding.list, 0, 600.0)
            binding.list.adapter = UserCollectWorksAdapter(act, state, data)
            binding.root.setBackgroundResource(R.color.bgWindowContent)
        } else {
            binding.list.layoutManager = LinearLayoutManager(act)
            binding.list.adapter = EmptyAdapter(
                act,
                getString(R.string.text_empty_collect_item),
                R.mipmap.icon_empty_data
            )
        }
    }

    /**
     * Retrying reruns all of initArguments, which reads the bundle again, rebinds the listeners
     * and autoRefresh starts over from page 1.
     */
    private fun retryLoad(view: View) = initArguments()

    fun initArguments() {
        val args = this.arguments

        if (args != null) {
            // Missing keys read as 0 or false through the Bundle getters, so the request still
            // carries a value for each of them.
            params.put("userNodeId", args.getLong("userNodeId"))
            params.put("type", args.getString("type"))
            params.put("state", args.getInt("state"))
            params.put("isAsc", args.getBoolean("isAsc"))
            val tag = args.getString("tag")
            // tagValue is sent only for a non-empty tag, so an empty tag from the parent means no
            // tag filter.
            if (tag != null && tag.isNotEmpty()) {
                params.put("tagValue", tag)
            }
            state = args.getInt("state")
        }

        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { l: RefreshLayout -> reloadFirstPage(l) }
        binding.refreshLayout.setOnLoadMoreListener { l: RefreshLayout -> loadNextPage(l) }

        // Starting the refresh this way fires the refresh listener, so the first request goes
        // through reloadFirstPage and loadData(false).
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    fun loadData(append: Boolean) {
        // Refresh always asks for page 1; an append after page 2 asks for page 3.
        val page = if (append) StringUtils.toInt(params.getValue("page")) + 1 else 1
        params.put("page", page)
        val url = "api/collect/common-v3"
        ApiClient.getAsyncWithParams(url, params.getHashMap()) { result: ApiResult -> handleResult(append, result) }
    }

    //region Override methods

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (savedInstanceState != null) {
            // The restored map replaces the defaults before onViewCreated runs initArguments,
            // which then overwrites the keys that come from the arguments.
            params = savedInstanceState.getSerializable("params") as ApiParams
        }
        binding = PageSimpleTemplateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("params", params)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run after onCreateView, because initArguments uses the binding that
        // onCreateView assigns.
        initArguments()
    }

    //endregion
}
