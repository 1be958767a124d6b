/*
 * Binds a JSONArray of album objects to ranked rows in a RecyclerView adapter. Each row shows the
 * album cover, or the album name drawn as a text cover when there is none, plus the owner's
 * avatar, name, level icon and praise count. The row's position in the list decides its rank
 * badge. The array is replaced wholesale through setJsonArray or setData, and both getItemCount
 * and binding read it. Taps open the album detail or the owner's profile, passing the JSON as a
 * string extra.
 */
package net.tortenix.ui.album.pariseRank

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.databinding.ItemAlbumMoreBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.album.AlbumDetailActivity
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.user.UserInfoActivity
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.utils.extend.setAlbumText
import org.json.JSONArray
import org.json.JSONObject

class MoreRankingListAdapter(val context: Context, list: JSONArray) : BaseBindingAdapter() {

    private var data: JSONArray = list

    companion object {
        // 排名
        const val RANK_GOLD = 0
        const val RANK_SILVER = 1
        const val RANK_BRONZE = 2
        /**
         * Last index that gets a numeric rank: index 99 shows 100, and any later index shows --.
         */
        const val RANK_LIMIT = 99
    }

    /**
     * Logs an analytics event, then opens the album detail with the whole album JSON serialized
     * into the albumData extra.
     */
    private fun onItemClick(obj: JSONObject, view: View) {
        AnalyticsUtils.trackEvent(context, "click_album", "source", "相册专区")
        val intent = Intent(context, AlbumDetailActivity::class.java)
        intent.putExtra("albumData", obj.toString())
        context.startActivity(intent)
    }

    /**
     * Does nothing when the album has no user object.
     */
    private fun onUserClick(obj: JSONObject?, view: View) {
        obj?.let {
            UserInfoActivity.startByData(context, it.toString())
        }
    }

    /**
     * A null array becomes an empty one, so getItemCount and binding never see null.
     */
    override fun setJsonArray(datas: JSONArray?) {
        this.data = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray {
        return data
    }

    fun getItems(): JSONArray {
        return data
    }

    /**
     * Rows are recycled, so every branch sets each view's visibility and background both ways
     * instead of relying on layout defaults.
     */
    override fun onBindViewHolder(holderView: BindingHolder, index: Int) {
        try {
            val binding = holderView.binding as ItemAlbumMoreBinding
            val objectData = data.getJSONObject(index)
            val objectUser = JsonArrayUtil.getJSONObject(objectData, "user")

            // 相册封面
            if (!objectData.has("cover") ||
                JsonArrayUtil.getString(objectData, "cover").isEmpty() || 
                JsonArrayUtil.getString(objectData, "cover") == "none.jpg") {
                // A missing cover, an empty one or none.jpg falls back to the album name drawn as
                // a text cover.
                binding.cover.visibility = View.GONE
                binding.titleCover.visibility = View.VISIBLE
                binding.titleCover.setAlbumText(JsonArrayUtil.getString(objectData, "name"))
            } else {
                binding.cover.visibility = View.VISIBLE
                binding.cover.setImageURI(JsonArrayUtil.appendCover(objectData, ServerConfig.cover_sr))
                binding.titleCover.visibility = View.GONE
            }
            
            // One listener serves both cover views, since only one of them is visible in a row.
            val click = View.OnClickListener { v -> onItemClick(objectData, v) }
            binding.cover.setOnClickListener(click)
            binding.titleCover.setOnClickListener(click)
            
            // 用户头像
            binding.userHeader.setImageUrlWithSuffix(ServerConfig.head_n, JsonArrayUtil.getStringValue(objectUser, ServerConfig.head_n, "header"))
            binding.actionTime.let {
                val praiseCount = JsonArrayUtil.getInt(objectData, "praiseCount")
                // A count of 0 or less hides the label, so a zero count is never shown.
                it.visibility = if (praiseCount > 0) View.VISIBLE else View.GONE
                it.text = praiseCount.toString()
            }

            binding.userHeader.setOnClickListener { v ->
                onUserClick(objectUser, v)
            }
            // 用户名
            binding.userName.text = JsonArrayUtil.getString(objectUser, "nickname")
            // 用户等级
            binding.userLevel.setImageResource(
                UiUtils.getLevelIcon(
                    UiUtils.calculateLevelFromScore(
                        JsonArrayUtil.getInt(objectUser, "hp"),
                        JsonArrayUtil.getInt(objectUser, "atk"),
                        JsonArrayUtil.getInt(objectUser, "def")
                    )
                )
            )
            // 相册标题
            binding.albumTitle.text = JsonArrayUtil.getString(objectData, "name")
            
            // The margins are changed on the existing params, which are then reassigned at the end
            // so the view lays out again.
            val lp = binding.coverCard.layoutParams as ConstraintLayout.LayoutParams
            // The first three positions get medal badges and backgrounds with 2dp margins: index 0
            // is gold, 1 is silver, and 2 falls to the bronze else branch.
            if (index in 0..2) {
                lp.bottomMargin = 2f.dpToPxInt()
                lp.topMargin = 2f.dpToPxInt()
                lp.rightMargin = 2f.dpToPxInt()
                lp.leftMargin = 2f.dpToPxInt()
                binding.textRanking.visibility = View.INVISIBLE
                binding.imgRanking.visibility = View.VISIBLE
                when (index) {
                    RANK_GOLD -> {
                        binding.imgRanking.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_first_place, null))
                        binding.coverBackground.background = ResourcesCompat.getDrawable(context.resources, R.drawable.bg_gold_medal_7point5_radius, null)
                    }
                    RANK_SILVER -> {
                        binding.imgRanking.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_second_place, null))
                        binding.coverBackground.background = ResourcesCompat.getDrawable(context.resources, R.drawable.bg_silver_medal_7point5_radius, null)
                    }
                    else -> {
                        binding.imgRanking.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_third_place, null))
                        binding.coverBackground.background = ResourcesCompat.getDrawable(context.resources, R.drawable.bg_bronze_medal_7point5_radius, null)
                    }
                }
                
            } else {
                lp.bottomMargin = 1f.dpToPxInt()
                lp.topMargin = 1f.dpToPxInt()
                lp.rightMargin = 1f.dpToPxInt()
                lp.leftMargin = 1f.dpToPxInt()
                binding.imgRanking.visibility = View.INVISIBLE
                binding.textRanking.visibility = View.VISIBLE
                // Example: index 5 shows 6 and index 99 shows 100, while index 100 and later show
                // --.
                if (index <= RANK_LIMIT) {
                    binding.textRanking.text = (index + 1).toString()
                } else {
                    binding.textRanking.text = "--"
                }
                binding.coverBackground.background = ResourcesCompat.getDrawable(context.resources, R.drawable.bg_btn_black_7point5_radius_rank, null)
            }
            binding.coverCard.layoutParams = lp
        } catch (e: Exception) {
            // A malformed item is only logged, leaving that row partly bound with whatever the
            // recycled view already held.
            e.printStackTrace()
        }
    }

    /**
     * Counts the current array, so replacing it through setData or setJsonArray changes the count
     * at once.
     */
    override fun getItemCount(): Int {
        return data.length()
    }

    /**
     * Every row uses the same layout, and viewType is not read.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemAlbumMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    override fun setData(items: JSONArray) {
        this.data = items
    }
}
