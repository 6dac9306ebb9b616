package kd.ai.ids.core.constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.ai.ids.core.enumtype.DimFilterTypeEnum;
import kd.ai.ids.core.enumtype.ModelTypeIdEnum;

public class AppConstants {

    public static final List<String> tenantModelEntityIdList = new ArrayList<>();

    public static final String IDS_APP_ID = "1ZY6U=RCHA6Y";

    public static final String IDS_APP_NUMBER = "ids";

    public static final String IDS_DATAAPP_IDS_RESULT = "ids_result_all";

    public static final String FORM_ID_IDS_BIZ_ASSOCIATE_SCHEME = "ids_biz_associate_scheme";

    public static final String FORM_ID_IDS_FIELD_MAPPING_ENTRY = "field_mapping_entry";

    public static final String FORM_ID_IDS_MARK_OUTLIER_TAG = "ids_mark_outlier_tag";

    public static final String FORM_ID_IDS_OUTLIER_MARK_DETAIL = "ids_outlier_mark_detail";

    public static final String FORM_ID_IDS_NS_PREDICT_SCHEME = "ids_ns_predict_scheme";

    public static final String FORM_ID_IDS_NS_PREDICT_RESULT = "ids_ns_predict_result";

    public static final String FORM_ID_IDS_NS_MULTI_SCHEME_ANA = "ids_ns_multi_scheme_ana";

    public static final String FORM_ID_IDS_SALESPLAN_PERIOD = "ids_salesplan_period";

    public static final String DB_ROUTE_AIDB = "aidb";

    public static final String TABLE_NAME_T_IDS_SALESPLAN_PERIOD = "t_ids_salesplan_period";

    public static final String FORM_ID_IDS_SALESPLAN = "ids_salesplan";

    public static final String FORM_ID_IDS_SALESPLAN_PUSH_DLG = "ids_salesplan_push_dlg";

    public static final String FORM_ID_IDS_REQUIREPLAN = "ids_requireplan";

    public static final String FORM_ID_IDS_REQUIREPLAN_ENTRY = "ids_requireplan_entry";

    public static final String IDS_COMMON_JOB_ID = "ids_common_maintain_job_id";

    public static final String IDS_COMMON_PLAN_ID = "ids_common_maintain_plan_id";

    public static final String BOS_ORG = "bos_org";

    public static final String IDS_JOB_SUFFIX = "_SKDJ_S";

    public static final String IDS_PLAN_SUFFIX = "_SKDP_S";

    public final static String IDS_COMMON_PLAN_EXECUTE_TIME = "21:00:02";

    public final static String IDS_COMMON_PLAN_END_TIME = "9999-12-31 23:59:59";

    public final static String IDS_APP_EXECUTE_CHECK_PLAN_END_TIME = "23:59:59";

    public final static String IDS_COMMON_TASK_NAME = "智能数据服务_定时维护任务";

    public static final String IDS_JOB_EXECUTION_PLUGIN = "kd.ai.ids.plugin.job.TaskExecutionJobPlugin";

    public static final String PREDICT_DETAIL_EXPORT_TASK = "kd.ai.ids.plugin.form.PredictDetailExportTask";

    public static final String EXECUTE_SCHEME_TASK_CLASS_NAME = "kd.ai.ids.plugin.form.gpe.ExecuteSchemeTask";

    public static final String EXECUTE_SCHEME_CLICK_TASK_CLASS_NAME = "kd.ai.ids.plugin.form.gpe.ExecuteSchemeClickTask";

    public static final String DATA_STATISTICS_TASK_CLASS_NAME = "kd.ai.ids.plugin.form.gpe.DataStatisticsTask";

    public static final String DATA_STATISTICS_CLICK_TASK_CLASS_NAME = "kd.ai.ids.plugin.form.gpe.DataStatisticsClickTask";

    public static final String SYNC_EVALUATION_DATASET_TASK_CLASS_NAME = "kd.ai.ids.plugin.form.gpe.SyncEvaluationDatasetTask";

    public static final String SYNC_EVALUATION_DATASET_TASK_CLASS_CLICK_NAME = "kd.ai.ids.plugin.form.gpe.SyncEvaluationDatasetClickTask";

