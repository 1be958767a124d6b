// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): init runs each channel's init adapter, created by class name as mediation SDKs load adapters.
package xyz.adscope.amps;

import android.content.Context;

import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.init.AMPSInitAdapterConfig;
import xyz.adscope.amps.init.AMPSInitConfig;
import xyz.adscope.amps.init.inter.AMPSChannelInitMediation;
import xyz.adscope.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.adscope.amps.init.inter.IAMPSInitCallback;

public final class AMPSSDK {
    /** The channel whose adapters are bundled: its package, holding ABInit and the *Adapter classes. */
    public static final String CHANNEL_PACKAGE = "com.garlelio.absdk.amps.";
    private static Context context;
    private static AMPSInitAdapterConfig adapterConfig;

    public static void init(Context ctx, AMPSInitConfig config, IAMPSInitCallback callback) {
        context = ctx;
        adapterConfig = new AMPSInitAdapterConfig(config);
        try {
            AMPSChannelInitMediation channel = (AMPSChannelInitMediation) Class.forName(CHANNEL_PACKAGE + "ABInit")
                    .getDeclaredConstructor().newInstance();
            channel.initSDK(adapterConfig, new IAMPSChannelInitCallBack() {
                @Override
                public void successCallBack() {
                    callback.successCallback();
                }

                @Override
                public void failCallBack(AMPSError error) {
                    callback.failCallback(error);
                }
            });
        } catch (ReflectiveOperationException e) {
            callback.failCallback(new AMPSError("10001", e.toString()));
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context == null ? null : context.getApplicationContext();
    }

    public static AMPSInitAdapterConfig getAdapterConfig() {
        return adapterConfig;
    }
}
