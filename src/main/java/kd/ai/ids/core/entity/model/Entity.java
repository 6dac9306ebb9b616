/*
 * Holds one catalog entity as the server sends it: table and primary-key details, upload settings,
 * its fields, and child entities of the same type, which makes the shape a tree. Every member is a
 * plain getter and setter pair, so an Entity is filled and read by a JSON mapper or by code that
 * walks the catalog.
 */
package kd.ai.ids.core.entity.model;

import java.util.List;

/**
 * Business entity of the server's entity catalog, with its fields and child entities.
 */
public class Entity {
    private String id;
    private String key;
    private String name;
    private String tableName;
    private String pkFieldName;
    private String pkFieldType;
    /**
     * Primitive int flag, so a missing value reads as 0.
     */
    private int isFormGroup;
    /**
     * Boxed and nullable, unlike EntityTable.uploadType, which is an int; copying a null straight
     * into that setter unboxes null and throws a NullPointerException.
     */
    private Integer uploadType;
    private String incrementField;
    private List<Field> fields;
    /**
     * Same type as this class, so the children nest to any depth; null here means no children were
     * set.
     */
    private List<Entity> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getPkFieldName() {
        return pkFieldName;
    }

    public void setPkFieldName(String pkFieldName) {
        this.pkFieldName = pkFieldName;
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

    public Integer getUploadType() {
        return uploadType;
    }

    public void setUploadType(Integer uploadType) {
        this.uploadType = uploadType;
    }

    public String getIncrementField() {
        return incrementField;
    }

    public void setIncrementField(String incrementField) {
        this.incrementField = incrementField;
    }

    public List<Field> getFields() {
        return fields;
    }

    public void setFields(List<Field> fields) {
        this.fields = fields;
    }

    public List<Entity> getChildren() {
        return children;
    }

    public void setChildren(List<Entity> children) {
        this.children = children;
    }
}
