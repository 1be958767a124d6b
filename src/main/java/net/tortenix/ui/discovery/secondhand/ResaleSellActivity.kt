/*
 * Lets the user post a new resale listing, either selling or buying, or edit an existing one, and
 * sends it to the server. onCreate runs initUI, which sets edit or post mode and wires the purity
 * and region dialogs, and then initView, which sets up the price fields, the picture strip and the
 * validity spinner. The shared ApiParams object collects purity and endType from listeners as they
 * fire, and submitResale adds the rest. An edit goes straight to api/resale/edit. A new post first
 * compresses and uploads its pictures on a worker thread, then calls api/resale/add. Purity code
 * 11 on a sell listing replaces the single price with deposit and final payment fields whose sum
 * becomes the price.
 */
package net.tortenix.ui.discovery.secondhand

import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.kongzue.dialogx.dialogs.WaitDialog
import com.luck.picture.lib.entity.LocalMedia
import adapters.SimpleResultCallback
import adapters.SimpleTextWatcher
import java.util.Locale
import net.tortenix.R
import net.tortenix.databinding.ActivityDiscoveryResaleSellBinding
import net.tortenix.databinding.DialogAddressBinding
import net.tortenix.databinding.DialogMenuItemBinding
import net.tortenix.databinding.DialogResaleTipsBinding
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.NameValues
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.PictureSelectHelper
import net.tortenix.utils.StringUtils
import net.tortenix.utils.ThreadPoolUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import org.json.JSONObject
import top.zibin.luban.Luban

class ResaleSellActivity : BaseActivity(), View.OnTouchListener {
    /**
     * Region IDs listed here close the region dialog as soon as they are picked at level 3.
     * PURITY_CODE_11 switches a sell listing to the deposit form and drops its pictures.
     */
    companion object {
        const val SPECIAL_REGION_ID_1 = 10316350
        const val SPECIAL_REGION_ID_2 = 10316351
        const val SPECIAL_REGION_ID_3 = 10316358
        const val SPECIAL_REGION_ID_4 = 10316371
        const val SPECIAL_REGION_ID_5 = 10316383
        const val SPECIAL_REGION_ID_6 = 10316382
        const val PURITY_CODE_8 = 8
        const val PURITY_CODE_9 = 9
        const val PURITY_CODE_11 = 11
    }

