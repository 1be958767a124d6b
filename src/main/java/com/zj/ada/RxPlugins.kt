package com.zj.ada

/**
 * Optional handler for errors thrown by subscriber callbacks; without one they are printed.
 */
object RxPlugins {
    @Volatile
    var errorHandler: ((Throwable) -> Unit)? = null
}
