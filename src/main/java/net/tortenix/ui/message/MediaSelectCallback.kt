/*
 * Receives picked media, ignores an empty selection, and otherwise turns on the activity's upload
 * progress before passing the list to onPicturesSelected.
 */
package net.tortenix.ui.message

import com.luck.picture.lib.entity.LocalMedia

import adapters.SimpleResultCallback

/**
 * 媒体选择回调：过滤空结果、设置进度可见性，转交 Activity 处理。
 */
internal class MediaSelectCallback(
    private val activity: MessageListActivity
) : SimpleResultCallback<LocalMedia>() {

    override fun onResult(result: ArrayList<LocalMedia>) {
        if (result.isEmpty()) {
            return
        }
        activity.showUploadProgress = true
        activity.onPicturesSelected(result)
    }
}
