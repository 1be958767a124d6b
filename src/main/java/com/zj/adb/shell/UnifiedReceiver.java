/*
 * Adapts the SDK unified-ad listener to hooks typed with UnifiedAdInfo and AdError. Each SDK event
 * wraps its argument in a new object and calls the matching hook once. Subclasses must implement
 * adLoaded; the other hooks default to empty bodies.
 */
package com.zj.adb.shell;

import com.zj.adb.ad.bean.ZJFLUnifiedAdInfo;
import com.zj.adb.ad.listener.ZJFLUnifiedADListener;
import com.zj.adb.exception.ZJFLAdError;

public abstract class UnifiedReceiver extends ZJFLUnifiedADListener {


    public void adClicked(UnifiedAdInfo adInfo) {
    }

    public void adClicked(UnifiedAdInfo adInfo, String jsonExt) {
    }

    public void adClosed(UnifiedAdInfo adInfo) {
    }

    public void adExposed(UnifiedAdInfo adInfo) {
    }

    public void adFailed(AdError adError) {
    }

    public void adReady(UnifiedAdInfo adInfo) {
    }

    public void adReceived(UnifiedAdInfo adInfo) {
    }

    /**
     * Fed only by onADLoaded, a separate SDK callback from onAdReceive and onAdReady, so a
     * subclass must implement it even if it also overrides those hooks.
     */
    public abstract void adLoaded(UnifiedAdInfo unifiedAdInfo);








    @Override
    public void onADLoaded(ZJFLUnifiedAdInfo adInfo) {
         adLoaded( new UnifiedAdInfo(adInfo));
    }

    @Override
    public void onAdClick(ZJFLUnifiedAdInfo adInfo) {
         adClicked( new UnifiedAdInfo(adInfo));
    }

    @Override
    public void onAdClose(ZJFLUnifiedAdInfo adInfo) {
         adClosed( new UnifiedAdInfo(adInfo));
    }

    @Override
    public void onAdExpose(ZJFLUnifiedAdInfo adInfo) {
         adExposed( new UnifiedAdInfo(adInfo));
    }

    @Override
    public void onAdFailed(ZJFLAdError adError) {
         adFailed( new AdError(adError));
    }

    @Override
    public void onAdReady(ZJFLUnifiedAdInfo adInfo) {
         adReady( new UnifiedAdInfo(adInfo));
    }

    @Override
    public void onAdReceive(ZJFLUnifiedAdInfo adInfo) {
         adReceived( new UnifiedAdInfo(adInfo));
    }

    @Override
    public void onAdClick(ZJFLUnifiedAdInfo adInfo, String jsonExt) {
        // The jsonExt string reaches the two-argument adClicked unchanged.
        adClicked( new UnifiedAdInfo(adInfo), jsonExt  );
    }
}
