// Stand-in for the host platform (kd.bos): a fixed thread pool whose tasks carry a request context.
package kd.bos.threads;

import java.util.concurrent.ExecutorService;

import kd.bos.context.OperationContext;
import kd.bos.context.RequestContext;
import kd.bos.threads.impl.RequestContextRunnable;

public class ThreadPool {

    private final ExecutorService executor;

    ThreadPool(ExecutorService executor) {
        this.executor = executor;
    }

    public void execute(Runnable task, RequestContext rc) {
        executor.execute(new RequestContextRunnable(task, rc, OperationContext.get()));
    }
}
