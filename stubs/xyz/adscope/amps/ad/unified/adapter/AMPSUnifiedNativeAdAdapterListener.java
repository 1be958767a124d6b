// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): the unified native adapter's event listener.
package xyz.adscope.amps.ad.unified.adapter;

import xyz.adscope.amps.base.AMPSAdAdapterListener;

public interface AMPSUnifiedNativeAdAdapterListener extends AMPSAdAdapterListener {
}
