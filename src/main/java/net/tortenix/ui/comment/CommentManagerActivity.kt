/*
 * Lets the user pick a reason and a penalty for deleting a comment or a reply, sends them, and
 * returns the outcome to the caller. onInitData copies the intent extras into the view model.
 * setupWindow shows the reason tags and presets the penalty fields for each choice.
 * ClickListener.onDeleteClick checks those fields before handing them to the request, whose result
 * is observed in onInitView. On success the screen ends with result code 1, a change type and the
 * list position, plus the updated comment JSON when a reply was removed.
 */
package net.tortenix.ui.comment

import android.content.Intent
import android.os.Bundle
import state.Resource
import net.tortenix.base.BaseActivity
import net.tortenix.databinding.ActivityCommentManagerBinding
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.UiUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.viewmodel.request.CommentManagerRequest
import net.tortenix.viewmodel.state.CommentManagerState

class CommentManagerActivity : BaseActivity<CommentManagerState, ActivityCommentManagerBinding>() {

    /**
     * Created lazily on first access through mRequest.
     */
    private val requestHolder: Lazy<CommentManagerRequest> = lazy { CommentManagerRequest() }
    private val mRequest get() = requestHolder.value
    /**
     * Tag labels for delete reasons; the tag click handler in setupWindow matches these exact
     * strings to choose penalty presets.
     */
    private val reasons = arrayListOf(
        "交易信息", "广告信息", "恶意/引战内容", "店铺信息",
        "隐私信息", "散货祖国版等盗版信息", "无关内容"
    )

    override fun createBinding(): ActivityCommentManagerBinding {
        return ActivityCommentManagerBinding.inflate(layoutInflater)
    }

    override fun onInitView() {
        super.onInitView()
        // 操作结果处理
        mRequest.result.observe(this) { result ->
            when (result) {
                is Resource.Success -> {
                    UiUtils.showToast("操作成功")
                    // 返回评论，用于更新界面
                    val i = Intent()
                    // Only type "comment" counts as a whole comment; any other type is treated as
                    // a reply.
                    if (mViewModel.type == "comment") {
                        i.putExtra("type", "delete")
                    } else {
                        i.putExtra("type", "delete_reply")
                        // 回复
                        val comment = JsonArrayUtil.parseObject(mViewModel.keyword)
                        JsonArrayUtil.removeItemAt(
                            JsonArrayUtil.getJSONArray(comment, "replys"),
                            mViewModel.subCount
                        )
                        JsonArrayUtil.putValue(comment, "reply", JsonArrayUtil.getInt(comment, "reply") - 1)
                        i.putExtra("comment", comment.toString())
                    }
                    // count holds the row position from the intent, which the list uses to find
                    // the row to update.
                    i.putExtra("position", mViewModel.count)
                    setResult(1, i)
                    finish()
                }
                is Resource.Failure -> UiUtils.showToast(result.error.errorMsg)
            }
        }
    }

    override fun onInitData() {
        super.onInitData()
        // Extras land in view model fields under these names: nodeId in timestamp, position in
        // count, replyPosition in subCount, and the comment JSON in keyword; missing strings
        // become empty.
        mViewModel.timestamp = intent.getLongExtra("nodeId", 0)
        mViewModel.count = intent.getIntExtra("position", 0)
        mViewModel.subCount = intent.getIntExtra("replyPosition", 0)
        mViewModel.type = intent.getStringExtra("type") ?: ""
        mViewModel.keyword = intent.getStringExtra("comment") ?: ""
    }

    override fun setupWindow(savedInstanceState: Bundle?) {
        try {
            initToolBar("删除评论")
            mBinding.state = mViewModel
            mBinding.proxy = ClickListener()
            mBinding.flowTagLayout.setTagPadding(
                16.0f.dpToPxInt(), 8.0f.dpToPxInt(),
                16.0f.dpToPxInt(), 8.0f.dpToPxInt()
            )
            mBinding.flowTagLayout.setTagsWithSelection(reasons, "")
            // Each tag click resets the form to a muted penalty with page "1" and empty filter
            // text, then the reason adjusts it. For example, 广告信息 gives filter text 您的评论存在广告信息 and
            // subtitle "3", while 隐私信息 or 无关内容 fall back to normal with subtitle "0".
            mBinding.flowTagLayout.setOnTagClickListener { _, text, _ ->
                mViewModel.placeholder.set(text)
                // The tags are rebuilt so the clicked one shows as selected.
                mBinding.flowTagLayout.removeAllViews()
                mBinding.flowTagLayout.setTagsWithSelection(reasons, mViewModel.placeholder.get())
                mViewModel.page.set("1")
                mBinding.radioSatisfied.isChecked = true
                mViewModel.viewMode.set("mute")
                mViewModel.filterText.set("")
                if (text != null) {
                    when (text) {
                        "交易信息" -> {
                            mViewModel.subtitle.set("1")
                            mViewModel.filterText.set("交易信息请发布至二手专区")
                        }
                        "广告信息", "店铺信息", "恶意/引战内容", "散货祖国版等盗版信息" -> {
                            mViewModel.filterText.set("您的评论存在$text")
                            mViewModel.subtitle.set("3")
                        }
                        else -> {
                            mBinding.radioSatisfied.isChecked = false
                            mViewModel.viewMode.set("normal")
                            mViewModel.subtitle.set("0")
                        }
                    }
                } else {
                    mBinding.radioSatisfied.isChecked = false
                    mViewModel.viewMode.set("normal")
                    mViewModel.subtitle.set("0")
                }
            }
        } catch (e: Exception) {
            // Any exception while building the form is logged, and the screen stays open.
            LogUtil.logException(e)
        }
    }

    inner class ClickListener {
        /**
         * Stores the chosen punish type as text in page; only "1" makes onDeleteClick require a
         * day count.
         */
        fun setPunishType(punishType: Int) {
            mViewModel.page.set("$punishType")
        }

        fun onDeleteClick() {
            // Without a positive timestamp or a type, nothing is sent.
            if (mViewModel.timestamp <= 0 || mViewModel.type == "") {
                UiUtils.showToast("数据异常")
                return
            }
            val reason = mViewModel.placeholder.get()
            if (reason == "") {
                UiUtils.showToast("请选择删除原因")
                return
            }
            // 未填写时使用所选原因
            val filterText = mViewModel.filterText.get().let { if (it == "") reason else it }
            val punishType = mViewModel.viewMode.get()
            val page = mViewModel.page.get()
            // Days are needed only for a muted penalty with page "1"; otherwise subtitle is forced
            // to "0". Text that does not parse as a number counts as 0, so "abc" or "0" stops the
            // submit with a toast, while "3" passes.
            if (punishType == "normal" || page != "1") {
                mViewModel.subtitle.set("0")
            } else if (StringUtils.toInt(mViewModel.subtitle.get(), 0) <= 0) {
                UiUtils.showToast("请输入处罚天数")
                return
            }
            val subtitle = mViewModel.subtitle.get()
            // The outcome arrives through mRequest.result, which onInitView handles.
            mRequest.onSubmit(
                mViewModel.timestamp,
                filterText!!,
                mViewModel.type,
                punishType!!,
                subtitle!!,
                reason!!
            )
        }
    }
}
