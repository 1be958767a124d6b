// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): a draw ad's video events.
package xyz.adscope.amps.ad.draw.adapter;

public interface AMPSDrawAdVideoListener {
    void onVideoAdStartPlay();

    void onVideoAdPaused();

    void onVideoAdContinuePlay();

    void onVideoAdComplete();

    void onVideoError(int code, int extra);
}
