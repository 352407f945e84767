/*
 * Runs submitted tasks on one static executor shared by the whole process.
 */
package com.velrolin.fhjr.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HHJKThreadPool {

    // 默认线程池大小
    private static final int DEFAULT_THREAD_POOL_SIZE = 5;
    // 最大线程池容量
    private static final int MAXIMUM_POOL_SIZE = 10;

    private static final long KEEP_ALIVE_TIME = 1;

    /**
     * With an unbounded LinkedBlockingQueue, a ThreadPoolExecutor queues extra tasks instead of
     * adding threads, so at most the five core threads run and the one-second keep-alive never
     * applies.
     */
    private static final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
            DEFAULT_THREAD_POOL_SIZE, MAXIMUM_POOL_SIZE,
            KEEP_ALIVE_TIME, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    public static void execute(Runnable doSomething) {
        threadPool.execute(doSomething);// 用线程池来运行任务
    }
}
