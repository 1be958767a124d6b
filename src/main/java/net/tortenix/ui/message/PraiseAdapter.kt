/*
 * Renders praise notices from a JSONArray in the reply layout, using one view type for every row.
 * onBindViewHolder fills the avatar, name, time and a plain-text title, picks a fixed phrase from
 * dataMap.itemType, and in read mode makes the title mark the notice read and open a detail screen
 * chosen by dataMap.relateItemType. Selection state lives in each row object under isSelect and is
 * handled by bindSelection while BaseNoticeAdapter's select mode is on. A long press toggles that
 * mode and reports it through the optional listener.
 */
package net.tortenix.ui.message

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.base.BaseNoticeAdapter
import net.tortenix.databinding.ItemReplyBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.article.ArticleDetailActivity
import net.tortenix.ui.discovery.vendor.VendorDetailActivity
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.ui.item.character.CharacterDetailActivity
import net.tortenix.ui.item.person.PersonDetailActivity
import net.tortenix.ui.item.series.SeriesDetailActivity
import net.tortenix.ui.item.works.WorksDetailActivity
import net.tortenix.ui.picture.PictureGalleryActivity
import net.tortenix.ui.user.UserInfoActivity
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import org.json.JSONArray
import org.json.JSONObject

class PraiseAdapter(
    val context: Context,
    list: JSONArray,
    private val onDeleteMessage: MessageNoticeActivity.SelectListener?
) : BaseNoticeAdapter() {

    /**
     * Replaced as a whole by setData, which does not notify the adapter.
     */
    @JvmField
    var data: JSONArray = list

    /**
     * One row per array element, with no filtering.
     */
    override fun getItemCount(): Int = data.length()

    override fun setData(datas: JSONArray?) {
        // A null argument becomes an empty array, so the count and lookups never see null.
        this.data = datas ?: JSONArray()
    }

    override fun getData(): JSONArray = data

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        // Every row uses ItemReplyBinding, so the cast in onBindViewHolder always matches.
        val binding = ItemReplyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Any exception while binding is reported, not rethrown, leaving the row partly filled.
        try {
            val item = JsonArrayUtil.getJSONObjectAt(data, position)
            val dataMap = JsonArrayUtil.getJSONObject(item, "dataMap")
            // itemType only picks the phrase shown; navigation uses relateItemType, which is a
            // separate key.
            val collectType = JsonArrayUtil.getString(dataMap, "itemType")
            val binding = holder.binding as ItemReplyBinding

            val headerPrefix = ServerConfig.head_s
            binding.userHeader.setImageUrlWithSuffix(
                headerPrefix,
                JsonArrayUtil.prependStringValue(dataMap, headerPrefix, "header")
            )
            binding.txtName.text = JsonArrayUtil.getString(dataMap, "nickname")
            binding.txtTime.text = DateUtils.formatTimeAgoCompactString(JsonArrayUtil.getString(item, "date"))
            // Flag 0 is the legacy HTML mode, and toString drops all styling, so for example
            // "<b>Nice</b>" shows as "Nice".
            binding.txtComment.text = Html.fromHtml(JsonArrayUtil.getString(item, "title"), 0).toString()
            
            // Set before the mode branch, so the avatar opens the profile in select mode too.
            binding.userHeader.setOnClickListener {
                val intent = Intent(context, UserInfoActivity::class.java)
                intent.putExtra("userId", JsonArrayUtil.getInt(dataMap, "userId"))
                context.startActivity(intent)
            }

            // Only a state of exactly 0 shows the dot; a missing state reads as -1 and hides it.
            if (JsonArrayUtil.getIntOrDefault(item, "state", -1) == 0) {
                binding.unreadCircle.visibility = View.VISIBLE
            } else {
                binding.unreadCircle.visibility = View.GONE
            }
            
            // txtComment stays visible because it carries the title set above.
            UiUtils.setVisibilityAll(View.GONE, binding.txtReply, binding.txtMyReply)
            binding.txtContent.setTextColor(context.resources.getColor(R.color.textSecondary, null))
            
            // A null itemType and any unlisted value both get the comment phrase, so "works" shows
            // message_praise_comment.
            if (collectType != null) {
                when (collectType) {
                    "picture" -> binding.txtContent.text = context.getString(R.string.message_praise_picture)
                    "article" -> binding.txtContent.text = context.getString(R.string.message_praise_article)
                    "collection" -> binding.txtContent.text = context.getString(R.string.message_praise_collection)
                    "album" -> binding.txtContent.text = context.getString(R.string.message_praise_album)
                    else -> binding.txtContent.text = context.getString(R.string.message_praise_comment)
                }
            } else {
                binding.txtContent.text = context.getString(R.string.message_praise_comment)
            }

            if (isSelectMode()) {
                // In select mode the title loses its navigation listener, and bindSelection makes
                // the root toggle selection instead.
                binding.txtComment.setOnClickListener(null)
                bindSelection(item, position, binding.selectImg, binding.root)
            } else {
                binding.selectImg.visibility = View.GONE
                // Clearing the root drops a selection listener left from a select-mode bind of
                // this holder.
                binding.root.setOnClickListener(null)
                binding.txtComment.setOnClickListener {
                    if (JsonArrayUtil.getInt(item, "state") == 0) {
                        // The dot is hidden before the request completes, and navigation below
                        // runs whatever the outcome.
                        binding.unreadCircle.visibility = View.GONE
                        ApiClient.postAsync("api/push/read", ApiClient.toParams("type", JsonArrayUtil.getInt(item, "type"), "messageId", JsonArrayUtil.getInt(item, "id"))) { result ->
                            if (result.isSuccess) {
                                // On success state becomes 1, so later binds hide the dot and
                                // later taps skip the request.
                                JsonArrayUtil.putValue(item, "state", 1)
                            } else {
                                // On failure state stays 0, so rebinding brings the dot back, but
                                // only if position still holds this same object.
                                if (data.opt(position) === item) notifyItemChanged(position)
                                UiUtils.showToast(result.msg)
                            }
                        }
                    }

                    // An unlisted or missing relateItemType opens nothing, although the read
                    // request above has already been sent. The "hobby" branch passes the same type
                    // string on to HobbyDetailActivity.
                    when (JsonArrayUtil.getString(dataMap, "relateItemType")) {
                        "works" -> {
                            WorksDetailActivity.start(context, JsonArrayUtil.getInt(dataMap, "relateItemId"))
                        }
                        "series" -> {
                            SeriesDetailActivity.start(context, JsonArrayUtil.getInt(dataMap, "relateItemId"))
                        }
                        "picture" -> {
                            val intent = Intent(context, PictureGalleryActivity::class.java)
                            intent.putExtra("itemId", JsonArrayUtil.getInt(dataMap, "relateItemId"))
                            // The gallery receives the type string along with the id.
                            intent.putExtra("itemType", JsonArrayUtil.getString(dataMap, "relateItemType"))
                            context.startActivity(intent)
                        }
                        "person" -> {
                            PersonDetailActivity.start(context, JsonArrayUtil.getInt(dataMap, "relateItemId"))
                        }
                        "article" -> {
                            ArticleDetailActivity.startByItemId(context, JsonArrayUtil.getInt(dataMap, "relateItemId"))
                        }
                        "charactar" -> {
                            CharacterDetailActivity.start(context, JsonArrayUtil.getInt(dataMap, "relateItemId"))
                        }
                        "company" -> {
                            VendorDetailActivity.startById(context, JsonArrayUtil.getInt(dataMap, "relateItemId"))
                        }
                        "album" -> {
                            val intent = Intent(context, net.tortenix.ui.album.AlbumDetailActivity::class.java)
                            intent.putExtra("itemId", JsonArrayUtil.getInt(dataMap, "relateItemId"))
                            context.startActivity(intent)
                        }
                        "hobby" -> {
                            HobbyDetailActivity.startByItemType(
                                context,
                                JsonArrayUtil.getString(dataMap, "relateItemType"),
                                JsonArrayUtil.getInt(dataMap, "relateItemId")
                            )
                        }
                    }
                }
            }
            
            // A long press flips select mode for the whole adapter. Entering it pre-selects the
            // pressed row. The long press is consumed when it is handled, so no click follows it.
            binding.root.setOnLongClickListener {
                if (onDeleteMessage != null) {
                    // The mode is flipped for the whole adapter, and entering it marks the pressed
                    // row as selected in its JSON and reports it before the mode change.
                    setSelectMode(!isSelectMode())
                    if (isSelectMode()) {
                        JsonArrayUtil.putValue(item, "isSelect", true)
                        onDeleteMessage.onItemSelected(JsonArrayUtil.getInt(item, "id"), true, JsonArrayUtil.getInt(item, "state"))
                    }
                    onDeleteMessage.onManagerToggled(isSelectMode())
                }
                onDeleteMessage != null
            }
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    /**
     * Shows the select icon from reply's isSelect and makes viewGroup toggle it. The listener
     * writes the negation of the value read at bind time, reports the new value with the row's id
     * and state, then rebinds position so the icon and captured value refresh. For example, with
     * isSelect false a tap stores true, calls onItemSelected(id, true, state), and the rebind
     * shows ic_collect_selected.
     */
    fun bindSelection(reply: JSONObject, position: Int, selectImg: ImageView, viewGroup: ViewGroup) {
        selectImg.visibility = View.VISIBLE
        val isSelect = JsonArrayUtil.getBoolean(reply, "isSelect")
        if (isSelect) {
            selectImg.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.ic_collect_selected, null))
        } else {
            selectImg.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.ic_collect_unselect, null))
        }
        viewGroup.setOnClickListener {
            JsonArrayUtil.putValue(reply, "isSelect", !isSelect)
            if (onDeleteMessage != null) {
                onDeleteMessage.onItemSelected(JsonArrayUtil.getInt(reply, "id"), !isSelect, JsonArrayUtil.getInt(reply, "state"))
            }
            notifyItemChanged(position)
        }
    }
}
