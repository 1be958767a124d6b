// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): the base of a channel's draw adapter.
package xyz.adscope.amps.ad.draw.adapter;

import android.content.Context;

import xyz.adscope.amps.base.AMPSBaseAdapter;
import xyz.adscope.amps.model.AMPSAdapterModel;

public abstract class AMPSDrawAdAdapter extends AMPSBaseAdapter {
    public void loadNetworkAd(Context context, AMPSAdapterModel model, AMPSDrawAdAdapterListener listener) {
        load(context, model, listener);
    }

    public abstract java.util.List<xyz.adscope.amps.ad.draw.inter.AMPSDrawAdExpressInfo> getDrawListInfo();
}
