/*
 * Shows a user's collected hobby items in a pager with one child list page per collect state, plus
 * popups to filter by tag and category and to choose the sort order. The shared `params` holds the
 * current query (state, tag, category, order, sortType), while `sortJson` and `orderJson` keep a
 * sort direction and order field per tab key and are saved to Prefs. onCreateView restores saved
 * state, onViewCreated copies the arguments into `params` and then runs initUI, which loads both
 * maps and wires the indicator, buttons and page callback. Each popup edits `params` or the maps
 * and then calls refreshPager, which builds a fresh child fragment for every tab; the
 * activity-scoped ViewModel's refresh flag can also trigger that rebuild.
 */
package net.tortenix.ui.user.collect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import net.tortenix.R
import net.tortenix.databinding.PageUserCollectHobbySubPagerBinding
import net.tortenix.databinding.PopupCollectHobbyBinding
import net.tortenix.databinding.PopupCollectOrderBinding
import net.tortenix.frame.App
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.ui.common.NameValues
import net.tortenix.ui.widget.FlowTagLayout
import net.tortenix.utils.AnimationHelper
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.support.ApiParams

class UserCollectHobbySubPagerFragment : BaseFragment() {

    /**
     * Receives the tag array fetched by loadFavTags; showTagPopup stores a new instance on each
     * open, so a response fills the tag layout of the most recently opened popup.
     */
    fun interface FavTagCallback {
        fun onFavTagsReceived(favTagList: JSONArray?)
    }

    private lateinit var binding: PageUserCollectHobbySubPagerBinding
    private lateinit var hobbyViewModel: CollectHobbyViewModel

    /**
     * Read from the arguments and compared with the logged-in user's id to decide isSelf.
     */
    private var userNodeId: Long = 0L
    /**
     * Chooses which label map (ORDER_TYPE_NAMES or ORDER_TYPE_TA_NAMES) names the current order
     * field.
     */
    private var isSelf: Boolean = false
    /**
     * Assigned only in readArguments when arguments exist; its hobby fields seed `params` and
     * listView.
     */
    private lateinit var data: ParameterData

    private var favTagCallback: FavTagCallback? = null
    /**
     * Fragment-wide query defaults (page 1, pageSize 24, category 10000, sortType 2); refreshPager
     * copies these values into each page's own params object.
     */
    private var params = ApiClient.toParams(
        "collectState", "care",
        "userNodeId", 0L,
        "page", 1,
        "pageSize", 24,
        "tag", null,
        "category", 10000,
        "order", null,
        "sortType", 2
        )
    /**
     * Six tabs whose keys ("", care, want, preorder, buy, resell) serve as pager positions, the
     * collectState sent to the server and the lookup keys in sortJson and orderJson; the "" key is
     * the All tab.
     */
    private var collectTabs: JSONArray = JsonArrayUtil.parseArray(
        "[{name:'${App.appContext.getString(R.string.hobby_type_all)}',key:''},{name:'${App.appContext.getString(R.string.hobby_type_care)}',key:'care'},{name:'${App.appContext.getString(R.string.hobby_type_want)}',key:'want'},{name:'${App.appContext.getString(R.string.hobby_type_preorder)}',key:'preorder'},{name:'${App.appContext.getString(R.string.hobby_type_buy)}',key:'buy'},{name:'${App.appContext.getString(R.string.hobby_type_resell)}',key:'resell'}]"
    )
    /**
     * Either "list" or "grid"; passed to every child page and toggled by btnActionView.
     */
    private var listView: String = "list"
    private var collectState: String = ""
    /**
     * Pending tag choice inside the filter popup, "" meaning none; it reaches `params` only when
     * the popup is submitted.
     */
    private var tag: String = ""
    /**
     * Pending category inside the filter popup, committed to `params` only on submit.
     */
    private var category: Int = 10000
    /**
     * Tab key to sort direction, 1 or 2; 1 shows the up arrow and any other value the down arrow;
     * saved under "collect_sort".
     */
    private var sortJson: JSONObject = JSONObject()
    /**
     * Tab key to order field name such as actionDate, release or orderTime; saved under
     * "collect_order".
     */
    private var orderJson: JSONObject = JSONObject()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Restores the query, view mode and isSelf; when arguments are present, readArguments
        // later rewrites most of these `params` keys, so page and pageSize are the ones that keep
        // their restored values.
        savedInstanceState?.let {
            params = it.getSerializable("params") as ApiParams
            listView = it.getString("listView")!!
            isSelf = it.getBoolean("isSelf", false)
        }

        binding = PageUserCollectHobbySubPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Keys match the ones read back in onCreateView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("params", params)
        outState.putString("listView", listView)
        outState.putBoolean("isSelf", isSelf)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initUI, because initUI selects the starting tab from
        // params["collectState"].
        readArguments()
        initUI()
    }

    /**
     * Example: hobbyOrder "release" with state "preorder" sets sortType 1, state "buy" sets 2;
     * when collectType or its entry is null, collectState is put as null and sortType keeps its
     * earlier value.
     */
    private fun readArguments() {
        arguments?.let {
            userNodeId = it.getLong("userNodeId")
            data = it.getSerializable("data") as ParameterData
            params.put("userNodeId", userNodeId)
            params.put("category", data.hobbyCategory)
            params.put("order", data.hobbyOrder)
            // An empty tag is stored as null so the request carries no tag filter.
            params.put("tag", if (StringUtils.isEmpty(data.hobbyTag)) null else data.hobbyTag)
            params.put("collectState", data.collectType?.get(10000))
            data.collectType?.get(10000)?.let { state ->
                if (StringUtils.isEqual(data.hobbyOrder, "release") &&
                    StringUtils.isEqual(state, "preorder")) {
                    params.put("sortType", 1)
                } else {
                    params.put("sortType", 2)
                }
                collectState = state
            }
            listView = data.hobbyView
            val current = App.getUserInfo()
            // isSelf is only ever set to true here, never cleared, so a restored true stays.
            if (current != null && JsonArrayUtil.getLong(current, "id") == userNodeId) {
                isSelf = true
            }
        }
    }

    /**
     * Default order field per tab key, used only when no "collect_order" value is stored; e.g.
     * "buy" sorts by orderTime.
     */
    private fun initDefaultOrder(obj: JSONObject) {
        // 各收藏状态的默认排序字段
        JsonArrayUtil.putValue(obj, "", "actionDate")
        JsonArrayUtil.putValue(obj, "care", "actionDate")
        JsonArrayUtil.putValue(obj, "want", "release")
        JsonArrayUtil.putValue(obj, "preorder", "release")
        JsonArrayUtil.putValue(obj, "buy", "orderTime")
        JsonArrayUtil.putValue(obj, "resell", "release")
    }

    /**
     * Sets every tab key to direction 2 and saves the result at once, whereas the order defaults
     * are saved only after the user picks an order.
     */
    private fun initDefaultSort(obj: JSONObject) {
        (0..<collectTabs.length()).forEach { index ->
            val state = JsonArrayUtil.getString(JsonArrayUtil.getJSONObjectAt(collectTabs, index), "key")
            JsonArrayUtil.putValue(obj, state, 2)
        }
        Prefs.setString("collect_sort", obj.toString(), false)
    }

    // 刷新 pager
    private fun refreshPager() {
        // 显示收藏列表
        activity ?: return
        // The factory runs when the pager needs a page; each page's order and sortType come from
        // orderJson and sortJson under its own key, e.g. position 4 gets collectState "buy" and
        // order orderJson["buy"], while tag and category are shared from `params`.
        binding.pager.adapter = FragmentStatePagerAdapter(
            this,
            collectTabs.length()
        ) { position: Int ->
            val pageKey = JsonArrayUtil.getStringInArray(collectTabs, position, "key")
            // Copies the current tab's stored order and direction into `params` and refreshes the
            // sort label before the page params are built.
            syncSortParams()
            val pageParams = ApiClient.toParams(
                "collectState", pageKey,
                "userNodeId", params.getValue("userNodeId"),
                "page", params.getValue("page"),
                "pageSize", params.getValue("pageSize"),
                "tag", params.getValue("tag"),
                "category", params.getValue("category"),
                "order", JsonArrayUtil.getString(orderJson, pageKey),
                "sortType", JsonArrayUtil.getInt(sortJson, pageKey)
            )
            // Every rebuild creates new child fragments, so filter, order and view changes reach
            // the lists only through this factory.
            UserCollectHobbyFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("params", pageParams)
                    putString("listView", listView)
                    putString("collectState", pageKey)
                }
            }
        }
        // 在设置 adapter 后再设置选中页
        PagerIndicatorHelper.selectPageByKey(
            binding.pager,
            collectTabs,
            params.getValue("collectState").toString()
        )
        // Resets the flag so an observer that attaches later gets false and does not rebuild the
        // pager again.
        hobbyViewModel.postRefresh(false)
    }

    private fun initUI() {
        // The ViewModel is tied to the activity, while the observer is tied to this fragment's
        // view and is removed together with it.
        hobbyViewModel = ViewModelProvider(requireActivity())[CollectHobbyViewModel::class.java]

        // Only true triggers a rebuild; the false posted by refreshPager is ignored.
        hobbyViewModel.refresh.observe(viewLifecycleOwner) { refresh ->
            if (refresh) {
                refreshPager()
            }
        }

        // Uses the stored per-tab directions when the saved value is non-empty, otherwise builds
        // and saves the defaults.
        sortJson =if ("" != Prefs.readStringOrDefault("collect_sort", false, "")) {
            JsonArrayUtil.parseObject(Prefs.readStringOrDefault("collect_sort", false, ""))
        } else {
            JSONObject().apply { initDefaultSort(this) }
        }
        // Same for order fields, but the defaults are not saved here.
        orderJson =if ("" != Prefs.readStringOrDefault("collect_order", false, "")) {
            JsonArrayUtil.parseObject(Prefs.readStringOrDefault("collect_order", false, ""))
        } else {
            JSONObject().apply { initDefaultOrder(this) }
        }

        if (collectTabs == null) return

        // The callback given to the indicator rebuilds the whole pager.
        PagerIndicatorHelper.bindIndicatorAdjustedSized(
            context,
            binding.indicator,
            binding.pager,
            collectTabs,
            true
        ) { _: Int, _: Boolean -> refreshPager() }
        // Selects the tab whose key equals params["collectState"], e.g. "want" gives index 2.
        PagerIndicatorHelper.selectPageByKey(
            binding.pager,
            collectTabs,
            params.getValue("collectState").toString()
        )

        // 绑定按钮事件
        binding.btnFilter.setOnClickListener { showTagPopup() }
        // Both controls share one listener that branches on the clicked view's id.
        binding.btnActionView.setOnClickListener(tabClickListener)
        binding.txtActionHobbyOrder.setOnClickListener(tabClickListener)
        // Sets the initial view icon, order label and arrow from `params`.
        updateSortButton()

        // On every tab change the label, arrow and `params` are switched to that tab's stored
        // order and direction, so the popups and later requests read the newly shown tab's values.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 在这里更新 UI，使其匹配新选中的页面
                val sortType = JsonArrayUtil.getIntOrDefault(sortJson, JsonArrayUtil.getStringInArray(collectTabs, position, "key"), 2)
                // orderTime gets its own fixed label; any other field is named through the label
                // map chosen by isSelf.
                val orderName = if ("orderTime" == JsonArrayUtil.getString(
                        orderJson, JsonArrayUtil.getStringInArray(collectTabs, position, "key"))
                ) {
                    params.put("order", "orderTime")
                    resources.getString(R.string.text_collect_order_time)
                } else {
                    if (isSelf) {
                        params.put(
                            "order",
                            JsonArrayUtil.getString(orderJson, JsonArrayUtil.getStringInArray(collectTabs, position, "key"))
                        )
                        NameValues.ORDER_TYPE_NAMES[JsonArrayUtil.getString(
                            orderJson, JsonArrayUtil.getStringInArray(collectTabs, position, "key"))]
                    } else {
                        params.put(
                            "order",
                            JsonArrayUtil.getString(orderJson, JsonArrayUtil.getStringInArray(collectTabs, position, "key"))
                        )
                        NameValues.ORDER_TYPE_TA_NAMES[JsonArrayUtil.getString(
                            orderJson, JsonArrayUtil.getStringInArray(collectTabs, position, "key"))]
                    }
                }
                // Direction 1 shows the up arrow, anything else the down arrow.
                val upDownRes = if (StringUtils.isEqual(sortType, 1)) {
                    R.drawable.ic_select_up
                } else {
                    R.drawable.ic_select_down
                }
                val upDownPic = ResourcesCompat.getDrawable(resources, upDownRes, null)
                upDownPic?.let {
                    // setCompoundDrawables draws with the drawable's own bounds, so they must be
                    // set first or the icon would have zero size.
                    it.setBounds(
                        0,
                        0,
                        it.minimumWidth,
                        it.minimumHeight
                    )
                    binding.txtActionHobbyOrder.setCompoundDrawables(
                        null,
                        null,
                        upDownPic,
                        null
                    )
                }
                binding.txtActionHobbyOrder.text = orderName
                params.put("sortType", sortType)
                // Stored last so the order popup and loadFavTags see the tab now shown.
                params.put("collectState", JsonArrayUtil.getStringInArray(collectTabs, position, "key"))
            }
        })
    }

    // 显示tag和分类的弹窗
    private fun showTagPopup() {
        try {
            // Dims the content behind the popup by fading the overlay from 0 to 0.5 alpha; the
            // dismiss listener reverses this.
            binding.viewBackground.visibility = View.VISIBLE
            AnimationHelper.animateAlpha(binding.viewBackground, 0.0f, 0.5f)
            val popupBinding = PopupCollectHobbyBinding.inflate(layoutInflater)
            // 绑定事件
            val tagPopup = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
                showAsDropDown(binding.line1)
                setOnDismissListener {
                    AnimationHelper.animateAlpha(binding.viewBackground, 0.5f, 0.0f)
                    binding.viewBackground.visibility = View.GONE
                }
            }
            // 计算tag框高度
            val layoutParams = popupBinding.scrollView.layoutParams
            // Caps the scroll area at 66% of the pager height, e.g. a 1200 px pager gives 792 px.
            layoutParams.height = (binding.pager.height * 0.66).toInt()
            // 清空标签
            popupBinding.layoutTag.clearTags()
            popupBinding.layoutCategory.clearTags() // 清空原有标签
            // Pending values start from the committed filter; Cancel simply discards them because
            // `params` is untouched until Submit.
            tag = params.getValue("tag") as String? ?: ""
            category = params.getValue("category") as Int

            // 获取"标签"列表
            favTagCallback = FavTagCallback { favTagList ->
                bindTagLayout(popupBinding.layoutTag, favTagList)
            }
            // Requests tags for the pending category and the current tab's state.
            loadFavTags()

            // 分类添加
            val initialCategory = params.getValue("category") as Int
            // Fits four category tags per row; e.g. a 1080 px screen with 40 px padding each side
            // and 20 px spacing gives (1080 − 80 − 60) / 4 = 235 px wide and 34·235/80 = 99.875 px
            // high.
            val categoryItemWidth = (UiUtils.getScreenWidth(activity) -
                    (popupBinding.layoutCategory.paddingLeft + popupBinding.layoutCategory.paddingRight) -
                    3.0 * popupBinding.layoutCategory.itemSpacing) / 4
            popupBinding.layoutCategory.setTagSize((34 * categoryItemWidth / 80).toFloat(), categoryItemWidth.toFloat(), false)
            popupBinding.layoutCategory.setTagBackgrounds(R.drawable.bg_tag_ripple_checked, R.drawable.bg_gray_shadow_3_radius)
            popupBinding.layoutCategory.setTagsFromIntMap(NameValues.ALBUM_CATEGORY_LONG_NAMES, initialCategory)
            // 分类点击
            popupBinding.layoutCategory.setOnTagClickListener { _: Int, _: String, value: Any ->
                category = value as Int
                popupBinding.layoutCategory.clearTags()
                popupBinding.layoutCategory.setTagsFromIntMap(NameValues.ALBUM_CATEGORY_LONG_NAMES, category)
                loadFavTags()
            }

            // 取消关闭弹框，确定则更新过滤参数并刷新
            popupBinding.btnCancel.setOnClickListener {
                tagPopup.dismiss()
            }
            // An empty pending tag removes the tag key instead of sending an empty value; the
            // pager is then rebuilt with the new filter.
            popupBinding.btnSubmit.setOnClickListener {
                // 更新过滤参数
                if ("" == tag) {
                    params.delete("tag")
                } else {
                    params.put("tag", tag)
                }
                params.put("category", category)
                refreshPager()
                tagPopup.dismiss()
            }
            tagPopup.showAsDropDown(binding.line1)
            tagPopup.setOnDismissListener {
                AnimationHelper.animateAlpha(binding.viewBackground, 0.5f, 0.0f)
                binding.viewBackground.visibility = View.GONE
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    // 绑定"标签"列表布局
    private fun bindTagLayout(layoutTag: FlowTagLayout, favTagList: JSONArray?) {
        // Cleared first because the layout is rebuilt on every category change.
        layoutTag.clearTags()
        if (favTagList != null && favTagList.length() > 0) {
            // Initial highlight comes from the committed tag in `params`, not the pending one.
            val currentTag = params.getValue("tag") as String?
            layoutTag.setTagPadding(
                28f.dpToPxInt(),
                9f.dpToPxInt(),
                28f.dpToPxInt(),
                9f.dpToPxInt()
            )
            layoutTag.setTagBackgrounds(
                R.drawable.bg_tag_ripple_checked, R.drawable.bg_gray_shadow_3_radius
            )
            layoutTag.addCollectTagsFromJson(favTagList, currentTag)
            // 绑定标签布局点击事件（选择标签）
            layoutTag.setOnTagClickListener { _, value, _ ->
                tag = if (tag == value) "" else value
                layoutTag.clearTags()
                layoutTag.addCollectTagsFromJson(favTagList, tag)
            }
        } else {
            // With no tags the pending tag is dropped, so a submit removes the tag filter, and a
            // placeholder entry without a click listener is shown.
            tag = ""
            layoutTag.addTag(0, getString(R.string.text_collect_no_tag), "")
            layoutTag.setOnTagClickListener(null)
        }
    }

    // 视图切换与排序按钮点击事件
    private val tabClickListener = View.OnClickListener { v: View ->
        if (v.id == binding.btnActionView.id) {
            // Toggles list and grid, saves the choice, updates the icon and rebuilds the pages so
            // the children get the new mode.
            listView =  if ("grid" == listView) "list" else "grid"
            Prefs.setString("collect_hobby_list_view", listView,  false)
            updateSortButton()
            refreshPager()
        } else if (v.id == binding.txtActionHobbyOrder.id) {
            // 排序选择弹窗
            try {
                binding.viewBackground.visibility = View.VISIBLE
                AnimationHelper.animateAlpha(binding.viewBackground, 0.0f, 0.5f)

                val orderBinding = PopupCollectOrderBinding.inflate(layoutInflater)

                val sortTypePopup = PopupWindow(
                    orderBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
                )
                // 排序类型
                val sortTypeItems =
                    if (isSelf) {
                        NameValues.ORDER_TYPE_NAMES
                    } else {
                        NameValues.ORDER_TYPE_TA_NAMES
                    }
                // The orderTime entry is offered only on the buy tab; elsewhere it is removed when
                // mapped to that label.
                if ("buy" == params.getValue("collectState")) {
                    sortTypeItems["orderTime"] = getString(R.string.text_collect_order_time)
                } else {
                    sortTypeItems.remove("orderTime", getString(R.string.text_collect_order_time))
                }
                // 选中哪个排序类型
                val oldOrderKey: String = params.getValue("order") as String
                val oldSort: Int = params.getValue("sortType") as Int
                // Builds one click handler per order key; e.g. with order "release" and sortType
                // 2, tapping release again flips to 1, while switching to release on preorder
                // starts at 1 and any other switch starts at 2.
                val orderTypeChangeListener: (String) -> View.OnClickListener = { newOrderKey ->
                    View.OnClickListener {
                        sortTypePopup.dismiss()
                        if (StringUtils.isEqual(oldOrderKey, newOrderKey)) {
                            // 切换排序
                            params.put("sortType", if (StringUtils.isEqual(oldSort, 1)) 2 else 1)
                            JsonArrayUtil.putValue(
                                sortJson,
                                JsonArrayUtil.getStringInArray(collectTabs, binding.pager.currentItem, "key"),
                                if (StringUtils.isEqual(oldSort, 1)) 2 else 1
                            )
                        } else {
                            // 切换排序类型
                            if (StringUtils.isEqual(
                                    newOrderKey,
                                    "release"
                                ) && StringUtils.isEqual(params.getValue("collectState"), "preorder")
                            ) {
                                params.put("sortType", 1)
                                JsonArrayUtil.putValue(
                                    sortJson,
                                    JsonArrayUtil.getStringInArray(collectTabs, binding.pager.currentItem, "key"),
                                    1
                                )
                            } else {
                                // 默认排序方向
                                params.put("sortType", 2)
                                JsonArrayUtil.putValue(
                                    sortJson,
                                    JsonArrayUtil.getStringInArray(collectTabs, binding.pager.currentItem, "key"),
                                    2
                                )
                            }
                        }
                        // The chosen order is stored both in `params` and under the current tab
                        // key, then both maps are saved so the choice survives restarts.
                        params.put("order", newOrderKey)
                        JsonArrayUtil.putValue(
                            orderJson,
                            JsonArrayUtil.getStringInArray(collectTabs, binding.pager.currentItem, "key"),
                            newOrderKey
                        )
                        updateSortButton()
                        refreshPager()
                        Prefs.setString("collect_sort", sortJson.toString(), false)
                        Prefs.setString("collect_order", orderJson.toString(), false)
                    }
                }
                // One row per order key, marking the current one and showing the current
                // direction.
                for (key in sortTypeItems.keys) {
                    orderBinding.list.addSortItem(
                        sortTypeItems[key],
                        key,
                        key == oldOrderKey,
                        oldSort,
                        orderTypeChangeListener(key)
                    )
                }

                sortTypePopup.showAsDropDown(binding.line1)
                sortTypePopup.setOnDismissListener {
                    AnimationHelper.animateAlpha(binding.viewBackground, 0.5f, 0.0f)
                    binding.viewBackground.visibility = View.GONE
                }
            } catch (e: Exception) {
                // Failures while building the popup are reported rather than thrown.
                LogUtil.reportException(e)
            }
        }
    }

    // 切换页面时，需要将保存在json中的sort值同步到params中
    private fun syncSortParams() {
        // 收藏类型
        params.put("order",
            JsonArrayUtil.getString(orderJson, JsonArrayUtil.getStringInArray(collectTabs, binding.pager.currentItem, "key"))
        )
        // 升降顺序
        params.put("sortType",
            JsonArrayUtil.getInt(sortJson, JsonArrayUtil.getStringInArray(collectTabs, binding.pager.currentItem, "key"))
        )
        // Keeps the visible label and arrow in step with the values just copied.
        updateSortButton()
    }

    // 更新收藏排序图标
    private fun updateSortButton() {
        // The casts of `params` values below are inside this try; a failure is reported and leaves
        // the button unchanged.
        try {
            // 更新视图按钮显示列表还是图片
            binding.btnActionView.setImageResource(
                if ("grid" == listView) {
                    R.drawable.ic_grid_view_24
                } else {
                    R.drawable.ic_list_alt_24
                }
            )
            // 更新按钮图片
            val sortType = params.getValue("sortType") as Int
            val orderName = if ("orderTime" == params.getValue("order")) {
                resources.getString(R.string.text_collect_order_time)
            } else {
                if (isSelf) {
                    NameValues.ORDER_TYPE_NAMES[params.getValue("order") as String]
                } else {
                    NameValues.ORDER_TYPE_TA_NAMES[params.getValue("order") as String]
                }
            }
            val upDownRes = if (StringUtils.isEqual(sortType, 1)) {
                R.drawable.ic_select_up
            } else {
                R.drawable.ic_select_down
            }
            val upDownPic = ResourcesCompat.getDrawable(resources, upDownRes, null)
            upDownPic?.let {
                it.setBounds(
                    0,
                    0,
                    it.minimumWidth,
                    it.minimumHeight
                )
                binding.txtActionHobbyOrder.setCompoundDrawables(
                    null,
                    null,
                    it,
                    null
                )
            }
            binding.txtActionHobbyOrder.text = orderName
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    /**
     * Fetches the first 50 tags for the pending category; the All tab's "" key leaves out
     * collectState, so its tags cover every state.
     */
    private fun loadFavTags() {
        val key = JsonArrayUtil.getStringInArray(collectTabs, binding.pager.currentItem, "key")

        val requestParams = ApiClient.toParams(
            "page", 1,
            "pageSize", 50,
            "categoryId", category
        )
        if ("" != key) {
            requestParams.put("collectState", key)
        }
        // Only a successful response reaches the callback; on failure the tag area stays as it was
        // after clearTags.
        ApiClient.postAsync("api/collect/tag", requestParams) { json ->
            if (json.isSuccess) {
                val favTagList = json.getJSONArray("favTags")
                favTagCallback!!.onFavTagsReceived(favTagList)
            }
        }
    }
}
