package com.zj.ada.ys.biz.param

import androidx.annotation.Keep

/**
 * How an image ad is sized in its container.
 */
@Keep
enum class DisplayType {
    NORMAL,
    FIT_PARENT,
    SCALE_WITH_PARENT_WIDTH,
    WRAP_CONTENT_CENTER
}
