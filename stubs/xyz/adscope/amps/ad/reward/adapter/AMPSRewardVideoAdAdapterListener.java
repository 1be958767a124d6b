// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): the reward adapter's event listener.
package xyz.adscope.amps.ad.reward.adapter;

import xyz.adscope.amps.base.AMPSAdAdapterListener;

public interface AMPSRewardVideoAdAdapterListener extends AMPSAdAdapterListener {
}
