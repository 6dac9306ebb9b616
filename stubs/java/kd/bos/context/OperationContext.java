// Stand-in for the host platform (kd.bos): the operation context of the current thread.
package kd.bos.context;

public class OperationContext {

    private static final ThreadLocal<OperationContext> current = new ThreadLocal<>();

    private final String appId;

    OperationContext(String appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        return "OperationContext[" + appId + "]";
    }

    /** The current thread's operation context, or null. */
    public static OperationContext get() {
        return current.get();
    }

    public static void set(OperationContext oc) {
        if (oc == null) {
            current.remove();
        } else {
            current.set(oc);
        }
    }
}
