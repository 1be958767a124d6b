/*
 * Shows a paged list of books for one works item, loaded from the books list endpoint into a
 * pull-to-refresh list. onViewCreated registers the refresh and load-more listeners first, then
 * readArguments adds the works id to the shared apiParams and starts an automatic refresh. Each
 * refresh or load-more goes through fetchPage, which sets the page number in apiParams and passes
 * the response to handleBooksResponse. That method fills the list, shows an error placeholder with
 * a retry action, or shows a toast, and then reports to the refresh layout how the page action
 * ended.
 */
package net.tortenix.ui.item.works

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
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import com.scwang.smart.refresh.layout.api.RefreshLayout

class InfoBooksFragment : BaseFragment() {

    private lateinit var binding: PageSimpleTemplateBinding
    /**
     * Shared by every request: fetchPage rewrites "page" and readArguments adds "worksId", while
     * the page size stays 20.
     */
    private var apiParams: ApiParams = ApiClient.toParams("pageSize", 20, "page", 1)

    private fun onRefresh(refreshLayout: RefreshLayout) {
        fetchPage(false)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        fetchPage(true)
    }

    private fun handleBooksResponse(append: Boolean, result: ApiResult) {
        // Stays above the threshold below unless a page of books was read
        var count = 10000
        if (result.isSuccess) {
            try {
                val list = result.getJSONArray("singleBooks")
                count = list.length()
                AdapterDataUtil.updateRecyclerView(binding.list, list, append) {
                    showBooks(list)
                }
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        } else if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
            binding.list.layoutManager = LinearLayoutManager(activity)
            binding.list.adapter = EmptyAdapter(activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error, View.OnClickListener { onRetryClick(it) })
        } else {
            UiUtils.showToast(result.msg)
        }

        // The last flag is true only when a page with fewer than five books was read; after a
        // failed result, or when reading the array throws before count is set, count stays 10000
        // and the flag is false.
        UiUtils.dispatchPageAction(binding.refreshLayout, append, count < 5)
    }

    /**
     * With books, the list uses an automatic span layout based on 160.0; with none, it uses a
     * single-column list holding an empty-data placeholder.
     */
    private fun showBooks(list: JSONArray) {
        val size = list.length()
        if (size > 0) {
            UiUtils.setupRecyclerLayoutAuto(binding.list, 0, 160.0)
            binding.list.adapter =
                activity?.let { InfoBooksAdapter(it, list, UiUtils.computeSpanCount(it, 160.0)) }
        } else {
            binding.list.layoutManager = LinearLayoutManager(activity)
            binding.list.adapter = EmptyAdapter(activity, getString(R.string.text_not_data), R.mipmap.icon_empty_data)
        }
    }

    /**
     * The listeners are set again before autoRefresh, so the refresh it starts runs onRefresh and
     * reloads page 1.
     */
    private fun onRetryClick(v: View) {
        setupRefreshListeners()
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    private fun setupRefreshListeners() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
    }

    private fun readArguments() {
        // Without arguments the method returns before the auto refresh at its end, so nothing is
        // loaded.
        val args = arguments ?: return
        val worksInfo = JsonArrayUtil.parseObject(args.getString("works"))

        if (worksInfo != null) {
            apiParams.put("worksId", JsonArrayUtil.getString(worksInfo, "itemId"))
        }

        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PageSimpleTemplateBinding.inflate(inflater, container, false)
        binding.list.setPadding(5f.dpToPxInt(), 0, 5f.dpToPxInt(), 0)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRefreshListeners()
        readArguments()
    }

    private fun fetchPage(append: Boolean) {
        // A refresh always restarts at page 1; a load-more reads the stored page and adds one,
        // e.g. page 3 becomes 4.
        val nextPage = if (append) StringUtils.toInt(apiParams.getValue("page")) + 1 else 1
        apiParams.put("page", nextPage)
        ApiClient.getAsyncWithParams("api/works/singleBooks/list", apiParams.hashMap) {
            // A failed load-more rolls the page back, e.g. 4 back to 3, so the next load-more asks
            // for the same page again.
            if (append && !it.isSuccess) apiParams.put("page", nextPage - 1)
            handleBooksResponse(append, it)
        }
    }
}
