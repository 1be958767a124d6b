// Stand-in for the GarleLio SDK's BidFailedReason (com.garlelio.absdk.api.bid, not served by any registry).
package com.garlelio.absdk.api.bid;

public final class BidFailedReason {
    public final int reason;
    public final int winEcpm;
    public int bidType;
    public int adnId;

    public BidFailedReason(int reason, int winEcpm) {
        this.reason = reason;
        this.winEcpm = winEcpm;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public void setAdnId(int adnId) {
        this.adnId = adnId;
    }
}
