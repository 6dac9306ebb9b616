/*
 * Pairs each of five form control type ids, such as "TextEdit" or "DateTimeEdit", with a display
 * name; there is no lookup by id, so callers compare getId() themselves.
 */
package kd.ai.ids.core.enumtype.sf.std;

/**
 * TextEdit
 * <p>
 * IntegerEdit
 * <p>
 * DecimalEdit
 * <p>
 * BasedataEdit
 * <p>
 * DateTimeEdit
 */
public enum CosmicControlType {

    TEXT_EDIT("TextEdit", "文本"),
    INTEGER_EDIT("IntegerEdit", "整数"),
    DECIMAL_EDIT("DecimalEdit", "小数"),
    BASEDATA_EDIT("BasedataEdit", "基础资料"),
    DATETIME_EDIT("DateTimeEdit", "日期时间");

    private final String id;
    private final String name;

    CosmicControlType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
