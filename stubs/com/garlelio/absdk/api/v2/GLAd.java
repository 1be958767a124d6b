// Stand-in base for the GarleLio SDK's ad objects (com.garlelio.absdk.api.v2, not served by any registry): a plain ad
// made from the request, a solid placeholder creative titled with its slot id, with click and close buttons.
package com.garlelio.absdk.api.v2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlelio.absdk.api.bid.BidFailedReason;
import com.garlelio.absdk.api.bid.BidSuccessInfo;
import com.garlelio.absdk.api.bid.IBid;

import java.util.HashMap;
import java.util.Map;

public abstract class GLAd implements IBid {
    public static final int ERROR_NO_SLOT = 40001;
    public final String spaceId;
    protected boolean valid = true;
    public BidSuccessInfo bidSuccess;
    public BidFailedReason bidFailed;

    protected GLAd(String spaceId) {
        this.spaceId = spaceId;
    }

    /** A request without a slot id gets no fill. */
    public static boolean noSlot(String spaceId) {
        return TextUtils.isEmpty(spaceId);
    }

    public boolean isValid() {
        return valid;
    }

    public int getECPM() {
        return 0;
    }

    public String getTitle() {
        return spaceId;
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("space_id", spaceId);
        return map;
    }

    @Override
    public void onBidSuccess(BidSuccessInfo info) {
        bidSuccess = info;
    }

    @Override
    public void onBidFailed(BidFailedReason reason) {
        bidFailed = reason;
    }

    /** The creative: clicking it runs onClick, its "×" removes it and runs onClose. */
    protected View creative(Context context, Runnable onClick, Runnable onClose) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.LTGRAY);
        TextView title = new TextView(context);
        title.setText(getTitle());
        title.setGravity(Gravity.CENTER);
        title.setOnClickListener(v -> onClick.run());
        root.addView(title, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText("×");
        close.setContentDescription("close");
        close.setOnClickListener(v -> {
            if (root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            valid = false;
            onClose.run();
        });
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.TOP));
        return root;
    }

    /** Shows the creative over an activity's content. */
    protected View showOver(android.app.Activity activity, Runnable onClick, Runnable onClose) {
        View view = creative(activity, onClick, onClose);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, new FrameLayout.LayoutParams(-1, -1));
        return view;
    }
}
