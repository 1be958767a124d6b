/*
 * Posts the comment field's text against the activity's workId and returns the ApiResult directly.
 * Because of this, submitRating calls it inside Dispatchers.Default.
 */
package net.tortenix.ui.item.works

import com.hjq.shape.view.ShapeEditText
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

fun postComment(activity: WorksDetailActivity, comment: ShapeEditText): ApiResult {
    return ApiClient.post2(
        "api/comment/add", ApiClient
            .toParams(
                "id", activity.workId,
                "content", comment.text.toString(),
            )
    )
}