    public static final String BIZ_TRANS_SCHEME_EXECUTE_TASK_CLASS_NAME = "kd.ai.ids.plugin.form.gpe.BizTransSchemeExecuteTask";

    public static final String BIZ_TRANS_SCHEME_EXECUTE_CLICK_TASK_CLASS_NAME = "kd.ai.ids.plugin.form.gpe.BizTransSchemeExecuteClickTask";

    public static final int DEFAULT_CONNECTION_TIMEOUT = Integer.getInteger("httpclient.connectionTimeout", 3000);

    public final static String IDS_TABLE_NAME_IDS_RESULT = "T_IDS_RESULT";

    public final static String NORMAL_DATE_FORMAT_NO_SPLIT = "yyyyMMdd";

    public final static String NORMAL_DATE_FORMAT = "yyyy-MM-dd";

    public final static String NORMAL_DATE_FORMAT_SHORT = "yy-MM-dd";

    public final static String NORMAL_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public final static String NORMAL_DATETIME_FORMAT_BEGINOFDAY = "yyyy-MM-dd 00:00:00";

    public final static String NORMAL_DATETIME_FORMAT_ENDOFDAY = "yyyy-MM-dd 23:59:59";

    public final static String NORMAL_DATETIME_FORMAT_OFDAY_23 = "yyyy-MM-dd 23:00:00";

    public final static String NORMAL_DATETIME_FORMAT_OFDAY_21 = "yyyy-MM-dd 21:00:00";

    public final static String NORMAL_DATETIME_MS_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    public final static String KEY_FORMID_IDS_SERVICE_AGREEMENT = "ids_service_agreement";

    public final static String KEY_FORMID_IDS_APPLICATION_CONFIG = "ids_application_config";

    public final static String KEY_FORMID_IDS_SALE_FORECAST_HOME = "ids_sale_forecast_home";

    public final static String KEY_FORMID_IDS_PREDICT_OBJ_CONFIG = "ids_predict_obj_config";

    public static final String KEY_TREE_MENU_NODE_ID_SALES_FORECAST = "1372405781785266176";//智能销售预测

    public static final String KEY_TREE_MENU_NODE_ID_SALES_FORECAST_STANDARD = "1754263965904455680";//智能销售预测(标准版）

    public static final String KEY_TREE_MENU_NODE_ID_PVA = "1705728749221195776";//商品分析

    public static final String KEY_TREE_MENU_NODE_ID_DATA_ANALYSIS_REPORT = "1399091351399713792";//数据分析报表

    public static final String KEY_TREE_MENU_NODE_ID_SALE_FORECAST_HOME_DIR = "1510043386243974144";

    public static final String KEY_TREE_MENU_NODE_ID_SALE_FORECAST_HOME_PAGE = "1509488229718473728";

    public static final String KEY_TREE_MENU_NODE_ID_NEW_PRODUCT_DIR = "1615961939677036544";

    public static final String KEY_TREE_MENU_NODE_ID_NEW_PRODUCT_FORECAST = "1615962277746328576";

    public static final String KEY_TREE_MENU_NODE_ID_SALESPLAN = "1677610996102859776";

    public static final String KEY_TREE_MENU_NODE_ID_BASEDATA = "1545660613508791296";

    public static final String KEY_TREE_MENU_NODE_ID_SALESPLAN_PERIOD = "1677415194004823040";

    public static final String KEY_TREE_MENU_NODE_ID_REQUIREPLAN = "1681342993614784512";

    public static final String KEY_IDS_VERSION_BIC_TREE_MENU = "[{\"id\":\"1372341349340203008\",\"text\":\"应用管理\"}," +
            "{\"id\":\"1372405781785266176\",\"text\":\"智能销售预测\"}," +
            "{\"id\":\"1705728749221195776\",\"text\":\"商品分析\"}," +
            "{\"id\":\"1421714198320172032\",\"text\":\"业务关联方案\"}," +
            "{\"id\":\"1545660613508791296\",\"text\":\"基础资料\"}," +
            "{\"id\":\"1677610996102859776\",\"text\":\"销售计划\"}," +
            "{\"id\":\"1681342993614784512\",\"text\":\"需求计划\"}," +
            "{\"id\":\"1791941979488181248\",\"text\":\"GPT预测引擎\"}," +
            "{\"id\":\"1ZY6YB43XFE#hpce\",\"text\":\"帮助中心\"}]";

