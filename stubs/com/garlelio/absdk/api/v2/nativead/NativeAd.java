// Stand-in for the GarleLio SDK's unified NativeAd (not served by any registry): a plain text ad titled with its slot id
// (no images, no app info); registering views exposes it and a click on a click view reports the click.
package com.garlelio.absdk.api.v2.nativead;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.garlelio.absdk.api.v2.GLAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeAd extends GLAd {
    private NativeAdInteractionListener listener;

    private NativeAd(String spaceId) {
        super(spaceId);
    }

    public static void loadAd(Activity activity, String spaceId, int count, int widthDp, int heightDp, NativeAdLoadListener listener) {
        if (noSlot(spaceId)) {
            listener.onError(ERROR_NO_SLOT, "no slot id");
            return;
        }
        List<NativeAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(count, 1); i++) {
            ads.add(new NativeAd(spaceId));
        }
        listener.onAdLoaded(ads);
    }

    public String getDesc() { return ""; }
    public String getIconUrl() { return null; }
    public String getImageUrl() { return null; }
    public List<String> getImageList() { return Collections.emptyList(); }
    public int getImageWidth() { return 0; }
    public int getImageHeight() { return 0; }
    public String getActionButtonText() { return "查看详情"; }
    /** 2 = text with image. */
    public int getMaterialType() { return 2; }
    public String getDownloadCount() { return null; }
    public float getAppScore() { return 0f; }
    public ComplianceInfo getComplianceInfo() { return null; }

    public SourceInfo getSourceInfo() {
        return new SourceInfo();
    }

    public void setDownloadListener(NativeAdDownloadListener listener) {
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.listener = listener;
    }

    public void bindVideoView(View mediaView, NativeAdVideoListener videoListener, boolean volumeOn) {
    }

    public void registerViewForInteraction(Activity activity, NativeAdContainer container, List<View> clickViews, List<View> creativeViews) {
        for (View v : clickViews) {
            v.setOnClickListener(view -> {
                if (listener != null) listener.onNativeAdClick();
            });
        }
        if (listener != null) listener.onNativeAdShow();
    }

    public void onDestroy() {
        valid = false;
    }

    public static class SourceInfo {
        public String getSourceText() { return "GarleLio"; }
        public Bitmap getLogoBitmap() { return null; }
        public String getSourceImageUrl() { return null; }
    }

    public interface ComplianceInfo {
        String getAppName();
        String getAppVersion();
        String getAppDeveloperName();
        String getAppPrivacyUrl();
        String getAppPermissionsUrl();
        String getAppPackageName();
        String getAppFunctionDescUrl();
        long getPackageSizeBytes();
    }
}
