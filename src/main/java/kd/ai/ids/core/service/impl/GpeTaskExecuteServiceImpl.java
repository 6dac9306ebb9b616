package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import kd.ai.ids.core.constants.AppConstants;
import kd.ai.ids.core.constants.BizTransSchemeFieldKeyConst;
import kd.ai.ids.core.entity.model.BizAssociateSchemeMsg;
import kd.ai.ids.core.entity.model.gpe.PlainField;
import kd.ai.ids.core.enumtype.ExecuteStatusEnum;
import kd.ai.ids.core.enumtype.RowDataTypeEnum;
import kd.ai.ids.core.enumtype.gpe.FieldTypeEnum;
import kd.ai.ids.core.service.IGpeTaskExecuteService;
import kd.ai.ids.core.utils.AlgoUtils;
import kd.ai.ids.core.utils.CommonUtil;
import kd.ai.ids.core.utils.DateUtils;
import kd.ai.ids.core.utils.ThreadUtils;
import kd.bos.algo.Algo;
import kd.bos.algo.CachedDataSet;
import kd.bos.algo.DataSet;
import kd.bos.algo.DataType;
import kd.bos.algo.Field;
import kd.bos.algo.GroupbyDataSet;
import kd.bos.algo.MapFunction;
import kd.bos.algo.Row;
import kd.bos.algo.RowMeta;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.ISimpleProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntityType;
import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.SubEntryType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.KDDateFormatUtils;
import kd.bos.service.KDDateUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.workflow.EventServiceHelper;

import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * Turns cached external rows into bills. Rows are grouped by head fields, each group becomes one
 * bill with entries and sub-entries, every bill is saved, and a completion event may be sent.
 */
public class GpeTaskExecuteServiceImpl implements IGpeTaskExecuteService {

    private static final Log log = LogFactory.getLog(GpeTaskExecuteServiceImpl.class);
    private static final String KEY_BILL_HEAD_KEY = "billHeadKey";
    private static final String KEY_BILL_DATA = "billData";

