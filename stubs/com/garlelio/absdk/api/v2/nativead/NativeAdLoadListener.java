// Stand-in for the GarleLio SDK's NativeAdLoadListener (not served by any registry).
package com.garlelio.absdk.api.v2.nativead;

import java.util.List;

public interface NativeAdLoadListener {
    void onAdLoaded(List<NativeAd> ads);

    void onError(int code, String message);
}
