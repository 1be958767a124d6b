package com.zj.ada.ys.res

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Process
import android.widget.ImageView
import com.ezviz.ad.ys.ext.logDebug
import com.zj.ada.AdLogHelper
import com.zj.ada.AdSdkConfig
import com.zj.ada.AdTarget
import com.zj.ada.TextBuilder
import com.zj.ada.ys.data.cache.EzvizAdVariable
import com.zj.ada.ys.data.model.AdvertisementInfo
import com.zj.ada.ys.data.model.BudgetImages
import com.zj.ada.ys.rx.AdObservable
import callback.IntCallback
import comparison.ComparatorUtil
import java.io.File

@Suppress("UNCHECKED_CAST")
internal object EzvizAdResourceLoader {

  fun clearBudgetImgCache(
      isSplashImage: Boolean = false
  ) {
    val resourceLoader = AdSdkConfig.instance.proLoader
    val cacheImgMap =
        EzvizAdVariable.cacheImageMap[null] as? MutableMap<String, BudgetImages>
    // With no budget images in the cache, nothing is scheduled.
    val budgetCacheImgList =
        cacheImgMap?.filterValues { it.isBudgetAdImages }?.map { it.value }
            ?.ifEmpty { null } ?: return
    val imgLoadTimeOut =
        NetHelper.ImgLoadTiming.getTimeoutMillis(isSplashImage)
    runOnIo(ClearBudgetCacheImageObservable(resourceLoader, budgetCacheImgList), {
      logDebug("EzvizAdResourceLoader, loadBudgetCacheImgList start, isSplashImage: $isSplashImage, ${budgetCacheImgList.size}")
      runOnIo({
        // isNormalImgsLoadedSuccess chooses between preloading the list and a full load at the
        // size set in BudgetImgListObservable.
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
    AdSdkConfig.instance.proLoader.clearBudgetImgCache()
  }

  private fun filterExpiredFiles(
      currParentFile: File,
      currCacheMap: MutableMap<String, *>
  ): HashMap<String, *>? {
    val expiredDays = RemoteConfigManager.getConfig().localFileSaveDays.toLong()
    // Example: localFileSaveDays 7 gives a cutoff 604,800,000 ms before now. The Int 86,400,000 is
    // widened to Long before multiplying.
    val expiredTime = System.currentTimeMillis() - 1000 * 60 * 60 * 24 * expiredDays
    // A null value or a missing expiredTime gives a non-numeric string, and toLong throws.
    // ClearCacheFileTask's catch then ends the whole cleanup.
    val expiredMap = currCacheMap.filter { it.value?.attrString("expiredTime").toString().toLong() < expiredTime }
    expiredMap.keys.forEach { key ->
      val file = currParentFile.getCacheFile(key)
      // Expired entries whose file is already gone stay in the map.
      if (file.exists()) {
        file.deleteRecursively()
        currCacheMap.remove(key)
      }
    }
    // This is a copy of the pruned map and is never null.
    return HashMap(currCacheMap)
  }

  fun clearTypefiles(
      parentFile: File,
      map: MutableMap<String, *>?
  ) {
    // Files are taken newest first and kept only if they are plain files older than
    // DateUtils.MONTH_MILLISECOND. The map key is the file name up to its last StringUtils.U_LINE.
    parentFile.listFiles()?.sortedWith(LastModifiedComparator())
        ?.filter { it.isFile && it.lastModified() < System.currentTimeMillis() - DateUtils.MONTH_MILLISECOND }
        ?.forEach { file ->
          file.deleteRecursively()
          val name = file.name.substringBeforeLast(StringUtils.U_LINE)
          map?.remove(name)
        }
  }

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
            EzvizAdVariable.cacheImageMap[null] = it as? MutableMap<String, BudgetImages>
          }
        }
        var currCacheVideoMap: MutableMap<String, *>? =
            EzvizAdVariable.cacheVideoMap[null]?.toMutableMap()
        logDebug("EzvizAdResourceLoader, cacheVideoMap size: ${currCacheVideoMap?.size ?: 0}")
        currCacheVideoMap?.let {
          clearTypefiles(parentFile, it)
          // The month-based prune is written back before expiry filtering. If filterExpiredFiles
          // throws, this prune is still kept.
          EzvizAdVariable.cacheVideoMap[null] = it
          val afterExpiredMap = EzvizAdResourceLoader.filterExpiredFiles(parentFile, it)
          afterExpiredMap?.let {
            logDebug("EzvizAdResourceLoader, cacheVideoMap new size: ${it.size}")
            EzvizAdVariable.cacheVideoMap[null] = it
          }
        }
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

  private object ClearBudgetCacheImageSuccess : IntCallback<Boolean, Unit> {
    override fun invoke(variable: Boolean) {
      logDebug("EzvizAdResourceLoader, clearBudgetCacheImage success")
    }
  }

  private object ClearBudgetCacheImageFailure : IntCallback<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
      AdLogHelper.appendLog(StringBuilder().append("EzvizAdResourceLoader, clearBudgetCacheImage fail:"), throwable.message ?: throwable.toString())
    }
  }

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

  private object BudgetImgListSuccess : IntCallback<Boolean, Unit> {
    override fun invoke(variable: Boolean) {
      logDebug("EzvizAdResourceLoader, loadBudgetCacheImgList success")
    }
  }

