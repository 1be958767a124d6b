// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): the base a channel's native ad item extends; empty defaults.
package xyz.adscope.amps.ad.unified.inter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.Map;

import xyz.adscope.amps.ad.unified.adapter.AMPSUnifiedNativeAdapter;
import xyz.adscope.amps.ad.unified.view.AMPSUnifiedMediaViewStub;
import xyz.adscope.amps.ad.unified.view.AMPSUnifiedRootContainer;

public abstract class AMPSBaseTransformEntry implements AMPSUnifiedNativeItem {
    protected final Context mContext;
    protected final int mEcpm;
    protected final Map<String, Object> mExtras;
    protected final AMPSUnifiedNativeAdapter mAdapter;
    protected AMPSUnifiedDownloadListener mDownloadListener;
    protected AMPSUnifiedAdEventListener mAdEventListener;

    protected AMPSBaseTransformEntry(Context context, int ecpm, Map<String, Object> extras, AMPSUnifiedNativeAdapter adapter) {
        mContext = context;
        mEcpm = ecpm;
        mExtras = extras;
        mAdapter = adapter;
    }

    public String getTitle() { return null; }
    public String getDesc() { return null; }
    public String getIconUrl() { return null; }
    public String getMainImageUrl() { return null; }
    public List<String> getImagesUrl() { return null; }
    public int getImageWidth() { return 0; }
    public int getImageHeight() { return 0; }
    public Map<String, Object> getExtras() { return mExtras; }
    public int getECPM() { return mEcpm; }
    public boolean isViewObject() { return false; }
    public boolean isValid() { return true; }
    public String getAdSource() { return null; }
    public View getAdSourceLogo() { return null; }
    public String getAdSourceLogoUrl() { return null; }
    public String getActionButtonText() { return null; }
    public AMPSUnifiedPattern getAdPattern() { return AMPSUnifiedPattern.AD_PATTERN_UNKNOWN; }
    public String getDownloadCountDesc() { return null; }
    public AMPSAppDetail getAppDetail() { return null; }
    public String getAppName() { return null; }
    public String getAppVersion() { return null; }
    public String getAppDeveloper() { return null; }
    public String getAppPrivacyPolicy() { return null; }
    public String getAppPermissionInfo() { return null; }
    public String getAppPackageName() { return null; }
    public String getAppDescription() { return null; }
    public String getAppSize() { return null; }
    public String getAppIconUrl() { return null; }
    public String getAppScore() { return null; }

    public void setDownloadListener(AMPSUnifiedDownloadListener listener) {
        mDownloadListener = listener;
    }

    public void setNativeAdEventListener(AMPSUnifiedAdEventListener listener) {
        mAdEventListener = listener;
    }

    public void bindAdToMediaView(Activity activity, AMPSUnifiedMediaViewStub stub, AMPSUnifiedVideoListener listener) {
    }

    public void bindAdToRootContainer(Activity activity, AMPSUnifiedRootContainer root, List<View> clickViews, List<View> creativeViews) {
    }

    public void destroy() {
    }
}
