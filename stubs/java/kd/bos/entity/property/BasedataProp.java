// Stand-in for the host platform (kd.bos): a base-data field, holding the id of an object of another form.
package kd.bos.entity.property;

import java.sql.Types;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class BasedataProp extends DynamicProperty {

    private final String baseEntityId;

    public BasedataProp(String name, String alias, String baseEntityId) {
        super(name, alias);
        this.baseEntityId = baseEntityId;
    }

    /** The form the field points at. */
    public String getBaseEntityId() {
        return baseEntityId;
    }

    public int getDbType() {
        return Types.BIGINT;
    }
}
