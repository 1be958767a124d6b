/*
 * Runs the post-launch refresh in a fixed order: it updates categories, prefetches a cached care
 * list, loads the first feed page, then refreshes sticker packs. The first feed page uses the
 * saved home selection when one exists. Only the feed request's result decides the returned value.
 */
package net.tortenix.ui.common

import net.tortenix.prefs.Prefs
import net.tortenix.utils.CategoryUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import sticker.StickerManager

/**
 * 更新标签
 * 加载追踪通知
 * 加载推荐动态
 */
internal suspend fun actionLoaded(): Boolean {
    // 更新标签
    CategoryUtils.fetchCategoriesFromServer();

    // 有鲜品更新
    ApiClient.getWithParamsCached("api/user-action/collect/care/list-v2",
        ApiClient.toParams("page", 1, "pageSize", 6).hashMap, 60, 5);

    val homeInitStr = Prefs.readString("HOME_USER_ACTION_INIT", false)
    var params: ApiParams? = null
    // Without a stored home selection the feed falls back to category 0 with subType recommend.
    // Either way lastTime is 0, so the first page is requested.
    if (homeInitStr != null) {
        val homeInit = JsonArrayUtil.parseObject(homeInitStr)
        params = ApiClient.toParams("categoryId",
            JsonArrayUtil.getString(homeInit, "categoryId"),
            "subType",
            JsonArrayUtil.getString(homeInit, "subType"),
            "lastTime",
            0, "pageSize", 20)
    }else{
        params = ApiClient.toParams("categoryId", 0, "subType", "recommend", "lastTime", 0, "pageSize", 20)
    }

    val result: ApiResult = ApiClient.getWithParamsCached("api/user-action/list-v3",
        params.hashMap, 30, 10);

    //保存本地表情包
    StickerManager.getInstance().refreshPacks();
    return result.isSuccess();
}
