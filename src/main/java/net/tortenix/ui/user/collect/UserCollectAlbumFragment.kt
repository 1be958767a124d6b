/*
 * Lists one user's albums for a given collect type, with pull-to-refresh and load-more. The
 * "creator" type posts albumParams to the album list endpoint, and every other type sends params
 * to the collect endpoint. Successful results go through AdapterDataUtil.updateRecyclerView with a
 * callback that installs a UserCollectAlbumAdapter, or an EmptyAdapter when the page is empty.
 * Hidden-user and service-exception errors also show an EmptyAdapter, and any other error shows a
 * toast. In batch mode, selectListener keeps selectedIds and the bottom bar in step with the
 * adapter, and cancelling posts the selected ids and then reloads the list.
 */
package net.tortenix.ui.user.collect

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import net.tortenix.ui.common.EmptyAdapter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.PageUserCollectAlbumBinding
import net.tortenix.frame.App
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.common.BaseFragment
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import org.json.JSONException

class UserCollectAlbumFragment : BaseFragment() {

    private lateinit var binding: PageUserCollectAlbumBinding

    /**
     * Request parameters for the collect list, with 24 items per page. setupViews overwrites
     * userNodeId, type and order from the fragment arguments.
     */
    private var params = ApiClient.toParams("type", "care", "userNodeId", 0, "page", 1, "pageSize", 24)
    /**
     * Request parameters for the creator list. setupViews adds userNId to them.
     */
    private var albumParams = ApiClient.toParams("page", 1, "order", "update")
    private var userNodeId: Long = 0
    private var collectType: String? = null
    private var isUpload = false
    /**
     * Set by checkOwner and never reset. It decides whether an empty list offers the publish
     * button.
     */
    private var isOwner = false
    /**
     * Mirrors the adapter's selection mode as reported through onSelectModeChanged.
     */
    var isSelect = false
    private var emptyAdapter: EmptyAdapter? = null
    /**
     * Album ids that the user has ticked in batch mode. The cancel request sends them in this
     * order.
     */
    var selectedIds: MutableList<Int> = mutableListOf()
    var selectedPosition = -1

    /**
     * Receives the adapter's selection events and updates the bottom bar from them.
     */
    private val selectListener = object : UserCollectAlbumAdapter.SelectionListener {
        override fun onItemSelected(id: Int, isSelected: Boolean) {
            if (isSelected) {
                selectedIds.add(id)
            } else {
                // remove on a MutableList<Int> removes the first element equal to the id, not the
                // element at that index.
                selectedIds.remove(id)
            }
            val adapter = binding.list.adapter as BaseBindingAdapter
            val data = adapter.jsonArray
            val totalCount = data.length()
            val selectedCount = selectedIds.size
            // The select-all icon turns on only when every loaded row is selected and at least one
            // row exists. For example, 3 of 3 turns it on, while 0 of 0 and 2 of 3 leave it off.
            updateSelectAllButton(selectedCount >= totalCount && selectedCount != 0)
            updateCancelButton(selectedCount)
        }

        override fun onSelectModeChanged(selectionMode: Boolean) {
            isSelect = selectionMode
            binding.cancelLayout.visibility = if (isSelect) View.VISIBLE else View.GONE
        }
    }


    /**
     * Runs after setupViews has read userNodeId. Its result is read when an empty list is shown.
     */
    fun checkOwner() {
        val userInfo = App.getUserInfoStatic()
        if (userInfo != null && JsonArrayUtil.getLong(userInfo, "id") == userNodeId) {
            isOwner = true
        }
    }

