/*
 * Extension functions on ScrollListPart that fill its container with cards for books, characters,
 * makers and episodes built from JSON arrays. Each public load function first adjusts an optional
 * title view based on whether the array has entries. It then hands the array to loadItems with a
 * block that builds one card per element and passes first and last flags from the index. Each
 * private add function inflates a binding straight into the container, sets edge margins, sizes
 * the cover from the screen width, binds JSON fields and attaches click handlers that open a
 * dialog or detail activity. An exception while building one card is reported through LogUtil and
 * not rethrown, so the loop goes on to the next element.
 */
package net.tortenix.ui.part.ext

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import net.tortenix.databinding.ItemWorksBooksBinding
import net.tortenix.databinding.ItemWorksCharacterBinding
import net.tortenix.databinding.ItemWorksEpisodeBinding
import net.tortenix.databinding.ItemWorksMakerBinding
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.discovery.vendor.VendorDetailActivity
import net.tortenix.ui.item.character.CharacterDetailActivity
import net.tortenix.ui.item.person.PersonDetailActivity
import net.tortenix.ui.item.works.quarter.EpisodeDetailActivity
import net.tortenix.ui.part.ScrollListPart
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil.getInt
import net.tortenix.utils.JsonArrayUtil.getJSONArray
import net.tortenix.utils.JsonArrayUtil.getJSONObjectAt
import net.tortenix.utils.JsonArrayUtil.getString
import net.tortenix.utils.JsonArrayUtil.prependStringValue
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import org.json.JSONArray
import org.json.JSONObject

private fun ScrollListPart.addBooks(obj: JSONObject, isFirst: Boolean, isLast: Boolean) {
    try {
        // Inflating with attachToParent true adds the card to the container right away, so the
        // layoutParams read below are already the container's params and are changed in place.
        val binding = ItemWorksBooksBinding.inflate(LayoutInflater.from(context), container, true)

        val lp = binding.root.layoutParams
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        // Every card gets a 10dp end margin. In a horizontal row the first card also gets a 12dp
        // start margin and the last card gets a 12dp end margin with its padding cleared, so the
        // row edges line up at 12dp. Vertical containers get only the 10dp end margin.
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.marginEnd = 10f.dpToPxInt()
            if (isFirst && container.orientation == LinearLayout.HORIZONTAL) {
                lp.marginStart = 12f.dpToPxInt()
            }
            if (isLast && container.orientation == LinearLayout.HORIZONTAL) {
                binding.root.setPadding(0, 0, 0, 0)
                lp.marginEnd = 12f.dpToPxInt()
            }
        }

        // Takes the screen width minus three marginPx and 12dp, divided by 3.33, so about three
        // and a third covers fit across. For example, a width of 1080, marginPx of 40 and 12dp as
        // 36px give 924 / 3.33 = 277. The integer height is then 277 * 13 / 9 = 400.
        val width = ((UiUtils.getScreenWidth(context) - marginPx * 3 - 12f.dpToPxInt()) / 3.33).toInt()
        val coverLp = binding.cover.layoutParams
        coverLp.height = width * 13 / 9
        coverLp.width = width
        binding.cover.layoutParams = coverLp

        // Book covers use the cover_s prefix plus the item's cover field.
        binding.cover.setImageURI(ServerConfig.cover_s + getString(obj, "cover"))
        binding.cover.setOnClickListener { v -> onBookClick(obj, v) }
        binding.bookName.text = getString(obj, "name")
    } catch (e: Exception) {
        LogUtil.reportException(e)
    }
}

private fun ScrollListPart.onBookClick(obj: JSONObject, v: android.view.View) {
    // The dialog receives the whole book object, not just an id.
    DialogUtils.showWorksBookDialog(context, obj)
}

