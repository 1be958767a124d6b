/*
 * Lists the make-works entries of one works item, page by page, as a plain vertical list loaded
 * with a GET request. setupRefresh wires the refresh layout's listeners and sets the list's layout
 * manager. loadArguments stores the item id in params as worksId and then starts the first
 * refresh. requestPage advances or resets the page entry in params. Its callback either passes the
 * data to setupList through AdapterDataUtil or shows an error placeholder or a toast.
 */
package net.tortenix.ui.item.works

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import java.util.HashMap

import net.tortenix.R
import net.tortenix.databinding.PageSimpleTemplateBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.LogUtil
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient

import org.json.JSONArray

class InfoMakeWorksFragment : BaseFragment() {
    lateinit var binding: PageSimpleTemplateBinding

    /**
     * A mutable query map shared by all requests, with page advanced in place; PAGE_SIZE is also
     * the threshold that marks the last page.
     */
    val params: HashMap<String, Any> = ApiClient.toMap(
        "page", 1,
        "pageSize", PAGE_SIZE
    )
    /**
     * Numeric copy of the item id read from the arguments; it stays 0 when there are no arguments
     * or no works.
     */
    var worksId: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PageSimpleTemplateBinding.inflate(inflater, container, false)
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
        binding.list.layoutManager = LinearLayoutManager(activity)
    }

    fun requestPage(more: Boolean) {
        // Example: with page at 2, load-more sends 3, and the callback sets it back to 2 if the
        // request fails.
        if (more) params.put("page", StringUtils.toInt(params["page"]) + 1) else params.put("page", 1)
        ApiClient.getAsyncWithParams("api/works/makeWorks/list/get", params) { result ->
            if (more && !result.isSuccess) params.put("page", StringUtils.toInt(params["page"]) - 1)
            // This default stays above PAGE_SIZE, so a failed or unparsable response never marks
            // the list as finished.
            var pageSize = 10000
            if (result.isSuccess) {
                try {
                    val data = result.getJSONArray("makeWorks")
                    pageSize = data.length()
                    AdapterDataUtil.updateRecyclerView(binding.list, data, more) {
                        setupList(data)
                    }
                } catch (e: Exception) {
                    LogUtil.reportException(e)
                }
            } else if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.list.adapter = EmptyAdapter(
                    activity,
                    EmptyAdapter.TEXT_LOADING_ERROR,
                    R.mipmap.icon_network_error
                , View.OnClickListener { retry(it) })
            } else {
                UiUtils.showToast(result.msg)
            }
            // A page shorter than PAGE_SIZE, e.g. 12 of 20, tells the refresh layout that no more
            // data follows.
            UiUtils.dispatchPageAction(binding.refreshLayout, more, pageSize < PAGE_SIZE)
        }
    }

    private fun setupList(data: JSONArray) {
        if (data.length() > 0) {
            // When the fragment has no activity, let yields null and the list is left without an
            // adapter.
            binding.list.adapter = activity?.let {
                MakeWorksAdapter(
                    it,
                    data,
                    true
                )
            }
        } else {
            binding.list.adapter = EmptyAdapter(
                activity,
                getString(R.string.text_not_data),
                R.mipmap.icon_empty_data
            )
        }
    }

    /**
     * Calls requestPage directly, so the reload runs without the refresh layout's animation.
     */
    private fun retry(v: View) {
        setupRefresh()
        requestPage(false)
    }

    fun loadArguments() {
        val arguments = arguments
        if (arguments != null) {
            val works = JsonArrayUtil.parseObject(arguments.getString("works"))
            if (works != null) {
                // itemId is read twice: once as a string for the query map and once as an int for
                // worksId.
                val itemId = JsonArrayUtil.getString(works, "itemId")
                params.put("worksId", itemId)
                this.worksId = JsonArrayUtil.getInt(works, "itemId")
            }
        }
        binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