  private object BudgetImgListFailure : IntCallback<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
      AdLogHelper.appendLog(StringBuilder().append("EzvizAdResourceLoader, loadBudgetCacheImgList fail:"), throwable.message ?: throwable.toString())
    }
  }

  private class BudgetImgListObservable(
      private val resourceLoader: AdResourceLoader,
      private val context: Context,
      private val budgetCacheImgList: List<BudgetImages>,
      private val imgLoadTimeOut: Long,
  ) : () -> AdObservable<Boolean> {
    override fun invoke(): AdObservable<Boolean> {
      return try {
        val width: Int = AdSdkConfig.instance.width
        // The height is five sixths of the configured height, e.g. 1920 gives 1600.
        val height: Int = (AdSdkConfig.instance.height * 5 / 6.0f).toInt()
        resourceLoader.loadBudgetCacheImgList(
            context, budgetCacheImgList, imgLoadTimeOut, width, height
        )
        AdObservable.just(true)
      } catch (t: Throwable) {
        AdObservable.error(t)
      }
    }
  }

  class LoadImageSuccess(val isSplashImage: Boolean, val url: String, val imageView: ImageView, val advertisementInfo: AdvertisementInfo?) : IntCallback<Drawable, Unit> {
    override fun invoke(source: Drawable) {
      onLoadDrawableSuccess(
          imageView, advertisementInfo?.cacheRes,
          if (isSplashImage) {
            AdLogHelper.appendLog(TextBuilder.create("EzvizAdResourceLoader, onNext "), url)
            val final = imageView.tag
            // The return exits invoke, not just the if branch. If the posted runnable already took
            // the drawable, nothing is delivered again.
            if (final !is Drawable) return
            imageView.tag = null
            final
          } else {
            source
          }, url
      )
    }
  }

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
      if (isSplashImage) {
        // Splash loads raise this worker thread to Android's highest nice priority (-20).
        Process.setThreadPriority(-20)
      }
      return try {
        logDebug("EzvizAdResourceLoader, getDrawable budgetKey:$budgetKey")
        val drawable = resourceLoader.getBudgetCacheDrawable(
            context, imageView, advertisementInfo, budgetCacheImgList, width, height, isSplashImage
        )
        if (isSplashImage) {
          imageView.tag = drawable
          // The drawable is stored in imageView.tag and posted to the front of the main queue.
          // Either this runnable or BudgetCacheImageSuccess may run first. Whichever finds a
          // Drawable in the tag clears it and delivers, so onLoadDrawableSuccess runs once per
          // load.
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
      }
    }
  }

  private class BudgetCacheTargetObservable(
      val isSplashImage: Boolean,
      val budgetKey: String,
      private val target: AdTarget<ImageView, Drawable>, private val resourceLoader: AdResourceLoader,
      private val context: Context,
      private val budgetCacheImgList: List<BudgetImages>
  ) : () -> AdObservable<AdTarget<ImageView, Drawable>> {
    override fun invoke(): AdObservable<AdTarget<ImageView, Drawable>> {
      if (isSplashImage) {
        Process.setThreadPriority(-20)
      }
      return try {
        logDebug("EzvizAdResourceLoader, getDrawable budgetKey:$budgetKey")
        target.drawable = resourceLoader.getBudgetCacheDrawable(
            context, target.view, target.info, budgetCacheImgList, target.width, target.height, isSplashImage
        )
        if (isSplashImage) {
          // Splash targets are delivered ahead of queued main-thread work. Delivery is skipped
          // only when the target is canceled; BudgetCacheTargetSuccess checks the same flag.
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
      }
    }
  }

  private class BudgetCacheImageSuccess(val isSplashImage: Boolean, val budgetKey: String, val imageView: ImageView, val advertisementInfo: AdvertisementInfo?) : IntCallback<Drawable, Unit> {
    override fun invoke(source: Drawable) {
      onLoadDrawableSuccess(
          imageView, advertisementInfo?.cacheRes,
          if (isSplashImage) {
            AdLogHelper.appendLog(TextBuilder.create("EzvizAdResourceLoader, onNext "), budgetKey)
            val final = imageView.tag
            // The return exits invoke. A tag already cleared by the posted runnable means the
            // drawable was delivered there.
            if (final !is Drawable) return
            imageView.tag = null
            final
          } else {
            source
          }, budgetKey
      )
    }
  }

  private class BudgetCacheTargetSuccess(val isSplashImage: Boolean, val budgetKey: String) : IntCallback<AdTarget<ImageView, Drawable>, Unit> {
    override fun invoke(target: AdTarget<ImageView, Drawable>) {
      if (isSplashImage) {
        AdLogHelper.appendLog(TextBuilder.create("EzvizAdResourceLoader, onNext "), budgetKey)
        if (target.canceled) return
      }
      onLoadTargetDrawable(target, budgetKey)
    }
  }

  private class BudgetCacheImageFailure(private val context: Context, val imageView: ImageView, private val advertisementInfo: AdvertisementInfo?, private val budgetKey: String) : IntCallback<Throwable, Unit> {
    override fun invoke(e: Throwable) {
      onLoadImageFail(context, imageView, advertisementInfo?.cacheRes, budgetKey, e)
    }
  }

  private class BudgetCacheTargetFailure(private val context: Context, private val target: AdTarget<ImageView, Drawable>, private val budgetKey: String) : IntCallback<Throwable, Unit> {
    override fun invoke(e: Throwable) {
      onLoadTargetImageFail(context, target, budgetKey, e)
    }
  }

  /**
   * 按最后修改时间降序排序
   */
  private class LastModifiedComparator : Comparator<File> {
    override fun compare(l: File, r: File): Int {
      // Negating lastModified gives newest first. Values are never negative, so negation cannot
      // overflow.
      return ComparatorUtil.compare(-l.lastModified(), -r.lastModified())
    }
  }
}
