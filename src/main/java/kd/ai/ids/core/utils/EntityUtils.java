/*
 * Static helpers that turn entity metadata into the module's generic type names and table
 * descriptions. Three mappers translate a field's platform control code, property class or
 * java.sql.Types code into names such as STRING, INT or DATETIME. getFieldRoleByFieldType sorts
 * such a name into a time, metric or dimension role, and getFieldTypeByFieldValue guesses a name
 * from a sample value. getEntityTableList walks an EntityCatalog three levels deep and uses the
 * recursive getEntityTableListFromEntity to flatten each entity and its child entities into
 * EntityTable rows. getHeadEntityTableList then filters those rows down to top-level ones. The
 * remaining methods look up a column name, a display name, an enum comment or a platform query
 * filter.
 */
package kd.ai.ids.core.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.ai.ids.core.entity.model.Entity;
import kd.ai.ids.core.entity.model.EntityCatalog;
import kd.ai.ids.core.entity.model.EntityTable;
import kd.ai.ids.core.entity.model.Field;
import kd.ai.ids.core.entity.model.TableField;
import kd.ai.ids.core.enumtype.gpe.FieldRoleEnum;
import kd.ai.ids.core.enumtype.gpe.FieldTypeEnum;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.filter.FilterBuilder;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.entity.plugin.support.util.CollectionUtils;
import kd.bos.entity.property.BigIntProp;
import kd.bos.entity.property.BooleanProp;
import kd.bos.entity.property.DateProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.entity.property.IntegerProp;
import kd.bos.entity.property.LongProp;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;

public class EntityUtils {

    private static final Log log = LogFactory.getLog(EntityUtils.class);

    private EntityUtils() {
    }

    /**
     * 从bos国际化多语言json数组获取中文名字
     * 
     * @param nameArray
     *            [{"Key": 2052, "Value": " bos_device"}]
     * @return
     */
    public static String getCnName(JSONArray nameArray) {
        // Scans every entry without stopping, so when several entries carry Key 2052 the last
        // one's Value wins. With no match the result stays the empty string. nameArray must not be
        // null, since the for-each loop dereferences it.
        String cnName = "";
        for (Object nameO : nameArray) {
            JSONObject nameJo = JsonUtils.parseObj(nameO);
            // getIntValue yields 0 for a missing or null Key, so such entries never match.
            if (nameJo.getIntValue("Key") == 2052) {
                cnName = nameJo.getString("Value");
            }
        }
        return cnName;
    }

    /**
     * 判断主键是否为数字类型
     * 
     * @param pkFieldType
     * @return
     */
    public static boolean pkIsNumber(String pkFieldType) {
        // Matches by substring and ignores case, so a type name such as "bigint" or "Long" counts
        // as numeric while "varchar" does not.
        return StringUtils.containsIgnoreCase(pkFieldType, "int") || StringUtils.containsIgnoreCase(pkFieldType, "long");
    }

    /**
     * 从实体中获取字段的key，数据库字段
     * 
     * @param fieldName
     * @param entityTable
     * @return
     */
    public static String getFieldKeyByFieldName(String fieldName, EntityTable entityTable) {
        // Defaults to the input name, so with no field list or no matching field the caller gets
        // fieldName itself back as the column key.
        String fieldKey = fieldName;
        List<TableField> tableFieldList = entityTable.getFields();
        if (tableFieldList == null || tableFieldList.isEmpty()) {
            return fieldKey;
        }

        for (TableField tableField : tableFieldList) {
            // Compares, ignoring case, against the entity-level name (filled from Field.getKey in
            // getEntityTableListFromEntity) and returns the column name of the first match.
            if (StringUtils.equalsIgnoreCase(tableField.getFieldName(), fieldName)) {
                fieldKey = tableField.getTableFieldName();
                break;
            }
        }
        return fieldKey;
    }

