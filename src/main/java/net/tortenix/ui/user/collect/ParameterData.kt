/*
 * Serializable holder of list filter settings; defaults are category 0, empty tag and order, no
 * type map, and view "list".
 */
package net.tortenix.ui.user.collect

import java.io.Serializable
import java.util.HashMap

data class ParameterData(
    var hobbyCategory: Int = 0,
    var hobbyTag: String = "",
    var collectType: HashMap<Int, String>? = null,
    var hobbyView: String = "list",
    var hobbyOrder: String = ""
) : Serializable
