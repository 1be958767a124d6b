/*
 * Binds one row per JSON object of the held array into an album recommendation card, showing
 * either a cover image or a title cover drawn from the album name, plus the praise count, a video
 * badge, the title and the author. setJsonArray replaces the array as a whole, and
 * onBindViewHolder reads it by position, so the item count always follows its length. Tapping
 * either cover opens the album detail screen, and tapping the avatar opens the author's profile.
 */
package net.tortenix.ui.album

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.tortenix.databinding.ItemAlbumRecommendBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.user.UserInfoActivity
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.extend.setAlbumCover
import org.json.JSONArray

class AlbumRecommendAdapter(val context: Context, list: JSONArray) : BaseBindingAdapter() {
    var datas = list

    /**
     * A null array is stored as an empty one, so getItemCount returns zero rows instead of
     * failing.
     */
    override fun setJsonArray(datas: JSONArray?) {
        this.datas = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray = datas

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // All binding sits in one try block, so if any field read or cast throws, the rest of this
        // row keeps whatever the recycled holder last showed and the error is only printed.
        try {
            val binding = holder.binding as ItemAlbumRecommendBinding
            val album = datas.getJSONObject(position)
            // 优先显示封面，封面不存在时显示标题封面
            if (album.has("cover") && JsonArrayUtil.getString(album, "cover").isNotEmpty()
                && JsonArrayUtil.getString(album, "cover") != "none.jpg"
            ) {
                // The image cover is used only when "cover" exists, is non-empty and is not
                // "none.jpg"; for example, a cover of "none.jpg" falls to the else branch, which
                // draws the album name as a title cover.
                binding.cover.visibility = View.VISIBLE
                binding.cover.setImageURI(JsonArrayUtil.appendCover(album, ServerConfig.cover_sr))
                binding.titleCover.visibility = View.GONE
            } else {
                binding.cover.visibility = View.GONE
                binding.titleCover.visibility = View.VISIBLE
                binding.titleCover.setAlbumCover(JsonArrayUtil.getString(album, "name"))
            }
            // 获取点赞数
            val praiseCount: Int = JsonArrayUtil.getInt(album, "praiseCount")
            // A count of 0 or below hides the label, though its text is still set below.
            if (praiseCount > 0) {
                binding.praiseCount.visibility = View.VISIBLE
            } else {
                binding.praiseCount.visibility = View.GONE
            }
            binding.praiseCount.text = praiseCount.toString()
            // 点击事件
            val click = View.OnClickListener { v ->
                AnalyticsUtils.trackEvent(context, "click_album", "source", "相册专区")
                // The analytics event is recorded before the detail screen starts, and the album
                // id is passed as the int extra "itemId".
                val intent = Intent(context, AlbumDetailActivity::class.java)
                intent.putExtra("itemId", JsonArrayUtil.getInt(album, "itemId"))
                context.startActivity(intent)
            }
            binding.cover.setOnClickListener(click)
            binding.titleCover.setOnClickListener(click)
            // 设置名称
            binding.albumTitle.text = JsonArrayUtil.getString(album, "name")
            // 设置是否是视频
            val isVideo = JsonArrayUtil.getBoolean(album, "isVideo")
                    || JsonArrayUtil.getBoolean(album, "video")
            // Either the "isVideo" flag or the "video" flag turns the play badge on.
            if (isVideo) binding.player.visibility = View.VISIBLE
            else binding.player.visibility = View.GONE
            // 获取作者
            var userHeader: String? = null
            var userName: String? = null
            var userId = 0
            // Author data comes from a nested "user" object when one is present, and otherwise
            // from flat userName, userHeader and userId fields on the album; in both cases the
            // avatar path is prefixed with ServerConfig.head_s.
            if (album.has("user")) {
                val user = JsonArrayUtil.getJSONObject(album, "user")
                userName = JsonArrayUtil.getString(user, "nickname")
                userHeader = JsonArrayUtil.prependStringValue(user, ServerConfig.head_s, "header")
                userId = JsonArrayUtil.getInt(user, "userId")
            } else {
                userName = JsonArrayUtil.getString(album, "userName")
                userHeader = JsonArrayUtil.prependStringValue(album, ServerConfig.head_s, "userHeader")
                userId = JsonArrayUtil.getInt(album, "userId")
            }
            binding.userNickname.text = userName
            binding.userHeader.setImageURI(userHeader)
            binding.userHeader.setOnClickListener { v ->
                val intent = Intent(context, UserInfoActivity::class.java)
                intent.putExtra("userId", userId)
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = datas.length()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemAlbumRecommendBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        // The cover's aspect ratio is clamped between 0.4 and 1.0 once for each created holder,
        // not on each bind.
        binding.cover.setMaxAspectRatio(1.0f).setMinAspectRatio(0.4f)
        return BindingHolder(binding)
    }
}
