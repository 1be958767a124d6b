/*
 * Holds the settings an OSS client reads, with defaults set in the field initializers. These are
 * five retries, 60 * 1000 for both the connection and socket timeouts, a part size of 5 * 1024 *
 * 1024 = 5242880, and DEFAULT_MAX_CONCURRENT = 2 threads; the booleans start false and httpClient
 * starts null. Every field is public, and every setter stores its argument as given except
 * setCnameExcludeList, which validates its input and strips scheme prefixes.
 */
package oss.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * OSS 客户端配置
 */
public class OssClientConfig {

    /**
     * 默认最大并发数
     */
    public static final int DEFAULT_MAX_CONCURRENT = 2;

    /**
     * 默认最大的重试次数
     */
    public int maxRetryCount = 5;

    /**
     * 默认连接超时时间
     */

    public int connectionTimeout = 60 * 1000;

    /**
     * 默认socket超时时间
     */
    public int socketTimeout = 60 * 1000;

    /**
     * 默认的分片上传的大小
     */
    public long partSize = 5 * 1024 * 1024;

    /**
     * 默认的最大并发请求数
     */
    public int threadCount = DEFAULT_MAX_CONCURRENT;

    /**
     * CNAME 排除列表，只保存去掉协议前缀的域名
     */
    public List<String> cnameExcludeList = new ArrayList<String>();

    /**
     * OSS 服务请求是否关注重定向
     */
    public boolean followRedirects = false;

    /**
     * 是否开启CRC校验
     */
    public boolean crcCheckEnabled = false;

    /**
     * 是否支持 SSL
     */
    public boolean sslEnabled = false;

    /**
     * http 长链接
     */
    public boolean keepAlive = false;

    /**
     * 是否开启日志
     */
    public boolean enableLog = false;

    /**
     * 代理服务器主机地址
     */
    public String proxyHost;

    /**
     * 代理服务器端口
     */
    public int proxyPort;

    /**
     * User Agent，用户代理，指HTTP协议中的一个属性
     */
    public String userAgent;

    
    /**
     * It has no initializer, so it stays null until setSecurityToken or a direct write gives it a
     * value.
     */
    public String securityToken;

    /**
     * 自定义的 OkHttpClient
     */
    public OkHttpClient httpClient = null;

    /**
     * Same as the no-argument constructor. Each call builds a separate instance with its own
     * exclude list, so changing one config does not affect another.
     */
    public static OssClientConfig create() {
        return new OssClientConfig();
    }

    /**
     * Stored without a range check, so zero or negative sizes are accepted.
     */
    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    public void setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public void setSslEnabled(boolean sslEnabled) {
        this.sslEnabled = sslEnabled;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    /**
     * Returns a read-only view over the live list. Adding through the view throws
     * UnsupportedOperationException, yet later changes made by setCnameExcludeList or through the
     * public field show up in a view already handed out.
     */
    public List<String> getCnameExcludeList() {
        return Collections.unmodifiableList(cnameExcludeList);
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public long getPartSize() {
        return partSize;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public boolean isCrcCheckEnabled() {
        return crcCheckEnabled;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public boolean isSslEnabled() {
        return sslEnabled;
    }

    public void setCrcCheckEnabled(boolean crcCheckEnabled) {
        this.crcCheckEnabled = crcCheckEnabled;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setCnameExcludeList(List<String> cnameExcludeList) {
        // A null or empty argument is rejected before the existing list is cleared, so a failed
        // call leaves the previous entries in place.
        if (cnameExcludeList == null || cnameExcludeList.size() == 0) {
            throw new IllegalArgumentException("cname exclude list should not be null.");
        }
        // Replaces the list instead of merging into it, and duplicates in the argument are kept as
        // given. A null element throws a NullPointerException at host.contains after the clear,
        // leaving only the entries copied before it.
        this.cnameExcludeList.clear();
        for (String host : cnameExcludeList) {
            if (host.contains("://")) {
                // Cuts at the first "://": if it starts at index 5, the stored entry begins at
                // index 8, so only the part after the scheme is kept.
                host = host.substring(host.indexOf("://") + 3);
                this.cnameExcludeList.add(host);
            } else {
                this.cnameExcludeList.add(host);
            }
        }
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    /**
     * Stored as given; nothing keeps it non-negative.
     */
    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

}
