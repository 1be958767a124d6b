/*
 * Fetches the video file for an advertisement through the resource loader. It passes the optional
 * download listener and the message buffer, and returns the file as an AdObservable.
 */
package com.zj.ada.ys.res

import com.zj.ada.ys.data.model.AdvertisementInfo
import com.zj.ada.ys.rx.AdObservable
import java.io.File
import java.io.FileNotFoundException
import java.lang.StringBuffer

internal class VideoDownloadObservable(private val resourceLoader: AdResourceLoader,
                                private val advertisementInfo: AdvertisementInfo,
                                private val adVideoDownloadListener: AdVideoDownloadListener?,
                                private val msg: StringBuffer):  () -> AdObservable<File> {

    override  fun invoke(): AdObservable<File> {
        try {
            val file: File? = resourceLoader!!.getVideoFile(advertisementInfo, adVideoDownloadListener, msg)
            // A null file becomes a FileNotFoundException error, so subscribers get one failure
            // path for both missing files and thrown exceptions.
            if (file != null) {
                return AdObservable.just(file)
            }
            return AdObservable.error(FileNotFoundException())
        } catch (throwable: Throwable) {
            return AdObservable.error(throwable)
        }
    }

}