    @Override
    public void executeBizTransSchemeTask(DynamicObject bizTransSchemeDo, String originCacheId, List<PlainField> plainFieldList, String algoKey) {
        Algo algo = Algo.create(algoKey);
        CachedDataSet cacheDataSet = Algo.getCacheDataSet(originCacheId);
        // 缓存单据实体下所有的分录、子分录信息
        Map<String, List<EntityType>> idEntryTypeListMap = new HashMap<>();
        Map<String, List<EntityType>> idSubEntryTypeListMap = new HashMap<>();
        // 数据库字段对应的实际类型缓存
        Map<String, Integer> fieldNameFieldTypeMap = new HashMap<>();
        // 缓存外部字段与单据字段之间的映射关系
        Map<String, String> quotefieldBizobjfieldMap = new HashMap<>();
        // 缓存同一个实体下的所有字段映射分录信息
        Map<String, DynamicObjectCollection> entityIdFieldMappingCollectionMap = new HashMap<>(15);


        long startTime = KDDateUtils.now().getTime();
        idEntryTypeListMap.clear();
        idSubEntryTypeListMap.clear();
        fieldNameFieldTypeMap.clear();
        quotefieldBizobjfieldMap.clear();
        entityIdFieldMappingCollectionMap.clear();

        Long bizTransSchemePkId = (Long) bizTransSchemeDo.getPkValue();
        String schemeNumber = bizTransSchemeDo.getString(BizTransSchemeFieldKeyConst.KEY_NUMBER);
        String name = bizTransSchemeDo.getString(BizTransSchemeFieldKeyConst.KEY_NAME);
        String bizobj = bizTransSchemeDo.getDynamicObject(BizTransSchemeFieldKeyConst.KEY_BIZOBJ).getString("number");
        DynamicObjectCollection fieldMappingCollection = bizTransSchemeDo.getDynamicObjectCollection(AppConstants.FORM_ID_IDS_FIELD_MAPPING_ENTRY);

        // 分组 将单据的所有分录信息 以实体ID 分组缓存起来 目的是复用下面单据头、分录字段赋值流程
        if (fieldMappingCollection != null && !fieldMappingCollection.isEmpty()) {
            for (DynamicObject fieldMappingDynamicObject : fieldMappingCollection) {
                // 外部应用字段
                String quoteField = fieldMappingDynamicObject.getString(BizTransSchemeFieldKeyConst.KEY_QUOTEFIELD);
                // 系统字段
                String bizobjField = fieldMappingDynamicObject.getString(BizTransSchemeFieldKeyConst.KEY_BIZOBJFIELD);
                // 如果存在重复映射字段
                quotefieldBizobjfieldMap.put(quoteField, bizobjField);
                if (!StringUtils.isEmpty(quoteField) && !StringUtils.isEmpty(bizobjField)) {
                    String entityId = bizobj;
                    // "entryentity.qty" files the mapping under "entryentity". A name without a
                    // dot belongs to the bill head.
                    if (bizobjField.contains(".")) {
                        String[] bizobjFieldArray = bizobjField.split("\\.");
                        // 实体ID
                        entityId = bizobjFieldArray[0];
                    }

                    DynamicObjectCollection tempFieldMappingCollection = entityIdFieldMappingCollectionMap.get(entityId);
                    if (tempFieldMappingCollection == null) {
                        tempFieldMappingCollection = new DynamicObjectCollection();
                    }
                    tempFieldMappingCollection.add(fieldMappingDynamicObject);
                    entityIdFieldMappingCollectionMap.put(entityId, tempFieldMappingCollection);
                }
            }
        }

        // 假如所有字段都没配置 中止
        if (entityIdFieldMappingCollectionMap.isEmpty()) {
            log.info("executeSchemeTask failed with entityIdFieldMappingCollectionMap is empty. schemeNumber:{}", schemeNumber);
            return;
        }

        // 只需要外部应用字段
        List<String> fields = plainFieldList.stream().map(PlainField::getFieldKey).collect(Collectors.toList());
        // 取到配置在单据头的字段信息
        DynamicObjectCollection headEntityFieldMappingCollection = entityIdFieldMappingCollectionMap.get(bizobj);
        // Bills are grouped and keyed by head fields, so without a head mapping no bill can be
        // formed.
        if (headEntityFieldMappingCollection == null || headEntityFieldMappingCollection.isEmpty()) {
            log.info("executeSchemeTask failed with billHead field is not configured. schemeNumber:{}", schemeNumber);
            return;
        }
        // Head quote fields are kept in mapping order, so the grouping key follows that order.
        String[] headQuoteFieldArray = new String[headEntityFieldMappingCollection.size()];
        for (int i = 0; i < headEntityFieldMappingCollection.size(); i++) {
            DynamicObject fieldMappingDynamicObject = headEntityFieldMappingCollection.get(i);
            // 外部应用字段
            String quoteField = fieldMappingDynamicObject.getString(BizTransSchemeFieldKeyConst.KEY_QUOTEFIELD);
            headQuoteFieldArray[i] = quoteField;
        }

        DataSet modeltypeResultTypeDataSet = null;
        DataSet dataDataSet = null;
        DataSet filterDataSet = null;
        DataSet groupConcatDataSet = null;
        try {
            // The type map is filled once here. Bill fields are converted using the system field
            // types; the dataset's columns keep the plain field types.
            fieldNameFieldTypeMap = getFieldNameFieldTypeMap(fieldNameFieldTypeMap, bizobj);
            RowMeta rowMeta = assemblyRowMeta(plainFieldList);
            modeltypeResultTypeDataSet = cacheDataSet.toDataSet(algo, false);
            // 先将原始数据转换为带类型的数据
            dataDataSet = extractDataToDataSet(rowMeta, modeltypeResultTypeDataSet, headQuoteFieldArray, fields, fieldNameFieldTypeMap, quotefieldBizobjfieldMap, plainFieldList);
            GroupbyDataSet groupbyDataSet = null;

            // 过滤条件
            String filterCondition = bizTransSchemeDo.getString(BizTransSchemeFieldKeyConst.KEY_FILTERCONDITION);
            // The filter runs on the typed dataset, so its expression can use billHeadKey,
            // billData and the plain field keys.
            if (StringUtils.isNotEmpty(filterCondition)) {
                filterDataSet = dataDataSet.filter(filterCondition);
                groupbyDataSet = filterDataSet.groupBy(new String[]{KEY_BILL_HEAD_KEY});
            } else {
                groupbyDataSet = dataDataSet.groupBy(new String[]{KEY_BILL_HEAD_KEY});
            }
            groupConcatDataSet = groupbyDataSet.groupConcat(KEY_BILL_DATA, KEY_BILL_DATA).finish();
            // 根据单据头分组 分批次处理入库数据
            while (groupConcatDataSet.hasNext()) {
                // Column 1 of the grouped row is the concatenated billData. Column 0 is the head
                // key.
                Row row = groupConcatDataSet.next();
                // Each group yields one new bill. The three caches are created per group, so
                // duplicate detection never spans two bills.
                DynamicObject bizobjDynamicObject = BusinessDataServiceHelper.newDynamicObject(bizobj);
                // 单据头对象缓存
                Map<String, DynamicObject> billHeadKeyDynamicObjectMap = new HashMap<>(10);
                // 第一级分录对象缓存
                Map<String, DynamicObjectCollection> entryEntityKeyDynamicObjectCollectionMap = new HashMap<>(10);
                // 第二级分录对象缓存
                Map<String, DynamicObjectCollection> entryEntityKeySubDynamicObjectCollectionMap = new HashMap<>(10);
                // 取到单个批次 生成一个单据体 并保存
                String rowData = row.getString(1);
                // groupConcat joins every billData JSON string of one head-key group into a single
                // string. Wrapping it in brackets lets it parse as one JSON array with one object
                // per source row.
                String billDataArrStr = String.format("[%s]", rowData);
                JSONArray rowJa = JSONArray.parseArray(billDataArrStr);
                for (Object rowObj : rowJa) {
                    JSONObject rowJo = (JSONObject) rowObj;
                    assemblySingleBill(idEntryTypeListMap, idSubEntryTypeListMap, fieldNameFieldTypeMap, entityIdFieldMappingCollectionMap,
                            bizobj, headEntityFieldMappingCollection, bizobjDynamicObject,
                            billHeadKeyDynamicObjectMap, entryEntityKeyDynamicObjectCollectionMap, entryEntityKeySubDynamicObjectCollectionMap,
                            RowDataTypeEnum.JSONOBJECT, rowJo);
                }
                // Each bill is saved on its own, one save per head-key group.
                SaveServiceHelper.save(new DynamicObject[] {bizobjDynamicObject});
            }
        } catch (Exception e) {
            // An exception ends the loop; bills saved before it stay saved. It is logged and no
            // completion event is sent.
            CommonUtil.getStackTrace(e);
            return;
        } finally {
            if (groupConcatDataSet != null) { groupConcatDataSet.close(); }
            if (filterDataSet != null) { filterDataSet.close(); }
            if (dataDataSet != null) { dataDataSet.close(); }
            if (modeltypeResultTypeDataSet != null) { modeltypeResultTypeDataSet.close(); }
        }

        // 异步发送入库完成事件
        asyncGpeSendMsg(bizTransSchemePkId, schemeNumber, name, bizobj, bizTransSchemeDo);

        long endTime = KDDateUtils.now().getTime();
        long cost = endTime - startTime;

        log.info("executeSchemeTask success with schemeNumber:{}, cost:{}ms", schemeNumber, cost);
    }

