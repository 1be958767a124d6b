/*
 * Holds one mutable filter string that starts as "all".
 */
package net.tortenix.viewmodel.state

import net.tortenix.base.BaseViewModel

class HobbyFollowHolder : BaseViewModel() {
    var filter: String = "all"
}
