/*
 * Shows one hobby item: header fields from the item JSON, sections drawn by observers on the
 * HobbyDetailRequest view model (official pictures and video, album, goods, related hobbies,
 * posts, resale count, an ad), and a comment list that carries the sections as its header.
 * onCreate shows any item JSON passed in at once, then requests the item by itemId or nodeId.
 * onItemResult replaces the item and rereads both ids from the server data, and only then starts
 * the section loads, the comment list and the collect-state request. nodeId keys the comments,
 * collect state, album, goods and related items. itemId keys the posts, the resale count, edit
 * suggestions and the share link, and the official load takes both.
 */
package net.tortenix.ui.hobby

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import net.tortenix.R
import net.tortenix.databinding.ActivityHobbyDetailBinding
import net.tortenix.databinding.DialogHobbyBuyBinding
import net.tortenix.databinding.HeaderHobbyPicsBinding
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.collect.CollectEditActivity
import net.tortenix.ui.comment.CommentListActivity
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.forum.ForumHomeActivity
import net.tortenix.ui.hobby.recommend.HobbyRecommendActivity
import net.tortenix.ui.hobby.suggest.HobbySuggestActivity
import net.tortenix.ui.hobby.timeline.HobbyIndicatorActivity
import net.tortenix.ui.part.ext.loadHobbyRelateHobby
import net.tortenix.ui.part.ext.loadNewGoods
import net.tortenix.ui.part.ext.loadOfficial
import net.tortenix.ui.part.ext.loadPosts
import net.tortenix.ui.widget.CommentInputDialog
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.ShareHelper
import net.tortenix.utils.UiUtils
import net.tortenix.viewmodel.request.HobbyDetailRequest
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import state.Resource

/**
 * 周边详情：封面与基本信息，官图/视频、相册、商品、相关周边、帖子，评论列表；收藏、评论、分享、购买
 */
class HobbyDetailActivity : BaseActivity() {

    companion object {
        /** 调用方写作 HobbyDetailActivity.NAVIGATOR.xxx / navigator.navigate */
        val NAVIGATOR get() = this
        val navigator get() = this

        @JvmStatic
        fun start(context: Context, itemData: String) = open(context, Intent().putExtra("itemData", itemData))

        /** 按 itemType 打开对应的详情页（hobby 即本页） */
        @JvmStatic
        fun start(context: Context, itemType: String, itemId: Int) =
            context.startActivity(UiUtils.createItemIntent(context, itemType, itemId))

        @JvmStatic
        fun start(context: Context, nodeId: Long) = open(context, Intent().putExtra("nodeId", nodeId))

        /**
         * Each alias forwards to the start overload matching its parameter types. The public
         * open(context, String) differs from the private open(context, Intent) only by argument
         * type.
         */
        fun startByItemData(context: Context, itemData: String) = start(context, itemData)
        fun startByItemType(context: Context, itemType: String, itemId: Int) = start(context, itemType, itemId)
        fun startByNodeId(context: Context, nodeId: Long) = start(context, nodeId)
        fun open(context: Context, itemData: String) = start(context, itemData)
        fun launch(context: Context, itemType: String, itemId: Int) = start(context, itemType, itemId)
        fun navigate(context: Context, itemType: String, itemId: Int) = start(context, itemType, itemId)

        private fun open(context: Context, intent: Intent) {
            // The caller sets the extras on a bare Intent, and the target class is attached here
            // last.
            context.startActivity(intent.setClass(context, HobbyDetailActivity::class.java))
        }
    }

    private lateinit var binding: ActivityHobbyDetailBinding
    lateinit var headerPicsBinding: HeaderHobbyPicsBinding
    private val request: HobbyDetailRequest by viewModels()
    /**
     * Null until item data is passed in or an item reply succeeds; bindItem and share return early
     * while it is null.
     */
    private var item: JSONObject? = null
    /**
     * nodeId and itemId start from the extras or the passed-in item, and onItemResult overwrites
     * both with the server values.
     */
    var nodeId = 0L
    var itemId = 0
    private var goods: JSONArray? = null
    /**
     * Holds the unsent comment text between openings of the input dialog; it is cleared only after
     * a successful send.
     */
    private var commentDraft: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHobbyDetailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Inflated with listComment as parent but not attached, because the binding is handed to
        // setHeader instead.
        headerPicsBinding = HeaderHobbyPicsBinding.inflate(layoutInflater, binding.listComment, false)
        binding.listComment.setHeader(listOf(headerPicsBinding))
        // Pull-to-refresh is off, but the refresh layout is still passed to every comment load.
        binding.refreshLayout.setEnableRefresh(false)
        binding.btnBack.setOnClickListener { finish() }
        binding.btnShare.setOnClickListener { share() }
        binding.btnCollect.setOnClickListener { collect() }
        binding.btnComment.setOnClickListener { openComments() }
        binding.btnAddComment.setOnClickListener { showCommentInput() }
        binding.btnBuy.setOnClickListener { showBuyDialog() }
        binding.titleTimeline.setOnClickListener { HobbyIndicatorActivity.launch(this, nodeId) }
        binding.titleEdit.setOnClickListener {
            startActivity(Intent(this, HobbySuggestActivity::class.java).putExtra("itemId", itemId))
        }
        binding.menuMore.setOnClickListener { HobbyRecommendActivity.start(this) }
        // Observers are attached before the item request, and that request's reply is what starts
        // the section loads.
        observeData()