    fun setupViews() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        // Refresh reloads from page 1, and load-more asks for the next page.
        binding.refreshLayout.setOnRefreshListener { loadAlbums(false) }
        binding.refreshLayout.setOnLoadMoreListener { loadAlbums(true) }
        val args = arguments
        if (args != null) {
            userNodeId = args.getLong("userNodeId")
            collectType = args.getString("collectType")
            // A missing order is sent as an empty string.
            params.put("order", args.getString("order") ?: "")
            params.put("userNodeId", userNodeId)
            params.put("type", collectType)
            albumParams.put("userNId", userNodeId)
        }
        // Triggers the refresh listener and so performs the first load. The error EmptyAdapters
        // call setupViews again as their retry action.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        binding.cancel.setOnClickListener { onDeselectAllClick(it) }
        binding.allSelect.setOnClickListener { onToggleSelectAllClick(it) }
        binding.cancelCollect.setOnClickListener { onCancelCollectClick(it) }
    }

    fun loadAlbums(isLoadMore: Boolean) {
        // "creator" uses a different endpoint, parameter set and result shape from every other
        // type.
        if ("creator" == collectType) {
            loadCreatorAlbums(isLoadMore)
        } else {
            loadCollectAlbums(isLoadMore)
        }
    }

    fun loadCollectAlbums(isLoadMore: Boolean) {
        // Refresh resets to page 1, and load-more advances the page. For example, page 3 becomes
        // 4. If the request then fails, the callback rolls the page back to 3 so the next attempt
        // asks for page 4 again.
        params.put("page", if (isLoadMore) StringUtils.toInt(params.getValue("page")) + 1 else 1)
        // isUpload is set here and never cleared, so later adapters hide the uploader and do not
        // offer long press.
        if ("upload" == collectType) {
            isUpload = true
        }
        ApiClient.getAsyncWithParams("api/collect/album-v2", params.getHashMap()) { result ->
            if (isLoadMore && !result.isSuccess()) params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
            onAlbumListResult(isLoadMore, result)
        }
    }

    private fun onAlbumListResult(isLoadMore: Boolean, result: ApiResult) {
        // size starts at 10000 so that a failed or errored load never makes the size < 5 check
        // true. That check is passed to dispatchPageAction.
        var size = 10000
        var simpleList = false
        if (result.isSuccess()) {
            try {
                // Returns when the fragment is detached, before dispatchPageAction is reached.
                if (context == null) return
                val itemArray = result.getJSONArray("list")
                // New entries are marked unselected so that they carry the isSelect key, which the
                // adapter's select click needs before it will store a state.
                setItemsSelected(itemArray, false)
                size = itemArray.length()
                if (isLoadMore && itemArray.length() > 0) {
                    // Appended rows are unselected, so the select-all icon is turned off.
                    updateSelectAllButton(false)
                }
                if (!isLoadMore) {
                    // A refresh replaces every row, so the old selection and the cancel button are
                    // reset.
                    selectedIds = mutableListOf()
                    updateCancelButton(0)
                }
                // The lambda builds the adapter from this page's array.
                AdapterDataUtil.updateRecyclerView(binding.list, itemArray, isLoadMore) {
                    onAlbumListLoaded(itemArray)
                }
            } catch (e: Exception) {
                LogUtil.reportException(e)
                if (isLoadMore) params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
            }
        } else {
            // The label lets each handled error exit before the fallback toast.
            run When@{
                if (result.getMsg() == EmptyAdapter.TEXT_USER_HIDE || result.getMsg() == EmptyAdapter.TEXT_USER_HIDE_CONTENT) {
                    binding.list.layoutManager = LinearLayoutManager(activity)
                    emptyAdapter = EmptyAdapter(activity, EmptyAdapter.TEXT_USER_HIDE, R.mipmap.icon_hide_content)
                    setupEmptyView(binding.list, emptyAdapter!!)
                    binding.list.adapter = emptyAdapter
                    return@When
                }
                if (result.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    binding.list.layoutManager = LinearLayoutManager(activity)
                    emptyAdapter = EmptyAdapter(activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error) {
                        // The retry action reruns setupViews, which re-reads the arguments and
                        // triggers a new refresh.
                        setupViews()
                    }
                    setupEmptyView(binding.list, emptyAdapter!!)
                    binding.list.adapter = emptyAdapter
                    return@When
                }
                UiUtils.showToast(result.getMsg())
            }
        }
        UiUtils.dispatchPageAction(binding.refreshLayout, isLoadMore, size < 5 || simpleList)
    }

    private fun onAlbumListLoaded(itemArray: JSONArray) {
        // Nothing is installed once the fragment has no activity.
        val ctx = activity ?: return
        if (itemArray.length() > 0) {
            // Passes 5 and 240.0 to setupRecyclerLayoutAuto, the same values used for the creator
            // list.
            UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 240.0)
            binding.list.adapter = UserCollectAlbumAdapter(ctx, itemArray, isUpload, false, selectListener)
        } else {
            binding.list.layoutManager = LinearLayoutManager(ctx)
            // Only the owner's own upload list offers the publish button, and tapping it first
            // requires login.
            emptyAdapter = if ("upload" == collectType && isOwner) {
                EmptyAdapter(ctx, getString(R.string.text_empty_collect_create_album), R.mipmap.icon_empty_data, getString(R.string.btn_publish_album)) { view ->
                    if (Prefs.requireLogin(ctx)) {
                        DialogUtils.showPublishSheet(ctx)
                    }
                }
            } else {
                EmptyAdapter(ctx, getString(R.string.text_empty_collect_album), R.mipmap.icon_empty_data)
            }
            emptyAdapter?.let { setupEmptyView(binding.list, it) }
            binding.list.adapter = emptyAdapter
        }
    }

    /**
     * Same paging and rollback as loadCollectAlbums, but on albumParams and with a POST request.
     */
    fun loadCreatorAlbums(isLoadMore: Boolean) {
        albumParams.put("page", if (isLoadMore) StringUtils.toInt(albumParams.getValue("page")) + 1 else 1)
        ApiClient.postAsync("api/album/get/gkdiy/list", albumParams) { result ->
            if (isLoadMore && !result.isSuccess()) albumParams.put("page", StringUtils.toInt(albumParams.getValue("page")) - 1)
            onCreatorAlbumsResult(isLoadMore, result)
        }
    }

    /**
     * Unlike the collect list, this path neither resets the selection nor sets isSelect flags.
     */
    private fun onCreatorAlbumsResult(isLoadMore: Boolean, result: ApiResult) {
        var size = 10000
        var simpleList = false
        if (result.isSuccess()) {
            try {
                if (context == null) return
                val albumArray = result.getJSONArray("albums")
                size = albumArray.length()
                AdapterDataUtil.updateRecyclerView(binding.list, albumArray, isLoadMore) {
                    onCreatorAlbumsLoaded(albumArray)
                }
            } catch (e: Exception) {
                LogUtil.reportException(e)
                if (isLoadMore) albumParams.put("page", StringUtils.toInt(albumParams.getValue("page")) - 1)
            }
        } else {
            // Only TEXT_USER_HIDE is matched here, and TEXT_USER_HIDE_CONTENT falls through to the
            // toast.
            if (result.getMsg() == EmptyAdapter.TEXT_USER_HIDE) {
                binding.list.layoutManager = LinearLayoutManager(activity)
                emptyAdapter = EmptyAdapter(activity, EmptyAdapter.TEXT_USER_HIDE, R.mipmap.icon_hide_content)
                setupEmptyView(binding.list, emptyAdapter!!)
                binding.list.adapter = emptyAdapter
            } else if (result.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.list.layoutManager = LinearLayoutManager(activity)
                emptyAdapter = EmptyAdapter(activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error) {
                    setupViews()
                }
                setupEmptyView(binding.list, emptyAdapter!!)
                binding.list.adapter = emptyAdapter
            } else {
                UiUtils.showToast(result.getMsg())
            }
        }
        UiUtils.dispatchPageAction(binding.refreshLayout, isLoadMore, size < 5 || simpleList)
    }

    private fun onCreatorAlbumsLoaded(albumArray: JSONArray) {
        if (albumArray.length() > 0) {
            val act = activity ?: return
            UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 240.0)
            // Built with isUpload true and no listener, so creator rows show praise counts in the
            // footer and a long press does not enter batch mode.
            binding.list.adapter = UserCollectAlbumAdapter(act, albumArray, true)
        } else {
            binding.list.layoutManager = LinearLayoutManager(activity)
            // For "creator", ownership alone decides whether the publish button appears.
            emptyAdapter = if (isOwner) {
                EmptyAdapter(activity, getString(R.string.text_empty_collect_create_album), R.mipmap.icon_empty_data, getString(R.string.btn_publish_album)) { view ->
                    val act = activity ?: return@EmptyAdapter
                    if (Prefs.requireLogin(act)) {
                        DialogUtils.showPublishSheet(act)
                    }
                }
            } else {
                EmptyAdapter(activity, getString(R.string.text_empty_collect_album), R.mipmap.icon_empty_data)
            }
            emptyAdapter?.let { setupEmptyView(binding.list, it) }
            binding.list.adapter = emptyAdapter
        }
    }

    /**
     * setBounds is required because setCompoundDrawables draws using the drawable's current
     * bounds.
     */
    fun updateSelectAllButton(isAllSelected: Boolean) {
        var drawable: Drawable?
        if (isAllSelected) {
            drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_collect_selected, null)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                binding.allSelect.setCompoundDrawables(drawable, null, null, null)
            }
            binding.allSelect.setTextColor(ResourcesCompat.getColor(resources, R.color.textPrimary, null))
        } else {
            drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_collect_unselect, null)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                binding.allSelect.setCompoundDrawables(drawable, null, null, null)
            }
            binding.allSelect.setTextColor(ResourcesCompat.getColor(resources, R.color.textSpecial, null))
        }
    }

    fun updateCancelButton(selectedCount: Int) {
        // With nothing selected, the cancel action is made unclickable and greyed out.
        if (selectedCount == 0) {
            binding.cancelCollect.isClickable = false
            binding.cancelCollect.setTextColor(ResourcesCompat.getColor(resources, R.color.textSpecial, null))
        } else {
            binding.cancelCollect.isClickable = true
            binding.cancelCollect.setTextColor(ResourcesCompat.getColor(resources, R.color.bgBtnBuy, null))
        }
    }

    /**
     * Does nothing for null or empty arrays. Entries that are not objects are skipped, and a
     * failed put is printed and does not stop the loop.
     */
    fun setItemsSelected(items: JSONArray?, selected: Boolean) {
        if (items != null && items.length() > 0) {
            for (i in 0 until items.length()) {
                try {
                    val obj = JsonArrayUtil.getJSONObjectAt(items, i)
                    obj?.put("isSelect", selected)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Clears every flag and the id list, hides the bar and ends the adapter's selection mode. The
     * cast throws if the list shows an EmptyAdapter, and that exception is reported.
     */
    private fun onDeselectAllClick(v: View) {
        try {
            val adapter = binding.list.adapter as BaseBindingAdapter
            val items = adapter.jsonArray
            setItemsSelected(items, false)
            selectedIds = mutableListOf()
            binding.cancelLayout.visibility = View.GONE
            if (binding.list.adapter is UserCollectAlbumAdapter) {
                (binding.list.adapter as UserCollectAlbumAdapter).setSelectMode(false)
            }
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    private fun onToggleSelectAllClick(v: View) {
        try {
            val adapter = binding.list.adapter as BaseBindingAdapter
            val items = adapter.jsonArray
            // Toggles based on whether the count of ids equals the row count. When it does not,
            // the ids are rebuilt from each row's top-level "id" field.
            if (selectedIds.size == items.length()) {
                selectedIds = mutableListOf()
                updateSelectAllButton(false)
                setItemsSelected(items, false)
            } else {
                selectedIds = mutableListOf()
                for (i in 0 until items.length()) {
                    selectedIds.add(JsonArrayUtil.getIntInArray(items, i, "id"))
                }
                updateSelectAllButton(true)
                setItemsSelected(items, true)
            }
            // Every row is redrawn so that its checkbox matches the new flags.
            binding.list.adapter?.notifyDataSetChanged()
            updateCancelButton(selectedIds.size)
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    private fun onCancelCollectClick(v: View) {
        val act = activity ?: return
        // The request runs only after the dialog's confirm action, and only when at least one id
        // is selected.
        DialogUtils.showSimpleMessageDialog(
            act,
            getString(R.string.btn_cancel_collect),
            getString(R.string.text_dialog_cancel_collect)
        ) { dialog, v1 ->
            if (selectedIds.size > 0) {
                // Selected ids are sent as a bracketed, comma-separated list
                val builder = StringBuilder().append("[")
                // For example, ids 12 and 7 are sent as "[12,7]".
                for (i in selectedIds.indices) {
                    builder.append(selectedIds[i])
                    if (i + 1 < selectedIds.size) {
                        builder.append(",")
                    }
                }
                val idArr = builder.append("]").toString()
                ApiClient.postAsync("api/collect/batch/cancel", ApiClient.toParams("idArr", idArr)) { result ->
                    if (result.isSuccess()) {
                        // On success the batch state is cleared and the list is reloaded from page
                        // 1. On failure nothing changes.
                        selectedIds = mutableListOf()
                        binding.cancelLayout.visibility = View.GONE
                        if (binding.list.adapter is UserCollectAlbumAdapter) {
                            (binding.list.adapter as UserCollectAlbumAdapter).setSelectMode(false)
                        }
                        loadAlbums(false)
                    }
                }
            }
            false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Restores the paging parameters and the flags. setupViews runs afterwards and re-applies
        // the fragment arguments over the user id, type and order.
        if (savedInstanceState != null) {
            params = savedInstanceState.getSerializable("params") as ApiParams
            albumParams = savedInstanceState.getSerializable("albumParams") as ApiParams
            userNodeId = savedInstanceState.getLong("userNodeId")
            isUpload = savedInstanceState.getBoolean("isUpload")
            collectType = savedInstanceState.getString("type")
        }
        binding = PageUserCollectAlbumBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The keys must match the ones read back in onCreateView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("params", params)
        outState.putSerializable("albumParams", albumParams)
        outState.putLong("userNodeId", userNodeId)
        outState.putBoolean("isUpload", isUpload)
        outState.putString("type", collectType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews must run first so that checkOwner compares against the userNodeId from the
        // arguments.
        setupViews()
        checkOwner()
    }

    /**
     * The list is switched to WRAP_CONTENT so that the next layout measures its natural height.
     * The listener then reads that height and restores MATCH_PARENT.
     */
    fun setupEmptyView(recyclerView: RecyclerView, emptyAdapter: EmptyAdapter) {
        emptyAdapter.setGravity(Gravity.TOP)
        recyclerView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(
            LayoutReadyListener(recyclerView, this, emptyAdapter)
        )
    }

    /**
     * Returns -1 while the fragment has no view.
     */
    fun getContainerHeight(): Int = view?.height ?: -1

    /** 布局完成后把列表高度交给 EmptyAdapter */
    internal class LayoutReadyListener : ViewTreeObserver.OnGlobalLayoutListener {
        private var recyclerView: RecyclerView
        private var fragment: UserCollectAlbumFragment
        private var adapter: EmptyAdapter

        /**
         * Holds the list, the fragment and the empty adapter until the next global layout.
         */
        constructor(recyclerView: RecyclerView, fragment: UserCollectAlbumFragment, adapter: EmptyAdapter) {
            this.recyclerView = recyclerView
            this.fragment = fragment
            this.adapter = adapter
        }
        /**
         * Reads the height measured under WRAP_CONTENT, then removes itself so that it runs only
         * once for each setupEmptyView call.
         */
        override fun onGlobalLayout() {
            // 只执行一次
            val h = recyclerView.height

            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // 更新RecyclerView的高度
            recyclerView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

            // The container height is passed on only while the fragment's view exists.
            if (fragment.getContainerHeight() != -1) {
                adapter.containerHeight = fragment.getContainerHeight()
            }

            adapter.contentHeight = h
        }
    }
}
