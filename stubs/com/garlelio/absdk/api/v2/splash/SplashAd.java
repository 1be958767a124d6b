// Stand-in for the GarleLio SDK's SplashAd (not served by any registry): see GLAd.
package com.garlelio.absdk.api.v2.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.garlelio.absdk.api.v2.GLAd;

public class SplashAd extends GLAd {
    private SplashAdInteractionListener listener;
    private SplashAd(String spaceId) {
        super(spaceId);
    }

    public static void loadAd(Activity activity, String spaceId, int widthDp, int heightDp, SplashAdLoadListener listener) {
        if (noSlot(spaceId)) {
            listener.onError(ERROR_NO_SLOT, "no slot id");
            return;
        }
        listener.onAdLoaded(new SplashAd(spaceId));
    }

    public void setAdInteractionListener(SplashAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(ViewGroup container) {
        container.addView(creative(container.getContext(), () -> listener.onSplashAdClick(), () -> listener.onSplashAdClose()));
        listener.onSplashAdShow();
    }
}
