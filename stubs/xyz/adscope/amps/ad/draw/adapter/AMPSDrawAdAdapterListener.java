// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): the draw adapter's event listener.
package xyz.adscope.amps.ad.draw.adapter;

import xyz.adscope.amps.base.AMPSAdAdapterListener;

public interface AMPSDrawAdAdapterListener extends AMPSAdAdapterListener {
}
