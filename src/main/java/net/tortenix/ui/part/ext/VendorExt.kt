/*
 * Extension functions on ScrollListPart that inflate vendor-section templates into the part's
 * container and fill them from JSON. Each public show function passes a possibly null array, the
 * views to reveal when there is data, and sometimes an empty-state block to loadItems. Its fill
 * lambda then calls a private add helper for each element it renders. Every helper inflates a
 * binding attached straight to container and wraps its work in a try that reports and swallows
 * exceptions. Click handlers either open another activity or post a collect toggle through
 * ApiClient and write the new state back into the shared relateItem JSON.
 */
package net.tortenix.ui.part.ext

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.VectorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.res.ResourcesCompat

import java.util.ArrayList
import java.util.Date

import net.tortenix.R
import net.tortenix.databinding.ItemVendorAskAreaBinding
import net.tortenix.databinding.ItemVendorDialogTagBinding
import net.tortenix.databinding.ItemVendorDynamicBinding
import net.tortenix.databinding.ItemVendorTagBinding
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.album.AlbumDetailActivity
import net.tortenix.ui.collect.CollectEditActivity
import net.tortenix.ui.comment.CommentListActivity
import net.tortenix.ui.discovery.vendor.ask.CompanyAskActivity
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.ui.home.ActionListAdapter
import net.tortenix.ui.item.series.SeriesDetailActivity
import net.tortenix.ui.item.works.WorksDetailActivity
import net.tortenix.ui.part.ScrollListPart
import net.tortenix.utils.CategoryUtils
import net.tortenix.utils.DateUtils
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

import org.json.JSONArray
import org.json.JSONObject

/**
 * 厂商详情页用的 [ScrollListPart] 扩展：把"动态 / 问答 / 标签 / 评分"等厂商区块的模板填充收口到 part 上。
 */

