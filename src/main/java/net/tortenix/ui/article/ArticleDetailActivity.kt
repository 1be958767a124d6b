/*
 * Shows one article with its author header, HTML body, event cards and a paged comment list, and
 * lets a logged-in user comment on it, collect it, praise it and share it. onCreate calls
 * setupViews, which builds the list header and wires the bottom buttons, then calls
 * loadFromIntent. That method either parses a passed JSON object first or goes straight to
 * requestDetail, which fetches the article, binds the header, loads hot and regular comments and
 * fills the event cards. The fields nodeId and article are set first from the intent and then
 * replaced by the detail response, and the later requests use nodeId. A failed load swaps the list
 * for an EmptyAdapter whose retry runs setupViews again.
 */
package net.tortenix.ui.article

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import org.json.JSONObject
import net.tortenix.R
import net.tortenix.databinding.ActivityArticleDetailBinding
import net.tortenix.databinding.HeaderArticleDetailBinding
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.album.AlbumListActivity
import net.tortenix.ui.comment.CommentListActivity
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.part.comment.CommentListAdapter
import net.tortenix.ui.part.comment.HeaderCommentListAdapter
import net.tortenix.ui.user.UserInfoActivity
import net.tortenix.ui.widget.CommentInputDialog
import net.tortenix.utils.DateUtils
import net.tortenix.utils.ShareHelper
import net.tortenix.utils.UiUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

class ArticleDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityArticleDetailBinding
    private lateinit var headerBinding: HeaderArticleDetailBinding
    /**
     * Zero means no id is known yet; requestDetail then falls back to the intent's "id" extra.
     */
    private var nodeId: Long = 0
    /**
     * Cycles SORT_DEFAULT to SORT_NEW to SORT_HOT and back, one step per tap in
     * onCommentSortClick.
     */
    private var sortMode = SORT_DEFAULT
    private var article = JSONObject()
    private var user = JSONObject()
    /**
     * Unsent comment draft, kept so that reopening the input dialog shows the text typed before.
     */
    private var comment = ""
    /**
     * Set when switching to the newest sort hides the hot-comment section, so that returning to
     * the default sort knows to show it again.
     */
    private var headerHidden = false

    /**
     * Only a successful result flips the button and its count; the count is parsed back from the
     * button text. For example "5" becomes "6" when it turns selected, and "1" becomes "0" when it
     * turns unselected. The guards keep the number at least 1 after selecting and at least 0 after
     * unselecting.
     */
    private fun onCollectResult(view: View, ret: ApiResult) {
        if (ret.isSuccess) {
            view.isSelected = !view.isSelected
            val count = StringUtils.toInt(binding.btnCollect.text)
            if (view.isSelected) {
                binding.btnCollect.text = (if (count > -1) count + 1 else 1).toString()
            } else {
                binding.btnCollect.text = (if (count > 1) count - 1 else 0).toString()
            }
            UiUtils.showToastRes(if (view.isSelected) R.string.mgs_collect_success else R.string.mgs_collect_cancel)
        } else {
            UiUtils.showToast(ret.msg)
        }
    }

    /**
     * Same flip-and-count logic as onCollectResult, applied to the praise button, for example "3"
     * becomes "4" on praise.
     */
    private fun onPraiseResult(view: View, ret: ApiResult) {
        if (ret.isSuccess) {
            view.isSelected = !view.isSelected
            val count = StringUtils.toInt(binding.btnPraise.text)
            if (view.isSelected) {
                binding.btnPraise.text = (if (count > -1) count + 1 else 1).toString()
            } else {
                binding.btnPraise.text = (if (count > 1) count - 1 else 0).toString()
            }
            UiUtils.showToastRes(if (view.isSelected) R.string.mgs_praise_success else R.string.mgs_praise_cancel)
        } else {
            UiUtils.showToast(ret.msg)
        }
    }

    /**
     * Returns at once if Prefs.requireLogin fails. The dialog is filled with the saved draft, and
     * a successful send reloads the whole comment list from its first load.
     */
    fun showCommentDialog() {
        if (!Prefs.requireLogin(this)) return
        CommentInputDialog.Builder(this)
            .setHint(getString(R.string.hint_I_want_to_comment))
            .setContent(comment)
            .setOnSend(object : CommentInputDialog.OnSendListener {
                override fun onSend(dialog: CommentInputDialog, content: String, stickerList: String) {
                    // The wait dialog is shown before the post and dismissed in the callback
                    // whatever the result.
                    UiUtils.createWaitDialog(getString(R.string.text_dialog_submit))
                    val params = ApiClient.toParams("id", nodeId, "content", content)
                    // An empty sticker selection arrives as "[]", and then the emoticon parameter
                    // is left out.
                    if (stickerList != "[]") {
                        params.put("emoticon", stickerList)
                    }
                    ApiClient.postAsync("api/comment/add", params) {
                        WaitDialog.dismiss()
                        if (it.isSuccess) {
                            dialog.dismiss()
                            binding.commentList.loadWithRefresh(
                                "api/comment/get",
                                ApiClient.toParams("id", nodeId),
                                binding.refreshLayout
                            )
                        } else {
                            UiUtils.showToast(it.msg)
                            // On failure the input dialog stays open so the user can retry, and
                            // its sticker state is restored.
                            dialog.restoreStickers(false)
                        }
                    }
                }
            })
            .build()
            .addContentListener(object : CommentInputDialog.OnContentChangeListener {
                override fun onContentChanged(content: String) {
                    // Runs on each edit, so the draft survives the dialog being closed without
                    // sending.
                    comment = content
                }
            })
    }

    /**
     * The current selected state picks the endpoint: a selected button removes the collect and an
     * unselected one adds it. The state only changes once onCollectResult sees success.
     */
    fun toggleCollect(view: View) {
        val url = if (view.isSelected) "api/collect/del" else "api/collect/item/add"
        ApiClient.postAsync(url, ApiClient.toParams("id", nodeId)) { onCollectResult(view, it) }
    }

    /**
     * Chooses add or delete from the selected state, like toggleCollect, and tags the request with
     * itemType "article".
     */
    fun togglePraise(view: View) {
        val url = if (view.isSelected) "api/item/praise/del" else "api/item/praise/add"
        ApiClient.postAsync(url, ApiClient.toParams("id", nodeId, "itemType", "article")) { onPraiseResult(view, it) }
    }

    /**
     * The shared link is the web root plus "article/" and the article's itemId, not nodeId.
     */
    fun share(view: View) {
        ShareHelper.showShareDialog(
            this,
            JsonArrayUtil.getString(article, "name"),
            ServerConfig.webRoot + "article/" + JsonArrayUtil.getString(article, "itemId"),
            JsonArrayUtil.appendCover(article, ServerConfig.cover_raw)
        )
    }

    /**
     * CommentListActivity receives the node id under the "id" extra.
     */
    fun openCommentList() {
        val intent = Intent(this, CommentListActivity::class.java)
        intent.putExtra("id", nodeId)
        startActivity(intent)
    }

    /**
     * Shared by the sort icon and its label, so tapping either advances the sort.
     */
    private val clickListener = View.OnClickListener(::onCommentSortClick)

    /**
     * Also runs as the retry action from showTips, so each run inflates a new header and wires the
     * buttons again. Pull-to-refresh is turned off; the refresh layout is used only for load-more.
     */
    fun setupViews() {
        setActionsClickable(true)
        binding.refreshLayout.setEnableRefresh(false)
        // Inflated with the comment list as the parent for layout parameters but not attached;
        // setHeader places it in the list.
        val headerAttached = HeaderArticleDetailBinding.inflate(layoutInflater, binding.commentList, false)
        headerBinding = headerAttached
        headerBinding.detailContent.webViewClient = ArticleWebViewClient()
        headerBinding.imgCommentType.setOnClickListener(clickListener)
        headerBinding.commentType.setOnClickListener(clickListener)
        binding.commentList.setHeader(arrayListOf<ViewBinding>(headerBinding))

        binding.btnAddComment.setOnClickListener { showCommentDialog() }
        binding.btnCollect.setOnClickListener { toggleCollect(it) }
        binding.btnComment.setOnClickListener { openCommentList() }
        binding.btnPraise.setOnClickListener { togglePraise(it) }
        binding.btnShare.setOnClickListener { share(it) }
        loadFromIntent()
    }

    /**
     * The "data" extra, set by startByData, lets the header show before the network reply. If
     * parsing fails, the exception is reported and no detail request is made.
     */
    fun loadFromIntent() {
        val raw = intent.getStringExtra("data")
        if (raw != null) {
            try {
                article = JSONObject(raw)
                nodeId = JsonArrayUtil.getLong(article, "id").toLong()
                bindUser()
                requestDetail()
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        } else {
            requestDetail()
        }
    }

    fun bindUser() {
        // A missing "user" object becomes an empty one, so the fields below read from an empty
        // object.
        user = JsonArrayUtil.getJSONObject(article, "user") ?: JSONObject()
        headerBinding.userHeader.setImageUrlWithSuffix(
            ServerConfig.head_s, JsonArrayUtil.getStringValue(user, ServerConfig.head_s, "header")
        )
        headerBinding.userNickname.text = JsonArrayUtil.getString(user, "nickname")
        headerBinding.userSign.text = JsonArrayUtil.getString(user, "sign")
        headerBinding.actionTime.text = DateUtils.formatTimeAgoCompactString(
            JsonArrayUtil.getString(article, "updTime")
        )
        // The article name is used both as the activity title and as the header's title text.
        title = JsonArrayUtil.getString(article, "name")
        headerBinding.albumTitle.text = title
        headerBinding.userHeader.setOnClickListener {
            val intent = Intent(this, UserInfoActivity::class.java)
            // The profile screen receives the author as a JSON string under "userData".
            intent.putExtra("userData", user.toString())
            startActivity(intent)
        }
    }

    /**
     * A failed request leaves the button as it is. On success the button is selected only for a
     * non-empty state other than "delete". For example "add" selects it, while "delete" or a
     * missing state unselects it.
     */
    fun loadCollectState() {
        ApiClient.postAsync("api/collect/state", ApiClient.toParams("id", nodeId)) { ret ->
            if (!ret.isSuccess) return@postAsync
            val state = ret.getStringChain("collect", "state")
            binding.btnCollect.isSelected = state != null && state.isNotEmpty() && "delete" != state
        }
    }

    /**
     * The id sent is nodeId when it is set, else the intent's "id" extra, else -1. For example,
     * startByItemId(ctx, 42) sends id -1 and itemId 42, and startByNodeId(ctx, 7) sends id 7 and
     * itemId -1.
     */
    fun requestDetail() {
        val itemId = intent.getIntExtra("itemId", -1)
        val intentId = intent.getLongExtra("id", -1)
        val effectiveId = if (nodeId != 0L) nodeId else intentId
        ApiClient.postAsync("api/article/detail", ApiClient.toParams("id", effectiveId, "itemId", itemId)) { ret ->
            if (ret.isSuccess) {
                // A missing or empty article object shows the no-data tip and stops before any
                // binding.
                article = ret.getJSONObject("article") ?: let {
                    showTips(EmptyAdapter.TEXT_EMPTY_NOT_DATA, R.mipmap.icon_empty_data)
                    return@postAsync
                }
                if (article.length() <= 0) {
                    showTips(EmptyAdapter.TEXT_EMPTY_NOT_DATA, R.mipmap.icon_empty_data)
                    return@postAsync
                }
                // nodeId is replaced with the server's id, so the comment, like and collect calls
                // below use it.
                nodeId = JsonArrayUtil.getLong(article, "id").toLong()
                bindUser()
                bindStats()
                val header = headerBinding.listCommentHot
                val replies = headerBinding.commentsHotTitle
                header.setIfHasDataShowViews(replies, header)
                header.setEmptyTexts(
                    getString(R.string.text_comment_list_hot),
                    getString(R.string.text_comment_list_new),
                    headerBinding.commentsTitle
                )
                // Hot comments load once into the header list with type "hot_top". The main list
                // loads with refresh and paging through the refresh layout.
                headerBinding.listCommentHot.loadWithType(
                    "api/comment/get",
                    ApiClient.toParams("id", nodeId, "type", "hot_top"),
                    1
                )
                binding.commentList.loadWithRefreshAndType(
                    "api/comment/get",
                    ApiClient.toParams("id", nodeId),
                    binding.refreshLayout,
                    0
                )
                val events = ret.getJSONArray("events")
                // Each event entry adds the first object of its "eventItems" array as a related
                // album card. The card becomes visible only when at least one event exists.
                if (events != null && events.length() > 0) {
                    headerBinding.layoutEventsItems.setTitle(getString(R.string.card_title_events_items))
                    headerBinding.layoutEventsItems.visibility = View.VISIBLE
                    for (i in 0 until events.length()) {
                        headerBinding.layoutEventsItems.list.addRelateAlbum(
                            JsonArrayUtil.getJSONObjectAt(
                                JsonArrayUtil.getJSONArray(JsonArrayUtil.getJSONObjectAt(events, i), "eventItems"),
                                0
                            )
                        )
                    }
                }
                // The "more" action opens the article's events as an album list, starting at page
                // 1 with 20 per page.
                headerBinding.layoutEventsItems.showMore(0, View.OnClickListener {
                    AlbumListActivity.start(
                        this,
                        "api/article/events",
                        ApiClient.toParams("id", nodeId, "page", 1, "pageSize", 20),
                        getString(R.string.text_article_participate_event)
                    )
                })
                val eventResults = ret.getJSONArray("resultItems")
                // Works like the events card above, but fills the results card from "resultItems".
                if (eventResults != null && eventResults.length() > 0) {
                    headerBinding.layoutEventsResult.setTitle(getString(R.string.card_title_events_result))
                    headerBinding.layoutEventsResult.visibility = View.VISIBLE
                    for (i in 0 until eventResults.length()) {
                        headerBinding.layoutEventsResult.list.addRelateAlbum(
                            JsonArrayUtil.getJSONObjectAt(
                                JsonArrayUtil.getJSONArray(JsonArrayUtil.getJSONObjectAt(eventResults, i), "eventItems"),
                                0
                            )
                        )
                    }
                }
            } else {
                // A message starting with the service-exception text shows the default
                // network-error tip in the list; any other message is shown as a toast. In both
                // cases load-more and the action buttons are disabled.
                if (ret.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    showTips()
                } else {
                    UiUtils.showToast(ret.msg)
                }
                binding.refreshLayout.setEnableLoadMore(false)
                setActionsClickable(false)
            }
        }
    }

    fun bindStats() {
        // The HTML body loads only when the "context" string is longer than 4 characters.
        // Otherwise the content view is left untouched.
        val context = JsonArrayUtil.getString(article, "context")
        if (context != null && context.length > 4) {
            // Consume move events on the article content
            headerBinding.detailContent.setOnTouchListener { _, event ->
                event.action == MotionEvent.ACTION_MOVE
            }
            UiUtils.loadHtmlContent(this, headerBinding.detailContent, context)
        }

        // Each count replaces the button text only when it is positive, so a zero keeps the
        // layout's default label.
        val commentCount = JsonArrayUtil.getInt(article, "commentCount")
        if (commentCount > 0) binding.btnComment.text = commentCount.toString()
        val collectCount = JsonArrayUtil.getInt(article, "collect")
        if (collectCount > 0) binding.btnCollect.text = collectCount.toString()
        val praiseCount = JsonArrayUtil.getInt(article, "praiseCount")
        if (praiseCount > 0) binding.btnPraise.text = praiseCount.toString()
        loadLikeInfo()
        loadCollectState()
    }

    /**
     * This request sends the id as "nodeId" rather than "id". On failure the praise button keeps
     * its current state.
     */
    fun loadLikeInfo() {
        ApiClient.postAsync("/api/item/likeInfo", ApiClient.toParams("nodeId", nodeId, "itemType", "article")) { ret ->
            if (ret.isSuccess) {
                binding.btnPraise.isSelected = JsonArrayUtil.getBoolean(ret.data, "praiseState")
            }
        }
    }

    /**
     * Each tap moves one step through the cycle. Default goes to newest and hides the hot section
     * if it is visible. Newest goes to hot and requests type "hot". Hot goes back to default and
     * shows the hot section again only if an earlier step hid it. Every branch clears the
     * no-more-data flag so load-more works again on the new list.
     */
    private fun onCommentSortClick(view: View) {
        when (sortMode) {
            SORT_DEFAULT -> {
                sortMode = SORT_NEW
                headerBinding.commentType.text = getString(R.string.text_comment_new)
                headerBinding.commentsTitle.text = getString(R.string.text_comment_list_new)
                if (headerBinding.commentsHotTitle.visibility == View.VISIBLE) {
                    headerHidden = true
                    UiUtils.setVisibilityAll(View.GONE, headerBinding.commentsHotTitle, headerBinding.listCommentHot)
                }
                binding.refreshLayout.setNoMoreData(false)
                binding.commentList.loadWithRefresh("api/comment/get", ApiClient.toParams("id", nodeId), binding.refreshLayout)
            }
            SORT_NEW -> {
                sortMode = SORT_HOT
                headerBinding.commentType.text = getString(R.string.text_comment_hot)
                headerBinding.commentsTitle.text = getString(R.string.text_comment_list_hot)
                binding.refreshLayout.setNoMoreData(false)
                binding.commentList.loadWithRefresh(
                    "api/comment/get", ApiClient.toParams("id", nodeId, "type", "hot"), binding.refreshLayout
                )
            }
            SORT_HOT -> {
                sortMode = SORT_DEFAULT
                headerBinding.commentType.text = getString(R.string.text_comment_default)
                if (headerHidden) {
                    UiUtils.setVisibilityAll(View.VISIBLE, headerBinding.commentsHotTitle, headerBinding.listCommentHot)
                }
                binding.refreshLayout.setNoMoreData(false)
                binding.commentList.loadWithRefresh("api/comment/get", ApiClient.toParams("id", nodeId), binding.refreshLayout)
            }
        }
    }

    /**
     * Gates every bottom action button, so after a failed load none of them can fire against a
     * missing article.
     */
    fun setActionsClickable(clickable: Boolean) {
        binding.btnAddComment.isClickable = clickable
        binding.btnComment.isClickable = clickable
        binding.btnPraise.isClickable = clickable
        binding.btnCollect.isClickable = clickable
        binding.btnShare.isClickable = clickable
    }

    /**
     * Replaces the comment list's adapter with a single empty-state view. A new layout manager is
     * set because the previous one belonged to the comment layout. Tapping the view runs
     * setupViews again as a retry.
     */
    fun showTips(tips: String = EmptyAdapter.TEXT_LOADING_ERROR, resourceId: Int = R.mipmap.icon_network_error) {
        binding.commentList.layoutManager = LinearLayoutManager(this)
        binding.commentList.setAdapter(EmptyAdapter(this, tips, resourceId, View.OnClickListener { setupViews() }))
        binding.refreshLayout.setEnableLoadMore(false)
        setActionsClickable(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1 with data is applied. Request code 17 updates the main list's
        // HeaderCommentListAdapter and 18 updates the hot list's CommentListAdapter. A missing
        // position arrives as -1.
        if (requestCode == 17 || requestCode == 18) {
            if (resultCode == 1 && data != null) {
                val position = data.getIntExtra("position", -1)
                val type = data.getStringExtra("type")
                val comment = JsonArrayUtil.parseObject(data.getStringExtra("comment"))
                if (requestCode == 17) {
                    val adapter = binding.commentList.adapter
                    if (adapter != null && adapter is HeaderCommentListAdapter) {
                        adapter.onCommentChanged(position, type, comment)
                    }
                } else {
                    val adapter = headerBinding.listCommentHot.adapter
                    if (adapter != null && adapter is CommentListAdapter) {
                        adapter.applyUpdate(position, type, comment)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupViews, which reads it throughout.
        binding = ActivityArticleDetailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()
        setupViews()
    }

    /**
     * Each starter sets a different extra: "itemId", "id" or "data". loadFromIntent and
     * requestDetail read these to decide how the article is found.
     */
    companion object {
        @JvmStatic
        fun startByItemId(context: Context, itemId: Int) {
            val intent = Intent(context, ArticleDetailActivity::class.java)
            intent.putExtra("itemId", itemId)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startByNodeId(context: Context, itemNodeId: Long?) {
            val intent = Intent(context, ArticleDetailActivity::class.java)
            intent.putExtra("id", itemNodeId)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startByData(context: Context, itemData: JSONObject) {
            val intent = Intent(context, ArticleDetailActivity::class.java)
            intent.putExtra("data", itemData.toString())
            context.startActivity(intent)
        }

        /**
         * Sort states used by onCommentSortClick.
         */
        const val SORT_DEFAULT = 0
        const val SORT_NEW = 1
        const val SORT_HOT = 2
    }
}
