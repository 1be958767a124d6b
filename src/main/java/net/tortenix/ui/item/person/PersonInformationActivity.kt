/*
 * Shows one person's profile: a header with cover, name and a blurred background, above a
 * ViewPager2 whose tabs come from the tabTitles JSON array. onCreate inflates the binding, wires
 * the scroll effects in initView, then readIntentExtras parses the person and tab settings and
 * calls loadInformation, which fills the header and binds the indicator. The indicator's callback
 * rebuilds the pager, whose fragments each get the person JSON as a string. If no person extra
 * came in, requestPerson fetches it and runs loadInformation again. The scroll effects do nothing
 * until onWindowFocusChanged has measured scrollRange.
 */
package net.tortenix.ui.item.person

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.google.android.material.appbar.AppBarLayout
import com.hjq.shape.layout.ShapeConstraintLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.tortenix.R
import net.tortenix.databinding.ActivityPersonInformationBinding
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.ui.picture.PictureDetailActivity
import net.tortenix.utils.BitmapBlurrer
import net.tortenix.utils.dpToPx
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.utils.PictureUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONObject

/**
 * 人物信息页面
 */
class PersonInformationActivity : BaseActivity() {
    lateinit var binding: ActivityPersonInformationBinding

    companion object {
        const val TAB_DETAIL = 0
        const val TAB_CHARACTER = 1
        const val TAB_WORKS = 2
        const val TAB_PERIPHERY = 3

        /**
         * Each entry's key is one of the TAB_ constants and its name is the tab label; a
         * titleArray extra replaces this companion value, so the replacement stays in place for
         * every later instance in the process.
         */
        var tabTitles: JSONArray = JsonArrayUtil.parseArray("[{name:'详情', key:0}, {name:'角色',key:1}, {name:'作品',key:2}, {name:'周边',key:3}]")

        /**
         * titleArray cannot be null here; readIntentExtras parses it over tabTitles, and
         * tabCategory picks the starting tab by key, not by position.
         */
        fun start(context: Context, person: String, tabCategory: Int = TAB_DETAIL, titleArray: String) {
            val intent = Intent(context, PersonInformationActivity::class.java)
            intent.putExtra("person", person)
            intent.putExtra("tabCategory", tabCategory)
            intent.putExtra("titleArray", titleArray)
            context.startActivity(intent)
        }
    }

    /**
     * Null until parsed from the intent or returned by requestPerson; fragments built while it is
     * null receive a null "person" argument.
     */
    var person: JSONObject? = null
    var itemId = 0
    var tabCategory = 0
    /**
     * Stays 0 until the first window-focus change, and every scroll effect checks for 0 before
     * dividing by it.
     */
    var scrollRange: Int = 0
    /**
     * Records which colour set is applied, so the status bar, title and back icon switch once per
     * crossing rather than on every offset event.
     */
    var titleVisible: Boolean = false

    private val fragmentFactory = FragmentStatePagerAdapter.FragmentFactory(::createFragment)

    /**
     * tabCategory and titleArray are read before loadInformation, so findInitialTab and the
     * indicator see the values passed to start. With no person extra, itemId stays at 0 and
     * requestPerson sends that value.
     */
    private fun readIntentExtras() {
        this.tabCategory = intent.getIntExtra("tabCategory", TAB_DETAIL)
        intent.getStringExtra("titleArray")?.let {
            tabTitles = JsonArrayUtil.parseArray(it)
        }
        val person = intent.getStringExtra("person")
        if (person != null) {
            this.person = JsonArrayUtil.parseObject(person)
            this.itemId = JsonArrayUtil.getInt(this.person, "itemId")
        }
        // Runs even when person is null: the header steps are skipped but the tabs are still
        // bound.
        loadInformation()
        if (this.person == null) {
            requestPerson()
        }
    }

