package com.zj.ada.ys.res

internal object RemoteConfigManager {
    private val config = Config()

    fun getConfig(): Config = config

    class Config {
        /** Days a downloaded file is kept in the cache. */
        var localFileSaveDays = 7
    }
}
