// Stand-in for the host platform (kd.bos): turns each row of a data set into a row of another.
package kd.bos.algo;

public abstract class MapFunction {

    public abstract Object[] map(Row row);

    public abstract RowMeta getResultRowMeta();
}
