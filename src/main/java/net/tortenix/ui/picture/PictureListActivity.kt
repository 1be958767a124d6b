/*
 * Shows a scrollable list of pictures, sometimes preceded by video rows, either from a JSON array
 * passed in through launch or by paging through a POST endpoint. launch packs the data, start
 * index, endpoint, request params and total into the intent; initView unpacks them and either
 * builds the adapter at once or starts a first refresh. Refresh and load-more both go through
 * loadData, which rewrites page and pageSize in the shared params before posting. onListResult
 * then hands the reply to the list and closes the refresh state. Tapping a picture opens
 * PictureGalleryActivity with the adapter's current array, slimmed by simplify only when the list
 * came from the intent.
 */
package net.tortenix.ui.picture

import android.content.Context
import android.os.Bundle
import adapters.AlbumDataCallback
import net.tortenix.databinding.ActivityPictureListBinding
import net.tortenix.ui.common.BaseActivity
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
import com.scwang.smart.refresh.layout.api.RefreshLayout

class PictureListActivity : BaseActivity() {

    companion object {

        /**
         * Each extra is added only when it carries something; a selectedIndex or total of 0 is
         * left out because initView reads 0 as its default for both.
         */
        @JvmStatic
        fun launch(
            context: Context,
            currentData: JSONArray?,
            selectedIndex: Int,
            url: String?,
            params: ApiParams?,
            total: Int = 0
        ) {
            val intent = android.content.Intent(context, PictureListActivity::class.java)
            if (currentData != null) {
                intent.putExtra("current_data", currentData.toString())
            }
            if (selectedIndex > 0) {
                intent.putExtra("selected_index", selectedIndex)
            }
            if (!StringUtils.isEmpty(url)) {
                intent.putExtra("url", url)
            }
            if (params != null) {
                intent.putExtra("params", params)
                // A params without a page key gets page 1, so paging has a starting number.
                if (!params.keys.contains("page")) {
                    params.put("page", 1)
                }
            }
            if (total > 0) {
                intent.putExtra("total", total)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Endpoint for refresh and load-more; an empty value means the list is fixed to the data
     * passed in.
     */
    private var url = ""
    /**
     * Shared state: loadData overwrites its page and pageSize on every call, and the same object
     * is handed on to the gallery.
     */
    private var params: ApiParams? = null
    private var selectedIndex = 0
    /**
     * Total count from the caller; only simplify reads it, to decide whether to slim the data.
     */
    private var totalCount = 0

    private lateinit var binding: ActivityPictureListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPictureListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        initToolBar()

        initView()
    }

    private fun initView() {
        url = intent.getStringExtra("url") ?: ""
        params = (intent.getSerializableExtra("params") as? ApiParams) ?: ApiParams()
        selectedIndex = intent.getIntExtra("selected_index", 0)
        // Without an endpoint there is nothing to page, so both pull gestures are turned off.
        if (url == "") {
            binding.refreshLayout.setEnableLoadMore(false)
            binding.refreshLayout.setEnableRefresh(false)
        }
        totalCount = intent.getIntExtra("total", 0)

        binding.refreshLayout.setOnRefreshListener { h -> onRefresh(h) }
        binding.refreshLayout.setOnLoadMoreListener { h -> onLoadMore(h) }

        val jsonString = intent.getStringExtra("current_data")
        if (jsonString != null) {
            val array = JsonArrayUtil.parseArray(jsonString)
            // This first adapter has no videoList, so every row is a picture and positions map one
            // to one onto array indexes; its clicks go through openGallery.
            binding.list.adapter = PictureListAdapter(this, array, AlbumDataCallback { _, index -> openGallery(array, index) })
            if (selectedIndex > 0) {
                binding.list.scrollToPosition(selectedIndex)
            }
        } else {
            // 没有初始数据时自动刷新加载
            binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        }
    }

    // 数据量较大时只保留必要字段，减少传递的数据
    private fun simplify(source: JSONArray?): JSONArray? {
        // Under 100 the array is passed on as is; with a total of 250, each entry shrinks to id,
        // rank and a pictureInfo holding id, path, collect, remark and praiseCount.
        if (totalCount < 100 || source == null) {
            return source
        }

        val simple = JSONArray()
        try {
            val length = source.length()
            for (i in 0 until length) {
                val simpleObj = JSONObject()
                val simplePictureInfo = JSONObject()
                val p = source.getJSONObject(i)
                val pictureInfo = JsonArrayUtil.getJSONObject(p, "pictureInfo")

                // 仅保留必要字段
                JsonArrayUtil.putValue(simpleObj, "id", JsonArrayUtil.getInt(p, "id"))
                JsonArrayUtil.putValue(simpleObj, "rank", JsonArrayUtil.getInt(p, "rank"))

                JsonArrayUtil.putValue(simplePictureInfo, "id", JsonArrayUtil.getLong(pictureInfo, "id"))
                JsonArrayUtil.putValue(simplePictureInfo, "path", JsonArrayUtil.getString(pictureInfo, "path"))
                JsonArrayUtil.putValue(simplePictureInfo, "collect", JsonArrayUtil.getInt(pictureInfo, "collect"))
                JsonArrayUtil.putValue(simplePictureInfo, "remark", JsonArrayUtil.getString(pictureInfo, "remark"))
                JsonArrayUtil.putValue(simplePictureInfo, "praiseCount", JsonArrayUtil.getInt(pictureInfo, "praiseCount"))

                JsonArrayUtil.putValue(simpleObj, "pictureInfo", simplePictureInfo)

                // 保留排序字段
                JsonArrayUtil.putValue(simpleObj, "rank", JsonArrayUtil.getInt(p, "rank"))
                simple.put(simpleObj)
            }
            return simple
        } catch (e: Exception) {
            // Any failure while copying drops the partial result and falls back to the full array.
            return source
        }
    }

    private fun onRefresh(h: RefreshLayout) {
        loadData(false)
    }

    private fun onLoadMore(h: RefreshLayout) {
        loadData(true)
    }

    private fun loadData(loadMore: Boolean) {
        // A pageSize that reads as zero or less is set to 20 before the request.
        if (StringUtils.toInt(params!!.getValue("pageSize")) <= 0) {
            params!!.put("pageSize", 20) // 设定默认
        }
        // Load-more asks for the next page (page 3 becomes 4); refresh always resets to page 1.
        params!!.put("page", if (loadMore) (1 + StringUtils.toInt(params!!.getValue("page"))) else 1)

        ApiClient.postAsync(url, params) {
            onListResult(loadMore, it)
        }
    }

    private fun onListResult(loadMore: Boolean, it: ApiResult) {
        // len stays 0 when the call fails or the list cannot be read, and the load-more check
        // below treats that as a short page.
        var len = 0
        val dataJson: JSONArray
        val videoListJson: JSONArray
        if (it.isSuccess) {
            try {
                dataJson = it.getJSONArray("list")
                videoListJson = it.getJSONArray("videoList")
                len = dataJson.length()
                // The block given here builds a new adapter from this reply's list and videoList
                // through setupAdapter.
                AdapterDataUtil.updateRecyclerView(binding.list, dataJson, loadMore) {
                    setupAdapter(dataJson, videoListJson)
                }
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        } else {
            // A failed load-more steps page back (4 to 3), so the next pull requests the same page
            // again.
            if (loadMore) params!!.put("page", StringUtils.toInt(params!!.getValue("page")) - 1)
            UiUtils.showToast(it.msg)
        }

        if (loadMore) {
            // A page shorter than pageSize ends paging: with pageSize 20, a reply of 13 rows calls
            // finishLoadMoreWithNoMoreData, while 20 rows leaves load-more open.
            if (len < StringUtils.toInt(params!!.getValue("pageSize"))) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.finishLoadMore()
            }
        } else {
            binding.refreshLayout.finishRefresh()
        }
    }

    private fun setupAdapter(dataJson: JSONArray, videoListJson: JSONArray) {
        val adapter = PictureListAdapter(
            this,
            dataJson,
            AlbumDataCallback { _, index -> onAdapterItemClick(dataJson, index) })
        // Setting videoList places the video rows ahead of the pictures in the adapter's
        // positions.
        adapter.videoList=videoListJson
        binding.list.adapter = adapter
        if (selectedIndex > 0) {
            binding.list.scrollToPosition(selectedIndex)
        }
    }

    /**
     * Hands the gallery the adapter's full array rather than the simplify result that openGallery
     * uses; the array argument is not read.
     */
    private fun onAdapterItemClick(array: JSONArray, index: Int) {
        val adapter = (binding.list.adapter as PictureListAdapter)
        PictureGalleryActivity.startWithData(this, adapter.getJsonArray(), index, url, params)
    }

    /**
     * Unlike onAdapterItemClick, this passes the array through simplify first, which slims it once
     * totalCount is 100 or more.
     */
    private fun openGallery(array: JSONArray, index: Int) {
        val adapter = (binding.list.adapter as PictureListAdapter)
        val array2 = simplify(adapter.getJsonArray())
        PictureGalleryActivity.startWithData(this, array2, index, url, params)
    }
}
