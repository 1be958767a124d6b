/*
 * Lists the user's feedback in pages of 20, with pull-to-refresh and load-more. Both gestures call
 * loadPage, which sets the page field before it fetches. On success, a footer row may be appended
 * and the array is passed to AdapterDataUtil.updateRecyclerView, with bindAdapter supplied for
 * building a new adapter. Every response ends with dispatchPageAction, which is told whether fewer
 * than 20 rows arrived. onCreate calls initView to set the listeners before autoRefresh triggers
 * the first load.
 */
package net.tortenix.ui.setting.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import net.tortenix.R
import net.tortenix.databinding.ActivityFeedbackListBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

import org.json.JSONArray

class FeedbackListActivity : BaseActivity() {

    private lateinit var binding: ActivityFeedbackListBinding
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar("我的反馈")
        initView()
        autoRefresh()
    }

    fun initView() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { _ ->
            loadPage(false)
        }
        binding.refreshLayout.setOnLoadMoreListener { _ ->
            loadPage(true)
        }
        binding.list.setLayoutManager(LinearLayoutManager(this))
    }

    fun loadPage(isLoadMore: Boolean) {
        // The page advances before the request is made. For example, a load more from page 3
        // requests page 4 and sets page to 4, and a failure later decrements it back to 3.
        val p: Int = if (isLoadMore) page + 1 else 1
        page = p
        ApiClient.getAsyncWithParams("api/feedback/list", ApiClient.toMap(
            "page", p,
            "pageSize", 20
        )) { result ->
            var count = 1000
            // count starts at 1000, so a failed request is never read as a short last page,
            // because 1000 < 20 is false.
            if (result.isSuccess) {
                val array = result.getJSONArray("list")
                // Counted before the footer is appended, so 7 rows give 7.
                count = array.length()
                // A page with fewer than 20 rows gets the footer on any load more, but on a
                // refresh only if it has at least one row. That way an empty first page stays
                // empty and bindAdapter shows the empty-state adapter.
                if (array.length() < 20 && (isLoadMore || array.length() != 0)) {
                    addFooter(array)
                }
                AdapterDataUtil.updateRecyclerView(binding.list, array, isLoadMore) {
                    bindAdapter(array)
                }
            } else {
                if (isLoadMore) page--
                if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    // A message starting with the service-exception text replaces the list with an
                    // error adapter whose callback re-runs initView, while any other failure only
                    // shows a toast.
                    binding.list.setLayoutManager(LinearLayoutManager(this))
                    binding.list.setAdapter(EmptyAdapter(this, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error) { _ ->
                        initView()
                    })
                } else {
                    UiUtils.showToast(result.msg)
                }
            }
            UiUtils.dispatchPageAction(binding.refreshLayout, isLoadMore, count < 20)
        }
    }

    fun addFooter(array: JSONArray) {
        val footer = JsonArrayUtil.parseObject("{type: -1,isLast:true}")
        array.put(footer)
    }

    fun autoRefresh() {
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    /**
     * The footer counts as a row here, so a short non-empty page still gets FeedbackListAdapter.
     */
    private fun bindAdapter(array: JSONArray) {
        if (array.length() > 0) {
            binding.list.setAdapter(FeedbackListAdapter(this, array))
        } else {
            binding.list.setAdapter(EmptyAdapter(this, getString(R.string.empty_feedback), R.mipmap.icon_empty_data))
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(context, FeedbackListActivity::class.java)
            )
        }
    }
}
