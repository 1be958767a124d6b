// Stand-in for the GarleLio SDK's SplashAdLoadListener (not served by any registry).
package com.garlelio.absdk.api.v2.splash;

public interface SplashAdLoadListener {
    void onAdLoaded(SplashAd splashAd);

    void onError(int code, String message);
}
