// Stand-in for the host platform (kd.bos): runs a task with the given contexts set on its thread.
package kd.bos.threads.impl;

import kd.bos.context.OperationContext;
import kd.bos.context.RequestContext;

public class RequestContextRunnable implements Runnable {

    private final Runnable task;
    private final RequestContext rc;
    private final OperationContext oc;

    public RequestContextRunnable(Runnable task, RequestContext rc, OperationContext oc) {
        this.task = task;
        this.rc = rc;
        this.oc = oc;
    }

    @Override
    public void run() {
        RequestContext oldRc = RequestContext.get();
        OperationContext oldOc = OperationContext.get();
        RequestContext.set(rc);
        OperationContext.set(oc);
        try {
            task.run();
        } finally {
            RequestContext.set(oldRc);
            OperationContext.set(oldOc);
        }
    }
}
