/*
 * Loads ad images and videos into views and prunes the on-disk ad cache. Each load asks the lazily
 * created AdResourceLoader for a deferred AdObservable and hands it to subscribeAsync or runOnIo
 * from BaseTaskManager. The returned disposable goes into subscriptions and the caller's listener
 * into imageListeners or videoListeners, both under the same view or AdTarget key. A new load or
 * cancelLoad on that key disposes the old subscription and drops its listener. Result handlers
 * remove the listener before calling it, so a repeated callback finds none. Cleanup runs
 * ClearCacheFileTask on the short pool: it rewrites the image and video maps in EzvizAdVariable,
 * then clears budget images and the temp directory.
 */
package com.zj.ada.ys.res

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Process
import android.widget.ImageView
import com.zj.ada.ys.ext.logDebug
import com.zj.ada.AdLogHelper
import com.zj.ada.AdSdkConfig
import com.zj.ada.AdTarget
import com.zj.ada.TextBuilder
import com.zj.ada.ys.data.cache.EzvizAdVariable
import com.zj.ada.ys.data.model.AdvertisementInfo
import com.zj.ada.ys.data.model.BudgetImages
import com.zj.ada.ys.rx.AdObservable
import java.io.File
import android.graphics.drawable.AnimatedImageDrawable
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.TextureView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.zj.ada.AdDisposable
import com.zj.ada.NetworkUtil
import com.zj.ada.VideoParam
import com.zj.ada.ys.base.BaseTaskManager
import com.zj.ada.ys.ext.runOnShortPool
import com.zj.ada.ys.util.AdUtils
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * The suppression covers casting cache map values from EzvizAdVariable to MutableMap<String,
 * BudgetImages>; the generic type is not checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
internal object EzvizAdResourceLoader : BaseTaskManager() {

  /**
   * Takes the budget entries from the shared image cache and passes runOnIo two steps: clearing
   * the loader's budget cache, and a block that either preloads the list or downloads it through
   * BudgetImgListObservable. The choice depends on whether isNormalImgsLoadedSuccess reports true
   * within the timeout.
   */
  fun clearBudgetImgCache(
      isSplashImage: Boolean = false
  ) {
    // getResourceLoader assigns a loader whenever the field is null, so the non-null assertion
    // holds for the code shown.
    val resourceLoader = getResourceLoader()!!
    val cacheImgMap =
        EzvizAdVariable.cacheImageMap[null] as? MutableMap<String, BudgetImages>
    // ifEmpty turns an empty list into null, so one elvis return covers both a missing map and a
    // map with no budget entries.
    val budgetCacheImgList =
        cacheImgMap?.filterValues { it.isBudgetAdImages }?.map { it.value }
            ?.ifEmpty { null } ?: return
    // Splash loads and other loads get separate timeouts; the same value is used for the check and
    // for the download.
    val imgLoadTimeOut =
        NetHelper.ImgLoadTiming.getTimeoutMillis(isSplashImage)
    runOnIo(ClearBudgetCacheImageObservable(resourceLoader, budgetCacheImgList), {
      logDebug("EzvizAdResourceLoader, loadBudgetCacheImgList start, isSplashImage: $isSplashImage, ${budgetCacheImgList.size}")
      runOnIo({
        if (resourceLoader.isNormalImgsLoadedSuccess(imgLoadTimeOut, budgetCacheImgList)) {
          resourceLoader.preLoadBudgetCacheImgList(budgetCacheImgList)
          logDebug("EzvizAdResourceLoader, preLoadBudgetCacheImgList end, isSplashImage: $isSplashImage, ${budgetCacheImgList.size}")
        } else {
          runOnIo(
              BudgetImgListObservable(
                  resourceLoader,
                  AdSdkConfig.applicationContext,
                  budgetCacheImgList, imgLoadTimeOut
              ),
              BudgetImgListSuccess, BudgetImgListFailure,
              "BudgetImgListObservable $resourceLoader"
          )
          logDebug("EzvizAdResourceLoader, loadBudgetCacheImgList end, isSplashImage: $isSplashImage, ${budgetCacheImgList.size}")
        }
      }, "preLoadBudgetCacheImgList $resourceLoader")
    }, ClearBudgetCacheImageSuccess, ClearBudgetCacheImageFailure, "BudgetImgListObservable $resourceLoader")
  }

