/*
 * Bridges a rewarded ad from the ad SDK into the mediation framework's reward adapter. Both
 * bidding (startBid) and direct loading (loadNetworkAd) go through initSdk, whose success callback
 * runs requestLoad and then loadRewardedAd. The loaded ad is kept in the shared rewardedAd field,
 * which validity checks, extra info, win and loss notices and showAd all read. On a successful
 * load the adapter reports the ad's eCPM when bidding and a plain load otherwise. showAd attaches
 * a listener that forwards click, show, close, error and reward events to the base class before
 * the ad is shown.
 */
package com.garlelio.absdk.amps;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.garlelio.absdk.amps.util.AdLogger;
import com.garlelio.absdk.api.bid.IBid;
import com.garlelio.absdk.api.v2.rewarded.RewardedAd;
import com.garlelio.absdk.api.v2.rewarded.RewardedAdInteractionListener;
import com.garlelio.absdk.api.v2.rewarded.RewardedAdLoadListener;

import java.util.HashMap;
import java.util.Map;

import xyz.adscope.amps.ad.reward.adapter.AMPSRewardAdapter;
import xyz.adscope.amps.ad.reward.adapter.AMPSRewardVideoAdAdapterListener;
import xyz.adscope.amps.base.AMPSBidResult;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.common.AMPSErrorCode;
import xyz.adscope.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.adscope.amps.inner.AMPSAdBiddingListener;
import xyz.adscope.amps.model.AMPSAdapterModel;
import xyz.adscope.amps.tool.AMPSLogUtil;

/**
 * 简介:GarleLio 激励广告适配器
 */
public class RewardedAdapter extends AMPSRewardAdapter {
    // 激励广告实例
    public RewardedAd rewardedAd;

    /**
     * 激励广告加载
     */
    public static void requestLoad(RewardedAdapter adapter) {
        // Static entry point used by the init success callback in initSdk; it only delegates to
        // the instance loader.
        adapter.loadRewardedAd();
    }

    @Override
    public String getAdapterVersion() {
        return "5.1.2590.0";
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        // Before a load succeeds, or after destroy clears the field, the base class supplies the
        // extra info instead.
        if (rewardedAd != null) {
            return rewardedAd.getExtraInfo();
        }
        return super.getMediaExtraInfo();
    }

    @Override
    public boolean isValid() {
        // False both when nothing has loaded yet and when the loaded ad reports that it is no
        // longer usable.
        return rewardedAd != null && rewardedAd.isValid();
    }

    @Override
    public void destroy() {
        // The base class is torn down first; clearing the field afterwards makes isValid return
        // false and makes showAd report an ad-is-null error.
        super.destroy();

        rewardedAd = null;
    }

    /**
     * 广告竞败回传
     *
     * @param winAMPSBidResult             竞败广告相关的参数配置
     */
    @Override
    public void sendLossNotice(AMPSBidResult winAMPSBidResult) {
        super.sendLossNotice(winAMPSBidResult);
        // The loaded ad is reached through its bidding interface; when no ad has loaded, only the
        // base class learns of the loss.
        IBid bid = rewardedAd;
        if (null != bid) {
            bid.onBidFailed(ABHelper.onBidFailed(winAMPSBidResult));
        }
    }

    @Override
    public void sendWinNotice(AMPSBidResult winBidResult) {
        super.sendWinNotice(winBidResult);
        IBid bid = rewardedAd;
        if (null != bid) {
            // The winning result is passed through ABHelper.onBidSuccess, and what that returns is
            // handed to the ad.
            bid.onBidSuccess(ABHelper.onBidSuccess(winBidResult));
        }
    }

