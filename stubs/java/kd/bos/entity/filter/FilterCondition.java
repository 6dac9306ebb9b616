// Stand-in for the host platform (kd.bos): a filter as JSON gives it:
// {"filterRow": [{"fieldName": "billno", "compareType": "=", "value": ["X-1"]}, ...]}, rows joined by and.
package kd.bos.entity.filter;

import com.alibaba.fastjson.JSONArray;

public class FilterCondition {

    private JSONArray filterRow;

    public JSONArray getFilterRow() {
        return filterRow;
    }

    public void setFilterRow(JSONArray filterRow) {
        this.filterRow = filterRow;
    }
}
