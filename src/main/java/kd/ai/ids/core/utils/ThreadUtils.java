/*
 * Runs work off the calling thread for this app. execute submits to a shared fixed pool of 20
 * threads, schedule delays a task on a separate two-thread scheduler, and sleep pauses while
 * keeping the interrupt status. Both pools are static and created when the class loads.
 */
package kd.ai.ids.core.utils;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kd.ai.ids.core.constants.AppConstants;
import kd.bos.context.OperationContext;
import kd.bos.context.OperationContextCreator;
import kd.bos.context.RequestContext;
import kd.bos.context.RequestContextCreator;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.thread.ThreadLifeCycleManager;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;
import kd.bos.threads.impl.RequestContextRunnable;

public final class ThreadUtils {

    private static final Log log = LogFactory.getLog(ThreadUtils.class);

    private static final ThreadPool threadPool =
            ThreadPools.newFixedThreadPool("ids-threadPool", 20,
                    AppConstants.IDS_APP_NUMBER);

    /**
     * Threads are named ai.ids.sch-1, ai.ids.sch-2 and so on, counted by one counter shared by
     * every thread this factory creates.
     */
    private static final ScheduledThreadPoolExecutor scheduledExecutor = new ScheduledThreadPoolExecutor(2,
            new ThreadFactory() {
                private final AtomicInteger atomicInteger = new AtomicInteger(0);

                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r,
                            "ai.ids.sch-" + atomicInteger.incrementAndGet());
                }
            });

    private ThreadUtils() {
    }

    public static void execute(Runnable runnable) {
        // A request context for pool use is created at submit time and handed over with the task.
        threadPool.execute(runnable, RequestContextCreator.createForThreadPool());
    }

    /**
     * The operation and request contexts are built on the calling thread at schedule time and
     * wrapped around the command, so the delayed task runs with them. The wrapper then passes
     * through ThreadLifeCycleManager before being queued.
     */
    public static void schedule(Runnable command, long delay, TimeUnit unit) {
        OperationContext oc = OperationContextCreator.getOrCreateDefault(AppConstants.IDS_APP_NUMBER);
        RequestContext rc = RequestContextCreator.createForThreadPool();
        Runnable runnable = new RequestContextRunnable(command,rc, oc);
        runnable = ThreadLifeCycleManager.wrapRunnable(runnable);
        scheduledExecutor.schedule(runnable, delay, unit);
    }

    /**
     * An interrupt ends the sleep early without throwing; it is logged and the thread's interrupt
     * flag is set again, so callers can tell a full sleep from an interrupted one.
     */
    public static void sleep(long millis){
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            CommonUtil.getStackTrace(e);
            Thread.currentThread().interrupt();
        }
    }
}
