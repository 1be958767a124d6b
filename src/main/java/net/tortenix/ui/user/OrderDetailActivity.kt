/*
 * Shows the current user's Amazon order statistics: original and current price, up and down
 * counts, and the up and down rankings. initUI takes the id from App.getUserInfo() and closes the
 * screen if there is none. It then calls loadDetail, which posts the request and fills the views.
 * The two tab buttons call selectTab, which sets upSelected, tells the adapter which ranking to
 * show and restyles both buttons.
 */
package net.tortenix.ui.user

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.ActivityOrderDetailBinding
import net.tortenix.frame.App
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams

/**
 * 亚马逊流水详情页
 */
class OrderDetailActivity : BaseActivity() {
  private lateinit var binding: ActivityOrderDetailBinding
  /**
   * Built in initUI and sent by loadDetail, so it must be set before any load.
   */
  var params: ApiParams? = null
  private var adapter: OrderDetailAdapter? = null
  /**
   * True while the up ranking is the chosen tab. The screen starts on up.
   */
  private var upSelected = true

  // 创建页面
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityOrderDetailBinding.inflate(layoutInflater, null, false)
    setContentView(binding.root)
    initToolBar(getString(R.string.text_order_amazon))
    initUI()
  }

  // 初始化页面
  fun initUI() {
    val data = App.getUserInfo()
    // Without user info there is no id to request, so the screen closes.
    if (data == null) {
      finish()
      return
    }
    binding.downTop.setOnClickListener { view: View -> selectTab(view.id) }
    binding.upTop.setOnClickListener { view: View -> selectTab(view.id) }
    // The request id comes from App.getUserInfo(), and state is always "buy".
    params = ApiClient.toParams("id", JsonArrayUtil.getInt(data, "id"), "state", "buy")
    loadDetail() // 加载流水详情
  }

  // 加载流水详情
  fun loadDetail() {
    ApiClient.postAsync(
      "api/user/orderStaticDetail", params
    ) { result: ApiResult ->
      val success = result.isSuccess
      if (success) {
        // 加载成功
        val data = JsonArrayUtil.getJSONObject(result.data, "data")
        val amazonMoney = JsonArrayUtil.getJSONObject(data, "amazonMoney")
        // 亚马逊的价格
        binding.initPrice.text = ("" + JsonArrayUtil.getInt(amazonMoney, "initialPrice") + getString(R.string.currency_yen))
        binding.nowPrice.text = ("" + JsonArrayUtil.getInt(amazonMoney, "price") + getString(R.string.currency_yen))

        // up down 次数的显示情况
        binding.upCount.text = JsonArrayUtil.getString(data, "upCount")
        binding.downCount.text = JsonArrayUtil.getString(data, "downCount")

        // 排行榜
        val downTop = JsonArrayUtil.getJSONArray(data, "downTop")
        val upTop = JsonArrayUtil.getJSONArray(data, "upTop")

        // 设置recycleView 参数
        binding.list.layoutManager = LinearLayoutManager(this)

        // adapter
        adapter = OrderDetailAdapter(this, upTop, downTop, upSelected)
        // A new adapter is built on each successful load with the current upSelected, so the
        // chosen tab carries over after a retry.
        binding.list.adapter = adapter
      } else if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
        // The layout manager is set here as well, because the success branch may never have run.
        binding.list.layoutManager = LinearLayoutManager(this)
        // The retry click reruns initUI, which rebuilds params and loads again.
        binding.list.adapter = EmptyAdapter(this, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error) { view: View? -> initUI() }
      } else {
        UiUtils.showToast(result.msg)
      }
    }
  }

  // 通知适配器，展示选中
  fun selectTab(selectId: Int) {
    val views = arrayOf(binding.upTop, binding.downTop)
    // Any id other than upTop's, including downTop's, selects the down ranking.
    upSelected = selectId == binding.upTop.id
    var i = 0
    while (i < views.size) {
      val view = views[i]
      // Before the first successful load there is no adapter, so only the fade-in and the button
      // styling happen.
      if (adapter != null) {
        val animator = ObjectAnimator.ofFloat(binding.list, "alpha", 1f, 0f)
        animator.setDuration(300).start()
        adapter!!.setUp(upSelected)
        adapter!!.notifyDataSetChanged()
      }
      val animator = ObjectAnimator.ofFloat(binding.list, "alpha", 0f, 1f)
      animator.setDuration(300).start()
      // The clicked button gets the primary style and the other button the special style.
      if (view.id == selectId) {
        view.setTextColor(getColor(R.color.textPrimary))
        view.setBackgroundResource(R.drawable.bg_primary_3_radius_hollow)
      } else {
        view.setTextColor(getColor(R.color.textSpecial))
        view.setBackgroundResource(R.drawable.bg_special_3_radius_hollow)
      }
      i += 1
    }
  }

  // 启动页面
  companion object Launcher {
    // 启动入口函数
    @JvmStatic
    fun start(context: Context) {
      // No extras are passed, so the order comes from App.getUserInfo() set before launching.
      val starter = Intent(context, OrderDetailActivity::class.java)
      context.startActivity(starter)
    }
  }
}
