/*
 * Helpers for debug logging, for running work on two pools that ThreadManager holds and builds on
 * first use, and for subscribing to an AdObservable asynchronously.
 */
package com.zj.ada.ys.ext

import android.util.Log
import com.zj.ada.AdDisposable
import com.zj.ada.AdSdkConfig
import com.zj.ada.ProcessorInfo
import com.zj.ada.ys.rx.AdObservable
import com.zj.ada.ys.util.ThreadManager

/**
 * Output goes to logcat only while AdSdkConfig.isDebug is set.
 */
internal fun logDebug(message: String) {
    if (AdSdkConfig.isDebug) {
        Log.d("EzvizAdSdk", message)
    }
}

/**
 * Runs runnable on the EZShort pool. The outer null check skips the lock once the pool exists, and
 * the inner check stops racing first callers from each building a pool.
 */
internal fun runOnShortPool(runnable: () -> Unit) {
    // 懒加载短任务线程池（双重检查加锁）
    val pool = ThreadManager.shortPool ?: synchronized(ThreadManager.shortPoolLock) {
        if (ThreadManager.shortPool == null) {
            ThreadManager.shortPool = ThreadManager.ThreadPoolProxy(4, 4, 5L, "EZShort", null)
        }
        ThreadManager.shortPool
    }
    pool.execute { runnable.invoke() }
}

internal fun runOnLongPool(runnable: () -> Unit) {
    // 懒加载长任务线程池，线程数至少为 5，随 CPU 核数增长
    val pool = ThreadManager.longPool ?: synchronized(ThreadManager.longPoolLock) {
        if (ThreadManager.longPool == null) {
            // For example, 2 cores give max(5, 5) = 5 threads, and 8 cores give 17.
            val size = Math.max(5, ProcessorInfo.cpuCount * 2 + 1)
            ThreadManager.longPool = ThreadManager.ThreadPoolProxy(size, size, 5L, "EZLong", null)
        }
        ThreadManager.longPool
    }
    pool.execute { runnable.invoke() }
}

/**
 * Forwards to subscribeAsync. The default onError only prints the stack trace, so pass your own
 * when failures must reach the caller.
 */
internal fun rxAsync(
    observable: AdObservable<*>,
    onNext: (Any) -> Unit = {},
    onError: (Throwable) -> Unit = { it.printStackTrace() },
    onComplete: () -> Unit = {}
): AdDisposable {
    return observable.subscribeAsync(onNext = onNext, onError = onError, onComplete = onComplete)
}
