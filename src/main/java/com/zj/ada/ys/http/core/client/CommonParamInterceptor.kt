/*
 * An OkHttp interceptor that adds client parameters to each outgoing request, either as extra body
 * fields (mode 0) or as headers (mode 1), and may gzip the body. intercept gets the request from
 * buildRequest and sends it. If the host cannot be resolved, it rebuilds the request with a cached
 * IP in place of the host and sends it once more. It logs the elapsed time with the outcome.
 * buildRequest passes device strings through sanitizeHeader, and compression runs through
 * gzipRequestBody wrapping a ParamRequestBody.
 */
package com.zj.ada.ys.http.core.client

import android.net.Uri
import android.text.TextUtils
import com.zj.ada.AdSdkConfig
import com.zj.ada.DeviceInfo
import com.zj.ada.NetLogger
import com.zj.ada.NetUtils
import com.zj.ada.TextBuilder
import com.zj.ada.ys.app.EzvizAdSdk
import com.zj.ada.ys.data.cache.EzvizAdVariable
import java.io.IOException
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

/**
 * mode is a public var that is read on each intercept, so changing it affects later requests
 * through the same instance.
 */
internal class CommonParamInterceptor
/**
 * Constructor
 *
 * @param mode 0:公参放在body中, 1:公参放在header中, 其他值:不修改请求
 */
    (var mode: Int) : Interceptor {
    companion object {
        /** 校验 HTTP 头值，拒绝含控制字符（换行符、回车等），防止 CRLF 注入 */
        @JvmStatic
        fun sanitizeHeader(value: String?): String {
            if (value == null) {
                return ""
            }
            for (i in 0 until value.length) {
                val c = value[i]
                if ((c.code < 0x20&&c.code != 0x09)||c.code >= 0x7f) {
                    return ""
                }
            }
            return value
        }
    }

    // Only an IOException whose message holds the unresolved-host text triggers the single IP
    // retry. Other exceptions from proceed are wrapped in IOException, and every failure is logged
    // with " fail " before it is rethrown.
    override fun intercept(chain: Interceptor.Chain): Response {
        val startTime = System.currentTimeMillis()
        // The log lines use this request's URL, which was built without the IP swap, even when the
        // retry is what answered.
        val originalRequest = buildRequest(chain, mode, false)

        val response = try {
            try {
                chain.proceed(originalRequest)
            } catch (e: IOException) {
                val message = e.message
                // The message text is the only signal, so an IOException with a null or different
                // message is rethrown without a retry.
                if (message == null || !message.contains("No address associated with hostname")) {
                    throw e
                }
                // 域名无法解析时，改用缓存的 IP 重试
                try {
                    chain.proceed(buildRequest(chain, mode, true))
                } catch (ee: IOException) {
                    // IOExceptions from the retry pass through unchanged, and anything else is
                    // wrapped so callers up the chain still see an IOException.
                    throw ee
                } catch (ee: Exception) {
                    throw IOException(ee.message, ee)
                }
            } catch (e: Exception) {
                throw IOException(e.message, e)
            }
        } catch (e: Throwable) {
            NetLogger.logElapsed(originalRequest.url.toString() + " fail ", startTime)
            throw e
        }
        // A code of 200 or 0 logs " OK". Any other code logs " error:" plus the code, so 404 gives
        // "<url> error:404".
        NetLogger.logElapsed(
            originalRequest.url.toString() + if (null == response) " fail " else if (response.code == 200 || response.code == 0) " OK" else TextBuilder.newBuilder(
                " error:"
            ).append(response.code).toString(),
            startTime
        )
        return response
    }

    /**
     *
     * @param url
     * @return true 表示 url 以配置中的某个接口结尾
     */
    fun isGzipExcluded(url: String): Boolean {
        val excludeConfig: String = ""
        if (!TextUtils.isEmpty(excludeConfig)) {
            val configApis = excludeConfig.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            for (api in configApis) {
                if (url.endsWith(api)) {
                    return true
                }
            }
        }
        return false
    }

    // The body is written into the buffer once, here, so the gzip work in ParamRequestBody is done
    // before sending. contentLength then reports the stored compressed size, and writeTo copies a
    // snapshot, so the body can be written more than once.
    fun gzipRequestBody(apiUrl: String, requestBody: RequestBody): RequestBody {
        val buffer = Buffer()
        requestBody.writeTo(buffer)
        return object : RequestBody() {
            override fun contentType(): MediaType? {
                return requestBody.contentType()
            }

            override fun contentLength(): Long {
                NetLogger.log(
                    "EzvizAdSdk",
                    TextBuilder.newBuilder("GZIP ").append(apiUrl).append(" zip length:")
                        .append(buffer.size).toString()
                )
                return buffer.size
            }

            override fun writeTo(sink: BufferedSink) {
                sink.write(buffer.snapshot())
            }
        }
    }

    // Always starts again from chain.request(), so the retry call rebuilds from the untouched
    // request instead of adding the parameters twice.
    fun buildRequest(
        chain: Interceptor.Chain,
        type: Int,
        useIp: Boolean
    ): Request {

        //在这里获取Request,获取原来的request
        val originalRequest = chain.request()
        val body = originalRequest.body
        val reqUrl = originalRequest.url.toString()
        val realReqUrl: String
        if (useIp) {
            val uri = Uri.parse(reqUrl)
            val host = uri.host
            val count: String = if (null == host || host.isEmpty()) {
                reqUrl
            } else {
                try {
                    val hostCache =
                        EzvizAdVariable.hostCache.load(null)
                    val countStr: String? = hostCache?.get(host) as? String
                    if (null == countStr || 0 == countStr.length) {
                        // still use host
                        reqUrl
                    } else {
                        if (NetUtils.isIpv6Address(countStr)) {
                            var hostStr: String? = null
                            hostStr = "[$countStr]"
                            reqUrl.replaceFirst(host, hostStr)
                        } else {
                            reqUrl.replaceFirst(host, countStr)
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    reqUrl
                }
            }
            realReqUrl = count
        } else {
            realReqUrl = reqUrl
        }

        /**
         * 在此处根据不同的结果来放回不同的request
         */
        if (type == 0) {//公参都放在body中
            // Common fields go first and the original fields follow as separate pairs, so an
            // original field that shares a common field's name is sent twice rather than replaced.
            if (body is FormBody) {
                val newFormBody = FormBody.Builder().add(
                    "sessionId",
                    AdSdkConfig.config.sessionId
                )
                    .add("clientType", DeviceInfo.clientType)
                    .add("osVersion", DeviceInfo.osVersion)
                    .add("clientVersion", DeviceInfo.clientVersion)
                    .add("sdkVersion", EzvizAdSdk.sdkVersion)
                    .add("netType", sanitizeHeader(DeviceInfo.networkType))
                    .add("clientNo", "")
                    .add("clientName", sanitizeHeader(DeviceInfo.clientName))
                //添加原请求体
                for (i in 0 until body.size) {
                    newFormBody.add(body.name(i), body.value(i))
                }
                val requestBod = newFormBody.build()
                // Keeps the rebuilt body uncompressed when the request already declares a
                // Content-Encoding or isGzipExcluded returns false. Otherwise it marks the request
                // gzip and compresses the rebuilt body.
                if (originalRequest.header("Content-Encoding") != null || !isGzipExcluded(
                        reqUrl
                    )
                ) {
                    return originalRequest.newBuilder().url(realReqUrl)
                        .method(originalRequest.method, requestBod)
                        .build()
                } else {
                    return originalRequest.newBuilder().header("Content-Encoding", "gzip")
                        .url(realReqUrl)
                        .method(
                            originalRequest.method,
                            gzipRequestBody(reqUrl, ParamRequestBody(requestBod))
                        )
                        .build()
                }
            } else if (body is MultipartBody) {
                // Same layout as the form case, but original parts are copied whole with their own
                // headers, and the result is set to multipart/form-data whatever the original
                // subtype was.
                val newFormBody = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart(
                    "sessionId",
                    AdSdkConfig.config.sessionId
                )
                    .addFormDataPart("clientType", DeviceInfo.clientType)
                    .addFormDataPart("osVersion", DeviceInfo.osVersion)
                    .addFormDataPart("clientVersion", DeviceInfo.clientVersion)
                    .addFormDataPart("sdkVersion", EzvizAdSdk.sdkVersion)
                    .addFormDataPart("netType", sanitizeHeader(DeviceInfo.networkType))
                    .addFormDataPart("clientNo", "")
                    .addFormDataPart("clientName", sanitizeHeader(DeviceInfo.clientName))
                //添加原请求体
                for (i in 0 until body.size) {
                    newFormBody.addPart(body.part(i))
                }
                val requestBod = newFormBody.build()
                if (originalRequest.header("Content-Encoding") != null || !isGzipExcluded(
                        reqUrl
                    )
                ) {
                    return originalRequest.newBuilder().url(realReqUrl)
                        .method(originalRequest.method, requestBod)
                        .build()
                } else {
                    return originalRequest.newBuilder().header("Content-Encoding", "gzip")
                        .url(realReqUrl)
                        .method(
                            originalRequest.method,
                            gzipRequestBody(reqUrl, ParamRequestBody(requestBod))
                        )
                        .build()
                }
            } else {
                // Bodies that are neither form nor multipart, or absent, get no common fields.
                // Only the URL changes, along with compression on the gzip branch.
                if (originalRequest.header("Content-Encoding") != null || !isGzipExcluded(
                        reqUrl
                    )
                ) {
                    return originalRequest.newBuilder().url(realReqUrl).build()
                } else {
                    return originalRequest.newBuilder().header("Content-Encoding", "gzip")
                        .url(realReqUrl)
                        .method(
                            originalRequest.method,
                            gzipRequestBody(reqUrl, ParamRequestBody(body))
                        )
                        .build()
                }
            }
        } else if (type == 1) {//公参都在header里面
            // header() replaces any existing value with the same name, so values the caller set
            // for these keys are overwritten. This mode also adds featureCode and appId, which
            // mode 0 does not send.
            if (originalRequest.header("Content-Encoding") != null || !isGzipExcluded(
                    reqUrl
                )
            ) {

                return originalRequest.newBuilder()
                    .header("sessionId", AdSdkConfig.config.sessionId)
                    .header("clientType", DeviceInfo.clientType)
                    .header("osVersion", DeviceInfo.osVersion)
                    .header("clientVersion", DeviceInfo.clientVersion)
                    .header("sdkVersion", EzvizAdSdk.sdkVersion)
                    .header("netType", sanitizeHeader(DeviceInfo.networkType))
                    .header("clientNo", "")
                    .header(
                        "featureCode",
                        sanitizeHeader(AdSdkConfig.config.featureCode())
                    )
                    .header("clientName", sanitizeHeader(DeviceInfo.clientName))
                    .header("appId", "ys7")
                    .url(realReqUrl)
                    .build()
            } else {
                return originalRequest.newBuilder()
                    .header("sessionId", AdSdkConfig.config.sessionId)
                    .header("clientType", DeviceInfo.clientType)
                    .header("osVersion", DeviceInfo.osVersion)
                    .header("clientVersion", DeviceInfo.clientVersion)
                    .header("sdkVersion", EzvizAdSdk.sdkVersion)
                    .header("netType", sanitizeHeader(DeviceInfo.networkType))
                    .header("clientNo", "")
                    .header(
                        "featureCode",
                        sanitizeHeader(AdSdkConfig.config.featureCode())
                    )
                    .header("clientName", sanitizeHeader(DeviceInfo.clientName))
                    .header("appId", "ys7")
                    .header("Content-Encoding", "gzip")
                    .url(realReqUrl)
                    .method(
                        originalRequest.method,
                        gzipRequestBody(reqUrl, ParamRequestBody(body))
                    )
                    .build()
            }
        }
        // Any mode other than 0 or 1 returns the request as it came, so the IP URL worked out
        // above is not applied either.
        return originalRequest
    }

    /** 将原请求体 gzip 压缩后写出 */
    private inner class ParamRequestBody(private val body: RequestBody?) : RequestBody() {
        override fun contentType(): MediaType? {
            return body?.contentType()
        }

        override fun writeTo(sink: BufferedSink) {
            val gzipSink = GzipSink(sink).buffer()
            body?.writeTo(gzipSink)
            // Closing writes the gzip trailer and also closes the sink passed in, which
            // gzipRequestBody supplies as its own Buffer.
            gzipSink.close()
        }
    }
}
