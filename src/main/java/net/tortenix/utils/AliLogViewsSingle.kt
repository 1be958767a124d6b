/*
 * Writes one record per call, keyed by object id, position, advert type and an optional corp id,
 * to a log store the caller picks, such as the views or hits stores named here. One config and
 * client are built on the first send and then re-targeted to the requested store on every call.
 * Records are added with cached STS credentials when a key id is present, otherwise after an
 * asynchronous token fetch that also re-targets the config. Send results are logged for debugging,
 * and unauthorized or invalid-parameter results trigger a token refresh.
 */
package net.tortenix.utils

import com.aliyun.sls.android.producer.Log
import com.aliyun.sls.android.producer.LogProducerCallback
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.aliyun.sls.android.producer.LogProducerException
import com.aliyun.sls.android.producer.LogProducerResult
import java.util.Date
import net.tortenix.frame.App
import net.tortenix.utils.extend.logDebug

object AliLogViewsSingle {
    const val viewsLogStore = "views_log_v3"
    const val hitsLogStore = "hits_log_v3"

    private var config: LogProducerConfig? = null
    private var client: LogProducerClient? = null
    /**
     * Endpoint and project are applied together with the log store each time configureTarget runs.
     */
    val endpoint = "cn-heyuan.log.aliyuncs.com"
    val project = "example-project"
    private fun onProducerResult(resultCode: Int, requestId: String, errorMessage: String, param1: Int, param2: Int) {
        val result = LogProducerResult.fromInt(resultCode)
        logDebug("logD: " + result + ".co, " + errorMessage + ", " + param1 + ", " + param2)
        when (result) {
            // An invalid-parameter result is handled like an unauthorized one: both fetch a new
            // token and reset the config's credentials, and errors from the fetch are swallowed.
            LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED, LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID -> try {
                StsTokenHolder.fetchStsToken { accessKeyId, accessKeySecret, expireTime, securityToken ->
                    updateSecurityToken(accessKeyId, accessKeySecret, expireTime, securityToken)
                }
            } catch (e: Exception) {
            }
            LogProducerResult.LOG_PRODUCER_OK -> {}
            else -> {}
        }
    }

    private fun initProducer(logStore: String) {
        try {
            config = LogProducerConfig(App.getAppContext())
            config?.setTopic("AndroidApp")
            config?.setDropDelayLog(0)
            config?.setDropUnauthorizedLog(0)
            val callback =
                    LogProducerCallback { resultCode, requestId, errorMessage, param1, param2 ->
                        onProducerResult(resultCode, requestId, errorMessage, param1, param2)
                    }
            configureTarget(logStore)
            // If construction throws, client stays null, adds are skipped through the safe call
            // and the next sendLog retries initialisation.
            client = LogProducerClient(config, callback)
        } catch (e: LogProducerException) {
            e.printStackTrace()
        }
    }

    fun sendLog(
            logStore: String,
            objId: Int,
            position: Int,
            advertType: Int,
            corpId: Int = -1,
    ) {
        if (client == null) initProducer(logStore)
        configureTarget(logStore) // 为每次调用设置目标端点
        val log = Log()
        log.putContent("addTime", Date().time)
        log.putContent("advertType", advertType)
        log.putContent("corpId", corpId)
        log.putContent("isTest", false)
        log.putContent("objId", objId)
        log.putContent("platform", "android")
        log.putContent("position", position)
        val user = App.getUserInfo()
        // userId comes from the signed-in user info and is -1 when absent.
        log.putContent("userId", JsonArrayUtil.getIntOrDefault(user, "userId", -1))
        val accessKeyId = StsTokenHolder.accessKeyId
        if (accessKeyId.isNotEmpty()) {
            updateSecurityToken(accessKeyId, StsTokenHolder.accessKeySecret, StsTokenHolder.expiration, StsTokenHolder.securityToken)
            client?.addLog(log)
        } else {
            StsTokenHolder.fetchStsTokenAsync { accessKeyId, accessKeySecret, expireTime, securityToken ->
                updateSecurityToken(accessKeyId, accessKeySecret, expireTime, securityToken)
                // Set again so the shared config names this call's store when the delayed record
                // is added, even if another sendLog re-targeted it while the token was being
                // fetched.
                configureTarget(logStore)
                client?.addLog(log)
            }
        }
    }

    /**
     * Private here, so only this object's send path and result callback reset the config's
     * credentials.
     */
    private fun updateSecurityToken(accessKeyId: String, accessKeySecret: String, expireTime: String, securityToken: String) {
        config?.resetSecurityToken(accessKeyId, accessKeySecret, securityToken)
    }

    /**
     * Does nothing until the first sendLog has created config.
     */
    fun addTag(key: String, value: String) {
        config?.addTag(key, value)
    }

    private fun configureTarget(logStores: String) {
        config?.setEndpoint(endpoint)
        config?.setProject(project)
        config?.setLogstore(logStores)
    }
}
