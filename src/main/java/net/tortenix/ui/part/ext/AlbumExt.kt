/*
 * Fills a ScrollListPart with two kinds of cards built from JSON. Square hobby covers open the
 * hobby detail screen and log the tap, and related album cards open the album detail screen. The
 * public loaders size and walk the array inside showListOrEmpty, passing each item with first and
 * last flags. The private builders inflate one card straight into the part's container and set its
 * margins, cover and click handling. Each builder catches and reports its own exceptions, so a bad
 * item does not stop the loop.
 */
package net.tortenix.ui.part.ext

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.facebook.drawee.generic.RoundingParams

import net.tortenix.databinding.ItemHobbyRecommendBinding
import net.tortenix.databinding.ItemRelateAlbumBinding
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.album.AlbumDetailActivity
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.ui.part.ScrollListPart
import net.tortenix.utils.AliLogViewsSingle
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.utils.extend.setCoverWithHeight

import org.json.JSONArray
import org.json.JSONObject

//////////////////////////////////////////////////////
// 大家都在玩
////////////////////////////////////////////////////////
private fun net.tortenix.ui.part.ScrollListPart.addAlbumHobby(item: JSONObject, listDivSize: Int, isFirst: Boolean, isLast: Boolean) {
    try {
        val inflater = LayoutInflater.from(context)
        // Inflating with attach set to true puts the card into the container at once. The loop
        // order is therefore the on-screen order, and a later exception leaves a half-configured
        // card in place.
        val binding = ItemHobbyRecommendBinding.inflate(inflater, container, true)
        val params = binding.root.layoutParams
        // Every card gets a 10dp end gap. In a horizontal container the first card also gets a
        // 12dp start and the last card's end becomes 12dp, so a single item gets both.
        if (params is ViewGroup.MarginLayoutParams) {
            params.marginEnd = 10F.dpToPxInt()
            if (isFirst && container.orientation == LinearLayout.HORIZONTAL) {
                params.marginStart = 12F.dpToPxInt()
            }
            if (isLast && container.orientation == LinearLayout.HORIZONTAL) {
                params.marginEnd = 12F.dpToPxInt()
            }
        }

        val imgLp = binding.cover.layoutParams
        imgLp.width = listDivSize
        imgLp.height = listDivSize
        binding.cover.layoutParams = imgLp
        // The cover field is appended to the cover_s prefix with no check, unlike the checks in
        // addRelationAlbum.
        val coverUrl = ServerConfig.cover_s + JsonArrayUtil.getString(item, "cover")
        binding.cover.setImageURI(coverUrl)

        binding.cover.setOnClickListener { v ->
            HobbyDetailActivity.NAVIGATOR.startByItemType(context, "hobby", JsonArrayUtil.getInt(item, "itemId"))
            // The log reads id, advertType and corpId from the same item when tapped, and corpId
            // falls back to -1 if absent.
            AliLogViewsSingle.sendLog("hits_log_v3", JsonArrayUtil.getInt(item, "id"), 7, JsonArrayUtil.getInt(item, "advertType"), JsonArrayUtil.getIntOrDefault(item, "corpId", -1))
        }
    } catch (e: Exception) {
        LogUtil.reportException(e)
    }
}