    public static final String KEY_IDS_VERSION_STANDARD_TREE_MENU = "[{\"id\":\"1372341349340203008\",\"text\":\"应用管理\"}," +
            "{\"id\":\"1754263965904455680\",\"text\":\"智能销售预测\"}," +
            "{\"id\":\"1705728749221195776\",\"text\":\"商品分析\"}," +
            "{\"id\":\"1421714198320172032\",\"text\":\"业务关联方案\"}," +
            "{\"id\":\"1791941979488181248\",\"text\":\"GPT预测引擎\"}," +
            "{\"id\":\"1ZY6YB43XFE#hpce\",\"text\":\"帮助中心\"}]";


    public static final Map<String, String> orgDimKvMap = new HashMap<>();

    public static final Map<String, String> productDimKvMap = new HashMap<>();

    public static final Map<String, String> predictPeriodKvMap = new HashMap<>();

    public static final Map<String, String> predictLengthKvMap = new HashMap<>();

    public static final Map<String, String> predictValueKvMap = new HashMap<>();

    public static final Map<String, Map<String, String>> predictTargetSchemeTypeKvMap = new HashMap<>();


    public static final Map<String, String> prevaluetypeFilterKvMap = new HashMap<>();

    public static final String IDS_RESULT_S3_URL = "https://bj2-api.vendor.example/dap/get";

    public static final String FORMID_IDS_PREDICT_DETAILS = "ids_predict_details";//预测明细分析数据集

    public static final String FORMID_IDS_DATA_MARK_DETAILS = "ids_data_mark_details";//异常标记明细分析数据集

    public static final String FORMID_IDS_PREDICT_DETAIL_LIST = "ids_predict_detail_list";//方案结果页

    public static final String FORMID_IDS_MODEL_ANALYSIS = "ids_model_analysis";//模型对比分析数据集

    public static final String FORMID_IDS_MARK_OUTLIER_TAG_DLG = "ids_mark_outlier_tag_dlg";//异常标记弹窗

    public static final String FORMID_IDS_PREDICT_OBJ_DETAILS = "ids_predict_obj_details";//单品单维度分析报表

    public static final String ENTITY_ID_BD_MATERIALPURCHASEINFO = "bd_materialpurchaseinfo";

    public static final String FIELD_KEY_STATUS = "status";

    public static final String SCHEME_CODE_PREFIX = "SCHEME-";

    public static final String TAG_PREFIX = "tag-";


    public final static List<Integer> INT_LIST = new ArrayList<Integer>();

    public final static List<Integer> LONG_LIST = new ArrayList<Integer>();

    public final static List<Integer> FLOAT_LIST = new ArrayList<Integer>();

    public final static List<Integer> CHAR_LIST = new ArrayList<Integer>();

    public final static List<Integer> DATE_LIST = new ArrayList<Integer>();

    public final static List<Integer> DATETIME_LIST = new ArrayList<Integer>();

