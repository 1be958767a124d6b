/*
 * Adapts three callbacks to Emitter and drops every event once the shared AtomicDisposable is
 * disposed. onError and onComplete share the terminated flag, so only the first of them runs and
 * cancels scheduledTask. With async set, delivery is posted through AdSchedulers.post to the
 * companion helpers, which check disposal again when they run. Otherwise the callback runs on the
 * caller's thread. Any exception a callback throws goes to RxPlugins.errorHandler, or is printed
 * if no handler is set.
 */
package com.zj.ada

import com.zj.ada.ys.rx.AdSchedulers
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean

internal class SafeObserver<T>(
    @JvmField val disposable: AtomicDisposable,
    @JvmField val onNext: (T) -> Unit,
    @JvmField val onError: (Throwable) -> Unit,
    @JvmField val onComplete: () -> Unit,
    @JvmField val async: Boolean
) : Emitter<T> {

    /**
     * Assigned outside this class. On termination, cancel(false) stops the task from starting but
     * lets a run already in progress finish without interruption.
     */
    @JvmField
    var scheduledTask: ScheduledFuture<*>? = null

    @JvmField
    val terminated = AtomicBoolean(false)

    override fun onNext(value: T) {
        if (disposable.disposed.get()) return
        if (async) {
            AdSchedulers.post { invokeNext(this, value) }
        } else {
            try {
                onNext.invoke(value)
            } catch (error: Throwable) {
                RxPlugins.errorHandler?.invoke(error) ?: error.printStackTrace()
            }
        }
    }

    override fun onError(error: Throwable) {
        // The compareAndSet lets exactly one terminal call pass, and a later onError or onComplete
        // returns here, so the callbacks never see both.
        if (!terminated.compareAndSet(false, true)) return
        scheduledTask?.cancel(false)
        // The flag is set and the task cancelled before the disposal check, so a disposed observer
        // still ends up terminated.
        if (disposable.disposed.get()) return
        if (async) {
            AdSchedulers.post { invokeError(this, error) }
        } else {
            try {
                onError.invoke(error)
            } catch (inner: Throwable) {
                RxPlugins.errorHandler?.invoke(inner) ?: inner.printStackTrace()
            }
        }
    }

    override fun onComplete() {
        if (!terminated.compareAndSet(false, true)) return
        scheduledTask?.cancel(false)
        if (disposable.disposed.get()) return
        if (async) {
            AdSchedulers.post { invokeComplete(this) }
        } else {
            try {
                onComplete.invoke()
            } catch (error: Throwable) {
                RxPlugins.errorHandler?.invoke(error) ?: error.printStackTrace()
            }
        }
    }

    override val isDisposed: Boolean get() = disposable.disposed.get()

    companion object {
        private fun <T> invokeNext(observer: SafeObserver<T>, value: T) {
            if (observer.disposable.disposed.get()) return
            try {
                observer.onNext.invoke(value)
            } catch (error: Throwable) {
                RxPlugins.errorHandler?.invoke(error) ?: error.printStackTrace()
            }
        }

        private fun invokeError(observer: SafeObserver<*>, error: Throwable) {
            if (observer.disposable.disposed.get()) return
            try {
                observer.onError.invoke(error)
            } catch (inner: Throwable) {
                RxPlugins.errorHandler?.invoke(inner) ?: inner.printStackTrace()
            }
        }

        private fun invokeComplete(observer: SafeObserver<*>) {
            if (observer.disposable.disposed.get()) return
            try {
                observer.onComplete.invoke()
            } catch (error: Throwable) {
                RxPlugins.errorHandler?.invoke(error) ?: error.printStackTrace()
            }
        }
    }
}
