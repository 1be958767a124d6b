// Stand-in for the GarleLio SDK's RewardedAdInteractionListener (not served by any registry).
package com.garlelio.absdk.api.v2.rewarded;

public interface RewardedAdInteractionListener {
    void onRewardedAdClick();

    void onRewardedAdShow();

    void onRewardedAdClose();

    void onRewardedAdShowError(int code, String message);

    void onRewardVerify(String tranId);
}
