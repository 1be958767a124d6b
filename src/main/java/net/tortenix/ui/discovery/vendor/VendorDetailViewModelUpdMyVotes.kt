/*
 * Sends the user's tag votes for one company. It splits the tag array into scored tags and
 * selected plain tags, then posts both lists on the IO dispatcher. The callback reports the
 * outcome once, unless the coroutine is cancelled.
 */
package net.tortenix.ui.discovery.vendor

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONObject

suspend fun updMyVotes(array: JSONArray, companyId: Int, isSuccess: (isSuccess: Boolean, msg: String) -> Unit) {
    val result = try {
        val arrayScore = JSONArray()
        val arrayCloud = mutableListOf<Int>()
        for (i in 0 until array.length()) {
            val item = JsonArrayUtil.getJSONObjectAt(array, i)
            // Scorable tags go into arrayScore and other tags go into arrayCloud only when
            // selected. For example, {allowScoring:1,id:7,star:4.5} becomes
            // {"tagId":7,"score":4.5}, while {id:3,isSelect:true} adds 3.
            if (JsonArrayUtil.getInt(item, "allowScoring") == 1) {
                val itemId = JsonArrayUtil.getInt(item, "id")
                val score = JsonArrayUtil.getDouble(item, "star", 0.0)
                // An unrated tag, with star 0 or missing, is left out of the request.
                if (score <= 0) continue

                val scoreItem = JSONObject().apply {
                    put("tagId", itemId)
                    put("score", score)
                }
                arrayScore.put(scoreItem)
            } else if (JsonArrayUtil.getBoolean(item, "isSelect")) {
                arrayCloud.add(JsonArrayUtil.getInt(item, "id"))
            }
        }
        withContext(Dispatchers.IO) { requestMyVotes(companyId, arrayCloud, arrayScore) }
    } catch (ex: CancellationException) {
        // Rethrowing lets coroutine cancellation propagate instead of being reported as a failed
        // vote.
        throw ex
    } catch (ex: Exception) {
        LogUtil.reportException("Hobby-Advert-error", ex)
        isSuccess(false, ex.message ?: "")
        return
    }
    isSuccess(result.isSuccess, result.msg)

}

/**
 * normalTagIds is sent as the Kotlin list text, such as "[3, 5]", and scoreTagIds as JSON array
 * text.
 */
private fun requestMyVotes(companyId: Int, normalTagIds: List<Int>, scoreTagIds: JSONArray): ApiResult =
    ApiClient.post2("api/company/tag/vote", ApiClient.toParams(
        "companyId", companyId, "normalTagIds", normalTagIds.toString(), "scoreTagIds", scoreTagIds.toString()))
