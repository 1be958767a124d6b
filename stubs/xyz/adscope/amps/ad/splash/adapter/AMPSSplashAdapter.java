// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): the base of a channel's splash adapter.
package xyz.adscope.amps.ad.splash.adapter;

import android.content.Context;

import xyz.adscope.amps.base.AMPSBaseAdapter;
import xyz.adscope.amps.model.AMPSAdapterModel;

public abstract class AMPSSplashAdapter extends AMPSBaseAdapter {
    public void loadNetworkAd(Context context, AMPSAdapterModel model, AMPSSplashAdAdapterListener listener) {
        load(context, model, listener);
    }

    public abstract void showAd(android.view.ViewGroup container);
}