  private fun clearResourceCache() {
    clearBudgetImgCache()
  }

  /**
   * Drops entries whose expiredTime is older than localFileSaveDays before now, deletes their
   * files, and returns a copy of what is left. The caller passes a copy of the shared map, so
   * removals here do not touch EzvizAdVariable until the caller writes the result back.
   */
  private fun filterExpiredFiles(
      currParentFile: File,
      currCacheMap: MutableMap<String, *>
  ): HashMap<String, *>? {
    val expiredDays = RemoteConfigManager.getConfig().localFileSaveDays.toLong()
    // The product is a Long because expiredDays is a Long; the Int part, 86,400,000, fits in an
    // Int. With 7 days the cutoff is 604,800,000 ms before now.
    val expiredTime = System.currentTimeMillis() - 1000 * 60 * 60 * 24 * expiredDays
    // The attribute is read as text and parsed. A null entry value yields the string "null", and
    // any unparsable text throws NumberFormatException, which ends the whole ClearCacheFileTask
    // run through its catch.
    val expiredMap = currCacheMap.filter { it.value?.attrString("expiredTime").toString().toLong() < expiredTime }
    expiredMap.keys.forEach { key ->
      val file = currParentFile.getCacheFile(key)
      // Expired entries leave the map whether or not their file still exists.
      if (file.exists()) {
        file.deleteRecursively()
      }
      currCacheMap.remove(key)
    }
    // The result is never null despite the nullable return type.
    return HashMap(currCacheMap)
  }

  /**
   * Deletes plain files in parentFile last modified more than DateUtils.MONTH_MILLISECOND ago and
   * removes the matching map key. The key is the file name up to the last StringUtils.U_LINE, or
   * the whole name if that separator is absent.
   */
  fun clearTypefiles(
      parentFile: File,
      map: MutableMap<String, *>?
  ) {
    // listFiles returns null when the directory is missing or unreadable, and then nothing
    // happens. The newest-first sort only sets the order of deletion, not which files qualify.
    parentFile.listFiles()?.sortedWith(LastModifiedComparator())
        ?.filter { it.isFile && it.lastModified() < System.currentTimeMillis() - DateUtils.MONTH_MILLISECOND }
        ?.forEach { file ->
          file.deleteRecursively()
          val name = file.name.substringBeforeLast(StringUtils.U_LINE)
          map?.remove(name)
        }
  }

