// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): where an adapter reports its C2S bid.
package xyz.adscope.amps.inner;

import xyz.adscope.amps.common.AMPSError;

public interface AMPSAdBiddingListener {
    void onBiddingSuccess(int ecpm);

    void onBiddingFail(AMPSError error);
}
