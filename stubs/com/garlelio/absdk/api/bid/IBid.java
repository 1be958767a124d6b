// Stand-in for the GarleLio SDK's IBid (com.garlelio.absdk.api.bid, not served by any registry): bid result notices on an ad.
package com.garlelio.absdk.api.bid;

public interface IBid {
    void onBidSuccess(BidSuccessInfo info);

    void onBidFailed(BidFailedReason reason);
}
