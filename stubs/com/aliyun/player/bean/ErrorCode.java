// Stand-in for the Aliyun Player SDK's ErrorCode (com.aliyun.player, not served by Maven Central): only the
// code the app tests for.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_LOADING_TIMEOUT(1);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
