/*
 * Maps SDK splash-ad events onto hooks typed with AdInfo and AdError, wrapping each SDK object
 * before forwarding it. Subclasses must implement adSkipped and countdownTick; the other hooks are
 * empty by default.
 */
package com.zj.adb.shell;

import com.zj.adb.ad.bean.ZJFLAdInfo;
import com.zj.adb.ad.listener.ZJFLSplashAdListener;
import com.zj.adb.exception.ZJFLAdError;

public abstract class SplashReceiver extends ZJFLSplashAdListener {



    public void adClicked(AdInfo adInfo) {
    }

    public void adClosed(AdInfo adInfo) {

    }

    public void adExposed(AdInfo adInfo) {

    }

    public void adFailed(AdError adError) {

    }

    public void adReady(AdInfo adInfo) {

    }

    public void adReceived(AdInfo adInfo) {

    }

    public abstract void adSkipped(AdInfo adInfo);

    /**
     * Receives the remaining countdown time in milliseconds, passed through from onAdTick without
     * change.
     */
    public abstract void countdownTick(long millisUntilFinished);








    @Override
    public void onAdClick(ZJFLAdInfo adInfo) {
        adClicked( new AdInfo(adInfo));
    }

    @Override
    public void onAdClose(ZJFLAdInfo adInfo) {
        adClosed( new AdInfo(adInfo));
    }

    @Override
    public void onAdTick(long millisUntilFinished) {
        countdownTick(millisUntilFinished);
    }

    @Override
    public void onAdExpose(ZJFLAdInfo adInfo) {
        adExposed( new AdInfo(adInfo));
    }

    @Override
    public void onAdFailed(ZJFLAdError adError) {
        adFailed( new AdError( adError ));
    }

    @Override
    public void onAdReady(ZJFLAdInfo mAdInfo) {
        adReady( new AdInfo(mAdInfo));
    }

    @Override
    public void onAdReceive(ZJFLAdInfo adInfo) {
         adReceived( new AdInfo(adInfo));
    }

    @Override
    public void onAdSkip(ZJFLAdInfo adInfo) {
         // A skip is routed to adSkipped, a hook separate from adClosed, so a subclass that
         // handles only adClosed does not see skips through this method.
         adSkipped( new AdInfo(adInfo));
    }
}
