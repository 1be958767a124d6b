package com.zj.ada.ys.rx

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * Threads of [AdObservable]: io runs subscriptions, scheduled runs timers, post/dispatch deliver on the main thread.
 */
object AdSchedulers {
    val io: ScheduledExecutorService by lazy { Executors.newScheduledThreadPool(4) }

    val scheduled: ScheduledExecutorService
        get() = io

    private val main by lazy { Handler(Looper.getMainLooper()) }

    fun post(block: () -> Unit) {
        main.post(block)
    }

    fun dispatch(block: () -> Unit) {
        post(block)
    }
}
