// Stand-in for the GarleLio SDK's InterstitialAdInteractionListener (not served by any registry).
package com.garlelio.absdk.api.v2.interstitial;

public interface InterstitialAdInteractionListener {
    void onInterstitialAdShow();

    void onInterstitialAdShowError(int code, String message);

    void onInterstitialAdClick();

    void onInterstitialAdClose();
}
