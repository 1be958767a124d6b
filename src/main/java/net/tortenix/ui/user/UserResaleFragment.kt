/*
 * Shows a user's resale listings in a paged list with pull-to-refresh, fetched from
 * "api/resale/user/list". initUI copies the fragment arguments into params, wires the refresh and
 * load-more listeners, then starts an automatic refresh. loadData moves the page number and posts
 * the request, and onListResult either passes the returned array to AdapterDataUtil, which calls
 * showList, or installs an EmptyAdapter. params and isSelf are kept in the saved instance state,
 * and marTop is read by LayoutHeightListener when it sizes the empty view.
 */
package net.tortenix.ui.user

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.tortenix.R
import net.tortenix.databinding.PageSimpleTemplateBinding
import net.tortenix.frame.App
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams

import org.json.JSONArray
import org.json.JSONObject

class UserResaleFragment : BaseFragment() {
    private lateinit var binding: PageSimpleTemplateBinding
    var isSelf = false
    private var userId: Long = 0L
    var user: JSONObject? = null
    private lateinit var emptyAdapter: EmptyAdapter
    /**
     * Shared request parameters: loadData moves the "page" entry, and initUI adds the user, type
     * and state filters.
     */
    var params: ApiParams = ApiClient.toParams(
        "collectState", "collect",
        "id", 0,
        "page", 1,
        "pageSize", 20)

    /**
     * -1 means no margin was set, and LayoutHeightListener passes the value to the empty adapter
     * only when it differs from -1.
     */
    var marTop: Int = -1

    fun setMarginTop(marTop: Int) {
        this.marTop = marTop
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // When arguments exist, initUI later writes the argument-derived entries over these
        // restored values.
        savedInstanceState?.run {
            params = savedInstanceState.getSerializable("params") as ApiParams
            isSelf = savedInstanceState.getBoolean("isSelf")
        }


        binding = PageSimpleTemplateBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("params", params)
        outState.putBoolean("isSelf", isSelf)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }


    private fun loadData(append: Boolean) {
        // For example, a load-more from page 3 requests page 4, while a refresh always requests
        // page 1.
        params.put("page", if (append) StringUtils.toInt(params.getValue("page")) + 1 else 1)
        ApiClient.postAsync("api/resale/user/list", params) { result ->
            if (append && !result.isSuccess()) params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
            // A failed append has already rolled the page back, so the next load-more asks for the
            // same page again, for example 4 then back to 3.
            onListResult(append, result)
        }
    }

    private fun onListResult(append: Boolean, result: ApiResult) {
        // len stays 1000 unless a list was read, so the last argument of dispatchPageAction is
        // true only when a successful response held fewer than 10 items.
        var len = 1000

        if (result.isSuccess()) {
            try {
                // Returning here skips dispatchPageAction, so the refresh layout's state is not
                // updated.
                if (context == null) return
                val listNew = result.getJSONArray("list")

                len = listNew.length()

                AdapterDataUtil.updateRecyclerView(binding.list, listNew, append) {
                    showList(listNew)
                }
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        } else if (result.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
            // A service error replaces the list with a retry placeholder, and its callback runs
            // initUI again.
            binding.list.layoutManager = LinearLayoutManager(activity)
            emptyAdapter = EmptyAdapter(
                activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error
            ) { initUI() }
            attachEmptyAdapter(binding.list, emptyAdapter)
            binding.list.adapter = emptyAdapter
        } else {
            UiUtils.showToast(result.getMsg())
        }

        UiUtils.dispatchPageAction(binding.refreshLayout, append, len < 10)
    }

    private fun showList(array: JSONArray) {
        val length = array.length()
        val context = activity

        if (length > 0) {
            if (context == null) return
            UiUtils.setupRecyclerLayoutAuto(binding.list, 0, 600.0)
            binding.list.adapter = UserResaleAdapter(context, array, isSelf, user.toString())
        } else {
            // An empty result shows a placeholder instead of the resale adapter.
            binding.list.layoutManager = LinearLayoutManager(activity)
            emptyAdapter =
                EmptyAdapter(activity, getString(R.string.text_empty_collect_resale), R.mipmap.icon_empty_data)
            attachEmptyAdapter(binding.list, emptyAdapter)
            binding.list.adapter = emptyAdapter
        }
    }

    fun initUI() {

        // With no arguments, params keeps its restored or default filters.
        arguments?.run {
            user = JsonArrayUtil.parseObject(getString("userData") ?: "")
            userId = JsonArrayUtil.getLong(user, "id")
            params.put("type", getString("collectType"))
            params.put("userNodeId", userId)

            val channel = App.getUserInfo()
            // Only the logged-in user's own page uses the resaleState argument and sets isSelf;
            // every other profile is queried with state 1.
            if (channel != null && StringUtils.isEqual(
                    userId,
                    JsonArrayUtil.getLong(channel, "id")
                )
            ) {
                params.put("state", getInt("resaleState"))
                isSelf = true
            } else {
                params.put("state", 1)
            }
        }

        binding.root.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.bgWindow, null))
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener {
            params.put("page", 1)
            loadData(false)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            loadData(true)
        }

        binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
    }

    private fun attachEmptyAdapter(recyclerView: RecyclerView, adapter: EmptyAdapter) {
        adapter.setGravity(Gravity.TOP)
        // Wrapping content lets the next layout pass measure the list's natural height, which
        // LayoutHeightListener reads before it switches the list to fill its parent.
        recyclerView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(LayoutHeightListener(recyclerView, this, adapter))
    }

}
