// Stand-in for the host platform (kd.bos): a big integer field.
package kd.bos.entity.property;

import java.sql.Types;

public class BigIntProp extends FieldProp {

    public BigIntProp(String name, String alias) {
        super(name, alias, Types.BIGINT);
    }
}
