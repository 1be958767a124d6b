/*
 * Builds the horizontal rows of a user's pictures, albums, preorders and resale posts inside a
 * ScrollListPart container. Each show function turns a JSONArray into item views: albums go
 * through addAlbumItem, while preorder and resale entries become cover images through
 * addPictureItem. When an array is null or empty, a text item is shown instead. Tapping an album
 * or preorder opens a detail activity with the entry's JSON as a string, and tapping a resale
 * picture hands the entry's "type" to the caller's callback.
 */
package net.tortenix.ui.part.ext

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import net.tortenix.R
import net.tortenix.databinding.ItemUserAlbumBinding
import net.tortenix.databinding.ItemUserPictureBinding
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.album.AlbumDetailActivity
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.ui.part.ScrollListPart
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.extend.setShapeCoverWithHeight
import org.json.JSONObject

fun ScrollListPart.addPictureItem(picPath: String, position: Int, type: Int, onClickListener: View.OnClickListener) {
    // Passing true attaches the inflated row to container, so binding.root already carries the
    // container's layout params, which the next lines edit.
    val binding = ItemUserPictureBinding.inflate(LayoutInflater.from(context), container, true)
    
    // 第一项不留左边距
    if (position == 0) {
        // The margin is only reset when the container is a LinearLayout, since other params types
        // have no leftMargin.
        val params = binding.root.layoutParams
        if (params is LinearLayout.LayoutParams) {
            params.leftMargin = 0
        }
    }

    binding.picture.setImageURI(picPath)
    binding.picture.setOnClickListener(onClickListener)

    // Type 0, as passed by showPreorderList, sets no label text or background.
    when (type) {
        1 -> { // 求售
            binding.resaleType.visibility = View.VISIBLE
            binding.resaleType.text = context.getString(R.string.resale_sell)
            binding.resaleType.setBackgroundResource(R.drawable.bg_crimson_tl_br_7point5_radius)
        }
        2 -> { // 求购
            binding.resaleType.visibility = View.VISIBLE
            binding.resaleType.text = context.getString(R.string.resale_buy)
            binding.resaleType.setBackgroundResource(R.drawable.bg_pale_brown_tl_br_7point5_radius)
        }
        else -> {  // 其他类型不显示标签
        }

    }
}

fun ScrollListPart.addAlbumItem(album: JSONObject) {
    try {
        // Inflation attaches the row before the rest of the setup runs, so an exception later in
        // this block leaves a partly filled row in the container.
        val binding = ItemUserAlbumBinding.inflate(LayoutInflater.from(context), container, true)
        // Fresh params replace those set by inflation, so every album row gets the same margins
        // whatever the container type.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.rightMargin = 5f.dpToPxInt()
        params.bottomMargin = 5
        binding.root.layoutParams = params

        // A cover counts only if the key exists, is non-empty and is not "none.jpg"; any other
        // album gets the title cover made from its name.
        val hasCover = album.has("cover") 
            && JsonArrayUtil.getString(album, "cover").isNotEmpty() 
            && JsonArrayUtil.getString(album, "cover") != "none.jpg"

        if (hasCover) {
            val imgLp = binding.cover.layoutParams
            // A fixed 90dp height with wrap width lets the aspect-ratio bounds on the next lines
            // set the width.
            imgLp.height = 90f.dpToPxInt()
            imgLp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.cover.setMaxAspectRatio(1F).setMinAspectRatio(0.4F)
            binding.cover.layoutParams = imgLp
            val url = JsonArrayUtil.appendCover(album, ServerConfig.cover_sr)
            binding.cover.setImageURI(url)

            binding.cover.visibility = View.VISIBLE
            binding.titleCover.visibility = View.GONE
        } else {
            binding.cover.visibility = View.GONE
            binding.titleCover.visibility = View.VISIBLE
            binding.titleCover.setShapeCoverWithHeight(
                JsonArrayUtil.getString(album, "name"),
                90f.dpToPxInt()
            )
        }

        binding.praiseCount.text = JsonArrayUtil.getString(album, "praiseCount")
        binding.userHeader.setVisibility(View.GONE)

        // Both the image cover and the title cover share this listener, so whichever one is
        // visible opens the album.
        val openClick: View.OnClickListener = View.OnClickListener { view ->
            openAlbumDetail(album, view)
        }

        binding.cover.setOnClickListener(openClick)
        binding.titleCover.setOnClickListener(openClick)
    } catch (e: Exception) {
        LogUtil.reportException(e)
    }
}

