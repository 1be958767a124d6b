// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): a unified native ad's video error.
package xyz.adscope.amps.ad.unified;

public class AMPSUnifiedNativeAdError {
    public final int code;
    public final String message;

    public AMPSUnifiedNativeAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
