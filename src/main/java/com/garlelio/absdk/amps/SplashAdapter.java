/*
 * Bridges a splash ad from the ad SDK into the mediation framework's splash adapter, showing it
 * inside a caller-supplied ViewGroup. Bidding (startBid) and direct loading (loadNetworkAd) both
 * go through initSdk, whose success callback runs requestLoad and then loadSplashAd. The loaded ad
 * is held in the shared splashAd field, which validity checks, extra info, bid notices and showAd
 * read. A successful load reports the ad's eCPM when bidding and a plain load otherwise. showAd
 * attaches a listener that forwards click, show, close and show-error events to the base class
 * before showing.
 */
package com.garlelio.absdk.amps;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.garlelio.absdk.amps.util.AdLogger;
import com.garlelio.absdk.api.bid.IBid;
import com.garlelio.absdk.api.v2.splash.SplashAd;
import com.garlelio.absdk.api.v2.splash.SplashAdInteractionListener;
import com.garlelio.absdk.api.v2.splash.SplashAdLoadListener;

import java.util.Map;

import xyz.adscope.amps.ad.splash.adapter.AMPSSplashAdAdapterListener;
import xyz.adscope.amps.ad.splash.adapter.AMPSSplashAdapter;
import xyz.adscope.amps.base.AMPSBidResult;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.common.AMPSErrorCode;
import xyz.adscope.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.adscope.amps.inner.AMPSAdBiddingListener;
import xyz.adscope.amps.model.AMPSAdapterModel;
import xyz.adscope.amps.tool.AMPSLogUtil;

/**
 * Holds at most one loaded splash ad at a time; each successful load replaces the previous one
 * through setSplashAd.
 */
public class SplashAdapter extends AMPSSplashAdapter {
    // 开屏服务实例
    public SplashAd splashAd;

    /**
     * 开屏服务加载
     */
    public static void requestLoad(SplashAdapter adapter) {
        adapter.loadSplashAd();
    }

    @Override
    public String getAdapterVersion() {
        return "5.1.2590.0";
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        // Falls back to the base class's extra info when no ad is loaded or the adapter has been
        // destroyed.
        if (splashAd != null) {
            return splashAd.getExtraInfo();
        }
        return super.getMediaExtraInfo();
    }

    @Override
    public boolean isValid() {
        // False when nothing is loaded and also when the loaded ad itself has stopped being valid.
        return splashAd != null && splashAd.isValid();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cleared after the base teardown, so later isValid calls return false and showAd reports
        // an ad-is-null error.
        splashAd = null;
    }

    /**
     * 广告竞败回传
     *
     * @param winAMPSBidResult             竞败广告相关的参数配置
     */
    @Override
    public void sendLossNotice(AMPSBidResult winAMPSBidResult) {
        super.sendLossNotice(winAMPSBidResult);
        // Loss and win notices reach the ad only if one was loaded; otherwise only the base class
        // is notified.
        IBid bid = splashAd;
        if (null != bid) {
            bid.onBidFailed(ABHelper.onBidFailed(winAMPSBidResult));
        }
    }

    @Override
    public void sendWinNotice(AMPSBidResult winBidResult) {
        super.sendWinNotice(winBidResult);

        IBid bid = splashAd;
        if (null != bid) {
            bid.onBidSuccess(ABHelper.onBidSuccess(winBidResult));
        }
    }

