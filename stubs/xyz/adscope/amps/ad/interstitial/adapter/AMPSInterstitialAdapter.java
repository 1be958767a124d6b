// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): the base of a channel's interstitial adapter.
package xyz.adscope.amps.ad.interstitial.adapter;

import android.content.Context;

import xyz.adscope.amps.base.AMPSBaseAdapter;
import xyz.adscope.amps.model.AMPSAdapterModel;

public abstract class AMPSInterstitialAdapter extends AMPSBaseAdapter {
    public void loadNetworkAd(Context context, AMPSAdapterModel model, AMPSInterstitialAdAdapterListener listener) {
        load(context, model, listener);
    }

    public abstract void showAd(android.app.Activity activity);
}
