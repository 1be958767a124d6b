/*
 * Static factories for ThreadPoolExecutor and single-thread executors, plus a thread factory that
 * gives every thread one fixed name. Each ThreadPoolExecutor built here hands tasks over through a
 * SynchronousQueue, so a task either goes straight to a free or new thread or is rejected.
 */
package net.tortenix.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池工具类
 */
public class ThreadPoolUtils {

    /**
     * 创建缓存线程池
     */
    public static ThreadPoolExecutor newCachedThreadPool(){
        // Core size 0 and an Integer.MAX_VALUE maximum: a thread is created whenever no idle one
        // is waiting, and idle threads end after 60 seconds.
        ThreadPoolExecutor cachedThreadPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        return cachedThreadPool;
    }
    /**
     * 创建缓存线程池
     */
    public static ThreadPoolExecutor newCachedThreadPool(ThreadFactory threadFactory){
        ThreadPoolExecutor cachedThreadPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), threadFactory);
        return cachedThreadPool;
    }
    /**
     * 创建指定核心数与最大数的线程池
     */
    public static ThreadPoolExecutor newBoundedThreadPool(int poolSize, int maxPoolSize){
        // With a SynchronousQueue nothing is queued: once maxPoolSize threads are busy, a further
        // execute is rejected by the default handler with RejectedExecutionException, and threads
        // above poolSize end after 60 idle seconds.
        ThreadPoolExecutor boundedThreadPool = new ThreadPoolExecutor(poolSize, maxPoolSize,
                60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        return boundedThreadPool;
    }
    /**
     * 创建指定核心数与最大数的线程池
     */
    public static ThreadPoolExecutor newBoundedThreadPool(int poolSize, int maxPoolSize, ThreadFactory threadFactory){
        ThreadPoolExecutor boundedThreadPool = new ThreadPoolExecutor(poolSize, maxPoolSize,
                60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), threadFactory);
        return boundedThreadPool;
    }

    /**
     * 创建新的序列线程池
     */
    public static ExecutorService newSerialExecutor() {
        return Executors.newSingleThreadExecutor();
    }

    /**
     * 使用一次性单线程池执行任务后关闭该线程池
     * @param runnable 线程任务
     */
    public static void executeAndShutdown(Runnable runnable) {
        // Shutting down right after execute still lets the submitted task run to the end; the
        // executor then accepts no more tasks and its thread exits.
        ExecutorService serialExecutor = Executors.newSingleThreadExecutor();
        serialExecutor.execute(runnable);
        serialExecutor.shutdown();
    }

    /**
     * 创建命名的线程工厂
     * @param name 名称
     * @return 线程工厂
     */
    public static NamedThreadFactory newNamedFactory(String name) {
        return new NamedThreadFactory(name);
    }
    public static class NamedThreadFactory implements ThreadFactory{
        public String threadName;
        public NamedThreadFactory(String name) {
            this.threadName = name;
        }
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            // Every thread from one factory gets the same name, with no counter added.
            thread.setName(threadName);
            return thread;
        }
    }
}