/** 往 part 容器里塞一项"动态"模板。仅内部用，对外暴露 [showVendorDynamic]。 */
private fun ScrollListPart.addDynamicItem(json: JSONObject) {
    // The binding is attached to container the moment it is inflated. So an exception thrown later
    // in this block still leaves a partly filled item in the list, and the catch only reports it.
    try {
        val dynamicBind = ItemVendorDynamicBinding.inflate(LayoutInflater.from(context), container, true)

        // getJSONObject throws when relateItem is absent, which sends control to the catch right
        // after inflation. The JsonArrayUtil getters below are used for every optional field.
        val relateItem      = json.getJSONObject("relateItem")
        val collection      = JsonArrayUtil.getJSONObject(relateItem, "collection")
        val relateItemType  = JsonArrayUtil.getString(relateItem, "itemType")
        val relateItemId    = JsonArrayUtil.getInt(relateItem, "itemId")
        val relateCollect   = JsonArrayUtil.getInt(relateItem, "collect")
        val relateComment   = JsonArrayUtil.getInt(relateItem, "commentCount")

        val actionType   = JsonArrayUtil.getInt(json, "actionType")
        val actionDate   = JsonArrayUtil.getString(json, "actionDate")
        // An actionDate containing a dash is parsed as a date string. Any other value, for example
        // a plain digit string, is read as a long timestamp.
        val date: Date   = if (actionDate.contains("-")) {
            JsonArrayUtil.getDate(json, "actionDate")
        } else {
            JsonArrayUtil.getDateFromLong(json, "actionDate")
        }
        dynamicBind.actionTime.text = DateUtils.formatTimeAgoCompact(date)

        val actionHelper = ActionListAdapter
        actionHelper.setActionTypeStyle(context, dynamicBind.actionType, actionType)

        val drawableComment = ResourcesCompat.getDrawable(resources, R.drawable.ic_chat_bubble_outline_24px, null)
        if (drawableComment != null) {
            // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are
            // set to its minimum size first. Without them the icon would not show. The icon is
            // then tinted textWhite2 with SRC_IN.
            drawableComment.setBounds(0, 0, drawableComment.minimumWidth, drawableComment.minimumHeight)
            drawableComment.colorFilter = PorterDuffColorFilter(ResourcesCompat.getColor(resources, R.color.textWhite2, null), PorterDuff.Mode.SRC_IN)
            dynamicBind.btnComment.setCompoundDrawables(drawableComment, null, null, null)
        }
        val drawableCollect = ResourcesCompat.getDrawable(resources, R.drawable.ic_favorite_outline_24_selector, null)
        if (drawableCollect != null) {
            drawableCollect.setBounds(0, 0, drawableCollect.minimumWidth, drawableCollect.minimumHeight)
            drawableCollect.colorFilter = PorterDuffColorFilter(ResourcesCompat.getColor(resources, R.color.textWhite2, null), PorterDuff.Mode.SRC_IN)
            dynamicBind.btnCollect.setCompoundDrawables(drawableCollect, null, null, null)
        }

        // 分类角标按关联对象的类型着色
        val badgeColorRes = actionHelper.getActionBadgeColor(relateItemType)
        dynamicBind.categoryName.getShapeDrawableBuilder()
            .setSolidColor(ResourcesCompat.getColor(resources, badgeColorRes, null))
            .intoBackground()

        // The first matching key wins. If "path" exists, the URI is pic_n plus that path. If only
        // "cover" exists, appendCover is used with cover_sr for albums and cover_n for everything
        // else. If neither exists, cover_n itself is used as the URI.
        when {
            relateItem.has("path") -> {
                val coverUrl = ServerConfig.pic_n + JsonArrayUtil.getString(relateItem, "path")
                dynamicBind.cover.setImageURI(coverUrl)
            }
            relateItem.has("cover") -> {
                val coverSize = if ("album" == relateItemType) {
                    ServerConfig.cover_sr
                } else {
                    ServerConfig.cover_n
                }
                dynamicBind.cover.setImageURI(JsonArrayUtil.appendCover(relateItem, coverSize))
            }
            else -> dynamicBind.cover.setImageURI(ServerConfig.cover_n)
        }

        if (relateItem.has("category")) {
            val categoryLevel2 = CategoryUtils.getNameAtLevel(JsonArrayUtil.getInt(JsonArrayUtil.getJSONObject(relateItem, "category"), "categoryId"), 2)
            dynamicBind.categoryName.text = categoryLevel2
        }

        dynamicBind.itemName.text = ItemHelper.resolveItemName(relateItem)
        // The button is selected when a collection object exists and its state is anything other
        // than "delete". A missing collection or a state of "delete" both leave it unselected.
        dynamicBind.btnCollect.isSelected = collection != null && !StringUtils.isEqual("delete", JsonArrayUtil.getString(collection, "state"))
        // A count of 0 or below gives empty text, so only the icon shows. For example, 12 gives
        // "12".
        dynamicBind.btnComment.text = if (relateComment > 0) "$relateComment" else ""
        dynamicBind.btnCollect.text = if (relateCollect > 0) "$relateCollect" else ""

        // 隐藏头像框，昵称位置显示动态文字
        dynamicBind.userHeader.visibility = View.GONE
        dynamicBind.userNickname.text = actionHelper.getTimeLineText(context, JsonArrayUtil.getString(json, "actionData"))

        // 始终显示动态/评论文本
        dynamicBind.actionContentText.visibility = View.VISIBLE
        dynamicBind.actionContentText.setOnClickListener(null)
        UiUtils.setHtmlTextAppLinks(dynamicBind.actionContentText, JsonArrayUtil.getString(json, "actionComment"))

        // 封面点击跳关联详情
        dynamicBind.cover.setOnClickListener { v ->
            if ("hobby" == relateItemType) {
                HobbyDetailActivity.startByItemData(context, relateItem.toString())
            } else if ("album" == relateItemType) {
                val intent = Intent(context, AlbumDetailActivity::class.java)
                val id = JsonArrayUtil.getLong(relateItem, "id")
                intent.putExtra("id", id)
                context.startActivity(intent)
            } else if ("series" == relateItemType) {
                // Series items open SeriesDetailActivity only when pageState is exactly 1. A
                // missing pageState or any other value falls back to the generic item intent.
                if (relateItem.has("pageState") && JsonArrayUtil.getInt(relateItem, "pageState") == 1) {
                    SeriesDetailActivity.start(context, JsonArrayUtil.getInt(relateItem, "itemId"))
                } else {
                    val intent = UiUtils.createItemIntent(context, relateItemType, relateItemId)
                    context.startActivity(intent)
                }
            } else {
                val intent = UiUtils.createItemIntent(context, relateItemType, relateItemId)
                context.startActivity(intent)
            }
        }

        dynamicBind.btnComment.setOnClickListener { v ->
            val intent = Intent(context, CommentListActivity::class.java)
            intent.putExtra("id", JsonArrayUtil.getLong(relateItem, "id"))
            context.startActivity(intent)
        }

        dynamicBind.btnCollect.setOnClickListener { v ->
            if (!Prefs.requireLogin(context)) return@setOnClickListener

            if (StringUtils.isEqual("hobby", JsonArrayUtil.getString(relateItem, "itemType"))) {
                // Hobby items open CollectEditActivity with startActivityForResult and request
                // code 1. This requires the part's context to be an Activity for the cast.
                val intent = Intent(context, CollectEditActivity::class.java)
                intent.putExtra("nodeId", JsonArrayUtil.getLong(relateItem, "id"))
                intent.putExtra("position", JsonArrayUtil.getInt(relateItem, "position"))
                (context as Activity).startActivityForResult(intent, 1)
            } else if (StringUtils.isEqual("works", JsonArrayUtil.getString(relateItem, "itemType"))) {
                WorksDetailActivity.start(context, JsonArrayUtil.getInt(relateItem, "itemId"))
            } else {
                // The collection is re-read from relateItem on every click rather than taken from
                // the value captured at inflate time. A successful toggle replaces it below, so
                // the next click sends the opposite request. Example: no collection leads to
                // api/collect/item/add. On success the state becomes "care" and the button is
                // selected, and the following click posts api/collect/del.
                val currentCollection = JsonArrayUtil.getJSONObject(relateItem, "collection")
                // The one-element array gives the async callback a mutable holder it can flip.
                val isCollect = BooleanArray(1) {
                    currentCollection != null && !StringUtils.isEqual("delete", JsonArrayUtil.getString(currentCollection, "state"))
                }
                val url = if (isCollect[0]) "api/collect/del" else "api/collect/item/add"
                ApiClient.postAsync(url, ApiClient.toParams("id", JsonArrayUtil.getLong(relateItem, "id"))) { result: ApiResult ->
                    if (result.isSuccess()) {
                        isCollect[0] = !isCollect[0]
                        JsonArrayUtil.putValue(relateItem, "collection", JSONObject().apply {
                            JsonArrayUtil.putValue(this, "state", if (isCollect[0]) "care" else "delete")
                        })
                        dynamicBind.btnCollect.isSelected = isCollect[0]
                    }
                    // The toast shows result.msg whether the call succeeded or failed. On failure
                    // the selected state and the JSON stay unchanged.
                    UiUtils.showToast(result.msg)
                }
            }
        }
    } catch (e: Exception) {
        LogUtil.reportException(e)
    }
}

