/*
 * Holds four string keys as @JvmField vals, so Java code reads them as static fields of AboutKeys.
 */
package constants

object AboutKeys {
    @JvmField
    val aboutAlbum: String = "about" + '_' + "al" + "bum"
    @JvmField
    val appIndexTip: String = "app" + '_' + "in" + "dex" + '_' + "t" + "ip"
    @JvmField
    val aboutSecondHand: String = "about" + '_' + "se" + ("c" + "on") + 'd' + "_" + "han" + "d"
    @JvmField
    val appForum: String = "app" + '_' + "fo" + "ru" + "m"
}
