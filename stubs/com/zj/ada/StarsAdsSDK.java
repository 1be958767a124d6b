// Stand-in for the Stars ad SDK (com.zj.ada, not served by any registry): init checks the app id and secret and keeps the config.
package com.zj.ada;

import android.content.Context;
import android.text.TextUtils;

import com.zj.ada.core.bean.StarsAdsConfig;

public final class StarsAdsSDK {
    private static final StarsAdsSDK CLIENT = new StarsAdsSDK();
    private static Context context;
    private static StarsAdsConfig config;

    public static String getSDKVersion() {
        return "1.0.0";
    }

    public static StarsAdsSDK getClient() {
        return CLIENT;
    }

    public static StarsAdsConfig getConfig() {
        return config;
    }

    public static void initSdk(Context ctx, StarsAdsConfig adsConfig, InitResultListener listener) {
        if (adsConfig.appId <= 0 || TextUtils.isEmpty(adsConfig.appSecret)) {
            listener.onFail(new AdError("3", "invalid appId or appSecret"));
            return;
        }
        context = ctx;
        config = adsConfig;
        listener.onSuccess();
    }
}
