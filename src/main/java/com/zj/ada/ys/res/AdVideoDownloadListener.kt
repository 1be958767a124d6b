/*
 * Receives the local file once an ad video is downloaded.
 */
package com.zj.ada.ys.res

import java.io.File

interface AdVideoDownloadListener {
    fun onVideoDownloaded(file: File)
}
