/*
 * Binds a JSONArray of album entries into album rows in a RecyclerView. Each entry may hold the
 * album itself, wrap it under "item", or carry it as the first element of "eventItems". Each row
 * shows either an image cover or a text cover built from the album name, plus a praise badge, a
 * pinned marker, and either the owner's avatar and nickname or a praise label, chosen by isUpload
 * and whether a "user" object exists. Taps pass the album or user JSON as a string extra to a
 * detail activity. The list is swapped through setJsonArray, and getItemCount reads its current
 * length.
 */
package net.tortenix.ui.user

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.tortenix.R
import net.tortenix.databinding.ItemAlbumBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.album.AlbumDetailActivity
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.extend.setAlbumCover
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONArray
import org.json.JSONObject

class UserAlbumAdapter(
    val context: Context,
    var list: JSONArray,
    private val isUpload: Boolean
) : BaseBindingAdapter() {

    override fun getJsonArray(): JSONArray {
        return list
    }

    override fun setJsonArray(datas: JSONArray?) {
        // A null list becomes an empty JSONArray, so getItemCount returns 0 rather than failing on
        // null.
        list = datas ?: JSONArray()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemAlbumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The cover's aspect ratio is set once when the holder is created, not on every bind.
        binding.cover.setDefaultAspectRatio(1.0f).setMinAspectRatio(0.4f)
        return BindingHolder(binding)
    }

    override fun getItemCount(): Int = list.length()

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding as ItemAlbumBinding
            // Unwrapping example: {"item":{...}} binds the inner object, {"eventItems":[a,b]}
            // binds a, and any other entry is bound as it is.
            var albumData: JSONObject? = getJsonArray().getJSONObject(position)
            if (albumData!!.has("item")) {
                albumData = JsonArrayUtil.getJSONObject(albumData, "item")
            } else if (albumData.has("eventItems")) {
                albumData = JsonArrayUtil.getJSONObjectAt(JsonArrayUtil.getJSONArray(albumData, "eventItems"), 0)
            }

            if (albumData != null) {
                // The image cover is used only when "cover" exists, is non-empty and is not
                // "none.jpg"; otherwise the name is drawn as the cover.
                if (albumData.has("cover") && JsonArrayUtil.getString(albumData, "cover").isNotEmpty()
                    && JsonArrayUtil.getString(albumData, "cover") != "none.jpg") {
                    binding.cover.visibility = View.VISIBLE
                    binding.titleCover.visibility = View.GONE
                    binding.cover.setImageURI(JsonArrayUtil.appendCover(albumData, ServerConfig.cover_sr))
                } else {
                    // No usable cover image: show the album name as a text cover instead
                    binding.cover.visibility = View.GONE
                    binding.titleCover.visibility = View.VISIBLE
                    binding.titleCover.setAlbumCover(JsonArrayUtil.getString(albumData, "name"))
                }
            } else {
                binding.cover.visibility = View.VISIBLE
                binding.titleCover.visibility = View.GONE
                binding.cover.setImageURI(JsonArrayUtil.appendCover(albumData, ServerConfig.cover_sr))
            }

            val praiseCount = JsonArrayUtil.getInt(albumData, "praiseCount")
            // The badge is hidden when the count is zero or less, though its text is still set.
            binding.praiseCount.visibility = if (praiseCount > 0) View.VISIBLE else View.GONE
            binding.praiseCount.text = praiseCount.toString()
            binding.albumTitle.text = JsonArrayUtil.getString(albumData, "name")

            // The entry counts as pinned only when topTime is above 0; a null album is never
            // pinned.
            val isTop = if (null != albumData) JsonArrayUtil.getLong(albumData, "topTime").toLong() > 0 else false
            binding.albumTop.visibility = if (isTop) View.VISIBLE else View.GONE

            val user = JsonArrayUtil.getJSONObject(albumData, "user")
            // Upload lists and entries without a user hide the owner row and show the praise count
            // with an icon in addTime2 instead.
            if (null == user || isUpload) {
                binding.layoutUser.visibility = View.GONE
                binding.addTime2.visibility = if (praiseCount > 0) View.VISIBLE else View.GONE
                binding.addTime2.text = praiseCount.toString()
                binding.addTime2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_album_praise_secondary, 0, 0, 0)
                // compoundDrawablePadding is in pixels, so this gap does not scale with screen
                // density.
                binding.addTime2.compoundDrawablePadding = 3
            } else {
                binding.addTime2.visibility = View.GONE
                binding.layoutUser.visibility = View.VISIBLE
                binding.userNickname.visibility = View.VISIBLE
                binding.userHeader.setImageUrlWithSuffix(
                    ServerConfig.head_s,
                    JsonArrayUtil.getStringValue(user, ServerConfig.head_s, "header")
                )
                binding.userNickname.text = JsonArrayUtil.getString(user, "nickname")
            }

            // Listeners are set on every bind because holders are recycled and would otherwise
            // keep the previous row's targets.
            binding.userNickname.setOnClickListener { view -> openUserInfo(user, this@UserAlbumAdapter, view) }
            // The resolved album is copied into a val so the click listener opens the entry bound
            // here.
            val album = albumData
            val openAlbum = View.OnClickListener { view -> openAlbumDetail(album, this@UserAlbumAdapter, view) }
            binding.cover.setOnClickListener(openAlbum)
            binding.titleCover.setOnClickListener(openAlbum)
        } catch (e: Exception) {
            // Any failure is printed and not rethrown, so binding of this row stops at the failing
            // step.
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Does nothing for a null user; otherwise starts UserInfoActivity with the user JSON
         * serialized under "userData".
         */
        private fun openUserInfo(user: JSONObject?, adapter: UserAlbumAdapter, view: View) {
            user?.let {
                val intent = Intent(adapter.context, UserInfoActivity::class.java)
                intent.putExtra("userData", it.toString())
                adapter.context.startActivity(intent)
            }
        }

        /**
         * Does nothing for a null album; otherwise starts AlbumDetailActivity with the album JSON
         * serialized under "albumData".
         */
        private fun openAlbumDetail(album: JSONObject?, adapter: UserAlbumAdapter, view: View) {
            album?.let {
                val intent = Intent(adapter.context, AlbumDetailActivity::class.java)
                intent.putExtra("albumData", it.toString())
                adapter.context.startActivity(intent)
            }
        }
    }
}
