/*
 * Keeps one log producer client and its config, builds structured log records and queues them with
 * temporary credentials from StsTokenHolder. sendLog creates the producer on first use. It then
 * either applies the cached credentials and queues the record at once, or fetches credentials
 * asynchronously and queues the record in the callback. Send results come back to onSendResult,
 * which refetches credentials when a send is rejected as unauthorized.
 */
package net.tortenix.utils

import com.aliyun.sls.android.producer.Log
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.aliyun.sls.android.producer.LogProducerException
import com.aliyun.sls.android.producer.LogProducerResult
import net.tortenix.frame.App
import java.util.Date

object AliLogSingle {
    const val MAX_CACHE_SIZE = 256
    const val LARGE_CACHE_SIZE = 512

    const val TYPE_ERROR = 1;
    const val TYPE_EVENT = 2;

    private var producerConfig: LogProducerConfig? = null
    private var producerClient: LogProducerClient? = null

    /**
     * Only the unauthorized result triggers work. An exception thrown while starting the token
     * fetch is caught and dropped here.
     */
    private fun onSendResult(
        resultCode: Int, req_id: String?, errorMessage: String?,
        logBytes: Int, compressBytes: Int) {
        val result: LogProducerResult? = LogProducerResult.fromInt(resultCode)
        if (LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED == result) {
            // 处理授权失败，比如token过期
            try {
                StsTokenHolder.fetchStsToken { accessKeyId: String, accessKeySecret: String, expiration: String, securityToken: String ->
                    updateSecurityToken(
                        accessKeyId,
                        accessKeySecret,
                        expiration,
                        securityToken
                    )
                }
            } catch (e: Exception) {

            }
        } else if (LogProducerResult.LOG_PRODUCER_OK != result) {
            // 其余发送结果不做处理
        }
    }

    fun initProducer() {
        try {
            val config = LogProducerConfig(
                App.getContext(),
                "cn-heyuan.log.aliyuncs.com",
                "example-project-v2",
                "err_log_android"
            )
            // The same config object is later updated by updateSecurityToken and addTag.
            producerConfig = config
            with(config) {
                setTopic("AndroidApp");
                setDropDelayLog(0);
                setDropUnauthorizedLog(0)
            }

            // The anonymous function adapts the producer's result callback to onSendResult.
            producerClient = LogProducerClient(
                producerConfig, fun(resultCode: Int, req_id: String?, error: String?,
                                      logBytes: Int, dataBytes: Int) = onSendResult(resultCode, req_id, error, logBytes, dataBytes)
            )
        } catch (e: LogProducerException) {
            // The error is only printed, and producerClient is left unassigned, so addLog through
            // the null client does nothing.
            e.printStackTrace()
        }
    }

    public fun addLog(log: Log) {
        producerClient?.addLog(log)
    }

    public fun sendLog(
        content: String, source: Int, itemId: Int = 0, type: Int = MAX_CACHE_SIZE
    ) {
        // Initialises on the first call only; once the config exists, this step is skipped.
        if (producerConfig == null) initProducer()

        val log = Log()
        with(log) {
            putContent("addTime", Date().time)
            putContent("content", content)
            putContent("type", type)
            putContent("source", source);

            // The default 0, or any negative itemId, leaves the field out.
            if (itemId > 0) putContent("itemId", itemId)

            // userId is added only when App.getUserInfo() returns a value.
            App.getUserInfo()?.let {
                putContent("userId", it.getString("userId"))
            }
        }

        // When credentials are cached, they are reapplied to the config before each record is
        // queued. Otherwise the record is queued only inside the fetch callback.
        if (StsTokenHolder.accessKeyId.isNotEmpty()) {
            updateSecurityToken(
                StsTokenHolder.accessKeyId,
                StsTokenHolder.accessKeySecret,
                StsTokenHolder.expiration,
                StsTokenHolder.securityToken
            )
            producerClient?.addLog(log);
        } else {
            StsTokenHolder.fetchStsTokenAsync {
                accessKeyId: String, accessKeySecret: String, expiration: String, securityToken: String ->
                updateSecurityToken(accessKeyId, accessKeySecret, expiration, securityToken)
                producerClient?.addLog(log);
            }
        }
    }

    public fun updateSecurityToken(
        accessKeyId: String?,
        accessKeySecret: String?,
        expiration: String?,
        securityToken: String?
    ) {
        // Only the key id, secret and token reach the config; expiration is accepted but not
        // passed on.
        producerConfig?.resetSecurityToken(accessKeyId, accessKeySecret, securityToken)
    }

    public fun addTag(key: String, value: String) {
        producerConfig?.addTag(key, value)
    }
}
