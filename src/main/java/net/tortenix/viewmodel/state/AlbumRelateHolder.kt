/*
 * Fetches item details for entries in a JSON array and publishes them through a state flow keyed
 * by array position. updRelate launches one coroutine that walks the array in order. It skips
 * entries that already carry both itemId and cover, and requests the rest on the IO dispatcher.
 * Fetched itemData objects are written to relateFlow, which observers read through the read-only
 * relateState.
 */
package net.tortenix.viewmodel.state

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import net.tortenix.base.BaseViewModel
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.extend.launch
import net.tortenix.web.ApiClient
import org.json.JSONArray
import org.json.JSONObject

class AlbumRelateHolder: BaseViewModel() { //关联模型信息

    /**
     * Maps array index to fetched item object, and starts empty.
     */
    private var relateFlow = MutableStateFlow<Map<Int, JSONObject>>(mutableMapOf())
    var relateState: StateFlow<Map<Int, JSONObject>> = relateFlow

    fun updRelate(array: JSONArray?) {
        launch {
            array?.let {
                // A null or empty array ends the coroutine without changing the flow.
                if (it.length() == 0) return@launch
                for (i in 0 until it.length()) {
                    JsonArrayUtil.getJSONObjectAt(it, i)?.let { jObj ->
                        // 已有 itemId 和 cover 的条目无需再请求
                        if (jObj.has("itemId") && jObj.has("cover")) return@let
                        val itemId = JsonArrayUtil.getInt(jObj, "itemId")
                        // Each request awaits its response before the loop moves on, so entries
                        // are fetched one at a time.
                        val result = withContext(Dispatchers.IO) {
                            val itemData = ApiClient.getWithParams(
                                "api/item/get-v2",
                                ApiClient.toParams(
                                    "itemId",
                                    itemId,
                                    "itemType",
                                    "hobby"
                                ).hashMap
                            )
                            itemData
                        }
                        // On failure, or with no itemData, the flow stays unchanged and the loop
                        // continues.
                        if (result.isSuccess) {
                            val jData = result.data
                            JsonArrayUtil.getJSONObject(jData, "itemData")?.let { nItem ->
                                relateFlow.value = mutableMapOf(i to nItem)
                            }
                        }
                    }
                }
            }
        }
    }
}
