package com.zj.ada.ys.res

import android.content.Context
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.TextureView
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.zj.ada.AdDisposable
import com.zj.ada.AdTarget
import com.zj.ada.NetworkUtil
import com.zj.ada.VideoParam
import com.zj.ada.ys.base.BaseTaskManager
import com.zj.ada.ys.data.cache.EzvizAdVariable
import com.zj.ada.ys.data.model.AdvertisementInfo
import com.zj.ada.ys.data.model.BudgetImages
import com.ezviz.ad.ys.ext.logDebug
import com.ezviz.ad.ys.ext.runOnShortPool
import com.zj.ada.ys.rx.AdObservable
import com.zj.ada.ys.util.AdUtils
import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

@Suppress("UNCHECKED_CAST")
object EzvizAdResourceLoader : BaseTaskManager() {

    /**
     * 资源加载
     */
    private var resourceLoader: AdResourceLoader? = null

    /**
     * 图片加载订阅源
     */
    private val subscriptions = WeakHashMap<Any, AdDisposable>()

    /**
     * 图片加载监听器
     */
    private val imageListeners = WeakHashMap<Any, AdResourceLoadListener?>()

    /**
     * 视频加载监听器
     */
    private val videoListeners = WeakHashMap<Any, AdVideoLoadListener?>()

    /**
     * 主线程的handler
     */
    private val mainHandler: Handler = AdUtils.getMainHandler()

    /**
     * extension
     */
    fun getExtension(name: String): String {
        // Only the last dot counts, so "a.tar.gz" gives "gz", and a name with no dot gives "".
        val i = name.lastIndexOf(".")
        return if (i != -1) {
            name.substring(i + 1)
        } else {
            ""
        }
    }

    /**
     * 清除缓存文件
     */
    fun clearCacheFile() {
        // Cache cleanup deletes files, so it runs on the short pool and not on the caller's
        // thread.
        runOnShortPool {
            clearResourceCache()
        }
    }

    /**
     * 获取资源加载
     */
    fun getResourceLoader(): AdResourceLoader? {
        // The loader is built on first use and reused for every later call.
        if (resourceLoader == null) {
            resourceLoader = AdResourceDownloader()
        }
        return resourceLoader
    }

    /**
     * 加载图片
     */
    fun loadImage(
        context: Context,
        imageView: ImageView,
        info: AdvertisementInfo?,
        customUrl: String?,
        defaultImageId: Int,
        errorImageId: Int,
        listener: AdResourceLoadListener?,
        isVip: Boolean,
    ) {
        val url = customUrl ?: info?.getAdImageUrl()

        //取消图片加载订阅
        subscriptions.remove(imageView)?.dispose()
        //移除加载监听器
        imageListeners.remove(imageView)

        if (url.isNullOrEmpty()) {
            listener?.onResourceLoadFail(
                4,
                "url is empty"
            )
            return
        }

        //获取资源加载器
        val resourceLoader = getResourceLoader()
        if (resourceLoader == null) {
            listener?.onResourceLoadFail(6, "resourceLoader is null")
            return
        }
        // The listener is stored only after all checks pass, so early failures are reported
        // straight to the caller and never through the map. Each callback removes it, so it fires
        // at most once per load.
        imageListeners[imageView] = listener
        val ext = getExtension(url)
        val observable: AdObservable<Drawable>
        val onSuccess: (Drawable) -> Unit
        val onError: (Throwable) -> Unit
        // The decoder is chosen by the text after the last dot, ignoring case. "ad.GIF" takes the
        // gif path, while "ad.gif?v=1" yields "gif?v=1" and takes the drawable path.
        if (ext.equals("gif", true)) {
            observable = AdObservable.defer {
                resourceLoader.loadGif(context, url, imageView, info, isVip, defaultImageId, errorImageId)
            }
            onSuccess = { onLoadImageSuccess(imageView, isVip, it, url) }
            onError = { onLoadImageFail(context, imageView, info?.getCacheRes(), url, it) }
        } else {
            observable = AdObservable.defer {
                resourceLoader.loadDrawable(context, url, imageView, info, isVip, defaultImageId, errorImageId)
            }
            onSuccess = { onLoadImageSuccess(imageView, isVip, it, url) }
            onError = { onLoadImageFail(context, imageView, info?.getCacheRes(), url, it) }
        }
        val subscribe = subscribeAsync(observable, onSuccess, onError)
        subscriptions[imageView] = subscribe
    }

