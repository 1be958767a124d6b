// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): the base of every channel ad adapter: request fields and event reporting.
package xyz.adscope.amps.base;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;
import xyz.adscope.amps.init.AMPSInitAdapterConfig;
import xyz.adscope.amps.inner.AMPSAdBiddingListener;
import xyz.adscope.amps.model.AMPSAdapterModel;

public abstract class AMPSBaseAdapter {
    protected Context mContext;
    protected String mSpaceId;
    protected String mUserId;
    protected Map<String, Object> mExtra;
    protected AMPSInitAdapterConfig mInitAdapterConfig;
    protected boolean isBidding;
    protected boolean isVolumeOn;
    protected int adCount;
    protected int viewWidthDp;
    protected int viewHeightDp;
    protected int expressViewWidthDp;
    protected int expressViewHeightDp;
    protected AMPSAdAdapterListener mAdapterListener;
    protected AMPSAdBiddingListener mBiddingListener;

    private void setUp(Context context, AMPSAdapterModel model) {
        mContext = context;
        AMPSRequestParameters p = model.parameters;
        mInitAdapterConfig = model.initAdapterConfig;
        mSpaceId = p.spaceId;
        mUserId = mInitAdapterConfig == null ? null : mInitAdapterConfig.getUserId();
        mExtra = p.customExtra;
        adCount = p.adCount;
        float density = context.getResources().getDisplayMetrics().density;
        viewWidthDp = expressViewWidthDp = (int) (p.width / density);
        viewHeightDp = expressViewHeightDp = (int) (p.height / density);
    }

    public void startBid(Context context, AMPSAdapterModel model, AMPSAdBiddingListener listener) {
        setUp(context, model);
        isBidding = true;
        mBiddingListener = listener;
    }

    protected void load(Context context, AMPSAdapterModel model, AMPSAdAdapterListener listener) {
        setUp(context, model);
        mAdapterListener = listener;
    }

    public abstract String getAdapterVersion();

    public abstract boolean isValid();

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void sendWinNotice(AMPSBidResult result) {
    }

    public void sendLossNotice(AMPSBidResult result) {
    }

    public void destroy() {
        mAdapterListener = null;
    }

    protected void onC2SBiddingSuccess(int ecpm) {
        if (mBiddingListener != null) mBiddingListener.onBiddingSuccess(ecpm);
    }

    protected void onAdLoad() {
        if (mAdapterListener != null) mAdapterListener.onAdLoad();
    }

    protected void onAdFailed(String code, String msg) {
        if (mAdapterListener != null) {
            mAdapterListener.onAdFailed(new AMPSError(code, msg));
        } else if (mBiddingListener != null) {
            mBiddingListener.onBiddingFail(new AMPSError(code, msg));
        }
    }

    protected void onAdShow() {
        if (mAdapterListener != null) mAdapterListener.onAdShow();
    }

    protected void onAdClicked() {
        if (mAdapterListener != null) mAdapterListener.onAdClicked();
    }

    protected void onAdDismiss() {
        if (mAdapterListener != null) mAdapterListener.onAdDismiss();
    }

    protected void onAdShowFailed(String code, String msg) {
        if (mAdapterListener != null) mAdapterListener.onAdShowFailed(new AMPSError(code, msg));
    }

    protected void onRewardArrived(boolean valid, int type, Map<String, Object> extra) {
        if (mAdapterListener != null) mAdapterListener.onRewardArrived(valid, type, extra);
    }
}