private fun ScrollListPart.openAlbumDetail(album: JSONObject, view: View) {
    val intent = Intent(context, AlbumDetailActivity::class.java)
    // The whole album object goes to the detail screen as a JSON string under "albumData".
    intent.putExtra("albumData", album.toString())
    context.startActivity(intent)
}

fun ScrollListPart.showAlbumList(list: org.json.JSONArray?, view: View) {
    clearContainer()

    // The caller's view is made visible only when there are albums; in the empty case its
    // visibility is left as it was.
    if (list != null && list.length() != 0) {
        view.visibility = View.VISIBLE
        val len = list.length()
        for (i in 0 until len) {
            // Each album is wrapped separately, so one bad entry is reported and skipped while the
            // rest still load.
            try {
                val album = list.getJSONObject(i)
                addAlbumItem(album)
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        }
    } else {
        addTextItem(context.getString(R.string.text_user_no_album), null)
    }
}

fun ScrollListPart.showPreorderList(list: org.json.JSONArray?) {
    clearContainer()
    if (list != null && list.length() > 0) {
        setVisibility(View.VISIBLE)

        val len = list.length()
        // At most the first 8 entries are shown, for example 3 for a 3-item array and 8 for a
        // 20-item array.
        val maxCount = len.coerceAtMost(8)

        for (i in 0 until maxCount) {
            val url = JsonArrayUtil.appendCover(JsonArrayUtil.getJSONObjectAt(list, i), ServerConfig.cover_s)
            val jsonObject = JsonArrayUtil.getJSONObjectAt(list, i)
            
            // Passing the loop index as position means only the first preorder loses its left
            // margin.
            addPictureItem(url, i, 0, View.OnClickListener { view -> 
                openHobbyDetail(jsonObject, this, view)
            })
        }
    } else {
        setVisibility(View.VISIBLE)
        addTextItem(context.getString(R.string.text_empty_no_preorder))
    }
}

/**
 * A null entry, such as one that getJSONObjectAt could not read, makes the tap do nothing.
 */
private fun openHobbyDetail(jsonObject: JSONObject?, part: ScrollListPart, it: View) {
    if (jsonObject != null) {
        HobbyDetailActivity.NAVIGATOR.startByItemData(part.context, jsonObject.toString())
    }
}

/**
 * Unlike the other show functions, this one does not call clearContainer, so items are added after
 * whatever the container already holds.
 */
fun ScrollListPart.showResaleList(struct: org.json.JSONArray?, onClick: (Int) -> Unit) {
    if (struct != null && struct.length() > 0) {
        val len = struct.length()
        val max = len.coerceAtMost(8)
        var shown = 0

        // Only the first 8 entries are checked, and those without linkItems add nothing, so fewer
        // than 8 pictures may appear.
        for (i in 0 until max) {
            val item = JsonArrayUtil.getJSONObjectAt(struct, i)
            val linkItems = JsonArrayUtil.getJSONArray(item, "linkItems")
            
            if (linkItems != null && linkItems.length() > 0) {
                // The cover comes from the first linked item, and an entry whose first link can't
                // be read is skipped.
                val linkItem = JsonArrayUtil.getJSONObjectAt(linkItems, 0) ?: continue
                val url = JsonArrayUtil.appendCover(linkItem, ServerConfig.cover_s)
                // shown counts only the pictures that were added. For example, if entry 0 has no
                // links and entry 1 does, entry 1 is given position 0 and loses its left margin.
                addPictureItem(url, shown++, JsonArrayUtil.getInt(item, "type"), View.OnClickListener { view ->
                    notifyClick(onClick, item, view)
                })
            }
        }
    } else {
        addTextItem(context.getString(R.string.text_empty_no_resale))
    }
}

private fun notifyClick(onClick: (Int) -> Unit, item: JSONObject?, v: View) {
    // The type is read from the entry when the tap happens, so the callback gets 1 or 2 for the
    // labelled kinds, or whatever getInt returns otherwise.
    onClick.invoke(JsonArrayUtil.getInt(item, "type"))
}
