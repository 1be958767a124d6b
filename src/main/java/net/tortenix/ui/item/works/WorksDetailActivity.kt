/*
 * Shows one works item as a detail screen: a collapsing header with cover, title, rating and
 * collect state, above a list whose fixed header views hold the introduction, episodes, elements,
 * participants, relations, books, hobbies, goods, albums, an advert and hot comments, followed by
 * the paged comment list. loadWork fetches the item once, stores the JSON in fields, then calls
 * the bind* methods, each of which registers a WorksDetailViewModel observer and starts that
 * section's load. Tabs in the title bar and the list's scroll position are kept in step through
 * fixed header positions 0 to 10. Header colours, status bar style, bar alpha and card corners
 * follow the AppBarLayout offset measured against scrollRange.
 */
package net.tortenix.ui.item.works

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.VectorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.google.android.material.appbar.AppBarLayout
import com.hjq.shape.layout.ShapeConstraintLayout
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import itemtype.ItemTypeLabels
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.Navigator
import net.tortenix.R
import net.tortenix.databinding.ActivityWorksDetailBinding
import net.tortenix.databinding.HeaderDetailAdvertBinding
import net.tortenix.databinding.HeaderHotCommentBinding
import net.tortenix.databinding.HeaderItemIntroductionBinding
import net.tortenix.databinding.HeaderWorksAlbumBinding
import net.tortenix.databinding.HeaderWorksElementsBinding
import net.tortenix.databinding.HeaderWorksHobbyBinding
import net.tortenix.databinding.HeaderWorksItemBinding
import net.tortenix.databinding.HeaderWorksRelationBinding
import net.tortenix.databinding.ItemWorksElementsBinding
import net.tortenix.databinding.ItemWorksRelationPreviewBinding
import net.tortenix.databinding.ItemWorksRelationPreviewGroupBinding
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.comment.CommentListActivity
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.forum.ForumHomeActivity
import net.tortenix.ui.item.worksSeries.WorksSeriesDetailActivity
import net.tortenix.ui.part.comment.HeaderCommentListAdapter
import net.tortenix.ui.part.ext.loadBooks
import net.tortenix.ui.part.ext.loadCharacter
import net.tortenix.ui.part.ext.loadMakeWorks
import net.tortenix.ui.part.ext.loadPosts
import net.tortenix.ui.part.ext.loadQuarter
import net.tortenix.ui.picture.PictureDetailActivity
import net.tortenix.ui.widget.CommentInputDialog
import net.tortenix.ui.widget.MyDraweeView
import net.tortenix.ui.widget.StarsRating
import net.tortenix.ui.zone.ZoneChips
import net.tortenix.utils.CategoryUtils
import net.tortenix.utils.dpToPx
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.DetailAdvertHelper
import net.tortenix.utils.HtmlUtils
import net.tortenix.utils.PictureUtils
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PriceFormatter
import net.tortenix.utils.ShareHelper
import net.tortenix.utils.UiUtils
import net.tortenix.utils.extend.logDebug
import net.tortenix.utils.extend.runIfLoggedIn
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONObject
import state.Resource

class WorksDetailActivity : BaseActivity() {
    /**
     * Public so helper callbacks outside this class can reach the views; it is assigned in
     * onCreate before any other method touches it.
     */
    lateinit var binding: ActivityWorksDetailBinding
    private lateinit var headerIntroductionBinding: HeaderItemIntroductionBinding
    private lateinit var headerEpisodeBinding: HeaderWorksItemBinding
    private lateinit var headerParticipantBinding: HeaderWorksItemBinding
    private lateinit var headerRelationBinding: HeaderWorksRelationBinding
    private lateinit var headerElementsBinding: HeaderWorksElementsBinding
    private lateinit var headerGoodsBinding: HeaderWorksItemBinding
    private lateinit var headerAlbumBinding: HeaderWorksAlbumBinding
    private lateinit var headerBookBinding: HeaderWorksItemBinding
    private lateinit var headerPeripheralBinding: HeaderWorksHobbyBinding
    private lateinit var headerAdvertBinding: HeaderDetailAdvertBinding
    private lateinit var headerCommentBinding: HeaderHotCommentBinding
    private lateinit var advertHelper: DetailAdvertHelper
    private lateinit var workViewModel: WorksDetailViewModel

