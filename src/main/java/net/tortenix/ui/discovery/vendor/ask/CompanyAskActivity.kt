/*
 * Shows the paged list of questions for one item node, whose id comes from the launching intent,
 * and lets a logged-in user post a new question from a bottom dialog. The pull-to-refresh layout
 * drives loading: its refresh and load-more callbacks both go to loadAsks, which keeps the shared
 * page counter and installs either the question adapter or an empty or error placeholder. initView
 * must install these listeners before loadIntentExtras reads itemNodeId and starts the automatic
 * refresh, because every request sends that id. The options menu opens the user's own questions
 * for the same node.
 */
package net.tortenix.ui.discovery.vendor.ask

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView

import net.tortenix.R
import net.tortenix.databinding.ActivityCompanyAskBinding
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.widget.facetext.FaceText
import net.tortenix.ui.widget.facetext.FaceTextInputLayout
import net.tortenix.ui.widget.facetext.RawSource
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.AppUtils
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

/**
 * 厂商提问区列表
 */
class CompanyAskActivity : BaseActivity() {
    lateinit var binding: ActivityCompanyAskBinding
    /**
     * Current list page: set back to 1 on refresh, advanced on load more, and stepped back when a
     * load-more request fails.
     */
    private var page: Int = 1

    /**
     * Node whose questions are listed and posted to; it stays 0 until loadIntentExtras runs, and
     * is also 0 when the extra is missing.
     */
    private var itemNodeId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCompanyAskBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar(getString(R.string.vendor_ask_area))

