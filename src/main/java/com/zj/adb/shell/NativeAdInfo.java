package com.zj.adb.shell;

import com.zj.adb.ad.bean.ZJFLNativeAdInfo;

/**
 * Wraps the SDK's ZJFLNativeAdInfo for the receivers' hooks.
 */
public class NativeAdInfo {

    private final ZJFLNativeAdInfo info;

    public NativeAdInfo(ZJFLNativeAdInfo info) {
        this.info = info;
    }

    public ZJFLNativeAdInfo original() {
        return info;
    }
}
