/*
 * Binds praise entries held in a JSONArray to ItemPraisBinding list rows. Each entry's "user"
 * object fills the avatar and nickname. The first element of its "r" propertyList supplies the
 * time, and its "item" object picks the cover by itemType. Tapping the cover opens a detail intent
 * for the item, and tapping the avatar opens UserInfoActivity. Both setters replace the one
 * backing array that getItemCount and binding read.
 */
package net.tortenix.ui.user.friend

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import net.tortenix.databinding.ItemPraisBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.user.UserInfoActivity
import net.tortenix.utils.DateUtils
import net.tortenix.utils.UiUtils
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONArray
import org.json.JSONObject
import android.view.View

class PraiseListAdapter(val context: Context, list: JSONArray) : BaseBindingAdapter() {
    private var praiseList: JSONArray = list

    override fun setJsonArray(datas: JSONArray?) {
        // A null array becomes an empty one, so getItemCount then returns 0 instead of failing.
        praiseList = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray = praiseList

    val praises: JSONArray
        get() = praiseList

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Any exception stops binding at the failing step and is only printed, so one malformed
        // entry does not break the whole list.
        try {
            val b = holder.binding as ItemPraisBinding
            val obj = getJsonArray().getJSONObject(position)
            val u = JsonArrayUtil.getJSONObject(obj, "user")
            val e = JsonArrayUtil.getJSONObject(obj, "item")

            b.imgUserHeader.setImageUrlWithSuffix(
                ServerConfig.head_s,
                JsonArrayUtil.getStringValue(u, ServerConfig.head_s, "header")
            )
            b.txtUserNickname.text = JsonArrayUtil.getString(u, "nickname")

            val r = JsonArrayUtil.getJSONObject(obj, "r")
            val prop = JsonArrayUtil.getJSONArray(r, "propertyList")
            // Only the first property is read; if this yields null, the time text is not set.
            JsonArrayUtil.getJSONObjectAt(prop, 0)?.let { prObj ->
                b.txtAddTime.text = DateUtils.formatDate(JsonArrayUtil.getDateFromLong(prObj, "value"))
            }

            when {
                e != null && e.has("itemType") && "album" == JsonArrayUtil.getString(e, "itemType") -> {
                    b.imgItemCover.setImageURI(JsonArrayUtil.appendCover(e, ServerConfig.cover_s))
                }
                e != null && e.has("itemType") && "picture" == JsonArrayUtil.getString(e, "itemType") -> {
                    b.imgItemCover.setImageURI(ServerConfig.pic_n + JsonArrayUtil.getString(e, "path"))
                }
            }

            fun openItem(it: View) {
                val i = UiUtils.createDetailIntent(context, e)
                context.startActivity(i)
            }
            fun openUserInfo(it: View) {
                // With no user object, the tap does nothing.
                val userData = u ?: return
                val i = Intent(context, UserInfoActivity::class.java).apply {
                    putExtra("userData", userData.toString())
                }
                context.startActivity(i)
            }

            // Listeners are set again on every bind, so a reused row opens its current entry.
            b.imgItemCover.setOnClickListener(::openItem)
            b.imgUserHeader.setOnClickListener(::openUserInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = praiseList.length()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val b = ItemPraisBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(b)
    }

    fun setPraiseList(list: JSONArray) {
        praiseList = list
    }
}
