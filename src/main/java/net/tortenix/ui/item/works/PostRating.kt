/*
 * Posts the rating held in the IntRef for the activity's itemId and returns the ApiResult
 * directly. The rating is keyed by itemId, whereas comments are keyed by workId.
 */
package net.tortenix.ui.item.works

import kotlin.jvm.internal.Ref
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

fun postRating(activity: WorksDetailActivity, rating: Ref.IntRef): ApiResult {
    return ApiClient.post2(
        "api/works/rating/upd", ApiClient
            .toParams(
                "worksId", activity.itemId,
                "rating", rating.element,
            )
    )
}
