// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served by Maven Central). There is no device
// identifier service here: InitSdk answers as on an unsupported device and never calls the listener.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    // The SDK's "device not supported" code.
    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
