/*
 * Shows a paged list or grid of a user's collected hobby items and, when the list belongs to the
 * logged-in user, lets them select several items and cancel those collections in one request. The
 * fragment arguments supply the query params, the view style and the collect state. readArguments
 * then starts the refresh layout's auto refresh, whose listener calls requestList, and
 * onListResult builds or extends the adapter and sets its columns or badges. The selection lives
 * in selectedIds, which the adapters update through selectListener and the select-all and clear
 * buttons rewrite, and it is mirrored into each JSON item's isSelect flag. A successful batch
 * cancel clears the selection, signals the activity-scoped CollectHobbyViewModel and reloads the
 * first page.
 */
package net.tortenix.ui.user.collect

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.kongzue.dialogx.dialogs.MessageDialog
import net.tortenix.R
import net.tortenix.databinding.PageUserCollectHobbyBinding
import net.tortenix.frame.App
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.hobby.HobbyGridAdapter
import net.tortenix.ui.hobby.HobbyListAdapter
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
import com.scwang.smart.refresh.layout.api.RefreshLayout

class UserCollectHobbyFragment : BaseFragment() {
    protected lateinit var binding: PageUserCollectHobbyBinding

    /**
     * True only when the viewed user's id equals the logged-in user's id. It decides whether the
     * adapters get selectListener and which columns or badges are shown.
     */
    private var isSelf: Boolean = false
    /**
     * Mirrors the adapter's select mode as reported through onSelectModeChanged. The cancel bar is
     * shown exactly while it is true.
     */
    private var batchVisible: Boolean = false
    /**
     * Obtained from the activity's ViewModelProvider, so other fragments of the same activity
     * share this instance and can observe postRefresh.
     */
    private lateinit var hobbyViewModel: CollectHobbyViewModel
    /**
     * Default query for the list request. readArguments replaces it whenever arguments exist, and
     * requestList rewrites collectState, page and tag on every call.
     */
    protected var params: ApiParams = ApiClient.toParams(
        "collectState", "care",
        "userNodeId", 0L,
        "page", 1,
        "pageSize", 24,
        "tag", null,
        "category", 10000,
        "order", null,
        "sortType", 2
    )
    /**
     * Only the exact value "list" selects the linear HobbyListAdapter in showList; any other
     * value, including an empty string, gives the grid.
     */
    private var listView: String = "list"
    /**
     * Comes from the arguments and is copied into params by requestList before each request. It is
     * not saved in onSaveInstanceState.
     */
    private var collectState: String = ""
    /**
     * Holds the item ids currently selected. onSelectAllClick compares its size with the adapter's
     * item count to decide between select-all and deselect-all.
     */
    private var selectedIds = mutableListOf<Int>()

