// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): a reward video's events.
package xyz.adscope.amps.ad.reward;

import java.util.Map;

import xyz.adscope.amps.common.AMPSError;

public interface AMPSRewardVideoLoadEventListener {
    void onAmpsAdLoad();

    void onAmpsAdCached();

    void onAmpsAdShow();

    void onAmpsAdFailed(AMPSError error);

    void onAmpsAdDismiss();

    void onAmpsAdVideoComplete();

    void onAmpsAdVideoClick();

    void onAmpsAdRewardArrived(boolean isRewardValid, int rewardType, Map<String, Object> extraInfo);

    void onAmpsAdVideoError();
}
