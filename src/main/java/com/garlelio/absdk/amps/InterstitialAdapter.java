/*
 * Connects a mediation interstitial slot to the interstitial ad network. Both startBid and
 * loadNetworkAd can run initSdk, whose success starts loadInterstitialAd. That method requests one
 * ad for the current Activity and stores it. In bidding mode the stored ad's eCPM is reported;
 * otherwise onAdLoad is called. showAd validates the Activity and the ad, attaches a listener that
 * relays show, error, click and close events to the base callbacks, and then shows the ad.
 */
package com.garlelio.absdk.amps;

import android.app.Activity;
import android.content.Context;

import com.garlelio.absdk.amps.util.AdLogger;
import com.garlelio.absdk.api.v2.interstitial.InterstitialAd;
import com.garlelio.absdk.api.v2.interstitial.InterstitialAdInteractionListener;
import com.garlelio.absdk.api.v2.interstitial.InterstitialAdLoadListener;

import java.util.Map;

import xyz.adscope.amps.ad.interstitial.adapter.AMPSInterstitialAdAdapterListener;
import xyz.adscope.amps.ad.interstitial.adapter.AMPSInterstitialAdapter;
import xyz.adscope.amps.base.AMPSBidResult;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.common.AMPSErrorCode;
import xyz.adscope.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.adscope.amps.inner.AMPSAdBiddingListener;
import xyz.adscope.amps.model.AMPSAdapterModel;
import xyz.adscope.amps.tool.AMPSLogUtil;

/**
 * 插屏适配器
 */
public class InterstitialAdapter extends AMPSInterstitialAdapter {

    /**
     * Set only by onAdLoaded. It is null before a load and after destroy.
     */
    public InterstitialAd interstitialAd;

    @Override
    public boolean isValid() {
        // Requires both a loaded ad and the ad's own validity check.
        return interstitialAd != null && interstitialAd.isValid();
    }

    @Override
    public void showAd(Activity activity) {
        // Checks run in order: null Activity, destroyed or finishing Activity, no ad, invalid ad.
        // The first one that fails reports onAdShowFailed with its code and returns without
        // showing.
        if(activity == null){
            onAdShowFailed(ABAMPSError.CODE_ACTIVITY_IS_NULL, "Activity为空");
            return;
        }
        if(activity.isDestroyed() || activity.isFinishing()){
            onAdShowFailed(ABAMPSError.CODE_ACTIVITY_INVALID, "Activity无效");
            return;
        }
        if(interstitialAd == null){
            AMPSErrorCode.ChannelErrorEnum errorEnum = AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_IS_NULL;
            onAdShowFailed(errorEnum.getErrorCode(), errorEnum.getErrorMsg());
            return;
        }
        if(!interstitialAd.isValid()){
            AMPSErrorCode.ChannelErrorEnum errorEnum = AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_TIMEOUT;
            onAdShowFailed(errorEnum.getErrorCode(), errorEnum.getErrorMsg());
            return;
        }
        // The listener is attached before show so the show callback is not missed. Each event is
        // logged with the space id before it is forwarded.
        interstitialAd.setAdInteractionListener(new InterstitialAdInteractionListener() {
            @Override
            public void onInterstitialAdShow() {
                AdLogger.log(new StringBuilder("GarleLio onInterstitialAdShow spaceId:"), mSpaceId, "amps_log_tag");
                onAdShow();
            }

            @Override
            public void onInterstitialAdShowError(int code, String message) {
                AdLogger.log(new StringBuilder("GarleLio onInterstitialAdShowError  code:").append(code).append(" message:").append(message).append(" spaceId:"), mSpaceId, "amps_log_tag");
                onAdShowFailed(String.valueOf(code), message);
            }

            @Override
            public void onInterstitialAdClick() {
                AdLogger.log(new StringBuilder("GarleLio onInterstitialAdClick spaceId:"), mSpaceId, "amps_log_tag");
                onAdClicked();
            }

            @Override
            public void onInterstitialAdClose() {
                AdLogger.log(new StringBuilder("GarleLio onInterstitialAdClose spaceId:"), mSpaceId, "amps_log_tag");
                // The close event is reported to mediation as a dismiss.
                onAdDismiss();
            }
        });
        interstitialAd.show(activity);
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener biddingListener) {
        super.startBid(context, adapterModel, biddingListener);
        // A bid starts init and load at once, and its result arrives through onC2SBiddingSuccess
        // or onAdFailed.
        initSdk();
    }

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel, AMPSInterstitialAdAdapterListener adAdapterListener) {
        super.loadNetworkAd(context, adapterModel, adAdapterListener);
        // In bidding mode, the ad loaded for the bid is reused and only the load callback fires.
        // Otherwise a new init and load runs.
        if(isBidding && interstitialAd != null) {
            onAdLoad();
        }else{
            initSdk();
        }
    }

    @Override
    public void sendWinNotice(AMPSBidResult ampsBidResult) {
        super.sendWinNotice(ampsBidResult);
        if(interstitialAd != null){
            // Win and loss notices are ignored when no ad is held.
            interstitialAd.onBidSuccess(ABHelper.onBidSuccess(ampsBidResult));
        }
    }

    @Override
    public void sendLossNotice(AMPSBidResult ampsBidResult) {
        super.sendLossNotice(ampsBidResult);
        if(interstitialAd != null){
            interstitialAd.onBidFailed(ABHelper.onBidFailed(ampsBidResult));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Dropping the reference makes isValid false, and later notices and showAd then treat the
        // ad as absent.
        interstitialAd = null;
    }

    @Override
    public String getAdapterVersion() {
        return "5.1.2590.0";
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        // Falls back to the base extra info when no ad is held.
        return interstitialAd != null ? interstitialAd.getExtraInfo() : super.getMediaExtraInfo();
    }

    /**
     * Init success starts the request. Init failure reports its code and message as a load
     * failure.
     */
    public final void initSdk(){
        ABInit.instance()
                .initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
                    @Override
                    public void successCallBack() {
                        loadInterstitialAd();
                    }

                    @Override
                    public void failCallBack(AMPSError ampsError) {
                        AMPSLogUtil.d("amps_log_tag", "GarleLio onInterstitialLoadFail code:" + ampsError.getCode() + " message:" + ampsError.getMessage());
                        onAdFailed(ampsError.getCode(), ampsError.getMessage());
                    }
                });
    }

    public final void loadInterstitialAd(){
        // The request needs an Activity resolved from mContext. Without one the load fails with
        // CODE_NOT_ACTIVITY.
        Activity activity = ABInit.instance().getCurrentActivity(mContext);
        if(activity == null){
            onAdFailed(ABAMPSError.CODE_NOT_ACTIVITY, "Context不为Activity");
            return;
        }
        InterstitialAd.loadAd(activity, mSpaceId, mUserId, isVolumeOn, new InterstitialAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.log(new StringBuilder("GarleLio loadInterstitialAd onError code:").append(code).append(" message:").append(message).append(" spaceId:"), mSpaceId, "amps_log_tag");
                onAdFailed(String.valueOf(code), message);
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                AdLogger.log(new StringBuilder("GarleLio loadInterstitialAd onAdLoaded spaceId:"), mSpaceId, "amps_log_tag");
                // The ad is stored before anything is reported, so showAd and the bid notices can
                // reach it once mediation responds.
                interstitialAd = ad;
                if(isBidding) {
                    onC2SBiddingSuccess(interstitialAd.getECPM());
                }else {
                    onAdLoad();
                }
            }
        });
    }
}
