// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): the app's init callback.
package xyz.adscope.amps.init.inter;

import xyz.adscope.amps.common.AMPSError;

public interface IAMPSInitCallback {
    void successCallback();

    void failCallback(AMPSError error);
}
