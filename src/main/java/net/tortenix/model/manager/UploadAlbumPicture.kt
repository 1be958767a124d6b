/*
 * Queues one image file for upload to the album picture endpoint through the given UploadRequest,
 * ignoring progress, then executes the request and returns its result.
 */
package net.tortenix.model.manager

import net.tortenix.web.ApiResult
import net.tortenix.web.UploadRequest
import net.tortenix.web.support.ApiParams
import java.io.File

fun uploadAlbumPicture(uploader: UploadRequest, params: ApiParams, file: File): ApiResult {
    uploader.uploadFile("api/pic/upload/album", params, file, "image", "file", 120) { _, _ ->
        /* 上传进度 */

    }
    return uploader.execute2()
}
