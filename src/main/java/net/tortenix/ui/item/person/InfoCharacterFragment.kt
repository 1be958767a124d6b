/*
 * Lists the characters linked to one person, page by page. loadArguments copies the person's
 * itemId into the shared params map and starts a refresh. Before each request, loadPage changes
 * the page number stored in that same map, and handleResult undoes the change when a load-more
 * fails. Results go to a PersonCharacterAdapter or to an EmptyAdapter placeholder.
 */
package net.tortenix.ui.item.person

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
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

import org.json.JSONArray

import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * Info role list fragment.
 */
class InfoCharacterFragment : BaseFragment() {

    private lateinit var binding: PageSimpleTemplateBinding
    /**
     * These request parameters last as long as the fragment. The page number lives here as the
     * only paging state, and personId stays once it is set.
     */
    private val params = ApiClient.toMap("page", 1, "pageSize", 20)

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
        setupViews()
        // Views and listeners are set up first because loadArguments may start a refresh right
        // away.
        loadArguments()
    }

    private fun setupViews() {
        binding.list.layoutManager = LinearLayoutManager(activity)
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        loadPage(false)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        loadPage(true)
    }

    private fun loadArguments() {
        arguments?.let {
            JsonArrayUtil.parseObject(it.getString("person"))?.let { person ->
                params.put("personId", JsonArrayUtil.getString(person, "itemId"))
            }
            // This call sits inside the arguments block, so a fragment created without arguments
            // never loads by itself.
            binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        }
    }

    private fun loadPage(isLoadMore: Boolean) {
        // From page 3, a load-more requests page 4, while a refresh resets the page to 1.
        params.put("page", if (isLoadMore) StringUtils.toInt(params["page"]) + 1 else 1)
        ApiClient.getAsyncWithParams("api/person/character/get", params) { res ->
            handleResult(isLoadMore, res)
        }
    }

    private fun handleResult(isLoadMore: Boolean, res: ApiResult) {
        // The 10000 value keeps size at 5 or above after a failure or an exception, so paging is
        // not marked as ended.
        var size = 10000
        if (res.isSuccess) {
            try {
                val list = res.getJSONArray("characterList")
                size = list.length()
                AdapterDataUtil.updateRecyclerView(binding.list, list, isLoadMore) {
                    showList(list)
                }
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        } else {
            // Rolling back the increment means the next load-more asks for the same page again,
            // for example going from 4 back to 3.
            if (isLoadMore) params.put("page", StringUtils.toInt(params["page"]) - 1)
            if (res.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.list.adapter =
                    EmptyAdapter(activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error) { v ->
                        onRetry(v)
                    }
            } else {
                UiUtils.showToast(res.msg)
            }
        }
        // Fewer than 5 items, for example 3, ends paging. A page of 12 items leaves load-more
        // enabled.
        UiUtils.dispatchPageAction(binding.refreshLayout, isLoadMore, size < 5)
    }

    private fun showList(array: JSONArray) {
        if (array.length() > 0) {
            val context = activity
            // Without an attached activity, the adapter is cleared instead of being built.
            binding.list.adapter = if (context != null) PersonCharacterAdapter(context, array) else null
        } else {
            binding.list.adapter =
                EmptyAdapter(activity, getString(R.string.text_not_data), R.mipmap.icon_empty_data)
        }
    }

    private fun onRetry(v: View) {
        setupViews()
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }
}
