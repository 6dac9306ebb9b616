/*
 * Gathers the string literals used as field keys into one holder that cannot be instantiated, so
 * callers refer to a key through a shared constant instead of retyping it. Each member is a public
 * static final String set from a literal, which makes it a compile-time constant: javac copies the
 * value into every class that uses it, so a changed literal reaches callers only after they are
 * recompiled. Nothing here validates the keys, and several values differ only by letter case;
 * String equality and hash-map lookups treat those as different keys.
 */
package kd.ai.ids.core.constants;

/**
 * 接口出入等字段key常量
 *
 */
public class ApiDataKeyConst {
    /**
     * The constructor is private and empty, so code outside the class cannot call new on it. Every
     * member is static and is reached through the class name, for example
     * ApiDataKeyConst.TENANT_ID.
     */
    private ApiDataKeyConst() {
    }

    /**
     * Some values are camel-case and others all lowercase, and the constant's name does not show
     * which. Read the literal before matching it against incoming data, because Map.get and
     * String.equals compare case-sensitively.
     */
    public static final String CUSTOMER_ID = "customerId";
    public static final String TENANT_ID = "tenantId";
    /**
     * APP_IDS and APP_ID differ only by a trailing s in their values, appIds against appId. A
     * lookup with one never finds an entry stored under the other.
     */
    public static final String APP_IDS = "appIds";
    public static final String APP_ID = "appId";
    public static final String APP_SECRET = "appSecret";
    public static final String APP_NAME = "appName";
    public static final String APP_IDENTIFIER = "appIdentifier";

    public static final String SUB_SERVICE_ID = "subServiceId";
    public static final String PRODUCT_NAME = "productName";
    /**
     * These names and values are spelled as shown. Lookups compare the value, not the constant's
     * name, so renaming a constant leaves every key unchanged, while editing the literal changes
     * the key itself.
     */
    public static final String BUSSINESS_NAME = "bussinessName";
    public static final String DESCRIPE = "descripe";

