/*
 * Holds a series count and a selected index, both starting at zero.
 */
package net.tortenix.viewmodel.state

import net.tortenix.base.BaseViewModel

/**
 * 作品系列页 ViewModel。
 */
class WorksSeriesViewModel : BaseViewModel() {
    var seriesCount = 0

    var selectedIndex = 0
}
