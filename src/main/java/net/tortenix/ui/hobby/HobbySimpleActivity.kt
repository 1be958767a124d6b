/*
 * Shows a paged grid of hobby entries from the republish list endpoint, with pull-to-refresh and
 * load-more both routed through requestList. onCreate inflates the binding, wires the refresh
 * callbacks in initView, then loadFirstPage builds params and starts an automatic refresh. The
 * shared params object carries the current page between requests, so it must be set before any
 * refresh callback runs.
 */
package net.tortenix.ui.hobby

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.ActivityHobbySimpleBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataHelper
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.support.ApiParams

class HobbySimpleActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HobbySimpleActivity::class.java))
        }
    }

    lateinit var binding: ActivityHobbySimpleBinding
    private lateinit var title: String
    /**
     * When null, the adapter keeps its own default badge type. Either way, setOrder replaces it
     * right after the adapter is built.
     */
    var gridBadgeType: String? = null
    /**
     * The page value is the page last requested. A failed load-more rolls it back.
     */
    lateinit var params: ApiParams

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHobbySimpleBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()
        initView()
        loadFirstPage()
    }

    fun initView() {
        binding.refreshLayout.setOnRefreshListener { _ ->
            requestList(false)
        }
        binding.refreshLayout.setOnLoadMoreListener { _ ->
            requestList(true)
        }

        UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 160.0)
    }

    fun loadFirstPage() {
        params = ApiClient.toParams("page", 1, "pageSize", 24)
        setTitleName("再版许愿")
        binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
    }

    fun requestList(loadMore: Boolean) {
        // With page at 3, a load-more sends page 4. A refresh always resets it to 1.
        params.put("page", if (loadMore) StringUtils.toInt(params.getValue("page")) + 1 else 1)
        ApiClient.postAsync("api/hobby/republish/list", params) { result ->
            val listItemCount = if (result.isSuccess()) {
                val jsonItems = result.getJSONArray("list")
                AdapterDataHelper.loadData(binding.list, jsonItems, loadMore) {
                    if (jsonItems.length() != 0) {
                        UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 160.0)
                        val adapter = gridBadgeType?.let { HobbySimpleAdapter(this, jsonItems, it) } ?: HobbySimpleAdapter(this, jsonItems)
                        adapter.setOrder("hits7Day")
                        binding.list.adapter = adapter
                    } else {
                        // The empty placeholder gets a single-column layout instead of the grid.
                        binding.list.layoutManager = LinearLayoutManager(this)
                        binding.list.adapter = EmptyAdapter(this, getString(R.string.text_empty_hobby_list), R.mipmap.icon_empty_data)
                    }
                }
                jsonItems.length()
            } else {
                // Undoing the increment makes the next load-more retry the same page.
                if (loadMore) params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
                UiUtils.showToast(result.getMsg())
                1000
            }

            // The last argument is true when fewer than 10 items arrive, so 7 items on page 4
            // reports the end of data. The 1000 used on failure keeps it false.
            UiUtils.dispatchPageAction(binding.refreshLayout, loadMore, listItemCount < 10)
        }
    }
}
