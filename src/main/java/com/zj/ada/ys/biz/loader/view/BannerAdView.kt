/*
 * Describes a banner ad view: its root, ad container, image views and optional close button. bind
 * fills it for a display type, size and drawables, while reset and release clear it.
 */
package com.zj.ada.ys.biz.loader.view

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.zj.ada.ys.biz.param.DisplayType

interface BannerAdView {
  val view: View

  val adContainer: View

  val imageViews: List<ImageView>

  val closeButton: ImageView?

  fun bind(
    displayType: DisplayType,
    width: Int,
    height: Int,
    drawables: List<Drawable>?
  )

  fun reset()

  fun release()

  /**
   * Receives the position of the selected item.
   */
  interface OnItemSelectListener {
    fun onItemSelect(position: Int)
  }
}
