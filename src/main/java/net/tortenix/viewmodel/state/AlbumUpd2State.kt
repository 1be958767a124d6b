/*
 * Plain mutable holder for AlbumUpd2 form fields; zoneId and categoryId start at -1, page at 1.
 */
package net.tortenix.viewmodel.state

import net.tortenix.base.BaseViewModel
import org.json.JSONArray

class AlbumUpd2State : BaseViewModel() {
    var text: String = ""
    var description: String = ""
    var zoneId: Int = -1
    var page: Int = 1
    var categoryId: Int = -1
    var specTags: JSONArray = JSONArray()
}
