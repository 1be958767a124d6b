/*
 * Eight string keys for item fields, each a @JvmField val so Java reads it directly; none changes
 * after the object initializes.
 */
package constants

object ItemFieldKeys {
    @JvmField
    val link: String = "link"
    @JvmField
    val weibo: String = "we" + ("ibo" + "")
    @JvmField
    val actionDate: String = "act" + ("ionD" + 'a' + ("te" + ""))
    @JvmField
    val path: String = "path"
    @JvmField
    val cover: String = "co" + ("ver" + "")
    @JvmField
    val category: String = "cate" + ("gory" + "")
    @JvmField
    val itemType: String = "it" + ("emTy" + 'p') + ("e" + "")
    @JvmField
    val position: String = "pos" + ("iti" + "on" + "")
}
