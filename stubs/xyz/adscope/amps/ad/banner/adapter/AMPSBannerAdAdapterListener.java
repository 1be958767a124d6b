// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): the banner adapter's event listener.
package xyz.adscope.amps.ad.banner.adapter;

import xyz.adscope.amps.base.AMPSAdAdapterListener;

public interface AMPSBannerAdAdapterListener extends AMPSAdAdapterListener {
}