    /**
     * 根据bos系统字段类型xtype获取通用数据类型
     * 
     * @param xtype
     * @return
     */
    public static String getFieldTypeNameByXtype(int xtype) {
        String typeName = "";
        // Unlisted codes, including any new control type, fall to default, so the result is never
        // the empty string it starts as. Codes 56, 127, 48, 52 and 104 map to INT, while 62, 60,
        // 59, 122, 106 and 108 map to NUMBER.
        switch (xtype) {
            // 文本
            case 34: // 单行文本
            case 35: // 多行文本
            case 36: // 数据字典
            case 98:// 超链接
            case 99:// 单选按钮
            case 165:// 多选按钮
            case 167:// 二维码
            case 173:// 基础资料
            case 175:// 下拉选择
            case 189:// 地址类型
            case 231:// 复选框
            case 239:// 富文本
            case 241:// 图片
                typeName = "STRING";
                break;
            // 数字
            case 56:// 数字
                typeName = "INT";
                break;
            case 62:// 整数
            case 60:// 小数
            case 59:// 高精度小数
            case 122:// 国资码
            case 106:// 进度条
            case 108:// 评分
                typeName = "NUMBER";
                break;
            // 日期类型
            case -2:// 日期
                typeName = "DATE";
                break;
            case 58:// 日期时间，时区
            case 61:// 日期时间
                typeName = "DATETIME";
                break;
            // 布尔
            case -1:// 是否
                typeName = "BOOLEAN";
                break;
            case 127:
            case 48:// 序号
            case 52:// 自动回填
            case 104:// 范围整数
                typeName = "INT";
                break;
            default:
                typeName = "STRING";
                break;
        }
        return typeName;
    }

    /**
     * 根据默认字段类型获取通用数据类型
     * 
     * @param dp
     * @return
     */
    public static String getFieldTypeNameByDp(IDataEntityProperty dp) {
        // Starts from STRING, so a null dp fails every instanceof test below and also gets STRING,
        // as does any property class not tested.
        String typeName = FieldTypeEnum.STRING.getId();
        // Tests run in order and the first matching class wins, so BigIntProp and LongProp are
        // resolved to LONG before the IntegerProp test is reached.
        if (dp instanceof BigIntProp || dp instanceof LongProp) {
            typeName = FieldTypeEnum.LONG.getId();
        } else if (dp instanceof IntegerProp) {// 数字
            typeName = FieldTypeEnum.INT.getId();
        } else if (dp instanceof DecimalProp) {// 小数
            typeName = FieldTypeEnum.DECIMAL.getId();
        } else if (dp instanceof DateProp) {// 日期类型
            typeName = FieldTypeEnum.DATE.getId();
        } else if (dp instanceof DateTimeProp) {// 日期时间
            typeName = FieldTypeEnum.DATETIME.getId();
        } else if (dp instanceof BooleanProp) {// 布尔
            typeName = FieldTypeEnum.BOOLEAN.getId();
        }
        return typeName;
    }

    /**
     * 根据数据库类型映射通用的类型映射
     * 
     * @param dbType
     * @return
     */
    public static String getFieldTypeNameByDbType(Integer dbType) {
        // A null code is handled like an unknown one and yields STRING, because switching on a
        // null Integer would throw when it is unboxed.
        if (dbType == null) {
            return "STRING";
        }
        String typeName = "";
        // Returns literal names, not FieldTypeEnum ids. For example, Types.BIGINT gives "LONG",
        // and Types.NULL is grouped with the text types, so it gives "STRING".
        switch (dbType) {
            case Types.NVARCHAR:
            case Types.VARCHAR:
            case Types.NULL:
                typeName = "STRING";
                break;
            case Types.DECIMAL:
                typeName = "DECIMAL";
                break;
            case Types.INTEGER:
                typeName = "INT";
                break;
            case Types.BIGINT:
                typeName = "LONG";
                break;
            // CHAR maps to BOOLEAN rather than STRING.
            case Types.CHAR:
                typeName = "BOOLEAN";
                break;
            case Types.DATE:
                typeName = "DATE";
                break;
            case Types.TIMESTAMP:
                typeName = "DATETIME";
                break;
            default:
                typeName = "STRING";
                break;
        }
        return typeName;
    }

