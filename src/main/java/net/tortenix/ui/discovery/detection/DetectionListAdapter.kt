/*
 * Binds each JSON entry of a hobby list to an ItemDetectionBinding row, showing the cover, name,
 * release date, a current price, a struck-through original price and a button that opens an
 * external product page. The fragment hands the adapter a JSONArray, which getItemCount and
 * onBindViewHolder read by index and setData swaps as a whole. Each row reads two nested objects,
 * amazon and hobby. Any exception while binding is caught and printed, so a malformed entry stops
 * the binding of that row at the failing step instead of ending the list.
 */
package net.tortenix.ui.discovery.detection

import android.content.Context
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import net.tortenix.R
import net.tortenix.databinding.ItemDetectionBinding
import net.tortenix.frame.App
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.utils.DateUtils
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils

import org.json.JSONArray
import org.json.JSONObject

class DetectionListAdapter(val context: Context, list: JSONArray) : BaseBindingAdapter() {
    /**
     * Both getItemCount and onBindViewHolder read this array; setData replaces the reference, and
     * nothing merges old and new entries.
     */
    var items: JSONArray = list
    /**
     * Read once, at construction; when App.channel equals this literal, every row hides its button
     * group.
     */
    private val isHuawei = App.channel == "huawei"

    override fun setData(datas: JSONArray?) {
        // A null array becomes an empty one, so getItemCount returns 0 instead of failing.
        items = datas ?: JSONArray()
    }

    override fun getData(): JSONArray = items

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding as ItemDetectionBinding
            val itemObject = items.getJSONObject(position)
            val amazonObj = JsonArrayUtil.getJSONObject(itemObject, "amazon")
            val hobbyObj = JsonArrayUtil.getJSONObject(itemObject, "hobby")
            // Unlike the helper above, JSONObject.getJSONObject throws when the key is absent, and
            // the catch then ends this row's binding. The cover click passes its string form to
            // the detail screen.
            val hobby = itemObject.getJSONObject("hobby")

            binding.buttonGroup.visibility = if (isHuawei) View.GONE else View.VISIBLE
            binding.cover.setImageURI(JsonArrayUtil.appendCover(hobbyObj, ServerConfig.cover_n))
            binding.cover.setOnClickListener { HobbyDetailActivity.NAVIGATOR.startByItemData(context, hobby.toString()) }

            binding.rightImage.setColorFilter(ResourcesCompat.getColor(context.resources, R.color.colorDetectionsaletypes, null))

            // The raw price string carries two trailing characters that are replaced by the currency sign
            JsonArrayUtil.getString(amazonObj, "price").run {
                // Keeps all but the last two characters, e.g. the six-character string "123400"
                // gives "1234". A string shorter than two characters makes substring throw, which
                // the catch below handles.
                val priceValue = substring(0, JsonArrayUtil.getString(amazonObj, "price").length - 2)
                val priceStr = "$priceValue${context.getString(R.string.currency_yen)}"
                // The 12 dp size span covers the last two characters of the composed string, so
                // which characters shrink depends on the length of the currency_yen resource.
                UiUtils.setSpanTextWithFlags(binding.price, priceStr, AbsoluteSizeSpan(12, true), priceStr.length - 2, priceStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            JsonArrayUtil.getString(amazonObj, "initialPrice").run {
                val priceValue = substring(0, JsonArrayUtil.getString(amazonObj, "initialPrice").length - 2)
                val priceStr = "$priceValue${context.getString(R.string.currency_yen)}"
                // Same trimming as the current price, but here the strike-through covers the whole
                // string.
                UiUtils.setSpanTextWithFlags(binding.priceDelete, priceStr, StrikethroughSpan(), 0, priceStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            binding.time.text = context.getString(R.string.order_release) + ":" + DateUtils.formatDateStringOrUnknown(JsonArrayUtil.getString(hobbyObj, "releaseDate"))
            binding.name.text = ItemHelper.resolveItemName(hobbyObj)
            binding.type.setOnClickListener {
                DialogUtils.showSimpleMessageDialog(
                    context,
                    context.getString(R.string.text_dialog_tips),
                    context.getString(R.string.text_dialog_message),
                ) { _, _ ->
                    val asin = JsonArrayUtil.getString(amazonObj, "asin")
                    // Prefers the asin; the ean identifies the product only when the asin is
                    // empty.
                    val asinOrEan = if (StringUtils.isEmpty(asin)) JsonArrayUtil.getString(amazonObj, "ean") else asin
                    // The identifier is appended directly to the base URL, followed by a language
                    // parameter that is already percent-encoded.
                    val url = ServerConfig.amazonJpUrl + asinOrEan + "%26language%3dzh_CN"
                    UiUtils.openExternalUrl(context, url)
                    false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = items.length()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        // attachToParent is false because the RecyclerView adds the row itself.
        val itemBinding = ItemDetectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The cover is square by default and may go down to a 0.4 aspect ratio.
        itemBinding.cover.setDefaultAspectRatio(1f).setMinAspectRatio(0.4f)
        return BindingHolder(itemBinding)
    }
}
