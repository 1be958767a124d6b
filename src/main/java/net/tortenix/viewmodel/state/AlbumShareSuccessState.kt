/*
 * Holds plain mutable data for a share-success view: a numeric type and index, a JSON info object
 * and observable share text.
 */
package net.tortenix.viewmodel.state

import net.tortenix.base.BaseViewModel
import net.tortenix.base.databind.StringObservableField
import org.json.JSONObject

class AlbumShareSuccessState : BaseViewModel() { //分享成功处理数据

    var shareType = 0
    var shareIndex = 0
    var shareInfo = JSONObject()
    val shareText = StringObservableField("")

}
