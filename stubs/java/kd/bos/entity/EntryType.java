// Stand-in for the host platform (kd.bos): an entry (rows under the head) of a form.
package kd.bos.entity;

public class EntryType extends EntityType {

    public EntryType(String name, String alias, EntityType parent) {
        super(name, alias, parent);
    }
}
