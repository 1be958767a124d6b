/*
 * Declares two inline functions that take a monitor object and always throw
 * UnsupportedOperationException when called.
 */
package stubs

inline fun rejectPrivateUseEnter(monitor: Any): Unit = throw UnsupportedOperationException("This function can only be used privately")

inline fun rejectPrivateUseExit(monitor: Any): Unit = throw UnsupportedOperationException("This function can only be used privately")
