// Stand-in for the ZJFL ad SDK entry point (com.zj.adb, not served by any registry): a load with a slot id is filled
// with a plain ad (a solid placeholder titled with the slot id, "×" closes it) shown at once; without one it fails.
package com.zj.adb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zj.adb.ad.bean.ZJFLAdInfo;
import com.zj.adb.ad.bean.ZJFLInterstitialAdInfo;
import com.zj.adb.ad.bean.ZJFLNativeAdInfo;
import com.zj.adb.ad.listener.ZJFLBannerAdListener;
import com.zj.adb.ad.listener.ZJFLInterstitialAdListener;
import com.zj.adb.ad.listener.ZJFLNativeAdListener;
import com.zj.adb.ad.listener.ZJFLRewardVideoAdListener;
import com.zj.adb.ad.listener.ZJFLSplashAdListener;
import com.zj.adb.exception.ZJFLAdError;

import java.util.ArrayList;
import java.util.List;

public final class ZJFLAdSdk {
    public static final int ERROR_NO_POS_ID = 10001;
    private static final ZJFLAdSdk INSTANCE = new ZJFLAdSdk();
    private Context context;

    public static ZJFLAdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    private static ZJFLAdError noFill(String posId) {
        return TextUtils.isEmpty(posId) ? new ZJFLAdError(ERROR_NO_POS_ID, "posId is empty") : null;
    }

    private static View creative(Context context, String title, Runnable onClick, Runnable onClose) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.LTGRAY);
        TextView text = new TextView(context);
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(v -> onClick.run());
        root.addView(text, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText("×");
        close.setOnClickListener(v -> {
            ((ViewGroup) root.getParent()).removeView(root);
            onClose.run();
        });
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.TOP));
        return root;
    }

    public void loadBannerAd(Activity activity, String posId, ViewGroup container, ZJFLBannerAdListener l) {
        ZJFLAdError error = noFill(posId);
        if (error != null) { l.onAdFailed(error); return; }
        ZJFLAdInfo info = new ZJFLAdInfo(posId);
        l.onAdReceive(info);
        l.onAdReady(info);
        container.addView(creative(activity, posId, () -> l.onAdClick(info), () -> l.onAdClose(info)));
        l.onAdExpose(info);
    }

    public void loadSplashAd(Activity activity, String posId, ViewGroup container, ZJFLSplashAdListener l) {
        ZJFLAdError error = noFill(posId);
        if (error != null) { l.onAdFailed(error); return; }
        ZJFLAdInfo info = new ZJFLAdInfo(posId);
        l.onAdReceive(info);
        l.onAdReady(info);
        container.addView(creative(activity, posId, () -> l.onAdClick(info), () -> {
            l.onAdSkip(info);
            l.onAdClose(info);
        }));
        l.onAdExpose(info);
        l.onAdTick(5000);
    }

    public void loadInterstitialAd(Activity activity, String posId, ZJFLInterstitialAdListener l) {
        ZJFLAdError error = noFill(posId);
        if (error != null) { l.onAdFailed(error); return; }
        ZJFLInterstitialAdInfo info = new ZJFLInterstitialAdInfo(posId);
        l.onAdReceive(info);
        l.onAdReady(info);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(
                creative(activity, posId, () -> l.onAdClick(info), () -> l.onAdClose(info)));
        l.onAdExpose(info);
    }

    /** Closing the shown video grants the reward first. */
    public void loadRewardVideoAd(Activity activity, String posId, ZJFLRewardVideoAdListener l) {
        ZJFLAdError error = noFill(posId);
        if (error != null) { l.onAdFailed(error); return; }
        ZJFLAdInfo info = new ZJFLAdInfo(posId);
        l.onAdReceive(info);
        l.onAdReady(info);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(creative(activity, posId, () -> l.onAdClick(info), () -> {
            l.onAdReward();
            l.onAdClose(info);
        }));
        l.onAdExpose(info);
    }

    public void loadNativeAd(Activity activity, String posId, int count, ZJFLNativeAdListener l) {
        ZJFLAdError error = noFill(posId);
        if (error != null) { l.onAdFailed(error); return; }
        List<ZJFLNativeAdInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new ZJFLNativeAdInfo(posId));
        }
        l.onAdReceive(list);
    }
}
