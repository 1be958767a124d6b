// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): the base of a channel's banner adapter.
package xyz.adscope.amps.ad.banner.adapter;

import android.content.Context;

import xyz.adscope.amps.base.AMPSBaseAdapter;
import xyz.adscope.amps.model.AMPSAdapterModel;

public abstract class AMPSBannerAdapter extends AMPSBaseAdapter {
    public void loadNetworkAd(Context context, AMPSAdapterModel model, AMPSBannerAdAdapterListener listener) {
        load(context, model, listener);
    }

    public abstract void showAd(android.view.ViewGroup container);
}
