package com.zj.ada

/** How an ad video plays. */
data class VideoParam(val loop: Boolean = false)
