// Stand-in for the host platform (kd.bos): the property that holds an entry's rows on their parent object.
package standin.data;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityType;

public class EntryProp extends DynamicProperty {

    private final EntityType itemType;

    public EntryProp(EntityType itemType) {
        super(itemType.getName(), null);
        this.itemType = itemType;
    }

    public EntityType getItemType() {
        return itemType;
    }
}
