/*
 * Hosts a paged comment list for the item whose id arrives in the intent, plus a button that opens
 * a comment input dialog. Its pages come from a JSON title array resource. initUI reads the
 * extras, builds the pager through initPager, and wires the two tab buttons, which restyle
 * themselves and switch pages through updateTabs. A successful post rebuilds the pager so the
 * pages reload, then restores the page and tab the user had. Results from screens started by the
 * pages are passed on to the page currently shown.
 */
package net.tortenix.ui.comment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.kongzue.dialogx.dialogs.WaitDialog
import net.tortenix.R
import net.tortenix.databinding.ActivityCommentListBinding
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.ui.widget.CommentInputDialog
import net.tortenix.utils.UiUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient
import org.json.JSONArray

class CommentListActivity : BaseActivity() {
    lateinit var binding: ActivityCommentListBinding
    private var targetId: Long = 0L
    /**
     * Parsed from a string resource in initUI; its length sets the page count, and each entry's
     * "key" becomes one page's comment type.
     */
    private lateinit var titles: JSONArray
    private var albumNodeId: Int = 0
    private var tabKey: String? = null
    /**
     * Last text typed into the comment dialog, fed back through setContent so a reopened dialog
     * shows it again.
     */
    private var draftContent = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommentListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()
        initUI()
    }

    fun initUI() {
        titles = JsonArrayUtil.parseArray(getString(R.string.text_comment_list_title))
        targetId = intent.getLongExtra("id", 0)
        albumNodeId = intent.getIntExtra("albumNodeId", 0)
        tabKey = intent.getStringExtra("key")

        // Without a positive id nothing is set up: no pager is built, and the tab and comment
        // buttons get no listeners.
        if (targetId <= 0) {
            return
        }
        initPager()

        binding.hits.setOnClickListener(this::onFirstTabClick)
        binding.update.setOnClickListener(this::onSecondTabClick)
        binding.btnAddComment.setOnClickListener(this::onInputClick)
        // 禁用手动滑动
        binding.pager.isUserInputEnabled = false
    }

    private fun onFirstTabClick(view: View) {
        updateTabs(view.id)
    }

    private fun onSecondTabClick(view: View) {
        updateTabs(view.id)
    }

    /**
     * Restyles both tab buttons so only the one matching checkId looks selected, then moves the
     * pager; any id other than the hits button's selects page 0.
     */
    private fun updateTabs(checkId: Int) {
        val tabs = arrayOf(binding.hits, binding.update)
        for (tab in tabs) {
            if (tab.id == checkId) {
                tab.setTextColor(getColor(net.tortenix.R.color.textPrimary))
                tab.setBackgroundResource(net.tortenix.R.drawable.bg_btn_outline_primary)
            } else {
                tab.setTextColor(getColor(net.tortenix.R.color.textSpecial))
                tab.setBackgroundResource(net.tortenix.R.drawable.bg_window_content_ripple)
            }
        }
        if (checkId == binding.hits.id) {
            binding.pager.currentItem = 1
        } else {
            binding.pager.currentItem = 0
        }
    }

    private fun initPager() {
        // Each page is a fresh CommentListFragment given the shared id and albumNodeId plus its
        // own type; for example, page 1 gets the "key" of titles[1].
        val adapter = FragmentStatePagerAdapter(this, titles.length()) { index ->
            CommentListFragment().apply {
                arguments = Bundle().apply {
                    putLong("id", targetId)
                    putString("type", JsonArrayUtil.getStringInArray(titles, index, "key"))
                    putInt("albumNodeId", albumNodeId)
                }
            }
        }
        binding.pager.adapter = adapter
        // Any non-empty key extra opens on page 1, and a missing or empty one opens on page 0,
        // without animation.
        if (tabKey.isNullOrEmpty()) {
            binding.pager.setCurrentItem(0, false)
        } else {
            binding.pager.setCurrentItem(1, false)
        }
        // The tabs show the page just set: page 1 is hits (最热), page 0 is update (最新).
        updateTabs(if (binding.pager.currentItem == 1) binding.hits.id else binding.update.id)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (binding.pager.adapter is FragmentStatePagerAdapter) { // 转发给当前页的评论列表
            // Looks up the shown page by the tag "f" plus its index; if nothing is found, or the
            // fragment is not a CommentListFragment, the result is dropped.
            val fragment = supportFragmentManager.findFragmentByTag("f${binding.pager.currentItem}")
            if (fragment != null && fragment is CommentListFragment) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun showCommentDialog() {
        // When requireLogin returns false, no dialog is built.
        if (!Prefs.requireLogin(this)) {
            return
        }
        CommentInputDialog.Builder(this)
            .setHint(getString(net.tortenix.R.string.hint_I_want_to_comment))
            .setContent(draftContent)
            .setOnSend(object : CommentInputDialog.OnSendListener {
                override fun onSend(dialog: CommentInputDialog, content: String, stickerList: String) {
                    UiUtils.createWaitDialog(getString(net.tortenix.R.string.text_dialog_submit))
                    val params = ApiClient.toParams("id", targetId, "content", content)
                    // A sticker list of exactly "[]" means none, so the emoticon parameter is sent
                    // only when stickers were picked.
                    if ("[]" != stickerList) {
                        params.put("emoticon", stickerList)
                    }
                    ApiClient.postAsync("api/comment/add", params) { result ->
                        WaitDialog.dismiss()
                        if (result.isSuccess) {
                            dialog.dismiss()
                            // 刷新当前列表
                            val current = binding.pager.currentItem
                            // initPager swaps in a new adapter so every page reloads, but it also
                            // resets the page from tabKey, so the page saved above is restored and
                            // the tabs are restyled to match.
                            initPager()
                            binding.pager.setCurrentItem(current, false)
                            updateTabs(if (current == 1) binding.hits.id else binding.update.id)
                        } else {
                            UiUtils.showToast(result.msg)
                            // On failure the dialog stays open so the user can send again.
                            dialog.restoreStickers(false)
                        }
                    }
                }
            }).build()
            .addContentListener(object : CommentInputDialog.OnContentChangeListener {
                override fun onContentChanged(content: String) {
                    draftContent = content
                }
            })
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onInputClick(view: View) {
        showCommentDialog()
    }
}
