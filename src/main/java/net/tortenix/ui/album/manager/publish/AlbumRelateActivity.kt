/*
 * Lets the user edit a list of related entries, kept as a JSON array, and returns it to the
 * caller. The list arrives as a JSON string extra. onInitData parses it, shows it through
 * refreshAdapter and hands it to the view model. Picks from the search screen are appended through
 * resultLauncher, and row updates from relateState are written into the same array. relateArray is
 * the one shared list, and pressing back returns it serialized under result code 1.
 */
package net.tortenix.ui.album.manager.publish

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import net.tortenix.R
import net.tortenix.base.BaseActivity
import net.tortenix.databinding.ActivityAlbumRelateBinding
import net.tortenix.frame.App
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.search.SearchActivity
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.viewmodel.state.AlbumRelateHolder
import org.json.JSONArray

/**
 * 相册关联条目 Activity
 */
class AlbumRelateActivity : BaseActivity<AlbumRelateHolder, ActivityAlbumRelateBinding>() {

    /**
     * refreshAdapter rebuilds this on every call and assigns it even when the empty-state adapter
     * is shown, because the relateState collector notifies this instance.
     */
    private lateinit var adapter: AlbumRelateAdapter
    /**
     * Starts empty so the screen still works without a data extra; onInitData replaces the whole
     * instance.
     */
    private var relateArray = JSONArray()

    // Activity Result launcher for search
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                // Only result code 1 with an item extra is handled; other codes, a null intent or
                // a missing extra leave the list unchanged.
                1 -> {
                    result.data?.getStringExtra("item")?.let { itemStr ->
                        val item = JsonArrayUtil.parseObject(itemStr)
                        // The size cap is checked before the duplicate test. With 5 entries
                        // already present, any pick gets the limit toast, even a duplicate, so a
                        // 6th entry is never added.
                        if (relateArray.length() >= 5) {
                            UiUtils.showToast("关联条目不可大于5个")
                        } else {
                            // 检查是否已存在
                            val newId = JsonArrayUtil.getLong(item, "id")
                            var exists = false
                            // Linear scan by id: with entries of ids 3 and 7, picking id 7 sets
                            // exists and stops the loop, while id 9 passes both and is appended.
                            for (i in 0 until relateArray.length()) {
                                val existingItem =
                                    JsonArrayUtil.getJSONObjectAt(relateArray, i)
                                if (JsonArrayUtil.getLong(existingItem, "id") == newId) {
                                    exists = true
                                    break
                                }
                            }

                            if (exists) {
                                UiUtils.showToast("该条目已关联过了")
                            } else {
                                relateArray.put(item)
                                // The adapter is replaced rather than notified, which also swaps
                                // out the empty-state adapter when the first entry arrives.
                                refreshAdapter()
                            }
                        }
                    }
                }
            }
        }

    override fun createBinding(): ActivityAlbumRelateBinding {
        return ActivityAlbumRelateBinding.inflate(layoutInflater)
    }

    companion object {
        fun start(
            context: Context,
            relateData: String,
        ) {
            val intent = Intent(context, AlbumRelateActivity::class.java)
            intent.putExtra("data", relateData)
            context.startActivity(intent)
        }
    }

    fun refreshAdapter() {
        adapter = AlbumRelateAdapter(this, relateArray)
        // With zero entries the list shows the empty-state message and icon instead of the list
        // adapter.
        if (relateArray.length() > 0) {
            mBinding.relateList.adapter = adapter
        } else {
            mBinding.relateList.adapter =
                EmptyAdapter(this, getString(R.string.text_empty_relate_item_list), R.mipmap.icon_empty_data)
        }
    }

    override fun setupWindow(savedInstanceState: Bundle?) {
        super.setupWindow(savedInstanceState)

        initToolBar("关联条目")

        // 设置点击事件处理器
        mBinding.handler = SearchOpener()

        // 设置 RecyclerView
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mBinding.relateList.layoutManager = layoutManager

        // 返回时回传关联条目
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Sent in every case, even if nothing changed, because the callback is created
                    // enabled and never disabled.
                    val intent = Intent().putExtra("relateItem", relateArray.toString())
                    setResult(1, intent)
                    finish()
                }
            },
        )
    }

    override fun onInitView() {
        super.onInitView()

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel.relateState.collect { relateMap ->
                    // 更新变化的条目
                    if (relateMap.isNotEmpty()) {
                        // Each key is a row position, and JSONArray.put overwrites the entry at
                        // that index. On a 3-entry list, a map of {1: x} replaces the second entry
                        // and refreshes only row 1. An empty map changes nothing.
                        for (index in relateMap.keys) {
                            relateArray.put(index, relateMap[index])
                            adapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    override fun onInitData() {
        super.onInitData()
        // 获取传递过来的关联数据
        val relateData = intent.getStringExtra("data")
        if (relateData != null) {
            relateArray = JsonArrayUtil.parseArray(relateData)
        }

        // 初始化适配器
        refreshAdapter()
        // Runs after refreshAdapter, so the adapter already exists when the view model gets the
        // loaded array.
        mViewModel.updRelate(relateArray)
    }

    /**
     * 搜索操作处理类
     */
    inner class SearchOpener {
        /**
         * The layout calls this as its handler. It opens search in select mode with the searchable
         * categories as a literal of localized name, key and itemType, and the pick comes back
         * through resultLauncher.
         */
        fun openSearch() {
            val intent = Intent(this@AlbumRelateActivity, SearchActivity::class.java)
            intent.putExtra("select", true)
            val categoryList =
                """[{name:'${
                    App.appContext.getString(
                        R.string.category_hobby
                    )
                }',key:10000,itemType:'hobby'},{name:'${
                    App.appContext.getString(
                        R.string.category_works
                    )
                }',key:20000,itemType:'works'},{name:'${
                    App.appContext.getString(
                        R.string.category_elements
                    )
                }',key:50000,itemType:'works_element'},{name:'${
                    App.appContext.getString(
                        R.string.category_vendor
                    )
                }',key:40000,itemType:'company'},{name:'${
                    App.appContext.getString(
                        R.string.category_person
                    )
                }',key:30000,itemType:'person'},{name:'${
                    App.appContext.getString(
                        R.string.category_series
                    )
                }',key:80000,itemType:'series'}]"""
            intent.putExtra("categoryIds", categoryList)
            resultLauncher.launch(intent)
        }
    }
}