    /**
     * Each base key here has a partner ending in Fname, for example fpredimentypeOrg and
     * fpredimentypeOrgFname. The two are separate keys, and neither is derived from the other at
     * run time.
     */
    public static final String FPREDIMENTYPE_ORG = "fpredimentypeOrg";
    public static final String FPREDIMENTYPE_PRODUCT = "fpredimentypeProduct";
    public static final String FPREDIMENTYPE_ORG_FNAME = "fpredimentypeOrgFname";
    public static final String FPREDIMENTYPE_PRODUCT_FNAME = "fpredimentypeProductFname";
    public static final String FPRETIMETYPE_FNAME = "fpretimetypeFname";
    public static final String FTN = "ftn";
    public static final String FPREVALUETYPE_FNAME = "fprevaluetypeFname";
    /**
     * FPRETIMETYPE holds fpretimetype and the later FTIMETYPE holds ftimetype. They are different
     * strings and cannot stand in for each other.
     */
    public static final String FPRETIMETYPE = "fpretimetype";
    public static final String FTNTYPE = "ftntype";
    public static final String FPREVALUETYPE = "fprevaluetype";
    public static final String LABEL = "label";
    public static final String VALUE = "value";
    public static final String TITLE = "title";
    public static final String FTIME_LIST = "ftimeList";
    public static final String LINE_STYLE = "lineStyle";
    public static final String NAME = "name";
    public static final String NUMBER = "number";
    public static final String DATA = "data";
    public static final String TYPE = "type";
    public static final String CAN_SUBSCRIBE = "canSubscribe";
    public static final String VALUE_ARRAY = "valueArray";
    /**
     * The literal yAxisIndex keeps a lowercase y even though the constant's name is all upper
     * case. A key built from the name's casing would not match any entry stored under this value.
     */
    public static final String Y_AXIS_INDEX = "yAxisIndex";
    public static final String BAR_WIDTH = "barWidth";
    public static final String TRIGGER = "trigger";
    public static final String AXIS_POINTER = "axisPointer";
    public static final String FORMATTER = "formatter";
    public static final String TOOLTIP = "tooltip";
    public static final String ICON = "icon";
    public static final String LEGEND = "legend";
    public static final String STACK = "stack";
    public static final String LINE_COLOR = "lineColor";
    public static final String SYMBOL = "symbol";
    public static final String SHOW = "show";
    public static final String AXIS_TICK = "axisTick";
    public static final String AXIS_LINE = "axisLine";
    public static final String SPLIT_LINE = "splitLine";
    public static final String AXIS_LABEL = "axisLabel";
    public static final String INTERVAL = "interval";
    public static final String USER_NAME = "userName";
    public static final String PLATFORM_CODE = "platformCode";
    public static final String LAST_USER_ID = "lastUserId";
    public static final String LAST_USER_NAME = "lastUserName";
    public static final String TASK_TYPE = "taskType";
    public static final String ORG_ID = "orgId";
    public static final String ORG = "org";
    public static final String CUST = "cust";
    public static final String PRODUCT = "product";
    public static final String DB_ID = "dbId";
    public static final String RETRY_TYPE = "retryType";
    public static final String MODEL_VERSION_ID = "modelVersionId";
    public static final String TASK_NAME = "taskName";
    public static final String EXECUTE_TYPE = "executeType";
    public static final String TENANT_NAME = "tenantName";
    public static final String BEGIN_TIME = "beginTime";
    public static final String END_TIME = "endTime";
    public static final String DESCRIPTION = "description";
    public static final String SHOW_TIP = "showTip";
    public static final String DESCRIPTION_CN = "descriptionCn";
    public static final String EXECUTE_INTERVAL = "executeInterval";
    public static final String EXECUTE_INTERVAL_UNIT = "executeIntervalUnit";
    public static final String EXECUTE_TIME = "executeTime";
    public static final String EXECUTE_STATUS = "executeStatus";
    public static final String MOD = "mod";
    public static final String STEP_INDEX = "stepIndex";
    /**
     * The four LOADED_STEP_INDEX constants carry their digit, 0 to 3, inside the literal. Nothing
     * here builds these keys from an index, so a fifth step would need its own constant.
     */
    public static final String LOADED_STEP_INDEX_0 = "loadedStepIndex0";
    public static final String LOADED_STEP_INDEX_1 = "loadedStepIndex1";
    public static final String LOADED_STEP_INDEX_2 = "loadedStepIndex2";
    public static final String LOADED_STEP_INDEX_3 = "loadedStepIndex3";
    public static final String CHILDREN = "children";
    /**
     * CREATETIME, MODTIME, ISENABLE and ACQTIME have all-lowercase literals, unlike most of the
     * camel-case keys around them, and their casing must be kept as written.
     */
    public static final String CREATETIME = "createtime";
    public static final String MODTIME = "modtime";
    public static final String ISENABLE = "isenable";
    public static final String ACQTIME = "acqtime";
    public static final String ID = "id";
    public static final String ID_LIST = "idList";
    public static final String ORDERANDFILTER = "orderAndFilter";
    public static final String ALLOW_ORDER = "allowOrder";
    public static final String ALLOW_FILTER = "allowFilter";
    public static final String FIELD_TYPE = "fieldType";
    /**
     * DATA_TAG is the only value nearby with an underscore, data_tag. It is a different string
     * from a camel-case form such as dataTag.
     */
    public static final String DATA_TAG = "data_tag";
    /**
     * FMODELTYPEID and MODELTYPEID differ by more than the leading f: the second literal,
     * modeltypeId, has a capital I. FMODELTYPEID_FNAME further down builds on the first spelling,
     * fmodeltypeidFname.
     */
    public static final String FMODELTYPEID = "fmodeltypeid";
    public static final String MODELTYPEID = "modeltypeId";
    public static final String NEEDFILTERITEM = "needFilterItem";
    public static final String PREDIMENTTYPE_ARRAY = "predimenttypeArray";
    public static final String FPREVALUETYPE_ARRAY = "fprevaluetypeArray";
    public static final String LABEL_ID = "labelId";
    public static final String LABEL_NAME = "labelName";
    public static final String TENANT_DTO = "tenantDTO";
    public static final String DATA_CENTER = "dataCenter";
    public static final String AUTHORITY_CLIENT_ID = "authorityClientId";
    public static final String PRODUCT_VERSION = "productVersion";
    public static final String PRODUCT_VERSION_UTIME = "productVersionUtime";
    public static final String DATA_CENTER_ID = "dataCenterId";
    public static final String CLIENT_ID = "clientId";
    public static final String EXECUTE_ID = "executeId";
    public static final String EXECUTE_USER_ID = "executeUserId";
    public static final String REQUEST_CONTEXT = "requestContext";
    public static final String IS_UNIT_TEST = "isUnitTest";
    public static final String CTIME = "ctime";
    public static final String STATUS = "status";
    public static final String ERROR_CODE = "errorCode";
    public static final String CUSTOMER_NAME = "customerName";
    public static final String TENANT_SOURCE = "tenantSource";
    public static final String TENANT_DESC = "tenantDesc";
    public static final String TENANT_AREA = "tenantArea";
    public static final String LABELS = "labels";
    public static final String CONTENT = "content";
    public static final String FPREVALUETYPE_KEY = "fprevaluetypeKey";
    /**
     * RESULT through PAGES name keys such as records, total, current, size and pages. Each is an
     * independent constant, and no code here ties them together or checks that a payload carries
     * all of them.
     */
    public static final String RESULT = "result";
    public static final String RECORDS = "records";
    public static final String FIELDS = "fields";
    public static final String TOTAL = "total";
    public static final String CURRENT = "current";
    public static final String SIZE = "size";
    public static final String PAGES = "pages";
    public static final String DEALED = "dealed";
    public static final String WRITE_SUCCESS = "writeSuccess";
    public static final String FMODELTYPEID_FNAME = "fmodeltypeidFname";
    /**
     * ERRCODE holds errcode, while ERROR_CODE earlier holds errorCode. They are two distinct keys,
     * so a value written under one is not found by a read under the other.
     */
    public static final String ERRCODE = "errcode";
    public static final String STATE = "state";

