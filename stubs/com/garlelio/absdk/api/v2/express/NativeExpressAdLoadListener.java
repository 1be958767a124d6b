// Stand-in for the GarleLio SDK's NativeExpressAdLoadListener (not served by any registry).
package com.garlelio.absdk.api.v2.express;

import java.util.List;

public interface NativeExpressAdLoadListener {
    void onAdLoaded(List<NativeExpressAd> ads);

    void onError(int code, String message);
}
