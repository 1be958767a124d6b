/*
 * Builds a vertical LinearLayout that hosts one scrolling strip and fills it with cards made from
 * JSON data: album cards, forum post summaries, goods tiles, hobby pictures and text placeholders.
 * Every constructor calls setupScrollView, which creates the inner container that all add methods
 * append to, and setScrollOrientation can later replace it with a horizontal or vertical one. The
 * loaders clear the container and set the visibility of this part and of views the caller passes
 * in. When the item count is below hideCount they hide the title's "more" controls, then run
 * either the caller's add callback or an empty handler. bindTitle must run before a loader for the
 * title views to be affected; otherwise their null-safe calls do nothing.
 */
package net.tortenix.ui.part

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView

import com.facebook.drawee.generic.RoundingParams
import com.hjq.shape.view.ShapeTextView

import net.tortenix.R
import net.tortenix.databinding.ItemForumBinding
import net.tortenix.databinding.ItemGoodsBinding
import net.tortenix.databinding.ItemRelateAlbumBinding
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.album.AlbumDetailActivity
import net.tortenix.ui.forum.ForumDetailActivity
import net.tortenix.ui.forum.manager.UploadForumActivity
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.ui.mall.MallActivity
import net.tortenix.ui.user.UserInfoActivity
import net.tortenix.ui.widget.WrapContentDraweeView
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.AppUtils
import net.tortenix.utils.DateUtils
import net.tortenix.utils.dpToPx
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.utils.extend.setCoverWithHeight

import org.json.JSONArray
import org.json.JSONObject

/**
 * Provides all four standard view constructors so the part can be created from code or inflated
 * from XML with any style arguments.
 */
class ScrollListPart : LinearLayout {
    // 横向列表容器
    internal lateinit var container: LinearLayout
    /**
     * When a loaded list has fewer items than this, the title's "more" text and icon are hidden
     * and its layout made unclickable; for example, with hideCount 6, four items hide them and six
     * leave them alone. With the default 0 the check never fires, because a length is never
     * negative.
     */
    var hideCount = 0
    /**
     * Starts as the item_margin_hor dimension and feeds the width formulas in addGoodsItem and
     * addPicture; a non-bisect addPicture call overwrites it with 10dp, which changes the widths
     * computed later by this instance.
     */
    var marginPx = 0
    /**
     * Title views supplied by bindTitle; each may stay null, and every use goes through a safe
     * call.
     */
    var textView: TextView? = null
    var imageView: ImageView? = null
    var titleLayout: LinearLayout? = null

    /**
     * Each constructor builds the scroll view and container at once, so the lateinit container
     * exists before any loader or add method touches it.
     */
    constructor(context: Context) : super(context) {
        setupScrollView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupScrollView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupScrollView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        setupScrollView()
    }

    companion object {
        /**
         * isSafeList rejects a list as soon as one picture's r18 value is 15 or more.
         */
        private const val MAX_R18_COUNT = 15
    }

    /**
     * Card builders overwrite this with 180dp or 120dp just before applying it, so it only keeps
     * the height of the last cover laid out.
     */
    private var coverHeight = UiUtils.dpToPx(
        context, 150F
    )

    /**
     * When true, addAlbumCard hides the author avatar even if the album carries a "user" object.
     */
    private var hideUser= false;

    /**
     * 绑定关联标题，直接传入当前页面的视图
     */
    fun bindTitle(hideCount: Int, textView: TextView, imageView: ImageView?, titleLayout: LinearLayout) {
        // Stores the threshold and title views that showListOrEmpty, loadItems, loadItemsList and
        // refreshAlbums read later.
        this.hideCount = hideCount
        this.textView = textView
        this.imageView = imageView
        this.titleLayout = titleLayout
    }


