// Stand-in for the host platform (kd.bos): named thread pools (daemon threads).
package kd.bos.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import kd.bos.context.OperationContext;
import kd.bos.context.RequestContextCreator;
import kd.bos.threads.impl.RequestContextRunnable;

public class ThreadPools {

    public static ThreadPool newFixedThreadPool(String name, int threads, String appId) {
        return new ThreadPool(newExecutorService(name, threads));
    }

    public static ExecutorService newExecutorService(String name, int threads) {
        AtomicInteger n = new AtomicInteger();
        return Executors.newFixedThreadPool(threads, r -> daemon(r, name + "-" + n.incrementAndGet()));
    }

    /** Runs task once on a new thread that carries a copy of the caller's request context. */
    public static void executeOnceIncludeRequestContext(String name, Runnable task) {
        daemon(new RequestContextRunnable(task, RequestContextCreator.createForThreadPool(), OperationContext.get()), name).start();
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }
}
