// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): a channel adapter's init callback.
package xyz.adscope.amps.init.inter;

import xyz.adscope.amps.common.AMPSError;

public interface IAMPSChannelInitCallBack {
    void successCallBack();

    void failCallBack(AMPSError error);
}
