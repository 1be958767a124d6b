/*
 * Defines an empty inline function marked available since Kotlin 1.6, with the nothing-to-inline
 * warning suppressed.
 */
package compat

@SinceKotlin("1.6")
@Suppress("NOTHING_TO_INLINE")
inline fun deprecatedStub(): Unit { }
