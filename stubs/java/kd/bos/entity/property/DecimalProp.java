// Stand-in for the host platform (kd.bos): a decimal field.
package kd.bos.entity.property;

import java.sql.Types;

public class DecimalProp extends FieldProp {

    public DecimalProp(String name, String alias) {
        super(name, alias, Types.DECIMAL);
    }
}
