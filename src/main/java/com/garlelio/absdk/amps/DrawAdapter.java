/*
 * Bridges a network's DrawAd type into the mediation framework's draw adapter. startBid and
 * loadNetworkAd both start SDK setup through ABInit, and its success callback requests ads with
 * DrawAd.loadAd. Each loaded ad is wrapped in a DrawAdInfo and kept in drawInfoList, the shared
 * state that isValid, getDrawListInfo, getMediaExtraInfo and the win and loss notices read and
 * that destroy releases. In bidding mode the first ad's eCPM becomes the bid and the later
 * loadNetworkAd call reports the stored list without a second request; otherwise the list is
 * reported as loaded at once. Each DrawAdInfo renders on demand and forwards the network's
 * interaction and video callbacks to the listeners set on it.
 */
package com.garlelio.absdk.amps;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.garlelio.absdk.amps.util.AdLogger;
import com.garlelio.absdk.api.v2.draw.DrawAd;
import com.garlelio.absdk.api.v2.draw.DrawAdInteractionListener;
import com.garlelio.absdk.api.v2.draw.DrawAdLoadListener;
import com.garlelio.absdk.api.v2.draw.DrawAdVideoListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xyz.adscope.amps.ad.draw.adapter.AMPSDrawAdAdapter;
import xyz.adscope.amps.ad.draw.adapter.AMPSDrawAdAdapterListener;
import xyz.adscope.amps.ad.draw.adapter.AMPSDrawAdExpressListener;
import xyz.adscope.amps.ad.draw.adapter.AMPSDrawAdVideoListener;
import xyz.adscope.amps.ad.draw.inter.AMPSDrawAdExpressInfo;
import xyz.adscope.amps.base.AMPSBidResult;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.common.AMPSErrorCode;
import xyz.adscope.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.adscope.amps.inner.AMPSAdBiddingListener;
import xyz.adscope.amps.model.AMPSAdapterModel;
import xyz.adscope.amps.tool.AMPSLogUtil;

/**
 * Adapts the GarleLio draw ad to the AMPS draw adapter. Both bidding and plain loading go initSdk,
 * then loadDrawAd, then onAdLoaded.
 */
public class DrawAdapter extends AMPSDrawAdAdapter {


    /**
     * Null until a load callback succeeds, and null again after destroy. Each successful load
     * replaces it with a new list rather than appending to it.
     */
    public List<AMPSDrawAdExpressInfo> drawInfoList;


