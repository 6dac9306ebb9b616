/*
 * Looks up the primary key of a sales plan period by its name.
 */
package kd.ai.ids.core.service.impl;

import java.util.List;

import kd.ai.ids.core.constants.AppConstants;
import kd.ai.ids.core.service.ISalesPlanPeriodService;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class SalesPlanPeriodServiceImpl implements ISalesPlanPeriodService {

    /**
     * The id of the sales plan period with that name, or null.
     */
    @Override
    public Long getPeriodIdByName(String name) {
        // With a limit of 1, duplicate names yield only the first key the query returns.
        List<Object> pkList = QueryServiceHelper.queryPrimaryKeys(AppConstants.FORM_ID_IDS_SALESPLAN_PERIOD, new QFilter("name", "=", name).toArray(), "", 1);
        // The key is converted through its string form, so it becomes a Long whatever numeric type
        // the query hands back.
        return pkList.isEmpty() ? null : Long.valueOf(pkList.get(0).toString());
    }
}
