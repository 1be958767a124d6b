/*
 * Shows the episodes of one season as a paged pull-to-refresh list. The season id comes from the
 * fragment arguments, and an automatic refresh then asks "api/works/episode/get" for page 1, while
 * load-more asks for the next page. Each reply has its episodes marked as gleaned or not before
 * the list adapter is updated. The shared params map holds the page number across requests.
 * initView runs before loadArguments because the automatic refresh started there relies on the
 * listeners initView attaches.
 */
package net.tortenix.ui.item.works

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smart.refresh.layout.api.RefreshLayout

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

class InfoEpisodeFragment : BaseFragment() {
    private var seasonId = 0

    private lateinit var binding: PageSimpleTemplateBinding

    /**
     * Request parameters shared by every load: seasonId is added from the arguments and page is
     * rewritten before each request.
     */
    private val params = ApiClient.toMap("page", 1, "pageSize", "20")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PageSimpleTemplateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadArguments()
    }

    private fun loadArguments() {
        // With no arguments no refresh starts and seasonId stays 0, so nothing loads until the
        // user pulls to refresh.
        arguments?.let {
            params["seasonId"] = it.getInt("seasonId")
            seasonId = it.getInt("seasonId")
            binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        }
    }

    fun initView() {
        binding.refreshLayout.setEnableScrollContentWhenLoaded(true)
        binding.refreshLayout.setOnRefreshListener { refreshList(it) }
        binding.refreshLayout.setOnLoadMoreListener { loadMoreList(it) }
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
    }

    private fun refreshList(refreshLayout: RefreshLayout) {
        loadPage(false)
    }

    private fun loadMoreList(refreshLayout: RefreshLayout) = loadPage(true)

    private fun loadPage(isMore: Boolean) {
        // A seasonId of -2 shows the empty view without any request.
        if (seasonId == -2) {
            //seasonId 为 -2 时显示为空
            binding.recyclerView.adapter = EmptyAdapter(activity, getString(R.string.text_not_data), R.mipmap.icon_empty_data)
            UiUtils.dispatchPageAction(binding.refreshLayout, isMore, true)
        } else {
            // For example, a load-more after page 3 asks for page 4, and a refresh always starts
            // again at 1.
            val page = if (isMore) StringUtils.toInt(params["page"]) + 1 else 1
            // The new page is stored before the request is sent; a failed load-more steps it back
            // so the same page is asked for again.
            params["page"] = page
            ApiClient.getAsyncWithParams("api/works/episode/get", params) {
                handleResponse(isMore, it)
            }
        }
    }

    private fun handleResponse(isMore: Boolean, result: ApiResult) {
        // Starts high so that a failed or unparsable reply never counts as a short page; only a
        // parsed reply sets the real episode count.
        var len = 10000
        if (result.isSuccess) {
            try {
                val obj = result.getJSONObject("result")
                val episode = JsonArrayUtil.getJSONArray(obj, "episode")
                val episodeGlean = JsonArrayUtil.getJSONArray(obj, "episodeGlean")
                markGleaned(episode, episodeGlean)
                len = episode.length()
                AdapterDataUtil.updateRecyclerView(binding.recyclerView, episode, isMore) { bindAdapter(episode) }
            } catch (e: Exception) {
                // A parse failure also steps the page back, so the next load-more asks for the
                // same page again.
                if (isMore) params["page"] = StringUtils.toInt(params["page"]) - 1
                LogUtil.logException(e)
            }
        } else {
            if (isMore) params["page"] = StringUtils.toInt(params["page"]) - 1
            // Service-exception messages replace the list with a tappable retry view; any other
            // error only shows a toast.
            if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.recyclerView.adapter = EmptyAdapter(activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error, View.OnClickListener { retryLoad(it) })
            } else {
                UiUtils.showToast(result.msg)
            }
        }
        // A reply with fewer than 5 episodes, for example 3, passes true here, while a full page
        // of 20 passes false.
        UiUtils.dispatchPageAction(binding.refreshLayout, isMore, len < 5)
    }

    private fun bindAdapter(data: JSONArray) {
        if (data.length() > 0) {
            // If the fragment has no activity, the adapter is set to null.
            binding.recyclerView.adapter = activity?.let { EpisodeAdapter(it, data) }
        } else {
            binding.recyclerView.adapter = EmptyAdapter(activity, getString(R.string.text_not_data), R.mipmap.icon_empty_data)
        }
    }

    private fun retryLoad(v: View) {
        // Rebinds the listeners and layout manager before starting the refresh again.
        initView()
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    private fun markGleaned(episode: JSONArray, episodeGlean: JSONArray?) {
        // Each episode gets state 0, then state 1 if its itemId matches any itemId in
        // episodeGlean; a null gleaned list leaves every episode at 0, and null ids in it never
        // match.
        for (i in 0 until episode.length()) {
            val e = episode.getJSONObject(i)
            val itemId = JsonArrayUtil.getInt(e, "itemId")
            JsonArrayUtil.putValue(e, "state", 0)//剧集状态
            if (episodeGlean != null) {
                for (j in 0 until episodeGlean.length()) {
                    val g = JsonArrayUtil.getIntInArray(episodeGlean, j, "itemId")
                    if (g != null && itemId == g) {
                        JsonArrayUtil.putValue(e, "state", 1)
                        break
                    }
                }
            }
        }
    }
}
