/*
 * Shows a paged, pull-to-refresh list of characters linked to one works item, fetched from a
 * server endpoint. After the view is created, the refresh layout and list are set up first, then
 * the "works" argument supplies a worksId into the shared queryParams map and a refresh starts.
 * Refresh and load-more both go through loadData, which sets the page number before the async
 * request; handleResult fills the list or shows a placeholder, rolls the page back on failure, and
 * reports the outcome to the refresh layout.
 */
package net.tortenix.ui.item.works

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import net.tortenix.R
import net.tortenix.databinding.PageSimpleTemplateBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.utils.StringUtils
import net.tortenix.web.ApiResult
import net.tortenix.web.ApiClient
import org.json.JSONArray

class InfoCharacterFragment : BaseFragment() {
    private lateinit var binding: PageSimpleTemplateBinding

    // 查询参数
    private val queryParams = ApiClient.toMap("page", 1, "pageSize", "20")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PageSimpleTemplateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        // Listeners are registered by initViews before loadArguments calls autoRefresh, so the
        // first refresh has handlers in place.
        loadArguments()
    }

    /**
     * 加载Fragment参数
     */
    fun loadArguments() {
        // Without arguments no request is started; if "works" does not parse, loading still runs,
        // but without a worksId.
        val bundle = arguments ?: return
        val jsonObject = JsonArrayUtil.parseObject(bundle.getString("works"))
        if (jsonObject != null) {
            val itemId = JsonArrayUtil.getString(jsonObject, "itemId")
            queryParams["worksId"] = itemId
        }

        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    /**
     * 初始化视图
     */
    fun initViews() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout 刷新布局对象
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(false)
    }

    /**
     * 加载更多
     *
     * @param refreshLayout 刷新布局对象
     */
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData(true)
    }

    /**
     * 加载数据
     */
    private fun loadData(isLoadMore: Boolean) {
        // Example: after page 2 has loaded, load-more sends page 3, while a refresh always resets
        // to 1.
        queryParams["page"] = if (isLoadMore) {
            StringUtils.toInt(queryParams["page"]) + 1
        } else {
            1
        }

        ApiClient.getAsyncWithParams("api/works/character/get-v2", queryParams) { result ->
            handleResult(isLoadMore, result)
        }
    }

    private fun handleResult(isLoadMore: Boolean, result: ApiResult) {
        // On failure or exception the 10000 default keeps "resultSize < 5" false.
        var resultSize = 10000
        if (result.isSuccess) {
            try {
                val resultArray = result.getJSONArray("worksLinkCharacter")
                resultSize = resultArray.length()
                AdapterDataUtil.updateRecyclerView(binding.recyclerView, resultArray, isLoadMore) { this.showList(resultArray) }
            } catch (e: Exception) {
                LogUtil.logException(e)
            }
        } else {
            // Undoes the increment from loadData so the next load-more requests the same page
            // again.
            if (isLoadMore) queryParams["page"] = StringUtils.toInt(queryParams["page"]) - 1
            if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.recyclerView.adapter = EmptyAdapter(activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error, View.OnClickListener { onRetryClick(
                    it
                ) })
            } else {
                UiUtils.showToast(result.msg)
            }
        }

        // The last argument is true only when a successful response held fewer than 5 rows, for
        // example 3.
        UiUtils.dispatchPageAction(binding.refreshLayout, isLoadMore, resultSize < 5)
    }

    private fun showList(array: JSONArray) {
        if (array.length() > 0) {
            // If the fragment has no activity, the adapter is set to null.
            val adapter = activity?.let { CharacterAdapter(it, array) }
            binding.recyclerView.adapter = adapter
        } else {
            binding.recyclerView.adapter = EmptyAdapter(activity, getString(R.string.text_not_data), R.mipmap.icon_empty_data)
        }
    }

    private fun onRetryClick(v: View) {
        // Re-registers the refresh listeners, then reloads from page 1.
        initViews()
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }
}
