/*
 * Feeds a RecyclerView from a JSONArray of forum entries, mapping each object's "itemType" to one
 * of four row layouts: a forum detail header, a pinned-posts block, an empty-state row or an
 * ordinary post. getItemViewType picks the type, onCreateViewHolder inflates the matching binding,
 * and onBindViewHolder fills it from the same array, handing header rows to bindDetail and
 * bindTopItem. The pinned block keeps its expanded state in the JSON object's "isShow" flag, which
 * expandItems and collapseItems write back so a rebound holder shows the same state. Taps launch
 * screens with ids read from the row's JSON.
 */
package net.tortenix.ui.forum

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import java.util.ArrayList

import kotlin.math.min

import net.tortenix.R
import net.tortenix.databinding.ItemEmptyDataBinding
import net.tortenix.databinding.ItemForumBinding
import net.tortenix.databinding.ItemForumDetailBinding
import net.tortenix.databinding.ItemForumTopBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.DateUtils
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils

import org.json.JSONArray
import org.json.JSONObject

/**
 * 论坛帖子列表适配器：展示贴吧详情、置顶帖子、空数据及普通帖子
 */
class ForumListAdapter(context: Context, list: JSONArray, order: String) :
    BaseBindingAdapter() {
    /**
     * Compared only against "addTime" when choosing a post's time label; any other value lets a
     * differing update time win.
     */
    val order: String
    /**
     * Replaced wholesale by setJsonArray; every count, type lookup and bind reads whatever array
     * is held at that moment.
     */
    var list: JSONArray
    val context: Context
    /**
     * Taken from the detail row's root height at bind time; before that view has been laid out,
     * the height read is 0.
     */
    private var detailHeight = 0

    init {
        this.context = context
        this.list = list
        this.order = order
    }

    override fun setJsonArray(datas: JSONArray?) {
        // A null array is swapped for an empty one so the count and type lookups never see null;
        // the list then reports 0 rows.
        list = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray {
        return list
    }

    override fun getItemCount(): Int {
        return list.length()
    }

    /**
     * A "forumDetail" object counts as the detail header only at position 0; elsewhere it falls
     * through to TYPE_NORMAL, as does an object without "itemType" or a missing index. For
     * example, [detail, top, post] yields 3, 1, 2.
     */
    override fun getItemViewType(position: Int): Int {
        val item = JsonArrayUtil.getJSONObjectAt(
            getJsonArray(), position
        )
        return if (item != null && position == 0 && item.has("itemType") && "forumDetail" == JsonArrayUtil.getString(
                item,
                "itemType"
            )
        ) TYPE_DETAIL //贴吧详情页
        else if (item != null && item.has("itemType") && "forumEmpty" == JsonArrayUtil.getString(
                item, "itemType"
            )
        ) TYPE_EMPTY //空数据
        else if (item != null && item.has("itemType") && "forumTop" == JsonArrayUtil.getString(
                item,
                "itemType"
            )
        ) TYPE_TOP //置顶信息
        else  //帖子列表
            TYPE_NORMAL
    }

    /**
     * Scans at most indexes 0 and 1, so [detail, top, post] gives 2, [top, post] gives 1 and a
     * null or empty list gives 0. Unlike getItemViewType, a "forumDetail" at index 1 is still
     * counted.
     */
    fun countHeaderItems(list: JSONArray?): Int {
        // 只统计前两条中的头部条目（贴吧详情或置顶）
        if (list == null || list.length() <= 0) {
            return 0
        }
        var count = 0
        val headerScanCount = min(list.length(), 2)
        for (i in 0 until headerScanCount) {
            val item = JsonArrayUtil.getJSONObjectAt(list, i)
            val isDetail = item != null && item.has("itemType") && "forumDetail" == JsonArrayUtil.getString(item, "itemType")
            val isTop = item != null && item.has("itemType") && "forumTop" == JsonArrayUtil.getString(item, "itemType")
            if (isDetail || isTop) {
                count++
            }
        }
        return count
    }

    override fun onBindViewHolder(
        holder: BindingHolder,
        position: Int
    ) {
        if (holder.itemViewType == TYPE_DETAIL) {
            val binding = holder.binding as ItemForumDetailBinding
            detailHeight = binding.root.height
            //绑定贴吧详情数据
            val item = JsonArrayUtil.getJSONObjectAt(
                list, position
            )
            // position is 0 here, since getItemViewType returns TYPE_DETAIL nowhere else.
            bindDetail(binding, item)
        } else if (holder.itemViewType == TYPE_EMPTY) {
            val binding = holder.binding as ItemEmptyDataBinding
            // The empty row always shows the same text and image; it reads nothing from the JSON
            // item.
            binding.emptyTips.text = context.getString(R.string.text_empty_forum_list)
            binding.image.setImageResource(R.mipmap.icon_empty_data)
        } else if (holder.itemViewType == TYPE_TOP) {
            val binding = holder.binding as ItemForumTopBinding
            val item = JsonArrayUtil.getJSONObjectAt(
                list, position
            )

            // A fresh arrow view is made on each bind, but it is attached only if the target row
            // holds none tagged "imgHide"; otherwise the attached one replaces it in this
            // variable, so the listeners below act on the view on screen.
            var imgHide = ImageView(context)
            imgHide.tag = "imgHide"
            // Collects only the rows for slots 2 to 4, the ones that collapse; slots 0 and 1 stay
            // visible.
            val layouts: MutableList<LinearLayout?> = ArrayList()
            // Requires more than one key, so an object holding only its "itemType" binds no rows
            // yet still receives the click listeners.
            if (item != null && item.length() > 1) {
                if (item.has("first")) { //置顶1
                    val first = JsonArrayUtil.getJSONObject(
                        item,
                        "first"
                    )
                    bindTopItem(first, item, 0, binding.firstTitle, binding.firstLayout, null, layouts)
                }

                if (item.has("second")) { //置顶2
                    // The second row's visibility is set both ways because the holder may be
                    // recycled from a block with a different number of pinned posts.
                    UiUtils.setVisibilityAll(View.VISIBLE, binding.secondLayout)
                    val second = JsonArrayUtil.getJSONObject(item, "second")
                    bindTopItem(second, item, 1, binding.secondTitle, binding.secondLayout, null, layouts)
                } else {
                    UiUtils.setVisibilityAll(View.GONE, binding.secondLayout)
                }

                // Ends up as the layout of the last present slot among third, fourth and fifth,
                // and the collapse arrow is appended to that row. With only third and fifth
                // present, it is the fifth row.
                var targetView: ViewGroup? = null
                if (item.has("third")) { //置顶3
                    val third = JsonArrayUtil.getJSONObject(item, "third")
                    // Only the third slot is given binding.imgShow, so the expand arrow's
                    // visibility follows "isShow" only when a third entry exists.
                    targetView = bindTopItem(third, item, 2, binding.thirdTitle, binding.thirdLayout, binding.imgShow, layouts)
                }

                if (item.has("fourth")) { //置顶4
                    val fourth = JsonArrayUtil.getJSONObject(
                        item,
                        "fourth"
                    )
                    targetView = bindTopItem(fourth, item, 3, binding.fourthTitle, binding.fourthLayout, null, layouts)
                }

                if (item.has("fifth")) { //置顶5
                    val fifth = JsonArrayUtil.getJSONObject(item, "fifth")
                    targetView = bindTopItem(fifth, item, 4, binding.fifthTitle, binding.fifthLayout, null, layouts)
                }

                if (targetView != null) {
                    val childCount = targetView!!.getChildCount()
                    var hasHide = false
                    // Searching by tag keeps rebinds of a recycled holder from stacking a second
                    // arrow on the same row.
                    for (i in 0 until childCount) {
                        val view = targetView.getChildAt(i)
                        if ("imgHide" == view.tag) {
                            imgHide = view as ImageView
                            hasHide = true
                        }
                    }
                    if (!hasHide) {
                        targetView.addView(imgHide)
                        // The cast holds because addView without explicit params gives the child
                        // LinearLayout params from its LinearLayout parent; the arrow then spans
                        // the row height at 24dp wide with extra right padding.
                        val linearLayout = imgHide.layoutParams as LinearLayout.LayoutParams
                        linearLayout.height = LinearLayout.LayoutParams.MATCH_PARENT
                        linearLayout.width = 24f.dpToPxInt()
                        linearLayout.gravity = Gravity.CENTER
                        imgHide.setPadding(
                            5f.dpToPxInt(),
                            5f.dpToPxInt(),
                            12f.dpToPxInt(),
                            5f.dpToPxInt()
                        )
                        imgHide.setImageResource(R.drawable.ic_triangle_top)
                    }
                    // Shown only while the rows are expanded, whichever item this holder showed
                    // before; expandItems reveals it.
                    imgHide.visibility = if (JsonArrayUtil.getBoolean(item, "isShow")) View.VISIBLE else View.GONE
                }

                var isShow = false
                // Every collapsible row reads the same "isShow" flag, so slots 2 to 4 are shown or
                // hidden together.
                for (linearLayout in layouts) {
                    isShow = JsonArrayUtil.getBoolean(item, "isShow")
                    linearLayout!!.visibility = if (isShow) View.VISIBLE else View.GONE
                }
            }

            //显示隐藏的图片点击事件
            val imgHide2: ImageView? = imgHide
            // Both listeners capture this bind's item and layouts list; expanding writes "isShow"
            // true into the JSON object itself, so scrolling away and back re-binds the block
            // expanded.
            binding.imgShow.setOnClickListener { v: View? -> expandItems(imgHide2, item, layouts, v!!) }
            //隐藏图片点击事件
            imgHide.setOnClickListener { v: View? -> collapseItems(item, binding, layouts, v!!) }
        } else {
            val binding = holder.binding as ItemForumBinding
            // The first normal post after the headers hides its top divider. With a detail and a
            // top entry, the count is 2, so the post at position 2 has no line. It is counted at
            // each bind, because a refresh refills the same list in place
            // (AdapterDataUtil.replaceAdapterData).
            if (countHeaderItems(list) == position) {
                binding.line1.visibility = View.GONE
            } else {
                binding.line1.visibility = View.VISIBLE
            }
            val childParams = binding.userHeader.layoutParams as ConstraintLayout.LayoutParams
            // The first row gets 5dp above the avatar and every other row 15dp; a normal post sits
            // at position 0 only when no header precedes it.
            childParams.topMargin = (if (position == 0) 5f else 15f).dpToPxInt()
            val item = JsonArrayUtil.getJSONObjectAt(
                getJsonArray(), position
            )
            //设置评论图标颜色
            binding.commentCountImage.setColorFilter(
                ResourcesCompat.getColor(
                    context.getResources(),
                    R.color.textSecondary, null
                )
            )

            //用户昵称
            binding.userName.text = JsonArrayUtil.getString(item, "userName")
            //用户等级
            val level = JsonArrayUtil.getInt(item, "userLevel")
            binding.userLevel.setImageResource(UiUtils.getLevelIcon(level))

            //用户头像
            binding.userHeader.setImageUrlWithSuffix(
                ServerConfig.head_s,
                JsonArrayUtil.getStringValue(item, ServerConfig.head_s, "userHeader")
            )


            //精华
            val isElite = JsonArrayUtil.getInt(item, "elite") == 1
            // Only an "elite" value of exactly 1 shows the badge.
            binding.essencePost.visibility = if (isElite) View.VISIBLE else View.GONE

            //更新时间&回复时间&加入时间
            if (item != null) {
                val updTime = JsonArrayUtil.getLong(item, "updTime")
                val addTime = JsonArrayUtil.getLong(item, "addTime")
                // The reply time is used only when order is not "addTime", both timestamps are
                // present and they differ. With addTime 1000 and updTime 5000 under order
                // "updTime", the reply label shows; under order "addTime", or with equal times,
                // the creation time is used. Failing that, a parsable "addDate" gives the
                // browse-time label; if none applies, actionTime is not set in this bind.
                if (item.has("updTime") && if (!("addTime" == order)) (if (updTime == null || addTime == null) false else (updTime != addTime)) else false) {
                    val timeAgo = DateUtils.formatTimeAgoCompactMillis(updTime) ?: ""
                    binding.actionTime.text = context.getString(R.string.text_forum_reply_time) + timeAgo
                } else if (item.has("addTime") && addTime != null) {
                    val timeAgo = DateUtils.formatTimeAgoCompactMillis(addTime) ?: ""
                    binding.actionTime.text = context.getString(R.string.text_forum_add_time) + timeAgo
                } else if (item.has("addDate")) {
                    val date = JsonArrayUtil.getDate(item, "addDate")
                    if (date != null) {
                        val timeAgo = DateUtils.formatTimeAgoCompact(date)
                        binding.actionTime.text = context.getString(R.string.text_forum_browse_time) + timeAgo
                    }
                }
            }

            //评论数
            binding.discussCount.text = JsonArrayUtil.getString(item, "discussCount")

            //板块类型
            binding.plateType.text = JsonArrayUtil.getString(item, "forumName")

            //标题
            binding.forumTitle.text = JsonArrayUtil.getString(item, "title")

            //内容
            if (item != null && item.has("content")) {
                binding.forumContent.visibility = View.VISIBLE
                val htmlTxt = JsonArrayUtil.getString(item, "content")
                // Only "&nbsp;" is converted; any other markup in the content is shown as raw
                // text.
                val txt = htmlTxt.replace("&nbsp;", " ")
                binding.forumContent.text = txt
            } else {
                binding.forumContent.visibility = View.GONE
            }

            //查看用户个人资料
            binding.userHeader.setOnClickListener { v: View? -> openUserProfile(this, item, v!!) }

            //查看帖子详情
            binding.layout.setOnClickListener { v: View? -> openForumItem(this, item, v!!) }

            if (item != null && item.has("pics")) {
                // Old thumbnails are cleared first because the holder may be reused from another
                // post.
                binding.layoutPics.clearItems()
                binding.layoutPics.visibility = View.VISIBLE
                UiUtils.setVisibilityAll(
                    View.VISIBLE,
                    binding.layoutPics,
                    binding.picsCount,
                    binding.picsCountImage
                )
                // The loop below splits "pics" on commas and stops at the first empty segment:
                // "a.jpg,b.jpg" gives [a.jpg, b.jpg], "a.jpg," gives [a.jpg], and "a.jpg,,b.jpg"
                // gives only [a.jpg].
                var target = JsonArrayUtil.getString(item, "pics")
                val pics: MutableList<String?> = ArrayList()

                //格式化图片参数
                var flag = true
                while (flag) {
                    if (target.contains(",")) {
                        val lastPicIndex = target.indexOf(",")
                        val indexOf = target.substring(0, lastPicIndex)
                        var end = target.length
                        if (indexOf.length > 0) {
                            end = indexOf.length
                            target = target.substring(end + 1, target.length)
                            pics.add(indexOf)
                        } else {
                            flag = false
                        }
                    } else {
                        if ("" != target) {
                            pics.add(target)
                        }
                        flag = false
                    }
                }

                //设置图片数量
                binding.picsCount.text = pics.size.toString()

                // At most three thumbnails are shown while picsCount keeps the full total: five
                // names give "5" and thumbnails at indexes 0, 1 and 2, each URL being
                // ServerConfig.posts_n followed by the name.
                for (i in 0..<min(3, pics.size)) {
                    val imgUrl = ServerConfig.posts_n + pics.get(i)
                    binding.layoutPics.addSquarePicture(imgUrl, i)
                }
                val picForumClickEvent = View.OnClickListener { v: View? -> openPicForumItem(this, item, v!!) }
                binding.layoutPics.container.setOnClickListener(picForumClickEvent)

                // For posts with pictures, taps on the root, the picture container and the picture
                // layout all open the post by its "itemId".
                binding.root.setOnClickListener(picForumClickEvent)
                binding.layoutPics.setOnClickListener(picForumClickEvent)
            } else {
                binding.layoutPics.visibility = View.GONE
                binding.picsCount.visibility = View.GONE
                binding.picsCountImage.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingHolder {
        // Any view type other than the three header kinds inflates the ordinary post layout.
        val holder: BindingHolder
        if (viewType == TYPE_DETAIL) {
            val binding =
                ItemForumDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = BindingHolder(binding)
        } else if (viewType == TYPE_EMPTY) {
            val binding = ItemEmptyDataBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            holder = BindingHolder(binding)
        } else if (viewType == TYPE_TOP) {
            val binding =
                ItemForumTopBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = BindingHolder(binding)
        } else {
            val binding =
                ItemForumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = BindingHolder(binding)
        }
        return holder
    }

    /**
     * 绑定贴吧详情
     */
    fun bindDetail(binding: ItemForumDetailBinding, forumDetail: JSONObject) {
        //查看贴吧详情
        binding.layout.setOnClickListener { v: View? -> openPlateDetail(this, forumDetail, v!!) }

        // For example, a "postsCount" of 120 gives the localized label, a colon and "120".
        val forumText = (context.getString(R.string.text_forum_posts) + ":" + JsonArrayUtil.getInt(
            forumDetail,
            "postsCount"
        ))
        binding.forumText.text = forumText

        val adminList = JsonArrayUtil.getJSONArray(
            forumDetail, "adminList"
        )

        // Only the first admin is shown, with its "header" loaded using the ServerConfig.head_s
        // suffix.
        if (adminList != null && adminList.length() > 0) {
            binding.managerHeader.setImageUrlWithSuffix(
                ServerConfig.head_s,
                JsonArrayUtil.getStringInArray(adminList, 0, "header")
            )
            binding.managerNickname.text =
                JsonArrayUtil.getStringInArray(adminList, 0, "nickname")
        } else {
            // Hides the label and both admin views when the list is missing or empty.
            UiUtils.setVisibilityAll(
                View.GONE,
                binding.manager,
                binding.managerHeader,
                binding.managerNickname
            )
        }
    }


    /**
     * 绑定置顶帖子信息
     *
     * @return 置顶项的布局
     */
    fun bindTopItem(
        top: JSONObject?, forumTop: JSONObject?, position: Int,
        textView: TextView, layout: LinearLayout, img: ImageView?, layouts: MutableList<LinearLayout?>
    ): LinearLayout {
        textView.text = JsonArrayUtil.getString(top, "title")

        layout.setOnClickListener { v: View? -> openTopItem(this, top, v!!) }

        // position here is the slot index 0 to 4 within the pinned block, not the adapter
        // position.
        if (position >= 2) {
            if (img != null) {
                // The expand arrow shows while the block is collapsed and hides once "isShow" is
                // true.
                img.visibility = if (JsonArrayUtil.getBoolean(forumTop, "isShow")) View.GONE else View.VISIBLE
            }
            layouts.add(layout)
        }

        // Returns the given layout, which onBindViewHolder uses to choose the row that carries the
        // collapse arrow.
        return layout
    }

    companion object {
        const val TYPE_TOP = 1 //置顶

        const val TYPE_NORMAL = 2 //正常

        const val TYPE_DETAIL = 3 //详情

        const val TYPE_EMPTY = 4 //空数据

        /**
         * Runs from the expand arrow: hides the tapped view, shows the collapse arrow, records
         * "isShow" true in the item and reveals every collapsible row.
         */
        private fun expandItems(imgHide: ImageView?, item: JSONObject?, layouts: MutableList<LinearLayout?>, v: View) {
            v.visibility = View.GONE
            imgHide!!.visibility = View.VISIBLE
            JsonArrayUtil.putValue(item, "isShow", true)
            for (linearLayout in layouts) {
                linearLayout!!.visibility = View.VISIBLE
            }
        }

        /**
         * Mirror of expandItems, run from the collapse arrow; it stores false and brings
         * binding.imgShow back.
         */
        private fun collapseItems(item: JSONObject?, binding: ItemForumTopBinding, layouts: MutableList<LinearLayout?>, v: View) {
            JsonArrayUtil.putValue(item, "isShow", false)
            binding.imgShow.visibility = View.VISIBLE
            v.visibility = View.GONE
            for (linearLayout in layouts) {
                linearLayout!!.visibility = View.GONE
            }
        }

        /**
         * Opens the poster's profile using the item's "userId".
         */
        private fun openUserProfile(adapter: ForumListAdapter, item: JSONObject?, view: View) {
            ForumUserActivity.start(adapter.context, JsonArrayUtil.getInt(item, "userId"))
        }

        /**
         * Opens the post using the item's "itemId".
         */
        private fun openForumItem(adapter: ForumListAdapter, item: JSONObject?, view: View) {
            ForumDetailActivity.start(adapter.context, JsonArrayUtil.getInt(item, "itemId"))
        }

        private fun openPicForumItem(adapter: ForumListAdapter, item: JSONObject?, view: View) {
            ForumDetailActivity.start(adapter.context, JsonArrayUtil.getInt(item, "itemId"))
        }

        /**
         * Uses the detail object's "id" key, not "itemId".
         */
        private fun openPlateDetail(adapter: ForumListAdapter, forumDetail: JSONObject, view: View) {
            PlateDetailActivity.start(adapter.context, JsonArrayUtil.getInt(forumDetail, "id"))
        }

        /**
         * Here item is a single pinned entry object, whose "itemId" identifies the post.
         */
        private fun openTopItem(adapter: ForumListAdapter, item: JSONObject?, view: View) {
            ForumDetailActivity.start(adapter.context, JsonArrayUtil.getInt(item, "itemId"))
        }
    }
}