    /**
     * 获取单表实体列表
     * 
     * @param entityCatalog
     * @return
     */
    public static List<EntityTable> getHeadEntityTableList(EntityCatalog entityCatalog) {
        List<EntityTable> headEntityTableList = new ArrayList<>();
        List<EntityTable> entityTableList = getEntityTableList(entityCatalog);
        for (EntityTable entityTable : entityTableList) {
            // Roots are recorded with an empty parentEntityId by getEntityTableList, while child
            // rows carry their root's id, so this keeps only the rows of root entities that had
            // fields.
            if (StringUtils.isEmpty(entityTable.getParentEntityId())) {
                headEntityTableList.add(entityTable);
            }
        }
        return headEntityTableList;
    }

    /**
     * 获取实体列表
     * 
     * @param entityCatalog
     * @return
     */
    public static List<EntityTable> getEntityTableList(EntityCatalog entityCatalog) {
        List<EntityTable> entityTableList = new ArrayList<>();
        // Only nodes at the third level below entityCatalog are read as entities. Entities
        // attached to the first two levels, or to catalog nodes nested deeper, are ignored, and a
        // missing children list at any level just ends that branch.
        List<EntityCatalog> firstChildrenArray = entityCatalog.getChildren();
        if (firstChildrenArray != null) {
            for (EntityCatalog firstCatalog : firstChildrenArray) {
                List<EntityCatalog> secondChildrenArray = firstCatalog.getChildren();
                if (secondChildrenArray != null) {
                    for (EntityCatalog secondCatalog : secondChildrenArray) {
                        List<EntityCatalog> thirdChildrenArray = secondCatalog.getChildren();
                        if (thirdChildrenArray != null) {
                            for (EntityCatalog thirdCatalog : thirdChildrenArray) {
                                log.info(JSONObject.toJSONString(thirdCatalog));
                                // Null nodes and nodes without an entity are logged and then
                                // skipped.
                                if (thirdCatalog != null && thirdCatalog.getEntity() != null) {
                                    Entity entity = thirdCatalog.getEntity();
                                    String entityId = entity.getId();
                                    // 上传方式
                                    Integer uploadType = entity.getUploadType();
                                    // 增量字段
                                    String incrementField = entity.getIncrementField();
                                    // 主键字段
                                    String pkFieldName = entity.getPkFieldName();
                                    // 主键字段类型
                                    String pkFieldType = entity.getPkFieldType();
                                    // 是否分录
                                    int isFormGroup = entity.getIsFormGroup();
                                    String key = entity.getKey();
                                    // Roots get an empty parentEntityId, which is how
                                    // getHeadEntityTableList later tells them apart from child
                                    // rows.
                                    String parentEntityId = "";
                                    // 递归添加entity
                                    getEntityTableListFromEntity(entityTableList, entity, entityId, uploadType,
                                            incrementField, pkFieldName, pkFieldType, isFormGroup, key, parentEntityId);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The whole result is serialized to JSON just for the info log, at a cost that grows with
        // the number of tables and fields.
        String entryList = JSONObject.toJSONString(entityTableList);
        log.info("#####entryList : {}", entryList);
        return entityTableList;
    }

    /**
     * 递归获取EntityTable
     * 
     * @param entityTableList
     * @param entity
     * @param parentEntityId
     * @return
     */
    private static List<EntityTable> getEntityTableListFromEntity(List<EntityTable> entityTableList, Entity entity,
            String entityId, int uploadType, String incrementField, String pkFieldName, String pkFieldType,
            int isFormGroup, String key, String parentEntityId) {
        // 创建父实体
        EntityTable entityTable = new EntityTable();
        // Builds rows depth-first into the caller's list, adding the row for entity before any of
        // its children. With isFormGroup 0 the row takes the passed-in entityId, which for a child
        // is the root's id, so such a child row repeats the root's id. Otherwise the row uses the
        // entity's own id.
        entityTable.setEntityId(isFormGroup == 0 ? entityId : entity.getId());
        entityTable.setUploadType(uploadType);
        entityTable.setIncrementField(incrementField);
        entityTable.setPkFiledName(pkFieldName);
        entityTable.setPkFieldType(pkFieldType);
        entityTable.setIsFormGroup(isFormGroup);
        entityTable.setKey(key);
        entityTable.setParentEntityId(parentEntityId);
        // 实体字段
        List<TableField> fieldList = new ArrayList<>();
        List<Field> fieldArray = entity.getFields();
        log.info("#####fieldsO:{}", fieldArray);
        if (fieldArray != null && !fieldArray.isEmpty()) {
            for (Field entityField : fieldArray) {
                // Null entries in the field list are skipped rather than turned into empty
                // TableFields.
                if (entityField == null) {
                    continue;
                }
                TableField field = new TableField();
                // Field.getKey becomes the TableField's fieldName and Field.getFieldName its
                // tableFieldName, the pair that getFieldKeyByFieldName later maps between. The
                // field's display name goes into comment.
                field.setFieldName(entityField.getKey());
                field.setFieldType(entityField.getFieldType());
                field.setComment(entityField.getName());
                field.setTableFieldName(entityField.getFieldName());
                fieldList.add(field);
            }
        }
        entityTable.setFields(fieldList);
        // 表名
        entityTable.setName(entity.getName());
        // 实体数据表
        entityTable.setTableName(entity.getTableName());
        // An entity without fields gets no row, but its children below are still visited and can
        // add rows of their own.
        if (!CollectionUtils.isEmpty(fieldList)) {// 若实体中字段为空，则不添加配置
            entityTableList.add(entityTable);
        }
        /**
         * 添加子实体
         */
        List<Entity> children = entity.getChildren();
        if (children != null && !children.isEmpty()) {
            for (Entity childEntity : children) {
                // Each child takes its own primary key, form-group flag and key but inherits the
                // root's entityId, uploadType and incrementField. parentEntityId is set to the
                // root's entityId, not the direct parent's, so grandchildren also point at the
                // root.
                pkFieldName = childEntity.getPkFieldName();
                pkFieldType = childEntity.getPkFieldType();
                int childrenIsFormGroup = childEntity.getIsFormGroup();
                String childrenKey = childEntity.getKey();
                parentEntityId = entityId;
                getEntityTableListFromEntity(entityTableList, childEntity, entityId, uploadType, incrementField,
                        pkFieldName, pkFieldType, childrenIsFormGroup, childrenKey, parentEntityId);
            }
        }
        log.info("#####entityList : {}", entityTableList);
        // Returns the same list that was passed in, so callers may ignore the return value.
        return entityTableList;
    }

    /**
     * 从实体目录级联结构中获取实体列表
     * 
     * @param catalog
     * @return
     */
    public static List<EntityTable> getEntityTableListFromCatalog(String catalog) {
        List<EntityTable> entityTableList = new ArrayList<>();
        // Unlike getEntityTableList, this works on raw catalog JSON. It walks the same three
        // children levels and produces rows that hold only an entity id and a name.
        JSONObject entityCatalogJo = JsonUtils.parseObj(catalog);
        JSONArray firstChildrenArray = entityCatalogJo.getJSONArray("children");
        if (firstChildrenArray != null) {
            for (Object firstO : firstChildrenArray) {
                JSONObject firstJo = JsonUtils.parseObj(firstO);
                JSONArray secondChildrenArray = firstJo.getJSONArray("children");
                if (secondChildrenArray != null) {
                    for (Object secondO : secondChildrenArray) {
                        JSONObject secondJo = JsonUtils.parseObj(secondO);
                        JSONArray thirdChildrenArray = secondJo.getJSONArray("children");
                        if (thirdChildrenArray != null) {
                            for (Object thirdO : thirdChildrenArray) {
                                JSONObject thirdJo = JsonUtils.parseObj(thirdO);
                                log.info(JSONObject.toJSONString(thirdJo));
                                if (thirdJo != null) {
                                    // 实体id
                                    String entityId = thirdJo.getString("id");
                                    // 表名
                                    String name = thirdJo.getString("text");
                                    EntityTable entityTable = new EntityTable();
                                    entityTable.setEntityId(entityId);
                                    entityTable.setName(name);
                                    entityTableList.add(entityTable);
                                }
                            }
                        }
                    }
                }
            }
        }
        String entryList = JSONObject.toJSONString(entityTableList);
        log.info("#####entryList : {}", entryList);
        return entityTableList;
    }

    /**
     * 从枚举中获取注释
     * 
     * @param enumKvJo
     * @return
     */
    public static String getCommentFromEnumKv(Map<String, Object> enumKvJo) {
        // Builds "key-value" pairs joined by single spaces in the map's iteration order. For
        // example, {"1": "yes", "0": "no"} iterated in that order gives "1-yes 0-no". A null or
        // empty map gives "".
        StringBuilder comment = new StringBuilder();
        if (enumKvJo != null) {
            for (Map.Entry<String, Object> entry : enumKvJo.entrySet()) {
                String item = entry.getKey() + "-" + entry.getValue();
                if (comment.length() > 0) {
                    comment.append(' ');
                }
                comment.append(item);
            }
        }
        return comment.toString();
    }

    /**
     * 根据字段类型，获取字段角色
     * 
     * @param fieldType
     * @return
     */
    public static String getFieldRoleByFieldType(String fieldType) {
        // Defaults to DIM, so a null, empty or unrecognized type name is treated as a dimension.
        // Comparisons against the FieldTypeEnum ids ignore case.
        String fieldRole = FieldRoleEnum.DIM.getId();
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(fieldType)) {
            if (fieldType.equalsIgnoreCase(FieldTypeEnum.DATE.getId())
                    || fieldType.equalsIgnoreCase(FieldTypeEnum.DATETIME.getId())) {
                fieldRole = FieldRoleEnum.TIME.getId();
            } else if (fieldType.equalsIgnoreCase(FieldTypeEnum.INT.getId())
                    || fieldType.equalsIgnoreCase(FieldTypeEnum.DECIMAL.getId())) {
                fieldRole = FieldRoleEnum.METRIC.getId();
            } else if (fieldType.equalsIgnoreCase(FieldTypeEnum.LONG.getId())
                    || fieldType.equalsIgnoreCase(FieldTypeEnum.STRING.getId())
                    || fieldType.equalsIgnoreCase(FieldTypeEnum.BOOLEAN.getId())) {
                fieldRole = FieldRoleEnum.DIM.getId();
            }
        }
        return fieldRole;
    }

    /**
     * 根据字段值判断字段的类型
     * 
     * @param fieldValue
     * @return
     */
    public static String getFieldTypeByFieldValue(String fieldValue) {
        // The checks run in the order int, long, decimal, date, datetime, and the first match
        // wins, so a value passing both the int and long checks is typed INT. Null, empty or
        // unmatched values stay STRING.
        String fieldType = FieldTypeEnum.STRING.getId();
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(fieldValue)) {
            if (RegexUtils.isInt(fieldValue)) {
                fieldType = FieldTypeEnum.INT.getId();
            } else if (RegexUtils.isLong(fieldValue)) {
                fieldType = FieldTypeEnum.LONG.getId();
            } else if (RegexUtils.isDecimal(fieldValue)) {
                fieldType = FieldTypeEnum.DECIMAL.getId();
            } else if (RegexUtils.isDate(fieldValue)) {
                fieldType = FieldTypeEnum.DATE.getId();
            } else if (RegexUtils.isDateTime(fieldValue)) {
                fieldType = FieldTypeEnum.DATETIME.getId();
            }
        }
        return fieldType;
    }

    /**
     * 将filter的json 转换为QFilter
     * 
     * @param entityId
     * @param filterJson
     * @return
     */
    public static QFilter transFilterJson2QFilter(String entityId, String filterJson) {
        // The JSON is read as a platform FilterCondition and combined with the metadata of
        // entityId. The QFilter is read only after buildFilter has run on that pair.
        FilterCondition filterCondition = SerializationUtils.fromJsonString(filterJson, FilterCondition.class);
        MainEntityType entityType = EntityMetadataCache.getDataEntityType(entityId);
        FilterBuilder filterBuilder = new FilterBuilder(entityType, filterCondition);
        filterBuilder.buildFilter();
        return filterBuilder.getQFilter();
    }
}
