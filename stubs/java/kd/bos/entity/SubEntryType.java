// Stand-in for the host platform (kd.bos): a sub-entry (rows under an entry row) of a form.
package kd.bos.entity;

public class SubEntryType extends EntryType {

    public SubEntryType(String name, String alias, EntityType parent) {
        super(name, alias, parent);
    }
}
