// Stand-in for the host platform (kd.bos): converts, compares and matches field values for the store and the filters.
package standin.data;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.property.BooleanProp;
import kd.bos.entity.property.DateProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.entity.property.IntegerProp;

public final class Values {

    private Values() {
    }

    /** The value a new object starts with: "" for text, zero for numbers, false for yes/no, else null. */
    public static Object initial(DynamicProperty p, DynamicObject owner) {
        if (p instanceof EntryProp) {
            return new kd.bos.dataentity.entity.DynamicObjectCollection(((EntryProp) p).getItemType());
        }
        if (!(p instanceof FieldProp) || p == owner.getDynamicObjectType().getPrimaryKeyProperty()
                || p instanceof DateProp || p instanceof DateTimeProp) {
            return null;
        }
        return convert(p, p instanceof BooleanProp ? Boolean.FALSE : p.getClass() == FieldProp.class ? "" : 0);
    }

    /** The value in the field's own type: Integer, Long, BigDecimal, Boolean, Date or String. */
    public static Object convert(DynamicProperty p, Object v) {
        if (v == null || !(p instanceof FieldProp)) {
            return v;
        }
        if (p instanceof IntegerProp) {
            return v instanceof Integer ? v : Integer.valueOf(decimal(v).intValue());
        }
        if (p instanceof DecimalProp) {
            return decimal(v);
        }
        if (p instanceof BooleanProp) {
            return bool(v);
        }
        if (p instanceof DateProp || p instanceof DateTimeProp) {
            return v instanceof Date ? v : date(v.toString());
        }
        if (p.getClass() == FieldProp.class) {
            return v.toString();
        }
        return v instanceof Long ? v : Long.valueOf(decimal(v).longValue());
    }

    /** A base-data object stands for its primary key. */
    public static Object plain(Object v) {
        return v instanceof DynamicObject ? ((DynamicObject) v).getPkValue() : v;
    }

    public static BigDecimal decimal(Object v) {
        if (v instanceof BigDecimal) {
            return (BigDecimal) v;
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        return new BigDecimal(v.toString().trim());
    }

    public static boolean bool(Object v) {
        if (v == null) {
            return false;
        }
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue() != 0;
        }
        return "true".equalsIgnoreCase(v.toString().trim()) || "1".equals(v.toString().trim());
    }

    /** Parses "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd". */
    public static Date date(String s) {
        String text = s.trim();
        try {
            return new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date: " + s);
        }
    }

    /** Orders two values: numbers by value, dates by time (a text is read as a date), else by text; null first. */
    public static int compare(Object a, Object b) {
        a = plain(a);
        b = plain(b);
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        if (a instanceof Boolean || b instanceof Boolean) {
            return Boolean.compare(bool(a), bool(b));
        }
        if (a instanceof Date || b instanceof Date) {
            Date da = a instanceof Date ? (Date) a : date(a.toString());
            Date db = b instanceof Date ? (Date) b : date(b.toString());
            return da.compareTo(db);
        }
        if (a instanceof Number || b instanceof Number) {
            try {
                return decimal(a).compareTo(decimal(b));
            } catch (NumberFormatException e) {
                // a text that is no number compares as text
            }
        }
        return a.toString().compareTo(b.toString());
    }

    /** Whether "left op right" holds, with SQL's rule that a null matches only "is null". */
    public static boolean matches(Object left, String op, Object right) {
        left = plain(left);
        String cp = op.trim().toLowerCase().replaceAll("\\s+", " ");
        switch (cp) {
            case "is null":
                return left == null;
            case "is not null":
                return left != null;
            case "in":
            case "not in":
                if (left == null) {
                    return false;
                }
                Collection<?> list = right instanceof Collection ? (Collection<?>) right
                        : right instanceof Object[] ? Arrays.asList((Object[]) right) : Arrays.asList(right);
                boolean found = false;
                for (Object item : list) {
                    found |= item != null && compare(left, item) == 0;
                }
                return found == cp.equals("in");
            default:
                break;
        }
        right = plain(right);
        if (left == null || right == null) {
            return false;
        }
        switch (cp) {
            case "=":
            case "==":
                return compare(left, right) == 0;
            case "!=":
            case "<>":
                return compare(left, right) != 0;
            case ">":
                return compare(left, right) > 0;
            case ">=":
                return compare(left, right) >= 0;
            case "<":
                return compare(left, right) < 0;
            case "<=":
                return compare(left, right) <= 0;
            case "like":
            case "not like":
                return like(left.toString(), right.toString()) == cp.equals("like");
            default:
                throw new IllegalArgumentException("unknown comparison " + op);
        }
    }

    private static boolean like(String text, String pattern) {
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(text).matches();
    }
}
