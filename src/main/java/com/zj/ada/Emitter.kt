package com.zj.ada

/**
 * Receives the items, error or completion of an [com.zj.ada.ys.rx.AdObservable].
 */
interface Emitter<T> {
    val isDisposed: Boolean

    fun onNext(t: T)

    fun onError(e: Throwable)

    fun onComplete()
}
