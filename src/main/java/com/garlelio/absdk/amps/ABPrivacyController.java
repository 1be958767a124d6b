/*
 * Answers GarleLio's privacy and device-data questions from the AMPS init config. Every query
 * re-reads config.getPrivacyConfig() at call time; boolean permissions map to its canUse flags and
 * identifiers map to its device values. Some AMPS flags drive two answers: the wifi-state flag
 * governs both the nearby wifi list and network state, and the OAID flag governs both GAID and
 * OAID. canReadBootId and getGaid take the base class answer in every case, and getOaid consults a
 * custom OAID before the privacy config.
 */
package com.garlelio.absdk.amps;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.garlelio.absdk.CustomController;

import java.util.ArrayList;
import java.util.List;

import xyz.adscope.amps.config.AMPSPrivacyConfig;
import xyz.adscope.amps.config.model.AMPSLocation;
import xyz.adscope.amps.init.AMPSInitAdapterConfig;

/**
 * Maps the AMPS privacy config onto GarleLio's controller. Whenever a privacy config exists, its
 * value is returned as is, even null or empty, with no fallback. Only a missing config falls back
 * to the base class default.
 */
class ABPrivacyController extends CustomController.Controller {

    /**
     * Must be non-null, because every override except canReadBootId and getGaid dereferences it.
     */
    public final AMPSInitAdapterConfig config;

    public ABPrivacyController(AMPSInitAdapterConfig config) {
        this.config = config;
    }

    /**
     * No privacy-config field is consulted here; the base class decides.
     */
    @Override
    public boolean canReadBootId() {
        return super.canReadBootId();
    }

    @Override
    public boolean canReadInstalledPackages() {
        // The installed-packages permission follows the app-list flag; getInstalledPackages reads
        // the list itself.
        AMPSPrivacyConfig privacyConfig = config.getPrivacyConfig();
        if (privacyConfig != null) {
            return privacyConfig.isCanUseAppList();
        }
        return super.canReadInstalledPackages();
    }

    @Override
    public boolean canReadLocation() {
        AMPSPrivacyConfig privacyConfig = config.getPrivacyConfig();
        if (privacyConfig != null) {
            return privacyConfig.isCanUseLocation();
        }
        return super.canReadLocation();
    }

    @Override
    public boolean canReadNearbyWifiList() {
        AMPSPrivacyConfig privacyConfig = config.getPrivacyConfig();
        if (privacyConfig != null) {
            // Nearby wifi access follows the wifi-state flag, the same flag that
            // canUseNetworkState uses.
            return privacyConfig.isCanUseWifiState();//wifi
        }
        return super.canReadNearbyWifiList();
    }

    @Override
    public boolean canRecordAudio() {
        AMPSPrivacyConfig privacyConfig = config.getPrivacyConfig();
        if (privacyConfig != null) {
            return privacyConfig.isCanUseRecordAudio();
        }
        return super.canRecordAudio();
    }

    @Override
    public boolean canUseAndroidId() {
        AMPSPrivacyConfig privacyConfig = config.getPrivacyConfig();
        if (privacyConfig != null) {
            // The config's flag is returned as is, so false here denies the Android ID whatever
            // the base would answer.
            return privacyConfig.isCanUseAndroidId();
        }
        return super.canUseAndroidId();

    }

    @Override
    public boolean canUseGaid() {
        AMPSPrivacyConfig privacyConfig = config.getPrivacyConfig();
        if (privacyConfig != null) {
            return privacyConfig.isCanUseOaid();
        }
        return super.canUseGaid();
    }

    @Override
    public boolean canUseMacAddress() {
        AMPSPrivacyConfig privacyConfig = config.getPrivacyConfig();
        if (privacyConfig != null) {
            return privacyConfig.isCanUseMacAddress();
        }
        return super.canUseMacAddress();
    }

    @Override
    public boolean canUseNetworkState() {
        AMPSPrivacyConfig privacyConfig = config.getPrivacyConfig();
        if (privacyConfig != null) {
            // Turning the wifi-state flag off therefore denies network state as well as the wifi
            // list.
            return privacyConfig.isCanUseWifiState();
        }
        return super.canUseNetworkState();
    }

    @Override
    public boolean canUseOaid() {
        AMPSPrivacyConfig privacyConfig = config.getPrivacyConfig();
        if (privacyConfig != null) {
            return privacyConfig.isCanUseOaid();
        }
        return super.canUseOaid();
    }

    @Override
    public boolean canUsePhoneState() {
        AMPSPrivacyConfig privacyConfig = config.getPrivacyConfig();
        if (privacyConfig != null) {
            return privacyConfig.isCanUsePhoneState();
        }
        return super.canUsePhoneState();
    }

