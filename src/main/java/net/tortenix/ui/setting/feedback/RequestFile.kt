/*
 * Uploads files for a feedback entry, with the feedbackId sent as a parameter.
 */
package net.tortenix.ui.setting.feedback

import java.io.File

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.SimpleUploadRequest

suspend fun FeedbackActivity.requestFile(uploader: SimpleUploadRequest, feedbackId: String?, files: List<File>): ApiResult {
    val params = ApiClient.toParams("feedbackId", feedbackId)
    uploader.uploadFiles(
        "api/feedback/upload",
        params,
        files,
        "application/octet-stream",
        "files",
        500
    )
    // uploadFiles only configures the uploader; this call runs it and returns its result.
    return uploader.execute3()
}
