// Stand-in for the Aliyun SLS producer's LogProducerClient (com.aliyun.sls.android.producer, not served by
// Maven Central). There is no log service here: each log is reported to the callback as not sent, with
// LOG_PRODUCER_PARAMETERS_INVALID when endpoint, project or logstore is missing, else
// LOG_PRODUCER_SEND_NETWORK_ERROR. Each log handed over is kept in `handed` (its fields, with the logstore and
// access key it was addressed with), as the log service would have stored it.
package com.aliyun.sls.android.producer;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LogProducerClient {

    /** The logs handed to any client of this process, oldest first. */
    public static final List<Map<String, String>> handed = Collections.synchronizedList(new ArrayList<>());

    private final LogProducerConfig config;
    private final LogProducerCallback callback;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        this.config = config;
        this.callback = callback;
    }

    public LogProducerResult addLog(Log log) {
        Map<String, String> kept = new LinkedHashMap<>(log.getContent());
        kept.put("logstore", config.logstore);
        kept.put("accessKeyId", config.accessKeyId);
        handed.add(kept);
        LogProducerResult result = TextUtils.isEmpty(config.endpoint) || TextUtils.isEmpty(config.project) || TextUtils.isEmpty(config.logstore)
                ? LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID : LogProducerResult.LOG_PRODUCER_SEND_NETWORK_ERROR;
        if (callback != null) {
            callback.onCall(result.ordinal(), "", "no log service in this build", log.getContent().toString().length(), 0);
        }
        return result;
    }
}
