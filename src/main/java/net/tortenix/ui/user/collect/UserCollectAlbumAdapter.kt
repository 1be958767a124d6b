/*
 * Binds JSON album entries into ItemAlbumBinding rows. An entry can wrap its album under "item",
 * carry it as the first element of "eventItems", or be the album itself. Each row shows either the
 * cover image or a title placeholder, a praise count, and a footer that holds either the uploader
 * or the praise count again. A long press toggles a selection mode that applies to every row. In
 * that mode each row shows an overlay and a checkbox whose state lives in the entry's "isSelect"
 * field, and every change is reported through SelectionListener. The host can leave the mode
 * through setSelectMode.
 */
package net.tortenix.ui.user.collect

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.databinding.ItemAlbumBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.album.AlbumDetailActivity
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.user.UserInfoActivity
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.extend.setAlbumCover
import org.json.JSONArray
import org.json.JSONObject

/**
 * 我的收藏相册列表适配器
 */
class UserCollectAlbumAdapter(
    private val context: Context,
    private var list: JSONArray,
    private val isUpload: Boolean,
    private val isCreate: Boolean = false,
    private val onCancelCollect: SelectionListener? = null
) : BaseBindingAdapter() {
    /** 是否处于批量选择模式 */
    private var selectMode = false

    /**
     * Null becomes an empty array, so getItemCount then returns 0. No notify call is made here.
     */
    override fun setJsonArray(array: JSONArray?) {
        list = array ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray = list

    /**
     * The host uses onItemSelected to keep a list of selected album ids, and onSelectModeChanged
     * to show or hide its batch bar.
     */
    interface SelectionListener {
        fun onItemSelected(albumId: Int, selected: Boolean)
        fun onSelectModeChanged(enabled: Boolean)

    }

    /** 处理头像点击，跳转用户信息页 */
    private fun openUserInfo(user: JSONObject?, @Suppress("UNUSED_PARAMETER") view: View) {
        // Rows without user data do nothing when the avatar is tapped.
        if (user == null) return
        context.startActivity(
            Intent(context, UserInfoActivity::class.java).putExtra("userData", user.toString())
        )
    }

    /** 处理封面/标题点击，跳转相册详情页 */
    private fun openAlbumDetail(album: JSONObject?, @Suppress("UNUSED_PARAMETER") view: View) {
        if (album == null) return
        context.startActivity(
            Intent(context, AlbumDetailActivity::class.java).putExtra("albumData", album.toString())
        )
    }

    /** 处理长按进入批量选择模式 */
    private fun onItemLongClick(item: JSONObject, album: JSONObject?, @Suppress("UNUSED_PARAMETER") v: View): Boolean {
        // Without a listener the long press is not consumed. Entering the mode marks this entry as
        // selected and reports its album id. Leaving the mode only reports the mode change and
        // leaves every isSelect flag as it is. The whole list is redrawn because each row's
        // overlay depends on selectMode.
        if (onCancelCollect != null) {
            selectMode = !selectMode
            if (selectMode) {
                JsonArrayUtil.putValue(item, "isSelect", true)
                onCancelCollect.onItemSelected(
                    JsonArrayUtil.getInt(album, "id"),
                    JsonArrayUtil.getBoolean(item, "isSelect")
                )
            }
            onCancelCollect.onSelectModeChanged(selectMode)
            notifyDataSetChanged()
            return true
        }
        return false
    }

    /** 处理选择框点击，切换选中状态 */
    private fun onSelectClick(wasSelect: Boolean, album: JSONObject?, item: JSONObject, holder: BindingHolder, @Suppress("UNUSED_PARAMETER") v: View) {
        // wasSelect is the state captured when the row was bound, and the new state is its
        // inverse. The flag is written only when the entry already has an isSelect key, but the
        // listener is told in both cases.
        if (wasSelect) {
            onCancelCollect?.onItemSelected(JsonArrayUtil.getInt(album, "id"), false)
            if (item.has("isSelect")) {
                JsonArrayUtil.putValue(item, "isSelect", false)
            }
        } else {
            onCancelCollect?.onItemSelected(JsonArrayUtil.getInt(album, "id"), true)
            if (item.has("isSelect")) {
                JsonArrayUtil.putValue(item, "isSelect", true)
            }
        }
        // The row is rebound so that the icon and the captured isSelect reflect the new state.
        notifyItemChanged(holder.absoluteAdapterPosition)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            // Any exception during binding is printed, and the row keeps whatever its recycled
            // views last showed.
            val binding = holder.binding as ItemAlbumBinding
            val item = list.getJSONObject(position) // 当前 item
            // The album is unwrapped first, so every later field is read from the album object and
            // not from the wrapper. The selection flag, however, stays on the wrapper entry.
            val album = when {
                item.has("item") -> JsonArrayUtil.getJSONObject(item, "item") // 兼容包装对象结构
                item.has("eventItems") -> JsonArrayUtil.getJSONObjectAt(JsonArrayUtil.getJSONArray(item, "eventItems"), 0) // 兼容事件流
                else -> item
            }
            // A cover counts only when it is present, non-empty and not "none.jpg". For example,
            // cover "" shows the title placeholder instead.
            val haveCover = album != null && album.has("cover") &&
                JsonArrayUtil.getString(album, "cover").isNotEmpty() && JsonArrayUtil.getString(album, "cover") != "none.jpg"
            if (album != null && !haveCover) {
                // 无封面时只显示标题
                binding.cover.visibility = View.GONE
                binding.titleCover.visibility = View.VISIBLE
                binding.titleCover.setAlbumCover(JsonArrayUtil.getString(album, "name"))
            } else {
                // 有封面：显示封面图
                binding.cover.visibility = View.VISIBLE
                binding.titleCover.visibility = View.GONE
                with(binding.cover) {
                    // The cover uses a default aspect ratio of 1 with a lower bound of 0.4, and
                    // failed loads are not retried.
                    setDefaultAspectRatio(1f).setMinAspectRatio(0.4f)
                    setRetry(false)
                    setImageURI(JsonArrayUtil.appendCover(album, ServerConfig.cover_sr))
                }
            }
            val praiseCount = JsonArrayUtil.getInt(album, "praiseCount") // 点赞数
            // A count of 0 or less hides the badge, although its text is still set.
            binding.praiseCount.visibility = if (praiseCount <= 0) View.GONE else View.VISIBLE
            binding.praiseCount.text = praiseCount.toString()
            binding.albumTitle.text = JsonArrayUtil.getString(album, "name") // 标题
            val user = JsonArrayUtil.getJSONObject(album, "user") // 上传人
            // When the user object is missing or the list is in upload mode, the footer shows the
            // praise count with an icon instead of the uploader.
            if (user == null || isUpload) {
                // 上传模式/无 user 信息时，底部直接展示点赞数
                binding.layoutUser.visibility = View.GONE
                binding.addTime2.visibility = if (praiseCount > 0) View.VISIBLE else View.GONE
                binding.addTime2.text = praiseCount.toString()
                binding.addTime2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_album_praise_secondary, 0, 0, 0)
                // compoundDrawablePadding is given in pixels.
                binding.addTime2.compoundDrawablePadding = 3
            } else {
                // 显示头像 + 昵称作为上传人信息
                binding.addTime2.visibility = View.GONE
                binding.layoutUser.visibility = View.VISIBLE
                binding.userHeader.visibility = View.VISIBLE
                binding.userNickname.visibility = View.VISIBLE

                val head = ServerConfig.head_s
                // The avatar URL is built from the header field together with the head_s suffix
                // taken from server config.
                binding.userHeader.setImageUrlWithSuffix(head, JsonArrayUtil.getStringValue(user, head, "header"))
                binding.userNickname.text = JsonArrayUtil.getString(user, "nickname")
            }

            if (isCreate) {
                // The top marker appears when topTime is positive. When isCreate is false, the
                // marker's visibility is not changed here.
                binding.albumTop.visibility = if ((album != null && JsonArrayUtil.getLong(album, "topTime") > 0)) View.VISIBLE else View.GONE
            }

            // 绑定点击/长按事件
            binding.userHeader.setOnClickListener { view -> openUserInfo(user, view) }
            binding.cover.setOnClickListener { view -> openAlbumDetail(album, view) }
            binding.titleCover.setOnClickListener { view -> openAlbumDetail(album, view) }

            if (!isUpload) {
                // 非上传模式下长按 item 进入批量模式
                binding.root.setOnLongClickListener { view -> onItemLongClick(item, album, view) }
                binding.blackBackground.setOnLongClickListener {view -> onItemLongClick(item, album, view)}
                binding.userHeader.setOnLongClickListener {view -> onItemLongClick(item, album, view)}
                binding.cover.setOnLongClickListener {view -> onItemLongClick(item, album, view)}
            }

            if (selectMode) {
                // An entry without the key reads as unselected.
                val isSelect = JsonArrayUtil.getBoolean(item, "isSelect") // 当前选中状态
                if (isSelect) {
                    binding.selectImg.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            context.resources,
                            R.drawable.ic_selected_item,
                            null
                        )
                    )
                } else {
                    binding.selectImg.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            context.resources,
                            R.drawable.ic_unselected_item,
                            null
                        )
                    )
                }
                // 黑遮罩 + 选择框一起显示
                binding.selectImg.visibility = View.VISIBLE
                binding.blackBackground.visibility = View.VISIBLE
                // The captured isSelect is passed along, so a tap flips the state the row showed
                // at bind time.
                binding.selectImg.setOnClickListener { view -> onSelectClick(isSelect, album, item, holder, view) }
                binding.blackBackground.setOnClickListener { view -> onSelectClick(isSelect, album, item, holder, view) }
            } else {
                binding.selectImg.visibility = View.GONE
                binding.blackBackground.visibility = View.GONE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getItemCount(): Int {
        return list.length()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        return BindingHolder(ItemAlbumBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
    
    // ============ 公共API ============
    
    fun setSelectMode(enabled: Boolean) { 
        // Only the flag changes and every row is redrawn. The entries' isSelect flags are left as
        // they are and the listener is not called.
        selectMode = enabled
        notifyDataSetChanged()
    }
    
}
