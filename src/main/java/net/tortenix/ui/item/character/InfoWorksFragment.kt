/*
 * Shows the works a character appears in as a paged, pull-to-refresh list fed by
 * api/charactar/works/get. Refresh and load-more listeners are registered first. Then the
 * character from the arguments supplies the charactarId parameter, the list gets a linear layout
 * and a refresh starts. loadData keeps the page number in the shared params map. handleResult
 * hands the worksList array to AdapterDataUtil with showList as the callback, shows a retry
 * placeholder for service exceptions or shows the message as a toast, and then passes the
 * end-of-data flag to the refresh layout.
 */
package net.tortenix.ui.item.character

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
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
 * 角色信息中的作品 Tab。
 */
class InfoWorksFragment : BaseFragment() {

    /**
     * Shared request parameters; page changes on every load and charactarId is added once.
     */
    private val params = ApiClient.toParams("page", 1, "pageSize", 20)
    private lateinit var binding: PageSimpleTemplateBinding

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

    private fun loadArguments() {
        // Without arguments the list gets no layout manager and no request is started.
        val bundle = arguments ?: return
        val character = JsonArrayUtil.parseObject(bundle.getString("character"))
        if (character != null) {
            // The character's itemId, not its id, becomes charactarId; a null parse result leaves
            // it out.
            params.put("charactarId", JsonArrayUtil.getString(character, "itemId"))
        }
        // Set once here and never replaced, so InfoWorksAdapter and both placeholders share this
        // linear layout.
        binding.list.layoutManager = LinearLayoutManager(activity)
        binding.refreshLayout.autoRefresh(0, 1, 0F, false)
        binding.refreshLayout.autoRefresh(0, 1, 0F, false)
    }

    private fun setupRefresh() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { refreshLayout -> onRefresh(refreshLayout) }
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout -> onLoadMore(refreshLayout) }
    }

    fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(false)
    }

    fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData(true)
    }

    private fun loadData(isLoadMore: Boolean) {
        val activity = activity ?: return
        // A refresh requests page 1; load-more requests the stored page plus one.
        params.put("page", if (isLoadMore) StringUtils.toInt(params.getValue("page")) + 1 else 1)
        // On a failed load-more the page goes back by one, from 4 to 3 for example, so the same
        // page is requested next time.
        ApiClient.getAsyncWithParams("api/charactar/works/get", params.hashMap) { result ->
            if (isLoadMore && !result.isSuccess) params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
            handleResult(isLoadMore, activity, result)
        }
    }

    private fun handleResult(isLoadMore: Boolean, activity: FragmentActivity, result: ApiResult) {
        // Left at 1000 when the request fails or parsing throws, so the size < 5 check below is
        // false.
        var size = 1000
        if (result.isSuccess) {
            try {
                val worksArray = result.getJSONArray("worksList")
                size = worksArray.length()
                AdapterDataUtil.updateRecyclerView(binding.list, worksArray, isLoadMore) {
                    showList(worksArray, activity)
                }
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        } else if (result.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
            binding.list.adapter = EmptyAdapter(
                activity,
                EmptyAdapter.TEXT_LOADING_ERROR,
                R.mipmap.icon_network_error
            ) { view -> onRetryClick(view) }
        } else {
            UiUtils.showToast(result.getMsg())
        }
        // A response of 3 works passes true as the final flag; a full page of 20 or the 1000
        // default passes false.
        UiUtils.dispatchPageAction(binding.refreshLayout, isLoadMore, size < 5)
    }

    private fun showList(works: JSONArray, activity: FragmentActivity) {
        // An empty array shows the no-data placeholder; otherwise a new InfoWorksAdapter wraps the
        // array.
        if (works.length() > 0) {
            binding.list.adapter = InfoWorksAdapter(activity, works)
        } else {
            binding.list.adapter = EmptyAdapter(
                activity,
                getString(R.string.text_not_data),
                R.mipmap.icon_empty_data
            )
        }
    }

    private fun onRetryClick(view: View) {
        // The listeners are registered again before the refresh that the retry placeholder
        // triggers.
        setupRefresh()
        binding.refreshLayout.autoRefresh(0, 1, 0F, false)
    }
}
