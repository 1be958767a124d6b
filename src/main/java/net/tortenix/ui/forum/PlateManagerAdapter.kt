/*
 * Lists board admins from a JSON array, one row per object showing avatar and nickname, and opens
 * ForumUserActivity with the row's userId when the avatar is tapped. PlateDetailActivity supplies
 * the array, and setJsonArray swaps it, turning null into an empty array.
 */
package net.tortenix.ui.forum

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import net.tortenix.databinding.ItemForumManagerBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONArray

class PlateManagerAdapter(val context: Context, var jArray: JSONArray) : BaseBindingAdapter() {

    override fun setJsonArray(jArray: JSONArray?) {
        this.jArray = jArray ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray {
        return jArray
    }

    override fun getItemCount(): Int {
        return jArray.length()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        // Inflated with no parent, so the layout params of the row's root are not built against
        // the RecyclerView.
        val binding = ItemForumManagerBinding.inflate(LayoutInflater.from(parent.context), null, false)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val binding = holder.binding as ItemForumManagerBinding
        val r = JsonArrayUtil.getJSONObjectAt(jArray, position)
        // Loads the small-avatar variant named by ServerConfig.head_s for the admin's "header"
        // value.
        binding.userHeader.setImageUrlWithSuffix(ServerConfig.head_s, JsonArrayUtil.getString(r, "header"))
        binding.userNickname.setText(JsonArrayUtil.getString(r, "nickname"))
        binding.userHeader.setOnClickListener { v -> ForumUserActivity.start(context, JsonArrayUtil.getInt(r, "userId")) }
    }
}
