// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): a native app ad's app details.
package xyz.adscope.amps.ad.unified.inter;

public interface AMPSAppDetail {
    String getAppScore();
    String getDownloadCountDesc();
    String getAppPrice();
    String getAppIconUrl();
    String getAppName();
    String getAppVersion();
    String getAppDeveloper();
    String getAppPackageName();
    String getAppPrivacyPolicy();
    String getAppPermissionInfo();
    String getAppDescription();
    String getAppSize();
}
