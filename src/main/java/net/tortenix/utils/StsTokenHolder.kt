/*
 * Fetches temporary STS credentials from the server and caches the four fields in this singleton,
 * which only the fetch code can set. fetchStsToken takes the result of ApiClient.post2 straight
 * back on the calling thread, while fetchStsTokenAsync goes through postAsync and handleStsResult.
 * Both store the token fields before invoking the callback with them. On an unsuccessful result
 * nothing is stored and the callback is never called, so earlier values or the empty defaults
 * remain.
 */
package net.tortenix.utils

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

object StsTokenHolder {
    var accessKeyId: String = ""; private set
    var accessKeySecret: String = ""; private set
    var expiration: String = ""; private set
    var securityToken: String = ""; private set

    /**
     * Exposed for other code; nothing in this object reads these constants.
     */
    const val LOG_PROJECT = "hpoi-v2"
    const val LOG_ENDPOINT = "cn-heyuan.log.aliyuncs.com"

    /**
     * 获取 STS Token，并在回调中传递 accessKeyId、accessKeySecret、expiration、securityToken
     */
    fun fetchStsToken(block: (String, String, String, String) -> Unit) {
        val res = ApiClient.post2("api/common/sts-token/get", null)
        if (res.isSuccess) {
            val token = JsonArrayUtil.getJSONObject(res.data, "token")
            accessKeyId = JsonArrayUtil.getString(token, "accessKeyId")
            accessKeySecret = JsonArrayUtil.getString(token, "accessKeySecret")
            expiration = JsonArrayUtil.getString(token, "expiration")
            securityToken = JsonArrayUtil.getString(token, "securityToken")
            block(accessKeyId, accessKeySecret, expiration, securityToken)
        }
    }

    /**
     * 异步获取 STS Token，并在回调中传递 accessKeyId、accessKeySecret、expiration、securityToken
     */
    fun fetchStsTokenAsync(block: (String, String, String, String) -> Unit) {
        ApiClient.postAsync("api/common/sts-token/get", null) { handleStsResult(block, it) }
    }

    private fun handleStsResult(block: (String, String, String, String) -> Unit, res: ApiResult) {
        if (res.isSuccess) {
            val token = JsonArrayUtil.getJSONObject(res.data, "token")
            accessKeyId = JsonArrayUtil.getString(token, "accessKeyId")
            accessKeySecret = JsonArrayUtil.getString(token, "accessKeySecret")
            expiration = JsonArrayUtil.getString(token, "expiration")
            securityToken = JsonArrayUtil.getString(token, "securityToken")
            block(accessKeyId, accessKeySecret, expiration, securityToken)
        }
    }
}
