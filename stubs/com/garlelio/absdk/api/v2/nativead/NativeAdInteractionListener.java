// Stand-in for the GarleLio SDK's NativeAdInteractionListener (not served by any registry).
package com.garlelio.absdk.api.v2.nativead;

public interface NativeAdInteractionListener {
    void onNativeAdShow();

    void onNativeAdRenderFailed(int code, String message);

    void onNativeAdClick();

    void onDownloadTipsDialogShow();

    void onDownloadTipsDialogDismiss();
}
