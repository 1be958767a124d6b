/*
 * Builds horizontal rows of cover cards inside a ScrollListPart's container from server JSON:
 * followed hobbies and items, pictures, videos, related items and recommendations. Each add
 * function inflates one binding straight into the container and applies the shared spacing rule:
 * 10dp after each card, and 12dp at both ends of a horizontal row. It then sizes the cover and
 * sets a tap that starts a detail, video or login screen. The list and load functions loop over
 * JSON arrays, know the total count before adding cards, and pass first and last flags by
 * position. Most card builders catch exceptions and report them through LogUtil; addVideoItemImpl
 * and addRelateItem do not, so their callers receive any exception.
 */
package net.tortenix.ui.part.ext

import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.databinding.ItemHobbyHomeFollowBinding
import net.tortenix.databinding.ItemHobbyRecommendBinding
import net.tortenix.databinding.ItemHobbyVideoBinding
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.album.AlbumDetailActivity
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.ui.hobby.HobbyItemFormatter
import net.tortenix.ui.home.VideoActivity
import net.tortenix.ui.item.series.SeriesDetailActivity
import net.tortenix.ui.login.LoginActivity
import net.tortenix.ui.part.ScrollListPart
import net.tortenix.utils.AliLogViewsSingle
import net.tortenix.utils.DateUtils
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * 添加关注类型卡片
 * 对应后端类型：hobby
 */
fun ScrollListPart.addFollowHobby(obj: JSONObject, actionData: String, isFirst: Boolean, isLast: Boolean) {
    // Any failure while building the card, such as a missing field, is reported through LogUtil;
    // if it happens after inflate, the half-filled card is already attached to the container.
    try {
        // Passing true attaches the card to the container at once, so its layout params come from
        // the container and the margin cast below can succeed.
        val binding = ItemHobbyHomeFollowBinding.inflate(
            android.view.LayoutInflater.from(context),
            container,
            true
        )

        // 使用ViewGroup.MarginLayoutParams设置边距
        (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            // Every card gets 10dp after it; the first and last checks only apply in a horizontal
            // row, so in a vertical container the cards keep just this end margin.
            marginEnd = 10f.dpToPxInt()

            // 如果是第一个，添加左边距
            if (isFirst && container?.orientation == android.widget.LinearLayout.HORIZONTAL) {
                marginStart = 12f.dpToPxInt()
            }

            // 如果是最后一个，添加右边距
            if (isLast && container?.orientation == android.widget.LinearLayout.HORIZONTAL) {
                // The last card replaces the 10dp gap with 12dp, so the row ends with the same
                // inset it starts with.
                marginEnd = 12f.dpToPxInt()
            }
        }

        // Only the height is fixed at 144dp; the params object is assigned back to the cover below
        // so the new height takes effect.
        val layoutParams = binding.cover.layoutParams
        layoutParams.height = 144f.dpToPxInt()

        // actionData is the short label already produced by addFollowHobbyList, not the raw server
        // value.
        binding.type.text = actionData
        binding.cover.layoutParams = layoutParams
        binding.cover.setImageURI(JsonArrayUtil.appendCover(obj, ServerConfig.cover_n))

        binding.cover.setOnClickListener {
            // The tap opens the hobby by its numeric itemId, read from the JSON when the card is
            // tapped.
            HobbyDetailActivity.NAVIGATOR.startByItemType(context, "hobby", JsonArrayUtil.getInt(obj, "itemId"))
        }

    } catch (e: Exception) {
        LogUtil.reportException(e)
    }
}

/**
 * 添加关注内容卡片，点击时按 itemType 跳转
 */