    public static final String REMAINING_SECONDS = "remainingSeconds";

    public static final String COLOR = "color";

    public static final String ALGORITHM_ID = "algorithmId";

    public static final String ALGORITHM_NAME = "algorithmName";

    public static final String RESULT_CONFIG = "resultConfig";

    public static final String RESULT_TYPE_ID = "resultTypeId";

    public static final String FSCHEME_NUMBER = "fschemeNumber";

    /**
     * FDIM1LEVELLIST and FDIM2LEVELLIST put their level number inside the literal, fdim1levelList
     * and fdim2levelList, with a capital L before list.
     */
    public static final String FDIMTYPE = "fdimtype";
    public static final String FDIM1LEVELLIST = "fdim1levelList";
    public static final String FDIM2LEVELLIST = "fdim2levelList";
    public static final String FTIMETYPE = "ftimetype";
    public static final String SEARCH = "search";
    /**
     * FNUMBER and FNUMBERS differ only by the trailing s. A lookup with fnumber will not match an
     * entry stored under fnumbers.
     */
    public static final String FNAME = "fname";
    public static final String FNUMBER = "fnumber";
    public static final String FNUMBERS = "fnumbers";

    public static final String ID_NAME_LIST = "idNameList";

    public static final String DATA_PERIOD = "dataPeriod";
    public static final String SUMMARY_DATA = "summaryData";
    public static final String GRAPH_DATA = "graphData";
    public static final String FDIMVALUE_FORMAT = "fdimvalueFormat";
    public static final String FUNIT = "funit";
    public static final String FDIMPERCENT = "fdimpercent";
    /**
     * Three keys share this stem: fpredimentypeCode, fpredimentypecode from
     * FPREDIMENTYPE_CODE_LOWER, and fpredimentypeCodeName. For example, a HashMap holding
     * fpredimentypeCode returns null for get("fpredimentypecode"), because keys are compared with
     * the case-sensitive String.equals.
     */
    public static final String FPREDIMENTYPE_CODE = "fpredimentypeCode";
    public static final String FPREOBJCODE = "fpreobjcode";
    public static final String FPREDIMENTYPE_CODE_LOWER = "fpredimentypecode";
    public static final String FPREDIMENTYPE_CODE_NAME = "fpredimentypeCodeName";
    public static final String FBIZTIME = "fbiztime";
    public static final String FDATE = "fdate";
    public static final String TAG_LIST = "tagList";
    public static final String FTAG = "ftag";
    public static final String TAG = "tag";
    public static final String FTAGTYPE = "ftagtype";
    public static final String FTAGNAME = "ftagname";
    /**
     * FCUSTOM_TAG (fcustomTag), FCUSTOMTAG (fcustomtag) and CUSTOMTAG (customtag) are three
     * separate keys. In this group, an underscore in the constant's name marks where the literal
     * has a capital letter.
     */
    public static final String FCUSTOM_TAG = "fcustomTag";
    public static final String FCUSTOMTAG = "fcustomtag";
    public static final String CUSTOMTAG = "customtag";
    /**
     * FSTARTDATE and FENDDATE are all lowercase, while FSTART_DATE and FEND_DATE just below have a
     * capital D. Use the pair whose casing matches the data being read.
     */
    public static final String FSTARTDATE = "fstartdate";
    public static final String FENDDATE = "fenddate";
    public static final String FSTART_DATE = "fstartDate";
    public static final String FEND_DATE = "fendDate";
    public static final String FDATERANGE = "fdaterange";
    public static final String DIMLEVEL = "dimLevel";
    /**
     * FLAST_UPDATE_TIME is flastUpdateTime and FLASTUPDATETIME is flastupdatetime. Each is its own
     * key, so an entry under one is not found under the other.
     */
    public static final String FLAST_UPDATE_TIME = "flastUpdateTime";
    public static final String FLASTUPDATETIME = "flastupdatetime";
    public static final String LIST_TYPE = "listType";
    public static final String LIST = "list";
    public static final String DATA_LIST = "dataList";
    public static final String CONTAINER_ID = "containerId";
    public static final String CHART_TYPE = "chartType";
    public static final String SHOW_HOME_PAGE = "showHomePage";
    public static final String PARAMS = "params";
    public static final String EXPORT_DATE = "exportDate";
    public static final String COMMON_TASK_REBUILD = "commonTaskRebuild";
    public static final String FIS_OUTLIER = "fisOutlier";
    public static final String FIS_LAST_PERIOD = "fisLastPeriod";

