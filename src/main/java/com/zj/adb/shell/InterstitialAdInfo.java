package com.zj.adb.shell;

import com.zj.adb.ad.bean.ZJFLInterstitialAdInfo;

/**
 * Wraps the SDK's ZJFLInterstitialAdInfo for the receivers' hooks.
 */
public class InterstitialAdInfo {

    private final ZJFLInterstitialAdInfo info;

    public InterstitialAdInfo(ZJFLInterstitialAdInfo info) {
        this.info = info;
    }

    public ZJFLInterstitialAdInfo original() {
        return info;
    }
}
