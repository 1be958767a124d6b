package com.zj.adb.shell;

import com.zj.adb.exception.ZJFLAdError;

/**
 * Wraps the SDK's ZJFLAdError for the receivers' adFailed hooks.
 */
public class AdError {

    private final ZJFLAdError error;

    public AdError(ZJFLAdError error) {
        this.error = error;
    }

    public int getCode() {
        return error.getCode();
    }

    public String getMsg() {
        return error.getMsg();
    }
}
