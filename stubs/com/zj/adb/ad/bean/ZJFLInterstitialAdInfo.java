// Stand-in for the ZJFL ad SDK (com.zj.adb, not served by any registry): a loaded ad of this kind (see ZJFLAdInfo).
package com.zj.adb.ad.bean;

public class ZJFLInterstitialAdInfo extends ZJFLAdInfo {
    public ZJFLInterstitialAdInfo(String posId) {
        super(posId);
    }
}
