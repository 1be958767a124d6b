// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): where the app wants a native ad's video.
package xyz.adscope.amps.ad.unified.view;

import android.content.Context;
import android.widget.FrameLayout;

public class AMPSUnifiedMediaViewStub extends FrameLayout {
    public AMPSUnifiedMediaViewStub(Context context) {
        super(context);
    }
}
