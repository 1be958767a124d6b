package com.zj.ada.ys.biz.manager

import com.zj.ada.ys.app.EzvizAdDataInstance
import com.zj.ada.ys.data.cache.EzvizAdVariable
import com.zj.ada.ys.data.model.BudgetImages

object EzvizAdConfigManager {
    /**
     * Package names of the installed apps, or null when the host forbids the app list or gave no application.
     */
    fun getInstalledPackages(): List<String>? {
        val app = EzvizAdDataInstance.application ?: return null
        if (!EzvizAdDataInstance.privacyConfig.isCanUseAppList) return null
        return app.packageManager.getInstalledPackages(0).map { it.packageName }
    }

    /** The budget (fallback) images in the image cache. */
    fun getBudgetCacheImgList(): List<BudgetImages>? =
        EzvizAdVariable.cacheImageMap[null]?.values?.filterIsInstance<BudgetImages>()?.filter { it.isBudgetAdImages }
}
