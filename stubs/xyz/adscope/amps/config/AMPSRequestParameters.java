// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): one ad request's parameters.
package xyz.adscope.amps.config;

import java.util.Map;

public class AMPSRequestParameters {
    public String spaceId;
    public int timeOut;
    public int width;
    public int height;
    public int adCount = 1;
    public Map<String, Object> customExtra;

    public static class Builder {
        private final AMPSRequestParameters p = new AMPSRequestParameters();

        public Builder setSpaceId(String spaceId) { p.spaceId = spaceId; return this; }
        public Builder setTimeOut(int timeOut) { p.timeOut = timeOut; return this; }
        public Builder setWidth(int width) { p.width = width; return this; }
        public Builder setHeight(int height) { p.height = height; return this; }
        public Builder setAdCount(int adCount) { p.adCount = adCount; return this; }
        public Builder setCustomExtraParameters(Map<String, Object> extra) { p.customExtra = extra; return this; }

        public AMPSRequestParameters build() {
            return p;
        }
    }
}