        // 先显示传入的数据，再以接口数据为准
        intent.getStringExtra("itemData")?.let { JsonArrayUtil.parseObject(it) }?.let {
            item = it
            bindItem()
        }
        // An explicit nodeId extra wins over the item's "id" field. For example, start(context,
        // 42L) gives nodeId 42 and no itemData, so itemId falls to getInt's result for a null
        // item.
        nodeId = intent.getLongExtra("nodeId", JsonArrayUtil.getLong(item, "id"))
        itemId = intent.getIntExtra("itemId", JsonArrayUtil.getInt(item, "itemId"))
        // itemId is used when it is positive; otherwise the lookup is by nodeId, both with
        // itemType "hobby".
        val p = if (itemId > 0) ApiClient.toParams("itemId", itemId, "itemType", "hobby")
        else ApiClient.toParams("nodeId", nodeId, "itemType", "hobby")
        ApiClient.getAsyncWithParams("api/item/get-v2", p.hashMap) { onItemResult(it) }
    }

    private fun onItemResult(result: ApiResult) {
        // On failure any passed-in data stays on screen and no section, comment or collect request
        // is made.
        if (!result.isSuccess) {
            UiUtils.showToast(result.msg)
            return
        }
        // The server copy replaces the passed-in item, so every later request uses the server's
        // ids even if the extras differed.
        item = result.getJSONObject("itemData")
        nodeId = JsonArrayUtil.getLong(item, "id")
        itemId = JsonArrayUtil.getInt(item, "itemId")
        bindItem()
        request.loadOfficial(nodeId, itemId)
        request.loadAlbum(nodeId)
        request.loadGoods(nodeId)
        request.loadRelate(nodeId, Prefs.readInt("recommend_page", 1), RecommendPageSaver)
        request.loadPosts("hobby", itemId)
        request.loadResaleCount(itemId)
        // The first callback hides outAdvertLayout. The second shows advertLayout, shows tips only
        // for advertType 1, and runs showAdvert in a coroutine tied to the activity's lifecycle.
        request.loadDetailAdvert({ headerPicsBinding.outAdvertLayout.visibility = View.GONE }) { advert ->
            headerPicsBinding.advertLayout.visibility = View.VISIBLE
            val type = JsonArrayUtil.getInt(advert, "advertType")
            if (type == 1) headerPicsBinding.tips.visibility = View.VISIBLE
            lifecycleScope.launch { showAdvert(this@HobbyDetailActivity, type, advert, advert, Ref.BooleanRef()) }
        }
        binding.listComment.loadWithRefreshAndType("api/comment/get", ApiClient.toParams("id", nodeId), binding.refreshLayout, 0)
        ApiClient.postAsync("api/collect/state", ApiClient.toParams("id", nodeId)) { state ->
            val collect = state.getStringChain("collect", "state")
            // The button is selected only when the request succeeds and the state is non-empty and
            // not "delete". State "delete", an empty state or a failed request all show it
            // unselected.
            binding.btnCollect.isSelected = state.isSuccess && !collect.isNullOrEmpty() && "delete" != collect
        }
    }

    private fun bindItem() {
        val item = item ?: return
        binding.cover.setImageURI(JsonArrayUtil.appendCover(item, ServerConfig.cover_n))
        binding.hobbyTitle.text = ItemHelper.resolveItemName(item)
        binding.hobbyCompanyTitle.text = HobbyItemFormatter.getItemValue(item, "company")
        binding.hobbyPrice.text = HobbyItemFormatter.getItemValue(item, "price")
        binding.hobbyRelease.text = HobbyItemFormatter.getItemValue(item, "release")
        val rating = HobbyItemFormatter.getItemValue(item, "rating")
        binding.rating.text = rating
        // The rating is halved for the bar: "8.6" gives 4.3, and a missing or non-numeric rating
        // gives 0.
        binding.ratingBar.setSelectedNumber((rating?.toFloatOrNull() ?: 0f) / 2)
        binding.txtRatingCount.text = JsonArrayUtil.getInt(item, "ratingCount").toString()
    }

    private fun observeData() {
        request.getOfficialData().observe(this) { result ->
            if (result !is Resource.Success) return@observe
            binding.relateHobbyView.loadOfficial(
                JsonArrayUtil.getJSONArray(result.data, "official"),
                JsonArrayUtil.getJSONArray(result.data, "video"),
                binding.relateHobbyView,
                listener = OfficialPicsAction(this, result),
                more = OfficialListAction(this)
            )
        }
        request.getAlbumData().observe(this) { result ->
            if (result is Resource.Success) {
                // item is already set when this result arrives, because the album load starts only
                // after onItemResult stores it.
                headerPicsBinding.albumView.getList().loadAlbums(result.data, AlbumCategoryAction(this, JsonArrayUtil.getInt(item, "categoryId")))
            }
        }
        request.getGoodsData().observe(this) { result ->
            if (result is Resource.Success) {
                // Kept for the buy dialog; it stays null until goods arrive, so a buy dialog
                // opened earlier gets null.
                goods = result.data
                headerPicsBinding.relateGoodsView.getList().loadNewGoods(result.data, headerPicsBinding.relateGoodsView)
            }
        }
        request.getRelateData().observe(this) { result ->
            if (result is Resource.Success) {
                headerPicsBinding.relateHobbyView.getList().loadHobbyRelateHobby(result.data, headerPicsBinding.relateHobbyView)
            }
        }
        headerPicsBinding.relatePostsView.setTitle(getString(R.string.card_title_relate_posts))
        headerPicsBinding.relatePostsView.getList().setScrollOrientation(RecyclerView.VERTICAL)
        // The more link opens the forum home in single-forum mode for this hobby's itemId.
        headerPicsBinding.relatePostsView.addDefaultMoreLink(1) { _: View ->
            ForumHomeActivity.start(this, "hobby", itemId.toString())
        }
        request.getPostsData().observe(this) { result ->
            if (result is Resource.Success) {
                headerPicsBinding.relatePostsView.getList().loadPosts(result.data, arrayOf(headerPicsBinding.relatePostsView), item, "hobby", itemId)
            }
        }
        request.getResaleCountData().observe(this) { result ->
            if (result is Resource.Success) {
                binding.btnBuy.text = "购买·二手" + JsonArrayUtil.getInt(result.data, "sellCount")
            }
        }
    }

    /**
     * 视图在屏幕上（哪怕只露出一部分）时为 true
     */
    fun checkViewVisible(view: View): Boolean {
        // isShown needs the view and all its ancestors to be visible and attached, and
        // getGlobalVisibleRect returns false when no part of the view is on screen.
        if (!view.isShown) return false
        val rect = Rect()
        return view.getGlobalVisibleRect(rect)
    }

    private fun collect() {
        if (!Prefs.requireLogin(this)) return
        val intent = Intent(this, CollectEditActivity::class.java)
        intent.putExtra("nodeId", nodeId)
        // The collect editor is keyed by nodeId, the same id the collect-state request uses.
        startActivityForResult(intent, 1)
    }

    private fun openComments() {
        startActivity(Intent(this, CommentListActivity::class.java).putExtra("id", nodeId))
    }

    private fun showCommentInput() {
        if (!Prefs.requireLogin(this)) return
        CommentInputDialog.Builder(this)
            .setHint(getString(R.string.hint_I_want_to_comment))
            .setContent(commentDraft)
            .setOnSend(object : CommentInputDialog.OnSendListener {
                override fun onSend(dialog: CommentInputDialog, content: String, stickerList: String) {
                    val p = ApiClient.toParams("id", nodeId, "content", content)
                    // "[]" is the empty sticker list, so emoticon is sent only when stickers were
                    // picked.
                    if (stickerList != "[]") p.put("emoticon", stickerList)
                    ApiClient.postAsync("api/comment/add", p) { result ->
                        if (result.isSuccess) {
                            dialog.dismiss()
                            commentDraft = ""
                            // After a successful send, the comment list reloads with the same
                            // nodeId query.
                            binding.listComment.loadWithRefresh("api/comment/get", ApiClient.toParams("id", nodeId), binding.refreshLayout)
                        } else {
                            // On failure the dialog stays open, and commentDraft still holds its
                            // text.
                            UiUtils.showToast(result.msg)
                            dialog.restoreStickers(false)
                        }
                    }
                }
            })
            .build().addContentListener(object : CommentInputDialog.OnContentChangeListener {
                // Every edit is stored, and setContent puts it back the next time the dialog is
                // built.
                override fun onContentChanged(content: String) {
                    commentDraft = content
                }
            })
    }

    private fun share() {
        // Nothing is shared until an item is known; the link is webRoot + "hobby/" + itemId.
        val item = item ?: return
        ShareHelper.showShareDialog(
            this,
            ItemHelper.resolveItemName(item),
            ServerConfig.webRoot + "hobby/" + itemId,
            JsonArrayUtil.appendCover(item, ServerConfig.cover_s)
        )
    }

    /**
     * 购买：官方商品，以及二手出售 / 收购入口
     */
    private fun showBuyDialog() {
        val dialog = BottomSheetDialog(this)
        val dialogBinding = DialogHobbyBuyBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        dialogBinding.refreshLayout.setEnableRefresh(false)
        dialogBinding.recyclerList.layoutManager = LinearLayoutManager(this)
        // The adapter gets the goods loaded so far, or null if none have arrived yet.
        dialogBinding.recyclerList.adapter = HobbyBuyAdapter(this, nodeId, itemId).apply { setItems(goods, null, null) }
        dialogBinding.closeButton.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
