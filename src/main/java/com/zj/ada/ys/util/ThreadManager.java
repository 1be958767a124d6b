package com.zj.ada.ys.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The wrapper's short and long task pools, created lazily by EzvizAdExtend under their locks.
 */
public class ThreadManager {
    public static ThreadPoolProxy shortPool;
    public static final Object shortPoolLock = new Object();
    public static ThreadPoolProxy longPool;
    public static final Object longPoolLock = new Object();

    public static class ThreadPoolProxy {
        private final ThreadPoolExecutor executor;

        /**
         * Threads are named name-1, name-2, …; the factory argument, when given, replaces that.
         */
        public ThreadPoolProxy(int coreSize, int maxSize, long keepAliveSeconds, String name, ThreadFactory factory) {
            AtomicInteger count = new AtomicInteger();
            executor = new ThreadPoolExecutor(coreSize, maxSize, keepAliveSeconds, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                    factory != null ? factory : r -> new Thread(r, name + "-" + count.incrementAndGet()));
        }

        public void execute(Runnable runnable) {
            executor.execute(runnable);
        }
    }
}
