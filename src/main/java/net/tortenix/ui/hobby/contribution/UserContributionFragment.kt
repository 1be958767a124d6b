/*
 * Shows a paged list of user contributions for a type taken from the fragment arguments, fetched
 * from the ranking endpoint into a RecyclerView. A pull-to-refresh or the automatic refresh at
 * startup calls loadList(false), which restarts at page 1; load-more calls loadList(true), which
 * moves to the next page. All requests share one mutable requestParams, so the page number carries
 * across calls and is rolled back when an append fails. handleResult passes any returned "date" to
 * the update callback, fills the list or an empty placeholder, and then reports the page outcome
 * to the refresh layout.
 */
package net.tortenix.ui.hobby.contribution

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import net.tortenix.R
import net.tortenix.databinding.PageSimpleTemplateBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams

import org.json.JSONArray

import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 用户贡献列表
 */
class UserContributionFragment : BaseFragment() {

    //region 私有字段区
    private lateinit var binding: PageSimpleTemplateBinding
    /**
     * Invoked only when a successful response carries a non-empty "date"; a callback set after
     * that response misses it.
     */
    private var updateCallback: ((String) -> Unit)? = null
    /**
     * Holds state between requests: "type" and "offset" come from the arguments, and "page" is
     * written by loadList.
     */
    private val requestParams: ApiParams = ApiClient.toParams(
        "offset", 0,
        "pageSize", 20)
    //endregion

    //region 系统方法重写区
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PageSimpleTemplateBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * initView must run first because autoRefresh fires the refresh listener that initView
     * registers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 1. 设置UI
        initView()

        // 2. 读取传递参数，并触发自动刷新
        readArgumentsAndRefresh()
    }
    //endregion

    //region 私有方法区
    /**
     * 初始化UI及相关事件
     */
    private fun initView() {
        binding.root.run {
            setBackgroundColor(ResourcesCompat.getColor(this@UserContributionFragment.resources, R.color.bgTransparentZeroBlack, null))
        }
        binding.refreshLayout.run {
            setEnableAutoLoadMore(true)

            setOnRefreshListener { onRefresh(it) }
            setOnLoadMoreListener { onLoadMore(it) }
        }
        binding.list.run {
            layoutManager = LinearLayoutManager(activity)
        }
    }

    /**
     * 加载列表
     */
    private fun loadList(append: Boolean) {
        // Skips the request while the fragment has no activity.
        activity?.let { fragmentActivity ->
            val page = if (append) StringUtils.toInt(requestParams.getValue("page")) else 0
            // A refresh requests page 0 + 1 = 1; an append after page 3 requests page 4.
            requestParams.put("page", page + 1)
            ApiClient.postAsync(
                "api/itemUpdLog/ranking-v2",
                requestParams
            ) { handleResult(append, fragmentActivity, it) }
        }
    }

    /**
     * 处理结果
     */
    private fun handleResult(append: Boolean, activity: FragmentActivity, result: ApiResult) {
        // Stays 1000 on failure, so the last argument of dispatchPageAction is false and only a
        // successful page of fewer than 10 rows sets it to true.
        var len = 1000
        if (result.isSuccess) {
            val data = result.getJSONArray("list")
            val filedName = JsonArrayUtil.getString(result.data, "date")
            if (!filedName.isNullOrEmpty()) {
                updateCallback?.invoke(filedName)
            }
            len = data.length()
            AdapterDataHelper.loadData(binding.list, data, append) {
                updateList(data, activity)
            }
        } else {
            if (append) {
                // Undoes the increment from loadList, so a failed append of page 4 leaves page 3
                // and the next load-more asks for page 4 again.
                requestParams.put("page", StringUtils.toInt(requestParams.getValue("page")) - 1)
            }
            UiUtils.showToast(result.msg)
        }
        UiUtils.dispatchPageAction(binding.refreshLayout, append, len < 10)
    }

    /**
     * 刷新列表数据
     */
    private fun updateList(listNew: JSONArray, activity: FragmentActivity) {
        val len = listNew.length()
        // An empty result gets its own linear layout and a placeholder adapter instead of the
        // contribution adapter.
        if (len == 0) {
            binding.list.run {
                layoutManager = LinearLayoutManager(activity)
                adapter = EmptyAdapter(
                    activity,
                    getString(R.string.text_empty_hobby_list),
                    R.mipmap.icon_empty_data,
                )
            }
        } else {
            binding.list.run {
                UiUtils.setupRecyclerLayoutAuto(this, 5, 600.0)
                adapter = UserContributionAdapter(activity, listNew)
            }
        }
    }

    /**
     * 读取传递参数，自动触发刷新
     */
    private fun readArgumentsAndRefresh() {
        // 获取传过来的参数
        arguments?.run {
            // Bundle.getInt returns 0 for a missing key, so absent arguments send type 0 and reset
            // offset to 0.
            requestParams.put("type", getInt("subType"))
            requestParams.put("offset", getInt("offset"))
        }
        // Starts the first load through the refresh listener, that is, loadList(false).
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }
    //endregion

    //region 事件执行区
    /**
     * 加载更多
     */
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        loadList(true)
    }

    /**
     * 重新加载
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        loadList(false)
    }
    //endregion

    //region 公开方法区
    /**
     * 设置更新的回调方法
     */
    fun setUpdateCallback(updBack: (String) -> Unit) {
        updateCallback = updBack
    }
    //endregion
}
