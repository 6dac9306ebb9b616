// Stand-in for the host platform (kd.bos): a long field.
package kd.bos.entity.property;

import java.sql.Types;

public class LongProp extends FieldProp {

    public LongProp(String name, String alias) {
        super(name, alias, Types.BIGINT);
    }
}
