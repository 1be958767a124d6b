// Stand-in for the GarleLio SDK's NativeAdVideoListener (not served by any registry).
package com.garlelio.absdk.api.v2.nativead;

public interface NativeAdVideoListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoComplete();

    void onVideoError(int code, String message, String extraInfo);

    void onVideoReady();
}
