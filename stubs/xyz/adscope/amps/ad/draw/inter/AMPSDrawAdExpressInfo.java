// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): one rendered draw ad.
package xyz.adscope.amps.ad.draw.inter;

import android.view.View;

import xyz.adscope.amps.ad.draw.adapter.AMPSDrawAdExpressListener;
import xyz.adscope.amps.ad.draw.adapter.AMPSDrawAdVideoListener;

public interface AMPSDrawAdExpressInfo {
    View getDrawView();

    void render();

    void destroy();

    void setAMPSDrawAdExpressInfoListener(AMPSDrawAdExpressListener listener);

    void setAMPSDrawAdVideoListener(AMPSDrawAdVideoListener listener);
}
