// Stand-in for the GarleLio SDK's DrawAdLoadListener (not served by any registry).
package com.garlelio.absdk.api.v2.draw;

import java.util.List;

public interface DrawAdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(List<DrawAd> ads);
}
