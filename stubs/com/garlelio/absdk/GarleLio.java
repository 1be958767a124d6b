// Stand-in for the GarleLio ad SDK entry point (com.garlelio.absdk, not served by any registry): init and start only.
package com.garlelio.absdk;

import android.content.Context;

public final class GarleLio {
    public interface OnStartListener {
        void onStartFailed(int code, String message);

        void onStartSuccess();
    }

    private static Context context;
    private static AdConfig config;
    private static boolean ready;
    private static int personalizedState;

    public static boolean isReady() {
        return ready;
    }

    public static void initWithoutStart(Context ctx, AdConfig adConfig) {
        context = ctx;
        config = adConfig;
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    public static int getPersonalizedState() {
        return personalizedState;
    }

    public static void start(OnStartListener listener) {
        if (context == null || config == null) {
            listener.onStartFailed(4001, "not initialized");
            return;
        }
        ready = true;
        listener.onStartSuccess();
    }

    public static AdConfig getConfig() {
        return config;
    }

    public static String getSdkVersion(Context ctx) {
        return "5.1.2590";
    }
}
