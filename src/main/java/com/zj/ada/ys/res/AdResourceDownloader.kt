/*
 * Fetches ad images through Glide and videos over OkHttp, blocking the calling thread. Each result
 * is recorded in EzvizAdVariable's image or video map, keyed by cacheKey(url), with the time it
 * was stored. The load methods wrap these blocking calls in deferred AdObservables, so the work
 * runs on subscription. Image-map updates copy the map, change the copy and write it back under a
 * lock on this loader.
 */
package com.zj.ada.ys.res

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.zj.ada.AdSdkConfig
import com.zj.ada.AdTarget
import com.zj.ada.ys.data.cache.EzvizAdVariable
import com.zj.ada.ys.data.model.AdvertisementInfo
import com.zj.ada.ys.data.model.BudgetImages
import com.zj.ada.ys.rx.AdObservable
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Images go through Glide and its disk cache, videos are downloaded to the cache folder; both are
 * recorded in [EzvizAdVariable] so old ones can be pruned.
 */
internal class AdResourceDownloader : AdResourceLoader {
    /**
     * Created only when the first video is downloaded.
     */
    private val client by lazy { OkHttpClient() }

    /**
     * Zero or negative sizes ask Glide for the image's own size. For example, width 0 becomes
     * Target.SIZE_ORIGINAL.
     */
    private fun size(value: Int) = if (value > 0) value else Target.SIZE_ORIGINAL

    /**
     * Returns a copy, so changes reach the cache only when written back. A missing map, or one
     * that is not a MutableMap, yields an empty map.
     */
    @Suppress("UNCHECKED_CAST")
    private fun cachedImages(): MutableMap<String, BudgetImages> =
        (EzvizAdVariable.cacheImageMap[null] as? MutableMap<String, BudgetImages>)?.toMutableMap() ?: mutableMapOf()

    /**
     * Copies the budget record's JSON if there is one, then sets url and expiredTime to now. The
     * lock makes this read, copy and write one step for this loader.
     */
    private fun recordImage(url: String, budget: BudgetImages?) {
        val json = JSONObject(budget?.json?.toString() ?: "{}").put("url", url).put("expiredTime", System.currentTimeMillis())
        synchronized(this) {
            EzvizAdVariable.cacheImageMap[null] = cachedImages().apply { put(cacheKey(url), BudgetImages(json)) }
        }
    }

    override fun getDrawable(context: Context, view: ImageView?, info: AdvertisementInfo?, url: String, width: Int, height: Int, isSplashImage: Boolean): Drawable {
        // True when this url was recorded before the load, which marks the image as reused.
        info?.cacheRes = cachedImages().containsKey(cacheKey(url))
        // get() blocks until Glide finishes and throws on failure, so a failed load is never
        // recorded.
        val drawable = Glide.with(context.applicationContext).load(url).submit(size(width), size(height)).get()
        // Passing the existing record keeps its budget fields and refreshes the time.
        recordImage(url, cachedImages()[cacheKey(url)])
        return drawable
    }

    override fun getGifDrawable(context: Context, view: ImageView?, info: AdvertisementInfo?, url: String, width: Int, height: Int, isSplashImage: Boolean): Drawable {
        info?.cacheRes = cachedImages().containsKey(cacheKey(url))
        val drawable = Glide.with(context.applicationContext).asGif().load(url).submit(size(width), size(height)).get()
        // GIFs are recorded without budget fields, which replaces any earlier record for the url.
        recordImage(url, null)
        return drawable
    }

    override fun getBudgetCacheDrawable(context: Context, view: ImageView?, info: AdvertisementInfo?, list: List<BudgetImages>, width: Int, height: Int, isSplashImage: Boolean): Drawable {
        // Prefers the image whose budgetKey matches the ad's, otherwise takes the first. An empty
        // list throws NoSuchElementException.
        val image = list.firstOrNull { it.budgetKey == info?.getBudgetKey() } ?: list.first()
        return getDrawable(context, view, info, image.url, width, height, isSplashImage)
    }

    override fun loadResourceTarget(context: Context, target: AdTarget<ImageView, Drawable>) {
        // The target's own url wins over the ad's image url. With neither, the load fails.
        val url = target.url ?: target.info?.getAdImageUrl() ?: throw IllegalArgumentException("url is empty")
        target.drawable = getDrawable(context, target.view, target.info, url, target.width, target.height, false)
    }

    /**
     * Sizes of 0 load the image at its original size through size().
     */
    override fun loadDrawable(context: Context, url: String, view: ImageView, info: AdvertisementInfo?, isVip: Boolean, defaultImageId: Int, errorImageId: Int): AdObservable<Drawable> =
        AdObservable.defer(DrawableImageViewObservable(false, url, this, context, view, info, 0, 0))

    override fun loadGif(context: Context, url: String, view: ImageView, info: AdvertisementInfo?, isVip: Boolean, defaultImageId: Int, errorImageId: Int): AdObservable<Drawable> =
        AdObservable.defer(GifImageViewObservable(false, url, this, context, view, info, 0, 0))

    override fun loadDrawable(context: Context, target: AdTarget<ImageView, Drawable>, url: String, isSplashImage: Boolean): AdObservable<AdTarget<ImageView, Drawable>> =
        AdObservable.defer(ImageDrawableObservable(isSplashImage, url, target, this, context))