    @Override
    public boolean canUseSensor() {
        AMPSPrivacyConfig privacyConfig = config.getPrivacyConfig();
        if (privacyConfig != null) {
            // Sensor access follows the shake-ad flag.
            return privacyConfig.isCanUseShakeAd();
        }
        return super.canUseSensor();
    }

    @Override
    public boolean canUseSimOperator() {
        AMPSPrivacyConfig privacyConfig = config.getPrivacyConfig();
        if (privacyConfig != null) {
            return privacyConfig.isCanUseSimOperator();
        }
        return super.canUseSimOperator();
    }

    @Override
    public boolean canUseStoragePermission() {
        AMPSPrivacyConfig privacyConfig = config.getPrivacyConfig();
        if (privacyConfig != null) {
            // Storage permission follows the write-external flag.
            return privacyConfig.isCanUseWriteExternal();
        }
        return super.canUseStoragePermission();
    }

    @Override
    public String getAndroidId() {
        AMPSPrivacyConfig privacyConfig = config.getPrivacyConfig();
        if (privacyConfig != null) {
            return privacyConfig.getAndroidId();
        }
        return super.getAndroidId();
    }

    /**
     * No GAID is taken from the AMPS config; the base class supplies it.
     */
    @Override
    public String getGaid() {
        return super.getGaid();
    }

    @Override
    public String getImei() {
        AMPSPrivacyConfig privacyConfig = config.getPrivacyConfig();
        if (privacyConfig != null) {
            return privacyConfig.getDevImei();
        }
        return super.getImei();
    }

    @Override
    public String[] getImeis() {
        AMPSPrivacyConfig privacyConfig = config.getPrivacyConfig();
        if (privacyConfig != null) {
            // The array is returned as AMPS gives it, null included.
            return privacyConfig.getDevImeiList();
        }
        return super.getImeis();
    }

    /**
     * Unlike the other getters, this falls back to the base class when the app list is null or
     * empty, not only when the privacy config is missing.
     */
    @Override
    public List<String> getInstalledPackages() {
        AMPSPrivacyConfig privacyConfig = config.getPrivacyConfig();
        if (privacyConfig != null) {
            List<PackageInfo> appList = privacyConfig.getAppList();
            if (appList != null && !appList.isEmpty()) {
                List<String> list = new ArrayList<>();
                for (PackageInfo packageInfo : appList) {
                    // Null entries and empty package names are skipped, so [a, null, info with
                    // empty name] yields [a]; if every entry is skipped, the empty list is
                    // returned rather than the base answer.
                    if (packageInfo != null) {
                        String packageName = packageInfo.packageName;
                        if (!TextUtils.isEmpty(packageName)) {
                            list.add(packageName);
                        }
                    }
                }
                return list;
            }
        }
        return super.getInstalledPackages();
    }

    @Override
    public CustomController.CustomLocation getLocation() {
        AMPSPrivacyConfig privacyConfig = config.getPrivacyConfig();
        if (privacyConfig != null) {
            AMPSLocation location = privacyConfig.getLocation();
            // A config without a location yields null rather than the base location.
            if (location == null) {
                return null;
            }
            // Only latitude and longitude are carried over.
            return new CustomController.CustomLocation(location.getLatitude(), location.getLongitude());
        }
        return super.getLocation();
    }

    @Override
    public String getMacAddress() {
        AMPSPrivacyConfig privacyConfig = config.getPrivacyConfig();
        if (privacyConfig != null) {
            return privacyConfig.getMacAddress();
        }
        return super.getMacAddress();
    }

    /**
     * A non-empty custom OAID wins even without a privacy config; otherwise the privacy config's
     * device OAID is returned. Example: custom null and device OAID x gives x.
     */
    @Override
    public String getOaid() {
        String customOAID = config.getCustomOAID();
        if (TextUtils.isEmpty(customOAID)) {
            AMPSPrivacyConfig privacyConfig = config.getPrivacyConfig();
            if (privacyConfig != null) {
                return privacyConfig.getDevOaid();
            }
        } else {
            return customOAID;
        }
        // Reached only when the custom OAID is empty and there is no privacy config.
        return super.getOaid();
    }

    @Override
    public String getSimOperatorCode() {
        AMPSPrivacyConfig privacyConfig = config.getPrivacyConfig();
        if (privacyConfig != null) {
            return privacyConfig.getDevSimOperatorCode();
        }
        return super.getSimOperatorCode();

    }

    @Override
    public String getSimOperatorName() {
        AMPSPrivacyConfig privacyConfig = config.getPrivacyConfig();
        if (privacyConfig != null) {
            return privacyConfig.getDevSimOperatorName();
        }
        return super.getSimOperatorName();
    }


}
