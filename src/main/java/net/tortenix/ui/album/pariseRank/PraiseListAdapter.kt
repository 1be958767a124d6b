/*
 * Binds a JSON array of praise-ranking entries to ItemPraiseBinding rows, where each entry holds a
 * "user" object and a "log" object. The first three positions show medal icons instead of numbers.
 * Later positions show their rank up to 100, or "--" beyond that or for entries carrying an
 * isManually key. Tapping the avatar opens UserInfoActivity with that user's JSON. items is
 * swapped by setData and read by getItemCount and onBindViewHolder.
 */
package net.tortenix.ui.album.pariseRank

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.databinding.ItemPraiseBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.user.UserInfoActivity
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import org.json.JSONArray
import org.json.JSONObject

class PraiseListAdapter(val context: Context, list: JSONArray) :
    BaseBindingAdapter() {
    var items: JSONArray = list

    override fun setData(datas: JSONArray?) {
        // Null data becomes an empty array, so getItemCount returns 0 instead of failing.
        this.items = datas ?: JSONArray()
    }

    override fun getData(): JSONArray {
        return items
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // A missing "user" or "log" object throws inside getJSONObject. The exception is only
        // printed, so the recycled row keeps whatever an earlier binding put in its views.
        try {
            val vb: ItemPraiseBinding = holder.binding as ItemPraiseBinding

            val item = items.getJSONObject(position)
            val user = item.getJSONObject("user")
            val log = item.getJSONObject("log")

            // 将前3名的排名换成图标显示
            if (position in 0..2) {
                // Both rank views are set in each branch because holders are recycled, and a row
                // that showed a medal may next show a number.
                vb.txtNo.visibility = View.INVISIBLE
                vb.imgNo.visibility = View.VISIBLE
                when (position) {
                    0 -> vb.imgNo.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            context.resources,
                            R.mipmap.icon_first_place, null
                        )
                    )

                    1 -> vb.imgNo.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            context.resources,
                            R.mipmap.icon_second_place, null
                        )
                    )

                    else -> vb.imgNo.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            context.resources,
                            R.mipmap.icon_third_place, null
                        )
                    )
                }
            } else {
                vb.txtNo.visibility = View.VISIBLE
                vb.imgNo.visibility = View.INVISIBLE
                // Positions are 0-based, so positions 3 to 99 show ranks 4 to 100, and position
                // 100 shows "--". has checks only that the isManually key is present, whatever its
                // value. The top three still get medals.
                if (position > 99 || item.has("isManually")) {
                    vb.txtNo.text = "--"
                } else {
                    vb.txtNo.text = (position + 1).toString()
                }
            }

            val head = JsonArrayUtil.getStringOrDefault(user, "header", "")
            // A header beginning with "null" falls back to the default avatar URL. Any other
            // header is loaded through setImageUrlWithSuffix with the same prefix.
            if (head.startsWith("null")) {
                vb.cover.setImageURI(ServerConfig.head_s)
            } else {
                val prefix: String? = ServerConfig.head_s
                vb.cover.setImageUrlWithSuffix(
                    prefix,
                    JsonArrayUtil.getStringValue(user, prefix, "header")
                )
            }

            vb.txtUserNickname.text = JsonArrayUtil.getString(user, "nickname")
            vb.txtUserSign.text = JsonArrayUtil.getString(user, "sign")
            vb.txtPraiseCount.text =
                "+" + UiUtils.formatCount(JsonArrayUtil.getInt(log, "adds"))

            // 点击头像，进入用户信息
            vb.cover.setOnClickListener { view: View? ->
                val intent =
                    Intent(context, UserInfoActivity::class.java)
                // The whole user object is passed as a JSON string under "userData".
                intent.putExtra("userData", user.toString())
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun getItemCount(): Int {
        return items.length()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val vb = ItemPraiseBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BindingHolder(vb)
    }


}
