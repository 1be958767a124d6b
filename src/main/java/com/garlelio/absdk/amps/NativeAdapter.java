/*
 * Connects a native-ad SDK to the AMPS unified native framework, for both bidding and plain
 * waterfall loads. startBid and loadNetworkAd both go through initSdk and then loadNativeAd. The
 * load callback stores a copy of the returned ads in nativeAds. It then reports either a bid price
 * or a load result to the framework. In bidding mode the stored list is reused when the load
 * request comes. Win and loss notices, extra info and destroy all act on that shared list.
 * NativeAdItem wraps one loaded ad and forwards its assets and SDK events, and AppDetail takes a
 * snapshot of one ad's app data.
 */
package com.garlelio.absdk.amps;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garlelio.absdk.amps.util.AdLogger;
import com.garlelio.absdk.api.v2.nativead.NativeAd;
import com.garlelio.absdk.api.v2.nativead.NativeAdContainer;
import com.garlelio.absdk.api.v2.nativead.NativeAdDownloadListener;
import com.garlelio.absdk.api.v2.nativead.NativeAdInteractionListener;
import com.garlelio.absdk.api.v2.nativead.NativeAdLoadListener;
import com.garlelio.absdk.api.v2.nativead.NativeAdVideoListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xyz.adscope.amps.ad.unified.AMPSUnifiedNativeAdError;
import xyz.adscope.amps.ad.unified.adapter.AMPSUnifiedNativeAdAdapterListener;
import xyz.adscope.amps.ad.unified.adapter.AMPSUnifiedNativeAdapter;
import xyz.adscope.amps.ad.unified.inter.AMPSAppDetail;
import xyz.adscope.amps.ad.unified.inter.AMPSBaseTransformEntry;
import xyz.adscope.amps.ad.unified.inter.AMPSUnifiedAdEventListener;
import xyz.adscope.amps.ad.unified.inter.AMPSUnifiedDownloadListener;
import xyz.adscope.amps.ad.unified.inter.AMPSUnifiedNativeItem;
import xyz.adscope.amps.ad.unified.inter.AMPSUnifiedPattern;
import xyz.adscope.amps.ad.unified.inter.AMPSUnifiedVideoListener;
import xyz.adscope.amps.ad.unified.view.AMPSUnifiedMediaViewStub;
import xyz.adscope.amps.ad.unified.view.AMPSUnifiedRootContainer;
import xyz.adscope.amps.base.AMPSBidResult;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.common.AMPSErrorCode;
import xyz.adscope.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.adscope.amps.inner.AMPSAdBiddingListener;
import xyz.adscope.amps.model.AMPSAdapterModel;
import xyz.adscope.amps.tool.AMPSLogUtil;

/**
 * NativeAd 独立适配器
 */
public class NativeAdapter extends AMPSUnifiedNativeAdapter<NativeAd> {

    /**
     * Holds the copy made in the last successful load callback. It is null before any load has
     * returned and after destroy, and empty when the SDK returned no ads; isValid and the notice
     * methods all read it.
     */
    public List<NativeAd> nativeAds;

    /**
     * Bidding starts a real load right away, so the price can come from a loaded ad's eCPM, which
     * loadNativeAd reports through onC2SBiddingSuccess.
     */
    @Override
    public void startBid(Context context, AMPSAdapterModel model, AMPSAdBiddingListener biddingListener) {
        super.startBid(context, model, biddingListener);
        initSdk();
    }

    /**
     * Called by the framework for each SDK ad; each item receives the adapter's current volume
     * setting and context. The ad must not be null, because the item constructor reads its eCPM.
     */
    @Override
    public AMPSUnifiedNativeItem convertEntryFromAdapterResponse(NativeAd nativeAd) {
        return new NativeAdItem(nativeAd, mContext, isVolumeOn, this);
    }

