/*
 * Binds the rows of a contribution ranking list from a JSONArray. Each element holds a log object
 * with score, userCover, userName and userId. Positions 0 to 2 show a medal image and later rows
 * show the 1-based rank as text. Tapping a cover opens that user's profile. bindTopView writes the
 * same fields into views the caller supplies, with the score as a bare number.
 */
package net.tortenix.ui.hobby.contribution

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.databinding.ItemUserContributionBinding
import net.tortenix.databinding.ItemUserContributionTopBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.user.UserInfoActivity
import net.tortenix.ui.widget.MyDraweeView
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONArray
import org.json.JSONObject

class UserContributionAdapter(context: Context, list: JSONArray) : BaseBindingAdapter(){

    companion object{
        /**
         * These are view type codes. onCreateViewHolder inflates the top layout only for TYPE_TOP
         * and the normal row layout for any other value.
         */
        const val TYPE_FIRST = 0
        const val TYPE_SECOND = 1
        const val TYPE_THIRD = 2
        const val TYPE_TOP = 4
        const val TYPE_NORMAL = 5
    }

    val context: Context
    var items: JSONArray

    init {
        this.context = context
        this.items = list
    }

    /**
     * A null input becomes an empty array, so getItemCount and binding never see null.
     */
    override fun setJsonArray(datas: JSONArray?) {
        items = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray {
        return items
    }
    override fun getItemCount(): Int {
        return items.length()
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val binding = holder.binding as ItemUserContributionBinding
        // Each row's data is the log object nested inside the element at this position.
        val log = JsonArrayUtil.getJSONObject(JsonArrayUtil.getJSONObjectAt(items, position), "log")
        // Both ranking views are set on every bind, because a recycled holder may arrive from
        // either branch with the other view still showing.
        if (position in 0..2) {
            binding.rankingText.visibility = View.INVISIBLE
            binding.rankingImage.visibility = View.VISIBLE
            when (position) {
                0 -> binding.rankingImage.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_first_place, null))
                1 -> binding.rankingImage.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_second_place, null))
                else -> binding.rankingImage.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_third_place, null))
            }
        } else {
            binding.rankingImage.visibility = View.INVISIBLE
            binding.rankingText.visibility = View.VISIBLE
            // Ranks are 1-based, so position 3 shows 4.
            binding.rankingText.text = (position + 1).toString()
        }

        binding.value.text = "贡献:${JsonArrayUtil.getInt(log, "score")}"
        binding.cover.setImageUrlWithSuffix(ServerConfig.head_s, JsonArrayUtil.getString(log, "userCover"))
        binding.nickname.text = JsonArrayUtil.getString(log, "userName")
        // The listener captures this row's log, so each bind replaces the listener a recycled
        // holder carried before.
        binding.cover.setOnClickListener {
            UserInfoActivity.startById(context, JsonArrayUtil.getInt(log, "userId"))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        return if(viewType == TYPE_TOP) {
            val binding = ItemUserContributionTopBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            BindingHolder(binding)
        } else {
            val binding = ItemUserContributionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            BindingHolder(binding)
        }
    }

    fun bindTopView(header: MyDraweeView, nickname: TextView, count: TextView, log: JSONObject) {
        header.setImageUrlWithSuffix(ServerConfig.head_s, JsonArrayUtil.getString(log, "userCover"))
        nickname.text = JsonArrayUtil.getString(log, "userName")
        header.setOnClickListener {
            UserInfoActivity.startById(context, JsonArrayUtil.getInt(log, "userId"))
        }
        count.text = JsonArrayUtil.getInt(log, "score").toString()
    }
}
