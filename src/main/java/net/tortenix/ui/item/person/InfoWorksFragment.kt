/*
 * Shows a paged list of a person's works, using the "person" JSON passed in the fragment
 * arguments. Once the view exists, setupList connects the refresh and load-more callbacks to
 * fetchWorks. loadArguments then adds the person id to the shared request params and starts a
 * refresh. handleWorksResult fills or extends the list, undoes the page step when a load-more
 * fails, and tells the refresh layout whether the page came back short.
 */
package net.tortenix.ui.item.person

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
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray

class InfoWorksFragment : BaseFragment() {
    private lateinit var binding: PageSimpleTemplateBinding

    /**
     * Every request shares this map. page and pageSize are sent each time, personId is added once
     * from the arguments, and page is rewritten before each call.
     */
    private val params: HashMap<String, Any> = ApiClient.toMap("page", 1, "pageSize", 20)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PageSimpleTemplateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
        loadArguments()
    }

    private fun setupList() {
        binding.list.layoutManager = LinearLayoutManager(activity)
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { fetchWorks(append = false) }
        binding.refreshLayout.setOnLoadMoreListener { fetchWorks(append = true) }
    }

    private fun loadArguments() {
        arguments?.let {
            val person = JsonArrayUtil.parseObject(it.getString("person"))
            if (person != null) {
                // If the argument does not parse, personId is never set and requests go out
                // without it.
                params["personId"] = JsonArrayUtil.getString(person, "itemId")
            }
            // The first load starts only when arguments exist.
            binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        }
    }

    // Loading more requests the next page, a refresh starts again at page 1.
    private fun fetchWorks(append: Boolean) {
        // For example, page 2 becomes 3 on load-more, and any page becomes 1 on refresh.
        params["page"] = if (append) {
            1 + StringUtils.toInt(params["page"])
        } else {
            1
        }

        ApiClient.getAsyncWithParams("api/person/works/get", params) { result ->
            handleWorksResult(append, result)
        }
    }

    private fun handleWorksResult(append: Boolean, result: ApiResult) {
        // This stays at 10000 unless the response parses, so a failed load never reports fewer
        // than 5 items.
        var pageSize = 10000
        if (result.isSuccess()) {
            try {
                val itemList = result.getJSONArray("worksList")
                pageSize = itemList.length()
                AdapterDataUtil.updateRecyclerView(binding.list, itemList, append) {
                    showWorks(
                        itemList
                    )
                }
            } catch (e: Exception) {
                LogUtil.reportException(e)
                // Undo the increment so the next load-more asks for the same page again, for
                // example 3 back to 2.
                if (append) params["page"] = StringUtils.toInt(params["page"]) - 1
            }
        } else {
            if (append) params["page"] = StringUtils.toInt(params["page"]) - 1
            // Service exceptions replace the list with an error view whose click runs setupList
            // again and reloads. Other failures only show a toast.
            if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.list.adapter =
                    EmptyAdapter(
                        activity, EmptyAdapter.TEXT_LOADING_ERROR,
                        R.mipmap.icon_network_error
                    ) { v: View? ->
                        this.setupList()
                        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
                    }
            } else {
                UiUtils.showToast(result.msg)
            }
        }
        // The last flag is true when fewer than 5 items came back, so 3 items gives true. Failures
        // keep 10000 and give false.
        UiUtils.dispatchPageAction(binding.refreshLayout, append, pageSize < 5)
    }

    private fun showWorks(itemList: JSONArray) {
        if (itemList.length() > 0) {
            // If the fragment has no activity, the adapter is set to null.
            binding.list.adapter = activity?.let { PersonWorksAdapter(it, itemList) }
        } else {
            binding.list.adapter =
                EmptyAdapter(activity, getString(R.string.text_not_data), R.mipmap.icon_empty_data)
        }
    }
}
