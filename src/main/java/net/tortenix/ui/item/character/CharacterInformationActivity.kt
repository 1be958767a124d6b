/*
 * Shows one character's detail screen. The character comes either as a JSON string in the
 * launching Intent or, when none is given, is fetched by id from the server. Once known, it fills
 * the cover, name and a blurred background and builds a tab pager whose fragments each get the
 * character JSON. A collapsing app bar listener fades in the action bar background and shrinks the
 * content panel's top corners. Past three quarters of the scroll it switches the status bar, title
 * and back icon to a dark-on-light style. scrollRange is set only in onWindowFocusChanged, so
 * until then the fade and corner updates do nothing.
 */
package net.tortenix.ui.item.character

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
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
import net.tortenix.R
import net.tortenix.databinding.ActivityCharacterInformationBinding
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
import org.json.JSONArray
import org.json.JSONObject

class CharacterInformationActivity : BaseActivity() {

    lateinit var binding: ActivityCharacterInformationBinding
    /**
     * Null until parsed from the extra or loaded by requestCharacter; fragments receive its
     * toString(), so while null they get a null string.
     */
    private var character: JSONObject? = null
    /**
     * Used only for the server request; 0 when the extra is absent.
     */
    private var characterId: Int = 0
    /**
     * A tab key (0 to 5 in tabs), turned into a pager position by findTabIndex.
     */
    private var tabCategory: Int = 0
    private var includeSpoiler: Boolean = false

