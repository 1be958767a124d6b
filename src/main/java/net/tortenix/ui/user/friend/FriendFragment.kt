/*
 * Shows one paged list of follow relations fetched from api/user/fellow, with the request params,
 * type and isSelf passed in through arguments by FriendSubFragment. onViewCreated wires the
 * refresh and load-more callbacks, then loadArguments starts an automatic refresh. Each refresh or
 * load-more goes through loadData, which advances the page number stored in params and posts
 * asynchronously. onListFetched then fills the list, shows an empty or error placeholder, or shows
 * a toast. params is shared by all requests and is saved with type and isSelf across state
 * restoration.
 */
package net.tortenix.ui.user.friend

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
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 作用：FriendFragment负责用户关注列表相关流程。
 * 结构：类内按初始化、数据加载、事件回调展开。
 * 技术栈：Kotlin + XML ViewBinding。
 */
class FriendFragment : BaseFragment() {

    private lateinit var mBinding: PageSimpleTemplateBinding

    private var type: Int = 0
    private var isSelf = false
    /**
     * Request parameters reused for every call; the page entry holds the last requested page and
     * is rolled back after a failed load-more while the fragment is added.
     */
    private var params = ApiParams()

    fun initUI() {
        UiUtils.setupRecyclerLayoutAuto(mBinding.list, 0,600.0)

        mBinding.refreshLayout.setEnableAutoLoadMore(true)
        mBinding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        mBinding.refreshLayout.setOnLoadMoreListener{ onLoadMore(it) }
    }

    private fun onRefresh(it: RefreshLayout) {
        params.put("page", 1)
        loadData(false)
    }

    private fun onLoadMore(it: RefreshLayout) {
        loadData(true)
    }

    fun loadArguments() {
        val args = arguments
        if (args != null) {
            params = args.getSerializable("params") as ApiParams? ?: ApiParams()
            type = args.getInt("type")
            isSelf = args.getBoolean("isSelf")
        }

        // 自动刷新，加载第一页数据
        mBinding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    fun loadData(loadMore: Boolean) {
        var page = 0
        // A refresh starts from 0 and a load-more from the stored page, and both then add one: a
        // refresh requests page 1, and a load-more after page 2 requests page 3.
        page = if (loadMore) StringUtils.toInt(params.getValue("page")) else 0
        page++
        params.put("page",  (page))

        ApiClient.postAsync("api/user/fellow", params) { result ->
            onListFetched(
                loadMore,
                result
            )
        }
    }

    private fun onListFetched(loadMore: Boolean, result: ApiResult) {
        // Starts high so a failed request does not report fewer than 10 items; only a parsed list
        // replaces it with its real size.
        var count = 1000

        if (result.isSuccess) {
            try {
                val dataList = result.getJSONArray("list")
                count = dataList.length()
                AdapterDataUtil.updateRecyclerView(mBinding.list, dataList, loadMore) {
                    showList(
                        dataList
                    )
                }
            } catch (e: Exception) {
                LogUtil.logException(e)
            }
        } else if (isAdded) {
            // Undoes the increment made in loadData, so the next load-more asks for the same page
            // again.
            if (loadMore) params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
            // A message equal to the hidden-list text gets its own placeholder, a message starting
            // with the service-exception prefix gets a retry placeholder, and any other message is
            // only shown as a toast.
            if ((result.getMsg() == getString(R.string.text_empty_friend_hide))) {
                mBinding.list.layoutManager = LinearLayoutManager(activity)
                mBinding.list.adapter = EmptyAdapter(activity, getString(R.string.text_empty_friend_hide), R.mipmap.icon_hide_content)
            } else if (result.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                mBinding.list.layoutManager = LinearLayoutManager(activity)
                mBinding.list.adapter = EmptyAdapter(activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error) { v -> onRetryClick(v) }
            } else {
                UiUtils.showToast(result.getMsg())
            }
        }

        // The last argument is true when fewer than 10 items came back, for example 7 items on a
        // page; after a failure count is 1000, which keeps it false.
        UiUtils.dispatchPageAction(mBinding.refreshLayout, loadMore, count < 10)
    }

    private fun showList(dataList: JSONArray) {
        val count = dataList.length()
        if (count > 0) {
            activity?.let { act ->
                //填充列表
                if (type == 0) {
                    mBinding.list.adapter = AttentionListAdapter(act, dataList, isSelf)
                } else {
                    mBinding.list.adapter = FansListAdapter(act, dataList, isSelf)
                }
            }
        } else {
            // The empty text follows type: 0 gives the follow text, 1 the fan text, and any other
            // value the both-friend text.
            val text = when (type) {
                0 -> getString(R.string.text_empty_follow)
                1 -> getString(R.string.text_empty_fan)
                else -> getString(R.string.text_empty_both_friend)
            }
            mBinding.list.adapter = EmptyAdapter(activity, text, R.mipmap.icon_empty_data)
        }
    }

    /**
     * Reruns initUI, which resets the layout and registers the refresh callbacks again, then
     * reloads the first page.
     */
    private fun onRetryClick(v: View) {
        initUI()
        mBinding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Restores the fields that onSaveInstanceState stored under the m-prefixed keys.
        if (savedInstanceState != null) {
            params = savedInstanceState.getSerializable("mQuery") as ApiParams
            isSelf = savedInstanceState.getBoolean("mIsSelf")
            type = savedInstanceState.getInt("mType")
        }

        mBinding = PageSimpleTemplateBinding.inflate(inflater, container, false)

        return mBinding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("mIsSelf", isSelf)
        outState.putInt("mType", type)
        outState.putSerializable("mQuery", params)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initUI must run before loadArguments, because the auto-refresh that loadArguments starts
        // fires the refresh listener that initUI registers.
        initUI()
        loadArguments()
    }
}
