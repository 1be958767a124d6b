// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): a draw ad's render and interaction events.
package xyz.adscope.amps.ad.draw.adapter;

import android.view.View;

public interface AMPSDrawAdExpressListener {
    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(View view, float width, float height);

    void onAdShow();

    void onAdClicked();

    void onAdClosed(View view);
}
