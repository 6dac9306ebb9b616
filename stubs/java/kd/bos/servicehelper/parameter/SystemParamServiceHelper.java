// Stand-in for the host platform (kd.bos): the app's parameters, from settings app.<name>.
package kd.bos.servicehelper.parameter;

import java.util.HashMap;
import java.util.Map;

import kd.bos.entity.param.AppParam;
import standin.Settings;

public class SystemParamServiceHelper {

    /** Every app.&lt;name&gt; setting under its name: readtimeout, maxrowcount as Integer, mqconfig as Boolean. */
    public static Map<String, Object> loadAppParameterFromCache(AppParam param) {
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, String> e : Settings.withPrefix("app.").entrySet()) {
            String name = e.getKey();
            String v = e.getValue();
            if ("readtimeout".equals(name) || "maxrowcount".equals(name)) {
                out.put(name, Integer.valueOf(v.trim()));
            } else if ("mqconfig".equals(name)) {
                out.put(name, Boolean.valueOf(v.trim()));
            } else {
                out.put(name, v);
            }
        }
        return out;
    }

    /** Saves one app parameter as the setting app.&lt;name&gt;. */
    public static void saveAppParameter(AppParam param, String name, Object value) {
        Settings.set("app." + name, String.valueOf(value));
    }
}
