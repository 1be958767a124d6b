/*
 * Adapts the SDK banner listener to app-facing callbacks. Each onAd* event wraps its ZJFLAdInfo in
 * a new AdInfo, or its ZJFLAdError in a new AdError, and forwards it to the matching ad* hook.
 * Every hook has an empty body, so a subclass overrides only the events it needs.
 */
package com.zj.adb.shell;

import com.zj.adb.ad.bean.ZJFLAdInfo;
import com.zj.adb.ad.listener.ZJFLBannerAdListener;
import com.zj.adb.exception.ZJFLAdError;

public abstract class BannerReceiver extends ZJFLBannerAdListener {

    public void adClicked(AdInfo adInfo) {
    }

    public void adClicked(AdInfo adInfo, String jsonExt){
    }

    public void adClosed(AdInfo adInfo) {
    }

    public void adExposed(AdInfo adInfo) {
    }

    public void adFailed(AdError mAdError){
    }

    public void adReady(AdInfo adInfo){
    }

    public void adReceived(AdInfo adInfo) {
    }


    @Override
    public void onAdClick(ZJFLAdInfo adInfo) {
          adClicked( new AdInfo(adInfo));

    }

    @Override
    public void onAdClose(ZJFLAdInfo adInfo) {
        adClosed( new AdInfo(adInfo));
    }

    @Override
    public void onAdExpose(ZJFLAdInfo adInfo) {

        adExposed( new AdInfo(adInfo));

    }

    @Override
    public void onAdFailed(ZJFLAdError mAdError) {

        adFailed( new AdError(mAdError) );
    }

    @Override
    public void onAdReady(ZJFLAdInfo adInfo) {
          adReady( new AdInfo(adInfo));

    }

    @Override
    public void onAdReceive(ZJFLAdInfo adInfo) {

        adReceived( new AdInfo(adInfo));

    }

    @Override
    public void onAdClick(ZJFLAdInfo adInfo, String jsonExt) {
        // The click that carries jsonExt goes to the two-argument adClicked, not the one-argument
        // one, so a subclass that needs the extra data must override that overload.
        adClicked( new AdInfo(adInfo) , jsonExt );
    }
}
