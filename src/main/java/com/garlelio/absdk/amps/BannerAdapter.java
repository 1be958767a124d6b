/*
 * Runs a GarleLio express ad as an AMPS banner. Both startBid and loadNetworkAd go through
 * initAndLoad, which starts GarleLio via ABInit; on success, requestAd loads ads for a live
 * Activity and keeps the first in nativeAd. In bidding the load reports its ECPM, and the later
 * loadNetworkAd reuses the stored ad instead of requesting again. showAd checks its inputs,
 * attaches the interaction listener and shows into the container; win and loss notices, extras and
 * validity all read nativeAd, and destroy releases it.
 */
package com.garlelio.absdk.amps;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garlelio.absdk.amps.util.AdLogger;
import com.garlelio.absdk.api.v2.express.NativeExpressAd;
import com.garlelio.absdk.api.v2.express.NativeExpressAdInteractionListener;
import com.garlelio.absdk.api.v2.express.NativeExpressAdLoadListener;

import java.util.List;
import java.util.Map;

import xyz.adscope.amps.ad.banner.adapter.AMPSBannerAdAdapterListener;
import xyz.adscope.amps.ad.banner.adapter.AMPSBannerAdapter;
import xyz.adscope.amps.base.AMPSBidResult;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.common.AMPSErrorCode;
import xyz.adscope.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.adscope.amps.inner.AMPSAdBiddingListener;
import xyz.adscope.amps.model.AMPSAdapterModel;
import xyz.adscope.amps.tool.AMPSLogUtil;

/**
 * GarleLio Banner 广告适配器
 */
public class BannerAdapter extends AMPSBannerAdapter {

    /**
     * The one loaded ad; it is null before a load succeeds and after destroy, in which case show
     * fails, isValid is false and bid notices are skipped.
     */
    public NativeExpressAd nativeAd;


    @Override
    public String getAdapterVersion() {
        return ABHelper.ADAPTER_VERSION;
    }

    /**
     * 开启竞价
     */
    @Override
    public void startBid(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener adBiddingListener) {
        super.startBid(context, adapterModel, adBiddingListener);
        initAndLoad();
    }

    /**
     * 向媒介发起广告请求
     */
    @Override
    public void loadNetworkAd(Context mContext, AMPSAdapterModel adapterModel, AMPSBannerAdAdapterListener adapterListener) {
        super.loadNetworkAd(mContext, adapterModel, adapterListener);
        // Reuse happens only when bidding already produced an ad; a bid whose load failed, or a
        // non-bidding load, requests a new ad.
        if (isBidding && nativeAd != null) {
            // 调用load广告前，如果由竞价环节，且已经生成了广告对象，可以直接返回
            // 媒介：广告加载回调
            onAdLoad();
        } else {
            initAndLoad();
        }
    }

    /**
     * 展示广告
     */
    @Override
    public void showAd(ViewGroup container) {
        // Checks run in the order container, Activity, ad, validity; each failure reports
        // onAdShowFailed and returns before anything is shown.
        if (container == null) {
            AMPSErrorCode.ChannelErrorEnum channelError = AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL;
            onAdShowFailed(channelError.getErrorCode(), channelError.getErrorMsg());
            return;
        }
        // Uses mContext if it is a live Activity, otherwise the last resumed one tracked by
        // ABInit.
        Activity activity = ABInit.instance().getCurrentActivity(mContext);
        if (activity == null) {
            onAdShowFailed(ABAMPSError.CODE_NOT_ACTIVITY, "Context不为Activity");
            return;
        }
        if (nativeAd == null) {
            AMPSErrorCode.ChannelErrorEnum channelError = AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_IS_NULL;
            onAdShowFailed(channelError.getErrorCode(), channelError.getErrorMsg());
            return;
        }
        // An ad that is no longer valid is reported with the request-timeout channel error.
        if (!nativeAd.isValid()) {
            AMPSErrorCode.ChannelErrorEnum channelError = AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_TIMEOUT;
            onAdShowFailed(channelError.getErrorCode(), channelError.getErrorMsg());
            return;
        }

        // Set before showAd so that show, error, click and close events reach AMPS; render success
        // is not forwarded.
        nativeAd.setInteractionListener(new NativeExpressAdInteractionListener() {
            @Override
            public void onNativeExpressAdRenderSuccess(View view) {
            }

            @Override
            public void onNativeExpressAdShow() {
                AdLogger.appendAndLog(new StringBuilder("GarleLio onNativeExpressAdShow spaceId:"), mSpaceId, "amps_log_tag");
                onAdShow();
            }

            @Override
            public void onNativeExpressAdShowError(int code, String message) {
                AdLogger.appendAndLog(new StringBuilder("GarleLio onNativeExpressAdShowError  code:").append(code).append(" message:").append(message).append(" spaceId:"), mSpaceId, "amps_log_tag");
                onAdShowFailed(String.valueOf(code), message);
            }

            @Override
            public void onNativeExpressAdClick() {
                AdLogger.appendAndLog(new StringBuilder("GarleLio onNativeExpressAdClick spaceId:"), mSpaceId, "amps_log_tag");
                onAdClicked();
            }

            @Override
            public void onNativeExpressAdClose() {
                AdLogger.appendAndLog(new StringBuilder("GarleLio onNativeExpressAdClose spaceId:"), mSpaceId, "amps_log_tag");
                onAdDismiss();
            }
        });
        nativeAd.showAd(activity, container);

    }

