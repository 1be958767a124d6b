// Stand-in for JVerification's JVerificationInterface (cn.jiguang.verifysdk, not served by Maven Central).
// There is no one-tap sign-in service here: it answers as a device without one (not initialised, cannot
// verify, pre-login and sign-in fail), so the app falls back to its own sign-in page.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {

    private static final String UNAVAILABLE = "no one-tap sign-in service in this build";

    public static boolean isInitSuccess() {
        return false;
    }

    public static void setLocationEanable(Context context, boolean enable) {
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    // 7001: pre-login failed.
    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        listener.onResult(7001, UNAVAILABLE, null);
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    // 6001: no login token.
    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        listener.onResult(6001, UNAVAILABLE, null, null);
    }

    // 2: there is no sign-in page to close.
    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        callback.onResult(2, UNAVAILABLE);
    }
}
