// Stand-in for JVerification's JVerificationInterface (cn.jiguang.verifysdk, not served by Maven Central).
// By default there is no one-tap sign-in service here: it answers as a device without one (not initialised,
// cannot verify, pre-login and sign-in fail), so the app falls back to its own sign-in page. With carrierToken
// set it answers as a device whose carrier offers it: ready, pre-login succeeds, and the sign-in page's one-tap
// button hands back that token at once.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {

    private static final String UNAVAILABLE = "no one-tap sign-in service in this build";

    /** The login token this device's carrier hands out; null: no one-tap sign-in service. */
    public static String carrierToken = null;

    public static boolean isInitSuccess() {
        return carrierToken != null;
    }

    public static void setLocationEanable(Context context, boolean enable) {
    }

    public static boolean checkVerifyEnable(Context context) {
        return carrierToken != null;
    }

    // 7000: pre-login done; 7001: pre-login failed.
    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        if (carrierToken != null) {
            listener.onResult(7000, "pre-login ok", null);
            return;
        }
        listener.onResult(7001, UNAVAILABLE, null);
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    // 6000: the login token; 6001: no login token.
    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        if (carrierToken != null) {
            listener.onResult(6000, carrierToken, "CM", null);
            return;
        }
        listener.onResult(6001, UNAVAILABLE, null, null);
    }

    // 2: there is no sign-in page to close.
    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        callback.onResult(2, UNAVAILABLE);
    }
}
