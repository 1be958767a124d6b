package com.zj.ada.ys.biz.manager

import com.zj.ada.ys.app.EzvizAdDataInstance

object EzvizAdConfigManager {
    /**
     * Package names of the installed apps, or null when the host forbids the app list or gave no application.
     */
    fun getInstalledPackages(): List<String>? {
        val app = EzvizAdDataInstance.application ?: return null
        if (!EzvizAdDataInstance.privacyConfig.isCanUseAppList) return null
        return app.packageManager.getInstalledPackages(0).map { it.packageName }
    }
}
