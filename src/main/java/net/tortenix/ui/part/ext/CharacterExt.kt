/*
 * Extension functions on ScrollListPart that turn JSON objects into views and append them to the
 * part's container: a row for each work a character appears in, cover thumbnails, and rounded
 * picture tiles. The bind functions first hide an optional title view when the array is null or
 * empty. They then pass the array to loadItems or showListOrEmpty, whose block appends at most
 * three rows or tiles, or every cover picture. Views are added in call order, so the first and
 * last flags set edge margins and whether the divider shows. Each builder catches and reports its
 * own exceptions, so one bad item does not stop the loop that calls it.
 */
package net.tortenix.ui.part.ext

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import net.tortenix.R
import net.tortenix.databinding.ItemCharacterCoverBinding
import net.tortenix.databinding.ItemCharacterWorksBinding
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.item.character.CharacterDetailActivity
import net.tortenix.ui.item.person.PersonDetailActivity
import net.tortenix.ui.item.works.WorksDetailActivity
import net.tortenix.ui.login.LoginActivity
import net.tortenix.ui.part.ScrollListPart
import net.tortenix.ui.widget.WrapContentDraweeView
import net.tortenix.utils.DateUtils
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import org.json.JSONArray
import org.json.JSONObject

/** 添加角色登场作品 Extension */
fun ScrollListPart.addCharacterWork(obj: JSONObject, isLast: Boolean) {
    try {
        // Inflating with attachToParent true adds the row to the container at once, before any
        // field is filled, so a later exception leaves a partly filled row in place.
        val binding = ItemCharacterWorksBinding.inflate(LayoutInflater.from(context), getContainer(), true)
        // Only the last row drops its divider line.
        if (isLast) {
            binding.line.visibility = View.GONE
        }
        val performers = JsonArrayUtil.getJSONArray(obj, "performers")
        // The image URL is the ServerConfig.cover_n prefix joined to the relative path in
        // "wCover".
        val cover = ServerConfig.cover_n + JsonArrayUtil.getString(obj, "wCover")
        binding.cover.setImageURI(cover)
        binding.cover.setOnClickListener {
            val context = context
            // worksId is read from the captured obj only when the cover is tapped.
            WorksDetailActivity.start(context, JsonArrayUtil.getInt(obj, "worksId"))
        }

        val worksName = ItemHelper.pickLocalizedName(
            JsonArrayUtil.getString(obj, "wName"),
            JsonArrayUtil.getString(obj, "wNames"),
            JsonArrayUtil.getString(obj, "wNameCN")
        )
        binding.worksName.text = worksName

        // For example, a cNameCN of "A" and a jsCareerType of "B" give "A(B)".
        val characterDuty = JsonArrayUtil.getString(obj, "cNameCN") + "(" + JsonArrayUtil.getString(obj, "jsCareerType") + ")"
        binding.characterDuty.text = characterDuty

        if (obj.has("releaseDate")) {
            // A missing key or a negative value shows "未知"; otherwise the millis are formatted as
            // yyyy-MM-dd.
            val date = JsonArrayUtil.getLongOrDefault(obj, "releaseDate", -1L)
            if (date >= 0) {
                binding.worksRelease.text = DateUtils.formatDate(DateUtils.dateFromMillis(JsonArrayUtil.getLong(obj, "releaseDate")), "yyyy-MM-dd")
            } else {
                binding.worksRelease.text = "未知"
            }
        } else {
            binding.worksRelease.text = "未知"
        }

        // Only the first performer is shown, and only if its personId is positive; otherwise the
        // person views keep their layout defaults.
        if (performers.length() > 0) {
            val performer = JsonArrayUtil.getJSONObjectAt(performers, 0)
            val personId = JsonArrayUtil.getInt(performer, "personId")
            if (personId > 0) {
                val personCoverUrl = ServerConfig.cover_s + JsonArrayUtil.getString(performer, "pCover")
                binding.personCover.setImageURI(personCoverUrl)
                // The text is built as "careerType:name", a newline, then the remark.
                val personTextResource = JsonArrayUtil.getString(performer, "rwCareerType") + ":" +
                        ItemHelper.pickLocalizedName(
                            JsonArrayUtil.getString(performer, "pName"),
                            JsonArrayUtil.getString(performer, "pNames"),
                            JsonArrayUtil.getString(performer, "pNameCN")
                        ) + "\n" +
                        JsonArrayUtil.getString(performer, "rwRemark")
                binding.personName.text = personTextResource

                // The cover and the name both open the same person detail screen.
                binding.personCover.setOnClickListener {
                    val context = context
                    PersonDetailActivity.Launcher.start(context, JsonArrayUtil.getInt(performer, "personId"))
                }
                binding.personName.setOnClickListener {
                    val context = context
                    PersonDetailActivity.Launcher.start(context, JsonArrayUtil.getInt(performer, "personId"))
                }
            }
        }
    } catch (e: Exception) {
        // The exception is reported and not rethrown, so the caller's loop goes on.
        LogUtil.reportException(e)
    }
}

