// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): the app's init settings.
package xyz.adscope.amps.init;

import java.util.Map;

import xyz.adscope.amps.config.AMPSPrivacyConfig;

public class AMPSInitConfig {
    public String appId;
    public boolean debug;
    public String userId;
    public String customOAID;
    public AMPSPrivacyConfig privacyConfig;
    public Map<String, Map<String, Object>> localExtraMap;

    public static class Builder {
        private final AMPSInitConfig c = new AMPSInitConfig();

        public Builder setAppId(String appId) { c.appId = appId; return this; }
        public Builder setDebug(boolean debug) { c.debug = debug; return this; }
        public Builder setUserId(String userId) { c.userId = userId; return this; }
        public Builder setCustomOAID(String oaid) { c.customOAID = oaid; return this; }
        public Builder setPrivacyConfig(AMPSPrivacyConfig config) { c.privacyConfig = config; return this; }
        public Builder setLocalExtraMap(Map<String, Map<String, Object>> map) { c.localExtraMap = map; return this; }

        public AMPSInitConfig build() {
            return c;
        }
    }
}
