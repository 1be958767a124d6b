/*
 * Shows a person's detail screen. A collapsing header holds the cover, name, sex and birthday.
 * Below it, a RecyclerView's header views hold three ranked related-item sections, related posts,
 * an advert and hot comments, followed by the full comment list. onCreate wires the views, then
 * initHeaderViews inflates the section headers and requests the person record; onPersonLoaded
 * stores the ids and careerType and drives setupTabs, bindPersonInfo and each section setup, which
 * observe PersonDetailViewModel LiveData and call its loaders. The order of headerBindings is
 * shared state: setupTabs puts the section whose tag equals careerType first, and tab clicks, the
 * scroll listener and findTabView all map tabs to list positions 0, 1, 2 and 5 from that order.
 * AppBarLayout offset changes fade the action bar, shrink the top corners and swap the icon colors
 * using scrollRange, which is known only after the window gains focus.
 */
package net.tortenix.ui.item.person

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.hjq.shape.layout.ShapeConstraintLayout
import com.kongzue.dialogx.dialogs.WaitDialog
import net.tortenix.R
import net.tortenix.databinding.ActivityPersonDetailBinding
import net.tortenix.databinding.HeaderDetailAdvertBinding
import net.tortenix.databinding.HeaderHotCommentBinding
import net.tortenix.databinding.HeaderWorksItemBinding
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.comment.CommentListActivity
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.forum.ForumHomeActivity
import net.tortenix.ui.part.comment.HeaderCommentListAdapter
import net.tortenix.ui.part.ext.loadPersonCharacter
import net.tortenix.ui.part.ext.loadPersonHobby
import net.tortenix.ui.part.ext.loadWorks
import net.tortenix.ui.part.ext.loadPosts
import net.tortenix.ui.picture.PictureDetailActivity
import net.tortenix.ui.widget.CommentInputDialog
import net.tortenix.ui.zone.ZoneChips
import net.tortenix.utils.dpToPx
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.DetailAdvertHelper
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.ShareHelper
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.extend.getDrawableSafe
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import navigation.Navigator
import org.json.JSONArray
import org.json.JSONObject
import state.Resource

/**
 * State is filled in two phases: views and listeners in onCreate, then data and sections once the
 * person request returns.
 */
class PersonDetailActivity : BaseActivity() {
    private lateinit var mainBinding: ActivityPersonDetailBinding
    private lateinit var headerCharacterBinding: HeaderWorksItemBinding
    private lateinit var headerWorksBinding: HeaderWorksItemBinding
    private lateinit var headerPeripheralBinding: HeaderWorksItemBinding
    private lateinit var headerPostsBinding: HeaderWorksItemBinding
    private lateinit var headerAdvertBinding: HeaderDetailAdvertBinding
    private lateinit var headerCommentBinding: HeaderHotCommentBinding
    private lateinit var advertHelper: DetailAdvertHelper
    private lateinit var personViewModel: PersonDetailViewModel

    /**
     * Starts with one entry keyed 0 for the info page; setupTabs appends one entry per ranked
     * section keyed by its tag, and the whole array goes as a string to PersonInformationActivity,
     * so its keys match the indices the more-links send.
     */
    private var tabs: JSONArray = JsonArrayUtil.parseArray("[" +
            "{name:'详情介绍', key:0}" +
            "]")

    private var person: JSONObject? = null
    private var isFavorite: Boolean = false
    /**
     * itemId and personId come from different fields of the person record ("itemId" and "id");
     * itemId feeds the section loaders, posts and navigation, while personId keys every comment,
     * collect and zone request.
     */
    private var itemId: Int = 0
    /**
     * Collapse distance in pixels, 0 until onWindowFocusChanged measures the header;
     * updateActionBarAlpha and updateWorkLayoutRadius return early while it is 0.
     */
    private var scrollRange: Int = 0
    /**
     * Records which color scheme the action bar uses, so the offset listener restyles only when
     * crossing the three-quarter threshold, not on every offset.
     */
    private var actionBarShown: Boolean = false
    /**
     * Set when the hot-comment block was visible as sorting left the default state, so returning
     * to state 0 can show it again.
     */
    private var commentSectionShown: Boolean = false
    /**
     * Comment sort cycle state; onCommentTabClick advances it 0 → 1 → 2 → 0, and state 2 requests
     * the "hot" ordering.
     */
    private var commentSortType: Int = 0
    private var personId: Long = 0
    /**
     * Text typed into the comment dialog, kept between openings through the dialog's content
     * listener.
     */
    private var commentDraft: String = ""

    /**
     * Armed after scrollToPositionWithOffset in a tab click, so the next onScrolled that reaches
     * the highlight step is used up without changing the tab the click already highlighted.
     */
    private var skipNextScrollSync: Boolean = false // 点击 tab 后跳过一次滚动同步

