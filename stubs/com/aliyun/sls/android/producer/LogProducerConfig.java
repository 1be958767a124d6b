// Stand-in for the Aliyun SLS producer's LogProducerConfig (com.aliyun.sls.android.producer, not served by
// Maven Central): where logs go and with which credentials.
package com.aliyun.sls.android.producer;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The drop setters do nothing and resetSecurityToken keeps only the key id; the SLS producer
 * applies both and signs with the secret.
 */
public class LogProducerConfig {

    String endpoint;
    String project;
    String logstore;
    String topic;
    String accessKeyId;
    final Map<String, String> tags = new LinkedHashMap<>();

    public LogProducerConfig(Context context) throws LogProducerException {
    }

    public LogProducerConfig(Context context, String endpoint, String project, String logstore) throws LogProducerException {
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setLogstore(String logstore) {
        this.logstore = logstore;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void addTag(String key, String value) {
        tags.put(key, value);
    }

    public void setDropDelayLog(int drop) {
    }

    public void setDropUnauthorizedLog(int drop) {
    }

    public void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
    }
}
