package kd.ai.ids.core.service.impl;

import java.util.List;

import kd.ai.ids.core.service.ISalesPlanPeriodService;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class SalesPlanPeriodServiceImpl implements ISalesPlanPeriodService {

    /**
     * The id of the sales plan period with that name, or null.
     */
    @Override
    public Long getPeriodIdByName(String name) {
        List<Object> pkList = QueryServiceHelper.queryPrimaryKeys("ids_salesplan_period", new QFilter("name", "=", name).toArray(), "", 1);
        return pkList.isEmpty() ? null : Long.valueOf(pkList.get(0).toString());
    }
}
