// Stand-in for the host platform (kd.bos): a date field.
package kd.bos.entity.property;

import java.sql.Types;

public class DateProp extends FieldProp {

    public DateProp(String name, String alias) {
        super(name, alias, Types.DATE);
    }
}
