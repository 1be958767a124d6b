// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): a unified native ad request; getNativeItems gives the loaded ads for the app's own layout.
package xyz.adscope.amps.ad.unified;

import android.content.Context;

import java.util.List;

import xyz.adscope.amps.ad.AMPSAdLoadEventListener;
import xyz.adscope.amps.ad.AMPSBaseAd;
import xyz.adscope.amps.ad.unified.adapter.AMPSUnifiedNativeAdAdapterListener;
import xyz.adscope.amps.ad.unified.adapter.AMPSUnifiedNativeAdapter;
import xyz.adscope.amps.ad.unified.inter.AMPSUnifiedNativeItem;
import xyz.adscope.amps.config.AMPSRequestParameters;
import xyz.adscope.amps.model.AMPSAdapterModel;

public class AMPSUnifiedNativeAd extends AMPSBaseAd<AMPSUnifiedNativeAdapter<?>> implements AMPSUnifiedNativeAdAdapterListener {
    public AMPSUnifiedNativeAd(Context context, AMPSRequestParameters parameters, AMPSAdLoadEventListener listener) {
        super(context, parameters, listener, "NativeAdapter");
    }

    @Override
    protected void load(AMPSAdapterModel model) {
        adapter.loadNetworkAd(context, model, this);
    }

    public List<AMPSUnifiedNativeItem> getNativeItems() {
        return adapter == null ? null : adapter.getNativeItems();
    }
}
