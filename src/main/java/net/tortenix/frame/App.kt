package net.tortenix.frame

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import cn.jpush.android.api.JPushInterface
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.kongzue.dialogx.DialogX
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.AdInitCallback
import net.tortenix.ui.common.MainActivity
import net.tortenix.ui.common.PrivacyConfig
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONObject
import xyz.adscope.amps.AMPSSDK
import xyz.adscope.amps.init.AMPSInitConfig

/**
 * The Application: holds the app context and the signed-in user, and does the start-up work.
 * It is also the store of the process-wide AppViewModel (see getAppViewModel).
 */
class App : Application(), ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()

    override fun onCreate() {
        super.onCreate()
        instance = this
        CrashHandler.getInstance().init(this)
        // Fresco's native code is off: Java decoding and the Java memory chunk pool only.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .experiment().setNativeCodeDisabled(true)
            .build(), null, false)
        DialogX.init(this)
        // The refresh layouts' header and footer: without a header, autoRefresh never reaches the refresh listener.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> MaterialHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
        userInfo = JsonArrayUtil.parseObject(Prefs.readString(Prefs.PrefKeys.USER_INFO, true))
        appViewModel.userInfo.value = userInfo
        // Sign-out and profile screens set the user on the AppViewModel; the cached user follows it.
        appViewModel.userInfo.observeForever { userInfo = it }
        // The base activities show the start page when the app comes back after a long pause.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
                net.tortenix.base.BaseActivity.markPaused()
                net.tortenix.ui.common.BaseActivity.markPaused()
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        ServerConfig.loadServerSetting()
        AMPSSDK.init(this, AMPSInitConfig.Builder()
            .setAppId("YOUR_AMPS_APP_ID")
            .setPrivacyConfig(PrivacyConfig())
            .build(), AdInitCallback())
        JPushInterface.init(this)
    }

    companion object {
        @JvmStatic
        lateinit var instance: App
            private set

        private var userInfo: JSONObject? = null

        val appContext: Context
            @JvmName("appContextValue") get() = instance.applicationContext

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext

        @JvmStatic
        fun getContext(): Context = instance.applicationContext

        /** The signed-in user, null when signed out. */
        @JvmStatic
        fun getUserInfo(): JSONObject? = userInfo

        @JvmStatic
        fun getUserInfoStatic(): JSONObject? = userInfo

        @JvmStatic
        fun updateUser(user: JSONObject?) {
            userInfo = user
            appViewModel.postUserInfo(user)
        }

        /** After a sign-in: back to the main screen, closing the sign-in screens above it. */
        @JvmStatic
        fun afterLogin() {
            appContext.startActivity(Intent(appContext, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }

        /** Starts the app again from its launcher screen in a fresh task. */
        @JvmStatic
        fun restart() {
            val intent = appContext.packageManager.getLaunchIntentForPackage(appContext.packageName) ?: return
            appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }

        /** The distribution channel, from the manifest's UMENG_CHANNEL meta-data. */
        val channel: String by lazy {
            appContext.packageManager.getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString("UMENG_CHANNEL") ?: ""
        }

        @JvmStatic
        fun getChannelName(): String = channel

        @JvmStatic
        val deviceModel: String = Build.MODEL

        @JvmStatic
        fun getSdkVersionValue(): Int = Build.VERSION.SDK_INT

        @JvmStatic
        fun getVersionCodeStatic(): Int =
            appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionCode
    }
}
