// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): one native ad as the app sees it.
package xyz.adscope.amps.ad.unified.inter;

import android.app.Activity;
import android.view.View;

import java.util.List;

import xyz.adscope.amps.ad.unified.view.AMPSUnifiedRootContainer;

public interface AMPSUnifiedNativeItem {
    String getTitle();

    AMPSUnifiedPattern getAdPattern();

    void setNativeAdEventListener(AMPSUnifiedAdEventListener listener);

    void bindAdToRootContainer(Activity activity, AMPSUnifiedRootContainer root, List<View> clickViews, List<View> creativeViews);

    void destroy();
}
