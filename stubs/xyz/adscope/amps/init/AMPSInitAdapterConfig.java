// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): the init settings handed to a channel adapter.
package xyz.adscope.amps.init;

import java.util.Map;

import xyz.adscope.amps.config.AMPSPrivacyConfig;

public class AMPSInitAdapterConfig {
    private final AMPSInitConfig config;

    public AMPSInitAdapterConfig(AMPSInitConfig config) {
        this.config = config;
    }

    public String getAppId() { return config.appId; }
    public String getUserId() { return config.userId; }
    public String getCustomOAID() { return config.customOAID; }
    public boolean isDebug() { return config.debug; }
    public boolean isPersonalRecommend() { return config.privacyConfig == null || config.privacyConfig.isSupportPersonalized(); }
    public Map<String, Map<String, Object>> getLocalExtraMap() { return config.localExtraMap; }
    public AMPSPrivacyConfig getPrivacyConfig() { return config.privacyConfig; }
}
