// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): a native ad's video events.
package xyz.adscope.amps.ad.unified.inter;

import xyz.adscope.amps.ad.unified.AMPSUnifiedNativeAdError;

public interface AMPSUnifiedVideoListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(AMPSUnifiedNativeAdError error);

    void onVideoReady();
}
