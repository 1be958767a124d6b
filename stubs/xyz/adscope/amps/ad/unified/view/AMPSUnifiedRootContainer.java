// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): the app's root layout of a native ad.
package xyz.adscope.amps.ad.unified.view;

import android.content.Context;
import android.widget.FrameLayout;

public class AMPSUnifiedRootContainer extends FrameLayout {
    public AMPSUnifiedRootContainer(Context context) {
        super(context);
    }
}
