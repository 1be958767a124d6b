// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): a banner's events.
package xyz.adscope.amps.ad.banner;

import xyz.adscope.amps.ad.AMPSAdLoadEventListener;

public interface AMPSBannerLoadEventListener extends AMPSAdLoadEventListener {
}
