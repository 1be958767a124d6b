/*
 * Requests the device OAID through the com.bun.miitmdid SDK and reports it to an optional
 * listener. startOaidQuery initializes the SDK with this object as the identifier listener; the
 * SDK then calls OnSupport, which passes the OAID string to OnIdsAvalid or an error message to
 * onError.
 */
package net.tortenix.utils

import android.content.Context
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier

/**
 * OAID 获取辅助类
 */
class OaidHelper(val listener: OaidListener?) : IIdentifierListener {
    interface OaidListener {
        fun OnIdsAvalid(ids: String)
        fun onError(error: String)
    }

    // SDK 回调，返回 OAID
    override fun OnSupport(isSupport: Boolean, ids: IdSupplier?) {
        // A null supplier is reported through onError.
        if (ids == null) {
            listener?.onError("未获取到 IdSupplier")
            return
        }

        val idBuf = StringBuilder()
        val oaid = ids.getOAID()
        // isSupport is not checked; only a null supplier or a null OAID is reported as an error.
        if (oaid == null) {
            listener?.onError("未获取到 OAID")
            return
        }
        idBuf.append(oaid) // OAID

        listener?.OnIdsAvalid("" + idBuf.toString())
    }

    /**
     * 初始化API
     */
    private fun initSdk(cxt: Context?): Int {
        return MdidSdkHelper.InitSdk(cxt, true, this@OaidHelper)
    }

    /**
     * 主调用
     */
    fun startOaidQuery(cxt: Context?) {
        val t1 = System.currentTimeMillis()
        var errCode: Int
        try {
            errCode = initSdk(cxt)
        } catch (e: Exception) {
            listener?.onError("反射调用异常")
            errCode = 0
        }
        val t2 = System.currentTimeMillis()
        // InitSdk 返回的错误码
        when (errCode) {
            // Only these four return codes produce an error here; any other value, including the 0
            // set after an exception, adds no further callback.
            1008611 -> listener?.onError("不支持的设备厂商")
            1008612 -> listener?.onError("不支持的设备")
            1008613 -> listener?.onError("加载配置文件出错")
            1008615 -> listener?.onError("反射调用出错")
        }
    }
}
