// Stand-in for the host platform (kd.bos): a field stored in one column; a plain FieldProp is a text field.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.ISimpleProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class FieldProp extends DynamicProperty implements ISimpleProperty {

    private final int dbType;

    public FieldProp(String name, String alias, int dbType) {
        super(name, alias);
        this.dbType = dbType;
    }

    /** The column's java.sql.Types code. */
    @Override
    public int getDbType() {
        return dbType;
    }
}
