/*
 * Holds one volatile initialized flag, so a write on one thread is seen on others.
 */
package com.zj.ada

object InitState {
    @Volatile
    var initialized = false
}
