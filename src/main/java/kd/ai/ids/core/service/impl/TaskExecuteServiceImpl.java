/*
 * Runs the client side of a model task cycle and reports each step to the server through execute
 * logs and detail logs. uploadData pages the rows of configured entities to per-page upload URLs
 * and then asks the server to start work. queryData downloads result files into the result entity
 * and then runs business association schemes, which turn the day's results into bills. The
 * scheduling methods rebuild jobs and plans, or schedule a query retry. Bill-head tables record
 * key ranges in a map that the entry tables after them reuse, so table order matters, and entry
 * uploads run on one shared static executor.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import kd.ai.ids.core.constants.ApiConstants;
import kd.ai.ids.core.constants.AppConstants;
import kd.ai.ids.core.entity.model.BizAssociateSchemeMsg;
import kd.ai.ids.core.entity.model.ColumnDetail;
import kd.ai.ids.core.entity.model.EntityCatalog;
import kd.ai.ids.core.entity.model.EntityTable;
import kd.ai.ids.core.entity.model.IncrementCondition;
import kd.ai.ids.core.entity.model.ModelType;
import kd.ai.ids.core.entity.model.RequirePlanPushDownParams;
import kd.ai.ids.core.entity.model.ResultExportLog;
import kd.ai.ids.core.entity.model.ResultExportMetadata;
import kd.ai.ids.core.entity.model.ResultType;
import kd.ai.ids.core.entity.model.TableCount;
import kd.ai.ids.core.entity.model.TableField;
import kd.ai.ids.core.enumtype.BillEnableEnum;
import kd.ai.ids.core.enumtype.BillStatusEnum;
import kd.ai.ids.core.enumtype.ClientPatternEnum;
import kd.ai.ids.core.enumtype.EnableEnum;
import kd.ai.ids.core.enumtype.ExecuteIntervalUnitEnum;
import kd.ai.ids.core.enumtype.ExecuteStatusEnum;
import kd.ai.ids.core.enumtype.ExecuteTypeEnum;
import kd.ai.ids.core.enumtype.IdsFormIdEnum;
import kd.ai.ids.core.enumtype.ModelConfigItemEnum;
import kd.ai.ids.core.enumtype.RetentionPeriodEnum;
import kd.ai.ids.core.enumtype.RetryTypeEnum;
import kd.ai.ids.core.enumtype.RowDataTypeEnum;
import kd.ai.ids.core.enumtype.SalesplanIndicatorEnum;
import kd.ai.ids.core.enumtype.TaskStatusEnum;
import kd.ai.ids.core.enumtype.TaskTypeEnum;
import kd.ai.ids.core.enumtype.UploadLocationEnum;
import kd.ai.ids.core.enumtype.UploadTypeEnum;
import kd.ai.ids.core.enumtype.YesNoEnum;
import kd.ai.ids.core.enumtype.sf.std.AppExecuteLogNodeEnum;
import kd.ai.ids.core.query.clientproxy.ExecuteDetailLog;
import kd.ai.ids.core.query.clientproxy.ExecuteLog;
import kd.ai.ids.core.query.clientproxy.InitExecuteDetailLogQuery;
import kd.ai.ids.core.query.clientproxy.InitExecuteLogQuery;
import kd.ai.ids.core.query.clientproxy.sf.std.AppExecuteLogSaveQuery;
import kd.ai.ids.core.query.clientproxy.sf.std.AppExecuteNodeLogSaveQuery;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.response.server.S3UploadTableInfo;
import kd.ai.ids.core.response.server.TaskQueryResult;
import kd.ai.ids.core.response.server.TenantDTO;
import kd.ai.ids.core.response.server.UploadDbInfo;
import kd.ai.ids.core.response.server.UploadFieldInfo;
import kd.ai.ids.core.response.server.UploadInfo;
import kd.ai.ids.core.response.server.UploadTableInfo;
import kd.ai.ids.core.service.ICommonService;
import kd.ai.ids.core.service.IDataappService;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.IModelResultService;
import kd.ai.ids.core.service.IResultExportLogService;
import kd.ai.ids.core.service.ISalesPlanPeriodService;
import kd.ai.ids.core.service.ISfStandardService;
import kd.ai.ids.core.service.ITaskExecuteService;
import kd.ai.ids.core.service.Services;
import kd.ai.ids.core.utils.AwsS3Utils;
import kd.ai.ids.core.utils.CommonUtil;
import kd.ai.ids.core.utils.DateUtils;
import kd.ai.ids.core.utils.EntityUtils;
import kd.ai.ids.core.utils.JsonUtils;
import kd.ai.ids.core.utils.TaskUtils;
import kd.ai.ids.core.utils.ThreadUtils;
import kd.bos.algo.Algo;
import kd.bos.algo.DataSet;
import kd.bos.algo.DataType;
import kd.bos.algo.Field;
import kd.bos.algo.GroupbyDataSet;
import kd.bos.algo.Input;
import kd.bos.algo.MapFunction;
import kd.bos.algo.Row;
import kd.bos.algo.RowMeta;
import kd.bos.algo.input.OrmInput;
import kd.bos.coderule.api.CodeRuleInfo;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.ISimpleProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntityType;
import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.SubEntryType;
import kd.bos.entity.plugin.support.util.CollectionUtils;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.id.ID;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mq.MQFactory;
import kd.bos.mq.MessagePublisher;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.api.JobDao;
import kd.bos.schedule.api.JobInfo;
import kd.bos.schedule.api.ObjectFactory;
import kd.bos.schedule.api.PlanInfo;
import kd.bos.schedule.api.ScheduleDao;
import kd.bos.schedule.api.TaskDao;
import kd.bos.schedule.server.JobDispatcherProxy;
import kd.bos.schedule.server.ScheduleService;
import kd.bos.service.KDDateFormatUtils;
import kd.bos.service.KDDateUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.user.UserServiceHelper;
import kd.bos.servicehelper.workflow.EventServiceHelper;
import kd.bos.threads.ThreadPools;

import org.apache.commons.lang3.time.DateFormatUtils;

public class TaskExecuteServiceImpl implements ITaskExecuteService {
    private static final Log log = LogFactory.getLog(TaskExecuteServiceImpl.class);

    /**
     * 每页上传的数据量
     */
    private static final int PAGE_SIZE = 100000;
    /**
     * 上传线程池最大线程数
     */
    private static final int MAX_THREAD_COUNT = 1;
    /**
     * 分录上传线程池
     */
    private static final ExecutorService executorService = ThreadPools.newExecutorService("ids_threadpools", MAX_THREAD_COUNT);

    private static final String KEY_APPID = "appid";
    private static final String KEY_MODELID = "modelid";
    /**
     * The result entity stores the model type id in its fstoreid column. Scheme filters and
     * history deletes both key on the model type through this name.
     */
    private static final String KEY_FMODELTYPEID_AS_FSTOREID = "fstoreid";
    private static final String KEY_CREATETIME = "createtime";
    /**
     * Name of the first column of the row meta built by assemblyRowMeta. It holds the joined head
     * values, and groupBy uses it to gather the rows of one bill.
     */
    private static final String KEY_BILL_HEAD_KEY = "billHeadKey";
    /**
     * Name of the second column of that row meta. It holds each result row's JSON text, which
     * groupConcat joins per bill for assemblySingleBill to parse.
     */
    private static final String KEY_BILL_DATA = "billData";

    /**
     * Each service accessor looks the service up in the registry on every call instead of caching
     * it in a field.
     */
    private ICommonService commonService() {
        return Services.get(ICommonService.class);
    }

    private ISalesPlanPeriodService salesPlanPeriodService() {
        return Services.get(ISalesPlanPeriodService.class);
    }

    private IIdsServerService idsServerService() {
        return Services.get(IIdsServerService.class);
    }

    private ISfStandardService sfStandardService() {
        return Services.get(ISfStandardService.class);
    }

    /**
     * Lets appExecuteCheck call queryData through the registered service, not directly on this
     * instance.
     */
    private ITaskExecuteService taskExecuteService() {
        return Services.get(ITaskExecuteService.class);
    }

    private IDataappService dataappService() {
        return Services.get(IDataappService.class);
    }

    /**
     * 上传数据
     */
    @Override
    public void uploadData(Long orgId, String modelVersionId, TenantDTO tenantResult, String appId, String taskName, int executeType, long runByUserId, String subServiceId, String executeId) {
        //手动触发的，需要保存应用的执行记录日志
        if (executeType == ExecuteTypeEnum.MANUAL.getKey()) {
            // Only manual runs write the app execute log and the data-preparation node log as
            // executing. Scheduled runs skip both here and again in runWork, so their node logs
            // are never written by this method.
            saveAppExecuteLog(runByUserId, executeType, executeId, subServiceId);
            //保存应用执行节点日志 数据准备 发起执行
            saveAppExecuteNodeLog(executeId, subServiceId, ExecuteStatusEnum.EXECUTING.getKey(), AppExecuteLogNodeEnum.DATA_PREPARATION.getKey(), modelVersionId, null);
        }

        // Starts in the background and is not awaited. The upload below does not depend on whether
        // the schemes were switched online.
        onlineAvailScheme();

        // Requests the task parameters for this model version. The reply carries the database
        // name, the model name, the entity catalog and the upload info for each table, all of
        // which the rest of the method reads.
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("customerId", tenantResult.getCustomerId());
        paramsJo.put("tenantId", tenantResult.getTenantId());
        paramsJo.put("modelVersionId", modelVersionId);

        log.info("#####start uploadData paramGet");
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, ApiConstants.IDS_APP_CUSTOMER_TASK_PARAM_GET, paramsJo);
        log.info("#####end uploadData paramGet : {}", JSONObject.toJSONString(baseResult));

        // The nested data field is read back as text and parsed again. This way toJavaObject sees
        // an object there whether the server sent a JSON object or an encoded JSON string.
        String baseResultData = JSONObject.toJSONString(baseResult.getData());
        JSONObject baseResultDataJo = JSON.parseObject(baseResultData);
        JSONObject baseResultDataDataJo = JSON.parseObject(baseResultDataJo.getString("data"));
        baseResultDataJo.put("data", baseResultDataDataJo);

        UploadInfo uploadInfo = baseResultDataJo.toJavaObject(UploadInfo.class);
        // 初始化记录执行日志
        log.info("#####start uploadData initExecuteLog");
        // The execute log is created before any table work, because every detail log created in
        // uploadDataByCondition is attached to it.
        ExecuteLog executeLog = initExecuteLog(orgId, null, modelVersionId, TaskTypeEnum.UPLOAD.getKey(), tenantResult.getTenantName(), uploadInfo.getModelName(), appId, taskName, executeType, RetryTypeEnum.NORMAL.getKey(),null);
        log.info("#####end uploadData initExecuteLog");
        EntityCatalog entityCatalog = uploadInfo.getData().toJavaObject(EntityCatalog.class);
        List<EntityTable> entityTableList = EntityUtils.getEntityTableList(entityCatalog);
        // With no tables the method only logs. No status update or runWork call happens, and the
        // execute log created above keeps its initial status.
        if (!CollectionUtils.isEmpty(entityTableList)) {
            // 上传数据到AWS
            UploadDbInfo uploadDbInfo = new UploadDbInfo();
            // uploadDbInfo gets one UploadTableInfo per processed table inside
            // uploadDataByCondition, and is sent to the server by runWork once every table is
            // done.
            uploadDbInfo.setExecuteId(executeId);
            uploadDbInfo.setTenantId(tenantResult.getTenantId());
            uploadDbInfo.setConnect("");
            uploadDbInfo.setDbName(uploadInfo.getDbName());
            uploadDbInfo.setExecuteType(ExecuteTypeEnum.CRONTAB.getKey());
            uploadDbInfo.setModelVersionId(modelVersionId);

            // Keys are lower-cased table names. The page code lower-cases the entity table name in
            // the same way before each lookup, so differences in case still match.
            Map<String, S3UploadTableInfo> tableNameS3PathMap = getTableNameS3PathMap(uploadInfo);

            updateExecuteStatus(orgId, executeLog.getId(), ExecuteStatusEnum.EXECUTING.getKey(), null);
            log.info("start uploadData...");
            Date st = new Date();
            uploadDataByCondition(orgId, executeLog, uploadInfo, entityTableList, uploadDbInfo, tableNameS3PathMap);
            Date et = new Date();
            log.info("end uploadData spendTime:{}s", (et.getTime() - st.getTime()) / 1000);
            // Set to SUCCESS after all tables are processed, even when some detail logs ended as
            // FAIL. Failures of single tables show only in their detail logs.
            updateExecuteStatus(orgId, executeLog.getId(), ExecuteStatusEnum.SUCCESS.getKey(), null);

            log.info("#####uploadDbInfo : {}", JSONObject.toJSONString(uploadDbInfo));
            // The server is asked to start its work only after every page has been written, and it
            // receives the complete table list collected above.
            runWork(orgId, uploadDbInfo, tenantResult, runByUserId, executeType, subServiceId, appId);
        } else {
            log.info("#####entityTableList is empty.");
        }
    }


    /**
     * 异步将可用方案的上线字段改为上线
     */
    private void onlineAvailScheme(){
        // Loads every scheme whose enable flag is on and whose bizstatus is not yes, sets
        // bizstatus to yes on each one, and saves them in one call. When nothing matches, nothing
        // is saved.
        ThreadUtils.execute(() -> {
            // 将状态为可用且未上线的方案的上线字段改为是
            DynamicObject[] schemeDoArr = BusinessDataServiceHelper.load(
                    IdsFormIdEnum.IDS_SF_SCHEME.getId(),
                    "name,number,status,enable,bizstatus",
                    new QFilter("enable", "=", BillEnableEnum.ENABLE.getId())
                            .and("bizstatus", "!=", YesNoEnum.YES.getKeyStr())
                            .toArray());
            if (schemeDoArr != null && schemeDoArr.length > 0) {
                for (DynamicObject schemeDo : schemeDoArr) {
                    schemeDo.set("bizstatus",YesNoEnum.YES.getKeyStr());
                }
                Object[] saveObjs = SaveServiceHelper.save(schemeDoArr);
                if (saveObjs != null && saveObjs.length > 0) {
                    log.info("online scheme count : {}", saveObjs.length);
                }
            }
        });
    }

    /**
     * Does nothing when subServiceId is empty. The user id is always sent as text. The name is
     * added only for a positive id, and falls back to a fixed default when the user map has no
     * name entry.
     */
    private void saveAppExecuteLog(long runByUserId, int executeType, String executeId, String subServiceId) {
        if (StringUtils.isNotEmpty(subServiceId)) {
            AppExecuteLogSaveQuery appExecuteLogSaveQuery = new AppExecuteLogSaveQuery();
            appExecuteLogSaveQuery.setExecuteId(executeId);
            appExecuteLogSaveQuery.setExecuteType(executeType);
            appExecuteLogSaveQuery.setSubServiceId(subServiceId);
            appExecuteLogSaveQuery.setUserId(String.valueOf(runByUserId));
            if (runByUserId > 0) {
                Map<String, Object> userInfoByID = UserServiceHelper.getUserInfoByID(runByUserId);
                if (!CollectionUtils.isEmpty(userInfoByID)) {
                    appExecuteLogSaveQuery.setUserName(userInfoByID.getOrDefault("name", "administrator").toString());
                }
            }

            sfStandardService().appEexecuteLogSave(appExecuteLogSaveQuery);
        }
    }

    /**
     * Uses the same guard on an empty subServiceId. bizIds carries the model version id during
     * upload and the sub-service id during query, so the same node log call serves both flows.
     */
    private void saveAppExecuteNodeLog(String executeId, String subServiceId, int executeStatus, String node, String bizIds, String failMsg) {
        if (StringUtils.isNotEmpty(subServiceId)) {
            AppExecuteNodeLogSaveQuery appExecuteNodeLogSaveQuery = new AppExecuteNodeLogSaveQuery();
            appExecuteNodeLogSaveQuery.setExecuteId(executeId);
            appExecuteNodeLogSaveQuery.setExecuteStatus(executeStatus);
            appExecuteNodeLogSaveQuery.setNode(node);
            appExecuteNodeLogSaveQuery.setBizIds(bizIds);
            appExecuteNodeLogSaveQuery.setSubServiceId(subServiceId);
            appExecuteNodeLogSaveQuery.setFailMsg(failMsg);
            sfStandardService().appEexecuteLogNodeSave(appExecuteNodeLogSaveQuery);
        }
    }

    /**
     * Processes tables in list order. A table whose key name has no dot is a bill head: it resets
     * the shared range state, pages its own rows by key, and records the first and last key of
     * each page. A table with a dotted key is an entry of the most recent head, and it re-reads
     * its rows over those recorded ranges on the executor. An entry that comes before any head
     * finds an empty range map and uploads nothing.
     */
    private void uploadDataByCondition(Long orgId, ExecuteLog executeLog, UploadInfo uploadInfo, List<EntityTable> entityTableList, UploadDbInfo uploadDbInfo, Map<String, S3UploadTableInfo> tableNameS3PathMap) {
        // Maps each head page's start key to its end key. For example, pages [100..250] and
        // (250..400] give {100=250, 250=400}. A new map is made at each head, so entries only see
        // the ranges of their own head.
        Map<String, String> startPkEndPkMap = new HashMap<>(); // 单据头分页的起止主键，供其后的分录使用
        // 每次遇到单据头，就更新这几个变量
        String billHeadMinPk = "";
        String billHeadMaxPk = "";
        String billHeadPk = "";
        // Key type of the current head. Entry tables read it to choose numeric or text comparison
        // in their filters and when sorting the page start keys.
        String billHeadPkType = "LONG";
        // Increment filter of the current head. Its entries apply it too, so they cover the same
        // changed rows as the head.
        QFilter incrementQFilter = null;

        ORM orm = ORM.create();
        for (EntityTable entityTable : entityTableList) {
            String entityName = entityTable.getEntityId();
            if (StringUtils.isEmpty(entityTable.getEntityId())
                    || StringUtils.isEmpty(entityTable.getTableName())) {
                log.info("{} entity has no tableName");
            } else {
                // A key such as entry.id marks an entry table. A plain key such as id marks a
                // head, which starts a new range set.
                boolean isBillHead = !StringUtils.containsIgnoreCase(entityTable.getPkFiledName(), ".");
                if (isBillHead) {
                    startPkEndPkMap = new HashMap<>();
                    billHeadMinPk = "";
                    billHeadMaxPk = "";
                    if (StringUtils.isNotEmpty(entityTable.getPkFiledName())) {
                        billHeadPk = entityTable.getPkFiledName();
                        billHeadPkType = entityTable.getPkFieldType();
                    } else {
                        billHeadPk = "";
                        billHeadPkType = "LONG";
                    }
                    incrementQFilter = null;
                }

                List<TableField> tableFieldList = entityTable.getFields();
                List<UploadFieldInfo> fields = new ArrayList<>(tableFieldList.size());
                TableField tableField = null;
                UploadFieldInfo uploadFieldInfo = null;
                for (int i = 0; i < tableFieldList.size(); i++) {
                    tableField = tableFieldList.get(i);
                    uploadFieldInfo = new UploadFieldInfo();
                    uploadFieldInfo.setComment(tableField.getComment());
                    uploadFieldInfo.setFieldName(tableField.getFieldName());
                    uploadFieldInfo.setFieldType(tableField.getFieldType());
                    // Temporary column names are the field positions as text. For example, the
                    // third field gets the name 2.
                    uploadFieldInfo.setTempFieldName("" + i);
                    fields.add(uploadFieldInfo);

                    uploadFieldInfo = null;
                    tableField = null;
                }
                UploadTableInfo uploadTableInfo = new UploadTableInfo();
                uploadTableInfo.setTableName(entityTable.getTableName());
                uploadTableInfo.setTableNameCn(entityTable.getName());
                // Every table is sent with the same temporary table name; only the real and
                // display names differ between tables.
                uploadTableInfo.setTempTableName("t_cosmic_test");
                uploadTableInfo.setFields(fields);
                uploadDbInfo.getTableList().add(uploadTableInfo);

                // The select list keeps the field order, and the writer below reads the row values
                // by index in that same order. Reordering one without the other shifts the
                // columns.
                List<String> fieldKeyList = tableFieldList.stream().map(TableField::getTableFieldName).collect(Collectors.toList());
                String selectFields = String.join(",", fieldKeyList);

                // 总记录数
                int totalCount = 0;

                if (isBillHead) {
                    Date startTime = new Date();
                    // 上次成功增量上传的条件
                    IncrementCondition incrementCondition = getIncrementCondition(orgId, executeLog, entityTable);
                    // The condition comes from the server's last detail log for this entity. When
                    // it is absent or its value is empty, the head is uploaded in full and no
                    // increment filter applies.
                    if (incrementCondition != null && StringUtils.isNotEmpty(incrementCondition.getFieldValue())) {
                        Date incrementDateValue = DateUtils.parseDate(incrementCondition.getFieldValue(), AppConstants.NORMAL_DATETIME_FORMAT);
                        // Only rows whose increment field is later than the last recorded maximum
                        // are included. The stored value is parsed with the common date-time
                        // format.
                        incrementQFilter = new QFilter(incrementCondition.getFieldKey(), ">", incrementDateValue);
                    }

                    QFilter[] incrementQFilters = incrementQFilter != null ? incrementQFilter.toArray() : null;
                    // 最小主键
                    String minPk = "";
                    // Each query returns at most one key: sorted ascending it gives the minimum,
                    // and sorted descending it gives the maximum, both under the increment filter.
                    List<Object> minPkList = QueryServiceHelper.queryPrimaryKeys(getClass().getName(),
                            entityName,
                            incrementQFilters,
                            billHeadPk + "",
                            1);
                    if (minPkList.size() > 0 && minPkList.get(0) != null) {
                        minPk = minPkList.get(0).toString();
                    }
                    billHeadMinPk = minPk;
                    // 最大主键
                    String maxPk = "";
                    List<Object> maxPkList = QueryServiceHelper.queryPrimaryKeys(getClass().getName(),
                            entityName,
                            incrementQFilters,
                            billHeadPk + " desc",
                            1);
                    if (maxPkList.size() > 0 && maxPkList.get(0) != null) {
                        maxPk = maxPkList.get(0).toString();
                    }
                    billHeadMaxPk = maxPk;

                    // 主键范围内的总记录数
                    QFilter totalCountQFilter = null;
                    // When either bound is missing, the range collapses to the key value 0, so the
                    // count covers only rows whose key is 0.
                    if (!StringUtils.isEmpty(minPk) && !StringUtils.isEmpty(maxPk)) {
                        if (EntityUtils.pkIsNumber(entityTable.getPkFieldType())) {
                            totalCountQFilter = new QFilter(billHeadPk, ">=", Long.parseLong(minPk)).and(billHeadPk, "<=", Long.parseLong(maxPk));
                        } else {
                            totalCountQFilter = new QFilter(billHeadPk, ">=", minPk).and(billHeadPk, "<=", maxPk);
                        }
                    } else {
                        if (EntityUtils.pkIsNumber(entityTable.getPkFieldType())) {
                            totalCountQFilter = new QFilter(billHeadPk, ">=", 0).and(billHeadPk, "<=", 0);
                        } else {
                            totalCountQFilter = new QFilter(billHeadPk, ">=", "0").and(billHeadPk, "<=", "0");
                        }
                    }
                    if (incrementQFilter != null) {
                        totalCountQFilter.and(incrementQFilter);
                    }
                    // The page count comes from this count. Rows outside [min, max], or outside
                    // the increment filter, are never paged or uploaded.
                    totalCount = count(orm, entityName, "", totalCountQFilter.toArray());
                    log.info("idsSyncPkRange_billHead {}({}) pkFieldName:{} totalCount:{} minPk,maxPk : [{}, {}]", entityName, entityTable.getTableName(), billHeadPk, totalCount, minPk, maxPk);

                    JSONObject incrementConditionJo = null;
                    String incrementConditionStr = null;
                    // 增量上传时记录本次的最大增量值
                    if (entityTable.getUploadType() == UploadTypeEnum.INCREMENT.getKey()) {
                        // For increment uploads, the newest increment value inside this run's
                        // range is stored with the detail log. The next run's
                        // getIncrementCondition reads it back and only takes rows later than it.
                        // If no row has a value, no condition is stored and the next run uploads
                        // the head in full.
                        String maxIncrementValue = "";
                        String incrementFieldKey = EntityUtils.getFieldKeyByFieldName(entityTable.getIncrementField(), entityTable);
                        DynamicObjectCollection maxIncrementValueList = QueryServiceHelper.query(getClass().getName(),
                                entityName,
                                incrementFieldKey,
                                totalCountQFilter.toArray(),
                                incrementFieldKey + " desc",
                                1);
                        if (maxIncrementValueList != null && maxIncrementValueList.size() > 0 && maxIncrementValueList.get(0) != null) {
                            DynamicObject dynamicObject = maxIncrementValueList.get(0);
                            Date maxIncrementDate = dynamicObject.getDate(incrementFieldKey);
                            if (maxIncrementDate != null) {
                                maxIncrementValue = DateFormatUtils.format(maxIncrementDate, AppConstants.NORMAL_DATETIME_FORMAT);
                                // 最后更新时间
                                incrementConditionJo = new JSONObject();
                                incrementConditionJo.put(entityTable.getIncrementField(), maxIncrementValue);
                                incrementConditionStr = JSON.toJSONString(incrementConditionJo);
                            }
                        }
                    }
                    // The detail log is created with the total count and the increment condition
                    // before paging starts, so each page can add its own rows and size to it.
                    ExecuteDetailLog executeDetailLog = initDetailLog(orgId, executeLog, entityName, entityTable.getName(), entityTable.getTableName(), totalCount, entityTable.getUploadType(), incrementConditionStr, 0, null, null);
                    updateDetailExecuteStatus(orgId, executeDetailLog.getId(), ExecuteStatusEnum.EXECUTING.getKey(), null);

                    String startPk = minPk;
                    // Ceiling division: 250000 rows give 3 pages, 200000 give 2, and 0 rows give 0
                    // pages, in which case only the status updates run.
                    int totalPages = totalCount % PAGE_SIZE == 0 ? totalCount / PAGE_SIZE : totalCount / PAGE_SIZE + 1;
                    int syncTotalCount = 0;
                    String filePath = null;
                    QFilter qFilter = null;
                    boolean pageFailed = false;
                    for (int pageIndex = 0; pageIndex < totalPages; pageIndex++) {
                        printJvmMemoryUsageInfo("entryEntityStart  pageIndex:" + pageIndex + " tableName:" + entityTable.getTableName());
                        log.info("idsSyncIndexSummary_billHead {}({}) pageIndex:{}/{}", entityName, entityTable.getTableName(), pageIndex, totalPages);
                        // The first page includes its start key (>=), and later pages begin after
                        // the previous page's last key (>). A row on a page boundary is therefore
                        // sent once. Every page is also bounded by the range maximum.
                        if (EntityUtils.pkIsNumber(entityTable.getPkFieldType())) {
                            if (pageIndex == 0) {
                                qFilter = new QFilter(billHeadPk, ">=", Long.parseLong(startPk));
                            } else {
                                qFilter = new QFilter(billHeadPk, ">", Long.parseLong(startPk));
                            }
                            qFilter.and(billHeadPk, "<=", Long.parseLong(maxPk));
                        } else {
                            if (pageIndex == 0) {
                                qFilter = new QFilter(billHeadPk, ">=", startPk);
                            } else {
                                qFilter = new QFilter(billHeadPk, ">", startPk);
                            }
                            qFilter.and(billHeadPk, "<=", maxPk);
                        }
                        if (incrementQFilter != null) {
                            qFilter.and(incrementQFilter);
                        }
                        QFilter[] qFilters = qFilter.toArray();
                        // Ordered by the head key and capped at PAGE_SIZE, so the last row holds
                        // the page's highest key, which becomes the next page's exclusive start.
                        DynamicObjectCollection dynamicObjectCollection = QueryServiceHelper.query(entityName, selectFields, qFilters, billHeadPk + "", PAGE_SIZE);
                        int dynamicObjectSize = 0;
                        if (dynamicObjectCollection != null) {
                            dynamicObjectSize = dynamicObjectCollection.size();
                        }
                        log.info("dynamicObjectSize start {}({}) pageIndex:{}, {}", entityName, entityTable.getTableName(), pageIndex, dynamicObjectSize);
                        if (dynamicObjectSize > 0) {
                            syncTotalCount += dynamicObjectSize;
                            // 最后一条数据中的主键值：分页范围在上传前记下，上传失败时其后的页和分录仍按此范围
                            Object endPkObj = dynamicObjectCollection.get(dynamicObjectSize - 1).get(billHeadPk);
                            String endPk = endPkObj != null ? endPkObj.toString() : "";
                            // Keyed by the page's start key. The entry pass later sorts these keys
                            // to rebuild the page order and reads each end key from here.
                            startPkEndPkMap.put(startPk, endPk);
                            startPk = endPk;
                            // 按行写入上传流
                            StringBuilder lineSb = new StringBuilder();
                            String s3ObjectKey = "";
                            int linesSbSize = 0;
                            HttpURLConnection connection = null;
                            URL url = null;
                            OutputStreamWriter s3Out = null;
                            try {
                                S3UploadTableInfo s3UploadTableInfo = tableNameS3PathMap.get(entityTable.getTableName().toLowerCase());
                                // A new upload URL is requested for every page, so each page lands
                                // in its own object. The object keys of all written pages are
                                // collected into filePath.
                                String pageUploadS3Url = getUploadS3Url(orgId, s3UploadTableInfo.getUuid(), uploadInfo.getTenantId(), uploadInfo.getModelVersionId());
                                log.info("{}/{} {} pageUploadS3Url : {} params:{}", pageIndex, totalPages, entityTable.getTableName(), pageUploadS3Url, s3UploadTableInfo.getUuid() + "=" + uploadInfo.getTenantId() + "=" + uploadInfo.getModelVersionId());

                                // The object key is taken from the URL and appended to the
                                // comma-joined filePath that is stored with the detail log.
                                s3ObjectKey = AwsS3Utils.getObjectKey(pageUploadS3Url);
                                url = new URL(pageUploadS3Url);
                                connection = (HttpURLConnection) url.openConnection();
                                connection.setDoOutput(true);
                                connection.setRequestProperty("Content-Type", "text/plain");
                                connection.setRequestMethod("PUT");
                                // 连接超时
                                connection.setConnectTimeout(86400000);
                                // The writer is built without a charset, so it encodes with the
                                // platform default.
                                s3Out = new OutputStreamWriter(connection.getOutputStream());
                                // 组装上传的数据
                                for (int i = 0; i < dynamicObjectSize; i++) {
                                    Object fieldObj = null;
                                    DynamicObject dynamicObject = dynamicObjectCollection.get(i);
                                    for (int j = 0; j < entityTable.getFields().size(); j++) {
                                        // Values are read by position, which matches the select
                                        // list order. A null value becomes empty text, so a row
                                        // always has as many separators as fields minus one.
                                        fieldObj = dynamicObject.get(j);
                                        // 字段为空时，统一使用空字符串
                                        String fieldValue = fieldObj != null ? fieldObj.toString() : "";
                                        if (j == 0) {
                                            // 主键
                                            lineSb.append(fieldValue);
                                        } else {
                                            // 其它字段以SOH字符分隔
                                            lineSb.append(AppConstants.SPLIT_CHAR_U0001).append(fieldValue);
                                        }
                                    }
                                    // 换行符
                                    if (i != dynamicObjectSize - 1) {
                                        // No newline follows the last row. For example, three rows
                                        // produce a, newline, b, newline, c.
                                        lineSb.append('\n');
                                    }
                                    // Counts characters, not bytes, and this total is sent as the
                                    // page's data size.
                                    linesSbSize += lineSb.length();
                                    s3Out.write(lineSb.toString());
                                    lineSb.setLength(0);
                                }
                                log.info("idsUploadS3_billHead start {}({}) pageIndex:{}, {}", entityName, entityTable.getTableName(), pageIndex, s3ObjectKey);
                                filePath = StringUtils.isEmpty(filePath) ? s3ObjectKey : filePath + "," + s3ObjectKey;
                                log.info("idsUploadS3_billHead end {}({}) pageIndex:{}, {}", entityName, entityTable.getTableName(), pageIndex, s3ObjectKey);

                                // 增加上送记录计数
                                incSyncCount(orgId, executeDetailLog.getId(), Long.parseLong(syncTotalCount + ""), linesSbSize);
                                // The running count is reset after each report, so each report
                                // carries the rows of one page.
                                syncTotalCount = 0;
                            } catch (Exception e) {
                                CommonUtil.getStackTrace(e);
                                pageFailed = true;
                            } finally {
                                // Closing the writer finishes the request body. getInputStream
                                // then completes the exchange and throws for an error status,
                                // which marks the page failed through the catch below.
                                try {
                                    // s3Out.close要放在finally里
                                    if (s3Out != null) {
                                        s3Out.close();
                                        s3Out = null;
                                        log.info("s3Out close end");
                                    } else {
                                        log.info("");
                                    }
                                    if (connection != null) {
                                        InputStream is = connection.getInputStream();
                                        if (is != null) {
                                            is.close();
                                            is = null;
                                        }
                                        connection.disconnect();
                                        connection = null;
                                    }
                                } catch (Exception e) {
                                    log.info("#####s3Out.close exception:");
                                    CommonUtil.getStackTrace(e);
                                    pageFailed = true;
                                }
                            }
                        }
                    }
                    // The detail log ends as FAIL if any page failed, and its file path lists the
                    // object keys of the pages that were written.
                    Date endTime = new Date();
                    log.info("idsSyncSpendTime_billHead {}({}) totalCount:{}, totalPages:{}, spendTime:{}s([{}, {}])", entityName, entityTable.getTableName(), totalCount, totalPages, (endTime.getTime() - startTime.getTime()) / 1000, DateFormatUtils.format(startTime, AppConstants.NORMAL_DATETIME_FORMAT), DateFormatUtils.format(endTime, AppConstants.NORMAL_DATETIME_FORMAT));
                    // 更新记录执行日志：有页上传失败时记为失败
                    updateDetailExecuteStatus(orgId, executeDetailLog.getId(), pageFailed ? ExecuteStatusEnum.FAIL.getKey() : ExecuteStatusEnum.SUCCESS.getKey(), filePath);
                } else {
                    Date startTime = new Date();
                    String entryEntityPk = entityTable.getPkFiledName();
                    // One entry page per head page range; the count is zero when the head had no
                    // rows or when no head came before this entry.
                    int totalPages = startPkEndPkMap != null ? startPkEndPkMap.size() : 0;

                    QFilter totalCountQFilter = null;
                    // The count uses the head's key range and key type, both recorded when the
                    // head ran. The entry's own key does not set the range.
                    if (!StringUtils.isEmpty(billHeadMinPk) && !StringUtils.isEmpty(billHeadMaxPk)) {
                        if (EntityUtils.pkIsNumber(billHeadPkType)) {
                            totalCountQFilter = new QFilter(billHeadPk, ">=", Long.parseLong(billHeadMinPk)).and(billHeadPk, "<=", Long.parseLong(billHeadMaxPk));
                        } else {
                            totalCountQFilter = new QFilter(billHeadPk, ">=", billHeadMinPk).and(billHeadPk, "<=", billHeadMaxPk);
                        }
                    } else {
                        if (EntityUtils.pkIsNumber(entityTable.getPkFieldType())) {
                            totalCountQFilter = new QFilter(billHeadPk, ">=", 0).and(billHeadPk, "<=", 0);
                        } else {
                            totalCountQFilter = new QFilter(billHeadPk, ">=", "0").and(billHeadPk, "<=", "0");
                        }
                    }
                    // 分录
                    if (StringUtils.isNotEmpty(entryEntityPk)) {
                        // Rows without an entry key, meaning heads with no entry rows, are left
                        // out of the count and, through the same condition in the task, out of the
                        // pages.
                        totalCountQFilter.and(entryEntityPk, "is not null", null);
                    }

                    if (incrementQFilter != null) {
                        totalCountQFilter.and(incrementQFilter);
                    }

                    // 按单据头主键和分录主键计数
                    totalCount = count(orm, entityName, billHeadPk + "," + entityTable.getPkFiledName(), totalCountQFilter.toArray());
                    // Counted with the head key and entry key as the selected fields, under the
                    // same increment filter as the head.
                    log.info("idsSyncPkRange_entryEntity {}({}) billHeadPk:{}, pkFieldName:{} minPk,maxPk : [{}, {}]", entityName, entityTable.getTableName(), billHeadPk, entityTable.getPkFiledName(), billHeadMinPk, billHeadMaxPk);

                    // -- 记录执行日志
                    ExecuteDetailLog executeDetailLog = initDetailLog(orgId, executeLog, entityName, entityTable.getName(), entityTable.getTableName(), totalCount, entityTable.getUploadType(), null, 0, null, null);
                    updateDetailExecuteStatus(orgId, executeDetailLog.getId(), ExecuteStatusEnum.EXECUTING.getKey(), null);
                    TableCount currentTableCount = new TableCount();
                    currentTableCount.setDbName(uploadInfo.getDbName());
                    currentTableCount.setLogCount(0L);
                    currentTableCount.setTblName(entityTable.getTableName());
                    currentTableCount.setFilePath(null);

                    boolean pageFailed = false;
                    if (totalPages > 0) {
                        Set<String> startPkSet = startPkEndPkMap.keySet();
                        // Start keys are sorted, so the first task's first page starts at the
                        // head's minimum key, the only page that the task queries with >=.
                        List<List<String>> startPkListList = getPageStartPkList(startPkSet, billHeadPkType);
                        List<Future<TableCount>> resultList = new ArrayList<>(startPkListList.size());

                        // Each non-empty sublist becomes one task. With MAX_THREAD_COUNT at 1
                        // there is exactly one task per entry table.
                        for (int threadIndex = 0; threadIndex < startPkListList.size(); threadIndex++) {
                            log.info("startSubmit threadIndex : {}", threadIndex);
                            List<String> pageStartPkList = startPkListList.get(threadIndex);
                            if (pageStartPkList != null && !pageStartPkList.isEmpty()) {
                                Future<TableCount> future = executorService.submit(new UploadTablePageTaskWithResult(entityTable, entityName,
                                        executeDetailLog, uploadInfo, tableNameS3PathMap, billHeadPk, billHeadPkType, orgId, selectFields, pageStartPkList,
                                        startPkEndPkMap, entryEntityPk, threadIndex, incrementQFilter));
                                resultList.add(future);
                            }
                        }
                        log.info("#####tableName:{}, resultList:{}", entityTable.getTableName(), JSON.toJSONString(resultList));

                        // 汇总各线程的上送记录数和文件路径
                        TableCount tc = null;
                        // Waiting on each future in order blocks this table until all of its tasks
                        // end. The next table therefore starts only after this one has finished.
                        for (Future<TableCount> fs : resultList) {
                            if (fs != null) {
                                tc = null;
                                try {
                                    // 阻塞等待线程完成
                                    tc = fs.get();
                                } catch (NullPointerException e) {
                                    // 打印堆栈，不关闭线程池
                                    log.info("#####fs.get NullPointerException : ");
                                    CommonUtil.getStackTrace(e);
                                } catch (InterruptedException e) {
                                    log.info("#####fs.get InterruptedException : ");
                                    CommonUtil.getStackTrace(e);
                                    // Restores the interrupt flag after InterruptedException. The
                                    // loop then goes on to the remaining futures, and this table
                                    // is marked failed because no result came back.
                                    Thread.currentThread().interrupt();
                                } catch (ExecutionException e) {
                                    log.info("#####fs.get ExecutionException : ");
                                    CommonUtil.getStackTrace(e);
                                }
                                // 线程失败、等待被中断或有页上传失败时，分录记为失败
                                if (tc == null || tc.isFailed()) {
                                    pageFailed = true;
                                }
                                if (tc != null) {
                                    // Row counts add up across tasks, and file paths are joined
                                    // with commas in task order before being stored in the detail
                                    // log.
                                    currentTableCount.setLogCount(currentTableCount.getLogCount() + tc.getLogCount());
                                    String currentFilePath = currentTableCount.getFilePath();
                                    String filePath = tc.getFilePath();
                                    if (StringUtils.isNotEmpty(filePath)) {
                                        if (StringUtils.isNotEmpty(currentFilePath)) {
                                            currentFilePath = currentFilePath + "," + filePath;
                                        } else {
                                            currentFilePath = filePath;
                                        }
                                        currentTableCount.setFilePath(currentFilePath);
                                    }
                                }
                            }
                        }
                        log.info("######executorService shutdown");
                    }

                    Date endTime = new Date();
                    log.info("idsSyncSpendTime_entryEntity {}({}) totalCount:{}, billHeadRangeMap.totalPages:{}, spendTime:{}s([{}, {}])", entityName, entityTable.getTableName(), totalCount, totalPages, (endTime.getTime() - startTime.getTime()) / 1000, DateFormatUtils.format(startTime, AppConstants.NORMAL_DATETIME_FORMAT), DateFormatUtils.format(endTime, AppConstants.NORMAL_DATETIME_FORMAT));

                    // 更新记录执行日志
                    updateDetailExecuteStatus(orgId, executeDetailLog.getId(), pageFailed ? ExecuteStatusEnum.FAIL.getKey() : ExecuteStatusEnum.SUCCESS.getKey(), currentTableCount.getFilePath());
                }
            }
        }
    }

    /**
     * Row count through the ORM. Heads pass an empty select list; entries pass the head and entry
     * key fields.
     */
    private int count(ORM orm, String entityName, String selectFields, QFilter[] filters) {
        return orm.count(getClass().getName(), entityName, selectFields, filters);
    }

    /**
     * Asks the server for the last detail log of this entity. Only an increment-type log with a
     * non-empty condition JSON gives a result. Among its keys, the last one with a non-empty value
     * wins, and its field name is mapped to a query key through the entity table. In every other
     * case it returns null, which leads to a full upload.
     */
    private IncrementCondition getIncrementCondition(Long orgId, ExecuteLog executeLog, EntityTable entityTable) {
        IncrementCondition incrementCondition = null;
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("entityId", entityTable.getEntityId());
        paramsJo.put("incrementDate", null);
        paramsJo.put("executeLog", executeLog);
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, ApiConstants.IDS_CLIENTPROXY_EXECUTE_DETAIL_LOG_LAST, paramsJo);
        ExecuteDetailLog lastSuccessExecuteDetailLog = baseResult.getData() == null ? null : JSON.toJavaObject(JSON.parseObject(JSON.toJSONString(baseResult.getData())), ExecuteDetailLog.class);
        if (lastSuccessExecuteDetailLog != null
                && lastSuccessExecuteDetailLog.getUploadType() != null
                && lastSuccessExecuteDetailLog.getUploadType() == UploadTypeEnum.INCREMENT.getKey()
                && StringUtils.isNotEmpty(lastSuccessExecuteDetailLog.getIncrementCondition())) {
            JSONObject incrementConditionJo = JSON.parseObject(lastSuccessExecuteDetailLog.getIncrementCondition());
            for (String fieldName : incrementConditionJo.keySet()) {
                if (StringUtils.isNotEmpty(incrementConditionJo.get(fieldName).toString())) {
                    String fieldKey = EntityUtils.getFieldKeyByFieldName(fieldName, entityTable);
                    incrementCondition = new IncrementCondition();
                    incrementCondition.setFieldKey(fieldKey);
                    incrementCondition.setFieldValue(incrementConditionJo.get(fieldName).toString());
                }
            }
        }
        log.info("getIncrementCondition : {}", incrementCondition != null ? JSON.toJSONString(incrementCondition) : null);

        return incrementCondition;
    }

    /**
     * Sorts numeric key types by value, for example 9, 10, 100 instead of the text order 10, 100,
     * 9. The size of each share is the count divided by MAX_THREAD_COUNT. The first sublist always
     * runs to the end of the list, so with MAX_THREAD_COUNT at 1 it holds every start key.
     */
    private List<List<String>> getPageStartPkList(Set<String> startPkSet, String billHeadPkType) {
        List<String> startPkList = new ArrayList<>(startPkSet);
        // 数字主键按数值排序，首页的起始主键才是最小主键
        if (EntityUtils.pkIsNumber(billHeadPkType)) {
            startPkList.sort(Comparator.comparingLong(Long::parseLong));
        } else {
            startPkList.sort(String::compareTo);
        }
        List<List<String>> startPkListList = new ArrayList<>(MAX_THREAD_COUNT);
        int pageSize = startPkList.size() / MAX_THREAD_COUNT;
        for (int i = 0; i < MAX_THREAD_COUNT; i++) {
            int fromIndex = i * pageSize;
            int toIndex = (i + 1) * pageSize;
            List<String> subList = null;
            if (i == 0) {
                subList = startPkList.subList(fromIndex, startPkList.size());
            } else {
                subList = startPkList.subList(fromIndex, toIndex);
            }
            startPkListList.add(subList);
        }
        return startPkListList;
    }

    /**
     * Usable memory is the maximum minus allocated memory plus free allocated memory. For example,
     * a maximum of 4096 MB, 1024 MB allocated and 256 MB free give 3328 MB. Values are divided by
     * 1048576 to get MB.
     */
    private void printJvmMemoryUsageInfo(String title) {
        Runtime run = Runtime.getRuntime();
        long max = run.maxMemory(); //最大内存
        long total = run.totalMemory(); //已分配内存
        long free = run.freeMemory(); //已分配内存中的空闲内存
        long usable = max - total + free; //最大可用内存 = 最大内存 - 已分配内存 + 空闲内存
        log.info("", title, max / 1048576L, total / 1048576L, free / 1048576L, usable / 1048576L);
    }

    /**
     * 下载模型结果数据并回流到业务对象
     */
    @Override
    public void queryData(Long orgId, String subServiceId, String appId, TenantDTO tenantDTO, String taskName, int executeType, int retryType, long runByUserId, String executeId) {
        // 异步删除可能存在的重试执行计划
        ThreadPools.executeOnceIncludeRequestContext("删除可能存在的重试执行计划", () -> {
            // The id is the sub-service id plus the retry suffix, the same id that
            // setRetryQueryTask creates. The delete runs asynchronously with the request context
            // and is not awaited.
            String retryJobId = subServiceId + AppConstants.IDS_QUERY_TASK_SCHEDULE_TYPE_ID_SUFFIX;
            TaskUtils.deletePlan(retryJobId);
        });

        if (StringUtils.isNotEmpty(executeId)) {
            // 记录数据调用节点：执行中
            saveAppExecuteNodeLog(executeId, subServiceId, ExecuteStatusEnum.EXECUTING.getKey(), AppExecuteLogNodeEnum.DATA_CALLING.getKey(), subServiceId, null);
        }

        boolean hasExportFail = false;
        long totalRecordCount = 0;

        List<ModelType> modelTypeList = Services.get(IModelResultService.class).getOnlineModel(orgId, subServiceId);

        // With no online model, the data-calling node is marked FAIL and the method returns before
        // scheduling any retry.
        if (CollectionUtils.isEmpty(modelTypeList)) {
            log.info("online model is empty.");
            saveAppExecuteNodeLog(executeId, subServiceId, ExecuteStatusEnum.FAIL.getKey(), AppExecuteLogNodeEnum.DATA_CALLING.getKey(), subServiceId, null);
            return;
        }

        // 当天的数据导出任务
        String exportDate = KDDateFormatUtils.getDateFormat().format(new Date());
        // fmodeltypeid__resulttype 为key
        Map<String, ResultExportLog> fmodeltypeidResultTypeResultExportLogMap = Services.get(IResultExportLogService.class).getFmodeltypeidResultTypeResultExportLogMap(orgId, subServiceId, exportDate);
        // Export logs are looked up for today's date only, keyed by model type id and result type
        // id joined with two underscores. A result type with no export log today counts as failed.
        for (ModelType modelType : modelTypeList) {
            // 分方案处理结果
            List<ResultType> resultTypeList = modelType.getResultTypeList();
            if (CollectionUtils.isEmpty(resultTypeList)) {
                log.info("online resulttype is empty");
                continue;
            }
            String fmodeltypeid = modelType.getFmodeltypeid();

            for (ResultType resultType : resultTypeList) {
                // Each result type is synced on its own. A return of -1 marks the run failed but
                // does not stop the loop or skip later types.
                long recordCount = syncModeltypeResulttypeData(orgId, subServiceId, tenantDTO, fmodeltypeid, resultType, appId, taskName, executeType, fmodeltypeidResultTypeResultExportLogMap, retryType);
                // 同步返回-1表示失败
                if (recordCount == -1) {
                    hasExportFail = true;
                } else {
                    totalRecordCount += recordCount;
                }
            }
        }

        // 单测
        if (StringUtils.equalsIgnoreCase(taskName, "unittest_query_data") && totalRecordCount > 0) {
            // A run named unittest_query_data that received rows ignores failures and goes on to
            // the schemes.
            hasExportFail = false;
        }

        // Schemes run only when nothing failed and at least one row arrived. In every other case a
        // retry is scheduled, including a clean run that got zero rows.
        if (!hasExportFail && totalRecordCount > 0) {
            // 根据appId获取可用的业务关联方案并执行回流
            QFilter qFilter = new QFilter(KEY_APPID, "=", appId);
            qFilter.and("status", "=", String.valueOf(EnableEnum.AVAIL.getKey()));
            // Loads every available scheme of the app with no row limit. The DynamicObject created
            // next only supplies the type for loading.
            List<Object> pkArray = QueryServiceHelper.queryPrimaryKeys(AppConstants.FORM_ID_IDS_BIZ_ASSOCIATE_SCHEME, qFilter.toArray(), "", Integer.MAX_VALUE);
            DynamicObject newDynamicObject = BusinessDataServiceHelper.newDynamicObject(AppConstants.FORM_ID_IDS_BIZ_ASSOCIATE_SCHEME);
            DynamicObject[] schemeDynamicObjectArray = BusinessDataServiceHelper.load(pkArray.toArray(), newDynamicObject.getDynamicObjectType());
            // Passes null push-down params, so require plan entry schemes are skipped on this
            // path.
            executeBizAssociateSchemeTask(schemeDynamicObjectArray, orgId, subServiceId, runByUserId, null);
        } else {
            setRetryQueryTask(orgId, subServiceId, appId, tenantDTO, taskName, runByUserId);
        }
        // The node status reflects export failures only. A zero-row run without failures is
        // reported as SUCCESS, even though a retry was scheduled above.
        if (StringUtils.isNotEmpty(executeId)) {
            if (hasExportFail) {
                saveAppExecuteNodeLog(executeId, subServiceId, ExecuteStatusEnum.FAIL.getKey(), AppExecuteLogNodeEnum.DATA_CALLING.getKey(), subServiceId, null);
            } else {
                saveAppExecuteNodeLog(executeId, subServiceId, ExecuteStatusEnum.SUCCESS.getKey(), AppExecuteLogNodeEnum.DATA_CALLING.getKey(), subServiceId, null);
            }
        }
    }

    private void setRetryQueryTask(Long orgId, String subServiceId, String appId, TenantDTO tenantDTO, String taskName, long runByUserId) {
        // Schedules a one-shot query retry 30 minutes ahead. For example, at 22:40 the retry time
        // 23:10 is past today's 23:00 limit, so nothing is scheduled; at 21:00 the plan is set for
        // 21:30 with an end bound at the day's 23 o'clock.
        Date now = new Date();
        // 当前时间 + 30 分钟
        Date retryExecuteTime = KDDateUtils.addMinutes(now, 30);

        if (retryExecuteTime.after(KDDateUtils.parseDateTime(KDDateFormatUtils.getDateFormat().format(now) + " 23:00:00"))) {
            log.info("", subServiceId);
            return;
        }

        if (!StringUtils.contains(taskName, "")) {
            taskName = String.format("", taskName);
        }

        JobDispatcherProxy proxy = new JobDispatcherProxy();
        ObjectFactory of = ScheduleService.getInstance().getObjectFactory();
        JobDao jobDao = of.getJobDao();
        ScheduleDao scheduleDao = of.getScheduleDao();
        TaskDao taskDao = of.getTaskDao();

        // The job and the plan share the id made of the sub-service id plus the retry suffix.
        // Existing ones are deleted first, so repeated calls leave at most one retry.
        String jobId = subServiceId + AppConstants.IDS_QUERY_TASK_SCHEDULE_TYPE_ID_SUFFIX;
        boolean jobIsExist = jobDao.isExist(jobId);
        String planNumber = jobId;
        boolean taskEnable = true;
        boolean planIsExist = scheduleDao.existedByNumber(planNumber);
        boolean jobSaveResult = false;
        Map<String, Object> params = new HashMap<>(12);
        params.put("ctime", new Date().getTime());
        params.put("executeType", ExecuteTypeEnum.CRONTAB.getKey());
        params.put("appId", appId);
        params.put("subServiceId", subServiceId);
        params.put("taskType", TaskTypeEnum.QUERY.getKey());
        params.put("tenantId", tenantDTO.getTenantId());
        params.put("tenantName", tenantDTO.getTenantName());
        params.put("taskName", taskName);
        params.put("orgId", orgId);
        params.put("customerId", tenantDTO.getCustomerId());
        params.put("dbId", tenantDTO.getDataCenterId());
        // The retry type is passed in the job parameters, so the re-run logs itself as a retry,
        // and it runs as a scheduled execution.
        params.put("retryType", RetryTypeEnum.RETRY.getKey());

        boolean jobIsDeleted = true;
        JobInfo jobInfo = new JobInfo();
        if (jobIsExist) {
            jobIsDeleted = jobDao.delete(jobId);
        }
        // A failed job delete skips creating the new job, but the plan step below still runs.
        if (jobIsDeleted) {
            TaskUtils.fillJobInfo(runByUserId, jobId, params, taskName, taskEnable, jobInfo);
            if (taskEnable) {
                jobSaveResult = jobDao.save(jobInfo);
                log.info("save jobId : {} with result: {}", jobInfo.getId(), jobSaveResult);
            }
        } else {
            log.info("delete jobId : {} failed.", jobId);
        }

        boolean planIsDeleted = true;
        PlanInfo planInfo = new PlanInfo();
        if (planIsExist) {
            // The job's tasks are deleted before the plan is removed by its schedule id.
            taskDao.deleteTaskByJobId(jobId);
            String scheduleId = scheduleDao.getIdByNumber(planNumber);
            planIsDeleted = proxy.deletePlan(scheduleId);
        }
        // 异步删除扩展计划
        TaskUtils.asyncDeleteExtendPlan(proxy, scheduleDao, planNumber, taskDao);
        if (planIsDeleted) {
            String executeTime = KDDateFormatUtils.getDateTimeFormat().format(retryExecuteTime);
            String endTime = DateFormatUtils.format(now, AppConstants.NORMAL_DATETIME_FORMAT_OFDAY_23);
            // Passes interval 1 with unit NONE and the retry time as the start, with the end bound
            // at the day's 23 o'clock.
            TaskUtils.fillPlanInfo(executeTime, endTime, 1, ExecuteIntervalUnitEnum.NONE.getKey(), jobId, taskName, planNumber, taskEnable, planInfo, null);
            if (taskEnable) {
                String planId = proxy.createPlan(planInfo);
                log.info("save planNumber : {} with planId: {}", planNumber, planId);
            }
        } else {
            log.info("delete planNumber : {} failed.", planNumber);
        }
    }

    /**
     * Returns -1 when today has no export log for the pair, when the export failed, or when any
     * file failed. It returns 0 when the export succeeded with no files, and otherwise the number
     * of lines read. Each call creates its own execute log and detail log, whatever the outcome.
     */
    private long syncModeltypeResulttypeData(Long orgId, String subServiceId, TenantDTO tenantDTO, String fmodeltypeid, ResultType resultType, String appId, String taskName, int executeType, Map<String, ResultExportLog> fmodeltypeidResultTypeResultExportLogMap, int retryType) {
        //同步数据记录总数
        long recordCount = 0;
        String resultTypeId = resultType.getId();
        // fmodeltypeid__resulttype 为key
        String fmodeltypeidResultTypeId = StringUtils.isEmpty(fmodeltypeid) ? resultTypeId : fmodeltypeid + "__" + resultTypeId;
        // The key pairs the model type and the result type: m1 and r1 give m1__r1, and an empty
        // model type gives just r1, matching the keys of the export log map.
        ResultExportLog resultExportLog = fmodeltypeidResultTypeResultExportLogMap.get(fmodeltypeidResultTypeId);
        int executeStatus = ExecuteStatusEnum.FAIL.getKey();
        long totalCount = 0;
        String filePaths = "";
        if (resultExportLog != null) {
            executeStatus = resultExportLog.getExecuteStatus();
            totalCount = resultExportLog.getTotalCount();
            filePaths = resultExportLog.getFilePaths();
        }

        // 初始化记录执行日志
        ExecuteLog executeLog = initExecuteLog(orgId, subServiceId, null, TaskTypeEnum.QUERY.getKey(), tenantDTO.getTenantName(), resultTypeId, appId, taskName, executeType, retryType,fmodeltypeid);
        // 更新为执行中
        updateExecuteStatus(orgId, executeLog.getId(), ExecuteStatusEnum.EXECUTING.getKey(), null);
        // The detail log is created before the checks, so every outcome is recorded, including a
        // missing export log.
        ExecuteDetailLog executeDetailLog = initDetailLog(orgId, executeLog, null, null, AppConstants.IDS_TABLE_NAME_IDS_RESULT, totalCount, UploadTypeEnum.ALL.getKey(), null, 0, null, filePaths);
        if (resultExportLog == null) {
            updateExecuteStatus(orgId, executeLog.getId(), ExecuteStatusEnum.FAIL.getKey(), "");
            updateDetailExecuteStatus(orgId, executeDetailLog.getId(), ExecuteStatusEnum.FAIL.getKey(), filePaths);
            return -1;
        } else {
            if (executeStatus == ExecuteStatusEnum.FAIL.getKey()) {
                updateExecuteStatus(orgId, executeLog.getId(), ExecuteStatusEnum.FAIL.getKey(), resultExportLog.getFailMsg());
                updateDetailExecuteStatus(orgId, executeDetailLog.getId(), ExecuteStatusEnum.FAIL.getKey(), filePaths);
                return -1;
            }
        }

        if (StringUtils.isEmpty(filePaths)) {
            log.info("subServiceId:{}, fmodeltypeid:{}, resultType:{}, ResultExportLog filePaths is empty.", subServiceId, fmodeltypeid, resultTypeId);
            updateExecuteStatus(orgId, executeLog.getId(), ExecuteStatusEnum.SUCCESS.getKey(), null);
            updateDetailExecuteStatus(orgId, executeDetailLog.getId(), ExecuteStatusEnum.SUCCESS.getKey(), null);
            return 0;
        }

        // FAIL was already handled above, so any other status that is not SUCCESS falls to the
        // else branch and is marked failed. On success, history is cleared before downloading, so
        // today's earlier rows are replaced by this run's rows.
        if (resultExportLog.getExecuteStatus() == ExecuteStatusEnum.SUCCESS.getKey()) {
            // 按保留策略删除历史结果数据
            clearHistoryDataWithPolicy(appId, fmodeltypeid, resultType);

            updateDetailExecuteStatus(orgId, executeDetailLog.getId(), ExecuteStatusEnum.EXECUTING.getKey(), filePaths);
            String modelResultData = "";
            boolean syncFail = false;
            // 有多个文件
            List<String> filePathList = Arrays.asList(StringUtils.split(filePaths, ","));
            for (String s3FilePath : filePathList) {
                // A leading slash is stripped before the download URL is requested.
                s3FilePath = StringUtils.startsWithIgnoreCase(s3FilePath, "/") ? s3FilePath.substring(1) : s3FilePath;
                try {
                    modelResultData = "";
                    JSONObject downloadUrlParamsJo = new JSONObject();
                    downloadUrlParamsJo.put("path", s3FilePath);
                    downloadUrlParamsJo.put("tenantId", tenantDTO.getTenantId());
                    downloadUrlParamsJo.put("objectType", UploadLocationEnum.S3.getId());

                    log.info("downloadUrlParamsJo : {}", JSON.toJSONString(downloadUrlParamsJo));
                    BaseResult downloadUrlBaseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, ApiConstants.IDS_OBJECT_AUTH_DOWNLOAD_PATH, downloadUrlParamsJo);
                    // A non-zero errcode only logs, and that file is skipped without marking the
                    // run failed.
                    if (downloadUrlBaseResult != null && downloadUrlBaseResult.getErrcode() == 0) {
                        JSONObject downloadUrlDataJo = downloadUrlBaseResult.getDataAsJSONObject();
                        String s3Url = downloadUrlDataJo.getString("downLoadPath");
                        // 下载地址为空
                        if (StringUtils.isEmpty(s3Url)) {
                            log.info("#####S3 result file {} downloadUrl [{}] is empty.", s3FilePath, s3Url);
                        } else {
                            // mock地址不读取文件，改为设置重试
                            boolean useMock = StringUtils.equalsIgnoreCase(s3Url, "https://mock-api.example/dap/get");
                            // A fixed mock download address is never read. A retry task is
                            // scheduled instead, and nothing is inserted from that file.
                            if (useMock) {
                                modelResultData = "";
                                setRetryQueryTask(orgId, subServiceId, appId, tenantDTO, taskName, 0);
                            } else {
                                log.info("#####start request ids_result data from s3 path:{}", s3FilePath);
                                modelResultData = AwsS3Utils.readS3File(s3Url);
                            }
                            if (StringUtils.isNotEmpty(modelResultData)) {
                                ResultExportMetadata resultExportMetadata = JSONObject.parseObject(resultExportLog.getMetadata(), ResultExportMetadata.class);
                                List<String> modelResultDataLineList = null;
                                long modelResultSize = 0;
                                if (StringUtils.isNotEmpty(modelResultData)) {
                                    // The reported size is the UTF-8 byte length of the whole
                                    // file. The text reference is dropped after splitting, leaving
                                    // only the line list.
                                    modelResultSize = modelResultData.getBytes(StandardCharsets.UTF_8).length;
                                    modelResultDataLineList = Arrays.asList(StringUtils.split(modelResultData, "\n"));
                                    modelResultData = null;
                                }
                                long lineCount = modelResultDataLineList != null ? modelResultDataLineList.size() : 0;
                                recordCount += lineCount;

                                log.info("#####start syncModelData ... fmodeltypeid:{}, resultTypeId:{}, total:{}", fmodeltypeid, resultTypeId, lineCount);

                                if (modelResultDataLineList != null && lineCount > 0) {
                                    // 分批次插入
                                    int total = Integer.parseInt(String.valueOf(lineCount));
                                    // Lines are inserted in batches of 10000. For example, 25000
                                    // lines give 3 batches: [0,10000), [10000,20000) and
                                    // [20000,25000), because the last batch ends at the total.
                                    int size = 10000;
                                    int pages = total % size == 0 ? total / size : total / size + 1;
                                    for (int i = 0; i < pages; i++) {
                                        int fromIndex = i * size;
                                        int toIndex = (i == pages - 1 ? total : fromIndex + size);
                                        log.info("##### start insert modelResultData pages : {}/{} fromIndex:{}~toIndex:{} TOTAL:{}", i + 1, pages, fromIndex, toIndex, total);
                                        List<String> resultLineList = modelResultDataLineList.subList(fromIndex, toIndex);
                                        initResultData(resultLineList, resultExportMetadata, useMock);
                                    }

                                    // 累加同步记录数
                                    incSyncCount(orgId, executeDetailLog.getId(), lineCount, modelResultSize);
                                }
                            }
                            log.info("#####end request ids_result data from s3 path:{}", s3FilePath);
                        }
                    } else {
                        log.info("", JSON.toJSONString(downloadUrlBaseResult));
                    }
                } catch (Exception e) {
                    // An exception marks both logs failed, but the loop still tries the remaining
                    // files. syncFail then makes the method return -1, so the failed status is
                    // kept.
                    log.info("#####exception01: queryTaskFromDataService exception.");
                    CommonUtil.getStackTrace(e);
                    updateExecuteStatus(orgId, executeLog.getId(), ExecuteStatusEnum.FAIL.getKey(), "exception01-" + e.getMessage());
                    updateDetailExecuteStatus(orgId, executeDetailLog.getId(), ExecuteStatusEnum.FAIL.getKey(), null);
                    syncFail = true;
                }
            }
            // 有文件同步失败时保留失败状态，返回-1
            if (syncFail) {
                // Returning here skips the SUCCESS updates below, which would otherwise overwrite
                // the failed status.
                return -1;
            }

            updateExecuteStatus(orgId, executeLog.getId(), ExecuteStatusEnum.SUCCESS.getKey(), null);
            updateDetailExecuteStatus(orgId, executeDetailLog.getId(), ExecuteStatusEnum.SUCCESS.getKey(), null);
        } else {
            // resultExportLog is non-null at this point, so the failure message comes from the
            // export log.
            String failMsg = resultExportLog == null ? "" : resultExportLog.getFailMsg();
            updateExecuteStatus(orgId, executeLog.getId(), ExecuteStatusEnum.FAIL.getKey(), failMsg);
            updateDetailExecuteStatus(orgId, executeDetailLog.getId(), ExecuteStatusEnum.FAIL.getKey(), null);
        }
        return recordCount;
    }

    private void insertOneMockData2IdsResult(List<String> modelResultDataLineList) {
        if (!CollectionUtils.isEmpty(modelResultDataLineList)) {
            long id = 1252206649351878656L;
            DeleteServiceHelper.delete(AppConstants.IDS_DATAAPP_IDS_RESULT, new QFilter("id", "=", id).toArray());

            DynamicObject idsResultDo = BusinessDataServiceHelper.newDynamicObject(AppConstants.IDS_DATAAPP_IDS_RESULT);
            idsResultDo.set(KEY_MODELID, "forecast_result");
            idsResultDo.set(KEY_FMODELTYPEID_AS_FSTOREID, "");
            idsResultDo.set(KEY_CREATETIME, KDDateUtils.now());
            idsResultDo.set("id", id);
            String[] split = modelResultDataLineList.get(0).split(AppConstants.SPLIT_STR_U0001, -1);
            String data = split[split.length - 4];
            idsResultDo.set("data_tag", data);
            SaveServiceHelper.save(new DynamicObject[]{idsResultDo});
        }
    }

    /**
     * 执行业务关联方案：将当天的结果数据按字段映射生成业务单据，并发送执行消息
     */
    @Override
    public void executeBizAssociateSchemeTask(DynamicObject[] schemeDynamicObjectArray, Long orgId, String subServiceId, Long userId, RequirePlanPushDownParams requirePlanPushDownParams) {
        // The maps are shared across schemes and cleared at the start of each one. One creation
        // timestamp is fixed for the whole call, so every scheme reads result rows created on the
        // same day.
        if (schemeDynamicObjectArray != null && schemeDynamicObjectArray.length > 0) {
            Map<String, List<EntityType>> idEntryTypeListMap = new HashMap<>();
            Map<String, List<EntityType>> idSubEntryTypeListMap = new HashMap<>();
            Map<String, Integer> fieldNameFieldTypeMap = new HashMap<>();
            Map<String, String> quotefieldBizobjfieldMap = new HashMap<>();
            Map<String, DynamicObjectCollection> entityIdFieldMappingCollectionMap = new HashMap<>(15);

            // 同步数据的创建日期
            Date createTime = KDDateUtils.now();

            for (DynamicObject schemeDynamicObject : schemeDynamicObjectArray) {
                long startTime = KDDateUtils.now().getTime();
                // -- 清理要使用的 Map
                idEntryTypeListMap.clear();
                idSubEntryTypeListMap.clear();
                fieldNameFieldTypeMap.clear();
                quotefieldBizobjfieldMap.clear();
                entityIdFieldMappingCollectionMap.clear();

                // 获取方案配置信息
                Long pkId = (Long) schemeDynamicObject.getPkValue();
                String schemeNumber = schemeDynamicObject.getString("number");
                String name = schemeDynamicObject.getString("name");
                String fmodeltypeid = schemeDynamicObject.getString("modeltypeid");
                String fmodeltypename = schemeDynamicObject.getString("modeltypename");
                String resulttype = schemeDynamicObject.getString("resulttype");
                // 业务对象编码
                String bizobj = schemeDynamicObject.getDynamicObject("bizobj").getString("number");
                String appId = schemeDynamicObject.getString(KEY_APPID);

                DynamicObject salesplanPeriodDo = null;
                // Sales plan schemes first create a period. If a period with the configured title
                // already exists, the scheme is skipped.
                if (StringUtils.equalsIgnoreCase(bizobj, AppConstants.FORM_ID_IDS_SALESPLAN)) {
                    salesplanPeriodDo = dealSalesplanPeriodBiz(orgId, subServiceId, fmodeltypeid, schemeNumber, userId);
                    if (salesplanPeriodDo == null) {
                        continue;
                    }
                }

                DynamicObject requirePlanDo = null;
                // Require plan entry schemes need push-down params and a newly created require
                // plan header. If either is missing, the scheme is skipped.
                if (StringUtils.equalsIgnoreCase(bizobj, AppConstants.FORM_ID_IDS_REQUIREPLAN_ENTRY)) {
                    // 需求计划分录需要下推参数
                    if (requirePlanPushDownParams == null) {
                        log.info("[terminated]requirePlanPushDownParams is null, pushdown terminated.");
                        continue;
                    } else {
                        requirePlanDo = dealRequireplanBiz(orgId, subServiceId, schemeDynamicObject, userId, requirePlanPushDownParams, schemeNumber);
                        if (requirePlanDo == null) {
                            log.info("[terminated]A require plan period with the same name : {} already exists, and the sales plan scheme : {} will not be automatically synchronized", requirePlanPushDownParams.getBillTitle(), schemeNumber);
                            continue;
                        }
                    }
                }

                // 按实体归集字段映射
                DynamicObjectCollection fieldMappingCollection = schemeDynamicObject.getDynamicObjectCollection(AppConstants.FORM_ID_IDS_FIELD_MAPPING_ENTRY);
                if (fieldMappingCollection != null && !fieldMappingCollection.isEmpty()) {
                    for (DynamicObject fieldMappingDynamicObject : fieldMappingCollection) {
                        String quoteField = fieldMappingDynamicObject.getString("quotefield");
                        String bizobjField = fieldMappingDynamicObject.getString("bizobjfield");
                        // Every mapping goes into the quote-to-business-field map, even rows with
                        // an empty side; those rows are then left out of the grouping by entity.
                        quotefieldBizobjfieldMap.put(quoteField, bizobjField);
                        if (StringUtils.isEmpty(quoteField) || StringUtils.isEmpty(bizobjField)) {
                            continue;
                        }
                        // 构造 entityIdFieldMappingCollectionMap
                        String entityId = bizobj;
                        // The entity id is the part before the dot, so entry.qty groups under
                        // entry. A field without a dot groups under the business object as a head
                        // field.
                        if (bizobjField.contains(".")) {
                            entityId = bizobjField.split("\\.")[0];
                        }
                        DynamicObjectCollection tempFieldMappingCollection = entityIdFieldMappingCollectionMap.get(entityId);
                        if (tempFieldMappingCollection == null) {
                            tempFieldMappingCollection = new DynamicObjectCollection();
                        }
                        tempFieldMappingCollection.add(fieldMappingDynamicObject);
                        entityIdFieldMappingCollectionMap.put(entityId, tempFieldMappingCollection);
                    }
                }
                if (entityIdFieldMappingCollectionMap.isEmpty()) {
                    log.info("executeSchemeTask failed with entityIdFieldMappingCollectionMap is empty. schemeNumber:{}", schemeNumber);
                } else {
                    // 获取当天的结果数据
                    QFilter qFilter = new QFilter(KEY_MODELID, "=", resulttype);
                    // The filter is result type, model type and a creation time within the day. It
                    // is reused below as the data set input.
                    qFilter.and(KEY_FMODELTYPEID_AS_FSTOREID, "=", fmodeltypeid);
                    qFilter.and(KEY_CREATETIME, ">=",
                            // 当天日期 00:00:00
                            DateUtils.parseDate(DateFormatUtils.format(createTime, AppConstants.NORMAL_DATETIME_FORMAT_BEGINOFDAY), AppConstants.NORMAL_DATETIME_FORMAT)
                    );
                    qFilter.and(KEY_CREATETIME, "<=",
                            // 当天日期 23:59:59
                            DateUtils.parseDate(DateFormatUtils.format(createTime, AppConstants.NORMAL_DATETIME_FORMAT_ENDOFDAY), AppConstants.NORMAL_DATETIME_FORMAT)
                    );
                    // Only one row is loaded, to discover the field names.
                    DynamicObject singleDynamicObject = BusinessDataServiceHelper.loadSingle(AppConstants.IDS_DATAAPP_IDS_RESULT, "data_tag", qFilter.toArray());
                    if (singleDynamicObject == null) {
                        log.info("executeSchemeTask failed with singleDynamicObject is null with fmodeltypeid:{}, resulttype:{}", fmodeltypeid, resulttype);
                    } else {
                        // 获取data_tag的所有字段
                        String datatag = singleDynamicObject.getString("data_tag");
                        List<String> fields = new ArrayList<>(10);
                        // Field names come from the keys of the first element of the data_tag
                        // array. If data_tag is not an array, the list stays empty and only the
                        // two key columns remain.
                        Object datatagObj = JSON.parse(datatag);
                        if (datatagObj instanceof JSONArray) {
                            JSONArray datatagJa = (JSONArray) datatagObj;
                            if (datatagJa.size() > 0) {
                                for (String key : datatagJa.getJSONObject(0).keySet()) {
                                    fields.add(key);
                                }
                            }
                        } else {
                            log.info("data_tag is not a jsonarray. -> {}", datatag);
                        }

                        // 单据头字段映射
                        DynamicObjectCollection headEntityFieldMappingCollection = entityIdFieldMappingCollectionMap.get(bizobj);
                        if (headEntityFieldMappingCollection == null || headEntityFieldMappingCollection.isEmpty()) {
                            log.info("executeSchemeTask failed with billHead field is not configured. schemeNumber:{}", schemeNumber);
                        } else {
                            // The head quote fields form the grouping key, so result rows with the
                            // same head values become one bill.
                            String[] headQuoteFieldArray = new String[headEntityFieldMappingCollection.size()];
                            for (int i = 0; i < headEntityFieldMappingCollection.size(); i++) {
                                DynamicObject fieldMappingDynamicObject = headEntityFieldMappingCollection.get(i);
                                String quoteField = fieldMappingDynamicObject.getString("quotefield");
                                headQuoteFieldArray[i] = quoteField;
                            }

                            DataSet modeltypeResultTypeDataSet = null;
                            DataSet dataDataSet = null;
                            DataSet filterDataSet = null;
                            DataSet groupConcatDataSet = null;
                            try {
                                // 获取业务对象的字段类型
                                fieldNameFieldTypeMap = getFieldNameFieldTypeMap(fieldNameFieldTypeMap, bizobj);
                                // Rebuilds the field type map from the business object metadata.
                                // Head fields use plain names and entry fields use the
                                // entity.field form, and both row meta and values use these types.
                                RowMeta rowMeta = assemblyRowMeta(fields, fieldNameFieldTypeMap, quotefieldBizobjfieldMap);
                                String entityNumber = AppConstants.IDS_DATAAPP_IDS_RESULT;
                                String algoKey = String.format("kd.ai.ids.core.service.impl.TaskExecuteServiceImpl.%s", "executeSchemeTask");
                                Algo algo = Algo.create(algoKey);
                                modeltypeResultTypeDataSet = algo.createDataSet(new Input[]{
                                        new OrmInput(
                                                algoKey,
                                                entityNumber,
                                                "data_tag",
                                                qFilter.toArray())});

                                dataDataSet = extractDataToDataSet(rowMeta, modeltypeResultTypeDataSet, headQuoteFieldArray, fields, fieldNameFieldTypeMap, quotefieldBizobjfieldMap);

                                // 按单据头键分组
                                GroupbyDataSet groupbyDataSet = null;
                                String filterCondition = schemeDynamicObject.getString("filtercondition");
                                if (StringUtils.isNotEmpty(filterCondition)) {
                                    // The scheme's filter expression runs on the mapped columns,
                                    // so it refers to the result field names and the two key
                                    // columns.
                                    filterDataSet = dataDataSet.filter(filterCondition);
                                    groupbyDataSet = filterDataSet.groupBy(new String[]{KEY_BILL_HEAD_KEY});
                                } else {
                                    groupbyDataSet = dataDataSet.groupBy(new String[]{KEY_BILL_HEAD_KEY});
                                }
                                // Each group row holds the head key in column 0 and its rows'
                                // joined JSON in column 1.
                                groupConcatDataSet = groupbyDataSet.groupConcat(KEY_BILL_DATA, KEY_BILL_DATA).finish();
                                while (groupConcatDataSet.hasNext()) {
                                    Row row = groupConcatDataSet.next();

                                    // A new bill is made for each group. The maps below remove
                                    // duplicate entries and sub-entries within this bill only.
                                    DynamicObject bizobjDynamicObject = BusinessDataServiceHelper.newDynamicObject(bizobj);
                                    Map<String, DynamicObject> billHeadKeyDynamicObjectMap = new HashMap<>(10);
                                    Map<String, DynamicObjectCollection> entryEntityKeyDynamicObjectCollectionMap = new HashMap<>(10);
                                    Map<String, DynamicObjectCollection> entryEntityKeySubDynamicObjectCollectionMap = new HashMap<>(10);

                                    String rowData = row.getString(1);
                                    // 将拼接的单据数据组装为JSON数组
                                    String billDataArrStr = String.format("[%s]", rowData);
                                    // The joined text is wrapped in brackets and parsed as a JSON
                                    // array, so this relies on the joined JSON texts being
                                    // separated by commas.
                                    JSONArray rowJa = JSONArray.parseArray(billDataArrStr);
                                    for (Object rowObj : rowJa) {
                                        JSONObject rowJo = (JSONObject) rowObj;
                                        assemblySingleBill(idEntryTypeListMap, idSubEntryTypeListMap, fieldNameFieldTypeMap, entityIdFieldMappingCollectionMap, bizobj, headEntityFieldMappingCollection,
                                                bizobjDynamicObject, billHeadKeyDynamicObjectMap, entryEntityKeyDynamicObjectCollectionMap, entryEntityKeySubDynamicObjectCollectionMap,
                                                RowDataTypeEnum.JSONOBJECT, rowJo);
                                    }

                                    // -- 填充业务对象的默认参数
                                    if (StringUtils.equalsIgnoreCase(bizobj, AppConstants.FORM_ID_IDS_SALESPLAN)) {
                                        dealSalesplanBiz(bizobjDynamicObject, salesplanPeriodDo, fmodeltypeid, fmodeltypename, userId);
                                    } else if (StringUtils.equalsIgnoreCase(bizobj, AppConstants.FORM_ID_IDS_REQUIREPLAN_ENTRY) && requirePlanDo != null) {
                                        Long requireplanid = (Long) requirePlanDo.getPkValue();
                                        dealRequireplanEntryBiz(bizobjDynamicObject, requireplanid, userId);
                                    }
                                    // Each bill is saved on its own, so bills saved before a later
                                    // failure stay saved.
                                    SaveServiceHelper.save(new DynamicObject[]{bizobjDynamicObject});
                                }

                                // -- 更新销售计划期间单据状态
                                if (StringUtils.equalsIgnoreCase(bizobj, AppConstants.FORM_ID_IDS_SALESPLAN)) {
                                    // The period, created disabled in dealSalesplanPeriodBiz, is
                                    // enabled only after all of its bills are saved.
                                    updateSalesplanPeriodStatus(salesplanPeriodDo);
                                }
                            } catch (Exception e) {
                                // 方案执行失败，不发送执行成功消息
                                CommonUtil.getStackTrace(e);
                                // On failure the finally block still closes the data sets, and
                                // then the scheme is skipped without a success message.
                                continue;
                            } finally {
                                if (groupConcatDataSet != null) {
                                    groupConcatDataSet.close();
                                }
                                if (filterDataSet != null) {
                                    filterDataSet.close();
                                }
                                if (dataDataSet != null) {
                                    dataDataSet.close();
                                }
                                if (modeltypeResultTypeDataSet != null) {
                                    modeltypeResultTypeDataSet.close();
                                }
                            }

                            // 异步发送执行结果消息
                            asyncSendMsg(pkId, schemeNumber, name, appId, fmodeltypeid, resulttype, bizobj, schemeDynamicObject);
                            // The cost covers this scheme from the start of its loop pass,
                            // including its bill saves.
                            long endTime = KDDateUtils.now().getTime();
                            long cost = endTime - startTime;
                            log.info("executeSchemeTask success with schemeNumber:{}, cost:{}ms", schemeNumber, cost);
                        }
                    }
                }
            }
        }
    }

    private void updateSalesplanPeriodStatus(DynamicObject salesplanPeriodDo) {
        // 启用
        if (salesplanPeriodDo != null) {
            salesplanPeriodDo.set("enable", BillEnableEnum.ENABLE.getId());
            SaveServiceHelper.save(new DynamicObject[]{salesplanPeriodDo});
        }
    }

    /**
     * Fills the defaults of a sales plan bill: a new number, staging status, model type, the
     * period link and a system-made flag. It then adds indicator rows under each entry, based on
     * the period's stored config.
     */
    private void dealSalesplanBiz(DynamicObject bizobjDynamicObject, DynamicObject salesplanPeriodDo, String fmodeltypeid, String fmodeltypename, Long userId) {
        bizobjDynamicObject.set(AppConstants.COMMON_FIELD_KEY_BILLNO, genSalesplanNumber());
        bizobjDynamicObject.set("billstatus", BillStatusEnum.STAGING.getId());
        bizobjDynamicObject.set("modeltypeid", fmodeltypeid);
        bizobjDynamicObject.set("modeltypename", fmodeltypename);
        bizobjDynamicObject.set("billdate", KDDateUtils.now());
        bizobjDynamicObject.set("periodid", salesplanPeriodDo.getPkValue());
        bizobjDynamicObject.set("issysgen", YesNoEnum.YES.getKey());
        bizobjDynamicObject.set("creator", userId);

        DynamicObjectCollection entryDoc = bizobjDynamicObject.getDynamicObjectCollection("ids_salesplan_entry");
        if (entryDoc != null && entryDoc.size() > 0) {
            // The config stored on the period lists the preceding periods. Their count sets how
            // many value columns are filled.
            JSONObject configJo = JSONObject.parseObject(salesplanPeriodDo.getString("config_tag"));
            JSONArray fpreperiodsJa = configJo.getJSONArray("fpreperiods");

            // 填充销售计划指标分录：填报数量、预测金额、填报金额
            for (DynamicObject entryDo : entryDoc) {
                DynamicObjectCollection indicatorSubEntryDoc = entryDo.getDynamicObjectCollection("ids_salesplan_indicator");
                if (indicatorSubEntryDoc != null && indicatorSubEntryDoc.size() > 0) {
                    int subEntryDocSize = indicatorSubEntryDoc.size();
                    // The first indicator row is taken as the predicted quantity row. The three
                    // new rows get seq values after the existing rows: with 1 existing row they
                    // get 2, 3 and 4.
                    DynamicObject preqtyDo = indicatorSubEntryDoc.get(0);
                    BigDecimal price = entryDo.getBigDecimal("price");

                    // 创建行
                    DynamicObject fillqtyDo = indicatorSubEntryDoc.addNew();
                    DynamicObject preamountDo = indicatorSubEntryDoc.addNew();
                    DynamicObject fillamountDo = indicatorSubEntryDoc.addNew();
                    fillqtyDo.set("indicator", SalesplanIndicatorEnum.FFILLQTY.getId());
                    fillqtyDo.set(AppConstants.COMMON_FIELD_KEY_SEQ, subEntryDocSize + 1);
                    preamountDo.set("indicator", SalesplanIndicatorEnum.FPREAMOUNT.getId());
                    preamountDo.set(AppConstants.COMMON_FIELD_KEY_SEQ, subEntryDocSize + 2);
                    fillamountDo.set("indicator", SalesplanIndicatorEnum.FFILLAMOUNT.getId());
                    fillamountDo.set(AppConstants.COMMON_FIELD_KEY_SEQ, subEntryDocSize + 3);
                    if (fpreperiodsJa != null && fpreperiodsJa.size() > 0) {
                        // Columns value1 to valueN follow the number of configured periods. For
                        // each column, the fill quantity copies the prediction, and both amounts
                        // are the prediction times the price rounded half up to 2 places. For
                        // example, 3 × 2.345 = 7.035 gives 7.04.
                        for (int i = 0; i < fpreperiodsJa.size(); i++) {
                            String valueFieldKey = String.format("%s%s", "value", i + 1);
                            BigDecimal preqty = preqtyDo.getBigDecimal(valueFieldKey, true);
                            BigDecimal amount = preqty.multiply(price).setScale(2, RoundingMode.HALF_UP);
                            fillqtyDo.set(valueFieldKey, preqty);
                            preamountDo.set(valueFieldKey, amount);
                            fillamountDo.set(valueFieldKey, amount);
                        }
                    }
                }
                entryDo.set("ids_salesplan_indicator", indicatorSubEntryDoc);
            }
        }
        bizobjDynamicObject.set("ids_salesplan_entry", entryDoc);
    }

    /**
     * Links the entry bill to the require plan header, and sets staging status and the creator.
     */
    private void dealRequireplanEntryBiz(DynamicObject bizobjDynamicObject, long requireplanid, Long userId) {
        bizobjDynamicObject.set("requireplanid", requireplanid);
        bizobjDynamicObject.set("billstatus", BillStatusEnum.STAGING.getId());
        bizobjDynamicObject.set("creator", userId);
    }

    /**
     * Builds the config key from the sales plan prefix plus the model type id, and reads the bill
     * title and config from that model config item.
     */
    private DynamicObject dealSalesplanPeriodBiz(Long orgId, String subServiceId, String fmodeltypeid, String schemeNumber, Long userId) {
        // 销售计划配置项的key
        String fitemKey = String.format("%s%s", ModelConfigItemEnum.SALES_PLAN_CONFIG_PREFIX.getId(), fmodeltypeid);
        JSONObject dataJo = commonService().getModelConfigItem(orgId, subServiceId, fitemKey);
        // 获取销售计划参数配置
        JSONObject configJo = dataJo.getJSONObject(fitemKey).getJSONObject("fitemvalue");
        String billTitle = configJo.getString("fbilltitle");

        // 同名期间已存在时不再创建
        Long existedPeriodId = salesPlanPeriodService().getPeriodIdByName(billTitle);
        // A period with the same title blocks creation. Returning null makes the caller skip the
        // scheme.
        if (existedPeriodId != null && existedPeriodId > 0L) {
            log.info("[terminated]A sales plan period with the same name : {} already exists, and the sales plan scheme : {} will not be automatically synchronized", billTitle, schemeNumber);
            return null;
        }

        DynamicObject salesplanPeriodDo = BusinessDataServiceHelper.newDynamicObject(AppConstants.FORM_ID_IDS_SALESPLAN_PERIOD);
        CodeRuleInfo codeRule = CodeRuleServiceHelper.getCodeRule(salesplanPeriodDo.getDataEntityType().getName(), salesplanPeriodDo, null);
        String number = CodeRuleServiceHelper.getNumber(codeRule, salesplanPeriodDo);
        salesplanPeriodDo.set("name", billTitle);
        salesplanPeriodDo.set("number", number);
        salesplanPeriodDo.set("status", BillStatusEnum.AUDITED.getId());
        // The period is created audited but disabled; updateSalesplanPeriodStatus enables it after
        // the bills are saved.
        salesplanPeriodDo.set("enable", BillEnableEnum.DISABLE.getId());
        salesplanPeriodDo.set("config", "");
        salesplanPeriodDo.set("config_tag", configJo.toJSONString());
        salesplanPeriodDo.set("creator", userId);

        Object[] saveDoArr = SaveServiceHelper.save(new DynamicObject[]{salesplanPeriodDo});
        long periodId = 0;
        if (saveDoArr != null && saveDoArr.length > 0) {
            DynamicObject newSalesplanPeriodDo = (DynamicObject) saveDoArr[0];
            // The saved copy's id is written into its master id field.
            periodId = (Long) newSalesplanPeriodDo.getPkValue();
            // masterid 设为期间id
            newSalesplanPeriodDo.set("masterid", periodId);
            SaveServiceHelper.save(new DynamicObject[]{salesplanPeriodDo});
        }
        return salesplanPeriodDo;
    }

    /**
     * Takes a new bill number from the code rule of a blank sales plan object; each bill gets its
     * own call.
     */
    private String genSalesplanNumber() {
        DynamicObject salesplanDo = BusinessDataServiceHelper.newDynamicObject(AppConstants.FORM_ID_IDS_SALESPLAN);
        CodeRuleInfo codeRule = CodeRuleServiceHelper.getCodeRule(salesplanDo.getDataEntityType().getName(), salesplanDo, null);
        return CodeRuleServiceHelper.getNumber(codeRule, salesplanDo);
    }

    /**
     * Returns null, which makes the caller skip the scheme, when a require plan with the same
     * period and title exists. Otherwise it saves a staging header carrying the model type and
     * config, and returns the saved object, whose key the entry bills use.
     */
    private DynamicObject dealRequireplanBiz(Long orgId, String subServiceId, DynamicObject bizAssociateSchemeDo, Long userId, RequirePlanPushDownParams requirePlanPushDownParams, String schemeNumber) {
        // 判断同期间同标题的需求计划是否存在
        QFilter qFilter = new QFilter("periodid", "=", requirePlanPushDownParams.getPeriodId())
                .and("billtitle", "=", requirePlanPushDownParams.getBillTitle());
        boolean exists = QueryServiceHelper.exists(AppConstants.FORM_ID_IDS_REQUIREPLAN, qFilter.toArray());
        if (exists) {
            log.info("[terminated]requireplan title {} existed", requirePlanPushDownParams.getBillTitle());
            return null;
        }

        String fmodeltypeid = bizAssociateSchemeDo.getString("modeltypeid");
        // 获取模型名称
        String fmodeltypename = bizAssociateSchemeDo.getString("modeltypename");

        String fitemKey = String.format("%s%s", ModelConfigItemEnum.REQUIRE_PLAN_CONFIG_PREFIX.getId(), fmodeltypeid);
        JSONObject dataJo = commonService().getModelConfigItem(orgId, subServiceId, fitemKey);
        // 获取需求计划参数配置
        JSONObject configJo = dataJo.getJSONObject(fitemKey).getJSONObject("fitemvalue");

        DynamicObject requirePlanDo = BusinessDataServiceHelper.newDynamicObject(AppConstants.FORM_ID_IDS_REQUIREPLAN);
        CodeRuleInfo codeRule = CodeRuleServiceHelper.getCodeRule(requirePlanDo.getDataEntityType().getName(), requirePlanDo, null);
        String number = CodeRuleServiceHelper.getNumber(codeRule, requirePlanDo);
        requirePlanDo.set(AppConstants.COMMON_FIELD_KEY_BILLNO, number);
        requirePlanDo.set("billstatus", BillStatusEnum.STAGING.getId());
        requirePlanDo.set("billdate", KDDateUtils.now());
        requirePlanDo.set("billtitle", requirePlanPushDownParams.getBillTitle());
        requirePlanDo.set("periodid", requirePlanPushDownParams.getPeriodId());
        requirePlanDo.set("modeltypeid", fmodeltypeid);
        requirePlanDo.set("modeltypename", fmodeltypename);
        requirePlanDo.set("config", "");
        requirePlanDo.set("config_tag", configJo.toJSONString());
        requirePlanDo.set("creator", userId);

        DynamicObject[] savedRequirePlanDoArr = (DynamicObject[]) SaveServiceHelper.save(new DynamicObject[]{requirePlanDo});
        if (savedRequirePlanDoArr != null && savedRequirePlanDoArr.length > 0) {
            requirePlanDo = savedRequirePlanDoArr[0];
        }
        return requirePlanDo;
    }

    /**
     * Joins the head quote values, each followed by the separator. For example, values a, empty
     * and b give a, sep, sep, b, sep. The values are read from either an algo Row or a JSONObject.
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
     * Clears the passed map and fills it in place from cached metadata, then returns the same map.
     * The result is empty when the entity or its alias is missing. Head fields and the head key
     * use plain names, while entry and sub-entry names get a prefix, such as entry.qty. Fields
     * without an alias, and properties other than FieldProp or BasedataProp, are left out.
     */
    private Map<String, Integer> getFieldNameFieldTypeMap(Map<String, Integer> fieldNameFieldTypeMap, String bizobj) {
        MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(bizobj);
        fieldNameFieldTypeMap.clear();
        if (mainEntityType != null && StringUtils.isNotEmpty(mainEntityType.getAlias())) {
            Map<String, EntityType> allEntities = mainEntityType.getAllEntities();
            for (Map.Entry<String, EntityType> entry : allEntities.entrySet()) {
                EntityType entityType = entry.getValue();
                String entityName = entityType.getName();
                // 组装主键字段，非单据头的主键加实体名
                ISimpleProperty primaryKey = entityType.getPrimaryKey();
                if (primaryKey != null) {
                    String pkFieldName = primaryKey.getName();
                    if (!(entityType instanceof BillEntityType)) {
                        pkFieldName = String.format("%s.%s", entityName, pkFieldName);
                    }
                    fieldNameFieldTypeMap.put(pkFieldName, primaryKey.getDbType());
                }
                // 组装字段信息
                Map<String, IDataEntityProperty> fieldMap = entityType.getFields();
                if (fieldMap != null && !fieldMap.isEmpty()) {
                    Iterator<Map.Entry<String, IDataEntityProperty>> iterator = fieldMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        String fieldName = iterator.next().getKey();
                        IDataEntityProperty dp = fieldMap.get(fieldName);
                        // 字段没有别名不要
                        if (StringUtils.isEmpty(dp.getAlias())) {
                            continue;
                        }
                        // 不是单据头加实体号
                        if (!(entityType instanceof BillEntityType)) {
                            fieldName = String.format("%s.%s", entityName, fieldName);
                        }
                        if (dp instanceof FieldProp) {
                            FieldProp fieldProp = (FieldProp) dp;
                            fieldNameFieldTypeMap.put(fieldName, fieldProp.getDbType());
                        } else if (dp instanceof BasedataProp) {
                            BasedataProp basedataProp = (BasedataProp) dp;
                            fieldNameFieldTypeMap.put(fieldName, basedataProp.getDbType());
                        }
                    }
                }
            }
        }
        return fieldNameFieldTypeMap;
    }

    /**
     * Called once per result row of a group. It first rebuilds the shared type and structure maps
     * from metadata on each call. It then sets the head fields on the shared bill, so a later row
     * overwrites the same fields. Finally it adds one entry per mapped entry type when that
     * entry's key is new, and adds sub-entries under it.
     */
    private void assemblySingleBill(Map<String, List<EntityType>> idEntryTypeListMap, Map<String, List<EntityType>> idSubEntryTypeListMap, Map<String, Integer> fieldNameFieldTypeMap, Map<String, DynamicObjectCollection> entityIdFieldMappingCollectionMap, String bizobj, DynamicObjectCollection headEntityFieldMappingCollection,
                                    DynamicObject bizobjDynamicObject, Map<String, DynamicObject> billHeadKeyDynamicObjectMap, Map<String, DynamicObjectCollection> entryEntityKeyDynamicObjectCollectionMap, Map<String, DynamicObjectCollection> entryEntityKeySubDynamicObjectCollectionMap,
                                    RowDataTypeEnum rowDataTypeEnum, Object rowData) {
        MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(bizobj);
        idEntryTypeListMap.clear();
        idSubEntryTypeListMap.clear();
        fieldNameFieldTypeMap.clear();
        if (mainEntityType != null && StringUtils.isNotEmpty(mainEntityType.getAlias())) {
            Map<String, EntityType> allEntities = mainEntityType.getAllEntities();
            for (Map.Entry<String, EntityType> entry : allEntities.entrySet()) {
                EntityType entityType = entry.getValue();
                String entityName = entityType.getName();
                // 组装主键字段，非单据头的主键加实体名
                ISimpleProperty primaryKey = entityType.getPrimaryKey();
                if (primaryKey != null) {
                    String pkFieldName = primaryKey.getName();
                    if (!(entityType instanceof BillEntityType)) {
                        pkFieldName = String.format("%s.%s", entityName, pkFieldName);
                    }
                    fieldNameFieldTypeMap.put(pkFieldName, primaryKey.getDbType());
                }
                // 组装字段信息
                Map<String, IDataEntityProperty> fieldMap = entityType.getFields();
                if (fieldMap != null && !fieldMap.isEmpty()) {
                    Iterator<Map.Entry<String, IDataEntityProperty>> iterator = fieldMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        String fieldName = iterator.next().getKey();
                        IDataEntityProperty dp = fieldMap.get(fieldName);
                        // 字段没有别名不要
                        if (StringUtils.isEmpty(dp.getAlias())) {
                            continue;
                        }
                        // 不是单据头加实体号
                        if (!(entityType instanceof BillEntityType)) {
                            fieldName = String.format("%s.%s", entityName, fieldName);
                        }
                        if (dp instanceof FieldProp) {
                            FieldProp fieldProp = (FieldProp) dp;
                            fieldNameFieldTypeMap.put(fieldName, fieldProp.getDbType());
                        } else if (dp instanceof BasedataProp) {
                            BasedataProp basedataProp = (BasedataProp) dp;
                            fieldNameFieldTypeMap.put(fieldName, basedataProp.getDbType());
                        }
                    }
                }
                // 按父实体归集分录和子分录类型
                if (entityType instanceof SubEntryType) {
                    // Sub-entries are grouped by the name of their parent entry, and entries by
                    // the name of their parent bill. The head type adds nothing to either map.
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
                    // 无操作
                }
            }
        }

        // 组装单据头字段
        StringBuffer billHeadKey = new StringBuffer();
        if (headEntityFieldMappingCollection != null && !headEntityFieldMappingCollection.isEmpty()) {
            Set<String> billHeadKeySet = billHeadKeyDynamicObjectMap.keySet();

            // 组装单据头关键值
            for (DynamicObject fieldMappingDynamicObject : headEntityFieldMappingCollection) {
                String quoteField = fieldMappingDynamicObject.getString("quotefield");
                String quoteFieldValue = getQuoteFieldValue(rowDataTypeEnum, rowData, quoteField);
                // The head key joins the head values with the arrow separator; for example, A and
                // B give A, arrow, B.
                billHeadKey = StringUtils.isEmpty(billHeadKey) ? billHeadKey.append(quoteFieldValue) : billHeadKey.append(AppConstants.SPLIT_ARROW).append(quoteFieldValue);
            }

            // 设置单据头字段值
            for (DynamicObject fieldMappingDynamicObject : headEntityFieldMappingCollection) {
                String quoteField = fieldMappingDynamicObject.getString("quotefield");
                String bizobjField = fieldMappingDynamicObject.getString("bizobjfield");
                String quoteFieldValue = getQuoteFieldValue(rowDataTypeEnum, rowData, quoteField);
                // Fields missing from the type map are treated as VARCHAR and set as text.
                int fieldType = fieldNameFieldTypeMap.getOrDefault(bizobjField, Types.VARCHAR);
                setBizObjFieldValue(bizobjDynamicObject, bizobjField, quoteFieldValue, fieldType);
            }
            if (!billHeadKeySet.contains(billHeadKey.toString())) {
                billHeadKeyDynamicObjectMap.put(billHeadKey.toString(), bizobjDynamicObject);
            }
        }

        // 组装分录及子分录
        List<EntityType> entryTypeList = idEntryTypeListMap.get(bizobj);
        if (entryTypeList != null && !entryTypeList.isEmpty()) {
            // 分录遍历
            for (EntityType entityType : entryTypeList) {
                String entryEntityId = entityType.getName();
                DynamicObjectCollection tempFieldMappingCollection = entityIdFieldMappingCollectionMap.get(entryEntityId);
                DynamicObjectCollection entryentityCollection = bizobjDynamicObject.getDynamicObjectCollection(entryEntityId);
                // -- 分录键，用于检查分录是否已存在
                StringBuffer entryEntityKey = new StringBuffer(String.format("%s%s%s", entryEntityId, AppConstants.SPLIT_ARROW, billHeadKey));
                // The entry key is the entry id, an arrow and the head key, followed by an arrow
                // and each entry value. Identical rows in a group produce the same key and add
                // only one entry.
                if (tempFieldMappingCollection != null && !tempFieldMappingCollection.isEmpty()) {
                    Set<String> entryEntityKeySet = entryEntityKeyDynamicObjectCollectionMap.keySet();
                    for (DynamicObject entryFieldMappingDynamicObject : tempFieldMappingCollection) {
                        String entryQuoteField = entryFieldMappingDynamicObject.getString("quotefield");
                        String entryQuoteFieldValue = getQuoteFieldValue(rowDataTypeEnum, rowData, entryQuoteField);
                        entryEntityKey.append(AppConstants.SPLIT_ARROW).append(entryQuoteFieldValue);
                    }
                    // 组装分录数据
                    DynamicObject entryDynamicObject = new DynamicObject(entryentityCollection.getDynamicObjectType());
                    for (DynamicObject entryFieldMappingDynamicObject : tempFieldMappingCollection) {
                        String entryQuoteField = entryFieldMappingDynamicObject.getString("quotefield");
                        String entryBizobjField = entryFieldMappingDynamicObject.getString("bizobjfield");
                        String entryQuoteFieldValue = getQuoteFieldValue(rowDataTypeEnum, rowData, entryQuoteField);
                        // Mapped entry fields look like entry.field, and the part after the dot is
                        // the property set on the entry object.
                        String entryField = entryBizobjField.split("\\.")[1];
                        int fieldType = fieldNameFieldTypeMap.getOrDefault(entryBizobjField, Types.VARCHAR);
                        setBizObjFieldValue(entryDynamicObject, entryField, entryQuoteFieldValue, fieldType);
                    }
                    // When the entry type has a seq property, seq is set to the collection size
                    // plus one, which keeps the insertion order.
                    if (!entryEntityKeySet.contains(entryEntityKey.toString())) {
                        // 使用seq防止分录被重新排序
                        DynamicProperty seqProperty = entityType.getProperty(AppConstants.COMMON_FIELD_KEY_SEQ);
                        boolean hasSeqColumn = seqProperty != null;
                        if (hasSeqColumn) {
                            entryDynamicObject.set(AppConstants.COMMON_FIELD_KEY_SEQ, entryentityCollection.size() + 1);
                        }
                        entryentityCollection.add(entryDynamicObject);
                        entryEntityKeyDynamicObjectCollectionMap.put(entryEntityKey.toString(), entryentityCollection);
                    }

                    // 分录下分录
                    List<EntityType> subEntryTypeList = idSubEntryTypeListMap.get(entryEntityId);
                    if (subEntryTypeList != null && !subEntryTypeList.isEmpty()) {
                        for (EntityType subEntityType : subEntryTypeList) {
                            String subEntryEntityId = subEntityType.getName();

                            DynamicObjectCollection subTempFieldMappingCollection = entityIdFieldMappingCollectionMap.get(subEntryEntityId);
                            Set<String> entryEntityKeySubSet = entryEntityKeySubDynamicObjectCollectionMap.keySet();
                            DynamicObjectCollection subEntryentityCollection = null;
                            // The sub-entry key extends the entry key with the sub-entry id. A
                            // known key reuses the collection stored for it; otherwise the new
                            // entry object's collection is used.
                            String subEntryEntityKey = String.format("%s%s%s", subEntryEntityId, AppConstants.SPLIT_ARROW, entryEntityKey);
                            if (entryEntityKeySubSet.contains(subEntryEntityKey)) {
                                subEntryentityCollection = entryEntityKeySubDynamicObjectCollectionMap.get(subEntryEntityKey);
                            } else {
                                subEntryentityCollection = entryDynamicObject.getDynamicObjectCollection(subEntryEntityId);
                            }
                            // A sub-entry is added only when that sub-entry type has mappings. It
                            // gets the next seq in its collection when a seq property exists.
                            if (subTempFieldMappingCollection != null && !subTempFieldMappingCollection.isEmpty()) {
                                DynamicObject subEntryDynamicObject = new DynamicObject(subEntryentityCollection.getDynamicObjectType());
                                for (DynamicObject entryFieldMappingDynamicObject : subTempFieldMappingCollection) {
                                    String entryQuoteField = entryFieldMappingDynamicObject.getString("quotefield");
                                    String entryBizobjField = entryFieldMappingDynamicObject.getString("bizobjfield");
                                    String entryQuoteFieldValue = getQuoteFieldValue(rowDataTypeEnum, rowData, entryQuoteField);
                                    String entryField = entryBizobjField.split("\\.")[1];
                                    int fieldType = fieldNameFieldTypeMap.getOrDefault(entryBizobjField, Types.VARCHAR);
                                    setBizObjFieldValue(subEntryDynamicObject, entryField, entryQuoteFieldValue, fieldType);
                                }

                                // 使用seq防止分录被重新排序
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
                }
            }
        }
    }

    /**
     * Reads a field as text from either an algo Row or a JSONObject, depending on the row type.
     */
    private String getQuoteFieldValue(RowDataTypeEnum rowDataTypeEnum, Object rowData, String quoteField) {
        String quoteFieldValue;
        if (StringUtils.equalsIgnoreCase(rowDataTypeEnum.getKey(), RowDataTypeEnum.ROW.getKey())) {
            Row row = (Row) rowData;
            quoteFieldValue = row.getString(quoteField);
        } else {
            JSONObject row = (JSONObject) rowData;
            quoteFieldValue = row.getString(quoteField);
        }
        return quoteFieldValue;
    }

    // 结果数据映射为数据集：单据头键、源数据的json串、各数据字段
    private DataSet extractDataToDataSet(RowMeta rowMeta, DataSet modeltypeResultTypeDataSet, String[] headQuoteFieldArray, List<String> fields, Map<String, Integer> fieldNameFieldTypeMap, Map<String, String> quotefieldBizobjfieldMap) {
        log.info("start extractDataToDataSet...");
        long st = KDDateUtils.now().getTime();
        // Each result row's data_tag becomes one output row. The order of the values must match
        // the fields of assemblyRowMeta: head key, JSON text, then the fields in list order.
        DataSet dataDataSet = modeltypeResultTypeDataSet.map(new MapFunction() {
            @Override
            public Object[] map(Row row) {
                Object[] objects = null;
                String data = row.getString("data_tag");
                JSONObject dataJo = getDataAsJsonObject(data);
                // Rows whose data_tag is empty, or is neither an object nor a non-empty array,
                // return null.
                if (dataJo != null) {
                    objects = new Object[fields.size() + 2];
                    String billHeadKeyValue = getBillHeadKeyValue(headQuoteFieldArray, RowDataTypeEnum.JSONOBJECT, dataJo);
                    objects[0] = billHeadKeyValue;
                    objects[1] = dataJo.toJSONString();
                    for (int i = 0; i < fields.size(); i++) {
                        String field = fields.get(i);
                        String bizobjField = quotefieldBizobjfieldMap.getOrDefault(field, field);
                        Integer type = fieldNameFieldTypeMap.get(bizobjField);
                        if (type == null) {
                            type = Types.VARCHAR;
                        }
                        int fieldType = type;
                        Object fieldValue = dataJo.get(field);
                        String fieldValueStr = fieldValue == null ? "" : fieldValue.toString();
                        // Each value is converted to the type of its business field, so empty text
                        // becomes null for numeric and date types.
                        Object value = getBizObjFieldValue(fieldValueStr, fieldType);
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
     * Adds two text columns before the data fields. Each field's type follows the business field
     * mapped to it, looked up first through the quote map and then by the field's own name.
     */
    private RowMeta assemblyRowMeta(List<String> fields, Map<String, Integer> fieldNameFieldTypeMap, Map<String, String> quotefieldBizobjfieldMap) {
        // 除数据字段外，多加两个字段：单据头键、源数据的json串
        Field[] fieldArr = new Field[fields.size() + 2];

        // 单据头键
        fieldArr[0] = new Field(KEY_BILL_HEAD_KEY, DataType.StringType);
        // 源数据的json串
        fieldArr[1] = new Field(KEY_BILL_DATA, DataType.StringType);

        // 数据字段
        for (int i = 0; i < fields.size(); i++) {
            String field = fields.get(i);
            String bizobjField = quotefieldBizobjfieldMap.getOrDefault(field, field);
            Integer type = fieldNameFieldTypeMap.get(bizobjField);
            if (type == null) {
                // 找不到同名字段，默认字段类型为String
                type = Types.VARCHAR;
            }
            int fieldType = type;
            DataType dataType = getAlgoDataType(fieldType);
            fieldArr[i + 2] = new Field(field, dataType);
        }
        return new RowMeta(fieldArr);
    }

    /**
     * Accepts an object or an array, and for an array returns its first element. Empty text and an
     * empty array both give null.
     */
    private JSONObject getDataAsJsonObject(String data) {
        if (StringUtils.isEmpty(data)) {
            return null;
        }
        JSONObject dataJo = null;
        Object dataObj = JSON.parse(data);
        if (dataObj instanceof JSONObject) {
            dataJo = JSON.parseObject(data);
        } else if (dataObj instanceof JSONArray) {
            JSONArray dataJa = JSON.parseArray(data);
            if (!dataJa.isEmpty()) {
                dataJo = dataJa.getJSONObject(0);
            }
        }
        return dataJo;
    }

    /**
     * Builds one message with SUCCESS status and sends it in the background on up to two channels.
     * A business event is sent when notice is on and an event number is set; an MQ message is sent
     * when both region and queue are non-blank after trimming. Neither send holds up the scheme
     * loop.
     */
    private void asyncSendMsg(Long pkId, String number, String name, String appId, String fmodeltypeid, String resulttype, String bizobj, DynamicObject schemeDynamicObject) {
        String region = schemeDynamicObject.getString("region");
        String queue = schemeDynamicObject.getString("queue");

        String eventnumber = schemeDynamicObject.getString("eventnumber");
        String customparams = schemeDynamicObject.getString("customparams");

        // 是否接收通知
        boolean receiveNotice = schemeDynamicObject.getBoolean("receivenotice");
        region = StringUtils.trim(region);
        queue = StringUtils.trim(queue);

        BizAssociateSchemeMsg msg = new BizAssociateSchemeMsg();
        msg.setId(pkId);
        msg.setNumber(number);
        msg.setName(name);
        msg.setAppid(appId);
        msg.setBizobj(bizobj);
        msg.setModeltypeid(fmodeltypeid);
        msg.setResulttype(resulttype);
        msg.setExecstatus(ExecuteStatusEnum.SUCCESS.getKey());
        msg.setCustomparams(customparams);
        msg.setMsgctime(DateFormatUtils.format(new Date(), AppConstants.NORMAL_DATETIME_FORMAT));

        JSONObject paramsJo = new JSONObject();
        // The message is nested as a JSON string under params, so a receiver parses the body and
        // then that field.
        paramsJo.put("params", JSON.toJSONString(msg));

        String msgBody = paramsJo.toJSONString();
        // 订阅事件存在时才触发
        if (receiveNotice && StringUtils.isNotEmpty(eventnumber)) {
            // The event number and body are fixed before the background send, so the lambda does
            // not read the scheme object later.
            ThreadUtils.execute(() -> {
                log.info("send biz event msg with body: {}", msgBody);
                EventServiceHelper.triggerEventSubscribe(eventnumber, msgBody);
            });
        }
        // The trimmed region and queue are copied into final variables so the lambda can capture
        // them.
        if (StringUtils.isNotEmpty(region) && StringUtils.isNotEmpty(queue)) {
            String finalRegion = region;
            String finalQueue = queue;
            ThreadUtils.execute(() -> {
                log.info("send MQ msg with body: {}", msgBody);
                MessagePublisher simplePublisher = MQFactory.get().createSimplePublisher(finalRegion, finalQueue);
                simplePublisher.publish(msgBody);
            });
        }
    }

    /**
     * The type groups come from AppConstants lists and are checked in order; a type in none of
     * them leaves the field unset. Empty text becomes null for numbers and dates, while text
     * fields take the value as it is. Dates use the date format, and date-times the date-time
     * format.
     */
    private void setBizObjFieldValue(DynamicObject bizobjDynamicObject, String bizobjField, String quoteFieldValue, int fieldType) {
        if (AppConstants.INT_LIST.contains(fieldType)) {
            bizobjDynamicObject.set(bizobjField, StringUtils.isNotEmpty(quoteFieldValue) ? Integer.valueOf(quoteFieldValue) : null);
        } else if (AppConstants.LONG_LIST.contains(fieldType)) {
            bizobjDynamicObject.set(bizobjField, StringUtils.isNotEmpty(quoteFieldValue) ? Long.valueOf(quoteFieldValue) : null);
        } else if (AppConstants.FLOAT_LIST.contains(fieldType)) {
            bizobjDynamicObject.set(bizobjField, StringUtils.isNotEmpty(quoteFieldValue) ? new BigDecimal(quoteFieldValue) : null);
        } else if (AppConstants.CHAR_LIST.contains(fieldType)) {
            bizobjDynamicObject.set(bizobjField, quoteFieldValue);
        } else if (AppConstants.DATE_LIST.contains(fieldType)) {
            bizobjDynamicObject.set(bizobjField, StringUtils.isNotEmpty(quoteFieldValue) ? DateUtils.parseDate(quoteFieldValue, AppConstants.NORMAL_DATE_FORMAT) : null);
        } else if (AppConstants.DATETIME_LIST.contains(fieldType)) {
            bizobjDynamicObject.set(bizobjField, StringUtils.isNotEmpty(quoteFieldValue) ? DateUtils.parseDate(quoteFieldValue, AppConstants.NORMAL_DATETIME_FORMAT) : null);
        }
    }

    /**
     * Uses the same type groups as setBizObjFieldValue, but returns the value instead of setting
     * it, and keeps the raw text for a type in no group.
     */
    private Object getBizObjFieldValue(String quoteFieldValue, int fieldType) {
        Object value = quoteFieldValue;
        if (AppConstants.INT_LIST.contains(fieldType)) {
            value = StringUtils.isNotEmpty(quoteFieldValue) ? Integer.valueOf(quoteFieldValue) : null;
        } else if (AppConstants.LONG_LIST.contains(fieldType)) {
            value = StringUtils.isNotEmpty(quoteFieldValue) ? Long.valueOf(quoteFieldValue) : null;
        } else if (AppConstants.FLOAT_LIST.contains(fieldType)) {
            value = StringUtils.isNotEmpty(quoteFieldValue) ? new BigDecimal(quoteFieldValue) : null;
        } else if (AppConstants.CHAR_LIST.contains(fieldType)) {
            value = quoteFieldValue;
        } else if (AppConstants.DATE_LIST.contains(fieldType)) {
            value = StringUtils.isNotEmpty(quoteFieldValue) ? DateUtils.parseDate(quoteFieldValue, AppConstants.NORMAL_DATE_FORMAT) : null;
        } else if (AppConstants.DATETIME_LIST.contains(fieldType)) {
            value = StringUtils.isNotEmpty(quoteFieldValue) ? DateUtils.parseDate(quoteFieldValue, AppConstants.NORMAL_DATETIME_FORMAT) : null;
        }
        return value;
    }

    /**
     * Decimal types map to DoubleType and both date kinds to DateType, while unknown types stay
     * StringType, matching the values from getBizObjFieldValue.
     */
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
     * Deletes result rows of this app, model type and result type according to the retention
     * period. The ALL setting keeps everything, and ONE deletes all existing rows before the new
     * ones arrive.
     */
    private void clearHistoryDataWithPolicy(String appId, String fmodeltypeid, ResultType resultType) {
        String resultTypeId = resultType.getId();
        int retentionPeriod = resultType.getRetentionPeriod();

        log.info("start clearHistoryDataWithPolicy - appId:{}, fmodeltypeid:{}, resultTypeId:{}, retentionPeriod:{}", appId, fmodeltypeid, resultTypeId, retentionPeriod);
        int count = 0;
        // The retention period is compared with the enum keys. Any value other than ALL or ONE is
        // taken as a number of days.
        if (retentionPeriod == RetentionPeriodEnum.ALL.getKey()) {
            // 全部保留，无操作
        } else if (retentionPeriod == RetentionPeriodEnum.ONE.getKey()) {
            // 只保留一期：删除已有的全部结果数据
            QFilter qFilter = new QFilter(KEY_APPID, "=", appId);
            if (StringUtils.isNotEmpty(fmodeltypeid)) {
                qFilter.and(KEY_FMODELTYPEID_AS_FSTOREID, "=", fmodeltypeid);
            }
            qFilter.and(KEY_MODELID, "=", resultTypeId);
            count = DeleteServiceHelper.delete(AppConstants.IDS_DATAAPP_IDS_RESULT, qFilter.toArray());
        } else {
            // 删除保留期以前的数据和当天的数据
            QFilter qFilter = new QFilter(KEY_APPID, "=", appId);
            if (StringUtils.isNotEmpty(fmodeltypeid)) {
                qFilter.and(KEY_FMODELTYPEID_AS_FSTOREID, "=", fmodeltypeid);
            }
            qFilter.and(KEY_MODELID, "=", resultTypeId);

            Date now = new Date();
            // For example, with 7 days it deletes rows created before the current time minus 7
            // days, plus today's rows, which the current download then replaces.
            QFilter beforeRetentionQFilter = new QFilter(KEY_CREATETIME, "<", org.apache.commons.lang3.time.DateUtils.addDays(now, -retentionPeriod));
            // 当天日期 00:00:00
            QFilter todayQFilter = new QFilter(KEY_CREATETIME, ">=", DateUtils.parseDate(DateFormatUtils.format(now, AppConstants.NORMAL_DATETIME_FORMAT_BEGINOFDAY), AppConstants.NORMAL_DATETIME_FORMAT));
            // 当天日期 23:59:59
            todayQFilter.and(KEY_CREATETIME, "<=", DateUtils.parseDate(DateFormatUtils.format(now, AppConstants.NORMAL_DATETIME_FORMAT_ENDOFDAY), AppConstants.NORMAL_DATETIME_FORMAT));
            // Combined as app and model type and result type and (before the cutoff or today); an
            // empty model type drops only that part.
            qFilter.and(beforeRetentionQFilter.or(todayQFilter));
            count = DeleteServiceHelper.delete(AppConstants.IDS_DATAAPP_IDS_RESULT, qFilter.toArray());
        }
        log.info("end clearHistoryDataWithPolicy - appId:{}, fmodeltypeid:{}, resultTypeId:{}, retentionPeriod:{}, deleteCount:{}", appId, fmodeltypeid, resultTypeId, retentionPeriod, count);
    }


    /**
     * Adds a row count and a data size to the detail log on the server, and returns the server's
     * data read as a boolean.
     */
    private Boolean incSyncCount(Long orgId, Long executeDetailLogId, Long syncCount, long compressDataSize) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("executeDetailLogId", executeDetailLogId);
        paramsJo.put("syncCount", syncCount);
        paramsJo.put("compressDataSize", compressDataSize);
        BaseResult initLogBaseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, ApiConstants.IDS_CLIENTPROXY_EXECUTE_DETAIL_LOG_INC_COUNT, paramsJo);
        return Boolean.parseBoolean(initLogBaseResult.getData().toString());
    }


    /**
     * Returns false when the reply is null or its errcode is not success; otherwise it returns the
     * server's data read as a boolean.
     */
    public boolean updateExecuteStatus(Long orgId, Long executeLogId, Integer executeStatus, String failMsg) {
        boolean flag = false;
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("executeLogId", executeLogId);
        paramsJo.put("executeStatus", executeStatus);
        paramsJo.put("failMsg", failMsg);
        BaseResult initLogBaseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, ApiConstants.IDS_CLIENTPROXY_EXECUTE_LOG_UPDATE_STATUS, paramsJo);
        if (initLogBaseResult != null && initLogBaseResult.getErrcode().intValue() == BaseResult.SUCCESS.intValue()) {
            flag = Boolean.parseBoolean(initLogBaseResult.getData().toString());
        }
        return flag;
    }

    /**
     * Same pattern for the detail log. filePath carries the comma-joined object keys for upload,
     * or the result file paths for query.
     */
    private boolean updateDetailExecuteStatus(Long orgId, Long executeDetailLogId, Integer executeStatus, String filePath) {
        boolean flag = false;
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("executeDetailLogId", executeDetailLogId);
        paramsJo.put("executeStatus", executeStatus);
        paramsJo.put("filePath", filePath);
        BaseResult initLogBaseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, ApiConstants.IDS_CLIENTPROXY_EXECUTE_DETAIL_LOG_UPDATE_STATUS, paramsJo);
        if (initLogBaseResult != null && initLogBaseResult.getErrcode().intValue() == BaseResult.SUCCESS.intValue()) {
            flag = Boolean.parseBoolean(initLogBaseResult.getData().toString());
        }
        return flag;
    }


    /**
     * The server returns the created detail log. Its id is used by every later count and status
     * call for that table or result type.
     */
    private ExecuteDetailLog initDetailLog(Long orgId, ExecuteLog executeLog, String entityId, String entityName, String tableName, long totalCount, int uploadType, String incrementCondition, long compressDataSize, String minIncrementCondition, String filePath) {
        InitExecuteDetailLogQuery query = new InitExecuteDetailLogQuery();
        query.setExecuteLog(executeLog);
        query.setEntityId(entityId);
        query.setEntityName(entityName);
        query.setTableName(tableName);
        query.setTotalCount(totalCount);
        query.setUploadType(uploadType);
        query.setIncrementCondition(incrementCondition);
        query.setCompressDataSize(compressDataSize);
        query.setMinIncrementCondition(minIncrementCondition);
        query.setFilePath(filePath);

        JSONObject paramsJo = JsonUtils.parseObj(query);

        BaseResult initLogBaseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, ApiConstants.IDS_CLIENTPROXY_EXECUTE_DETAIL_LOG_INIT, paramsJo);
        return JSONObject.parseObject(JSONObject.toJSONString(initLogBaseResult.getData()), ExecuteDetailLog.class);
    }


    /**
     * 初始化记录执行日志
     */
    private ExecuteLog initExecuteLog(Long orgId, String subServiceId, String modelVersionId, int taskType, String tenantName, String modelId, String appId, String taskName, int executeType, int retryType, String fmodeltypeid) {
        // Sends the task descriptor with the client pattern set to S3 and with ip, port and client
        // id unset. For query runs the model id is the result type id.
        InitExecuteLogQuery query = new InitExecuteLogQuery();
        query.setSubServiceId(subServiceId);
        query.setExecuteIp(null);
        query.setExecutePort(null);
        query.setExecuteType(executeType);
        query.setModelId(modelId);
        query.setModelVersionId(modelVersionId);
        query.setTaskType(taskType);
        query.setClientId(null);
        query.setClientPattern(ClientPatternEnum.S3.getId());
        query.setAppId(appId);
        query.setTenantName(tenantName);
        query.setTaskName(taskName);
        query.setRetryType(retryType);
        query.setFmodeltypeid(fmodeltypeid);

        log.info("start initExecuteLog...");
        JSONObject paramsJo = JsonUtils.parseObj(query);
        BaseResult initLogBaseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, ApiConstants.IDS_CLIENTPROXY_EXECUTE_LOG_INIT, paramsJo);
        log.info("end initExecuteLog...{}", JSONObject.toJSONString(initLogBaseResult));
        // The returned log's id is the handle that updateExecuteStatus and every detail log of
        // this run use.
        return JSONObject.parseObject(JSONObject.toJSONString(initLogBaseResult.getData()), ExecuteLog.class);
    }


    /**
     * Returns the upload field of the server reply, or empty text when the call failed or the
     * field is absent. An empty URL makes the URL constructor throw in the caller, which fails
     * that page.
     */
    public String getUploadS3Url(Long orgId, String uuid, String tenantId, String modelVersionId) {
        String s3Url = "";
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("uuid", uuid);
        paramsJo.put("tenantId", tenantId);
        paramsJo.put("modelVersionId", modelVersionId);
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, ApiConstants.IDS_OBJECT_AUTH_UPLOAD_PATH, paramsJo);

        if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
            JSONObject dataJo = JsonUtils.parseObj(baseResult.getData());
            if (dataJo.containsKey("upload")) {
                s3Url = dataJo.getString("upload");
            }
        }
        return s3Url;
    }

    /**
     * Sends the collected table list to the server. On a manual run that succeeds, it marks data
     * preparation as SUCCESS and creates the app execute check task; on a manual run that fails,
     * it records FAIL with the server's message. Scheduled runs only log.
     */
    private void runWork(Long orgId, UploadDbInfo uploadDbInfo, TenantDTO tenantDTO, long runByUserId, int executeType, String subServiceId, String appId) {
        log.info("", JSONObject.toJSONString(uploadDbInfo));
        JSONObject paramsJo = JsonUtils.parseObj(uploadDbInfo);
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, ApiConstants.IDS_APP_CUSTOMER_TASK_RUNWORK, paramsJo);
        if (baseResult != null) {
            if (baseResult.getErrcode() == 0) {
                log.info("#####uploadData2Aws uploadDbInfo success");
                if (executeType == ExecuteTypeEnum.MANUAL.getKey()) {
                    //保存应用执行节点日志 数据准备 成功
                    saveAppExecuteNodeLog(uploadDbInfo.getExecuteId(), subServiceId, ExecuteStatusEnum.SUCCESS.getKey(), AppExecuteLogNodeEnum.DATA_PREPARATION.getKey(), uploadDbInfo.getModelVersionId(), null);
                    TaskUtils.createAppExecuteCheckTask(tenantDTO, runByUserId, orgId, uploadDbInfo.getExecuteId(), uploadDbInfo.getModelVersionId(), appId, subServiceId);
                }
            } else if (executeType == ExecuteTypeEnum.MANUAL.getKey()) {
                //保存应用执行节点日志 数据准备 失败
                saveAppExecuteNodeLog(uploadDbInfo.getExecuteId(), subServiceId, ExecuteStatusEnum.FAIL.getKey(), AppExecuteLogNodeEnum.DATA_PREPARATION.getKey(), uploadDbInfo.getModelVersionId(), String.format("调用%s接口失败:%s", ApiConstants.IDS_APP_CUSTOMER_TASK_RUNWORK, baseResult.getDescriptionCn()));
            }
        }
    }

    /**
     * Indexes the server's upload info by lower-cased table name; a later entry with the same name
     * replaces an earlier one.
     */
    private Map<String, S3UploadTableInfo> getTableNameS3PathMap(UploadInfo uploadInfo) {
        Map<String, S3UploadTableInfo> tableNameS3PathMap = new HashMap<>();
        List<S3UploadTableInfo> s3UploadTableInfoList = uploadInfo.getTableInfoList();
        if (!CollectionUtils.isEmpty(s3UploadTableInfoList)) {
            for (S3UploadTableInfo s3UploadTableInfo : s3UploadTableInfoList) {
                tableNameS3PathMap.put(s3UploadTableInfo.getTableName().toLowerCase(), s3UploadTableInfo);
            }
        }
        return tableNameS3PathMap;
    }

    /**
     * Turns each result line into one result object and saves one batch per call. Values are split
     * on the separator with trailing empty values kept, and metadata column j takes value j.
     */
    private void initResultData(List<String> resultLineList, ResultExportMetadata resultExportMetadata, boolean useMock) {
        //将结果行数据转换为ids_result_all
        if (CollectionUtils.isEmpty(resultLineList)) {
            log.info("resultLineList is empty");
            return;
        }

        if (CollectionUtils.isEmpty(resultExportMetadata.getColumnDetails())) {
            log.info("columnDetails is empty");
            return;
        }

        List<ColumnDetail> columnDetails = resultExportMetadata.getColumnDetails();
        // 批量保存
        DynamicObject[] dynamicObjects = new DynamicObject[resultLineList.size()];
        for (int i = 0; i < resultLineList.size(); i++) {
            String line = resultLineList.get(i);
            // The limit -1 keeps trailing empty values, so positions still line up when the last
            // columns are empty.
            List<String> fieldValueList = Arrays.asList(line.split(AppConstants.SPLIT_STR_U0001, -1));
            DynamicObject dynamicObject = BusinessDataServiceHelper.newDynamicObject(AppConstants.IDS_DATAAPP_IDS_RESULT);
            dynamicObject.set("id", ID.genLongId());

            for (int j = 0; j < columnDetails.size(); j++) {
                ColumnDetail columnDetail = columnDetails.get(j);
                String fieldName = columnDetail.getFieldName();
                // Names are lower-cased and have their underscores removed, so MOD_TIME becomes
                // modtime before matching.
                fieldName = fieldName.toLowerCase();
                String fieldValue = fieldValueList.get(j);
                fieldName = fieldName.replaceAll("_", "");

                // The data field gets a localized text, and the raw value goes into data_tag,
                // which the schemes read.
                if (StringUtils.equalsIgnoreCase(fieldName, "data")) {
                    // data 字段填默认文本，原始数据存入 data_tag
                    dynamicObject.set("data", ResManager.loadKDString("", "TaskExecuteServiceImpl_0", "ai-ids-core"));
                    dynamicObject.set("data_tag", fieldValue);
                } else if (StringUtils.equalsIgnoreCase(fieldName, "id")) {
                    // Incoming ids are discarded and replaced by newly generated ids.
                    dynamicObject.set("id", ID.genLongId());
                } else if (StringUtils.equalsIgnoreCase(fieldName, KEY_CREATETIME)) {
                    if (StringUtils.isNotEmpty(fieldValue)) {
                        // A value without a space is treated as a date only and parsed with
                        // 00:00:00 appended.
                        if (fieldValue.contains(" ")) {
                            dynamicObject.set(KEY_CREATETIME, DateUtils.parseDate(fieldValue, AppConstants.NORMAL_DATETIME_FORMAT));
                        } else {
                            dynamicObject.set(KEY_CREATETIME, DateUtils.parseDate(fieldValue + " 00:00:00", AppConstants.NORMAL_DATETIME_FORMAT));
                        }
                    }
                } else if (StringUtils.equalsIgnoreCase(fieldName, "modtime")) {
                    if (StringUtils.isNotEmpty(fieldValue)) {
                        if (fieldValue.contains(" ")) {
                            dynamicObject.set("modtime", DateUtils.parseDate(fieldValue, AppConstants.NORMAL_DATETIME_FORMAT));
                        } else {
                            dynamicObject.set("modtime", DateUtils.parseDate(fieldValue + " 00:00:00", AppConstants.NORMAL_DATETIME_FORMAT));
                        }
                    }
                } else {
                    dynamicObject.set(fieldName, fieldValue);
                }
            }

            // mock数据再增加一些字段
            if (useMock) {
                // Mock rows also get the current time for both timestamps, an enable flag of 1,
                // and today's date text.
                dynamicObject.set("modtime", KDDateUtils.now());
                dynamicObject.set(KEY_CREATETIME, KDDateUtils.now());
                dynamicObject.set("isenable", 1);
                dynamicObject.set("acqtime", KDDateFormatUtils.getDateFormat().format(KDDateUtils.now()));
            }
            dynamicObjects[i] = dynamicObject;
        }
        if (dynamicObjects.length > 0) {
            // All lines of the batch are saved in one call, up to 10000 from the caller's
            // batching.
            SaveServiceHelper.save(dynamicObjects);
            log.info("#####save success");
        }
    }

    /**
     * Fetches the tenant's task list and, for each task flagged as modified, replaces its schedule
     * job and plan. Existing ones are deleted, and new ones are created only when the task is not
     * disabled, so disabling a task just removes its schedule. The server's modified flag is
     * cleared afterwards, whether or not the schedule steps succeeded.
     */
    @Override
    public void syncNeedUpdateTaskList2K3Cloud(TenantDTO tenantDTO, long runByUserId, long orgId) {
        log.info("syncNeedUpdateTaskList2K3Cloud start...");
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("tenantId", tenantDTO.getTenantId());
        BaseResult baseResult = idsServerService().getBaseResultByPost(orgId, ApiConstants.IDS_APP_CUSTOMER_TASK_QUERYBATCH, paramsJo);
        log.info("#####getNeedUpdateTaskList:{}", JSONObject.toJSONString(baseResult));
        if (baseResult.getData() != null) {
            List<TaskQueryResult> taskQueryDTOList = JSON.parseObject(JSONObject.toJSONString(baseResult.getData()), new TypeReference<List<TaskQueryResult>>() {
            });
            if (!CollectionUtils.isEmpty(taskQueryDTOList)) {
                JobDispatcherProxy proxy = new JobDispatcherProxy();
                ObjectFactory of = ScheduleService.getInstance().getObjectFactory();
                JobDao jobDao = of.getJobDao();
                ScheduleDao scheduleDao = of.getScheduleDao();
                TaskDao taskDao = of.getTaskDao();
                // Tasks without the modified flag are left as they are.
                for (TaskQueryResult taskQueryDTO : taskQueryDTOList) {
                    if (taskQueryDTO.isMod()) {
                        // 根据任务信息，重建调度作业和执行计划
                        String jobId = Objects.equals(taskQueryDTO.getTaskType(), TaskTypeEnum.UPLOAD.getKey()) ? taskQueryDTO.getModelVersionId() : taskQueryDTO.getSubServiceId();
                        // 开启定时任务时的任务名称
                        String taskName = taskQueryDTO.getName();

                        boolean jobIsExist = jobDao.isExist(jobId);
                        String planNumber = jobId;
                        // 停用时，要删除执行计划
                        boolean taskEnable = !Objects.equals(taskQueryDTO.getStatus(), TaskStatusEnum.DISABLE.getKey());
                        // The plan number equals the job id, so a task has at most one plan under
                        // this number, besides any extended plans removed below.
                        boolean planIsExist = scheduleDao.existedByNumber(planNumber);
                        boolean jobSaveResult = false;
                        Map<String, Object> params = new HashMap<>(12);
                        params.put("ctime", new Date().getTime());
                        params.put("executeType", ExecuteTypeEnum.CRONTAB.getKey());
                        // nullable
                        params.put("appId", taskQueryDTO.getAppId());
                        params.put("modelVersionId", taskQueryDTO.getModelVersionId());
                        // nullable
                        params.put("subServiceId", taskQueryDTO.getSubServiceId());
                        params.put("taskType", taskQueryDTO.getTaskType());
                        params.put("tenantId", tenantDTO.getTenantId());
                        params.put("tenantName", tenantDTO.getTenantName());
                        // 任务名称 - 执行时的任务名称
                        params.put("taskName", taskQueryDTO.getName());
                        params.put("orgId", orgId);
                        params.put("customerId", tenantDTO.getCustomerId());
                        params.put("dbId", tenantDTO.getDataCenterId());

                        boolean jobIsDeleted = true;
                        JobInfo jobInfo = new JobInfo();
                        if (jobIsExist) {
                            jobIsDeleted = jobDao.delete(jobId);
                        }
                        // A failed job delete skips saving the new job, but the plan step still
                        // runs.
                        if (jobIsDeleted) {
                            TaskUtils.fillJobInfo(runByUserId, jobId, params, taskName, taskEnable, jobInfo);
                            if (taskEnable) {
                                jobSaveResult = jobDao.save(jobInfo);
                                log.info("save jobId : {} with result: {}", jobInfo.getId(), jobSaveResult);
                            }
                        } else {
                            log.info("delete jobId : {} failed.", jobId);
                        }

                        boolean planIsDeleted = true;
                        PlanInfo planInfo = new PlanInfo();
                        if (planIsExist) {
                            taskDao.deleteTaskByJobId(jobId);

                            String scheduleId = scheduleDao.getIdByNumber(planNumber);
                            planIsDeleted = proxy.deletePlan(scheduleId);
                        }

                        // 异步删除扩展计划
                        TaskUtils.asyncDeleteExtendPlan(proxy, scheduleDao, planNumber, taskDao);

                        if (planIsDeleted) {
                            // The plan uses the task's start, end, interval, interval unit and
                            // cron as the server sent them.
                            TaskUtils.fillPlanInfo(taskQueryDTO.getExecuteTime(), taskQueryDTO.getEndTime(), taskQueryDTO.getExecuteInterval(), taskQueryDTO.getExecuteIntervalUnit(), jobId, taskName, planNumber, taskEnable, planInfo, taskQueryDTO.getCron());
                            if (taskEnable) {
                                String planId = proxy.createPlan(planInfo);
                                log.info("save planNumber : {} with planId: {}", planNumber, planId);
                            }
                        } else {
                            log.info("delete planNumber : {} failed.", planNumber);
                        }

                        // 通知服务端将任务的修改标记置为false
                        changeTaskMod2False(orgId, tenantDTO.getCustomerId(), taskQueryDTO);
                    }
                }
            }
        }
        log.info("syncNeedUpdateTaskList2K3Cloud end.");
    }

    /**
     * Does nothing until the standard service reports that the query task can run. When it can, it
     * deletes the check plan named by the execute id, and starts queryData with the schedule
     * plan's name as the task name, or null when no plan exists.
     */
    @Override
    public void appExecuteCheck(int executeType, String executeId, long orgId, String subServiceId, String appId, TenantDTO tenantDTO, long runByUserId) {
        //模型计算是否完成，完成后调用下载数据
        boolean canExecuteQueryTask = sfStandardService().canExecuteQueryTask(subServiceId);
        if (canExecuteQueryTask) {
            log.info("appExecuteCheck ok ...");
            String planNumber = subServiceId;
            DynamicObject planDo = BusinessDataServiceHelper.loadSingle(AppConstants.KEY_FORMID_SCH_SCHEDULE, new QFilter("number", "=", planNumber).toArray());
            // 手动执行时可能没有以子服务ID为编码的执行计划
            String planName = planDo != null ? planDo.getString("name") : null;
            // 删除执行检查计划
            TaskUtils.deletePlan(executeId);
            // Goes through the registered service with the normal retry type.
            taskExecuteService().queryData(orgId, subServiceId, appId, tenantDTO, planName, executeType, RetryTypeEnum.NORMAL.getKey(), runByUserId, executeId);
        } else {
            log.info("{} canExecuteQueryTask : {}", executeId, canExecuteQueryTask);
        }
    }

    /**
     * Sends the task's schedule fields back with mod set to false, so the server stops listing the
     * task as modified.
     */
    private void changeTaskMod2False(Long orgId, String customerId, TaskQueryResult taskQueryDTO) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("customerId", customerId);
        paramsJo.put("tenantId", taskQueryDTO.getTenantId());

        paramsJo.put("taskType", taskQueryDTO.getTaskType());
        paramsJo.put("subServiceId", taskQueryDTO.getSubServiceId());
        paramsJo.put("modelVersionId", taskQueryDTO.getModelVersionId());
        paramsJo.put("beginTime", taskQueryDTO.getBeginTime());
        paramsJo.put("endTime", taskQueryDTO.getEndTime());
        paramsJo.put("description", taskQueryDTO.getDescription());
        paramsJo.put("executeInterval", taskQueryDTO.getExecuteInterval());
        paramsJo.put("executeIntervalUnit", taskQueryDTO.getExecuteIntervalUnit());
        paramsJo.put("executeTime", taskQueryDTO.getExecuteTime());
        paramsJo.put("name", taskQueryDTO.getName());

        paramsJo.put("mod", Boolean.FALSE);
        BaseResult baseResult = idsServerService().getBaseResultByPost(orgId, ApiConstants.IDS_APP_CUSTOMER_TASK_MOD, paramsJo);
        log.info("#####IdsServerApiUtils.modTask paramsJo:{}, result :{}", JSONObject.toJSONString(paramsJo), JSONObject.toJSONString(baseResult));
    }

    /**
     * Uploads the entry rows for one list of head page ranges, and returns the summed row count,
     * the object keys and a failed flag. All fields are final and set once, and the range map is
     * only read.
     */
    class UploadTablePageTaskWithResult implements Callable<TableCount> {
        private final EntityTable entityTable;
        private final String entityNumber;
        private final ExecuteDetailLog executeDetailLog;
        private final UploadInfo uploadInfo;
        private final Map<String, S3UploadTableInfo> tableNameS3PathMap;
        private final String billHeadPk;
        private final String billHeadPkType;
        private final Long orgId;
        private final String selectFields;
        private final List<String> pageStartPkList;
        /**
         * Shared with the calling thread, which built it fully before submitting, and only read
         * here to find each page's end key.
         */
        private final Map<String, String> startPkEndPkMap;
        private final String entryEntityPk;
        private final int threadIndex;
        private final QFilter incrementQFilter;

        public UploadTablePageTaskWithResult(EntityTable entityTable, String entityNumber, ExecuteDetailLog executeDetailLog, UploadInfo uploadInfo,
                                             Map<String, S3UploadTableInfo> tableNameS3PathMap, String billHeadPk, String billHeadPkType, Long orgId,
                                             String selectFields, List<String> pageStartPkList, Map<String, String> startPkEndPkMap,
                                             String entryEntityPk, int threadIndex, QFilter incrementQFilter) {
            this.entityTable = entityTable;
            this.entityNumber = entityNumber;
            this.executeDetailLog = executeDetailLog;
            this.uploadInfo = uploadInfo;
            this.tableNameS3PathMap = tableNameS3PathMap;
            this.billHeadPk = billHeadPk;
            this.billHeadPkType = billHeadPkType;
            this.orgId = orgId;
            this.selectFields = selectFields;
            this.pageStartPkList = pageStartPkList;
            this.startPkEndPkMap = startPkEndPkMap;
            this.entryEntityPk = entryEntityPk;
            this.threadIndex = threadIndex;
            this.incrementQFilter = incrementQFilter;
        }

        /**
         * Pages run in list order. Each page queries the entry rows of one head range and writes
         * them to its own upload URL, using the same line format as the head pages.
         */
        @Override
        public TableCount call() {
            log.info("start exec threadIndex:{} tableName:{}", threadIndex, entityTable.getTableName());
            TableCount tableCount = new TableCount();
            tableCount.setDbName(uploadInfo.getDbName());
            tableCount.setTblName(entityTable.getTableName());
            tableCount.setLogCount(0L);
            String filePath = null;
            S3UploadTableInfo s3UploadTableInfo = tableNameS3PathMap.get(entityTable.getTableName().toLowerCase());
            // Without upload info for the table, the task fails at once with zero rows and no file
            // path.
            if (s3UploadTableInfo == null) {
                log.info("##### s3UploadTableInfo is null, tableNameS3PathMap:{}, Exception s3UploadTableInfo:{}", JSON.toJSONString(tableNameS3PathMap), JSON.toJSONString(s3UploadTableInfo));
                tableCount.setFailed(true);
                return tableCount;
            }
            int totalPages = pageStartPkList.size();
            int pageIndex = 0;
            int syncTotalCount = 0;
            QFilter qFilter = null;
            for (String startPk : pageStartPkList) {
                printJvmMemoryUsageInfo("entryEntityStart threadIndex:" + threadIndex + " pageIndex:" + pageIndex + " tableName:" + entityTable.getTableName());
                String endPk = startPkEndPkMap.get(startPk);
                log.info("idsSyncIndexSummary_entryEntity {}({}) pageIndex:{}/{}", entityNumber, entityTable.getTableName(), pageIndex, totalPages);
                if (EntityUtils.pkIsNumber(billHeadPkType)) {
                    // Only the first page of the first task uses >=, because after sorting it
                    // holds the head's minimum key. All other pages use > to skip the previous
                    // range's end key.
                    if (pageIndex == 0 && threadIndex == 0) {
                        qFilter = new QFilter(billHeadPk, ">=", Long.parseLong(startPk));
                    } else {
                        qFilter = new QFilter(billHeadPk, ">", Long.parseLong(startPk));
                    }
                    qFilter.and(billHeadPk, "<=", Long.parseLong(endPk));
                } else {
                    if (pageIndex == 0 && threadIndex == 0) {
                        qFilter = new QFilter(billHeadPk, ">=", startPk);
                    } else {
                        qFilter = new QFilter(billHeadPk, ">", startPk);
                    }
                    qFilter.and(billHeadPk, "<=", endPk);
                }
                // Leaves out heads without entry rows, matching the entry count in the caller.
                if (StringUtils.isNotEmpty(entryEntityPk)) {
                    qFilter.and(entryEntityPk, "is not null", null);
                }
                if (incrementQFilter != null) {
                    qFilter.and(incrementQFilter);
                }
                QFilter[] qFilters = qFilter.toArray();

                // No row limit and no ordering: every entry row of the head range is read in one
                // query.
                DynamicObjectCollection dynamicObjectCollection = QueryServiceHelper.query(entityNumber, selectFields, qFilters, null);
                int dynamicObjectSize = 0;
                if (dynamicObjectCollection != null) {
                    dynamicObjectSize = dynamicObjectCollection.size();
                }
                if (dynamicObjectSize > 0) {
                    syncTotalCount += dynamicObjectSize;
                    // 按行写入上传流
                    StringBuilder lineSb = new StringBuilder();
                    String s3ObjectKey = "";
                    int linesSbSize = 0;
                    HttpURLConnection connection = null;
                    URL url = null;
                    OutputStreamWriter s3Out = null;
                    try {
                        String pageUploadS3Url = getUploadS3Url(orgId, s3UploadTableInfo.getUuid(), uploadInfo.getTenantId(), uploadInfo.getModelVersionId());
                        s3ObjectKey = AwsS3Utils.getObjectKey(pageUploadS3Url);

                        url = new URL(pageUploadS3Url);
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "text/plain");
                        connection.setRequestMethod("PUT");
                        // 连接超时
                        connection.setConnectTimeout(86400000);
                        s3Out = new OutputStreamWriter(connection.getOutputStream());
                        // 组装上传的数据
                        for (int i = 0; i < dynamicObjectSize; i++) {
                            Object fieldObj = null;
                            DynamicObject dynamicObject = dynamicObjectCollection.get(i);
                            for (int j = 0; j < entityTable.getFields().size(); j++) {
                                fieldObj = dynamicObject.get(j);
                                // 字段为空时，统一使用空字符串
                                String fieldValue = fieldObj != null ? fieldObj.toString() : "";
                                if (j == 0) {
                                    // 主键
                                    lineSb.append(fieldValue);
                                } else {
                                    // 其它字段以SOH字符分隔
                                    lineSb.append(AppConstants.SPLIT_CHAR_U0001).append(fieldValue);
                                }
                            }
                            // 换行符
                            if (i != dynamicObjectSize - 1) {
                                lineSb.append('\n');
                            }

                            linesSbSize += lineSb.length();
                            s3Out.write(lineSb.toString());
                            lineSb.setLength(0);
                        }
                        log.info("idsUploadS3_billHead start {}({}) pageIndex:{}", entityNumber, entityTable.getTableName(), pageIndex);
                        filePath = StringUtils.isEmpty(filePath) ? s3ObjectKey : filePath + "," + s3ObjectKey;
                        log.info("idsUploadS3_billHead end {}({}) pageIndex:{}", entityNumber, entityTable.getTableName(), pageIndex);

                        // 增加上送记录计数
                        incSyncCount(orgId, executeDetailLog.getId(), Long.parseLong(syncTotalCount + ""), linesSbSize);
                        // The reported rows are added to the task's count, and the running count
                        // is reset so the next page reports only its own rows.
                        tableCount.setLogCount(tableCount.getLogCount() + syncTotalCount);
                        syncTotalCount = 0;
                    } catch (Exception e) {
                        CommonUtil.getStackTrace(e);
                        tableCount.setFailed(true);
                    } finally {
                        try {
                            // s3Out.close要放在finally里
                            if (s3Out != null) {
                                s3Out.close();
                                s3Out = null;
                                log.info("s3Out close end");
                            } else {
                                log.info("");
                            }
                            if (connection != null) {
                                InputStream is = connection.getInputStream();
                                if (is != null) {
                                    is.close();
                                    is = null;
                                }
                                connection.disconnect();
                                connection = null;
                            }
                        } catch (Exception e) {
                            log.info("#####s3Out.close exception:");
                            CommonUtil.getStackTrace(e);
                            tableCount.setFailed(true);
                        }
                    }
                }
                pageIndex++;
            }
            // Comma-joined object keys of the written pages; null when no page had rows.
            tableCount.setFilePath(filePath);

            log.info("end exec threadIndex:{} tableName:{}", threadIndex, entityTable.getTableName());
            return tableCount;
        }
    }
}
