// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): the outcome of a bid, sent to adapters.
package xyz.adscope.amps.base;

public class AMPSBidResult {
    private final String bidType;
    private final String channelName;
    private final int ecpm;
    private final int reason;

    public AMPSBidResult(String bidType, String channelName, int ecpm, int reason) {
        this.bidType = bidType;
        this.channelName = channelName;
        this.ecpm = ecpm;
        this.reason = reason;
    }

    public String getBidType() { return bidType; }
    public String getChannelName() { return channelName; }
    public int getEcpm() { return ecpm; }
    public int getReason() { return reason; }
}
