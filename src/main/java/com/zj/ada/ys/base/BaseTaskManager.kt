package com.zj.ada.ys.base

import com.zj.ada.AdDisposable
import com.zj.ada.ys.ext.logDebug
import com.zj.ada.ys.rx.AdObservable
import java.util.concurrent.atomic.AtomicReference

/**
 * Base of the wrapper's loaders: runs their work on the io pool and, on [release], drops every
 * subscription still running.
 */
open class BaseTaskManager {
    private val disposables = mutableListOf<AdDisposable>()

    @Volatile
    var valid = true
        private set

    fun <T : Any> subscribeAsync(
        source: AdObservable<T>,
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit = {}
    ): AdDisposable {
        // A finished subscription leaves the list, so a long-lived manager does not keep them all.
        val ref = AtomicReference<AdDisposable>()
        val forget = { ref.get()?.let { synchronized(disposables) { disposables.remove(it) } } }
        val disposable = source.subscribeAsync(onNext, { forget(); onError(it) }, { forget(); onComplete() })
        ref.set(disposable)
        synchronized(disposables) { disposables.add(disposable) }
        return disposable
    }

    fun <T : Any> runOnIo(source: () -> AdObservable<T>, onNext: (T) -> Unit, onError: (Throwable) -> Unit, tag: String): AdDisposable {
        logDebug("runOnIo $tag")
        return subscribeAsync(AdObservable.defer(source), onNext, onError)
    }

    /** [onComplete] runs after [source] has emitted everything. */
    fun <T : Any> runOnIo(source: () -> AdObservable<T>, onComplete: () -> Unit, onNext: (T) -> Unit, onError: (Throwable) -> Unit, tag: String): AdDisposable {
        logDebug("runOnIo $tag")
        return subscribeAsync(AdObservable.defer(source), onNext, onError, onComplete)
    }

    fun runOnIo(block: () -> Unit, tag: String): AdDisposable =
        runOnIo({ block(); AdObservable.just(true) }, {}, { it.printStackTrace() }, tag)

    open fun release() {
        valid = false
        synchronized(disposables) {
            disposables.forEach { it.dispose() }
            disposables.clear()
        }
    }
}
