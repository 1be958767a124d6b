// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): the interstitial adapter's event listener.
package xyz.adscope.amps.ad.interstitial.adapter;

import xyz.adscope.amps.base.AMPSAdAdapterListener;

public interface AMPSInterstitialAdAdapterListener extends AMPSAdAdapterListener {
}
