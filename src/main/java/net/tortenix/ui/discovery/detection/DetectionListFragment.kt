/*
 * Shows a paged, pull-to-refresh list of items fetched from the api/hobby/sellerHobby endpoint,
 * filtered by a category that may come from the fragment arguments. onCreateView restores the
 * query and position from saved state, and onViewCreated installs the refresh and load-more
 * listeners before triggering the first refresh. Every refresh or load-more runs loadPage, which
 * sets the page number in the shared query and posts it. The result then goes to AdapterDataUtil,
 * to an error view with a retry, or to a toast. The query object holds all the paging state and is
 * saved across recreation.
 */
package net.tortenix.ui.discovery.detection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import net.tortenix.R
import net.tortenix.databinding.PageDetectionListBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.support.ApiParams

import org.json.JSONArray

class DetectionListFragment : BaseFragment() {
    private lateinit var binding: PageDetectionListBinding
    private var position: Int = 0
    /**
     * Default request: the first page of 20 in category 10000. Every loadPage call rewrites the
     * page entry.
     */
    private var query = ApiClient.toParams("page", 1, "pageSize", 20, "category", 10000, "source", "amazon_jp")

    private fun loadArguments() {
        arguments?.let { bundle ->
            position = bundle.getInt("position")
            bundle.getString("category")?.let { category ->
                query.put("category", category.toInt())
            }
        }
        // This runs after onViewCreated has bound the listeners, so the refresh it starts reaches
        // loadPage(false).
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    private fun bindRefreshListeners() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { loadPage(false) }
        binding.refreshLayout.setOnLoadMoreListener { loadPage(true) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position")
            // Replaces the default query so that paging resumes from the saved page and category.
            query = savedInstanceState.getSerializable("query") as ApiParams
        }
        binding = PageDetectionListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("position", position)
        outState.putSerializable("query", query)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindRefreshListeners()
        loadArguments()
    }

    private fun loadPage(append: Boolean) {
        // Skips the request once the fragment has no activity, because the result handler builds
        // its adapters from it.
        if (activity == null) return
        // Load-more advances from the stored page, e.g. 3 becomes 4; a refresh always restarts at
        // 1.
        query.put("page", if (append) StringUtils.toInt(query.getValue("page")) + 1 else 1)
        ApiClient.postAsync("api/hobby/sellerHobby", query) { result ->
            var total = 1000
            if (result.isSuccess) {
                try {
                    val hobbys = result.getJSONArray("hobbys")
                    // Counted before the list is updated, so an exception inside
                    // updateRecyclerView still leaves the real count.
                    total = hobbys.length()
                    AdapterDataUtil.updateRecyclerView(binding.resaleList, hobbys, append) {
                        showList(hobbys)
                    }
                } catch (e: Exception) {
                    LogUtil.reportException(e)
                }
            } else if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.resaleList.layoutManager = LinearLayoutManager(activity)
                binding.resaleList.adapter = EmptyAdapter(activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error, this::retryLoad)
            } else {
                UiUtils.showToast(result.msg)
            }
            if (!result.isSuccess && append) {
                // Undoes the increment from a failed load-more, e.g. 4 back to 3, so the next
                // attempt requests the same page.
                query.put("page", StringUtils.toInt(query.getValue("page")) - 1)
            }
            // The last flag is true only when a parsed page held fewer than 5 items.
            UiUtils.dispatchPageAction(binding.refreshLayout, append, total < 5)
        }
    }

    private fun showList(data: JSONArray) {
        if (data.length() > 0) {
            // Non-empty data gets the layout from setupRecyclerLayoutAuto and a new
            // DetectionListAdapter. The activity check stops a detached fragment from building the
            // adapter.
            UiUtils.setupRecyclerLayoutAuto(binding.resaleList, 5, 240.toDouble())
            activity?.let { binding.resaleList.adapter = DetectionListAdapter(it, data) }
        } else {
            // An empty result swaps in a linear layout with the empty-state message.
            binding.resaleList.layoutManager = LinearLayoutManager(activity)
            binding.resaleList.adapter = EmptyAdapter(
                activity,
                getString(R.string.text_empty_detection),
                R.mipmap.icon_empty_data
            )
        }
    }

    private fun retryLoad(view: View) {
        // The listeners are bound again before the refresh, so the retry from the error view
        // reaches loadPage(false).
        bindRefreshListeners()
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

}
