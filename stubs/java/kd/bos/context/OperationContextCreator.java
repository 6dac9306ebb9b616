// Stand-in for the host platform (kd.bos): gives the thread's operation context, creating one if needed.
package kd.bos.context;

public class OperationContextCreator {

    public static OperationContext getOrCreateDefault(String appId) {
        OperationContext oc = OperationContext.get();
        if (oc == null) {
            oc = new OperationContext(appId);
            OperationContext.set(oc);
        }
        return oc;
    }
}