        // Order matters: the refresh listeners set up here must exist before loadIntentExtras
        // starts the first refresh, or that refresh would not reach loadAsks.
        initView()
        bindReplyButton()
        loadIntentExtras()
    }

    private fun loadIntentExtras() {
        itemNodeId = intent.getLongExtra("itemNodeId", 0L)
        // Starts a refresh from code, which calls loadAsks(false) and loads page 1 for the id just
        // read; the error placeholder's retry also comes back here.
        binding.refreshLayout.autoRefresh(0, 1, 0F, false)
    }

    private fun bindReplyButton() {
        val act = this
        binding.imgAdd.setOnClickListener {
            // The dialog opens only when requireLogin returns true; otherwise the tap does
            // nothing.
            if (Prefs.requireLogin(this)) {
                BottomDialog.show(object : OnBindView<BottomDialog>(R.layout.dialog_custom_reply) {
                    override fun onBind(dialog: BottomDialog, v: View) {
                        val btn = v.findViewById<TextView>(R.id.btn_reply_commit)
                        val et = v.findViewById<EditText>(R.id.edit_reply_commit)
                        val btnEmoji = v.findViewById<ImageView>(R.id.btn_emoji)
                        val faceContainer = v.findViewById<FaceTextInputLayout>(R.id.tv_face_text_input_layout)

                        // The emoji panel reads its entries from a raw resource, and a tapped
                        // entry's content is inserted into the text field through
                        // UiUtils.insertText.
                        faceContainer.setFaceTextSource(RawSource(act, R.raw.face_text))
                        faceContainer.setOnFaceTextClickListener { faceText: FaceText ->
                            UiUtils.insertText(et, faceText.content)
                        }
                        faceContainer.render()
                        btn.setOnClickListener {
                            submitReply(et.text.toString(), dialog)
                        }
                        // The keyboard request is delayed 300 ms so the field is inside a shown
                        // dialog before it takes focus.
                        et.postDelayed({ showKeyboard(et) }, 300)
                        // Tapping the field switches from the emoji panel back to the keyboard.
                        et.setOnClickListener {
                            showKeyboard(et)
                            faceContainer.visibility = View.GONE
                        }
                        btnEmoji.setOnClickListener {
                            // The button toggles between panel and keyboard. With the panel open,
                            // it hides the panel and sends the field a synthetic down/up touch at
                            // (0,0), so the field handles it as a tap and gets the keyboard back.
                            // Otherwise it hides the keyboard and shows the panel.
                            if (faceContainer.visibility == View.VISIBLE) {
                                faceContainer.visibility = View.GONE
                                et.dispatchTouchEvent(
                                    MotionEvent.obtain(
                                        SystemClock.uptimeMillis(),
                                        SystemClock.uptimeMillis(),
                                        MotionEvent.ACTION_DOWN,
                                        0f,
                                        0f,
                                        0
                                    )
                                )
                                et.dispatchTouchEvent(
                                    MotionEvent.obtain(
                                        SystemClock.uptimeMillis(),
                                        SystemClock.uptimeMillis(),
                                        MotionEvent.ACTION_UP,
                                        0f,
                                        0f,
                                        0
                                    )
                                )
                            } else {
                                AppUtils.hideKeyboardFor(act, et)
                                faceContainer.visibility = View.VISIBLE
                            }
                        }

                    }
                }).setAllowInterceptTouch(false)
            }
        }
    }

    /**
     * 发布回复
     */
    private fun submitReply(content: String?, dialog: BottomDialog) {
        // Posts the text with the current itemNodeId. The server message is toasted on success and
        // on failure, and only success closes the dialog, so a failed post keeps the typed text.
        ApiClient.postAsync("api/ask/issue", ApiClient.toParams("content", content, "itemNodeId", itemNodeId)) { result: ApiResult ->
            val msg = result.msg
            UiUtils.showToast(msg)
            if (result.isSuccess) {
                dialog.dismiss()
            }
        }
    }

    /**
     * A null field is ignored; focus is requested first so the field is focused when showSoftInput
     * asks the input method to show for it.
     */
    private fun showKeyboard(et: EditText?) {
        if (et == null) return
        et.requestFocus()
        et.isFocusableInTouchMode = true
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(et, 0)
    }

    private fun initView() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { loadAsks(false) }
        binding.refreshLayout.setOnLoadMoreListener { loadAsks(true) }

    }

    private fun loadAsks(isLoadMore: Boolean) {
        // Example: after pages 1 and 2, a load more asks for page 3, while a refresh always goes
        // back to page 1.
        page = if (isLoadMore) page + 1 else 1

        val act = this
        val params = ApiClient.toMap("itemNodeId", itemNodeId, "pageSize", 20, "page", page)

        // result_size starts at 1000 so that a failed request or a parse exception is not counted
        // as the last page in the dispatchPageAction call below.
        ApiClient.getAsyncWithParams("api/ask/list", params) { result: ApiResult ->
            var result_size = 1000
            if (result.isSuccess) {
                try {
                    val list = result.getJSONArray("list")
                    result_size = list.length()
                    // updateRecyclerView gets the rows and the load-more flag. The block builds a
                    // new layout manager and adapter, and uses EmptyAdapter with the empty-list
                    // text when the page has no rows.
                    AdapterDataUtil.updateRecyclerView(binding.resaleList, list, isLoadMore) {
                        binding.resaleList.layoutManager = LinearLayoutManager(act)
                        if (list.length() > 0) {
                            binding.resaleList.adapter = CompanyAskAdapter(act, list)
                        } else {
                            binding.resaleList.adapter = EmptyAdapter(
                                act,
                                getString(R.string.text_empty_company_ask),
                                R.mipmap.icon_empty_data
                            )
                        }
                    }
                } catch (e: Exception) {
                    // A parse or binding failure is only reported; result_size keeps its starting
                    // value of 1000.
                    LogUtil.reportException(e)
                }
            } else {
                // Undoes the page step so the next load more asks for the same page again; for
                // example, a failed page 3 leaves page at 2.
                if (isLoadMore) page--
                val msg = result.msg
                // A message that starts with the service-exception prefix replaces the list with a
                // network-error placeholder, whose retry reruns loadIntentExtras and so refreshes
                // from page 1. Any other failure only shows a toast.
                if (msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    binding.resaleList.layoutManager = LinearLayoutManager(act)
                    binding.resaleList.adapter = EmptyAdapter(
                        act,
                        EmptyAdapter.TEXT_LOADING_ERROR,
                        R.mipmap.icon_network_error
                    ) { loadIntentExtras() }
                } else {
                    UiUtils.showToast(result.msg)
                }
            }

            // Ends the refresh or load-more state. The last flag is true when fewer than 5 rows
            // came back: 3 rows gives true, while 20 rows or a failure (1000) gives false.
            UiUtils.dispatchPageAction(binding.refreshLayout, isLoadMore, result_size < 5)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_menu_my_ask, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_my_ask) {
            // Opening the user's own questions also requires login and passes the same itemNodeId.
            if (Prefs.requireLogin(this)) {
                CompanyMyselfAskActivity.start(this, itemNodeId)
            }
        }
        // The selection is passed to super in every case, whether or not it was handled here.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, itemNodeId: Long) {
            // Stores itemNodeId under the key that loadIntentExtras reads back in the new
            // activity.
            val intent = Intent(context, CompanyAskActivity::class.java)
            intent.putExtra("itemNodeId", itemNodeId)
            context.startActivity(intent)
        }
    }
}
