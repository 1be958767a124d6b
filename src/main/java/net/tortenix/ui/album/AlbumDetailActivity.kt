/*
 * Shows one album. The detail request fills three header bindings above the comment list and the
 * bottom bar, then the comment list loads its own pages. onCreate wires every button and starts
 * requestDetail, which stores the returned album, its user and its id in fields that the toggles,
 * comment dialog, share link and owner tools read later. The advert extension in this package
 * binds the cover header once the detail arrives. Owner tools start child screens with request
 * code 1.
 */
package net.tortenix.ui.album

import adapters.SimpleResultCallback
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.kongzue.dialogx.dialogs.BottomMenu
import com.luck.picture.lib.entity.LocalMedia
import org.json.JSONObject
import net.tortenix.R
import net.tortenix.databinding.ActivityAlbumDetailBinding
import net.tortenix.databinding.HeaderAlbumRelationBinding
import net.tortenix.databinding.HeaderAlbumTitleBinding
import net.tortenix.databinding.HeaderAlbumVideoBinding
import net.tortenix.frame.App
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.album.manager.AlbumEditActivity
import net.tortenix.ui.album.manager.AlbumPicManagerActivity
import net.tortenix.ui.album.manager.UploadPicListActivity
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.home.VideoActivity
import net.tortenix.ui.user.UserInfoActivity
import net.tortenix.ui.widget.CommentInputDialog
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PictureSelectHelper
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
    /**
     * Left public because bindAdvert, an extension declared outside the class, sets the cover
     * image and adds its listeners through it.
     */
    lateinit var headerAlbumRelationBinding: HeaderAlbumRelationBinding
    /**
     * Starts from the intent and is replaced by the id in the detail response, which every later
     * request sends.
     */
    var albumId: Long = 0
    /**
     * Empty until the detail arrives unless "albumData" was given; the owner tools pass it on
     * serialized with toString.
     */
    var album = JSONObject()
    /**
     * The album owner from the detail's "user"; its "id" decides the owner tools and where the
     * user group leads.
     */
    var user = JSONObject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlbumDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Inflated against the comment list without attaching, so its root gets layout params
        // whose height bindVideo can set; the other two headers have no parent when inflated.
        headerAlbumVideoBinding = HeaderAlbumVideoBinding.inflate(layoutInflater, binding.commentList, false)
        headerAlbumTitleBinding = HeaderAlbumTitleBinding.inflate(layoutInflater)
        headerAlbumRelationBinding = HeaderAlbumRelationBinding.inflate(layoutInflater)
        binding.commentList.setHeaderBindings(headerAlbumVideoBinding, headerAlbumTitleBinding, headerAlbumRelationBinding)
        // A null parse result falls back to an empty object, so later getters always have an
        // object to read.
        album = JsonArrayUtil.parseObject(intent.getStringExtra("albumData")) ?: JSONObject()
        // The "id" extra wins over the id inside "albumData"; either is only a starting point
        // until requestDetail answers.
        albumId = intent.getLongExtra("id", JsonArrayUtil.getLong(album, "id"))
        binding.btnBack.setOnClickListener { finish() }
        // Praise and collect share toggle, each passing its add and delete endpoints; the button's
        // selected state picks which one is called.
        binding.btnPraise.setOnClickListener { toggle(it, "api/item/praise/add", "api/item/praise/del") }
        binding.btnCollect.setOnClickListener { toggle(it, "api/collect/item/add", "api/collect/del") }
        binding.btnAddComment.setOnClickListener { showCommentDialog() }
        binding.btnComment.setOnClickListener { showCommentDialog() }
        binding.btnShare.setOnClickListener { share() }
        // Reads user at click time, so it opens the owner from the latest detail response.
        binding.userGroup.setOnClickListener { UserInfoActivity.startById(this, JsonArrayUtil.getInt(user, "id")) }
        headerAlbumRelationBinding.loadMore.setOnClickListener { RelatedAlbumOpener(this).invoke() }
        binding.btnMore.setOnClickListener { showOwnerTools() }
        requestDetail()
    }

    /** 相册主人的工具：编辑、管理图片、添加图片；改动后（结果 4）重新加载 */
    private fun showOwnerTools() {
        val tools = arrayOf<CharSequence>(getString(R.string.album_tool_edit), getString(R.string.album_tool_manage),
            getString(R.string.album_tool_add))
        // The menu index follows the order of tools: 0 edit, 1 manage, any other index picks
        // pictures to add.
        BottomMenu.show(tools).setOnMenuItemClickListener { _, _, index ->
            when (index) {
                0 -> startActivityForResult(Intent(this, AlbumEditActivity::class.java).putExtra("data", album.toString()), 1)
                1 -> startActivityForResult(Intent(this, AlbumPicManagerActivity::class.java).putExtra("albumData", album.toString()), 1)
                else -> PictureSelectHelper.selectImages(this, 20, object : SimpleResultCallback<LocalMedia>() {
                    // The picked pictures go to the upload list with the album and an "original"
                    // flag, true when the album's "owner" field equals "original".
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        startActivityForResult(Intent(this@AlbumDetailActivity, UploadPicListActivity::class.java)
                            .putParcelableArrayListExtra("imgList", result)
                            .putExtra("albumData", album.toString())
                            .putExtra("isAddAlbumPic", true)
                            .putExtra("original", JsonArrayUtil.getString(album, "owner") == "original"), 1)
                    }
                })
            }
            false
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three owner tools use request code 1, so a result of 4 from any of them reloads the
        // detail.
        if (requestCode == 1 && resultCode == 4) requestDetail()
    }

    private fun requestDetail() {
        // Sends both the album id and the "itemId" extra, which is -1 when the intent has none.
        val params = ApiClient.toParams("id", albumId, "itemId", intent.getIntExtra("itemId", -1))
        ApiClient.postAsync("api/album/detail", params) { ret ->
            if (!ret.isSuccess) {
                UiUtils.showToast(ret.msg)
                return@postAsync
            }
            // Keeps the previous album when the response carries none.
            album = ret.getJSONObject("album") ?: album
            // From here on requests use the id the server returned, even when the screen was
            // opened by "itemId" alone.
            albumId = JsonArrayUtil.getLong(album, "id")
            // Must be set before bindAlbum, which reads the nickname, header and id from it.
            user = JsonArrayUtil.getJSONObject(album, "user") ?: JSONObject()
            bindAlbum()
            bindVideo(JsonArrayUtil.getJSONObject(ret.data, "video"))
            // The owner id and the picture list reach the comment list before the comment load
            // starts on the last step.
            binding.commentList.setAlbumUserId(JsonArrayUtil.getInt(user, "id"))
            binding.commentList.setExtraList(ret.getJSONArray("pics"), null)
            // The advert cover is bound only when the response includes an "advert" object.
            ret.getJSONObject("advert")?.let { bindAdvert(ret.getJSONObject("cover"), it) }
            binding.commentList.attachRefreshLayoutAndLoad("api/comment/get", ApiClient.toParams("id", albumId), binding.refreshLayout)
        }
    }

    private fun bindAlbum() {
        headerAlbumTitleBinding.albumTitle.text = JsonArrayUtil.getString(album, "title")
        headerAlbumTitleBinding.scanCount.text = JsonArrayUtil.getInt(album, "hits").toString()
        // The album's "detail" is HTML, rendered into the text view.
        UiUtils.loadHtmlContent(this, headerAlbumTitleBinding.detailContent, JsonArrayUtil.getString(album, "detail"))
        binding.userNickname.text = JsonArrayUtil.getString(user, "nickname")
        binding.userHeader.setImageURI(JsonArrayUtil.prependStringValue(user, ServerConfig.head_s, "header"))
        binding.btnPraise.text = JsonArrayUtil.getInt(album, "praiseCount").toString()
        binding.btnCollect.text = JsonArrayUtil.getInt(album, "collectCount").toString()
        binding.btnComment.text = JsonArrayUtil.getInt(album, "commentCount").toString()
        // Owner only when someone is logged in and their id equals the album user's id; otherwise
        // the more button is hidden.
        val isOwner = App.getUserInfo() != null && JsonArrayUtil.getInt(user, "id") == JsonArrayUtil.getInt(App.getUserInfo(), "id")
        binding.btnMore.visibility = if (isOwner) View.VISIBLE else View.GONE
        // Praise and collect selection states come from separate requests, since the detail gives only counts.
        ApiClient.postAsync("/api/item/likeInfo", ApiClient.toParams("nodeId", albumId, "itemType", "album")) { ret ->
            if (ret.isSuccess) binding.btnPraise.isSelected = JsonArrayUtil.getBoolean(ret.data, "praiseState")
        }
        // The collect button is selected when collect.state is non-empty and not "delete": "add"
        // selects it, while "delete", null or empty leave it unselected.
        ApiClient.postAsync("api/collect/state", ApiClient.toParams("id", albumId)) { ret ->
            val state = ret.getStringChain("collect", "state")
            if (ret.isSuccess) binding.btnCollect.isSelected = !state.isNullOrEmpty() && "delete" != state
        }
    }

    /**
     * The video header: the album's video with its cover and duration, whose play icon opens it; gone without one,
     * and 0 tall then, as a list row keeps its measured height when gone.
     */
    private fun bindVideo(video: JSONObject?) {
        headerAlbumVideoBinding.root.visibility = if (video == null) View.GONE else View.VISIBLE
        headerAlbumVideoBinding.root.layoutParams.height = if (video == null) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        if (video == null) return
        // The response's "CoverURL" is appended to the cover_s prefix.
        headerAlbumVideoBinding.videoCover.setImageURI(ServerConfig.cover_s + JsonArrayUtil.getString(video, "CoverURL"))
        // Reads "Duration" as a double, using 0.0 when it is absent.
        headerAlbumVideoBinding.duration.text = DateUtils.formatDurationSeconds(JsonArrayUtil.getDouble(video, "Duration", 0.0))
        headerAlbumVideoBinding.videoPlayerIcon.setOnClickListener {
            startActivity(Intent(this, VideoActivity::class.java).putExtra("videoId", JsonArrayUtil.getString(video, "VideoId")))
        }
    }

    /** Adds or removes a praise or collect; the count in the label follows the server's answer. */
    private fun toggle(view: View, addUrl: String, delUrl: String) {
        // Nothing is sent when requireLogin returns false.
        if (!Prefs.requireLogin(this)) return
        // Selected means the album is already praised or collected, so the delete endpoint is
        // called.
        val url = if (view.isSelected) delUrl else addUrl
        ApiClient.postAsync(url, ApiClient.toParams("id", albumId, "itemType", "album")) { ret ->
            if (ret.isSuccess) {
                // The state flips only after the server agrees, so a failed call leaves both state
                // and count unchanged.
                view.isSelected = !view.isSelected
                val label = view as TextView
                val count = label.text.toString().toIntOrNull() ?: 0
                // The count comes from the label text: "12" becomes 13 on select or 11 on
                // unselect, an unselect at "0" stays 0, and unparsable text counts as 0.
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
                    // "[]" means no stickers were picked, so "emoticon" is sent only when there
                    // are some.
                    if (stickerList != "[]") params.put("emoticon", stickerList)
                    ApiClient.postAsync("api/comment/add", params) {
                        if (it.isSuccess) {
                            dialog.dismiss()
                            // After a successful add, the comments are requested again with the
                            // same endpoint and album id.
                            binding.commentList.requestComments("api/comment/get", ApiClient.toParams("id", albumId), false)
                        } else {
                            UiUtils.showToast(it.msg)
                            // On failure the dialog stays open and its stickers are restored.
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
        // The link is webRoot + "album/" + the id, so album 57 shares webRoot + "album/57", with
        // the title and the raw cover.
        ShareHelper.showShareDialog(
            this,
            JsonArrayUtil.getString(album, "title"),
            ServerConfig.webRoot + "album/" + albumId,
            JsonArrayUtil.appendCover(album, ServerConfig.cover_raw)
        )
    }
}
