/*
 * Reads the processor count the JVM reports, fresh on each access.
 */
package com.zj.ada

object ProcessorInfo {
    val cpuCount: Int
        get() = Runtime.getRuntime().availableProcessors()
}
