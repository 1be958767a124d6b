/*
 * Shows a set of picture paths full screen in a swipeable pager and lets the user save the visible
 * picture to the gallery. start puts the paths into the intent as one comma-separated string,
 * along with a start index. onCreate sets up the window, then initUI parses the paths and reads
 * the index, and only then does setupAdapter build the pager from them. A page callback keeps the
 * title as a position counter, and the download button maps the current page back to its path.
 */
package net.tortenix.ui.forum

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2
import net.tortenix.R
import net.tortenix.databinding.ActivityForumPicturePageBinding
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.PictureUtils
import net.tortenix.utils.UiUtils

class ForumPicturePageActivity : BaseActivity() {

    private var pictures: List<String> = ArrayList()
    private var selectedIndex: Int = 0

    private lateinit var binding: ActivityForumPicturePageBinding

    /**
     * Despite its name, this saves the current picture rather than sharing it, and
     * ServerConfig.posts_n is put in front of the stored path.
     */
    private fun onShareClicked(v: View) {
		PictureUtils.saveToGallery(
			this@ForumPicturePageActivity,
			ServerConfig.posts_n + getCurrentPicture(),
			null)
    }

    private fun onBackClicked(v: View) {
        finish()
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityForumPicturePageBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // Without this flag the window does not draw its system bar backgrounds, so the navigation
        // bar color set below would not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = resources.getColor(R.color.bgBlackBackground, null)

        // initUI must run first, because setupAdapter reads pictures and selectedIndex, which
        // initUI fills from the intent.
        initUI()
        setupAdapter()
    }

    private fun initUI() {
        // 状态栏边距
        UiUtils.setupActionBarPadding(this, binding.actionBar)

        val link = intent.getStringExtra("pics")
        pictures = parsePictures(link)
        // Keeps two pages on each side of the visible one laid out, so nearby pictures are ready
        // before a swipe.
        binding.pager.offscreenPageLimit = 2

        binding.btnDownload.setColorFilter(ResourcesCompat.getColor(resources, R.color.textWhite2, null))
        selectedIndex = intent.getIntExtra("selectedIndex", 0)

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // With a single picture the counter is skipped and the title keeps its layout
                // text; with five pictures, selecting the third page shows 3 / 5.
                if (this@ForumPicturePageActivity.pictures.size > 1) {
                    val text = "${binding.pager.currentItem + 1} / ${this@ForumPicturePageActivity.pictures.size}"
                    binding.txtTitle.text = text
                }
            }
        })

        binding.btnBack.setOnClickListener { onBackClicked(it) }
        binding.btnDownload.setOnClickListener { onShareClicked(it) }
    }

    private fun setupAdapter() {
        val adapter = ForumPicturePageAdapter(this, pictures)
        binding.pager.adapter = adapter

        val index = selectedIndex
        // A new adapter already starts at page 0, so only a later index needs a jump; false skips
        // the scroll animation, and the callback registered in initUI still updates the title.
        if (index > 0) {
            binding.pager.setCurrentItem(index, false)
        }
    }

    private fun getCurrentPicture(): String {
        val index = if (binding.pager.currentItem < 0) selectedIndex else binding.pager.currentItem
        return pictures[index]
    }

    /**
     * Splits on commas from left to right: "a.jpg,b.jpg" gives [a.jpg, b.jpg], but the first empty
     * segment ends the scan, so "a.jpg,,b.jpg" gives [a.jpg] and a leading comma gives an empty
     * list.
     */
    private fun parsePictures(link: String?): List<String> {
        if (link.isNullOrEmpty()) return ArrayList()
        val list = ArrayList<String>()
        var temp: String = link
        var hasMore = temp.isNotEmpty()

        while (hasMore) {
            if (temp.contains(",")) {
                val idx = temp.indexOf(",")
                val item = temp.substring(0, idx)
                if (item.isNotEmpty()) {
                    temp = temp.substring(item.length + 1)
                    list.add(item)
                } else {
                    hasMore = false
                }
            } else {
                list.add(temp)
                hasMore = false
            }
        }
        return list
    }

    companion object {
        @JvmStatic
        fun start(context: Context, pics: String?, selectedIndex: Int) {
            val intent = Intent(context, ForumPicturePageActivity::class.java).apply {
				putExtra("pics", pics)
				putExtra("selectedIndex", selectedIndex)
			}
            context.startActivity(intent)
        }
    }
}
