// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): a banner ad.
package xyz.adscope.amps.ad.banner;

import android.content.Context;
import android.view.ViewGroup;

import xyz.adscope.amps.ad.AMPSBaseAd;
import xyz.adscope.amps.ad.banner.adapter.AMPSBannerAdAdapterListener;
import xyz.adscope.amps.ad.banner.adapter.AMPSBannerAdapter;
import xyz.adscope.amps.config.AMPSRequestParameters;
import xyz.adscope.amps.model.AMPSAdapterModel;

public class AMPSBannerAd extends AMPSBaseAd<AMPSBannerAdapter> implements AMPSBannerAdAdapterListener {
    public AMPSBannerAd(Context context, AMPSRequestParameters parameters, AMPSBannerLoadEventListener listener) {
        super(context, parameters, listener, "BannerAdapter");
    }

    @Override
    protected void load(AMPSAdapterModel model) {
        adapter.loadNetworkAd(context, model, this);
    }

    public void show(ViewGroup container) {
        if (adapter != null) adapter.showAd(container);
    }
}