    override fun loadGif(context: Context, target: AdTarget<ImageView, Drawable>, url: String, isSplashImage: Boolean): AdObservable<AdTarget<ImageView, Drawable>> =
        AdObservable.defer(GifTargetObservable(isSplashImage, url, target, this, context))

    override fun loadBudgetCacheImage(context: Context, view: ImageView, budgetKey: String, info: AdvertisementInfo?, list: List<BudgetImages>, isVip: Boolean, defaultImageId: Int, errorImageId: Int): AdObservable<Drawable> =
        AdObservable.defer { AdObservable.just(getBudgetCacheDrawable(context, view, info, list, 0, 0, false)) }

    /**
     * initializing is passed on as isSplashImage.
     */
    override fun loadBudgetCacheImage(context: Context, target: AdTarget<ImageView, Drawable>, budgetKey: String, list: List<BudgetImages>, initializing: Boolean): AdObservable<AdTarget<ImageView, Drawable>> =
        AdObservable.defer {
            target.drawable = getBudgetCacheDrawable(context, target.view, target.info, list, target.width, target.height, initializing)
            AdObservable.just(target)
        }

    override fun loadBudgetCacheImgList(context: Context, list: List<BudgetImages>, timeout: Long, width: Int, height: Int): AdObservable<Boolean> {
        list.forEach {
            // Each image blocks for up to timeout milliseconds. A timeout or failure throws out of
            // the loop, so later images are not loaded and no observable is returned.
            Glide.with(context.applicationContext).load(it.url).submit(size(width), size(height)).get(timeout, TimeUnit.MILLISECONDS)
            recordImage(it.url, it)
        }
        return AdObservable.just(true)
    }

    /**
     * True when every url is already in the map. An empty list gives true.
     */
    override fun isNormalImgsLoadedSuccess(timeout: Long, list: List<BudgetImages>): Boolean {
        val cached = cachedImages()
        return list.all { cached.containsKey(cacheKey(it.url)) }
    }

    override fun preLoadBudgetCacheImgList(list: List<BudgetImages>) {
        // submit() without get() starts the loads without waiting, and does not record them in the
        // map.
        list.forEach { Glide.with(AdSdkConfig.applicationContext).load(it.url).submit() }
    }

    override fun clearBudgetCacheImage(list: List<BudgetImages>): AdObservable<Boolean> {
        val urls = list.map { it.url }.toSet()
        synchronized(this) {
            // Keeps non-budget records and budget records whose url is in the list. Others are
            // removed from the map only, not from Glide's cache.
            EzvizAdVariable.cacheImageMap[null] = cachedImages().filterValues { !it.isBudgetAdImages || it.url in urls }.toMutableMap()
        }
        return AdObservable.just(true)
    }

    override fun getVideoFile(url: String, msg: StringBuffer?): File? {
        val key = cacheKey(url)
        // The final path depends only on the key, so an existing file is reused without
        // downloading.
        val file = File("${AdSdkConfig.rootPath()}/adsdk/").getCacheFile(key)
        try {
            if (!file.exists()) {
                // Downloads into a temp file and then renames it, so a partial download never sits
                // at the final path.
                val temp = File("${AdSdkConfig.rootPath()}/adsdk/temp/$key")
                temp.parentFile?.mkdirs()
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) {
                        // Every failure returns null and writes the reason into msg when msg is
                        // given.
                        msg?.append("http ${response.code}")
                        return null
                    }
                    temp.outputStream().use { response.body!!.byteStream().copyTo(it) }
                }
                if (!temp.renameTo(file)) {
                    msg?.append("can not save $file")
                    return null
                }
            }
        } catch (e: Exception) {
            msg?.append(e.message ?: e.toString())
            return null
        }
        // Reached both after a fresh download and for a reused file, so each call refreshes the
        // record's time.
        synchronized(this) {
            val videos = EzvizAdVariable.cacheVideoMap[null]?.toMutableMap() ?: mutableMapOf()
            videos[key] = JSONObject().put("url", url).put("expiredTime", System.currentTimeMillis())
            EzvizAdVariable.cacheVideoMap[null] = videos
        }
        return file
    }

    override fun getVideoFile(info: AdvertisementInfo, listener: AdVideoDownloadListener?, msg: StringBuffer): File? {
        val url = info.getAdVideoUrl()
        if (url.isNullOrEmpty()) {
            msg.append("url is empty")
            return null
        }
        // Checked before downloading, so it tells whether the file was already there.
        info.cacheRes = File("${AdSdkConfig.rootPath()}/adsdk/").getCacheFile(cacheKey(url)).exists()
        // The listener is told only when a file was obtained.
        return getVideoFile(url, msg)?.also { listener?.onVideoDownloaded(it) }
    }

    /**
     * Both video observables are deferred, so the download starts on subscription.
     */
    override fun loadVideo(url: String, msg: StringBuffer): AdObservable<File> = AdObservable.defer(VideoUrlObservable(this, url, msg))

    override fun downloadVideo(info: AdvertisementInfo, listener: AdVideoDownloadListener?, msg: StringBuffer): AdObservable<File> =
        AdObservable.defer(VideoDownloadObservable(this, info, listener, msg))
}
