/*
 * Holds one mutable limit, stored as the string "50000" by default.
 */
package net.tortenix.viewmodel.state

import net.tortenix.base.BaseViewModel

/**
 * 作品元素页的状态容器。
 */
class WorksElementsHolder : BaseViewModel() {
    var limit = "50000"
}
