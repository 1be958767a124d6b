// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): the nativead adapter's event listener.
package xyz.adscope.amps.ad.nativead.adapter;

import xyz.adscope.amps.base.AMPSAdAdapterListener;

public interface AMPSNativeAdAdapterListener extends AMPSAdAdapterListener {
}
