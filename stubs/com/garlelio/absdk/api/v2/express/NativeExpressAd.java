// Stand-in for the GarleLio SDK's NativeExpressAd (not served by any registry): see GLAd; render() builds the creative.
package com.garlelio.absdk.api.v2.express;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.garlelio.absdk.api.v2.GLAd;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAd extends GLAd {
    private NativeExpressAdInteractionListener listener;
    private View view;

    private NativeExpressAd(String spaceId) {
        super(spaceId);
    }

    public static void loadAd(Activity activity, String spaceId, int count, int widthDp, int heightDp, boolean volumeOn,
                              NativeExpressAdLoadListener listener) {
        if (noSlot(spaceId)) {
            listener.onError(ERROR_NO_SLOT, "no slot id");
            return;
        }
        List<NativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(count, 1); i++) {
            ads.add(new NativeExpressAd(spaceId));
        }
        listener.onAdLoaded(ads);
    }

    public void setInteractionListener(NativeExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render(Activity activity) {
        view = creative(activity, () -> listener.onNativeExpressAdClick(), () -> listener.onNativeExpressAdClose());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onNativeExpressAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        listener.onNativeExpressAdRenderSuccess(view);
    }

    public void showAd(Activity activity, ViewGroup container) {
        render(activity);
        container.addView(view);
    }

    public void destroy() {
        valid = false;
        view = null;
    }
}
