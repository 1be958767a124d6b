// Stand-in for the ZJFL ad SDK (com.zj.adb, not served by any registry): the layout an app puts a unified ad's views in.
package com.zj.adb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ZJFLUnifiedADContainer extends FrameLayout {
    public ZJFLUnifiedADContainer(Context context) {
        super(context);
    }

    public ZJFLUnifiedADContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZJFLUnifiedADContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
