// Stand-in for the Aliyun SLS producer's LogProducerException (com.aliyun.sls.android.producer, not served by
// Maven Central).
package com.aliyun.sls.android.producer;

public class LogProducerException extends Exception {

    public LogProducerException(String message) {
        super(message);
    }
}
