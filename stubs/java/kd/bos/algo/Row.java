// Stand-in for the host platform (kd.bos): one row of a data set.
package kd.bos.algo;

public class Row {

    private final RowMeta meta;
    private final Object[] values;

    public Row(RowMeta meta, Object[] values) {
        this.meta = meta;
        this.values = values;
    }

    public Object get(int index) {
        return values[index];
    }

    public Object get(String name) {
        return values[meta.getFieldIndex(name)];
    }

    public String getString(int index) {
        Object v = get(index);
        return v == null ? null : v.toString();
    }

    public String getString(String name) {
        return getString(meta.getFieldIndex(name));
    }
}
