package kd.ai.ids.core.entity.model;

import java.util.List;

/**
 * Node of the server's entity catalog tree; third-level nodes carry an entity.
 */
public class EntityCatalog {
    private List<EntityCatalog> children;
    private Entity entity;

    public List<EntityCatalog> getChildren() {
        return children;
    }

    public void setChildren(List<EntityCatalog> children) {
        this.children = children;
    }

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }
}
