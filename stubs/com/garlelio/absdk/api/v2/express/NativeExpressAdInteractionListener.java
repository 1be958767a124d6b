// Stand-in for the GarleLio SDK's NativeExpressAdInteractionListener (not served by any registry).
package com.garlelio.absdk.api.v2.express;

import android.view.View;

public interface NativeExpressAdInteractionListener {
    void onNativeExpressAdRenderSuccess(View view);

    void onNativeExpressAdShow();

    void onNativeExpressAdShowError(int code, String message);

    void onNativeExpressAdClick();

    void onNativeExpressAdClose();
}
