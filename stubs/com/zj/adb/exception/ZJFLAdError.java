// Stand-in for the ZJFL ad SDK (com.zj.adb, not served by any registry): an error code and message.
package com.zj.adb.exception;

public class ZJFLAdError {
    private final int code;
    private final String msg;

    public ZJFLAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
