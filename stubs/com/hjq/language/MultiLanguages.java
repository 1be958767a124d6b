// Stand-in for MultiLanguages (com.hjq.language, JitPack only): the app's language choice, kept in
// SharedPreferences and applied as the default Locale and to the application's resources configuration.
package com.hjq.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class MultiLanguages {

    private static final String PREFS = "language_setting";

    private MultiLanguages() {
    }

    public static Locale getAppLanguage() {
        return Locale.getDefault();
    }

    // Returns whether the language changed.
    public static boolean setAppLanguage(Context context, Locale locale) {
        prefs(context).edit().putString("language", locale.getLanguage()).putString("country", locale.getCountry()).apply();
        return apply(context, locale);
    }

    // Back to the system language; returns whether the language changed.
    public static boolean clearAppLanguage(Context context) {
        prefs(context).edit().clear().apply();
        return apply(context, Resources.getSystem().getConfiguration().getLocales().get(0));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean apply(Context context, Locale locale) {
        boolean changed = !locale.equals(Locale.getDefault());
        Locale.setDefault(locale);
        Resources resources = context.getApplicationContext().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return changed;
    }
}
