/*
 * Lets the user edit the collection record of one work: the tags it carries, a status value and a
 * text comment. onInitData reads the work id and category from the intent and asks the request
 * view model for the saved record and the tag list. The observers in onInitView copy those results
 * into the state view model's fields, which the layout binds to. Adding and deleting tags replaces
 * the shared wantItems array. Save and delete go through Proxy; each sets result code 1 with a
 * "state" extra and finishes the screen.
 */
package net.tortenix.ui.collect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import net.tortenix.R
import net.tortenix.base.BaseActivity
import net.tortenix.databinding.ActivityCollectWorksBinding
import net.tortenix.ui.widget.InputDialog2
import net.tortenix.ui.widget.MessageDialog2
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.viewmodel.request.RequestCollectWorksViewModel
import net.tortenix.viewmodel.state.CollectWorksViewModel
import org.json.JSONArray
import org.json.JSONObject
import state.Resource

class CollectWorksActivity : BaseActivity<CollectWorksViewModel, ActivityCollectWorksBinding>() {
    /**
     * Single Proxy instance given to the binding in setupWindow; its methods read and write the
     * same mViewModel fields as the activity.
     */
    private val proxy = Proxy()
    private val requestViewModel: RequestCollectWorksViewModel by viewModels()

    override fun createBinding(): ActivityCollectWorksBinding =
        ActivityCollectWorksBinding.inflate(layoutInflater)

    override fun onInitView() {
        super.onInitView()
        // A successful result that has data fills the comment, status and chosen tags. A
        // successful but null or empty result hides the delete action. A failure shows the error
        // message, and any other Resource state is ignored.
        requestViewModel.collectLiveData.observe(this) { resource ->
            if (resource is Resource.Success) {
                val data = resource.data
                if (data != null && data.length() > 0) {
                    mViewModel.testId.set(JsonArrayUtil.getString(data, "comment"))
                    mViewModel.status.set(JsonArrayUtil.getInt(data, "state"))
                    // A record without "textTags" gets an empty array, so addTag and joinTags
                    // always find an array once a record has loaded.
                    mViewModel.wantItems.set(JsonArrayUtil.getJSONArray(data, "textTags") ?: JSONArray())
                } else {
                    hideDeleteMenu()
                }
            } else if (resource is Resource.Failure) {
                UiUtils.showToast(resource.error.errorMsg)
            }
        }
        // doneItems is replaced only by a non-empty list, so an empty response keeps whatever it
        // held before.
        requestViewModel.tagListLiveData.observe(this) { resource ->
            if (resource is Resource.Success) {
                val data = resource.data
                if (data != null && data.length() > 0) {
                    mViewModel.doneItems.set(data)
                }
            } else if (resource is Resource.Failure) {
                UiUtils.showToast(resource.error.errorMsg)
            }
        }
    }

    override fun onInitData() {
        super.onInitData()
        // A missing extra gives id 0 and category 10000. Both requests start here with nothing
        // ordering their replies.
        val id = intent.getIntExtra("worksId", 0)
        val type = intent.getIntExtra("categoryId", 10000)
        mViewModel.mode.set(type)
        mViewModel.position = id
        requestViewModel.onCollectData(id)
        requestViewModel.getTags()
    }

    override fun setupWindow(savedInstanceState: Bundle?) {
        super.setupWindow(savedInstanceState)
        initToolBar(getString(R.string.title_collect_edit))
        mBinding.proxy = proxy
        mBinding.viewModel = mViewModel
        mBinding.tagLayout2.enableAddButton { proxy.showTagInputDialog() }
        mBinding.tagLayout.setOnTagClickListener { _, text, _ ->
            addTag(text ?: "")
        }
        mBinding.tagLayout2.setOnTagPressedListener { _, text, _ ->
            confirmDeleteTag(text)
        }
    }

    // Tags hold at most 8 characters, and a works carries at most 15 of them.
    private fun addTag(text: String): Boolean {
        // Empty text or text longer than 8 characters returns false without a toast; the input
        // dialog callers show the length message. For example, "abcdefghi" (9 characters) fails
        // here.
        if (text.isNotEmpty() && text.length <= 8) {
            val ts = mViewModel.wantItems.get() ?: JSONArray()
            // The 15-tag limit is checked before the duplicate check, so a 16th tag is refused
            // even if it repeats an existing one.
            if (ts.length() >= 15) {
                UiUtils.showToast("单个作品最多设置15个标签")
                return false
            }
            // Existing items are copied into a fresh array while the loop checks for an exact,
            // case-sensitive match. The new tag is appended last, and the field is set to the new
            // array.
            val tags = JSONArray()
            for (i in 0 until ts.length()) {
                val item = ts.getJSONObject(i)
                if (JsonArrayUtil.getString(item, "tagValue") == text) {
                    UiUtils.showToast("标签已存在")
                    return false
                }
                tags.put(item)
            }
            tags.put(JSONObject().apply { put("tagValue", text) })
            mViewModel.wantItems.set(tags)
            return true
        }
        return false
    }

    /**
     * Each tag is followed by ";", so tags "a" and "b" give "a;b;". A null tag array gives an
     * empty string.
     */
    private fun joinTags(): String = buildString {
        mViewModel.wantItems.get()?.let { tags ->
            for (i in 0 until tags.length()) {
                append(JsonArrayUtil.getString(JsonArrayUtil.getJSONObjectAt(tags, i), "tagValue"))
                append(";")
            }
        }
    }

