/*
 * Tells IPv6 addresses from others by the presence of a colon.
 */
package com.zj.ada

object NetUtils {
    fun isIpv6Address(address: String): Boolean = address.contains(':')
}
