/*
 * Shows one user's resale list as a paged, pull-to-refresh list, fetching pages from the resale
 * list API with one mutable ApiParams that carries the page number, filters and state between
 * calls. initUI reads the fragment arguments into params, decides whether the list belongs to the
 * signed-in user, and starts the first refresh; the refresh and load-more listeners both go
 * through loadList. loadList updates the page counter before each request and rolls it back when a
 * load-more fails. params and isSelf are saved with the instance state and restored in
 * onCreateView, before the view is set up.
 */
package net.tortenix.ui.user.resale

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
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
import net.tortenix.web.support.ApiParams

class UserResaleFragment : BaseFragment() {
    private lateinit var binding: PageSimpleTemplateBinding

    /**
     * Request parameters shared by every page load; page starts at 1 with pageSize 20, and initUI
     * adds type, userNodeId and state.
     */
    private var params: ApiParams = ApiClient.toParams(
        "collectState", "collect",
        "id", 0,
        "page", 1, "pageSize", 20
    )

    /**
     * True only when userNodeId matches the id of the signed-in user; it is passed to each
     * UserResaleAdapter.
     */
    private var isSelf = false
    private var userNodeId = 0L
    /**
     * Profile JSON of a user other than the signed-in one; it stays empty for the signed-in user
     * and until the profile request succeeds.
     */
    var userJson: String = ""

    fun initUI() {
        arguments?.let { args ->
            this.userNodeId = args.getLong("userNodeId")
            params.put("type", args.getString("collectType"))
            params.put("userNodeId", userNodeId)
            val userInfo = App.getUserInfo()
            // For the signed-in user's own list the caller's resaleState filter is used; anyone
            // else's list is always requested with state 1.
            if (userInfo != null && StringUtils.isEqual(userNodeId, JsonArrayUtil.getLong(userInfo, "id"))) {
                params.put("state", args.getInt("resaleState"))
                isSelf = true
            } else {
                params.put("state", 1)
            }
        }
        // The profile is fetched asynchronously, so adapters built before it arrives receive the
        // empty userJson.
        if (!isSelf) {
            ApiClient.postAsync(
                "api/user/getinfo",
                ApiClient.toParams("id", userNodeId)
            ) { result ->
                if (result.isSuccess()) {
                    this.userJson = result.getJSONObject("user").toString()
                }
            }
        }

        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener {
            params.put("page", 1)
            loadList(false)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            loadList(true)
        }
        // With animationOnly false this also fires the refresh listener, so the first page loads
        // as soon as the view is set up.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("params", params)
        outState.putBoolean("isSelf", isSelf)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Restoring here, before onViewCreated calls initUI, keeps the saved page counter and
        // isSelf.
        savedInstanceState?.let { bundle ->
            params = bundle.getSerializable("params") as ApiParams
            isSelf = bundle.getBoolean("isSelf")
        }
        binding = PageSimpleTemplateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    fun loadList(isAdd: Boolean) {
        // Example: with page 3, a load-more sends page 4, while a refresh always sends page 1.
        params.put(
            "page",
            if (isAdd) StringUtils.toInt(params.getValue("page")) + 1 else 1
        )
        ApiClient.postAsync(
            "api/resale/user/list",
            params
        ) { result ->
            var size = 1_000
            if (result.isSuccess()) {
                // 做一些环境检查，确保页面没有被关闭
                try {
                    // A missing context means the fragment is no longer attached; returning here
                    // also skips dispatchPageAction.
                    if (this.context == null) {
                        return@postAsync
                    }
                    val rows = result.getJSONArray("list")
                    size = rows.length()
                    AdapterDataUtil.updateRecyclerView(
                        binding.list,
                        rows,
                        isAdd
                    ) {
                        // The builder returns without an adapter if the fragment has lost its
                        // activity.
                        val activity = activity ?: return@updateRecyclerView
                        val adapter = UserResaleAdapter(activity, rows, isSelf, userJson)
                        // An empty page gets a linear layout with a placeholder instead of the
                        // list layout.
                        if (rows.length() > 0) {
                            UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 160.0)
                            binding.list.setAdapter(adapter)
                        } else {
                            binding.list.setLayoutManager(LinearLayoutManager(activity))
                            val emptyAdapter = EmptyAdapter(
                                activity,
                                getString(R.string.text_empty_collect_resale),
                                R.mipmap.icon_empty_data
                            )
                            binding.list.setAdapter(emptyAdapter)
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.reportException(e)
                }
            } else {
                // Undoes the increment, so 4 goes back to 3 and the next load-more asks for the
                // same page again.
                if (isAdd) params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
                val exception = result.getMsg()
                // Service errors show an error placeholder whose click runs initUI again; other
                // failures only show a toast.
                if (exception.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    binding.list.setLayoutManager(LinearLayoutManager(activity))
                    val adapter = EmptyAdapter(
                        activity, EmptyAdapter.TEXT_LOADING_ERROR,
                        R.mipmap.icon_network_error
                    ) { view: View? -> initUI() }
                    binding.list.setAdapter(adapter)
                } else {
                    UiUtils.showToast(result.getMsg())
                }
            }
            // Example: 7 rows gives true, and a full page of 20 rows gives false.
            UiUtils.dispatchPageAction(binding.refreshLayout, isAdd, size < 10)
        }
    }

}