    private fun confirmDeleteTag(text: String?) {
        MessageDialog2(this)
            .setTitleText("删除标签")
            .setConfirmText("确认")
            .setListener(TagDeleteCallback(text, this))
            .show()
    }

    /**
     * A nested class with no implicit outer reference, so it takes the activity explicitly in
     * order to reach mViewModel.
     */
    private class TagDeleteCallback(
        private val tagText: String?,
        private val activity: CollectWorksActivity,
    ) : MessageDialog2.OnMessageClickListener {
        override fun onConfirm(dialog: MessageDialog2) {
            if (tagText.isNullOrEmpty()) {
                dialog.dismiss()
                return
            }
            val tags = activity.mViewModel.wantItems.get()
            if (tags != null) {
                // Only the first matching tag is removed. remove(i) also changes the array held by
                // the field, and the remaining items are then copied into a new array that is set
                // back. If no tag matches, nothing changes, but the dialog still closes.
                for (i in 0 until tags.length()) {
                    if (JsonArrayUtil.getString(tags.getJSONObject(i), "tagValue") == tagText) {
                        tags.remove(i)
                        val out = JSONArray()
                        for (j in 0 until tags.length()) {
                            out.put(tags.getJSONObject(j))
                        }
                        activity.mViewModel.wantItems.set(out)
                        break
                    }
                }
            }
            dialog.dismiss()
        }

        override fun onCancel(dialog: MessageDialog2) {
            dialog.dismiss()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_menu_collect_edit, menu)
        // The delete item is hidden only when enabled is false; otherwise it keeps the visibility
        // given in the menu resource.
        if (!mViewModel.enabled) {
            menu.findItem(R.id.action_delete).isVisible = mViewModel.enabled
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save -> proxy.submit()
            R.id.action_delete -> {
                val title = getString(R.string.text_collect_edit_is_cancel_collect)
                val message = getString(R.string.text_collect_edit_delete_collect)
                val ok = getString(R.string.btn_yes)
                val no = getString(R.string.btn_no)
                // The delete request runs only from this warning dialog's callback, never straight
                // from the menu tap.
                DialogUtils.showWarningDialog(this, title, message, ok, no) { _, _ ->
                    proxy.onDelete()
                    false
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun hideDeleteMenu() {
        // The item is looked up on the toolbar's menu; if it is not found, nothing happens.
        val delete = mBinding.actionBar.toolBar.menu.findItem(R.id.action_delete)
        delete?.isVisible = false
    }

    companion object Launcher {
        /**
         * The caller's launcher receives result code 1, with "state" holding the saved status or 0
         * after a delete.
         */
        fun launch(
            context: Context,
            intentCollect: ActivityResultLauncher<Intent>,
            worksId: Int,
            categoryId: Int,
        ) {
            val intent = Intent(context, CollectWorksActivity::class.java)
            intent.putExtra("worksId", worksId)
            intent.putExtra("categoryId", categoryId)

            intentCollect.launch(intent)
        }
    }

    inner class Proxy {
        fun setState(state: Int) {
            mViewModel.status.set(state)
        }

        fun onDelete() {
            // The callback runs with the server message, then reports state 0 and closes the
            // screen.
            requestViewModel.onDelete(mViewModel.position) { msg ->
                val intent = Intent()
                intent.putExtra("state", 0)
                setResult(1, intent)
                UiUtils.showToast(msg)
                finish()
            }
        }

        fun showTagInputDialog() {
            val dialog = InputDialog2(this@CollectWorksActivity)
                .setTitleText("请输入标签")
                .setMaxLines(1)
                .setImeOptions(EditorInfo.IME_ACTION_DONE)
            // This action listener and TagInputCallback share the same rule. The dialog closes
            // only when the tag was added. The length message appears only for length failures,
            // because the limit and duplicate cases already showed their own toast in addTag.
            // Returning true consumes the IME action so the dialog stays open.
            dialog.setActionListener({ dialog1, _, _, _ ->
                val text = dialog1.getInputText()
                if (addTag(text)) {
                    dialog1.dismiss()
                } else if (text.isEmpty() || text.length > 8) {
                    UiUtils.showToast("标签长度应为1到8个字符")
                }
                true
            }).setListener(TagInputCallback()).show()
        }

        fun submit() {
            // The status sent is the same value returned in the result intent, read again after
            // the save completes.
            requestViewModel.onSave(
                mViewModel.position,
                mViewModel.status.get(),
                joinTags(),
                mBinding.editText.text.toString(), // 输入框里的评价（框不回写 testId）
            ) { msg ->
                val intent = Intent()
                intent.putExtra("state", mViewModel.status.get())
                setResult(1, intent)
                UiUtils.showToast(msg)
                finish()
            }
        }

        /**
         * Handles the dialog's confirm button with the same add, dismiss and length-toast logic as
         * the IME action.
         */
        private inner class TagInputCallback : InputDialog2.OnInputClickListener {
            override fun onConfirm(dialog: InputDialog2) {
                val text = dialog.getInputText()
                if (addTag(text)) {
                    dialog.dismiss()
                } else if (text.isEmpty() || text.length > 8) {
                    UiUtils.showToast("标签长度应为1到8个字符")
                }
            }

            override fun onCancel(dialog: InputDialog2) {
                dialog.dismiss()
            }
        }
    }
}
