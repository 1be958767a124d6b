/*
 * Renders a feed of activity entries from a JSONArray in a RecyclerView, with an optional fixed
 * header row first and advert rows mixed among normal rows. getItemViewType picks header, advert
 * or normal for each position, onCreateViewHolder inflates the matching binding and routes the
 * comment and collect buttons to the adapter's own onClick, and onBindViewHolder fills each row
 * and wires per-row click lambdas to companion helpers that start activities or send logs. The
 * JSON objects in datas are shared, mutable state: binding writes "position" and "isShow" into
 * them, and collect toggling and onCollectEdited rewrite "collection" and "collect" before asking
 * for a rebind. When a header binding is given, every data index is the adapter position minus
 * one.
 */
package net.tortenix.ui.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import itemtype.ItemTypeLabels
import net.tortenix.R
import net.tortenix.databinding.HeaderActionBarBinding
import net.tortenix.databinding.ItemActionAdvertBinding
import net.tortenix.databinding.ItemActionBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.album.AlbumDetailActivity
import net.tortenix.ui.collect.CollectEditActivity
import net.tortenix.ui.comment.CommentListActivity
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.discovery.secondhand.ResaleDetailActivity
import net.tortenix.ui.discovery.secondhand.TabResaleActivity
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.ui.item.series.SeriesDetailActivity
import net.tortenix.ui.item.works.WorksDetailActivity
import net.tortenix.ui.picture.PictureDetailActivity
import net.tortenix.ui.picture.PictureGalleryActivity
import net.tortenix.ui.user.UserInfoActivity
import net.tortenix.utils.AliLogViewsSingle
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
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONObject

/**
 * Adapter over a JSONArray of activity entries. When headerBinding is non-null it occupies adapter
 * position 0 and all data rows shift down by one. isHome decides whether the user avatar, level
 * and sign are shown on normal rows and whether click analytics are sent.
 */
