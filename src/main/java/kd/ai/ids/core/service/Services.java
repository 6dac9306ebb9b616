/*
 * Caches one lazily created implementation per interface in a static map shared by all callers.
 */
package kd.ai.ids.core.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Service locator: get(IXxxService.class) returns the one instance of service.impl.XxxServiceImpl,
 * created on first use.
 */
public class Services {

    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    private Services() {
    }

    public static <T> T get(Class<T> serviceClass) {
        // computeIfAbsent runs create at most once per interface, even under concurrent calls.
        return serviceClass.cast(INSTANCES.computeIfAbsent(serviceClass, Services::create));
    }

    private static Object create(Class<?> serviceClass) {
        // For example, IAuthService drops its first letter to give AuthService, so the class
        // loaded is kd.ai.ids.core.service.impl.AuthServiceImpl.
        String implName = Services.class.getPackage().getName() + ".impl."
                + serviceClass.getSimpleName().substring(1) + "Impl";
        try {
            return Class.forName(implName).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // When create throws, computeIfAbsent records nothing, so a later get retries the
            // lookup.
            throw new IllegalStateException("no implementation " + implName, e);
        }
    }
}