    /**
     * 向横向列表中添加一个：大卡片【ItemRelateAlbumBinding】 封面在上层
     */
    private fun addLargeAlbumCard(
        album: JSONObject,
        isFirst: Boolean,
        isLast: Boolean
    ) {
        try {
            // Passing true attaches the card to the container during inflation, so it stays in the
            // strip even if a later step throws. Its layout params are generated by the
            // LinearLayout container and so are margin params.
            val binding = ItemRelateAlbumBinding.inflate(LayoutInflater.from(context), container, true)
            val layoutParams = binding.root.layoutParams // 获取现有的layoutParams
            if (layoutParams is MarginLayoutParams) {
                layoutParams.marginEnd = 10F.dpToPxInt() // 设置end间距
                layoutParams.topMargin = 5F.dpToPxInt()
                // Only a horizontal strip gets the 12dp leading inset; in a vertical container
                // cards keep the plain 10dp end and 5dp top margins.
                if (isFirst && container.orientation == LinearLayout.HORIZONTAL) {
                    // 为第一个项目设置左边距
                    binding.root.setPadding(0, 0, 0, 0)
                    layoutParams.marginStart = 12F.dpToPxInt()
                }

                // The last card swaps the 10dp gap for a 12dp end inset so scrolling ends at the
                // same inset it starts with; a single-item list is both first and last and gets
                // 12dp on both sides.
                if (isLast && container.orientation == LinearLayout.HORIZONTAL) {
                    // 为最后一个项目设置右边距
                    binding.root.setPadding(0, 0, 0, 0)
                    layoutParams.marginEnd = 0
                    layoutParams.marginEnd = 12F.dpToPxInt()
                }
                // Setting the mutated params back makes the view request a new layout with the new
                // margins.
                binding.root.setLayoutParams(layoutParams) // 应用layoutParams
            }


            // 封面 / 占位封面
            if (album.has("cover") && JsonArrayUtil.getString(album, "cover").isNotEmpty() && JsonArrayUtil.getString(album, "cover") != "none.jpg") {
                // 大卡片封面高度 180dp
                coverHeight = UiUtils.dpToPx(context, 180F)
                // This branch runs only when "cover" is present, non-empty and not "none.jpg";
                // otherwise the album name is drawn as a text placeholder of the same 180dp
                // height.
                val coverParams = binding.cover.layoutParams
                coverParams.height = coverHeight
                coverParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.cover.setLayoutParams(coverParams)
                // The large card shows the cover with square corners.
                binding.cover.hierarchy.roundingParams = RoundingParams().setCornersRadius(0F) // 大卡片无需额外半径
                binding.cover.setImageURI(
                    JsonArrayUtil.appendCover(album, ServerConfig.cover_sr)
                )
                binding.cover.visibility = View.VISIBLE
                binding.titleCover.visibility = View.GONE
            } else {
                // With no usable cover, the text placeholder takes the cover's place and receives
                // the same click handler below.
                binding.cover.visibility = View.GONE
                binding.titleCover.visibility = View.VISIBLE
                // 无封面时用标题文字占位
                binding.titleCover.setCoverWithHeight(JsonArrayUtil.getString(album, "name"),
                    180F.dpToPxInt()
                )
            }

            // 点赞数；大卡片不显示作者头像
            binding.praiseCount.text = JsonArrayUtil.getString(album, "praiseCount")
            // Large cards never show the author avatar, whatever the album data holds.
            binding.userHeader.visibility = View.GONE

            // One listener serves both the cover and the placeholder, so whichever is visible
            // opens the detail screen with the whole album JSON as the "albumData" string extra.
            val onClick = View.OnClickListener {
                val intent = Intent(context, AlbumDetailActivity::class.java)
                intent.putExtra("albumData", album.toString())
                context.startActivity(intent)
            }
            binding.cover.setOnClickListener(onClick)
            binding.titleCover.setOnClickListener(onClick)
        } catch (e: Exception) {
            // Errors are reported instead of thrown, so one malformed album does not stop the loop
            // in loadAlbums from adding the rest.
            LogUtil.reportException(e) // 报告堆栈与关键上下文
        }
    }

    /**
     * 判断列表是否可以安全展示：已登录，或列表中没有 r18 达到阈值的内容时返回 true
     * @param list 图片列表
     */
    fun isSafeList(list: JSONArray?): Boolean {
        // A logged-in user always passes; the r18 values are read only for visitors who are not
        // logged in.
        if (Prefs.isLoggedIn(context)) {
            return true
        }
        // A null list holds nothing to hide and counts as safe.
        if (list == null) {
            return true
        }
        val length = list.length()
        for (i in 0 until length) {
            // Checks each element's picture info and stops at the first r18 of 15 or more; for
            // example, values 3, 14 and 20 return false at the third element, while 3 and 14
            // return true.
            val picture = JsonArrayUtil.getJSONObjectAt(list, i)
            val pictureInfo = JsonArrayUtil.getPictureInfo(picture)
            val r18 = JsonArrayUtil.getInt(pictureInfo, "r18")
            if (r18 >= MAX_R18_COUNT) {
                return false
            }
        }
        return true
    }

    /**
     * 清空容器中的所有条目
     */
    fun clearContainer() {
        // Drops every card, placeholder and more button that the add methods put into the current
        // container.
        container.removeAllViews()
    }

