package com.zj.adb.shell;

import com.zj.adb.ad.bean.ZJFLUnifiedAdInfo;

/**
 * Wraps the SDK's ZJFLUnifiedAdInfo for the receivers' hooks.
 */
public class UnifiedAdInfo {

    private final ZJFLUnifiedAdInfo info;

    public UnifiedAdInfo(ZJFLUnifiedAdInfo info) {
        this.info = info;
    }

    public ZJFLUnifiedAdInfo original() {
        return info;
    }
}
