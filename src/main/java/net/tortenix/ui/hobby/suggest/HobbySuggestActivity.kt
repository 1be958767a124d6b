/*
 * Hosts a three-tab pager of suggestions for one item, plus a bottom dialog for posting a new one.
 * The item id comes from the intent's "itemId" extra. Each tab's HobbySuggestFragment receives
 * that id and the tab's key as its "type". A successful post dismisses the dialog and rebuilds the
 * pager so the pages load again. In the dialog the user switches between the soft keyboard and a
 * face-text panel that inserts text into the input.
 */
package net.tortenix.ui.hobby.suggest

import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import net.tortenix.R
import net.tortenix.databinding.ActivityHobbySuggestBinding
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.ui.widget.facetext.FaceTextInputLayout
import net.tortenix.ui.widget.facetext.RawSource
import net.tortenix.utils.AppUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray

class HobbySuggestActivity : BaseActivity() {
    private lateinit var binding: ActivityHobbySuggestBinding
    private var itemId = 0
    /**
     * Tab descriptors with "name" and "key". They are set in initTabs and read by refreshPager and
     * createPage, so neither may run before initTabs.
     */
    private lateinit var titles: JSONArray

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHobbySuggestBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        initToolBar()

        bindListeners()
        initTabs()
    }

    fun initTabs() {
        // The literal uses unquoted keys and single-quoted values, and each name is padded with a
        // space on both sides. The keys "0", "1" and "2" become each fragment's "type" argument.
        titles = JsonArrayUtil.parseArray(
            "[{name:' " + getString(R.string.hobby_comprehensive) + " ',key:'0'},{name:' " +
                getString(R.string.hobby_hot) + " ',key:'1'},{name:' " + getString(R.string.hobby_new) +
                " ',key:'2'}]"
        )
        // Read before the indicator is bound, so pages created through its callback already carry
        // the id. A missing extra gives 0.
        itemId = intent.getIntExtra("itemId", 0)

        PagerIndicatorHelper.bindIndicatorWithListener(
            this,
            binding.listTypeGroup,
            binding.pager,
            titles
        ) { _, _ -> refreshPager() }
    }

    fun refreshPager() {
        val current = if (binding.pager.adapter != null) binding.pager.currentItem else -1
        // Each call installs a new adapter whose factory builds a fresh HobbySuggestFragment for
        // every position.
        binding.pager.adapter =
            FragmentStatePagerAdapter(this, titles.length()) { position: Int -> createPage(position)
        }
        // Only a positive position is restored. The new adapter starts at 0, so a current of 0, or
        // -1 when no adapter existed, needs no move.
        if (current > 0) {
            binding.pager.setCurrentItem(current, false)
        }
    }

    private fun createPage(position: Int): Fragment {
        val fragment: Fragment = HobbySuggestFragment()
        val bundle = Bundle()
        bundle.putInt("itemId", itemId)
        bundle.putString("type", JsonArrayUtil.getStringInArray(titles, position, "key"))
        fragment.arguments = bundle
        return fragment
    }

    fun bindListeners() {
        binding.addImage.setOnClickListener { onReplyButtonClick(it) }
    }

    private fun onReplyButtonClick(view: View?) {
        // Returns without showing anything unless Prefs.requireLogin reports a usable login.
        if (!Prefs.requireLogin(this)) {
            return
        }
        BottomDialog.show(object : OnBindView<BottomDialog>(R.layout.dialog_custom_reply) {
            override fun onBind(bottomDialog: BottomDialog, dialogView: View) {
                val btnReplyCommit = dialogView.findViewById<TextView>(R.id.btn_reply_commit)
                val editReply = dialogView.findViewById<EditText>(R.id.edit_reply_commit)
                val btnEmoji = dialogView.findViewById<ImageView>(R.id.btn_emoji)
                val mFaceTextInputLayout =
                    dialogView.findViewById<FaceTextInputLayout>(R.id.tv_face_text_input_layout)
                mFaceTextInputLayout.setFaceTextSource(RawSource(this@HobbySuggestActivity, R.raw.face_text))
                mFaceTextInputLayout.setOnFaceTextClickListener { faceText ->
                    UiUtils.insertText(editReply, faceText.content)
                }
                mFaceTextInputLayout.render()
                btnReplyCommit.setOnClickListener {
                    publishSuggestion(editReply.text.toString(), bottomDialog)
                }
                // The first keyboard request is posted 300 ms later instead of being made inside
                // onBind.
                editReply.postDelayed({ showKeyboard(editReply) }, 300)
                editReply.setOnClickListener {
                    showKeyboard(editReply)
                    // Tapping the input brings back the keyboard and hides the face-text panel, so
                    // only one of the two is open at a time.
                    mFaceTextInputLayout.visibility = View.GONE
                }
                btnEmoji.setOnClickListener {
                    if (mFaceTextInputLayout.visibility == View.VISIBLE) {
                        mFaceTextInputLayout.visibility = View.GONE
                        // Simulate a tap on the input so the soft keyboard comes back
                        editReply.dispatchTouchEvent(
                            MotionEvent.obtain(
                                SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0
                            )
                        )
                        // This ACTION_UP completes the synthetic tap started by the ACTION_DOWN
                        // above; both events are at the view's 0,0 corner.
                        editReply.dispatchTouchEvent(
                            MotionEvent.obtain(
                                SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0
                            )
                        )
                    } else {
                        AppUtils.hideKeyboardFor(this@HobbySuggestActivity, editReply)
                        mFaceTextInputLayout.visibility = View.VISIBLE
                    }
                }
            }
        }).setAllowInterceptTouch(false)
    }

    /**
     * Focuses the field and asks the input method to show its keyboard. A null field is ignored.
     */
    fun showKeyboard(editReply: EditText?) {
        if (editReply == null) return
        editReply.requestFocus()
        editReply.isFocusableInTouchMode = true
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editReply, 0)
    }

    fun publishSuggestion(content: String, dialog: BottomDialog) {
        // Only a zero-length string is refused, with a toast. Any other text is sent as typed,
        // together with the activity's itemId.
        if (content.isEmpty()) {
            UiUtils.showToastRes(R.string.hobby_suggest_can_not_empty)
            return
        }
        net.tortenix.web.ApiClient.postAsync(
            "api/suggest/publish",
            net.tortenix.web.ApiClient.toParams("content", content, "itemId", itemId)
        ) { result: ApiResult -> onPublished(dialog, result) }
    }

    private fun onPublished(dialog: BottomDialog, result: ApiResult) {
        // The server message is shown for both outcomes. On failure the dialog stays open and
        // keeps the typed text.
        UiUtils.showToast(result.msg)
        if (result.isSuccess) {
            dialog.dismiss()
            refreshPager()
        }
    }
}
