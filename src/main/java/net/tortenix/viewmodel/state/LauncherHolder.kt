/*
 * Loads startup configuration by fetching a server setting object and a list of feature-control
 * entries, then stores them in Prefs, ServerConfig, AdvertUtils and appViewModel. loadStartPager
 * runs both fetches concurrently and shows the start page only when both return true. initData
 * runs the same two fetches one after the other and ignores their results. updateFromServer
 * catches its own errors and returns false, whereas an exception in initController reaches the
 * caller's catch block.
 */
package net.tortenix.viewmodel.state

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import net.tortenix.base.State
import net.tortenix.frame.appViewModel
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.utils.AdvertUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.extend.launch
import net.tortenix.web.ApiClient
import org.json.JSONObject

class LauncherHolder : State() {
    var ready = false


    /**
     * 启动入口核心流程：
     * 1. 并行拉取服务器配置 + 功能控制，等待完成。
     * 2. 全部成功后再加载开屏页；任一失败则触发失败回调并跳过。
     */
    fun loadStartPager(
        outAdvert: () -> Unit,
        inner: (JSONObject?) -> Unit,
        onFailure: () -> Unit
    ) {
        launch {
            try {
                // 并行拉取服务器配置与功能控制
                val results = coroutineScope {
                    // coroutineScope waits for both results; if initController throws, the other
                    // async is cancelled and the exception goes to the generic catch below, which
                    // calls onFailure.
                    listOf(
                        async { updateFromServer() },
                        async { initController() }
                    ).awaitAll()
                }
                // 任一依赖失败视为未就绪，统一走失败回调避免继续开屏
                if (results.any { !it }) {
                    onFailure()
                    return@launch
                }
                AdvertUtils.loadStartPage(outAdvert, inner)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled launch is neither reported nor
                // treated as a load failure.
                throw e
            } catch (e: Exception) {
                LogUtil.reportException(e)
                onFailure()
            }
        }
    }

    /**
     * 远程拉取服务器配置：
     * 1. 调用 api/common/serverSetting，成功后将 setting 写入本地并刷新内存配置。
     * 2. 更新开屏配置时间与 Banner 数量。
     * 3. 成功返回 true，失败或异常返回 false。
     */
    suspend fun updateFromServer(): Boolean {
        try {
            ServerConfig.loadServerSetting()
            val result = withContext(Dispatchers.IO) {
                ApiClient.postWithCacheAndTimeout("api/common/serverSetting", null, -1, 5)
            }
            if (!result.isSuccess) {
                return false
            }
            // A successful response that has no setting object is a failure, and nothing is
            // written to Prefs.
            val setting = result.getJSONObject("setting") ?: return false
            // The setting is saved before loadServerSetting runs again, so the reload sees the new
            // JSON.
            Prefs.setString("SERVER_SETTING", setting.toString(), false)
            ServerConfig.loadServerSetting()
            AdvertUtils.apply {
                setStartPageShowTime(JsonArrayUtil.getInt(setting, "start_page_config_time"))
                setBannerShowCount(JsonArrayUtil.getInt(setting, "banner_num"))
            }
            return true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogUtil.reportException(e)
            return false
        }
    }


    /**
     * 功能开关控制加载。
     * 1. 请求 api/setting/functional/control/all-v2 拉取 JSON 数组。
     * 2. 逐项按 key 写入缓存。
     * 3. 如响应携带 home360Enabled 字段，额外刷新应用级别的开关。
     * 4. 返回 true 表示下载并缓存成功，否则返回 false。
     */
    private suspend fun initController(): Boolean {
        val result = withContext(Dispatchers.IO) {
            ApiClient.getWithParamsCached("api/setting/functional/control/all-v2", null, -1, 5)
        }
        if (!result.isSuccess) {
            return false
        }
        val list = result.getJSONArray("list") ?: return false
        val settingMap = HashMap<String, JSONObject>()
        (0 until list.length()).forEach { index ->
            val obj = JsonArrayUtil.getJSONObjectAt(list, index)
            val key = JsonArrayUtil.getString(obj, "key")
            // A later entry with the same key replaces an earlier one.
            settingMap[key] = obj
        }
        // The whole map replaces objectCache, so keys missing from this response are dropped.
        appViewModel.objectCache = settingMap
        // The flag changes only when the response contains it; otherwise the previous value stays.
        if (result.data.has("home360Enabled")) {
            appViewModel.home360Enabled = JsonArrayUtil.getBoolean(result.data, "home360Enabled")
        }
        return true
    }

    /**
     * 后台预热关键数据：
     * 1. 依次执行 updateFromServer 与 initController。
     * 2. 出现异常时记录日志。
     * 这里不处理开屏页。
     */
    fun initData() {
        // The two calls run one after the other, and a false return from either is ignored.
        launch {
            try {
                updateFromServer()
                initController()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        }
    }
}
