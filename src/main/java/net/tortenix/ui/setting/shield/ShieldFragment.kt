/*
 * Shows a paged list of blocked entries for the item type given in the fragment arguments. Opening
 * the view reads that type and starts a refresh. Refresh and load-more both go through loadPage,
 * which posts the request, and onListResult then fills the list or shows an error. The shared page
 * counter is reset by a refresh, advanced by a load-more and stepped back when a load-more fails.
 */
package net.tortenix.ui.setting.shield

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
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import com.scwang.smart.refresh.layout.api.RefreshLayout

class ShieldFragment : BaseFragment() {
    private var page = 1
    /**
     * Sent as "itemType" with every request and also picks the row adapter in showAdapter; empty
     * until loadItemType reads the arguments.
     */
    private var itemType = ""
    private lateinit var binding : PageSimpleTemplateBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PageSimpleTemplateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        loadItemType()
    }

    private fun initViews() {
        binding.list.layoutManager = LinearLayoutManager(activity)
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
    }

    /**
     * The RefreshLayout argument is ignored; a refresh always reloads from page 1.
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        loadPage(false)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        loadPage(true)
    }

    private fun onRetry(view: View) {
        this.loadItemType()
    }

    private fun loadItemType() {
        // With no arguments at all, itemType keeps its previous value; with arguments but no
        // "itemType" key, it becomes empty.
        arguments?.run {
            itemType = arguments?.getString("itemType") ?: ""
        }
        // trigger a refresh
        binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
    }

    private fun loadPage(loadMore: Boolean) {
        // The counter changes before the request is posted; e.g. after pages 1 and 2 have loaded,
        // a load-more requests 3, while a refresh requests 1 again.
        page = if (loadMore) page + 1 else 1
        ApiClient.postAsync(
            "api/mask/list",
            ApiClient.toParams("page", page, "pageSize", 20, "itemType", itemType)
        ) { result -> onListResult(loadMore, result) }
    }

    private fun onListResult(isLoadMore: Boolean, result: ApiResult) {
        // Stays 1000 when the request fails, so count < 5 below is false in that case; if parsing
        // throws after the length is read, the real length is kept.
        var count = 1000
        if (result.isSuccess) {
            try {
                val values = result.getJSONArray("blockList")
                count = values.length()

                AdapterDataUtil.updateRecyclerView(
                    binding.list,
                    values,
                    isLoadMore
                ) { showList(values, this) }
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        } else {
            // Undo the increment made in loadPage so that a retried load-more asks for the same
            // page.
            if (isLoadMore) page--
            if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                // A fresh layout manager is set together with the full-list error adapter, whose
                // retry callback onRetry re-reads the arguments and refreshes from page 1.
                binding.list.layoutManager = LinearLayoutManager(activity)
                binding.list.adapter = EmptyAdapter(
                    activity,
                    EmptyAdapter.TEXT_LOADING_ERROR,
                    R.mipmap.icon_network_error,
                    this::onRetry
                )
            } else {
                UiUtils.showToast(result.msg)
            }
        }
        // Runs on success and failure alike to end the refresh or load-more; the last flag is true
        // when fewer than five rows arrived, e.g. 3 rows out of a pageSize of 20.
        UiUtils.dispatchPageAction(binding.refreshLayout, isLoadMore, count < 5)
    }

    private fun showList(data: JSONArray, fragment: ShieldFragment) {
        if (data.length() > 0) {
            fragment.showAdapter(fragment.itemType, data)
        } else {
            fragment.binding.list.adapter = EmptyAdapter(
                fragment.activity,
                fragment.getString(R.string.text_empty_shield),
                R.mipmap.icon_empty_data
            )
        }
    }

    /**
     * An itemType other than "user", "company" or "hobby", or a detached fragment with no
     * activity, leaves the current adapter in place.
     */
    fun showAdapter(itemType: String?, list: JSONArray) {
        activity?.also {
            when (itemType) {
                "user" -> binding.list.adapter =
                    ShieldUsersAdapter(it, list)

                "company" -> binding.list.adapter =
                    ShieldCompanyAdapter(it, list)

                "hobby" -> binding.list.adapter =
                    ShieldHobbyAdapter(it, list)
            }
        }
    }
}
