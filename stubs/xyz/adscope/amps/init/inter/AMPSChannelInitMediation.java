// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): the base of a channel's init adapter.
package xyz.adscope.amps.init.inter;

import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.init.AMPSInitAdapterConfig;

public abstract class AMPSChannelInitMediation {
    public abstract void initSDK(AMPSInitAdapterConfig config, IAMPSChannelInitCallBack callBack);

    public abstract String getNetworkSDKClass();

    public abstract String getNetworkName();

    public abstract String getNetworkVersion();

    protected void initSDKSuccess(IAMPSChannelInitCallBack callBack) {
        if (callBack != null) callBack.successCallBack();
    }

    protected void initSDKFail(IAMPSChannelInitCallBack callBack, AMPSError error) {
        if (callBack != null) callBack.failCallBack(error);
    }
}
