/*
 * Saves a rating from the bottom dialog and, if the comment box has text, a comment as well. The
 * rating goes first. Any failed request shows the server message and returns with the dialog still
 * open.
 */
package net.tortenix.ui.item.works

import com.hjq.shape.view.ShapeEditText
import com.kongzue.dialogx.dialogs.BottomDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

suspend fun submitRating(
    comment: ShapeEditText,
    dialog: BottomDialog,
    activity: WorksDetailActivity,
    rating: Ref.IntRef
) {
    // Rejects an over-length comment before any request is sent, matching the 500 cap that
    // RatingTextWatcher displays.
    if (comment.text.toString().length > 500) {
        UiUtils.showToast("评论不能超过500个字")
        return
    }
    val result =
        withContext(Dispatchers.Default) { postRating(activity, rating) }
    if (!result.isSuccess) {
        UiUtils.showToast(result.msg)
        return
    }

    // With an empty comment, only the rating is saved.
    if (comment.text.toString().isNotEmpty()) {
        val commentResult =
            withContext(Dispatchers.Default) { postComment(activity, comment) }
        if (!commentResult.isSuccess) {
            UiUtils.showToast(commentResult.msg)
            return
        }
        dialog.dismiss()
        // Reloads the comment list for workId so the new comment appears.
        activity.binding.list.loadWithRefresh(
            "api/comment/get", ApiClient.toParams(
                "id", activity.workId,
            ), activity.binding.refreshLayout
        )
        UiUtils.showToast(commentResult.msg)
    } else {
        UiUtils.showToast(result.msg)
        dialog.dismiss()
    }
}