    public static final String LAST_PREDIMENTYPE = "lastPredimentype";

    public static final String OUTLIER_TAG_TYPE = "outlierTagType";
    public static final String FENTRYIDS = "fentryids";

    /**
     * IS_MARK holds isMark and IS_MARK_LOWERCASE holds ismark. Since "isMark".equals("ismark") is
     * false, accepting either spelling takes two separate lookups.
     */
    public static final String IS_MARK = "isMark";

    public static final String IS_MARK_LOWERCASE = "ismark";
    public static final String MARK_TYPE = "markType";
    public static final String FMARKTYPE = "fmarktype";
    public static final String FPREDIMENTYPE = "fpredimentype";
    public static final String FPREDIMENTYPE_FNAME = "fpredimentypeFname";
    public static final String FFILTERITEM = "ffilteritem";
    public static final String FFILTERITEM_FNAME = "ffilteritemFname";
    public static final String FPREDIMENTYPE_ENTITY_ID = "fpredimentypeEntityId";
    public static final String FFILTERITEM_ENTITY_ID = "ffilteritemEntityId";
    public static final String COUNT = "count";
    public static final String HOME_OVERVIEW = "homeOverview";
    public static final String FHOMEOVERVIEW = "fhomeoverview";
    public static final String CURRENT_COUNT = "currentCount";
    public static final String TOTAL_COUNT = "totalCount";
    public static final String PREDICT_ERROR = "predictError";
    public static final String OUTLIER_TOTAL_COUNT = "outlierTotalCount";
    public static final String KEY_FILTER_ITEM_QUERY = "filterItemQuery";
    public static final String AVG_PREDICT_ERROR = "avgPredictError";
    public static final String PREDICT_ERROR_TREND = "predictErrorTrend";
    public static final String ENABLE_NEW_PRODUCT_FORECAST = "enableNewProductForecast";
    /**
     * FITEMKEYS and FITEMKEY differ only by the trailing s in fitemkeys and fitemkey, so they
     * never match the same entry.
     */
    public static final String FITEMKEYS = "fitemkeys";
    public static final String FITEMKEY = "fitemkey";
    public static final String FITEMVALUE = "fitemvalue";
    public static final String FPREDIMENTYPE_CODE_LIST = "fpredimentypeCodeList";
    public static final String MARK_COUNT = "markCount";

