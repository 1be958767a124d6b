// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): a draw ad request; getDrawList gives the loaded ads to render.
package xyz.adscope.amps.ad.draw;

import android.content.Context;

import java.util.List;

import xyz.adscope.amps.ad.AMPSAdLoadEventListener;
import xyz.adscope.amps.ad.AMPSBaseAd;
import xyz.adscope.amps.ad.draw.adapter.AMPSDrawAdAdapter;
import xyz.adscope.amps.ad.draw.adapter.AMPSDrawAdAdapterListener;
import xyz.adscope.amps.ad.draw.inter.AMPSDrawAdExpressInfo;
import xyz.adscope.amps.config.AMPSRequestParameters;
import xyz.adscope.amps.model.AMPSAdapterModel;

public class AMPSDrawAd extends AMPSBaseAd<AMPSDrawAdAdapter> implements AMPSDrawAdAdapterListener {
    public AMPSDrawAd(Context context, AMPSRequestParameters parameters, AMPSAdLoadEventListener listener) {
        super(context, parameters, listener, "DrawAdapter");
    }

    @Override
    protected void load(AMPSAdapterModel model) {
        adapter.loadNetworkAd(context, model, this);
    }

    public List<AMPSDrawAdExpressInfo> getDrawList() {
        return adapter == null ? null : adapter.getDrawListInfo();
    }
}
