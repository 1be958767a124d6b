/*
 * Shows a character's albums in a refreshable, pageable list. The shared params object holds the
 * page number, the page size and the character id, and it is changed in place between requests.
 * onViewCreated binds the refresh and load-more listeners first, then reads the arguments and
 * starts a refresh. Every refresh or load-more goes through loadAlbums. It adjusts the page, calls
 * the album API and renders the result through showAlbumList, or through an error adapter or
 * toast. It then finishes the refresh state via dispatchPageAction.
 */
package net.tortenix.ui.item.character

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.PageSimpleTemplateBinding
import net.tortenix.ui.album.AlbumListAdapter
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.support.ApiParams
import org.json.JSONArray

/** 人物相册页。 */
class InfoAlbumFragment : BaseFragment() {

    private lateinit var binding: PageSimpleTemplateBinding
    /**
     * The page value here is only the starting point, because loadAlbums overwrites it on every
     * request.
     */
    private val params: ApiParams = ApiClient.toParams("page", 1, "pageSize", 20)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PageSimpleTemplateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners must be bound before initFromArguments triggers autoRefresh, or that first
        // refresh would not reach loadAlbums.
        bindRefreshListeners()
        initFromArguments()
    }

    /** 从参数中读取人物信息并发起首屏加载。 */
    private fun initFromArguments() {
        arguments?.let {
            val character = JsonArrayUtil.parseObject(it.getString("character"))
            if (character != null) {
                // The id is only added when the argument parses, so otherwise requests go out
                // without a character id.
                params.put("charactarId", JsonArrayUtil.getString(character, "itemId"))
            }

            // 自动触发刷新
            binding.refreshLayout.autoRefresh(0, 1, 0f, false)
            binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        }
    }

    /** 绑定下拉刷新与上拉加载事件。 */
    private fun bindRefreshListeners() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { loadAlbums(false) }
        binding.refreshLayout.setOnLoadMoreListener { loadAlbums(true) }
    }

    /** 加载人物相册列表。 */
    private fun loadAlbums(isLoadMore: Boolean) {
        // If the fragment is detached, nothing is requested and the refresh indicator is not
        // finished here.
        val activity = activity ?: return
        // Load-more from page 3 requests page 4, and a refresh always resets to page 1.
        params.put("page", if (isLoadMore) StringUtils.toInt(params.getValue("page")) + 1 else 1)

        ApiClient.getAsyncWithParams("api/charactar/album/get", params.getHashMap()) { result ->
            // 请求失败时不标记为没有更多数据
            var pageSize = 1000
            if (result.isSuccess()) {
                try {
                    val albumList = result.getJSONArray("albumList")
                    // The real item count replaces the default. With 3 albums returned, 3 < 5 at
                    // the end marks the list as having no more data. If getJSONArray throws, the
                    // default is kept.
                    pageSize = albumList.length()
                    AdapterDataUtil.updateRecyclerView(binding.list, albumList, isLoadMore) {
                        showAlbumList(albumList, activity)
                    }
                } catch (e: Exception) {
                    LogUtil.logException(e)
                }
            } else {
                // Rolls back the increment, for example from 4 to 3, so the next load-more asks
                // for the same failed page again.
                if (isLoadMore) params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
                // Service errors show a retry view that rebinds the refresh listeners and reloads;
                // other errors only show a toast.
                if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    binding.list.setLayoutManager(LinearLayoutManager(activity))
                    binding.list.setAdapter(
                        EmptyAdapter(
                            activity,
                            EmptyAdapter.TEXT_LOADING_ERROR,
                            R.mipmap.icon_network_error,
                        ) { _ ->
                            bindRefreshListeners()
                            binding.refreshLayout.autoRefresh(0, 1, 0f, false)
                        },
                    )
                } else {
                    UiUtils.showToast(result.msg)
                }
            }
            // Runs after every outcome to end the refresh or load-more state. The last argument is
            // true only when fewer than 5 items came back.
            UiUtils.dispatchPageAction(binding.refreshLayout, isLoadMore, pageSize < 5)
        }
    }

    /** 渲染相册列表。 */
    private fun showAlbumList(albumList: JSONArray, activity: FragmentActivity) {
        // A non-empty result gets the auto layout and the album adapter. An empty one gets a
        // single-column empty-state message.
        if (albumList.length() > 0) {
            UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 240.0)
            binding.list.setAdapter(
                AlbumListAdapter(
                    activity,
                    albumList,
                ),
            )
        } else {
            binding.list.setLayoutManager(LinearLayoutManager(activity))
            binding.list.setAdapter(
                EmptyAdapter(
                    activity,
                    getString(R.string.text_empty_album_list),
                    R.mipmap.icon_empty_data,
                ),
            )
        }
    }
}
