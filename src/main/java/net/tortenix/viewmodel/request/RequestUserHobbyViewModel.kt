/*
 * Keeps hobby tags parsed from a JSON array string in LiveData and sends either the chosen tag ids
 * or a skip flag to one interest-selection endpoint. parseHobbyJson replaces the map exposed by
 * getHobbyTags. The save and skip posts run on Dispatchers.IO, and each reports isSuccess and msg
 * to its callback.
 */
package net.tortenix.viewmodel.request

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.tortenix.base.BaseViewModel
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.extend.launch
import net.tortenix.web.ApiClient

class RequestUserHobbyViewModel:BaseViewModel() {
    private val hobbyTags = MutableLiveData<HashMap<Int, String>>(HashMap())

    fun getHobbyTags(): MutableLiveData<HashMap<Int, String>> {
        return hobbyTags
    }

    fun parseHobbyJson(arrayStr: String) {
        val array = JsonArrayUtil.parseArray(arrayStr)

        // A null or empty array leaves the current map unchanged.
        if (array != null && array.length() > 0) {
            // 解析标签ID和值
            val map = HashMap<Int, String>()
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                val tagId = item.getInt("id")
                val tagValue = item.getString("tagValue")
                // A repeated id keeps the last tagValue seen.
                map[tagId] = tagValue
            }
            hobbyTags.value = map
        }
    }

    fun loadSave(selectedMap: HashMap<Int, String>?, onResult: (Boolean, String) -> Unit) {
        // With no selection, onResult is never called.
        if (selectedMap == null || selectedMap.isEmpty()) return

        // 构建已选择的兴趣ID列表，以逗号分隔
        val stringBuilder = StringBuilder()
        var index = 0
        for (key in selectedMap.keys) {
            stringBuilder.append(key)
            // The comma goes only between keys, so ids 3 and 7 give "3,7", in HashMap iteration
            // order.
            if (index != selectedMap.keys.size - 1) {
                stringBuilder.append(",")
            }
            index++
        }

        this.launch {
            val result = withContext(Dispatchers.IO) {
                val params = ApiClient.toParams("tagIds", stringBuilder.toString())
                ApiClient.post2("api/interest/user-select/add", params)
            }
            onResult(result.isSuccess, result.msg)
        }
    }


    fun loadSkip(onResult: (Boolean, String) -> Unit) {
        this.launch {
            val result = withContext(Dispatchers.IO) {
                // Skipping sends skip=1 in place of tagIds.
                val params = ApiClient.toParams("skip", 1)
                ApiClient.post2("api/interest/user-select/add", params)
            }
            onResult(result.isSuccess, result.msg)
        }
    }
}
