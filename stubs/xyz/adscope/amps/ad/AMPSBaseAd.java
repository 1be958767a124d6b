// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): an app ad; loadAd creates the channel's adapter by class name and forwards its events.
package xyz.adscope.amps.ad;

import android.content.Context;

import java.util.Map;

import xyz.adscope.amps.AMPSSDK;
import xyz.adscope.amps.base.AMPSAdAdapterListener;
import xyz.adscope.amps.base.AMPSBaseAdapter;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;
import xyz.adscope.amps.model.AMPSAdapterModel;

public abstract class AMPSBaseAd<A extends AMPSBaseAdapter> implements AMPSAdAdapterListener {
    protected final Context context;
    private final AMPSRequestParameters parameters;
    private final AMPSAdLoadEventListener listener;
    private final String adapterName;
    protected A adapter;

    protected AMPSBaseAd(Context context, AMPSRequestParameters parameters, AMPSAdLoadEventListener listener, String adapterName) {
        this.context = context;
        this.parameters = parameters;
        this.listener = listener;
        this.adapterName = adapterName;
    }

    @SuppressWarnings("unchecked")
    public void loadAd() {
        if (AMPSSDK.getContext() == null) {
            onAdFailed(new AMPSError("10002", "AMPS not initialized"));
            return;
        }
        try {
            adapter = (A) Class.forName(AMPSSDK.CHANNEL_PACKAGE + adapterName).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            onAdFailed(new AMPSError("10001", e.toString()));
            return;
        }
        load(new AMPSAdapterModel(parameters, AMPSSDK.getAdapterConfig()));
    }

    protected abstract void load(AMPSAdapterModel model);

    public boolean isReady() {
        return adapter != null && adapter.isValid();
    }

    public void destroy() {
        if (adapter != null) adapter.destroy();
        adapter = null;
    }

    @Override public void onAdLoad() { listener.onAmpsAdLoaded(); }
    @Override public void onAdFailed(AMPSError error) { listener.onAmpsAdFailed(error); }
    @Override public void onAdShow() { listener.onAmpsAdShow(); }
    @Override public void onAdClicked() { listener.onAmpsAdClicked(); }
    @Override public void onAdDismiss() { listener.onAmpsAdDismiss(); }
    @Override public void onAdShowFailed(AMPSError error) { listener.onAmpsAdFailed(error); }
    @Override public void onRewardArrived(boolean valid, int type, Map<String, Object> extra) { }
}
