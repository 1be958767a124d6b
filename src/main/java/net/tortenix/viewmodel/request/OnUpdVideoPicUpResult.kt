/*
 * Starts a cover upload of the compressed file and blocks on execute2 for its result. Each
 * byte-progress callback becomes a percentage stored on obj plus an onUpdate(position) launched on
 * Main in the given scope.
 */
package net.tortenix.viewmodel.request

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiResult
import net.tortenix.web.UploadRequest
import net.tortenix.web.support.ApiParams
import org.json.JSONObject

suspend fun onUpdVideoPicUpResult(scope: CoroutineScope, uploader: UploadRequest, params: ApiParams,
                                  file: File, obj: JSONObject, onUpdate: (pos: Int) -> Unit, position: Int): ApiResult {
    uploader.uploadFile("api/pic/upload/album/cover", params, file, "image", "file", 120) { l1: Long, l2: Long ->
        JsonArrayUtil.putValue(obj, "progress", (l1 / l2.toDouble()) * 100)
        scope.launch(Dispatchers.Main) {
            onUpdate(position)
        }
    }
    return uploader.execute2()
}
