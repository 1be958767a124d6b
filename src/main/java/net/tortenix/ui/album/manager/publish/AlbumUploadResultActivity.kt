/*
 * A confirmation screen after an album upload: it installs the toolbar and the confirm menu, and
 * confirming opens the new album's detail and closes this screen.
 */
package net.tortenix.ui.album.manager.publish

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import net.tortenix.R
import net.tortenix.databinding.ActivityUploadCompleteBinding
import net.tortenix.ui.album.AlbumDetailActivity
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.UiUtils

/**
 * Shown after a text-cover album was published; confirm opens the new album ("id").
 */
class AlbumUploadResultActivity : BaseActivity() {
    private lateinit var binding: ActivityUploadCompleteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUploadCompleteBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        setSupportActionBar(binding.actionBar.toolBar)
        UiUtils.setupActionBarPadding(this, binding.actionBar.toolBar)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.upload_complete, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_confirm) {
            // The id arrives as an int extra, but the detail screen reads "id" with getLongExtra,
            // so it must be put as a Long; a missing extra gives 0.
            startActivity(Intent(this, AlbumDetailActivity::class.java).putExtra("id", intent.getIntExtra("id", 0).toLong()))
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
