/*
 * Keeps the shared state for ad SDK setup: a logger, a cache of SDK initializers built by
 * reflection, and the app id of the last successful init. getInitializer maps a source id to a
 * class name, loads it through the application's class loader and caches the instance.
 * initStarsSdk always uses source 157. It queues every caller under one lock, starts a single
 * init, and then notifies all queued callers with the result. Init results and token reports go to
 * the logger. Init reports set cold mode 0, and token reports set 1 or 2.
 */
package com.zj.ada.ys.biz.manager

import android.app.Application
import com.zj.ada.DefaultAdLogger
import com.zj.ada.InitState
import com.zj.ada.ys.app.EzvizAdDataInstance
import com.zj.ada.ys.biz.initializer.AdSdkInitializer
import com.zj.ada.ys.biz.logger.EzvizAdLogger
import com.zj.ada.ys.ext.logDebug

object SdkClientManager {

    private var logger: EzvizAdLogger? = null
    /**
     * Creates a DefaultAdLogger on the first call and returns that same instance afterwards.
     */
    fun getLogger(): EzvizAdLogger? {
        if (logger == null) {
            logger = DefaultAdLogger()
        }
        return logger
    }

    /**
     * Holds callers waiting for the init that is running, and also serves as the lock for
     * initStarsSdk. The first entry starts the init, later entries only wait, and the list is
     * emptied once a result arrives.
     */
    private val pendingCallbacks = mutableListOf<AdSdkInitializer.InitCallback>()
    /**
     * Holds only initializers that were created successfully, so each source is built by
     * reflection at most once.
     */
    private val initializerCache = mutableMapOf<Int, AdSdkInitializer>()

    /**
     * Set only on success, so after a failure the next initStarsSdk call starts a new init.
     */
    private var initializedAppId: String? = null

    /**
     * 检查 MMKV 是否可用
     * @return Boolean true-可用 false-不可用
     */
    val isMmkvAvailable: Boolean
        get() = runCatching {
            // Availability depends only on whether the class can be loaded.
            Class.forName("com.tencent.mmkv.MMKV")
        }.isSuccess


    /**
     * Returns false when source 157 has no initializer or it cannot be created.
     */
    fun isStarsSupported(): Boolean {
        val initializer = getInitializer(157)
        return initializer?.isSupported() ?: false
    }

    fun reportAdSdkToken(
        adSource: Int,
        appId: String,
        adId: String,
        time: Long,
        cold: Boolean,
        type: Int,
        token: String?
    ) {
        // Cold starts are reported as mode 1 and others as mode 2. Init reports use mode 0.
        getLogger()?.setColdMode(if (cold) 1 else 2)
        getLogger()?.adSdkToken(adSource, appId, adId, time, type, token)
    }


    /**
     * SDK渠道id与类名的映射
     */
    private val initializerClassNames by lazy {
        mapOf(
            157 to "com.zj.ada.ys.biz.initializer.StarsSdkInitializer"
        )
    }

    /**
     * A cache hit returns at once. Otherwise the mapped class is loaded through the application's
     * class loader, built with its no-arg constructor and cast. An unknown source, a missing
     * application, a wrong type or any exception returns null without caching, so the next call
     * tries again.
     */
    fun getInitializer(adSource: Int): AdSdkInitializer? {
        return initializerCache.getOrElse(adSource) {
            initializerClassNames[adSource]?.let { className ->
                runCatching {
                    val app = EzvizAdDataInstance.application
                    if (!InitState.initialized && app != null) {
                        InitState.initialized = true
                    }
                    val classLoader = app?.classLoader
                    classLoader?.loadClass(className)?.getConstructor()?.newInstance() as? AdSdkInitializer
                }.onFailure {
                    it.stackTraceToString()
                    // This return leaves getInitializer itself, not just the lambda.
                    return null
                }.getOrNull()
            }?.also {
                initializerCache[adSource] = it
            } ?: run {
                // Reached for an unknown source or a null result. It also exits getInitializer
                // with null, so nothing is cached.
                return null
            }
        }
    }

    fun initStarsSdk(appId: String?, initCallback: AdSdkInitializer.InitCallback) {
        val application: Application? = EzvizAdDataInstance.application
        synchronized(pendingCallbacks) {
            // A missing application or app id fails this caller at once with code 1. The caller is
            // never queued, so it does not affect an init that is already running.
            if (application == null || appId.isNullOrEmpty()) {
                logDebug("stars SDK appId 为空")
                getLogger()?.setColdMode(0)
                getLogger()?.adSdkInit(157, "", "", 0, 1, "appId为空")
                initCallback.onFail(1, "appId为空")
                return
            }
            // The same app id, before any "|appSecret", counts as initialized, and the caller
            // gets success at once without a new init.
            if (initializedAppId?.substringBefore('|') == appId.substringBefore('|')) {
                logDebug("stars SDK 已初始化")
                initCallback.onSuccess()
                return
            }
            // For example, if A and B call before the result arrives, A makes the size 1 and
            // starts the init. B makes it 2 and returns. Both are notified when the callback runs.
            pendingCallbacks.add(initCallback)
            if (pendingCallbacks.size > 1) {
                logDebug("stars SDK 初始化中")
                return
            }
            val start = System.currentTimeMillis()
            val adSource = 157
            // Each branch measures time from the first caller's start and logs the result. It then
            // copies and clears the queue under the lock and calls each waiter outside it. A
            // waiter that throws is printed, and the rest are still called.
            val callback = object : AdSdkInitializer.InitCallback {
                override fun onFail(errCode: Int, errMsg: String?) {
                    val duration = System.currentTimeMillis() - start
                    logDebug("stars SDK 初始化失败，time:$duration, msg:$errMsg")
                    val version = getInitializer(adSource)?.getVersion() ?: ""
                    getLogger()?.setColdMode(0)
                    getLogger()?.adSdkInit(adSource, appId, version, duration, errCode, errMsg)
                    val callbacks = synchronized(pendingCallbacks) {
                        pendingCallbacks.toList().also { pendingCallbacks.clear() }
                    }
                    for (cb in callbacks) {
                        runCatching { cb.onFail(errCode, errMsg) }.onFailure { it.printStackTrace() }
                    }
                }

                override fun onSuccess() {
                    // Recorded before the waiters are notified, so a call made from inside a
                    // waiter already counts as initialized.
                    initializedAppId = appId
                    val duration = System.currentTimeMillis() - start
                    logDebug("stars SDK 初始化成功耗时:$duration")
                    val version = getInitializer(adSource)?.getVersion() ?: ""
                    getLogger()?.setColdMode(0)
                    getLogger()?.adSdkInit(adSource, appId, version, duration, 0, "")
                    val callbacks = synchronized(pendingCallbacks) {
                        pendingCallbacks.toList().also { pendingCallbacks.clear() }
                    }
                    for (cb in callbacks) {
                        runCatching { cb.onSuccess() }.onFailure { it.printStackTrace() }
                    }
                }
            }
            // initSdk runs while the lock is held. If it answers on the same thread, the nested
            // synchronized blocks re-enter the lock.
            val initializer = getInitializer(157)
            if (initializer == null) {
                // Goes through the same callback, so every queued caller gets the failure and the
                // queue is cleared.
                callback.onFail(1, "initializer unavailable")
            } else {
                initializer.initSdk(application, appId, callback)
            }
        }
    }
}
