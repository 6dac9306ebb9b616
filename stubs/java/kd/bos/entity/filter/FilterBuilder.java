// Stand-in for the host platform (kd.bos): turns a FilterCondition into a QFilter over a form's fields.
package kd.bos.entity.filter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;
import standin.data.Schemas;
import standin.data.Values;

public class FilterBuilder {

    private final MainEntityType entityType;
    private final FilterCondition condition;
    private QFilter qFilter;

    public FilterBuilder(MainEntityType entityType, FilterCondition condition) {
        this.entityType = entityType;
        this.condition = condition;
    }

    /**
     * Each row compares a field ("field", "entry.field", "basedata.field") by compareType (a QFilter comparison,
     * "=" when absent) with its values, read in the field's type; "in" and "not in" take all values, the others
     * the first. No rows: no filter (null).
     */
    public void buildFilter() {
        qFilter = null;
        JSONArray rows = condition == null ? null : condition.getFilterRow();
        for (int i = 0; rows != null && i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            String field = row.getString("fieldName");
            String cp = row.getString("compareType") != null ? row.getString("compareType") : "=";
            DynamicProperty p = Schemas.findProperty(entityType, field);
            Object raw = row.get("value");
            JSONArray values = raw instanceof JSONArray ? (JSONArray) raw : new JSONArray();
            if (!(raw instanceof JSONArray) && raw != null) {
                values.add(raw);
            }
            Object value = null;
            if (cp.trim().toLowerCase().endsWith("in")) {
                List<Object> list = new ArrayList<>();
                values.forEach(v -> list.add(Values.convert(p, v)));
                value = list;
            } else if (!values.isEmpty()) {
                value = Values.convert(p, values.get(0));
            }
            QFilter filter = new QFilter(field, cp, value);
            qFilter = qFilter == null ? filter : qFilter.and(filter);
        }
    }

    public QFilter getQFilter() {
        return qFilter;
    }
}
