// Stand-in for the host platform (kd.bos): a data set grouped by some columns, groups in order of first appearance.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupbyDataSet {

    private final DataSet source;
    private final String[] keys;
    private final List<String[]> concats = new ArrayList<>();

    GroupbyDataSet(DataSet source, String[] keys) {
        this.source = source;
        this.keys = keys;
    }

    /** Adds a column alias holding the group's non-null values of field joined by ",". */
    public GroupbyDataSet groupConcat(String field, String alias) {
        concats.add(new String[]{field, alias});
        return this;
    }

    public DataSet finish() {
        RowMeta meta = source.getRowMeta();
        Field[] fields = new Field[keys.length + concats.size()];
        int[] columns = new int[fields.length];
        for (int i = 0; i < fields.length; i++) {
            columns[i] = meta.getFieldIndex(i < keys.length ? keys[i] : concats.get(i - keys.length)[0]);
            fields[i] = i < keys.length ? meta.getFields()[columns[i]] : new Field(concats.get(i - keys.length)[1], DataType.StringType);
        }
        Map<List<Object>, Object[]> groups = new LinkedHashMap<>();
        for (Object[] values : source.rows()) {
            Object[] key = new Object[keys.length];
            for (int i = 0; i < keys.length; i++) {
                key[i] = values[columns[i]];
            }
            Object[] group = groups.computeIfAbsent(Arrays.asList(key), k -> Arrays.copyOf(key, fields.length));
            for (int i = keys.length; i < fields.length; i++) {
                Object v = values[columns[i]];
                if (v != null) {
                    group[i] = group[i] == null ? v.toString() : group[i] + "," + v;
                }
            }
        }
        return new DataSet(new RowMeta(fields), new ArrayList<>(groups.values()));
    }
}