    /**
     * 加载视频
     */
    fun loadVideo(
        videoView: TextureView?,
        url: String?,
        listener: AdVideoLoadListener?,
        param: VideoParam
    ) {
        if (videoView == null) {
            listener?.onVideoLoadFail(3, "videoView is null")
            return
        }
        subscriptions.remove(videoView)?.dispose()
        videoListeners.remove(videoView)
        if (url.isNullOrEmpty()) {
            listener?.onVideoLoadFail(12, "url is empty")
            return
        }
        //获取资源加载器
        val resourceLoader = getResourceLoader()
        if (resourceLoader == null) {
            listener?.onVideoLoadFail(10, "resourceLoader is null")
            return
        }
        videoListeners[videoView] = listener
        // The loader writes its own error text into this buffer. Only a FileNotFoundException
        // reports that text, and other failures report the exception message.
        val errMsg = StringBuffer()
        val observable = AdObservable.defer {
            resourceLoader.loadVideo(url, errMsg)
        }
            .timeout(30L, TimeUnit.SECONDS)
        subscribeAsync(
            observable,
            { onLoadVideoSuccess(videoView, it, param) },
            { onLoadVideoFail(videoView, errMsg, it) }
        )
    }

    fun loadAdVideo(videoView: TextureView?, advertisementInfo: AdvertisementInfo, listener: AdVideoLoadListener?, downloadListener: AdVideoDownloadListener?) {
        // Ad videos always play in a loop.
        val option = VideoParam(loop = true)
        val url = advertisementInfo.getAdVideoUrl()
        if (videoView == null) {
            listener?.onVideoLoadFail(3, "videoView is null")
            return
        }
        subscriptions.remove(videoView)?.dispose()
        videoListeners.remove(videoView)
        if (url.isNullOrEmpty()) {
            listener?.onVideoLoadFail(12, "url is empty")
            return
        }
        //获取资源加载器
        val resourceLoader = getResourceLoader()
        if (resourceLoader == null) {
            listener?.onVideoLoadFail(10, "resourceLoader is null")
            return
        }
        videoListeners[videoView] = listener
        val errMsg = StringBuffer()
        val downloadObservable = AdObservable.defer {
            resourceLoader.downloadVideo(advertisementInfo, downloadListener, errMsg)
        }
        subscribeAsync(
            downloadObservable,
            { onLoadVideoSuccess(videoView, it, option) },
            { onLoadVideoFail(videoView, errMsg, it) }
        )
    }

    /**
     * 加载预算缓存图片列表
     *
     * @param list 预算图片列表
     */
    fun loadBudgetCacheImgList(context: Context?, list: List<BudgetImages>?, time: Long) {
        if (context == null || list.isNullOrEmpty()) {
            logDebug("EzvizAdResourceLoader list is empty")
            return
        }
        //获取资源加载器
        val resourceLoader = getResourceLoader()
        if (resourceLoader == null) {
            logDebug("EzvizAdResourceLoader resourceLoader is null")
            return
        }
        // Preloading has no listener, and failures are only printed.
        subscribeAsync(
            AdObservable.defer { resourceLoader.loadBudgetCacheImgList(context, list, time) },
            {},
            { it.printStackTrace() }
        )
    }

    /**
     * 清除预算缓存图片
     *
     * @param list 预算图片列表
     */
    fun clearBudgetCacheImage(list: List<BudgetImages>?) {
        if (list.isNullOrEmpty()) {
            logDebug("EzvizAdResourceLoader list is empty")
            return
        }
        //获取资源加载器
        val resourceLoader = getResourceLoader()
        if (resourceLoader == null) {
            logDebug("EzvizAdResourceLoader resourceLoader is null")
            return
        }
        subscribeAsync(
            AdObservable.defer { resourceLoader.clearBudgetCacheImage(list) },
            {},
            { it.printStackTrace() }
        )
    }

