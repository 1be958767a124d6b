// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): a native app ad's download events.
package xyz.adscope.amps.ad.unified.inter;

public interface AMPSUnifiedDownloadListener {
    void onDownloadPaused(int progress);

    void onDownloadStarted();

    void onDownloadProgressUpdate(int progress);

    void onDownloadFinished();

    void onInstalled();

    void onDownloadFailed();
}
