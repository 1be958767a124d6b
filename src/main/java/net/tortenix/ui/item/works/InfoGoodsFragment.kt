/*
 * Shows a paged list of goods for one works entry, fetched by POST and shown as HpoiListAdapter
 * cards or as a placeholder. onViewCreated first wires the refresh layout's pull-to-refresh and
 * load-more listeners. It then calls loadArguments, which copies the works id into the shared
 * apiParams as nodeId and starts a refresh. Every refresh or load-more goes through requestPage,
 * which moves the page counter in apiParams before the request and moves it back when a load-more
 * fails. Results reach setupList through AdapterDataUtil, and failures show a retryable error
 * placeholder or a toast.
 */
package net.tortenix.ui.item.works

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import net.tortenix.R
import net.tortenix.databinding.PageHpoiListBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.discovery.hpoi.HpoiListAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient
import net.tortenix.web.support.ApiParams

import org.json.JSONArray

class InfoGoodsFragment : BaseFragment() {
    lateinit var binding: PageHpoiListBinding

    /**
     * Shared by every page request and changed in place, so the page entry tracks how far the list
     * has been loaded.
     */
    val apiParams: ApiParams = ApiClient.toParams(
        "page", 1,
        "pageSize", 20
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PageHpoiListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRefresh()
        loadArguments()
    }

    fun setupRefresh() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { requestPage(false) }
        binding.refreshLayout.setOnLoadMoreListener { requestPage(true) }
    }

    /**
     * more=true asks for the next page and appends it; false resets to page 1 and replaces the
     * list. Example: with page at 3, load-more sends 4, and if that fails the callback sets it
     * back to 3, so the next attempt asks for 4 again.
     */
    fun requestPage(more: Boolean) {
        // Returns before the page counter is touched when no activity is attached, because the
        // adapters below need one.
        val act = activity ?: return
        if (more) apiParams.put("page", StringUtils.toInt(apiParams.getValue("page")) + 1) else apiParams.put("page", 1)
        ApiClient.postAsync("api/goods/tb/more-v2", apiParams) { result ->
            if (more && !result.isSuccess) apiParams.put("page", StringUtils.toInt(apiParams.getValue("page")) - 1)
            // Starts large so a failed or unparsable response is not taken as a short last page;
            // on success it becomes the number of returned items.
            var pageSize = 1000
            if (result.isSuccess) {
                try {
                    val data = result.getJSONArray("taobaoList")
                    pageSize = data.length()
                    AdapterDataUtil.updateRecyclerView(binding.resaleList, data, more) {
                        setupList(data, act)
                    }
                } catch (e: Exception) {
                    LogUtil.reportException(e)
                }
            } else if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.resaleList.layoutManager = LinearLayoutManager(act)
                binding.resaleList.adapter = EmptyAdapter(
                    act,
                    EmptyAdapter.TEXT_LOADING_ERROR,
                    R.mipmap.icon_network_error
                , View.OnClickListener { retry(it) })
            } else {
                UiUtils.showToast(result.msg)
            }
            // Ends the refresh or load-more state, and fewer than 5 returned items (e.g. 3) is
            // passed as the no-more-data flag; the default of 1000 never is.
            UiUtils.dispatchPageAction(binding.refreshLayout, more, pageSize < 5)
        }
    }

    /**
     * Non-empty data gets the automatic layout with an HpoiListAdapter, while empty data gets a
     * vertical list holding a single empty-state row.
     */
    private fun setupList(data: JSONArray, act: FragmentActivity) {
        if (data.length() > 0) {
            UiUtils.setupRecyclerLayoutAuto(binding.resaleList, 0, 240.0)
            binding.resaleList.adapter = HpoiListAdapter(
                act,
                data,
                0
            )
        } else {
            binding.resaleList.layoutManager = LinearLayoutManager(act)
            binding.resaleList.adapter = EmptyAdapter(
                act,
                getString(R.string.text_empty_hpoi),
                R.mipmap.icon_empty_data
            )
        }
    }

    /**
     * Registers the listeners again, then starts a refresh whose listener requests page 1.
     */
    private fun retry(v: View) {
        setupRefresh()
        binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
    }

    fun loadArguments() {
        // Without arguments nothing is requested, so the list stays empty until the user pulls to
        // refresh.
        val arguments = arguments ?: return
        val works = JsonArrayUtil.parseObject(arguments.getString("works"))
        if (works != null) {
            apiParams.put("nodeId", JsonArrayUtil.getString(works, "id"))
        }
        binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
        binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
    }
}
