// Stand-in for the Aliyun SLS producer's LogProducerClient (com.aliyun.sls.android.producer, not served by
// Maven Central). There is no log service here: each log is reported to the callback as not sent, with
// LOG_PRODUCER_PARAMETERS_INVALID when endpoint, project or logstore is missing, else
// LOG_PRODUCER_SEND_NETWORK_ERROR.
package com.aliyun.sls.android.producer;

import android.text.TextUtils;

public class LogProducerClient {

    private final LogProducerConfig config;
    private final LogProducerCallback callback;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        this.config = config;
        this.callback = callback;
    }

    public LogProducerResult addLog(Log log) {
        LogProducerResult result = TextUtils.isEmpty(config.endpoint) || TextUtils.isEmpty(config.project) || TextUtils.isEmpty(config.logstore)
                ? LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID : LogProducerResult.LOG_PRODUCER_SEND_NETWORK_ERROR;
        if (callback != null) {
            callback.onCall(result.ordinal(), "", "no log service in this build", log.getContent().toString().length(), 0);
        }
        return result;
    }
}
