/*
 * Connects a mediation native-ad slot to template-rendered express ads. Both startBid and
 * loadNetworkAd can run initSdk, whose success starts loadExpressAd. That method requests ads for
 * the current Activity and wraps each returned ad in an ExpressAdInfo held in expressInfos. In
 * bidding mode the first wrapper's eCPM is reported through onC2SBiddingSuccess; otherwise
 * onAdLoad is called. Win and loss results are later forwarded to every wrapped ad. Each
 * ExpressAdInfo checks its ad, attaches an interaction listener that relays events to the
 * mediation listener, and then renders the ad.
 */
package com.garlelio.absdk.amps;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.garlelio.absdk.amps.util.AdLogger;
import com.garlelio.absdk.api.v2.express.NativeExpressAd;
import com.garlelio.absdk.api.v2.express.NativeExpressAdInteractionListener;
import com.garlelio.absdk.api.v2.express.NativeExpressAdLoadListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xyz.adscope.amps.ad.nativead.adapter.AMPSNativeAdAdapterListener;
import xyz.adscope.amps.ad.nativead.adapter.AMPSNativeAdExpressListener;
import xyz.adscope.amps.ad.nativead.adapter.AMPSNativeAdapter;
import xyz.adscope.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.adscope.amps.base.AMPSBidResult;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.common.AMPSErrorCode;
import xyz.adscope.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.adscope.amps.inner.AMPSAdBiddingListener;
import xyz.adscope.amps.model.AMPSAdapterModel;
import xyz.adscope.amps.tool.AMPSLogUtil;

/**
 * 模板渲染适配器
 */
public class ExpressAdapter extends AMPSNativeAdapter {

    /**
     * Holds one wrapper per ad kept from the latest successful load and is replaced by a new list
     * on each load. It is null before any load and after destroy.
     */
    public List<AMPSNativeAdExpressInfo> expressInfos;