    /**
     * Holds the works object from the detail response; it stays null until loadWork succeeds, and
     * methods that need it either return early or pass it to JsonArrayUtil as is.
     */
    private var works: JSONObject? = null
    private var worksSeries: JSONObject? = null
    private var ratingGroups: JSONArray? = null
    private var gleanStats: JSONArray? = null
    /**
     * Average rating on a 10-point scale; it is shown as text, halved for the five-star bar, and
     * passed to every WorksInformationActivity launch.
     */
    private var ratingAvg = 0f
    /**
     * Pixels of AppBarLayout scroll over which the header fades and the card corners flatten; it
     * is 0 until onWindowFocusChanged measures the layout, and the helpers skip their work while
     * it is 0.
     */
    private var scrollRange = 0
    /**
     * Remembers which header colour scheme is applied, so the offset listener only swaps colours
     * and icons when the 3/4 threshold is crossed, not on every offset change.
     */
    private var titleDark = false
    /**
     * Set when switching away from the default sort while the hot-comment block was visible, so
     * switching back to default can show it again.
     */
    private var commentExpanded = false
    /**
     * Current main comment ordering: 0 default, 1 newest, 2 hot; collectClickListener moves it
     * round in that order.
     */
    private var commentSort = 0
    /**
     * Draft text of the comment dialog, kept between openings through the dialog's content
     * listener.
     */
    private var commentText = ""
    /**
     * Set by onTabClick after a programmatic scroll; the next scroll callback that maps to a tab
     * clears it instead of reselecting, so the clicked tab stays highlighted.
     */
    private var scrolling = false
    /**
     * Server-side id of the works record, used for comments, zone chips and hobbies, while most
     * other sections are keyed by itemId.
     */
    var workId: Long = 0
    /**
     * Starts from the launching intent's "itemId" extra and is replaced by the value returned by
     * the server in loadWork.
     */
    var itemId = 0
    /**
     * Category code of the item; 10600 enables the book tab and 10100 the episode section, and
     * 10200 selects a branch when building the collect counts text.
     */
    var categoryId = 10000
    private var pendingTabId = 0
    /**
     * Receives results from screens launched through this launcher; only result code 1 with
     * non-null data is handled, and its "state" extra (0 when absent) is pushed into the view
     * model, whose observer recolours the collect buttons.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == 1) {
            val data = result.data
            if (data != null) {
                val state = data.getIntExtra("state", 0)
                workViewModel.setGleanState(state)
            }
        }
    }

    /**
     * Order matters: the binding must exist before initView and the listeners use it, and the
     * headers must be inflated before loadWork's callback fills them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWorksDetailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Pushes the action bar content below the status bar because the header is drawn behind
        // it.
        binding.actionBar.setPadding(0, UiUtils.getStatusBarHeight(this), 0, 0)
        binding.toolbar.isClickable = false
        initView()
        bindClickListeners()
        inflateHeaders()
        loadWork()
    }

    /**
     * Runs once views have real sizes, which is why the scroll range and toolbar height are
     * computed here and not in onCreate.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val actionBarHeight = binding.actionBar.height
        // Example: a 600 px title layout, 160 px action bar and 10 dp of 30 px give a scroll range
        // of 410 px.
        scrollRange = binding.layoutTitle.height - actionBarHeight - 10f.dpToPxInt()

        val toolbarLayoutParams = binding.toolbar.layoutParams
        // The toolbar is made 10 dp taller than the action bar, matching the extra 10 dp
        // subtracted from the scroll range above.
        toolbarLayoutParams.height = actionBarHeight + 10f.dpToPxInt()
        binding.toolbar.layoutParams = toolbarLayoutParams
    }

    /**
     * Handles comment edits returned from screens started for result: request 17 updates the main
     * list's adapter, 18 the hot-comment list's adapter, and both require result code 1 with data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == 17 || requestCode == 18) && resultCode == 1 && data != null) {
            // Position of the changed comment in its list, -1 if the extra is missing; the adapter
            // receives it along with the change type and the parsed comment.
            val position = data.getIntExtra("position", -1)
            val type = data.getStringExtra("type")
            val comment = JsonArrayUtil.parseObject(data.getStringExtra("comment"))
            if (requestCode == 17) {
                if (binding.list.adapter != null) {
                    if (binding.list.adapter is HeaderCommentListAdapter) {
                        val adapter = binding.list.adapter as HeaderCommentListAdapter
                        adapter.onCommentChanged(position, type, comment)
                    }
                }
            } else {
                if (headerCommentBinding.listCommentHot.adapter is HeaderCommentListAdapter) {
                    val adapter = headerCommentBinding.listCommentHot.adapter as HeaderCommentListAdapter
                    adapter.onCommentChanged(position, type, comment)
                }
            }
        }
    }

    /**
     * Sets up the header that collapses over the list; scroll-driven styling depends on
     * scrollRange, so it has no visible effect until onWindowFocusChanged has run.
     */
    private fun initView() {
        UiUtils.setupActionBarPadding(this, binding.actionBar)
        val workCoverLayoutLayoutParams = binding.workCover.layoutParams
        if (workCoverLayoutLayoutParams is ViewGroup.MarginLayoutParams) {
            // Places the cover 10 dp below the action bar, since the bar overlays the header.
            workCoverLayoutLayoutParams.topMargin = UiUtils.getActionBarHeight(this) + 10f.dpToPxInt()
        }
        // Created here so observers and the result launcher can use it; it survives configuration
        // changes through ViewModelProvider.
        workViewModel = ViewModelProvider(this)[WorksDetailViewModel::class.java]
        // AppBarLayout reports offsets as 0 or negative while collapsing, so they are negated to
        // get a positive distance scrolled.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _: AppBarLayout, verticalOffset: Int ->
            updateActionBarBackground(binding.actionBar, -verticalOffset, scrollRange)
            updateWorkCardCorners(binding.workLayout, -verticalOffset, scrollRange)
            val offset = -verticalOffset
            // The threshold uses integer maths: with scrollRange 410 it is 410/4*3 = 102*3 = 306
            // px; beyond it the title, back icon and status bar switch to dark-on-light colours.
            if (scrollRange > 0 && offset >= scrollRange / 4 * 3 && !titleDark) {
                titleDark = true
                UiUtils.setLightStatusBar(this@WorksDetailActivity, true)
                binding.title.setTextColor(ResourcesCompat.getColor(resources, R.color.textTitle, null))
                binding.btnBack.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_return_for_grey, null))
                binding.btnInvisibility.setColorFilter(ResourcesCompat.getColor(resources, R.color.textTitle, null))
            } else if (offset < scrollRange / 4 * 3 && titleDark) {
                titleDark = false
                UiUtils.setLightStatusBar(this@WorksDetailActivity, false)
                binding.title.setTextColor(ResourcesCompat.getColor(resources, R.color.textWhite2, null))
                binding.btnBack.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_return, null))
                binding.btnInvisibility.setColorFilter(ResourcesCompat.getColor(resources, R.color.textWhite2, null))
            }
        })
        // Pull-to-refresh is turned off; the refresh layout is still passed to the comment loads.
        binding.refreshLayout.setEnableRefresh(false)
    }

    /**
     * 根据滚动距离设置标题栏背景的透明度
     */
    private fun updateActionBarBackground(view: View, move: Int, length: Int) {
        // Skips the update while the range is 0, which also avoids dividing by zero before layout
        // is measured.
        if (length != 0) {
            // Alpha grows linearly and caps at 255: move 205 over length 410 gives 205*255/410 =
            // 127.
            val alpha = if (move > length) 255 else move * 255 / length
            val color = view.context.getColor(R.color.bgWindowContent)
            // Rebuilds the colour from the resource's RGB channels with the computed alpha,
            // ignoring the resource's own alpha.
            view.setBackgroundColor(Color.argb(alpha, color shr 16 and 0xff, color shr 8 and 0xff, color and 0xff))
        }
    }

    /**
     * 根据滚动距离缩小作品卡片顶部的圆角
     */
    private fun updateWorkCardCorners(view: ShapeConstraintLayout, move: Int, length: Int) {
        // A 0 range leaves the corners unchanged until the layout has been measured.
        if (length != 0) {
            val radius = if (move > length) {
                0f
            } else {
                // Radius shrinks linearly from 7.5 dp to 0: halfway, move 205 over length 410,
                // gives 7.5 dp * 0.5 = 3.75 dp; past the range it is 0.
                7.5f.dpToPx() * (1 - move.toFloat() / length)
            }
            // Only the top two corners are changed, and intoBackground reapplies the rebuilt shape
            // as the view's background.
            view.getShapeDrawableBuilder().setTopLeftRadius(radius).setTopRightRadius(radius).intoBackground()
        }
    }

    /**
     * Wires the header buttons and keeps the tab row in sync with the list while it is scrolled.
     */
    private fun bindClickListeners() {
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.btnInvisibility.setOnClickListener {
            Navigator.open(this, "works", itemId)
        }
        binding.btnAddComment.setOnClickListener {
            showCommentInputDialog()
        }
        binding.btnComment.setOnClickListener {
            openCommentList()
        }
        binding.btnShare.setOnClickListener {
            shareWorks()
        }
        binding.grade.setOnClickListener {
            showRatingDialog()
        }

        // Maps the first visible list position to a tab, following the header order set in
        // inflateHeaders.
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Callbacks without vertical movement are ignored, so only real vertical scrolls
                // change the tab.
                if (dy != 0) {
                    val lm = binding.list.layoutManager
                    if (lm is LinearLayoutManager) {
                        val firstVisibleItemPosition = lm.findFirstVisibleItemPosition()
                        // Positions: 0 introduction, 1 episodes, 2 elements, 3 participants, 4
                        // relations (also shown as participants), 5 book, 6 hobby, 7 goods, 8
                        // album, 10 and beyond comments.
                        val id: Int = when {
                            firstVisibleItemPosition == 0 && binding.titleIntroduction.visibility == View.VISIBLE -> binding.titleIntroduction.id
                            // Position 0 also lands here when the introduction tab is hidden, so
                            // the episode tab is highlighted instead.
                            firstVisibleItemPosition <= 1 -> binding.titleQuarter.id
                            firstVisibleItemPosition == 2 -> binding.titleCharacter.id
                            firstVisibleItemPosition == 3 -> binding.titleParticipant.id
                            firstVisibleItemPosition == 4 -> binding.titleParticipant.id
                            firstVisibleItemPosition == 5 -> binding.titleBook.id
                            firstVisibleItemPosition == 6 -> binding.titleHobby.id
                            firstVisibleItemPosition == 7 -> binding.titleGoods.id
                            firstVisibleItemPosition == 8 -> binding.titleAlbum.id
                            firstVisibleItemPosition >= 10 -> binding.titleComment.id
                            else -> -1
                        }
                        // Position 9, the advert header, yields -1 and leaves the current tab
                        // selected.
                        if (id != -1) {
                            // The first callback after a tab click only clears the flag, so the
                            // scroll caused by the click does not override the tab the user chose.
                            if (!scrolling) {
                                selectTab(id)
                            } else {
                                scrolling = false
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Shows a bottom dialog for rating the works with stars and an optional comment; it returns
     * early when the login check fails.
     */
    private fun showRatingDialog() {
        if (!Prefs.requireLogin(this)) {
            return
        }

        BottomDialog.show(object : OnBindView<BottomDialog>(R.layout.dialog_work_grade) {
            override fun onBind(dialog: BottomDialog, v: View) {
                val generalCover = v.findViewById<MyDraweeView>(R.id.works_cover)
                val generalTitle = v.findViewById<TextView>(R.id.works_title)
                val ratingBarStar = v.findViewById<StarsRating>(R.id.rating_bar)
                val generalEdit = v.findViewById<ShapeEditText>(R.id.works_edit)
                val generalEditNum = v.findViewById<TextView>(R.id.edit_count)
                val btnCancel = v.findViewById<ShapeTextView>(R.id.btn_cancel)
                val btnSubmit = v.findViewById<ShapeTextView>(R.id.btn_submit)
                // 保存评分
                var grade = 2
                // Tints the unselected star icon with the bgSpecial colour; if the drawable cannot
                // be loaded the rating bar keeps its own default.
                var unSelectDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_un_select, null) as VectorDrawable?
                if (unSelectDrawable != null) {
                    unSelectDrawable.colorFilter = PorterDuffColorFilter(ResourcesCompat.getColor(resources, R.color.bgSpecial, null), PorterDuff.Mode.SRC_IN)
                    ratingBarStar.setUnSelectDrawable(unSelectDrawable)
                }
                generalEdit.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // Shows the length after stripping leading and trailing characters at or
                        // below a space, so whitespace-only input counts as 0.
                        generalEditNum.text = s.toString().trim { it <= ' ' }.length.toString()
                    }

                    override fun afterTextChanged(s: Editable) {}
                })
                // One star is preselected, which matches the starting grade of 2 on the 10-point
                // scale.
                ratingBarStar.setSelectedNumber(1f)
                // The listener converts stars to points by doubling and truncating: 3.5 stars
                // becomes 7, 5 stars becomes 10.
                ratingBarStar.setOnStarChangeListener { starCount ->
                    // 这里我们实现10分制，5颗星的评分等级，而做出的状态转化。
                    grade = (starCount * 2).toInt()
                }
                // Title and cover come from the already loaded works object, so the dialog should
                // only be opened after loadWork has filled it.
                generalTitle.text = JsonArrayUtil.getString(works, "nameCN")
                generalCover.setImageURI(JsonArrayUtil.prependStringValue(works, ServerConfig.cover_n, "cover"))
                btnCancel.setOnClickListener {
                    dialog.dismiss()
                }
                btnSubmit.setOnClickListener {
                    lifecycleScope.launch {
                        // The grade is copied into an IntRef at the moment of the click; the
                        // dialog closes only after submitRating returns inside the coroutine.
                        submitRating(generalEdit, dialog, this@WorksDetailActivity, Ref.IntRef().apply { element = grade })
                        dialog.dismiss()
                    }
                }
            }
        }).setAllowInterceptTouch(false)
    }

    /**
     * Returns silently until the works data is loaded; otherwise opens the share sheet with the
     * name, a web link and a small cover.
     */
    private fun shareWorks() {
        val works = works ?: return
        // The link is webRoot followed by itemType, a slash and itemId, for example webRoot +
        // "anime/123" for type "anime" and id 123.
        ShareHelper.showShareDialog(this, ItemHelper.resolveItemName(works), ServerConfig.webRoot + JsonArrayUtil.getString(this.works, "itemType") + "/" + JsonArrayUtil.getString(this.works, "itemId"), JsonArrayUtil.appendCover(this.works, ServerConfig.cover_s))
    }

    private fun openWorksInformation() {
        val works = works ?: return
        // Index 8 is the value this screen passes for the relations section; the other sections
        // pass 0 to 7.
        WorksInformationActivity.start(this, works.toString(), ratingAvg, 8)
    }

    /**
     * Opens a fresh instance of this screen for the related item, keyed by its itemId.
     */
    fun onRelatedItemClick(item: JSONObject) {
        start(this, JsonArrayUtil.getInt(item, "itemId"))
    }

    /**
     * Inflates every list header and fixes their order, which the scroll listener and onTabClick
     * depend on by position.
     */
    private fun inflateHeaders() {
        // Inflated against the list so layout params fit it, but not attached; setHeader takes
        // ownership of the views.
        headerIntroductionBinding = HeaderItemIntroductionBinding.inflate(layoutInflater, binding.list, false)
        headerEpisodeBinding = HeaderWorksItemBinding.inflate(layoutInflater, binding.list, false)
        headerElementsBinding = HeaderWorksElementsBinding.inflate(layoutInflater, binding.list, false)
        headerParticipantBinding = HeaderWorksItemBinding.inflate(layoutInflater, binding.list, false)
        headerRelationBinding = HeaderWorksRelationBinding.inflate(layoutInflater, binding.list, false)
        headerGoodsBinding = HeaderWorksItemBinding.inflate(layoutInflater, binding.list, false)
        headerBookBinding = HeaderWorksItemBinding.inflate(layoutInflater, binding.list, false)
        headerAlbumBinding = HeaderWorksAlbumBinding.inflate(layoutInflater, binding.list, false)
        headerAdvertBinding = HeaderDetailAdvertBinding.inflate(layoutInflater, binding.list, false)
        headerCommentBinding = HeaderHotCommentBinding.inflate(layoutInflater, binding.list, false)
        headerPeripheralBinding = HeaderWorksHobbyBinding.inflate(layoutInflater, binding.list, false)

        // Order gives positions 0 introduction, 1 episodes, 2 elements, 3 participants, 4
        // relations, 5 book, 6 hobby, 7 goods, 8 album, 9 advert, 10 hot comments.
        val headers: MutableList<ViewBinding> = ArrayList()
        headers.add(headerIntroductionBinding)
        headers.add(headerEpisodeBinding)
        headers.add(headerElementsBinding)
        headers.add(headerParticipantBinding)
        headers.add(headerRelationBinding)
        headers.add(headerBookBinding)
        headers.add(headerPeripheralBinding)
        headers.add(headerGoodsBinding)
        headers.add(headerAlbumBinding)
        headers.add(headerAdvertBinding)
        headers.add(headerCommentBinding)

        binding.list.setHeader(headers)
        // The advert header is filled on its own, independently of the works request.
        advertHelper = DetailAdvertHelper(this, headerAdvertBinding)
        advertHelper.load()

        // One shared listener serves every tab; onTabClick tells them apart by the view passed in.
        val clickListener = View.OnClickListener { v: View -> onTabClick(v) }
        binding.titleIntroduction.setOnClickListener(clickListener)
        binding.titleQuarter.setOnClickListener(clickListener)
        binding.titleCharacter.setOnClickListener(clickListener)
        binding.titleParticipant.setOnClickListener(clickListener)
        binding.titleBook.setOnClickListener(clickListener)
        binding.titleHobby.setOnClickListener(clickListener)
        binding.titleGoods.setOnClickListener(clickListener)
        binding.titleAlbum.setOnClickListener(clickListener)
        binding.titleComment.setOnClickListener(clickListener)
        // The episode tab starts selected; updateIntroduction or refreshTabs may change this once
        // data arrives.
        selectTab(binding.titleQuarter.id)
    }

    /**
     * Collapses the header, jumps the list to the section's header position and highlights the
     * clicked tab.
     */
    private fun onTabClick(v: View) {
        // Collapsing first keeps the section's header from being hidden below an expanded app bar.
        binding.appBarLayout.setExpanded(false)
        val lm = binding.list.layoutManager
        if (lm is LinearLayoutManager) {
            // Positions match the header order in inflateHeaders; titleQuarter and any other view
            // fall through to position 1.
            val i: Int = when (v) {
                binding.titleIntroduction -> 0
                binding.titleCharacter -> 2
                binding.titleParticipant -> 3
                binding.titleBook -> 5
                binding.titleHobby -> 6
                binding.titleGoods -> 7
                binding.titleAlbum -> 8
                binding.titleComment -> 10
                else -> 1
            }
            // Offset 0 puts the section's header at the very top of the list.
            lm.scrollToPositionWithOffset(i, 0)
            // Marks the scroll as programmatic so the scroll listener does not reselect a tab for
            // it.
            scrolling = true
        }
        // Selection is set directly, without waiting for the scroll callback.
        selectTab(v.id)
    }

    /**
     * Highlights the tab whose id matches with larger bold text in the primary colour and resets
     * all others; an id that matches no tab leaves every tab in the normal style.
     */
    private fun selectTab(v: Int) {
        val tabViews = arrayOf(binding.titleIntroduction, binding.titleQuarter, binding.titleCharacter, binding.titleParticipant, binding.titleBook, binding.titleHobby, binding.titleGoods, binding.titleAlbum, binding.titleComment)
        for (tab in tabViews) {
            if (tab.id == v) {
                tab.textSize = 16f
                tab.setTextColor(ResourcesCompat.getColor(resources, R.color.textPrimary, null))
                tab.setTypeface(null, Typeface.BOLD)
            } else {
                tab.textSize = 14f
                tab.setTextColor(ResourcesCompat.getColor(resources, R.color.textSecondary, null))
                tab.setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    /**
     * Rebuilds the relations header from groups each holding an "items" array, and hides it when
     * nothing can be shown.
     */
    private fun renderRelations(relations: JSONArray?, visibleCount: Int) {
        // Cleared first so that repeated loads do not stack duplicate groups.
        headerRelationBinding.groups.removeAllViews()
        if (relations == null || relations.length() == 0) {
            headerRelationBinding.root.visibility = View.GONE
            return
        }
        // Counts member rows actually added; groups and items that are null or empty are skipped
        // and not counted.
        var appended = 0
        for (i in 0 until relations.length()) {
            val group = JsonArrayUtil.getJSONObjectAt(relations, i) ?: continue
            val items = JsonArrayUtil.getJSONArray(group, "items")
            // A group with no items is skipped before its title row is inflated, so no empty group
            // headings appear.
            if (items == null || items.length() == 0) continue
            val groupBinding = ItemWorksRelationPreviewGroupBinding.inflate(layoutInflater, headerRelationBinding.groups, true)
            groupBinding.title.text = JsonArrayUtil.getString(group, "displayName")
            for (index in 0 until items.length()) {
                val item = JsonArrayUtil.getJSONObjectAt(items, index) ?: continue
                val memberBinding = ItemWorksRelationPreviewBinding.inflate(layoutInflater, groupBinding.members, true)
                memberBinding.cover.setImageURI(JsonArrayUtil.prependStringValue(item, ServerConfig.cover_n, "cover"))
                memberBinding.name.text = JsonArrayUtil.getString(item, "name")
                memberBinding.root.setOnClickListener { onRelatedItemClick(item) }
                appended++
            }
        }
        // All groups may have been empty or invalid, in which case the header is hidden even
        // though the array was not empty.
        if (appended == 0) {
            headerRelationBinding.root.visibility = View.GONE
            return
        }
        headerRelationBinding.root.visibility = View.VISIBLE
        // The "more" link shows only when the server reports more visible items than were
        // rendered: visibleCount 12 with 8 appended shows it, 8 with 8 hides it.
        val hasMore = visibleCount > appended
        headerRelationBinding.more.visibility = if (hasMore) View.VISIBLE else View.GONE
        headerRelationBinding.moreArrow.visibility = if (hasMore) View.VISIBLE else View.GONE
    }

    private fun onIntroductionClick(works: JSONObject) {
        // Index 0 opens the introduction section of the information screen.
        WorksInformationActivity.start(this, works.toString(), ratingAvg, 0)
    }

    /**
     * 初始化热门评论区与主评论区
     */
    private fun bindCommentSection() {
        //热门评论区的初始化
        headerCommentBinding.listCommentHot.setIfHasDataShowViews(headerCommentBinding.layoutComments, headerCommentBinding.listCommentHot)
        // The empty texts and title view are handed to the hot list, which shows or hides the
        // given views depending on whether data arrives.
        headerCommentBinding.listCommentHot.setEmptyTexts(getString(R.string.text_comment),
                getString(R.string.text_comment),
                headerCommentBinding.commentsHotTitle)
        // Hot comments are requested with type "hot_top"; the last argument is a list mode, 1 here
        // and 0 for the main list below.
        headerCommentBinding.listCommentHot.loadWithType("api/comment/get", ApiClient.toParams("id", workId, "type", "hot_top"), 1)

        //主评论区的初始化
        headerCommentBinding.imgCommentType.setOnClickListener(collectClickListener)
        headerCommentBinding.commentType.setOnClickListener(collectClickListener)
        // The main list first loads with no type, the default order that commentSort 0 stands for.
        binding.list.loadWithRefreshAndType("api/comment/get", ApiClient.toParams("id", workId), binding.refreshLayout, 0)
    }

    /**
     * 列表的分类切换。
     */
    private val collectClickListener = View.OnClickListener {
        // Cycles the sort default, newest, hot and back to default; each step resets the
        // no-more-data flag so paging starts again for the new query.
        when (commentSort) {
            //默认评论，切换到最新
            0 -> {
                commentSort = 1
                headerCommentBinding.commentType.text = getString(R.string.text_comment_new)
                headerCommentBinding.commentsHotTitle.text = getString(R.string.text_comment_list_new)
                // The hot-comment block is hidden only if it was showing, and commentExpanded
                // remembers that so the default sort can restore it.
                if (headerCommentBinding.layoutComments.visibility == View.VISIBLE) {
                    commentExpanded = true
                    UiUtils.setVisibilityAll(View.GONE, headerCommentBinding.layoutComments, headerCommentBinding.listCommentHot)
                }
                // Clearing the no-more-data state lets the refresh layout page the new ordering
                // from the start.
                binding.refreshLayout.setNoMoreData(false)
                binding.list.loadWithRefresh("api/comment/get", ApiClient.toParams("id", workId), binding.refreshLayout)
            }

            //最新 -> 热门
            1 -> {
                commentSort = 2
                headerCommentBinding.commentType.text = getString(R.string.text_comment_hot)
                headerCommentBinding.commentsHotTitle.text = getString(R.string.text_comment_list_hot)
                binding.refreshLayout.setNoMoreData(false)
                binding.list.loadWithRefresh("api/comment/get",
                        ApiClient.toParams("id", workId, "type", "hot"), binding.refreshLayout)
            }

            //热门 -> 默认评论
            2 -> {
                commentSort = 0
                headerCommentBinding.commentType.text = getString(R.string.text_comment_default)
                headerCommentBinding.commentsHotTitle.text = getString(R.string.text_comment)
                // The block is shown again only if this cycle hid it; if it was never visible it
                // stays hidden.
                if (commentExpanded) {
                    UiUtils.setVisibilityAll(View.VISIBLE, headerCommentBinding.layoutComments, headerCommentBinding.listCommentHot)
                }
                binding.refreshLayout.setNoMoreData(false)
                binding.list.loadWithRefresh("api/comment/get", ApiClient.toParams("id", workId), binding.refreshLayout)
            }
        }
    }

    /**
     * Any of the three collect buttons opens the same editor, and the chosen state comes back
     * through the view model's gleanState.
     */
    private fun bindCollectSection() {
        val clickListener = View.OnClickListener { onCollectClick() }
        binding.watching.setOnClickListener(clickListener)
        binding.seen.setOnClickListener(clickListener)
        binding.want.setOnClickListener(clickListener)
        // Registered after loadWork has already set the initial state; LiveData delivers the
        // current value on observe, so the buttons reflect it at once.
        workViewModel.gleanState.observe(this, Observer { glean ->
            if (glean is Resource.Failure) {
                UiUtils.showToast(glean.error.errorMsg)
            } else if (glean is Resource.Success) {
                // Failures show the error message as a toast; success data is read as a number and
                // mapped to a button.
                updateStateTabs((glean.data as Number).toInt())
            }
        })
    }

    /**
     * 收藏功能的点击动作：登录后打开收藏状态的编辑，结果在 resultLauncher 中处理
     */
    private fun onCollectClick() {
        // The callback runs only for a logged-in user.
        runIfLoggedIn(LoadCollectCallback(this))
    }

    /**
     * Highlights the button for the collect state: 1 want, 2 watching, 3 seen; any other value,
     * such as 0, matches no view id, so all three show the inactive style.
     */
    private fun updateStateTabs(state: Int) {
        val views = arrayOf<ShapeTextView>(binding.want, binding.watching, binding.seen)
        var activeId = 0
        when (state) {
            1 -> {
                activeId = binding.want.id
            }
            2 -> {
                activeId = binding.watching.id
            }
            3 -> {
                activeId = binding.seen.id
            }
        }
        // The active button gets white text on the primary colour and the others secondary text on
        // the window colour, so only one looks selected at a time.
        for (i in 0..2) {
            val view = views[i]
            if (view.id == activeId) {
                view.setTextColor(ResourcesCompat.getColor(resources, R.color.textWhite2, null))
                view.getShapeDrawableBuilder().setSolidColor(ResourcesCompat.getColor(resources, R.color.colorPrimary, null)).intoBackground()
            } else {
                view.setTextColor(ResourcesCompat.getColor(resources, R.color.textSecondary, null))
                view.getShapeDrawableBuilder().setSolidColor(ResourcesCompat.getColor(resources, R.color.bgWindowContent, null)).intoBackground()
            }
        }
    }

    /**
     * Fills the header from the loaded JSON: cover, title, introduction, meta text, style tags,
     * rating, series link and background image, then the rating bars and collect counts.
     */
    private fun bindWorkInfo() {
        // Copied to a local so the null check holds for the whole block even though the field is
        // mutable.
        val works = works
        if (works != null) {
            binding.workCover.setImageURI(JsonArrayUtil.prependStringValue(works, ServerConfig.cover_n, "cover"))
            binding.workCover.setOnClickListener {
                // The click opens the raw-size cover, while the header itself shows the
                // normal-size one.
                val worksCoverUrl = JsonArrayUtil.prependStringValue(this.works, ServerConfig.cover_raw, "cover")
                PictureDetailActivity.launch(this@WorksDetailActivity, worksCoverUrl)
            }
            // Read again from the JSON rather than the categoryId field, so the labels follow the
            // data being bound.
            val categorySnapshot = JsonArrayUtil.getInt(works, "categoryId")
            resetLabelsForCategory(categorySnapshot)
            binding.workTitle.text = ItemHelper.resolveItemName(works)

            // 设置作品简介
            updateIntroduction(works)
            binding.btnComment.text = JsonArrayUtil.getString(works, "commentCount")

            // 设置时间
            val metaInfo = getCategoryLabel(JsonArrayUtil.getInt(works, "categoryId")) + JsonArrayUtil.getString(works, "releaseDateString")
            binding.time.text = metaInfo
            bindStyleTags(works)
            binding.gradeTitle.text = ratingAvg.toString()
            // Converts the 10-point average to stars: 7.6 fills 3.8 of 5 stars.
            binding.ratingBar.setSelectedNumber(ratingAvg / 2)

            // 系列逻辑
            if (worksSeries != null) {
                // The series entry shows only when the series object carries an itemId, and the
                // click opens that series.
                if (worksSeries!!.has("itemId")) {
                    binding.workSeries.visibility = View.VISIBLE
                    binding.workSeries.setOnClickListener {
                        val seriesId = JsonArrayUtil.getInt(worksSeries, "itemId")
                        WorksSeriesDetailActivity.start(this, seriesId)
                    }
                }
            }

            // 获取背景图
            PictureUtils.loadImage(this,
                    if (works.has("background")) ServerConfig.back_drop_raw + JsonArrayUtil.getString(works, "background") else JsonArrayUtil.prependStringValue(works, ServerConfig.cover_s, "cover"),
                    object : BaseBitmapDataSubscriber() {
                        // The background uses the raw backdrop when "background" is present,
                        // otherwise the small cover.
                        override fun onNewResultImpl(img_bitmap: Bitmap?) {
                            if (img_bitmap != null) {
                                // The pipeline releases the bitmap after this callback, so the
                                // drawable gets a copy.
                                val copy = img_bitmap.copy(img_bitmap.config, false)
                                // The subscriber's callback may come on a pipeline thread, so the
                                // view is updated from a coroutine on the main dispatcher.
                                lifecycleScope.launch(Dispatchers.Main) {
                                    binding.layoutTitle.background = BitmapDrawable(resources, copy)
                                }
                            }
                        }

                        // A failed load leaves the header's current background as it is.
                        override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        }
                    })
        }
        // Builds the five-bar rating distribution and the total number of raters from the rating
        // groups.
        val ratingGroups = ratingGroups
        if (ratingGroups != null && ratingGroups.length() > 0) {
            val length = ratingGroups.length()
            var ratingPeopleNum = 0
            // Keys 0 to 4 all start at 0, so the bar list always has five entries even when some
            // levels have no raters.
            val ratingGroupsNum = (0..4).associateWith { 0 }.toMutableMap()
            for (j in 0 until length) {
                val g = JsonArrayUtil.getJSONObjectAt(ratingGroups, j)
                val count = JsonArrayUtil.getInt(g, "count")
                val rating = JsonArrayUtil.getInt(g, "rating")
                ratingPeopleNum += count
                // Ratings are on a 10-point scale, so halving gives the star level; index 5 -
                // level puts 5 stars first: rating 10 goes to index 0, rating 2 to index 4, and
                // ratings 0 or 1 give level 0 and are left out of the bars.
                val level = rating / 2
                // Assignment replaces any count already stored for that level, so with two groups
                // at one level, such as ratings 8 and 9, the bar shows the later one, while the
                // total above adds both.
                if (level in 1..5) ratingGroupsNum[5 - level] = count
            }
            binding.gradeAllPeople.text = ratingPeopleNum.toString() + ""
            // Sorting by key yields the counts in bar order from 5 stars down to 1 star.
            val ratingGroupsNumTemp = ArrayList(ratingGroupsNum.toSortedMap().values.toList())
            binding.ratingRoot.setDataNumber(ratingGroupsNumTemp)
        }

        // Sums collector counts by state, 1 want, 2 watching, 3 watched, for the summary text.
        val gleanStats = gleanStats
        if (gleanStats != null && gleanStats.length() > 0) {
            val length = gleanStats.length()
            var want = 0
            var watching = 0
            var watched = 0
            for (i in 0..length) {
                val g = JsonArrayUtil.getJSONObjectAt(gleanStats, i)
                val count = JsonArrayUtil.getInt(g, "count")
                val state = JsonArrayUtil.getInt(g, "state")
                // Groups with any other state are not counted in any of the three totals.
                when (state) {
                    1 -> want += count
                    2 -> watching += count
                    3 -> watched += count
                }
            }
            val wantlist = if (categoryId == 10200) {
                PriceFormatter.formatCount(want) + "" + PriceFormatter.formatCount(watching) + "" + PriceFormatter.formatCount(watched) + ""
            } else {
                PriceFormatter.formatCount(want) + "" + PriceFormatter.formatCount(watching) + "" + PriceFormatter.formatCount(watched) + ""
            }
            binding.gradePeople.text = wantlist
        }
    }

    /**
     * Renders style names from the "styleTypes" field, which holds a JSON array encoded as a
     * string.
     */
    private fun bindStyleTags(works: JSONObject) {
        val styleTypes = JsonArrayUtil.getString(works, "styleTypes")
        // An unparseable or missing value becomes an empty array, which hides the tag row.
        val styles = JsonArrayUtil.parseArray(styleTypes) ?: JSONArray()
        // Cleared so that binding again does not add the same tags twice.
        binding.workStyleTags.removeAllViews()
        if (styles.length() == 0) {
            binding.workStyleTags.visibility = View.GONE
        } else {
            binding.workStyleTags.setTextSize(11)
            binding.workStyleTags.setTagPadding(10, 3, 10, 3)
            binding.workStyleTags.setTagTextColors(ResourcesCompat.getColor(resources, R.color.textWhite2, null), ResourcesCompat.getColor(resources, R.color.textWhite2, null))
            binding.workStyleTags.setTagBackgrounds(R.drawable.bg_tag_header_transparent, R.drawable.bg_tag_header_transparent)
            for (i in 0 until styles.length()) {
                val styleObj = JsonArrayUtil.getJSONObjectAt(styles, i)
                val name = JsonArrayUtil.getString(styleObj, "styleName")
                // Blank names are skipped; the tag uses the name both as its text and its value.
                if (name.isNotBlank()) {
                    binding.workStyleTags.addTag(-1, name, name)
                }
            }
            // The row may still hide if every name was blank and no tag was added.
            binding.workStyleTags.visibility = if (binding.workStyleTags.childCount > 0) View.VISIBLE else View.GONE
        }
    }

    private fun resetLabelsForCategory(categoryId: Int) {
        when (categoryId) {
            10200 -> {
                binding.want.text = ""
                binding.watching.text = ""
                binding.seen.text = ""
            }
            else -> {
            }
        }
    }

    /**
     * Hiding also forces height 0 so the collapsed header takes no space in the list.
     */
    private fun setIntroductionVisible(visible: Boolean) {
        val layout = headerIntroductionBinding.layout
        layout.visibility = if (visible) View.VISIBLE else View.GONE
        val lp = layout.layoutParams
        lp.height = if (visible) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        layout.layoutParams = lp
        layout.minimumHeight = 0
        layout.requestLayout()
        // Posted so the change to list position 0 is notified after this layout pass, making the
        // list remeasure the introduction header.
        binding.list.post { refreshCommentAdapter() }
    }

    /**
     * Shows the introduction only when the HTML "detail" field has text left after converting to
     * plain text and trimming.
     */
    private fun updateIntroduction(works: JSONObject) {
        // A null result from the converter becomes an empty string and is treated as blank.
        val text = HtmlUtils.htmlToPlainText(JsonArrayUtil.getString(works, "detail"))?.trim().orEmpty()
        if (text.isBlank()) {
            setIntroductionVisible(false)
            binding.titleIntroduction.visibility = View.GONE
            return
        }
        setIntroductionVisible(true)
        binding.titleIntroduction.visibility = View.VISIBLE
        // With an introduction present, its tab becomes the selected one, replacing the episode
        // tab chosen in inflateHeaders.
        selectTab(binding.titleIntroduction.id)
        headerIntroductionBinding.content.text = text
        // Both the text area and the "more" link open the information screen on its introduction
        // section.
        val introductionClickListener = View.OnClickListener { onIntroductionClick(works) }
        headerIntroductionBinding.layout.setOnClickListener(introductionClickListener)
        headerIntroductionBinding.more.setOnClickListener(introductionClickListener)
    }

    /**
     * Notifies only position 0, the introduction header, so the list remeasures it after a size
     * change.
     */
    private fun refreshCommentAdapter() {
        binding.list.adapter?.notifyItemChanged(0)
    }

    private fun getCategoryLabel(categoryId: Int): String {
        return when (categoryId) {
            10100, 10200, 10300, 10400, 10500 -> ""
            else -> ""
        }
    }

    /**
     * Episodes are shown only for category 10100; for other categories this header is left
     * unfilled.
     */
    private fun bindEpisodeSection() {
        if (JsonArrayUtil.getInt(works, "categoryId") != 10100) {
            return
        }
        headerEpisodeBinding.relateItemView.setTitle("")
        headerEpisodeBinding.relateItemView.getList().setScrollOrientation(RecyclerView.HORIZONTAL)
        // Index 1 opens the information screen on its episode section.
        headerEpisodeBinding.relateItemView.addDefaultMoreLink(0) { _: View ->
            WorksInformationActivity.start(this, works.toString(), ratingAvg, 1)
        }

        // Reads the "seasonAll" array from the season response; loadQuarter also receives the tab
        // and divider so it can show or hide them with the data.
        workViewModel.seasonData.observe(this, Observer { resource ->
            if (resource is Resource.Success<*>) {
                val seasonAll = JsonArrayUtil.getJSONArray(resource.data as JSONObject, "seasonAll")
                headerEpisodeBinding.relateItemView.getList().loadQuarter(
                        JsonArrayUtil.getInt(works, "itemId"),
                        seasonAll,
                        binding.titleQuarter,
                        LoadQuarterCallback(this),
                        headerEpisodeBinding.line1,
                        headerEpisodeBinding.relateItemView)
            }
        })
        // Started after the observer is registered, so the result is not missed.
        workViewModel.loadSeason(itemId)
    }

    /**
     * Called only for category 10600 from loadWork, which also makes the book tab visible.
     */
    private fun bindBookSection() {
        workViewModel.singleBooks.observe(this, Observer { resource ->
            onBookLoaded(resource)
        })
        headerBookBinding.relateItemView.setTitle(getString(R.string.text_vendor_book))
        headerBookBinding.relateItemView.getList().setScrollOrientation(RecyclerView.HORIZONTAL)
        // Index 4 opens the information screen on its book section.
        headerBookBinding.relateItemView.addDefaultMoreLink(0) { _: View ->
            WorksInformationActivity.start(this, works.toString(), ratingAvg, 4)
        }
        workViewModel.loadSingleBooks(itemId)
    }

    private fun bindAlbumSection() {
        workViewModel.albumList.observe(this, Observer { resource ->
            onAlbumLoaded(resource)
        })
        headerAlbumBinding.relateAlbum.setTitle(getString(R.string.card_title_hobby_relate_album))
        // Index 7 opens the information screen on its album section.
        headerAlbumBinding.relateAlbum.addDefaultMoreLink(0) { _: View ->
            WorksInformationActivity.start(this, works.toString(), ratingAvg, 7)
        }
        workViewModel.loadAlbum(itemId)
    }

    private fun bindPostsSection() {
        headerAlbumBinding.relatePosts.setTitle(getString(R.string.card_title_relate_posts))
        headerAlbumBinding.relatePosts.getList().setScrollOrientation(RecyclerView.VERTICAL)
        // The posts "more" link opens the forum home for this works item rather than the
        // information screen.
        headerAlbumBinding.relatePosts.addDefaultMoreLink(1) { _: View ->
            ForumHomeActivity.start(this, "works", itemId.toString())
        }
        workViewModel.postsList.observe(this, Observer { resource ->
            onRelatedPostsLoaded(resource)
        })
        workViewModel.loadPosts("works", itemId)
    }

    private fun bindParticipantSection() {
        workViewModel.makeWorks.observe(this, Observer { resource ->
            onParticipantLoaded(resource)
        })
        // Index 3 is used for participants in the information screen below.
        headerParticipantBinding.relateItemView.setTitle("")
        headerParticipantBinding.relateItemView.getList().setScrollOrientation(RecyclerView.HORIZONTAL)
        headerParticipantBinding.relateItemView.addDefaultMoreLink(0) { _: View ->
            WorksInformationActivity.start(this, works.toString(), ratingAvg, 3)
        }
        workViewModel.loadMakeWorks(itemId)
    }

    private fun bindGoodsSection() {
        workViewModel.shopItems.observe(this, Observer { resource ->
            onGoodsLoaded(resource)
        })
        // Index 6 opens the information screen on its goods section.
        headerGoodsBinding.relateItemView.setTitle(getString(R.string.card_title_relate_goods))
        headerGoodsBinding.relateItemView.getList().setScrollOrientation(RecyclerView.HORIZONTAL)
        headerGoodsBinding.relateItemView.addDefaultMoreLink(0) { _: View ->
            WorksInformationActivity.start(this, works.toString(), ratingAvg, 6)
        }
        workViewModel.loadShopItems(itemId)
    }

    private fun bindHobbySection() {
        workViewModel.hobbyList.observe(this, Observer { resource ->
            onHobbyLoaded(resource)
        })
        headerPeripheralBinding.relateHobby.setTitle(getString(R.string.text_vendor_hobby))
        headerPeripheralBinding.relateHobby.getList().setScrollOrientation(RecyclerView.HORIZONTAL)
        headerPeripheralBinding.relateHobby.addDefaultMoreLink(0) { _: View ->
            WorksInformationActivity.start(this, works.toString(), ratingAvg, 5)
        }
        // Hobbies are loaded by workId; index 5 above opens the information screen on the hobby
        // section.
        workViewModel.loadHobbyList(workId)
    }

    private fun bindRelationSection() {
        workViewModel.relationHome.observe(this, Observer { resource ->
            onRelationsLoaded(resource)
        })
        // Both the "more" link and the title row open the information screen at the relations
        // section.
        headerRelationBinding.more.setOnClickListener { openWorksInformation() }
        headerRelationBinding.titleRow.setOnClickListener { openWorksInformation() }
        workViewModel.loadRelation(itemId)
    }

    private fun onAlbumLoaded(resource: Resource<*>) {
        if (resource is Resource.Success<*>) {
            // Only successful results are rendered; loading and failure states leave the album
            // list unchanged.
            headerAlbumBinding.relateAlbum.getList().loadAlbums(resource.data as JSONArray?)
        }
    }

    private fun onBookLoaded(resource: Resource<*>) {
        if (resource is Resource.Success<*>) {
            // loadBooks receives the book tab and divider so it can show or hide them together
            // with the list.
            headerBookBinding.relateItemView.getList().loadBooks(resource.data as JSONArray?, binding.titleBook, LoadBookCallback(this), headerBookBinding.line1, headerBookBinding.relateItemView)
        }
    }

    /**
     * Each of the five element categories, 40100 to 40500, has its own LiveData and handler, all
     * forwarding to bindElementGroup with their code.
     */
    private fun onElementListLoaded40100(o: JSONObject) {
        bindElementGroup(40100, o)
    }

    private fun onElementListLoaded40200(o: JSONObject) {
        bindElementGroup(40200, o)
    }

    private fun onElementListLoaded40300(o: JSONObject) {
        bindElementGroup(40300, o)
    }

    private fun onElementListLoaded40400(o: JSONObject) {
        bindElementGroup(40400, o)
    }

    private fun onElementListLoaded40500(o: JSONObject) {
        bindElementGroup(40500, o)
    }

    private fun onRelationsLoaded(resource: Resource<*>) {
        if (resource is Resource.Success<*>) {
            val data = resource.data as JSONObject
            // The server's visibleCount is passed along so renderRelations can decide whether to
            // show the "more" link.
            renderRelations(JsonArrayUtil.getJSONArray(data, "relations"), JsonArrayUtil.getInt(data, "visibleCount"))
        }
    }

    /**
     * Builds or refreshes one element category row: a title, a strip of sub-type tags and a
     * horizontal list for the selected entry.
     */
    private fun bindElementGroup(categoryId: Int, itt: JSONObject) {
        var headerGroupViewBinding: ItemWorksElementsBinding? = null
        // Looks for a row already tagged with this category so repeated emissions reuse the same
        // row instead of adding another.
        for (index in 0 until headerElementsBinding.root.childCount) {
            val child = ItemWorksElementsBinding.bind(headerElementsBinding.root.getChildAt(index))
            if (child.root.tag == categoryId) {
                headerGroupViewBinding = child
            }
        }
        // The first time a category arrives, a new row is inflated into the elements header and
        // tagged with the category code.
        if (headerGroupViewBinding == null) {
            headerGroupViewBinding = ItemWorksElementsBinding.inflate(layoutInflater, headerElementsBinding.root, true)
            headerGroupViewBinding.root.tag = categoryId
        }
        val selectId = JsonArrayUtil.getInt(itt, "selectId")
        // From here on the name refers to the category id in the JSON payload, not the parameter
        // used to find the row.
        val categoryId = JsonArrayUtil.getInt(itt, "categoryId")
        val list = JsonArrayUtil.getJSONArray(itt, "list")

        //--------------------button标题---------------------
        headerGroupViewBinding.title.text = CategoryUtils.getDisplayName(categoryId)
        // Tapping the title asks the view model for the whole category, passing -1 as the element
        // id.
        headerGroupViewBinding.title.setOnClickListener { _: View ->
            workViewModel.updateElements(itemId, categoryId, -1, CategoryUtils.getDisplayName(categoryId))
        }
        headerGroupViewBinding.title.setTextColor(getColor(R.color.textTitle))
        headerGroupViewBinding.itemPart.setScrollOrientation(RecyclerView.HORIZONTAL)

        //--------------------selectID---------------------
        //先把所有的选项排干净
        headerGroupViewBinding.subType.removeAllViews()
        val tags = ArrayList<TextView>()
        var haveData = false
        // Each entry is matched against selectId by its categoryId when present, otherwise by its
        // elementId.
        for (i in 0 until list.length()) {
            val it = JsonArrayUtil.getJSONObjectAt(list, i)
            val element_id = JsonArrayUtil.getInt(it, "elementId")
            val haveCategory = it.has("categoryId")
            val matchId = if (haveCategory) JsonArrayUtil.getInt(it, "categoryId") else element_id
            // The matching entry's nested "list" fills the horizontal item list.
            if (matchId == selectId) {
                headerGroupViewBinding.itemPart.loadCharacter(JsonArrayUtil.getJSONArray(it, "list"), null, null)
            }
            // Entries without a categoryId become clickable tags, shown in the primary colour when
            // selected and secondary otherwise.
            if (!haveCategory) {
                val tagTextView = TextView(this)
                if (selectId == element_id) {
                    tagTextView.setTextColor(getColor(R.color.textPrimary))
                } else {
                    tagTextView.setTextColor(getColor(R.color.textSecondary))
                }
                tagTextView.text = JsonArrayUtil.getString(it, "name")
                tagTextView.tag = element_id
                // The click handler keeps the element id, the category and the entry so it can
                // request that element's items.
                tagTextView.setOnClickListener(WorksDetailClickListener(tags, selectId, element_id, this, categoryId, it))
                val padding = 5f.dpToPxInt()
                tagTextView.setPadding(padding, padding, padding, padding)
                headerGroupViewBinding.subType.addView(tagTextView)
            } else {
                // Entries that carry a categoryId count as data when their nested list is not
                // empty.
                if (JsonArrayUtil.getJSONArray(it, "list").length() > 0) haveData = true
            }
        }
        // The row stays hidden without such data; once any row has data, the view model flag makes
        // the elements tab visible through onTabVisibilityChanged.
        if (haveData) {
            headerGroupViewBinding.root.visibility = View.VISIBLE
            workViewModel.setHasElements(true)
        } else {
            headerGroupViewBinding.root.visibility = View.GONE
        }

        //--------------------item管理---------------------
        headerGroupViewBinding.btnMore.setOnClickListener { _: View ->
            WorksInformationActivity.start(this, works.toString(), ratingAvg, 2, elementsCategory = categoryId)
        }
    }

    private fun onHobbyLoaded(resource: Resource<*>) {
        if (resource is Resource.Success<*>) {
            // loadHobbies receives the hobby tab and divider so they can follow the data.
            headerPeripheralBinding.relateHobby.getList().loadHobbies(resource.data as JSONArray?, true, binding.titleHobby, LoadHobbyCallback(this), headerPeripheralBinding.line1, headerPeripheralBinding.relateHobby)
        }
    }

    private fun onGoodsLoaded(resource: Resource<*>) {
        if (resource is Resource.Success<*>) {
            // loadGoods receives the goods tab and divider so they can follow the data.
            val goods = resource.data as JSONArray?
            headerGoodsBinding.relateItemView.getList().loadGoods(goods, binding.titleGoods, LoadGoodsCallback(this), headerGoodsBinding.line1, headerGoodsBinding.relateItemView)
        }
    }

    private fun onParticipantLoaded(resource: Resource<*>) {
        if (resource is Resource.Success<*>) {
            // loadMakeWorks receives the participant tab and divider so they can follow the data.
            headerParticipantBinding.relateItemView.getList().loadMakeWorks(resource.data as JSONArray?, binding.titleParticipant, LoadParticipantCallback(this), headerParticipantBinding.line1, headerParticipantBinding.relateItemView)
        }
    }

    private fun onRelatedPostsLoaded(resource: Resource<*>) {
        if (resource is Resource.Success<*>) {
            // Posts are rendered with the works object and item id so entries can refer back to
            // this works.
            headerAlbumBinding.relatePosts.getList().loadPosts(
                    resource.data as JSONArray?,
                    arrayOf<View>(headerAlbumBinding.relatePosts), works,
                    "works", itemId)
        }
    }

    /**
     * Opens the comment composer for a logged-in user, preloaded with the saved draft.
     */
    private fun showCommentInputDialog() {
        if (!Prefs.requireLogin(this)) {
            return
        }
        CommentInputDialog.Builder(this)
            .setHint(getString(R.string.hint_I_want_to_comment))
            .setContent(commentText)
                .setOnSend(object : CommentInputDialog.OnSendListener {
                    override fun onSend(dialog: CommentInputDialog, inputText: String, stickerImgPaths: String) {
                        UiUtils.createWaitDialog(getString(R.string.text_dialog_submit))
                        val params = ApiClient.toParams("id", workId, "content", inputText)
                        // Stickers are sent only when their paths are not an empty JSON array
                        // literal.
                        if (stickerImgPaths != "[]") {
                            params.put("emoticon", stickerImgPaths)
                        }
                        // The wait dialog is closed on every response; on success the composer
                        // closes and the main list reloads in its default order.
                        ApiClient.postAsync("api/comment/add", params) { aj: ApiResult ->
                            WaitDialog.dismiss()
                            if (aj.isSuccess()) {
                                dialog.dismiss()
                                binding.list.loadWithRefresh("api/comment/get",
                                        ApiClient.toParams("id", workId),
                                        binding.refreshLayout)
                            } else {
                                // On failure the message is shown and the composer stays open,
                                // with its stickers restored through restoreStickers.
                                UiUtils.showToast(aj.getMsg())
                                dialog.restoreStickers(false)
                            }
                        }
                    }
                }).build().addContentListener(object : CommentInputDialog.OnContentChangeListener {
                    // Every edit is saved so that reopening the composer restores the text.
                    override fun onContentChanged(content: String) {
                        commentText = content
                    }
                })
    }

    private fun openCommentList() {
        val intent = Intent(this, CommentListActivity::class.java)
        // The comment list is keyed by workId, the same id the comment requests use.
        intent.putExtra("id", workId)
        startActivity(intent)
    }

    /**
     * Loads the works detail once; on success it stores the fields and binds every section in a
     * fixed order, on failure it shows the server message.
     */
    private fun loadWork() {
        // The default 0 is used when the intent has no extra; the server's itemId replaces it
        // after a successful response.
        itemId = intent.getIntExtra("itemId", 0)
        ApiClient.getAsyncWithParams("api/works/get", ApiClient.toMap("worksId", itemId)) { aj: ApiResult ->
            if (aj.isSuccess()) {
                val result = aj.getJSONObject("result")
                works = JsonArrayUtil.getJSONObject(result, "works")
                worksSeries = JsonArrayUtil.getJSONObject(result, "worksSeries")
                // The window title is the label for the item's type.
                title = ItemTypeLabels.getLabel(JsonArrayUtil.getString(works, "itemType"))
                ratingGroups = JsonArrayUtil.getJSONArray(result, "worksRatingGroupNum")
                gleanStats = JsonArrayUtil.getJSONArray(result, "worksGleanNum")
                ratingAvg = JsonArrayUtil.getDouble(result, "worksRatingAvg", 0.0).toFloat()
                // workId and itemId are set before any bind* call because every section request
                // and observer depends on them.
                workId = JsonArrayUtil.getLong(works, "id").toLong()
                itemId = JsonArrayUtil.getInt(works, "itemId")
                categoryId = JsonArrayUtil.getInt(works, "categoryId")
                ZoneChips.loadChips(binding.zoneView, workId)
                JsonArrayUtil.getInt(works, "bookType")
                // Only category 10600 shows the book tab and loads books.
                if (categoryId == 10600) {
                    binding.titleBook.visibility = View.VISIBLE
                    bindBookSection()
                }
                val currentGlean = JsonArrayUtil.getJSONObject(result, "worksGlean")
                val state = JsonArrayUtil.getInt(currentGlean, "state")
                // The initial collect state is set before bindCollectSection registers its
                // observer; the observer receives it right away.
                workViewModel.setGleanState(state)
                bindCollectSection()
                // Header binding runs before the sections so that ratingAvg and works are in place
                // for their "more" links.
                bindWorkInfo()
                bindEpisodeSection()
                bindParticipantSection()
                bindRelationSection()
                observeWorkViewModel()
                bindHobbySection()
                bindGoodsSection()
                bindAlbumSection()
                bindPostsSection()
                bindCommentSection()
            } else {
                UiUtils.showToast(aj.getMsg())
            }
        }
    }

    /**
     * Registers the five element-category observers and the elements-visibility observer, then
     * starts one load that feeds them.
     */
    private fun observeWorkViewModel() {
        try {
            workViewModel.characterCategory.observe(this, Observer { o40100 ->
                onElementListLoaded40100(o40100)
            })
            workViewModel.sceneCategory.observe(this, Observer { o40200 ->
                onElementListLoaded40200(o40200)
            })
            workViewModel.styleCategory.observe(this, Observer { o40300 ->
                onElementListLoaded40300(o40300)
            })
            workViewModel.accessoryCategory.observe(this, Observer { o40400 ->
                onElementListLoaded40400(o40400)
            })
            workViewModel.otherCategory.observe(this, Observer { o40500 ->
                onElementListLoaded40500(o40500)
            })
            workViewModel.hasElements.observe(this, Observer { visible ->
                onTabVisibilityChanged(visible)
            })
            // Started after all six observers exist, so none of the category results is missed.
            workViewModel.loadCharacters(itemId)
        } catch (e: Exception) {
            logDebug(e.message.toString())
        }
    }

    /**
     * Shows or hides the elements tab and then reselects the first visible tab.
     */
    private fun onTabVisibilityChanged(visible: Boolean) {
        if (!visible) {
            binding.titleCharacter.visibility = View.GONE
            refreshTabs()
        } else {
            binding.titleCharacter.visibility = View.VISIBLE
            refreshTabs()
        }
    }

    /**
     * Selects the first visible tab in row order; when all are hidden the selection is left
     * unchanged.
     */
    fun refreshTabs() {
        val tabViews = arrayOf(binding.titleIntroduction, binding.titleQuarter, binding.titleCharacter, binding.titleParticipant, binding.titleBook, binding.titleHobby, binding.titleGoods, binding.titleAlbum, binding.titleComment)
        val firstVisibleTab = tabViews.firstOrNull { it.visibility == View.VISIBLE }
        if (firstVisibleTab != null) {
            selectTab(firstVisibleTab.id)
        }
    }

    /**
     * Click handler for a sub-type tag; it recolours the tags in its list and then asks the view
     * model for that element's items in its category.
     */
    internal class WorksDetailClickListener(private val tags: ArrayList<TextView>, private val selectId: Int, private val elementId: Int, private val activity: WorksDetailActivity, private val categoryId: Int, private val it: JSONObject) : View.OnClickListener {
        override fun onClick(v: View) {
            for (tag in tags) {
                // The colour depends on selectId and elementId fixed at construction, so every tag
                // in the list gets the same colour.
                if (selectId == elementId) {
                    tag.setTextColor(activity.getColor(R.color.textPrimary))
                } else {
                    tag.setTextColor(activity.getColor(R.color.textSecondary))
                }
            }
            val elementName = JsonArrayUtil.getString(it, "name")
            // The element name is passed along with its id and category.
            activity.workViewModel.updateElements(activity.itemId, categoryId, elementId, elementName)
        }

    }

    companion object {
        const val TAB_COUNT = 5
        const val TAB_ALL = 0
        const val TAB_NEW = 1
        const val TAB_HOT = 2
        /**
         * Puts itemId in the intent, where loadWork reads it to fetch the works detail.
         */
        fun start(context: Context, itemId: Int) {
            val intent = Intent(context, WorksDetailActivity::class.java)
            intent.putExtra("itemId", itemId)
            context.startActivity(intent)
        }
    }
}
