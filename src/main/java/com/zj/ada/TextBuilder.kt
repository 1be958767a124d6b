/*
 * Two identical factories that start a new StringBuilder holding the given text.
 */
package com.zj.ada

object TextBuilder {
    fun newBuilder(text: String): StringBuilder = StringBuilder(text)

    fun create(text: String): StringBuilder = StringBuilder(text)
}
