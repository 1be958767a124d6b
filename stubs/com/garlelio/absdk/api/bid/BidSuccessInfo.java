// Stand-in for the GarleLio SDK's BidSuccessInfo (com.garlelio.absdk.api.bid, not served by any registry).
package com.garlelio.absdk.api.bid;

public final class BidSuccessInfo {
    public final int ecpm;
    public final int bidType;
    public final int adnId;

    public BidSuccessInfo(int ecpm, int bidType, int adnId) {
        this.ecpm = ecpm;
        this.bidType = bidType;
        this.adnId = adnId;
    }
}
