/*
 * Replaces the ActivityThread's Instrumentation with a proxy that inspects activity launches
 * passing through execStartActivity. installHook reads the current ActivityThread and its
 * mInstrumentation by reflection, wraps the existing object in InstrumentationProxy and writes the
 * proxy back into the same field. From then on the proxy logs the target component and scheme of
 * each launch that has an intent. Launches whose URI scheme starts with one of a fixed list of
 * prefixes are dropped by returning null, and the rest are forwarded by reflection to the wrapped
 * Instrumentation. installHook has to run before the launches that should be filtered.
 */
package net.tortenix.utils

import android.app.Activity
import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.util.Log

object InstrumentationHook {
    const val TAG = "InstrumentationProxy"

    /**
     * 替换ActivityThread中的Instrumentation为代理对象
     */
    fun installHook() {
        // Only these three reflection exceptions are caught; a ClassCastException from the cast
        // below, or any other failure, reaches the caller.
        try {
            // 获取ActivityThread实例（通过反射）
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val currentActivityThreadField = activityThreadClass.getDeclaredField("sCurrentActivityThread")
            currentActivityThreadField.isAccessible = true
            // sCurrentActivityThread is static, so it is read with a null receiver.
            val currentActivityThread = currentActivityThreadField.get(null)

            // 获取原始的Instrumentation对象
            val instrumentationField = activityThreadClass.getDeclaredField("mInstrumentation")
            instrumentationField.isAccessible = true
            val originalInstrumentation = instrumentationField.get(currentActivityThread) as Instrumentation

            // 创建代理实例并替换
            val proxy = InstrumentationProxy(originalInstrumentation)
            // From here the ActivityThread routes activity starts to the proxy; a second
            // installHook call would read the proxy and wrap it in another proxy.
            instrumentationField.set(currentActivityThread, proxy)

        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Instrumentation代理实现类
     */
    class InstrumentationProxy(private val mInstrumentation: Instrumentation) : Instrumentation() {

        /**
         * Returns the wrapped Instrumentation's result for forwarded launches, and null for
         * filtered launches or after any exception.
         */
        override fun execStartActivity(
            who: Context?, contextThread: IBinder?, token: IBinder?,
            target: android.app.Activity?, intent: Intent?,
            requestCode: Int, options: Bundle?
        ): ActivityResult? {
            Log.i(TAG, "execStartActivity() >>> execStartActivity:")

            try {
                if (intent != null) {
                    val componentName = intent.component
                    if (componentName != null) {
                        Log.i(TAG, "execStartActivity() >>> componentName:" + componentName.className + " packageName:" + componentName.packageName)
                    }
                    Log.i(TAG, "execStartActivity() >>> who:$who scheme:${intent.scheme}")
                    val scheme = intent.scheme
                    if (!TextUtils.isEmpty(scheme)) {
                        // Matching is by prefix and case-sensitive: a scheme "hapx" matches "hap",
                        // while "HAP" matches nothing.
                        if (scheme!!.startsWithAny("hap", "hwfastapp", "hiapp", "hww", "fastapp", "quickapp", "brid", "oaps", "heytapbrowser", "gs")) {
                            Log.i("execStartActivity", "$scheme--判断为快应用")
                            // Returning null means the launch is never handed to the wrapped
                            // Instrumentation, so no activity starts.
                            return null
                        }
                    }
                    Log.i("execStartActivity", "$scheme--判断不是快应用")
                }

                // 调用原始方法继续执行（需通过反射获取方法）
                val method = Instrumentation::class.java.getDeclaredMethod(
                    "execStartActivity",
                    Context::class.java, IBinder::class.java, IBinder::class.java,
                    android.app.Activity::class.java, Intent::class.java,
                    Int::class.javaPrimitiveType, Bundle::class.java
                )
                // This execStartActivity overload is looked up reflectively on the base class and
                // invoked on the wrapped instance, not on super, so the original Instrumentation
                // performs the start.
                return method.invoke(mInstrumentation, who, contextThread, token, target, intent, requestCode, options) as ActivityResult?
            } catch (e: Exception) {
                Log.i("execStartActivity", "报错打断：${e.message}")
            }
            // Reached only after an exception, which drops the launch the same way as a matched
            // scheme.
            return null
        }

        /**
         * Returns false when no prefixes are passed.
         */
        fun String.startsWithAny(vararg prefixes: String): Boolean {
            return prefixes.any { this.startsWith(it) }
        }
    }
}