    @Override
    public boolean isValid() {
        // Valid only when at least one wrapper survived the last load and destroy has not run
        // since.
        return expressInfos != null && !expressInfos.isEmpty();
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener biddingListener) {
        // A bid starts the init-and-load chain at once, so its outcome arrives later through
        // onC2SBiddingSuccess or onAdFailed.
        super.startBid(context, adapterModel, biddingListener);
        initSdk();
    }

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel, AMPSNativeAdAdapterListener adAdapterListener) {
        super.loadNetworkAd(context, adapterModel, adAdapterListener);
        // In bidding mode, wrappers already loaded for the bid are reused and only the load
        // callback fires. Otherwise, or when the bid produced no list, a fresh init and load runs.
        if(isBidding && expressInfos != null) {
            onAdLoad();
        }else{
            initSdk();
        }
    }

    @Override
    public void sendWinNotice(AMPSBidResult ampsBidResult) {
        super.sendWinNotice(ampsBidResult);
        // Each wrapper's ad receives the win result after ABHelper converts it. Entries that are
        // not ExpressAdInfo are skipped.
        if(expressInfos != null){
            for(AMPSNativeAdExpressInfo info : expressInfos){
                if(info instanceof ExpressAdInfo){
                    ((ExpressAdInfo) info).nativeAd.onBidSuccess(ABHelper.onBidSuccess(ampsBidResult));
                }
            }
        }
    }

    @Override
    public void sendLossNotice(AMPSBidResult ampsBidResult) {
        super.sendLossNotice(ampsBidResult);
        // Mirrors sendWinNotice: the converted loss result goes to every ExpressAdInfo entry.
        if(expressInfos != null){
            for(AMPSNativeAdExpressInfo info : expressInfos){
                if(info instanceof ExpressAdInfo){
                    ((ExpressAdInfo) info).nativeAd.onBidFailed(ABHelper.onBidFailed(ampsBidResult));
                }
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if(expressInfos != null){
            // A throw from any wrapper is swallowed and ends the loop. The list is still cleared
            // and set to null afterwards, so isValid reports false.
            try{
                for(AMPSNativeAdExpressInfo info : expressInfos){
                    info.destroy();
                }
            }catch(Throwable ignored){}
            expressInfos.clear();
            expressInfos = null;
        }
    }

    @Override
    public List<AMPSNativeAdExpressInfo> getNativeListInfo() {
        return expressInfos;
    }

    @Override
    public String getAdapterVersion() {
        return "5.1.2590.0";
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        // Only the first wrapper supplies extra info. The base result is used when the list is
        // empty, when the entry is not an ExpressAdInfo, or when its ad was already destroyed.
        if (expressInfos == null || expressInfos.isEmpty()) {
            return super.getMediaExtraInfo();
        }
        AMPSNativeAdExpressInfo info = expressInfos.get(0);
        if (info instanceof ExpressAdInfo) {
            NativeExpressAd nativeExpressAd = ((ExpressAdInfo) info).nativeAd;
            return nativeExpressAd != null ? nativeExpressAd.getExtraInfo() : super.getMediaExtraInfo();
        }
        return super.getMediaExtraInfo();
    }

    /**
     * Success of the channel init starts the ad request. Failure reports the init error's code and
     * message as a load failure, and no request is made.
     */
    public final void initSdk(){
        ABInit.instance()
                .initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
                    @Override
                    public void successCallBack() {
                        loadExpressAd();
                    }

                    @Override
                    public void failCallBack(AMPSError ampsError) {
                        AMPSLogUtil.d("amps_log_tag", "GarleLio onExpressAdLoadFail code:" + ampsError.getCode() + " message:" + ampsError.getMessage());
                        onAdFailed(ampsError.getCode(), ampsError.getMessage());
                    }
                });
    }

    public final void loadExpressAd(){
        // Loading needs an Activity resolved from mContext. Without one the load fails with
        // CODE_NOT_ACTIVITY and no network request is made.
        Activity activity = ABInit.instance().getCurrentActivity(mContext);
        if(activity == null){
            onAdFailed(ABAMPSError.CODE_NOT_ACTIVITY, "Context不为Activity");
            return;
        }
        // Requests up to adCount ads at the configured dp width and height, with the volume
        // setting.
        NativeExpressAd.loadAd(activity, mSpaceId, adCount, expressViewWidthDp, expressViewHeightDp, isVolumeOn, new NativeExpressAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.log(new StringBuilder("GarleLio loadExpressAd onError code:").append(code).append(" message:").append(message).append(" spaceId:"), mSpaceId, "amps_log_tag");
                // The network's integer code is passed on as a string.
                onAdFailed(String.valueOf(code), message);
            }

            @Override
            public void onAdLoaded(List<NativeExpressAd> ads) {
                AdLogger.log(new StringBuilder("GarleLio loadExpressAd onAdLoaded spaceId:"), mSpaceId, "amps_log_tag");
                //模板渲染图
                expressInfos = new ArrayList<>();
                // A wrapper whose constructor throws is dropped, so the list can be shorter than
                // ads. For example, three ads with one failing give two entries.
                for(NativeExpressAd ad : ads){
                    try{
                        expressInfos.add(new ExpressAdInfo(ad, mContext));
                    }catch(Throwable ignored){}
                }
                // An empty result, from no ads or from every wrapper failing, is reported as
                // ad-is-null. The empty list stays assigned.
                if(expressInfos.isEmpty()){
                    AMPSErrorCode.ChannelErrorEnum errorEnum = AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_IS_NULL;
                    onAdFailed(errorEnum.getErrorCode(), errorEnum.getErrorMsg());
                    return;
                }
                // Only the first wrapper's eCPM is bid. With eCPMs 500 and 800 in that order, the
                // bid is 500.
                if(isBidding){
                    onC2SBiddingSuccess(expressInfos.get(0).getECPM());
                }else {
                    onAdLoad();
                }
            }
        });
    }

    /**
     * Wraps one loaded express ad. Its view exists only after the render succeeds, and the
     * creating context is held weakly so the wrapper does not keep it alive.
     */
    public static final class ExpressAdInfo implements AMPSNativeAdExpressInfo {

        public NativeExpressAd nativeAd;
        public View adView;
        public WeakReference<Context> contextRef;
        public AMPSNativeAdExpressListener adListener;

        private ExpressAdInfo(NativeExpressAd nativeAd, Context context){
            this.nativeAd = nativeAd;
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public int getECPM() {
            // Returns 0 once destroy has cleared the ad.
            return nativeAd != null ? nativeAd.getECPM() : 0;
        }

        @Override
        public View getNativeExpressAdView() {
            // Null until onNativeExpressAdRenderSuccess stores the rendered view.
            return adView;
        }

        @Override
        public void render() {
            // Checks run in order: an Activity, then an ad, then ad validity. The first one that
            // fails calls onRenderFail with a null view and its code parsed to int, then returns
            // without rendering. Nothing is reported if no listener is set.
            Activity activity = ABInit.instance().getCurrentActivity(contextRef != null ? contextRef.get() : null);
            if(activity == null){
                if(adListener != null) {
                    adListener.onRenderFail(null, "Context不为Activity", Integer.parseInt(ABAMPSError.CODE_NOT_ACTIVITY));
                }
                return;
            }
            if(nativeAd == null){
                if(adListener != null) {
                    AMPSErrorCode.ChannelErrorEnum errorEnum = AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_IS_NULL;
                    adListener.onRenderFail(null, errorEnum.getErrorMsg(), Integer.parseInt(errorEnum.getErrorCode()));
                }
                return;
            }
            // An ad that reports itself invalid is failed with the request-timeout code.
            if(!nativeAd.isValid()){
                if(adListener != null) {
                    AMPSErrorCode.ChannelErrorEnum errorEnum = AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_TIMEOUT;
                    adListener.onRenderFail(null, errorEnum.getErrorMsg(), Integer.parseInt(errorEnum.getErrorCode()));
                }
                return;
            }
            // The listener is attached before render so the render-success callback is received.
            // adListener is read at each callback, so a listener set later still gets later
            // events.
            nativeAd.setInteractionListener(new NativeExpressAdInteractionListener() {
                @Override
                public void onNativeExpressAdRenderSuccess(View view) {
                    AMPSLogUtil.d("amps_log_tag", "GarleLio onNativeExpressAdRenderSuccess");
                    adView = view;
                    if(adListener != null) {
                        // Width and height are passed as 0.
                        adListener.onRenderSuccess(view, 0, 0);
                    }
                }

                @Override
                public void onNativeExpressAdShowError(int code, String message) {
                    AMPSLogUtil.d("amps_log_tag", "GarleLio onNativeExpressAdShowError  code:" + code + " message:" + message);
                    if(adListener != null) {
                        // Show errors reach the mediation listener as render failures with a null
                        // view.
                        adListener.onRenderFail(null, message, code);
                    }
                }

                @Override
                public void onNativeExpressAdShow() {
                    AMPSLogUtil.d("amps_log_tag", "GarleLio onNativeExpressAdShow");
                    if(adListener != null){
                        adListener.onAdShow();
                    }
                }

                @Override
                public void onNativeExpressAdClick() {
                    AMPSLogUtil.d("amps_log_tag", "GarleLio onNativeExpressAdClick");
                    if(adListener != null){
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onNativeExpressAdClose() {
                    AMPSLogUtil.d("amps_log_tag", "GarleLio onNativeExpressAdClose");
                    if(adListener != null){
                        // Passes the stored view, which is null if the render never succeeded.
                        adListener.onAdClosed(adView);
                    }
                }
            });
            nativeAd.render(activity);
        }

        @Override
        public void setAMPSNativeAdExpressListener(AMPSNativeAdExpressListener adExpressListener) {
            // Set this before render, or the render-time check failures go unreported.
            this.adListener = adExpressListener;
        }

        @Override
        public void destroy() {
            // Each field is set to null after teardown, so a second destroy does nothing and
            // getECPM returns 0.
            if(nativeAd != null){
                try{
                    nativeAd.destroy();
                }catch(Throwable ignored){}
                nativeAd = null;
            }
            if(contextRef != null){
                try{
                    contextRef.clear();
                }catch(Throwable ignored){}
                contextRef = null;
            }
            adView = null;
        }
    }
}