class ActionListAdapter(
    val context: Context,
    list: JSONArray,
    private val headerBinding: HeaderActionBarBinding? = null,
    private val isHome: Boolean = false // 标记是否在主页
) : BaseBindingAdapter(), View.OnClickListener {

    /**
     * Holds the row type codes plus static click and styling helpers. The bind lambdas call these
     * helpers and pass the adapter in, so each helper reaches context and isHome through that
     * argument.
     */
    companion object {
        /**
         * View type for ordinary activity rows bound to ItemActionBinding.
         */
        const val TYPE_NORMAL = 0
        /**
         * View type for the single header row. It is only returned when headerBinding is non-null.
         */
        const val TYPE_HEADER = 1
        /**
         * View type for entries whose actionType is -501, bound to ItemActionAdvertBinding.
         */
        const val TYPE_ADVERT = 4

        @JvmStatic
        private fun openUserInfo(adapter: ActionListAdapter, u: JSONObject?, v: View) {
             // The intent carries the user's "userId" from the entry's user object. u is null when
             // the entry has no user object.
             val intent = Intent(adapter.context, UserInfoActivity::class.java)
            intent.putExtra("userId", JsonArrayUtil.getInt(u, "userId"))
            adapter.context.startActivity(intent)
        }

        @JvmStatic
        private fun onRelateItemClick(
            relateItem: JSONObject, actionType: Int, dataRelate: JSONObject,
            adapter: ActionListAdapter, itemType: String, v: View
        ) {
            // itemId is only used by the generic branches below. The resale, hobby and album
            // branches read other fields.
            val itemId = JsonArrayUtil.getInt(relateItem, "itemId")
            // Checked before itemType, so an actionType of 105 always opens the resale detail of
            // the first relateData entry, whatever the item type. When relateData is missing or
            // empty, the tap does nothing.
            if (actionType == 105) {
                val array = JsonArrayUtil.getJSONArray(dataRelate, "relateData")
                if (array != null && array.length() > 0) {
                    val resaleItem = JsonArrayUtil.getJSONObjectAt(array, 0)
                    ResaleDetailActivity.start(adapter.context, JsonArrayUtil.getInt(resaleItem, "id"))
                }
            } else if ("hobby" == itemType) {
                // Analytics are only sent from the home feed. Outside home the navigation is the
                // same, just untracked.
                if (adapter.isHome) {
                    AnalyticsUtils.trackEvent(adapter.context, "click_dynamic", "source", "条目详情页")
                }
                // The hobby screen receives the whole relateItem as a JSON string rather than an
                // id.
                val dataString = relateItem.toString()
                HobbyDetailActivity.startByItemData(adapter.context, dataString)
            } else if ("album" == itemType) {
                if (adapter.isHome) {
                    AnalyticsUtils.trackEvent(adapter.context, "click_album", "source", "动态列表")
                    AnalyticsUtils.trackEvent(adapter.context, "click_dynamic", "source", "相册详情页")
                }
                val intent = Intent(adapter.context, AlbumDetailActivity::class.java)
                // Album detail is keyed by the long "id" of relateItem, not by "itemId".
                intent.putExtra("id", JsonArrayUtil.getLong(relateItem, "id"))
                adapter.context.startActivity(intent)
            } else if ("series" == itemType) {
                // Only a pageState of exactly 1 goes to the dedicated series screen. A missing
                // pageState or any other value falls back to the generic item intent built from
                // itemType and itemId.
                if (relateItem.has("pageState") && JsonArrayUtil.getInt(relateItem, "pageState") == 1) {
                    SeriesDetailActivity.start(adapter.context, JsonArrayUtil.getInt(relateItem, "itemId"))
                } else {
                    val intent = UiUtils.createItemIntent(adapter.context, itemType, itemId)
                    adapter.context.startActivity(intent)
                }
            } else {
                // Every other item type uses the shared intent factory keyed by itemType and
                // itemId.
                val intent = UiUtils.createItemIntent(adapter.context, itemType, itemId)
                adapter.context.startActivity(intent)
            }
        }

        @JvmStatic
        private fun openPictureDetail(adapter: ActionListAdapter, s: String, v: View) {
            // Opens a single picture by its path string. The advert album previews use this for
            // their thumbnails.
            PictureDetailActivity.launch(adapter.context, s)
        }

        @JvmStatic
        private fun openPictureGallery(adapter: ActionListAdapter, array: JSONArray, i: Int, v: View) {
            // Opens the gallery over the whole relateData array, starting at index i, so the user
            // can swipe to the other pictures of the same entry.
            PictureGalleryActivity.startWithList(adapter.context, array, i)
        }

        @JvmStatic
        private fun onAdvertClick(relateItem: JSONObject, adapter: ActionListAdapter, itemType: String, itemId: Int, v: View) {
            // Sends a hit log before navigating. It carries the advert id, advertType and corpId,
            // and corpId falls back to -1 when absent. onPromotionClick sends the same record.
            AliLogViewsSingle.sendLog("hits_log_v3",
                JsonArrayUtil.getInt(relateItem, "id"), 3,
                JsonArrayUtil.getInt(relateItem, "advertType"),
                JsonArrayUtil.getIntOrDefault(relateItem, "corpId", -1))
            // After logging, the advert opens like a normal item through itemType and itemId.
            val intent = UiUtils.createItemIntent(adapter.context, itemType, itemId)
            adapter.context.startActivity(intent)
        }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        private fun openItemDetail(adapter: ActionListAdapter, itemType: String, itemId: Int, v: View) {
            // Used by the pictures of album adverts, so tapping a thumbnail opens the promoted
            // item rather than the picture itself.
            val intent = UiUtils.createItemIntent(adapter.context, itemType, itemId)
            adapter.context.startActivity(intent)
        }

        @JvmStatic
        private fun onCollectResult(isCollect: BooleanArray, data: JSONObject, adapter: ActionListAdapter, result: ApiResult) {
            if (result.isSuccess()) {
                // Flips the state only on success. For example, if the item was collected (true),
                // a successful delete call makes it false and writes state "delete".
                isCollect[0] = !isCollect[0]
                val collection = JSONObject()
                JsonArrayUtil.putValue(collection, "state", if (isCollect[0]) "care" else "delete")
                // Replaces the entry's collection object in place. onBindViewHolder reads it back
                // to set btnCollect's selected state.
                JsonArrayUtil.putValue(data, "collection", collection)
                // "position" was stored by onBindViewHolder as the adapter position, so it is
                // passed to notifyItemChanged without any header adjustment. Without this key no
                // rebind happens.
                if (data.has("position")) adapter.notifyItemChanged(JsonArrayUtil.getInt(data, "position"))
            }
            // The result message is shown whether the call succeeded or failed.
            UiUtils.showToast(result.msg)
        }

        @JvmStatic
        private fun onPromotionClick(relateItem: JSONObject, adapter: ActionListAdapter, v: View) {
            AliLogViewsSingle.sendLog("hits_log_v3",
                JsonArrayUtil.getInt(relateItem, "id"), 3,
                JsonArrayUtil.getInt(relateItem, "advertType"),
                JsonArrayUtil.getIntOrDefault(relateItem, "corpId", -1))
            // Promotion adverts open their "promotionLink" through the shared URL handler instead
            // of an in-app item screen.
            UiUtils.handleUrl(adapter.context, JsonArrayUtil.getString(relateItem, "promotionLink"),false)
        }

        @JvmStatic
        private fun openResaleList(adapter: ActionListAdapter, relateItem: JSONObject, v: View) {
            // Reached from the text of actionType 106 rows. It differs from openTabResale only by
            // the extra "type" of 2.
            AnalyticsUtils.trackEvent(adapter.context, "click_resale", "动态列表")
            val intent = Intent(adapter.context, TabResaleActivity::class.java)
            intent.putExtra("itemId", JsonArrayUtil.getInt(relateItem, "itemId"))
            intent.putExtra("itemNodeId", JsonArrayUtil.getLong(relateItem, "id"))
            // openTabResale sends no "type" extra, so whatever default TabResaleActivity uses
            // applies there.
            intent.putExtra("type", 2)
            adapter.context.startActivity(intent)
        }

        @JvmStatic
        private fun openTabResale(adapter: ActionListAdapter, relateItem: JSONObject, v: View) {
            // Reached from the text of actionType 105 rows. The item id and the node id come from
            // relateItem.
            AnalyticsUtils.trackEvent(adapter.context, "click_resale", "动态列表")
            val intent = Intent(adapter.context, TabResaleActivity::class.java)
            intent.putExtra("itemId", JsonArrayUtil.getInt(relateItem, "itemId"))
            intent.putExtra("itemNodeId", JsonArrayUtil.getLong(relateItem, "id"))
            adapter.context.startActivity(intent)
        }

        /**
         * Maps an entry's "actionData" state to a label string. It is only used for actionType 401
         * rows, where the label replaces the nickname.
         */
        fun getTimeLineText(context: Context, currentState: String?): String {
            var statusText = context.getString(R.string.time_line_default)
            // A null or empty state returns the default label without entering the when.
            if (currentState.isNullOrEmpty()) {
                return statusText
            }
            // Any state not listed here also keeps the default label, so new server states degrade
            // to the default text instead of failing.
            when (currentState) {
                "preorder" -> {
                    statusText = context.getString(R.string.time_line_order_start_time)
                }
                "release" -> {
                    statusText = context.getString(R.string.time_line_delivery_time)
                }
                "delay" -> {
                    statusText = context.getString(R.string.time_line_delivery_delay)
                }
                "confirm" -> {
                    statusText = context.getString(R.string.time_line_making_decisions)
                }
                "reorder" -> {
                    statusText = context.getString(R.string.time_line_resale_confirm)
                }
                "official_pic" -> {
                    statusText = context.getString(R.string.time_line_official_photo_update)
                }
            }
            return statusText
        }

        /**
         * Sets both the label and its color in one place, so every row type keeps a consistent
         * look.
         */
        fun setActionTypeStyle(context: Context, view: TextView, actionType: Int) {
            val typeStr: String
            val color: Int
            when (actionType) {
                101 -> {
                    typeStr = context.getString(R.string.action_type_comment)
                    color = R.color.textActionTypeComment
                }
                // Several action codes share one label and color. For example, 102, 103 and 104
                // all get the photo-update label, and these are the same codes that render a
                // picture strip in onBindViewHolder.
                102, 103, 104 -> {
                    typeStr = context.getString(R.string.action_type_photo_update)
                    color = R.color.textActionTypePicture
                }
                401 -> {
                    typeStr = context.getString(R.string.action_type_info)
                    color = R.color.textActionTypeInfo
                }
                // 201 to 203 get the add label in the normal text color.
                201, 202, 203 -> {
                    typeStr = context.getString(R.string.action_type_add)
                    color = R.color.textNormal
                }
                105 -> {
                    typeStr = context.getString(R.string.action_type_sell)
                    color = R.color.textActionTypeSell
                }
                106 -> {
                    typeStr = context.getString(R.string.action_type_buy)
                    color = R.color.textActionTypeBuy
                }
                else -> {
                    typeStr = ""
                    color = R.color.textNormal
                }
            }
            view.text = typeStr
            // color holds a resource id, so it is resolved through context.getColor before being
            // applied.
            view.setTextColor(context.getColor(color))
        }

        /**
         * 数据动态角标颜色
         */
        fun getActionBadgeColor(type: String?): Int {
            // A null or unlisted type gets the default item badge.
            return when(type) {
                "picture" -> R.color.bgBadgeActionPicture
                "album" -> R.color.bgBadgeActionAlbum
                "hobby" -> R.color.bgBadgeActionHobby
                "article" -> R.color.bgBadgeActionArticle
                else -> R.color.bgBadgeActionItem // 角标默认
            }
        }
    }

    /**
     * Backing data for all rows. The entry objects are mutated in place by binding and by collect
     * updates, so callers that keep the same JSONArray see those fields.
     */
    var datas: JSONArray = list

    /**
     * A null array becomes an empty one, so getItemCount and bind never read from a null.
     */
    override fun setJsonArray(data: JSONArray?) { this.datas = data ?: JSONArray() }
    override fun getJsonArray(): JSONArray = datas
    override fun getItemCount(): Int {
        // For example, 10 entries plus a header give 11 rows. Without a header the count equals
        // the data length.
        return if (headerBinding != null) datas.length() + 1 else datas.length()
    }
    override fun getItemViewType(position: Int): Int {
        if (headerBinding != null && position == 0) return TYPE_HEADER
        // With a header, adapter position 3 reads data index 2.
        val dataPosition = if (headerBinding != null) position - 1 else position
        val dataRelate = JsonArrayUtil.getJSONObjectAt(datas, dataPosition)
        val actionType = JsonArrayUtil.getInt(dataRelate, "actionType")
        // Only -501 produces the advert layout. Every other actionType, including a missing one,
        // is bound as a normal row.
        return if (actionType == -501) TYPE_ADVERT else TYPE_NORMAL
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Any exception while binding, such as a JSONException from a missing "relateItem", is
        // printed and the row keeps whatever was set before the failure.
        try {
            if (holder.itemViewType == TYPE_NORMAL) {
                val binding = holder.binding as ItemActionBinding
                val dataAdapterPos = if (headerBinding != null) position - 1 else position
                // getJSONObject throws rather than returning null, which is why the whole bind
                // sits inside the try.
                val dataRelate = datas.getJSONObject(dataAdapterPos)
                val relateItem = dataRelate.getJSONObject("relateItem")
                val user = JsonArrayUtil.getJSONObject(dataRelate, "user")
                val collection = JsonArrayUtil.getJSONObject(relateItem, "collection")
                // nodeId is the relateItem id. It is stored as the tag of the comment controls so
                // onClick can open the comment list.
                val nodeId = JsonArrayUtil.getLong(relateItem, "id")
                val actionType = JsonArrayUtil.getInt(dataRelate, "actionType")
                val actionTimeStr = JsonArrayUtil.getString(dataRelate, "actionDate")
                // actionDate may come as a formatted string containing dashes or as a digits-only
                // epoch number. The presence of "-" picks the parser.
                val actionTime = if (actionTimeStr.contains("-")) {
                    JsonArrayUtil.getDate(dataRelate, "actionDate")
                } else {
                    JsonArrayUtil.getDateFromLong(dataRelate, "actionDate")
                }
                binding.actionTime.text = DateUtils.formatTimeAgoCompact(actionTime)
                setActionTypeStyle(context, binding.actionType, actionType)

                val itemType = JsonArrayUtil.getString(relateItem, "itemType")
                binding.categoryName.setBackgroundResource(getActionBadgeColor(itemType))

                // Cover choice, in order: a "path" shows a picture; a "cover" shows an album or
                // item cover; with neither, the bare cover_n base is loaded.
                if (relateItem.has("path")) {
                    binding.titleCover.visibility = View.GONE
                    binding.cover.visibility = View.VISIBLE
                    binding.cover.setImageURI(ServerConfig.pic_n + JsonArrayUtil.getString(relateItem, "path"))
                } else if (relateItem.has("cover")) {
                    // 相册无封面使用标题封面
                    if ("album" == itemType)
                    {
                        // An album whose cover is empty or "none.jpg" has no real image, so the
                        // else branch draws a text cover from the album name instead.
                        if (relateItem.has("cover")
                            && JsonArrayUtil.getString(relateItem, "cover").isNotEmpty()
                            && JsonArrayUtil.getString(relateItem, "cover") != "none.jpg") {
                            binding.titleCover.visibility = View.GONE
                            binding.cover.visibility = View.VISIBLE
                            // Album covers use the cover_sr base. appendCover combines that base
                            // with the entry's cover.
                            binding.cover.setImageURI(JsonArrayUtil.appendCover(relateItem,
                                if("album" == itemType)
                                    ServerConfig.cover_sr
                                else
                                    ServerConfig.cover_n))
                        } else {
                            binding.titleCover.visibility = View.VISIBLE
                            binding.cover.visibility = View.GONE
                            binding.titleCover.setAlbumCover(JsonArrayUtil.getString(relateItem, "name"))
                        }
                    }
                    else
                    {
                        // In this branch itemType is never "album", so the ternary below always
                        // resolves to cover_n.
                        binding.titleCover.visibility = View.GONE
                        binding.cover.visibility = View.VISIBLE
                        binding.cover.setImageURI(
                                            JsonArrayUtil.appendCover(relateItem,
                                                if("album" == itemType)
                                                    ServerConfig.cover_sr
                                                else
                                                    ServerConfig.cover_n))
                    }
                } else {
                    binding.titleCover.visibility = View.GONE
                    binding.cover.visibility = View.VISIBLE
                    binding.cover.setImageURI(ServerConfig.cover_n)
                }

                // The badge shows the category name at level 2 of the item's categoryId.
                binding.categoryName.text = CategoryUtils.getNameAtLevel(JsonArrayUtil.getInt(relateItem, "categoryId"), 2)
                binding.itemName.text = ItemHelper.resolveItemName(relateItem)

                // The comment and collect views share the adapter's single click listener, so the
                // per-row data travels in these tags: the node id for comments and the relateItem
                // object for collect.
                binding.btnAllComment.tag = nodeId;
                binding.txtCommentCount.tag = nodeId;
                // Writes the adapter position into the shared relateItem. onCollectResult, onClick
                // and CollectEditActivity use it to find the row again. It is refreshed on every
                // bind, so it follows moves.
                relateItem.put("position", position);
                binding.btnCollect.tag = relateItem;
                binding.txtCollectCount.tag = relateItem;
                // Selected when a collection object exists and its state is anything other than
                // "delete". A missing collection counts as not collected.
                binding.btnCollect.isSelected = collection != null && !StringUtils.isEqual("delete", JsonArrayUtil.getString(collection, "state"))

                val commentCount = JsonArrayUtil.getInt(relateItem, "commentCount")
                // A zero or missing count shows empty text instead of "0".
                binding.txtCommentCount.text = if (commentCount > 0) "" + commentCount else ""
                val collectCount = JsonArrayUtil.getInt(relateItem, "collect")
                binding.txtCollectCount.text = if (collectCount > 0) "" + collectCount else ""
                // Rows with actionType 401 have no acting user. The avatar and level are hidden,
                // the sign becomes INVISIBLE so it still holds its space, and the nickname slot
                // shows the timeline label.
                if (actionType == 401) {
                    binding.userHeader.visibility = View.GONE
                    binding.userLevel.visibility = View.GONE
                    binding.userSign.visibility = View.INVISIBLE
                    binding.userNickname.visibility = View.VISIBLE
                    binding.userNickname.text = getTimeLineText(context, JsonArrayUtil.getString(dataRelate, "actionData"))
                } else {
                    // When the user object is absent, these views keep the previous values of a
                    // recycled holder.
                    if (user != null) {
                        binding.userLevel.setImageResource(UiUtils.getLevelIcon(JsonArrayUtil.getInt(user, "level")))
                        // An empty header string is passed when the user has no "header".
                        // setImageUrlWithSuffix combines it with the head_s base.
                        binding.userHeader.setImageUrlWithSuffix(ServerConfig.head_s, JsonArrayUtil.getStringOrDefault(user, "header", ""))
                        binding.userNickname.text = JsonArrayUtil.getString(user, "nickname")
                        // Users without a sign get ServerConfig.signDefault.
                        binding.userSign.text = JsonArrayUtil.getStringOrDefault(user, "sign", ServerConfig.signDefault)
                    }

                    // 个人主页不显示个人用户信息
                    if (isHome)
                    {
                        binding.userLevel.visibility = View.VISIBLE
                        binding.userHeader.visibility = View.VISIBLE
                        binding.userSign.visibility = View.VISIBLE
                    }
                    else
                    {
                        // Outside the home feed the user block is hidden, so the action type label
                        // is re-anchored to the top of the root and beside the cover group, and
                        // the margins are set in dp to close the gap.
                        val layoutParams = binding.actionType.layoutParams
                        if (layoutParams is ConstraintLayout.LayoutParams) {
                            layoutParams.topToTop = binding.rootLayout.id
                            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
                            layoutParams.startToEnd = binding.coverGroup.id
                            layoutParams.endToStart = binding.actionType.id
                            // 8dp and 10dp are converted to pixels through dpToPxInt, so the
                            // spacing scales with screen density.
                            layoutParams.marginStart = 8.0f.dpToPxInt()
                            layoutParams.topMargin = 10.0f.dpToPxInt()
                        }

                        val layoutParams2 = binding.diver.layoutParams
                        if (layoutParams2 is ConstraintLayout.LayoutParams) {
                            layoutParams2.topMargin = 10.0f.dpToPxInt()
                        }

                        // GONE rather than INVISIBLE here, so the hidden user views take no space
                        // in the constraint layout.
                        binding.userHeader.visibility = View.GONE
                        binding.userSign.visibility = View.GONE
                        binding.userNickname.visibility = View.GONE
                        binding.userLevel.visibility = View.GONE

                        val layoutParams3 = binding.actionTime.layoutParams
                        if (layoutParams3 is ConstraintLayout.LayoutParams) {
                            layoutParams3.topMargin = 10.0f.dpToPxInt()
                        }
                    }
                }

                // 图片/文字展示组件重置
                binding.layoutPics.visibility = View.GONE // 初始隐藏多图容器
                // Holders are recycled, so stickers, the picture strip and the text view are
                // cleared before each type fills in only what it uses. Without this, a picture row
                // could show a previous comment row's text.
                binding.stickerContainer.removeAllViews()
                binding.stickerContainer.visibility = View.GONE
                binding.actionContentText.visibility = View.GONE
                // Clears a resale click handler left by a previous bind, so plain text rows are
                // not clickable.
                binding.actionContentText.setOnClickListener(null)

                if (actionType != 401) {
                    when (actionType) {
                        // Comment rows show the content and stickers of the first relateData
                        // entry.
                        101 -> {
                            val dataObj = JsonArrayUtil.getJSONArray(dataRelate, "relateData")
                            val dataItem = JsonArrayUtil.getJSONObjectAt(dataObj, 0)
                            
                            val commentContent = JsonArrayUtil.getString(dataItem, "content")
                            if (commentContent.isNotEmpty()) {
                                binding.actionContentText.visibility = View.VISIBLE
                                // Escapes angle brackets so the content is shown as text. For
                                // example, "a<b" becomes "a&lt;b".
                                var displayText = commentContent.replace("<", "&lt;").replace(">", "&gt;")
                                // When the content contains a closing anchor tag, the anchor tags
                                // and every escaped closing bracket are turned back into markup so
                                // links render through setHtmlTextAppLinks.
                                if (displayText.contains("&lt;/a&gt;")) {
                                    displayText = displayText.replace("&lt;/a&gt;", "</a>").replace("&lt;a", "<a").replace("&gt;", ">")
                                }
                                UiUtils.setHtmlTextAppLinks(binding.actionContentText, displayText)
                            }
                            // Stickers are rendered even when the comment text is empty.
                            UiUtils.renderStickers(binding.stickerContainer, dataItem)
                        }
                        102, 103, 104 -> {
                            // 使用多图容器展示
                            binding.layoutPics.container.removeAllViews()
                            binding.layoutPics.visibility = View.VISIBLE
                            binding.actionContentText.visibility = View.GONE // 有图时字摘要不常态化展示

                            val arr = JsonArrayUtil.getJSONArray(dataRelate, "relateData")
                            if (arr != null && arr.length() > 0) {
                                for (i in 0 until arr.length()) {
                                    val obj = JsonArrayUtil.getJSONObjectAt(arr, i)
                                    // Adds one thumbnail per relateData entry, using the pic_s
                                    // base plus its path. Each thumbnail's lambda captures its own
                                    // index i, so tapping the third picture opens the gallery at
                                    // index 2.
                                    binding.layoutPics.addPicture(
                                        ServerConfig.pic_s + JsonArrayUtil.getString(obj, "path")
                                    ) { openPictureGallery(this, arr, i, it) }
                                }
                            }
                        }
                        105 -> {
                            val dataObj = JsonArrayUtil.getJSONArray(dataRelate, "relateData")
                            val dataItem = JsonArrayUtil.getJSONObjectAt(dataObj, 0)
                            // trimIndent removes the common indentation, leaving two lines: the
                            // sell label and price, then the detail.
                            val text = """
                                ${context.getString(R.string.resale_sell)}，${JsonArrayUtil.getString(dataItem, "price")}
                                ${JsonArrayUtil.getString(dataItem, "detail")}
                            """.trimIndent()
                            binding.actionContentText.visibility = View.VISIBLE
                            binding.actionContentText.text = text
                            binding.actionContentText.setOnClickListener { openTabResale(this, relateItem, it) }
                        }
                        106 -> {
                            val dataObj = JsonArrayUtil.getJSONArray(dataRelate, "relateData")
                            val dataItem = JsonArrayUtil.getJSONObjectAt(dataObj, 0)
                            // Unlike the 105 text, this is one line with the detail directly after
                            // the price and no separator.
                            val text = """${context.getString(R.string.resale_buy)}，${JsonArrayUtil.getString(dataItem, "price")}${JsonArrayUtil.getString(dataItem, "detail")}""".trimIndent()
                            binding.actionContentText.visibility = View.VISIBLE
                            binding.actionContentText.text = text
                            binding.actionContentText.setOnClickListener { openResaleList(this, relateItem, it) }
                        }
                    }
                } else {
                    // 401 rows show the optional "actionComment" as HTML. Without one, the text
                    // stays hidden from the reset above.
                    val actionComment = JsonArrayUtil.getString(dataRelate, "actionComment")
                    if (actionComment.isNotEmpty()) {
                        binding.actionContentText.visibility = View.VISIBLE
                        UiUtils.setHtmlTextAppLinks(binding.actionContentText, actionComment)
                    }
                }

                // 实体对象点击
                val relateClickListener = View.OnClickListener {
                    onRelateItemClick(relateItem, actionType, dataRelate, this, itemType, it)
                }
                binding.titleCover.setOnClickListener(relateClickListener)
                binding.cover.setOnClickListener(relateClickListener)
                binding.rootLayout.setOnClickListener(relateClickListener)
                binding.layoutPics.setWholeClickListener(relateClickListener)

                // The user passed in is the one read at bind time and may be null.
                binding.userHeader.setOnClickListener { openUserInfo(this, user, it) }
            } else if (holder.itemViewType == TYPE_ADVERT) {
                val binding = holder.binding as ItemActionAdvertBinding
                val dataAdapterPos = if (headerBinding != null) position - 1 else position
                // Advert entries are flat: the list element itself holds the advert fields, with
                // no nested relateItem.
                val relateItem = datas.getJSONObject(dataAdapterPos)

                val itemType = JsonArrayUtil.getString(relateItem, "itemType")
                // Advert covers join cover_n with the advert's "path", while normal rows use pic_n
                // for paths.
                binding.cover.setImageURI(ServerConfig.cover_n + JsonArrayUtil.getString(relateItem, "path"))
                binding.actionContentText.text = JsonArrayUtil.getString(relateItem, "detail")
                binding.title.text = JsonArrayUtil.getString(relateItem, "title")

                // 广告页面重置
                binding.layoutPics.visibility = View.GONE // 初始隐藏多图容器
                binding.actionContentText.visibility = View.VISIBLE
                binding.actionContentText.setOnClickListener(null)

                if (relateItem.has("itemType") && "album" == itemType) {
                    // itemData is a bracketed, comma-separated string of picture paths. For
                    // example, "[a.jpg, b.jpg]" becomes the list a.jpg, b.jpg after trimming, and
                    // blank tokens are dropped.
                    var arrayStr = JsonArrayUtil.getString(relateItem, "itemData")
                    arrayStr = arrayStr.removePrefix("[").removeSuffix("]")
                    val itemArray = arrayStr.split(",").map { it.trim() }.filter { it.isNotEmpty() }

                    // 广告展示
                    binding.layoutPics.container.removeAllViews()
                    binding.layoutPics.visibility = View.VISIBLE
                    binding.actionContentText.visibility = View.GONE

                    if (itemArray.isNotEmpty())
                    {
                        for (i in itemArray)
                        {
                            binding.layoutPics.addPicture(
                                ServerConfig.pic_s + i
                            ) { openPictureDetail(this, i, it) }
                        }
                    }
                } else {
                    // Non-album adverts show their "content" as HTML.
                    UiUtils.setHtmlTextAppLinks(binding.actionContentText, JsonArrayUtil.getString(relateItem, "content"))
                }

                // The views log is sent once per advert entry. Setting "isShow" in the shared data
                // stops rebinds during scrolling from logging it again, as long as the same
                // JSONArray is kept.
                if(!JsonArrayUtil.getBoolean(relateItem, "isShow"))
                {
                    AliLogViewsSingle.sendLog("views_log_v3",
                        JsonArrayUtil.getInt(relateItem, "id"), 3,
                        JsonArrayUtil.getInt(relateItem, "advertType"),
                        JsonArrayUtil.getIntOrDefault(relateItem, "corpId", -1))

                    relateItem.put("isShow", true)
                }

                // Adverts with no itemType, or of type "outer_link", are treated as external
                // promotions. Their cover opens the promotion link, and the text is shown instead
                // of pictures.
                if(!relateItem.has("itemType")
                    || "outer_link" == itemType)
                {
                    binding.title.text = "广告"
                    binding.actionType.text = "外部"

                    // Only the cover is clickable for external adverts. The text and root have no
                    // handler here.
                    binding.cover.setOnClickListener { onPromotionClick(relateItem, this, it) }
                    binding.layoutPics.visibility = View.GONE
                    binding.actionContentText.visibility = View.VISIBLE
                }
                else
                {
                    binding.title.text = "推广"
                    // Item adverts show a type label from ItemTypeLabels instead of the external
                    // label.
                    binding.actionType.text = ItemTypeLabels.getLabel(itemType)

                    // itemId is captured by the click lambdas below. A missing itemId is passed to
                    // them as whatever getInt returns.
                    val itemId = JsonArrayUtil.getInt(relateItem, "itemId")
                    if("album" == itemType)
                    {
                        binding.actionContentText.visibility = View.GONE
                        binding.layoutPics.visibility = View.VISIBLE
                        // Clears the thumbnails built above, so for album adverts the strip is
                        // rebuilt with handlers that open the promoted item instead of the single
                        // picture.
                        binding.layoutPics.container.removeAllViews()

                        var pics = JsonArrayUtil.getString(relateItem, "itemData")
                        // Brackets and all spaces are stripped before splitting, so "[a.jpg,
                        // b.jpg]" yields a.jpg and b.jpg.
                        pics = pics.replace("[", "").replace("]", "").replace(" ", "")
                        val coverArr = pics.split(",")

                        // 广告展示
                        if(coverArr.isNotEmpty())
                        {
                            for (i in coverArr.indices)
                            {
                                // Every thumbnail opens the same promoted item, whatever picture
                                // is tapped.
                                binding.layoutPics.addPicture(
                                    ServerConfig.pic_s + coverArr[i]
                                ) { openItemDetail(this, itemType, itemId, it) }

                            }
                        }
                    }
                    else
                    {
                        binding.actionContentText.visibility = View.VISIBLE
                        binding.layoutPics.visibility = View.GONE
                    }

                    // The cover logs a hit and then opens the promoted item.
                    binding.cover.setOnClickListener { onAdvertClick(relateItem, this, itemType, itemId, it) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the views wired in onCreateViewHolder. The row data comes only from the tags set in
     * onBindViewHolder.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_all_comment, R.id.txt_comment_count -> {
                val intent = Intent(context, CommentListActivity::class.java)
                // The tag is the Long node id stored at bind time, so the comment list opens for
                // that node.
                intent.putExtra("id", v.tag as Long)
                context.startActivity(intent)
            }
            R.id.btn_collect, R.id.txt_collect_count -> {
                val relateItem = v.tag as JSONObject
                // Returns without any action when requireLogin reports that the user is not logged
                // in.
                if (!Prefs.requireLogin(context)) return
                // Hobby items are collected through an edit screen instead of a direct toggle. The
                // request code is 1, and the position extra lets onCollectEdited find the row
                // afterwards. context must be an Activity for this cast to work.
                if (StringUtils.isEqual("hobby", JsonArrayUtil.getString(relateItem, "itemType"))) {
                    val intent = Intent(context, CollectEditActivity::class.java)
                    intent.putExtra("nodeId", JsonArrayUtil.getLong(relateItem, "id"))
                    intent.putExtra("position", JsonArrayUtil.getInt(relateItem, "position"))
                    (context as Activity).startActivityForResult(intent, 1)
                    return
                }
                // Works items open their detail screen instead of toggling the collection here.
                if (StringUtils.isEqual("works", JsonArrayUtil.getString(relateItem, "itemType"))) {
                    WorksDetailActivity.start(context, JsonArrayUtil.getInt(relateItem, "itemId"))
                    return
                }

                val collection = JsonArrayUtil.getJSONObject(relateItem, "collection")
                // Wrapped in an array so onCollectResult can flip the value from inside the
                // callback.
                val isCollect = booleanArrayOf(collection != null && !StringUtils.isEqual("delete", JsonArrayUtil.getString(collection, "state")))
                // A collected item calls the delete endpoint, anything else calls add. For
                // example, a state of "care" means collected, so "api/collect/del" is posted with
                // the item id.
                val url = if (isCollect[0]) "api/collect/del" else "api/collect/item/add"
                ApiClient.postAsync(url, ApiClient.toParams("id", JsonArrayUtil.getLong(relateItem, "id"))) { result: ApiResult ->
                    onCollectResult(isCollect, relateItem, this, result)
                }
            }
        }
    }

    /** CollectEditActivity 保存后的结果（collectData、position）：更新该行的收藏状态与收藏数 */
    fun onCollectEdited(data: Intent) {
        // The position extra is the adapter position that was stored in relateItem at bind time.
        // It defaults to -1 when missing.
        val position = data.getIntExtra("position", -1)
        // Converts the adapter position to a data index and returns early when no relateItem is
        // found there.
        val relateItem = JsonArrayUtil.getJSONObject(datas.optJSONObject(if (headerBinding != null) position - 1 else position), "relateItem") ?: return
        // Returns without changes when the "collectData" extra cannot be parsed into a JSON
        // object.
        val collection = JsonArrayUtil.parseObject(data.getStringExtra("collectData")) ?: return
        // Scores a collection object as 1 when it is present and not "delete", and 0 otherwise.
        val collected = { c: JSONObject? -> if (c != null && !StringUtils.isEqual("delete", JsonArrayUtil.getString(c, "state"))) 1 else 0 }
        // Adjusts the count by the change in state. For example, going from collected to "delete"
        // with collect at 5 stores 4, and an unchanged state leaves 5.
        relateItem.put("collect", JsonArrayUtil.getInt(relateItem, "collect") + collected(collection) - collected(JsonArrayUtil.getJSONObject(relateItem, "collection")))
        relateItem.put("collection", collection)
        // Rebinds with the adapter position, which already includes the header offset, so the
        // button state and count refresh.
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        if (viewType == TYPE_HEADER) {
            // The header row reuses the single binding passed in, so there is at most one header
            // holder. The !! holds because TYPE_HEADER is only produced when headerBinding is
            // non-null.
            headerBinding!!.root.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            return BindingHolder(headerBinding)
        } else if (viewType == TYPE_ADVERT) {
            val binding = ItemActionAdvertBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Sets a default aspect ratio of 1.0 and a minimum of 0.4 on the advert cover.
            binding.cover.setDefaultAspectRatio(1.0f).setMinAspectRatio(0.4f)
            return BindingHolder(binding)
        }
        val binding = ItemActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.cover.setDefaultAspectRatio(1.0f).setMinAspectRatio(0.4f)
        // Listeners are attached once per holder rather than on every bind. onClick reads the
        // current row from the view tags, so recycled holders stay correct.
        binding.btnAllComment.setOnClickListener(this)
        binding.txtCommentCount.setOnClickListener(this)
        binding.btnCollect.setOnClickListener(this)
        binding.txtCollectCount.setOnClickListener(this)
        return BindingHolder(binding)
    }
}