    /**
     * 统一处理空 / 非空切换
     * @param count 数据条数 (传 0 表示空)
     * @param showView 当有数据时需要显示的额外视图
     * @param onEmpty 空态占位添加逻辑 (可为 null 表示直接隐藏)
     * @param addItem 有数据时的添加逻辑
     */
    fun showListOrEmpty(
        count: Int,
        showView: Array<out View>,
        onEmpty: (() -> Unit)? = null,
        addItem: () -> Unit
    ) {
        // Clearing first means both the empty branch and addItem start from an empty container, so
        // repeated loads do not stack items.
        container.removeAllViews()
        // Any count of zero or less, including a negative one, takes the empty path.
        if (count <= 0) {
            showEmptyState(showView.toList(), onEmpty)
            return
        }
        try {
            // Makes the part visible again, because an earlier empty load without an onEmpty
            // handler may have set it to GONE.
            visibility = VISIBLE
            showView.forEach { it.visibility = VISIBLE }
            // Example: with hideCount 6 and count 4, the title's "more" entry is hidden before
            // items are added.
            if (count < hideCount) {
                // 数量不足时隐藏标题的“更多”入口
                titleLayout?.isClickable = false
                textView?.visibility = GONE
                imageView?.visibility = GONE
            }
            // Runs after all visibility changes; if it throws, the exception is reported and any
            // items it had already added remain.
            addItem()
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    /**
     * 展示空状态
     * @param showView 需要显示的额外视图
     * @param onEmpty 空态占位添加逻辑 (可为 null 表示直接隐藏)
     */
    private fun showEmptyState(
        showView: List<View>,
        onEmpty: (() -> Unit)? = null
    ) {
        if (onEmpty == null) {
            // With no empty handler the whole part is hidden until a later call brings items.
            visibility = GONE
        } else {
            // When an empty handler is given, the caller's extra views are shown too, so they
            // appear beside the placeholder that onEmpty adds.
            showView.forEach { it.visibility = VISIBLE }
            onEmpty()
        }
    }

    /**
     * 加载列表数据
     * @param array 数据列表
     * @param showViewIfHasData 仅当有数据时额外显示的视图
     * @param onEmpty 无数据处理（传空则隐藏自身）
     * @param addItem 添加逻辑
     */
    fun loadItems(
        array: JSONArray?,
        showViewIfHasData: Array<out View>,
        onEmpty: (() -> Unit)? = null,
        addItem: (JSONArray) -> Unit
    ) {
        // Follows the same rules as showListOrEmpty, but derives the count from the array, treats
        // null and empty alike, and hands the non-empty array to addItem.
        container.removeAllViews()
        try {
            if (array != null && array.length() > 0) {
                this.visibility = VISIBLE
                showViewIfHasData.forEach { it.visibility = VISIBLE }
                // Example: with hideCount 5, an array of 3 items hides the title's "more" entry.
                if (array.length() < hideCount) {
                    // 数量不足时隐藏标题的“更多”入口
                    titleLayout?.isClickable = false
                    textView?.visibility = GONE
                    imageView?.visibility = GONE
                }
                addItem(array)
            } else {
                // With no empty handler the whole part is hidden; a later non-empty load makes it
                // visible again.
                if (onEmpty == null) {
                    this.visibility = GONE
                } else {
                    showViewIfHasData.forEach { it.visibility = VISIBLE }
                    onEmpty()
                }
            }
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    /**
     * 加载列表数据（以 List 传入需要显示的视图）
     * @param array 数据列表
     * @param showViewIfHasData 仅当有数据时额外显示的视图
     * @param onEmpty 无数据处理（传空则隐藏自身）
     * @param addItem 添加逻辑
     */
    fun loadItemsList(
        array: JSONArray?,
        showViewIfHasData: List<View>,
        onEmpty: (() -> Unit)? = null,
        addItem: (JSONArray) -> Unit
    ) {
        // Same logic as loadItems but takes the extra views as a List, so any change to one loader
        // needs to be made in the other.
        container.removeAllViews()
        try {
            if (array != null && array.length() > 0) {
                this.visibility = VISIBLE
                showViewIfHasData.forEach { it.visibility = VISIBLE }
                if (array.length() < hideCount) {
                    // 数量不足时隐藏标题的“更多”入口
                    titleLayout?.isClickable = false
                    textView?.visibility = GONE
                    imageView?.visibility = GONE
                }
                addItem(array)
            } else {
                if (onEmpty == null) {
                    this.visibility = GONE
                } else {
                    showViewIfHasData.forEach { it.visibility = VISIBLE }
                    onEmpty()
                }
            }
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }


    /**
     * 初始化 ScrollView 和容器
     */
    private fun setupScrollView() {
        // 父布局：垂直布局
        orientation = VERTICAL
        // Keeps the top and bottom padding from XML and zeroes the sides so the strip runs edge to
        // edge; cards add their own 12dp insets at the ends.
        setPadding(0, getPaddingTop(), 0, getPaddingBottom())
        // 创建水平 ScrollView（允许左右滑动）
        val horizontalScrollView = HorizontalScrollView(context)
        val scrollLayoutParams =
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        // Weight 1 lets the scroll view take the space left in this vertical parent.
        scrollLayoutParams.weight = 1f
        horizontalScrollView.layoutParams = scrollLayoutParams
        horizontalScrollView.isHorizontalScrollBarEnabled = false
        // Fill-viewport stretches the container to the visible width when its cards are narrower,
        // which lets the full-width text placeholders centre across the strip.
        horizontalScrollView.isFillViewport = true

        // 横向水平容器布局
        container = LinearLayout(context)
        container.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        container.orientation = HORIZONTAL
        // The container is the scroll view's only child; every later card goes into the container,
        // never into the scroll view directly.
        horizontalScrollView.addView(container)
        // 将 ScrollView 添加到父布局
        addView(horizontalScrollView)
        // Read once here; addPicture may replace it later.
        marginPx = resources.getDimensionPixelSize(R.dimen.item_margin_hor)
    }

    /**
     * 将专辑以大卡片形式加入到列表中
     * @param publish 列表为空时点击发布入口的处理（为空则弹出默认上传选项）
     */
    fun loadAlbums(list: JSONArray?, publish: (() -> Unit)? = null) {
        // The empty placeholder colours its whole label with textPrimary on top of the
        // textSecondary default that addSpannableItem applies.
        val onEmpty : () -> Unit = {
            val spannableString = SpannableString(context.getString(R.string.btn_publish_album))
            spannableString.setSpan(
                ForegroundColorSpan(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.textPrimary,
                        null
                    )
                ), 0, spannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            addSpannableItem(spannableString, View.OnClickListener { v: View? ->
                if (!Prefs.requireLogin(context)) return@OnClickListener
                // The login check runs first; only a logged-in tap reaches the caller's publish
                // action or, when none was given, the default upload sheet.
                if (publish == null) {
                    DialogUtils.showCategoryUploadSheet(context)
                } else {
                    publish()
                }
            })
        }

        // Flags mark the ends for margins; with three albums, index 0 is first and index 2 is
        // last.
        val addItems: () -> Unit = {
            list?.let { al ->
                for (i in 0 until al.length()) {
                    val album = al.getJSONObject(i)
                    addLargeAlbumCard(album, i == 0, i == al.length() - 1)
                }
            }
        }

        // A null list counts as zero items, and no extra views are passed, so only this part's own
        // visibility changes.
        showListOrEmpty(
            list?.length() ?: 0,
            arrayOf<View>(),
            onEmpty = onEmpty,
            addItem = addItems
        )
    }

    /**
     * 刷新或更新专辑列表
     */
    fun refreshAlbums(list: JSONArray?) {
        // Unlike loadAlbums, this uses the smaller addAlbumCard, never changes the part's own
        // visibility, and always opens the default upload sheet from the placeholder.
        container.removeAllViews()
        if (list != null && list.length() > 0) {
            if (list.length() < hideCount) {
                // 数量不足时隐藏标题的“更多”入口
                titleLayout?.isClickable = false
                textView?.visibility = GONE
                imageView?.visibility = GONE
            }
            // 添加专辑
            for (i in 0 until list.length()) {
                val album = list.getJSONObject(i)
                // Each card gets first and last flags for the strip's end insets.
                addAlbumCard(album, i == 0, i == list.length() - 1)
            }
        } else {
            // 无数据时显示发布专辑入口
            val spannableString = SpannableString(context.getString(R.string.btn_publish_album))
            spannableString.setSpan(
                ForegroundColorSpan(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.textPrimary,
                        null
                    )
                ), 0, spannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // A tap without login stops here; after login the default category upload sheet opens.
            addSpannableItem(spannableString, View.OnClickListener { v: View? ->
                if (!Prefs.requireLogin(context)) return@OnClickListener
                DialogUtils.showCategoryUploadSheet(context)
            })
        }
    }


    /**
     * 加载论坛帖子
     *
     * @param list 帖子列表 JSONArray
     * @param forum 帖子所属的版块
     * @param pageState 为 0 时无数据则隐藏额外视图，否则显示发帖入口
     * @param showViewIfHasData 需要额外显示的视图
     */
    fun loadForumPosts(
        list: JSONArray?,
        forum: JSONObject,
        pageState: Int,
        vararg showViewIfHasData: View
    ) {
        // An empty forum object makes the call do nothing, leaving the container and extra views
        // exactly as they were.
        if (forum.length() == 0) {
            return
        }
        // The extra views are shown up front and hidden again only in the pageState 0 empty case.
        // The container is not cleared, so posts are appended after any existing children.
        for (v in showViewIfHasData) {
            v.visibility = View.VISIBLE
        }
        if (list != null && list.length() > 0) {
            // 添加帖子
            for (i in 0 until list.length()) {
                val forumInfo = JsonArrayUtil.getJSONObjectAt(list, i)
                // Only the last flag matters for posts; it decides whether the divider below a
                // post is shown.
                addForumPost(forumInfo, forum, i == list.length() - 1)
            }
        } else {
            // pageState 0 with no posts hides the extra views and adds no placeholder.
            if (pageState == 0) {
                for (v in showViewIfHasData) {
                    v.visibility = View.GONE
                }
            } else {
                // 显示发帖入口
                val spannableString =
                    SpannableString(context.getString(R.string.series_not_forum_add))
                // Colours the characters at indices 7 and 8 of the resource string, which must
                // therefore be at least 9 characters long or setSpan throws.
                spannableString.setSpan(
                    ForegroundColorSpan(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.textPrimary,
                            null
                        )
                    ),
                    7,
                    9,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                addSpannableItem(spannableString, View.OnClickListener { v: View? ->
                    if (Prefs.requireLogin(context)) {
                        val intent = Intent(context, UploadForumActivity::class.java)
                        context.startActivity(intent)
                    }
                })
            }
        }
    }

    /**
     * 加载商品列表，数据不少于 8 条时每两个一列显示
     */
    fun loadGoods(
        array: JSONArray?, titleView: View?,
        titleClick: (() -> Unit)?, vararg showViewIfHasData: View
    ) {
        // With no data and a title view given, the title is hidden and titleClick is invoked at
        // once, acting as an empty-data callback rather than a click handler.
        if (titleView != null && (array == null || array.length() == 0)) {
            // 无数据时隐藏标题
            titleView.visibility = View.GONE
            titleClick?.invoke()
        }
        // Passing no empty handler means an empty goods list hides the whole part.
        loadItems(array, showViewIfHasData, onEmpty = null) {
            // Eight or more goods are stacked two per vertical column. With 9 items, columns start
            // at indices 0, 2, 4, 6 and 8, and the last column holds one item because index 9 does
            // not exist.
            if (it.length() >= 8) {
                // 每两个为一列显示
                for (i in 0 until it.length() step 2) {
                    val columnLayout = LinearLayout(context)
                    columnLayout.orientation = LinearLayout.VERTICAL
                    // Both items in a column share its first and last flags; i >= length - 2 marks
                    // the final column, for example i = 6 with 8 items or i = 8 with 9.
                    addGoodsItem(
                        it.getJSONObject(i),
                        columnLayout,
                        i == 0, i >= it.length() - 2, false
                    )
                    if (i + 1 < it.length()) {
                        addGoodsItem(
                            it.getJSONObject(i + 1),
                            columnLayout, i == 0, i >= it.length() - 2, true
                        )
                    }
                    // The column is appended only after its items are inflated into it, and it
                    // takes the container's default layout params.
                    container.addView(columnLayout)
                }
            } else {
                // With fewer than 8 goods, each tile goes straight into the container as its own
                // slot.
                for (i in 0 until it.length()) {
                    val goods = it.getJSONObject(i)
                    addGoodsItem(goods, container, i == 0, i == it.length() - 1, false)
                }
            }
        }
    }

    /**
     * 显示社团列表
     */
    fun loadHobbies(
        array: JSONArray?, isBisect: Boolean = false,
        titleView: View?, titleClick: (() -> Unit)?, vararg showViewIfHasData: View
    ) {
        if (titleView != null && (array == null || array.length() == 0)) {
            // 无数据时隐藏标题
            titleView.visibility = View.GONE
            titleClick?.invoke()
        }
        // As in loadGoods, an empty array hides the part because no empty handler is passed.
        loadItems(array, showViewIfHasData, onEmpty = null, addItem = { list ->
            for (i in 0 until list.length()) {
                val item = JsonArrayUtil.getJSONObjectAt(list, i)
                val pic = JsonArrayUtil.appendCover(item, ServerConfig.cover_n)
                // isBisect chooses screen-based sizing; the click opens the hobby detail with the
                // item's JSON, and a null item makes the tap do nothing.
                addPicture(pic, i == 0, i == list.length() - 1, isBisect, View.OnClickListener {
                    if (item != null) {
                        HobbyDetailActivity.start(context, item.toString())
                    }
                })
            }
        })
    }

    /**
     * The placeholder fills the container in both directions, and with a fill-viewport horizontal
     * strip its centred text sits in the middle of the strip.
     */
    fun addSpannableItem(spannable: SpannableString?, click: View.OnClickListener? = null) {
        val textView = TextView(context)
        textView.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        textView.setGravity(Gravity.CENTER)
        textView.setPadding(
            12F.dpToPxInt(),
            10F.dpToPxInt(),
            12F.dpToPxInt(),
            10F.dpToPxInt()
        )
        textView.setText(spannable)
        textView.setTextSize(12f)
        textView.setTextColor(ResourcesCompat.getColor(resources, R.color.textSecondary, null))
        // Without a listener the text only displays.
        if (click != null) {
            textView.setOnClickListener(click)
        }
        container.addView(textView)
    }

    /**
     * 添加普通文本项
     */
    fun addTextItem(text: String?, click: View.OnClickListener? = null) {
        // Same layout as addSpannableItem, for a plain string with no spans.
        val textView = TextView(context)
        textView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        textView.gravity = Gravity.CENTER
        textView.setPadding(
            12F.dpToPxInt(),
            10F.dpToPxInt(),
            12F.dpToPxInt(),
            10F.dpToPxInt()
        )
        textView.text = text
        textView.textSize = 12f
        textView.setTextColor(ResourcesCompat.getColor(resources, R.color.textSecondary, null))
        if (click != null) {
            textView.setOnClickListener(click)
        }
        container.addView(textView)
    }

    /**
     * 添加一条帖子摘要
     */
    private fun addForumPost(posts: JSONObject, forum: JSONObject, isLast: Boolean) {
        // 创建视图
        val binding = ItemForumBinding.inflate(LayoutInflater.from(context), container, true)

        // 获取用户信息
        val userObject = JsonArrayUtil.getJSONObject(posts, "user")

        // 获取更新与发布时间
        val updDate = JsonArrayUtil.getDate(posts, "updTime")
        val addDate = JsonArrayUtil.getDate(posts, "addTime")
        // The top divider is always hidden; the bottom divider is shown only between posts, so the
        // last post keeps whatever the layout defines.
        binding.line1.visibility = View.GONE
        if (!isLast) {
            binding.line2.visibility = View.VISIBLE
        }
        binding.essencePost.visibility = View.GONE
        binding.plateType.visibility = View.GONE

        // 设置头像
        binding.userHeader.setImageUrlWithSuffix(
            ServerConfig.head_s,
            JsonArrayUtil.getStringValue(
                userObject,
                ServerConfig.head_s,
                "header"
            )
        )

        binding.userName.text = JsonArrayUtil.getString(userObject, "nickname")


        // Chooses one time label: a differing updTime gives the reply time, otherwise addTime
        // gives the post time, otherwise addDate gives the browse time. For example, equal addTime
        // and updTime fall through to the post time label.
        if (posts.has("updTime") && updDate != null && addDate != null &&
            updDate.time != addDate.time
        ) {
            val updDateStr: String? = DateUtils.formatTimeAgoCompact(updDate)
            val replyTime = context.getString(R.string.text_forum_reply_time) + updDateStr
            binding.actionTime.text = replyTime
        } else if (posts.has("addTime") && addDate != null) {
            val addDateStr: String? = DateUtils.formatTimeAgoCompact(addDate)
            val addTime = context.getString(R.string.text_forum_add_time) + addDateStr
            binding.actionTime.text = addTime
        } else if (posts.has("addDate")) {
            val dateObj = JsonArrayUtil.getDate(posts, "addDate")
            // If addDate cannot be read as a date, the time text stays as the layout left it.
            if (dateObj != null) {
                val dateStr: String? = DateUtils.formatTimeAgoCompact(dateObj)
                val browseTime = context.getString(R.string.text_forum_browse_time) + dateStr
                binding.actionTime.text = browseTime
            }
        }

        // 设置内容
        binding.forumTitle.text = JsonArrayUtil.getString(posts, "title")
        // Content is shown only when the key exists; otherwise its view is removed from layout.
        if (posts.has("content")) {
            binding.forumContent.visibility = View.VISIBLE
            binding.forumContent.text = JsonArrayUtil.getString(posts, "content")
        } else {
            binding.forumContent.visibility = View.GONE
        }

        // 设置点击
        binding.layout.setOnClickListener(View.OnClickListener {
            // The detail screen receives the forum's name as "plateType" and the post's id as
            // "nodeId".
            val intent = Intent(context, ForumDetailActivity::class.java)
            // 跳转数据
            intent.putExtra("plateType", JsonArrayUtil.getString(forum, "name"))
            intent.putExtra("nodeId", JsonArrayUtil.getLong(posts, "id"))
            context.startActivity(intent)
        })

        // 检查是否有图片
        if (posts.has("pics")) {
            // "pics" is a comma-separated list of names. The count shows the total while at most
            // three thumbnails load; for example, four names show a count of 4 and three pictures.
            val pictureStr = JsonArrayUtil.getString(posts, "pics")
            val picList = pictureStr.split(",")
            // 显示图片
            binding.picsCount.text = picList.size.toString()
            UiUtils.setVisibilityAll(
                View.VISIBLE,
                binding.layoutPics,
                binding.picsCount,
                binding.picsCountImage
            )
            // 最多显示3张图片
            for (i in 0 until 3.coerceAtMost(picList.size)) {
                // 加载图片
                val picUrl = ServerConfig.posts_n + picList[i]
                // Each thumbnail URL is the posts_n prefix plus the name, and the index sets its
                // position in the picture row.
                binding.layoutPics.addSquarePicture(picUrl, i)
            }
        }

        // 设置讨论数量
        binding.discussCount.text = JsonArrayUtil.getString(posts, "discussCount")
    }


    /**
     * 向列表中添加商品项
     * @param isSecond 是否为一列中的第二项
     */
    private fun addGoodsItem(
        goods: JSONObject, parent: ViewGroup,
        isFirst: Boolean, isLast: Boolean, isSecond: Boolean = false
    ) {
        // Inflates into the given parent, which is either the container itself or a column built
        // by loadGoods.
        try {
            val binding = ItemGoodsBinding.inflate(
                LayoutInflater.from(context),
                parent,
                true
            )

            // The end checks test the container's orientation, not the parent's, so items inside
            // vertical columns still get the strip's 12dp end insets.
            if (isFirst && container.orientation == LinearLayout.HORIZONTAL) {
                // 为第一个项目设置左边距
                val layoutParams = binding.getRoot().layoutParams // 获取现有的layoutParams
                if (layoutParams is MarginLayoutParams) {
                    layoutParams.marginStart = 12F.dpToPxInt()
                }
            }

            if (isLast && container.orientation == LinearLayout.HORIZONTAL) {
                // 为最后一个项目设置右边距
                binding.getRoot().setPadding(0, 0, 0, 0)
                val layoutParams = binding.getRoot().layoutParams // 获取现有的layoutParams
                if (layoutParams is MarginLayoutParams) {
                    layoutParams.marginEnd = 12F.dpToPxInt()
                }
            }

            // The lower item in a column gets a 10dp top margin to separate it from the one above;
            // every other item gets 5dp.
            val layoutParams = binding.getRoot()
                .layoutParams // 获取现有的layoutParams
            if (layoutParams is MarginLayoutParams) {
                if (isSecond) {
                    layoutParams.topMargin = 10F.dpToPxInt()
                } else {
                    layoutParams.topMargin = 5F.dpToPxInt()
                }
            }

            // 按屏幕宽度计算封面尺寸
            val itemW =
                ((UiUtils.getScreenWidth(context) - 3 * marginPx - 12f.dpToPxInt()) / 3.33).toInt()
            // Square cover sized so that about 3.33 tiles fit across the screen. For example, a
            // 1080px width with marginPx 30 and 12dp as 36px gives (1080 - 90 - 36) / 3.33 ≈ 286px
            // per side.
            binding.cover.layoutParams =
                ConstraintLayout.LayoutParams(itemW, itemW)


            // The "source" value decides the type label, the price format, the cover URL prefix
            // and where a tap leads.
            val type = JsonArrayUtil.getString(goods, "source")

            binding.type.text = getGoodsTypeLabel(type)

            binding.cover.setRetry(false)
            // "shop" goods open a page inside the app, and their cover names are prefixed with
            // shop_s.
            if ("shop" == type) {
                val mpOnly: Boolean = JsonArrayUtil.getBoolean(goods, "mpOnly")
                val price = StringBuilder()
                val url: String
                // A mpOnly item shows maxMp followed by "H币" and links through commodityMpUrl;
                // other shop items link through commodityUrl.
                if (mpOnly) {
                    price.append(JsonArrayUtil.getString(goods, "maxMp")).append("H币")
                    url = ServerConfig.commodityMpUrl + JsonArrayUtil.getInt(goods, "itemId")
                } else {
                    val mpLimit: Boolean = JsonArrayUtil.getBoolean(goods, "mpLimit")
                    // getDouble throws when minPrice is missing. The catch below reports it,
                    // leaving the inflated tile without price or click handler.
                    price.append(UiUtils.formatNumberString(goods.getDouble("minPrice"))).append("元")
                    // Example: a formatted minPrice of 12.5 with mpLimit set and minMp 100 reads
                    // "12.5元+100H币".
                    if (mpLimit) {
                        price.append("+").append(goods.getInt("minMp")).append("H币")
                    }
                    url = (ServerConfig.commodityUrl + JsonArrayUtil.getInt(goods, "itemId"))
                }
                binding.price.text = price.toString()
                binding.getRoot().setOnClickListener { v ->
                    val intent = Intent(context, MallActivity::class.java)
                    // The analytics event is recorded before the mall screen starts.
                    AnalyticsUtils.trackEvent(context, "click_mall", "source", "关联商品")
                    intent.putExtra("url", url)
                    context.startActivity(intent)
                }
                binding.cover.setImageURI(
                    ServerConfig.shop_s + JsonArrayUtil.getStringOrDefault(
                        goods,
                        "cover",
                        ""
                    )
                )
            } else {
                // Other sources use the cover as a complete URL, show the raw "price" string
                // (getString throws if it is missing), and hand linkId to AppUtils on tap.
                binding.cover.setImageURI(JsonArrayUtil.getStringOrDefault(goods, "cover", ""))
                binding.price.text = goods.getString("price")
                binding.getRoot().setOnClickListener { v: View? ->
                    AppUtils.openTaobaoItem(context, JsonArrayUtil.getString(goods, "linkId"))
                }
            }
        } catch (e: Exception) {
            // Like the album builders, a failure here skips only this tile, and loops in loadGoods
            // continue.
            LogUtil.reportException(e) // 统一记录异常，避免吞掉堆栈
        }
    }

    /**
     * 向列表中添加图片项
     * @param isBisect 是否按屏幕宽度计算图片尺寸
     */
    private fun addPicture(
        picPath: String?,
        isFirst: Boolean,
        isLast: Boolean,
        isBisect: Boolean = false,
        onClickListener: View.OnClickListener?
    ) {
        // 创建新的 ImageView
        val webImage = WrapContentDraweeView(context)
        // Bisect sizing uses the same width formula as goods tiles, with a height of 13/9 of the
        // width; for example, 286.5px wide gives about 286 x 413px.
        val screenWidth = UiUtils.getScreenWidth(context)
        val layoutParams: LinearLayout.LayoutParams
        if (isBisect) {
            val itemW = ((screenWidth - 3 * marginPx - 12f.dpToPxInt()) / 3.33)
            val itemH = itemW * 13 / 9
            layoutParams = LinearLayout.LayoutParams(itemW.toInt(), itemH.toInt())
        } else {
            // The fixed-size branch uses a 90dp width with wrap-content height and resets marginPx
            // to 10dp, which every later width calculation in this part then uses.
            layoutParams = LinearLayout.LayoutParams(
                90F.dpToPxInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            this.marginPx = 10F.dpToPxInt()
        }

        layoutParams.marginEnd = 10F.dpToPxInt()
        layoutParams.topMargin = 5F.dpToPxInt()

        // As with the cards, the 12dp end insets apply only while the container is horizontal.
        if (isFirst && container.orientation == LinearLayout.HORIZONTAL) {
            // 为第一个项目设置左边距
            layoutParams.marginStart = 12F.dpToPxInt()
        }

        if (isLast && container.orientation == LinearLayout.HORIZONTAL) {
            // 为最后一个项目设置右边距
            layoutParams.marginEnd = 12F.dpToPxInt()
        }

        webImage.layoutParams = layoutParams
        // 对图片进行相关参数设置
        val outLayoutPaddingImg = UiUtils.dpToPx(context, 7.5f)
        // Corner radius 7.5dp, matching the bg_line_7point5_radius background set below.
        val switchRoundingParams = RoundingParams.fromCornersRadius(outLayoutPaddingImg.toFloat())
        // 图片最小高度
        webImage.minimumHeight = UiUtils.dpToPx(context, 100f)
        webImage.hierarchy.setRoundingParams(switchRoundingParams)


        // The 1dp padding lets this background show around the image as a thin border.
        webImage.setBackgroundResource(R.drawable.bg_line_7point5_radius)
        // 间隙 1dp
        val pdPx = 1f.dpToPxInt()
        webImage.setPadding(pdPx, pdPx, pdPx, pdPx)

        webImage.setImageURI(picPath)

        // A null listener leaves the picture without a click handler.
        if (onClickListener != null) {
            webImage.setOnClickListener(onClickListener)
        }

        // 在父布局中添加 ImageView
        container.addView(webImage)
    }

    /**
     * 获取商品来源的显示文本
     */
    fun getGoodsTypeLabel(type: String): String {
        // Any source other than "shop" or "taobao", including an empty string, falls back to the
        // general goods label.
        return when (type) {
            "shop" -> context.getString(R.string.goods_shop)
            "taobao" -> context.getString(R.string.goods_taobao)
            else -> context.getString(R.string.category_goods)
        }
    }

    /**
     * 获取商品来源的颜色
     */
    fun getGoodsTypeColor(type: String): Int {
        // Uses the same three cases as getGoodsTypeLabel, with colorPrimary as the fallback.
        return when (type) {
            "shop" -> context.getColor(R.color.bgRed)
            "taobao" -> context.getColor(R.color.bgPaleBrown)
            else -> context.getColor(R.color.colorPrimary)
        }
    }

    /**
     * 设置 ScrollView 的滚动方向
     */
    fun setScrollOrientation(orientation: Int) {
        // Discards the current scroll view, container and all their items; a new empty container
        // replaces them, so data must be loaded again afterwards.
        removeAllViews()
        if (orientation == LinearLayout.HORIZONTAL) {
            // 创建水平 ScrollView
            setupHorizontalContainer()
        } else {
            // 创建垂直 ScrollView
            setupVerticalContainer()
        }
    }

    /**
     * 设置水平容器布局
     */
    private fun setupHorizontalContainer() {
        // Rebuilds the default horizontal layout that setupScrollView creates, but leaves marginPx
        // and padding as they are.
        removeAllViews()
        // 创建水平 ScrollView（允许左右滑动）
        val horizontalScrollView = HorizontalScrollView(context)
        val scrollLayoutParams =
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        scrollLayoutParams.weight = 1f
        horizontalScrollView.layoutParams = scrollLayoutParams
        horizontalScrollView.isHorizontalScrollBarEnabled = false
        horizontalScrollView.isFillViewport = true

        // 横向水平容器布局
        container = LinearLayout(context)
        container.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        container.orientation = HORIZONTAL
        horizontalScrollView.addView(container)
        addView(horizontalScrollView)
    }

    /**
     * 设置垂直容器布局
     */
    private fun setupVerticalContainer() {
        // A vertical container makes every first and last check fail, so cards get only their 10dp
        // end and 5dp top margins.
        removeAllViews()
        // 创建滚动列表
        val scrollView = NestedScrollView(context)
        val scrollLayoutParams =
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        scrollLayoutParams.weight = 1f
        scrollView.layoutParams = scrollLayoutParams
        scrollView.isHorizontalScrollBarEnabled = false
        // Fill-viewport makes the container at least as tall as the visible area.
        scrollView.isFillViewport = true

        // 垂直容器布局
        container = LinearLayout(context)
        container.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        container.orientation = VERTICAL
        scrollView.addView(container)
        addView(scrollView)
    }

    /**
     * 添加更多按钮
     */
    internal fun addMoreBtn(click: View.OnClickListener?) {
        // Appends at the current end of the container, so it lands after the items only when
        // called after loading; a later load clears it with them.
        val shapeTextView = ShapeTextView(context)
        val layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The 12dp end margin matches the end inset of the last card.
        layoutParams.setMargins(0, 0, 12F.dpToPxInt(), 0)
        shapeTextView.layoutParams = layoutParams
        shapeTextView.setOnClickListener(click)
        shapeTextView.gravity = Gravity.CENTER
        shapeTextView.text = context.getString(R.string.btn_check_more2)
        shapeTextView.textSize = 12f
        shapeTextView.setPadding(
            9f.dpToPxInt(),
            0,
            9f.dpToPxInt(),
            0
        )
        // The background is built from a textSecondary-on-bgBtnBlack pill with 3dp corners instead
        // of a drawable resource.
        shapeTextView.getShapeDrawableBuilder()
            .setSolidColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.bgBtnBlack,
                    null
                )
            )
            .setRadius(3f.dpToPx())
            .intoBackground()
        shapeTextView.setTextColor(context.getColor(R.color.textSecondary))
        container.addView(shapeTextView)
    }

    /**
     * Returns the container in use right now; a reference kept from before setScrollOrientation
     * points to the discarded one.
     */
    fun getContainer(): LinearLayout {
        return container
    }

    /**
     * 将专辑以卡片形式加入列表：封面较小，可显示作者头像；点击封面跳转专辑详情。
     */
    private fun addAlbumCard(
        album: JSONObject,
        isFirst: Boolean,
        isLast: Boolean
    ) {
        try {
            // Applies the same margin and end-inset rules as addLargeAlbumCard.
            val binding = ItemRelateAlbumBinding.inflate(LayoutInflater.from(context), container, true)
            val layoutParams = binding.root.layoutParams// 获取现有的layoutParams
            if (layoutParams is MarginLayoutParams) {
                layoutParams.marginEnd = 10F.dpToPxInt() // 设置end间距
                layoutParams.topMargin = 5F.dpToPxInt()

                if (isFirst && container.orientation == LinearLayout.HORIZONTAL) {
                    // 为第一个项目设置左边距
                    binding.root.setPadding(0, 0, 0, 0)
                    layoutParams.marginStart = 12F.dpToPxInt()
                }

                if (isLast && container.orientation == LinearLayout.HORIZONTAL) {
                    // 为最后一个项目设置右边距
                    binding.root.setPadding(0, 0, 0, 0)
                    layoutParams.marginEnd = 0
                    layoutParams.marginEnd = 12F.dpToPxInt()
                }
                binding.root.setLayoutParams(layoutParams) // 应用layoutParams
            }


            // 封面 / 占位封面
             if (album.has("cover") && JsonArrayUtil.getString(album, "cover").isNotEmpty() && JsonArrayUtil.getString(album, "cover") != "none.jpg") {
                // Related albums use a 120dp cover and keep the layout's own rounding, unlike the
                // zero-radius large card.
                coverHeight = UiUtils.dpToPx(context, 120F) // 为相关专辑适当的缩小图片高度
                val coverParams = binding.cover.layoutParams
                coverParams.height = coverHeight
                coverParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.cover.layoutParams = coverParams
                binding.cover.setImageURI(
                    JsonArrayUtil.appendCover(album, ServerConfig.cover_sr)
                )
                binding.cover.visibility = View.VISIBLE
                binding.titleCover.visibility = View.GONE
            } else {
                binding.cover.visibility = View.GONE
                binding.titleCover.visibility = View.VISIBLE
                // 无封面时用标题文字占位
                val textHeight = 120F.dpToPxInt()
                // The text placeholder gets the same 120dp height so cards with and without covers
                // line up.
                binding.titleCover.setCoverWithHeight(JsonArrayUtil.getString(album, "name"), textHeight)
            }


            // 点赞数与作者头像（点击跳转用户信息）
            binding.praiseCount.text = JsonArrayUtil.getString(album, "praiseCount")
            // hideUser takes precedence. Without it, a "user" object shows the avatar and opens
            // the user screen with that JSON, while an album without one leaves the avatar as the
            // layout defines it.
            if (hideUser) {
                binding.userHeader.visibility = View.GONE
            } else if (album.has("user")) {
                // getJSONObject throws if "user" is not an object; the catch reports it after the
                // cover and praise count are already set.
                val user = album.getJSONObject("user")
                binding.userHeader.visibility = View.VISIBLE
                binding.userHeader.setImageUrlWithSuffix(ServerConfig.head_s, JsonArrayUtil.getStringValue(user, ServerConfig.head_s, "header"))
                binding.userHeader.setOnClickListener {
                    val intent = Intent(context, UserInfoActivity::class.java)
                    intent.putExtra("userData", user.toString())
                    context.startActivity(intent)
                }
            }

            // Cover and placeholder share one listener that opens the album detail with the full
            // album JSON.
            val onClick = View.OnClickListener {
                val intent = Intent(context, AlbumDetailActivity::class.java)
                intent.putExtra("albumData", album.toString())
                context.startActivity(intent)
            }
            binding.cover.setOnClickListener(onClick)
            binding.titleCover.setOnClickListener(onClick)
        } catch (e: Exception) {
            LogUtil.reportException(e) // 报告堆栈与关键上下文
        }
    }
}
