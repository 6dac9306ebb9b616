/*
 * Holds an entity number together with its list of PlainField entries; both fields start null and
 * are set only through the setters, with no checks.
 */
package kd.ai.ids.core.entity.model.gpe;

import java.util.List;

public class FieldInfo {
    private String entityNumber;
    private List<PlainField> plainFieldList;

    public String getEntityNumber() {
        return entityNumber;
    }

    public void setEntityNumber(String entityNumber) {
        this.entityNumber = entityNumber;
    }

    public List<PlainField> getPlainFieldList() {
        return plainFieldList;
    }

    public void setPlainFieldList(List<PlainField> plainFieldList) {
        this.plainFieldList = plainFieldList;
    }
}
