/*
 * Binds a JSON array of activity-feed entries into ItemActionBinding rows of a RecyclerView. Each
 * entry carries a "relateItem" object, an optional "user", an "actionType", an "actionDate" and,
 * for some types, a "relateData" array. onCreateViewHolder attaches the adapter itself as the
 * click listener of the comment and collect controls, once per holder. onBindViewHolder then puts
 * the item id or the item JSON into those views' tags, and onClick reads them back. A collect
 * toggle edits that item JSON inside dataArray and re-binds the row through the "position" that
 * binding stored in it.
 */
package net.tortenix.ui.hobby.follow

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import net.tortenix.R
import net.tortenix.databinding.ItemActionBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.album.AlbumDetailActivity
import net.tortenix.ui.collect.CollectEditActivity
import net.tortenix.ui.comment.CommentListActivity
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.discovery.secondhand.TabResaleActivity
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.ui.item.series.SeriesDetailActivity
import net.tortenix.ui.item.works.WorksDetailActivity
import net.tortenix.ui.picture.PictureGalleryActivity
import net.tortenix.ui.user.UserInfoActivity
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.CategoryUtils
import net.tortenix.utils.DateUtils
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.utils.extend.setAlbumCover
import net.tortenix.web.ApiClient
import org.json.JSONArray
import org.json.JSONObject

/**
 * Rows read their data live from dataArray, so any change to its JSON objects shows up on the next
 * bind of that row.
 */
