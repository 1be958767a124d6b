/*
 * Shows a vendor's detail screen as one comment list whose header stacks four blocks: an activity
 * banner, an info card holding several related-content cards, an advert block and a hot-comment
 * block. onCreate inflates the bindings, wires the click handlers and calls loadData. loadData can
 * bind an intent-supplied company JSON right away before asking the server. Only a successful
 * company response sets companyId, itemId and careerType and then starts the per-card loaders,
 * most of which observe a view-model stream and fill their card on a Success resource. Collect,
 * shield, tag voting and comment posting go through ApiClient and update the bottom bar in place.
 */
package net.tortenix.ui.discovery.vendor

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.launch
import banner.BannerData
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.kongzue.dialogx.dialogs.WaitDialog
import itemtype.ItemTypeLabels
import net.tortenix.R
import net.tortenix.databinding.ActivityVendorDetailBinding
import net.tortenix.databinding.DialogVendorTagBinding
import net.tortenix.databinding.HeaderDetailAdvertBinding
import net.tortenix.databinding.HeaderHotCommentBinding
import net.tortenix.databinding.HeaderVendorBannerBinding
import net.tortenix.databinding.HeaderVendorBinding
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.comment.CommentListActivity
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.discovery.hpoi.HpoiMoreActivity
import net.tortenix.ui.discovery.vendor.ask.CompanyAskActivity
import net.tortenix.ui.forum.ForumHomeActivity
import net.tortenix.ui.hobby.HobbyListActivity
import net.tortenix.ui.home.banner.BannerTitleAdapter
import net.tortenix.ui.item.ItemIntroduceActivity
import net.tortenix.ui.part.comment.HeaderCommentListAdapter
import net.tortenix.ui.part.ext.addStarRatingItem
import net.tortenix.ui.part.ext.bindShowGoods
import net.tortenix.ui.part.ext.loadWorks
import net.tortenix.ui.part.ext.loadPosts
import net.tortenix.ui.part.ext.showVendorAsk
import net.tortenix.ui.part.ext.showVendorDynamic
import net.tortenix.ui.part.ext.showVendorTags
import net.tortenix.ui.widget.CommentInputDialog
import net.tortenix.ui.zone.ZoneChips
import net.tortenix.utils.BitmapBlurrer
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.DetailAdvertHelper
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.PictureUtils
import net.tortenix.utils.ScreenUtils
import net.tortenix.utils.ShareHelper
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONObject
import state.Resource
import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * 厂商详情页，头部由多个卡片组成。
 */
class VendorDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Root layout binding, inflated first in onCreate; every header binding below is inflated
     * against its list, so it must exist before initHeaders runs.
     */
    private lateinit var mainBinding: ActivityVendorDetailBinding
    /**
     * Header bindings are inflated in initHeaders and passed to the list in the order banner, info
     * card, advert, comments; that order is their order on screen.
     */
    private lateinit var headerBannerBinding: HeaderVendorBannerBinding
    private lateinit var headerBinding: HeaderVendorBinding
    private lateinit var headerAdvertBinding: HeaderDetailAdvertBinding
    private lateinit var headerCommentBinding: HeaderHotCommentBinding
    /**
     * Created once in initHeaders and told to load at once.
     */
    private lateinit var advertHelper: DetailAdvertHelper
    /**
     * Company JSON: null until loadData parses the "itemData" extra or onCompanyResult stores the
     * server's "company" object, which then replaces any intent-supplied one. Most loaders and
     * click handlers read their fields from it.
     */
    private var company: JSONObject? = null
    /**
     * Read from the top level of the company response; only the value 2 changes anything, by
     * reordering the cards in updateCardLayout.
     */
    private var careerType = 0
    /**
     * Item id, kept apart from companyId. It comes from the "itemId" extra, from the itemData
     * JSON, and finally from the server's company object. It keys the company, banner, tag, post
     * and works requests. A value of 0 makes loadCompany fall back to the intent extra.
     */
    private var itemId = 0
    /**
     * 0 means not shielded and shows the shield label; any other value shows the remove label. Set
     * by onShieldStateLoaded and flipped between 0 and 1 by toggleShield after a successful
     * request.
     */
    private var shieldState = 0
    /**
     * Set when switching to the newest sort hid a visible hot-comment block, so the later switch
     * back to the default sort knows to show it again.
     */
    private var commentOptionsVisible = false
    /**
     * Current comment order; each tap on the sort label moves it DEFAULT -> NEW -> HOT -> DEFAULT.
     */
    private var commentSort = SORT_DEFAULT
    /**
     * -1 until onCompanyResult reads the company "id". It is the id sent for comments, collect,
     * shield, goods, series, hobbies and questions.
     */
    private var companyId = -1L
    /**
     * Draft text of the comment box, updated on every change and passed into the next dialog, so
     * text typed before a dismissal reappears when the box is opened again.
     */
    var commentContent = ""

    /**
     * 提供创建厂商详情页的入口方法。
     */
    companion object Launcher {
        const val LIST_LIMIT = 5
        /**
         * Sort modes read and written only by onCommentSortClick.
         */
        const val SORT_DEFAULT = 0
        const val SORT_NEW = 1
        const val SORT_HOT = 2

        /**
         * Opens the screen with only a numeric item id; loadData then finds no "itemData" and
         * loadCompany reads this extra.
         */
        fun startById(context: Context, itemId: Int) {
            val intent = Intent(context, VendorDetailActivity::class.java)
            intent.putExtra("itemId", itemId)
            context.startActivity(intent)
        }

        /**
         * Passes a serialized company object so the header can be bound before the network reply
         * arrives; its "itemId" field becomes the request id.
         */
        fun startByData(context: Context, itemData: String) {
            val intent = Intent(context, VendorDetailActivity::class.java)
            intent.putExtra("itemData", itemData)
            context.startActivity(intent)
        }
    }

    /**
     * Scoped to this activity. Each loadX call publishes into the stream that the matching init
     * method registered an observer on just before.
     */
    private val viewModel: VendorDetailViewModel by viewModels()

    /**
     * Handles the company request. A missing or empty "company" shows the no-data page and stops,
     * so no card loads. Otherwise the ids are stored before any loader runs, because each loader
     * reads companyId or itemId at call time; calling initGoods before this point, for example,
     * would send -1.
     */
    private fun onCompanyResult(result: ApiResult) {
        if (result.isSuccess) {
            company = result.getJSONObject("company")
            careerType = JsonArrayUtil.getInt(result.data, "careerType")
            if (company == null || company!!.length() == 0) {
                showMessage(EmptyAdapter.TEXT_EMPTY_NOT_DATA)
                return
            }

            companyId = JsonArrayUtil.getLong(company, "id")
            itemId = JsonArrayUtil.getInt(company, "itemId")

            ZoneChips.loadChips(headerBinding.zoneView, companyId)
            // The banner request uses itemId, and bindCompanyInfo rebinds the header from the
            // server object, overwriting values shown from the intent JSON.
            loadActivities()
            bindCompanyInfo()
            initDynamic()
            initTags()
            initAsk()
            initGoods()
            initHobby()
            initWorks()

            // initWorks, just above, already ran updateCardLayout, which depends on careerType
            // having been set at the top of this method.
            initSeries()
            initPosts()
            initComments()
            // Shield and collect states are fetched only after success, since both post companyId.
            loadShieldState()
            loadCollectState()
        } else {
            // showMessage turns a service-exception message into an error page with retry; any
            // other message becomes a toast.
            showMessage(result.msg)
        }
    }

    /**
     * Only a Success resource is handled, so loading and error emissions leave the card as it is;
     * the payload is expected to be a JSONArray.
     */
    private fun onDynamicLoaded(it: Resource<*>) {
        if (it is Resource.Success<*>) {
            val array = it.data as JSONArray
            headerBinding.relateDynamic.list.showVendorDynamic(array, headerBinding.relateDynamic, headerBinding.cardDynamic)
        }
    }

    private fun onDynamicMoreClick(v: View) {
        // Opens the vendor action list for the company's "id" field, the same value stored in
        // companyId.
        VendorActionActivity.start(this, JsonArrayUtil.getInt(company, "id"))
    }

    /**
     * Builds banner pages from the "activity" array. list and entries are appended together and
     * skip the same items, so a banner position always indexes the matching JSON in entries. With
     * no activities or a failed request, the header falls back to the primary colour.
     */
    private fun onActivityBannerLoaded(it: ApiResult) {
        if (it.isSuccess) {
            val datas = it.getJSONArray("activity")
            if (datas.length() > 0) {
                val list = mutableListOf<BannerData>()
                val entries = mutableListOf<JSONObject?>()
                var url: String = ""

                for (i in 0 until datas.length()) {
                    val it = JsonArrayUtil.getJSONObjectAt(datas, i)

                    // The header background always uses the first activity's picture, taken before
                    // the empty-picture check below.
                    if (i == 0) {
                        url = ServerConfig.activity_raw + JsonArrayUtil.getString(it, "appPic")
                    }

                    val appPic = JsonArrayUtil.getString(it, "appPic")
                    // Activities without a picture get no page and no entry, which keeps both
                    // lists the same length and order.
                    if (appPic.isNullOrEmpty()) {
                        continue
                    }

                    val imgUrl = ServerConfig.activity_raw + JsonArrayUtil.getString(it, "appPic")
                    val title = JsonArrayUtil.getString(it, "title")
                    list.add(BannerData(imgUrl, title))
                    entries.add(it)
                }

                headerBannerBinding.banner.setAdapter(BannerTitleAdapter(list, false), true)
                headerBannerBinding.banner.setOnBannerListener { data, position ->
                    val it = entries[position]
                    val link = JsonArrayUtil.getString(it, "link")
                    if (link.isNullOrEmpty()) {
                        return@setOnBannerListener
                    }

                    // Activities whose link is empty stay inert when tapped.
                    UiUtils.openUrlInApp(this, JsonArrayUtil.getString(it, "link"))
                }
                val layoutParams = headerBannerBinding.banner.getLayoutParams()
                // Banner height is four thirds of the screen width; a 1080 px wide screen gives
                // 1080 * 4 / 3 = 1440 px, a 3:4 portrait frame.
                layoutParams.height = (UiUtils.getScreenWidth(this) * 4 / 3).toInt()
                headerBannerBinding.banner.setLayoutParams(layoutParams)

                headerBannerBinding.banner.setIntercept(false)

                setBannerBackground(url)
            } else {
                mainBinding.headerBg.setBackgroundColor(ResourcesCompat.getColor(this.resources, R.color.colorPrimary, null))
            }

        } else {
            mainBinding.headerBg.setBackgroundColor(ResourcesCompat.getColor(this.resources, R.color.colorPrimary, null))
        }
    }

    /**
     * The goods card binds only a Success payload, expected as a JSONArray.
     */
    private fun onGoodsLoaded(it: Resource<*>) {
        if (it is Resource.Success<*>) {
            val array = it.data as JSONArray
            headerBinding.relateGoods.list.bindShowGoods(array, headerBinding.relateGoods, headerBinding.cardGoods)
        }
    }

    private fun onGoodsMoreClick(v: View) {
        // The full goods list is keyed by companyId.
        HpoiMoreActivity.start(this, companyId)
    }

    private fun onHobbyLoaded(it: Resource<*>) {
        if (it is Resource.Success<*>) {
            val array = it.data as JSONArray
            headerBinding.relateHobby.list.loadHobbies(array, headerBinding.relateHobby, headerBinding.cardHobby)
        }
    }

    /**
     * Builds the next page's title from this activity's current title, the resolved company name
     * and a suffix string; the "?workers=" query limits the hobby list to this company.
     */
    private fun onHobbyMoreClick(v: View) {
        val title = title
        val companyName = ItemHelper.resolveItemName(company)
        val pageTitle = """${title}${companyName}${getString(R.string.text_vendor_relation_hobby)}"""
        HobbyListActivity.startByUrl(this, "?workers=$companyId", null, pageTitle)
    }

    private fun onPostsLoaded(it: Resource<*>) {
        if (it is Resource.Success<*>) {
            // The company object is passed along with the posts and the two views the helper
            // needs.
            headerBinding.relatePosts.list.loadPosts(it.data as JSONArray, arrayOf(headerBinding.relatePosts, headerBinding.cardPosts), company)
        }
    }

    private fun onPostsMoreClick(v: View) {
        // The forum is filtered by the "company" type and itemId, not companyId.
        ForumHomeActivity.start(this, "company", itemId.toString())
    }

    private fun onSeriesLoaded(it: Resource<*>) {
        if (it is Resource.Success<*>) {
            headerBinding.relateSeries.list.loadSeries(it.data as JSONArray, headerBinding.relateSeries, headerBinding.cardSeries)
        }
    }

    private fun onSeriesMoreClick(v: View) {
        VendorSeriesActivity.start(this, companyId)
    }

    /**
     * The title and vertical orientation are set on every emission. The tag list and the "my
     * impression" link are bound only on Success. Every tag tap, whatever the tag, and the link
     * both require login and then open the same voting dialog.
     */
    private fun onTagsLoaded(it: Resource<*>) {
        headerBinding.relateTag.list.setScrollOrientation(RecyclerView.VERTICAL)
        headerBinding.relateTag.setTitle("品牌标签")

        if (it is Resource.Success<*>) {
            val tags = it.data as JSONArray
            headerBinding.relateTag.list.showVendorTags(tags, arrayOf(headerBinding.relateTag, headerBinding.cardTag)) { tag ->
                if (Prefs.requireLogin(this)) {
                    showTagDialog()
                }
            }

            headerBinding.relateTag.addMoreLink(0, "我的印象") { v ->
                if (Prefs.requireLogin(this)) {
                    showTagDialog()
                }
            }
        }
    }

    /**
     * Works scroll horizontally; only a Success payload is bound, together with the card views
     * passed in the list.
     */
    private fun onWorksLoaded(it: Resource<*>) {
        if (it is Resource.Success<*>) {
            val array = it.data as JSONArray
            headerBinding.relateWorks.list.loadWorks(
                    null,
                    null,
                    array,
                false, listOf(headerBinding.relateWorks, headerBinding.cardWorks))

        }
    }

    private fun onWorksMoreClick(v: View) {
        // The full works list is keyed by itemId.
        CompanyWorksActivity.start(this, itemId)
    }

    /**
     * Changes the button only after the server confirms. The count is parsed from the button text:
     * selecting turns "3" into "4", and deselecting turns "3" into "2" but "1" into an empty
     * label. That matches bindCompanyInfo, which leaves the label unset when the count is 0.
     */
    private fun onCollectResult(v: View, result: ApiResult) {
        if (result.isSuccess) {
            v.isSelected = !v.isSelected
            val originInt = StringUtils.toInt(mainBinding.btnCollect.text)
            if (v.isSelected) {
                mainBinding.btnCollect.text = (if (originInt > -1) originInt + 1 else 1).toString()
            } else {
                mainBinding.btnCollect.text = (if (originInt > 1) originInt - 1 else "").toString()
            }
            UiUtils.showToastRes(if (v.isSelected) R.string.mgs_collect_success else R.string.mgs_collect_cancel)
        } else {
            UiUtils.showToast(result.msg)
        }
    }

    /**
     * One shared listener object, so every tap on the sort label goes through onCommentSortClick.
     */
    private val commentSortListener = View.OnClickListener {
        onCommentSortClick(it)
    }

    /**
     * Cycles the sort and reloads the first page. Each step clears the no-more-data flag so paging
     * can resume. The default and newest steps send the same parameters, only "id"; the hot step
     * adds type=hot. Starting from default, three taps give newest, hot, then default again.
     */
    private fun onCommentSortClick(listener: View) {
        if (commentSort == SORT_DEFAULT) {
            //切换类型
            commentSort = SORT_NEW
            headerCommentBinding.commentType.text = getString(R.string.text_comment_new)
            headerCommentBinding.commentsTitle.text = getString(R.string.text_comment_list_new)

            // The hot-comment block is hidden only if it is showing, and the flag records that it
            // was hidden here.
            if (headerCommentBinding.commentsHotTitle.visibility == View.VISIBLE) {
                //按最新排序时隐藏热门评论
                commentOptionsVisible = true
                UiUtils.setVisibilityAll(
                    View.GONE,
                    headerCommentBinding.commentsHotTitle,
                    headerCommentBinding.listCommentHot
                )
            }

            mainBinding.refreshLayout.setNoMoreData(false)
            mainBinding.list.loadWithRefresh(
                "api/comment/get",
                ApiClient.toParams("id", companyId),
                mainBinding.refreshLayout
            )
        } else if (commentSort == SORT_NEW) {
            commentSort = SORT_HOT
            headerCommentBinding.commentType.text = getString(R.string.text_comment_hot)
            headerCommentBinding.commentsTitle.text = getString(R.string.text_comment_list_hot)
            mainBinding.refreshLayout.setNoMoreData(false)
            mainBinding.list.loadWithRefresh(
                "api/comment/get",
                ApiClient.toParams("id", companyId, "type", "hot"),
                mainBinding.refreshLayout
            )

        } else if (commentSort == SORT_HOT) {
            commentSort = SORT_DEFAULT
            headerCommentBinding.commentType.text = getString(R.string.text_comment_default)
            headerCommentBinding.commentsTitle.text = getString(R.string.text_comment)

            // The block is shown again only when the newest step had hidden it.
            if (commentOptionsVisible) {
                //重新显示热门评论
                UiUtils.setVisibilityAll(
                    View.VISIBLE,
                    headerCommentBinding.commentsHotTitle,
                    headerCommentBinding.listCommentHot
                )
            }

            mainBinding.refreshLayout.setNoMoreData(false)
            mainBinding.list.loadWithRefresh(
                "api/comment/get",
                ApiClient.toParams("id", companyId),
                mainBinding.refreshLayout
            )
        }
    }

    /**
     * Opens a bottom dialog as wide as the screen and half the display height, so a 2400 px tall
     * display gives a 1200 px dialog. Its observer is added for this dialog only and removed on
     * dismiss, so repeated openings do not pile up observers on the activity. Scoring tags become
     * star rows; the others become selectable chips.
     */
    private fun showTagDialog() {
        val dialog = Dialog(this, R.style.BottomDialog)
        val binding = DialogVendorTagBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(binding.root)

        val params = binding.root.layoutParams
        params.width = resources.displayMetrics.widthPixels
        params.height = (ScreenUtils.getDisplayHeight(this) * 0.5).toInt()
        binding.root.setLayoutParams(params)

        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        dialog.show()

        // Runs on each myVotesData emission while the dialog is attached. Both passes write into
        // the tag objects inside allTags, and submission sends that same array.
        val tagDataObserver = Observer<Resource<JSONObject?>> {
            if (it is Resource.Success<*>) {
                binding.list.setScrollOrientation(RecyclerView.VERTICAL)
                val userVotes = JsonArrayUtil.getJSONArray(it.data as JSONObject?, "userVotes")
                val allTags = JsonArrayUtil.getJSONArray(it.data as JSONObject?, "allTags")

                // First pass: tags with allowScoring 1 become star rows, pre-filled from the
                // user's earlier vote with the matching tagId. For example, tag id 7 with a vote
                // {tagId: 7, score: 4.5} starts at 4.5. Each rating change writes "star" back into
                // the tag object.
                for (i in 0 until allTags.length()) {
                    val tag = JsonArrayUtil.getJSONObjectAt(allTags, i)
                    if (JsonArrayUtil.getInt(tag, "allowScoring") == 1) {

                        for (j in 0 until userVotes.length()) {
                            val vote = JsonArrayUtil.getJSONObjectAt(userVotes, j)
                            if (JsonArrayUtil.getInt(vote, "tagId") == JsonArrayUtil.getInt(tag, "id")) {
                                JsonArrayUtil.putValue(tag, "star", JsonArrayUtil.getDouble(vote, "score", 0.0))
                            }
                        }

                        binding.list.addStarRatingItem(tag) { v ->
                            JsonArrayUtil.putValue(tag, "star", v)
                        }
                    }
                }

                //设置选择状态
                binding.flow.setTagBackgrounds(R.drawable.bg_primary_3_radius, R.drawable.bg_gray_shadow_3_radius)
                binding.flow.setTagTextColors(
                    ResourcesCompat.getColor(this.resources, R.color.textWhite2, null),
                    ResourcesCompat.getColor(this.resources, R.color.textSecondary, null)
                )
                binding.flow.setTextSize(12)
                binding.flow.setTagPadding(
                    18f.dpToPxInt(),
                    6f.dpToPxInt(),
                    18f.dpToPxInt(),
                    6f.dpToPxInt())

                //分类标签，非评分标签
                val tagList = mutableListOf<String>()
                val selectList = mutableListOf<String>()
                // Second pass: the remaining tags become chips, pre-selected when the user has a
                // vote whose tagId matches; selection lives in each tag's "isSelect" field.
                for (i in 0 until allTags.length()) {
                    val tag = JsonArrayUtil.getJSONObjectAt(allTags, i)
                    if (JsonArrayUtil.getInt(tag, "allowScoring") != 1) {
                        for (j in 0 until userVotes.length()) {
                            val vote = JsonArrayUtil.getJSONObjectAt(userVotes, j)
                            if (JsonArrayUtil.getInt(vote, "tagId") == JsonArrayUtil.getInt(tag, "id")) {
                                JsonArrayUtil.putValue(tag, "isSelect", true)
                            }
                        }
                        tagList.add(JsonArrayUtil.getString(tag, "name"))
                        if (JsonArrayUtil.getBoolean(tag, "isSelect")) {
                            selectList.add(JsonArrayUtil.getString(tag, "name"))
                        }
                    }
                }

                binding.flow.clearTags()
                binding.flow.setTagsWithSelectedList(tagList, selectList)
                // Tags are matched by display name, so tags that share a name toggle together. The
                // whole chip set is then rebuilt from allTags so the shown selection follows
                // "isSelect".
                binding.flow.setOnTagClickListener { position, text, tagData ->

                    for (i in 0 until allTags.length()) {
                        val tag = JsonArrayUtil.getJSONObjectAt(allTags, i)
                        if (JsonArrayUtil.getString(tag, "name") == text) {
                            tag.put("isSelect", !JsonArrayUtil.getBoolean(tag, "isSelect"))
                        }
                    }

                    val newTagList = mutableListOf<String>()
                    val newSelectList = mutableListOf<String>()
                    for (i in 0 until allTags.length()) {
                        val tag = JsonArrayUtil.getJSONObjectAt(allTags, i)
                        if (JsonArrayUtil.getInt(tag, "allowScoring") != 1) {
                            newTagList.add(JsonArrayUtil.getString(tag, "name"))
                            if (JsonArrayUtil.getBoolean(tag, "isSelect")) {
                                newSelectList.add(JsonArrayUtil.getString(tag, "name"))
                            }
                        }
                    }

                    binding.flow.clearTags()
                    binding.flow.setTagsWithSelectedList(newTagList, newSelectList)
                }

                // Sends the edited allTags for itemId. Success closes the dialog; the message is
                // shown as a toast in both outcomes.
                binding.btnSubmit.setOnClickListener { confirmView ->
                    lifecycleScope.launch {
                        updMyVotes(allTags, itemId) { success, msg ->
                            if (success) {
                                dialog.dismiss()
                            }
                            UiUtils.showToast(msg)
                        }
                    }
                }

            }
        }

        // The observer is attached before the request, so the reply that loadMyVotes publishes
        // reaches it.
        viewModel.myVotesData.observe(this, tagDataObserver)
        viewModel.loadMyVotes(itemId)

        binding.btnCancel.setOnClickListener { v ->
            dialog.dismiss()
        }
        // Cancel, a successful submit and any other dismissal all end here, so the observer is
        // removed on every path.
        dialog.setOnDismissListener { dialogRef ->
            viewModel.myVotesData.removeObserver(tagDataObserver)
        }
    }

    private fun onIntroduceClick(v: View) {
        // Passes the whole company object, serialized, to the introduction screen.
        ItemIntroduceActivity.start(this, company.toString())
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onShareClick(v: View) {
        ForumHomeActivity.start(this, "company", itemId.toString())
    }

    /**
     * Shielding asks for confirmation first; removing a shield runs at once.
     */
    private fun onShieldClick(v: View) {
        if (shieldState == 0) {
            DialogUtils.showSimpleMessageDialog(
                this,
                getString(R.string.btn_shield),
                getString(R.string.text_dialog_shield_vendor)
            ) { dialog, v ->
                toggleShield()
                false
            }
        } else {
            toggleShield()
        }
    }

    private fun onAskLoaded(it: Resource<*>) {
        if (it is Resource.Success<*>) {
            val array = it.data as JSONArray
            headerBinding.relateAsk.list.showVendorAsk(companyId, array, headerBinding.relateAsk, headerBinding.cardAsk)
        }
    }

    private fun onAskMoreClick(v: View) {
        CompanyAskActivity.start(this, companyId)
    }

    private fun onShieldStateLoaded(result: ApiResult) {
        if (result.isSuccess) {
            // The server's "state" decides both the field and the label; 0 shows the shield label.
            shieldState = JsonArrayUtil.getInt(result.data, "state")
            mainBinding.btnShield.text = getString(if (shieldState == 0) R.string.btn_shield else R.string.btn_remove_shield)
        }
    }

    private fun onCollectStateLoaded(result: ApiResult) {
        if (result.isSuccess) {
            // Selected when collect.state is non-empty and not "delete"; a missing or "delete"
            // state leaves the button unselected.
            val state = result.getStringChain("collect", "state")
            mainBinding.btnCollect.isSelected = !state.isNullOrEmpty() && "delete" != state
        }
    }

    /**
     * The hot block loads "hot_top" comments with type 1 into the header list, and the main list
     * loads page one with type 0. Both use the company id, which is the value also held in
     * companyId.
     */
    private fun initComments() {
        headerCommentBinding.listCommentHot.setIfHasDataShowViews(headerCommentBinding.commentsHotTitle, headerCommentBinding.listCommentHot)
        headerCommentBinding.listCommentHot.setEmptyTexts(getString(R.string.text_comment), getString(R.string.text_comment), headerCommentBinding.commentsTitle)
        headerCommentBinding.listCommentHot.loadWithType("api/comment/get", ApiClient.toParams("id", companyId, "type", "hot_top"), 1)
        headerCommentBinding.commentType.setOnClickListener(commentSortListener)
        headerCommentBinding.commentType.setOnClickListener(commentSortListener)

        mainBinding.list.setCompanyNodeId(JsonArrayUtil.getInt(company, "id"))
        mainBinding.list.loadWithRefreshAndType("api/comment/get", ApiClient.toParams("id", JsonArrayUtil.getInt(company, "id")), mainBinding.refreshLayout, 0)
    }

    /**
     * Order matters: the header bindings are lateinit and must be inflated by initHeaders before
     * loadData, because its callbacks write into them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainBinding = ActivityVendorDetailBinding.inflate(layoutInflater,  null, false)
        setContentView(mainBinding.root)
        initToolBar(getString(R.string.title_vendor_detail))
        initView()
        initHeaders()
        loadData()
    }

    /**
     * 获取厂商详细信息。
     */
    private fun loadCompany() {
        // The intent extra is read only while itemId is still 0, so an id taken from "itemData"
        // takes precedence. Any exception is reported and the request is not sent.
        try {
            if (itemId == 0) {
                itemId = this.getIntent().getIntExtra("itemId", 0)
            }
            ApiClient.getAsyncWithParams("api/company/v2/get", ApiClient.toParams("companyId", itemId).hashMap, ::onCompanyResult)
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    /**
     * The observer is registered before the load call, so the first result is delivered to it.
     */
    private fun initDynamic() {
        viewModel.companyList.observe(this, ::onDynamicLoaded)
        headerBinding.relateDynamic.list.setScrollOrientation(RecyclerView.VERTICAL)
        headerBinding.relateDynamic.setTitle(getString(R.string.text_vendor_dynamic))
        headerBinding.relateDynamic.addDefaultMoreLink(0, ::onDynamicMoreClick)
        viewModel.loadCompanyList(JsonArrayUtil.getLong(company, "id"))
    }

    private fun loadActivities() {
        // The banner request sends itemId under the key "companyId".
        ApiClient.getAsyncWithParams("api/company/activity/list", ApiClient.toMap("companyId", itemId), ::onActivityBannerLoaded)
    }

    private fun initGoods() {
        viewModel.taobaoList.observe(this, ::onGoodsLoaded)
        headerBinding.relateGoods.list.setScrollOrientation(RecyclerView.HORIZONTAL)
        headerBinding.relateGoods.setTitle(getString(R.string.card_title_relate_goods))
        headerBinding.relateGoods.addDefaultMoreLink(6, ::onGoodsMoreClick)
        // Goods scroll horizontally and are requested for companyId.
        viewModel.loadTaobaoList(companyId)
    }

    private fun initHobby() {
        viewModel.hobbyList.observe(this, ::onHobbyLoaded)
        headerBinding.relateHobby.setTitle("产品")
        // The hobby grid shows three per row and nine at most.
        headerBinding.relateHobby.list.colCount = 3
        headerBinding.relateHobby.list.maxCount = 9
        headerBinding.relateHobby.setOnGoDetailListener(::onHobbyMoreClick)
        // Hobbies are requested by companyId together with the company's "itemType".
        viewModel.loadHobbies(companyId, JsonArrayUtil.getString(company, "itemType"))
    }

    private fun initPosts() {
        headerBinding.relatePosts.setTitle(getString(R.string.card_title_relate_posts))
        headerBinding.relatePosts.list.setScrollOrientation(RecyclerView.VERTICAL)
        headerBinding.relatePosts.addDefaultMoreLink(1, ::onPostsMoreClick)
        viewModel.postList.observe(this, ::onPostsLoaded)
        // Posts are requested by the "company" type and itemId.
        viewModel.loadPosts("company", itemId)
    }

    private fun initSeries() {
        headerBinding.relateSeries.setTitle(getString(R.string.text_vendor_series))
        viewModel.seriesList.observe(this, ::onSeriesLoaded)
        // The series grid also shows three per row and nine at most.
        headerBinding.relateSeries.list.colCount = 3
        headerBinding.relateSeries.list.maxCount = 9
        headerBinding.relateSeries.setOnGoDetailListener(::onSeriesMoreClick)
        viewModel.loadSeries(companyId)
    }

    private fun initTags() {
        viewModel.tagData.observe(this, ::onTagsLoaded)
        // Tags are keyed by itemId, like the voting dialog.
        viewModel.loadTags(itemId)
    }

    /**
     * An empty url paints the primary colour. Otherwise the image is fetched, and a failed fetch
     * leaves the background unchanged. On success the image is cropped to the header's shape and
     * blurred onto the header, and then an overlaid copy becomes its background.
     */
    private fun setBannerBackground(url: String) {
        if (url.isEmpty()) {
            mainBinding.headerBg.setBackgroundColor(ResourcesCompat.getColor(this.resources, R.color.colorPrimary, null))
        } else {
            PictureUtils.loadImage(this, url, object : BaseBitmapDataSubscriber() {
                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {

                }

                override fun onNewResultImpl(bitmap: Bitmap?) {

                    val targetHeight = mainBinding.headerBg.getHeight()
                    val targetWidth = mainBinding.headerBg.getWidth()

                    // A width of 0 means the header has not been laid out yet; skipping avoids
                    // dividing by zero in the crop formula below.
                    if (bitmap != null && targetWidth != 0) {
                        // 裁剪图片以适配头部背景的尺寸
                        val targetImgWith = bitmap.width
                        // Crops from the top-left corner to the header's aspect. When the header
                        // is shorter than the image, the image keeps its own width and the
                        // header's height. For example, a 1080x600 header and a 1080x1440 image
                        // give a 1080x600 crop. Otherwise the height is scaled from the width by
                        // the header's height-to-width ratio, never exceeding the image height.
                        val targetImgHeight = minOf(if (targetHeight < bitmap.height) targetHeight else bitmap.width * targetHeight / targetWidth, bitmap.height);
                        val myBitmap = Bitmap.createBitmap(bitmap, 0, 0, targetImgWith, targetImgHeight)

                        // View changes are posted to the main thread because the subscriber's
                        // result callback is not assumed to run on it.
                        runOnUiThread {
                            BitmapBlurrer.applyBlurToView(this@VendorDetailActivity, myBitmap, mainBinding.headerBg)

                            val newbm = Bitmap.createBitmap(myBitmap, 0, 0, targetImgWith, (myBitmap.height.toFloat() * (targetHeight.toFloat() / targetHeight.toFloat())).toInt())
                            val overlayBitmap = PictureUtils.overlayBitmap(this@VendorDetailActivity,  newbm)
                            mainBinding.headerBg.background = BitmapDrawable(resources, overlayBitmap)
                        }
                    }
                }
            })
        }
    }

    private fun initAsk() {
        viewModel.askTopList.observe(this, ::onAskLoaded)
        headerBinding.relateAsk.list.setScrollOrientation(RecyclerView.VERTICAL)
        headerBinding.relateAsk.setTitle(getString(R.string.vendor_ask_area))
        headerBinding.relateAsk.addDefaultMoreLink(0, ::onAskMoreClick)
        // Top questions are loaded for companyId.
        viewModel.switchAsk(companyId)
    }

    private fun initWorks() {
        viewModel.worksList.observe(this, ::onWorksLoaded)
        headerBinding.relateWorks.setTitle("参与作品")
        headerBinding.relateWorks.list.setScrollOrientation(RecyclerView.HORIZONTAL)
        headerBinding.relateWorks.addDefaultMoreLink(0, ::onWorksMoreClick)
        viewModel.loadWorks(itemId)
        // Runs after the works card is set up, so a reorder applies to cards that are already
        // configured.
        updateCardLayout()
    }

    /**
     * Only careerType 2 reorders the cards, into goods, works, hobby, series, by constraining both
     * ends of each adjacent pair. Any other value keeps the layout's own order.
     */
    private fun updateCardLayout() {
        if (careerType != 2) {
            return
        }

        val set = ConstraintSet()
        set.clone(headerBinding.root)
        set.connect(R.id.card_goods, ConstraintSet.BOTTOM, R.id.card_works, ConstraintSet.TOP)
        set.connect(R.id.card_works, ConstraintSet.TOP, R.id.card_goods, ConstraintSet.BOTTOM)
        set.connect(R.id.card_works, ConstraintSet.BOTTOM, R.id.card_hobby, ConstraintSet.TOP)
        set.connect(R.id.card_hobby, ConstraintSet.TOP, R.id.card_works, ConstraintSet.BOTTOM)
        set.connect(R.id.card_hobby, ConstraintSet.BOTTOM, R.id.card_series, ConstraintSet.TOP)
        set.connect(R.id.card_series, ConstraintSet.TOP, R.id.card_hobby, ConstraintSet.BOTTOM)
        set.applyTo(headerBinding.root)
    }

    /**
     * Toggles only the four bottom-bar buttons; back, more and shield stay clickable.
     */
    private fun setClickableState(state: Boolean) {
        mainBinding.btnComment.isClickable = state
        mainBinding.btnCommentList.isClickable = state
        mainBinding.btnCollect.isClickable = state
        mainBinding.btnShare.isClickable = state
    }

    /**
     * A service exception, matched by prefix, and the no-data text, matched exactly, replace the
     * list with an EmptyAdapter whose tap re-enables the buttons and calls loadData again. Both
     * also turn off load-more. Any other message is only toasted.
     */
    private fun showMessage(msg: String) {
        when {
            msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION) -> {
                mainBinding.list.layoutManager = LinearLayoutManager(this)
                mainBinding.list.setAdapter(EmptyAdapter(this, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error) { v ->
                    setClickableState(true)
                    loadData()
                })
                mainBinding.refreshLayout.setEnableLoadMore(false)
                setClickableState(false)
            }
            msg == EmptyAdapter.TEXT_EMPTY_NOT_DATA -> {
                mainBinding.list.layoutManager = LinearLayoutManager(this)
                mainBinding.list.setAdapter(EmptyAdapter(this, EmptyAdapter.TEXT_EMPTY_NOT_DATA, R.mipmap.icon_empty_data) { v ->
                    setClickableState(true)
                    loadData()
                })
                mainBinding.refreshLayout.setEnableLoadMore(false)
                setClickableState(false)
            }
            else -> {
                UiUtils.showToast(msg)
            }
        }
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        // With "itemData" the header is bound from the intent JSON at once and then refreshed from
        // the server. If parsing fails, the exception is reported and no request is made. Without
        // "itemData" only the request runs.
        val itemJson = this.intent.getStringExtra("itemData")
        if (itemJson != null) {
            try {
                company = JSONObject(itemJson)
                // Setting itemId here keeps loadCompany from reading the "itemId" extra.
                itemId =  JsonArrayUtil.getInt(company, "itemId")

                bindCompanyInfo()
                loadCompany()
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        } else {
            loadCompany()
        }
    }

    /**
     * 将厂商信息绑定到页面组件上。
     */
    private fun bindCompanyInfo() {
        // Runs once from the intent JSON and again from the server object. The backdrop shows
        // "appPic" when that key exists, otherwise the window background colour.
        if (company != null) {
            if (company!!.has("appPic")) {
                mainBinding.imgBackdrop.setImageURI(ServerConfig.back_drop_raw + JsonArrayUtil.getString(company, "appPic"))
            } else {
                mainBinding.imgBackdrop.setBackgroundColor(ResourcesCompat.getColor(this.resources, R.color.bgWindow, null))
            }
        }

        mainBinding.tvItemType.text = ItemTypeLabels.getLabel(JsonArrayUtil.getString(company, "itemType"))
        headerBinding.cover.setImageURI(JsonArrayUtil.appendCover(company, ServerConfig.cover_n))
        val detail = JsonArrayUtil.getString(company, "detail")
        // A detail of five characters or fewer leaves the layout's own text; longer detail is
        // parsed as HTML in legacy mode.
        if (detail != null && detail.length > 5) {
            headerBinding.companyInfo.text = Html.fromHtml(detail, Html.FROM_HTML_MODE_LEGACY)
        }
        headerBinding.companyName.text = ItemHelper.resolveItemName(company)
        headerBinding.companyNickname.text = JsonArrayUtil.getString(company, "name")
        headerBinding.companyInfo.setOnClickListener(::onIntroduceClick)
        val df: NumberFormat = DecimalFormat("#0.0")
        // The rating string is shown with one decimal, for example "8.66" as "8.7".
        headerBinding.companyScore.text = df.format(JsonArrayUtil.getString(company, "hobbyRating").toDouble()).toString()

        val comment = JsonArrayUtil.getInt(company, "commentCount")
        // Counts are shown only when positive, so a zero leaves the button label unchanged.
        if (comment > 0) {
            mainBinding.btnCommentList.text = comment.toString()
        }
        val collect = JsonArrayUtil.getInt(company, "collect")
        if (collect > 0) {
            mainBinding.btnCollect.text = collect.toString()
        }
    }

    /**
     * 设置/取消屏蔽
     */
    private fun toggleShield() {
        // The endpoint follows the current state. The server message is always toasted, and the
        // state and label flip only on success.
        val url = if (shieldState == 0) "api/mask/add" else "api/mask/del"
        ApiClient.postAsync(url, ApiClient.toParams("itemNodeId", companyId)) {
            UiUtils.showToast(it.msg)
            if (it.isSuccess) {
                shieldState = if (shieldState == 0) 1 else 0
                mainBinding.btnShield.text = getString(if (shieldState == 0) R.string.btn_shield else R.string.btn_remove_shield)
            }
        }
    }

    /**
     * Header bindings are inflated with the list as parent but not attached, so they get the
     * list's layout params. setHeader then adds them in banner, info, advert, comment order.
     */
    private fun initHeaders() {
        setClickableState(true)

        val inflater = layoutInflater
        headerBinding = HeaderVendorBinding.inflate(inflater, mainBinding.list, false)
        headerBannerBinding = HeaderVendorBannerBinding.inflate(inflater, mainBinding.list, false)
        headerAdvertBinding = HeaderDetailAdvertBinding.inflate(inflater, mainBinding.list, false)
        headerCommentBinding = HeaderHotCommentBinding.inflate(inflater, mainBinding.list, false)
        val listOfViews = mutableListOf<ViewBinding>()
        listOfViews.add(headerBannerBinding)
        listOfViews.add(headerBinding)
        listOfViews.add(headerAdvertBinding)
        listOfViews.add(headerCommentBinding)
        mainBinding.list.itemType = "company"
        mainBinding.list.setHeader(listOfViews)
        advertHelper = DetailAdvertHelper(this, headerAdvertBinding).also(DetailAdvertHelper::load)

        val params = headerCommentBinding.root.layoutParams
        // The side margins apply only when the inflated params support margins.
        if (params is ViewGroup.MarginLayoutParams) {
            params.setMarginStart(12f.dpToPxInt())
            params.setMarginEnd(12f.dpToPxInt())
        }
    }

    /**
     * The four bottom buttons go through onClick, while back, more and shield use method
     * references. Pull-to-refresh is turned off, but load-more stays on for comment paging.
     */
    private fun initView() {
        mainBinding.btnShare.setOnClickListener(this)
        mainBinding.btnCollect.setOnClickListener(this)
        mainBinding.btnComment.setOnClickListener(this)
        mainBinding.btnCommentList.setOnClickListener(this)
        mainBinding.refreshLayout.setEnableRefresh(false)
        mainBinding.btnBack.setOnClickListener(::onBackClick)
        mainBinding.btnMore.setOnClickListener(::onShareClick)
        UiUtils.setupActionBarPadding(this, mainBinding.headerBg)

        var params = mainBinding.toolbar.layoutParams
        // The toolbar is sized to the status-bar height.
        params.height = UiUtils.getStatusBarHeight(this)
        mainBinding.toolbar.requestLayout()

        mainBinding.btnShield.setOnClickListener(::onShieldClick)
    }

    private fun loadShieldState() {
        ApiClient.postAsync("api/mask/state-v2", ApiClient.toParams("itemNodeId", companyId), ::onShieldStateLoaded)
    }

    private fun loadCollectState() {
        // Collect state is posted with companyId, and its reply sets the button's selected state.
        ApiClient.postAsync("api/collect/state", ApiClient.toParams("id", companyId), ::onCollectStateLoaded)
    }

    /**
     * 监听点击事件
     */
    override fun onClick(v: View) {
        when (v){
            mainBinding.btnShare -> {
                // The share link is webRoot + itemType + '/' + itemId; for itemType "company" and
                // itemId "12" it ends in "company/12".
                ShareHelper.showShareDialog(
                    this,
                    ItemHelper.resolveItemName(company),
                    ServerConfig.webRoot +
                            JsonArrayUtil.getString(company, "itemType") + '/' + JsonArrayUtil.getString(company, "itemId"),
                    JsonArrayUtil.appendCover(company, ServerConfig.cover_s)
                )
            }
            mainBinding.btnCollect -> {
                if (Prefs.requireLogin(this)) {
                    // The endpoint is chosen by the selected state at tap time: a selected button
                    // deletes the collect, otherwise it adds one.
                    val url = if (v.isSelected) {
                        "api/collect/del"
                    } else {
                        "api/collect/item/add"
                    }
                    ApiClient.postAsync(url, ApiClient.toParams("id", companyId)) { onCollectResult(v, it) }
                }
            }

            mainBinding.btnComment -> { //发表评论
                if (Prefs.requireLogin(this)) {

                    CommentInputDialog.Builder(this)
                        .setHint(getString(R.string.hint_I_want_to_comment))
                        .setContent(commentContent)
                        .setOnSend(object : CommentInputDialog.OnSendListener {
                            // A sticker list of "[]" means no stickers, so "emoticon" is left out.
                            // Success closes the box and reloads page one of the main list;
                            // failure toasts the message and keeps the dialog open.
                            override fun onSend(dialog: CommentInputDialog, content: String, stickerList: String) {
                                UiUtils.createWaitDialog(getString(R.string.text_dialog_submit))

                                val map = ApiClient.toParams(
                                    "id", companyId,
                                    "content", content
                                )
                                if (stickerList != "[]") {
                                    map.put("emoticon", stickerList)
                                }
                                ApiClient.postAsync("api/comment/add", map) {
                                    // Closes the wait dialog from createWaitDialog whether the
                                    // post succeeded or not.
                                    WaitDialog.dismiss()
                                    if (it.isSuccess) {
                                        dialog.dismiss()
                                        mainBinding.list.loadWithRefresh("api/comment/get", ApiClient.toParams("id", companyId), mainBinding.refreshLayout)
                                    } else {
                                        UiUtils.showToast(it.msg)
                                        dialog.restoreStickers(false)
                                    }
                                }
                            }
                        })
                        .build()
                        .addContentListener(object : CommentInputDialog.OnContentChangeListener {
                            override fun onContentChanged(content: String) {
                                commentContent = content
                            }
                        })
                }
            }
            mainBinding.btnCommentList -> {
                // The comment list screen gets companyId as its "id" extra.
                val intent = Intent(this, CommentListActivity::class.java)
                    .also { it.putExtra("id", companyId) }
                startActivity(intent)
            }
        }
    }

    /**
     * Only result code 1 with data is handled. Request code 17 updates the main comment list and
     * 18 the hot list, each only when that list's adapter is a HeaderCommentListAdapter. The data
     * carries the row position (default -1), a change type and the comment JSON.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == 17 || requestCode == 18) && resultCode == 1 && data != null) {
            val position = data.getIntExtra("position", -1)
            val type = data.getStringExtra("type")
            val commentJson = data.getStringExtra("comment")
            val comment = JsonArrayUtil.parseObject(commentJson)
            if (requestCode == 17) {
                if (this.mainBinding.list.getAdapter() != null) {
                    if (this.mainBinding.list.getAdapter() is HeaderCommentListAdapter) {
                        val adapter = this.mainBinding.list.getAdapter() as HeaderCommentListAdapter
                        adapter.onCommentChanged(position, type, comment)
                    }
                }
            } else {
                if (this.headerCommentBinding.listCommentHot.getAdapter() is HeaderCommentListAdapter) {
                    val adapter = this.headerCommentBinding.listCommentHot.getAdapter() as HeaderCommentListAdapter
                    adapter.onCommentChanged(position, type, comment)
                }
            }
        }
    }

}