/** 往 part 容器里塞一项"问答"模板。仅内部用，对外暴露 [showVendorAsk]。 */
private fun ScrollListPart.addAskItem(json: JSONObject, vendorId: Long) {
    try {
        // Every question row opens CompanyAskActivity for the vendor id it was given, not for
        // anything in its own JSON.
        val itemBinding = ItemVendorAskAreaBinding.inflate(LayoutInflater.from(context), container, true)
        itemBinding.taskTitle.text = JsonArrayUtil.getString(json, "content")
        itemBinding.root.setOnClickListener { v -> CompanyAskActivity.start(context, vendorId) }
    } catch (e: Exception) {
        LogUtil.reportException(e)
    }
}

/**
 * 一项带星级评分的标签。星级变化时更新分数文字并回调 `click`。
 */
fun ScrollListPart.addStarRatingItem(
    obj: JSONObject,
    click: (Double) -> Unit,
) {
    try {
        val starBind = ItemVendorDialogTagBinding.inflate(LayoutInflater.from(context), container, true)
        // The unselected star drawable is tinted bgSpecial before it is handed to the rating bar.
        // If the resource is missing, the bar keeps its own unselected drawable.
        val unSelect = ResourcesCompat.getDrawable(resources, R.drawable.ic_un_select, null) as VectorDrawable?
        unSelect?.let {
            it.colorFilter = PorterDuffColorFilter(ResourcesCompat.getColor(resources, R.color.bgSpecial, null), PorterDuff.Mode.SRC_IN)
            starBind.ratingBar.setUnSelectDrawable(it)
        }

        val name = JsonArrayUtil.getString(obj, "name")
        // A missing "star" gives 0.0, shown as "0.0". A value of 4 is shown as "4.0" and selects 4
        // stars.
        val score = JsonArrayUtil.getDouble(obj, "star", 0.0)

        starBind.tag.text = name
        starBind.rating.text = score.toString()
        starBind.ratingBar.setSelectedNumber(score.toFloat())
        // The label is refreshed from the bar's value before the callback fires, so the caller
        // receives the same number that is displayed.
        starBind.ratingBar.setOnStarChangeListener { starNumber ->
            starBind.rating.text = starNumber.toString()
            click(starNumber.toDouble())
        }
    } catch (e: Exception) {
        LogUtil.reportException(e)
    }
}

