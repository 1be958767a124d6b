/*
 * Translates AMPS bid results into GarleLio bid notices: onBidFailed and onBidSuccess each map the
 * channel name through toAdnId and the bid type through toBidType, copy the ECPM unchanged, and
 * return null when the result itself is null.
 */
package com.garlelio.absdk.amps;

import com.garlelio.absdk.api.bid.BidAdnId;
import com.garlelio.absdk.api.bid.BidFailedReason;
import com.garlelio.absdk.api.bid.BidSuccessInfo;

import xyz.adscope.amps.base.AMPSBidResult;

public class ABHelper {
    /**
     * adapter对应的版本号
     */
    public static final String ADAPTER_VERSION = "5.1.2590.0";

    /**
     * Matches exact, case-sensitive channel names; any other name gives 10, and a null name throws
     * NullPointerException from the string switch.
     */
    @BidAdnId
    public static int toAdnId(String channelName) {
        switch (channelName) {
            case "BD":
                return 4;
            case "GDT":
                return 3;
            case "CSJ":
                return 2;
            case "KS":
                return 6;
            case "QM":
                return 8;
            case "SigMob":
                return 9;
            case "GarleLio":
                return 1;
            default:
                return 10;
        }
    }

    /**
     * C2S and S2S share 3, WF gives 1, and every other string gives 4; a null string also throws
     * from the switch.
     */
    public static int toBidType(String bidType) {
        switch (bidType) {
            case "C2S":
            case "S2S":
                return 3;
            case "WF":
                return 1;
            default:
                return 4;
        }
    }

    public static BidFailedReason onBidFailed(AMPSBidResult bidResult) {
        if (bidResult == null) {
            return null;
        } else {
            int reason;
            // Loss reasons 1 and 2 both become 102, 3 becomes 103, and anything else becomes 201;
            // for example reason 2 with ECPM 50 yields BidFailedReason(102, 50).
            switch (bidResult.getReason()) {
                case 1:
                case 2:
                    reason = 102;
                    break;
                case 3:
                    reason = 103;
                    break;
                default:
                    reason = 201;
            }
            BidFailedReason ret = new BidFailedReason(reason, bidResult.getEcpm());
            ret.setBidType(toBidType(bidResult.getBidType()));
            ret.setAdnId(toAdnId(bidResult.getChannelName()));
            return ret;
        }
    }

    public static BidSuccessInfo onBidSuccess(AMPSBidResult bidResult) {
        if (bidResult == null) {
            return null;
        } else {
            return new BidSuccessInfo(bidResult.getEcpm(),
                    toBidType(bidResult.getBidType()),
                    toAdnId(bidResult.getChannelName())
            );
        }
    }
}
