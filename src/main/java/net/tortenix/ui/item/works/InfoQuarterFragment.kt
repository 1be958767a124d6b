/*
 * Shows a paged list of a works item's seasons, fetched from "api/works/season/get" with
 * pull-to-refresh and load-more. The works JSON passed in the "works" argument provides the item
 * id used in the query and handed to each adapter. One shared params map carries the page number
 * across requests. It is reset to 1 on refresh, advanced on load-more, and rolled back when a
 * load-more request fails.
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
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

// 播放季度
class InfoQuarterFragment : BaseFragment() {
    private lateinit var binding: PageSimpleTemplateBinding
    /**
     * Page size is sent as a string, while page is rewritten as an Int on each request.
     */
    private val params: HashMap<String, Any> = ApiClient.toMap("page", 1, "pageSize", "20")
    private var itemId = -1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PageSimpleTemplateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners must be set before readWorksArguments calls autoRefresh, because that call
        // starts the first loadPage through the refresh listener.
        initViews()
        readWorksArguments()
    }

    private fun initViews() {
        // 初始化列表数据加载组件
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setOnRefreshListener { loadPage(false) }
        binding.refreshLayout.setOnLoadMoreListener { loadPage(true) }
        binding.list.layoutManager = LinearLayoutManager(activity)
    }

    private fun readWorksArguments() {
        // 初始化函数
        if (arguments != null) {
            // 获取作品数据
            val worksInfo = requireArguments().getString("works")
            val works = JsonArrayUtil.parseObject(worksInfo)
            if (works != null)
            {
                params["worksId"] = JsonArrayUtil.getString(works, "itemId")
                itemId = JsonArrayUtil.getInt(works, "itemId")
            }
            // 开始加载数据
            binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        }
    }

    private fun loadPage(isLoadMore: Boolean) {
        // 加载单页数据
        params["page"] = if (isLoadMore) StringUtils.toInt(params["page"]) + 1 else 1
        ApiClient.getAsyncWithParams("api/works/season/get", params) { result ->
            val isSuccess = result.isSuccess()
            // This stays at 10000 when the request fails, so the "fewer than 5" end-of-data flag
            // below is false and load-more remains available.
            var dataCount = 10000
            // 判断请求是否成功
            if (isSuccess) {
                try {
                    val data = JsonArrayUtil.getJSONArray(result.getJSONObject("result"), "season")
                    dataCount = data.length()
                    AdapterDataUtil.updateRecyclerView(binding.list, data, isLoadMore) {
                        // 装载数据
                        if (data.length() > 0) {
                            // A fresh adapter is built over this page's rows; if the fragment has
                            // no activity the list adapter becomes null.
                            val items = activity?.let { InfoQuarterAdapter(it, itemId, data) }
                            binding.list.adapter = items
                        } else {
                            binding.list.adapter = EmptyAdapter(activity, getString(R.string.text_not_data), R.mipmap.icon_empty_data)
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.reportException(e)
                }
            } else {
                // Undoes the page increment so the next load-more asks for the same page again.
                if (isLoadMore) params["page"] = StringUtils.toInt(params["page"]) - 1
                // 显示错误信息
                if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    // A service-exception message shows an error placeholder whose click starts a
                    // new refresh from page 1.
                    binding.list.adapter = EmptyAdapter(
                        activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error
                    , View.OnClickListener {
                        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
                    })
                } else {
                    UiUtils.showToast(result.getMsg())
                }
            }
            // 关闭加载动画
            UiUtils.dispatchPageAction(binding.refreshLayout, isLoadMore, dataCount < 5)
        }
    }
}
