/*
 * Two string keys, readable from Java as static fields.
 */
package constants

object AdKeys {
    @JvmField
    val webAd: String = "web_ad"
    @JvmField
    val startPage: String = "start_page"
}
