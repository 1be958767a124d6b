/*
 * Edits one collection record held as a JSONObject and saves it back to the server. The record
 * comes from the "collectData" extra or, failing that, from api/collect/state by nodeId;
 * bindCollectData then pushes its fields into the views, while tag suggestions and per-state
 * counts are fetched alongside. Rating, state, tag and date handlers write straight into
 * collectData, but the text fields, currency and order form are copied in only by saveCollect
 * before submitCollect posts the whole JSON. collectState mirrors the record's "state", and
 * preorderOrderTime and buyOrderTime keep one date per state group, so switching states swaps the
 * date shown. After a successful save the JSON and the caller's position are returned with
 * RESULT_FIRST_USER.
 */
package net.tortenix.ui.collect

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.VectorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.core.content.res.ResourcesCompat
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import net.tortenix.R
import net.tortenix.databinding.ActivityCollectEditBinding
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.NameValues
import net.tortenix.ui.widget.InputDialog2
import net.tortenix.ui.widget.MessageDialog2
import net.tortenix.utils.DateUtils
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar
import java.util.Date

class CollectEditActivity : BaseActivity() {
    private lateinit var binding: ActivityCollectEditBinding

    /**
     * Stays null until loadIntentData parses the extra or onCollectLoaded stores the fetched
     * record; onRatingChanged and onStateTagSelected skip their writes while it is null, and
     * bindCollectData assumes it is set.
     */
    private var collectData: JSONObject? = null
    /**
     * Copy of the record's "state" value, set by bindCollectData and onStateTagSelected; it
     * decides which of the two order times the date picker and submitCollect use, and which tag
     * markFlow shows as selected.
     */
    private var collectState: String? = null
    /**
     * Read from the intent with 0 as default; the record is fetched by it only when it is positive
     * and no extra was given, and it is sent with the count request and with every save.
     */
    private var nodeId: Long = 0
    /**
     * Not used for editing; it is handed back unchanged in the result intent, and is -1 when the
     * extra was absent.
     */
    private var position = -1
    /**
     * Display names in spinner order, so a spinner index is also an index here; saveCollect turns
     * the selected name back into a currency code, and selectCurrency turns a code into an index.
     */
    private lateinit var currencyTypes: MutableList<String>
    /**
     * Preorder date as "yyyy-MM-dd HH:mm:ss", defaulting to the moment initView ran; kept apart
     * from buyOrderTime so picking a preorder date does not overwrite the purchase date, and vice
     * versa.
     */
    private lateinit var preorderOrderTime: String
    /**
     * Purchase date for the "buy" and "resell" states, with the same format and default as
     * preorderOrderTime.
     */
    private lateinit var buyOrderTime: String
    /**
     * Index into NameValues.ORDER_FORM_NAMES, set only through selectOrderForm and written to
     * "orderForm" by saveCollect.
     */
    private var orderForm = 0
    /**
     * A LinkedHashMap keeps the state tags in insertion order: care, want, preorder, buy, resell.
     * Keys are the state values stored in the record; values are the shown labels, which later
     * gain counts.
     */
    val stateLabels = LinkedHashMap<String, String>()
    /**
     * Read when the options menu is built, so a menu created after updateDeleteMenu has run still
     * hides the delete item.
     */
    private var canDelete = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCollectEditBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()
        // Resizing the window for the keyboard keeps the lower input fields reachable while
        // typing.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // initView must run first, because bindCollectData, which loadIntentData may call at once,
        // relies on currencyTypes, stateLabels and the two order times that initView sets up.
        initView()
        loadIntentData()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_menu_collect_edit, menu)
        // Only hides the item; when canDelete is true, the item keeps the visibility given in the
        // menu resource.
        if (!canDelete) {
            menu.findItem(R.id.action_delete).setVisible(canDelete)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            this.saveCollect()
        } else if (item.itemId == R.id.action_delete) {
            // Deletion goes through a yes/no warning; confirming calls deleteCollect, which
            // submits the record with state "delete".
            DialogUtils.showWarningDialog(
                this,
                this.getString(R.string.text_collect_edit_is_cancel_collect),
                this.getString(R.string.text_collect_edit_delete_collect),
                this.getString(R.string.btn_yes),
                this.getString(R.string.btn_no),
            ) { _: MessageDialog?, v: View? ->
                deleteCollect()
                false
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The extra wins over nodeId; with neither, collectData stays null and the screen shows only
     * the initView defaults. The tag and count requests are sent in every case, however the record
     * is obtained, and their callbacks may arrive before or after the record.
     */
    fun loadIntentData() {
        val collectJson = intent.getStringExtra("collectData")
        nodeId = intent.getLongExtra("nodeId", 0L)
        position = intent.getIntExtra("position", -1)

        try {
            if (null != collectJson) {
                // A malformed extra throws JSONException here, which is caught below and leaves
                // collectData null.
                collectData = JSONObject(collectJson)
                updateDeleteMenu()
                bindCollectData()
            } else if (nodeId > 0) {
                // Dismissed in onCollectLoaded on both success and failure.
                UiUtils.createWaitDialog(this.getString(R.string.text_dialog_loading_data))

                ApiClient.postAsync(
                    "api/collect/state", ApiClient.toParams("id", nodeId)
                ) { result: ApiResult -> onCollectLoaded(result) }
            }
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }

        // Only the first page of 20 suggestions is requested; the categoryId is sent as given.
        ApiClient.getAsyncWithParams(
            "api/collect/tag", ApiClient.toParams(
                "page", 1, "pageSize", 20, "categoryId", 10000
            ).getHashMap()
        ) { result: ApiResult -> onTagsLoaded(result) }

        ApiClient.postAsync(
            "api/hobby/collectCount", ApiClient.toParams("id", nodeId)
        ) { result: ApiResult -> onCollectCountLoaded(result) }
    }

    private fun onCollectLoaded(result: ApiResult) {
        // Dismissed before the result check, so a failed load does not leave the wait dialog on
        // screen.
        WaitDialog.dismiss()

        if (result.isSuccess) {
            // Replaces any current record with the server's "collect" object; on failure
            // collectData keeps its previous value and only a toast appears.
            this.collectData = result.getJSONObject("collect")
            this.updateDeleteMenu()
            this.bindCollectData()
        } else {
            UiUtils.showToast(result.msg)
        }
    }

    /**
     * Shows suggestions in myTagLayout; tapping one copies it into the record's tags with the same
     * steps onAddTagClick uses for typed text. Nothing is shown when the request fails.
     */
    private fun onTagsLoaded(result: ApiResult) {
        if (result.isSuccess) {
            val tags = result.getJSONArray("favTags")
            binding.myTagLayout.addTagsFromJson(tags)
            binding.myTagLayout.setOnTagClickListener { position, tag, data ->
                // 插值详情到绑定数据
                val textTags = JsonArrayUtil.getOrCreateArray(collectData, "textTags")

                // The comparison is exact and case-sensitive on tagValue, so "Red" and "red" can
                // both be added.
                for (i in 0..<textTags.length()) {
                    val textTagData = JsonArrayUtil.getJSONObjectAt(textTags, i)

                    // 判断是否已存在相同标签
                    if (tag == JsonArrayUtil.getString(textTagData, "tagValue")) {
                        return@setOnTagClickListener
                    }
                }

                // 添加标签
                val newTagData = JSONObject()
                JsonArrayUtil.putValue(newTagData, "tagValue", tag)

                // Appending at the current length keeps each tagLayout position equal to its index
                // in textTags, which confirmDeleteTag relies on when it removes by position.
                val index = textTags.length()
                JsonArrayUtil.putAt(textTags, index, newTagData)
                // Writes the array back under "textTags", so the record holds it whether or not
                // getOrCreateArray had already attached it.
                JsonArrayUtil.putValue(collectData, "textTags", textTags)

                binding.tagLayout.addTag(index, tag, newTagData)
            }
        }
    }

    /**
     * Rebuilds every label as name, newline, count; for example, a "buy" count of 3 shows the buy
     * label above "3". Assigning to existing keys keeps the LinkedHashMap order, and the redraw
     * reselects collectState, or nothing when it is null.
     */
    private fun onCollectCountLoaded(result: ApiResult) {
        if (result.isSuccess) {
            val collect = result.getJSONObject("collect")
            stateLabels["care"] =
                this.getString(R.string.text_collect_care) + "\n" + JsonArrayUtil.getInt(
                    collect, "care"
                )
            stateLabels["want"] =
                this.getString(R.string.text_collect_want) + "\n" + JsonArrayUtil.getInt(
                    collect, "want"
                )
            stateLabels["preorder"] =
                this.getString(R.string.text_collect_preorder) + "\n" + JsonArrayUtil.getInt(
                    collect, "preorder"
                )
            stateLabels["buy"] =
                this.getString(R.string.text_collect_buy) + "\n" + JsonArrayUtil.getInt(
                    collect, "buy"
                )
            stateLabels["resell"] =
                this.getString(R.string.text_collect_sell) + "\n" + JsonArrayUtil.getInt(
                    collect, "resell"
                )
            binding.markFlow.clearTags()
            binding.markFlow.setTagsFromStringMap(stateLabels, collectState ?: "")
        }
    }

    fun initView() {
        // This order fixes the spinner indices: 0 is currency_rmb, 1 currency_yen, 2
        // currency_dollar, 3 currency_euro and 4 currency_hkd.
        this.currencyTypes = arrayOf(
            this.getString(R.string.currency_rmb), this.getString(R.string.currency_yen), this.getString(R.string.currency_dollar), this.getString(R.string.currency_euro), this.getString(R.string.currency_hkd)
        ).toMutableList()

        // Labels without counts, shown until onCollectCountLoaded replaces them.
        stateLabels.put("care", this.getString(R.string.text_collect_care))
        stateLabels.put("want", this.getString(R.string.text_collect_want))
        stateLabels.put("preorder", this.getString(R.string.text_collect_preorder))
        stateLabels.put("buy", this.getString(R.string.text_collect_buy))
        stateLabels.put("resell", this.getString(R.string.text_collect_sell))

        // Both dates default to now, so a record with no "orderTime" still has a date to show and
        // to submit.
        preorderOrderTime = DateUtils.formatDate(
            Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss"
        )
        buyOrderTime = DateUtils.formatDate(
            Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss"
        )

        // 初始化组件
        // 星级评分
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_un_select, null) as VectorDrawable?
        if (drawable != null) {
            // SRC_IN tints the unselected star shape with bgSecondary; if the drawable is missing,
            // the rating bar keeps its own.
            drawable.setColorFilter(PorterDuffColorFilter(ResourcesCompat.getColor(resources, R.color.bgSecondary, null), PorterDuff.Mode.SRC_IN))
            binding.ratingBar.setUnSelectDrawable(drawable)
        }

        binding.ratingBar.setOnStarChangeListener { star: Float -> onRatingChanged(star) }
        binding.ratingClear.setOnClickListener { v: View -> onClearRatingClick(v) }

        // 货币类型
        binding.spinnerOrderPriceUnit.attachDataSource(currencyTypes)
        // A provisional selection; bindCollectData calls selectCurrency, which picks the record's
        // currency or falls back to index 0.
        binding.spinnerOrderPriceUnit.setSelectedIndex(1)

        // 购买日期
        binding.editOrderDate.setText(DateUtils.formatDate(Date(System.currentTimeMillis()), "yyyy-MM-dd"))
        // Tapping the field opens showDatePicker, which writes the chosen date back into it.
        binding.editOrderDate.setOnClickListener { v -> showDatePicker(v) }

        val screenWidth = UiUtils.getScreenWidth(this)
        
        // 计算标签占位宽度
        val paddingH = (binding.root.paddingLeft + binding.root.paddingRight).toDouble()
        val hPadding = (binding.markFlow.paddingLeft + binding.markFlow.paddingRight).toDouble()
        // Width for three tags per row: the screen width minus both paddings and two gaps, split
        // three ways. Example: a 1080 px screen, root padding 32 + 32, flow padding 0 and
        // itemSpacing 24 give (1080 - 64 - 0 - 48) / 3 = 322.67.
        val tagWidth: Double = (screenWidth - paddingH - hPadding - 2.0 * binding.markFlow.itemSpacing) / 3

        // The first size passed is 45% of the width, about 145.2 in the 322.67 example.
        binding.markFlow.setTagSize((0.45 * tagWidth).toFloat(), tagWidth.toFloat(), false)
        binding.markFlow.setTextSize(12)
        binding.markFlow.setTagTextColors(this.getColor(R.color.textWhite2), this.getColor(R.color.textMain))
        binding.markFlow.setTagBackgrounds(R.drawable.bg_primary_3_radius, R.drawable.bg_btn_black_3_radius)
        // onStateTagSelected stores the tapped tag's data as the new state, so that data has to be
        // the stateLabels key, not the shown label.
        binding.markFlow.setOnTagClickListener { position, tag, data -> onStateTagSelected(position, tag, data) }

        // Each button passes its index in NameValues.ORDER_FORM_NAMES; selectOrderForm finds the
        // button to highlight by comparing its text with that entry, so index, button text and
        // name table must agree.
        binding.fromOther.setOnClickListener { v -> onForm0Click(v) }
        binding.fromPreorder.setOnClickListener { v -> onForm1Click(v) }
        binding.fromInStock.setOnClickListener { v -> onForm2Click(v) }
        binding.fromResale.setOnClickListener { v -> onForm3Click(v) }
        binding.fromGift.setOnClickListener { v -> onForm4Click(v) }

        // 初始化标签组件
        binding.tagLayout.setTagPadding(
            7f.dpToPxInt(),
            4f.dpToPxInt(),
            7f.dpToPxInt(),
            4f.dpToPxInt()
        ) // 设置尺寸
        binding.tagLayout.enableAddButton { v: View -> onAddTagClick(v) }

        // Tapping an existing tag asks whether to remove it; position is its index in both
        // tagLayout and textTags.
        binding.tagLayout.setOnTagClickListener { position, tag, data -> confirmDeleteTag(position, tag, data) }
    }

    private fun onRatingChanged(star: Float) {
        // Fractions are truncated, so 3.5 stars is stored as 3.
        val rating = star.toInt()
        binding.txtRating.text = getRatingLabel(rating)

        try {
            // Written only when a record is loaded; the label above updates either way.
            this.collectData?.put("rating", rating)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun onClearRatingClick(view: View) {
        binding.ratingBar.setSelectedNumber(0f)
    }

    private fun showDatePicker(view: View) {
        // 创建默认值
        val calendar: Calendar = Calendar.getInstance()

        // Starts from the date of the current state's group: preorder uses preorderOrderTime, and
        // every other state uses buyOrderTime. A string that does not parse falls back to Date(0).
        if (COLLECT_STATE_PREORDER == collectState) {
            val date =
                DateUtils.parseDateOrNull(preorderOrderTime, "yyyy-MM-dd HH:mm:ss")
            calendar.setTime(date ?: Date(0))
        } else {
            val date = DateUtils.parseDateOrNull(buyOrderTime, "yyyy-MM-dd HH:mm:ss")
            calendar.setTime(date ?: Date(0))
        }

        // A "system_theme" preference of 2 selects the dark device theme; any other or unreadable
        // value passes 0 and gets the default theme.
        val datePicker = DatePickerDialog(
            this,
            if (StringUtils.toInt(Prefs.readString("system_theme", false), 0) == 2)
                android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK
            else 0,
            null,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        datePicker.setTitle(this.getString(R.string.btn_select) + binding.labelOrderDate.text)
        datePicker.setOnDateSetListener { _, year: Int, month: Int, dayOfMonth: Int ->
            val date: Date? = DateUtils.parseDateParts(year, month + 1, dayOfMonth)

            if (null != date) {
                // Written to orderTime at once; for preorder, buy and resell, submitCollect later
                // overwrites it from the matching state time set below.
                JsonArrayUtil.putValue(collectData, "orderTime", DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss"))
                binding.editOrderDate.setText(DateUtils.formatDate(date, "yyyy-MM-dd"))

                // In the other states only orderTime and the field change; neither state time is
                // touched.
                if (COLLECT_STATE_PREORDER == collectState) {
                    preorderOrderTime = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss")
                } else if (COLLECT_STATE_BUY == collectState || COLLECT_STATE_RESALE == collectState) {
                    buyOrderTime = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss")
                }
            }
            datePicker.dismiss()
        }
        datePicker.show()
    }

    /**
     * data is the chosen state key. Fields are switched first, so the form follows the tap even
     * without a record; collectState and "state" change only when collectData is loaded.
     */
    private fun onStateTagSelected(position: Int, tag: String?, data: Any) {
        updateFieldsForType(data)

        // 更新收藏类型
        try {
            if (null != collectData) {
                collectState = data.toString()
                collectData!!.put("state", collectState)
            }

            // Redrawing with collectState moves the highlight; when no record is loaded, the old
            // selection stays.
            binding.markFlow.clearTags()
            binding.markFlow.setTagsFromStringMap(stateLabels, collectState ?: "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The keyboard's done action and the confirm button run the same steps: trim, ignore empty
     * input, ignore a tagValue already present, append to textTags and tagLayout at the same
     * index, and close. Empty or duplicate input leaves the dialog open.
     */
    private fun onAddTagClick(view: View) {
        InputDialog2(this)
            .setTitleText(this.getString(R.string.text_collect_tag))
            .setImeOptions(EditorInfo.IME_ACTION_DONE)
            .setActionListener { inputDialog, _, _, _ ->
                val input = inputDialog.getInputText().trim { it <= ' ' }

                if (input.isEmpty()) return@setActionListener true

                // 检查是否重复
                val textTags = JsonArrayUtil.getOrCreateArray(collectData, "textTags")
                for (i in 0..<textTags.length()) {
                    val textTagData = JsonArrayUtil.getJSONObjectAt(textTags, i)

                    if (input == JsonArrayUtil.getString(textTagData, "tagValue")) {
                        // 标签已存在
                        return@setActionListener true
                    }
                }

                // 添加标签
                val newTagData = JSONObject()
                JsonArrayUtil.putValue(newTagData, "tagValue", input)

                // Same index rule as onTagsLoaded, keeping tagLayout positions equal to textTags
                // indices.
                val index = textTags.length()

                JsonArrayUtil.putAt(textTags, index, newTagData)
                JsonArrayUtil.putValue(collectData, "textTags", textTags)

                binding.tagLayout.addTag(index, input, newTagData)
                inputDialog.dismiss()
                true
            }.setListener(object : InputDialog2.OnInputClickListener {
                override fun onConfirm(dialog: InputDialog2) {
                    val input = dialog.getInputText().trim { it <= ' ' }

                    if (input.isEmpty()) return

                    // 检查是否重复
                    val textTags = JsonArrayUtil.getOrCreateArray(collectData, "textTags")
                    for (i in 0..<textTags.length()) {
                        val textTagData = JsonArrayUtil.getJSONObjectAt(textTags, i)

                        if (input == JsonArrayUtil.getString(textTagData, "tagValue")) {
                            // 标签已存在
                            return
                        }
                    }

                    // 添加标签
                    val newTagData = JSONObject()
                    JsonArrayUtil.putValue(newTagData, "tagValue", input)

                    val index = textTags.length()
                    JsonArrayUtil.putAt(textTags, index, newTagData)
                    JsonArrayUtil.putValue(collectData, "textTags", textTags)
                    binding.tagLayout.addTag(index, input, newTagData)

                    dialog.dismiss()
                }

                override fun onCancel(dialog: InputDialog2) {
                    dialog.dismiss()
                }
            }).show()
    }

    /**
     * Removes one tag after confirmation. position must match the tag's index in textTags, which
     * holds because tags are appended at the array's length and removed from both places together.
     */
    private fun confirmDeleteTag(position: Int, tag: String?, data: Any?) {
        MessageDialog2(this).setMessageText(this.getString(R.string.text_collect_edit_is_delete_tag))
            .setListener(object : MessageDialog2.OnMessageClickListener {
                override fun onConfirm(dialog: MessageDialog2) {
                    // 移除标签
                    val textTags = JsonArrayUtil.getOrCreateArray(collectData, "textTags")
                    // JSONArray.remove shifts later entries down by one, so the next tag now sits
                    // at this position.
                    textTags.remove(position)
                    JsonArrayUtil.putValue(collectData, "textTags", textTags)

                    binding.tagLayout.removeTag(position)
                    dialog.dismiss()
                }

                override fun onCancel(dialog: MessageDialog2) {
                    dialog.dismiss()
                }
            }).show()
    }

    /**
     * Each of these five handlers maps one button to its index in NameValues.ORDER_FORM_NAMES.
     */
    private fun onForm0Click(view: View) {
        selectOrderForm(0)
    }

    private fun onForm1Click(view: View) {
        selectOrderForm(1)
    }

    private fun onForm2Click(view: View) {
        selectOrderForm(2)
    }

    private fun onForm3Click(view: View) {
        selectOrderForm(3)
    }

    private fun onForm4Click(view: View) {
        selectOrderForm(4)
    }

    /**
     * Closes the wait dialog opened by submitCollect. On success the screen finishes and hands
     * back the record with position; on failure it stays open with the edits in place.
     */
    private fun onSaveResult(result: ApiResult) {
        WaitDialog.dismiss()

        if (result.isSuccess) {
            val intent = Intent()
            intent.putExtra("collectData", collectData.toString())
            intent.putExtra("position", position)
            // RESULT_FIRST_USER is used rather than RESULT_OK, so the caller has to check for this
            // code.
            this.setResult(Activity.RESULT_FIRST_USER, intent)
            this.finish()

            // A record saved with state "delete" came from deleteCollect, so the toast reports a
            // cancellation instead of a success.
            UiUtils.showToastRes(
                if (COLLECT_STATE_DELETE == JsonArrayUtil.getString(collectData, "state")) R.string.mgs_collect_cancel else R.string.mgs_collect_success
            )
        } else {
            UiUtils.showToast(result.msg)
        }
    }

    /**
     * Deletion is offered only for a record whose "state" is present, non-empty and not "delete".
     * Any other case hides the item now, if the menu already exists, and clears canDelete for a
     * menu built later.
     */
    fun updateDeleteMenu() {
        if (null != collectData && collectData!!.has("state") && "" != JsonArrayUtil.getString(
                collectData, "state"
            ) && COLLECT_STATE_DELETE != JsonArrayUtil.getString(collectData, "state")
        ) {
            canDelete = true
        } else {
            val menuItem =
                binding.actionBar.toolBar.menu.findItem(R.id.action_delete)
            if (null != menuItem) menuItem.setVisible(false)
            canDelete = false
        }
    }

    /**
     * Requires collectData to be non-null. A missing state or "delete" becomes "care", so such a
     * record opens in the care state.
     */
    fun bindCollectData() {
        if (!collectData!!.has("state") || COLLECT_STATE_DELETE == JsonArrayUtil.getString(
                collectData, "state"
            )
        ) {
            JsonArrayUtil.putValue(collectData, "state", COLLECT_STATE_CARE)
        }

        collectState = JsonArrayUtil.getString(collectData, "state")
        // Runs before the orderTime block, so the date shown first comes from the default time;
        // the block below replaces it when the record has one.
        updateState(collectState)

        binding.ratingBar.setSelectedNumber(
            JsonArrayUtil.getIntOrDefault(collectData, "rating", 0).toFloat()
        )

        // orderTime is copied into a state time only for preorder, buy and resell; for other
        // states it is only displayed.
        if (collectData!!.has("orderTime")) {
            if (COLLECT_STATE_PREORDER == collectState) {
                preorderOrderTime = DateUtils.formatDateString(
                    JsonArrayUtil.getString(collectData, "orderTime"),
                    "yyyy-MM-dd HH:mm:ss"
                )
            } else if (COLLECT_STATE_BUY == collectState || COLLECT_STATE_RESALE == collectState) {
                buyOrderTime = DateUtils.formatDateString(
                    JsonArrayUtil.getString(collectData, "orderTime"),
                    "yyyy-MM-dd HH:mm:ss"
                )
            }

            binding.editOrderDate.setText(
                DateUtils.formatDateString(
                    JsonArrayUtil.getString(collectData, "orderTime"), "yyyy-MM-dd"
                )
            )
        }

        // A missing, zero or negative buyNum shows as 1.
        val buyCount = Math.max(JsonArrayUtil.getIntOrDefault(collectData, "buyNum", 1), 1)
        binding.editOrderCount.setText(buyCount.toString())

        binding.editOrderWay.setText(
            JsonArrayUtil.getStringOrDefault(
                collectData, "orderWay", ""
            )
        )
        binding.editOrderPrice.setText(
            JsonArrayUtil.getStringOrDefault(
                collectData, "orderMoney", ""
            )
        )

        val currencyCode = JsonArrayUtil.getString(collectData, "orderMoneyCurrency")
        // A missing or unknown code selects index 0.
        selectCurrency(currencyCode)
        selectOrderForm(JsonArrayUtil.getIntOrDefault(collectData, "orderForm", 0))

        binding.editComment.setText(
            JsonArrayUtil.getStringOrDefault(
                collectData, "comment", ""
            )
        )

        // When the key is absent, an empty array is stored so the tag handlers find one; existing
        // tags are drawn in array order, matching the index rule.
        if (collectData!!.has("textTags")) {
            binding.tagLayout.addTagsFromJson(
                JsonArrayUtil.getOrCreateArray(collectData, "textTags")
            )
        } else {
            JsonArrayUtil.putValue(collectData, "textTags", JSONArray())
        }
    }

    /**
     * 1 to 5 pick the matching label; 0 and any other value give the no-stars label.
     */
    fun getRatingLabel(rating: Int): String {
        return when (rating) {
            1 -> this.getString(R.string.text_collect_edit_rating_one_stars)
            2 -> this.getString(R.string.text_collect_edit_rating_two_stars)
            3 -> this.getString(R.string.text_collect_edit_rating_three_stars)
            4 -> this.getString(R.string.text_collect_edit_rating_four_stars)
            5 -> this.getString(R.string.text_collect_edit_rating_five_stars)
            else -> this.getString(R.string.text_collect_edit_rating_no_stars)
        }
    }

    fun updateState(collectType: String?) {
        // null is passed on as an empty string, which hides the info section and selects no tag.
        this.updateFieldsForType(collectType ?: "")

        binding.markFlow.clearTags()
        binding.markFlow.setTagsFromStringMap(stateLabels, collectType ?: "")
    }

    /**
     * tagData is compared with String constants through equals, so only a String key can match.
     * Preorder, buy and resell each show the info section with their own labels; anything else
     * hides it.
     */
    fun updateFieldsForType(tagData: Any) {
        if (COLLECT_STATE_PREORDER == tagData) {
            // 是预购
            binding.layoutCollectInfo.visibility = View.VISIBLE

            // Preorder hides the quantity, the order-form label and the scroll area, and shows the
            // date from preorderOrderTime.
            binding.editOrderCount.visibility = View.GONE
            binding.labelOrderCount.visibility = View.GONE
            binding.infoTitle.visibility = View.VISIBLE
            binding.labelOrderForm.visibility = View.GONE

            binding.scroll.visibility = View.GONE

            binding.labelOrderDate.text = this.getString(R.string.text_collect_edit_preorder_date)
            binding.labelOrderPrice.text =
                this.getString(R.string.text_collect_edit_supplement_price)
            binding.labelOrderWay.text = this.getString(R.string.text_collect_edit_preorder_channel)
            binding.infoTitle.text = this.getString(R.string.text_collect_edit_preorder_information)

            val date: Date = DateUtils.parseDateOrDefault(preorderOrderTime)
            binding.editOrderDate.setText(DateUtils.formatDate(date, "yyyy-MM-dd"))
        } else if (COLLECT_STATE_BUY == tagData || COLLECT_STATE_RESALE == tagData) {
            // 是否购买
            binding.layoutCollectInfo.visibility = View.VISIBLE

            // 显示购买数量
            if (COLLECT_STATE_BUY == tagData) {
                // Only buy shows a quantity; resell hides it, and submitCollect writes buyNum only
                // for buy.
                this.binding.editOrderCount.visibility = View.VISIBLE
                binding.labelOrderCount.visibility = View.VISIBLE
            } else {
                this.binding.editOrderCount.visibility = View.GONE
                binding.labelOrderCount.visibility = View.GONE
            }
            binding.infoTitle.visibility = View.VISIBLE
            binding.labelOrderForm.visibility = View.VISIBLE

            binding.scroll.visibility = View.VISIBLE

            binding.labelOrderDate.text = this.getString(R.string.text_collect_edit_buy_data)
            binding.labelOrderPrice.text = this.getString(R.string.text_collect_edit_buy_price)
            binding.labelOrderWay.text = this.getString(R.string.text_collect_edit_buy_channel)
            binding.infoTitle.text = this.getString(R.string.text_collect_edit_buy_information)

            val date: Date = DateUtils.parseDateOrDefault(buyOrderTime)
            binding.editOrderDate.setText(DateUtils.formatDate(date, "yyyy-MM-dd"))
        } else {
            // Other states hide only these two views; the count and form visibility keep whatever
            // an earlier state set.
            binding.layoutCollectInfo.visibility = View.GONE
            binding.infoTitle.visibility = View.GONE
        }
    }

    /**
     * Does nothing without a record. A record with no "state" key closes the screen without a
     * request; otherwise its state becomes "delete" and it is submitted, after which onSaveResult
     * shows the cancel toast.
     */
    fun deleteCollect() {
        if (null == collectData) return
        if (!collectData!!.has("state")) {
            finish()
        } else {
            try {
                collectData!!.put("state", COLLECT_STATE_DELETE)
                submitCollect()
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        }
    }

    /**
     * Copies the fields that are not written on change into the record, then submits. The currency
     * is stored as the code whose CURRENCY_NAMES name matches the selected spinner entry.
     */
    fun saveCollect() {
        if (null != binding.editOrderWay.text) JsonArrayUtil.putValue(
            collectData, "orderWay", binding.editOrderWay.text.toString())
        if (null != binding.editOrderPrice.text) JsonArrayUtil.putValue(
            collectData, "orderMoney", binding.editOrderPrice.text.toString())
        JsonArrayUtil.putValue(
            collectData, "comment", binding.editComment.text.toString())
        JsonArrayUtil.putValue(
            collectData,
            "orderMoneyCurrency",
            NameValues.findKeyByValue(NameValues.CURRENCY_NAMES, currencyTypes[binding.spinnerOrderPriceUnit.getSelectedIndex()])
        )
        JsonArrayUtil.putValue(collectData, "orderForm", orderForm)

        submitCollect()
    }

    /**
     * Shared by save and delete. For preorder, buy and resell the matching state time is written
     * to orderTime, and buy also sends buyNum as the field's raw text; other states keep whatever
     * orderTime the record had. The whole record is posted as the "json" parameter together with
     * nodeId.
     */
    fun submitCollect() {
        // 加入购买日期
        if (COLLECT_STATE_PREORDER == collectState) {
            JsonArrayUtil.putValue(
                collectData, "orderTime",
                DateUtils.formatDateString(preorderOrderTime, "yyyy-MM-dd HH:mm:ss")
            )
        } else if (COLLECT_STATE_BUY == collectState || COLLECT_STATE_RESALE == collectState) {
            JsonArrayUtil.putValue(
                collectData,
                "orderTime",
                DateUtils.formatDateString(buyOrderTime, "yyyy-MM-dd HH:mm:ss")
            )

            // 加入购买数量
            if (COLLECT_STATE_BUY == collectState) JsonArrayUtil.putValue(
                collectData,
                "buyNum",
                binding.editOrderCount.text.toString()
            )
        }

        UiUtils.createWaitDialog(this.getString(R.string.text_dialog_saving))
        ApiClient.postAsync(
            "api/collect/hobby/upd", ApiClient.toParams(
                "json",
                collectData.toString(),
                "nodeId",
                nodeId
            )
        ) { result: ApiResult -> onSaveResult(result) }
    }

    fun selectOrderForm(form: Int) {
        orderForm = form
        // Looks up the display name for the index; the button whose text equals it is filled, and
        // all others are outlined.
        val selectFrom = NameValues.ORDER_FORM_NAMES[form]

        val bindings = arrayOf<ShapeTextView>(
            binding.fromPreorder,
            binding.fromInStock,
            binding.fromResale,
            binding.fromGift,
            binding.fromOther
        )

        // The loop variable shadows the binding field, so inside the loop binding is the button,
        // not the view binding.
        for (binding in bindings) {
            val from = binding.getText()
            if (from == selectFrom) {
                // A color int of 0 is fully transparent, so the selected button has no stroke and
                // the others have no fill.
                binding.shapeDrawableBuilder.setStrokeColor(0)
                    .setSolidColor(this.getColor(R.color.textPrimary)).intoBackground()
                binding.setTextColor(this.getColor(R.color.textWhite2))
            } else {
                binding.shapeDrawableBuilder.setStrokeColor(this.getColor(R.color.bgBtnBlack))
                    .setSolidColor(0).intoBackground()
                binding.setTextColor(this.getColor(R.color.textSecondary))
            }
        }
    }

    /**
     * Maps a currency code to its display name, then selects that name's spinner index; for
     * example, the code whose name is currency_euro selects 3. A null or unknown code selects 0.
     */
    fun selectCurrency(unit: String?) {
        val currency = NameValues.CURRENCY_NAMES[unit]

        for (i in currencyTypes.indices) {
            if (currencyTypes[i] == currency) {
                binding.spinnerOrderPriceUnit.setSelectedIndex(i)
                return
            }
        }

        // 默认选择人民币
        binding.spinnerOrderPriceUnit.setSelectedIndex(0)
    }

    /**
     * State values shared by the record and the stateLabels keys; "delete" is written only by
     * deleteCollect.
     */
    companion object {
        private const val COLLECT_STATE_CARE = "care"
        private const val COLLECT_STATE_PREORDER = "preorder"

        private const val COLLECT_STATE_BUY = "buy"

        private const val COLLECT_STATE_RESALE = "resell"
        private const val COLLECT_STATE_DELETE = "delete"
    }
}
