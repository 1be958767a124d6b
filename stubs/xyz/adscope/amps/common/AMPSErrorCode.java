// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): the channel error codes adapters report.
package xyz.adscope.amps.common;

public final class AMPSErrorCode {
    public enum ChannelErrorEnum {
        CHANNEL_ERROR_SDK_NOT_IMPORT("20001", "channel sdk not imported"),
        CHANNEL_ERROR_INIT_ERROR("20002", "channel init error"),
        CHANNEL_ERROR_AD_CONTAINER_NULL("20003", "ad container is null"),
        CHANNEL_ERROR_AD_IS_NULL("20004", "ad is null"),
        CHANNEL_ERROR_REQUEST_TIMEOUT("20005", "ad request timeout");

        private final String code;
        private final String msg;

        ChannelErrorEnum(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getErrorCode() {
            return code;
        }

        public String getErrorMsg() {
            return msg;
        }
    }
}