    /**
     * Stays 0 until the window gains focus, and 0 makes updateActionBarAlpha and
     * updateWorkLayoutRadius return early.
     */
    private var scrollRange = 0
    /**
     * Lets the style switch run once per threshold crossing rather than on every offset callback.
     */
    private var titleCollapsed: Boolean = false
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCharacterInformationBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // 为 ActionBar 预留出状态栏高度
        binding.actionBar.setPadding(0, UiUtils.getStatusBarHeight(this), 0, 0)
        // 透明占位视图不可点击
        binding.btnInvisibility.isClickable = false
        initView()
        // Runs after initView so the app bar listener and pager callback exist before
        // bindCharacter first touches the pager.
        readIntentExtras()
    }

    /**
     * Heights are only valid after layout, so the range is recomputed here on every focus change.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val height = binding.actionBar.height
        // For example, a 600px title, a 150px action bar and 10dp equal to 30px give a scrollRange
        // of 420.
        scrollRange = binding.layoutTitle.height - height - 10F.dpToPxInt()
        // 透明占位高度为 ActionBar 高度加额外偏移
        binding.btnInvisibility.layoutParams = binding.btnInvisibility.layoutParams.apply {
            // The placeholder covers the action bar plus the same 10dp offset that is subtracted
            // from scrollRange.
            this.height = height + 10F.dpToPxInt()
        }
    }

    private fun initView() {
        UiUtils.setupActionBarPadding(this, binding.actionBar)

        // 为顶部封面预留工具栏高度
        val layoutParams = binding.characterCover.layoutParams as? ViewGroup.MarginLayoutParams
        // The safe cast means a cover without margin params keeps its margin unchanged.
        layoutParams?.topMargin = UiUtils.getActionBarHeight(this) + 10F.dpToPxInt()

        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            // 根据折叠进度调整背景色、圆角与文字、图标颜色
            val progress = -verticalOffset

            updateActionBarAlpha(binding.actionBar, progress, scrollRange)
            updateWorkLayoutRadius(binding.workLayout, progress, scrollRange)

            // 折叠到约 3/4 处切换状态栏与工具栏样式
            if (scrollRange > 0 && progress >= scrollRange / 4 * 3 && !titleCollapsed) {
                titleCollapsed = true
                UiUtils.setLightStatusBar(this, true)
                binding.title.setTextColor(ResourcesCompat.getColor(resources, R.color.textTitle, null))
                binding.btnBack.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_return_for_grey, null))
            } else if (progress < scrollRange / 4 * 3 && titleCollapsed) {
                titleCollapsed = false
                UiUtils.setLightStatusBar(this, false)
                binding.title.setTextColor(ResourcesCompat.getColor(resources, R.color.textWhite2, null))
                binding.btnBack.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_return, null))
            }
        })
        binding.btnBack.setOnClickListener { finish() }
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
    }

    private fun readIntentExtras() {
        tabCategory = intent.getIntExtra("tabCategory", 0)
        includeSpoiler = intent.getBooleanExtra("includeSpoiler", false)
        characterId = intent.getIntExtra("characterId", 0)
        val characterJson = intent.getStringExtra("character")
        // Without a JSON extra, character stays null and is fetched below.
        if (characterJson != null) {
            character = JsonArrayUtil.parseObject(characterJson)
        }

        // Binds before any request so the tabs and indicator appear even while character is still
        // null.
        bindCharacter()

        // True for screens opened through start(), which passes only an id.
        if (character == null) {
            requestCharacter()
        }
    }

    /**
     * On success the character is rebound, rebuilding cover, background and tabs; on failure only
     * a toast appears and the tabs keep a null character.
     */
    private fun requestCharacter() {
        ApiClient.getAsyncWithParams(
            "api/charactar/get",
            ApiClient.toMap("charactarId", characterId)
        ) { json ->
            if (json.isSuccess()) {
                character = json.getJSONObject("charactar")
                bindCharacter()
            } else {
                UiUtils.showToast(json.msg)
            }
        }
    }

    private fun bindCharacter() {
        val c = character
        if (c != null) {
            // The cover_n prefix is used for the inline image, while the click below opens the
            // cover_raw version.
            binding.characterCover.setImageURI(
                JsonArrayUtil.prependStringValue(c, ServerConfig.cover_n, "cover")
            )
            binding.characterCover.setOnClickListener {
                // Reads the field at click time rather than the captured c.
                val picList = JsonArrayUtil.prependStringValue(
                    character,
                    ServerConfig.cover_raw, "cover"
                )
                PictureDetailActivity.launch(this, picList)
            }
            binding.characterName.text = ItemHelper.resolveItemName(c)
            // A background image is preferred; without one, the small cover is blurred instead.
            val bgUrl = if (c.has("background")) {
                ServerConfig.back_drop_raw + JsonArrayUtil.getString(c, "background")
            } else {
                JsonArrayUtil.prependStringValue(c, ServerConfig.cover_s, "cover")
            }
            PictureUtils.loadImage(this, bgUrl, object : BaseBitmapDataSubscriber() {
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    if (bitmap != null) {
                        // The pipeline may recycle the bitmap after this callback, so a copy is kept.
                        val copy = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false) ?: return
                        // Blurring runs on the main thread inside lifecycleScope, so it is
                        // cancelled once the activity is destroyed.
                        this@CharacterInformationActivity.lifecycleScope.launch(Dispatchers.Main) {
                            BitmapBlurrer.applyBlurToView(
                                this@CharacterInformationActivity,
                                copy, binding.background
                            )
                        }
                    }
                }

                // Failures are ignored and the background is left as it was.
                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage?>?>) {}
            })
        }
        //刷新下indicatorView
        PagerIndicatorHelper.bindIndicatorWithFlags(
            this,
            binding.indicator,
            binding.pager,
            tabs,
            true,
            true
        ) { _, _ -> refreshPager() }
    }

    /**
     * Builds a fresh adapter on each call, so every fragment is recreated with the current
     * character.
     */
    fun refreshPager() {
        // The first build opens the tab matching tabCategory; later rebuilds keep whatever page is
        // showing.
        var index = findTabIndex()
        if (binding.pager.adapter != null) {
            index = binding.pager.currentItem
        }
        
        // 使用可复用的 FragmentStatePagerAdapter（传入按位置创建 Fragment 的工厂）
        val adapter = FragmentStatePagerAdapter(this, tabs.length()) { position: Int ->
            val tabIndex = JsonArrayUtil.getIntInArray(tabs, position, "key")
            when (tabIndex) {
                1 -> InfoWorksFragment().apply {
                    arguments = Bundle().apply { putString("character", character?.toString()) }
                }
                // This fragment gets a callback that rebuilds the whole pager.
                2 -> InfoHobbyFragment { refreshPager() }.apply {
                    arguments = Bundle().apply { putString("character", character?.toString()) }
                }
                3 -> InfoGoodsFragment().apply {
                    arguments = Bundle().apply { putString("character", character?.toString()) }
                }
                4 -> InfoAlbumFragment().apply {
                    arguments = Bundle().apply { putString("character", character?.toString()) }
                }
                5 -> InfoRelationCharacterFragment().apply {
                    arguments = Bundle().apply {
                        putString("character", character?.toString())
                        // Only the related-character tab receives the spoiler flag.
                        putBoolean("includeSpoiler", includeSpoiler)
                    }
                }
                else -> InfoDetailFragment().apply {
                    arguments = Bundle().apply { putString("character", character?.toString()) }
                }
            }
        }
        binding.pager.adapter = adapter
        // Position 0 is already the default, so only other indexes are set, without a scroll
        // animation.
        if (index > 0) binding.pager.setCurrentItem(index, false)
    }

    /**
     * Returns the position whose key equals tabCategory, or 0 when none match (for example
     * tabCategory 9).
     */
    private fun findTabIndex(): Int {
        for (i in 0 until tabs.length()) {
            val key = JsonArrayUtil.getIntInArray(tabs, i, "key")
            if (key != null) {
                if (key == tabCategory) {
                    return i
                }
            }
        }
        return 0
    }

    fun updateActionBarAlpha(titleBar: View, dy: Int, headerHeight: Int) {
        if (headerHeight == 0) return
        // Multiplication comes first so integer math keeps precision: dy 105 with headerHeight 420
        // gives 26775 / 420 = 63. Anything past the range is held at 255.
        val alpha = if (dy > headerHeight) 255 else dy * 255 / headerHeight
        val color = titleBar.context.getColor(R.color.bgWindowContent)
        // Only the RGB channels of the resource color are kept; its own alpha is replaced by the
        // computed one.
        val r = color shr 16 and 0xff
        val g = color shr 8 and 0xff
        val b = color and 0xff
        titleBar.setBackgroundColor(Color.argb(alpha, r, g, b))
    }

    private fun updateWorkLayoutRadius(layout: ShapeConstraintLayout, dy: Int, headerHeight: Int) {
        if (headerHeight == 0) return
        // Falls linearly from 7.5dp at dy 0 to 0 at headerHeight; dy 210 of 420 gives 3.75dp.
        val radius = if (dy > headerHeight) 0f else (7.5f.dpToPx() * (1 - (dy.toFloat() / headerHeight.toFloat())))
        // 按折叠进度缩小圆角
        layout.shapeDrawableBuilder.setTopLeftRadius(radius).setTopRightRadius(radius).intoBackground()
    }
 
    /**
     * tabs lives here, so every instance shares one array.
     */
    companion object {
        // tab 索引常量
        private const val TAB_DETAIL: Int = 0
        private const val TAB_WORKS: Int = 1
        private const val TAB_HOBBY: Int = 2
        private const val TAB_GOODS: Int = 3
        private const val TAB_ALBUM: Int = 4
        private const val TAB_RELATION: Int = 5

        /**
         * Each key equals its array position, so findTabIndex maps tabCategory n to page n.
         */
        val tabs: JSONArray = JsonArrayUtil.parseArray("[{name:'详情', key:" + TAB_DETAIL + "}, {name:'登场作品',key:" + TAB_WORKS + "}, {name:'周边',key:" + TAB_HOBBY + "}, {name:'商品',key:" + TAB_GOODS + "}, {name:'相册',key:" + TAB_ALBUM + "}, {name:'关联角色',key:" + TAB_RELATION + "}]")

        // 启动方法
        fun start(context: Context, characterId: Int, tabCategory: Int = 0) {
            // Passes only an id, so the activity fetches the character itself.
            val intent = Intent(context, CharacterInformationActivity::class.java)
            intent.putExtra("characterId", characterId)
            intent.putExtra("tabCategory", tabCategory)
            context.startActivity(intent)
        }

        /**
         * Passes the full character JSON, so no request is made when it parses; this is the only
         * launcher that sets includeSpoiler.
         */
        fun startWithCharacter(context: Context, character: String, tabCategory: Int = 0, includeSpoiler: Boolean = false) {
            val intent = Intent(context, CharacterInformationActivity::class.java)
            intent.putExtra("character", character)
            intent.putExtra("tabCategory", tabCategory)
            intent.putExtra("includeSpoiler", includeSpoiler)
            context.startActivity(intent)
        }
    }
}
