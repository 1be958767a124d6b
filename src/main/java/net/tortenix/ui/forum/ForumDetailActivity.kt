/*
 * Shows one forum post as a header above a list of its comments, and lets the user comment, change
 * the sort order, report the post or delete it. onCreate wires the buttons and installs the header
 * into the list before requestPostInfo runs, because the request callback writes straight into
 * headerBinding. That callback fills the header, sets isOwner and isAdmin (which pick report or
 * delete in the menu), and only then loads comments, so every comment request uses the nodeId the
 * server returned. The sort tabs, the comment dialog and onActivityResult all reload or patch that
 * same list, using the shared nodeId and order fields.
 */
package net.tortenix.ui.forum

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.kongzue.dialogx.dialogs.WaitDialog
import net.tortenix.R
import net.tortenix.databinding.ActivityForumDetailBinding
import net.tortenix.databinding.HeaderForumDetailBinding
import net.tortenix.frame.App
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.forum.comment.CommentForumListNewAdapter
import net.tortenix.ui.forum.comment.ForumCommentListActivity
import net.tortenix.ui.widget.CommentInputDialog
import net.tortenix.ui.widget.MessageDialog2
import net.tortenix.ui.widget.TagSpan
import net.tortenix.ui.zone.ZoneChips
import net.tortenix.utils.DateUtils
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import org.json.JSONObject

class ForumDetailActivity : BaseActivity() {

    // ViewBinding
    private lateinit var mainBinding: ActivityForumDetailBinding
    private lateinit var headerBinding: HeaderForumDetailBinding

    // State
    private var networkError = false
    /**
     * isOwner is set when the author's id equals the signed-in user's id, and isAdmin when the
     * user's userType is 3 or more; either one turns the report item into a delete action.
     */
    private var isOwner = false
    private var isAdmin = false
    private var relateItem: JSONObject? = null
    private var author: JSONObject? = null
    /**
     * Starts as the intent extra and is replaced by the post id from the server; the comment,
     * delete, report and add-comment requests all send this value.
     */
    private var nodeId: Long = 0
    private var itemId: Int = 0
    private var plateName: String = ""
    /**
     * An empty string is sent for the inverted-order tab and "asc" for the positive-sequence tab;
     * it starts empty, so the first comment load uses the inverted order.
     */
    private var order: String = ""
    /**
     * Keeps the text typed in the comment dialog between openings; the dialog's content listener
     * updates it and the next dialog is pre-filled with it.
     */
    private var commentDraft: String = ""
    /**
     * Picture paths split from the post's comma-separated pics string; the same list instance
     * backs ForumPictureAdapter.
     */
    var pictures: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mainBinding = ActivityForumDetailBinding.inflate(layoutInflater, null, false)
        setContentView(mainBinding.root)

        initToolBar("")

        // initHeader must run before loadPosts, because the post callback writes into the lateinit
        // headerBinding.
        initView()
        initHeader()