    private lateinit var binding: ActivityDiscoveryResaleSellBinding
    /**
     * Text of the most recent pick in the region dialog; the confirm button copies it to the
     * address field, and reselecting the first tab clears it.
     */
    private var regionName: String = ""
    /**
     * Zero means no region is chosen, and submitResale refuses to send in that case. It is set
     * from prefs, from edit data or from the region dialog.
     */
    private var regionId: Int = 0
    private lateinit var adapter: ResalePicsAdapter
    /**
     * One instance lives as long as the activity, so keys put by listeners or by an earlier failed
     * submit stay until they are overwritten or deleted. A missing "purity" key means no purity
     * was chosen.
     */
    private val params = ApiParams()
    /**
     * Kept free of duplicate realPath values by pickPictures; submitResale replaces it with an
     * empty list when purity is code 11.
     */
    var selectedMedia: MutableList<LocalMedia> = ArrayList()
    private var isBuyMode: Boolean = false
    /**
     * Non-null only when the intent carried a "data" extra; its presence is what puts the screen
     * in edit mode.
     */
    private var editData: JSONObject? = null
    /**
     * Sent as relateItem only for new posts; stays 0 when the intent has no itemNodeId extra.
     */
    private var itemNodeId: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDiscoveryResaleSellBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()
        // initUI runs before initView, so the text that fillFormFromData puts into the price
        // fields is written before those fields get their length filters.
        initUI()
        initView()
    }

    /**
     * Lets the picker return at most 9 minus the pictures already held; with 3 selected it allows
     * 6 more. A result whose realPath matches one already in the list is skipped, and this
     * includes items added earlier in the same result.
     */
    fun pickPictures() {
        PictureSelectHelper.selectImages(this, 9 - selectedMedia.size, object : SimpleResultCallback<LocalMedia>() {
            override fun onResult(result: ArrayList<LocalMedia>) {
                for (media in result) {
                    var isSame = false
                    for (localMedia1 in selectedMedia) {
                        if (localMedia1.realPath == media.realPath) {
                            isSame = true
                        }
                    }
                    if (!isSame) {
                        selectedMedia.add(media)
                    }
                }
                // The adapter is given the same list object, so later changes to selectedMedia are
                // seen on the next notify.
                adapter.setData(selectedMedia)
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Used by the background views around the price fields, so a tap anywhere on the row focuses
     * that input and asks for the soft keyboard.
     */
    fun showKeyboard(input: EditText) {
        input.isFocusable = true
        input.isFocusableInTouchMode = true
        input.requestFocus()
        getSystemService(INPUT_METHOD_SERVICE).let { it as InputMethodManager }.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }

    fun initUI() {
        // 检查是否被禁止使用，被禁止时关闭页面
        if (DialogUtils.showBanDialogIfNeeded("resale_control") {
                finish()
            }) {
            // When the ban dialog is shown, the rest of setup is skipped and the dialog's callback
            // closes the page.
            return
        }

        //弹出阅读规则
        checkResaleRule()

        //初始或获取地址
        if (Prefs.readString("resale_address", false) != null) {
            binding.addressSelect.setText(Prefs.readString("resale_address", false))
        }
        // A stored region ID lets a user who posted before submit again without reopening the
        // region dialog. It is only written after a successful new post. An edit starts from its
        // listing's own region instead (fillFormFromData).
        regionId = Prefs.readInt("resale_address_id")
        if ((regionId != 0) && (Prefs.readString("resale_address", false) != null)) {
            binding.addressSelect.setText(Prefs.readString("resale_address", false))
        }
        //是否编辑预制数据
        val data = intent.getStringExtra("data")
        if (data != null) {
            editData = JsonArrayUtil.parseObject(data)
        }
        if (editData != null) {
            // 编辑模式：基于 type 判断是否为收购模式
            isBuyMode = JsonArrayUtil.getInt(editData!!, "type") == 2
            // 编辑模式隐藏图片选择框
            UiUtils.setVisibilityAll(View.GONE, binding.pictureBox)
            fillFormFromData()
        } else {
            // 发布模式：根据 Intent type 判断
            isBuyMode = StringUtils.isEqual(intent.getStringExtra("type"), "buy")
            itemNodeId = intent.getLongExtra("itemNodeId", 0L)
        }
        // Buy listings have no purity, link or pictures, so those rows and their dividers are
        // hidden.
        if (isBuyMode) {
            setTitleName("收购")
            binding.priceTitle.setText(R.string.text_resale_buy_price)
            UiUtils.setVisibilityAll(View.GONE, binding.pictureBox, binding.purityTitle, binding.puritySelect,
                binding.externalLinkTitle, binding.inputLink, binding.line2, binding.line3)
        } else {
            setTitleName("出售")
        }
        // Opens a full-width bottom sheet with one entry per PURITY_NAMES key; picking an entry
        // stores its code in params and shows its name.
        binding.purityTitle.setOnClickListener {
            val dialog = Dialog(this, R.style.BottomDialog)
            val itemBinding = DialogMenuItemBinding.inflate(layoutInflater, null, false)
            dialog.setContentView(itemBinding.root)
            var layoutParams = itemBinding.root.layoutParams
            layoutParams.width = resources.displayMetrics.widthPixels
            itemBinding.root.layoutParams = layoutParams
            dialog.window!!.setGravity(Gravity.BOTTOM)
            dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
            dialog.show()
            for (i in NameValues.PURITY_NAMES.keys) {
                itemBinding.list.addTextMenuItem(NameValues.PURITY_NAMES[i]) {
                    dialog.dismiss()
                    params.put("purity", i)
                    binding.puritySelect.text = NameValues.PURITY_NAMES[i]
                    // Code 11 hides the picture box; any other code shows it again if it was
                    // hidden.
                    if (i == PURITY_CODE_11) {
                        binding.pictureBox.visibility = View.GONE
                    } else {
                        if (binding.pictureBox.visibility == View.GONE) {
                            binding.pictureBox.visibility = View.VISIBLE
                        }
                    }
                    // This is called after the new purity is stored. When it leaves deposit mode,
                    // setDepositVisible folds the deposit plus final payment into the price field
                    // first.
                    setDepositVisible(i == PURITY_CODE_11)
                }
            }
            itemBinding.textCancel.setOnClickListener {
                dialog.dismiss()
            }
        }
        binding.addressSelect.setOnClickListener {
            // The region tree is fetched again on every tap, and the dialog is built only inside
            // the success callback; a failure just shows the server message.
            ApiClient.postAsync("api/region/get", null) { result ->
                if (result.isSuccess) {
                    val jsonData = JsonArrayUtil.getJSONArray(result.data, "region")
                    val dialog = Dialog(this, R.style.BottomDialog)
                    val dialogAddressBinding: DialogAddressBinding = DialogAddressBinding.inflate(layoutInflater, null, false)
                    dialog.setContentView(dialogAddressBinding.root)
                    var layoutParams = dialogAddressBinding.root.layoutParams
                    layoutParams.width = resources.displayMetrics.widthPixels
                    layoutParams.height = (resources.displayMetrics.heightPixels / 2)
                    dialogAddressBinding.root.layoutParams = layoutParams
                    dialog.window!!.setGravity(Gravity.BOTTOM)
                    dialog.setCanceledOnTouchOutside(true)
                    dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
                    dialog.show()
                    //设置选项卡
                    dialogAddressBinding.addressTab.addTab(
                        dialogAddressBinding.addressTab
                            .newTab().setText(getString(R.string.text_resale_address_select)), true)
                    //设置地址列表
                    dialogAddressBinding.addressPager.setLayoutManager(LinearLayoutManager(this))
                    // This local adapter shadows the picture adapter field inside this callback.
                    val adapter = RegionDialogAdapter(this, jsonData)
                    // Confirm stays disabled until a level 3 region is picked, because only that
                    // branch of onSelect turns it on.
                    dialogAddressBinding.btnConfirm.isEnabled = false
                    dialogAddressBinding.addressCloser.setOnClickListener {
                        dialog.dismiss()
                    }
                    dialogAddressBinding.btnConfirm.setOnClickListener {
                        dialog.dismiss()
                        binding.addressSelect.text = regionName
                    }
                    adapter.setOnSelectListener(object : RegionDialogAdapter.OnSelectListener {
                        override fun onSelect(position: Int, id: Int, result: JSONArray, text: String, currentLevel: Int) {
                            regionName = text
                            // A level 3 pick stores the ID. A listed region ends the dialog at
                            // once. Any other level 3 region opens its children as a new tab and
                            // list. A pick at any other level sets the ID and closes the dialog
                            // immediately.
                            if (currentLevel == 3) {
                                dialogAddressBinding.btnConfirm.isEnabled = true
                                regionId = id
                                if (id == SPECIAL_REGION_ID_1 || id == SPECIAL_REGION_ID_2 || id == SPECIAL_REGION_ID_3 || id == SPECIAL_REGION_ID_4 || id == SPECIAL_REGION_ID_5 || id == SPECIAL_REGION_ID_6) {
                                    dialog.dismiss()
                                    binding.addressSelect.text = regionName
                                } else {
                                    // Slides the list in from the right edge of the screen to its
                                    // resting place over 500 ms, so the child list looks like a
                                    // new page.
                                    val animator = ObjectAnimator.ofFloat(
                                        dialogAddressBinding.addressPager, "translationX", UiUtils.getScreenWidth(this@ResaleSellActivity).toFloat(), 0f
                                    )
                                    animator.duration = 500
                                    animator.start()
                                    // Labels the current tab with the chosen name, then adds and
                                    // selects a fresh placeholder tab for the next level.
                                    dialogAddressBinding.addressTab.getTabAt(dialogAddressBinding.addressTab.selectedTabPosition)?.setText(text)
                                    dialogAddressBinding.addressTab.addTab(dialogAddressBinding.addressTab.newTab()
                                        .setText(getString(R.string.text_resale_address_select)), true)
                                    adapter.updateItems(result)
                                    dialogAddressBinding.addressPager.adapter = adapter
                                }
                            } else {
                                regionId = id
                                dialog.dismiss()
                                binding.addressSelect.text = regionName
                            }
                        }
                    })
                    dialogAddressBinding.addressPager.adapter = adapter
                    dialogAddressBinding.addressTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        // Selecting a tab puts the placeholder text back on it. Selecting the
                        // first tab also removes the second tab, reloads the top-level list and
                        // clears regionName.
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            synchronized(this) {
                                tab.setText(getString(R.string.text_resale_address_select))
                                if (tab.position == 0) {
                                    if (dialogAddressBinding.addressTab.getTabAt(1) != null) {
                                        dialogAddressBinding.addressTab.removeTabAt(1)
                                    }
                                    adapter.updateItems(jsonData)
                                    dialogAddressBinding.addressPager.adapter = adapter
                                    regionName = ""
                                }
                            }
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab) {
                        }

                        override fun onTabReselected(tab: TabLayout.Tab) {
                        }
                    })
                } else {
                    UiUtils.showToast(result.msg)
                }
            }
        }
        binding.btnRelease.setOnClickListener {
            submitResale()
        }
    }

    fun initView() {
        // Every price input gets its own filter array from createPriceFilters.
        binding.inputPrice.filters = createPriceFilters()
        binding.inputPrice.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // The currency mark shows only while the field has text; the same rule holds for
                // the deposit and final payment fields below.
                binding.priceCurrency.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
            }
        })
        binding.inputDeposit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                binding.depositCurrency.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
            }
        })
        binding.inputFinalPayment.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                binding.finalPaymentCurrency.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
            }
        })
        binding.priceBackground.setOnClickListener {
            showKeyboard(binding.inputPrice)
        }
        binding.depositBackground.setOnClickListener {
            showKeyboard(binding.inputDeposit)
        }
        binding.finalPaymentBackground.setOnClickListener {
            showKeyboard(binding.inputFinalPayment)
        }
        binding.inputDeposit.filters = createPriceFilters()
        binding.inputFinalPayment.filters = createPriceFilters()

        // Pictures scroll horizontally; the adapter starts empty and calls pickPictures when its
        // add item is tapped.
        binding.picsList.setLayoutManager(LinearLayoutManager(this).also { it.orientation = LinearLayoutManager.HORIZONTAL })
        adapter = ResalePicsAdapter(this, ArrayList())
        binding.picsList.adapter = adapter
        adapter.setOnAddClickListener {
            pickPictures()
        }

        val dateNames = arrayOf(
            "不限有效期",
            getString(R.string.text_resale_effective_one_week),
            getString(R.string.text_resale_effective_one_month),
            getString(R.string.text_resale_effective_three_month)
        )
        binding.effectiveDate.adapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dateNames).also {
            it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        // endType is the spinner position, 0 to 3, with 0 meaning no expiry. It is written before
        // the listener is attached, so a post sent without touching the spinner still carries 0.
        params.put("endType", 0)
        binding.effectiveDate.setSelection(0)
        binding.effectiveDate.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                params.put("endType", position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // The activity itself handles touches on the description so it can scroll inside its
        // parent.
        binding.inputDescribe.setOnTouchListener(this)
    }

    fun isTextScrollable(editText: EditText): Boolean {
        val scrollY = editText.scrollY
        // The scroll range is the text layout height minus the visible text area. For example, a
        // layout of 600 px in a 400 px view with 20 px top and bottom padding gives 600 − 360 =
        // 240.
        val scrollRange = editText.layout.height - (editText.height - editText.compoundPaddingTop - editText.compoundPaddingBottom)

        // 如果内容不足以滚动（没有滚动范围）
        if (scrollRange == 0) return false

        // 判断是否在任意方向上即将滚动或正在滚动
        return scrollY > 0 || scrollY < scrollRange - 1
    }

    /**
     * Returning false lets the EditText still handle the touch itself. Blocking parent
     * interception only keeps a scrolling parent from taking the gesture while the description
     * scrolls, and ACTION_UP gives it back.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.id == R.id.input_describe) {
            if (isTextScrollable(binding.inputDescribe)) {
                // 禁止父布局拦截事件
                v.parent.requestDisallowInterceptTouchEvent(true)

                // 手指抬起后，允许父布局拦截事件
                if (event.action == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return false
    }

    /**
     * A purity picked in this session decides: code 11 gives true and any other code gives false.
     * The listing's stored purity is read only when params holds no Int purity, and buy mode never
     * needs a deposit.
     */
    fun needsDeposit(): Boolean {
        if (isBuyMode) return false
        val value = params.getValue("purity")
        val purity = if (value is Int) value else null
        if (purity == PURITY_CODE_11) return true
        if (purity != null) return false
        return editData != null && JsonArrayUtil.getInt(editData!!, "purity") == PURITY_CODE_11
    }

    fun submitResale() {
        // Checks run in a fixed order: price or deposit total, region, description (sell only),
        // purity, validity and link. The first failure shows a toast and returns before anything
        // is put into params.
        var sellingPrice = binding.inputPrice.text.toString()
        val needDeposit = needsDeposit()
        val depositText = binding.inputDeposit.text.toString().trim()
        val finalPaymentText = binding.inputFinalPayment.text.toString().trim()
        val address = binding.addressSelect.text.toString()
        val detail = binding.inputDescribe.text.toString()
        if (!needDeposit && StringUtils.isEmpty(sellingPrice)) {
            UiUtils.showToast("请输入价格")
            return
        }
        if (needDeposit) {
            // In deposit mode the typed price is ignored and replaced by the sum; deposit "300"
            // and final "700" are sent as price "1000".
            val totalPrice = calculateTotalPrice() ?: run {
                UiUtils.showToast("请填写定金或尾款，合计须大于0且小于一亿")
                return
            }
            sellingPrice = totalPrice.toString()
        }
        if (regionId == 0) {
            UiUtils.showToast("请选择所在地")
            return
        }
        if (!isBuyMode && StringUtils.isEmpty(detail)) {
            UiUtils.showToast("请输入详情描述")
            return
        }
        if (params.getValue("purity") == null) {
            // Buy listings have no purity selector, so 0 is filled in for them.
            if (isBuyMode) {
                params.put("purity", 0)
            } else {
                UiUtils.showToast("请选择成色")
                return
            }
        } else if (!isBuyMode && params.getValue("purity") as Int == PURITY_CODE_11) {
            // Code 11 listings are sent without pictures, so the upload loop below finds an empty
            // list.
            selectedMedia = ArrayList()
        }
        if (editData == null && params.getValue("endType") == null) {
            UiUtils.showToast("请选择有效时间")
            return
        }
        //检测链接是否符合要求
        val link = binding.inputLink.text.toString()
        if ("" != link) {
            val linkLength = link.length
            if (!link.startsWith("http://") && linkLength < 8) {
                UiUtils.showToast("链接请使用: http:// 或 https:// 开头")
                return
            }
            if (link.startsWith("https://") && linkLength < 9) {
                UiUtils.showToast("链接请使用: http:// 或 https:// 开头")
                return
            }
        }
        //组装提交参数
        params.put("type", if (!isBuyMode) 1 else 2)
        params.put("price", sellingPrice)
        if (needDeposit) {
            // Empty deposit parts go as "0". Outside deposit mode the keys are deleted, because
            // params keeps values from an earlier deposit-mode submit.
            params.put("deposit", if (depositText.isEmpty()) "0" else depositText)
            params.put("finalPayment", if (finalPaymentText.isEmpty()) "0" else finalPaymentText)
        } else {
            params.delete("deposit")
            params.delete("finalPayment")
        }
        params.put("regionNId", regionId)
        params.put("detail", detail)
        params.put("link", link)
        //发布or编辑
        if (editData != null) {
            // An edit keeps the listing's own id and state, and no pictures are uploaded.
            if (editData!!.has("id")) {
                params.put("id", JsonArrayUtil.getLong(editData!!, "id"))
            }
            params.put("state", JsonArrayUtil.getInt(editData!!, "state"))
            UiUtils.createWaitDialog("正在保存...")
            // The server message is shown whether or not the save succeeds; only success closes
            // the page.
            ApiClient.postAsync("api/resale/edit", params) { result ->
                WaitDialog.dismiss()
                UiUtils.showToast(result.msg)
                if (result.isSuccess) {
                    finish()
                }
            }
        } else {
            // 发布时关联条目节点
            params.put("relateItem", itemNodeId)
            UiUtils.createWaitDialog("正在上传图片...")
            // Upload and submit run off the main thread, one picture at a time, and the wait
            // dialog text shows progress such as 2/5.
            ThreadPoolUtils.executeAndShutdown {
                val imageBuilder = StringBuilder()
                var i = 1
                if (selectedMedia.size > 0) {
                    for (media in selectedMedia) {
                        try {
                            UiUtils.createWaitDialog("正在上传图片... $i/${selectedMedia.size}")
                            val files = ArrayList<String>()
                            files.add(media.realPath)
                            // Luban leaves files under 500 KB as they are and skips GIFs. One path
                            // is loaded, so the first result is the only file.
                            val resultFiles = Luban.with(this)
                                .load(files)
                                .ignoreBy(500) // 小于500K的图片不进行压缩直接上传
                                .filter { path ->
                                    !TextUtils.isEmpty(path) && !path.lowercase(Locale.getDefault())
                                        .endsWith(".gif") // 不对GIF进行压缩
                                }.get()
                            if (resultFiles != null) {
                                val result = ApiClient.uploadFile(
                                    "api/pic/upload/resale", null, resultFiles[0],
                                    "image", 120
                                )
                                // A failed upload or an exception drops only that picture. Uploads
                                // returning a, then a failure, then c give "a,c".
                                if (result.isSuccess) {
                                    if (imageBuilder.isNotEmpty()) {
                                        imageBuilder.append(",")
                                    }
                                    imageBuilder.append(
                                        result.getString("pic")
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            LogUtil.reportException(e)
                        }
                        i++
                    }
                }
                // pic is sent only when at least one upload succeeded.
                if (imageBuilder.isNotEmpty()) {
                    params.put("pic", imageBuilder.toString())
                }
                UiUtils.createWaitDialog("正在提交... ")
                val result = ApiClient.post2("api/resale/add", params)
                WaitDialog.dismiss()
                if (result.isSuccess) {
                    // Only a successful new post stores the address text and region ID that initUI
                    // restores next time.
                    Prefs.setString("resale_address", address, false)
                    Prefs.setInt("resale_address_id", regionId)
                    finish()
                    ResaleCompleteActivity.start(this)
                    runOnUiThread { UiUtils.showToast(result.msg) }
                } else if (result.msg == "本日发布次数已用完,请明天再发布" || result.msg == "提交失败,可能输入了不合法的金额,或含有不允许的关键字或者链接,每个用户每天最多提交3个商品"
                    || result.msg == "二手详情不要添加店铺名称") {
                    runOnUiThread {
                        val dialog = Dialog(this@ResaleSellActivity, R.style.CustomDialog)
                        val dialogBinding = DialogResaleTipsBinding.inflate(layoutInflater, null, false)
                        dialog.setContentView(dialogBinding.root)
                        val layoutParams = dialogBinding.root.layoutParams
                        layoutParams.width = (UiUtils.getScreenWidth(this@ResaleSellActivity) * 0.7).toInt()
                        dialogBinding.root.layoutParams = layoutParams
                        dialog.window!!.setGravity(Gravity.CENTER)
                        dialog.show()
                        val tipsText = when(result.msg) {
                            "本日发布次数已用完,请明天再发布" -> "本日发布次数已用完，请明天再来哦~"
                            "二手详情不要添加店铺名称" -> "二手详情不要添加店铺名称"
                            else -> "内容包含违禁词，请修改后再发布"
                        }
                        dialogBinding.tips.text = tipsText
                        dialogBinding.understand.setOnClickListener {
                            dialog.dismiss()
                        }
                    }
                } else {
                    runOnUiThread { UiUtils.showToast(result.msg) }
                }
            }
        }
    }

    /**
     * Once the field already holds 8 characters, any insertion is dropped with a toast, which
     * keeps typed prices to 8 digits, below 100,000,000. Returning null accepts the input
     * unchanged.
     */
    fun createPriceFilters(): Array<InputFilter?> {
        return arrayOf<InputFilter?>(
            InputFilter { source: CharSequence?, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int ->
                if (dest.length >= 8) {
                    UiUtils.showToast("价格请设置在一亿以内")
                    return@InputFilter ""
                }
                null
            }
        )
    }

    /**
     * Loads an existing listing into the form and puts its purity into params, so needsDeposit and
     * submitResale treat it as already chosen.
     */
    fun fillFormFromData() {
        val data = editData!!
        val purity = JsonArrayUtil.getInt(data, "purity")
        params.put("purity", purity)
        binding.puritySelect.text = NameValues.PURITY_NAMES[purity]
        binding.inputPrice.setText(JsonArrayUtil.getString(data, "price"))
        val deposit = JsonArrayUtil.getString(data, "deposit") ?: ""
        val finalPayment = JsonArrayUtil.getString(data, "finalPayment") ?: ""
        binding.inputDeposit.setText(if (deposit.isEmpty()) "0" else deposit)
        // With no deposit or final payment saved, the price goes into the final payment field.
        // Price "500" fills deposit "0" and final "500", so switching to deposit mode still totals
        // 500. A saved deposit with no final payment fills final "0".
        binding.inputFinalPayment.setText(if (finalPayment.isEmpty()) (if (deposit.isEmpty()) JsonArrayUtil.getString(data, "price") ?: "" else "0") else finalPayment)
        setDepositVisible(!isBuyMode && purity == PURITY_CODE_11)
        binding.addressSelect.text = JsonArrayUtil.getString(data, "location")
        // The listing's region replaces any region ID restored from prefs.
        regionId = JsonArrayUtil.getInt(data, "regionNId")
        binding.inputLink.setText(JsonArrayUtil.getString(data, "link"))
        binding.inputDescribe.setText(JsonArrayUtil.getString(data, "detail"))
    }

    /**
     * Switches between the single price row and the deposit and final payment rows.
     */
    fun setDepositVisible(visible: Boolean) {
        // Leaving deposit mode copies a valid total into the price field: deposit 200 and final
        // 300 become price "500". An invalid total leaves the price as it was.
        if (!visible && binding.inputDeposit.visibility == View.VISIBLE) {
            calculateTotalPrice()?.let { binding.inputPrice.setText(it.toString()) }
        }
        UiUtils.setVisibilityAll(if (visible) View.VISIBLE else View.GONE, binding.depositBackground, binding.depositTitle,
            binding.inputDeposit, binding.line2, binding.finalPaymentBackground, binding.finalPaymentTitle,
            binding.inputFinalPayment, binding.line3)
        // Currency marks follow the same non-empty rule as the text watchers, and they stay hidden
        // when their row is hidden.
        binding.depositCurrency.visibility = if (visible && binding.inputDeposit.text.isNotEmpty()) View.VISIBLE else View.GONE
        binding.finalPaymentCurrency.visibility = if (visible && binding.inputFinalPayment.text.isNotEmpty()) View.VISIBLE else View.GONE
        val mainInputVisibility = if (visible) View.GONE else View.VISIBLE
        binding.priceBackground.visibility = mainInputVisibility
        binding.priceTitle.visibility = mainInputVisibility
        binding.priceCurrency.visibility = if (visible || binding.inputPrice.text.isEmpty()) View.GONE else View.VISIBLE
        binding.inputPrice.visibility = mainInputVisibility
        binding.line4.visibility = mainInputVisibility
    }

    /**
     * Returns null when both fields are empty, when either holds anything but 0 to 8 digits, or
     * when the sum is not between 1 and 99,999,999. An empty field counts as 0. "99999999" plus
     * "1" gives 100,000,000 and returns null; "0" plus "0" also returns null.
     */
    fun calculateTotalPrice(): Long? {
        val deposit = binding.inputDeposit.text.toString().trim()
        val finalPayment = binding.inputFinalPayment.text.toString().trim()
        if (deposit.isEmpty() && finalPayment.isEmpty()) return null
        if (!deposit.matches(Regex("[0-9]{0,8}")) || !finalPayment.matches(Regex("[0-9]{0,8}"))) return null
        val total = (deposit.toLongOrNull() ?: 0L) + (finalPayment.toLongOrNull() ?: 0L)
        return total.takeIf { it in 1L until 100000000L }
    }

    /**
     * 出售规则阅读
     */
    fun checkResaleRule() {
        // The rule dialog appears until it is accepted once. Declining stores false and closes the
        // page, so it is shown again on the next visit.
        if (!Prefs.readBoolean("accept_resale_rule")) {
            DialogUtils.showCancelableDialog(
                this,
                getString(R.string.text_resale_rule_title),
                getString(R.string.text_resale_rule_content),
                {
                    // 未接受规则：记为未接受并关闭页面
                    Prefs.setBoolean("accept_resale_rule", false)
                    finish()
                },
                {
                    // 用户点击"我知道了"，设置缓存
                    Prefs.setBoolean("accept_resale_rule", true)
                }
            )
        }
    }
}
