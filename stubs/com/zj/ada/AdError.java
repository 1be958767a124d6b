// Stand-in for the Stars ad SDK (com.zj.ada, not served by any registry): an SDK error (code as text, message).
package com.zj.ada;

public class AdError {
    private final String code;
    private final String message;

    public AdError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
