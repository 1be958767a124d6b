// Stand-in for the GarleLio SDK's AdConfig (com.garlelio.absdk, not served by any registry): the init settings.
package com.garlelio.absdk;

import java.util.Map;

public final class AdConfig {
    public final String appId;
    public final boolean debug;
    public final String userId;
    public final String channel;
    public final Map<String, Object> mediaExtra;

    private AdConfig(Builder b) {
        appId = b.appId;
        debug = b.debug;
        userId = b.userId;
        channel = b.channel;
        mediaExtra = b.mediaExtra;
    }

    public static final class Builder {
        private final String appId;
        private boolean debug;
        private String userId;
        private String channel;
        private Map<String, Object> mediaExtra;

        public Builder(String appId) {
            this.appId = appId;
        }

        public Builder isDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder mediaExtra(Map<String, Object> mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