    private fun requestPerson() {
        val params = ApiClient.toMap("personId", this.itemId)
        ApiClient.getAsyncWithParams("api/person/get", params) { result: ApiResult ->
            if (result.isSuccess()) {
                val resultObj = result.getJSONObject("result")
                // The person object is taken from the "works" field of the response's "result"
                // object, and itemId is refreshed from it.
                this.person = JsonArrayUtil.getJSONObject(resultObj, "works")
                this.itemId = JsonArrayUtil.getInt(this.person, "itemId")
                loadInformation()
            } else {
                UiUtils.showToast(result.getMsg())
            }
        }
    }

    private fun loadInformation() {
        // 头像
        if (person != null) {
            binding.personCover.setImageURI(JsonArrayUtil.prependStringValue(person, ServerConfig.cover_s, "cover"))
            binding.personCover.setOnClickListener {
                val coverUrl = JsonArrayUtil.prependStringValue(person, ServerConfig.cover_raw, "cover")
                PictureDetailActivity.launch(this, coverUrl)
            }
            // 人物名
            binding.personName.text = ItemHelper.resolveItemName(person!!)
            // The background URL is resRoot plus the "background" path when that key exists;
            // otherwise the small cover URL is loaded again for blurring.
            PictureUtils.loadImage(
                this,
                if (person!!.has("background")) ServerConfig.resRoot + JsonArrayUtil.getString(person, "background")
                else JsonArrayUtil.prependStringValue(person, ServerConfig.cover_s, "cover"),
                object : BaseBitmapDataSubscriber() {
                    override fun onNewResultImpl(bitmap: Bitmap?) {
                        // A null bitmap leaves the background view as it was.
                        if (bitmap != null) {
                            // The copy is made while the callback still holds the bitmap; the blur
                            // goes back to Main because it sets a view.
                            val copied = bitmap.copy(bitmap.config, false)
                            lifecycleScope.launch(Dispatchers.Default) {
                                val bitmap = copied
                                withContext(Dispatchers.Main) {
                                    BitmapBlurrer.applyBlurToView(this@PersonInformationActivity, bitmap, binding.background)
                                }
                            }
                        }
                    }

                    // A failed load is ignored and the background stays unblurred.
                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage?>?>) {
                    }
                })
        }
        // The callback's two arguments are ignored; each call rebuilds the pager from the current
        // tabTitles.
        PagerIndicatorHelper.bindIndicatorAdjustedSized(this, binding.indicator, binding.pager, tabTitles, true) { _, _ ->
            setupPager()
        }
    }

    /**
     * A new adapter is built on every call, so the fragments are recreated with the latest person.
     */
    private fun setupPager() {
        // On the first build the tab comes from tabCategory; on a rebuild the page already shown
        // is kept. With the default titles and tabCategory 2, the result is index 2, which is
        // shown without animation.
        val preferredTab = if (binding.pager.adapter == null) {
            findInitialTab()
        } else {
            binding.pager.currentItem
        }
        val adapter = FragmentStatePagerAdapter(this, tabTitles.length(), fragmentFactory)
        binding.pager.adapter = adapter
        // Index 0 is skipped because a fresh adapter already starts there.
        if (preferredTab > 0) {
            binding.pager.setCurrentItem(preferredTab, false)
        }
    }

    private fun createFragment(position: Int): Fragment {
        // Fragments are chosen by the entry's key, not its position, so a reordered titleArray
        // still maps each tab correctly; unknown keys fall to the detail fragment.
        when (JsonArrayUtil.getIntInArray(tabTitles, position, "key")) {
            TAB_CHARACTER -> return InfoCharacterFragment().apply {
                arguments = Bundle().apply {
                    putString("person", person?.toString())
                }
            }
            TAB_WORKS -> return InfoWorksFragment().apply {
                arguments = Bundle().apply {
                    putString("person", person?.toString())
                }
            }
            // The periphery fragment is given a callback that collapses the app bar.
            TAB_PERIPHERY -> return InfoPeripheryFragment { binding.appBarLayout.setExpanded(false) }.apply {
                arguments = Bundle().apply {
                    putString("person", person?.toString())
                }
            }
            else  -> return InfoDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("person", person?.toString())
                }
            }
        }
    }

    /**
     * Alpha rises linearly from 0 at offset 0 to 255 at scrollRange. Multiplying before dividing
     * keeps integer precision: with scrollRange 300 and offset 150, 255*150/300 gives 127.
     */
    private fun applyActionBarAlpha(view: View, offset: Int, scrollRange: Int) {
        if (scrollRange != 0) {
            val alpha = if (offset > scrollRange) 255 else 255 * offset / scrollRange
            val rgb = view.context.getColor(R.color.bgWindowContent)
            view.setBackgroundColor(Color.argb(alpha, Color.red(rgb), Color.green(rgb), Color.blue(rgb)))
        }
    }

    private fun applyWorkLayoutRadius(layout: ShapeConstraintLayout, offset: Int, scrollRange: Int) {
        if (scrollRange != 0) {
            // The top corners start at 7.5dp and shrink linearly to 0 at scrollRange; at half the
            // range they are 3.75dp.
            val radius = if(offset > scrollRange) 0f else 7.5f.dpToPx() * (1 - offset.toFloat() / scrollRange)
            layout.shapeDrawableBuilder
                .setTopLeftRadius(radius)
                .setTopRightRadius(radius)
                .intoBackground()
        }
    }

    private fun initView() {
        UiUtils.setupActionBarPadding(this, binding.actionBar)
        // 设置头像和标题的间距
        val lp = binding.personCover.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            val mlp = lp as ViewGroup.MarginLayoutParams
            // Pushes the cover below the action bar, which overlays the header, plus a 10dp gap.
            mlp.topMargin = UiUtils.getActionBarHeight(this) + 10.0f.dpToPxInt()
        }
        // 滑动渐显渐隐
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _: AppBarLayout?, verticalOffset: Int ->
            val offset = -verticalOffset
            applyActionBarAlpha(binding.actionBar, offset, scrollRange)
            applyWorkLayoutRadius(binding.workLayout, offset, scrollRange)

            // The threshold divides before multiplying: scrollRange 300 gives 75*3 = 225. Past it,
            // the status bar turns light and the title and back icon switch to their dark
            // variants.
            if (scrollRange != 0 && offset >= (scrollRange / 4) * 3 && !titleVisible) {
                titleVisible = true
                UiUtils.setLightStatusBar(this, true)
                binding.title.setTextColor(ResourcesCompat.getColor(resources, R.color.textTitle, null))
                binding.btnBack.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_return_for_grey, null))
            } else if (offset < (scrollRange / 4) * 3 && titleVisible) {
                titleVisible = false
                UiUtils.setLightStatusBar(this, false)
                binding.title.setTextColor(ResourcesCompat.getColor(resources, R.color.textWhite2, null))
                binding.btnBack.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_return, null))
            }
        })
        binding.btnBack.setOnClickListener { finish() }

        binding.pager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonInformationBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Top padding equal to the status bar height keeps the action bar content clear of it.
        binding.actionBar.setPadding(0, UiUtils.getStatusBarHeight(this), 0, 0)
        binding.toolbar.isClickable = false
        this.initView()

        readIntentExtras()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val height = binding.actionBar.height
        // Measured here because view heights are known once the window has focus, and it is
        // recomputed on every focus change. For example, a 600px title area, a 150px action bar
        // and a 30px 10dp value give 420.
        this.scrollRange = binding.layoutTitle.height - height - 10.0f.dpToPxInt()

        val layoutParams = binding.toolbar.layoutParams
        // The toolbar is set to the action bar height plus the same 10dp used in scrollRange.
        layoutParams.height = height + 10.0f.dpToPxInt()
        binding.toolbar.layoutParams = layoutParams
    }

    /**
     * Returns the index of the first entry whose key equals tabCategory, or 0 when none match.
     */
    private fun findInitialTab(): Int {
        val titleCount = tabTitles.length()
        for (i in 0 until titleCount) {
            if (JsonArrayUtil.getIntInArray(tabTitles, i, "key") == tabCategory) {
                return i
            }
        }
        return 0
    }
}
