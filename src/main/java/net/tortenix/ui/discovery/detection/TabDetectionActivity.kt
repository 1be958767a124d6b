/*
 * Shows detection lists in a tabbed pager, with one tab per entry of a fixed category array.
 * PagerIndicatorHelper links the tab indicator to the pager, and its callback installs an adapter.
 * That adapter builds one DetectionListFragment per category and hands it the category's key.
 */
package net.tortenix.ui.discovery.detection

import android.os.Bundle
import net.tortenix.R
import net.tortenix.databinding.ActivityDiscoveryDetectionBinding
import net.tortenix.frame.App
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import org.json.JSONArray

class TabDetectionActivity : BaseActivity() {
    private lateinit var binding: ActivityDiscoveryDetectionBinding
    /**
     * Built at construction, before onCreate, from the application context. The array order sets
     * the tab order, so index 2 is the model tab with key "200".
     */
    private val categories: JSONArray = JsonArrayUtil.parseArray(
        "[{name:'${App.getAppContext().getString(R.string.category_all)}',key:'10000'},{name:'${App.getAppContext().getString(R.string.category_figure)}',key:'100'},{name:'${App.getAppContext().getString(R.string.category_model)}',key:'200'},{name:'${App.getAppContext().getString(R.string.category_real)}',key:'500'},{name:'${App.getAppContext().getString(R.string.category_moppet)}',key:'400'},{name:'${App.getAppContext().getString(R.string.category_doll)}',key:'300'}]"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDiscoveryDetectionBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar(getString(R.string.card_title_detection))
        initView()
    }

    fun initView() {
        val indicator = binding.listTypeIndicator
        // The adapter is created inside the helper's callback, so the pager has none until that
        // callback runs. Each run replaces it with a new adapter, and the callback's position
        // argument is ignored.
        PagerIndicatorHelper.bindIndicatorWithListener(this, indicator, binding.listPager, categories) { position, _ ->
            binding.listPager.adapter = FragmentStatePagerAdapter(
                this,
                categories.length()
            ) { newPosition: Int ->
                DetectionListFragment().apply {
                    // Each page gets its index and its category key, for example index 0 gets
                    // "10000".
                    arguments = Bundle().apply {
                        putInt("position", newPosition)
                        putString("category", JsonArrayUtil.getStringInArray(categories, newPosition, "key"))
                    }
                }
            }
        }
    }
}
