// Stand-in for the host platform (kd.bos): creates request contexts for other threads.
package kd.bos.context;

public class RequestContextCreator {

    /** A copy of the current thread's context, fixed at the time of the call. */
    public static RequestContext createForThreadPool() {
        return RequestContext.get().copy();
    }
}