fun ScrollListPart.addFollowUser(obj: JSONObject, isFirst: Boolean, isLast: Boolean) {
    try {
        val binding = ItemHobbyHomeFollowBinding.inflate(
            android.view.LayoutInflater.from(context),
            container,
            true
        )
        // relateItem holds the followed content; its itemType decides both the cover URL and where
        // a tap leads.
        val item = JsonArrayUtil.getJSONObject(obj, "relateItem")
        val itemType = JsonArrayUtil.getString(item, "itemType")

        // 使用ViewGroup.MarginLayoutParams设置边距
        (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            marginEnd = 10f.dpToPxInt()

            // 如果是第一个，添加左边距
            if (isFirst && container?.orientation == android.widget.LinearLayout.HORIZONTAL) {
                marginStart = 12f.dpToPxInt()
            }

            // 如果是最后一个，添加右边距
            if (isLast && container?.orientation == android.widget.LinearLayout.HORIZONTAL) {
                marginEnd = 12f.dpToPxInt()
            }
        }

        val layoutParams = binding.cover.layoutParams
        layoutParams.height = 144f.dpToPxInt()

        // 隐藏类型文本
        binding.type.visibility = View.GONE

        binding.cover.layoutParams = layoutParams
        // The image is picked in order: a path gives a pic_n URL; otherwise a cover goes through
        // appendCover, using cover_sr for albums and cover_n for the rest; with neither, the bare
        // cover_n value is used.
        val imageUrl = if (item.has("path")) {
            ServerConfig.pic_n + JsonArrayUtil.getString(item, "path")
        } else {
            if (item.has("cover")) {
                JsonArrayUtil.appendCover(item, if ("album" == itemType) ServerConfig.cover_sr else ServerConfig.cover_n)
            } else {
                ServerConfig.cover_n
            }
        }

        binding.cover.setImageURI(imageUrl)

        // 设置点击事件
        binding.cover.setOnClickListener {
            // Routing on tap: hobbies get the whole item JSON, albums open AlbumDetailActivity
            // with the long "id" field rather than itemId, series use SeriesDetailActivity only
            // when pageState is 1, and anything else goes through UiUtils.createItemIntent.
            val itemId = JsonArrayUtil.getInt(item, "itemId")
            if ("hobby" == itemType) {
                val itemData = item.toString()
                HobbyDetailActivity.NAVIGATOR.startByItemData(context, itemData)
            } else if ("album" == itemType) {
                val intent = android.content.Intent(context, AlbumDetailActivity::class.java)
                val id = JsonArrayUtil.getLong(item, "id")
                intent.putExtra("id", id)
                context.startActivity(intent)
            } else if ("series" == itemType) {
                // 检查pageState 是否存在，存在且为 1 的话  则用SeriesDetailActivity.start(this, itemId)
                if (item.has("pageState") && JsonArrayUtil.getInt(item, "pageState") == 1) {
                    // For example, a series with pageState 1 opens here; a series with no
                    // pageState, or with pageState 0, falls through to the generic intent below.
                    SeriesDetailActivity.start(context, JsonArrayUtil.getInt(item, "itemId"))
                } else {
                    val intent = UiUtils.createItemIntent(context, itemType, itemId)
                    context.startActivity(intent)
                }
            } else {
                val intent = UiUtils.createItemIntent(context, itemType, itemId)
                context.startActivity(intent)
            }
        }

    } catch (e: Exception) {
        LogUtil.reportException(e)
    }
}

/**
 * 添加图片信息卡片
 */
fun ScrollListPart.addPictureInfoItem(obj: JSONObject, size: Int, isFirst: Boolean, isLast: Boolean, click: View.OnClickListener? = null) {
    try {
        // pictureInfo holds the image path, and the cover URL is pic_s followed by that path.
        val pictureInfo = JsonArrayUtil.getJSONObject(obj, "pictureInfo")
        val binding = ItemHobbyRecommendBinding.inflate(
            android.view.LayoutInflater.from(context),
            container,
            true
        )

        (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            marginEnd = 10f.dpToPxInt()
            if (isFirst && container?.orientation == android.widget.LinearLayout.HORIZONTAL) {
                marginStart = 12f.dpToPxInt()
            }
            if (isLast && container?.orientation == android.widget.LinearLayout.HORIZONTAL) {
                // The last card also drops the root's own padding, so only the 12dp end margin
                // separates it from the row edge.
                binding.root.setPadding(0, 0, 0, 0)
                marginEnd = 12f.dpToPxInt()
            }
        }

        val picUrl = ServerConfig.pic_s + JsonArrayUtil.getString(pictureInfo, "path")
        binding.cover.setImageURI(picUrl)

        val layoutParams = binding.cover.layoutParams
        // Covers are square: size is the card width computed by the loader, applied to both sides.
        layoutParams.width = size
        layoutParams.height = size
        binding.cover.layoutParams = layoutParams

        // Without a listener the cover gets no click handler.
        click?.let {
            binding.cover.setOnClickListener(it)
        }
    } catch (e: Exception) {
        LogUtil.reportException(e)
    }
}

