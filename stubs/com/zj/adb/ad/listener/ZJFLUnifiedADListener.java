// Stand-in for the ZJFL ad SDK (com.zj.adb, not served by any registry): the ad's callbacks.
package com.zj.adb.ad.listener;

import com.zj.adb.ad.bean.*;
import com.zj.adb.exception.ZJFLAdError;

public abstract class ZJFLUnifiedADListener {
    public abstract void onAdReceive(ZJFLUnifiedAdInfo adInfo);

    public abstract void onAdReady(ZJFLUnifiedAdInfo adInfo);

    public abstract void onAdExpose(ZJFLUnifiedAdInfo adInfo);

    public abstract void onAdClick(ZJFLUnifiedAdInfo adInfo);

    public abstract void onAdClick(ZJFLUnifiedAdInfo adInfo, String jsonExt);

    public abstract void onAdClose(ZJFLUnifiedAdInfo adInfo);

    public abstract void onAdFailed(ZJFLAdError error);

    public abstract void onADLoaded(ZJFLUnifiedAdInfo adInfo);
}
