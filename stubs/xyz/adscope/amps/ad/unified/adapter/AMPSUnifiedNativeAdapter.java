// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): the base of a channel's unified native adapter; it turns the channel's ads into items.
package xyz.adscope.amps.ad.unified.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import xyz.adscope.amps.ad.unified.inter.AMPSUnifiedNativeItem;
import xyz.adscope.amps.base.AMPSBaseAdapter;
import xyz.adscope.amps.model.AMPSAdapterModel;

public abstract class AMPSUnifiedNativeAdapter<T> extends AMPSBaseAdapter {
    protected List<AMPSUnifiedNativeItem> mNativeItems = new ArrayList<>();

    public void loadNetworkAd(Context context, AMPSAdapterModel model, AMPSUnifiedNativeAdAdapterListener listener) {
        load(context, model, listener);
    }

    public abstract AMPSUnifiedNativeItem convertEntryFromAdapterResponse(T ad);

    protected void convertAdapterResponse(List<T> ads) {
        mNativeItems = new ArrayList<>();
        for (T ad : ads) {
            mNativeItems.add(convertEntryFromAdapterResponse(ad));
        }
    }

    public List<AMPSUnifiedNativeItem> getNativeItems() {
        return mNativeItems;
    }
}
