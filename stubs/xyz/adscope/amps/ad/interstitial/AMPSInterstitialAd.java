// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): an interstitial ad.
package xyz.adscope.amps.ad.interstitial;

import android.app.Activity;
import android.content.Context;

import xyz.adscope.amps.ad.AMPSAdLoadEventListener;
import xyz.adscope.amps.ad.AMPSBaseAd;
import xyz.adscope.amps.ad.interstitial.adapter.AMPSInterstitialAdAdapterListener;
import xyz.adscope.amps.ad.interstitial.adapter.AMPSInterstitialAdapter;
import xyz.adscope.amps.config.AMPSRequestParameters;
import xyz.adscope.amps.model.AMPSAdapterModel;

public class AMPSInterstitialAd extends AMPSBaseAd<AMPSInterstitialAdapter> implements AMPSInterstitialAdAdapterListener {
    public AMPSInterstitialAd(Context context, AMPSRequestParameters parameters, AMPSAdLoadEventListener listener) {
        super(context, parameters, listener, "InterstitialAdapter");
    }

    @Override
    protected void load(AMPSAdapterModel model) {
        adapter.loadNetworkAd(context, model, this);
    }

    public void show(Activity activity) {
        if (adapter != null) adapter.showAd(activity);
    }
}
