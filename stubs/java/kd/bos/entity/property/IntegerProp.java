// Stand-in for the host platform (kd.bos): an integer field.
package kd.bos.entity.property;

import java.sql.Types;

public class IntegerProp extends FieldProp {

    public IntegerProp(String name, String alias) {
        super(name, alias, Types.INTEGER);
    }
}
