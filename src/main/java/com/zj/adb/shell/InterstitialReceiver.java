/*
 * Bridges the SDK interstitial listener to callbacks typed with InterstitialAdInfo and AdError.
 * Each SDK event builds one new wrapper around the object it receives and calls the same-named
 * hook once, and no state is kept between calls. The hooks are empty by default, so an event a
 * subclass does not handle is dropped silently.
 */
package com.zj.adb.shell;

import com.zj.adb.ad.bean.ZJFLInterstitialAdInfo;
import com.zj.adb.ad.listener.ZJFLInterstitialAdListener;
import com.zj.adb.exception.ZJFLAdError;

public abstract class InterstitialReceiver extends ZJFLInterstitialAdListener {


    public  void  adClicked(InterstitialAdInfo  interstitialADInfo){

    }

    public  void  adClicked(InterstitialAdInfo  interstitialADInfo, String jsonExt){

    }
    public  void  adClosed(InterstitialAdInfo  interstitialADInfo){

    }

    public  void  adExposed(InterstitialAdInfo  interstitialADInfo){

    }

    public  void  adFailed(AdError adError){

    }

    public  void  adReady(InterstitialAdInfo  interstitialADInfo){

    }

    public  void  adReceived(InterstitialAdInfo  interstitialADInfo){

    }






    @Override
    public void onAdFailed(ZJFLAdError mAdError) {
        // A failure carries no ad object, so only the error is wrapped, in AdError rather than an
        // interstitial type.
        adFailed( new AdError(mAdError));
    }


    @Override
    public void onAdClick(ZJFLInterstitialAdInfo adInfo) {
        adClicked( new InterstitialAdInfo(adInfo));
    }

    @Override
    public void onAdClose(ZJFLInterstitialAdInfo adInfo) {
        adClosed( new InterstitialAdInfo(adInfo));
    }

    @Override
    public void onAdExpose(ZJFLInterstitialAdInfo adInfo) {
         adExposed( new InterstitialAdInfo(adInfo));
    }

    @Override
    public void onAdReady(ZJFLInterstitialAdInfo adInfo) {
        adReady( new InterstitialAdInfo(adInfo));
    }

    @Override
    public void onAdReceive(ZJFLInterstitialAdInfo adInfo) {
        adReceived(new InterstitialAdInfo(adInfo));
    }

    @Override
    public void onAdClick(ZJFLInterstitialAdInfo adInfo, String jsonExt) {
        // The jsonExt string is passed through as it is, beside the wrapped ad.
        adClicked(new InterstitialAdInfo(adInfo ), jsonExt );
    }
}
