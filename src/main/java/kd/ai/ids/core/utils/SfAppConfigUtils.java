/*
 * Walks an app configuration from data source to scheme template to dimension list and returns the
 * last dimension in that list. It returns null when no data source id or template id matches.
 */
package kd.ai.ids.core.utils;

import java.util.List;
import java.util.stream.Collectors;

import kd.ai.ids.core.entity.model.sf.std.AppConfig;
import kd.ai.ids.core.entity.model.sf.std.Fdatasources;
import kd.ai.ids.core.entity.model.sf.std.Fdim;
import kd.ai.ids.core.entity.model.sf.std.Fschemetemplate;
import kd.bos.entity.plugin.support.util.CollectionUtils;

public class SfAppConfigUtils {
    public static Fdim getLastDim(AppConfig appConfig, String datasource, String schemetemplate) {
        Fdim fdim = null;
        List<Fdatasources> fdatasourcesList = appConfig.getFdatasources();
        // Ids are compared ignoring case, and if several data sources match, only the first one is
        // used.
        fdatasourcesList =
                fdatasourcesList.stream().filter(e -> e.getFid().equalsIgnoreCase(datasource))
                        .collect(Collectors.toList());
        Fdatasources fdatasources = CollectionUtils.isEmpty(fdatasourcesList) ? null : fdatasourcesList.get(0);
        if (fdatasources != null) {
            List<Fschemetemplate> fschemetemplateList = fdatasources.getFschemetemplate();
            // A null template id matches nothing, because equalsIgnoreCase(null) returns false.
            Fschemetemplate fschemetemplate = fschemetemplateList.stream().filter(e -> e.getFid().equalsIgnoreCase(
                    schemetemplate)).findFirst().orElse(null);
            if (fschemetemplate != null) {
                List<Fdim> fdimList = fschemetemplate.getFdim();
                // An empty dimension list makes get(-1) throw instead of returning null.
                fdim = fdimList.get(fdimList.size() - 1);
            }
        }
        return fdim;
    }
}
