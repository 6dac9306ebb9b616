// Stand-in for the host platform (kd.bos): rows in memory, read once from first to last.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import standin.data.RowFilter;

public class DataSet {

    private final RowMeta meta;
    private final List<Object[]> rows;
    private int next;

    public DataSet(RowMeta meta, List<Object[]> rows) {
        this.meta = meta;
        this.rows = rows;
    }

    public RowMeta getRowMeta() {
        return meta;
    }

    /** A row that maps to null is left out; a value that does not fit its column's type is an error. */
    public DataSet map(MapFunction function) {
        List<Object[]> out = new ArrayList<>();
        Field[] fields = function.getResultRowMeta().getFields();
        for (Object[] values : rows) {
            Object[] mapped = function.map(new Row(meta, values));
            if (mapped != null) {
                for (int i = 0; i < mapped.length; i++) {
                    if (!fields[i].getDataType().accepts(mapped[i])) {
                        throw new ClassCastException(mapped[i].getClass().getName() + " in " + fields[i].getDataType() + " column " + fields[i].getName());
                    }
                }
                out.add(mapped);
            }
        }
        return new DataSet(function.getResultRowMeta(), out);
    }

    /** The rows for which the expression holds, e.g. "qty > 10 and (region = 'east' or region is null)". */
    public DataSet filter(String expression) {
        Predicate<Row> test = RowFilter.parse(expression);
        List<Object[]> out = new ArrayList<>();
        for (Object[] values : rows) {
            if (test.test(new Row(meta, values))) {
                out.add(values);
            }
        }
        return new DataSet(meta, out);
    }

    public GroupbyDataSet groupBy(String[] fields) {
        return new GroupbyDataSet(this, fields);
    }

    List<Object[]> rows() {
        return rows;
    }

    public boolean hasNext() {
        return next < rows.size();
    }

    public Row next() {
        return new Row(meta, rows.get(next++));
    }

    public void close() {
        next = rows.size();
    }
}