/**
 * Adds a square video card using the CoverURL and Duration fields; unlike the picture card it has
 * no try/catch, so exceptions reach loadOfficial, and the optional click goes on the whole card
 * rather than the cover.
 */
fun ScrollListPart.addVideoItemImpl(video: JSONObject, size: Int, isFirst: Boolean, isLast: Boolean, click: View.OnClickListener? = null) {
    val binding = ItemHobbyVideoBinding.inflate(
        android.view.LayoutInflater.from(context),
        container,
        true
    )

    (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        marginEnd = 10f.dpToPxInt()
        if (isFirst && container?.orientation == android.widget.LinearLayout.HORIZONTAL) {
            marginStart = 12f.dpToPxInt()
        }
        if (isLast && container?.orientation == android.widget.LinearLayout.HORIZONTAL) {
            binding.root.setPadding(0, 0, 0, 0)
            marginEnd = 12f.dpToPxInt()
        }
    }

    val videoCoverUrl = JsonArrayUtil.getString(video, "CoverURL")
    // A missing Duration reads as 0.0 seconds before DateUtils formats it for the duration label.
    val duration = JsonArrayUtil.getDouble(video, "Duration", 0.0)
    val formattedDuration = DateUtils.formatDurationSeconds(duration)

    click?.let {
        binding.root.setOnClickListener(it)
    }

    // The aspect ratio is set on the cover before the explicit square size below.
    binding.cover.aspectRatio = 0.66f
    binding.cover.setImageURI(videoCoverUrl)

    val layoutParams = binding.cover.layoutParams
    layoutParams.width = size
    layoutParams.height = size
    binding.cover.layoutParams = layoutParams

    binding.videoDuration.text = formattedDuration
}

/**
 * 添加推荐卡片，点击时上报点击日志
 */
fun ScrollListPart.addRecommend(obj: JSONObject, size: Int, isFirst: Boolean, isLast: Boolean) {
    try {
        val binding = ItemHobbyRecommendBinding.inflate(
            android.view.LayoutInflater.from(context),
            container,
            true
        )

        // 使用 ViewGroup.MarginLayoutParams 设置边距
        (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            marginEnd = 10f.dpToPxInt()

            // 如果是第一个，添加左边距
            if (isFirst && container?.orientation == android.widget.LinearLayout.HORIZONTAL) {
                marginStart = 12f.dpToPxInt()
            }

            // 如果是最后一个，添加右边距
            if (isLast && container?.orientation == android.widget.LinearLayout.HORIZONTAL) {
                marginEnd = 12f.dpToPxInt()
            }
        }

        val layoutParams = binding.cover.layoutParams
        layoutParams.width = size
        layoutParams.height = size

        binding.cover.layoutParams = layoutParams
        // Here the cover field is appended directly to cover_s instead of going through
        // appendCover.
        binding.cover.setImageURI(ServerConfig.cover_s + JsonArrayUtil.getString(obj, "cover"))

        // 设置点击事件
        binding.cover.setOnClickListener {
            // A tap both opens the hobby by itemId and sends a hits_log_v3 event with the card's
            // id and advertType; corpId falls back to -1 when absent.
            HobbyDetailActivity.NAVIGATOR.startByItemType(context, "hobby", JsonArrayUtil.getInt(obj, "itemId"))
            AliLogViewsSingle.sendLog(
                "hits_log_v3",
                JsonArrayUtil.getInt(obj, "id"),
                7,
                JsonArrayUtil.getInt(obj, "advertType"),
                JsonArrayUtil.getIntOrDefault(obj, "corpId", -1)
            )
        }

    } catch (e: Exception) {
        LogUtil.reportException(e)
    }
}

/**
 * 添加相关项目卡片
 */