/** 厂商"标签"展示：把数组里各项的 name 渲染成一组标签。 */
private fun ScrollListPart.addVendorTags(jsonArray: JSONArray) {
    try {
        val tagBinding = ItemVendorTagBinding.inflate(LayoutInflater.from(context), container, true)
        // Two backgrounds and two text colors are given to the tag container.
        tagBinding.container.setTagBackgrounds(R.drawable.bg_primary_3_radius, R.drawable.bg_gray_shadow_3_radius)
        tagBinding.container.setTagTextColors(ResourcesCompat.getColor(resources, R.color.textWhite2, null), ResourcesCompat.getColor(resources, R.color.textSecondary, null))
        tagBinding.container.setTextSize(12)
        // The padding is 18dp horizontal and 6dp vertical, converted to pixels for the current
        // density.
        tagBinding.container.setTagPadding(18f.dpToPxInt(), 6f.dpToPxInt(), 18f.dpToPxInt(), 6f.dpToPxInt())

        val nameList = ArrayList<String>()
        for (i in 0 until jsonArray.length()) {
            val item = JsonArrayUtil.getJSONObjectAt(jsonArray, i)
            nameList.add(JsonArrayUtil.getString(item, "name"))
        }
        // An empty selection list is passed, so no tag starts selected. Each element contributes
        // its "name", in array order.
        tagBinding.container.setTagsWithSelectedList(nameList, ArrayList())
    } catch (e: Exception) {
        LogUtil.reportException(e)
    }
}

/** 公司详情"提问区"块：每条问答生成一项，无数据时显示提示，点击打开 [CompanyAskActivity]。 */
fun ScrollListPart.showVendorAsk(id: Long,
                                 jsonArray: JSONArray?,
                                 vararg showViewIfHasData: View) {
    // The empty-state text colors the characters from index 8 up to 10 (end exclusive) with
    // textPrimary. The resource string must therefore be at least 10 characters long, otherwise
    // setSpan throws. Tapping the hint opens the question page for this vendor id.
    loadItems(jsonArray, showViewIfHasData,
        onEmpty = {
            val spannableStringBuilder = SpannableString(context.getString(R.string.company_ask_not_question))
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.textPrimary, null)),
                8, 10,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            addSpannableItem(spannableStringBuilder) { v ->
                CompanyAskActivity.start(context, id)
            }
        }) { array: JSONArray ->
            for (i in 0 until array.length()) {
                // Each element becomes one question row bound to the same vendor id.
                addAskItem(array.getJSONObject(i), id)
            }
        }
}

/** 厂商"动态"块：只展示动态列表中的第一条。 */
fun ScrollListPart.showVendorDynamic(jsonArray: JSONArray?,
                                    vararg showViewIfHasData: View) {
    loadItems(jsonArray, showViewIfHasData) { array: JSONArray ->
        val max = minOf(1, array.length())
        // The limit is min(1, length). An empty array adds nothing, and an array of 5 adds only
        // the element at index 0.
        for (i in 0 until max) {
            addDynamicItem(array.getJSONObject(i))
        }
    }
}

/** 厂商"标签"块：无数据时显示"我的印象"提示，点击交给 [onEmptyClick]。 */
fun ScrollListPart.showVendorTags(jsonArray: JSONArray?,
                                   showViewIfHasData: Array<out View>,
                                   onEmptyClick: View.OnClickListener) {
    // In the empty state, the whole "我的印象" text is colored textPrimary and its click is delegated
    // to onEmptyClick. When there is data, the array is rendered as a single tag group.
    loadItems(jsonArray, showViewIfHasData,
        onEmpty = {
            val inviteTips = SpannableString("我的印象")
            inviteTips.setSpan(
                ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.textPrimary, null)),
                0, inviteTips.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            addSpannableItem(inviteTips, onEmptyClick)
        }) { addVendorTags(it) }
}
