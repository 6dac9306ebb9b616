// Stand-in for the host platform (kd.bos): a date-time field.
package kd.bos.entity.property;

import java.sql.Types;

public class DateTimeProp extends FieldProp {

    public DateTimeProp(String name, String alias) {
        super(name, alias, Types.TIMESTAMP);
    }
}