fun ScrollListPart.addRelateItem(item: JSONObject, size: Int, typeName: String, isFirst: Boolean, isLast: Boolean) {
    // 创建卡片
    val binding = ItemHobbyRecommendBinding.inflate(
        android.view.LayoutInflater.from(context),
        container,
        true
    )

    // 使用 ViewGroup.MarginLayoutParams 设置边距
    (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        // Same spacing rule as the other cards; this function has no try/catch, so errors
        // propagate out of it.
        marginEnd = 10f.dpToPxInt()

        // 如果是第一个，添加左边距
        if (isFirst && container?.orientation == android.widget.LinearLayout.HORIZONTAL) {
            marginStart = 12f.dpToPxInt()
        }

        // 如果是最后一个，添加右边距
        if (isLast && container?.orientation == android.widget.LinearLayout.HORIZONTAL) {
            marginEnd = 12f.dpToPxInt()
        }
    }

    val layoutParams = binding.cover.layoutParams
    layoutParams.width = size
    layoutParams.height = size
    binding.cover.layoutParams = layoutParams

    // 设置封面图片
    binding.cover.setImageURI(JsonArrayUtil.appendCover(item, ServerConfig.cover_s))

    // 设置点击事件
    binding.cover.setOnClickListener {
        // The detail screen receives the whole related item as a JSON string rather than an id.
        val itemData = item.toString()
        HobbyDetailActivity.NAVIGATOR.startByItemData(context, itemData)
    }

    // 设置类型文本
    binding.type.visibility = View.VISIBLE
    // typeName comes from the group the item belongs to, so every card in one relate group shows
    // the same label.
    binding.type.text = typeName
}

/**
 * 添加关注类型卡片
 */
fun ScrollListPart.addFollowHobbyList(list: JSONArray) {
    // Runs clearContainer before adding cards; entries without relateItem add no card.
    clearContainer()
    for (i in 0 until list.length()) {
        val item = list.getJSONObject(i)
        val relateItem = JsonArrayUtil.getJSONObject(item, "relateItem")
        // The first and last flags use the raw index i, so they follow positions in list even when
        // some entries are skipped here.
        if (relateItem != null) {
            val itemData = JsonArrayUtil.getString(item, "actionData")
            // The raw actionData is turned into the card's label through HobbyItemFormatter.
            val realType = HobbyItemFormatter.getTimelineAbbreviation(itemData)
            addFollowHobby(relateItem, realType, i == 0, i == list.length() - 1)
        }
    }
}

/**
 * 添加关注内容卡片
 */
fun ScrollListPart.addFollowUserList(list: JSONArray) {
    clearContainer()
    for (i in 0 until list.length()) {
        val item = list.getJSONObject(i)
        if (item != null) {

            // The whole entry is passed; addFollowUser reads relateItem from it itself.
            addFollowUser(item, i == 0, i == list.length() - 1)
        }
    }
}

/**
 * 加载相关 + 今日推荐
 * 相关与今日推荐放在一起，并计算总数量
 */
