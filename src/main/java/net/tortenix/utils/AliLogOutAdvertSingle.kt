/*
 * Records one advert event per call into an Aliyun Log Service log store, with a caller-given type
 * string in each record. Unlike the other senders, config and client are built in separate steps.
 * On the first send the config is created, pointed at the requested store, and only then handed to
 * a new client. Credentials follow the shared pattern: cached STS values are applied before each
 * add, or the add waits for an asynchronous token fetch. An unauthorized send result refreshes the
 * token through the callback.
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

object AliLogOutAdvertSingle {
    const val startPageType = "start_page"
    const val webAdType = "web_ad"
    const val externalAdvertType = "external_advert"

    private var config: LogProducerConfig? = null
    private var client: LogProducerClient? = null
    /**
     * Called with each send result. Only the unauthorized code fetches a new token and resets the
     * config's credentials, and any exception from that fetch is ignored.
     */
    private fun onProducerResult(resultCode: Int, requestId: String, errorMessage: String, param1: Int, param2: Int) {
        when (LogProducerResult.fromInt(resultCode)) {
            LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED -> try {
                StsTokenHolder.fetchStsToken { accessKeyId, accessKeySecret, expireTime, securityToken ->
                    updateSecurityToken(accessKeyId, accessKeySecret, expireTime, securityToken)
                }
            } catch (e: Exception) {
            }
            LogProducerResult.LOG_PRODUCER_OK -> {}
            else -> {}
        }
    }

    /**
     * If the constructor throws, config stays null, so configureTarget and addTag do nothing and
     * the next send calls this again.
     */
    private fun initProducer() {
        try {
            config = LogProducerConfig(App.getAppContext())
            config?.setTopic("AndroidApp")
            config?.setDropDelayLog(0)
            config?.setDropUnauthorizedLog(0)
        } catch (e: LogProducerException) {
            e.printStackTrace()
        }
    }

    private fun createClient() {
        try {
            val callback =
                    LogProducerCallback { resultCode, requestId, errorMessage, param1, param2 ->
                        onProducerResult(resultCode, requestId, errorMessage, param1, param2)
                    }
            client = LogProducerClient(config, callback)
        } catch (e: LogProducerException) {
            e.printStackTrace()
        }
    }

    fun sendLog(
            logStore: String,
            type: String
    ) {
        // Order matters on the first call: the config must exist and carry the target before
        // createClient hands it to the client.
        if (config == null) initProducer()
        configureTarget(logStore) // 为每次调用设置目标端点
        // The client is created once and kept, so later calls only change the log store on the
        // shared config.
        if (client == null) createClient()
        val log = Log()
        log.putContent("addTime", Date().time)
        log.putContent("isTest", false)
        log.putContent("platform", "android")
        log.putContent("type", type)
        val user = App.getUserInfo()
        // userId comes from the signed-in user info and is -1 when absent.
        log.putContent("userId", JsonArrayUtil.getIntOrDefault(user, "userId", -1))
        val accessKeyId = StsTokenHolder.accessKeyId
        // Cached credentials are pushed into the config before every add, so it carries
        // StsTokenHolder's current values. With no cached key id, the record is held by the fetch
        // callback and added only when that callback runs.
        if (accessKeyId.isNotEmpty()) {
            updateSecurityToken(accessKeyId, StsTokenHolder.accessKeySecret, StsTokenHolder.expiration, StsTokenHolder.securityToken)
            client?.addLog(log)
        } else {
            StsTokenHolder.fetchStsTokenAsync { accessKeyId, accessKeySecret, expireTime, securityToken ->
                updateSecurityToken(accessKeyId, accessKeySecret, expireTime, securityToken)
                client?.addLog(log)
            }
        }
    }

    fun updateSecurityToken(accessKeyId: String?, accessKeySecret: String?, expiration: String?, securityToken: String?) {
        config?.resetSecurityToken(accessKeyId, accessKeySecret, securityToken)
    }

    /**
     * Tags reach nothing before the first sendLog has created config.
     */
    fun addTag(key: String, value: String) {
        config?.addTag(key, value)
    }

    private fun configureTarget(logStores: String) {
        config?.setEndpoint("cn-heyuan.log.aliyuncs.com")
        config?.setProject("example-project")
        config?.setLogstore(logStores)
    }
}
