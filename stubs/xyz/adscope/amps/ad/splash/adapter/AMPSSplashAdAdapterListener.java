// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): the splash adapter's event listener.
package xyz.adscope.amps.ad.splash.adapter;

import xyz.adscope.amps.base.AMPSAdAdapterListener;

public interface AMPSSplashAdAdapterListener extends AMPSAdAdapterListener {
}
