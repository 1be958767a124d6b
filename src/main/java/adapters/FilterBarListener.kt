/*
 * Two callbacks, one per direction, for hiding or showing a filter bar.
 */
package adapters

/**
 * 筛选栏随列表滚动隐藏或显示。
 */
interface FilterBarListener {
    fun onHide()

    fun onShow()
}
