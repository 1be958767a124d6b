/*
 * Shows a paged browsing-history screen with three category tabs, each a UserHistoryFragment, plus
 * a manage mode for selecting and deleting records. Manage mode and the selected ids live in
 * UserHistoryViewModel, and the activity observes both LiveData values to update the toolbar
 * title, the delete bar, the select-all icon and the delete button colour. reloadPager rebuilds
 * the ViewPager2 adapter and stores each created fragment in the first, second or third field,
 * while onPageSelected points currentFragment at the stored fragment for the new page and clears
 * the selection. Deleting posts the selected ids to the server and, on success, leaves manage mode
 * and rebuilds the pager.
 */
package net.tortenix.ui.user.history

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2
import net.tortenix.R
import net.tortenix.databinding.ActivityUserHistoryBinding
import net.tortenix.frame.App
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import org.json.JSONArray
import org.json.JSONObject

class UserHistoryActivity : BaseActivity() {
    private val viewModel: UserHistoryViewModel by viewModels()
    /**
     * Written only in onPageSelected, and only when the previous page's list has a
     * UserHistoryAdapter.
     */
    var currentPosition = 0
    /**
     * The fragment whose list adapter all selection logic reads; the pager factory and
     * onPageSelected both reassign it.
     */
    var currentFragment: UserHistoryFragment? = null
    var firstFragment: UserHistoryFragment? = null
    var secondFragment: UserHistoryFragment? = null
    var thirdFragment: UserHistoryFragment? = null

