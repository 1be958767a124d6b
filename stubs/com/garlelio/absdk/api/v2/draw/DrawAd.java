// Stand-in for the GarleLio SDK's DrawAd (not served by any registry): see GLAd; render() builds the creative, shows it and starts its "video".
package com.garlelio.absdk.api.v2.draw;

import android.app.Activity;
import android.view.View;

import com.garlelio.absdk.api.v2.GLAd;

import java.util.ArrayList;
import java.util.List;

public class DrawAd extends GLAd {
    private DrawAdInteractionListener listener;
    private DrawAdVideoListener videoListener;
    public boolean volumeOn;

    private DrawAd(String spaceId) {
        super(spaceId);
    }

    public static void loadAd(String spaceId, int count, int widthDp, int heightDp, DrawAdLoadListener listener) {
        if (noSlot(spaceId)) {
            listener.onError(ERROR_NO_SLOT, "no slot id");
            return;
        }
        List<DrawAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(count, 1); i++) {
            ads.add(new DrawAd(spaceId));
        }
        listener.onAdLoaded(ads);
    }

    public void isVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }

    public void setInteractionListener(DrawAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoListener(DrawAdVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void render(Activity activity) {
        View view = creative(activity, () -> listener.onDrawAdClick(), () -> listener.onDrawAdClose());
        listener.onDrawAdRenderSuccess(view);
        listener.onDrawAdShow();
        if (videoListener != null) {
            videoListener.onVideoStart();
        }
    }

    public void onDestroy() {
        valid = false;
    }
}
