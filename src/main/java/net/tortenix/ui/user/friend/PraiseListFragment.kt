/*
 * Loads the praises for one user page by page from api/item/praise/forUser into a pull-to-refresh
 * list. params holds the query, including the current page, and is kept across recreation in the
 * saved-instance bundle, though initUI rebuilds it from the userId argument whenever arguments
 * exist. Refresh and load-more both go through loadPraises, whose callback handleResponse fills
 * the list, rolls the page back on failure and tells the refresh layout whether more pages may
 * follow. A service error shows a placeholder whose retry reruns initUI.
 */
package net.tortenix.ui.user.friend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.PageResaleListBinding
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

class PraiseListFragment : BaseFragment() {
    lateinit var binding: PageResaleListBinding
    var params = ApiParams()

    /**
     * 刷新
     */
    private fun onRefresh(it: RefreshLayout) {
        loadPraises(false)
    }

    /**
     * 加载更多
     */
    private fun onLoadMore(it: RefreshLayout) {
        loadPraises(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (savedInstanceState != null) {
            params = savedInstanceState.getSerializable("query") as ApiParams? ?: ApiParams()
        }

        binding = PageResaleListBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("query", params)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    fun initUI() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }

        val args = arguments
        if (args != null) {
            val userId = args.getString("userId") ?: ""
            // Starts from page 1 with 20 items per page; a missing userId is sent as an empty
            // string.
            params = ApiClient.toParams("userNId", userId, "page", 1, "pageSize", 20)
        }

        // Fires the refresh listener at once, so the first request goes out through onRefresh.
        binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
    }

    private fun handleResponse(isAppend: Boolean, result: ApiResult) {
        // Stays 1000 when the request fails or parsing throws, so the count check below keeps
        // load-more enabled.
        var count = 1000
        if (result.isSuccess) {
            try {
                val array = result.getJSONArray("list")

                count = array.length()
                AdapterDataUtil.updateRecyclerView(binding.resaleList, array, isAppend) {
                    showList(array)
                }
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        } else {
            // An append already advanced page in loadPraises; stepping back lets the next
            // load-more ask for the same page again, e.g. a failed page 3 returns to 2.
            if (isAppend) params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
            if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.resaleList.layoutManager = LinearLayoutManager(activity)
                binding.resaleList.adapter = EmptyAdapter(
                    activity,
                    EmptyAdapter.TEXT_LOADING_ERROR,
                    R.mipmap.icon_network_error
                ) { retry(it) }
            } else {
                UiUtils.showToast(result.msg)
            }
        }

        // 2.5 根据集合大小判断是否支持加载更多
        UiUtils.dispatchPageAction(binding.refreshLayout, isAppend, count < 10)
    }

    fun loadPraises(isAppend: Boolean) {
        // A refresh resets to 0 so the request below asks for page 1; an append with page 2 stored
        // requests page 3.
        val page = if (isAppend) StringUtils.toInt(params.getValue("page")) else 0
        params.put("page", page + 1)

        // 2. 调用接口加载数据
        ApiClient.postAsync("api/item/praise/forUser", params) { result ->
            this.handleResponse(
                isAppend,
                result
            )
        }
    }

    /**
     * Reruns initUI, which resets params to page 1 and starts a fresh refresh.
     */
    fun retry(view: View?) {
        initUI()
    }

    private fun showList(array: JSONArray) {
        // Stops if the fragment is no longer attached; otherwise a non-empty array gets the praise
        // adapter and an empty one gets a placeholder message.
        val activity = activity ?: return
        val size = array.length()
        if (size > 0) {
            UiUtils.setupRecyclerLayoutAuto(binding.resaleList, 0, 600.0)
            binding.resaleList.adapter = PraiseListAdapter(activity, array)
        } else {
            binding.resaleList.layoutManager = LinearLayoutManager(activity)
            binding.resaleList.adapter = EmptyAdapter(
                activity,
                getString(R.string.text_empty_praise),
                R.mipmap.icon_empty_data
            )
        }
    }
}
