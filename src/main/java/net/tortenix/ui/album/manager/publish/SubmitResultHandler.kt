/*
 * Handles a submit response. If the first value is positive, it sets the result, opens
 * AlbumUpdActivity with the message and the view model's media and keyword state, then finishes.
 * Otherwise it toasts the message.
 */
package net.tortenix.ui.album.manager.publish

import net.tortenix.utils.UiUtils

class SubmitResultHandler(
    private val activity: AlbumSharingActivity,
    private val captionValue: Int
) : (Long, Int, String) -> Unit {
    override fun invoke(l: Long, i: Int, msg: String) {
        // Zero or a negative value takes the toast branch.
        if (l > 0) {
            activity.setResult(1)
            val state = activity.mViewModel
            AlbumUpdActivity.start(
                activity, msg, i, state.mode.get(), captionValue,
                state.mediaList.get(), state.selectedMedia,
                state.currentMedia.get(), state.keyword.get(), activity.video
            )
            activity.finish()
        } else {
            UiUtils.showToast(msg)
        }
    }
}