    /**
     * 组装单张单据信息
     * 1、获取当前单据所有实体的最新动态属性信息
     * 2、获取单据头字段
     * 3、按单据体递归级别获取字段信息
     */
    private void assemblySingleBill(Map<String, List<EntityType>> idEntryTypeListMap, Map<String, List<EntityType>> idSubEntryTypeListMap,
                                        Map<String, Integer> fieldNameFieldTypeMap, Map<String, DynamicObjectCollection> entityIdFieldMappingCollectionMap,
                                        String bizobj, DynamicObjectCollection headEntityFieldMappingCollection, DynamicObject bizobjDynamicObject,
                                        Map<String, DynamicObject> billHeadKeyDynamicObjectMap, Map<String, DynamicObjectCollection> entryEntityKeyDynamicObjectCollectionMap,
                                        Map<String, DynamicObjectCollection> entryEntityKeySubDynamicObjectCollectionMap, RowDataTypeEnum rowDataTypeEnum, Object rowData) {
        // 实体对象
        MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(bizobj);

        // The three maps are emptied and rebuilt from metadata on every row, so whatever the
        // caller put in them is overwritten.
        idEntryTypeListMap.clear();
        idSubEntryTypeListMap.clear();
        fieldNameFieldTypeMap.clear();

        if (mainEntityType != null && StringUtils.isNotEmpty(mainEntityType.getAlias())) {
            // 所有的子实体
            Map<String, EntityType> allEntities = mainEntityType.getAllEntities();
            for (Map.Entry<String, EntityType> entry : allEntities.entrySet()) {
                EntityType entityType = entry.getValue();
                // 实体标识
                String entityName = entityType.getName();

                ISimpleProperty primaryKey = entityType.getPrimaryKey();
                if (primaryKey != null) {
                    String pkFieldName = primaryKey.getName();
                    if (!(entityType instanceof BillEntityType)) {
                        // 辅助字段 带上父实体ID
                        pkFieldName = String.format("%s.%s", entityName, pkFieldName);
                    }
                    fieldNameFieldTypeMap.put(pkFieldName, primaryKey.getDbType());
                }

                // 所有的字段
                Map<String, IDataEntityProperty> fieldMap = entityType.getFields();
                if (fieldMap != null && !fieldMap.isEmpty()) {
                    Iterator<Map.Entry<String, IDataEntityProperty>> iterator = fieldMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        // 字段标识
                        String fieldName = iterator.next().getKey();
                        IDataEntityProperty dp = fieldMap.get(fieldName);
                        if (StringUtils.isEmpty(dp.getAlias())) {
                            continue;
                        }
                        if (!(entityType instanceof BillEntityType)) {
                            fieldName = String.format("%s.%s", entityName, fieldName);
                        }
                        // 一般字段
                        if (dp instanceof FieldProp) {
                            FieldProp fieldProp = (FieldProp) dp;
                            fieldNameFieldTypeMap.put(fieldName, fieldProp.getDbType());
                        } else if (dp instanceof BasedataProp) {
                            // 基础资料字段
                            BasedataProp basedataProp = (BasedataProp) dp;
                            fieldNameFieldTypeMap.put(fieldName, basedataProp.getDbType());
                        }
                    }
                }

                // Sub-entries are filed under their parent entry's name and entries under their
                // parent's name. The lookups by bill number and by entry id below depend on these
                // keys.
                if (entityType instanceof SubEntryType) {
                    String parentName = entityType.getParent().getName();
                    List<EntityType> entityTypeList = idSubEntryTypeListMap.getOrDefault(parentName, new ArrayList<>());
                    entityTypeList.add(entityType);
                    idSubEntryTypeListMap.put(parentName, entityTypeList);
                } else if (entityType instanceof EntryType) {
                    String parentName = entityType.getParent().getName();
                    List<EntityType> entityTypeList = idEntryTypeListMap.getOrDefault(parentName, new ArrayList<>());
                    entityTypeList.add(entityType);
                    idEntryTypeListMap.put(parentName, entityTypeList);
                } else if (entityType instanceof BillEntityType) {
                    // 单据头节点 在上一流程已经处理过了
                }
            }
        }

