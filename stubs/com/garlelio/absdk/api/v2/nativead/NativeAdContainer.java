// Stand-in for the GarleLio SDK's NativeAdContainer (not served by any registry): the layout that wraps a native ad's views.
package com.garlelio.absdk.api.v2.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
