/*
 * Two callbacks: one gets a nullable view, one an int id too.
 */
package net.tortenix.ui.item.series

import android.view.View

interface RelateSeriesCallbackBase {
    fun onOpenList(v: View?)
    fun onOpenSeries(id: Int, v: View?)
}
