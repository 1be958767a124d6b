package com.zj.ada.ys.res

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.zj.ada.AdTarget
import com.zj.ada.ys.data.model.AdvertisementInfo
import com.zj.ada.ys.data.model.BudgetImages
import com.zj.ada.ys.rx.AdObservable
import java.io.File

/**
 * Loads the ads' images and videos. The get* calls block and run on the io pool; the load* calls
 * return observables that do the same work when subscribed.
 */
internal interface AdResourceLoader {
    fun getDrawable(context: Context, view: ImageView?, info: AdvertisementInfo?, url: String, width: Int, height: Int, isSplashImage: Boolean): Drawable

    fun getGifDrawable(context: Context, view: ImageView?, info: AdvertisementInfo?, url: String, width: Int, height: Int, isSplashImage: Boolean): Drawable

    fun getBudgetCacheDrawable(context: Context, view: ImageView?, info: AdvertisementInfo?, list: List<BudgetImages>, width: Int, height: Int, isSplashImage: Boolean): Drawable

    fun loadResourceTarget(context: Context, target: AdTarget<ImageView, Drawable>)

    fun loadDrawable(context: Context, url: String, view: ImageView, info: AdvertisementInfo?, isVip: Boolean, defaultImageId: Int, errorImageId: Int): AdObservable<Drawable>

    fun loadGif(context: Context, url: String, view: ImageView, info: AdvertisementInfo?, isVip: Boolean, defaultImageId: Int, errorImageId: Int): AdObservable<Drawable>

    fun loadDrawable(context: Context, target: AdTarget<ImageView, Drawable>, url: String, isSplashImage: Boolean): AdObservable<AdTarget<ImageView, Drawable>>

    fun loadGif(context: Context, target: AdTarget<ImageView, Drawable>, url: String, isSplashImage: Boolean): AdObservable<AdTarget<ImageView, Drawable>>

    fun loadBudgetCacheImage(context: Context, view: ImageView, budgetKey: String, info: AdvertisementInfo?, list: List<BudgetImages>, isVip: Boolean, defaultImageId: Int, errorImageId: Int): AdObservable<Drawable>

    fun loadBudgetCacheImage(context: Context, target: AdTarget<ImageView, Drawable>, budgetKey: String, list: List<BudgetImages>, initializing: Boolean): AdObservable<AdTarget<ImageView, Drawable>>

    /** Downloads the list into the image cache now; the observable only reports it. */
    fun loadBudgetCacheImgList(context: Context, list: List<BudgetImages>, timeout: Long, width: Int = 0, height: Int = 0): AdObservable<Boolean>

    fun isNormalImgsLoadedSuccess(timeout: Long, list: List<BudgetImages>): Boolean

    fun preLoadBudgetCacheImgList(list: List<BudgetImages>)

    /** Drops the cached budget images not in the list, now; the observable only reports it. */
    fun clearBudgetCacheImage(list: List<BudgetImages>): AdObservable<Boolean>

    fun getVideoFile(url: String, msg: StringBuffer?): File?

    fun getVideoFile(info: AdvertisementInfo, listener: AdVideoDownloadListener?, msg: StringBuffer): File?

    fun loadVideo(url: String, msg: StringBuffer): AdObservable<File>

    fun downloadVideo(info: AdvertisementInfo, listener: AdVideoDownloadListener?, msg: StringBuffer): AdObservable<File>
}