        StringBuffer billHeadKey = new StringBuffer();

        if (headEntityFieldMappingCollection != null && !headEntityFieldMappingCollection.isEmpty()) {
            // 校验单据头字段
            Set<String> billHeadKeySet = billHeadKeyDynamicObjectMap.keySet();
            for (DynamicObject fieldMappingDynamicObject : headEntityFieldMappingCollection) {
                // 外部应用字段
                String quoteField = fieldMappingDynamicObject.getString(BizTransSchemeFieldKeyConst.KEY_QUOTEFIELD);
                // 提取单据头判定Key 以判断单据头是否存在
                String quoteFieldValue = getQuoteFieldValue(rowDataTypeEnum, rowData, quoteField);
                // Head values are joined with "->", so "A" and "B" give "A->B". While the buffer
                // is still empty no separator is added, so a first value "" followed by "B" gives
                // just "B".
                billHeadKey = StringUtils.isEmpty(billHeadKey) ? billHeadKey.append(quoteFieldValue) : billHeadKey.append(AppConstants.SPLIT_ARROW).append(quoteFieldValue);
            }
            // 将值赋给单据头
            for (DynamicObject fieldMappingDynamicObject : headEntityFieldMappingCollection) {
                // 外部应用字段
                String quoteField = fieldMappingDynamicObject.getString(BizTransSchemeFieldKeyConst.KEY_QUOTEFIELD);
                // 系统字段
                String bizobjField = fieldMappingDynamicObject.getString(BizTransSchemeFieldKeyConst.KEY_BIZOBJFIELD);
                // 外部应用字段值
                String quoteFieldValue = getQuoteFieldValue(rowDataTypeEnum, rowData, quoteField);
                // 从字段缓存中获取字段类型，缓存中没有的按String处理
                int fieldType = fieldNameFieldTypeMap.getOrDefault(bizobjField, Types.VARCHAR);
                // 给单据头对象加值
                setBizObjFieldValue(bizobjDynamicObject, bizobjField, quoteFieldValue, fieldType);
            }
            // 假如单据头对象不存在
            if (!billHeadKeySet.contains(billHeadKey.toString())) {
                billHeadKeyDynamicObjectMap.put(billHeadKey.toString(), bizobjDynamicObject);
            }
        }

        // 取出当前实体ID下 实体下的所有分录
        List<EntityType> entryTypeList = idEntryTypeListMap.get(bizobj);
        if (entryTypeList == null || entryTypeList.isEmpty()) {
            return;
        }

