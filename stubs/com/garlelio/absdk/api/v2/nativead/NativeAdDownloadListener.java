// Stand-in for the GarleLio SDK's NativeAdDownloadListener (not served by any registry).
package com.garlelio.absdk.api.v2.nativead;

public interface NativeAdDownloadListener {
    void onDownloadPaused(int progress);

    void onDownloadStarted();

    void onProgressUpdate(int progress);

    void onIdle();

    void onDownloadFinished();

    void onInstalled();

    void onDownloadFailed();
}
