// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): the base of a channel's reward adapter.
package xyz.adscope.amps.ad.reward.adapter;

import android.content.Context;

import xyz.adscope.amps.base.AMPSBaseAdapter;
import xyz.adscope.amps.model.AMPSAdapterModel;

public abstract class AMPSRewardAdapter extends AMPSBaseAdapter {
    public void loadNetworkAd(Context context, AMPSAdapterModel model, AMPSRewardVideoAdAdapterListener listener) {
        load(context, model, listener);
    }

    public abstract void showAd(android.app.Activity activity);
}
