// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): one rendered native express ad.
package xyz.adscope.amps.ad.nativead.inter;

import android.view.View;

import xyz.adscope.amps.ad.nativead.adapter.AMPSNativeAdExpressListener;

public interface AMPSNativeAdExpressInfo {
    int getECPM();

    View getNativeExpressAdView();

    void render();

    void setAMPSNativeAdExpressListener(AMPSNativeAdExpressListener listener);

    void destroy();
}
