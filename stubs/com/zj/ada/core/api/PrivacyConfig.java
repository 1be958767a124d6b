// Stand-in for the Stars ad SDK (com.zj.ada, not served by any registry): the privacy settings given at init.
package com.zj.ada.core.api;

import com.zj.ada.LocationInfo;

public class PrivacyConfig {
    public boolean canUsePhoneState, canUseAndroidId, canUseOaid, canUseAppList, canUseLocation;
    public String devImei, androidId, oaid;
    public String[] appList;
    public LocationInfo location;

    public static class Builder {
        private final PrivacyConfig c = new PrivacyConfig();

        public Builder canUsePhoneState(boolean v) { c.canUsePhoneState = v; return this; }
        public Builder canUseAndroidId(boolean v) { c.canUseAndroidId = v; return this; }
        public Builder canUseOaid(boolean v) { c.canUseOaid = v; return this; }
        public Builder canUseAppList(boolean v) { c.canUseAppList = v; return this; }
        public Builder canUseLocation(boolean v) { c.canUseLocation = v; return this; }
        public Builder devImei(String v) { c.devImei = v; return this; }
        public Builder androidId(String v) { c.androidId = v; return this; }
        public Builder oaid(String v) { c.oaid = v; return this; }
        public Builder appList(String[] v) { c.appList = v; return this; }
        public Builder location(LocationInfo v) { c.location = v; return this; }

        public PrivacyConfig build() {
            return c;
        }
    }
}