    /**
     * Shared by the sort icon and the sort label in the comment header; each tap advances the sort
     * cycle.
     */
    private val tabClickListener = View.OnClickListener { onCommentTabClick() }
    /**
     * Filled in setupTabs with the three ranked sections in display order, then posts, advert and
     * comments; this is the header list handed to the RecyclerView, so its indices are adapter
     * positions.
     */
    private lateinit var headerBindings: MutableList<ViewBinding>

    // ====== 滚动同步 tab =======
    private fun highlightTab(checkId: Int) {
        // Styles the tab whose view id equals checkId as selected (16sp, bold, primary color) and
        // resets the others to 14sp, normal, secondary; an id matching none leaves all four
        // unselected.
        val buttons = arrayOf(
            mainBinding.titleCharacter,
            mainBinding.titleWorks,
            mainBinding.titleHobby,
            mainBinding.titleComment
        )

        for (button in buttons) {
            if (button.id == checkId) {
                button.textSize = 16f
                button.setTextColor(ResourcesCompat.getColor(resources, R.color.textPrimary, null))
                button.setTypeface(null, Typeface.BOLD)
            } else {
                button.textSize = 14f
                button.setTextColor(ResourcesCompat.getColor(resources, R.color.textSecondary, null))
                button.setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    /**
     * Highlights the first tab, in the order character, works, hobby, comment, whose visibility is
     * VISIBLE; if none is visible nothing changes.
     */
    fun syncTabToVisibleSection() {
        val buttons = arrayOf(
            mainBinding.titleCharacter,
            mainBinding.titleWorks,
            mainBinding.titleHobby,
            mainBinding.titleComment
        )

        for (btn in buttons) {
            if (btn.visibility == View.VISIBLE) {
                highlightTab(btn.id)
                break
            }
        }
    }

    /**
     * Maps a section tag to the tab TextView that shows it, by the section's position in
     * headerBindings rather than by tag. For careerType 2 the order is works(2), character(1),
     * peripheral(3), so tag 2 returns titleCharacter, tag 1 titleWorks and tag 3 titleHobby.
     * Returns null when no header carries the tag, and needs setupTabs to have assigned
     * headerBindings first.
     */
    private fun findTabView(tag: Int): TextView? {
        headerBindings.forEachIndexed { index, header ->
            if (header.root.tag == tag) {
                return when (index) {
                    0 -> mainBinding.titleCharacter
                    1 -> mainBinding.titleWorks
                    else -> mainBinding.titleHobby
                }
            }
        }
        return null
    }

    private fun initHeaderViews() {
        highlightTab(mainBinding.titleCharacter.id) // 初始高亮 tab
        // The numeric tags identify sections: 1 character, 2 works, 3 peripheral/hobby, 4 posts.
        // Tags 1–3 are compared with careerType; the advert and comment headers carry no tag.
        headerCharacterBinding =
            HeaderWorksItemBinding.inflate(layoutInflater, mainBinding.list, false)
                .apply {
                    root.tag = 1
                }
        headerWorksBinding =
            HeaderWorksItemBinding.inflate(layoutInflater, mainBinding.list, false)
                .apply {
                    root.tag = 2
                }
        headerPeripheralBinding =
            HeaderWorksItemBinding.inflate(layoutInflater, mainBinding.list, false)
                .apply {
                    root.tag = 3
                }
        headerPostsBinding =
            HeaderWorksItemBinding.inflate(layoutInflater, mainBinding.list, false)
                .apply {
                    root.tag = 4
                }
        headerAdvertBinding =
            HeaderDetailAdvertBinding.inflate(layoutInflater, mainBinding.list, false)
        headerCommentBinding =
            HeaderHotCommentBinding.inflate(layoutInflater, mainBinding.list, false)

        // The ViewModel must exist before loadPerson, because the section setups called from
        // onPersonLoaded observe its LiveData.
        personViewModel = ViewModelProvider(this).get(PersonDetailViewModel::class.java)

        loadPerson()
    }

    /**
     * Sends the "itemId" intent extra (0 if absent) as the personId parameter; the result is
     * handled by onPersonLoaded.
     */
    private fun loadPerson() {
        ApiClient.getAsyncWithParams(
            "api/person/get",
            ApiClient.toMap("personId", intent.getIntExtra("itemId", 0))
        ) { result: ApiResult ->
            onPersonLoaded(result)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainBinding = ActivityPersonDetailBinding.inflate(layoutInflater, null, false)
        setContentView(mainBinding.root)

        // 标题栏高度
        mainBinding.actionBar.setPadding(
            0,
            UiUtils.getActionBarHeight(this),
            0,
            0
        )

        // 防同级组件遮挡 标题栏
        mainBinding.toolbar.isClickable = false

        // initView and setupListeners only touch mainBinding, while initHeaderViews inflates the
        // header bindings and then starts the request whose callback relies on them.
        initView()
        setupListeners()
        initHeaderViews()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // 获取标题栏高度并计算滚动距离
        val actionBarHeight = mainBinding.actionBar.height
        scrollRange = mainBinding.layoutTitle.height - actionBarHeight - 10f.dpToPxInt()
        // 更新 toolbar 的高度
        val toolbarParams = mainBinding.toolbar.layoutParams
        toolbarParams.height = actionBarHeight + 10f.dpToPxInt() // 设置为标题栏高度
        mainBinding.toolbar.layoutParams = toolbarParams
    }

    private fun initView() {
        UiUtils.setupActionBarPadding(this, mainBinding.actionBar)

        val layoutUtilCoverParams = mainBinding.cover.layoutParams
        // Only MarginLayoutParams carry a top margin; the cover sits below the status bar plus
        // 10dp.
        if (layoutUtilCoverParams is ViewGroup.MarginLayoutParams) {
            layoutUtilCoverParams.topMargin =
                UiUtils.getStatusBarHeight(this) + 10f.dpToPxInt()
        }

        // Pull-to-refresh is off, but refreshLayout is still passed to the comment loaders, and
        // the sort toggles switch its load-more off.
        mainBinding.refreshLayout.setEnableRefresh(false)

        // offset is 0 when expanded and negative while collapsing, so -offset is the distance
        // collapsed so far.
        mainBinding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->
            // 全白透明渐变
            updateActionBarAlpha(
                mainBinding.actionBar,
                -offset,
                scrollRange
            )
            updateWorkLayoutRadius(mainBinding.workLayout, -offset, scrollRange)

            // The threshold divides before it multiplies: scrollRange 420 → 420/4 = 105 → 315.
            // Past it the status bar turns light, and the title, back icon and btnInvisibility
            // switch to the textTitle and grey variants. The scrollRange > 0 check keeps this off
            // before measurement.
            if (scrollRange > 0 && -offset >= scrollRange / 4 * 3 && !actionBarShown) {
                actionBarShown = true
                UiUtils.setLightStatusBar(this, true)

                mainBinding.title.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.textTitle,
                        null
                    )
                )
                mainBinding.btnBack.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_return_for_grey,
                        null
                    )
                )
                mainBinding.btnInvisibility.setColorFilter(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.textTitle,
                        null
                    )
                )
            } else if (-offset < scrollRange / 4 * 3 && actionBarShown) {
                // Dropping below the threshold restores the white scheme; actionBarShown stops
                // this from repeating on each offset.
                actionBarShown = false
                UiUtils.setLightStatusBar(this, false)

                mainBinding.title.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.textWhite2,
                        null
                    )
                )
                mainBinding.btnBack.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_return,
                        null
                    )
                )
                mainBinding.btnInvisibility.setColorFilter(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.textWhite2,
                        null
                    )
                )
            }
        })

        mainBinding.btnBack.setOnClickListener { finish() }

        mainBinding.btnInvisibility.setOnClickListener {
            // Opens the navigator's "person" route with itemId, which stays 0 until the person
            // record has loaded.
            Navigator.open(this, "person", itemId)
        }
    }

    private fun setupListeners() {
        mainBinding.btnAddComment.setOnClickListener { showCommentDialog() }
        mainBinding.btnComment.setOnClickListener { openCommentList() }
        mainBinding.btnShare.setOnClickListener { shareItem() }
        mainBinding.btnCollect.setOnClickListener { v -> toggleCollect(v) }

        // Keeps the tab highlight in step with manual scrolling, based on the first visible
        // adapter position.
        mainBinding.list.addOnScrollListener(object :
            androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (dy == 0) return // 没有滚动，不处理

                val layoutManager = mainBinding.list.layoutManager as? LinearLayoutManager ?: return
                val firstPos = layoutManager.findFirstVisibleItemPosition()

                // Positions follow headerBindings: 0–2 ranked sections, 3 posts, 4 advert, 5
                // comment header. Positions 3, 4 and the comment rows after 5 map to -1, so the
                // previous highlight stays while they lead.
                val targetTabId = when (firstPos) {
                    0 -> mainBinding.titleCharacter.id
                    1 -> mainBinding.titleWorks.id
                    2 -> mainBinding.titleHobby.id
                    5 -> mainBinding.titleComment.id
                    else -> -1
                }

                // Returning here, or on dy == 0, leaves skipNextScrollSync untouched for a later
                // call.
                if (targetTabId == -1) return

                // 只有在用户主动滚动时，才更新tab高亮
                if (!skipNextScrollSync ) {
                    highlightTab(targetTabId)
                } else {
                    // 同步一次后重置标志
                    skipNextScrollSync = false
                }
            }
        })
    }

    /**
     * Ranks the three related-item sections so the one matching careerType comes first, falling
     * back to the character section for any other value. It then labels the tabs, appends tab
     * entries, installs the full header list and wires tab clicks. Exceptions are swallowed, so a
     * failure partway leaves the remaining steps of this method undone.
     */
    private fun setupTabs(careerType: Int) {
        try {
            val allBindings = arrayOf(
                headerCharacterBinding,
                headerWorksBinding,
                headerPeripheralBinding
            )
            val target = when (careerType) {
                1 -> headerCharacterBinding
                2 -> headerWorksBinding
                3 -> headerPeripheralBinding
                else -> headerCharacterBinding
            }

            // Example: careerType 3 gives peripheral(3), character(1), works(2); the loop skips
            // only the target's tag and keeps the original order for the rest.
            headerBindings = arrayListOf()
            headerBindings.add(target)
            for (header in allBindings) {
                if (header.root.tag != target.root.tag) {
                    headerBindings.add(header)
                }
            }

            val nameMap = mapOf(
                1 to "出演角色",
                2 to "参与作品",
                3 to "参与周边"
            )

            // Labels come from the tags at positions 0–2, so titleCharacter shows whichever
            // section ranks first.
            mainBinding.titleCharacter.text = nameMap[headerBindings[0].root.tag as Int]
            mainBinding.titleWorks.text = nameMap[headerBindings[1].root.tag as Int]
            mainBinding.titleHobby.text = nameMap[headerBindings[2].root.tag as Int]

            // Each entry uses the section tag as its key, matching the index that section's
            // more-link passes.
            tabs.put(JsonArrayUtil.parseObject(
                "{name:" + nameMap[headerBindings[0].root.tag as Int] + ",caption:'',key: " + headerBindings[0].root.tag + "}"
            ))
            tabs.put(JsonArrayUtil.parseObject(
                "{name:" + nameMap[headerBindings[1].root.tag as Int] + ",caption:'',key: " + headerBindings[1].root.tag + "}"
            ))
            tabs.put(JsonArrayUtil.parseObject(
                "{name:" + nameMap[headerBindings[2].root.tag as Int] + ",caption:'',key: " + headerBindings[2].root.tag + "}"
            ))


            // Posts, advert and comment headers always follow at positions 3, 4 and 5, the
            // positions used by the scroll listener and the TAB_ constants.
            headerBindings.add(headerPostsBinding)
            headerBindings.add(headerAdvertBinding)
            headerBindings.add(headerCommentBinding)
            mainBinding.list.setHeader(headerBindings)


            // The advert header is bound and loaded only here, after it has joined the header
            // list.
            advertHelper = DetailAdvertHelper(this, headerAdvertBinding)
            advertHelper.load()

            // Collapses the app bar and jumps the list so the section sits at the top. It then
            // arms skipNextScrollSync so the jump's scroll does not re-highlight, and highlights
            // the clicked tab directly. An unrecognised view falls back to position 0.
            val onTabClickListener = View.OnClickListener { v ->
                // 折叠顶部区域
                mainBinding.appBarLayout.setExpanded(false)

                val layoutManager = mainBinding.list.layoutManager as? LinearLayoutManager
                layoutManager?.let {
                    val targetIndex = when (v) {
                        mainBinding.titleCharacter -> 0
                        mainBinding.titleWorks -> 1
                        mainBinding.titleHobby -> 2
                        mainBinding.titleComment -> 5
                        else -> 0
                    }
                    it.scrollToPositionWithOffset(targetIndex, 0)
                    skipNextScrollSync  = true // 滚动前打开屏蔽
                }
                highlightTab(v.id)
                // tab点击 激活状态
            }

            mainBinding.titleCharacter.setOnClickListener(onTabClickListener)
            mainBinding.titleWorks.setOnClickListener(onTabClickListener)
            mainBinding.titleHobby.setOnClickListener(onTabClickListener)
            mainBinding.titleComment.setOnClickListener(onTabClickListener)

        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Fills the header from person; nothing inside runs while person is null, but the collect
     * button's selected state is still set from isFavorite.
     */
    private fun bindPersonInfo() {
        person?.let { item ->
            mainBinding.cover.setImageURI(
                JsonArrayUtil.prependStringValue(
                    item, ServerConfig.cover_s, "cover"
                )
            )
            // Tapping opens the raw-size cover, whereas the header shows the small one.
            mainBinding.cover.setOnClickListener {
                PictureDetailActivity.launch(
                    this, JsonArrayUtil.prependStringValue(
                        person, ServerConfig.cover_raw, "cover"
                    )
                )
            }
            mainBinding.name.text = ItemHelper.resolveItemName(item)
            // A missing "sex" defaults to 2, which getSexLabel maps to its fallback label.
            mainBinding.sex.text = "性别  " + getSexLabel(
                JsonArrayUtil.getIntOrDefault(
                    item,
                    "sex",
                    2
                )
            )
            mainBinding.duty.text = ""
            // The text is replaced below with the integer "collect", and that numeric text is what
            // onCollectToggled later parses and adjusts.
            mainBinding.btnCollect.text = JsonArrayUtil.getString(item, "collect")

            // 显示生日
            if (JsonArrayUtil.getDate(item, "birthday") != null) {
                // The shown text comes from "birthdayString", but it is set only when "birthday"
                // parses as a date; otherwise the layout's own text stays.
                mainBinding.birthday.text =
                    "生日：" + JsonArrayUtil.getString(item, "birthdayString")
            }

            // 显示评论数量
            mainBinding.btnComment.text =
                JsonArrayUtil.getInt(person, "commentCount").toString()
            // 显示收藏数量
            mainBinding.btnCollect.text =
                JsonArrayUtil.getInt(person, "collect").toString()

            // Tinted with SRC_IN so the arrow takes the textWhite2 color whatever its own colors
            // are; skipped if the drawable can't be loaded.
            val arrow: Drawable? =
                getDrawableSafe(R.drawable.ic_right_arrow)
            if (arrow != null) {
                arrow.colorFilter = PorterDuffColorFilter(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.textWhite2,
                        null
                    ),
                    PorterDuff.Mode.SRC_IN
                )
                mainBinding.more.setCompoundDrawables(null, null, arrow, null)
            }

            // The arrow, name, sex and duty all open the information screen at key 0, passing the
            // person JSON and the tabs array built by setupTabs.
            val moreClick = View.OnClickListener {
                PersonInformationActivity.start(
                    this,
                    person.toString(),
                    0,
                    tabs.toString()
                )
            }
            mainBinding.more.setOnClickListener(moreClick)
            mainBinding.name.setOnClickListener(moreClick)
            mainBinding.sex.setOnClickListener(moreClick)
            mainBinding.duty.setOnClickListener(moreClick)
        }

        // 根据收藏状态更新收藏按钮
        mainBinding.btnCollect.isSelected = isFavorite
    }

    /**
     * Registers the observer, requests the character list for itemId, then sets the title,
     * more-link and vertical layout. On Success the list, its line and the tab title go to
     * loadPersonCharacter as targets, along with whether this is the careerType section; only that
     * section makes its tab visible up front. Non-success results are ignored.
     */
    private fun setupCharacterSection(careerType: Int, title: TextView?) {
        personViewModel.characterData.observe(this) { result ->
            if (result is Resource.Success<*>) {
                val targets = mutableListOf(headerCharacterBinding.relateItemView, headerCharacterBinding.line1)
                title?.let { targets.add(it) }
                if (headerCharacterBinding.root.tag == careerType) title?.visibility = View.VISIBLE
                headerCharacterBinding.relateItemView.getList().loadPersonCharacter(
                    title,
                    CharacterTabSync(this),
                    result.data as JSONArray,
                    headerCharacterBinding.root.tag == careerType, targets
                )
            }
        }
        personViewModel.loadCharacter(itemId)
        headerCharacterBinding.relateItemView.setTitle("出演角色")
        // Opens the information screen at key 1, the character section's tag.
        headerCharacterBinding.relateItemView.addDefaultMoreLink(0, View.OnClickListener {
            PersonInformationActivity.start(
                this,
                person.toString(),
                1,
                tabs.toString()
            )
        })
        headerCharacterBinding.relateItemView.getList().setScrollOrientation(LinearLayout.VERTICAL)
    }

    /**
     * Follows the character section's flow for the peripheral header (tag 3), using hobbyData and
     * loadPersonHobby with a horizontal list; its more-link opens key 3.
     */
    private fun setupHobbySection(careerType: Int, title: TextView?) {
        personViewModel.hobbyData.observe(this) { result ->
            if (result is Resource.Success<*>) {
                val targets = mutableListOf(headerPeripheralBinding.relateItemView, headerPeripheralBinding.line1)
                title?.let { targets.add(it) }
                if (headerPeripheralBinding.root.tag == careerType) title?.visibility = View.VISIBLE
                headerPeripheralBinding.relateItemView.getList().loadPersonHobby(
                    title,
                    HobbyTabSync(this),
                    result.data as JSONArray,
                    headerPeripheralBinding.root.tag == careerType, targets
                )
            }
        }
        personViewModel.loadHobby(itemId)
        headerPeripheralBinding.relateItemView.setTitle("参与周边")
        headerPeripheralBinding.relateItemView.addDefaultMoreLink(0, View.OnClickListener {
            PersonInformationActivity.start(
                this,
                person.toString(),
                3,
                tabs.toString()
            )
        })
        headerPeripheralBinding.relateItemView.getList().setScrollOrientation(LinearLayout.HORIZONTAL)
    }

    /**
     * Follows the same flow for the works header (tag 2), using worksData and loadWorks with a
     * horizontal list; its more-link opens key 2.
     */
    private fun setupWorksSection(careerType: Int, title: TextView?) {
        personViewModel.worksData.observe(this) { result ->
            if (result is Resource.Success<*>) {
                val targets = mutableListOf(headerWorksBinding.relateItemView, headerWorksBinding.line1)
                title?.let { targets.add(it) }
                if (headerWorksBinding.root.tag == careerType) title?.visibility = View.VISIBLE
                headerWorksBinding.relateItemView.getList().loadWorks(
                    title,
                    WorksTabSync(this),
                    result.data as JSONArray,
                    headerWorksBinding.root.tag == careerType, targets
                )
            }
        }
        personViewModel.loadWorks(itemId)
        headerWorksBinding.relateItemView.setTitle("参与作品")
        headerWorksBinding.relateItemView.addDefaultMoreLink(0, View.OnClickListener {
            PersonInformationActivity.start(
                this,
                person.toString(),
                2,
                tabs.toString()
            )
        })
        headerWorksBinding.relateItemView.getList().setScrollOrientation(LinearLayout.HORIZONTAL)
    }

    /**
     * Posts are requested by the "person" type and itemId. On Success the list, its line, the
     * person record and the same type and id go to loadPosts, and the more-link opens the forum
     * home for this person.
     */
    private fun setupPostsSection() {
        headerPostsBinding.relateItemView.setTitle(getString(R.string.card_title_relate_posts))
        headerPostsBinding.relateItemView.getList().setScrollOrientation(LinearLayout.VERTICAL)
        headerPostsBinding.relateItemView.addDefaultMoreLink(1, View.OnClickListener {
            ForumHomeActivity.start(this, "person", itemId.toString())
        })
        personViewModel.postsData.observe(this) { result ->
            if (result is Resource.Success<*>) headerPostsBinding.relateItemView.getList().loadPosts(
                result.data as JSONArray,
                arrayOf<View>(headerPostsBinding.relateItemView, headerPostsBinding.line1),
                person,
                "person",
                itemId
            )
        }
        personViewModel.loadPosts("person", itemId)
    }

    /**
     * Two requests go to the same endpoint: the hot header list with type "hot_top", whose views
     * show only when it has data, and the main list with just the id.
     */
    private fun setupCommentSection() {
        headerCommentBinding.listCommentHot.setIfHasDataShowViews(
            headerCommentBinding.layoutComments,
            headerCommentBinding.listCommentHot
        )
        headerCommentBinding.listCommentHot.setEmptyTexts(
            getString(R.string.text_comment),
            getString(R.string.text_comment),
            headerCommentBinding.commentsTitle
        )
        headerCommentBinding.listCommentHot.loadWithType(
            "api/comment/get", ApiClient.toParams(
                "id",
                personId, "type", "hot_top"
            ), 1
        )

        headerCommentBinding.imgCommentType.setOnClickListener(tabClickListener)
        headerCommentBinding.commentType.setOnClickListener(tabClickListener)

        mainBinding.list.loadWithRefreshAndType(
            "api/comment/get",
            ApiClient.toParams("id", personId),
            mainBinding.refreshLayout, 0
        )
    }


    /**
     * Stores the ids and favorite state, then runs setup in a fixed order. setupTabs must run
     * before findTabView and bindPersonInfo, because it assigns headerBindings and fills tabs. On
     * failure only a toast with the server message is shown.
     */
    private fun onPersonLoaded(result: ApiResult) {
        if (result.isSuccess) {
            val data = result.getJSONObject("result")
            person = JsonArrayUtil.getJSONObject(data, "person")
            itemId = JsonArrayUtil.getInt(person, "itemId")
            isFavorite = JsonArrayUtil.getBoolean(data, "isAddFav")
            personId = JsonArrayUtil.getLong(person, "id")

            // Zone chips are keyed by personId, not itemId.
            ZoneChips.loadChips(mainBinding.zoneView, personId)

            val careerType = JsonArrayUtil.getInt(data, "careerType")

            setupTabs(careerType)
            bindPersonInfo()

            // findTabView resolves which tab TextView shows each section under the careerType
            // ordering.
            setupCharacterSection(careerType, findTabView(1))
            setupWorksSection(careerType, findTabView(2))
            setupHobbySection(careerType, findTabView(3))
            setupPostsSection()
            setupCommentSection()
        } else {
            UiUtils.showToast(result.msg)
        }
    }


    // ====== 评论 ====== //
    private fun showCommentDialog() {
        // Returns without opening the dialog when requireLogin returns false.
        if (!Prefs.requireLogin(this)) return
        // Prefills the dialog with the draft. On send it shows a wait dialog and posts the
        // comment, adding "emoticon" only when the sticker list differs from the JSON array "[]".
        CommentInputDialog.Builder(this)
            .setHint(getString(R.string.hint_I_want_to_comment))
            .setContent(commentDraft)
            .setOnSend(object : CommentInputDialog.OnSendListener {
                override fun onSend(dialog: CommentInputDialog, content: String, stickerList: String) {
                    UiUtils.createWaitDialog(getString(R.string.text_dialog_submit))
                    val params = ApiClient.toParams("id", personId, "content", content)
                    if ("[]" != stickerList) params.put("emoticon", stickerList)
                    ApiClient.postAsync("api/comment/add", params) { result ->
                        onSendResult(
                            dialog,
                            mainBinding,
                            result
                        )
                    }
                }
            })
            .build()
            .addContentListener(object : CommentInputDialog.OnContentChangeListener {
                // Each edit is copied into commentDraft, so closing and reopening the dialog keeps
                // the text.
                override fun onContentChanged(content: String) {
                    commentDraft = content
                }
            })
    }


    /**
     * Advances the sort state and reloads the main list each time with load-more off. From 0 it
     * moves to 1 with the "new" labels and hides the hot block if visible; from 1 it moves to 2
     * and requests type "hot"; from 2 it returns to 0, restores the hot block if it had been
     * hidden and requests the default list.
     */
    private fun onCommentTabClick() {
        when (commentSortType) {
            0 -> { // 默认按时间排序
                commentSortType = 1
                headerCommentBinding.commentType.text = getString(R.string.text_comment_new)
                headerCommentBinding.commentsTitle.text = getString(R.string.text_comment_list_new)

                // The block is hidden, and the flag set, only when it is currently shown.
                if (headerCommentBinding.layoutComments.visibility == View.VISIBLE) {
                    commentSectionShown = true
                    UiUtils.setVisibilityAll(
                        View.GONE,
                        *arrayOf(
                            headerCommentBinding.layoutComments,
                            headerCommentBinding.listCommentHot
                        )
                    )
                }

                mainBinding.refreshLayout.setEnableLoadMore(false)
                mainBinding.list.loadWithRefresh(
                    "api/comment/get",
                    ApiClient.toParams("id", personId),
                    mainBinding.refreshLayout
                )
            }

            1 -> { // 按热度排序
                commentSortType = 2
                headerCommentBinding.commentType.text = getString(R.string.text_comment_hot)
                headerCommentBinding.commentsTitle.text = getString(R.string.text_comment_list_hot)

                mainBinding.refreshLayout.setEnableLoadMore(false)
                mainBinding.list.loadWithRefresh(
                    "api/comment/get", ApiClient.toParams("id", personId, "type", "hot"),
                    mainBinding.refreshLayout
                )
            }

            2 -> { // 按时间排序
                commentSortType = 0
                headerCommentBinding.commentType.text = getString(R.string.text_comment_default)
                headerCommentBinding.commentsTitle.text = getString(R.string.text_comment)

                if (commentSectionShown) {
                    UiUtils.setVisibilityAll(
                        View.VISIBLE,
                        *arrayOf(
                            headerCommentBinding.layoutComments,
                            headerCommentBinding.listCommentHot
                        )
                    )
                }


                mainBinding.refreshLayout.setEnableLoadMore(false)
                mainBinding.list.loadWithRefresh(
                    "api/comment/get",
                    ApiClient.toParams("id", personId),
                    mainBinding.refreshLayout
                )
            }
        }
    }

    /**
     * 发表评论提交
     */
    private fun onSendResult(
        dialog: CommentInputDialog,
        mainBinding: ActivityPersonDetailBinding,
        result: ApiResult
    ) {
        // The wait dialog is dismissed on both outcomes.
        WaitDialog.dismiss()
        if (result.isSuccess) {
            // On success the input dialog closes and the main list reloads with the default
            // parameters, whatever the current sort state is.
            dialog.dismiss()
            // 刷新评论列表
            mainBinding.list.loadWithRefresh(
                "api/comment/get",
                ApiClient.toParams("id", personId),
                mainBinding.refreshLayout
            )
        } else {
            // On failure the input dialog stays open, the server message is toasted and
            // restoreStickers(false) is called on the dialog.
            UiUtils.showToast(result.msg)
            dialog.restoreStickers(false)
        }
    }

    private fun openCommentList() {
        // Passes personId under "id" as a Long extra.
        val intent = Intent(this, CommentListActivity::class.java)
        intent.putExtra("id", personId)
        startActivity(intent)
    }


    // ====== 收藏/分享 ====== //
    private fun toggleCollect(v: View) {
        if (!Prefs.requireLogin(this)) return
        // The endpoint follows the button's current selection: selected means collected, so it
        // calls delete, otherwise add; the selection flips only after a successful response.
        val url =
            if (v.isSelected) "api/collect/del" else "api/collect/item/add"
        ApiClient.postAsync(
            url, ApiClient.toParams("id", personId)
        ) { result -> onCollectToggled(v, this, result) }
    }

    private fun shareItem() {
        // Does nothing before the person loads. Link example: itemType "person" and itemId 12 give
        // webRoot + "person/12".
        person?.let {
            ShareHelper.showShareDialog(
                this,
                ItemHelper.resolveItemName(
                    it
                ),
                ServerConfig.webRoot + JsonArrayUtil.getString(
                    person,
                    "itemType"
                ) + "/" + JsonArrayUtil.getString(person, "itemId"),
                JsonArrayUtil.appendCover(person, ServerConfig.cover_s)
            )
        }
    }

    private fun getSexLabel(sex: Int): String {
        // 1 and 0 have their own labels; every other value, including the default 2, gets the
        // third.
        return when (sex) {
            1 -> {
                "男"
            }
            0 -> {
                "女"
            }
            else -> {
                "保密"
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1 with data from requests 17 or 18 is handled. 17 updates the main
        // comment list's adapter and 18 the hot list's, each only when it is a
        // HeaderCommentListAdapter; "position" defaults to -1 when absent.
        if ((requestCode == 17 || requestCode == 18) && resultCode == 1 && data != null) {
            val position = data.getIntExtra("position", -1)
            val type = data.getStringExtra("type")
            val comment = JsonArrayUtil.parseObject(data.getStringExtra("comment"))

            if (requestCode == 17) {
                if (mainBinding.list.adapter != null) {
                    if (mainBinding.list.adapter is HeaderCommentListAdapter) {
                        (mainBinding.list.adapter as HeaderCommentListAdapter)
                            .onCommentChanged(
                                position,
                                type,
                                comment
                            )
                    }
                }
            } else {
                if (headerCommentBinding.listCommentHot.adapter is HeaderCommentListAdapter) {
                    (headerCommentBinding.listCommentHot.adapter as HeaderCommentListAdapter).onCommentChanged(
                        position,
                        type,
                        comment
                    )
                }
            }
        }
    }

    /**
     * Fades in the RGB of bgWindowContent by collapse distance: alpha = 255 * move / length with
     * integer division, capped at 255 once move exceeds length. Example: move 105 and length 420
     * give 26775 / 420 = 63.
     */
    private fun updateActionBarAlpha(view: View, move: Int, length: Int) {
        if (length == 0) return

        val alpha = if (move > length) (1 * 255)  else (255 * move) / length

        val startColor = view.context.getColor(R.color.bgWindowContent)
        val r = Color.red(startColor)
        val g = Color.green(startColor)
        val b = Color.blue(startColor)

        val newColor = Color.argb(alpha, r, g, b)
        view.setBackgroundColor(newColor)
    }

    /**
     * The top corners shrink linearly from 7.5dp at move 0 to 0 at move = length, and stay 0
     * beyond it; halfway (210 of 420) gives 3.75dp.
     */
    private fun updateWorkLayoutRadius(view: ShapeConstraintLayout, move: Int, length: Int) {
        if (length == 0) return
        val endRadius = 7.5f.dpToPx()
        val startRadius = 0f

        val radius: Float = if (move > length) {
            startRadius
        } else {
            endRadius * (1 - move.toFloat() / length) // 始终从1开始衰减，不从0开始
        }

        view.getShapeDrawableBuilder().setTopLeftRadius(radius).setTopRightRadius(radius).intoBackground()
    }

    /**
     * The TAB_ values equal the list positions that tab clicks and the scroll listener use for the
     * three ranked sections and the comment header.
     */
    companion object Launcher {
        const val TAB_FIRST: Int = 0
        const val TAB_SECOND: Int = 1
        const val TAB_THIRD: Int = 2
        const val TAB_FOURTH: Int = 5

        /**
         * The "itemId" extra is read by loadPerson and sent as the personId request parameter.
         */
        fun start(context: Context, itemId: Int) {
            val intent = Intent(context, PersonDetailActivity::class.java)
            intent.putExtra("itemId", itemId)
            context.startActivity(intent)
        }

        /**
         * On success it flips the selection and adjusts the count parsed from btnCollect's text.
         * Collecting adds one, and a parsed value of -1 or lower becomes 1. Uncollecting subtracts
         * one but never goes below "0": 5 → 4, 1 → 0. The toast matches the new state; on failure
         * only the server message is shown.
         */
        private fun onCollectToggled(
            view: View,
            activity: PersonDetailActivity,
            result: ApiResult,
        ) {
            if (result.isSuccess) {
                view.isSelected = !view.isSelected
                val collectCounter = StringUtils.toInt(
                    activity.mainBinding.btnCollect.text
                )
                if (view.isSelected) {
                    activity.mainBinding.btnCollect.text = (if (collectCounter > -1) collectCounter + 1 else 1).toString()
                } else {
                    activity.mainBinding.btnCollect.text = if (collectCounter > 1) (collectCounter - 1).toString() else "0"
                }
                UiUtils.showToastRes(if (view.isSelected) R.string.mgs_collect_success else R.string.mgs_collect_cancel)
            } else {
                UiUtils.showToast(
                    result.msg
                )
            }
        }
    }
}