private fun ScrollListPart.addCharacter(obj: JSONObject, isFirst: Boolean, isLast: Boolean) {
    try {
        val inflater = LayoutInflater.from(context)
        val binding: ItemWorksCharacterBinding = ItemWorksCharacterBinding.inflate(inflater, container, true)

        val lp = binding.root.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.marginEnd = 10f.dpToPxInt()
            if (isFirst && container.orientation == LinearLayout.HORIZONTAL) {
                lp.marginStart = 12f.dpToPxInt()
            }
            if (isLast && container.orientation == LinearLayout.HORIZONTAL) {
                binding.root.setPadding(0, 0, 0, 0)
                lp.marginEnd = 12f.dpToPxInt()
            }
        }

        val width = ((UiUtils.getScreenWidth(context) - marginPx * 3 - 12f.dpToPxInt()) / 3.33).toInt()
        val coverLp = binding.cover.layoutParams
        coverLp.height = width * 13 / 9
        coverLp.width = width
        binding.cover.layoutParams = coverLp

        // Fall back to the character cover when no image cover is set
        val imageCover = run {
            val v = getString(obj, "imageCover")
            // The literal text "null" counts as missing, just like a null or blank value, before
            // falling back to cCover.
            if (v.isNullOrBlank() || v == "null") getString(obj, "cCover") else v
        }
        // Character images use the cover_n prefix, unlike the books and maker cards, which use
        // cover_s.
        binding.cover.setImageURI(ServerConfig.cover_n + imageCover)
        binding.cover.setOnClickListener { v -> onCharacterClick(obj, v) }

        val imageName = getString(obj, "imageName")
        // The image name view is made visible only for a non-empty value; otherwise it keeps the
        // visibility set by its layout.
        if (imageName != null && imageName.isNotEmpty()) {
            binding.imageName.text = imageName
            binding.imageName.visibility = android.view.View.VISIBLE
        }

        binding.characterName.text = ItemHelper.pickLocalizedName(
            getString(obj, "cName"),
            getString(obj, "cNames"),
            getString(obj, "cNameCN")
        )

        // Only the first entry of the perform array is shown on the card, even when several
        // performers are listed.
        if (obj.has("perform") && getJSONArray(obj, "perform") != null && getJSONArray(obj, "perform").length() > 0) {
            val perform = getJSONObjectAt(getJSONArray(obj, "perform"), 0)
            // The performer cover appears only when pCover differs from the empty string. Its URL
            // comes from prependStringValue with the cover_s prefix.
            if (getString(perform, "pCover") != "") {
                binding.personCover.setImageURI(prependStringValue(perform, ServerConfig.cover_s, "pCover"))
                binding.personCover.setOnClickListener { v -> onPerformerClick(perform, v) }
                binding.personCover.visibility = android.view.View.VISIBLE
            }
            val personName = getString(perform, "rwCareerType")
            val performName = ItemHelper.pickLocalizedName(
                getString(perform, "pName"),
                getString(perform, "pNames"),
                getString(perform, "pNameCN")
            )
            // Name, career type and the name click handler are set together, only when
            // rwCareerType is non-null and the localized performer name is non-empty.
            if (personName != null && performName.isNotEmpty()) {
                binding.personName.text = performName
                binding.personType.text = getString(perform, "rwCareerType")
                binding.personName.setOnClickListener { v -> onPersonNameClick(perform, v) }
            }
        }
    } catch (e: Exception) {
        LogUtil.reportException(e)
    }
}

private fun ScrollListPart.onCharacterClick(obj: JSONObject, v: android.view.View) {
    // The character id is read under the key charactarId exactly as written.
    CharacterDetailActivity.start(context, getInt(obj, "charactarId"))
}

private fun ScrollListPart.onPerformerClick(obj: JSONObject, v: android.view.View) {
    // The performer cover and the performer name both open the same person detail screen by
    // personId.
    PersonDetailActivity.Launcher.start(context, getInt(obj, "personId"))
}

private fun ScrollListPart.onPersonNameClick(obj: JSONObject, v: android.view.View) {
    PersonDetailActivity.Launcher.start(context, getInt(obj, "personId"))
}

private fun ScrollListPart.addMakeWorks(obj: JSONObject, isFirst: Boolean, isLast: Boolean) {
    try {
        val inflater = LayoutInflater.from(context)
        val binding: ItemWorksMakerBinding = ItemWorksMakerBinding.inflate(inflater, container, true)

        val lp = binding.root.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.marginEnd = 10f.dpToPxInt()
            if (isFirst && container.orientation == LinearLayout.HORIZONTAL) {
                lp.marginStart = 12f.dpToPxInt()
            }
            if (isLast && container.orientation == LinearLayout.HORIZONTAL) {
                binding.root.setPadding(0, 0, 0, 0)
                lp.marginEnd = 12f.dpToPxInt()
            }
        }

        val width = ((UiUtils.getScreenWidth(context) - marginPx * 3 - 12f.dpToPxInt()) / 3.33).toInt()
        val coverLp = binding.cover.layoutParams
        coverLp.width = width
        // Maker covers are square, unlike the 13:9 book and character covers.
        coverLp.height = width
        binding.cover.layoutParams = coverLp

        // A blank participantType is treated as "person", so only the exact value "company" takes
        // the vendor path below.
        val participantType = getString(obj, "participantType").ifBlank { "person" }
        val participantItemId = getInt(obj, "participantItemId")
        // A positive participantItemId wins. Otherwise the id comes from companyId for companies
        // or personId for everyone else. For example, participantItemId 0 with type company and
        // companyId 57 gives 57.
        val itemId = (participantItemId.takeIf { it > 0 }
            ?: getInt(obj, if (participantType == "company") "companyId" else "personId"))

        binding.cover.setImageURI(ServerConfig.cover_s + getString(obj, "cover"))
        binding.cover.setOnClickListener { v -> onMakerClick(participantType, itemId, v) }

        val name = ItemHelper.resolveItemName(obj)
        // When no name resolves, the label becomes a type word plus the id, such as 厂商 #57 for a
        // company or 人物 #12 for a person.
        binding.personName.text = name.ifBlank {
            val fallbackType = if (participantType == "company") "厂商" else "人物"
            "$fallbackType #$itemId"
        }
        binding.worksType.text = getString(obj, "careerType")
    } catch (e: Exception) {
        LogUtil.reportException(e)
    }
}

