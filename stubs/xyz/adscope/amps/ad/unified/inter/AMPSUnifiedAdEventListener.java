// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): a native ad's events.
package xyz.adscope.amps.ad.unified.inter;

public interface AMPSUnifiedAdEventListener {
    void onADExposed();

    void onADExposeError(int code, String message);

    void onADClicked();
}
