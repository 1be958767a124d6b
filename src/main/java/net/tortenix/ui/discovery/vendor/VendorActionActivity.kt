/*
 * Lists a company's vendor actions on a paged screen with one tab for each action type in
 * actionTypes, from "all" to reprints. Each page is a VendorActionFragment whose arguments carry
 * the tab's key as subType, plus companyNodeId and categoryId. Choosing a category in the bottom
 * filter dialog changes categoryId and rebuilds the pager adapter, so every page is created again
 * with the new filter. Tab changes reported by the indicator helper also rebuild the pager. The
 * Launcher companion passes the company id through the intent.
 */
package net.tortenix.ui.discovery.vendor

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem

import androidx.fragment.app.Fragment

import kotlin.jvm.JvmStatic

import net.tortenix.R
import net.tortenix.databinding.ActivityVendorActionBinding
import net.tortenix.databinding.DialogMenuItemBinding
import net.tortenix.frame.App
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.ui.common.NameValues
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper

import org.json.JSONArray

class VendorActionActivity : BaseActivity() {
    companion object Launcher {
        @JvmStatic
        fun start(context: Context, companyNodeId: Int) {
            val intent = Intent(context, VendorActionActivity::class.java)
            intent.putExtra("companyNodeId", companyNodeId)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityVendorActionBinding
    /**
     * Read from the intent in initView; it defaults to 0 when the extra is missing.
     */
    private var companyNodeId = 0
    /**
     * Starts at 0 and changes only through the filter dialog; pages read it when they are created,
     * not later.
     */
    private var categoryId = 0
    /**
     * Defines seven tabs, each with a display label and a key; the tab index selects which key
     * becomes a page's subType. The labels come from the application context because this
     * initializer runs when the activity object is constructed.
     */
    private var actionTypes: JSONArray = JsonArrayUtil.parseArray(
        "[" +
            "{name:'${App.appContext.getString(R.string.vendor_action_all)}',key:'all'}," +
            "{name:'${App.appContext.getString(R.string.vendor_action_make)}',key:'confirm'}," +
            "{name:'${App.appContext.getString(R.string.vendor_action_update_picture)}',key:'official_pic'}," +
            "{name:'${App.appContext.getString(R.string.vendor_action_order_start)}',key:'preorder'}," +
            "{name:'${App.appContext.getString(R.string.vendor_action_delay)}',key:'delay'}," +
            "{name:'${App.appContext.getString(R.string.vendor_action_shipment)}',key:'release'}," +
            "{name:'${App.appContext.getString(R.string.vendor_action_reprint)}',key:'reorder'}" +
            "]"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVendorActionBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar(getString(R.string.title_vendor_action))
        initView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_menu_company, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_filter) {
            val dialog = Dialog(this, R.style.BottomDialog)
            val dialogBinding = DialogMenuItemBinding.inflate(layoutInflater, null, false)
            dialog.setContentView(dialogBinding.root)
            val layoutParams = dialogBinding.root.layoutParams
            // Makes the bottom dialog as wide as the screen.
            layoutParams.width = resources.displayMetrics.widthPixels
            dialogBinding.root.layoutParams = layoutParams
            dialog.window!!.setGravity(Gravity.BOTTOM)
            dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
            dialog.show()
            // Adds one row for each category in NameValues.ALBUM_CATEGORY_ALL_NAMES. Picking a row
            // stores its key, rebuilds the pages with that filter and closes the dialog.
            for (key in NameValues.ALBUM_CATEGORY_ALL_NAMES.keys) {
                dialogBinding.list.addSelectableMenuItem(NameValues.ALBUM_CATEGORY_ALL_NAMES[key], false) { _ ->
                    categoryId = key
                    refreshPager()
                    dialog.dismiss()
                }
            }
            dialogBinding.textCancel.setOnClickListener { dialog.dismiss() }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initView() {
        companyNodeId = intent.getIntExtra("companyNodeId", 0)
        // The indicator callback ignores its arguments and simply rebuilds the pager.
        PagerIndicatorHelper.bindIndicatorAdjustedSized(this, binding.listTypeGroup, binding.pager, actionTypes, false) { _, _ ->
            refreshPager()
        }
    }

    private fun createPageFragment(i: Int): Fragment {
        val fragment = VendorActionFragment()
        val bundle = Bundle()
        // The page at index i gets the key of actionTypes[i]; for example, index 4 gets "delay".
        bundle.putString("subType", JsonArrayUtil.getStringInArray(actionTypes, i, "key"))
        bundle.putInt("companyNodeId", companyNodeId)
        bundle.putInt("categoryId", categoryId)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Replacing the adapter is what makes existing pages pick up a new categoryId, since arguments
     * are fixed when a fragment is created.
     */
    private fun refreshPager() {
        // Gives -1 when there is no adapter yet, so no page is restored.
        val position = if (binding.pager.adapter != null) binding.pager.currentItem else -1
        binding.pager.adapter =
            FragmentStatePagerAdapter(this, actionTypes.length()) { i -> createPageFragment(i) }
        // A new adapter starts on page 0, so only a later page is restored; for example, a user on
        // the delay tab (index 4) returns to it, without animation, after changing the filter.
        if (position > 0) {
            binding.pager.setCurrentItem(position, false)
        }
    }
}
