// Stand-in for the Stars ad SDK (com.zj.ada, not served by any registry): the init settings.
package com.zj.ada.core.bean;

import com.zj.ada.core.api.PrivacyConfig;

public class StarsAdsConfig {
    public int appId;
    public String appSecret;
    public PrivacyConfig privacyConfig;
    public String wxAppId;
    public boolean logEnabled;

    public static class Builder {
        private final StarsAdsConfig c = new StarsAdsConfig();

        public Builder appId(int v) { c.appId = v; return this; }
        public Builder appSecret(String v) { c.appSecret = v; return this; }
        public Builder privacyConfig(PrivacyConfig v) { c.privacyConfig = v; return this; }
        public Builder wxAppId(String v) { c.wxAppId = v; return this; }
        public Builder logEnabled(boolean v) { c.logEnabled = v; return this; }

        public StarsAdsConfig build() {
            return c;
        }
    }
}