class FollowAdapter(
    val context: Context,
    list: JSONArray,
    private val topButton: Boolean = false
) : BaseBindingAdapter(),
    View.OnClickListener {

    /**
     * This is the same array object the caller passed in, not a copy. Binding writes "position"
     * into its items, and a collect toggle writes "collection" into them.
     */
    var dataArray: JSONArray = list

    companion object {
        /**
         * Picks the label and the colour in one when-expression, so the two always match. For
         * example, 103 gives action_type_photo_update in textActionTypePicture. An unknown code
         * such as 0 gives empty text in textNormal.
         */
        fun applyActionType(context: Context, textView: TextView, actionType: Int) {
            // This is declared without a value because every branch below assigns it before the
            // colour is returned.
            val text: String?
            val color = when (actionType) {
                201, 202, 203 -> {
                    text = context.getString(R.string.action_type_add)
                    R.color.textNormal
                }
                101 -> {
                    text = context.getString(R.string.action_type_comment)
                    R.color.textActionTypeComment
                }
                102, 103, 104 -> {
                    text = context.getString(R.string.action_type_photo_update)
                    R.color.textActionTypePicture
                }
                106 -> {
                    text = context.getString(R.string.action_type_buy)
                    R.color.textActionTypeBuy
                }
                105 -> {
                    text = context.getString(R.string.action_type_sell)
                    R.color.textActionTypeSell
                }
                401 -> {
                    text = context.getString(R.string.action_type_info)
                    R.color.textActionTypeInfo
                }
                else -> {
                    text = ""
                    R.color.textNormal
                }
            }
            textView.text = text
            textView.setTextColor(context.getColor(color))
        }

        /**
         * Any itemType not listed, including null or "series", falls back to bgBadgeActionItem.
         */
        fun badgeColor(itemType: String?): Int {
            return when (itemType) {
                "article" -> R.color.bgBadgeActionArticle
                "picture" -> R.color.bgBadgeActionPicture
                "album" -> R.color.bgBadgeActionAlbum
                "hobby" -> R.color.bgBadgeActionHobby
                else -> R.color.bgBadgeActionItem
            }
        }
        /**
         * Null, empty and unlisted keys all return time_line_default. For example, "delay" gives
         * time_line_delivery_delay, and "shipped" keeps the default.
         */
        fun timeLineText(context: Context, t: String?): String {
            var result = context.getString(R.string.time_line_default)
            if (t.isNullOrEmpty()) {
                return result
            }
            when (t) {
                "preorder" -> result = context.getString(R.string.time_line_order_start_time)
                "confirm" -> result = context.getString(R.string.time_line_making_decisions)
                "delay" -> result = context.getString(R.string.time_line_delivery_delay)
                "release" -> result = context.getString(R.string.time_line_delivery_time)
                "reorder" -> result = context.getString(R.string.time_line_resale_confirm)
                "official_pic" -> result = context.getString(R.string.time_line_official_photo_update)
            }
            return result
        }
    }

    /**
     * Null becomes an empty array, so getItemCount never sees null. Nothing is notified here, so
     * the list only redraws when the caller triggers it.
     */
    override fun setJsonArray(datas: JSONArray?) {
        dataArray = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray {
        return dataArray
    }

    override fun getItemCount(): Int {
        return dataArray.length()
    }

    fun isTopButton(): Boolean {
        return topButton
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Any exception while binding, for example a JSONException when "relateItem" is missing,
        // is only printed. The row then shows whatever this recycled holder displayed last.
        try {

            val binding = holder.binding as ItemActionBinding

            val jsonObject = dataArray.getJSONObject(position)
            // getJSONObject throws when the key is absent, unlike the JsonArrayUtil lookups used
            // for "user" and "collection".
            val itemObj = jsonObject.getJSONObject("relateItem")
            val user = JsonArrayUtil.getJSONObject(jsonObject, "user")
            val collectObj = JsonArrayUtil.getJSONObject(itemObj, "collection")
            val itemId = JsonArrayUtil.getLong(itemObj, "id")

            val actionType = JsonArrayUtil.getInt(jsonObject, "actionType")

            // Both branches set the margin because holders are recycled across positions. The
            // first row gets 0 and every later row gets 12dp.
            if (topButton) {
                val layoutParams = binding.root.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    // 设置顶部边距（单位：像素）
                    if (position == 0) {
                        layoutParams.topMargin = 0
                    } else {
                        layoutParams.topMargin = 12f.dpToPxInt()
                    }
                }
                // The params are assigned back so the view requests a new layout with the changed
                // margin.
                binding.root.layoutParams = layoutParams
            }

            val actionDate = JsonArrayUtil.getString(jsonObject, "actionDate")
            // A "-" in the value marks a formatted date string. Otherwise the value is read as an
            // epoch number.
            if (actionDate.contains("-")) {
                binding.actionTime.text = DateUtils.formatTimeAgoCompact(JsonArrayUtil.getDate(jsonObject, "actionDate"))
            } else {
                binding.actionTime.text = DateUtils.formatTimeAgoCompact(JsonArrayUtil.getDateFromLong(jsonObject, "actionDate"))
            }

            applyActionType(context, binding.actionType, actionType)

            val itemType = JsonArrayUtil.getString(itemObj, "itemType")
            binding.categoryName.setBackgroundResource(badgeColor(itemType))

            // Both cover views are reset before the branches, since a recycled holder may still
            // show the title cover from an album row.
            binding.titleCover.visibility = View.GONE
            binding.cover.visibility = View.VISIBLE
            // Image source priority is "path" first, then "cover", then the bare cover_n base as a
            // fallback. The album base is cover_sr, and other types use cover_n.
            if (itemObj.has("path")) {
                val url = ServerConfig.pic_n + JsonArrayUtil.getString(itemObj, "path")
                binding.cover.setImageURI(url)
            } else if (itemObj.has("cover")) {
                // An album of type 3 shows its "name" through setAlbumCover in titleCover instead
                // of a loaded image.
                if ("album" == itemType && itemObj.has("type") && JsonArrayUtil.getInt(itemObj, "type") == 3) {
                    binding.titleCover.visibility = View.VISIBLE
                    binding.cover.visibility = View.GONE
                    val titleUrl = JsonArrayUtil.getString(itemObj, "name")
                    binding.titleCover.setAlbumCover(titleUrl)
                } else {
                    binding.titleCover.visibility = View.GONE
                    binding.cover.visibility = View.VISIBLE

                    val url =
                        if ("album" == itemType) {
                            JsonArrayUtil.appendCover(itemObj, ServerConfig.cover_sr)
                        } else {
                            JsonArrayUtil.appendCover(itemObj, ServerConfig.cover_n)
                        }
                    binding.cover.setImageURI(url)
                }
            } else {
                binding.cover.setImageURI(ServerConfig.cover_n)
            }

            // The category name is set when the item has a category, using level 2 of its
            // categoryId, and cleared otherwise.
            if (itemObj.has("category")) {
                val category = JsonArrayUtil.getJSONObject(itemObj, "category")
                binding.categoryName.text = CategoryUtils.getNameAtLevel(JsonArrayUtil.getInt(category, "categoryId"), 2)
            } else {
                binding.categoryName.text = ""
            }
            binding.itemName.text = ItemHelper.resolveItemName(itemObj)
            // onClick reads these tags and casts them to Long. They hold the item's "id", not its
            // "itemId".
            binding.btnAllComment.tag = itemId
            binding.txtCommentCount.tag = itemId

            // The adapter position is written into the item JSON so the collect callback in
            // onClick can refresh this row later. The tag holds the same object, so later edits
            // reach dataArray.
            itemObj.put("position", position)
            binding.btnCollect.tag = itemObj
            binding.txtCollectCount.tag = itemObj
            // The item counts as collected only when a "collection" object exists and its state is
            // not "delete".
            binding.btnCollect.isSelected = (collectObj != null && !StringUtils.isEqual("delete", JsonArrayUtil.getString(collectObj, "state")))

            // 评论数量
            val commentCount = JsonArrayUtil.getInt(itemObj, "commentCount")
            // Zero, or a missing count read as 0, leaves the text empty instead of showing "0".
            binding.txtCommentCount.text = if (commentCount > 0) commentCount.toString() else ""

            // 收藏数量
            val collectCount = JsonArrayUtil.getInt(itemObj, "collect")
            binding.txtCollectCount.text = if (collectCount > 0) collectCount.toString() else ""

            // Type 401 has no user to show. It hides the avatar, keeps the sign's space with
            // INVISIBLE, and puts the timeline label built from "actionData" into the nickname
            // slot.
            if (actionType == 401) {
                binding.userHeader.visibility = View.GONE
                binding.userSign.visibility = View.INVISIBLE
                val actionData = JsonArrayUtil.getString(jsonObject, "actionData")
                binding.userNickname.text = timeLineText(context, actionData)
            } else if (user != null) {
                binding.userHeader.visibility = View.VISIBLE
                binding.userSign.visibility = View.VISIBLE
                // 设置用户等级图标
                binding.userLevel.setImageResource(
                    UiUtils.getLevelIcon(
                        UiUtils.calculateLevelFromScore(
                            JsonArrayUtil.getInt(user, "hp"),
                            JsonArrayUtil.getInt(user, "atk"),
                            JsonArrayUtil.getInt(user, "def")
                        )
                    )
                )
                binding.userHeader.setImageUrlWithSuffix(ServerConfig.head_s, JsonArrayUtil.getStringOrDefault(user, "header", ""))
                binding.userNickname.text = JsonArrayUtil.getString(user, "nickname")
                binding.userSign.text = JsonArrayUtil.getStringOrDefault(user, "sign", ServerConfig.signDefault)
            }

            // 初始化隐藏状态
            binding.layoutPics.visibility = View.GONE
            // This resets the content views because only some action types below change them.
            binding.actionContentText.visibility = View.VISIBLE
            // 清除之前的点击监听器
            binding.actionContentText.setOnClickListener(null)

            // 根据不同的事件类型更新action_content
            when (actionType) {
                // Only the first relateData element is used. Its "content" goes through the
                // escaping below before it is rendered as HTML.
                101 -> {
                    val relateDataArray = JsonArrayUtil.getJSONArray(jsonObject, "relateData")
                    val rawContent = JsonArrayUtil.getString(JsonArrayUtil.getJSONObjectAt(relateDataArray, 0), "content")
                    // Angle brackets are escaped so the text can't inject markup, but a closing
                    // anchor means a link is present. Then "&lt;a" and "&lt;/a&gt;" are restored
                    // and every "&gt;" turns back into ">". Example: "x<b>y</a>" becomes
                    // "x&lt;b>y</a>", so only opening brackets outside anchors stay escaped.
                    val content = rawContent
                        .replace("<", "&lt;")
                        .replace(">", "&gt;")
                        .let { escapedContent ->
                            if (escapedContent.contains("&lt;/a&gt;")) {
                                escapedContent
                                    .replace("&lt;/a&gt;", "</a>")
                                    .replace("&lt;a", "<a")
                                    .replace("&gt;", ">")
                            } else {
                                escapedContent
                            }
                        }
                    UiUtils.setHtmlTextAppLinks(binding.actionContentText, content)
                }
                // Photo actions replace the text with thumbnails. The container is emptied first,
                // so recycled rows don't pile up old pictures.
                102, 103, 104 -> {
                    // 显示图片布局，隐藏文本布局
                    binding.layoutPics.container.removeAllViews()
                    binding.layoutPics.visibility = View.VISIBLE
                    binding.actionContentText.visibility = View.GONE

                    // 清空并重新添加图片
                    val relateData = JsonArrayUtil.getJSONArray(jsonObject, "relateData")
                    // When relateData is null or empty, the picture layout stays visible but has
                    // no children.
                    if (relateData != null && relateData.length() > 0) {
                        for (i in 0 until relateData.length()) {
                            val data = JsonArrayUtil.getJSONObjectAt(relateData, i)
                            // Each thumbnail opens the gallery on the whole relateData list at its
                            // own index i.
                            binding.layoutPics.addPicture(
                                ServerConfig.pic_s + JsonArrayUtil.getString(data, "path"),
                                { v ->
                                    PictureGalleryActivity.startWithList(context, relateData, i)
                                }
                            )
                        }
                    }
                }
                // For a sell action, the content is the resale_sell label and the price on one
                // line, with the detail on the next.
                105 -> {
                    val relateDataArray = JsonArrayUtil.getJSONArray(jsonObject, "relateData")
                    val obj = JsonArrayUtil.getJSONObjectAt(relateDataArray, 0)
                    val content = """
                ${context.getString(R.string.resale_sell)}，${JsonArrayUtil.getString(obj, "price")}
                ${JsonArrayUtil.getString(obj, "detail")}
                """.trimIndent()
                    binding.actionContentText.text = content
                    // The resale screen gets the item's "itemId" as an Int and its "id" as a Long
                    // under the key "itemNodeId".
                    binding.actionContentText.setOnClickListener { v ->
                        AnalyticsUtils.trackEvent(context, "click_resale", "动态列表")
                        val intent = Intent(context, TabResaleActivity::class.java)
                        intent.putExtra("itemId", JsonArrayUtil.getInt(itemObj, "itemId"))
                        intent.putExtra("itemNodeId", JsonArrayUtil.getLong(itemObj, "id"))
                        context.startActivity(intent)
                    }
                }
                // This is the same as 105 except that price and detail are joined with no line
                // break, and the intent adds type 2.
                106 -> {
                    val relateDataArray = JsonArrayUtil.getJSONArray(jsonObject, "relateData")
                    val obj = JsonArrayUtil.getJSONObjectAt(relateDataArray, 0)
                    val content = "${context.getString(R.string.resale_buy)}，${JsonArrayUtil.getString(obj, "price")}${JsonArrayUtil.getString(obj, "detail")}".trimIndent()
                    binding.actionContentText.text = content
                    binding.actionContentText.setOnClickListener { v ->
                        AnalyticsUtils.trackEvent(context, "click_resale", "动态列表")
                        val intent = Intent(context, TabResaleActivity::class.java)
                        intent.putExtra("itemId", JsonArrayUtil.getInt(itemObj, "itemId"))
                        intent.putExtra("itemNodeId", JsonArrayUtil.getLong(itemObj, "id"))
                        intent.putExtra("type", 2)
                        context.startActivity(intent)
                    }
                }
                // Type 401 renders "actionComment" as HTML without the escaping used for comments.
                401 -> {
                    val html = JsonArrayUtil.getString(jsonObject, "actionComment")
                    UiUtils.setHtmlTextAppLinks(binding.actionContentText, html)
                }
            }

            // 点击事件
            val listener = View.OnClickListener { v ->
                val itemId = JsonArrayUtil.getInt(itemObj, "itemId")
                // Hobby rows pass the whole item JSON as a string, and album rows pass "id". Other
                // types use UiUtils.createItemIntent with "itemId".
                when (itemType) {
                    "hobby" -> {
                        // 跳转到爱好详情界面
                        HobbyDetailActivity.NAVIGATOR.startByItemData(context, itemObj.toString())
                    }
                    "album" -> {
                        val intent = Intent(context, AlbumDetailActivity::class.java)
                        intent.putExtra("id", JsonArrayUtil.getLong(itemObj, "id"))
                        context.startActivity(intent)
                    }
                    "series" -> {
                        // A series opens SeriesDetailActivity only when "pageState" is present and
                        // equals 1. Otherwise it takes the generic path.
                        if (itemObj.has("pageState") && JsonArrayUtil.getInt(itemObj, "pageState") == 1) {
                            SeriesDetailActivity.start(context, JsonArrayUtil.getInt(itemObj, "itemId"))
                        } else {
                            val intent = UiUtils.createItemIntent(context, itemType, itemId)
                            context.startActivity(intent)
                        }
                    }
                    else -> {
                        val intent = UiUtils.createItemIntent(context, itemType, itemId)
                        context.startActivity(intent)
                    }
                }
            }

            // 点击封面进入详情页
            binding.titleCover.setOnClickListener(listener)
            binding.cover.setOnClickListener(listener)
            // The user id is read when the avatar is tapped, not when the row is bound.
            binding.userHeader.setOnClickListener { v ->
                val intent = Intent(context, UserInfoActivity::class.java)
                intent.putExtra("userId", JsonArrayUtil.getInt(user, "userId"))
                context.startActivity(intent)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Listeners are set once per holder here. Each bind only refreshes the tags that onClick
     * reads.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemActionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // 设置封面默认与最小宽高比
        binding.cover
            .setDefaultAspectRatio(1.0f)
            .setMinAspectRatio(0.4f)

        binding.btnAllComment.setOnClickListener(this)
        binding.txtCommentCount.setOnClickListener(this)
        binding.btnCollect.setOnClickListener(this)
        binding.txtCollectCount.setOnClickListener(this)
        return BindingHolder(binding)
    }

    /**
     * The casts rely on onBindViewHolder having set the tags: a Long for the comment views and a
     * JSONObject for the collect views.
     */
    override fun onClick(v: View) {
        when {
            // This opens the comment list with the item's "id" taken from the tag.
            v.id == R.id.btn_all_comment || v.id == R.id.txt_comment_count ->{
                val intent = Intent(context, CommentListActivity::class.java)
                intent.putExtra("id", v.tag as Long)
                context.startActivity(intent)
            }
            v.id == R.id.btn_collect || v.id == R.id.txt_collect_count ->{
                // 收藏点击
                val itemObj = v.tag as JSONObject
                // 检查用户是否登录
                if (Prefs.requireLogin(context)) {


                    // A hobby is collected through an edit screen started for result with request
                    // code 1. That call needs the context to be an Activity, or the cast throws.
                    if (StringUtils.isEqual("hobby", JsonArrayUtil.getString(itemObj, "itemType"))) {
                        val intent = Intent(context, CollectEditActivity::class.java)
                        intent.putExtra("nodeId", JsonArrayUtil.getLong(itemObj, "id"))
                        intent.putExtra("position", JsonArrayUtil.getInt(itemObj, "position"))
                        (context as Activity).startActivityForResult(intent, 1)
                    } else if (StringUtils.isEqual("works", JsonArrayUtil.getString(itemObj, "itemType"))) {
                        // A works item opens its detail screen instead of toggling the collection
                        // here.
                        WorksDetailActivity.start(context, JsonArrayUtil.getInt(itemObj, "itemId"))
                    } else {
                        val collectObj = JsonArrayUtil.getJSONObject(itemObj, "collection")
                        // The current state is computed the same way as btnCollect.isSelected in
                        // onBindViewHolder, so the request matches what the button shows.
                        var isCollect = collectObj != null && !StringUtils.isEqual("delete", JsonArrayUtil.getString(collectObj, "state"))
                        val params = ApiClient.toParams("id", JsonArrayUtil.getLong(itemObj, "id"))
                        // The endpoint follows the current state: collected items call
                        // api/collect/del, and all others call api/collect/item/add.
                        ApiClient.postAsync(
                            if (isCollect) "api/collect/del" else "api/collect/item/add",
                            params
                        ) { result ->
                            if (result.isSuccess()) {
                                // The local state flips only after a successful response, so a
                                // failed request leaves the item JSON unchanged.
                                isCollect = !isCollect

                                val obj = JSONObject()
                                // This writes a fresh "collection" object into the shared item
                                // JSON. The re-bind reads it back, so a "care" state shows as
                                // selected and a "delete" state does not.
                                JsonArrayUtil.putValue(obj, "state", if (isCollect) "care" else "delete")
                                JsonArrayUtil.putValue(itemObj, "collection", obj)
                                if (itemObj.has("position")) {
                                    // The stored "position" is the one from the last bind.
                                    // Rebinding that row makes btnCollect.isSelected read the new
                                    // state.
                                    notifyItemChanged(JsonArrayUtil.getInt(itemObj, "position"))
                                }
                            }
                            // The server message is shown on both success and failure.
                            UiUtils.showToast(result.msg)
                        }
                    }
                }
            }
        }
    }
}
