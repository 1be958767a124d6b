/*
 * Static helpers that read the app's manifest meta-data and version from PackageManager, hide the
 * soft keyboard, check the locale and free memory, open links through ACTION_VIEW intents, and
 * copy text to the clipboard with a toast. The methods keep no state of their own; each takes a
 * Context or reads App.getContext(). The two item-link openers use isPackageInstalled to choose
 * between an app URI scheme and a web URL. All three link openers record an analytics event after
 * starting the activity. Both clipboard methods go through copyToClipboardWithToast, where -1
 * selects the default message.
 */
package net.tortenix.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

import net.tortenix.R;
import net.tortenix.frame.App;

public class AppUtils {
    /**
     * Package name passed to isPackageInstalled to decide whether links go to the installed app's
     * own URI scheme or stay as web URLs.
     */
    public static final String TAOBAO_PACKAGE = "com.taobao.taobao";

    /**
     * 读取manifest的meta-data字符串值
     *
     * @param context 上下文
     * @param metaKey key
     * @return value
     */
    public static String getMetaDataString(Context context, String metaKey) {
        // A null context or an empty key returns an empty string without querying PackageManager.
        if (context == null || StringUtils.isEmpty(metaKey)) {
            return "";
        }

        try {
            // GET_META_DATA is needed here; without it the returned ApplicationInfo carries no
            // metaData bundle.
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo == null) {
                return "";
            }

            // Bundle.getString gives null for a key that is not present, so a missing key yields
            // null here, not the empty string the other branches return.
            return appInfo.metaData.getString(metaKey);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Reached only after NameNotFoundException, which is logged and turned into an empty
        // string.
        return "";
    }

    /**
     * 获取 VersionCode
     *
     * @param context      context
     * @return int
     */
    public static int getVersionCode(Context context) {
        // Stays 0 if the package lookup throws, so callers get 0 when the version cannot be read.
        int versionCode = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取 VersionName
     *
     * @param context      context
     * @return String
     */
    public static String getVersionName(Context context) {
        // Remains the empty string when the package lookup throws.
        String versionName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 隐藏键盘。在actiivity 隐藏键盘
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when nothing in the window has focus; the fresh View below
        // gives hideSoftInputFromWindow an object to take a token from instead of dereferencing
        // null.
        View focus = activity.getCurrentFocus();
        if (null == focus) {
            focus = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * 隐藏键盘。在Adapter或Dialog中
     */
    public static void hideKeyboardFor(Context context, View view) {
        // Uses the window token of the given view, which lets this work from an Adapter or Dialog
        // with no Activity at hand; a view not attached to a window has no token.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Reports whether getPackageInfo resolves packageName; NameNotFoundException, thrown for an
     * absent package, is swallowed and becomes false. The PackageInfo itself is discarded.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager mPackageManager = context.getPackageManager();
        try {
            PackageInfo mPackageInfo = mPackageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    public static boolean isChineseLocale() {
        //获取当前语言环境
        Locale locale = App.getContext().getResources().getConfiguration().locale;
        //获取当前语言
        locale.getLanguage();
        Locale chinaLocale = new Locale("zh", "", "");

        // Only the language code is compared with "zh", so any region variant such as zh_CN or
        // zh_TW counts, while the country part of the locale is ignored.
        return locale.getLanguage().equals(chinaLocale.getLanguage());
    }

    public static void applyLowMemoryLayer(Context context, View view) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // availMem is in bytes; integer division by 1048576 (2^20) gives whole megabytes, so 1,400
        // MB free switches the view to a software layer and 2,000 MB leaves its layer type
        // unchanged.
        if ((mi.availMem / 1048576L) < 1500L) {//可用内存小于1500MB视为低内存
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * 打开淘宝链接商品
     *
     * @param context 上下文
     * @param numiid  商品id
     */
    public static void openTaobaoItem(Context context, String numiid) {
        Uri uri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The app's own scheme is used only when TAOBAO_PACKAGE is installed; otherwise the same
        // item path goes out as an https URL. numiid is appended as given.
        if (isPackageInstalled(context, TAOBAO_PACKAGE)) {
            uri = Uri.parse("taobao://item.taobao.com/item.htm?id=" + numiid);
        } else {
            uri = Uri.parse("https://item.taobao.com/item.htm?id=" + numiid);
        }
        intent.setData(uri);
        context.startActivity(intent);

        // The calling context's simple class name is sent as the event label, so the event shows
        // which screen opened the link.
        AnalyticsUtils.trackEvent(context, "open_taobao", context.getClass().getSimpleName());
    }


    public static void openTaobaoUrl(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The link is rewritten only when all three hold: it mentions one of the listed hosts, the
        // package is installed, and it starts with http.
        if ((link.contains("taobao.com") ||
                link.contains("t.cn") ||
                link.contains("m.duanqu.com") ||
                link.contains("tmall.com")) &&
                (isPackageInstalled(context, TAOBAO_PACKAGE)) &&
                link.startsWith("http")) {
            link = link.replace("https", "taobao").replace("http", "taobao");
        }

        Uri uri = Uri.parse(link);
        intent.setData(uri);
        context.startActivity(intent);

        AnalyticsUtils.trackEvent(context, "open_taobao", context.getClass().getSimpleName());
    }

    /**
     * Opens a user profile by uid through the sinaweibo URI scheme only, without an
     * installed-package check.
     */
    public static void openWeiboUser(Context context, String uid) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("sinaweibo://userinfo?uid=" + uid);
        intent.setData(uri);
        context.startActivity(intent);

        AnalyticsUtils.trackEvent(context, "open_taobao", context.getClass().getSimpleName());
    }

    public static void copyToClipboard(Context context, String text) {
        // -1 makes copyToClipboardWithToast show the default clipboard message.
        copyToClipboardWithToast(context, text, -1);
    }

    public static void copyToClipboardWithToast(Context context, String text, int toastStringId) {
        text = StringUtils.normalize(text);

        ClipboardManager cm = (ClipboardManager) (context.getSystemService(Context.CLIPBOARD_SERVICE));
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("hpoi", text));
        // -1 is the sentinel for the default R.string.msg_clipboard toast; any other value, 0
        // included, is passed to showToastRes as a string resource id.
        if(toastStringId != -1) {
            UiUtils.showToastRes(toastStringId);
        }
        else {
            UiUtils.showToastRes(R.string.msg_clipboard);
        }
    }
}
