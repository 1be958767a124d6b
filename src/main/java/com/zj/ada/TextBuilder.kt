package com.zj.ada

object TextBuilder {
    fun newBuilder(text: String): StringBuilder = StringBuilder(text)
}