//联动榜单
private fun net.tortenix.ui.part.ScrollListPart.addRelationAlbum(childObj: JSONObject, isFirst: Boolean, isLast: Boolean) {
    try {
        val inflater = LayoutInflater.from(context)
        val binding = ItemRelateAlbumBinding.inflate(inflater, container, true)
        val params = binding.root.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            params.marginEnd = 10F.dpToPxInt()
            params.topMargin = 5F.dpToPxInt()
            if (isFirst && container.orientation == LinearLayout.HORIZONTAL) {
                binding.root.setPadding(0, 0, 0, 0)
                params.marginStart = 12F.dpToPxInt()
            }
            if (isLast && container.orientation == LinearLayout.HORIZONTAL) {
                binding.root.setPadding(0, 0, 0, 0)
                params.marginEnd = 0
                params.marginEnd = 12F.dpToPxInt()
            }

            binding.root.layoutParams = params
        }
        // The image shows only when cover is present, non-empty and not none.jpg. Otherwise
        // titleCover draws the name instead, and both branches use a 180dp height.
        if (childObj.has("cover") && JsonArrayUtil.getString(childObj, "cover").isNotEmpty() && JsonArrayUtil.getString(childObj, "cover") != "none.jpg") {
            val lp = binding.cover.layoutParams
            lp.height = 180F.dpToPxInt()
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.cover.setMaxAspectRatio(2F)
            binding.cover.setMinAspectRatio(1F)
            binding.cover.layoutParams = lp
            binding.cover.hierarchy.roundingParams = RoundingParams().setCornersRadius(0F)
            binding.cover.setImageURI(JsonArrayUtil.appendCover(childObj, ServerConfig.cover_sr))
            binding.cover.visibility = View.VISIBLE
            binding.titleCover.visibility = View.GONE
        } else {
            binding.cover.visibility = View.GONE
            binding.titleCover.visibility = View.VISIBLE
            binding.titleCover.setCoverWithHeight(JsonArrayUtil.getString(childObj, "name"), 180F.dpToPxInt())
        }
        binding.praiseCount.text = JsonArrayUtil.getString(childObj, "praiseCount")
        binding.userHeader.visibility = View.GONE
        val onClickListener = View.OnClickListener {
            val intent = Intent(context, AlbumDetailActivity::class.java)
            // The whole item is passed as a JSON string extra under albumData.
            intent.putExtra("albumData", childObj.toString())
            context.startActivity(intent)
        }
        binding.titleCover.setOnClickListener(onClickListener)
        binding.cover.setOnClickListener(onClickListener)
    } catch (e: Exception) {
        LogUtil.reportException(e)
    }
}

/**
 * 大家都在玩，公仔列表
 */
fun net.tortenix.ui.part.ScrollListPart.loadAlbumHobby(array: JSONArray?, vararg showViewIfHasData: View) {
    // A null or empty array returns before showListOrEmpty, so the passed views are left as they
    // were.
    if (array == null || array.length() == 0) {
        return
    }
    val margin = 10F.dpToPxInt() //预留右边距
    val paddingLeftAndRight = 12F.dpToPxInt() * 2
    val screenWidth = UiUtils.getScreenWidth(context) - margin - paddingLeftAndRight
    // Each cover side is 5/14 of the screen width minus a 10dp gap and two 12dp paddings. For
    // example, a remaining width of 980 px gives 980 / 14 * 5 = 350 px.
    val listDivSize = screenWidth / 14 * 5

    this.showListOrEmpty(array.length(), showViewIfHasData) {
        for (i in 0 until array.length()) {
            val item = JsonArrayUtil.getJSONObjectAt(array, i)
            this.addAlbumHobby(item, listDivSize.toInt(), i == 0, i == array.length() - 1)
        }
    }
}

/**
 * 联动榜单相册
 */
fun net.tortenix.ui.part.ScrollListPart.loadAlbumRelationAlbum(list: JSONArray?,showView: Array<View>,more: ()->Unit) {
    // Unlike loadAlbumHobby, a null list still reaches showListOrEmpty, with a count of 0.
    val len = if(list == null) 0 else list.length()
    this.showListOrEmpty(len,showView) {
        list?.let {
            for(i in 0 until it.length()) {
                // getJSONObject throws for a non-object element, and this call sits outside the
                // builder's try block.
                val childObj:JSONObject = it.getJSONObject(i)
                this.addRelationAlbum(childObj,i == 0,i == it.length() - 1)
            }
            // The more button is appended after the cards only when there are 7 or more items.
            if(it.length() >=7) {
                this.addMoreBtn { more() }
            }

        }
    }

}
