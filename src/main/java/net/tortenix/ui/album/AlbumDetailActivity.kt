package net.tortenix.ui.album

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import org.json.JSONObject
import net.tortenix.R
import net.tortenix.databinding.ActivityAlbumDetailBinding
import net.tortenix.databinding.HeaderAlbumRelationBinding
import net.tortenix.databinding.HeaderAlbumTitleBinding
import net.tortenix.databinding.HeaderAlbumVideoBinding
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.user.UserInfoActivity
import net.tortenix.ui.widget.CommentInputDialog
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.ShareHelper
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

/**
 * Album detail: title, description and pictures in the comment list's headers, then the comments,
 * with praise, collect, comment and share in the bottom bar. Opened with "albumData" (album JSON),
 * "id" (album node id) or "itemId".
 */
class AlbumDetailActivity : BaseActivity() {
    lateinit var binding: ActivityAlbumDetailBinding
    lateinit var headerAlbumVideoBinding: HeaderAlbumVideoBinding
    lateinit var headerAlbumTitleBinding: HeaderAlbumTitleBinding
    lateinit var headerAlbumRelationBinding: HeaderAlbumRelationBinding
    var albumId: Long = 0
    var album = JSONObject()
    var user = JSONObject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlbumDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        headerAlbumVideoBinding = HeaderAlbumVideoBinding.inflate(layoutInflater)
        headerAlbumTitleBinding = HeaderAlbumTitleBinding.inflate(layoutInflater)
        headerAlbumRelationBinding = HeaderAlbumRelationBinding.inflate(layoutInflater)
        binding.commentList.setHeaderBindings(headerAlbumVideoBinding, headerAlbumTitleBinding, headerAlbumRelationBinding)
        album = JsonArrayUtil.parseObject(intent.getStringExtra("albumData")) ?: JSONObject()
        albumId = intent.getLongExtra("id", JsonArrayUtil.getLong(album, "id"))
        binding.btnBack.setOnClickListener { finish() }
        binding.btnPraise.setOnClickListener { toggle(it, "api/item/praise/add", "api/item/praise/del") }
        binding.btnCollect.setOnClickListener { toggle(it, "api/collect/item/add", "api/collect/del") }
        binding.btnAddComment.setOnClickListener { showCommentDialog() }
        binding.btnComment.setOnClickListener { showCommentDialog() }
        binding.btnShare.setOnClickListener { share() }
        binding.userGroup.setOnClickListener { UserInfoActivity.startById(this, JsonArrayUtil.getInt(user, "id")) }
        headerAlbumRelationBinding.loadMore.setOnClickListener { RelatedAlbumOpener(this).invoke() }
        requestDetail()
    }

    private fun requestDetail() {
        val params = ApiClient.toParams("id", albumId, "itemId", intent.getIntExtra("itemId", -1))
        ApiClient.postAsync("api/album/detail", params) { ret ->
            if (!ret.isSuccess) {
                UiUtils.showToast(ret.msg)
                return@postAsync
            }
            album = ret.getJSONObject("album") ?: album
            albumId = JsonArrayUtil.getLong(album, "id")
            user = JsonArrayUtil.getJSONObject(album, "user") ?: JSONObject()
            bindAlbum()
            binding.commentList.setAlbumUserId(JsonArrayUtil.getInt(user, "id"))
            binding.commentList.setExtraList(ret.getJSONArray("pics"), null)
            ret.getJSONObject("advert")?.let { bindAdvert(ret.getJSONObject("cover"), it) }
            binding.commentList.attachRefreshLayoutAndLoad("api/comment/get", ApiClient.toParams("id", albumId), binding.refreshLayout)
        }
    }

    private fun bindAlbum() {
        headerAlbumTitleBinding.albumTitle.text = JsonArrayUtil.getString(album, "title")
        headerAlbumTitleBinding.scanCount.text = JsonArrayUtil.getInt(album, "hits").toString()
        UiUtils.loadHtmlContent(this, headerAlbumTitleBinding.detailContent, JsonArrayUtil.getString(album, "detail"))
        binding.userNickname.text = JsonArrayUtil.getString(user, "nickname")
        binding.userHeader.setImageURI(JsonArrayUtil.prependStringValue(user, ServerConfig.head_s, "header"))
        binding.btnPraise.text = JsonArrayUtil.getInt(album, "praiseCount").toString()
        binding.btnCollect.text = JsonArrayUtil.getInt(album, "collectCount").toString()
        binding.btnComment.text = JsonArrayUtil.getInt(album, "commentCount").toString()
    }

    /** Adds or removes a praise or collect; the count in the label follows the server's answer. */
    private fun toggle(view: View, addUrl: String, delUrl: String) {
        if (!Prefs.requireLogin(this)) return
        val url = if (view.isSelected) delUrl else addUrl
        ApiClient.postAsync(url, ApiClient.toParams("id", albumId, "itemType", "album")) { ret ->
            if (ret.isSuccess) {
                view.isSelected = !view.isSelected
                val label = view as TextView
                val count = label.text.toString().toIntOrNull() ?: 0
                label.text = (if (view.isSelected) count + 1 else maxOf(count - 1, 0)).toString()
            } else {
                UiUtils.showToast(ret.msg)
            }
        }
    }

    private fun showCommentDialog() {
        if (!Prefs.requireLogin(this)) return
        CommentInputDialog.Builder(this)
            .setHint(getString(R.string.hint_I_want_to_comment))
            .setOnSend(object : CommentInputDialog.OnSendListener {
                override fun onSend(dialog: CommentInputDialog, content: String, stickerList: String) {
                    val params = ApiClient.toParams("id", albumId, "content", content)
                    if (stickerList != "[]") params.put("emoticon", stickerList)
                    ApiClient.postAsync("api/comment/add", params) {
                        if (it.isSuccess) {
                            dialog.dismiss()
                            binding.commentList.requestComments("api/comment/get", ApiClient.toParams("id", albumId), false)
                        } else {
                            UiUtils.showToast(it.msg)
                            dialog.restoreStickers(false)
                        }
                    }
                }
            })
            .build()
    }

    /** Whether the view is on screen, in part at least. */
    fun isViewShown(view: View): Boolean = view.isShown && view.getGlobalVisibleRect(Rect())

    private fun share() {
        ShareHelper.showShareDialog(
            this,
            JsonArrayUtil.getString(album, "title"),
            ServerConfig.webRoot + "album/" + albumId,
            JsonArrayUtil.appendCover(album, ServerConfig.cover_raw)
        )
    }
}
