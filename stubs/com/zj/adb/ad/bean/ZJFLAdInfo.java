// Stand-in for the ZJFL ad SDK (com.zj.adb, not served by any registry): a loaded ad: its slot id and title (the slot id).
package com.zj.adb.ad.bean;

public class ZJFLAdInfo {
    private final String posId;

    public ZJFLAdInfo(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }

    public String getTitle() {
        return posId;
    }
}