        loadPosts()
    }

    fun initView() {
        mainBinding.btnComment.setOnClickListener {
            // author and order are read when the button is clicked, so the comment page gets the
            // loaded author's id and the sort that is selected at that moment.
            ForumCommentListActivity.start(this, nodeId, JsonArrayUtil.getInt(author, "id"), order)
        }

        // 打开评论输入框
        mainBinding.btnAddComment.setOnClickListener { showCommentInputDialog() }
    }

    // 加载帖子数据
    fun loadPosts() {
        requestPostInfo()
    }

    fun initHeader() {
        // 初始化相关内容
        mainBinding.list.setFocusableInTouchMode(false)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mainBinding.list.layoutManager = linearLayoutManager

        // 使用 ViewBinding
        headerBinding = HeaderForumDetailBinding.inflate(layoutInflater, mainBinding.list, false)
        // The header is inflated with the list as parent but not attached, so the list decides
        // where it is placed.
        mainBinding.list.setHeader(headerBinding)
    }

    // 请求帖子信息
    fun requestPostInfo() {
        val intent = intent

        // Both extras default to 0; start supplies only itemId and startByNodeId supplies only
        // nodeId, so one of the two is normally 0 and the server resolves the post from the other.
        nodeId = intent.getLongExtra("nodeId", 0)
        itemId = intent.getIntExtra("itemId", 0)
        // A first value only; after a successful load it is replaced by the forum name.
        plateName = intent.getStringExtra("plateType") ?: ""

        val params = ApiClient.toParams("nodeId", nodeId, "itemId", itemId)

        ApiClient.getAsyncWithParams("api/posts/info-v2", params.hashMap) { result ->
            if (result.isSuccess) {
                // 主信息
                val postsInfo = JsonArrayUtil.getJSONObject(result.data, "posts")
                // When the response has no posts object, nothing in this branch runs: the header
                // stays empty and no comments are requested.
                if (postsInfo != null) {
                    // 作者信息
                    val authorInfo = JsonArrayUtil.getJSONObject(postsInfo, "user")
                    this.author = authorInfo

                    // 相关藏品信息
                    val relateItemInfo = JsonArrayUtil.getJSONObject(postsInfo, "relateItem")
                    this.relateItem = relateItemInfo

                    // 初始化横条大图标控件来显示相关藏品的封面和标题
                    if (relateItem?.length() ?: 0 > 0) {
                        if (relateItem?.has("itemId") == true) {
                            headerBinding.hobbyGroup.visibility = View.VISIBLE
                            // The cover URL is the ServerConfig.cover_s prefix joined to the
                            // item's cover path.
                            headerBinding.hobbyCover.setImageURI(ServerConfig.cover_s + JsonArrayUtil.getString(relateItem, "cover"))
                            headerBinding.hobbyTitle.text = JsonArrayUtil.getString(relateItem, "nameCN")

                            headerBinding.hobbyCover.setOnClickListener {
                                startActivity(UiUtils.createItemIntent(this, JsonArrayUtil.getString(relateItem, "itemType"), JsonArrayUtil.getInt(relateItem, "itemId")))
                            }
                        }
                    }

                    // 社区信息
                    val forumInfo = JsonArrayUtil.getJSONObject(postsInfo, "forum")

                    // 帖子信息
                    nodeId = JsonArrayUtil.getLong(postsInfo, "id")
                    itemId = JsonArrayUtil.getInt(postsInfo, "itemId")
                    ZoneChips.loadFlow(headerBinding.zoneTagLayout, nodeId)

                    // 举报/删除菜单项
                    val menu = mainBinding.actionBar.toolBar.menu
                    // The toolbar menu may not be inflated yet when this callback runs, so the
                    // item can be null; onCreateOptionsMenu sets the same title again from isOwner
                    // and isAdmin.
                    val reportItem = menu.findItem(R.id.action_report)

                    // 判断是否需要显示删除选项
                    if (JsonArrayUtil.getLong(author, "id") != JsonArrayUtil.getLong(App.getUserInfo(), "id") && JsonArrayUtil.getInt(App.getUserInfo(), "userType") < 3) {
                        reportItem?.title = getString(R.string.btn_report)
                    } else {
                        if (JsonArrayUtil.getLong(author, "id") == JsonArrayUtil.getLong(App.getUserInfo(), "id")) {
                            isOwner = true
                        }
                        if (JsonArrayUtil.getInt(App.getUserInfo(), "userType") >= 3) {
                            isAdmin = true
                        }
                        reportItem?.title = getString(R.string.menu_item_delete)
                    }

                    // 评论数量
                    mainBinding.btnComment.text = JsonArrayUtil.getString(postsInfo, "discussCount")

                    // 点击量
                    headerBinding.clickCount.text = getString(R.string.text_forum_scan_count) + "：" + JsonArrayUtil.getInt(postsInfo, "hits")

                    // 标题
                    plateName = JsonArrayUtil.getString(forumInfo, "name")
                    // The title gets two leading spaces and TagSpan replaces only the first
                    // character (range 0 to 1) with a chip showing the forum name; the second
                    // space separates the chip from the text, as in "  Hello".
                    if (plateName.isNotEmpty()) {
                        val tagSpan = TagSpan(this, R.color.colorPrimary, plateName)
                        tagSpan.setRadius(5)
                        val title = JsonArrayUtil.getString(postsInfo, "title")
                        val titleSpannable = SpannableString("  $title")
                        titleSpannable.setSpan(tagSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        headerBinding.forumTitle.text = titleSpannable
                    } else {
                        headerBinding.forumTitle.text = JsonArrayUtil.getString(postsInfo, "title")
                    }

                    // 设置作者信息
                    headerBinding.userHeader.setOnClickListener {
                        // This reads the author's "userId" field, while the owner check and
                        // setUserId read "id".
                        ForumUserActivity.start(this, JsonArrayUtil.getInt(author, "userId"))
                    }

                    // 设置用户等级
                    headerBinding.userLevel.setImageResource(UiUtils.getLevelIcon(JsonArrayUtil.getInt(author, "level")))

                    // 初始化图片列表
                    val pics = JsonArrayUtil.getString(postsInfo, "pics")
                    initPictures(pics)

                    // 帖子内容
                    UiUtils.setHtmlTextAppLinks(headerBinding.forumContent, JsonArrayUtil.getString(postsInfo, "content"))
                    headerBinding.userHeader.setImageUrlWithSuffix(ServerConfig.head_s, JsonArrayUtil.getStringValue(author, ServerConfig.head_s, "header"))
                    headerBinding.userName.text = JsonArrayUtil.getString(author, "nickname")

                    // The time label is set only when addTime parses to a date; otherwise it keeps
                    // the layout's text.
                    val addTime = JsonArrayUtil.getDate(postsInfo, "addTime")
                    if (addTime != null) {
                        headerBinding.actionTime.text = getString(R.string.text_forum_add_time) + DateUtils.formatTimeAgoCompact(addTime)
                    }

                    if (JsonArrayUtil.getInt(postsInfo, "commentCount") > 0) {
                        mainBinding.btnComment.text = "" + JsonArrayUtil.getInt(postsInfo, "commentCount")
                    }

                    // 倒序点击初始化
                    headerBinding.invertedOrder.setOnClickListener { v: View ->
                        updateSortTabs(v.id)
                        // Tapping a tab, even the one already selected, always sends a fresh
                        // request for the first page in that order.
                        order = ""
                        val params = ApiClient.toParams("itemNodeId", nodeId, "order", order)
                        mainBinding.list.loadWithRefresh("api/discuss/get", params, mainBinding.refreshLayout)
                    }

                    // 正序点击初始化
                    headerBinding.positiveSequence.setOnClickListener { v: View ->
                        updateSortTabs(v.id)
                        order = "asc"
                        val params = ApiClient.toParams("itemNodeId", nodeId, "order", order)
                        mainBinding.list.loadWithRefresh("api/discuss/get", params, mainBinding.refreshLayout)
                    }

                    // 初始化评论列表
                    mainBinding.list.setUserId(JsonArrayUtil.getInt(authorInfo, "id"))

                    // 先帖子信息后评论信息
                    val params = ApiClient.toParams("itemNodeId", nodeId, "order", order)
                    mainBinding.list.loadWithRefresh("api/discuss/get", params, mainBinding.refreshLayout)
                }
            } else {
                // Only service-exception messages swap the list for an error view whose retry
                // calls loadPosts again; any other failure just shows the message and leaves the
                // list as it was.
                if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    // 加载错误
                    mainBinding.list.layoutManager = LinearLayoutManager(this)
                    mainBinding.list.adapter = EmptyAdapter(this, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error) { loadPosts() }
                    networkError = true

                    // 设置举报可见
                    val menu = mainBinding.actionBar.toolBar.menu
                    val reportItem = menu.findItem(R.id.action_report)
                    if (reportItem != null) {
                        reportItem.isVisible = true
                    }
                } else {
                    UiUtils.showToast(result.msg)
                }
            }
        }
    }

    // 更新排序标签栏样式
    fun updateSortTabs(selectedId: Int) {
        // The tapped tab gets primary text and an outline background; the other tab gets secondary
        // text and the window content colour, so exactly one tab looks selected.
        val tabs = arrayOf(headerBinding.invertedOrder, headerBinding.positiveSequence)
        for (tab in tabs) {
            if (tab.id == selectedId) {
                tab.setTextColor(getColor(R.color.textPrimary))
                tab.setBackgroundResource(R.drawable.bg_btn_outline_primary)
            } else {
                tab.setTextColor(getColor(R.color.textSecondary))
                tab.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.bgWindowContent, null))
            }
        }
    }

    // 初始化图片列表
    fun initPictures(pics: String) {
        // Splits the string at commas in order: "a.jpg,b.jpg" adds "a.jpg", leaves "b.jpg", finds
        // no comma and adds it. A trailing comma leaves an empty remainder that is still added. An
        // empty segment, as in ",a" or "a,,b", stops the loop and drops the rest.
        var remaining = pics

        // The list becomes visible only for a non-empty string; otherwise it keeps its layout
        // visibility, even though the loop still adds one empty entry.
        if (remaining.isNotEmpty()) {
            headerBinding.listPic.visibility = View.VISIBLE
        }

        while (true) {
            if (remaining.contains(",")) {
                val path = remaining.substring(0, remaining.indexOf(","))
                if (path.isNotEmpty()) {
                    remaining = remaining.substring(path.length + 1)
                    pictures.add(path)
                } else {
                    break
                }
            } else {
                pictures.add(remaining)
                break
            }
        }

        headerBinding.listPic.layoutManager = LinearLayoutManager(this)
        headerBinding.listPic.adapter = ForumPictureAdapter(this, pictures, object : ForumPictureAdapter.OnPictureClickListener {
            override fun onPictureClick(list: List<String?>?, pos: Int) {
                // The picture page receives the raw pics string and the tapped position, not the
                // parsed list.
                ForumPicturePageActivity.start(this@ForumDetailActivity, pics, pos)
            }
        })
    }

    // 初始化菜单
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_menu_forum_detail, menu)

        // After a failed load the report item is hidden. Otherwise the first menu item, if it is
        // the report action, gets Delete or Report depending on the flags set so far.
        if (networkError) {
            menu.findItem(R.id.action_report).isVisible = false
        } else {
            val menuItem = menu.getItem(0)
            if (menuItem.itemId == R.id.action_report) {
                if (isOwner || isAdmin) {
                    menuItem.title = getString(R.string.menu_item_delete)
                } else {
                    menuItem.title = getString(R.string.btn_report)
                }
            }
        }

        // The menu is always shown, because super's result is returned.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_report -> {
                // Owners and admins get a confirmation dialog. Confirming sends api/posts/del and
                // closes the activity on success; the server message is shown as a toast whether
                // it succeeds or fails.
                if (isOwner || isAdmin) {
                    MessageDialog2(this)
                        .setMessageText(getString(R.string.text_forum_delete))
                        .setTitleText(getString(R.string.text_forum_delete_confirm))
                        .setMessageGravity(Gravity.START)
                        .setMessageColor(getColor(R.color.textSecondary))
                        .setListener(object : MessageDialog2.OnMessageClickListener {
                            override fun onConfirm(dialog: MessageDialog2) {
                                dialog.dismiss()

                                val params = ApiClient.toParams("nodeId", nodeId)

                                ApiClient.postAsync("api/posts/del", params) { result ->
                                    if (result.isSuccess) {
                                        finish()
                                    }

                                    UiUtils.showToast(result.msg)
                                }
                            }

                            override fun onCancel(dialog: MessageDialog2) {
                                dialog.dismiss()
                            }
                        })
                        .show()
                } else {
                    // Everyone else gets the report dialog for this post, with type "posts".
                    ItemHelper.showReportDialog(this, nodeId, "posts")
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 17 with result code 1 is handled here; the returned position, type and
        // comment JSON are used to update one row of the list.
        if (requestCode == 17) {
            when (resultCode) {
                1 -> {
                    if (data != null) {
                        // Position defaults to -1 when the extra is missing, and is passed to
                        // refreshItem unchanged.
                        val position = data.getIntExtra("position", -1)
                        val type = data.getStringExtra("type") ?: ""
                        val comment = JsonArrayUtil.parseObject(data.getStringExtra("comment"))
                        val adapter = mainBinding.list.adapter
                        // The patch is skipped when the list shows the EmptyAdapter error view
                        // instead of the comment adapter.
                        if (adapter is CommentForumListNewAdapter) {
                            adapter.refreshItem(position, type, comment)
                        }
                    }
                }
            }
        }
    }

    // 显示评论输入弹出框
    fun showCommentInputDialog() {
        // Returns without opening the dialog when the user is not logged in.
        if (!Prefs.requireLogin(this)) return

        val dialog = CommentInputDialog.Builder(this)
            .setHint(getString(R.string.hint_I_want_to_comment))
            .setAit(false)
            .setContent(commentDraft)
            .setOnSend(object : CommentInputDialog.OnSendListener {
                override fun onSend(dialog: CommentInputDialog, content: String, stickerList: String) {
                    // The wait dialog is dismissed at the start of the response callback, so it
                    // closes whether the send succeeds or fails.
                    UiUtils.createWaitDialog(getString(R.string.text_dialog_submit))

                    val params = ApiClient.toParams("itemNodeId", nodeId, "content", content)
                    // "[]" is the empty sticker list, so emoticon is sent only when at least one
                    // sticker was picked.
                    if (stickerList != "[]") {
                        params.put("emoticon", stickerList)
                    }

                    ApiClient.postAsync("api/discuss/add", params) { result ->
                        WaitDialog.dismiss()
                        if (result.isSuccess) {
                            // The input dialog is closed only on success; on failure it stays open
                            // with its text, and its stickers are restored.
                            dialog.dismiss()

                            // 刷新评论列表
                            val listParams = ApiClient.toParams("itemNodeId", nodeId, "order", order)
                            mainBinding.list.loadWithRefresh("api/discuss/get", listParams, mainBinding.refreshLayout)
                        } else {
                            UiUtils.showToast(result.msg)
                            dialog.restoreStickers(false)
                        }
                    }
                }
            })
            .build()

        // Every change to the dialog text is copied into commentDraft, so closing the dialog
        // without sending keeps the text for next time.
        dialog.addContentListener(object : CommentInputDialog.OnContentChangeListener {
            override fun onContentChanged(content: String) {
                commentDraft = content
            }
        })
    }

    /**
     * Each launcher puts only one id extra; the other is read as 0 in requestPostInfo.
     */
    companion object Launcher {
        @JvmStatic
        fun start(context: Context, itemId: Int) {
            val intent = Intent(context, ForumDetailActivity::class.java)
            intent.putExtra("itemId", itemId)
            context.startActivity(intent)
        }

        // 跳转到指定帖子
        @JvmStatic
        fun startByNodeId(context: Context, nodeId: Long?) {
            val intent = Intent(context, ForumDetailActivity::class.java)
            intent.putExtra("nodeId", nodeId)
            context.startActivity(intent)
        }
    }
}
