/*
 * Hosts a two-tab pager of plate lists, subscribed (key 0) and not subscribed (key 1), with a
 * toolbar sort action that works only on the first tab. The first tab's fragment is kept in a
 * field so the sort action can read its order and its load state. Sort mode is toggled here and
 * broadcast to listeners through MessageHub with message id 5. Saving posts the order to the
 * server and, on success, rebuilds the pager. A change flag, set after a save or a follow toggle,
 * becomes result code 1 when the user backs out.
 */
package net.tortenix.ui.forum.subscribe

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.kongzue.dialogx.dialogs.WaitDialog
import net.tortenix.R
import net.tortenix.databinding.ActivityPlateSubscribeBinding
import net.tortenix.frame.App
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.utils.UiUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.MessageHub
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray

class PlateSubscribeActivity : BaseActivity() {

    private lateinit var binding: ActivityPlateSubscribeBinding

    /**
     * Holds only the position 0 fragment; it is replaced whenever an adapter creates page 0 anew,
     * and stays null until one has.
     */
    private var fragment: PlateSubscribeFragment? = null
    /**
     * Set here after a saved sort and by the adapter after a follow toggle; read only in
     * onBackPressed.
     */
    private var changed = false
    private var sortMode = false
    private var sortOrder = ""
    /**
     * Two tab descriptors whose keys 0 and 1 match the pager positions the fragments receive.
     */
    private var tabs: JSONArray = JsonArrayUtil.parseArray(
        "[{name:'${App.getContext().getString(R.string.text_plate_care)}',key:" + 0 + "},{name:'${App.getContext().getString(R.string.text_plate_no_care)}',key:" + 1 + "}]"
    )

    /**
     * Each fragment receives its position as the "position" argument; only page 0 is remembered,
     * because sorting applies to that list alone.
     */
    private fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            val f = PlateSubscribeFragment()
            f.arguments = Bundle().apply { putInt("position", position) }
            fragment = f
            f
        } else {
            PlateSubscribeFragment().apply { arguments = Bundle().apply { putInt("position", position) } }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlateSubscribeBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar(getString(R.string.title_forum_plate))
        initUI()
    }

    fun refreshPager() {
        // -1 marks a first call with no adapter yet; restoring is also skipped for 0, because a
        // fresh adapter already starts on page 0.
        val pos = if (binding.pager.adapter != null) binding.pager.currentItem else -1
        // A new adapter discards the old pages, so the lists are rebuilt and fragment is
        // reassigned when page 0 is created again.
        val adapter = FragmentStatePagerAdapter(this, tabs.length()) { createFragment(it) }
        binding.pager.adapter = adapter
        if (pos > 0) binding.pager.setCurrentItem(pos, false)
    }

    fun setChanged(isChange: Boolean) {
        changed = isChange
    }

    fun initUI() {
        PagerIndicatorHelper.bindIndicatorWithListener(this, binding.listTypeGroup, binding.pager, tabs) { position, checked ->
            onTabChecked(position, checked)
        }
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val menu = binding.actionBar.toolBar.menu
                val sort = menu.findItem(R.id.action_sort)
                // Returning to page 0 always leaves sort mode and clears any unsaved order, and
                // listeners are told so.
                if (position == 0) {
                    sortMode = false
                    MessageHub.getInstance().sendMessage(5, sortMode)
                    sortOrder = ""
                }
                if (sort != null) {
                    if (position == 0) sort.title = getString(R.string.menu_item_sort)
                    // The sort item is shown only on the subscribed tab; its title goes back to
                    // the sort label because sort mode was just turned off.
                    sort.isVisible = position == 0
                }
            }
        })
    }

    private fun onTabChecked(position: Int, checked: Boolean) {
        // Any tab check rebuilds the whole pager, whatever the position and checked values are.
        refreshPager()
    }

    override fun onBackPressed() {
        if (changed) {
            // Result code 1 is set only when something was saved or toggled during this visit.
            setResult(1)
        }
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_menu_plate_subscribe, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_sort) {
            // A press in sort mode means save: the order string comes from the page 0 fragment and
            // is posted, and sort mode ends only if that fragment exists.
            if (sortMode) {
                item.title = getString(R.string.menu_item_sort)
                UiUtils.createWaitDialog(getString(R.string.text_dialog_saving))
                if (fragment != null) {
                    sortOrder = fragment!!.sortIdsString
                    ApiClient.postAsync("api/forum/focus/sort/upd", ApiClient.toParams("order", sortOrder), this::onSortSaved)
                    sortMode = !sortMode
                } else {
                    UiUtils.showToastRes(R.string.msg_operation_failed)
                }
            } else {
                // Entering sort mode needs a page 0 fragment whose list loaded without failure;
                // otherwise a failure toast is shown and the mode stays off.
                if (fragment != null) {
                    val fragment = fragment as PlateSubscribeFragment
                    if (!(fragment.loadFailed)) {
                        item.title = getString(R.string.btn_save)
                        sortMode = !sortMode
                    } else {
                        UiUtils.showToastRes(R.string.msg_operation_failed)
                    }
                } else {
                    UiUtils.showToastRes(R.string.msg_operation_failed)
                }
            }
            // Sent after every press, even when the mode did not change, so listeners always get
            // the current sortMode.
            MessageHub.getInstance().sendMessage(5, sortMode)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Dismisses the wait dialog opened on save; on success the change flag is set and the pager is
     * rebuilt so the list appears in the saved order.
     */
    private fun onSortSaved(result: ApiResult) {
        UiUtils.showToast(result.msg)
        WaitDialog.dismiss()
        if (result.isSuccess) {
            changed = true
            refreshPager()
        }
    }

}
