// Stand-in for the GarleLio SDK's InterstitialAdLoadListener (not served by any registry).
package com.garlelio.absdk.api.v2.interstitial;

public interface InterstitialAdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(InterstitialAd ad);
}
