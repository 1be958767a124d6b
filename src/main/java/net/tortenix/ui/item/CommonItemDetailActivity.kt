/*
 * Shows the detail screen for one item: a scrolling list whose first three rows are headers
 * (related goods, a related-hobby grid, hot comments) followed by a paged comment list, with three
 * top tabs kept in step with the scroll position. The screen opens either with an id and type, or
 * with the item as a JSON string, which is bound at once and then refreshed from the server.
 * onItemDetailResult is the hub: it stores the item and its itemDbId, binds text and counts, and
 * starts the collect-state query, the header loads and the comment load. itemDbId is the shared
 * key for every collect, comment and related-content request, so those run only once it is known.
 * suppressScrollSync links onTabClick to the scroll listener so a programmatic scroll does not
 * override the tab the user picked.
 */
package net.tortenix.ui.item

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import net.tortenix.prefs.ServerConfig
import net.tortenix.prefs.Prefs
import com.kongzue.dialogx.dialogs.WaitDialog
import net.tortenix.R
import net.tortenix.databinding.ActivityCommonItemDetailBinding
import net.tortenix.databinding.HeaderGoodsBinding
import net.tortenix.databinding.HeaderHotCommentBinding
import net.tortenix.databinding.HeaderPeripheralBinding
import net.tortenix.ui.comment.CommentListActivity
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.discovery.hpoi.HpoiMoreActivity
import net.tortenix.ui.hobby.HobbyListActivity
import net.tortenix.ui.widget.CommentInputDialog
import net.tortenix.utils.LogUtil
import net.tortenix.utils.ShareHelper
import net.tortenix.utils.AnimationHelper
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONObject
import itemtype.ItemTypeLabels
import kotlin.jvm.JvmStatic

class CommonItemDetailActivity : BaseActivity() {

