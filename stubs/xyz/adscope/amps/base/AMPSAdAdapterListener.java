// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): where an adapter reports its ad's events.
package xyz.adscope.amps.base;

import java.util.Map;

import xyz.adscope.amps.common.AMPSError;

public interface AMPSAdAdapterListener {
    void onAdLoad();

    void onAdFailed(AMPSError error);

    void onAdShow();

    void onAdClicked();

    void onAdDismiss();

    void onAdShowFailed(AMPSError error);

    void onRewardArrived(boolean valid, int type, Map<String, Object> extra);
}
