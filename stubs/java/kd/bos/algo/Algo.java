// Stand-in for the host platform (kd.bos): makes data sets from the business data store or from cached rows.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.input.OrmInput;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.BigIntProp;
import kd.bos.entity.property.BooleanProp;
import kd.bos.entity.property.DateProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.entity.property.IntegerProp;
import kd.bos.entity.property.LongProp;
import standin.data.DataSets;
import standin.data.Schemas;
import standin.data.Store;

public class Algo {

    private Algo() {
    }

    public static Algo create(String algoKey) {
        return new Algo();
    }

    /** The rows cached under that id; an unknown id is an error. */
    public static CachedDataSet getCacheDataSet(String cacheId) {
        CachedDataSet cached = DataSets.get(cacheId);
        if (cached == null) {
            throw new IllegalArgumentException("no cached data set " + cacheId);
        }
        return cached;
    }

    /** The rows of every input one after another; columns are named and typed after the first input's fields. */
    public DataSet createDataSet(Input[] inputs) {
        RowMeta meta = null;
        List<Object[]> rows = new ArrayList<>();
        for (Input input : inputs) {
            // This stub reads only OrmInput, so any other Input fails this cast, and it types the
            // columns from the first input alone. The platform's Algo also accepts other kinds of
            // Input.
            OrmInput orm = (OrmInput) input;
            List<String> names = Store.split(orm.getSelectFields());
            if (meta == null) {
                Field[] fields = new Field[names.size()];
                for (int i = 0; i < fields.length; i++) {
                    DynamicProperty p = Schemas.findProperty(Schemas.require(orm.getEntityName()), names.get(i));
                    fields[i] = new Field(names.get(i), dataType(p));
                }
                meta = new RowMeta(fields);
            }
            rows.addAll(Store.query(orm.getEntityName(), names, orm.getFilters(), null, 0));
        }
        return new DataSet(meta, rows);
    }

    private static DataType dataType(DynamicProperty p) {
        if (p instanceof IntegerProp) {
            return DataType.IntegerType;
        } else if (p instanceof LongProp || p instanceof BigIntProp || p instanceof BasedataProp) {
            return DataType.LongType;
        } else if (p instanceof DecimalProp) {
            return DataType.BigDecimalType;
        } else if (p instanceof DateProp || p instanceof DateTimeProp) {
            return DataType.DateType;
        } else if (p instanceof BooleanProp) {
            return DataType.BooleanType;
        }
        return DataType.StringType;
    }
}