  /**
   * Steps run in a fixed order: expire image entries, prune month-old files and then expired video
   * entries, clear budget images, and finally delete the temp directory. Any Throwable skips the
   * rest and is only printed.
   */
  private object ClearCacheFileTask : () -> Unit {
    override fun invoke() {
      try {
        val parentFile = File("${AdSdkConfig.rootPath()}/adsdk/")
        var currCacheImgMap: MutableMap<String, *>? =
            EzvizAdVariable.cacheImageMap[null]?.toMutableMap()
        logDebug("EzvizAdResourceLoader, cacheImageMap size: ${currCacheImgMap?.size ?: 0}")
        currCacheImgMap?.let {
          val afterExpiredMap = EzvizAdResourceLoader.filterExpiredFiles(parentFile, it)
          afterExpiredMap?.let {
            logDebug("EzvizAdResourceLoader, cacheImageMap new size: ${it.size}")
            // The HashMap copy is a MutableMap, so this unchecked cast succeeds, and the shared
            // map is replaced rather than edited in place.
            EzvizAdVariable.cacheImageMap[null] = it as? MutableMap<String, BudgetImages>
          }
        }
        var currCacheVideoMap: MutableMap<String, *>? =
            EzvizAdVariable.cacheVideoMap[null]?.toMutableMap()
        logDebug("EzvizAdResourceLoader, cacheVideoMap size: ${currCacheVideoMap?.size ?: 0}")
        currCacheVideoMap?.let {
          clearTypefiles(parentFile, it)
          // The month-pruned map is stored before expiry filtering, so a parse failure in
          // filterExpiredFiles still leaves those removals saved.
          EzvizAdVariable.cacheVideoMap[null] = it
          val afterExpiredMap = EzvizAdResourceLoader.filterExpiredFiles(parentFile, it)
          afterExpiredMap?.let {
            logDebug("EzvizAdResourceLoader, cacheVideoMap new size: ${it.size}")
            EzvizAdVariable.cacheVideoMap[null] = it
          }
        }
        // This runs after the image map has been rewritten, so budget clearing sees only entries
        // that survived expiry.
        clearResourceCache()
        val tempFile = File("${AdSdkConfig.rootPath()}/adsdk/temp")
        if (tempFile.exists()) {
          tempFile.deleteRecursively()
        }
      } catch (e: Throwable) {
        e.printStackTrace()
      }
    }
  }

  private object ClearBudgetCacheImageSuccess : Function1<Boolean, Unit> {
    override fun invoke(variable: Boolean) {
      logDebug("EzvizAdResourceLoader, clearBudgetCacheImage success")
    }
  }

