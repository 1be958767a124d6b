/*
 * Holds a url and title together as an immutable value, with data-class equality and copy.
 */
package banner

data class BannerData(
    val url: String,
    val title: String
)
