/*
 * Shows one character's detail screen, keyed by an "itemId" intent extra. A collapsing app bar
 * fades in the action bar, flattens the rounded top of the work layout and swaps the title bar to
 * dark icons as the page scrolls. Below it, one RecyclerView holds a fixed list of header sections
 * followed by the comment list. onCreate builds the views and sections, then requests the detail
 * from CharacterDetailViewModel. When the detail arrives, its ids are stored and each section
 * registers its own LiveData observer and starts its own load. A row of title tabs scrolls the
 * list to a section on click, and the highlighted tab follows the first visible section while
 * scrolling.
 */
package net.tortenix.ui.item.character

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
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
import com.kongzue.dialogx.dialogs.WaitDialog
import itemtype.ItemTypeLabels
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.Navigator
import net.tortenix.R
import net.tortenix.databinding.ActivityCharacterDetailBinding
import net.tortenix.databinding.HeaderDetailAdvertBinding
import net.tortenix.databinding.HeaderHotCommentBinding
import net.tortenix.databinding.HeaderItemIntroductionBinding
import net.tortenix.databinding.HeaderWorksItemBinding
import net.tortenix.databinding.HeaderWorksRelationBinding
import net.tortenix.databinding.ItemWorksRelationPreviewBinding
import net.tortenix.databinding.ItemWorksRelationPreviewGroupBinding
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.comment.CommentListActivity
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.forum.ForumHomeActivity
import net.tortenix.ui.part.comment.HeaderCommentListAdapter
import net.tortenix.ui.part.ext.bindCharacterPictures
import net.tortenix.ui.part.ext.bindCharacterRelevant
import net.tortenix.ui.part.ext.bindCharacterWorks
import net.tortenix.ui.part.ext.loadPosts
import net.tortenix.ui.picture.PictureDetailActivity
import net.tortenix.ui.widget.CommentInputDialog
import net.tortenix.ui.zone.ZoneChips
import net.tortenix.utils.dpToPx
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.DetailAdvertHelper
import net.tortenix.utils.HtmlUtils
import net.tortenix.utils.UiUtils
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PictureUtils
import net.tortenix.utils.ShareHelper
import net.tortenix.utils.StringUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import org.json.JSONObject
import state.Resource

/**
 * Nearly every member reads binding or the header bindings, so all of them assume onCreate has
 * already inflated the views and run initSections.
 */
class CharacterDetailActivity : BaseActivity() {
    /**
     * Starts as the intent extra (0 if missing) and is replaced by the server's "itemId" once the
     * detail loads. Most section loads, the atlas link and the posts link use it.
     */
    private var itemId: Int = 0
    private var character: JSONObject? = null
    /**
     * The detail's "id" field. The hobby and goods loads, the comment endpoints and collecting use
     * this id, not itemId, so the two ids must not be mixed up.
     */
    private var characterId: Long = 0L
    lateinit var binding: ActivityCharacterDetailBinding
    private lateinit var headerWorksBinding: HeaderWorksItemBinding
    private lateinit var headerIntroductionBinding: HeaderItemIntroductionBinding
    private lateinit var headerHobbyBinding: HeaderWorksItemBinding
    private lateinit var headerGoodsBinding: HeaderWorksItemBinding
    private lateinit var headerAlbumBinding: HeaderWorksItemBinding
    private lateinit var headerCharacterBinding: HeaderWorksItemBinding
    private lateinit var headerRelationBinding: HeaderWorksRelationBinding
    private lateinit var headerPostsBinding: HeaderWorksItemBinding
    /**
     * Header row 8 in the list; its content is loaded by DetailAdvertHelper, not by the view
     * model.
     */
    private lateinit var headerAdvertBinding: net.tortenix.databinding.HeaderDetailAdvertBinding
    private lateinit var headerCommentBinding: HeaderHotCommentBinding
    private var advertHelper: DetailAdvertHelper? = null
    /**
     * Last relation payload from the view model, kept so that toggling the spoiler switch can
     * rebuild the previews without a new request.
     */
    private var relationData: JSONObject? = null
    /**
     * Mirrors the spoiler switch; when false, bindRelations skips every member whose "spoiler"
     * flag is true.
     */
    private var showSpoilers: Boolean = false
    /**
     * True while the title bar uses the dark-on-light look, so colors and drawables are replaced
     * only when the scroll offset crosses the threshold, not on every offset callback.
     */
    private var titleCollapsed: Boolean = false
    /**
     * Set after a tab click scrolls the list, so the scroll listener does not override the tab the
     * user picked; the next scroll that lands on a tab's section clears it again.
     */
    private var scrollSyncPaused: Boolean = false
    /**
     * Cycles DEFAULT → NEW → HOT → DEFAULT in onCommentSortClick.
     */
    private var commentSortMode: Int = COMMENT_SORT_DEFAULT
    /**
     * Holds the text typed into the comment dialog, so reopening the dialog shows the unsent text
     * again.
     */
    private var commentDraft = ""

    /**
     * Pixels the app bar can collapse before the title bar counts as fully collapsed; computed in
     * onWindowFocusChanged and 0 until then, which makes both companion helpers return early.
     */
    private var scrollRange: Int = 0
    private lateinit var characterViewModel: CharacterDetailViewModel

    /**
     * Offsets the cover below the action bar, creates the view model, and wires the app bar offset
     * to the title bar's look. It must run before loadCharacterData, which uses
     * characterViewModel.
     */
    private fun initView() {
        UiUtils.setupActionBarPadding(this, binding.actionBar)
        // The cover's top margin is the action bar height plus 10dp, matching the toolbar height
        // set in onWindowFocusChanged, so the cover starts just below the overlaid bar.
        val lp = binding.characterCover.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.topMargin = UiUtils.getActionBarHeight(this) + 10f.dpToPxInt()
        }

        characterViewModel = ViewModelProvider(this)[CharacterDetailViewModel::class.java]