    /**
     * 开屏服务渲染
     */
    @Override
    public void showAd(ViewGroup splashContainer) {
        // Checks run in order (container, loaded ad, ad validity), and each reports its own
        // failure and returns before anything is shown.
        if (splashContainer == null) {
            AMPSErrorCode.ChannelErrorEnum error = AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL;
            onAdShowFailed(error.getErrorCode(), error.getErrorMsg());
            return;
        }

        if (splashAd == null) {
            AMPSErrorCode.ChannelErrorEnum error = AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_IS_NULL;
            onAdShowFailed(error.getErrorCode(), error.getErrorMsg());
            return;
        }

        // An ad that is present but no longer valid is reported with the request timeout code.
        if (!splashAd.isValid()) {
            AMPSErrorCode.ChannelErrorEnum error = AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_TIMEOUT;
            onAdShowFailed(error.getErrorCode(), error.getErrorMsg());
            return;
        }

        // The listener is set before show so that events from the displayed ad reach the base
        // class callbacks.
        splashAd.setAdInteractionListener(new SplashAdInteractionListener() {
            @Override
            public void onSplashAdClick() {
                AdLogger.log(new StringBuilder("GarleLio onSplashAdClick spaceId:"), mSpaceId, "amps_log_tag");
                SplashAdapter.this.onAdClicked();
            }

            @Override
            public void onSplashAdShow() {
                AdLogger.log(new StringBuilder("GarleLio onSplashAdShow spaceId:"), mSpaceId, "amps_log_tag");
                SplashAdapter.this.onAdShow();
            }

            @Override
            public void onSplashAdClose() {
                AdLogger.log(new StringBuilder("GarleLio onSplashAdClose spaceId:"), mSpaceId, "amps_log_tag");
                SplashAdapter.this.onAdDismiss();
            }

            @Override
            public void onSplashAdShowError(int code, String message) {
                AdLogger.log(new StringBuilder("GarleLio onSplashAdShowError  code:").append(code).append(" message:")
                        .append(message).append(" spaceId:"), mSpaceId, "amps_log_tag");
                // The integer code from the ad is passed on as a string, the form this base class
                // callback takes.
                SplashAdapter.this.onAdShowFailed(String.valueOf(code), message);
            }
        });
        splashAd.show(splashContainer);
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener spreadAdBiddingListener) {
        super.startBid(context, adapterModel, spreadAdBiddingListener);

        // After the base class records the bid request, the SDK is initialised and loaded;
        // onAdLoaded then reports the eCPM while isBidding is set.
        initSdk();
    }

    /**
     * 开屏服务加载
     */
    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel, AMPSSplashAdAdapterListener adapterListener) {
        super.loadNetworkAd(context, adapterModel, adapterListener);

        //非竞价直接加载
        if (!isBidding || splashAd == null) {

            // Runs for non-bidding loads and for bidding loads that never stored an ad, starting a
            // fresh init and load.
            initSdk();
            return;
        }
        // A splash ad already stored by the bidding load is reused, so only the load result is
        // reported.
        onAdLoad();
    }

    public final void loadSplashAd() {
        // The ad is requested for the current activity at the size in viewWidthDp and
        // viewHeightDp; with no activity the load fails and the SDK is not called.
        Activity activity = ABInit.instance().getCurrentActivity(mContext);
        if(activity == null){
            onAdFailed(ABAMPSError.CODE_NOT_ACTIVITY,"Context\u4e0d\u4e3aActivity");
            return;
        }
        // 广告加载实例类
        SplashAd.loadAd(activity, mSpaceId,viewWidthDp, viewHeightDp,new SplashAdLoadListener() {
            /**
             * 广告加载成功后调用
             */
            @Override
            public void onAdLoaded(SplashAd splashAd) {
                AdLogger.log(new StringBuilder("GarleLio loadSplashAd onAdLoaded spaceId:"), mSpaceId, "amps_log_tag");
                // Stored before success is reported, so the framework sees a usable ad as soon as
                // it reacts to the callback.
                setSplashAd(SplashAdapter.this, splashAd);
                if (isBidding) {
                    onC2SBiddingSuccess(splashAd.getECPM());
                } else {
                    onAdLoad();
                }
            }

            /**
             * 广告请求异常时调用
             */
            @Override
            public void onError(int code, String message) {
                AdLogger.log(new StringBuilder("GarleLio loadSplashAd onError code:").append(code).append(" message:")
                        .append(message).append(" spaceId:"), mSpaceId, "amps_log_tag");

                // The load failure is forwarded with the SDK's integer code turned into a string.
                SplashAdapter.this.onAdFailed(String.valueOf(code), message);
            }

        });
    }

    /**
     * Static setter used by the anonymous load listener; it returns the ad it stores.
     */
    public static SplashAd setSplashAd(SplashAdapter adapter, SplashAd splashAd) {
        adapter.splashAd = splashAd;
        return splashAd;
    }

    public final void initSdk() {
        // The ad is requested only after the shared ABInit singleton reports a successful init, so
        // an init failure becomes a load failure with the init error's code and message.
        ABInit.instance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
            @Override
            public void successCallBack() {
                requestLoad(SplashAdapter.this);
            }

            @Override
            public void failCallBack(AMPSError ampsError) {
                AMPSLogUtil.d("amps_log_tag", "GarleLio onSplashLoadFail code:" + ampsError.getCode() + " message:" + ampsError.getMessage());
                SplashAdapter.this.onAdFailed(ampsError.getCode(), ampsError.getMessage());
            }
        });
    }
}
