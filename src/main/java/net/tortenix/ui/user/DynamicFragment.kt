/*
 * Shows a user's action feed in pages from api/user-action/user/list, using lastTime as a cursor.
 * initUI reads the arguments and starts a refresh. Both the refresh and load-more listeners call
 * loadList, which sends params, moves lastTime to the last returned item and shows either the
 * action adapter or an EmptyAdapter. params, lastTime and isSelf are kept in the saved-instance
 * Bundle and restored in onCreateView, which runs before onViewCreated calls initUI.
 */
package net.tortenix.ui.user

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.tortenix.R
import net.tortenix.databinding.PageSimpleListBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.home.ActionListAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray

/**
 * 用户动态列表页
 */
class DynamicFragment : BaseFragment() {
  private lateinit var binding: PageSimpleListBinding
  /**
   * pageSize stays 24, lastTime is rewritten before each request, and initUI adds userNodeId from
   * the arguments.
   */
  private var params = ApiClient.toParams("pageSize", 24, "lastTime", 0)
  /**
   * Paging cursor: 0 starts from the newest item, otherwise it holds the actionDate of the last
   * loaded item.
   */
  private var lastTime = 0L
  private var isSelf = false
  private var blockState = 0 // 为 1 时展示屏蔽状态的空态
  private var emptyAdapter: EmptyAdapter? = null
  /**
   * Read by HeightLayoutListener after layout and passed to the empty adapter's
   * setContainerHeight.
   */
  private var topMargin = -1

  // 启动加载流程
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initUI()
  }

  // 恢复参数与状态
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    if (savedInstanceState != null) {
      params = savedInstanceState.getSerializable("params") as ApiParams
      isSelf = savedInstanceState.getBoolean("isSelf")
      lastTime = savedInstanceState.getLong("lastTime")
    }
    binding = PageSimpleListBinding.inflate(inflater, container, false)
    return binding.root
  }

  // 初始化页面
  fun initUI() {
    arguments?.run {
      // Arguments are read on every initUI call, so they override the isSelf restored from the
      // Bundle. The retry view also reruns this.
      params.put("userNodeId", getLong("userNodeId"))
      isSelf = getBoolean("isSelf")
      blockState = getInt("blockState")
    }
    binding.list.layoutManager = LinearLayoutManager(activity)
    binding.refreshLayout.setEnableAutoLoadMore(true)
    binding.refreshLayout.setOnRefreshListener {
      loadList(false)
    } // 下拉刷新
    binding.refreshLayout.setOnLoadMoreListener {
      loadList(true)
    } // 加载更多
    // Starts a refresh, which fires the refresh listener and so loadList(false) for the first
    // page.
    binding.refreshLayout.autoRefresh(0, 1, 0.0f, false) // 自动刷新
  }

  // 绑定空态并设置高度
  fun bindEmptyView(rv: RecyclerView, empty: EmptyAdapter) {
    empty.setGravity(Gravity.TOP)
    val layoutParams = rv.layoutParams
    // WRAP_CONTENT lets the next layout pass measure the empty view at its own height.
    // HeightLayoutListener then sets MATCH_PARENT again.
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    // 布局完成后，按测得的高度调整空态
    rv.viewTreeObserver.addOnGlobalLayoutListener(HeightLayoutListener(rv, this, empty))
  }

  // 记录情景态字段
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putSerializable("params", params)
    outState.putLong("lastTime", lastTime)
    outState.putBoolean("isSelf", isSelf)
  }

  // 接口加载列表
  fun loadList(loadMore: Boolean) {
    // The callback needs the activity to build adapters, so no request is sent while detached.
    if (activity == null) {
      return
    }
    // Pull-to-refresh starts again from lastTime 0. Load-more keeps the cursor from the previous
    // page.
    if (!loadMore) {
      lastTime = 0
    }
    params.put("lastTime", lastTime)
    ApiClient.getAsyncWithParams("api/user-action/user/list", params.getHashMap()) { result: ApiResult ->
      var count = 1000
      // count starts at 1000, so a failure before the list is read never signals the end of the
      // data. For example, a page of 2 items gives count 2, which is below 3 and ends load-more.
      if (result.isSuccess) {
        try {
          val array = result.getJSONArray("list")
          count = array.length()
          // The cursor moves before the adapter update, so the next load-more asks for items after
          // this page's last actionDate.
          updateLastTime(array)
          AdapterDataUtil.updateRecyclerView(binding.list, array, loadMore) {
            // 绑定列表适配器
            val ctx = activity
            if (ctx != null) {
              val adapter = ActionListAdapter(ctx, array, null, false)
              if (array.length() > 0) {
                binding.list.adapter = adapter
              } else {
                val emptyText = getEmptyText(isSelf, blockState)
                // The hide-content icon appears only on another user's feed with blockState 1, the
                // same case getEmptyText picks.
                emptyAdapter = EmptyAdapter(
                  ctx, emptyText, if (isSelf || blockState != 1) R.mipmap.icon_empty_data else R.mipmap.icon_hide_content
                )
                bindEmptyView(binding.list, emptyAdapter!!)
                binding.list.adapter = emptyAdapter
              }
            }
          }
        } catch (e: Exception) {
          LogUtil.reportException(e)
        }
      } else if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
        // Service errors show a retry view. Its click reruns initUI, which reads the arguments
        // again and refreshes.
        emptyAdapter = EmptyAdapter(activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error) { view: View? -> initUI() }
        bindEmptyView(binding.list, emptyAdapter!!)
        binding.list.adapter = emptyAdapter
      } else {
        UiUtils.showToast(result.msg)
      }
      // 不足 3 条时视为没有更多数据
      UiUtils.dispatchPageAction(binding.refreshLayout, loadMore, count < 3)
    }
  }

  // 更新最后的时间轴
  fun updateLastTime(listNew: JSONArray?) {
    if (listNew != null && listNew.length() > 0) {
      try {
        // Only the last element is read, because its actionDate is where the next page starts.
        lastTime = listNew.getJSONObject(listNew.length() - 1).getLong("actionDate")
      } catch (e: Exception) {
        LogUtil.reportException(e)
      }
    }
  }

  // 空图以下的文字描述
  fun getEmptyText(isSelf: Boolean, blockState: Int): String {
    // isSelf is checked first, so blockState only matters on other users' feeds.
    return when {
      isSelf -> getString(R.string.text_empty_my_dynamic)
      blockState == 1 -> getString(R.string.text_empty_block_dynamic)
      else -> getString(R.string.text_empty_TA_dynamic)
    }
  }

  // 设置空态的顶部间距，-1 表示不设置
  fun setMarTop(marTop: Int) {
    // Takes effect only if set before the empty view's layout listener fires.
    topMargin = marTop
  }

  // 高度调整监听器
  class HeightLayoutListener(
    private val recyclerView: RecyclerView,
    private val fragment: DynamicFragment,
    private val adapter: EmptyAdapter
  ) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
      // This is the height measured under the WRAP_CONTENT set in bindEmptyView.
      val containerHeight = recyclerView.height
      val viewTreeObserver = recyclerView.viewTreeObserver
      // The listener removes itself, so the adjustment runs once for each bindEmptyView call.
      viewTreeObserver.removeOnGlobalLayoutListener(this)
      val layoutParams = recyclerView.layoutParams
      layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT // 恢复布局高度
      if (fragment.topMargin != -1) {
        adapter.setContainerHeight(fragment.topMargin)
      }
      adapter.setContentHeight(containerHeight)
    }
  }
}
