/*
 * Translates SDK native-ad callbacks into hooks typed with NativeAdInfo and AdError, wrapping each
 * incoming SDK object before forwarding it. Unlike the banner and interstitial receivers, it
 * declares two abstract hooks, adListReceived and renderFailed, which every subclass must
 * implement; the rest default to empty bodies. A batch of ads arrives through the list form of
 * onAdReceive, while a single ad uses the one-argument form.
 */
package com.zj.adb.shell;

import com.zj.adb.ad.bean.ZJFLNativeAdInfo;
import com.zj.adb.ad.listener.ZJFLNativeAdListener;
import com.zj.adb.exception.ZJFLAdError;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeReceiver extends ZJFLNativeAdListener {


    public  void adClicked(NativeAdInfo adInfo ){
    }

    public  void adClicked(NativeAdInfo adInfo, String jsonExt){
    }

    public  void adClosed(NativeAdInfo adInfo ){
    }

    public  void adExposed(NativeAdInfo adInfo){
    }

    public  void adFailed(AdError mAdError ){
    }

    public  void adReady(NativeAdInfo adInfo){
    }

    public  void adReceived(NativeAdInfo adInfo ){
    }

    public abstract void adListReceived(List<NativeAdInfo> list );

    public abstract void renderFailed(NativeAdInfo nativeAdInfo, AdError adError);





    @Override
    public void onAdFailed(ZJFLAdError mAdError) {

          adFailed( new AdError( mAdError) );

    }

    @Override
    public void onRenderFailed(ZJFLNativeAdInfo nativeAdInfo, ZJFLAdError mAdError) {

         // Both the ad and its error are wrapped, so a render failure tells the subclass which ad
         // failed.
         renderFailed( new NativeAdInfo(nativeAdInfo) , new AdError( mAdError) );
    }

    @Override
    public void onAdClick(ZJFLNativeAdInfo adInfo) {
          adClicked( new NativeAdInfo(adInfo));
    }

    @Override
    public void onAdClose(ZJFLNativeAdInfo adInfo) {
        adClosed( new NativeAdInfo(adInfo));
    }

    @Override
    public void onAdExpose(ZJFLNativeAdInfo adInfo) {
        adExposed( new NativeAdInfo(adInfo));
    }

    @Override
    public void onAdReady(ZJFLNativeAdInfo nativeADInfo) {
        adReady( new NativeAdInfo(nativeADInfo ) );
    }

    @Override
    public void onAdReceive(List<ZJFLNativeAdInfo> mAdList) {
          // A null SDK list becomes an empty list, so adListReceived never receives null. For
          // example, three SDK ads yield three NativeAdInfo entries in the same order.
          List<NativeAdInfo>  innerList = new ArrayList<>();
          if(mAdList!=null ){
              for(ZJFLNativeAdInfo i: mAdList ){
                   innerList.add( new NativeAdInfo(i));
              }
          }
          adListReceived(innerList);
    }

    @Override
    public void onAdClick(ZJFLNativeAdInfo adInfo, String jsonExt) {
        adClicked( new NativeAdInfo(adInfo), jsonExt  );
    }

    @Override
    public void onAdReceive(ZJFLNativeAdInfo adInfo) {
        adReceived( new NativeAdInfo(adInfo));
    }
}
