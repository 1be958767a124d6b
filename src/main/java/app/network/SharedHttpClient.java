/*
 * Lazily builds one OkHttpClient per process and hands it out, with 10-second connect and read
 * timeouts.
 */
package app.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 进程内复用的 OkHttpClient，连接与读取超时均为 10 秒。
 */
public class SharedHttpClient {

    public static volatile OkHttpClient client;

    public static OkHttpClient getClient() {
        if (client != null) {
            return client;
        }
        // Double-checked locking: the volatile field lets the fast path skip the lock once the
        // client has been built and published.
        synchronized (SharedHttpClient.class) {
            if (client == null) {
                client = new OkHttpClient.Builder()
                        .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                        .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                        .build();
            }
        }
        return client;
    }
}
