// Stand-in for the GarleLio SDK's RewardedAd (not served by any registry): see GLAd; closing the shown ad verifies the reward first.
package com.garlelio.absdk.api.v2.rewarded;

import android.app.Activity;

import com.garlelio.absdk.api.v2.GLAd;

import java.util.Map;
import java.util.UUID;

public class RewardedAd extends GLAd {
    private RewardedAdInteractionListener listener;

    private RewardedAd(String spaceId) {
        super(spaceId);
    }

    public static void loadAd(Activity activity, String spaceId, String userId, Map<String, Object> extra, boolean volumeOn,
                              RewardedAdLoadListener listener) {
        if (noSlot(spaceId)) {
            listener.onError(ERROR_NO_SLOT, "no slot id");
            return;
        }
        listener.onAdLoaded(new RewardedAd(spaceId));
    }

    public void setAdInteractionListener(RewardedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        showOver(activity, () -> listener.onRewardedAdClick(), () -> {
            listener.onRewardVerify(UUID.randomUUID().toString());
            listener.onRewardedAdClose();
        });
        listener.onRewardedAdShow();
    }
}