/** 添加照片 Extension */
fun ScrollListPart.addCoverItem(obj: JSONObject, isFirst: Boolean, isLast: Boolean, callback: ((JSONObject) -> Unit)? = null) {
    try {
        val binding = ItemCharacterCoverBinding.inflate(LayoutInflater.from(context), container, true)
        val layoutParams = binding.root.layoutParams
        // Margins change only when the inflated root carries MarginLayoutParams.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.marginEnd = 10f.dpToPxInt()
            // Edge margins apply only in a horizontal container; a vertical one keeps the plain
            // 10dp end margin.
            if (isFirst && container.orientation == LinearLayout.HORIZONTAL) {
                layoutParams.marginStart = 12f.dpToPxInt()
            }
            // The last tile clears its padding and widens its end margin to 12dp, matching the
            // first tile's 12dp start margin.
            if (isLast && container.orientation == LinearLayout.HORIZONTAL) {
                val root = binding.root
                root.setPadding(0, 0, 0, 0)
                layoutParams.marginEnd = 12f.dpToPxInt()
            }
        }

        val cover = ServerConfig.cover_n + JsonArrayUtil.getString(obj, "url")
        binding.cover.setImageURI(cover)
        // The whole picture object goes to the callback; with a null callback a tap does nothing.
        binding.cover.setOnClickListener {
            callback?.invoke(obj)
        }
    } catch (e: Exception) {
        LogUtil.reportException(e)
    }
}

/** 添加照片 Extension */
fun ScrollListPart.addPicture(picPath: String, isFirst: Boolean, isLast: Boolean, isBisect: Boolean, listener: View.OnClickListener?) {
    try {
        // The view is built in code and attached only at the end, so an earlier exception adds
        // nothing.
        val drawee = WrapContentDraweeView(context)

        val width = UiUtils.getScreenWidth(context)
        val mLayoutParams = if (isBisect) {
            // Example: width 1080, marginPx 36 and 12dp equal to 36px give (1080 - 108 - 36) /
            // 3.33 ≈ 281.08, so the tile is 281 wide and 281.08 * 13 / 9 ≈ 406 tall.
            val size = (width - marginPx * 3 - 12f.dpToPxInt()) / 3.33
            //图片长宽比是 9：13
            LinearLayout.LayoutParams(size.toInt(), (size * 13 / 9).toInt())
        } else {
            // Without bisect, every tile is a fixed 90dp square.
            LinearLayout.LayoutParams(90f.dpToPxInt(), 90f.dpToPxInt())
        }

        mLayoutParams.marginEnd = 10f.dpToPxInt()
        mLayoutParams.topMargin = 5f.dpToPxInt()
        // The same edge rule as addCoverItem: 12dp at both ends of a horizontal row.
        if (isFirst && getContainer().orientation == LinearLayout.HORIZONTAL) {
            mLayoutParams.marginStart = 12f.dpToPxInt()
        }

        if (isLast && getContainer().orientation == LinearLayout.HORIZONTAL) {
            mLayoutParams.marginEnd = 12f.dpToPxInt()
        }
        drawee.layoutParams = mLayoutParams

        // Corners round to 7.5dp, and a transparent overlay color keeps the corners see-through.
        val roundingParams = RoundingParams.fromCornersRadius(UiUtils.dpToPx(context, 7.5f).toFloat())
            .setOverlayColor(Color.TRANSPARENT)
        drawee.minimumHeight = UiUtils.dpToPx(context, 100f)
        val hierarchy = drawee.hierarchy
        hierarchy.roundingParams = roundingParams
        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER

        hierarchy.roundingParams = roundingParams

        // A 1dp inset on every side.
        val padding = 1f.dpToPxInt()
        drawee.setPadding(padding, padding, padding, padding)

        drawee.setImageURI(picPath)
        // With no listener, the tile gets no click handler.
        if (listener != null) {
            drawee.setOnClickListener(listener)
        }
        getContainer().addView(drawee)
    } catch (e: Exception) {
        LogUtil.reportException(e)
    }
}

