/*
 * Adapts the SDK reward-video listener to hooks that take AdInfo and AdError, wrapping each SDK
 * object before forwarding it. Every hook has an empty body, so subclasses override only what they
 * handle.
 */
package com.zj.adb.shell;

import com.zj.adb.ad.bean.ZJFLAdInfo;
import com.zj.adb.ad.listener.ZJFLRewardVideoAdListener;
import com.zj.adb.exception.ZJFLAdError;

public abstract class RewardVideoReceiver extends ZJFLRewardVideoAdListener {


    public void adClicked(AdInfo adInfo) {
    }

    public void adClicked(AdInfo adInfo, String jsonExt) {
    }

    public void adClosed(AdInfo adInfo) {
    }

    public void adExposed(AdInfo adInfo) {
    }

    public void adFailed(AdError mAdError) {
    }

    public void adReady(AdInfo adInfo) {
    }

    public void adReceived(AdInfo adInfo) {
    }

    /**
     * Takes no arguments, so the grant carries no ad details; a subclass that needs the ad must
     * keep it from an earlier hook.
     */
    public void rewardGranted() {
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
    public void onAdFailed(ZJFLAdError adError) {
        adFailed( new AdError(adError) );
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
    public void onAdReward() {
         // The SDK reward event is forwarded unchanged because it has nothing to wrap.
         rewardGranted();
    }

    @Override
    public void onAdClick(ZJFLAdInfo adInfo, String jsonExt) {
          adClicked(new AdInfo(adInfo), jsonExt  );
    }
}
