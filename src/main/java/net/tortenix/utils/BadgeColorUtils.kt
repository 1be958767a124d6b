/*
 * Maps badge categories to color resource IDs. Action badges use a string item type and goods
 * badges use an integer status code, and each falls back to a default color when nothing matches.
 */
package net.tortenix.utils

import net.tortenix.R

/**
 * Badge 颜色工具类
 * 提供各种徽章颜色资源解析
 */
object BadgeColorUtils {

    /**
     * 获取动作类型的背景色资源ID
     */
    fun getItemTypeColor(itemType: String): Int {
        // Matching is exact and case-sensitive, so any other string, such as a capitalized
        // "Article", gets bgBadgeActionItem.
        return when (itemType) {
            "article" -> R.color.bgBadgeActionArticle
            "picture" -> R.color.bgBadgeActionPicture
            "album" -> R.color.bgBadgeActionAlbum
            "hobby" -> R.color.bgBadgeActionHobby
            else -> R.color.bgBadgeActionItem
        }
    }

    /**
     * 获取商品状态颜色
     */
    fun getGoodsTypeColor(type: Int): Int {
        // Codes outside 1 to 5, such as 0 or 6, fall back to colorPrimary.
        return when (type) {
            1 -> R.color.goods_reserve
            2 -> R.color.goods_now
            3 -> R.color.goods_secondHand
            4 -> R.color.goods_event
            5 -> R.color.goods_goAHead
            else -> R.color.colorPrimary
        }
    }
}
