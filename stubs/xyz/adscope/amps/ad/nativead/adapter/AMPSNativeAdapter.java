// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): the base of a channel's nativead adapter.
package xyz.adscope.amps.ad.nativead.adapter;

import android.content.Context;

import xyz.adscope.amps.base.AMPSBaseAdapter;
import xyz.adscope.amps.model.AMPSAdapterModel;

public abstract class AMPSNativeAdapter extends AMPSBaseAdapter {
    public void loadNetworkAd(Context context, AMPSAdapterModel model, AMPSNativeAdAdapterListener listener) {
        load(context, model, listener);
    }

    public abstract java.util.List<xyz.adscope.amps.ad.nativead.inter.AMPSNativeAdExpressInfo> getNativeListInfo();
}
