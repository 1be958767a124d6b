// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): a native express ad request; getNativeList gives the loaded ads to render.
package xyz.adscope.amps.ad.nativead;

import android.content.Context;

import java.util.List;

import xyz.adscope.amps.ad.AMPSAdLoadEventListener;
import xyz.adscope.amps.ad.AMPSBaseAd;
import xyz.adscope.amps.ad.nativead.adapter.AMPSNativeAdAdapterListener;
import xyz.adscope.amps.ad.nativead.adapter.AMPSNativeAdapter;
import xyz.adscope.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.adscope.amps.config.AMPSRequestParameters;
import xyz.adscope.amps.model.AMPSAdapterModel;

public class AMPSNativeAd extends AMPSBaseAd<AMPSNativeAdapter> implements AMPSNativeAdAdapterListener {
    public AMPSNativeAd(Context context, AMPSRequestParameters parameters, AMPSAdLoadEventListener listener) {
        super(context, parameters, listener, "ExpressAdapter");
    }

    @Override
    protected void load(AMPSAdapterModel model) {
        adapter.loadNetworkAd(context, model, this);
    }

    public List<AMPSNativeAdExpressInfo> getNativeList() {
        return adapter == null ? null : adapter.getNativeListInfo();
    }
}