/** 显示角色相关内容 Extension */
fun ScrollListPart.bindCharacterRelevant(
    jsonArray: JSONArray?,
    isBisect: Boolean = false,
    titleView: View?,
    titleClick: (() -> Unit)?,
    vararg showViewIfHasData: View
) {
    // titleClick runs here, once, only when the list is empty; it is not attached to any click.
    if (titleView != null && (jsonArray == null || jsonArray.length() == 0)) {
        titleView.visibility = View.GONE
        titleClick?.invoke()
    }
    loadItems(jsonArray, showViewIfHasData) { list ->
        val sum = Math.min(list.length(), 3)
        for (i in 0 until sum) {
            // The thumbnail uses the ServerConfig.cover_s prefix and the item's "cover" path.
            val cover = ServerConfig.cover_s + JsonArrayUtil.getStringInArray(list, i, "cover")
            // The trailing lambda becomes the OnClickListener; index i is captured and itemId is
            // read at tap time.
            addPicture(cover, i == 0, i == sum - 1, isBisect) {
                val context = context
                CharacterDetailActivity.start(context, JsonArrayUtil.getIntInArray(list, i, "itemId"))
            }
        }
    }
}

/** 显示角色相关内容 Extension */
fun ScrollListPart.bindCharacterWorks(
    jsonArray: JSONArray?,
    titleView: View?,
    titleClick: (() -> Unit)?,
    vararg showViewIfHasData: View
) {
    if (titleView != null && (jsonArray == null || jsonArray.length() == 0)) {
        titleView.visibility = View.GONE
        titleClick?.invoke()
    }
    // Same flow as bindCharacterRelevant, but with work rows; only the third row, or the last if
    // fewer, hides its divider.
    loadItems(jsonArray, showViewIfHasData) {
        val sum = Math.min(it.length(), 3)
        for (i in 0 until sum) {
            val worksObj = it.getJSONObject(i)
            addCharacterWork(worksObj, i == sum - 1)
        }
    }
}

/** 显示封面信息 Extension */
fun ScrollListPart.bindCharacterPictures(pictures: JSONArray?, showView: Array<View>, select: ((JSONObject) -> Unit)? = null) {
    try {
        // A null array counts as zero items.
        val sum = pictures?.length() ?: 0
        showListOrEmpty(sum, showView) {
            // When isSafeList rejects the list, a single login prompt is appended in place of the
            // pictures.
            if (isSafeList(pictures)) {
                pictures?.let {
                    val length = it.length()
                    for (i in 0 until length) {
                        val obj = it.getJSONObject(i)
                        // Unlike the other bind functions, this loop has no cap of three and adds
                        // every picture.
                        addCoverItem(obj, i == 0, i == sum - 1, select)
                    }
                }
            } else {
                val style = SpannableString(context.getString(R.string.text_hobby_need_log_in))
                // Characters at indices 6 and 7 of the resource string take the textPrimary color;
                // tapping the item opens LoginActivity.
                style.setSpan(ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.textPrimary, null)), 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                addSpannableItem(style) {
                    val intent = Intent(context, LoginActivity::class.java)
                    context.startActivity(intent)
                }
            }
        }
    } catch (e: Exception) {
    }
}