fun ScrollListPart.loadHobbyRelateHobby(
    hobbyObj: JSONObject,
    vararg hideViewIfHasData: View
) {
    val margin = 10f.dpToPxInt()
    // Card width is the screen width minus one 10dp gap and two 12dp insets, divided by 14 and
    // multiplied by 5; for example, 978 px left over gives about 350 px per card.
    val card = (UiUtils.getScreenWidth(context) - margin - 12f.dpToPxInt() * 2) / 14 * 5

    val relateList = JsonArrayUtil.getJSONArray(hobbyObj, "relate") ?: JSONArray()
    val recommendList = JsonArrayUtil.getJSONArray(hobbyObj, "recommend") ?: JSONArray()

    // The total is counted before any card is added so the loop below can flag the final card;
    // groups without an items array are skipped in both passes, so the counts match.
    var totalCount = 0
    for (i in 0 until relateList.length()) {
        val relatedItem = relateList.getJSONObject(i)
        val items = JsonArrayUtil.getJSONArray(relatedItem, "items") ?: continue
        totalCount += items.length()
    }
    totalCount += recommendList.length()

    // totalCount and the views go to showListOrEmpty, and cards are only built inside its block.
    showListOrEmpty(totalCount, hideViewIfHasData) {
        // shown runs across both lists, so only the first card overall is flagged first and only
        // the last overall is flagged last; for example, 2 related items and 3 recommendations
        // give totalCount 5, and the recommendation added when shown is 4 is flagged last.
        var shown = 0
        // 相关
        for (i in 0 until relateList.length()) {
            val relatedItem = relateList.getJSONObject(i)
            val typeName = JsonArrayUtil.getString(relatedItem, "typeName")
            val items = JsonArrayUtil.getJSONArray(relatedItem, "items")

            if (items != null && items.length() > 0) {
                for (j in 0 until items.length()) {
                    val item = items.getJSONObject(j)
                    addRelateItem(
                        item,
                        card.toInt(),
                        typeName,
                        shown == 0,
                        shown == totalCount - 1
                    )
                    shown++
                }
            }
        }

        // 今日推荐
        for (i in 0 until recommendList.length()) {
            val item = recommendList.getJSONObject(i)
            addRecommend(
                item,
                card.toInt(),
                shown == 0,
                shown == totalCount - 1
            )
            shown++
        }
    }
}

/**
 * 加载官方视频与官图
 * 结构：
 * - 横向滚动的视频与官图（最多5个，总数超过5个显示查看更多按钮）
 * - 不满足展示条件时显示登录提示
 */
fun ScrollListPart.loadOfficial(
    pictures: JSONArray?,
    videos: JSONArray?,
    vararg showView: View,
    listener: (Int) -> Unit,
    more: () -> Unit
) {
    // Exceptions from building these cards, including any thrown by addVideoItemImpl, are caught
    // here and not reported.
    try {
        // A null array counts as zero items.
        val totalCount = (pictures?.length() ?: 0) + (videos?.length() ?: 0)
        showListOrEmpty(totalCount, showView) {
            // When isSafeList rejects pictures, a single login prompt replaces all cards; part of
            // its text is coloured textPrimary, and a tap opens LoginActivity.
            if (!isSafeList(pictures)) {
                val text = SpannableString(context.getString(R.string.text_hobby_need_log_in))
                text.setSpan(
                    ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.textPrimary, null)),
                    6, 8,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                addSpannableItem(text) {
                    val intent = Intent(context, LoginActivity::class.java)
                    context.startActivity(intent)
                }
            } else {
                val margin = 10f.dpToPxInt()
                val card = (UiUtils.getScreenWidth(context) - margin - 12f.dpToPxInt() * 2) / 14 * 5
                // showCount is shared by videos and pictures, so videos take the first slots and
                // pictures get what is left of five; for example, 3 videos and 4 pictures give
                // totalCount 7, showing all 3 videos, the first 2 pictures, then the more button.
                var showCount = 0
                //视频放在图片前面
                videos?.let { array ->
                    for (i in 0 until array.length()) {
                        if (showCount == 5)
                            break
                        val videoObj = array.getJSONObject(i)
                        // Each video card opens VideoActivity with the VideoId string as the
                        // videoId extra.
                        addVideoItemImpl(videoObj, card.toInt(), showCount == 0, showCount == totalCount - 1, { _ ->
                            val intent = Intent(context, VideoActivity::class.java)
                            intent.putExtra("videoId", JsonArrayUtil.getString(videoObj, "VideoId"))
                            context.startActivity(intent)
                        })
                        showCount++
                    }
                }
                //图片
                pictures?.let { array ->
                    for (i in 0 until array.length()) {
                        if (showCount == 5)
                            break
                        val picture = array.getJSONObject(i)
                        // The listener receives i, the index within pictures, not the card's
                        // position, so the first picture reports 0 even after videos.
                        addPictureInfoItem(picture, card.toInt(), showCount == 0, showCount == totalCount - 1, { _ ->
                            listener(i)
                        })
                        showCount++
                    }
                }

                // 如果总数超过5个，显示查看更多按钮
                if (totalCount > 5) {
                    addMoreBtn {
                        more()
                    }
                }
            }
        }
    } catch (e: Exception) {
        // 忽略异常
    }
}
