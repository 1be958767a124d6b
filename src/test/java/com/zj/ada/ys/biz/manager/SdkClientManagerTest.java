/*
 * Passes SdkClientManager.initStarsSdk a series of key strings, records each callback result, and
 * then checks the StarsAdsSDK configuration that remains. The empty key, a bare 12345 and a
 * non-numeric id fail with code 1. An id with a secret succeeds, and so does a bare id afterwards.
 */
package com.zj.ada.ys.biz.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zj.ada.StarsAdsSDK;
import com.zj.ada.ys.app.EzvizAdDataInstance;
import com.zj.ada.ys.biz.initializer.AdSdkInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Stars SDK init as the host app starts it. */
@RunWith(RobolectricTestRunner.class)
public class SdkClientManagerTest {
    private final List<String> results = new ArrayList<>();
    private final AdSdkInitializer.InitCallback callback = new AdSdkInitializer.InitCallback() {
        @Override public void onSuccess() { results.add("ok"); }
        @Override public void onFail(int code, String msg) { results.add("fail " + code); }
    };

    @Test
    public void j123_initStarsSdkThroughItsInitializer() {
        EzvizAdDataInstance.application = RuntimeEnvironment.getApplication();
        // Because app-list use is turned off, the config's app list must stay null.
        EzvizAdDataInstance.privacyConfig.setCanUseAppList(false);
        SdkClientManager.INSTANCE.initStarsSdk("", callback);
        SdkClientManager.INSTANCE.initStarsSdk("12345", callback);
        SdkClientManager.INSTANCE.initStarsSdk("abc|secret", callback);
        SdkClientManager.INSTANCE.initStarsSdk("157|secret", callback);
        // Unlike 12345 earlier, a bare 157 succeeds once 157|secret has been accepted. The secret
        // from that earlier call is still in the config read below.
        SdkClientManager.INSTANCE.initStarsSdk("157", callback);
        assertEquals(List.of("fail 1", "fail 1", "fail 1", "ok", "ok"), results);
        assertEquals(157, StarsAdsSDK.getConfig().appId);
        assertEquals("secret", StarsAdsSDK.getConfig().appSecret);
        assertNull(StarsAdsSDK.getConfig().privacyConfig.appList);
    }
}
