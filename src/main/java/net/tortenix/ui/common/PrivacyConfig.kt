/*
 * Privacy settings for the AMPS ad SDK that turn off personalized recommendations and reading the
 * installed app list.
 */
package net.tortenix.ui.common

import xyz.adscope.amps.config.AMPSPrivacyConfig

class PrivacyConfig : AMPSPrivacyConfig() {


    //不支持个性化推荐
    override fun isSupportPersonalized(): Boolean {
        return false
    }

    //禁止读取全部应用列表
    override fun isCanUseAppList(): Boolean {
        return false
    }
}
