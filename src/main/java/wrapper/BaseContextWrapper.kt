package wrapper

import android.content.Context
import android.content.res.Configuration
import language.LocaleUtils

/** Gives an activity's base context the app's chosen locale (LocaleUtils), if any. */
object BaseContextWrapper {
    fun wrap(newBase: Context?): Context? {
        val locale = LocaleUtils.getAppLocale()
        if (newBase == null || locale == null) return newBase
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(locale)
        return newBase.createConfigurationContext(config)
    }
}
