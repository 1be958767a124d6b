/*
 * Starts GarleLio for the AMPS mediation layer and records which Activity is in front. initSDK
 * checks that GarleLio is present and succeeds at once when it is already ready. Otherwise it
 * validates the context and app id, registers lifecycle callbacks, builds an AdConfig from the
 * config's extras, installs the privacy controller and starts the SDK, reporting through the AMPS
 * callback. The lifecycle callbacks write the static activityRef, which getCurrentActivity reads
 * when an adapter's own context is not a live Activity.
 */
package com.garlelio.absdk.amps;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.garlelio.absdk.GarleLio;
import com.garlelio.absdk.AdConfig;
import com.garlelio.absdk.CustomController;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import xyz.adscope.amps.AMPSSDK;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.common.AMPSErrorCode;
import xyz.adscope.amps.init.AMPSInitAdapterConfig;
import xyz.adscope.amps.init.inter.AMPSChannelInitMediation;
import xyz.adscope.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.adscope.common.tool.utils.SystemUtil;

/**
 * Initialises GarleLio for AMPS and tracks the last resumed Activity, so adapters can find an
 * Activity when their context is not one.
 */
public class ABInit extends AMPSChannelInitMediation {
    public static final String CHANNEL_NAME = "GarleLio";
    /**
     * Set only after the callbacks are registered, so a context whose application context is not
     * an Application leaves it false and a later call tries again.
     */
    private static final AtomicBoolean hasInitLifecycle = new AtomicBoolean(false);
    /**
     * 记录前台Activity
     */
    private static WeakReference<Activity> activityRef;

    /**
     * The holder class defers creating the single instance until first use, by JVM
     * class-initialisation rules.
     */
    public static ABInit instance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        private static final ABInit instance = new ABInit();

