/*
 * Shows a character's relation groups in a pull-to-refresh list. onViewCreated reads the character
 * and the spoiler flag from the fragment arguments and then starts an automatic refresh. That
 * refresh's listener calls loadRelations. The async result puts a new adapter on the list:
 * relation rows, an empty-data page, or an error page with retry. Every outcome finishes the
 * refresh indicator. Each successful load builds a fresh CharacterRelationAdapter with the spoiler
 * setting fixed from the arguments.
 */
package net.tortenix.ui.item.character

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.PageSimpleTemplateBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 角色详情关系Fragment。
 *
 * 它负责角色Info关系分组列表。
 */
class InfoRelationCharacterFragment : BaseFragment() {
    lateinit var binding: PageSimpleTemplateBinding
    private var characterId = 0
    private var includeSpoiler = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PageSimpleTemplateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.layoutManager = LinearLayoutManager(activity)
        binding.refreshLayout.setEnableAutoLoadMore(true)
        // Only pull-to-refresh is enabled, because the relation list is fetched in a single
        // request with no paging.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout -> onRefreshRequested(refreshLayout) }

        val character = JsonArrayUtil.parseObject(arguments?.getString("character"))
        // The character id comes from the itemId field of the serialized character argument.
        characterId = JsonArrayUtil.getInt(character, "itemId")
        includeSpoiler = arguments?.getBoolean("includeSpoiler", false) ?: false
        // This must run after characterId is set, because the refresh listener it triggers sends
        // that id in the request.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    private fun onRefreshRequested(refreshLayout: RefreshLayout) {
        loadRelations()
    }

    /**
     * 加载角色关系数据。
     */
    fun loadRelations() {
        ApiClient.getAsyncWithParams(
            "api/charactar/relation/list/get",
            ApiClient.toMap("charactarId", characterId)
        ) { result: ApiResult? -> this.handleRelationResult(result!!) }
    }

    /**
     * 处理关系接口返回并切换列表状态。
     */
    private fun handleRelationResult(result: ApiResult) {
        if (result.isSuccess()) {
            val relations = result.getJSONArray("relations")
            // A missing or empty relations array shows the no-data page instead of an empty list.
            binding.list.adapter = if (relations != null && relations.length() > 0) {
                // If the fragment is detached, activity is null and the adapter becomes null,
                // which clears the list.
                activity?.let { CharacterRelationAdapter(it, relations, includeSpoiler) }
            } else {
                EmptyAdapter(
                    activity,
                    getString(R.string.text_not_data),
                    R.mipmap.icon_empty_data
                )
            }
        } else {
            // Only messages with the service-exception prefix get the retryable error page. Other
            // failures show a toast and leave the current adapter in place.
            if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                val adapter = EmptyAdapter(
                    activity,
                    EmptyAdapter.TEXT_LOADING_ERROR,
                    R.mipmap.icon_network_error
                ) { view: View -> retryLoad(view) }
                binding.list.adapter = adapter
            } else {
                UiUtils.showToast(result.msg)
            }
        }
        // This runs after every branch, so the refresh animation stops whether the load succeeded
        // or failed.
        UiUtils.dispatchPageAction(binding.refreshLayout, false, true)
    }

    /**
     * 重试加载当前列表。
     */
    private fun retryLoad(v: View?) {
        // Retry calls the loader directly, without showing the pull-to-refresh animation.
        loadRelations()
    }
}
