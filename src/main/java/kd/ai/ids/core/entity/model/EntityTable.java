/*
 * Describes one table to upload as a flat record rather than a nested entity: the parent link is
 * kept as parentEntityId, and the fields come as TableField items. All members are plain getters
 * and setters, so the object is filled field by field and then handed on as a whole.
 */
package kd.ai.ids.core.entity.model;

import java.util.List;

/**
 * Flat description of one entity table to upload, built from the entity catalog.
 */
public class EntityTable {
    private String entityId;
    /**
     * Links a child table to its parent by id, which stands in for the nesting that
     * Entity.children gives.
     */
    private String parentEntityId;
    private String key;
    private String name;
    private String tableName;
    /**
     * Spelled pkFiled, unlike pkFieldType next to it; a bean-based JSON mapper takes the key from
     * the getter name, so renaming either one changes the key that is written and read.
     */
    private String pkFiledName;
    private String pkFieldType;
    private int isFormGroup;
    /**
     * Primitive, so an unset value is 0, which matches the key of UploadTypeEnum.ALL.
     */
    private int uploadType;
    /**
     * Only meaningful together with an increment upload type; nothing in this class ties the two
     * together.
     */
    private String incrementField;
    private List<TableField> fields;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getParentEntityId() {
        return parentEntityId;
    }

    public void setParentEntityId(String parentEntityId) {
        this.parentEntityId = parentEntityId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getPkFiledName() {
        return pkFiledName;
    }

    public void setPkFiledName(String pkFiledName) {
        this.pkFiledName = pkFiledName;
    }

    public String getPkFieldType() {
        return pkFieldType;
    }

    public void setPkFieldType(String pkFieldType) {
        this.pkFieldType = pkFieldType;
    }

    public int getIsFormGroup() {
        return isFormGroup;
    }

    public void setIsFormGroup(int isFormGroup) {
        this.isFormGroup = isFormGroup;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public String getIncrementField() {
        return incrementField;
    }

    public void setIncrementField(String incrementField) {
        this.incrementField = incrementField;
    }

    public List<TableField> getFields() {
        return fields;
    }

    public void setFields(List<TableField> fields) {
        this.fields = fields;
    }
}