        for (EntityType entityType : entryTypeList) {
            // 分录分组节点标识
            String entryEntityId = entityType.getName();
            DynamicObjectCollection tempFieldMappingCollection = entityIdFieldMappingCollectionMap.get(entryEntityId);
            DynamicObjectCollection entryentityCollection = bizobjDynamicObject.getDynamicObjectCollection(entryEntityId);
            // The entry key is entity id, head key, then every mapped entry value, all joined by
            // "->". For example "entryentity", "A->B", "x", "y" give "entryentity->A->B->x->y".
            // Rows with equal values share one entry line.
            StringBuffer entryEntityKey = new StringBuffer(String.format("%s%s%s", entryEntityId, AppConstants.SPLIT_ARROW, billHeadKey));

            // 取到分录字段配置信息
            if (tempFieldMappingCollection == null || tempFieldMappingCollection.isEmpty()) {
                continue;
            }

            // 校验分录字段
            Set<String> entryEntityKeySet = entryEntityKeyDynamicObjectCollectionMap.keySet();
            for (DynamicObject entryFieldMappingDynamicObject : tempFieldMappingCollection) {
                // 外部应用字段
                String entryQuoteField = entryFieldMappingDynamicObject.getString(BizTransSchemeFieldKeyConst.KEY_QUOTEFIELD);
                String entryQuoteFieldValue = getQuoteFieldValue(rowDataTypeEnum, rowData, entryQuoteField);
                entryEntityKey = entryEntityKey.append(AppConstants.SPLIT_ARROW).append(entryQuoteFieldValue);
            }

            // A new entry object is built for every row. It is only added when its key is unseen;
            // otherwise it is discarded and the existing line stays as it was.
            DynamicObject entryDynamicObject = new DynamicObject(entryentityCollection.getDynamicObjectType());
            // 将值赋给分录
            for (DynamicObject entryFieldMappingDynamicObject : tempFieldMappingCollection) {
                // 外部应用字段
                String entryQuoteField = entryFieldMappingDynamicObject.getString(BizTransSchemeFieldKeyConst.KEY_QUOTEFIELD);
                // 系统字段
                String entryBizobjField = entryFieldMappingDynamicObject.getString(BizTransSchemeFieldKeyConst.KEY_BIZOBJFIELD);
                // 外部应用字段值
                String entryQuoteFieldValue = getQuoteFieldValue(rowDataTypeEnum, rowData, entryQuoteField);
                // Entry mappings hold "entity.field"; the part after the dot is the property on
                // the entry object. The full dotted name is the key in the type map.
                String entryField = entryBizobjField.split("\\.")[1];
                // 从字段缓存中获取字段类型，缓存中没有的按String处理
                int fieldType = fieldNameFieldTypeMap.getOrDefault(entryBizobjField, Types.VARCHAR);
                // 给分录对象加值
                setBizObjFieldValue(entryDynamicObject, entryField, entryQuoteFieldValue, fieldType);
            }
            // 假如分录对象不存在
            if (!entryEntityKeySet.contains(entryEntityKey.toString())) {
                // 分录行号控制
                DynamicProperty seqProperty = entityType.getProperty(AppConstants.COMMON_FIELD_KEY_SEQ);
                boolean hasSeqColumn = seqProperty != null;
                if (hasSeqColumn) {
                    // The line number is the collection size plus one, so lines are numbered from
                    // 1 in insertion order. The third line added gets 3.
                    entryDynamicObject.set(AppConstants.COMMON_FIELD_KEY_SEQ, entryentityCollection.size() + 1);
                }

                entryentityCollection.add(entryDynamicObject);
                entryEntityKeyDynamicObjectCollectionMap.put(entryEntityKey.toString(), entryentityCollection);
            }

            List<EntityType> subEntryTypeList = idSubEntryTypeListMap.get(entryEntityId);
            if (subEntryTypeList == null || subEntryTypeList.isEmpty()) {
                continue;
            }

            for (EntityType subEntityType : subEntryTypeList) {
                // 分录分组节点标识
                String subEntryEntityId = subEntityType.getName();
                DynamicObjectCollection subTempFieldMappingCollection = entityIdFieldMappingCollectionMap.get(subEntryEntityId);
                Set<String> entryEntityKeySubSet = entryEntityKeySubDynamicObjectCollectionMap.keySet();

                // 取到时候集合容器
                DynamicObjectCollection subEntryentityCollection = null;
                // 子分录的唯一标识需要父标识
                String subEntryEntityKey = String.format("%s%s%s", subEntryEntityId, AppConstants.SPLIT_ARROW, entryEntityKey);
                // On the first sighting the collection comes from the entry object just added
                // above. Later rows reuse the stored collection, because their own entry object
                // may have been discarded as a duplicate.
                if (entryEntityKeySubSet.contains(subEntryEntityKey)) {
                    subEntryentityCollection = entryEntityKeySubDynamicObjectCollectionMap.get(subEntryEntityKey);
                } else {
                    subEntryentityCollection = entryDynamicObject.getDynamicObjectCollection(subEntryEntityId);
                }

                // 取到子分录字段配置信息
                if (subTempFieldMappingCollection == null || subTempFieldMappingCollection.isEmpty()) {
                    continue;
                }

                DynamicObject subEntryDynamicObject = new DynamicObject(subEntryentityCollection.getDynamicObjectType());
                // 将值赋给子分录
                for (DynamicObject entryFieldMappingDynamicObject : subTempFieldMappingCollection) {
                    // 外部应用字段
                    String entryQuoteField = entryFieldMappingDynamicObject.getString(BizTransSchemeFieldKeyConst.KEY_QUOTEFIELD);
                    // 系统字段
                    String entryBizobjField = entryFieldMappingDynamicObject.getString(BizTransSchemeFieldKeyConst.KEY_BIZOBJFIELD);
                    // 外部应用字段值
                    String entryQuoteFieldValue = getQuoteFieldValue(rowDataTypeEnum, rowData, entryQuoteField);
                    String entryField = entryBizobjField.split("\\.")[1];
                    // 从字段缓存中获取字段类型，缓存中没有的按String处理
                    int fieldType = fieldNameFieldTypeMap.getOrDefault(entryBizobjField, Types.VARCHAR);
                    // 给子分录对象加值
                    setBizObjFieldValue(subEntryDynamicObject, entryField, entryQuoteFieldValue, fieldType);
                }

                DynamicProperty subSeqProperty = subEntityType.getProperty(AppConstants.COMMON_FIELD_KEY_SEQ);
                boolean hasSubSeqColumn = subSeqProperty != null;
                if (hasSubSeqColumn) {
                    subEntryDynamicObject.set(AppConstants.COMMON_FIELD_KEY_SEQ, subEntryentityCollection.size() + 1);
                }
                subEntryentityCollection.add(subEntryDynamicObject);
                entryEntityKeySubDynamicObjectCollectionMap.put(subEntryEntityKey, subEntryentityCollection);
            }
        }
    }

    /**
     * 获取外部应用字段的值
     */
    private String getQuoteFieldValue(RowDataTypeEnum rowDataTypeEnum, Object rowData, String quoteField) {
        String quoteFieldValue;
        // Only ROW data is read as a Row; any other type is cast to JSONObject.
        if (StringUtils.equalsIgnoreCase(rowDataTypeEnum.getKey(), RowDataTypeEnum.ROW.getKey())) {
            Row row = (Row) rowData;
            quoteFieldValue = row.getString(quoteField);
        } else {
            JSONObject row = (JSONObject) rowData;
            quoteFieldValue = row.getString(quoteField);
        }
        return quoteFieldValue;
    }

    /**
     * 拼接单据头字段的值作为分组Key
     */
    private String getBillHeadKeyValue(String[] headQuoteFieldArray, RowDataTypeEnum rowDataTypeEnum, Object rowData) {
        StringBuilder billHeadKeyValueSb = new StringBuilder();
        for (String headQuoteFieldName : headQuoteFieldArray) {
            String value = "";
            if (StringUtils.equalsIgnoreCase(rowDataTypeEnum.getKey(), RowDataTypeEnum.ROW.getKey())) {
                Row row = (Row) rowData;
                value = row.getString(headQuoteFieldName);
            } else {
                JSONObject row = (JSONObject) rowData;
                value = row.getString(headQuoteFieldName);
            }
            if (StringUtils.isNotEmpty(value)) {
                billHeadKeyValueSb.append(value);
            }
            // 每个值后加分隔符，拼接相同或空值位置不同的单据头不会并为一组
            billHeadKeyValueSb.append(AppConstants.SPLIT_CHAR_U0001);
        }
        return billHeadKeyValueSb.toString();
    }

    /**
     * 给单据头或分录对象赋值
     * @param bizobjDynamicObject 单据头或分录对象
     * @param bizobjField 系统字段标识
     * @param quoteFieldValue 外部应用字段值
     * @param fieldType 字段类型
     */
    private void setBizObjFieldValue(DynamicObject bizobjDynamicObject, String bizobjField, String quoteFieldValue, int fieldType) {
        // A type in none of the lists leaves the field unset.
        if (AppConstants.INT_LIST.contains(fieldType)) {
            // Numbers are parsed through BigDecimal, so "12.0" and "1E3" are accepted. intValue
            // drops the fraction, so "12.7" gives 12. Empty gives null and non-numeric text throws
            // NumberFormatException.
            bizobjDynamicObject.set(bizobjField, StringUtils.isNotEmpty(quoteFieldValue) ? new BigDecimal(quoteFieldValue).intValue() : null);
        } else if (AppConstants.LONG_LIST.contains(fieldType)) {
            bizobjDynamicObject.set(bizobjField, StringUtils.isNotEmpty(quoteFieldValue) ? new BigDecimal(quoteFieldValue).longValue() : null);
        } else if (AppConstants.FLOAT_LIST.contains(fieldType)) {
            bizobjDynamicObject.set(bizobjField, StringUtils.isNotEmpty(quoteFieldValue) ? new BigDecimal(quoteFieldValue) : null);
        } else if (AppConstants.CHAR_LIST.contains(fieldType)) {
            // Character values are stored as given, including empty and null.
            bizobjDynamicObject.set(bizobjField, quoteFieldValue);
        } else if (AppConstants.DATE_LIST.contains(fieldType)) {
            bizobjDynamicObject.set(bizobjField, StringUtils.isNotEmpty(quoteFieldValue) ? DateUtils.parseDate(quoteFieldValue, AppConstants.NORMAL_DATE_FORMAT) : null);
        } else if (AppConstants.DATETIME_LIST.contains(fieldType)) {
            // 假如日期时间格式没带时分秒 补齐
            Pattern pattern = Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2})");
            // The value must not be null here, since Pattern.matcher throws on null. A value of
            // the form yyyy-MM-dd gets " 00:00:00" appended so it parses with the datetime
            // pattern.
            Matcher matcher = pattern.matcher(quoteFieldValue);
            if (matcher.matches()) {
                quoteFieldValue = String.format("%s 00:00:00", quoteFieldValue);
            }
            bizobjDynamicObject.set(bizobjField, StringUtils.isNotEmpty(quoteFieldValue) ? DateUtils.parseDate(quoteFieldValue, AppConstants.NORMAL_DATETIME_FORMAT) : null);
        }
    }

    /**
     * Same conversion as setBizObjFieldValue but the value is returned. A type in none of the
     * lists returns the string unchanged.
     */
    private Object getBizObjFieldValue(String quoteFieldValue, int fieldType) {
        Object value = quoteFieldValue;
        if (AppConstants.INT_LIST.contains(fieldType)) {
            value = StringUtils.isNotEmpty(quoteFieldValue) ? new BigDecimal(quoteFieldValue).intValue() : null;
        } else if (AppConstants.LONG_LIST.contains(fieldType)) {
            value = StringUtils.isNotEmpty(quoteFieldValue) ? new BigDecimal(quoteFieldValue).longValue() : null;
        } else if (AppConstants.FLOAT_LIST.contains(fieldType)) {
            value = StringUtils.isNotEmpty(quoteFieldValue) ? new BigDecimal(quoteFieldValue) : null;
        } else if (AppConstants.CHAR_LIST.contains(fieldType)) {
            value = quoteFieldValue;
        } else if (AppConstants.DATE_LIST.contains(fieldType)) {
            value = StringUtils.isNotEmpty(quoteFieldValue) ? DateUtils.parseDate(quoteFieldValue, AppConstants.NORMAL_DATE_FORMAT) : null;
        } else if (AppConstants.DATETIME_LIST.contains(fieldType)) {
            // 假如日期时间格式没带时分秒 补齐
            Pattern pattern = Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2})");
            Matcher matcher = pattern.matcher(quoteFieldValue);
            if (matcher.matches()) {
                quoteFieldValue = String.format("%s 00:00:00", quoteFieldValue);
            }
            value = StringUtils.isNotEmpty(quoteFieldValue) ? DateUtils.parseDate(quoteFieldValue, AppConstants.NORMAL_DATETIME_FORMAT) : null;
        }
        return value;
    }

    /**
     * 按明细字段类型（assemblyRowMeta 为该列声明的类型）转换字段值
     */
    private Object getPlainFieldValue(String fieldValueStr, String plainFieldType) {
        DataType dataType = AlgoUtils.getAlgoDataType(plainFieldType);
        if (dataType == DataType.StringType) {
            return fieldValueStr;
        } else if (dataType == DataType.BooleanType) {
            return StringUtils.isNotEmpty(fieldValueStr) ? Boolean.valueOf(fieldValueStr) : null;
        }
        // 数字与日期按对应的数据库字段类型转换
        int fieldType = dataType == DataType.LongType ? Types.BIGINT : dataType == DataType.BigDecimalType ? Types.DECIMAL
                : FieldTypeEnum.DATE.getId().equalsIgnoreCase(plainFieldType) ? Types.DATE : Types.TIMESTAMP;
        return getBizObjFieldValue(fieldValueStr, fieldType);
    }

    private DataType getAlgoDataType(int fieldType) {
        DataType dataType = DataType.StringType;
        if (AppConstants.INT_LIST.contains(fieldType)) {
            dataType = DataType.IntegerType;
        } else if (AppConstants.LONG_LIST.contains(fieldType)) {
            dataType = DataType.LongType;
        } else if (AppConstants.FLOAT_LIST.contains(fieldType)) {
            dataType = DataType.DoubleType;
        } else if (AppConstants.CHAR_LIST.contains(fieldType)) {
            dataType = DataType.StringType;
        } else if (AppConstants.DATE_LIST.contains(fieldType)) {
            dataType = DataType.DateType;
        } else if (AppConstants.DATETIME_LIST.contains(fieldType)) {
            dataType = DataType.DateType;
        }
        return dataType;
    }

    /**
     * 将数据提取到DataSet中
     * 创建dataDataSet 处理添加字段值 row类型
     */
    private DataSet extractDataToDataSet(RowMeta rowMeta, DataSet modeltypeResultTypeDataSet, String[] headQuoteFieldArray, List<String> fields,
                                         Map<String, Integer> fieldNameFieldTypeMap, Map<String, String> quotefieldBizobjfieldMap, List<PlainField> plainFieldList) {
        log.info("start extractDataToDataSet...");
        long st = KDDateUtils.now().getTime();
        DataSet dataDataSet = modeltypeResultTypeDataSet.map(new MapFunction() {
            @Override
            public Object[] map(Row row) {
                Object[] objects = null;
                JSONObject dataJo = getDataAsJsonObject(plainFieldList, row);
                if (dataJo != null) {
                    // The layout is two fixed columns followed by one column per plain field, in
                    // plainFieldList order. The size must match assemblyRowMeta.
                    objects = new Object[fields.size() + 2];
                    // The grouping key ends each head value, empty or not, with \u0001, so "A",
                    // "", "B" gives "A\u0001\u0001B\u0001". It is a different string from the
                    // "->" joined key built in assemblySingleBill.
                    String billHeadKeyValue = getBillHeadKeyValue(headQuoteFieldArray, RowDataTypeEnum.JSONOBJECT, dataJo);
                    objects[0] = billHeadKeyValue;
                    objects[1] = dataJo.toJSONString();
                    for (int i = 0; i < fields.size(); i++) {
                        String field = fields.get(i);
                        // The converted values fit the column types declared in assemblyRowMeta,
                        // which come from the PlainField types, whether or not the field is
                        // mapped to a system field and whatever that field's type.
                        Object fieldValue = dataJo.get(field);
                        String fieldValueStr = fieldValue == null ? "" : fieldValue.toString();
                        Object value = getPlainFieldValue(fieldValueStr, plainFieldList.get(i).getFieldType());
                        objects[i + 2] = value;
                    }
                }
                return objects;
            }

            @Override
            public RowMeta getResultRowMeta() {
                return rowMeta;
            }
        });
        long et = KDDateUtils.now().getTime();
        long cost = et - st;
        log.info("end extractDataToDataSet cost : {}ms", cost);
        return dataDataSet;
    }

    /**
     * 组装数据表RowMeta
     */
    private RowMeta assemblyRowMeta(List<PlainField> plainFieldList) {
        // Columns 0 and 1 are the head key and the row JSON, and plain fields follow from index 2.
        Field[] fieldArr = new Field[plainFieldList.size() + 2];
        // 固定的单据头Key字段和单据数据字段
        fieldArr[0] = new Field(KEY_BILL_HEAD_KEY, DataType.StringType);
        fieldArr[1] = new Field(KEY_BILL_DATA, DataType.StringType);
        for (int i = 0; i < plainFieldList.size(); i++) {
            PlainField plainField = plainFieldList.get(i);
            DataType dataType = AlgoUtils.getAlgoDataType(plainField.getFieldType());
            fieldArr[i + 2] = new Field(plainField.getFieldKey(), dataType);
        }
        return new RowMeta(fieldArr);
    }

    /**
     * 转换成json格式数据
     */
    private JSONObject getDataAsJsonObject(List<PlainField> plainFieldList, Row row) {
        JSONObject dataJo = new JSONObject();
        for (PlainField plainField : plainFieldList) {
            String fieldKey = plainField.getFieldKey();
            Object fieldValue = row.get(fieldKey);
            String fieldValueStr = fieldValue != null ? fieldValue.toString() : "";
            if (fieldValue != null) {
                if (StringUtils.equalsIgnoreCase(plainField.getFieldType(), FieldTypeEnum.DATE.getId())) {
                    fieldValueStr = KDDateFormatUtils.getDateFormat().format(fieldValue);
                } else if (StringUtils.equalsIgnoreCase(plainField.getFieldType(), FieldTypeEnum.DATETIME.getId())) {
                    fieldValueStr = KDDateFormatUtils.getDateTimeFormat().format(fieldValue);
                }
            }
            dataJo.put(fieldKey, fieldValueStr);
        }
        return dataJo;
    }

    /**
     * The event is only triggered when receivenotice is true and an event number is set. The send
     * runs on another thread so this call does not wait for it.
     */
    private void asyncGpeSendMsg(Long bizTransSchemePkId, String number, String name, String bizobj, DynamicObject schemeDynamicObject){
        // 事件编码
        String eventnumber = schemeDynamicObject.getString(BizTransSchemeFieldKeyConst.KEY_EVENTNUMBER);
        String customparams = schemeDynamicObject.getString(BizTransSchemeFieldKeyConst.KEY_CUSTOMPARAMS);
        // 接收方案执行结果
        boolean receiveNotice = schemeDynamicObject.getBoolean(BizTransSchemeFieldKeyConst.KEY_RECEIVENOTICE);
        // 构建消息实体对象
        BizAssociateSchemeMsg msg = new BizAssociateSchemeMsg();
        msg.setId(bizTransSchemePkId);
        msg.setNumber(number);
        msg.setName(name);
        msg.setBizobj(bizobj);
        // The status is always SUCCESS here.
        msg.setExecstatus(ExecuteStatusEnum.SUCCESS.getKey());
        msg.setCustomparams(customparams);
        msg.setMsgctime(DateFormatUtils.format(new Date(), AppConstants.NORMAL_DATETIME_FORMAT));
        JSONObject paramsJo = new JSONObject();
        // The message is serialized to a JSON string and stored as the value of "params". The body
        // therefore holds JSON text inside a string field.
        paramsJo.put("params", JSON.toJSONString(msg));
        String msgBody = paramsJo.toJSONString();
        if(receiveNotice && StringUtils.isNotEmpty(eventnumber)){
            ThreadUtils.execute(() -> {
                log.info("send biz event msg with body: {}", msgBody);
                EventServiceHelper.triggerEventSubscribe(eventnumber, msgBody);
            });
        }
    }

    /**
     * The passed map is cleared, filled and returned as the same object. Head fields keep their
     * bare name, while entry and sub-entry fields and keys become "entity.field". Fields without
     * an alias are skipped.
     */
    private Map<String, Integer> getFieldNameFieldTypeMap(Map<String, Integer> fieldNameFieldTypeMap, String bizobj) {
        // 实体对象
        MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(bizobj);

        fieldNameFieldTypeMap.clear();

        // An unknown bill or one without an alias yields an empty map.
        if (mainEntityType == null || StringUtils.isEmpty(mainEntityType.getAlias())) {
            return fieldNameFieldTypeMap;
        }
        // 所有的子实体
        Map<String, EntityType> allEntities = mainEntityType.getAllEntities();
        for (Map.Entry<String, EntityType> entry : allEntities.entrySet()) {
            EntityType entityType = entry.getValue();
            // 实体标识
            String entityName = entityType.getName();

            ISimpleProperty primaryKey = entityType.getPrimaryKey();
            if (primaryKey != null) {
                String pkFieldName = primaryKey.getName();
                if (!(entityType instanceof BillEntityType)) {
                    // 辅助字段 带上父实体ID
                    pkFieldName = String.format("%s.%s", entityName, pkFieldName);
                }
                fieldNameFieldTypeMap.put(pkFieldName, primaryKey.getDbType());
            }

            // 所有的字段
            Map<String, IDataEntityProperty> fieldMap = entityType.getFields();
            if (fieldMap != null && !fieldMap.isEmpty()) {
                Iterator<Map.Entry<String, IDataEntityProperty>> iterator = fieldMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    // 字段标识
                    String fieldName = iterator.next().getKey();
                    IDataEntityProperty dp = fieldMap.get(fieldName);
                    if (StringUtils.isEmpty(dp.getAlias())) {
                        continue;
                    }
                    if (!(entityType instanceof BillEntityType)) {
                        fieldName = String.format("%s.%s", entityName, fieldName);
                    }
                    // 一般字段
                    if (dp instanceof FieldProp) {
                        FieldProp fieldProp = (FieldProp) dp;
                        fieldNameFieldTypeMap.put(fieldName, fieldProp.getDbType());
                    } else if (dp instanceof BasedataProp) {
                        // 基础资料字段
                        BasedataProp basedataProp = (BasedataProp) dp;
                        fieldNameFieldTypeMap.put(fieldName, basedataProp.getDbType());
                    }
                }
            }
        }
        return fieldNameFieldTypeMap;
    }
}
