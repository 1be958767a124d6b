/*
 * Binds a JSON array of album entries to recycler rows and opens the album or user screen when a
 * row is tapped. The array is held in one private field that every accessor and getItemCount read
 * and write. Binding first unwraps each entry to its album object, then picks the cover, praise
 * and user views from that object. Click listeners capture the unwrapped object and send it as a
 * JSON string to the next activity.
 */
package net.tortenix.ui.album

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import net.tortenix.R
import net.tortenix.databinding.ItemAlbumBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.user.UserInfoActivity
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.extend.setAlbumCover

import org.json.JSONArray
import org.json.JSONObject

/**
 * Album recycler adapter.
 */
class AlbumListAdapter(
    val context: Context,
    list: JSONArray,
    private val isHideUser: Boolean = false,
    private val isAlbumZone: Boolean = false
) : BaseBindingAdapter() {

    /**
     * Backing array shared by setJsonArray, getJsonArray, albumList and getItemCount; none of
     * these setters calls a notify method itself.
     */
    private var albums: JSONArray = list

    override fun setJsonArray(datas: JSONArray?) {
        // A null argument becomes an empty array, so getItemCount returns 0 instead of failing.
        albums = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray {
        return albums
    }

    var albumList: JSONArray
        get() = albums
        set(value) { albums = value }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemAlbumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.cover.setMaxAspectRatio(1f).setMinAspectRatio(0.4F)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // On any JSON or cast failure the trace is printed and the row's cover, title and album
        // click listeners are cleared.
        try {
            val binding = holder.binding as ItemAlbumBinding
            // An entry may wrap the album: under "item" the nested object is used, and under
            // "eventItems" the first element is used; otherwise the entry itself is the album.
            var obj = albums.getJSONObject(position)
            if (obj.has("item")) {
                obj = JsonArrayUtil.getJSONObject(obj, "item")
            } else if (obj.has("eventItems")) {
                obj = JsonArrayUtil.getJSONObjectAt(JsonArrayUtil.getJSONArray(obj, "eventItems"), 0)
            }

            // The image cover is used only when "cover" is present, non-empty and not "none.jpg";
            // otherwise a title-based cover is drawn from the album name.
            if (obj.has("cover") && JsonArrayUtil.getString(obj, "cover").isNotEmpty() && JsonArrayUtil.getString(obj, "cover") != "none.jpg") {
                binding.cover.visibility = View.VISIBLE
                binding.cover.setImageURI(JsonArrayUtil.appendCover(obj, ServerConfig.cover_sr))
                binding.titleCover.visibility = View.GONE
            } else {
                binding.cover.visibility = View.GONE
                binding.titleCover.visibility = View.VISIBLE
                binding.titleCover.setAlbumCover(JsonArrayUtil.getString(obj, "name"))
            }

            val praise = JsonArrayUtil.getInt(obj, "praiseCount")
            binding.praiseCount.visibility = if (praise > 0) View.VISIBLE else View.GONE
            // The count text is set even when hidden, so a row with praise 0 holds "0" in a gone
            // view.
            binding.praiseCount.text = praise.toString()

            binding.albumTitle.text = JsonArrayUtil.getString(obj, "name")

            val user = JsonArrayUtil.getJSONObject(obj, "user")
            // The user block is shown only when the album has a "user" object and the adapter was
            // not built with isHideUser set.
            if (user != null && !isHideUser) {
                binding.addTime2.visibility = View.GONE
                binding.layoutUser.visibility = View.VISIBLE
                binding.userNickname.text = JsonArrayUtil.getString(user, "nickname")
                val headSmall = ServerConfig.head_s
                binding.userHeader.setImageUrlWithSuffix(headSmall, JsonArrayUtil.getStringValue(user, headSmall, "header"))
                binding.userHeader.setOnClickListener { v -> openUserInfo(user, v) }
                binding.addTime.visibility = View.GONE
            } else {
                binding.layoutUser.visibility = View.GONE
                // Without the user block the praise count moves to addTime2; for example, praise 5
                // shows "5" with the praise icon, and praise 0 hides it.
                binding.addTime2.visibility = if (praise > 0) View.VISIBLE else View.GONE
                binding.addTime2.text = praise.toString()
                binding.addTime2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_album_praise_secondary, 0, 0, 0)
                binding.addTime2.compoundDrawablePadding = 3
            }

            // A val copy of the var obj, so each listener is tied to the album bound for this row.
            val albumObj = obj
            val clickListener = View.OnClickListener { v -> openAlbum(albumObj, v) }
            binding.cover.setOnClickListener(clickListener)
            binding.titleCover.setOnClickListener(clickListener)
        } catch (ex: Exception) {
            ex.printStackTrace()
            (holder.binding as? ItemAlbumBinding)?.let { b ->
                b.cover.visibility = View.GONE
                b.titleCover.visibility = View.GONE
                b.albumTitle.text = ""
                b.cover.setOnClickListener(null)
                b.titleCover.setOnClickListener(null)
            }
        }
    }

    override fun getItemCount(): Int {
        // Counts raw entries, including ones that fail to bind.
        return albums.length()
    }

    private fun openUserInfo(user: JSONObject, v: View) {
        val intent = Intent(context, UserInfoActivity::class.java)
        intent.putExtra("userData", user.toString())
        context.startActivity(intent)
    }

    /**
     * Only when isAlbumZone is set is a click event logged before the detail screen starts.
     */
    private fun openAlbum(albumObj: JSONObject?, v: View) {
        if (albumObj != null) {
            if (isAlbumZone) {
                AnalyticsUtils.trackEvent(context, "click_album", "source", "相册专区")
            }
            val intent = Intent(context, AlbumDetailActivity::class.java)
            intent.putExtra("albumData", albumObj.toString())
            context.startActivity(intent)
        }
    }
}