        public static ABInit getInstance() {
            return instance;
        }
    }

    /**
     * activityRef is weak, so a recorded Activity can still be garbage collected; it is null until
     * the first resume and after the recorded Activity stops.
     */
    public static WeakReference getActivityRef() {
        return activityRef;
    }

    public static WeakReference setActivityRef(WeakReference activityRef) {
        ABInit.activityRef = activityRef;
        return activityRef;
    }

    @Override
    public void initSDK(final AMPSInitAdapterConfig initAdapterConfig, final IAMPSChannelInitCallBack iAMPSChannelInitCallBack) {
        // 如果没有引入当前SDK，则返回sdk没有导入成功
        if (!SystemUtil.hasSdk(getNetworkSDKClass())) {
            initSDKFail(iAMPSChannelInitCallBack, new AMPSError(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_SDK_NOT_IMPORT.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_SDK_NOT_IMPORT.getErrorMsg()));
            return;
        }

        // Being ready short-circuits all later steps, so a second call with a different app id,
        // extras or privacy config changes nothing.
        if (GarleLio.isReady()) {
            // 如果SDK初始化过了，则回调成功
            initSDKSuccess(iAMPSChannelInitCallBack);
            return;
        }

        Context context = AMPSSDK.getContext();
        // A missing context or config fails with the generic init error, as does an empty app id
        // below.
        if (context == null || initAdapterConfig == null) {
            initSDKFail(iAMPSChannelInitCallBack, new AMPSError(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_INIT_ERROR.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_INIT_ERROR.getErrorMsg()));
            return;
        }
        String appId = initAdapterConfig.getAppId();
        if (TextUtils.isEmpty(appId)) {
            initSDKFail(iAMPSChannelInitCallBack, new AMPSError(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_INIT_ERROR.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_INIT_ERROR.getErrorMsg()));
            return;
        }
        // Registered before GarleLio starts, so Activities resumed from now on are recorded for
        // getCurrentActivity.
        initLifecycle(context);
        Map<String, Map<String, Object>> localExtrasMap = initAdapterConfig.getLocalExtraMap();
        Map<String, Object> mediaExtraInfo = new HashMap<>();
        String channel = "";
        // Only the ab_extra sub-map is read and null values are dropped; a String channel entry is
        // both passed to AdConfig.channel and kept in the extras. Example: {channel=store, k=null}
        // gives channel store and mediaExtra {channel=store}; a non-String channel leaves channel
        // empty but is still copied.
        if (localExtrasMap != null && localExtrasMap.containsKey("ab_extra")) {
            Map<String, Object> localExtras = localExtrasMap.get("ab_extra");
            if (localExtras != null) {
                for (Map.Entry<String, Object> extra : localExtras.entrySet()) {
                    if (extra.getValue() != null) {
                        String key = extra.getKey();
                        if (key.equals("channel")) {
                            Object value = extra.getValue();
                            if (value instanceof String) {
                                channel = (String) value;
                            }
                        }
                        mediaExtraInfo.put(key, extra.getValue());
                    }
                }
            }
        }
        AdConfig config = new AdConfig.Builder(appId)
                .isDebug(initAdapterConfig.isDebug())
                .userId(initAdapterConfig.getUserId())
                .channel(channel)
                .mediaExtra(mediaExtraInfo)
                .build();
        // GarleLio gets the application context, not the caller's context, which may be an Activity.
        GarleLio.initWithoutStart(context.getApplicationContext(), config);
        // Personal recommendation on maps to state 0, and off maps to 1.
        GarleLio.setPersonalizedState(initAdapterConfig.isPersonalRecommend() ? 0 : 1);
        // Installed before start is called, so the controller is in place when startup begins.
        CustomController.getInstance().setCustomController(createController(initAdapterConfig));

        // The outcome arrives through the listener; a failure's integer code is turned into a
        // string for the AMPS error.
        GarleLio.start(new GarleLio.OnStartListener() {
            @Override
            public void onStartFailed(int i, String s) {
                initSDKFail(iAMPSChannelInitCallBack, new AMPSError(String.valueOf(i), s));
            }

            @Override
            public void onStartSuccess() {
                initSDKSuccess(iAMPSChannelInitCallBack);
            }
        });


    }

    /**
     * Does nothing when already registered or given null; the application context is used so the
     * callbacks cover every Activity of the app.
     */
    public final void initLifecycle(Context context) {
        if (hasInitLifecycle.get() || context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Each resume replaces the record, clearing the old reference first, so the
                    // newest resumed Activity wins.
                    if (ABInit.getActivityRef() != null) {
                        ABInit.getActivityRef().clear();
                        ABInit.setActivityRef(null);
                    }
                    ABInit.setActivityRef(new WeakReference(activity));
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Clears only when the stopped Activity is the recorded one: when A opens B, B
                    // resumes before A stops, and an unconditional clear would drop B.
                    if (ABInit.getActivityRef() != null && ABInit.getActivityRef().get() == activity) {
                        ABInit.getActivityRef().clear();
                        ABInit.setActivityRef(null);
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
            hasInitLifecycle.set(true);
        }
    }

    @Override
    public String getNetworkSDKClass() {
        return GarleLio.class.getName();
    }

    @Override
    public String getNetworkName() {
        return CHANNEL_NAME;
    }

    @Override
    public String getNetworkVersion() {
        return GarleLio.getSdkVersion(null);
    }

    /**
     * Prefers the given context when it is a live Activity, then the last resumed Activity if it
     * is still alive; returns null otherwise, which the banner adapter reports as
     * CODE_NOT_ACTIVITY.
     */
    public Activity getCurrentActivity(Context context) {
        Activity currentActivity = null;
        if (context instanceof Activity && isActivityAlive((Activity) context)) {
            currentActivity = (Activity) context;
        } else if (null != activityRef
                && null != activityRef.get()
                && isActivityAlive(activityRef.get())) {
            currentActivity = activityRef.get();
        }
        return currentActivity;
    }

    public final boolean isActivityAlive(Activity activity) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each call builds a new controller over the given config, which reads the privacy settings
     * afresh on every query.
     */
    public static CustomController.Controller createController(AMPSInitAdapterConfig config) {
        return new ABPrivacyController(config);
    }
}
