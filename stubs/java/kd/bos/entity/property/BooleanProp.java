// Stand-in for the host platform (kd.bos): a yes/no field.
package kd.bos.entity.property;

import java.sql.Types;

public class BooleanProp extends FieldProp {

    public BooleanProp(String name, String alias) {
        super(name, alias, Types.CHAR);
    }
}
