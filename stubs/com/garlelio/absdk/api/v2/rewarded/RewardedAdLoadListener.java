// Stand-in for the GarleLio SDK's RewardedAdLoadListener (not served by any registry).
package com.garlelio.absdk.api.v2.rewarded;

public interface RewardedAdLoadListener {
    void onAdLoaded(RewardedAd rewardedAd);

    void onError(int code, String message);
}
