// Stand-in for the ZJFL ad SDK (com.zj.adb, not served by any registry): the ad's callbacks.
package com.zj.adb.ad.listener;

import com.zj.adb.ad.bean.*;
import com.zj.adb.exception.ZJFLAdError;

public abstract class ZJFLInterstitialAdListener {
    public abstract void onAdReceive(ZJFLInterstitialAdInfo adInfo);

    public abstract void onAdReady(ZJFLInterstitialAdInfo adInfo);

    public abstract void onAdExpose(ZJFLInterstitialAdInfo adInfo);

    public abstract void onAdClick(ZJFLInterstitialAdInfo adInfo);

    public abstract void onAdClick(ZJFLInterstitialAdInfo adInfo, String jsonExt);

    public abstract void onAdClose(ZJFLInterstitialAdInfo adInfo);

    public abstract void onAdFailed(ZJFLAdError error);
}
