// Stand-in for the ZJFL ad SDK (com.zj.adb, not served by any registry): the ad's callbacks.
package com.zj.adb.ad.listener;

import com.zj.adb.ad.bean.*;
import com.zj.adb.exception.ZJFLAdError;

public abstract class ZJFLNativeAdListener {
    public abstract void onAdReceive(ZJFLNativeAdInfo adInfo);

    public abstract void onAdReady(ZJFLNativeAdInfo adInfo);

    public abstract void onAdExpose(ZJFLNativeAdInfo adInfo);

    public abstract void onAdClick(ZJFLNativeAdInfo adInfo);

    public abstract void onAdClick(ZJFLNativeAdInfo adInfo, String jsonExt);

    public abstract void onAdClose(ZJFLNativeAdInfo adInfo);

    public abstract void onAdFailed(ZJFLAdError error);

    public abstract void onAdReceive(java.util.List<ZJFLNativeAdInfo> adList);

    public abstract void onRenderFailed(ZJFLNativeAdInfo adInfo, ZJFLAdError error);
}
