/*
 * Shows a paged list of works for one series and category, fetched from the server into a
 * pull-to-refresh list. The fragment arguments fill the view model and the shared request
 * parameters, and then an automatic refresh asks for the first page. Refresh and load-more both go
 * through requestPage, which sets the page number, calls the API and passes the results to
 * showWorks or to an empty or error adapter. setupRecyclerView runs before loadArguments so that
 * the refresh it starts already has its listeners.
 */
package net.tortenix.ui.item.worksSeries

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.PageSimpleTemplateBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.viewmodel.request.RequestWorksSeriesViewModel
import net.tortenix.viewmodel.state.WorksSeriesViewModel
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray

class WorkListFragment : BaseFragment() {
    lateinit var binding: PageSimpleTemplateBinding
    val worksSeriesViewModel: WorksSeriesViewModel by viewModels()
    val requestViewModel: RequestWorksSeriesViewModel by viewModels()

    /**
     * Every request uses this one map. It starts at page 1 with 20 items per page, and
     * loadArguments adds the series and category ids.
     */
    val requestParams: ApiParams = ApiClient.toParams("page", 1, "pageSize", 20)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = PageSimpleTemplateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()

        loadArguments()
    }

    fun loadArguments() {
        arguments?.let { bundle ->
            worksSeriesViewModel.seriesCount = bundle.getInt("worksSeriesId")
            worksSeriesViewModel.selectedIndex = bundle.getInt("worksCategory")

            requestParams.put("worksSeriesId", worksSeriesViewModel.seriesCount)

            requestParams.put("categoryId", worksSeriesViewModel.selectedIndex)

            // With no arguments, no ids are set and no first load starts.
            binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        }
    }

    fun setupRecyclerView() {
        binding.list.layoutManager = LinearLayoutManager(activity)

        binding.refreshLayout.setEnableAutoLoadMore(true)

        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            requestPage(false)
        }
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            requestPage(true)
        }
    }

    fun requestPage(isLoadMore: Boolean) {
        // Nothing is requested once the fragment is detached. The activity is captured here for
        // the adapters built in the callback.
        val activity = activity ?: return

        if (isLoadMore) {
            // Load-more advances from the page last sent, e.g. 2 becomes 3; the shared params keep
            // that value for the next call unless this one fails.
            requestParams.put("page", 1 + StringUtils.toInt(requestParams.getValue("page")))
        } else {
            // A pull-to-refresh always restarts at page 1.
            requestParams.put("page", 1)
        }

        ApiClient.getAsyncWithParams("api/worksSeries/link/works/list", requestParams.getHashMap()) { res: ApiResult ->
            var len = 1000
            if (res.isSuccess()) {
                try {
                    val datas = res.getJSONArray("worksList")
                    len = datas.length()

                    // showWorks builds the adapter from this page's array.
                    AdapterDataUtil.updateRecyclerView(binding.list, datas, isLoadMore) {
                        showWorks(datas, activity)
                    }
                } catch (e: Exception) {
                    LogUtil.reportException(e)
                }
            } else {
                // This undoes the load-more increment so the next attempt asks for the same page.
                // For example, a failed request for page 3 sets the page back to 2, and the next
                // load-more tries 3 again.
                if (isLoadMore) requestParams.put("page", StringUtils.toInt(requestParams.getValue("page")) - 1)
                // 如果是接口错误，就显示Empty适配器上面
                if (res.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    // On a service error the list is replaced by an error adapter. Clicking it
                    // reapplies the layout manager and refreshes from page 1.
                    binding.list.adapter = EmptyAdapter(activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error, View.OnClickListener {
                        setupRecyclerView() // 重新设置LinearLayoutManager
                        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
                    })
                } else {
                    // Other failures keep the current list and only show the message.
                    UiUtils.showToast(res.msg)
                }
            }

            // 如果数据少于 5 条，则认为已加载完毕
            UiUtils.dispatchPageAction(binding.refreshLayout, isLoadMore, len < 5)
        }
    }

    fun showWorks(worksArray: JSONArray, activity: FragmentActivity) {
        val length = worksArray.length()
        if (length > 0) {
            // selectedIndex, which holds the category argument, is passed on to the adapter.
            binding.list.adapter = WorksAdapter(activity, worksArray, worksSeriesViewModel.selectedIndex)
        } else {
            // An empty page shows the empty-data adapter instead of an empty list.
            binding.list.adapter = EmptyAdapter(
                activity,
                this.getString(R.string.text_empty_hpoi),
                R.mipmap.icon_empty_data
            )
        }
    }
}