  private object ClearBudgetCacheImageFailure : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
      AdLogHelper.appendLog(StringBuilder().append("EzvizAdResourceLoader, clearBudgetCacheImage fail:"), throwable.message ?: throwable.toString())
    }
  }

  /**
   * Runs the clear synchronously when the factory is invoked. A thrown error becomes an error
   * observable, so it reaches ClearBudgetCacheImageFailure instead of escaping runOnIo.
   */
  private class ClearBudgetCacheImageObservable(
      private val resourceLoader: AdResourceLoader,
      private val budgetCacheImgList: List<BudgetImages>,
  ) : () -> AdObservable<Boolean> {
    override fun invoke(): AdObservable<Boolean> {
      return try {
        resourceLoader.clearBudgetCacheImage(budgetCacheImgList)
        AdObservable.just(true)
      } catch (t: Throwable) {
        AdObservable.error(t)
      }
    }
  }

  private object BudgetImgListSuccess : Function1<Boolean, Unit> {
    override fun invoke(variable: Boolean) {
      logDebug("EzvizAdResourceLoader, loadBudgetCacheImgList success")
    }
  }

  private object BudgetImgListFailure : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
      AdLogHelper.appendLog(StringBuilder().append("EzvizAdResourceLoader, loadBudgetCacheImgList fail:"), throwable.message ?: throwable.toString())
    }
  }

  /**
   * Downloads the budget list sized to the full screen width and five sixths of the height.
   */
  private class BudgetImgListObservable(
      private val resourceLoader: AdResourceLoader,
      private val context: Context,
      private val budgetCacheImgList: List<BudgetImages>,
      private val imgLoadTimeOut: Long,
  ) : () -> AdObservable<Boolean> {
    override fun invoke(): AdObservable<Boolean> {
      return try {
        val width: Int = AdSdkConfig.screenInfo.width
        // The multiplication is done in Int before the float division. For example, 2400 * 5 =
        // 12000, 12000 / 6.0f = 2000.0, giving a height of 2000.
        val height: Int = (AdSdkConfig.screenInfo.height * 5 / 6.0f).toInt()
        resourceLoader.loadBudgetCacheImgList(
            context, budgetCacheImgList, imgLoadTimeOut, width, height
        )
        AdObservable.just(true)
      } catch (t: Throwable) {
        AdObservable.error(t)
      }
    }
  }

  /**
   * For splash loads the delivered drawable is ignored. The handler uses the drawable parked in
   * imageView.tag and clears the tag, so only the first of this handler and a posted main-thread
   * block shows it.
   */
  class LoadImageSuccess(val isSplashImage: Boolean, val url: String, val imageView: ImageView, val advertisementInfo: AdvertisementInfo?) : Function1<Drawable, Unit> {
    override fun invoke(source: Drawable) {
      onLoadDrawableSuccess(
          imageView, advertisementInfo?.cacheRes,
          if (isSplashImage) {
            AdLogHelper.appendLog(TextBuilder.create("EzvizAdResourceLoader, onNext "), url)
            val final = imageView.tag
            // This return leaves invoke, so nothing is shown or reported when the tag was already
            // taken.
            if (final !is Drawable) return
            imageView.tag = null
            final
          } else {
            source
          }, url
      )
    }
  }

  /**
   * Decodes a budget image for a view. For splash loads, the drawable is also parked in
   * imageView.tag and a block posted to the front of the main queue, so the image can appear
   * before the subscriber's success callback runs.
   */
  private class BudgetCacheImageObservable(
      val isSplashImage: Boolean,
      val budgetKey: String,
      private val resourceLoader: AdResourceLoader,
      private val context: Context,
      val imageView: ImageView,
      val advertisementInfo: AdvertisementInfo?,
      private val budgetCacheImgList: List<BudgetImages>,
      private val width: Int,
      private val height: Int
  ) : () -> AdObservable<Drawable> {
    override fun invoke(): AdObservable<Drawable> {
      val originalPriority = Process.getThreadPriority(Process.myTid())
      if (isSplashImage) {
        // The priority change applies only to the current worker thread, and the finally block
        // restores the saved value whether decoding succeeds or throws.
        Process.setThreadPriority(-20)
      }
      return try {
        logDebug("EzvizAdResourceLoader, getDrawable budgetKey:$budgetKey")
        val drawable = resourceLoader.getBudgetCacheDrawable(
            context, imageView, advertisementInfo, budgetCacheImgList, width, height, isSplashImage
        )
        if (isSplashImage) {
          imageView.tag = drawable
          // The tag is a one-shot handoff: whichever of this block or BudgetCacheImageSuccess
          // reads a Drawable first clears it, and the other does nothing.
          mainHandler.postAtFrontOfQueue {
            val final = imageView.tag
            if (final is Drawable) {
              imageView.tag = null
              onLoadDrawableSuccess(imageView, advertisementInfo?.cacheRes, final, budgetKey)
              logDebug("EzvizAdResourceLoader, postAtFrontOfQueue $budgetKey")
            }
          }
        }
        AdObservable.just(drawable)
      } catch (t: Throwable) {
        AdObservable.error(t)
      } finally {
        if (isSplashImage) {
          Process.setThreadPriority(originalPriority)
        }
      }
    }
  }

  /**
   * Like BudgetCacheImageObservable, but the drawable is stored on the target and the posted block
   * is guarded by target.canceled instead of a tag handoff.
   */
  private class BudgetCacheTargetObservable(
      val isSplashImage: Boolean,
      val budgetKey: String,
      private val target: AdTarget<ImageView, Drawable>, private val resourceLoader: AdResourceLoader,
      private val context: Context,
      private val budgetCacheImgList: List<BudgetImages>
  ) : () -> AdObservable<AdTarget<ImageView, Drawable>> {
    override fun invoke(): AdObservable<AdTarget<ImageView, Drawable>> {
      val originalPriority = Process.getThreadPriority(Process.myTid())
      if (isSplashImage) {
        Process.setThreadPriority(-20)
      }
      return try {
        logDebug("EzvizAdResourceLoader, getDrawable budgetKey:$budgetKey")
        target.drawable = resourceLoader.getBudgetCacheDrawable(
            context, target.view, target.info, budgetCacheImgList, target.width, target.height, isSplashImage
        )
        if (isSplashImage) {
          // Together with BudgetCacheTargetSuccess this can call onLoadTargetDrawable twice for
          // one splash load. The second call sets the same drawable again but finds no listener
          // left to notify.
          mainHandler.postAtFrontOfQueue {
            if (target.canceled.not()) {
              onLoadTargetDrawable(target, budgetKey)
              logDebug("EzvizAdResourceLoader, postAtFrontOfQueue $budgetKey")
            }
          }
        }
        AdObservable.just(target)
      } catch (t: Throwable) {
        AdObservable.error(t)
      } finally {
        if (isSplashImage) {
          Process.setThreadPriority(originalPriority)
        }
      }
    }
  }

  private class BudgetCacheImageSuccess(val isSplashImage: Boolean, val budgetKey: String, val imageView: ImageView, val advertisementInfo: AdvertisementInfo?) : Function1<Drawable, Unit> {
    override fun invoke(source: Drawable) {
      onLoadDrawableSuccess(
          imageView, advertisementInfo?.cacheRes,
          if (isSplashImage) {
            AdLogHelper.appendLog(TextBuilder.create("EzvizAdResourceLoader, onNext "), budgetKey)
            val final = imageView.tag
            if (final !is Drawable) return
            imageView.tag = null
            final
          } else {
            source
          }, budgetKey
      )
    }
  }

  /**
   * Only splash loads check canceled here; other loads show the target's result even if it was
   * cancelled after decoding.
   */
  private class BudgetCacheTargetSuccess(val isSplashImage: Boolean, val budgetKey: String) : Function1<AdTarget<ImageView, Drawable>, Unit> {
    override fun invoke(target: AdTarget<ImageView, Drawable>) {
      if (isSplashImage) {
        AdLogHelper.appendLog(TextBuilder.create("EzvizAdResourceLoader, onNext "), budgetKey)
        if (target.canceled) return
      }
      onLoadTargetDrawable(target, budgetKey)
    }
  }

  private class BudgetCacheImageFailure(private val context: Context, val imageView: ImageView, private val advertisementInfo: AdvertisementInfo?, private val budgetKey: String) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
      onLoadImageFail(context, imageView, advertisementInfo?.cacheRes, budgetKey, e)
    }
  }

  private class BudgetCacheTargetFailure(private val context: Context, private val target: AdTarget<ImageView, Drawable>, private val budgetKey: String) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
      onLoadTargetImageFail(context, target, budgetKey, e)
    }
  }

  /**
   * 按最后修改时间降序排序
   */
  private class LastModifiedComparator : Comparator<File> {
    override fun compare(l: File, r: File): Int {
      // Negating the timestamps gives newest first. A missing file reports 0, which is the largest
      // negated value, so it sorts last.
      return compareValues(-l.lastModified(), -r.lastModified())
    }
  }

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
    internal val imageListeners = WeakHashMap<Any, AdResourceLoadListener?>()

    /**
     * 视频加载监听器
     */
    private val videoListeners = WeakHashMap<Any, AdVideoLoadListener?>()

    /**
     * 主线程的handler
     */
    internal val mainHandler: Handler = AdUtils.getMainHandler()

    /**
     * extension
     */
    fun getExtension(name: String): String {
        // The text after the last dot is returned as is. "banner.GIF" gives "GIF", and a name with
        // no dot gives an empty string, which selects the non-GIF path.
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
        // Returns at once; the task itself runs on the short pool.
        runOnShortPool {
            ClearCacheFileTask()
        }
    }

    /**
     * 获取资源加载
     */
    fun getResourceLoader(): AdResourceLoader? {
        // Lazy creation without locking; the field is not volatile.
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
        // An explicit customUrl takes precedence over the ad's own image URL.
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
        imageListeners[imageView] = listener
        val ext = getExtension(url)
        val observable: AdObservable<Drawable>
        val onSuccess: (Drawable) -> Unit
        val onError: (Throwable) -> Unit
        // The comparison ignores case. GIF URLs go to loadGif and everything else to loadDrawable;
        // both branches share the same success and failure handling.
        if (ext.equals("gif", true)) {
            observable = AdObservable.defer {
                resourceLoader.loadGif(context, url, imageView, info, isVip, defaultImageId, errorImageId)
            }
            // isVip is forwarded only for the failure message built in onLoadDrawableSuccess.
            onSuccess = { onLoadDrawableSuccess(imageView, isVip, it, url) }
            onError = { onLoadImageFail(context, imageView, info?.cacheRes, url, it) }
        } else {
            observable = AdObservable.defer {
                resourceLoader.loadDrawable(context, url, imageView, info, isVip, defaultImageId, errorImageId)
            }
            onSuccess = { onLoadDrawableSuccess(imageView, isVip, it, url) }
            onError = { onLoadImageFail(context, imageView, info?.cacheRes, url, it) }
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
        // The null check comes before cancellation because a null view cannot serve as a map key
        // for an earlier load.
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
        // The buffer is passed to the loader and is read only when the failure is a
        // FileNotFoundException.
        val errMsg = StringBuffer()
        val observable = AdObservable.defer {
            resourceLoader.loadVideo(url, errMsg)
        }
            .timeout(30L, TimeUnit.SECONDS)
        subscriptions[videoView] = subscribeAsync(
            observable,
            { onLoadVideoSuccess(videoView, it, param) },
            { onLoadVideoFail(videoView, errMsg, it) }
        )
    }

    /**
     * Downloads the ad's video and plays it looped. Unlike loadVideo, no timeout is applied to
     * this observable.
     */
    fun loadAdVideo(videoView: TextureView?, advertisementInfo: AdvertisementInfo, listener: AdVideoLoadListener?, downloadListener: AdVideoDownloadListener?) {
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
        subscriptions[videoView] = subscribeAsync(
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
        // The returned disposable is discarded, so this preload cannot be cancelled through
        // cancelLoad, and failures are only printed.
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
        // Fire-and-forget like loadBudgetCacheImgList; nothing is stored in subscriptions.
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
        // The budget key serves as the identifier for the load, for logging and as the url text in
        // callbacks; a missing key is reported as code 4.
        val budgetKey = info?.getBudgetKey()
        logDebug("EzvizAdResourceLoader, loadBudgetCacheImage budgetKey:$budgetKey")
        //取消图片加载订阅
        subscriptions.remove(imageView)?.dispose()
        //移除加载监听器
        imageListeners.remove(imageView)

        if (budgetKey.isNullOrEmpty()) {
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
                // The false argument here differs from loadBudgetCacheTargetImage, which forwards
                // its initializing flag in that position.
                resourceLoader.loadBudgetCacheImage(context, imageView, budgetKey, info, budgetCacheImgList, false, defaultImageId, errorImageId)
            },
            { onLoadDrawableSuccess(imageView, false, it, budgetKey) },
            { onLoadImageFail(context, imageView, info?.cacheRes, budgetKey, it) }
        )
        subscriptions[imageView] = subscribe
    }

    /**
     * 加载Target预算缓存图片
     */
    fun loadBudgetCacheTargetImage(context: Context, budgetCacheImgList: List<BudgetImages>, target: AdTarget<ImageView, Drawable>, listener: AdResourceLoadListener?, initializing: Boolean) {
        // Works like loadBudgetCacheImage, but keyed by the target itself, so several targets can
        // share one ImageView without cancelling each other.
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
        // An explicit target.url takes precedence over the ad's image URL, and the same GIF and
        // non-GIF split as in loadImage applies.
        val url = target.url ?: target.info?.getAdImageUrl()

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
        // Clears all three maps, since the key may belong to an image load or a video load.
        subscriptions.remove(target)?.dispose()
        imageListeners.remove(target)
        videoListeners.remove(target)
    }

    /**
     * 显示Target加载结果并回调监听器
     */
    fun onLoadTargetDrawable(target: AdTarget<ImageView, Drawable>, url: String?, loopCount: Int = -1) {
        // A drawable on the target wins over an error. If both are null, no callback is made and
        // the listener stays registered. A loopCount of -1 means repeat forever for both Glide's
        // GifDrawable and AnimatedImageDrawable.
        try {
            // isHandled is set before anything else, so it is true even when showing the result
            // throws.
            target.isHandled = true
            val drawable = target.drawable
            val error = target.error
            if (drawable != null) {
                logDebug("EzvizAdResourceLoader, onLoadDrawableSuccess url:$url")
                target.view?.setImageDrawable(drawable)
                if (drawable is GifDrawable) {
                    drawable.setLoopCount(loopCount)
                    drawable.startFromFirstFrame()
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P && drawable is AnimatedImageDrawable) {
                    drawable.repeatCount = loopCount
                    drawable.start()
                }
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
                    "${target.info?.cacheRes},${error.message ?: error.toString()},$url",
                    target.info
                )
            }
        } catch (e: Throwable) {
            // Failures while showing the result are reported as code 7, separate from load
            // failures (6, 14, 15).
            e.printStackTrace()
            logDebug("EzvizAdResourceLoader, onLoadDrawableFail url:$url ${e.message ?: e.toString()}")
            val listener = imageListeners.remove(target)
            listener?.onResourceLoadFail(
                7,
                "${target.info?.cacheRes},${e.message ?: e.toString()},$url",
                target.info
            )
        }
    }

    internal fun onLoadTargetImageFail(context: Context, target: AdTarget<ImageView, Drawable>, url: String, it: Throwable) {
        logDebug("EzvizAdResourceLoader, onLoadImageFail url:$url ${it.message ?: it.toString()}")
        // A timeout reports code 15. Other errors report 6 if the network is available and 14
        // otherwise, with a message of the form cacheRes,error,url.
        if (it is TimeoutException) {
            val listener = imageListeners.remove(target)
            listener?.onResourceLoadFail(
                15,
                "timeout,$url",
                target.info
            )
        } else {
            val netWork: Boolean = NetworkUtil.isNetworkAvailable(context)
            val listener = imageListeners.remove(target)
            listener?.onResourceLoadFail(
                if (netWork) 6 else 14,
                "${target.info?.cacheRes},${it.message ?: it.toString()},$url",
                target.info
            )
        }
    }

    /**
     * Same codes as onLoadTargetImageFail, keyed by the ImageView and without the
     * AdvertisementInfo argument.
     */
    internal fun onLoadImageFail(context: Context, imageView: ImageView, cacheRes: Boolean?, url: String, it: Throwable) {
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

    /**
     * isVip is not used to display the image and appears only as the first field of the code 7
     * failure message.
     */
    internal fun onLoadDrawableSuccess(llImageViewBg: ImageView, isVip: Boolean?, resource: Drawable, url: String) {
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

    internal fun onLoadVideoSuccess(videoView: TextureView, file: File, option: VideoParam) {
        logDebug("EzvizAdResourceLoader, load video(${file.name}) success.")
        // The listener is removed from the map and handed to the player, so a later cancelLoad on
        // this view no longer reaches it.
        val listener = videoListeners.remove(videoView)
        // 播放视频
        VideoResourcePlayer(null, videoView, listener, option).show(file)
    }

    internal fun onLoadVideoFail(videoView: TextureView, errorMsg: StringBuffer?, it: Throwable) {
        logDebug("EzvizAdResourceLoader, load video failed, msg: ${it.message ?: it.toString()}.")
        it.printStackTrace()
        // Both branches report code 10. A missing file reports the loader's buffered text (a null
        // buffer gives "null"); other errors report the exception message. The elvis return only
        // ends the function when no listener was registered.
        if (it is FileNotFoundException) {
            videoListeners.remove(videoView)?.onVideoLoadFail(10, errorMsg.toString()) ?: return
        } else {
            videoListeners.remove(videoView)?.onVideoLoadFail(10, it.message ?: it.toString()) ?: return
        }
    }
}
