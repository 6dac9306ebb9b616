// Stand-in for the host platform (kd.bos): clears a pool thread's contexts after each task.
package kd.bos.thread;

import kd.bos.context.OperationContext;
import kd.bos.context.RequestContext;

public class ThreadLifeCycleManager {

    public static Runnable wrapRunnable(Runnable task) {
        return () -> {
            try {
                task.run();
            } finally {
                RequestContext.set(null);
                OperationContext.set(null);
            }
        };
    }
}