    public static final String FWEIGHT = "fweight";

    public static final String SCOPE = "scope";

    public static final String PARAMETER_KEYS = "parameterKeys";

    /**
     * MARKED_OBJ_COUNT and UNMARK_OBJ_COUNT use different stems, marked and unmark, in both the
     * name and the literal. A search for these keys by a shared pattern will not catch both.
     */
    public static final String MARKED_OBJ_COUNT = "markedObjCount";

    public static final String UNMARK_OBJ_COUNT = "unmarkObjCount";

    public static final String MARKED_OBJ_RECORD_COUNT = "markedObjRecordCount";

    public static final String MARKED_BILL_COUNT = "markedBillCount";

    public static final String BEFORE_MARK_ERROR = "beforeMarkError";

    public static final String AFTER_MARK_ERROR = "afterMarkError";
    /**
     * FORGID, FMATERIALID and FMATERIALNUMBER follow the lowercase f-prefixed style of keys such
     * as fnumber, not the camel-case style of keys like orgId. forgid and orgId are unrelated
     * strings.
     */
    public static final String FORGID = "forgid";
    public static final String FMATERIALID = "fmaterialid";
    public static final String FMATERIALNUMBER = "fmaterialnumber";

    /**
     * The three brand keys put their level, 1 to 3, inside each literal. A deeper level would need
     * a new constant, because nothing here builds these keys from a number.
     */
    public static final String FBRAND1LEVEL = "fbrand1level";
    public static final String FBRAND2LEVEL = "fbrand2level";
    public static final String FBRAND3LEVEL = "fbrand3level";
    public static final String FSUPPLIER = "fsupplier";
    public static final String FISPREDICT = "fispredict";
    public static final String REQUESTID = "requestId";
    public static final String PREDICT_STATUS = "predictStatus";
    public static final String PREDICT_DATA = "predictData";
    public static final String NDARRAY = "ndarray";
    public static final String PERIOD_LIST = "periodList";
    /**
     * FBILL_TITLE does not follow the underscore-to-capital pattern of FSTART_DATE: its literal is
     * all lowercase, fbilltitle. FPRE_PERIODS, which is fpreperiods, behaves the same way.
     */
    public static final String FBILL_TITLE = "fbilltitle";
    public static final String FPRE_PERIODS = "fpreperiods";

    /**
     * Superset图表
     */


    public static final String SUPERSET_DASHBOARD_ID = "supersetDashboardId";
    /**
     * The superset-prefixed keys are separate from the plain keys further down. For example,
     * supersetDomain and domain are different strings, so an entry under one is not found under
     * the other.
     */
    public static final String SUPERSET_DASHBOARD_UUID = "supersetDashboardUuid";

