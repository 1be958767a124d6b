// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): a reward video ad; closing after the reward counts as a completed video.
package xyz.adscope.amps.ad.reward;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import xyz.adscope.amps.ad.AMPSBaseAd;
import xyz.adscope.amps.ad.reward.adapter.AMPSRewardAdapter;
import xyz.adscope.amps.ad.reward.adapter.AMPSRewardVideoAdAdapterListener;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;
import xyz.adscope.amps.model.AMPSAdapterModel;

public class AMPSRewardVideoAd extends AMPSBaseAd<AMPSRewardAdapter> implements AMPSRewardVideoAdAdapterListener {
    private final AMPSRewardVideoLoadEventListener listener;
    private boolean rewarded;

    public AMPSRewardVideoAd(Context context, AMPSRequestParameters parameters, AMPSRewardVideoLoadEventListener listener) {
        super(context, parameters, null, "RewardedAdapter");
        this.listener = listener;
    }

    @Override
    protected void load(AMPSAdapterModel model) {
        adapter.loadNetworkAd(context, model, this);
    }

    public void show(Activity activity) {
        if (adapter != null) adapter.showAd(activity);
    }

    @Override public void onAdLoad() { listener.onAmpsAdLoad(); listener.onAmpsAdCached(); }
    @Override public void onAdFailed(AMPSError error) { listener.onAmpsAdFailed(error); }
    @Override public void onAdShow() { listener.onAmpsAdShow(); }
    @Override public void onAdClicked() { listener.onAmpsAdVideoClick(); }
    @Override public void onAdShowFailed(AMPSError error) { listener.onAmpsAdVideoError(); }

    @Override
    public void onRewardArrived(boolean valid, int type, Map<String, Object> extra) {
        rewarded = valid;
        listener.onAmpsAdRewardArrived(valid, type, extra);
    }

    @Override
    public void onAdDismiss() {
        if (rewarded) listener.onAmpsAdVideoComplete();
        listener.onAmpsAdDismiss();
    }
}
