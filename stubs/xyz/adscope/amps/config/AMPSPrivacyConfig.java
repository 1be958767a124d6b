// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): the app's privacy rules; everything allowed and no device data unless overridden (the location an empty one at 0,0).
package xyz.adscope.amps.config;

import android.content.pm.PackageInfo;

import java.util.List;

import xyz.adscope.amps.config.model.AMPSLocation;

public class AMPSPrivacyConfig {
    public boolean isSupportPersonalized() { return true; }
    public boolean isCanUseAppList() { return true; }
    public boolean isCanUseLocation() { return true; }
    public boolean isCanUseWifiState() { return true; }
    public boolean isCanUseRecordAudio() { return true; }
    public boolean isCanUseAndroidId() { return true; }
    public boolean isCanUseOaid() { return true; }
    public boolean isCanUseMacAddress() { return true; }
    public boolean isCanUsePhoneState() { return true; }
    public boolean isCanUseShakeAd() { return true; }
    public boolean isCanUseSimOperator() { return true; }
    public boolean isCanUseWriteExternal() { return true; }
    public String getAndroidId() { return null; }
    public String getDevImei() { return null; }
    public String[] getDevImeiList() { return null; }
    public List<PackageInfo> getAppList() { return null; }
    public AMPSLocation getLocation() { return new AMPSLocation(0, 0); }
    public String getMacAddress() { return null; }
    public String getDevOaid() { return null; }
    public String getDevSimOperatorCode() { return null; }
    public String getDevSimOperatorName() { return null; }
}