    static {
        orgDimKvMap.put("fsaleorgid", "销售组织");
        orgDimKvMap.put("fsaleorgid_fcustid", "销售组织+客户");
        orgDimKvMap.put("fsaleorgid_fsaledeptid", "销售组织+销售部门");
        orgDimKvMap.put("fsaleorgid_fcustgroup", "销售组织+客户分组");

        productDimKvMap.put("fmaterialid", "物料");
        productDimKvMap.put("fmaterialgroup", "物料分组");
        productDimKvMap.put("fsalgroup", "销售分组");

        predictPeriodKvMap.put("fmonth", "月");
        predictPeriodKvMap.put("fweek", "周");
        predictPeriodKvMap.put("fdate", "日");

        predictLengthKvMap.put("3", "T+3(未来3个月)");
        predictLengthKvMap.put("7", "T+7(未来7天)");
        predictLengthKvMap.put("4", "T+4(未来4周)");

        predictValueKvMap.put("fqty_fallamount", "数量/价税合计(本位币)");
        predictValueKvMap.put("fqty_famount_fallamount", "数量/金额(本位币)/价税合计(本位币)");

        predictTargetSchemeTypeKvMap.put("org_dim", orgDimKvMap);
        predictTargetSchemeTypeKvMap.put("product_dim", productDimKvMap);
        predictTargetSchemeTypeKvMap.put("predict_period", predictPeriodKvMap);
        predictTargetSchemeTypeKvMap.put("predict_length", predictLengthKvMap);
        predictTargetSchemeTypeKvMap.put("predict_value", predictValueKvMap);

        prevaluetypeFilterKvMap.put("fqty", "数量");
        prevaluetypeFilterKvMap.put("famount_lc", "金额（本位币）");
        prevaluetypeFilterKvMap.put("fallamount_lc", "价税合计(本位币)");

        INT_LIST.add(java.sql.Types.BIT);
        INT_LIST.add(java.sql.Types.TINYINT);
        INT_LIST.add(java.sql.Types.SMALLINT);
        INT_LIST.add(java.sql.Types.INTEGER);
        LONG_LIST.add(java.sql.Types.BIGINT);
        FLOAT_LIST.add(java.sql.Types.FLOAT);
        FLOAT_LIST.add(java.sql.Types.REAL);
        FLOAT_LIST.add(java.sql.Types.DOUBLE);
        FLOAT_LIST.add(java.sql.Types.NUMERIC);
        FLOAT_LIST.add(java.sql.Types.DECIMAL);
        CHAR_LIST.add(java.sql.Types.CHAR);
        CHAR_LIST.add(java.sql.Types.NCHAR);
        CHAR_LIST.add(java.sql.Types.VARCHAR);
        CHAR_LIST.add(java.sql.Types.NVARCHAR);
        CHAR_LIST.add(java.sql.Types.LONGNVARCHAR);
        DATE_LIST.add(java.sql.Types.DATE);
        DATETIME_LIST.add(java.sql.Types.TIMESTAMP);
    }

    public final static String[] ALGORITHM_ERROR_ARR = new String[]{"me", "mpe", "mae", "mape", "smape", "wmape", "wmape_amt"};

    public final static String[] PREDICT_DETAIL_SUMMARY_FIELD_ARR = new String[]{"actvalue", "prevalue", "prevalue1", "prevalue2", "prevalue3", "prevalue4"};

    public static final String[] DATA_MARK_DETAIL_FIXED_FIELD_ARR = new String[]{"ismark"};

    public static final String SPLIT_ARROW = "->";

    public static final String SPLIT_DIAGONAL = "/";

    public static final String SPLIT_ARROW_REPLACE = "====";

    public static final String IDS_QUERY_TASK_SCHEDULE_TYPE_ID_SUFFIX = "_r";

    public static final int IDS_TASK_RETRY_TIME = 3;

    public static final String COLOR_YELLOW_OUTLIER = "#FFF1D4";

    public static final String COLOR_THEME_COLOR = "themeColor";

    public static final String COLOR_THEME_DEFALUT_COLOR = "#5582F3";

    public static final String COLOR_GRAY = "#999999";//颜色值-灰色

    public static final String COLOR_333333 = "#333333";//颜色值-灰色2

    public static final String COLOR_FFFFFF = "#ffffff";//颜色值-白色

    public static final String COLOR_LINK_BLUE = "#0E5FD8";//颜色值-蓝色

    public static final String COLOR_GREEN = "#1BA854";//颜色值-绿色

    public static final String COLOR_RED = "#FB2323";//颜色值-红色

    public static final String COLOR_BLACK = "#212121";//颜色值-黑色

    public static final String FIELD_FMATERIAL_TAG = "fmaterial_tag";

    public static final String MYBIC_TENANT_NAME = "mybic";

    public static final int PAGE_SIZE_20 = 20;

    public static final String TIME_FILTER_LAST_3_MONTH = "24";

    public static final List<String> rollWeekModeltypeIdList = new ArrayList<>();

    static {
        rollWeekModeltypeIdList.add(ModelTypeIdEnum.ZNSJ001010.getId());
        rollWeekModeltypeIdList.add(ModelTypeIdEnum.ZNSJ001012.getId());
    }