    lateinit var binding: ActivityUserHistoryBinding
    /**
     * Three tabs, each with a display name from string resources, quoted with JSONObject.quote so
     * the names parse as JSON, and a key that becomes the fragment's itemType; index 0 to 2
     * matches the pager positions.
     */
    private val categories = JsonArrayUtil.parseArray("[{name:" + JSONObject.quote(App.appContext.getString(R.string.category_item)) + ",key:'hobby'},{name:" + JSONObject.quote(App.appContext.getString(R.string.category_album)) + ",key:'album'},{name:" + JSONObject.quote(App.appContext.getString(R.string.category_goods)) + ",key:'shop'}]")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUserHistoryBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        initToolBar()
        initUI()
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_menu_user_history, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_manager) {
            // A null value counts as false, so the first tap turns manage mode on.
            viewModel.setManagerState(!(viewModel.managerState.value ?: false))
        }
        return super.onOptionsItemSelected(item)
    }

    private fun observeViewModel() {
        // Select-all shows as on when the selected count equals the row count, for example 5 of 5;
        // with an empty list, an empty selection also counts as all selected.
        viewModel.selectedIds.observe(this) { selected ->
            updateDeleteButton(selected.size)
            val adapter = currentFragment?.binding?.list?.adapter
            if (adapter is UserHistoryAdapter) {
                setSelectAllState(selected.size == adapter.jsonArray.length())
            }
        }
        viewModel.managerState.observe(this) { isManaging ->
            binding.actionBar.toolBar.menu.findItem(R.id.action_manager)?.let {
                it.title = getString(if (isManaging) R.string.btn_cancel else R.string.menu_item_manager)
            }
            // Entering manage mode only shows the bar; leaving it also clears every row's isSelect
            // flag and empties the selection, which triggers the selectedIds observer above.
            if (isManaging) {
                UiUtils.setVisibilityAll(View.VISIBLE, binding.line2, binding.deleteLayout)
                return@observe
            }
            UiUtils.setVisibilityAll(View.GONE, binding.line2, binding.deleteLayout)
            currentFragment?.binding?.list?.adapter?.let {
                if (it is UserHistoryAdapter) it.jsonArray.setItemsSelectedState(false)
            }
            viewModel.setSelectedIds(mutableListOf())
        }
    }

    private fun resetManagerMode() {
        viewModel.setManagerState(false)
        binding.actionBar.toolBar.menu.findItem(R.id.action_manager)?.title = getString(R.string.menu_item_manager)
        viewModel.setSelectedIds(mutableListOf())
        binding.deleteLayout.visibility = View.GONE
        // A new adapter creates new fragments, so the deleted records disappear from the lists.
        reloadPager()
    }

    private fun reloadPager() {
        // -1 means no adapter existed yet; only positions above 0 are restored after the swap.
        val currentItem = if (binding.pager.adapter != null) binding.pager.currentItem else -1
        binding.pager.adapter = FragmentStatePagerAdapter(this, categories.length()) { position ->
            UserHistoryFragment().apply {
                val args = Bundle()
                args.putInt("position", position)
                args.putString("itemType", JsonArrayUtil.getStringInArray(categories, position, "key"))
                arguments = args
                // Any position other than 0 or 1 is stored as thirdFragment, which with three
                // categories means position 2.
                when (position) {
                    0 -> firstFragment = this
                    1 -> secondFragment = this
                    else -> thirdFragment = this
                }
                // Every creation overwrites currentFragment, so it holds the fragment created
                // last, not necessarily the visible one, until onPageSelected reassigns it.
                currentFragment = this
            }
        }
        if (currentItem > 0) {
            binding.pager.setCurrentItem(currentItem, false)
        }
    }

    /**
     * Does nothing when the current list has no UserHistoryAdapter; otherwise it recomputes the
     * select-all icon and the delete button from the stored selection.
     */
    fun refreshSelectionState() {
        val adapter = currentFragment?.binding?.list?.adapter
        if (adapter is UserHistoryAdapter) {
            val allData = adapter.jsonArray
            val selected = viewModel.selectedIds.value ?: mutableListOf()
            setSelectAllState(selected.size == allData.length())
            updateDeleteButton(selected.size)
        }
    }

    private fun setSelectAllState(isAll: Boolean) {
        val drawableRes = if (isAll) R.drawable.ic_collect_selected else R.drawable.ic_collect_unselect
        ResourcesCompat.getDrawable(resources, drawableRes, null)?.also { drawable ->
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding.allSelect.setCompoundDrawables(drawable, null, null, null)
        }
        val textColorId = if (isAll) R.color.textPrimary else R.color.textSpecial
        binding.allSelect.setTextColor(getColor(textColorId))
    }

    private fun updateDeleteButton(count: Int) {
        // With nothing selected, the delete button is not clickable and uses the muted text
        // colour.
        if (count == 0) {
            binding.delete.isClickable = false
            binding.delete.setTextColor(ResourcesCompat.getColor(resources, R.color.textSpecial, null))
        } else {
            binding.delete.isClickable = true
            binding.delete.setTextColor(ResourcesCompat.getColor(resources, R.color.bgBtnBuy, null))
        }
    }

    /**
     * Writes isSelect on each row object in place, so callers must notify the adapter for rows to
     * redraw; a null or empty array is left untouched.
     */
    fun JSONArray?.setItemsSelectedState(isSelect: Boolean) {
        if (this == null || this.length() == 0) return
        for (i in 0 until this.length()) {
            JsonArrayUtil.putValue(JsonArrayUtil.getJSONObjectAt(this, i), "isSelect", isSelect)
        }
    }

    private fun initUI() {
        // The indicator callback rebuilds the pager through reloadPager.
        PagerIndicatorHelper.bindIndicatorAdjustedSized(this, binding.listTypeGroup, binding.pager, categories, true) { _, _ ->
            reloadPager()
        }

        binding.delete.setOnClickListener {
            DialogUtils.showSimpleMessageDialog(this, getString(R.string.text_history_delete_record), getString(R.string.text_history_delete_record_tips)) { _, _ ->
                viewModel.selectedIds.value?.let { selected ->
                    val ids = selected.joinToString(separator = ",", prefix = "[", postfix = "]")
                    ApiClient.postAsync("api/user/read/item/del", ApiClient.toParams("ids", ids)) { msg ->
                        if (msg.isSuccess) {
                            resetManagerMode()
                        }
                        // The server's message is shown whether or not the delete succeeded.
                        UiUtils.showToast(msg.msg)
                    }
                }
                false
            }
        }

        binding.allSelect.setOnClickListener {
            currentFragment?.binding?.list?.adapter?.let { adapter ->
                if (adapter is UserHistoryAdapter) {
                    val allData = adapter.jsonArray
                    val selected = viewModel.selectedIds.value ?: mutableListOf()
                    // Acts as a toggle: if every row is already selected, it clears the selection;
                    // otherwise it selects every row.
                    if (selected.size == allData.length()) {
                        viewModel.setSelectedIds(mutableListOf())
                        setSelectAllState(false)
                        allData.setItemsSelectedState(false)
                    } else {
                        // Collects each row's "id" field, for example rows with ids 4 and 9 give
                        // [4, 9].
                        viewModel.setSelectedIds((0 until allData.length()).mapTo(mutableListOf()) { index ->
                            JsonArrayUtil.getIntInArray(allData, index, "id")
                        })
                        setSelectAllState(true)
                        allData.setItemsSelectedState(true)
                    }
                    // Row flags were changed in place, so the whole list must redraw.
                    adapter.notifyDataSetChanged()
                }
            }
        }

        binding.pager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // currentFragment is reassigned only at the end of this method, so the rows
                    // cleared here belong to the page being left.
                    val adapter = currentFragment?.binding?.list?.adapter
                    if (adapter is UserHistoryAdapter) {
                        val allData = adapter.jsonArray
                        currentPosition = position
                        viewModel.setManagerState(false)
                        binding.actionBar.toolBar.menu.findItem(R.id.action_manager)?.title = getString(R.string.menu_item_manager)
                        allData.setItemsSelectedState(false)
                        viewModel.setSelectedIds(mutableListOf())
                        binding.deleteLayout.visibility = View.GONE
                    }
                    when (position) {
                        0 -> firstFragment
                        1 -> secondFragment
                        else -> thirdFragment
                    }?.let { currentFragment = it }
                }
            }
        )
    }

    interface UpdateListener {
        fun onUpdate()
    }
}