    /**
     * 加载预算缓存图片
     */
    fun loadBudgetCacheImage(
        context: Context,
        imageView: ImageView,
        info: AdvertisementInfo?,
        budgetCacheImgList: List<BudgetImages>,
        defaultImageId: Int,
        errorImageId: Int,
        listener: AdResourceLoadListener?
    ) {
        val budgetKey = info?.getBudgetKey()
        logDebug("EzvizAdResourceLoader, loadBudgetCacheImage budgetKey:$budgetKey")
        //取消图片加载订阅
        subscriptions.remove(imageView)?.dispose()
        //移除加载监听器
        imageListeners.remove(imageView)

        if (budgetKey.isNullOrEmpty()) {
            // The budget key takes the place of the url here, so an empty key reports the same
            // code 4 "url is empty" as a missing url.
            listener?.onResourceLoadFail(4, "url is empty")
            return
        }
        //获取资源加载器
        val resourceLoader = getResourceLoader()
        if (resourceLoader == null) {
            listener?.onResourceLoadFail(6, "resourceLoader is null")
            return
        }
        imageListeners[imageView] = listener
        val subscribe = subscribeAsync(
            AdObservable.defer {
                // Budget cache images are always loaded with isVip false.
                resourceLoader.loadBudgetCacheImage(context, imageView, budgetKey, info, budgetCacheImgList, false, defaultImageId, errorImageId)
            },
            { onLoadImageSuccess(imageView, false, it, budgetKey) },
            { onLoadImageFail(context, imageView, info?.getCacheRes(), budgetKey, it) }
        )
        subscriptions[imageView] = subscribe
    }

    /**
     * 加载Target预算缓存图片
     */
    fun loadBudgetCacheTargetImage(context: Context, budgetCacheImgList: List<BudgetImages>, target: AdTarget<ImageView, Drawable>, listener: AdResourceLoadListener?, initializing: Boolean) {
        val budgetKey = target.info?.getBudgetKey()
        logDebug("EzvizAdResourceLoader, loadBudgetCacheImage budgetKey:$budgetKey")
        //取消图片加载订阅
        subscriptions.remove(target)?.dispose()
        //移除加载监听器
        imageListeners.remove(target)

        if (budgetKey.isNullOrEmpty()) {
            listener?.onResourceLoadFail(4, "budgetKey is empty")
            return
        }
        //获取资源加载器
        val resourceLoader = getResourceLoader()
        if (resourceLoader == null) {
            listener?.onResourceLoadFail(6, "resourceLoader is null")
            return
        }
        imageListeners[target] = listener
        val subscribe = subscribeAsync(
            AdObservable.defer {
                resourceLoader.loadBudgetCacheImage(context, target, budgetKey, budgetCacheImgList, initializing)
            },
            { onLoadTargetDrawable(it, budgetKey) },
            { onLoadTargetImageFail(context, target, budgetKey, it) }
        )
        subscriptions[target] = subscribe
    }

    /**
     * 加载Target类型图片
     */
    fun loadTargetImage(context: Context, target: AdTarget<ImageView, Drawable>, listener: AdResourceLoadListener?) {
        val url = target.url ?: target.info?.getAdImageUrl()

        // Targets are cleared and registered by the target object itself, not by its view, so a
        // target and a plain ImageView load do not cancel each other.
        subscriptions.remove(target)?.dispose()
        imageListeners.remove(target)

        if (url.isNullOrEmpty()) {
            listener?.onResourceLoadFail(
                4,
                "url is empty"
            )
            return
        }

        //获取资源加载器
        val resourceLoader = getResourceLoader()
        if (resourceLoader == null) {
            listener?.onResourceLoadFail(6, "resourceLoader is null")
            return
        }
        imageListeners[target] = listener
        val ext = getExtension(url)
        val observable: AdObservable<AdTarget<ImageView, Drawable>>
        val onSuccess: (AdTarget<ImageView, Drawable>) -> Unit
        val onError: (Throwable) -> Unit
        if (ext.equals("gif", true)) {
            observable = AdObservable.defer {
                resourceLoader.loadGif(context, target, url, true)
            }
            onSuccess = { onLoadTargetDrawable(it, url) }
            onError = { onLoadTargetImageFail(context, target, url, it) }
        } else {
            observable = AdObservable.defer {
                resourceLoader.loadDrawable(context, target, url, true)
            }
            onSuccess = { onLoadTargetDrawable(it, url) }
            onError = { onLoadTargetImageFail(context, target, url, it) }
        }
        val subscribe = subscribeAsync(observable, onSuccess, onError)
        subscriptions[target] = subscribe
    }