    @Override
    public void startBid(Context context, AMPSAdapterModel ampsAdapterModel, AMPSAdBiddingListener ampsAdBiddingListener) {
        super.startBid(context, ampsAdapterModel, ampsAdBiddingListener);
        // This only starts the request. The bid result arrives later through the load callback,
        // which reports the first ad's eCPM when isBidding is set.
        initSdk();
    }

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel ampsAdapterModel, AMPSDrawAdAdapterListener ampsDrawAdAdapterListener) {
        super.loadNetworkAd(context, ampsAdapterModel, ampsDrawAdAdapterListener);
        // Ads already fetched during bidding: report them instead of loading again
        if (isBidding && drawInfoList != null) {
            onAdLoad();
            return;
        }
        // Reached when not bidding, or when bidding left no list, for example after a failed or
        // still pending request, so a fresh request is made.
        initSdk();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (drawInfoList != null) {
            // Each wrapper's own destroy releases its ad and its context. A throw from one wrapper
            // ends the loop early, but the list is still cleared and dropped below.
            try {
                for (AMPSDrawAdExpressInfo info : drawInfoList) {
                    info.destroy();
                }
            } catch (Throwable e) {
            }
            // Clearing and nulling makes isValid return false and makes a repeated destroy call do
            // nothing.
            drawInfoList.clear();
            drawInfoList = null;
        }
    }

    @Override
    public boolean isValid() {
        // An empty list counts as invalid, which matches the load callback: it reports failure
        // instead of success when no wrapper could be built.
        return drawInfoList != null && !drawInfoList.isEmpty();
    }

    @Override
    public String getAdapterVersion() {
        return "5.1.2590.0";
    }

    @Override
    public List<AMPSDrawAdExpressInfo> getDrawListInfo() {
        return drawInfoList;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        // Only the first ad's extra info is returned, even when several ads were loaded. If that
        // entry is not a DrawAdInfo or its ad was destroyed, the base class answer is used.
        if (drawInfoList != null && !drawInfoList.isEmpty()) {
            AMPSDrawAdExpressInfo info = drawInfoList.get(0);
            if (info instanceof DrawAdInfo) {
                DrawAd drawAd = ((DrawAdInfo) info).drawAd;
                if (drawAd != null) {
                    return drawAd.getExtraInfo();
                }
            }
        }
        return super.getMediaExtraInfo();
    }

    @Override
    public void sendLossNotice(AMPSBidResult ampsBidResult) {
        super.sendLossNotice(ampsBidResult);
        // Every wrapped ad gets the same converted bid result, so a load with several ads loses
        // the auction as a whole.
        if (drawInfoList != null) {
            for (AMPSDrawAdExpressInfo info : drawInfoList) {
                if (info instanceof DrawAdInfo) {
                    ((DrawAdInfo) info).drawAd.onBidFailed(ABHelper.onBidFailed(ampsBidResult));
                }
            }
        }
    }

    @Override
    public void sendWinNotice(AMPSBidResult ampsBidResult) {
        super.sendWinNotice(ampsBidResult);
        // Mirrors sendLossNotice, but converts the result with ABHelper.onBidSuccess and reports a
        // win to every wrapped ad.
        if (drawInfoList != null) {
            for (AMPSDrawAdExpressInfo info : drawInfoList) {
                if (info instanceof DrawAdInfo) {
                    ((DrawAdInfo) info).drawAd.onBidSuccess(ABHelper.onBidSuccess(ampsBidResult));
                }
            }
        }
    }

    /**
     * Wraps one loaded DrawAd. The express listener can be set at any time before callbacks
     * arrive, because the forwarding listener reads the field when each callback fires. A video
     * listener, however, must be set before render, or no video callbacks are registered with the
     * ad.
     */
    public static final class DrawAdInfo implements AMPSDrawAdExpressInfo {

        public DrawAd drawAd;
        /**
         * Held weakly so that a wrapper kept in the list does not keep an Activity alive. render
         * resolves the context again on each call.
         */
        public WeakReference<Context> contextRef;
        public AMPSDrawAdExpressListener expressListener;
        public AMPSDrawAdVideoListener videoListener;
        public View drawView;
        /**
         * Fixed at construction from the adapter's isVolumeOn and applied to the ad on each
         * render.
         */
        public final boolean volumeOn;

        private DrawAdInfo(DrawAd drawAd, Context context, boolean volumeOn) {
            this.drawAd = drawAd;
            contextRef = new WeakReference<>(context);
            this.volumeOn = volumeOn;
        }

        @Override
        public View getDrawView() {
            return drawView;
        }

        @Override
        public void render() {
            // The context passed here is null once it has been collected or destroy has run.
            // Whatever ABInit returns, a null Activity ends rendering with the not-an-Activity
            // error before the ad is touched.
            Activity activity = ABInit.instance().getCurrentActivity(contextRef != null ? contextRef.get() : null);
            if (activity == null) {
                if (expressListener != null) {
                    // Render failures pass a null view because no view exists yet at this point.
                    expressListener.onRenderFail(null, "Context不为Activity", Integer.parseInt(ABAMPSError.CODE_NOT_ACTIVITY));
                }
                return;
            }
            if (drawAd == null) {
                if (expressListener != null) {
                    AMPSErrorCode.ChannelErrorEnum errorEnum = AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_IS_NULL;
                    expressListener.onRenderFail(null, errorEnum.getErrorMsg(), Integer.parseInt(errorEnum.getErrorCode()));
                }
                return;
            }
            // An ad that is no longer valid is reported with the request-timeout error, not the
            // null-ad error.
            if (!drawAd.isValid()) {
                if (expressListener != null) {
                    AMPSErrorCode.ChannelErrorEnum errorEnum = AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_TIMEOUT;
                    expressListener.onRenderFail(null, errorEnum.getErrorMsg(), Integer.parseInt(errorEnum.getErrorCode()));
                }
                return;
            }
            // Volume and listeners are set before render so that the ad has them when it starts
            // calling back.
            drawAd.isVolumeOn(volumeOn);
            drawAd.setInteractionListener(new DrawAdInteractionListener() {
                @Override
                public void onDrawAdClick() {
                    AMPSLogUtil.d("amps_log_tag", "GarleLio onDrawAdClick");
                    if (expressListener != null) {
                        expressListener.onAdClicked();
                    }
                }

                @Override
                public void onDrawAdClose() {
                    AMPSLogUtil.d("amps_log_tag", "GarleLio onDrawAdClose");
                    if (expressListener != null) {
                        expressListener.onAdClosed(drawView);
                    }
                }

                @Override
                public void onDrawAdRenderFailed(int errCode, String errMessage) {
                    AMPSLogUtil.d("amps_log_tag", "GarleLio onDrawAdRenderFailed "+" code:"+errCode+" message:"+errMessage);
                    if (expressListener != null) {
                        expressListener.onRenderFail(null, errMessage, errCode);
                    }
                }

                @Override
                public void onDrawAdRenderSuccess(View view) {
                    AMPSLogUtil.d("amps_log_tag", "GarleLio onDrawAdRenderSuccess");
                    // Storing the view here is what lets getDrawView and the close callback return
                    // it. Before this callback, getDrawView returns null.
                    drawView = view;
                    if (expressListener != null) {
                        // Width and height are passed as 0, not as measured sizes.
                        expressListener.onRenderSuccess(view, 0, 0);
                    }
                }

                @Override
                public void onDrawAdShow() {
                    AMPSLogUtil.d("amps_log_tag", "GarleLio onDrawAdShow");
                    if (expressListener != null) {
                        expressListener.onAdShow();
                    }
                }
            });
            // The video listener is checked once, here. One set after render is not registered,
            // though the inner null checks still guard against a listener that is later cleared.
            if (videoListener != null) {
                drawAd.setVideoListener(new DrawAdVideoListener() {
                    @Override
                    public void onVideoComplete() {
                        AMPSLogUtil.d("amps_log_tag", "GarleLio onVideoComplete");
                        if (videoListener != null) {
                            videoListener.onVideoAdComplete();
                        }
                    }

                    @Override
                    public void onVideoError(int errCode, String errMessage) {
                        AMPSLogUtil.d("amps_log_tag", "GarleLio onVideoError "+" code:"+errCode+" message:"+errMessage);
                        if (videoListener != null) {
                            // The second argument is always 0, and the network's error message is
                            // only logged.
                            videoListener.onVideoError(errCode, 0);
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        AMPSLogUtil.d("amps_log_tag", "GarleLio onVideoPause");
                        if (videoListener != null) {
                            videoListener.onVideoAdPaused();
                        }
                    }

                    @Override
                    public void onVideoResume() {
                        AMPSLogUtil.d("amps_log_tag", "GarleLio onVideoResume");
                        if (videoListener != null) {
                            videoListener.onVideoAdContinuePlay();
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        AMPSLogUtil.d("amps_log_tag", "GarleLio onVideoStart");
                        if (videoListener != null) {
                            videoListener.onVideoAdStartPlay();
                        }
                    }
                });
            }
            // The outcome arrives later, through onDrawAdRenderSuccess or onDrawAdRenderFailed.
            drawAd.render(activity);
        }

        @Override
        public void destroy() {
            if (drawAd != null) {
                try {
                    drawAd.onDestroy();
                } catch (Throwable e) {
                }
                // Nulling the ad after onDestroy makes a second destroy skip it, and a later
                // render cannot reach the destroyed ad.
                drawAd = null;
            }
            if (contextRef != null) {
                try {
                    contextRef.clear();
                } catch (Throwable e) {
                }
                contextRef = null;
            }
            drawView = null;
        }

        @Override
        public void setAMPSDrawAdExpressInfoListener(AMPSDrawAdExpressListener ampsDrawAdExpressListener) {
            this.expressListener = ampsDrawAdExpressListener;
        }

        @Override
        public void setAMPSDrawAdVideoListener(AMPSDrawAdVideoListener ampsDrawAdVideoListener) {
            this.videoListener = ampsDrawAdVideoListener;
        }
    }

    public final void loadDrawAd() {
        // Uses the adapter's space id, ad count and express size. The callback runs later and
        // decides between reporting a bid and reporting a plain load result.
        DrawAd.loadAd(mSpaceId, adCount, expressViewWidthDp, expressViewHeightDp, new DrawAdLoadListener() {
            @Override
            public void onError(int errCode, String errMessage) {
                AdLogger.log(new StringBuilder("GarleLio loadDrawAd onError code:").append(errCode).append(" message:").append(errMessage)
                        .append(" spaceId:"), mSpaceId, "amps_log_tag");
                onAdFailed(String.valueOf(errCode), errMessage);
            }

            @Override
            public void onAdLoaded(List<DrawAd> adList) {
                AdLogger.log(new StringBuilder("GarleLio loadDrawAd onAdLoaded spaceId:"), mSpaceId, "amps_log_tag");
                // A new list replaces any earlier one on each successful load.
                drawInfoList = new ArrayList<>();
                for (DrawAd drawAd : adList) {
                    // A wrapper that fails to build is skipped, so the list can end up shorter
                    // than adList.
                    try {
                        drawInfoList.add(new DrawAdInfo(drawAd, mContext, isVolumeOn));
                    } catch (Throwable e) {
                    }
                }
                // Example: if adList holds two ads and both wrappers build, the list has two
                // entries and success is reported. With zero ads, or with every wrapper failing,
                // the null-ad error is reported instead.
                if (drawInfoList.isEmpty()) {
                    onAdFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_IS_NULL.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_IS_NULL.getErrorMsg());
                } else {
                    if (isBidding) {
                        // Only the first ad's eCPM is bid. The whole list is kept for a later
                        // loadNetworkAd call, which reports it without reloading.
                        AMPSDrawAdExpressInfo info = drawInfoList.get(0);
                        if (info instanceof DrawAdInfo) {
                            DrawAd drawAd = ((DrawAdInfo) info).drawAd;
                            if (drawAd != null) {
                                onC2SBiddingSuccess(drawAd.getECPM());
                            }
                        }
                    } else {
                        onAdLoad();
                    }
                }
            }
        });
    }

    public final void initSdk() {
        // Both entry points pass through here. A failed init is reported as an ad failure with the
        // init error's code and message, and no load is attempted.
        ABInit.instance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
            @Override
            public void failCallBack(AMPSError ampsError) {
                AMPSLogUtil.d("amps_log_tag", "GarleLio onDrawAdLoadFail"+" code:"+ampsError.getCode()+" message:"+ampsError.getMessage());
                onAdFailed(ampsError.getCode(), ampsError.getMessage());
            }

            @Override
            public void successCallBack() {
                loadDrawAd();
            }
        });
    }

}
