package language

import android.content.Context
import net.tortenix.prefs.Prefs
import java.util.Locale

/** The app's language: a stored locale, or none to follow the system. */
object LocaleUtils {
    private const val KEY = "app_locale"

    /** The chosen locale, null when the app follows the system. */
    fun getAppLocale(): Locale? {
        val tag = Prefs.readString(KEY, false)
        return if (tag.isNullOrEmpty()) null else Locale.forLanguageTag(tag)
    }

    /** Stores the locale; true when it differs from the one in use. */
    fun setAppLocale(context: Context, locale: Locale): Boolean {
        if (locale == getAppLocale()) return false
        Prefs.setString(KEY, locale.toLanguageTag(), false)
        return true
    }

    /** Follows the system again; true when a locale had been chosen. */
    fun useSystemLocale(context: Context): Boolean {
        if (getAppLocale() == null) return false
        Prefs.delete(KEY)
        return true
    }
}