    /**
     * 取消加载
     */
    fun cancelLoad(target: Any) {
        // One call clears image and video state for the key, so it works for views, targets and
        // video views alike.
        subscriptions.remove(target)?.dispose()
        imageListeners.remove(target)
        videoListeners.remove(target)
    }

    /**
     * 显示Target加载结果并回调监听器
     */
    fun onLoadTargetDrawable(target: AdTarget<ImageView, Drawable>, url: String, loopCount: Int = -1) {
        try {
            // The target is marked handled before the result is read, so it is marked even when it
            // ends up failing.
            target.isHandled = true
            val drawable = target.drawable
            val error = target.error
            if (drawable != null) {
                logDebug("EzvizAdResourceLoader, onLoadDrawableSuccess url:$url")
                target.view?.setImageDrawable(drawable)
                if (drawable is GifDrawable) {
                    // -1 makes the animation loop forever, both for the Glide gif and for
                    // AnimatedImageDrawable.
                    drawable.setLoopCount(loopCount)
                    drawable.startFromFirstFrame()
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P && drawable is AnimatedImageDrawable) {
                    drawable.repeatCount = loopCount
                    drawable.start()
                }
                // Size comes from the drawable's intrinsic size, which is -1 for drawables with no
                // fixed size.
                val listener = imageListeners.remove(target)
                listener?.onResourceLoadSuccess(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    target.info
                )
            } else if (error != null) {
                logDebug("EzvizAdResourceLoader, onLoadDrawableFail url:$url ${error.message ?: error.toString()}")
                val listener = imageListeners.remove(target)
                listener?.onResourceLoadFail(
                    6,
                    "${target.info?.getCacheRes()},${error.message ?: error.toString()},$url",
                    target.info
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            logDebug("EzvizAdResourceLoader, onLoadDrawableFail url:$url ${e.message ?: e.toString()}")
            val listener = imageListeners.remove(target)
            listener?.onResourceLoadFail(
                7,
                "${target.info?.getCacheRes()},${e.message ?: e.toString()},$url",
                target.info
            )
        }
    }

    private fun onLoadTargetImageFail(context: Context, target: AdTarget<ImageView, Drawable>, url: String, it: Throwable) {
        logDebug("EzvizAdResourceLoader, onLoadImageFail url:$url ${it.message ?: it.toString()}")
        // Failure codes are 15 for a timeout, 14 with no network, and 6 for other load errors. 7
        // is used when showing the result throws.
        if (it is TimeoutException) {
            val listener = imageListeners.remove(target)
            listener?.onResourceLoadFail(
                15,
                "timeout,$url",
                target.info
            )
        } else {
            // The network state is read at failure time, not when the load started.
            val netWork: Boolean = NetworkUtil.isNetworkAvailable(context)
            val listener = imageListeners.remove(target)
            listener?.onResourceLoadFail(
                if (netWork) 6 else 14,
                "${target.info?.getCacheRes()},${it.message ?: it.toString()},$url",
                target.info
            )
        }
    }

    private fun onLoadImageFail(context: Context, imageView: ImageView, cacheRes: Boolean?, url: String, it: Throwable) {
        logDebug("EzvizAdResourceLoader, onLoadImageFail $url ${it.message ?: it.toString()}")
        if (it is TimeoutException) {
            val listener = imageListeners.remove(imageView)
            listener?.onResourceLoadFail(
                15,
                "timeout,$url"
            )
        } else {
            val netWork: Boolean = NetworkUtil.isNetworkAvailable(context)
            val listener = imageListeners.remove(imageView)
            listener?.onResourceLoadFail(
                if (netWork) 6 else 14,
                "$cacheRes,${it.message ?: it.toString()},$url"
            )
        }
    }

    private fun onLoadImageSuccess(llImageViewBg: ImageView, isVip: Boolean?, resource: Drawable, url: String) {
        logDebug("EzvizAdResourceLoader, onLoadDrawableSuccess url:$url")
        try {
            llImageViewBg.setImageDrawable(resource)
            if (resource is GifDrawable) {
                resource.setLoopCount(-1)
                resource.startFromFirstFrame()
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P && resource is AnimatedImageDrawable) {
                resource.repeatCount = -1
                resource.start()
            }
            val listener = imageListeners.remove(llImageViewBg)
            listener?.onResourceLoadSuccess(
                resource.intrinsicWidth,
                resource.intrinsicHeight
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            logDebug("EzvizAdResourceLoader, onLoadDrawableFail url:$url ${e.message ?: e.toString()}")
            val listener = imageListeners.remove(llImageViewBg)
            listener?.onResourceLoadFail(
                7,
                "$isVip,${e.message ?: e.toString()},$url"
            )
        }
    }

    /**
     * The listener leaves the map before playback, so a later cancelLoad on this view cannot
     * remove it. From here the player reports to it.
     */
    private fun onLoadVideoSuccess(videoView: TextureView, file: File, option: VideoParam) {
        logDebug("EzvizAdResourceLoader, load video(${file.name}) success.")
        val listener = videoListeners.remove(videoView)
        // 播放视频
        VideoResourcePlayer(null, videoView, listener, option).show(file)
    }

    private fun onLoadVideoFail(videoView: TextureView, errorMsg: StringBuffer, it: Throwable) {
        logDebug("EzvizAdResourceLoader, load video failed, msg: ${it.message ?: it.toString()}.")
        it.printStackTrace()
        if (it is FileNotFoundException) {
            // The call returns Unit, so the elvis return only matters when no listener is
            // registered, and both branches report code 10.
            videoListeners.remove(videoView)?.onVideoLoadFail(10, errorMsg.toString()) ?: return
        } else {
            videoListeners.remove(videoView)?.onVideoLoadFail(10, it.message ?: it.toString()) ?: return
        }
    }

    /**
     * 每种类型的资源文件只保留一个，删除多余的文件及对应的数据
     *
     * @param videoAdCache videoAdCache
     */
    fun clearTypefiles(file: File, videoAdCache: MutableMap<String, AdvertisementInfo>) {
        try {
            val typefileNames = LinkedHashSet<String>()
            for (fileName in videoAdCache.keys) {
                val index = fileName.indexOf("-")
                // The prefix keeps the dash, so "ab-12.mp4" gives "ab-" and groups every file
                // starting with "ab-". The set drops repeated prefixes so each group is scanned
                // once.
                typefileNames.add(fileName.substring(0, index + 1))
            }

            for (typeName in typefileNames) {
                val files = file.listFiles { _, name: String ->
                    name.startsWith(typeName)
                }
                // Sorting is what makes index 0 the newest file. A group of one file skips the
                // sort and deletes nothing, because only index 0 exists.
                if (files != null && files.size > 1) {
                    // 如果该类型资源大于1个则保留最新修改时间的一个,否则不操作
                    files.sortWith(ClearTypefileComparator())
                }
                // 文件序号
                files?.forEachIndexed { index, file ->
                    val fileName = file.name
                    // 保留第一个
                    if (index == 0) {
                        return@forEachIndexed
                    }

                    // 删除重复的资源
                    if (file.exists()) {
                        logDebug("EzvizAdResourceLoader, clearTypefile delete: $fileName")
                        if (!file.delete()) {
                            logDebug("EzvizAdResourceLoader, clearTypefile delete fail: $fileName")
                        } else {
                            // The cache entry goes only after a successful delete, so a file that
                            // could not be removed keeps its data and is tried again on the next
                            // pass.
                            videoAdCache.remove(fileName)
                        }
                    } else {
                        // 删除文件不存在对应的数据
                        logDebug("EzvizAdResourceLoader, clearTypefile not exists: $fileName")
                        videoAdCache.remove(fileName)
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 清除缓存信息和文件
     *
     * @param videoAdCache videoAdCache
     */
    private fun filterExpiredFiles(file: File, videoAdCache: Map<String, AdvertisementInfo>): HashMap<String, AdvertisementInfo>? {
        try {
            val clearVideoAdCache = HashMap<String, AdvertisementInfo>()
            for (fileName in videoAdCache.keys) {
                // A key whose value is null is skipped and left out of the result.
                val adInfo = videoAdCache[fileName] ?: continue
                val typefile = File(file, fileName)
                logDebug("EzvizAdResourceLoader, $fileName title: ${adInfo.getAdTitle()} expireTime: ${adInfo.getExpireTime()}")
                var expireTime: Long = 0
                val expireTimeStr = adInfo.getExpireTime()
                if (!TextUtils.isEmpty(expireTimeStr)) {
                    val date = expireTimeStr?.let {
                        try {
                            // Parsing uses the "yyyy-MM-dd HH:mm:ss" pattern in the default locale
                            // and time zone. Any parse error is treated like an empty value.
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                    expireTime = date?.time ?: 0
                }
                val timeMillis = System.currentTimeMillis()
                // 过期了删除
                if ((timeMillis - expireTime) > 0) {
                    if (typefile.exists()) {
                        logDebug("EzvizAdResourceLoader, clearExpireFile delete: $fileName")
                        // A failed delete falls through and keeps the entry, so the file stays
                        // tracked and is retried later.
                        if (typefile.delete()) {
                            continue
                        }
                        logDebug("EzvizAdResourceLoader, clearExpireFile delete fail: $fileName")
                    } else {
                        continue
                    }
                } else if (!typefile.exists()) {
                    continue
                }
                // 保留数据，重新赋值
                clearVideoAdCache[fileName] = adInfo
            }
            return clearVideoAdCache
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Null means the scan threw. An empty map means nothing is worth keeping.
        return null
    }

    /**
     * 清除缓存文件
     */
    private fun clearResourceCache() {
        try {
            val resourceCache = EzvizAdVariable.resourceCache.get(null)
            logDebug("EzvizAdResourceLoader, resourceCache size: ${resourceCache?.size ?: 0}")
            if (resourceCache == null) {
                return
            }
            val newResourceCache = HashMap<String, Long>()
            for (key in resourceCache.keys) {
                val lastTime = resourceCache[key] ?: 0L
                val resFile = File(key)
                // 清除超过7天的资源文件
                if (System.currentTimeMillis() - lastTime > 604800L * 1000L) {
                    if (resFile.exists()) {
                        if (resFile.delete()) {
                            continue
                        }
                        logDebug("EzvizAdResourceLoader, clearResourceCache delete fail: $key")
                    } else {
                        continue
                    }
                } else if (!resFile.exists()) {
                    // 缓存的文件没有
                    continue
                }
                // 拷贝新的保存
                newResourceCache[key] = lastTime
            }
            logDebug("EzvizAdResourceLoader, resourceCache new size: ${newResourceCache.size}")
            // The rebuilt map replaces the old one. It holds only files under 7 days old that
            // still exist, plus expired files whose delete failed.
            EzvizAdVariable.resourceCache.put(null, newResourceCache)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}

private class ClearTypefileComparator : Comparator<File> {
    /**
     * 按照修改时间排序
     *
     * @param f1 f1
     * @param f2 f2
     * @return 结果
     */
    override fun compare(f1: File, f2: File): Int {
        val diff = f1.lastModified() - f2.lastModified()
        // Returning the sign instead of the raw Long difference keeps an Int overflow from
        // flipping the order, so the newest file sorts first. Example: times 5000 and 2000 give
        // -1, putting the 5000 file ahead.
        return if (diff > 0) -1 else if (diff == 0L) 0 else 1
    }
}
