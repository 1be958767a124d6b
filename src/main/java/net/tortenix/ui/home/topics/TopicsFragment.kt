/*
 * Shows one subType's banners as a refreshable list loaded 20 at a time. setupViews wires the
 * listeners before initData reads subType and fires an automatic refresh, so the refresh listener
 * exists when the refresh runs. Pull-to-refresh loads page 1 and load-more loads the next page;
 * every response is then passed to UiUtils.dispatchPageAction.
 */
package net.tortenix.ui.home.topics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.PageSimpleListBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

class TopicsFragment : BaseFragment() {

    lateinit var binding: PageSimpleListBinding
    private var subType = 0
    private var page = 1

    fun initData() {
        arguments?.let {
            // Without arguments subType stays 0, and a missing key also reads as 0.
            subType = it.getInt("subType")
        }
        // Start the first load through an automatic refresh
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    fun setupViews() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener {
            loadData(false)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            loadData(true)
        }
        binding.list.setLayoutManager(LinearLayoutManager(activity))
    }

    private fun loadData(over: Boolean) {
        // Load-more advances the page, for example from 2 to 3, while refresh resets it to 1.
        page = if (over) page + 1 else 1
        val params = ApiClient.toMap("page", page, "pageSize", 20, "subType", subType)

        ApiClient.getAsyncWithParams("api/banner/list", params) { result ->
            // On failure the size stays large so loading more is not marked as finished
            var size = 1000
            if (result.isSuccess) {
                val data = result.getJSONArray("list")
                // The count of returned items feeds the end-of-data check below.
                size = data.length()
                AdapterDataUtil.updateRecyclerView(binding.list, data, over) {
                    // Chooses the adapter when this callback runs: TopicsAdapter rows for a
                    // non-empty result, otherwise an EmptyAdapter placeholder. If the fragment is
                    // detached and activity is null, no adapter is set.
                    if (data.length() > 0) {
                        activity?.let {
                            binding.list.setAdapter(TopicsAdapter(it, data))
                        }
                    } else {
                        activity?.let {
                            binding.list.setAdapter(EmptyAdapter(it, getString(R.string.text_empty_topic), R.mipmap.icon_empty_data))
                        }
                    }
                }
            } else {
                // Undoes the increment so the next load-more requests the same page again.
                if (over) page--
                UiUtils.showToast(result.msg)
            }
            // Fewer than 10 items, for example 7 of 20, marks that there is no more data; a full
            // page of 20 does not.
            UiUtils.dispatchPageAction(binding.refreshLayout, over, size < 10)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        initData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PageSimpleListBinding.inflate(inflater, container, false)
        return binding.root
    }
}
