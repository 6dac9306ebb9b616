// Stand-in for the host platform (kd.bos): looks up host services (only the licence service here).
package kd.bos.service;

import kd.bos.license.api.ILicenseService;
import standin.Settings;

public class ServiceFactory {

    public static <T> T getService(Class<T> type) {
        if (type == ILicenseService.class) {
            // the product mode type, from the setting license.modeType (0 when not set)
            ILicenseService license = () -> (int) Settings.getLong("license.modeType", 0);
            return type.cast(license);
        }
        throw new IllegalArgumentException("no service " + type.getName());
    }
}
