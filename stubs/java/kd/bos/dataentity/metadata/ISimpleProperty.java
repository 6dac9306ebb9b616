// Stand-in for the host platform (kd.bos): a property stored in one column.
package kd.bos.dataentity.metadata;

public interface ISimpleProperty extends IDataEntityProperty {

    int getDbType();
}
