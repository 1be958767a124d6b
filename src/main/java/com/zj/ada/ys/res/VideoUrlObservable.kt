/*
 * Resolves a video URL to a file through the resource loader, passing the optional message buffer.
 * The file, or the failure, is returned as an AdObservable.
 */
package com.zj.ada.ys.res

import com.zj.ada.ys.rx.AdObservable
import java.io.File
import java.io.FileNotFoundException
import java.lang.StringBuffer

internal class VideoUrlObservable(
        private val resourceLoader: AdResourceLoader,
        private val url: String,
        private val msg: StringBuffer?
) :  () -> AdObservable<File> {

  override fun invoke(): AdObservable<File> {
        try {
            val fileCache: File? = resourceLoader!!.getVideoFile(url, msg)
            // A null result is turned into a FileNotFoundException error.
            if (fileCache != null) {
                return AdObservable.just(fileCache)
            } else {
                return AdObservable.error(FileNotFoundException())
            }
        } catch (throwable: Throwable) {
           return AdObservable.error(throwable)
        }
    }

}