    /**
     * After a bid has already loaded ads, this reuses them and reports success without a second
     * SDK request. Otherwise it starts the normal init-then-load path.
     */
    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel model, AMPSUnifiedNativeAdAdapterListener adapterListener) {
        super.loadNetworkAd(context, model, adapterListener);
        if (isBidding && nativeAds != null) {
            onAdLoad();
            return;
        }
        initSdk();
    }

    /**
     * Initialises the SDK with mInitAdapterConfig through the ABInit singleton. Loading only
     * begins from the success callback; an init failure goes straight to onAdFailed with the
     * error's code and message, so no load is tried.
     */
    public final void initSdk() {
        ABInit.instance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
            @Override
            public void successCallBack() {
                loadNativeAd();
            }

            @Override
            public void failCallBack(AMPSError error) {
                AMPSLogUtil.d("amps_log_tag", "GarleLio onNativeAdLoadFail code:" + error.getCode() +
                        " message:" + error.getMessage());
                onAdFailed(error.getCode(), error.getMessage());
            }
        });
    }

    /**
     * Requests adCount ads for mSpaceId at the configured express width and height in dp, using
     * the activity ABInit returns for mContext.
     */
    public final void loadNativeAd() {
        NativeAd.loadAd(ABInit.instance().getCurrentActivity(mContext), mSpaceId, adCount, expressViewWidthDp, expressViewHeightDp, new NativeAdLoadListener() {
            @Override
            public void onAdLoaded(List<NativeAd> list) {
                AdLogger.log(new StringBuilder("GarleLio loadNativeAd onAdLoaded spaceId:"), mSpaceId, "amps_log_tag");
                // Hands the SDK list to the framework's conversion before the local copy is
                // stored.
                convertAdapterResponse(list);
                nativeAds = new ArrayList<>(list);
                // An empty result counts as a failure with the framework's "ad is null" code.
                // nativeAds is left as an empty list, so isValid stays false.
                if (nativeAds.isEmpty()) {
                    onAdFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_IS_NULL.getErrorCode(),
                            AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_IS_NULL.getErrorMsg());
                } else {
                    // Only the first ad's eCPM is used as the bid: for ads priced 120, 80 and 50,
                    // the bid is 120.
                    if (isBidding) {
                        onC2SBiddingSuccess(nativeAds.get(0).getECPM());
                    } else {
                        onAdLoad();
                    }
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                AdLogger.log(new StringBuilder("GarleLio loadNativeAd onError code:").append(code).append(" message:")
                        .append(errorMsg).append(" spaceId:"), mSpaceId, "amps_log_tag");
                // The SDK's numeric code is passed on as text, so a code of 500 is reported as
                // "500".
                onAdFailed(String.valueOf(code), errorMsg);
            }
        });
    }

    @Override
    public boolean isValid() {
        return nativeAds != null && !nativeAds.isEmpty();
    }

    @Override
    public String getAdapterVersion() {
        return "5.1.2590.0";
    }

    /**
     * Runs the framework's own win handling first, then tells every loaded ad it won, using the
     * converted bid result. If there is no list, because nothing loaded or the adapter was
     * destroyed, only the super call runs.
     */
    @Override
    public void sendWinNotice(AMPSBidResult bidResult) {
        super.sendWinNotice(bidResult);
        if (nativeAds != null) {
            for (NativeAd ad : nativeAds) {
                ad.onBidSuccess(ABHelper.onBidSuccess(bidResult));
            }
        }
    }

    /**
     * Works like sendWinNotice, but reports a lost bid to every loaded ad.
     */
    @Override
    public void sendLossNotice(AMPSBidResult bidResult) {
        super.sendLossNotice(bidResult);
        if (nativeAds != null) {
            for (NativeAd ad : nativeAds) {
                ad.onBidFailed(ABHelper.onBidFailed(bidResult));
            }
        }
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        if (nativeAds != null && !nativeAds.isEmpty()) {
            NativeAd nativeAd = nativeAds.get(0);
            if (nativeAd != null) {
                return nativeAd.getExtraInfo();
            }
        }
        return super.getMediaExtraInfo();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (nativeAds != null) {
            for (NativeAd ad : nativeAds) {
                try {
                    ad.onDestroy();
                } catch (Throwable ignore) {
                }
            }
            nativeAds.clear();
            nativeAds = null;
        }
    }

    /**
     * Presents one SDK ad to the framework. Each getter reads the ad while it is present, and
     * falls back to the superclass after destroy has nulled it.
     */
    public static final class NativeAdItem extends AMPSBaseTransformEntry {

        public NativeAd nativeAd;
        public AMPSUnifiedVideoListener videoListener;
        /**
         * The context is held weakly, so the item alone does not keep it alive; getAdSourceLogo
         * needs it to build a view.
         */
        public WeakReference<Context> contextRef;
        /**
         * Fixed when the item is created, and passed to the SDK when the video view is bound.
         */
        public final boolean volumeOn;

        private NativeAdItem(NativeAd nativeAd, Context context, boolean volumeOn,
                             AMPSUnifiedNativeAdapter adapter) {
            // The ad's eCPM is read here, so a null ad fails at construction rather than in the
            // null-checked getters.
            super(context, nativeAd.getECPM(), null, adapter);
            this.nativeAd = nativeAd;
            this.contextRef = new WeakReference<>(context);
            this.volumeOn = volumeOn;
        }

        @Override
        public String getTitle() {
            return nativeAd != null ? nativeAd.getTitle() : super.getTitle();
        }

        @Override
        public String getDesc() {
            return nativeAd != null ? nativeAd.getDesc() : super.getDesc();
        }

        @Override
        public String getIconUrl() {
            return nativeAd != null ? nativeAd.getIconUrl() : super.getIconUrl();
        }

        @Override
        public String getMainImageUrl() {
            return nativeAd != null ? nativeAd.getImageUrl() : super.getMainImageUrl();
        }

        @Override
        public List<String> getImagesUrl() {
            return nativeAd != null ? nativeAd.getImageList() : super.getImagesUrl();
        }

        @Override
        public int getImageWidth() {
            return nativeAd != null ? nativeAd.getImageWidth() : super.getImageWidth();
        }

        @Override
        public int getImageHeight() {
            return nativeAd != null ? nativeAd.getImageHeight() : super.getImageHeight();
        }

        @Override
        public Map<String, Object> getExtras() {
            return nativeAd != null ? nativeAd.getExtraInfo() : super.getExtras();
        }

        @Override
        public int getECPM() {
            return nativeAd != null ? nativeAd.getECPM() : super.getECPM();
        }

        @Override
        public boolean isViewObject() {
            return false;
        }

        @Override
        public boolean isValid() {
            return nativeAd != null && nativeAd.isValid();
        }

        @Override
        public void setDownloadListener(AMPSUnifiedDownloadListener downloadListener) {
            super.setDownloadListener(downloadListener);
            if (nativeAd != null) {
                nativeAd.setDownloadListener(new NativeAdDownloadListener() {
                    @Override
                    public void onDownloadPaused(int i) {
                        if (mDownloadListener != null) {
                            mDownloadListener.onDownloadPaused(i);
                        }
                    }

                    @Override
                    public void onDownloadStarted() {
                        if (mDownloadListener != null) {
                            mDownloadListener.onDownloadStarted();
                        }
                    }

                    @Override
                    public void onProgressUpdate(int i) {
                        if (mDownloadListener != null) {
                            mDownloadListener.onDownloadProgressUpdate(i);
                        }
                    }

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadFinished() {
                        if (mDownloadListener != null) {
                            mDownloadListener.onDownloadFinished();
                        }
                    }

                    @Override
                    public void onInstalled() {
                        if (mDownloadListener != null) {
                            mDownloadListener.onInstalled();
                        }
                    }

                    @Override
                    public void onDownloadFailed() {
                        if (mDownloadListener != null) {
                            mDownloadListener.onDownloadFailed();
                        }
                    }
                });
            }
        }

        @Override
        public void setNativeAdEventListener(AMPSUnifiedAdEventListener eventListener) {
            super.setNativeAdEventListener(eventListener);
            if (nativeAd == null) {
                return;
            }
            nativeAd.setInteractionListener(new NativeAdInteractionListener() {
                @Override
                public void onNativeAdShow() {
                    if (mAdEventListener != null) {
                        mAdEventListener.onADExposed();
                    }
                }

                @Override
                public void onNativeAdRenderFailed(int code, String errorMessage) {
                    if (mAdEventListener != null) {
                        mAdEventListener.onADExposeError(code, errorMessage);
                    }
                }

                @Override
                public void onNativeAdClick() {
                    if (mAdEventListener != null) {
                        mAdEventListener.onADClicked();
                    }
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }
            });
        }

        @Override
        public void bindAdToMediaView(Activity activity, AMPSUnifiedMediaViewStub mediaViewStub, final AMPSUnifiedVideoListener videoListener) {
            // The listener is stored before the null check, so it is kept even when the ad has
            // already been destroyed and nothing is bound.
            this.videoListener = videoListener;
            if (nativeAd == null) {
                return;
            }
            // Each callback reads NativeAdItem.this.videoListener when it fires, so after destroy
            // sets the field to null, late video events are dropped.
            nativeAd.bindVideoView(mediaViewStub, new NativeAdVideoListener() {
                @Override
                public void onVideoStart() {
                    if (NativeAdItem.this.videoListener != null) {
                        NativeAdItem.this.videoListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoPause() {
                    if (NativeAdItem.this.videoListener != null) {
                        NativeAdItem.this.videoListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoResume() {
                    if (NativeAdItem.this.videoListener != null) {
                        NativeAdItem.this.videoListener.onVideoResume();
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (NativeAdItem.this.videoListener != null) {
                        NativeAdItem.this.videoListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoError(int errorCode, String errorMessage, String extraInfo) {
                    if (NativeAdItem.this.videoListener != null) {
                        // Only the code and message reach the framework error; the SDK's extra
                        // info string is not passed on.
                        NativeAdItem.this.videoListener.onVideoError(new AMPSUnifiedNativeAdError(errorCode, errorMessage));
                    }
                }

                @Override
                public void onVideoReady() {
                    if (NativeAdItem.this.videoListener != null) {
                        NativeAdItem.this.videoListener.onVideoReady();
                    }
                }
            }, volumeOn);
        }

        @Override
        public void bindAdToRootContainer(Activity activity, AMPSUnifiedRootContainer rootContainer, List<View> clickViews, List<View> creativeViews) {
            if (nativeAd == null) {
                return;
            }
            // The SDK registers interaction on its own container type. The publisher's views are
            // therefore moved into one, and that container becomes the root's only child.
            NativeAdContainer nativeAdContainer = new NativeAdContainer(activity);
            // Taking child 0 each time and appending it at the current end keeps the order. Root
            // children A, B, C become container children 0, 1, 2 in the same order, and each keeps
            // its own layout params.
            while (rootContainer.getChildCount() > 0) {
                View child = rootContainer.getChildAt(0);
                int index = nativeAdContainer.getChildCount();
                // A view can have only one parent, so the child must be detached before addView.
                // Using removeViewInLayout avoids asking for a layout on every removal.
                rootContainer.removeViewInLayout(child);
                nativeAdContainer.addView(child, index, child.getLayoutParams());
            }
            // The loop has already emptied the root; removeAllViews also requests a layout and
            // redraw, which the per-child removals skipped.
            rootContainer.removeAllViews();
            rootContainer.addView(nativeAdContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Called only after the container is attached, so the SDK receives the container that
            // now holds the publisher's views, together with the click and creative view lists.
            nativeAd.registerViewForInteraction(activity, nativeAdContainer, clickViews, creativeViews);
        }

        @Override
        public String getAdSource() {
            if (nativeAd != null) {
                // An empty source text falls back to the framework default.
                String source = nativeAd.getSourceInfo().getSourceText();
                if (!TextUtils.isEmpty(source)) {
                    return source;
                }
            }
            return super.getAdSource();
        }

        @Override
        public View getAdSourceLogo() {
            if (nativeAd != null) {
                Bitmap logoBitmap = nativeAd.getSourceInfo().getLogoBitmap();
                if (logoBitmap != null) {
                    ImageView imageView = null;
                    try {
                        // If the weak context has been collected or the view cannot be built, the
                        // failure is swallowed and the framework's default logo view is returned.
                        imageView = new ImageView(contextRef.get());
                        imageView.setImageBitmap(logoBitmap);
                    } catch (Throwable ignore) {
                    }
                    if (imageView != null) {
                        return imageView;
                    }
                }
            }
            return super.getAdSourceLogo();
        }

        @Override
        public String getAdSourceLogoUrl() {
            if (nativeAd != null) {
                String logoUrl = nativeAd.getSourceInfo().getSourceImageUrl();
                if (!TextUtils.isEmpty(logoUrl)) {
                    return logoUrl;
                }
            }
            return super.getAdSourceLogoUrl();
        }

        @Override
        public String getActionButtonText() {
            return nativeAd != null ? nativeAd.getActionButtonText() : super.getActionButtonText();
        }

        @Override
        public AMPSUnifiedPattern getAdPattern() {
            if (nativeAd != null) {
                // Material types 0 to 3 map to unknown, video, text-image and three-image; any
                // other value falls through to the superclass. For example, 2 gives
                // AD_PATTERN_TEXT_IMAGE and 5 gives the default.
                int type = nativeAd.getMaterialType();
                if (type == 0) {
                    return AMPSUnifiedPattern.AD_PATTERN_UNKNOWN;
                } else if (type == 1) {
                    return AMPSUnifiedPattern.AD_PATTERN_VIDEO;
                } else if (type == 2) {
                    return AMPSUnifiedPattern.AD_PATTERN_TEXT_IMAGE;
                } else if (type == 3) {
                    return AMPSUnifiedPattern.AD_PATTERN_3_IMAGES;
                }
            }
            return super.getAdPattern();
        }

        @Override
        public String getDownloadCountDesc() {
            if (nativeAd != null) {
                return nativeAd.getDownloadCount();
            }
            return super.getDownloadCountDesc();
        }

        @Override
        public AMPSAppDetail getAppDetail() {
            if (nativeAd != null) {
                // A new snapshot is built on each call, so it holds the ad's values at that
                // moment.
                return new AppDetail(nativeAd);
            }
            return super.getAppDetail();
        }

        @Override
        public void destroy() {
            if (nativeAd != null) {
                try {
                    nativeAd.onDestroy();
                } catch (Throwable ignore) {
                }
                nativeAd = null;
            }
            if (contextRef != null) {
                try {
                    contextRef.clear();
                } catch (Throwable ignore) {
                }
                contextRef = null;
            }
            videoListener = null;
        }

        @Override
        public String getAppName() {
            if (nativeAd != null) {
                // Compliance data is optional; without it each app getter returns the superclass
                // value.
                NativeAd.ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
                if (complianceInfo != null) {
                    return complianceInfo.getAppName();
                }
            }
            return super.getAppName();
        }

        @Override
        public String getAppVersion() {
            if (nativeAd != null) {
                NativeAd.ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
                if (complianceInfo != null) {
                    return String.valueOf(complianceInfo.getAppVersion());
                }
            }
            return super.getAppVersion();
        }

        @Override
        public String getAppDeveloper() {
            if (nativeAd != null) {
                NativeAd.ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
                if (complianceInfo != null) {
                    return String.valueOf(complianceInfo.getAppDeveloperName());
                }
            }
            return super.getAppDeveloper();
        }

        @Override
        public String getAppPrivacyPolicy() {
            if (nativeAd != null) {
                NativeAd.ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
                if (complianceInfo != null) {
                    return String.valueOf(complianceInfo.getAppPrivacyUrl());
                }
            }
            return super.getAppPrivacyPolicy();
        }

        @Override
        public String getAppPermissionInfo() {
            if (nativeAd != null) {
                NativeAd.ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
                if (complianceInfo != null) {
                    return String.valueOf(complianceInfo.getAppPermissionsUrl());
                }
            }
            return super.getAppPermissionInfo();
        }

        @Override
        public String getAppPackageName() {
            if (nativeAd != null) {
                NativeAd.ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
                if (complianceInfo != null) {
                    return String.valueOf(complianceInfo.getAppPackageName());
                }
            }
            return super.getAppPackageName();
        }

        @Override
        public String getAppDescription() {
            if (nativeAd != null) {
                NativeAd.ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
                if (complianceInfo != null) {
                    return String.valueOf(complianceInfo.getAppFunctionDescUrl());
                }
            }
            return super.getAppDescription();
        }

        @Override
        public String getAppSize() {
            if (nativeAd != null) {
                NativeAd.ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
                if (complianceInfo != null) {
                    // The package size in bytes becomes text, so 1048576 is returned as "1048576".
                    return String.valueOf(complianceInfo.getPackageSizeBytes());
                }
            }
            return super.getAppSize();
        }

        @Override
        public String getAppIconUrl() {
            if (nativeAd != null) {
                return nativeAd.getIconUrl();
            }
            return super.getAppIconUrl();
        }

        @Override
        public String getAppScore() {
            if (nativeAd != null) {
                // The numeric score is turned into text here, for example 4.5 becomes "4.5".
                return String.valueOf(nativeAd.getAppScore());
            }
            return super.getAppScore();
        }
    }

    /**
     * Copies one ad's app fields when it is created. The constructor dereferences the ad, so it
     * must not be null. Later changes to the ad are not reflected, except through the shared
     * compliance object.
     */
    public static final class AppDetail implements AMPSAppDetail {

        public final String iconUrl;
        public final String downloadCount;
        public final float appScore;
        public final NativeAd.ComplianceInfo complianceInfo;

        public AppDetail(NativeAd nativeAd) {
            this.iconUrl = nativeAd.getIconUrl();
            this.downloadCount = nativeAd.getDownloadCount();
            this.appScore = nativeAd.getAppScore();
            this.complianceInfo = nativeAd.getComplianceInfo();
        }

        @Override
        public String getAppScore() {
            // A float score is formatted by String.valueOf, so 4 becomes "4.0".
            return String.valueOf(appScore);
        }

        @Override
        public String getDownloadCountDesc() {
            return downloadCount;
        }

        @Override
        public String getAppPrice() {
            // No price is read from the ad, so this is the empty string in every case.
            return "";
        }

        @Override
        public String getAppIconUrl() {
            return iconUrl;
        }

        @Override
        public String getAppName() {
            // Each compliance-backed getter here returns the empty string when the ad had no
            // compliance info at snapshot time.
            return complianceInfo != null ? complianceInfo.getAppName() : "";
        }

        @Override
        public String getAppVersion() {
            return complianceInfo != null ? complianceInfo.getAppVersion() : "";
        }

        @Override
        public String getAppDeveloper() {
            return complianceInfo != null ? complianceInfo.getAppDeveloperName() : "";
        }

        @Override
        public String getAppPackageName() {
            return complianceInfo != null ? complianceInfo.getAppPackageName() : "";
        }

        @Override
        public String getAppPrivacyPolicy() {
            return complianceInfo != null ? complianceInfo.getAppPrivacyUrl() : "";
        }

        @Override
        public String getAppPermissionInfo() {
            return complianceInfo != null ? complianceInfo.getAppPermissionsUrl() : "";
        }

        @Override
        public String getAppDescription() {
            return complianceInfo != null ? complianceInfo.getAppFunctionDescUrl() : "";
        }

        @Override
        public String getAppSize() {
            // The size is formatted as text only when compliance info exists; otherwise the result
            // is empty.
            return complianceInfo != null ? String.valueOf(complianceInfo.getPackageSizeBytes()) : "";
        }
    }
}
