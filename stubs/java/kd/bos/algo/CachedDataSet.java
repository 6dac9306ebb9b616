// Stand-in for the host platform (kd.bos): rows kept under a cache id (see standin.data.DataSets).
package kd.bos.algo;

import java.util.ArrayList;
import java.util.List;

public class CachedDataSet {

    private final RowMeta meta;
    private final List<Object[]> rows;

    public CachedDataSet(RowMeta meta, List<Object[]> rows) {
        this.meta = meta;
        this.rows = rows;
    }

    public DataSet toDataSet(Algo algo, boolean keep) {
        return new DataSet(meta, new ArrayList<>(rows));
    }
}
