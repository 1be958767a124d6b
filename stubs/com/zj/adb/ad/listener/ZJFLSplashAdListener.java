// Stand-in for the ZJFL ad SDK (com.zj.adb, not served by any registry): the ad's callbacks.
package com.zj.adb.ad.listener;

import com.zj.adb.ad.bean.*;
import com.zj.adb.exception.ZJFLAdError;

public abstract class ZJFLSplashAdListener {
    public abstract void onAdReceive(ZJFLAdInfo adInfo);

    public abstract void onAdReady(ZJFLAdInfo adInfo);

    public abstract void onAdExpose(ZJFLAdInfo adInfo);

    public abstract void onAdClick(ZJFLAdInfo adInfo);

    public abstract void onAdClick(ZJFLAdInfo adInfo, String jsonExt);

    public abstract void onAdClose(ZJFLAdInfo adInfo);

    public abstract void onAdFailed(ZJFLAdError error);

    public abstract void onAdTick(long millisUntilFinished);

    public abstract void onAdSkip(ZJFLAdInfo adInfo);
}
