// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): a splash ad.
package xyz.adscope.amps.ad.splash;

import android.content.Context;
import android.view.ViewGroup;

import xyz.adscope.amps.ad.AMPSAdLoadEventListener;
import xyz.adscope.amps.ad.AMPSBaseAd;
import xyz.adscope.amps.ad.splash.adapter.AMPSSplashAdAdapterListener;
import xyz.adscope.amps.ad.splash.adapter.AMPSSplashAdapter;
import xyz.adscope.amps.config.AMPSRequestParameters;
import xyz.adscope.amps.model.AMPSAdapterModel;

public class AMPSSplashAd extends AMPSBaseAd<AMPSSplashAdapter> implements AMPSSplashAdAdapterListener {
    public AMPSSplashAd(Context context, AMPSRequestParameters parameters, AMPSAdLoadEventListener listener) {
        super(context, parameters, listener, "SplashAdapter");
    }

    @Override
    protected void load(AMPSAdapterModel model) {
        adapter.loadNetworkAd(context, model, this);
    }

    public void show(ViewGroup container) {
        if (adapter != null) adapter.showAd(container);
    }
}
