/*
 * String error codes and matching messages for adapter failures; the banner adapter reports
 * CODE_NOT_ACTIVITY when no live Activity can be found.
 */
package com.garlelio.absdk.amps;

/**
 * AMPS 适配器使用的错误码与错误信息.
 */
public interface ABAMPSError {

    String CODE_NOT_ACTIVITY = "-3";
    /**
     * Activity为空
     */
    String CODE_ACTIVITY_IS_NULL = "-4";
    /**
     * Activity不可用
     */
    String CODE_ACTIVITY_INVALID = "-5";

    String MSG_NOT_ACTIVITY = "Context不为Activity";
    String MSG_ACTIVITY_IS_NULL = "Activity为空";
    String MSG_ACTIVITY_INVALID = "Activity无效";
}
