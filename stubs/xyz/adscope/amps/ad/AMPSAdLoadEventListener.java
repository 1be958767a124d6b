// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): an app ad's events.
package xyz.adscope.amps.ad;

import xyz.adscope.amps.common.AMPSError;

public interface AMPSAdLoadEventListener {
    void onAmpsAdLoaded();

    void onAmpsAdFailed(AMPSError error);

    void onAmpsAdShow();

    void onAmpsAdClicked();

    void onAmpsAdDismiss();
}
