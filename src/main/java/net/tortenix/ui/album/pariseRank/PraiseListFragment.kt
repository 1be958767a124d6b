/*
 * Loads a paged praise ranking from "api/item/praise/top" into a pull-to-refresh list, with the
 * category argument sent as "type". A refresh resets the page to 1, and load-more asks for the
 * next page. Each successful page first passes through addSelfPlaceholder, which appends an entry
 * for the signed-in user unless they already appear. The list is then rebuilt or extended. A
 * service exception shows a retry view, and any other failure shows a toast.
 */
package net.tortenix.ui.album.pariseRank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.PageSimpleTemplateBinding
import net.tortenix.frame.App
import net.tortenix.prefs.Prefs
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

class PraiseListFragment : BaseFragment() {
    private lateinit var binding: PageSimpleTemplateBinding
    private var position = 0
    private lateinit var query: ApiParams
    private var myPraiseCount = 0
    /**
     * Set once the signed-in user's id is found in a loaded page, which stops further placeholders
     * until the next pull-to-refresh clears it.
     */
    private var userInList = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position")
            query = savedInstanceState.getSerializable("query") as ApiParams
        }
        binding = PageSimpleTemplateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("position", position)
        outState.putSerializable("query", query)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        initArguments()
    }

    private fun initArguments() {
        // Starts at page 1 with 20 rows per page, and the category from the arguments is added as
        // "type".
        query = ApiClient.toParams("page", 1, "pageSize", 20)

        val args = arguments
        if (args != null) {
            position = args.getInt("position")
            myPraiseCount = args.getInt("myPraiseCount")
            query.put("type", args.getString("category"))
        }

        // autoRefresh fires the refresh listener, so the first load takes the same path as a
        // manual pull-to-refresh.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    private fun bindListeners() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener {
            query.put("page", 1)
            requestPraiseList(false)
            userInList = false
        }
        binding.refreshLayout.setOnLoadMoreListener { requestPraiseList(true) }
    }

    private fun requestPraiseList(append: Boolean) {
        // For example, if "page" holds 2, a load-more asks for page 3, while a refresh always asks
        // for page 1.
        val page = if (append) StringUtils.toInt(query.getValue("page")) + 1 else 1
        query.put("page", page)

        ApiClient.postAsync("api/item/praise/top", query) { result ->
            if (append && !result.isSuccess) query.put("page", page - 1)
            onPraiseListResult(append, result)
        }
    }

    private fun onPraiseListResult(append: Boolean, result: ApiResult) {
        // Only a successful response replaces this, and fewer than 5 rows is passed on as a short
        // page. The large default keeps failures from counting as one.
        var loadSize = 10000
        if (result.isSuccess) {
            try {
                val data = result.getJSONArray("list")
                loadSize = data.length()

                // Runs before the adapter update so the placeholder is part of the rows that are
                // shown or appended.
                addSelfPlaceholder(data, append)
                AdapterDataUtil.updateRecyclerView(binding.list, data, append) {
                    fillPraiseList(data)
                }
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        } else if (result.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
            binding.list.layoutManager = LinearLayoutManager(activity)
            binding.list.adapter = EmptyAdapter(
                activity,
                EmptyAdapter.TEXT_LOADING_ERROR,
                R.mipmap.icon_network_error
            ) { v: View? -> this.onRetryClick(v) }
        } else {
            UiUtils.showToast(result.getMsg())
        }
        UiUtils.dispatchPageAction(binding.refreshLayout, append, loadSize < 5)
    }

    private fun fillPraiseList(data: JSONArray) {
        if (data.length() > 0) {
            UiUtils.setupRecyclerLayoutAuto(binding.list, 0, 600.0)
            binding.list.adapter = activity?.let { PraiseListAdapter(it, data) }
        } else {
            binding.list.layoutManager = LinearLayoutManager(activity)
            binding.list.adapter = EmptyAdapter(
                activity,
                getString(R.string.text_empty_praise_list),
                R.mipmap.icon_empty_data
            )
        }
    }

    private fun onRetryClick(v: View?) {
        // Rebinds the listeners and restarts the first-page load.
        bindListeners()
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    private fun addSelfPlaceholder(data: JSONArray?, append: Boolean) {
        // Nothing is added without a signed-in user, once the user has been found, or for an empty
        // page, so an empty first page still reaches the empty view.
        if (Prefs.hasUser() && !userInList && data != null && data.length() > 0) {
            if (append) {
                // drop the placeholder appended to the previous page
                val adapter = binding.list.adapter
                if (adapter is PraiseListAdapter) {
                    val curData = adapter.getData()
                    if (curData.length() > 0) {
                        val lastIdx = curData.length() - 1
                        val obj = JsonArrayUtil.getJSONObjectAt(curData, lastIdx)
                        // Only an entry carrying the isManually marker is removed, so a real last
                        // row stays.
                        if (obj.has("isManually")) {
                            curData.remove(lastIdx)
                        }
                    }
                }
            }

            val user = App.getUserInfoStatic()
            val userId = JsonArrayUtil.getInt(user, "userId")
            val totalSize = data.length()
            for (i in 0..<totalSize) {
                val obj = JsonArrayUtil.getJSONObjectAt(data, i)
                // Matches on each entry's nested user.userId against the stored user's id.
                if (JsonArrayUtil.getInt(JsonArrayUtil.getJSONObject(obj, "user"), "userId") == userId) {
                    userInList = true
                    // The user already has a real row, so no placeholder is added now or for later
                    // pages.
                    return
                }
            }

            // Builds a row shaped like a server entry: log.adds holds the praise count passed in
            // the arguments, and isManually marks it for removal when the next page arrives.
            val item = JSONObject()
            val log = JSONObject()
            log.put("adds", myPraiseCount)
            item.put("log", log)
            item.put("user", user)
            item.put("isManually", true)
            data.put(item)
        }
    }
}
