/*
 * Lists the works a production company took part in, fetched page by page from
 * api/company/works/get. onCreate stores the company id from the intent in the shared queryParams
 * and then triggers the refresh layout. The refresh and load-more listeners both call loadWorks.
 * loadWorks advances or resets the page in queryParams, sends the request, and passes the returned
 * JSON array to AdapterDataUtil. It then tells the refresh layout whether more pages remain.
 */
package net.tortenix.ui.discovery.vendor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.jvm.JvmStatic
import net.tortenix.R
import net.tortenix.databinding.ActivityVendorSeriesBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.item.person.PersonWorksAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

/**
 * 生产公司参与作品进行展示
 */
class CompanyWorksActivity : BaseActivity() {
    private lateinit var binding: ActivityVendorSeriesBinding

    /**
     * Shared by every request. page is rewritten by each loadWorks call, and companyId is added
     * once in onCreate.
     */
    private val queryParams = ApiClient.toMap("page", 1, "pageSize", PAGE_SIZE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVendorSeriesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolBar("参与作品")
        binding.list.layoutManager = LinearLayoutManager(this)
        // 设置刷新监听
        binding.refreshLayout.setOnRefreshListener { loadWorks(false) }
        binding.refreshLayout.setOnLoadMoreListener { loadWorks(true) }

        // 请求数据
        queryParams["companyId"] = intent.getIntExtra(EXTRA_COMPANY_ID, 0)
        // Starts the first refresh in code, which runs loadWorks(false) through the listener set
        // above. A missing extra sends companyId 0.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    fun loadWorks(loadMore: Boolean) {
        // A refresh resets to page 1. A load more reads the current page and asks for the next
        // one, for example reading 2 and requesting 3.
        queryParams["page"] = if (loadMore) StringUtils.toInt(queryParams["page"]) + 1 else 1
        ApiClient.getAsyncWithParams("api/company/works/get", queryParams) { result ->
            var count = 0
            if (result.isSuccess) {
                try {
                    val worksList = result.getJSONArray("worksList")
                    // count feeds the end-of-data check below. It stays 0 when the request fails
                    // or the parse throws.
                    count = worksList.length()
                    AdapterDataUtil.updateRecyclerView(binding.list, worksList, loadMore) {
                        // 设置 adapter
                        val adapter = if (worksList.length() > 0) {
                            PersonWorksAdapter(this, worksList)
                        } else {
                            EmptyAdapter(
                                this,
                                getString(R.string.text_not_data),
                                R.mipmap.icon_empty_data
                            )
                        }
                        binding.list.adapter = adapter
                    }
                } catch (ex: Exception) {
                    LogUtil.reportException(ex)
                }
            } else {
                // A failed load more rolls the page back, so the next attempt requests the same
                // page again.
                if (loadMore) queryParams["page"] = StringUtils.toInt(queryParams["page"]) - 1
                // Service errors replace the list with a retry screen whose tap starts a new
                // refresh. Other errors only show a toast and keep the current rows.
                if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    binding.list.adapter = EmptyAdapter(this, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error) {
                        binding.refreshLayout.autoRefresh()
                    }
                } else {
                    UiUtils.showToast(result.msg)
                }
            }

            // Runs after success and failure alike. Fewer results than PAGE_SIZE, for example 7 of
            // 20, mark the last page.
            UiUtils.dispatchPageAction(binding.refreshLayout, loadMore, count < PAGE_SIZE)
        }
    }

    companion object {
        const val PAGE_SIZE = 20
        const val EXTRA_COMPANY_ID = "companyId"

        @JvmStatic
        fun start(context: Context, companyId: Int) {
            val intent = Intent(context, CompanyWorksActivity::class.java)
            intent.putExtra(EXTRA_COMPANY_ID, companyId)
            context.startActivity(intent)
        }
    }
}