        // verticalOffset is 0 when expanded and grows negative while collapsing, so its negation
        // is the distance scrolled so far.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            applyActionBarAlpha(binding.actionBar, -verticalOffset, scrollRange)
            applyWorkLayoutRadius(binding.workLayout, -verticalOffset, scrollRange)
            val scale = -verticalOffset
            // The threshold is scrollRange / 4 * 3 in integer math, so the division comes first.
            // For example, a range of 402 gives 100 * 3 = 300, not 301. Before
            // onWindowFocusChanged measures anything, scrollRange is 0 and nothing is switched.
            if (scrollRange > 0 && scale >= scrollRange / 4 * 3 && !titleCollapsed) {
                // Crossing into the collapsed zone switches the status bar to light mode and
                // recolors the title, back icon, discuss icon and atlas text to the dark title
                // color.
                titleCollapsed = true
                UiUtils.setLightStatusBar(this, true)
                binding.title.setTextColor(
                    ResourcesCompat.getColor(resources, R.color.textTitle, null)
                )
                binding.btnBack.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_return_for_grey, null)
                )
                binding.btnInvisibility.setColorFilter(
                    ResourcesCompat.getColor(resources, R.color.textTitle, null)
                )
                binding.btnAtlas.setTextColor(
                    ResourcesCompat.getColor(resources, R.color.textTitle, null)
                )
            } else if (scale < scrollRange / 4 * 3 && titleCollapsed) {
                // Scrolling back above the threshold restores the white variants; titleCollapsed
                // keeps this branch from firing again until the next crossing.
                titleCollapsed = false
                UiUtils.setLightStatusBar(this, false)
                binding.title.setTextColor(
                    ResourcesCompat.getColor(resources, R.color.textWhite2, null)
                )
                binding.btnBack.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_return, null)
                )
                binding.btnInvisibility.setColorFilter(
                    ResourcesCompat.getColor(resources, R.color.textWhite2, null)
                )
                binding.btnAtlas.setTextColor(
                    ResourcesCompat.getColor(resources, R.color.textWhite2, null)
                )
            }
        })

        // Pull-to-refresh is turned off, but refreshLayout is still passed to every comment load
        // below.
        binding.refreshLayout.setEnableRefresh(false)
    }

    /**
     * Wires the fixed buttons; collect, comment, share and atlas act on ids or data that are only
     * filled in after the detail loads.
     */
    private fun bindClickListeners() {
        binding.btnBack.setOnClickListener { v: View -> finish() }
        // Opens the discussion screen with the "charactar" type and the current itemId.
        binding.btnInvisibility.setOnClickListener { v: View ->
            Navigator.openDiscuss(this, "charactar", itemId)
        }
        binding.btnAtlas.setOnClickListener { v: View -> openAtlas() }
        binding.btnAddComment.setOnClickListener { v: View -> showCommentInput() }
        binding.btnComment.setOnClickListener { v: View -> openCommentList() }
        binding.btnCollect.setOnClickListener { view: View -> toggleCollect(view) }
        binding.btnShare.setOnClickListener { v: View -> shareCharacter() }
    }

    /**
     * Inflates every section header, installs them on the list in a fixed order, and sets up the
     * tab row that scrolls to and tracks those sections. Header order fixes the adapter positions
     * used below: 0 introduction, 1 works, 2 relations, 3 hobby, 4 goods, 5 album, 6 character, 7
     * posts, 8 advert, 9 comments.
     */
    private fun initSections() {
        val inflater = layoutInflater
        // All headers are inflated with attachToRoot false, because setHeader hands them to the
        // list rather than adding them directly.
        headerIntroductionBinding = HeaderItemIntroductionBinding.inflate(
            inflater, binding.list, false
        )
        headerWorksBinding = HeaderWorksItemBinding.inflate(
            inflater,
            binding.list,
            false
        )
        headerHobbyBinding = HeaderWorksItemBinding.inflate(
            inflater,
            binding.list,
            false
        )
        headerGoodsBinding = HeaderWorksItemBinding.inflate(
            inflater,
            binding.list,
            false
        )
        headerAlbumBinding = HeaderWorksItemBinding.inflate(
            inflater,
            binding.list,
            false
        )
        headerCharacterBinding = HeaderWorksItemBinding.inflate(
            inflater,
            binding.list,
            false
        )
        headerRelationBinding = HeaderWorksRelationBinding.inflate(
            inflater,
            binding.list,
            false
        )
        headerPostsBinding = HeaderWorksItemBinding.inflate(
            inflater,
            binding.list,
            false
        )
        headerAdvertBinding = HeaderDetailAdvertBinding.inflate(
            inflater, binding.list, false
        )
        headerCommentBinding = HeaderHotCommentBinding.inflate(
            inflater,
            binding.list,
            false
        )

        // The order of this list is the adapter position of each section, so reordering it also
        // requires changing the positions in the tab click handler and the scroll listener.
        val headerViews: MutableList<ViewBinding> = ArrayList()
        headerViews.add(headerIntroductionBinding)
        headerViews.add(headerWorksBinding)
        headerViews.add(headerRelationBinding)
        headerViews.add(headerHobbyBinding)
        headerViews.add(headerGoodsBinding)
        headerViews.add(headerAlbumBinding)
        headerViews.add(headerCharacterBinding)
        headerViews.add(headerPostsBinding)
        headerViews.add(headerAdvertBinding)
        headerViews.add(headerCommentBinding)
        binding.list.setHeader(headerViews)
        advertHelper = DetailAdvertHelper(this, headerAdvertBinding)
        advertHelper!!.load()

        // Collapses the app bar, then scrolls so the chosen section's header sits at the top.
        // Relations (2), posts (7) and the advert (8) have no tab; any unmatched view falls back
        // to position 1.
        val onTitleClick = View.OnClickListener { view: View ->
            binding.appBarLayout.setExpanded(false)
            // The jump happens only with a LinearLayoutManager; the tab highlight below is applied
            // in either case.
            val lm = binding.list.layoutManager
            if (lm is LinearLayoutManager) {
                var pos = 1
                if (view === binding.titleIntroduction) {
                    pos = 0
                } else if (view === binding.titleWorks) {
                    pos = 1
                } else if (view === binding.titleHobby) {
                    pos = 3
                } else if (view === binding.titleGoods) {
                    pos = 4
                } else if (view === binding.titleAlbum) {
                    pos = 5
                } else if (view === binding.titleCharacter) {
                    pos = 6
                } else if (view === binding.titleComment) {
                    pos = 9
                }
                lm.scrollToPositionWithOffset(pos, 0)
                // Pauses scroll syncing so that the next scroll event that maps to a tab does not
                // re-highlight a different tab than the one clicked.
                scrollSyncPaused = true
            }
            highlightTab(view.id)
        }

        binding.titleIntroduction.setOnClickListener(onTitleClick)
        binding.titleWorks.setOnClickListener(onTitleClick)
        binding.titleHobby.setOnClickListener(onTitleClick)
        binding.titleGoods.setOnClickListener(onTitleClick)
        binding.titleAlbum.setOnClickListener(onTitleClick)
        binding.titleCharacter.setOnClickListener(onTitleClick)
        binding.titleComment.setOnClickListener(onTitleClick)

        // Keeps the tab highlight in step with the first visible header as the user scrolls by
        // hand.
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Horizontal-only or zero-distance events are ignored.
                if (dy == 0) {
                    return
                }
                if (binding.list.layoutManager !is LinearLayoutManager) {
                    return
                }
                val layoutManager = binding.list.layoutManager as LinearLayoutManager
                // The position is compared against the header order from initSections; rows past 9
                // (the comments themselves) and positions 2, 7 and 8 leave visibleId at -1, so the
                // current highlight stays.
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                var visibleId = -1
                when (firstVisibleItemPosition) {
                    // The introduction row counts only while its tab is visible, because
                    // bindIntroduction hides that tab when there is no text.
                    0 ->              // 介绍
                        visibleId = if ((binding.titleIntroduction.getVisibility()
                                    == View.VISIBLE)
                        ) binding.titleIntroduction.id else -1

                    1 ->                 // 登场作品
                        visibleId = binding.titleWorks.id

                    3 ->                 // 周边
                        visibleId = binding.titleHobby.id

                    4 ->                 // 商品
                        visibleId = binding.titleGoods.id

                    5 ->                 // 相册
                        visibleId = binding.titleAlbum.id

                    6 ->                 // 推荐要素
                        visibleId = binding.titleCharacter.id

                    9 ->                 // 评论
                        visibleId = binding.titleComment.id
                }
                if (visibleId == -1) {
                    return
                }
                // A paused sync is consumed here by exactly one matching scroll event instead of
                // highlighting.
                if (!scrollSyncPaused) {
                    highlightTab(visibleId)
                } else {
                    scrollSyncPaused = false
                }
            }
        })

        // Works is the initial highlight; bindIntroduction moves it to the introduction tab when
        // there is introduction text.
        highlightTab(binding.titleWorks.id)
    }

    /**
     * Registers the detail and favorite observers before calling loadDetail, so no emission is
     * missed. Every successful detail emission stores the JSON and ids, then builds every section.
     * The ids are assigned before the setup calls because those calls read itemId and characterId
     * when they start their loads.
     */
    private fun loadCharacterData() {
        itemId = getIntent().getIntExtra("itemId", 0)
        characterViewModel.characterDetail.observe(this@CharacterDetailActivity, Observer { r: Resource<JSONObject> ->
            if (r is Resource.Success) {
                // Kept in a field because click handlers, share and the "more" links read it after
                // this callback has returned.
                character = (r as Resource.Success<JSONObject>).data
                setTitle(ItemTypeLabels.getLabel(JsonArrayUtil.getString(r.data, "itemType")))
                characterId = JsonArrayUtil.getLong(r.data, "id").toLong()
                itemId = JsonArrayUtil.getInt(r.data, "itemId")

                val categoryId = JsonArrayUtil.getInt(r.data, "categoryId")
                // The atlas button is shown only when categoryId equals 40200; for any other
                // category it is removed from the layout.
                binding.btnAtlas.setVisibility(if (categoryId == 40200) View.VISIBLE else View.GONE)
                ZoneChips.loadChips(binding.zoneView, characterId)
                bindCharacterInfo()
                loadRelatedCovers()

                setupWorksSection()
                setupHobbySection()
                setupGoodsSection()
                setupAlbumSection()
                setupCharacterSection()
                setupRelationSection()
                setupPostsSection()
                setupCommentSection()
            } else if (r is Resource.Failure) {
                UiUtils.showToast(r.error.errorMsg)
            }
        })

        // Sets the collect button's selected state, which toggleCollect later reads to pick the
        // add or delete endpoint.
        characterViewModel.favorite.observe(this@CharacterDetailActivity, Observer { result: Boolean -> binding.btnCollect.setSelected(result) })

        characterViewModel.loadDetail(itemId)
    }

    /**
     * Loads the character's images. With at most one image, the picture strip and profile card are
     * hidden. With more, the strip is bound and the profile card stays hidden until a picture
     * calls coverListCallback.
     */
    private fun loadRelatedCovers() {
        characterViewModel.imageList.observe(this@CharacterDetailActivity, Observer { r: Resource<JSONArray> ->
            if (r is Resource.Success) {
                if ((r as Resource.Success<JSONArray>).data.length() <= 1) {
                    binding.relateHobbyView.setVisibility(View.GONE)
                    binding.imageProfile.setVisibility(View.GONE)
                } else {
                    binding.relateHobbyView.setVisibility(View.VISIBLE)
                    binding.relateHobbyView.bindCharacterPictures(
                        r.data,
                        emptyArray<View>(),
                        this::coverListCallback
                    )
                    binding.imageProfile.setVisibility(View.GONE)
                }
            }
        })

        characterViewModel.loadImages(itemId)
    }

    /**
     * Fills the header area from the stored detail JSON; returns without changes if no detail has
     * arrived yet.
     */
    private fun bindCharacterInfo() {
        val item = character ?: return

        // The thumbnail comes from the cover_n prefix, while a tap opens the cover_raw version;
        // the click reads the character field at tap time, not this local copy.
        binding.characterCover.setImageURI(
            JsonArrayUtil.prependStringValue(
                item,
                ServerConfig.cover_n,
                "cover"
            )
        )
        binding.characterCover.setOnClickListener { v: View ->
            PictureDetailActivity.launch(
                this@CharacterDetailActivity,
                JsonArrayUtil.prependStringValue(character, ServerConfig.cover_raw, "cover")
            )
        }

        binding.characterName.text = ItemHelper.resolveItemName(item)
        binding.btnComment.text = JsonArrayUtil.getString(item, "commentCount")
        // Maps the numeric sex through sexLabel, so 0, 1 and any other value each give one of
        // three labels.
        binding.sex.text = "性别: " + sexLabel(JsonArrayUtil.getInt(item, "sex"))

        val birthday = JsonArrayUtil.getString(item, "birthdayString")
        // The birthday line is hidden both when the field is blank and when it holds the literal
        // "未知" placeholder.
        if (birthday.isNotBlank() && birthday != "未知") {
            binding.birthday.text = "生日: $birthday"
            binding.birthday.visibility = View.VISIBLE
        } else {
            binding.birthday.visibility = View.GONE
        }

        bindIntroduction(item)

        binding.btnCollect.text = JsonArrayUtil.getInt(item, "collect").toString()

        // 加载背景
        val imageUrl = if (item.has("background")) {
            // A "background" key takes priority and is appended to back_drop_raw as is; without
            // it, the small cover (cover_s prefix) is used as the background source.
            ServerConfig.back_drop_raw + JsonArrayUtil.getString(item, "background")
        } else {
            JsonArrayUtil.prependStringValue(item, ServerConfig.cover_s, "cover")
        }

        PictureUtils.loadImage(
            this, imageUrl, object : BaseBitmapDataSubscriber() {
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    if (bitmap == null) return

                    lifecycleScope.launch(Dispatchers.Default) {
                        applyBackgroundBitmap(bitmap, this@CharacterDetailActivity)
                    }
                }

                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                }
            })
    }

    private fun applyBackgroundBitmap(bitmap: Bitmap, activity: CharacterDetailActivity?) {}

    /**
     * Observes the relation payload, caches it and renders it. It also resets the spoiler switch
     * and connects it, plus the "more" link and title row, to the relation detail. The switch is
     * set to unchecked before its listener is assigned in this call.
     */
    private fun setupRelationSection() {
        characterViewModel.relationHome.observe(this@CharacterDetailActivity, Observer { r: Resource<JSONObject> ->
            if (r is Resource.Success) {
                relationData = r.data
                bindRelations()
            }
        })

        headerRelationBinding.title.text = "关联角色"
        headerRelationBinding.showSpoiler.isChecked = false
        headerRelationBinding.showSpoiler.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            showSpoilers = isChecked
            // Re-renders from the cached relationData, so toggling spoilers does not issue a new
            // request.
            bindRelations()
        }
        headerRelationBinding.more.setOnClickListener { v: View? -> openRelationDetail() }
        headerRelationBinding.titleRow.setOnClickListener { v: View? -> openRelationDetail() }

        characterViewModel.loadRelation(itemId)
    }

    /**
     * Binds the recommended-character strip horizontally; the binder also receives the character
     * tab and divider.
     */
    private fun setupCharacterSection() {
        characterViewModel.charactarList.observe(this@CharacterDetailActivity, Observer { r: Resource<JSONArray> ->
            if (r is Resource.Success) {
                // The false argument and the views passed along are handed to
                // bindCharacterRelevant, which decides how they are shown.
                headerCharacterBinding.relateItemView.getList().bindCharacterRelevant(
                    r.data,
                    false,
                    binding.titleCharacter,
                    this::characterMoreCallback,
                    headerCharacterBinding.line1,
                    headerCharacterBinding.relateItemView
                )
            }
        })

        headerCharacterBinding.relateItemView.setTitle("推荐要素")
        headerCharacterBinding.relateItemView.getList().setScrollOrientation(RecyclerView.HORIZONTAL)
        characterViewModel.loadRelevant(itemId)
    }

    /**
     * Passed to the section binder as its callback; when it is invoked, it re-highlights the first
     * tab that is still visible.
     */
    private fun characterMoreCallback() {
        highlightFirstVisibleTab()
    }

    /**
     * Album section; unlike the other strips, its card and divider are forced visible before any
     * data arrives.
     */
    private fun setupAlbumSection() {
        characterViewModel.albumList.observe(this@CharacterDetailActivity, Observer { r: Resource<JSONArray> ->
            if (r is Resource.Success) {
                headerAlbumBinding.relateItemView.getList().refreshAlbums(
                    (r as Resource.Success<JSONArray>).data
                )
            }
        })

        headerAlbumBinding.relateItemView.setTitle("相册")
        headerAlbumBinding.relateItemView.getList().setScrollOrientation(RecyclerView.HORIZONTAL)
        headerAlbumBinding.relateItemView.setVisibility(View.VISIBLE)
        headerAlbumBinding.line1.setVisibility(View.VISIBLE)
        // The last argument of startWithCharacter selects the information page's section: 0
        // introduction, 1 works, 2 hobby, 3 goods, 4 album, 5 relations.
        headerAlbumBinding.relateItemView.addDefaultMoreLink(RecyclerView.HORIZONTAL) {
            CharacterInformationActivity.startWithCharacter(
                this@CharacterDetailActivity,
                character.toString(),
                4
            )
        }

        characterViewModel.loadAlbum(itemId)
    }

    /**
     * Walks the tabs in display order and highlights the first one whose visibility is VISIBLE. If
     * every tab is hidden, nothing changes.
     */
    fun highlightFirstVisibleTab() {
        val tabs = arrayOf<View>(
            binding.titleIntroduction,
            binding.titleWorks,
            binding.titleHobby,
            binding.titleGoods,
            binding.titleAlbum,
            binding.titleCharacter,
            binding.titleComment
        )
        for (tab in tabs) {
            if (tab.visibility == View.VISIBLE) {
                highlightTab(tab.id)
                return
            }
        }
    }

    /**
     * Restyles all seven tabs at once, so exactly one tab is bold with the primary color when id
     * matches, and none is when it does not. Every tab gets the same 14sp size, so only color and
     * weight mark the selection.
     */
    private fun highlightTab(id: Int) {
        val tabs = arrayOf<TextView>(
            binding.titleIntroduction,
            binding.titleWorks,
            binding.titleHobby,
            binding.titleGoods,
            binding.titleAlbum,
            binding.titleCharacter,
            binding.titleComment
        )

        for (tab in tabs) {
            if (tab.id == id) {
                val tabSize = 14f
                tab.textSize = tabSize
                tab.setTextColor(
                    ResourcesCompat.getColor(resources, R.color.textPrimary, null)
                )
                tab.setTypeface(null, Typeface.BOLD)
            } else {
                val tabSize = 14f
                tab.textSize = tabSize
                tab.setTextColor(
                    ResourcesCompat.getColor(resources, R.color.textSecondary, null)
                )
                tab.setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    /**
     * Works section, loaded by itemId and laid out vertically, though its "more" link uses the
     * horizontal style.
     */
    private fun setupWorksSection() {
        characterViewModel.worksList.observe(this@CharacterDetailActivity, Observer { r: Resource<JSONArray> ->
            if (r is Resource.Success) {
                headerWorksBinding.relateItemView.getList().bindCharacterWorks(
                    r.data,
                    binding.titleWorks,
                    this::worksMoreCallback,
                    headerWorksBinding.line1,
                    headerWorksBinding.relateItemView
                )
            }
        })

        headerWorksBinding.relateItemView.setTitle("登场作品")
        headerWorksBinding.relateItemView.getList().setScrollOrientation(RecyclerView.VERTICAL)
        headerWorksBinding.relateItemView.addDefaultMoreLink(RecyclerView.HORIZONTAL) {
            CharacterInformationActivity.startWithCharacter(
                this@CharacterDetailActivity,
                character.toString(),
                1
            )
        }

        characterViewModel.loadWorks(itemId)
    }

    private fun worksMoreCallback() {
        highlightFirstVisibleTab()
    }

    /**
     * Hobby section; loaded by characterId, not itemId, and its "more" link opens section 2 of the
     * information page.
     */
    private fun setupHobbySection() {
        characterViewModel.hobbyList.observe(this@CharacterDetailActivity, Observer { r: Resource<JSONArray> ->
            if (r is Resource.Success) {
                headerHobbyBinding.relateItemView.getList().loadHobbies(
                    r.data,
                    false,
                    binding.titleHobby,
                    this::hobbyMoreCallback,
                    headerHobbyBinding.line1,
                    headerHobbyBinding.relateItemView
                )
            }
        })

        headerHobbyBinding.relateItemView.setTitle("周边")
        headerHobbyBinding.relateItemView.getList().setScrollOrientation(RecyclerView.HORIZONTAL)
        headerHobbyBinding.relateItemView.addDefaultMoreLink(RecyclerView.HORIZONTAL) {
            CharacterInformationActivity.startWithCharacter(
                this@CharacterDetailActivity,
                character.toString(),
                2
            )
        }

        characterViewModel.loadHobby(characterId)
    }

    private fun hobbyMoreCallback() {
        highlightFirstVisibleTab()
    }

    /**
     * Goods section; loaded by characterId through loadTaobao, and its "more" link opens section
     * 3.
     */
    private fun setupGoodsSection() {
        characterViewModel.taobaoList.observe(this@CharacterDetailActivity, Observer { r: Resource<JSONArray> ->
            if (r is Resource.Success) {
                headerGoodsBinding.relateItemView.getList().loadGoods(
                    r.data,
                    binding.titleGoods,
                    this::goodsMoreCallback,
                    headerGoodsBinding.line1,
                    headerGoodsBinding.relateItemView
                )
            }
        })

        headerGoodsBinding.relateItemView.setTitle("商品")
        headerGoodsBinding.relateItemView.getList().setScrollOrientation(RecyclerView.HORIZONTAL)
        headerGoodsBinding.relateItemView.addDefaultMoreLink(RecyclerView.HORIZONTAL) {
            CharacterInformationActivity.startWithCharacter(
                this@CharacterDetailActivity,
                character.toString(),
                3
            )
        }

        characterViewModel.loadTaobao(characterId)
    }

    private fun goodsMoreCallback() {
        highlightFirstVisibleTab()
    }

    /**
     * Posts section; the "works_element" type and itemId are used both for the forum link and for
     * loading the preview.
     */
    private fun setupPostsSection() {
        headerPostsBinding.relateItemView.setTitle(getString(R.string.card_title_relate_posts))
        headerPostsBinding.relateItemView.getList().setScrollOrientation(RecyclerView.VERTICAL)
        headerPostsBinding.relateItemView.addDefaultMoreLink(RecyclerView.VERTICAL) {
            ForumHomeActivity.start(
                this@CharacterDetailActivity,
                "works_element",
                itemId.toString(),
            )
        }

        characterViewModel.postsList.observe(this@CharacterDetailActivity, Observer { r: Resource<JSONArray> ->
            if (r is Resource.Success) {
                headerPostsBinding.relateItemView.getList().loadPosts(
                    r.data,
                    arrayOf<View>(headerPostsBinding.relateItemView),
                    character,
                    "charactar",
                    itemId
                )
            }
        })

        characterViewModel.loadPosts("works_element", itemId)
    }

    /**
     * Sets up two comment lists against the same endpoint: the header list loads the "hot_top"
     * type, and the main list loads plain comments for characterId. Both sort controls share
     * onCommentSortClick.
     */
    private fun setupCommentSection() {
        // The hot comments layout and list are registered as the views to show once the hot list
        // has data.
        headerCommentBinding.listCommentHot.setIfHasDataShowViews(
            headerCommentBinding.layoutComments,
            headerCommentBinding.listCommentHot
        )
        headerCommentBinding.listCommentHot.setEmptyTexts(
            getString(R.string.text_comment),
            getString(R.string.text_comment),
            headerCommentBinding.commentsHotTitle
        )
        headerCommentBinding.listCommentHot.loadWithType(
            "api/comment/get",
            ApiClient.toParams(
                "id",
                characterId,
                "type",
                "hot_top"
            ),
            1
        )

        headerCommentBinding.imgCommentType.setOnClickListener(this::onCommentSortClick)
        headerCommentBinding.commentType.setOnClickListener(this::onCommentSortClick)

        // The comment rows proper are the list's own items, which follow the ten header rows.
        binding.list.loadWithRefreshAndType(
            "api/comment/get",
            ApiClient.toParams(
                "id",
                characterId
            ),
            binding.refreshLayout,
            0
        )
    }

    /**
     * Advances the sort mode one step and reloads the main list. Going to NEW hides the hot block
     * (if it was showing) and remembers that in commentHintShown. HOT leaves it as is. Returning
     * to DEFAULT shows it again only if commentHintShown is set. The NEW and DEFAULT reloads send
     * the same parameters; only HOT adds type "hot".
     */
    private fun onCommentSortClick(view: View) {
        when (commentSortMode) {
            COMMENT_SORT_DEFAULT -> {
                commentSortMode = COMMENT_SORT_NEW
                headerCommentBinding.commentType.text = getString(R.string.text_comment_new)
                headerCommentBinding.commentsHotTitle.text = getString(R.string.text_comment_list_new)
                if (headerCommentBinding.layoutComments.visibility == View.VISIBLE) {
                    commentHintShown = true
                    UiUtils.setVisibilityAll(
                        View.GONE,
                        headerCommentBinding.layoutComments,
                        headerCommentBinding.listCommentHot
                    )
                }
                // Clears the "no more data" state before each reload, so paging can continue after
                // an earlier load reached the end.
                binding.refreshLayout.setNoMoreData(false)
                binding.list.loadWithRefresh(
                    "api/comment/get",
                    ApiClient.toParams(
                        "id",
                        characterId
                    ),
                    binding.refreshLayout
                )
            }

            COMMENT_SORT_NEW -> {
                commentSortMode = COMMENT_SORT_HOT
                headerCommentBinding.commentType.text = getString(R.string.text_comment_hot)
                headerCommentBinding.commentsHotTitle.text = getString(R.string.text_comment_list_hot)
                binding.refreshLayout.setNoMoreData(false)
                binding.list.loadWithRefresh(
                    "api/comment/get",
                    ApiClient.toParams(
                        "id",
                        characterId,
                        "type",
                        "hot"
                    ),
                    binding.refreshLayout
                )
            }

            COMMENT_SORT_HOT -> {
                commentSortMode = COMMENT_SORT_DEFAULT
                headerCommentBinding.commentType.text = getString(R.string.text_comment_default)
                headerCommentBinding.commentsHotTitle.text = getString(R.string.text_comment)
                // Only re-shows the hot block if it was hidden by this method, so an empty hot
                // list is not forced visible on the first cycle.
                if (commentHintShown) {
                    UiUtils.setVisibilityAll(
                        View.VISIBLE,
                        headerCommentBinding.layoutComments,
                        headerCommentBinding.listCommentHot
                    )
                }
                binding.refreshLayout.setNoMoreData(false)
                binding.list.loadWithRefresh(
                    "api/comment/get",
                    ApiClient.toParams(
                        "id",
                        characterId
                    ),
                    binding.refreshLayout
                )
            }
        }
    }

    /**
     * Set once the hot block has been hidden by a sort change; nothing here resets it to false.
     */
    private var commentHintShown = false

    /**
     * Collects or uncollects depending on the button's selected state, then updates the state and
     * counter locally instead of reloading the detail.
     */
    fun toggleCollect(view: View) {
        // Returns without a request when requireLogin returns false.
        if (!Prefs.requireLogin(this)) return
        // Selected means already collected, so the delete endpoint is used; otherwise the add
        // endpoint is used.
        val url = if (view.isSelected) "api/collect/del" else "api/collect/item/add"

        ApiClient.postAsync(
            url,
            ApiClient.toParams(
                "id",
                characterId
            )
        ) { result: ApiResult ->
            if (result.isSuccess()) {
                // The selected state flips only after the server succeeds, so a failed request
                // leaves the button and count unchanged.
                view.isSelected = !view.isSelected
                // The count is parsed back from the button text. After selecting, "5" becomes "6",
                // and a negative parse result becomes "1". After unselecting, "5" becomes "4", and
                // "1" or anything lower becomes "0".
                val count: Int = StringUtils.toInt(binding.btnCollect.text)
                if (view.isSelected()) {
                    binding.btnCollect.text = if (count > -1) (count + 1).toString() else "1"
                } else {
                    binding.btnCollect.text = if (count > 1) (count - 1).toString() else "0"
                }
                UiUtils.showToastRes(
                    if (view.isSelected()) R.string.mgs_collect_success else R.string.mgs_collect_cancel
                )
            } else {
                UiUtils.showToast(result.msg)
            }
        }
    }

    /**
     * Opens the comment dialog with the saved draft and the draft listener. Sending posts the
     * comment and, on success, reloads the main list with default parameters, whatever the current
     * sort mode is.
     */
    private fun showCommentInput() {
        if (!Prefs.requireLogin(this)) return
        CommentInputDialog.Builder(this)
            .setHint(getString(R.string.hint_I_want_to_comment))
            .setContent(commentDraft)
            .setOnSend(
                object : CommentInputDialog.OnSendListener {
                    override fun onSend(dialog: CommentInputDialog, content: String, stickerList: String) {
                        UiUtils.createWaitDialog(getString(R.string.text_dialog_submit))
                        val formParams: ApiParams =
                            ApiClient.toParams(
                                "id",
                                characterId,
                                "content",
                                content
                            )
                        // "[]" is an empty JSON array, so the emoticon field is sent only when
                        // stickers were actually chosen.
                        if (stickerList != "[]") {
                            formParams.put("emoticon", stickerList)
                        }
                        ApiClient.postAsync("api/comment/add", formParams) { result: ApiResult ->
                            WaitDialog.dismiss()
                            // The wait dialog is dismissed before the result is checked, so it
                            // closes on both success and failure.
                            if (result.isSuccess()) {
                                dialog.dismiss()
                                binding.list.loadWithRefresh(
                                    "api/comment/get",
                                    ApiClient.toParams(
                                        "id",
                                        characterId
                                    ),
                                    binding.refreshLayout
                                )
                            } else {
                                UiUtils.showToast(result.msg)
                                // On failure the input dialog stays open so the user can retry,
                                // and restoreStickers(false) runs on it.
                                dialog.restoreStickers(false)
                            }
                        }
                    }
                }).build()
            .addContentListener(object : CommentInputDialog.OnContentChangeListener {
                override fun onContentChanged(content: String) {
                    commentDraft = content
                }
            })
    }

    /**
     * Passes characterId as a Long "id" extra; it is started with startActivity, so no result
     * comes back into onActivityResult from here.
     */
    private fun openCommentList() {
        val intent = Intent(this, CommentListActivity::class.java)
        intent.putExtra("id", characterId)
        startActivity(intent)
    }

    /**
     * The share URL is webRoot + itemType + "/" + itemId; for example, itemType "a" and itemId 12
     * give webRoot + "a/12". It does nothing before the detail has loaded.
     */
    private fun shareCharacter() {
        val item = character ?: return
        ShareHelper.showShareDialog(
            this,
            ItemHelper.resolveItemName(item),
            ServerConfig.webRoot + JsonArrayUtil.getString(
                item,
                "itemType"
            ) + "/" + JsonArrayUtil.getString(item, "itemId"),
            JsonArrayUtil.appendCover(item, ServerConfig.cover_s)
        )
    }

    private fun openAtlas() {
        // itemId is 0 until the intent or the detail supplies it, so the page is not opened with
        // an unset id.
        if (itemId <= 0) return
        UiUtils.openWebView(
            this,
            "机体图谱",
            ServerConfig.webRoot + "charactar/atlas-app/" + itemId
        )
    }

    /**
     * Opens relations (section 5) with the switch's current spoiler state.
     */
    private fun openRelationDetail() {
        val currentCharacter = character ?: return
        CharacterInformationActivity.startWithCharacter(
            this,
            currentCharacter.toString(),
            5,
            headerRelationBinding.showSpoiler.isChecked
        )
    }

    /**
     * Rebuilds the relation previews from relationData. Groups are inflated only when they contain
     * at least one member that passes the spoiler filter. If nothing is rendered, the section
     * stays visible only when the payload's hasRelations is true, with the "more" link hidden.
     */
    private fun bindRelations() {
        val data = relationData ?: return
        val groups = JsonArrayUtil.getJSONArray(data, "relations")
        val visibleCount = JsonArrayUtil.getInt(data, "visibleCount")
        val hasRelations = JsonArrayUtil.getBoolean(data, "hasRelations")

        // Clearing first keeps a re-render after a spoiler toggle from stacking new groups under
        // the old ones.
        headerRelationBinding.groups.removeAllViews()
        headerRelationBinding.showSpoiler.visibility =
            if (JsonArrayUtil.getBoolean(data, "hasSpoiler")) View.VISIBLE else View.GONE

        // With no groups at all, the section still shows its title if hasRelations is true, for
        // example when the server reports relations but sends no preview list.
        if (groups == null || groups.length() == 0) {
            headerRelationBinding.root.visibility =
                if (hasRelations) View.VISIBLE else View.GONE
            headerRelationBinding.more.visibility = View.GONE
            headerRelationBinding.moreArrow.visibility = View.GONE
            return
        }

        var totalRelationCount = 0
        for (i in 0..<groups.length()) {
            val group = JsonArrayUtil.getJSONObjectAt(groups, i) ?: continue
            val items = JsonArrayUtil.getJSONArray(group, "items")
            if (items == null || items.length() == 0) continue

            var groupBinding: ItemWorksRelationPreviewGroupBinding? = null
            for (j in 0..<items.length()) {
                val item = JsonArrayUtil.getJSONObjectAt(items, j) ?: continue
                // Hidden spoilers are skipped before the group header is created, so a group made
                // up only of spoilers leaves no empty header.
                if (!showSpoilers && JsonArrayUtil.getBoolean(item, "spoiler")) continue
                if (groupBinding == null) {
                    groupBinding = ItemWorksRelationPreviewGroupBinding
                        .inflate(layoutInflater, headerRelationBinding.groups, true)
                    groupBinding.title.text = JsonArrayUtil.getString(group, "displayName")
                }
                val memberBinding = ItemWorksRelationPreviewBinding
                    .inflate(layoutInflater, groupBinding.members, true)
                memberBinding.cover.setImageURI(
                    JsonArrayUtil.prependStringValue(item, ServerConfig.cover_n, "cover")
                )

                // Builds the flag text from two booleans: both true gives "终止/多元", one true gives
                // that single word, and neither gives an empty string, which hides the flag view.
                val parts = listOfNotNull(
                    if (JsonArrayUtil.getBoolean(item, "ended")) "终止" else null,
                    if (JsonArrayUtil.getBoolean(item, "multiverse")) "多元" else null
                )
                val flags = parts.joinToString("/")

                memberBinding.relationFlags.visibility =
                    if (flags.isEmpty()) View.GONE else View.VISIBLE
                memberBinding.relationFlags.text = flags
                memberBinding.name.text = JsonArrayUtil.getString(item, "name")

                memberBinding.root.setOnClickListener {
                    // This local itemId shadows the field, so the tapped member opens its own
                    // detail screen rather than this one.
                    val itemId = JsonArrayUtil.getInt(item, "itemId")
                    CharacterDetailActivity.start(this@CharacterDetailActivity, itemId)
                }
                // Counts only members actually rendered, so it can be 0 even when groups exist,
                // for example when every member is a hidden spoiler.
                totalRelationCount++
            }
        }

        if (totalRelationCount == 0) {
            headerRelationBinding.root.visibility =
                if (hasRelations) View.VISIBLE else View.GONE
            headerRelationBinding.more.visibility = View.GONE
            headerRelationBinding.moreArrow.visibility = View.GONE
            return
        }

        headerRelationBinding.root.visibility = View.VISIBLE
        // The decision uses the server's visibleCount, not totalRelationCount. The limit is 5 * 2
        // + 2 = 12, so 13 shows the "more" link and arrow, and 12 hides them.
        val showMore = if (visibleCount > PREVIEW_LIMIT * 2 + 2) View.VISIBLE else View.GONE
        headerRelationBinding.more.visibility = showMore
        headerRelationBinding.moreArrow.visibility = showMore
    }

    /**
     * Fills the profile card for one picture: title from "remark" and a meta line from height,
     * weight and age. It then fetches the longer detail text for that image id. The detail field
     * is cleared first, so text from an earlier picture does not stay while the new request runs.
     */
    fun bindProfileInfo(image: JSONObject?) {
        image ?: return
        val title = JsonArrayUtil.getString(image, "remark")
        val metaParts = ArrayList<String?>()

        // Each part is skipped when blank or equal to the literal string "null". A height of 170
        // and an age of 17, with no weight, give "身高 170 cm · 年龄 17".
        val height: String? = JsonArrayUtil.getString(image, "heightCm")
        if (!height.isNullOrBlank() && height != "null") {
            metaParts.add("身高 $height cm")
        }
        val weight: String? = JsonArrayUtil.getString(image, "weightKg")
        if (!weight.isNullOrBlank() && weight != "null") {
            metaParts.add("体重 $weight kg")
        }
        val age: String? = JsonArrayUtil.getString(image, "ageText")
        if (!age.isNullOrBlank() && age != "null") {
            metaParts.add("年龄 $age")
        }

        binding.imageProfileTitle.text = title
        binding.imageProfileMeta.text = metaParts.joinToString(" · ")
        binding.imageProfileDetail.text = ""
        // The card is hidden only when both the title and the meta line are empty; the fetched
        // detail below can still make it visible.
        binding.imageProfile.visibility = if (
            title.isBlank() && metaParts.isEmpty()
        ) View.GONE else View.VISIBLE

        val id = JsonArrayUtil.getInt(image, "id")
        // A missing or non-positive id skips the detail request and keeps the card as set above.
        if (id <= 0) return
        ApiClient.getAsyncWithParams(
            "api/charactar/image/detail/get",
            ApiClient.toMap("imageId", id)
        ) { result: ApiResult ->
            if (result.isSuccess()) {
                val html = JsonArrayUtil.getString(result.data, "detail")
                val text = HtmlUtils.htmlToPlainText(html) ?: ""
                // Blank detail text leaves the card as it is; non-blank text always makes the card
                // visible, even if its title and meta line were empty.
                if (!text.isBlank()) {
                    binding.imageProfileDetail.text = text
                    binding.imageProfile.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Converts the detail HTML to trimmed plain text. Blank text hides both the introduction
     * header and its tab. Otherwise the header and tab are shown, the introduction tab is
     * highlighted, and the header and its "more" link open section 0 of the information page.
     */
    private fun bindIntroduction(item: JSONObject) {
        var introduction = HtmlUtils.htmlToPlainText(
            JsonArrayUtil.getString(item, "detail")
        )

        // A null conversion result is treated like empty text.
        introduction = introduction?.trim() ?: ""
        if (introduction.isBlank()) {
            setIntroductionVisible(false)
            binding.titleIntroduction.setVisibility(View.GONE)
            return
        }
        setIntroductionVisible(true)
        binding.titleIntroduction.setVisibility(View.VISIBLE)
        highlightTab(binding.titleIntroduction.id)

        headerIntroductionBinding.content.text = introduction

        val onClickListener =
            View.OnClickListener { v: View? ->
                CharacterInformationActivity.startWithCharacter(
                    this@CharacterDetailActivity,
                    item.toString(),
                    0
                )
            }
        headerIntroductionBinding.layout.setOnClickListener(onClickListener)
        headerIntroductionBinding.more.setOnClickListener(onClickListener)
    }

    /**
     * 0 and 1 map to the two sex labels; every other value, including an absent field read as a
     * default, maps to "保密".
     */
    private fun sexLabel(sex: Int): String {
        return if (sex == 0) {
            "女"
        } else if (sex == 1) {
            "男"
        } else {
            "保密"
        }
    }

    /**
     * Hides the introduction by removing it from layout, setting its height to 0 and its minimum
     * height to 0. Showing it restores WRAP_CONTENT. Because this header is adapter row 0, the row
     * is notified in a posted runnable, after the layout request above has been queued.
     */
    private fun setIntroductionVisible(visible: Boolean) {
        val layout = headerIntroductionBinding.layout
        layout.visibility = if (visible) View.VISIBLE else View.GONE
        val params = layout.layoutParams
        params.height = if (visible) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        layout.layoutParams = params

        layout.minimumHeight = 0
        layout.requestLayout()

        binding.list.post {
            binding.list.adapter?.notifyItemChanged(0)
        }
    }

    /**
     * Called by the picture strip with the chosen image's JSON; a null image leaves the profile
     * card unchanged.
     */
    fun coverListCallback(image: JSONObject?) {
        bindProfileInfo(image)
    }

    /**
     * Applies a comment change returned from another screen to the matching list without
     * reloading. Code 17 targets the main list's adapter and 18 the hot list's adapter. Only
     * resultCode 1 with data is handled, and the adapter must be a HeaderCommentListAdapter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intentData: Intent?) {
        super.onActivityResult(requestCode, resultCode, intentData)
        // 17: comment list, 18: hot comment list
        if (requestCode != 17 &&
            requestCode != 18
        ) return
        if (resultCode != 1) return
        if (intentData == null) return

        // position defaults to -1 when the extra is missing; the adapter's onCommentChanged
        // receives it unchecked.
        val position = intentData.getIntExtra("position", -1)
        val type = intentData.getStringExtra("type")
        val comment = JsonArrayUtil.parseObject(intentData.getStringExtra("comment"))

        if (requestCode == 17) {
            if (binding.list.adapter != null && binding.list.adapter is HeaderCommentListAdapter) {
                (binding.list.adapter as HeaderCommentListAdapter)
                    .onCommentChanged(position, type, comment)
            }
        } else {
            if (headerCommentBinding.listCommentHot.adapter is HeaderCommentListAdapter) {
                (headerCommentBinding.listCommentHot.adapter as HeaderCommentListAdapter)
                    .onCommentChanged(position, type, comment)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCharacterDetailBinding.inflate(
            layoutInflater, null, false
        )
        setContentView(binding.root)

        binding.actionBar.setPadding(0, UiUtils.getStatusBarHeight(this), 0, 0)
        binding.toolbar.isClickable = false

        // Order matters: initView creates the view model, initSections inflates the headers the
        // section setups use, and loadCharacterData needs both.
        initView()
        bindClickListeners()

        initSections()
        loadCharacterData()
    }


    /**
     * Recomputes the collapse range on every focus change, because layout heights are only known
     * after the views have been measured.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val actionbarHeight = binding.actionBar.height

        // The range is the title area's height minus the action bar height and 30dp of spacing.
        // For example, 900px, a 150px bar and 30dp = 90px at 3x density give 660px.
        scrollRange =
            binding.layoutTitle.height - actionbarHeight - 10f.dpToPxInt() - 20f.dpToPxInt()
        val lp = binding.toolbar.layoutParams
        // The toolbar gets the same action-bar-plus-10dp height used for the cover's top margin in
        // initView.
        lp.height = actionbarHeight + 10f.dpToPxInt()
        binding.toolbar.layoutParams = lp
    }

    companion object {
        /**
         * bindRelations shows the "more" link only when visibleCount exceeds PREVIEW_LIMIT * 2 +
         * 2.
         */
        private const val PREVIEW_LIMIT = 5

        private const val COMMENT_SORT_DEFAULT = 0
        private const val COMMENT_SORT_NEW = 1
        private const val COMMENT_SORT_HOT = 2

        /**
         * Keeps the RGB of bgWindowContent and sets only the alpha, scaled linearly by distance
         * over range. For example, distance 100 with range 400 gives 25500 / 400 = 63 in integer
         * math. Any distance past the range is fully opaque.
         */
        private fun applyActionBarAlpha(
            view: View,
            distance: Int,
            range: Int
        ) {
            // A zero range would divide by zero below; it stays 0 until onWindowFocusChanged has
            // measured the layout.
            if (range == 0) return
            val alpha: Int = if (distance > range) {
                255
            } else {
                distance * 255 / range
            }
            // The red, green and blue bytes are taken from the packed ARGB int by shifting and
            // masking, and the resource's own alpha is dropped.
            val base = view.context.getColor(R.color.bgWindowContent)
            val r = (base shr 16) and 0xFF
            val g = (base shr 8) and 0xFF
            val b = base and 0xFF
            view.setBackgroundColor(Color.argb(alpha, r, g, b))
        }

        /**
         * Shrinks the top corner radius from 7.5dp to 0 as the bar collapses, using float
         * division. A distance of half the range gives 3.75dp, and anything past the range gives
         * 0, so the work layout's top edge is square once the bar is collapsed.
         */
        private fun applyWorkLayoutRadius(
            view: ShapeConstraintLayout,
            distance: Int,
            range: Int
        ) {
            if (range == 0) return
            val radius: Float = if (distance > range) {
                0f
            } else {
                7.5f.dpToPx() * (1 - distance / range.toFloat())
            }
            // Only the two top corners change; the new radius is written back into the view's
            // background through the shape builder.
            view.getShapeDrawableBuilder()
                .setTopLeftRadius(radius)
                .setTopRightRadius(radius)
                .intoBackground()
        }

        /**
         * Entry point used by other screens and by relation members; the extra name must match the
         * "itemId" key read in loadCharacterData.
         */
        fun start(context: Context, itemId: Int) {
            val intent = Intent(
                context,
                CharacterDetailActivity::class.java
            )
            intent.putExtra("itemId", itemId)
            context.startActivity(intent)
        }
    }
}
