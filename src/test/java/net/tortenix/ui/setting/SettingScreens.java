package net.tortenix.ui.setting;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import net.tortenix.WebApiRule;
import org.robolectric.Robolectric;

/** Steps the settings tests share: sign in as the seed's first user, follow a started screen, find texts. */
public final class SettingScreens {
    private SettingScreens() {
    }

    /** Mika's session in the seed, as her sign-in leaves it: token and user in Prefs, the session cookie. */
    public static void signIn(WebApiRule api) throws Exception {
        api.signIn("tok-mika", 0);
    }

    /** The seed's server setting (web, resource and mall roots), fetched as the app's start does. */
    public static void serverSetting(WebApiRule api) throws InterruptedException {
        net.tortenix.prefs.ServerConfig.fetchServerSetting(org.robolectric.RuntimeEnvironment.getApplication());
        waitFor(() -> api.server.root().equals(net.tortenix.prefs.ServerConfig.webRoot));
    }

    public static SettingActivity settings() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        return Robolectric.buildActivity(SettingActivity.class,
                new Intent().setClass(caller, SettingActivity.class)).setup().get();
    }

    /** The screen from sends next, which must be a cls, opened with from's intent. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    public static String started(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    public static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    /** Waits for a visible view showing label on a's window (dialogs included), then taps it. */
    public static void tap(Activity a, String label) throws InterruptedException {
        waitFor(() -> find(a.getWindow().getDecorView(), label) != null);
        find(a.getWindow().getDecorView(), label).performClick();
    }

    /** Taps the view showing label in the latest plain dialog (android.app.Dialog). */
    public static void tapInDialog(String label) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        find(d.getWindow().getDecorView(), label).performClick();
    }

    /** Picks item index of the DialogX menu on a's window, then taps its confirm button. */
    public static void pickInMenu(Activity a, int index) throws InterruptedException {
        waitFor(() -> list(a.getWindow().getDecorView()) != null);
        android.widget.ListView menu = list(a.getWindow().getDecorView());
        menu.performItemClick(menu.getAdapter().getView(index, null, menu), index, index);
        tap(a, "确定");
        waitFor(() -> list(a.getWindow().getDecorView()) == null); // the menu has closed
    }

    /** Waits until a's window shows text (on failure the window's views are printed). */
    public static void waitShown(Activity a, String text) throws InterruptedException {
        try {
            waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
        } catch (AssertionError e) {
            dump(a.getWindow().getDecorView(), "");
            throw e;
        }
    }

    private static void dump(View v, String in) {
        System.out.println("VIEW " + in + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            dump(((ViewGroup) v).getChildAt(i), in + "  ");
        }
    }

    private static android.widget.ListView list(View v) {
        if (v instanceof android.widget.ListView && v.isShown()) {
            return (android.widget.ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.widget.ListView hit = list(((ViewGroup) v).getChildAt(i));
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** Passes the captcha in the latest verify dialog (DialogUtils.showVerifyDialog): its page calls the bridge. */
    public static void passCaptcha() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.webkit.WebView page = web(d.getWindow().getDecorView());
        ((net.tortenix.ui.home.CaptchaJsBridge) shadowOf(page).getJavascriptInterface("android")).onSuccess("{\"token\":\"ok\"}");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static android.webkit.WebView web(View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView hit = web(((ViewGroup) v).getChildAt(i));
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** The first shown RecyclerView under v whose adapter is a type. */
    public static androidx.recyclerview.widget.RecyclerView recycler(View v, Class<?> type) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView && v.isShown()
                && type.isInstance(((androidx.recyclerview.widget.RecyclerView) v).getAdapter())) {
            return (androidx.recyclerview.widget.RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            androidx.recyclerview.widget.RecyclerView hit = recycler(((ViewGroup) v).getChildAt(i), type);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's child) that holds v. */
    public static View row(View v) {
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }
}
