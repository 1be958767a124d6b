// Stand-in for the GarleLio SDK's SplashAdInteractionListener (not served by any registry).
package com.garlelio.absdk.api.v2.splash;

public interface SplashAdInteractionListener {
    void onSplashAdClick();

    void onSplashAdShow();

    void onSplashAdClose();

    void onSplashAdShowError(int code, String message);
}
