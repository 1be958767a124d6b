/*
 * Hosts a pager of comment list pages, one per sort option, plus a dialog for posting a new
 * comment. initUI reads the item id, user id and order from the launching intent and, when the
 * item id is positive, binds the sort tabs to the pager. The tab callback builds the pager on
 * first selection through setupPager, which creates one ForumCommentListFragment per option via
 * createPage. Posting goes through showCommentDialog, which keeps unsent text in draft. A
 * successful submit sets a new pager adapter so the pages are created again.
 */
package net.tortenix.ui.forum.comment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.kongzue.dialogx.dialogs.WaitDialog
import net.tortenix.R
import net.tortenix.databinding.ActivityForumCommentListBinding
import net.tortenix.frame.App
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.ui.widget.CommentInputDialog
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray

/**
 * 论坛评论列表页面 (ForumCommentListActivity)
 *
 * 承载评论项的列表展示区域。支持正序/倒序、评论输入框的弹出提交。
 */
class ForumCommentListActivity : BaseActivity() {

    /** 当前页面生成的 ViewBinding 视图绑定实例 */
    private lateinit var binding: ActivityForumCommentListBinding
    /** 目标 Item ID */
    private var itemNodeId = 0L
    /** 用户 ID 参数 */
    private var userId = 0
    /** 评论列表排序方式: "asc" 为正序，其他为倒序 */
    private var order: String? = null

    /** 缓冲未提交的输入内容 */
    private var draft = ""

    /** 排序选项，包含“正序”和“倒序”两个选项。 */
    private val orderOptions: JSONArray = JsonArrayUtil.parseArray(
        "[{name:'${App.getAppContext().getString(R.string.text_comment_positive_sequence)}',key:'asc'},{name:'${App.getAppContext().getString(R.string.text_comment_reverse_order)}',key:''}]"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates without a parent and then makes the root the content view before initUI touches
        // any bound view.
        binding = ActivityForumCommentListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initUI()
    }

    /**
     * 初始化并绑定页面配件
     */
    fun initUI() {
        // Attached before the item id check, so the comment button responds even when initUI
        // returns early.
        binding.btnAddComment.setOnClickListener { v -> onCommentButtonClick(this, v) }
        UiUtils.setActionBarHeight(this, binding.actionBar)
        // get params
        itemNodeId = intent.getLongExtra("itemNodeId", 0)
        userId = intent.getIntExtra("userNodeId", 0)
        order = intent.getStringExtra("order")
        // A non-positive item id stops setup here, leaving the sort tabs, the pager and the back
        // button unbound.
        if (itemNodeId <= 0) {
            return
        }
        // 配置排序标签与分页
        PagerIndicatorHelper.bindWhiteIndicatorWithListener(this, binding.listTypeGroup, binding.pager, orderOptions) { index, isOldTab ->
            onOrderTabSelected(this, index, isOldTab)
        }
        binding.btnBack.setOnClickListener { v -> onBackClick(this, v) }
    }

    /**
     * 重建分页适配器，并按排序方式选中对应页面
     */
    fun setupPager() {
        // One page per entry in orderOptions, so two pages: index 0 has key 'asc' and index 1 has
        // the empty key.
        val adapter = FragmentStatePagerAdapter(this, orderOptions.length()) { createPage(this, it) }
        binding.pager.setAdapter(adapter)
        // A null order or 'asc' opens page 0, and any other value, including the empty key, opens
        // page 1. The false argument skips the scroll animation.
        if (order == null || order == "asc") {
            binding.pager.setCurrentItem(0, false)
        } else {
            binding.pager.setCurrentItem(1, false)
        }
    }

    /**
     * 评论输入框对话框唤起
     *
     * 提交评论成功后刷新列表。
     */
    fun showCommentDialog() {
        var ok: Boolean = Prefs.requireLogin(this)
        // If requireLogin returns false, the dialog is not opened.
        if (!ok) {
            return
        }
        // The dialog opens with the saved draft, and ContentChangeListener copies each edit back
        // into draft.
        CommentInputDialog.Builder(this)
            .setHint(getString(R.string.hint_I_want_to_comment))
            .setContent(draft)
            .setAit(false)
            .setOnSend(SendButtonListener(this))
            .build()
            .addContentListener(ContentChangeListener(this))
    }

    /**
     * Posts the entered content for the activity's itemNodeId and hands the result to
     * onSendResult.
     */
    private class SendButtonListener(private val activity: ForumCommentListActivity) : CommentInputDialog.OnSendListener {
        override fun onSend(dialog: CommentInputDialog, content: String, stickerList: String) {
            UiUtils.createWaitDialog(activity.getString(R.string.text_dialog_submit))
            val data = ApiClient.toParams("itemNodeId", activity.itemNodeId, "content", content)
            // emoticon is sent only when the sticker list differs from the literal string '[]'.
            if (stickerList != "[]") {
                data.put("emoticon", stickerList)
            }

            ApiClient.postAsync("api/discuss/add", data) { onSendResult(activity, dialog, it) }
        }

        companion object {
            /**
             * The wait dialog is dismissed in both cases. On success the input closes and the
             * pager is rebuilt. Otherwise the input stays open, the server message is toasted and
             * restoreStickers(false) is called.
             */
            private fun onSendResult(activity: ForumCommentListActivity, dialog: CommentInputDialog, res: ApiResult) {
                WaitDialog.dismiss()
                if (res.isSuccess) {
                    dialog.dismiss()
                    // 更新列表
                    activity.setupPager()
                } else {
                    UiUtils.showToast(res.msg)
                    dialog.restoreStickers(false)
                }
            }
        }
    }

    private class ContentChangeListener(private val activity: ForumCommentListActivity) : CommentInputDialog.OnContentChangeListener {
        override fun onContentChanged(content: String) {
            activity.draft = content
        }
    }

    companion object {
        /**
         * 跳转启动指定的评论列表
         */
        fun start(context: Context, nodeId: Long?, userId: Int, order: String?) {
            // The extra keys here must match those initUI reads back: itemNodeId, userNodeId and
            // order.
            val intent = Intent(context, ForumCommentListActivity::class.java)
            intent.putExtra("itemNodeId", nodeId)
            intent.putExtra("userNodeId", userId)
            intent.putExtra("order", order)
            context.startActivity(intent)
        }

        private fun onCommentButtonClick(activity: ForumCommentListActivity, v: View) {
            activity.showCommentDialog()
        }

        /**
         * The first tab callback, arriving with no adapter yet, builds the pager. Later callbacks
         * only record the chosen key in order, which setupPager reads the next time it runs.
         */
        private fun onOrderTabSelected(activity: ForumCommentListActivity, pos: Int, fromUser: Boolean) {
            if (activity.binding.pager.adapter == null) {
                activity.setupPager()
            } else {
                activity.order = JsonArrayUtil.getStringInArray(activity.orderOptions, pos, "key")
            }
        }

        private fun onBackClick(activity: ForumCommentListActivity, v: View) {
            activity.finish()
        }

        /**
         * Each page receives its position, sort key, item id and user id as arguments, which
         * ForumCommentListFragment.setupList reads back under the same keys.
         */
        private fun createPage(activity: ForumCommentListActivity, pos: Int): Fragment {
            val page = ForumCommentListFragment()
            val arg = Bundle()
            arg.putInt("position", pos)
            arg.putString("order", JsonArrayUtil.getStringInArray(activity.orderOptions, pos, "key"))
            arg.putLong("itemNodeId", activity.itemNodeId)
            arg.putInt("user", activity.userId)
            page.arguments = arg

            return page
        }
    }
}