/**
 * The same type and id chosen in addMakeWorks route the click to vendor detail for companies and
 * to person detail otherwise.
 */
private fun ScrollListPart.onMakerClick(participantType: String, itemId: Int, v: android.view.View) {
    if (participantType == "company") {
        VendorDetailActivity.Launcher.startById(context, itemId)
    } else {
        PersonDetailActivity.Launcher.start(context, itemId)
    }
}

private fun ScrollListPart.addQuarter(worksId: Int, obj: JSONObject, isFirst: Boolean, isLast: Boolean) {
    try {
        // Episode covers keep the size from their layout; no screen-width sizing is applied here.
        val binding: ItemWorksEpisodeBinding = ItemWorksEpisodeBinding.inflate(LayoutInflater.from(context), container, true)

        val lp = binding.root.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.marginEnd = 10f.dpToPxInt()
            if (isFirst && container.orientation == LinearLayout.HORIZONTAL) {
                lp.marginStart = 12f.dpToPxInt()
            }
            if (isLast && container.orientation == LinearLayout.HORIZONTAL) {
                binding.root.setPadding(0, 0, 0, 0)
                lp.marginEnd = 12f.dpToPxInt()
            }
        }

        binding.cover.setImageURI(ServerConfig.cover_n + getString(obj, "cover"))
        binding.cover.setOnClickListener { v -> onEpisodeClick(worksId, obj, v) }
        binding.quarterName.text = getString(obj, "name")
    } catch (e: Exception) {
        LogUtil.reportException(e)
    }
}

private fun ScrollListPart.onEpisodeClick(worksId: Int, obj: JSONObject, v: android.view.View) {
    // The works id comes from the loader call, while the episode id is the item's itemId field.
    EpisodeDetailActivity.start(context, worksId, getInt(obj, "itemId"))
}

fun ScrollListPart.loadBooks(
    array: JSONArray?,
    titleView: android.view.View?,
    titleClick: (() -> Unit)?,
    vararg hideViewIfHasData: android.view.View
) {
    // Given a title view, a null or empty array hides that title and then invokes titleClick.
    // titleClick is called only in this empty case.
    if (titleView != null && (array == null || array.length() == 0)) {
        titleView.visibility = android.view.View.GONE
        titleClick?.invoke()
    }

    loadItems(array, hideViewIfHasData) { items ->
        for (j in 0 until items.length()) {
            val book = items.getJSONObject(j)
            // The index decides the first and last flags, so a single-element array yields a card
            // that is both first and last and gets 12dp on both sides.
            addBooks(book, j == 0, j == items.length() - 1)
        }
    }
}

fun ScrollListPart.loadCharacter(
    array: JSONArray?,
    titleView: android.view.View?,
    titleClick: (() -> Unit)?,
    vararg showViewIfHasData: android.view.View
) {
    // Same empty handling as loadBooks: the title is hidden and titleClick runs only when there is
    // nothing to show.
    if (titleView != null && (array == null || array.length() == 0)) {
        titleView.visibility = android.view.View.GONE
        titleClick?.invoke()
    }

    loadItems(array, showViewIfHasData) { items ->
        for (j in 0 until items.length()) {
            val obj = items.getJSONObject(j)
            addCharacter(obj, j == 0, j == items.length() - 1)
        }
    }
}

fun ScrollListPart.loadMakeWorks(
    array: JSONArray?,
    titleView: android.view.View?,
    titleClick: (() -> Unit)?,
    vararg hideViewIfHasData: android.view.View
) {
    // Maker lists hide their title and invoke titleClick under the same empty condition as books
    // and characters.
    if (titleView != null && (array == null || array.length() == 0)) {
        titleView.visibility = android.view.View.GONE
        titleClick?.invoke()
    }

    loadItems(array, hideViewIfHasData) { items ->
        for (j in 0 until items.length()) {
            val obj = items.getJSONObject(j)
            addMakeWorks(obj, j == 0, j == items.length() - 1)
        }
    }
}

fun ScrollListPart.loadQuarter(
    worksId: Int,
    array: JSONArray?,
    titleView: android.view.View?,
    titleClick: (() -> Unit)?,
    vararg showViewIfHasData: android.view.View
) {
    // Unlike the other loaders, this one only ever makes the title visible for a non-empty array
    // and never hides it.
    if (titleView != null && array != null && array.length() > 0) {
        titleView.visibility = android.view.View.VISIBLE
    }
    // titleClick runs on every call here, whether or not the array has entries.
    titleClick?.invoke()

    loadItems(array, showViewIfHasData) { items ->
        for (j in 0 until items.length()) {
            val obj = items.getJSONObject(j)
            // Each episode card carries the worksId passed to this loader so its click can open
            // the right episode detail.
            addQuarter(worksId, obj, j == 0, j == items.length() - 1)
        }
    }
}
