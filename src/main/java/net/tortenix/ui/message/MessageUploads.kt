/*
 * Uploads chat pictures to the server one at a time, compressing each file first and posting it
 * against the current contact's id. The activity's picUploading flag and pendingTask are shared
 * with the wait dialog. Cancelling there clears the flag and cancels the request in flight. The
 * loop rechecks the flag and coroutine state before each file, after compression and after upload.
 * When the loop finishes without cancellation, the dialog closes and the list refreshes on the
 * main thread.
 */
package net.tortenix.ui.message

import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.WaitDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

import net.tortenix.R
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.PictureUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.SimpleUploadRequest

import java.io.File

/**
 * Upload selected chat images one by one.
 */
internal suspend fun CoroutineScope.uploadPictures(activity: MessageListActivity, files: List<File>) {
    try {
        for (index in files.indices) {
            // Stops before starting the next file once cancelled; for example, cancelling during
            // file 2 of 5 means files 3 to 5 are never compressed.
            if (!isActive || !activity.picUploading) break

            val uploadRequest = SimpleUploadRequest()
            // Published so the cancel button can abort this request; uploadIndex is 1-based.
            activity.pendingTask = uploadRequest
            activity.uploadIndex = index + 1

            activity.runOnUiThreadIfAlive {
                WaitDialog.show("正在传第${index + 1}张").setOnBackPressedListener {
                    MessageDialog.show("正在进行", "是否取消？", "是", "否")
                        .setOkButton { _, _ ->
                            WaitDialog.dismiss()
                            activity.picUploading = false
                            activity.pendingTask?.cancel()
                            false
                        }
                        .let { false }
                }
            }

            var shouldCancel = false
            try {
                val compressedFile = PictureUtils.compressToFile(activity, files[index].path)
                if (!isActive || !activity.picUploading) {
                    shouldCancel = true
                } else {
                    val params = ApiClient.toParams("toId", JsonArrayUtil.getLong(activity.user, "id"))
                    uploadRequest.uploadFile("api/message/upload-v2", params, compressedFile, "image", "file", 120)
                    val result = uploadRequest.execute3()

                    if (!isActive || !activity.picUploading) {
                        shouldCancel = true
                    } else if (!result.isSuccess) {
                        // A failed upload only shows a toast with the 1-based number, such as 3
                        // for index 2, and the loop continues.
                        val message = String.format(activity.getString(R.string.message_upload_fail), index + 1)
                        activity.runOnUiThreadIfAlive { UiUtils.showToast(message) }
                    }
                }
            } catch (e: Exception) {
                // A failing file is logged and shown to the user, and the loop moves on to the next
                // one. Nothing is reported once the coroutine is cancelled.
                if (isActive) LogUtil.reportException(e)
                if (isActive && activity.picUploading) {
                    val message = String.format(activity.getString(R.string.message_upload_fail), index + 1)
                    activity.runOnUiThreadIfAlive { UiUtils.showToast(message) }
                }
            }

            // The identity check clears the slot only if it still holds this file's request.
            if (activity.pendingTask === uploadRequest) {
                activity.pendingTask = null
            }
            if (shouldCancel) break
        }

        // Skipped after cancellation, so the dialog dismissed by the cancel button is not touched
        // again and no refresh runs.
        if (isActive && activity.picUploading) {
            withContext(Dispatchers.Main) {
                if (activity.isAlive()) {
                    WaitDialog.dismiss()
                    activity.showUploadProgress = false
                    activity.binding.refreshLayout.autoRefresh(0, 1, 0f, false)
                }
            }
        }
    } finally {
        activity.pendingTask = null
        // If the coroutine was cancelled, the flag is left as it was.
        if (isActive) activity.picUploading = false
    }
}
