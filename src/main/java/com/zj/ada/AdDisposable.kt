package com.zj.ada

/**
 * Handle of a subscription; dispose() stops further callbacks.
 */
interface AdDisposable {
    fun dispose()
}

/**
 * The disposable every subscribeAsync returns; observers read [disposed].
 */
class AtomicDisposable : AdDisposable {
    val disposed = java.util.concurrent.atomic.AtomicBoolean(false)

    override fun dispose() {
        disposed.set(true)
    }
}