    public static final String SUPERSET_DOMAIN = "supersetDomain";

    public static final String TOP_DOMAIN = "topDomain";
    public static final String HIDE_TITLE = "hideTitle";
    public static final String HIDE_CHART_CONTROLS = "hideChartControls";
    public static final String FILTERS_VISIBLE = "filtersVisible";
    public static final String FILTERS_EXPANDED = "filtersExpanded";
    public static final String HIDE_TAB = "hideTab";
    public static final String TIMESTAMP = "timestamp";
    public static final String TOKEN = "token";
    public static final String DASHBOARD = "dashboard";
    public static final String DASHBOARD_ID = "dashboardId";
    /**
     * DASHBOARD_UUID holds dashboardUuid, DASHBOARD_UUID_UPPER later holds dashboardUUID, and
     * SUPERSET_DASHBOARD_UUID holds supersetDashboardUuid. These are three different keys.
     */
    public static final String DASHBOARD_UUID = "dashboardUuid";
    public static final String FILTERS = "filters";
    public static final String DOMAIN = "domain";
    public static final String CONTROL_ID = "controlId";
    public static final String CONTROL_TYPE = "controlType";

    public static final String FIELD_ID = "fieldId";

    public static final String ENTITY_ID = "entityId";

    public static final String PROPERTY = "property";

    public static final String OPTIONS = "options";

    /**
     * KEY_OP_KEY and KEY_OP_RESULT have a KEY_ prefix that is not part of their literals, opKey
     * and opResult. The same holds for KEY_FILTER_ITEM_QUERY, whose value is filterItemQuery.
     */
    public static final String KEY_OP_KEY = "opKey";

    public static final String KEY_OP_RESULT = "opResult";

    public static final String SESSION = "session";

    public static final String URL = "url";

    public static final String PATH = "path";

    public static final String MSG_ID = "msgId";

    public static final String UNIQUE_CODE = "uniqueCode";

    public static final String TABLE_ID = "tableId";

    public static final String CHART_ID = "chartId";

    public static final String DATA_TYPE = "dataType";

    public static final String MSG_STATUS = "msgStatus";
    public static final String DURATION = "duration";

    /**
     * SESSION_ID, sessionId, is a different key from SESSION, session, declared earlier. They are
     * looked up separately.
     */
    public static final String SESSION_ID = "sessionId";
    public static final String CONTENT_LIST = "contentList";
    public static final String DASHBOARD_UUID_UPPER = "dashboardUUID";

    public static final String ENABLE = "enable";
    public static final String FOCUS = "focus";
    public static final String REFRESH = "refresh";
    public static final String FSCHEMEID = "fschemeid";
    public static final String APP_CONFIG = "appConfig";
    public static final String FCONFIG_TAG = "fconfigTag";
    public static final String FSTATUS = "fstatus";
    public static final String FENABLE = "fenable";
    public static final String SUB_CHANNEL = "subChannel";
    /**
     * IS_ONLINE and IS_ONLINE_TEMP are all lowercase, isonline and isonlinetemp, unlike the
     * camel-case isMark. The temp key is its own constant and is not derived from the first.
     */
    public static final String IS_ONLINE = "isonline";
    public static final String IS_ONLINE_TEMP = "isonlinetemp";

    public static final String CAN_EDIT = "canEdit";

    public static final String MODEL = "model";

    /**
     * The extra space after String has no effect in Java, so this is an ordinary compile-time
     * constant like the others.
     */
    public static final String  FDATASOURCE = "fdatasource";

    public static final String EXTRA_INFO = "extraInfo";

    /**
     * Every initializer here is a plain literal, so no constant depends on another and new keys
     * may be declared in any order.
     */
    public static final String IDS_PERMISSION = "idsPermission";
}