    /**
     * 返回广告的扩展信息
     */
    @Override
    public Map<String, Object> getMediaExtraInfo() {
        if (nativeAd != null) {
            return nativeAd.getExtraInfo();
        }
        return super.getMediaExtraInfo();
    }


    @Override
    public void destroy() {
        super.destroy();
        // Errors from the ad's destroy are swallowed and the field is cleared either way, so the
        // adapter never keeps a half-destroyed ad.
        if (null != nativeAd) {
            try {
                nativeAd.destroy();
            } catch (Throwable e) {
                // 销毁失败时忽略
            }
            nativeAd = null;
        }

    }

    @Override
    public boolean isValid() {
        return nativeAd != null && nativeAd.isValid();
    }

    /**
     * 通知竞败
     */
    @Override
    public void sendLossNotice(AMPSBidResult bidResult) {
        super.sendLossNotice(bidResult);
        if (nativeAd != null) {
            // A null bidResult gives a null reason from ABHelper, which is still passed on.
            nativeAd.onBidFailed(ABHelper.onBidFailed(bidResult));
        }
    }

    /**
     * 通知竞胜
     */
    @Override
    public void sendWinNotice(AMPSBidResult bidResult) {
        super.sendWinNotice(bidResult);
        if (nativeAd != null) {
            nativeAd.onBidSuccess(ABHelper.onBidSuccess(bidResult));
        }
    }

    /**
     * Initialisation is requested on every load; when GarleLio is already ready, ABInit reports
     * success without reinitialising. A failed init is reported as a load failure with its code
     * and message.
     */
    public final void initAndLoad() {
        ABInit.instance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {

            @Override
            public void successCallBack() {
                requestAd();
            }

            @Override
            public void failCallBack(AMPSError error) {
                AMPSLogUtil.d("amps_log_tag", "GarleLio onExpressAdLoadFail code:" + error.getCode() + " message:" + error.getMessage());
                onAdFailed(error.getCode(), error.getMessage());
            }
        });
    }

    public final void requestAd() {
        // Loading needs a live Activity; without one the load fails with CODE_NOT_ACTIVITY and no
        // request is made.
        Activity activity = ABInit.instance().getCurrentActivity(mContext);
        if (activity == null) {
            onAdFailed(ABAMPSError.CODE_NOT_ACTIVITY, "Context不为Activity");
            return;
        }
        // Count, size in dp and volume come from the inherited AMPS request fields.
        NativeExpressAd.loadAd(
                activity,
                mSpaceId,
                adCount,
                expressViewWidthDp,
                expressViewHeightDp,
                isVolumeOn,
                new NativeExpressAdLoadListener() {

                    @Override
                    public void onAdLoaded(List<NativeExpressAd> nativeAdList) {
                        // 广告数据加载成功回调
                        AdLogger.appendAndLog(new StringBuilder("GarleLio loadBannerAd onAdLoaded spaceId:"), mSpaceId, "amps_log_tag");
                        // Only the first ad of the list is kept; any others are not used.
                        nativeAd = nativeAdList.get(0);
                        // In bidding the ECPM is reported as the bid, and onAdLoad waits for
                        // loadNetworkAd; otherwise load success is reported at once.
                        if (isBidding) {
                            // 如果触发的是竞价流程，需要返回这次广告的出价
                            onC2SBiddingSuccess(nativeAd.getECPM());
                        } else {
                            // 如果不是竞价流程，则直接回调，无需传递参数。
                            onAdLoad();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        AdLogger.appendAndLog(new StringBuilder("GarleLio loadBannerAd onError code:").append(code).append(" message:").append(message).append(" spaceId:"), mSpaceId, "amps_log_tag");
                        // Load errors turn the integer code into a string for AMPS.
                        onAdFailed(String.valueOf(code), message);
                    }
                });
    }
}
