/*
 * Exposes the SDK unified ad container under this package, forwarding all three view constructors
 * to the SDK class unchanged.
 */
package com.zj.adb.shell;

import android.content.Context;
import android.util.AttributeSet;

import com.zj.adb.ZJFLUnifiedADContainer;

public class UnifiedContainer extends ZJFLUnifiedADContainer {


    public UnifiedContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnifiedContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public UnifiedContainer(Context context) {
        super(context);
    }

    /**
     * Returns this same object, typed as the SDK class.
     */
    public ZJFLUnifiedADContainer original() {
        return this;
    }

}
