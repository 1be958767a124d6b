package com.zj.adb.shell;

import com.zj.adb.ad.bean.ZJFLAdInfo;

/**
 * Wraps the SDK's ZJFLAdInfo for the receivers' hooks.
 */
public class AdInfo {

    private final ZJFLAdInfo info;

    public AdInfo(ZJFLAdInfo info) {
        this.info = info;
    }

    public ZJFLAdInfo original() {
        return info;
    }
}
