/*
 * Shows the vendor list by hosting a VendorListFragment in the pager container, with a toolbar
 * titled for vendors. The fragment receives the extras this activity was launched with, so launch
 * options pass straight through to it. The options menu adds a search action that opens
 * SearchActivity with a fixed category extra. The Launcher companion starts the screen with no
 * extras.
 */
package net.tortenix.ui.discovery.vendor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import kotlin.jvm.JvmStatic

import net.tortenix.R
import net.tortenix.databinding.ActivityDiscoveryVendorBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.search.SearchActivity

class TabVendorActivity : BaseActivity() {
    companion object Launcher {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, TabVendorActivity::class.java))
        }
    }

    private lateinit var binding: ActivityDiscoveryVendorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDiscoveryVendorBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar(getString(R.string.card_title_vendor))
        initView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_menu_vendor_list, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_search) {
            val intent = Intent(this, SearchActivity::class.java)
            // Search is opened with category 40000; the menu event is then still passed to the
            // superclass.
            intent.putExtra("category", 40000)
            startActivity(intent)
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initView() {
        val fragment = VendorListFragment()
        fragment.arguments = intent.extras
        // The fragment is added rather than replaced, once per onCreate call.
        supportFragmentManager.beginTransaction().add(R.id.vendor_list_pager, fragment).commit()
    }
}
