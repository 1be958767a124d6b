/*
 * Maps an item-type string to a category string resource, read through the app context.
 */
package itemtype

import net.tortenix.R
import net.tortenix.frame.App

/** The display name of an item type ("hobby", "works", "charactar" …). */
object ItemTypeLabels {
    /**
     * A null or unknown type falls back to category_item; only the exact spelling "charactar" maps
     * to category_elements.
     */
    fun getLabel(itemType: String?): String = App.getAppContext().getString(
        when (itemType) {
            "hobby" -> R.string.category_hobby
            "works" -> R.string.category_works
            "charactar" -> R.string.category_elements
            "person" -> R.string.category_person
            "company" -> R.string.category_company
            "series" -> R.string.category_series
            "article" -> R.string.category_article
            "album" -> R.string.category_album
            "picture" -> R.string.category_picture
            else -> R.string.category_item
        }
    )
}