    /**
     * Passed to the adapters only when isSelf, so the selection code below runs only for the
     * owner's own list.
     */
    private val selectListener = object : HobbyGridAdapter.SelectListener {
        override fun onSelect(id: Int, isSelect: Boolean) {
            if (isSelect) {
                selectedIds.add(id)
            } else {
                selectedIds.remove(id)
            }
            val adapter = binding.list.getAdapter() as BaseBindingAdapter
            val array = adapter.jsonArray
            // The all-selected icon appears once the selection covers every loaded item, for
            // example 3 of 3. An empty list with 0 selected keeps the unselected icon because of
            // the size != 0 check.
            updateSelectAllIcon(selectedIds.size >= array.length() && selectedIds.size != 0)
            updateCancelButton(selectedIds.size)
        }

        override fun onSelectModeChanged(state: Boolean) {
            batchVisible = state
            binding.cancelLayout.visibility = if (batchVisible) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This restores the saved state, but readArguments later overwrites params and listView
        // again whenever arguments are present.
        if (savedInstanceState != null) {
            val savedParams = savedInstanceState.getSerializable("params")
            params = savedParams as ApiParams
            listView = savedInstanceState.getString("listView") ?: ""
            isSelf = savedInstanceState.getBoolean("isSelf")
        }
        binding = PageUserCollectHobbyBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("params", params)
        outState.putString("listView", listView)
        outState.putBoolean("isSelf", isSelf)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        // bindListeners must run before readArguments, because readArguments triggers the auto
        // refresh that needs the refresh listener already in place.
        hobbyViewModel = ViewModelProvider(activity).get(CollectHobbyViewModel::class.java)
        bindListeners()
        readArguments()
    }

    private fun readArguments() {
        val arguments = getArguments()
        if (arguments != null) {
            // If the bundle has no params, a fresh ApiParams is used. Lookups such as userNodeId,
            // order and collectState then start from an empty set.
            val args = arguments.getSerializable("params") as ApiParams?
            params = args ?: ApiParams()
            listView = arguments.getString("listView") ?: ""
            collectState = arguments.getString("collectState") ?: ""
            // The list belongs to the logged-in user when the ids match
            val userInfo = App.getUserInfoStatic()
            if (userInfo != null) {
                val userId = JsonArrayUtil.getLong(userInfo, "id")
                // This cast fails if userNodeId is not stored as a Long.
                val currentUserId = params.getValue("userNodeId") as Long?
                if (userId != null && userId == currentUserId) {
                    isSelf = true
                }
            }
            // A sort of "orderTime" is rewritten to "actionDate" for every state except "buy". For
            // example, state "care" with order "orderTime" sends order "actionDate".
            if ("orderTime" == params.getValue("order") && !StringUtils.isEqual(collectState, "buy")) {
                params.put("order", "actionDate")
            }
        }
        // This runs even when there are no arguments, so the first request then uses the default
        // or restored params.
        binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
    }

    private fun bindListeners() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { refreshLayout -> this.onRefresh(refreshLayout) }
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout -> this.onLoadMore(refreshLayout) }
        binding.cancel.setOnClickListener(View.OnClickListener { view -> this.onClearSelectClick(view) })
        binding.allSelect.setOnClickListener(View.OnClickListener { view -> this.onSelectAllClick(view) })
        binding.cancelCollect.setOnClickListener(View.OnClickListener { view -> this.onCancelClick(view) })
    }

    private fun onClearSelectClick(view: View) {
        // Resetting happens in this order: the JSON flags are cleared, then the id list, then the
        // cancel bar is hidden, and finally the adapter leaves select mode. Any failure, such as
        // the adapter cast, is reported instead of thrown.
        try {
            val adapter = binding.list.getAdapter() as BaseBindingAdapter
            setItemsSelected(adapter.jsonArray, false)
            selectedIds = mutableListOf<Int>()
            binding.cancelLayout.visibility = View.GONE
            if (binding.list.getAdapter() is HobbyListAdapter) {
                val listAdapter = binding.list.getAdapter() as HobbyListAdapter
                listAdapter.isSelectMode = false
            } else if (binding.list.getAdapter() is HobbyGridAdapter) {
                val gridAdapter = binding.list.getAdapter() as HobbyGridAdapter
                gridAdapter.setCancelState(false)
            }
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    private fun onSelectAllClick(view: View) {
        try {
            val adapter = binding.list.getAdapter() as BaseBindingAdapter
            val array = adapter.jsonArray
            // This acts as a toggle. With 5 items and 5 selected, everything is cleared. With 5
            // items and 2 selected, the list is rebuilt from all 5 ids, so no id is duplicated.
            if (selectedIds.size == array.length()) {
                selectedIds = mutableListOf<Int>()
                updateSelectAllIcon(false)
                setItemsSelected(array, false)
            } else {
                selectedIds = mutableListOf<Int>()
                var i = 0
                val length = array.length()
                while (i < length) {
                    selectedIds.add(JsonArrayUtil.getIntInArray(array, i, "id"))
                    i++
                }
                updateSelectAllIcon(true)
                setItemsSelected(array, true)
            }
            // The isSelect flags were changed directly inside the adapter's JSON objects, so a
            // full redraw is needed for the rows to show the new state.
            binding.list.adapter!!.notifyDataSetChanged()
            updateCancelButton(selectedIds.size)
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    private fun onCancelClick(view: View) {
        val activity = getActivity()
        if (activity != null) {
            // The dialog text includes the current selection count. The request itself is sent
            // only from onConfirmCancel.
            val message = getString(R.string.btn_cancel_collect_count, selectedIds.size)
            DialogUtils.showSimpleMessageDialog(activity, message, getString(R.string.text_dialog_cancel_collect)) { dialog, v ->
                this@UserCollectHobbyFragment.onConfirmCancel(dialog, v)
            }
        }
    }

    /**
     * Builds the ids into a JSON-style array string for the batch cancel call; for example, ids 4,
     * 9 and 12 become "[4,9,12]". When nothing is selected, no request is sent. It returns false
     * in every case.
     */
    private fun onConfirmCancel(dialog: MessageDialog, view: View): Boolean {
        if (selectedIds.size > 0) {
            val sb = StringBuilder()
            sb.append("[")
            var i = 0
            val size = selectedIds.size
            while (i < size) {
                sb.append(selectedIds[i])
                if (i + 1 < selectedIds.size) {
                    sb.append(",")
                }
                i++
            }
            sb.append("]")
            ApiClient.postAsync(
                "api/collect/batch/cancel",
                ApiClient.toParams("idArr", sb.toString())
            ) { result -> this@UserCollectHobbyFragment.onCancelResult(result) }
        }
        return false
    }

    /**
     * On failure nothing changes, so the selection and the cancel bar stay as they were.
     */
    private fun onCancelResult(result: ApiResult) {
        if (result.isSuccess) {
            selectedIds = mutableListOf<Int>()
            binding.cancelLayout.visibility = View.GONE

            if (binding.list.getAdapter() is HobbyListAdapter) {
                val listAdapter = binding.list.getAdapter() as HobbyListAdapter
                listAdapter.isSelectMode = false
            } else if (binding.list.getAdapter() is HobbyGridAdapter) {
                val gridAdapter = binding.list.getAdapter() as HobbyGridAdapter
                gridAdapter.setCancelState(false)
            }

            // This signals the shared activity-scoped view model first and then reloads page one
            // of this list.
            hobbyViewModel.postRefresh(true)
            requestList(false)
        }
    }

    private fun onListResult(loadMore: Boolean, result: ApiResult) {
        // A failed request keeps this at 10000, so the final size < 5 argument is true only when a
        // successful response returned fewer than five items.
        var size = 10000
        if (result.isSuccess) {
            try {
                if (getContext() == null) {
                    // Returning here also skips the dispatchPageAction call at the end.
                    return
                }
                val list = result.getJSONArray("list")
                size = list.length()
                // Appending a non-empty page adds unselected items, so the select-all button is
                // put back to its unselected look.
                if (loadMore && list.length() > 0) {
                    val drawable = ResourcesCompat.getDrawable(
                        getResources(),
                        R.drawable.ic_collect_unselect,
                        null
                    )
                    if (drawable != null) {
                        drawable.setBounds(
                            0, 0, drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                        binding.allSelect.setCompoundDrawables(drawable, null, null, null)
                    }
                    binding.allSelect.setTextColor(
                        ResourcesCompat.getColor(
                            getResources(),
                            R.color.textSpecial,
                            null
                        )
                    )
                }
                // Every incoming item is marked unselected before it reaches the adapter.
                setItemsSelected(list, false)
                // showList is handed over as the callback that builds a new adapter for this
                // array.
                AdapterDataUtil.updateRecyclerView(binding.list, list, loadMore) { showList(list) }
                // Columns and badges are chosen only on a first-page load, when the adapter may
                // have been newly created.
                if (!loadMore) {
                    val adapter = binding.list.getAdapter()
                    if (adapter != null) {
                        if (binding.list.getAdapter() is HobbyListAdapter) {
                            val listAdapter = binding.list.getAdapter() as HobbyListAdapter?
                            val stateValue = params.getValue("collectState") as String
                            // The owner-only columns depend on the state. For example, "buy" with
                            // isSelf shows purchase price and count, price, order way and seller,
                            // while "buy" for another user falls through to the rating columns.
                            val columns = if ("preorder" == stateValue && isSelf) {
                                arrayOf("release", "price", "orderWay", "orderPrice")
                            } else if ("buy" == stateValue && isSelf) {
                                arrayOf("buyPriceAndCount", "price", "orderWay", "seller")
                            } else if ("resell" == stateValue && isSelf) {
                                arrayOf("buyPrice", "price", "orderWay", "buyTime")
                            } else if (StringUtils.isEmpty(stateValue)) {
                                arrayOf("company", "price", "release", "collectState")
                            } else {
                                arrayOf("company", "price", "release", "rating")
                            }

                            listAdapter?.columns = columns
                        } else if (binding.list.getAdapter() is HobbyGridAdapter) {
                            val gridAdapter = binding.list.getAdapter() as HobbyGridAdapter
                            val stateValue = params.getValue("collectState") as String
                            // The "preorder" badge does not depend on isSelf. Only "buy" switches
                            // between the owner's buy price and the public price.
                            if ("preorder" == stateValue) {
                                gridAdapter.setBadgeType("orderPrice")
                            } else if ("buy" == stateValue) {
                                if (isSelf) {
                                    gridAdapter.setBadgeType("buyPrice")
                                } else {
                                    gridAdapter.setBadgeType("price")
                                }
                            } else if (StringUtils.isEmpty(stateValue)) {
                                gridAdapter.setBadgeType("collectState")
                            } else {
                                gridAdapter.setBadgeType("rating")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        } else {
            // A failed load-more rolls the page number back, so the next attempt asks for the same
            // page. For example, page 4 failing stores 3, and requestList then asks for 4 again.
            if (loadMore) params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
            // Hidden content is matched by exact message. A service failure is matched by prefix
            // and gets a retry button.
            if (EmptyAdapter.TEXT_USER_HIDE == result.msg) {
                binding.list.setLayoutManager(LinearLayoutManager(getActivity()))
                binding.list.setAdapter(
                    EmptyAdapter(
                        getActivity(),
                        EmptyAdapter.TEXT_USER_HIDE,
                        R.mipmap.icon_hide_content
                    )
                )
            } else if (result.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.list.setLayoutManager(LinearLayoutManager(getActivity()))
                binding.list.setAdapter(
                    EmptyAdapter(
                        getActivity(),
                        EmptyAdapter.TEXT_LOADING_ERROR,
                        R.mipmap.icon_network_error
                    ) { view -> this@UserCollectHobbyFragment.onRetryClick(view) })
            } else {
                UiUtils.showToast(result.getMsg())
            }
        }
        // This runs after both success and failure, so the refresh layout is told the outcome in
        // either case.
        UiUtils.dispatchPageAction(binding.refreshLayout, loadMore, size < 5)
    }

    private fun showList(array: JSONArray) {
        // If the fragment is detached, the method returns and the adapter is left unchanged.
        val activity = getActivity() ?: return
        if (array.length() > 0) {
            if (StringUtils.isEqual(listView, "list")) {
                UiUtils.setupRecyclerLayoutAuto(binding.list, 0, 600.0)
                // The listener is passed only for the owner; other users' lists get null.
                val listener = if (isSelf) selectListener else null
                binding.list.setAdapter(HobbyListAdapter(activity, array, listener))
            } else {
                UiUtils.setupExpandGrid(binding.list, 5, 3, 4)
                val listener = if (isSelf) selectListener else null
                binding.list.setAdapter(HobbyGridAdapter(activity, array, listener))
            }
        } else {
            // An empty first page replaces the list with an empty-state adapter on a linear
            // layout.
            binding.list.setLayoutManager(LinearLayoutManager(activity))
            binding.list.setAdapter(
                EmptyAdapter(
                    activity,
                    getString(R.string.text_empty_collect_hobby),
                    R.mipmap.icon_empty_data
                )
            )
        }
    }

    private fun onRetryClick(view: View) {
        // A retry re-reads the arguments, which starts a fresh first-page refresh.
        readArguments()
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // requestList with loadMore false also sets page to 1.
        params.put("page", 1)
        requestList(false)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        requestList(true)
    }

    /**
     * The next page number is computed from the stored one. A refresh sends 0 + 1 = 1, and a
     * load-more after page 2 sends 3. The new value is kept in params for the following call.
     */
    protected fun requestList(loadMore: Boolean) {
        if (getActivity() != null) {
            var page = 0
            params.put("collectState", collectState)
            // apiParams is the same object as params, so this write updates params too.
            val apiParams = params
            if (loadMore) {
                page = StringUtils.toInt(params.getValue("page"))
            }
            apiParams.put("page", page + 1)
            // A null or empty tag is removed so it is not sent as a query parameter.
            if (params.getValue("tag") == null || "" == params.getValue("tag")) {
                params.delete("tag")
            }
            ApiClient.getAsyncWithParams(
                "api/collect/hobby-v2",
                params.getHashMap()
            ) { result -> this@UserCollectHobbyFragment.onListResult(loadMore, result) }
        }
    }


    /**
     * Both branches set the bounds to the drawable's minimum size, because setCompoundDrawables
     * draws nothing for a drawable whose bounds were never set.
     */
    private fun updateSelectAllIcon(isAll: Boolean) {
        val drawable: Drawable?
        if (isAll) {
            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_collect_selected, null)
            if (drawable != null) {
                drawable.setBounds(
                    0, 0, drawable.minimumWidth,
                    drawable.minimumHeight
                )
                binding.allSelect.setCompoundDrawables(drawable, null, null, null)
            }
            binding.allSelect.setTextColor(
                ResourcesCompat.getColor(
                    getResources(),
                    R.color.textPrimary,
                    null
                )
            )
        } else {
            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_collect_unselect, null)
            if (drawable != null) {
                drawable.setBounds(
                    0, 0, drawable.minimumWidth,
                    drawable.minimumHeight
                )
                binding.allSelect.setCompoundDrawables(drawable, null, null, null)
            }
            binding.allSelect.setTextColor(
                ResourcesCompat.getColor(
                    getResources(),
                    R.color.textSpecial,
                    null
                )
            )
        }
    }

    /**
     * With zero selected items the cancel button stops responding to clicks and is dimmed.
     * Otherwise it is clickable and uses the buy color.
     */
    private fun updateCancelButton(count: Int) {
        if (count == 0) {
            binding.cancelCollect.setClickable(false)
            binding.cancelCollect.setTextColor(
                ResourcesCompat.getColor(
                    getResources(),
                    R.color.textSpecial,
                    null
                )
            )
            return
        }
        binding.cancelCollect.setClickable(true)
        binding.cancelCollect.setTextColor(ResourcesCompat.getColor(getResources(), R.color.bgBtnBuy, null))
    }

    /**
     * Writes the flag into each JSON object in place, so any adapter holding the same array sees
     * the change. A null or empty array is ignored, and an item that fails is logged without
     * stopping the loop.
     */
    private fun setItemsSelected(list: JSONArray?, isSelect: Boolean) {
        if (list != null && list.length() > 0) {
            for (i in 0 until list.length()) {
                try {
                    val item = JsonArrayUtil.getJSONObjectAt(list, i)
                    if (item != null) {
                        item.put("isSelect", isSelect)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    interface Callback {
        fun onComplete()
    }
}
