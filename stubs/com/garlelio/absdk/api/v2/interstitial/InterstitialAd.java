// Stand-in for the GarleLio SDK's InterstitialAd (not served by any registry): see GLAd; shown over the activity.
package com.garlelio.absdk.api.v2.interstitial;

import android.app.Activity;

import com.garlelio.absdk.api.v2.GLAd;

public class InterstitialAd extends GLAd {
    private InterstitialAdInteractionListener listener;

    private InterstitialAd(String spaceId) {
        super(spaceId);
    }

    public static void loadAd(Activity activity, String spaceId, String userId, boolean volumeOn, InterstitialAdLoadListener listener) {
        if (noSlot(spaceId)) {
            listener.onError(ERROR_NO_SLOT, "no slot id");
            return;
        }
        listener.onAdLoaded(new InterstitialAd(spaceId));
    }

    public void setAdInteractionListener(InterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        showOver(activity, () -> listener.onInterstitialAdClick(), () -> listener.onInterstitialAdClose());
        listener.onInterstitialAdShow();
    }
}