    /**
     * The three TAB_ values are the states of commentMode that tabClickListener steps through:
     * DEFAULT, then NEW, then HOT, then back to DEFAULT.
     */
    companion object {
        const val TAB_NEW = 1
        const val TAB_HOT = 2
        const val TAB_DEFAULT = 0
        const val TAB_COUNT = 5

        /**
         * Puts the itemId and itemType extras that requestItemDetail reads back.
         */
        @JvmStatic
        fun start(context: Context, itemId: Int, itemType: String) {
            val intent = Intent(context, CommonItemDetailActivity::class.java)
            intent.putExtra("itemId", itemId)
            intent.putExtra("itemType", itemType)
            context.startActivity(intent)
        }

        /**
         * Passes the whole item as a JSON string, so loadFromIntent can fill the header before the
         * detail request returns.
         */
        @JvmStatic
        fun startByData(context: Context, itemData: String) {
            val intent = Intent(context, CommonItemDetailActivity::class.java)
            intent.putExtra("itemData", itemData)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityCommonItemDetailBinding
    private lateinit var headerGoodsBinding: HeaderGoodsBinding
    private lateinit var headerPeripheralBinding: HeaderPeripheralBinding
    private lateinit var headerCommentBinding: HeaderHotCommentBinding

    /**
     * Latest item JSON, replaced by the server copy in onItemDetailResult; all binding methods
     * read their fields from here.
     */
    private var item: JSONObject? = null
    private var itemId: Int = 0
    /**
     * Server record id, -1 until the JSON extra or the detail response supplies it; used as the
     * "id" parameter for collect, comment, goods and hobby requests.
     */
    private var itemDbId: Long = -1
    private var commentMode: Int = TAB_DEFAULT
    /**
     * Records whether the hot-comment block was showing when the default order was left, so that
     * going from HOT back to DEFAULT restores it only in that case.
     */
    private var headerCommentVisible: Boolean = false
    private var suppressScrollSync: Boolean = false
    /**
     * Text typed into the comment dialog, kept between openings and fed back through setContent.
     */
    private var commentDraft: String? = ""
    /**
     * Its "id" is passed to setAlbumUserId each time the comment order changes.
     */
    private var user: JSONObject? = null

    // Cycles the comment list between default, newest and hot order
    private val tabClickListener = View.OnClickListener { v ->
        when (commentMode) {
            // Leaving the default order hides the hot-comment header block, if it is shown, so
            // that only the reordered list remains.
            TAB_DEFAULT -> {
                commentMode = TAB_NEW
                headerCommentBinding.commentType.text = getString(R.string.text_comment_new)
                headerCommentBinding.commentsTitle.text = getString(R.string.text_comment_list_new)
                if (headerCommentBinding.layoutComments.visibility == View.VISIBLE) {
                    headerCommentVisible = true
                    UiUtils.setVisibilityAll(View.GONE, headerCommentBinding.layoutComments, headerCommentBinding.listCommentHot)
                }
                // Clears any earlier end-of-data state so paging works again for the newly ordered
                // query.
                binding.refreshLayout.setNoMoreData(false)
                binding.list.setAlbumUserId(JsonArrayUtil.getInt(user, "id"))
                val p = ApiClient.toParams("id", itemDbId)
                binding.list.loadWithRefresh("api/comment/get", p, binding.refreshLayout)
            }
            TAB_NEW -> {
                commentMode = TAB_HOT
                headerCommentBinding.commentType.text = getString(R.string.text_comment_hot)
                headerCommentBinding.commentsTitle.text = getString(R.string.text_comment_list_hot)
                binding.refreshLayout.setNoMoreData(false)
                binding.list.setAlbumUserId(JsonArrayUtil.getInt(user, "id"))
                // Adding type "hot" is the only difference from the other two requests in this
                // listener, which send just the id.
                val p = ApiClient.toParams("id", itemDbId, "type", "hot")
                binding.list.loadWithRefresh("api/comment/get", p, binding.refreshLayout)
            }
            TAB_HOT -> {
                commentMode = TAB_DEFAULT
                headerCommentBinding.commentType.text = getString(R.string.text_comment_default)
                headerCommentBinding.commentsTitle.text = getString(R.string.text_comment)
                // NEW to HOT leaves the block hidden; it comes back only here, and only if it was
                // visible before DEFAULT to NEW hid it.
                if (headerCommentVisible) {
                    UiUtils.setVisibilityAll(View.VISIBLE, headerCommentBinding.layoutComments, headerCommentBinding.listCommentHot)
                }
                binding.refreshLayout.setNoMoreData(false)
                binding.list.setAlbumUserId(JsonArrayUtil.getInt(user, "id"))
                val p = ApiClient.toParams("id", itemDbId)
                binding.list.loadWithRefresh("api/comment/get", p, binding.refreshLayout)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent because setContentView attaches the root itself.
        binding = ActivityCommonItemDetailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()
        initViews()
    }

    private fun initViews() {
        // 头部
        loadHeaders()
        // All three tabs share onTabClick, which maps the clicked tab to the list position of its
        // header.
        binding.tabGoods.setOnClickListener { onTabClick(it) }
        binding.tabHobby.setOnClickListener { onTabClick(it) }
        binding.tabComment.setOnClickListener { onTabClick(it) }

        binding.btnComment.setOnClickListener { showCommentInput() }
        binding.btnCommentList.setOnClickListener { openCommentList() }
        binding.btnShare.setOnClickListener { shareItem() }
        binding.btnCollect.setOnClickListener { clickCollect(it) }

        // 监听滑动更新高亮
        binding.list.addOnScrollListener(object :
            androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: androidx.recyclerview.widget.RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                // The headers occupy adapter positions 0, 1 and 2 in the order set in loadHeaders,
                // so the first visible position picks the tab to highlight. Comment rows (3 and
                // up) and RecyclerView.NO_POSITION map to -1 and leave the highlight unchanged;
                // for example, with first = 5 the tab stays as it was.
                val lm = binding.list.layoutManager
                if (lm is LinearLayoutManager) {
                    val first = lm.findFirstVisibleItemPosition()
                    val targetId: Int = when (first) {
                        0 -> binding.tabGoods.id
                        1 -> binding.tabHobby.id
                        2 -> binding.tabComment.id
                        else -> -1
                    }
                    if (targetId != -1) {
                        // A tab click scrolls the list itself; skip the highlight update once
                        if (suppressScrollSync) {
                            suppressScrollSync = false
                        } else {
                            updateTabStyles(targetId)
                        }
                    }
                }
            }
        })
        // Runs after loadHeaders because the detail result writes into the header bindings.
        loadFromIntent()
    }

    /**
     * Also called by the error screen's retry, which rebuilds all three header bindings and
     * re-enables the bottom buttons disabled by the error path. Pull-to-refresh stays off; the
     * list only pages forward.
     */
    private fun loadHeaders() {
        setCommentClickable(true)
        binding.refreshLayout.setEnableRefresh(false)

        headerGoodsBinding = HeaderGoodsBinding.inflate(layoutInflater, binding.list, false)
        headerPeripheralBinding = HeaderPeripheralBinding.inflate(layoutInflater, binding.list, false)
        headerCommentBinding = HeaderHotCommentBinding.inflate(layoutInflater, binding.list, false)
        headerCommentBinding.imgCommentType.setOnClickListener(tabClickListener)
        headerCommentBinding.commentType.setOnClickListener(tabClickListener)

        // The order here fixes the positions 0, 1 and 2 that onTabClick and the scroll listener
        // rely on.
        val headers: MutableList<ViewBinding> = ArrayList()
        headers.add(headerGoodsBinding)
        headers.add(headerPeripheralBinding)
        headers.add(headerCommentBinding)
        binding.list.setHeader(headers)
    }

    /**
     * With the JSON extra, the item is bound immediately and the server copy is requested
     * afterwards. If parsing throws, the exception is only logged and no detail request is sent,
     * because requestItemDetail sits inside the same try.
     */
    private fun loadFromIntent() {
        val itemData = intent.getStringExtra("itemData")
        if (itemData != null) {
            try {
                item = JSONObject(itemData)
                itemDbId = JsonArrayUtil.getLong(item, "id").toLong()
                bindItemInfo()
                requestItemDetail()
            } catch (e: Exception) {
                LogUtil.logException(e)
            }
        } else {
            requestItemDetail()
        }
    }

    /**
     * Runs twice on the JSON path, once with the passed data and once with the server copy. Each
     * run resets the highlight to the goods tab.
     */
    private fun bindItemInfo() {
        updateTabStyles(binding.tabGoods.id)
        setTitleName(ItemTypeLabels.getLabel(JsonArrayUtil.getString(item, "itemType")))
        AnimationHelper.animateAlpha(binding.cover, 1F, 0.4F)
        binding.cover.setImageURI(JsonArrayUtil.appendCover(item, ServerConfig.cover_n))

        val introduce = JsonArrayUtil.getString(item, "detail")
        // A detail text longer than 5 characters is rendered as HTML. A shorter or missing one
        // shows the "check more" label instead; for example, "<p/>" has length 4 and gets the
        // label.
        if (introduce != null && introduce.length > 5) {
            binding.introduce.text = Html.fromHtml(introduce)
        } else {
            binding.introduce.text = getString(R.string.btn_check_more)
        }

        item?.let { binding.titleText.text = ItemHelper.resolveItemName(it) }
        binding.nameText.text = JsonArrayUtil.getString(item, "name")

        // Reads item when clicked, so the introduce screen receives the server copy once it has
        // arrived.
        binding.introduce.setOnClickListener { ItemIntroduceActivity.start(this, item.toString()) }
    }

    /**
     * Called only after a successful detail load, when itemDbId is valid.
     */
    private fun loadCollectState() {
        val p = ApiClient.toParams("id", itemDbId)
        ApiClient.postAsync("api/collect/state", p) {
            onCollectStateResult(it)
        }
    }

    /**
     * The button's selected state means "collected", and it chooses between the delete and add
     * endpoints. The state itself flips only in onCollectResult, and only on success.
     */
    fun clickCollect(view: View) {
        var url = "api/collect/item/add"
        if (view.isSelected) {
            url = "api/collect/del"
        }
        val p = ApiClient.toParams("id", itemDbId)
        ApiClient.postAsync(url, p) {
            onCollectResult(view, it)
        }
    }

    private fun onCollectResult(view: View, result: ApiResult) {
        if (result.isSuccess) {
            view.isSelected = !view.isSelected
            // The count is read back from the button label. When adding, any value above -1 is
            // incremented and anything else becomes "1". When removing, 2 or more is decremented
            // and 1 or less clears the label; for example, "1" becomes empty, matching bindCounts,
            // which writes no label for zero.
            val num = StringUtils.toInt(binding.btnCollect.text)
            if (view.isSelected) {
                binding.btnCollect.text = if (num > -1) (num + 1).toString() else "1"
            } else {
                binding.btnCollect.text = if (num > 1) (num - 1).toString() else ""
            }
            UiUtils.showToastRes(if (view.isSelected) R.string.mgs_collect_success else R.string.mgs_collect_cancel)
        } else {
            UiUtils.showToast(result.msg)
        }
    }

    private fun onCollectStateResult(result: ApiResult) {
        if (result.isSuccess) {
            // Selected only for a non-empty state other than "delete"; a null or empty state
            // leaves the button unselected.
            val state = result.getStringChain("collect", "state")
            binding.btnCollect.isSelected = (state?.isNotEmpty() == true) && "delete" != state
        }
    }

    private fun requestItemDetail() {
        // Falls back to the passed-in item data when the screen was opened without id and type extras.
        val itemId = intent.getIntExtra("itemId", JsonArrayUtil.getInt(item, "itemId"))
        val itemType = intent.getStringExtra("itemType") ?: JsonArrayUtil.getString(item, "itemType")
        // Sends itemId and itemType as GET parameters through the params' hashMap.
        val p = ApiClient.toParams("itemId", itemId, "itemType", itemType)
        ApiClient.getAsyncWithParams("api/item/get-v2", p.hashMap) { onItemDetailResult(it) }
    }

    /**
     * item and itemDbId are assigned first because every call below reads them. The hot-comment
     * header is set to appear only when its list has data, gets its empty texts, and loads type
     * "hot_top". The main list then loads the default comment order.
     */
    private fun onItemDetailResult(result: ApiResult) {
        if (result.isSuccess) {
            item = result.getJSONObject("itemData")
            itemDbId = JsonArrayUtil.getLong(item, "id").toLong()
            itemId = JsonArrayUtil.getInt(item, "itemId")
            bindItemInfo()
            bindCounts()
            loadCollectState()
            bindGoodsSection()
            bindPeripheralSection()
            headerCommentBinding.listCommentHot.setIfHasDataShowViews(
                headerCommentBinding.layoutComments, headerCommentBinding.listCommentHot
            )
            headerCommentBinding.listCommentHot.setEmptyTexts(
                getString(R.string.text_comment),
                getString(R.string.text_comment),
                headerCommentBinding.commentsTitle
            )
            headerCommentBinding.listCommentHot.loadWithType(
                "api/comment/get",
                ApiClient.toParams("id", itemDbId, "type", "hot_top"),
                1
            )

            val p = ApiClient.toParams("id", itemDbId)
            binding.list.loadWithRefreshAndType("api/comment/get", p, binding.refreshLayout, 0)
        } else if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
            // A LinearLayoutManager is required here, since onTabClick and the scroll listener act
            // only when the layout manager is one.
            binding.list.layoutManager = LinearLayoutManager(this)
            binding.list.setAdapter(EmptyAdapter(
                this,
                EmptyAdapter.TEXT_LOADING_ERROR,
                R.mipmap.icon_network_error,
                View.OnClickListener { loadHeaders(); loadFromIntent() }
            ))
            binding.refreshLayout.setEnableLoadMore(false)
            setCommentClickable(false)
        } else {
            UiUtils.showToast(result.msg)
        }
    }

    /**
     * Counts are written only when above zero, so a zero leaves the label blank; onCollectResult
     * later parses this same label.
     */
    private fun bindCounts() {
        var t = JsonArrayUtil.getInt(item, "commentCount")
        if (t > 0) {
            binding.btnCommentList.text = t.toString()
        }
        t = JsonArrayUtil.getInt(item, "collect")
        if (t > 0) {
            binding.btnCollect.text = t.toString()
        }
    }

    private fun bindGoodsSection() {
        headerGoodsBinding.relateGoodsView.setTitle(getString(R.string.card_title_relate_goods))
        // The "more" action opens HpoiMoreActivity for the same itemDbId.
        headerGoodsBinding.relateGoodsView.setMoreAction(6) {
            HpoiMoreActivity.start(this, itemDbId)
        }
        // Requests the first page of 10 related goods for this item.
        headerGoodsBinding.relateGoodsView.list.loadGoods(
            "api/goods/tb/more-v2",
            ApiClient.toParams("nodeId", itemDbId, "page", 1, "pageSize", 10),
            headerGoodsBinding.firstLine, headerGoodsBinding.relateGoodsView, binding.tabGoods
        )
    }

    private fun bindPeripheralSection() {
        headerPeripheralBinding.list.setTitle(getString(R.string.card_title_category))
        // Three columns with pageSize 9 give at most three full rows.
        headerPeripheralBinding.list.list.setColCount(3)
        headerPeripheralBinding.list.list.requestHobbyGrid(
            "api/item/relate/hobby",
            ApiClient.toParams(
                "id",
                itemDbId,
                "itemType",
                JsonArrayUtil.getString(item, "itemType"),
                "pageSize",
                9
            ),
            binding.tabHobby, headerPeripheralBinding.line1, headerPeripheralBinding.list
        )
        // "Go detail" opens the hobby list filtered by "?workers=<itemDbId>", titled with the item
        // name plus a fixed suffix.
        headerPeripheralBinding.list.setOnGoDetailListener {
            HobbyListActivity.startByUrl(
                this,
                "?workers=$itemDbId",
                null,
                ItemHelper.resolveItemName(item) + getString(R.string.text_common_item_relation_hobby)
            )
        }
    }

    /**
     * Collapses the app bar and scrolls the chosen header to the top with zero offset; for
     * example, tabComment scrolls to position 2. Then it highlights the tab directly. The suppress
     * flag is set only when a scroll was actually requested.
     */
    private fun onTabClick(view: View) {
        binding.appBar.setExpanded(false)
        val lm = binding.list.layoutManager
        if (lm is LinearLayoutManager) {
            val target = when (view) {
                binding.tabHobby -> 1
                binding.tabComment -> 2
                else -> 0
            }
            lm.scrollToPositionWithOffset(target, 0)
            lm.setStackFromEnd(false)
            suppressScrollSync = true
        }
        updateTabStyles(view.id)
    }

    /**
     * The selected tab is 16sp, bold and primary-coloured, and the others are 14sp, normal and
     * secondary. An id that matches no tab leaves all three unselected.
     */
    private fun updateTabStyles(selectedId: Int) {
        val tabs = arrayOf<TextView>(binding.tabGoods, binding.tabHobby, binding.tabComment)
        for (i in 0 until 3) {
            val tv = tabs[i]
            if (tv.id == selectedId) {
                tv.textSize = 16f
                tv.setTextColor(ResourcesCompat.getColor(resources, R.color.textPrimary, null))
                tv.setTypeface(null, Typeface.BOLD)
            } else {
                tv.textSize = 14f
                tv.setTextColor(ResourcesCompat.getColor(resources, R.color.textSecondary, null))
                tv.setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    private fun showCommentInput() {
        // requireLogin returning false ends here without opening the dialog.
        if (!Prefs.requireLogin(this)) {
            return
        }
        CommentInputDialog.Builder(this)
            .setHint(getString(R.string.hint_I_want_to_comment))
            .setContent(commentDraft)
            .setOnSend(object : CommentInputDialog.OnSendListener {
                override fun onSend(dialog: CommentInputDialog, content: String, stickerList: String) {
                    // The wait dialog is dismissed in the request callback on both success and
                    // failure.
                    UiUtils.createWaitDialog(getString(R.string.text_dialog_submit))
                    val p = ApiClient.toParams("id", itemDbId, "content", content)
                    // "[]" is an empty JSON array of stickers, so the emoticon parameter is sent
                    // only when stickers were picked.
                    if (stickerList != "[]") {
                        p.put("emoticon", stickerList)
                    }
                    ApiClient.postAsync("api/comment/add", p) { result ->
                        WaitDialog.dismiss()
                        if (result.isSuccess) {
                            // On success the dialog closes and the main list reloads with only the
                            // id parameter. On failure the dialog stays open so the text can be
                            // sent again.
                            dialog.dismiss()
                            val headerP = ApiClient.toParams("id", itemDbId)
                            binding.list.loadWithRefresh("api/comment/get", headerP, binding.refreshLayout)
                        } else {
                            UiUtils.showToast(result.msg)
                            dialog.restoreStickers(false)
                        }
                    }
                }
            })
            .build().addContentListener(object : CommentInputDialog.OnContentChangeListener {
                override fun onContentChanged(content: String) {
                    commentDraft = content
                }
            })
    }

    private fun shareItem() {
        val title = JsonArrayUtil.getString(item, "nameCN")
        // The link is webRoot, then the item type, a slash and the item id, all taken from the
        // item JSON; the share image uses the small cover size.
        val url = ServerConfig.webRoot + JsonArrayUtil.getString(item, "itemType") + "/" + JsonArrayUtil.getString(item, "itemId")
        ShareHelper.showShareDialog(
            this,
            title,
            url,
            JsonArrayUtil.appendCover(item, ServerConfig.cover_s)
        )
    }

    private fun openCommentList() {
        val intent = Intent(this, CommentListActivity::class.java)
        // itemDbId is passed as a Long extra under the key "id".
        intent.putExtra("id", itemDbId)
        startActivity(intent)
    }

    /**
     * Set to false by the service-error path and back to true by loadHeaders, which runs on
     * creation and on retry.
     */
    private fun setCommentClickable(clickable: Boolean) {
        binding.btnComment.isClickable = clickable
        binding.btnCommentList.isClickable = clickable
        binding.btnCollect.isClickable = clickable
        binding.btnShare.isClickable = clickable
    }

}
