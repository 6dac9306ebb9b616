// Stand-in for the host platform (kd.bos): the type of a data set column.
package kd.bos.algo;

public class DataType {

    public static final DataType StringType = new DataType("String");
    public static final DataType IntegerType = new DataType("Integer");
    public static final DataType LongType = new DataType("Long");
    public static final DataType DoubleType = new DataType("Double");
    public static final DataType BigDecimalType = new DataType("BigDecimal");
    public static final DataType DateType = new DataType("Date");
    public static final DataType BooleanType = new DataType("Boolean");

    private final String name;

    private DataType(String name) {
        this.name = name;
    }

    /** Whether a value may stand in a column of this type: null, or a value of its kind (any number in a number column). */
    boolean accepts(Object value) {
        if (value == null) {
            return true;
        } else if (this == StringType) {
            return value instanceof String;
        } else if (this == DateType) {
            return value instanceof java.util.Date;
        } else if (this == BooleanType) {
            return value instanceof Boolean;
        }
        return value instanceof Number;
    }

    @Override
    public String toString() {
        return name;
    }
}