    public static final Map<String, String> orgTypeOrgFuncMap = new HashMap<>();

    static {
        orgTypeOrgFuncMap.put("01", DimFilterTypeEnum.FINVORGID.getId());
        orgTypeOrgFuncMap.put("02", DimFilterTypeEnum.FSALEORGID.getId());
        orgTypeOrgFuncMap.put("03", DimFilterTypeEnum.FSALEORGID.getId());
        orgTypeOrgFuncMap.put("04", DimFilterTypeEnum.FSALEORGID.getId());
        orgTypeOrgFuncMap.put("05", DimFilterTypeEnum.FSALEORGID.getId());
        orgTypeOrgFuncMap.put("06", DimFilterTypeEnum.FINVORGID.getId());
        orgTypeOrgFuncMap.put("07", DimFilterTypeEnum.FSALEORGID.getId());
        orgTypeOrgFuncMap.put("08", DimFilterTypeEnum.FSALEORGID.getId());
        orgTypeOrgFuncMap.put("09", DimFilterTypeEnum.FSALEORGID.getId());
        orgTypeOrgFuncMap.put("10", DimFilterTypeEnum.FSALEORGID.getId());
    }

    public static final String IDS_SALESPLAN_CONFIG_SUMMARY = "销售计划单配置";

    public static final String IDS_REQUIREPLAN_CONFIG_SUMMARY = "需求计划单配置";

    public static final String BOS_LIST = "bos_list";

    public static final String KEY_BILLLIST = "billlistap";

    public static final String KEY_GRIDVIEW = "gridview";

    public static final String COMMON_FIELD_KEY_SEQ = "seq";

    public static final String COMMON_FIELD_KEY_BILLNO = "billno";

    public static final String COMMON_OPERATE_KEY_VIEW = "view";

    public static final String KEY_SUBMAINTAB = "_submaintab_";

    public static final String KEY_TOOLBARAP = "toolbarap";

    public static final long EXPORT_MAX_COUNT = 1000000L;

    public static final int EXPORT_TIMEOUT_MINS = 15;

    public static final String KEY_LABEL_DIRECTION_V = "v";

    public static final String KEY_LABEL_DIRECTION_H = "h";

    public static final String REQUEST_ID_FOR_UNITTEST = "unittestrequestid";

    public static final String NUMBER_FOR_UNITTEST = "ids_unittestnumber";

    public static final Long ADMINISTRATOR_FID = 1L;

    public static final Long ADMINISTRATOR_FName = 1L;

    public static final String KEY_FORMID_SCH_SCHEDULE = "sch_schedule";

    public static final String KEY_FORMID_SCH_TASKLOG_DETAILS = "sch_tasklog_details";

    public static final String SUFFIX_LIST_COLUMN = "_lc";

    public static final String NO_PERMISSION_TIPS_TEMPLATE = "无\"%s\"的\"%s\"权限，请联系管理员。";

    public static final String SPLIT_STR_U0001 = "\\u0001";

    public static final char SPLIT_CHAR_U0001 = 1;

    public static final String SPLIT_COMMA = ",";

    public static final String SPLIT_LINE_CHAR = "\\r?\\n";

    public static final String APP_ID_GPE = "1000";

    public static final int TASK_TIMEOUNT_SECOND = 86400;

    public static final String GPE_SERVER_URL = "ai.ids.gpe.server.url";

    public static final int MAX_PAGE_SIZE = 100000;

    public static final int MAX_TOTAL_COUNT = 1000000;

    public static final int MAX_FILE_SIZE = 104857600;

    public static final String THIRD_APP_ID = "thirdappid";//第三方应用appid

    public static final String THIRD_APP_SECRET = "thirdappsecret";//第三方应用appsecret

    public static final String PUBLIC_KEY = "publickey";//加密公钥

    public static final String COSMIC_PROXY_IP = "cosmicproxyip";//代理IP

    public static final String THIRD_PROXY_USERNAME = "thirdproxyusername";//第三方请求代理系统用户

    public static final String ADMINISTRATOR_USERNAME = "administrator";//管理员账号

    public static final String THIRD_CLIENT_NAME = "GPT预测引擎";//第三方客户端名称

    private AppConstants() {}
}
