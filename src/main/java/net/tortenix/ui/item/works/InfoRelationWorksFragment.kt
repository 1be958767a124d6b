/*
 * Loads the works related to one item from "api/works/relation/list/get" in a single unpaged
 * request and shows them in a list. The item id is read from the "works" JSON argument when the
 * view is created. Pull-to-refresh repeats the same request. An empty result or an error swaps in
 * an EmptyAdapter placeholder; an error whose message isn't a service exception shows a toast
 * instead.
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
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

// 作品关联页面
class InfoRelationWorksFragment : BaseFragment() {
    // 视图绑定
    private lateinit var binding: PageSimpleTemplateBinding
    // 作品信息
    private var itemId = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PageSimpleTemplateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化文本数据加载组件
        binding.list.layoutManager = LinearLayoutManager(activity)
        binding.refreshLayout.setEnableRefresh(true)
        // Only one request exists with no page parameter, so load-more is turned off.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { loadRelations() }

        // 读取传递过来的作品信息
        val worksInfo = arguments?.getString("works")
        val works = JsonArrayUtil.parseObject(worksInfo)
        itemId = JsonArrayUtil.getInt(works, "itemId")
        // 开始加载数据
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }
    private fun loadRelations() {
        // 加载关联作品信息
        ApiClient.getAsyncWithParams(
            "api/works/relation/list/get",
            ApiClient.toMap(
                "worksId", itemId
            )) { result ->
            val isSuccess = result.isSuccess()
            // 判断请求是否成功
            if (isSuccess) {
                val relations = result.getJSONArray("relations")
                // A missing or empty relations array both fall back to the "no data" placeholder.
                if (relations != null && relations.length() > 0) {
                    // If the fragment is detached from its activity, the adapter is set to null.
                    binding.list.adapter = activity?.let { WorksRelationAdapter(it, relations) }
                } else {
                    // 无数据显示空
                    binding.list.adapter = EmptyAdapter(activity, getString(R.string.text_not_data), R.mipmap.icon_empty_data)
                }
            } else {
                // 显示错误信息
                if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    binding.list.adapter = EmptyAdapter(
                        activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error
                    , View.OnClickListener {
                        // Retries by calling the request directly rather than through the refresh
                        // layout, so no refresh animation appears during the retry.
                        loadRelations()
                    })
                } else {
                    UiUtils.showToast(result.getMsg())
                }
            }
            // 关闭加载动画
            UiUtils.dispatchPageAction(binding.refreshLayout, false, true)
        }
    }
}