    /**
     * 激励广告渲染
     */
    @Override
    public void showAd(Activity activity) {
        // The checks run in a fixed order, and each one reports its own show failure and returns:
        // missing activity, activity finishing or destroyed, no loaded ad, then an ad that is no
        // longer valid.
        if (activity == null) {
            onAdShowFailed(ABAMPSError.CODE_ACTIVITY_IS_NULL, "Activity\u4e3a\u7a7a");
            return;
        }
        if (activity.isDestroyed() || activity.isFinishing()) {
            onAdShowFailed(ABAMPSError.CODE_ACTIVITY_INVALID, "Activity\u65e0\u6548");
            return;
        }

        if (rewardedAd == null) {
            AMPSErrorCode.ChannelErrorEnum error = AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_IS_NULL;
            onAdShowFailed(error.getErrorCode(), error.getErrorMsg());
            return;
        }

        if (!rewardedAd.isValid()) {
            // An ad that exists but is no longer valid is reported with the request timeout code.
            AMPSErrorCode.ChannelErrorEnum error = AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_TIMEOUT;
            onAdShowFailed(error.getErrorCode(), error.getErrorMsg());
            return;
        }

        // 广告交互监听
        rewardedAd.setAdInteractionListener(new RewardedAdInteractionListener() {
            @Override
            public void onRewardedAdClick() {
                AdLogger.log(new StringBuilder("GarleLio onRewardedAdClick spaceId:"), mSpaceId, "amps_log_tag");
                RewardedAdapter.this.onAdClicked();
            }

            @Override
            public void onRewardedAdShow() {
                AdLogger.log(new StringBuilder("GarleLio onRewardedAdShow spaceId:"), mSpaceId, "amps_log_tag");
                RewardedAdapter.this.onAdShow();
            }

            @Override
            public void onRewardedAdClose() {
                AdLogger.log(new StringBuilder("GarleLio onRewardedAdClose spaceId:"), mSpaceId, "amps_log_tag");
                RewardedAdapter.this.onAdDismiss();
            }

            @Override
            public void onRewardedAdShowError(int code, String message) {
                AdLogger.log(new StringBuilder("GarleLio onRewardedAdShowError  code:").append(code).append(" message:")
                        .append(message).append(" spaceId:"), mSpaceId, "amps_log_tag");
                // The SDK's integer code is passed on as a string, the form the base class
                // callback takes here.
                RewardedAdapter.this.onAdShowFailed(String.valueOf(code), message);
            }

            @Override
            public void onRewardVerify(String tranId) {
                AMPSLogUtil.d("amps_log_tag", "GarleLio onRewardVerify spaceId:" + mSpaceId);
                HashMap rewardInfo = new HashMap<>();
                // The key becomes "garlelio_trade_id". With an empty or null transaction id the map
                // stays empty.
                if (!TextUtils.isEmpty(tranId)) {
                    rewardInfo.put("GarleLio".toLowerCase() + "_trade_id", tranId);
                }
                // The reward is always reported as verified with an amount of 0; the transaction
                // id is the only detail passed on.
                RewardedAdapter.this.onRewardArrived(true, 0, rewardInfo);
            }
        });
        rewardedAd.show(activity);
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener spreadAdBiddingListener) {
        super.startBid(context, adapterModel, spreadAdBiddingListener);

        // Bidding uses the normal load path: once the SDK is initialised the ad is loaded, and
        // onAdLoaded reports its eCPM through onC2SBiddingSuccess while isBidding is set.
        initSdk();
    }

    /**
     * 激励广告加载
     */
    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel, AMPSRewardVideoAdAdapterListener adapterListener) {
        super.loadNetworkAd(context, adapterModel, adapterListener);

        //非竞价直接加载
        if (!isBidding || rewardedAd == null) {
            initSdk();
            return;
        }
        onAdLoad();
    }

    public final void loadRewardedAd() {
        // The ad is loaded against the current activity resolved from mContext; without one the
        // load fails at once and the SDK is not called.
        Activity activity = ABInit.instance().getCurrentActivity(mContext);
        if(activity == null){
            onAdFailed(ABAMPSError.CODE_NOT_ACTIVITY,"Context\u4e0d\u4e3aActivity");
            return;
        }
        // 广告加载实例类
        RewardedAd.loadAd(activity, mSpaceId, mUserId, mExtra, isVolumeOn, new RewardedAdLoadListener() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // The ad is stored before success is reported, so isValid, the bid notices and
                // showAd can see it as soon as the framework reacts.
                AdLogger.log(new StringBuilder("GarleLio loadRewardedAd onAdLoaded spaceId:"), mSpaceId, "amps_log_tag");
                // 广告数据请求成功回调
                setRewardedAd(RewardedAdapter.this, rewardedAd);
                // In bidding mode the ad's eCPM is reported as the bid price; otherwise the load
                // is simply reported as finished.
                if (isBidding) {
                    onC2SBiddingSuccess(rewardedAd.getECPM());
                } else {
                    onAdLoad();
                }
            }

            @Override
            public void onError(int code, String message) {
                AdLogger.log(new StringBuilder("GarleLio loadRewardedAd onError code:").append(code).append(" message:")
                        .append(message).append(" spaceId:"), mSpaceId, "amps_log_tag");
                // 广告数据请求失败回调
                RewardedAdapter.this.onAdFailed(String.valueOf(code), message);
            }
        });
    }

    public final void initSdk() {
        // Initialisation goes through the shared ABInit singleton with this adapter's init config;
        // the ad is requested only from the success callback, so a failed init is reported as a
        // load failure and no request is made.
        ABInit.instance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
            @Override
            public void successCallBack() {
                requestLoad(RewardedAdapter.this);
            }

            @Override
            public void failCallBack(AMPSError ampsError) {
                AMPSLogUtil.d("amps_log_tag", "GarleLio onRewardedLoadFail code:" + ampsError.getCode() + " message:" + ampsError.getMessage());
                RewardedAdapter.this.onAdFailed(ampsError.getCode(), ampsError.getMessage());
            }
        });
    }

    /**
     * Static setter called from the anonymous load listener; it returns the same ad it stores.
     */
    public static RewardedAd setRewardedAd(RewardedAdapter adapter, RewardedAd rewardedAd) {
        adapter.rewardedAd = rewardedAd;
        return rewardedAd;
    }
}
