/*
 * Holds, as string constants, the request paths for the IDS cloud service and for a separate GPE
 * algorithm server, so that calling code builds its HTTP requests from one shared list instead of
 * repeating literals. Every member is a public static final String and the class cannot be
 * instantiated, so it keeps no state and needs no call order. Each value starts with a slash and
 * carries no host, port or query, which leaves the base address to whatever code joins a path onto
 * it. Every path in the first block starts with /ids/, and every path in the second starts with
 * /gpes/algorithm/.
 */
package kd.ai.ids.core.constants;

/**
 * Only static constants live here. Each is a compile-time constant String, so Java copies its
 * value into every class that reads it, and a changed path takes effect in those classes only
 * after they are recompiled.
 */
public class ApiConstants {
    /**
     * Private so that no instance can be made; callers reach each path through the class name
     * alone.
     */
    private ApiConstants() {
    }

    /*====================================IDS CLOUD - START============================================*/
    public static final String GET_APP_TOKEN = "/ids/auth/common/authority/getAppToken";
    /**
     * Shares the /ids/auth/common/authority/ prefix with the path above and differs only in its
     * last segment, getAppToken versus checkAppToken. The access-token pair below repeats the same
     * get-and-check layout under the same prefix.
     */
    public static final String CHECK_APP_TOKEN = "/ids/auth/common/authority/checkAppToken";

    public static final String GET_ACCESS_TOKEN = "/ids/auth/common/authority/getAccessToken";
    public static final String CHECK_ACCESS_TOKEN = "/ids/auth/common/authority/checkAccessToken";

    /**
     * Paths in this run sit under /ids/ids/. The second ids segment is part of the route itself,
     * so dropping it while editing would send the request to a different path.
     */
    public static final String IDS_API_APP_CUSTOMER_SUB_LIST = "/ids/ids/app/customer/sub/list";
    public static final String IDS_APP_CUSTOMER_MODEL_LIST =   "/ids/ids/app/customer/model/list";
    public static final String IDS_APP_CUSTOMER_TASK_QUERY =   "/ids/ids/app/customer/task/query";
    public static final String IDS_ENTITY_CATALOG_SYNC = "/ids/ids/entity/catalog/sync";
    public static final String IDS_ENTITY_STRUCT_SYNC = "/ids/ids/entity/struct/sync";
    public static final String IDS_TENANT_QUERY = "/ids/ids/tenant/query";
    public static final String IDS_TENANT_ADD = "/ids/ids/tenant/add";
    public static final String IDS_APP_CUSTOMER_SUB_ADD = "/ids/ids/app/customer/sub/add";
    public static final String IDS_APP_CUSTOMER_SUB_ONLINE = "/ids/ids/app/customer/sub/online";
    public static final String IDS_APP_COSTOMER_SUB_CANCEL = "/ids/ids/app/customer/sub/cancel";

    /**
     * From here the /ids/clientproxy/ paths cover execute logs and execute detail logs, with
     * separate list, init, status-update, count and last endpoints. Each endpoint is written out
     * as its own full literal rather than assembled from shared segments, so a change to one
     * prefix has to be repeated on every line that uses it.
     */
    public static final String IDS_CLIENTPROXY_EXECUTE_LOG_LIST = "/ids/clientproxy/execute/log/list";
    public static final String IDS_CLIENTPROXY_EXECUTE_DETAIL_LOG_LIST = "/ids/clientproxy/execute/detail/log/list";
    public static final String IDS_CLIENTPROXY_SYNC_MODEL_POLICY_LIST = "/ids/clientproxy/sync/model/policy/list";
    public static final String IDS_CLIENTPROXY_SUBSERVICE_GET = "/ids/clientproxy/subservice/get";
    public static final String IDS_CLIENTPROXY_SUBSERVICE_DETAIL = "/ids/clientproxy/subservice/detail";
    public static final String IDS_CLIENTPROXY_SUBSERVICE_CONFIG_STATUS = "/ids/clientproxy/subservice/config/status";
    public static final String IDS_CLIENTPROXY_EXECUTE_LOG_INIT = "/ids/clientproxy/execute/log/init";
    public static final String IDS_CLIENTPROXY_EXECUTE_LOG_UPDATE_STATUS = "/ids/clientproxy/execute/log/update/status";
    public static final String IDS_CLIENTPROXY_EXECUTE_DETAIL_LOG_INIT = "/ids/clientproxy/execute/detail/log/init";
    public static final String IDS_CLIENTPROXY_EXECUTE_DETAIL_LOG_INC_COUNT = "/ids/clientproxy/execute/detail/log/inc/count";
    public static final String IDS_CLIENTPROXY_EXECUTE_DETAIL_LOG_UPDATE_STATUS = "/ids/clientproxy/execute/detail/log/update/status";
    public static final String IDS_CLIENTPROXY_EXECUTE_DETAIL_LOG_LAST = "/ids/clientproxy/execute/detail/log/last";
    /**
     * The prefixes interleave from here on: /ids/ids/, /ids/clientproxy/, /ids/label/,
     * /ids/dataapp/ and /ids/data/ entries follow one another with no grouping by prefix. To find
     * or change a route, search for the literal rather than relying on where it sits in the class.
     */
    public static final String IDS_APP_CUSTOMER_TASK_PARAM_GET = "/ids/ids/app/customer/task/param/get";
    public static final String IDS_APP_CUSTOMER_MODEL_CLOUD_GET = "/ids/ids/app/customer/model/cloud/get";
    public static final String IDS_APP_CUSTOMER_MODEL_AUTOCREATE_GET = "/ids/ids/app/customer/model/autocreate/get";
    public static final String IDS_OBJECT_AUTH_UPLOAD_PATH = "/ids/ids/object/auth/upload/path";
    public static final String IDS_OBJECT_AUTH_DOWNLOAD_PATH = "/ids/ids/object/auth/dowload/path";
    public static final String IDS_APP_CUSTOMER_TASK_RUNWORK = "/ids/ids/app/customer/task/runwork";
    public static final String IDS_APP_CUSTOMER_TASK_QUERYBATCH = "/ids/ids/app/customer/task/querybatch";
    public static final String IDS_TENANT_MODEL_INFO = "/ids/ids/tenant/model/info";
    public static final String IDS_APP_CUSTOMER_TASK_MOD = "/ids/ids/app/customer/task/mod";
    public static final String IDS_LABEL_RELATION_LIST_BIZ_TAG = "/ids/label/relation/list/biz/tag";
    public static final String IDS_LABEL_SAVE = "/ids/label/save";
    public static final String IDS_DATAAPP_APP_SELECTOR = "/ids/dataapp/app/selector";
    /**
     * The literal here has no grant segment, unlike the three agreement constants after it.
     * Callers receive exactly this string, whatever the constant name says.
     */
    public static final String IDS_CLIENTPROXY_AGREEMENT_GRANT_INFO_GET = "/ids/clientproxy/agreement/info/get";
    public static final String IDS_CLIENTPROXY_AGREEMENT_GRANT_ADD = "/ids/clientproxy/agreement/grant/add";
    public static final String IDS_CLIENTPROXY_AGREEMENT_GRANT_CANCEL = "/ids/clientproxy/agreement/grant/cancel";
    public static final String IDS_CLIENTPROXY_AGREEMENT_GRANT_GET = "/ids/clientproxy/agreement/grant/get";
    public static final String IDS_CLIENTPROXY_DATAAPP_GET = "/ids/clientproxy/dataapp/get";
    /**
     * This is the first /ids/data/ path. Later /ids/data/ entries mix several sub-prefixes such as
     * predict, modscheme, anaresults, sf, data/mark and new/product.
     */
    public static final String IDS_DATA_PREDICT_TARGET_SCHEME_GET = "/ids/data/predict/target/scheme/get";
    public static final String IDS_DATA_MODSCHEME_SELECT_KEY = "/ids/data/modscheme/select/key";
    public static final String IDS_DATA_PREDICT_TARGET_SCHEME_SAVE = "/ids/data/predict/target/scheme/save";
    /**
     * This literal splits mod and scheme into two segments, while the select/key path above and
     * the list path below use the single segment modscheme. The two spellings are different
     * routes, so neither form can be swapped for the other.
     */
    public static final String IDS_DATA_MOD_SCHEME_SELECT_LIST = "/ids/data/mod/scheme/select/list";
    public static final String IDS_DATA_MOD_SCHEME_LIST = "/ids/data/modscheme/list";
    public static final String IDS_DATA_ANARESULTS_FILTER_ITEM = "/ids/data/anaresults/filter/item";
    public static final String IDS_DATA_ANARESULTS_FILTER_ITEM_VALUE_LEVEL = "/ids/data/anaresults/filter/item/value/level";
    public static final String IDS_DATA_ANARESULTS_YEAR_TREND = "/ids/data/anaresults/year/trend";
    public static final String IDS_DATA_ANARESULTS_LAST_TREND = "/ids/data/anaresults/last/trend";
    public static final String IDS_DATA_ANARESULTS_LAST_TREND_DETAIL = "/ids/data/anaresults/last/trend/detail";
    public static final String IDS_DATA_ANARESULTS_LAST_DETAIL_LIST = "/ids/data/anaresults/last/detail/list";
    /**
     * These three paths share the last/detail/list/export prefix. The second and third add one
     * trailing segment each, progress and file. A matching standard trio appears further down.
     */
    public static final String IDS_DATA_ANARESULTS_LAST_DETAIL_LIST_EXPORT =  "/ids/data/anaresults/last/detail/list/export";
    public static final String IDS_DATA_ANARESULTS_LAST_DETAIL_LIST_EXPORT_PROGRESS = "/ids/data/anaresults/last/detail/list/export/progress";
    public static final String IDS_DATA_ANARESULTS_LAST_DETAIL_LIST_EXPORT_FILE = "/ids/data/anaresults/last/detail/list/export/file";
    public static final String IDS_DATA_ANARESULTS_LAST_DETAIL_OUTLIER_LIST = "/ids/data/anaresults/last/detail/outlier/list";
    public static final String IDS_DATA_ANARESULTS_LAST_DETAIL_LIST_SUMMARY = "/ids/data/anaresults/last/detail/list/summary";
    /**
     * The sf segment comes after anaresults here. In the standard block below it moves to just
     * after /ids/data/, so the two blocks cannot be derived from each other by one fixed
     * insertion.
     */
    public static final String IDS_DATA_ANARESULTS_INFLUENCE_FACTOR = "/ids/data/anaresults/sf/influence/factor";
    public static final String IDS_DATA_ANARESULTS_ALGORITHM_ERROR = "/ids/data/anaresults/sf/algorithm/error";
    public static final String IDS_CLIENTPROXY_DATA_ANALYSIS_REPORT_LIST = "/ids/clientproxy/data/analysis/report/list";
    public static final String IDS_CLIENTPROXY_DATA_ANALYSIS_REPORT_DETAIL = "/ids/clientproxy/data/analysis/report/detail";

    public static final String IDS_DATA_MODEL_RESULT_CONFIG_GET = "/ids/data/model/result/config/get";

    /**
     * Starts a run of /ids/data/sf/ paths for material-sale schemes and analysis. Their constant
     * names and literals do not always spell the same words, so the literal is the one to check.
     */
    public static final String IDS_DATA_SF_MATERIAL_SALE_SCHEME_LIST = "/ids/data/sf/material/sale/scheme/list";
    public static final String IDS_DATA_SF_SALE_CONTRIBUTE_SCHEME_LIST = "/ids/data/sf/sale/contribute/scheme/list";
    public static final String IDS_DATA_SF_MATERAIAL_SALE_ANA_DIM_LIST = "/ids/data/sf/material/sale/ana/dim/list";
    public static final String IDS_DATA_SF_MATERAIAL_SALE_ANA = "/ids/data/sf/material/sale/ana";
    public static final String IDS_DATA_SF_MATERAIAL_SALE_ANA_DETAIL = "/ids/data/sf/material/sale/ana/detail";
    public static final String IDS_DATA_MATERAIAL_SALE_TRNED = "/ids/data/material/sale/trend";
    /**
     * Same literal as the trend path above plus one trailing segment, nomodeltype, making it a
     * separate route.
     */
    public static final String IDS_DATA_MATERAIAL_SALE_TRNED_NOMODELTYPE = "/ids/data/material/sale/trend/nomodeltype";
    /**
     * The doubled data segment in /ids/data/data/mark/ belongs to the route. It recurs in every
     * data-mark path in this class, including the save, tag-check, delete, list, summary and
     * analysis entries further down.
     */
    public static final String IDS_DATA_DATA_MARK_BILL_ENTRY_LIST = "/ids/data/data/mark/bill/entry/list";
    public static final String IDS_DATA_OUTLIER_MARK_DATE = "/ids/data/outlier/mark/date";
    public static final String IDS_DATA_DATA_MARK_SAVE = "/ids/data/data/mark/save";
    public static final String IDS_DATA_OUTLIER_TAG_MARK_SAVE_BATCH = "/ids/data/outlier/tag/mark/save/batch";
    public static final String IDS_DATA_OUTLIER_TAG_MARK_DELETE_BATCH = "/ids/data/outlier/tag/mark/detete/batch";
    public static final String IDS_DATA_SF_SALE_CONTRIBUTE_ANA = "/ids/data/sf/sale/contribute/ana";
    /**
     * Two /ids/clientproxy/ paths placed among the /ids/data/ run: one for the online model of a
     * model result, the other for a result export log list.
     */
    public static final String IDS_CLIENTPROXY_MODEL_RESULT_ONLINE_MODEL = "/ids/clientproxy/model/result/online/model";
    public static final String IDS_CLIENTPROXY_RESULT_EXPORT_LOG_LIST = "/ids/clientproxy/result/export/log/list";

    /**
     * A pair on the same /ids/clientproxy/tenant/extra/ prefix, one ending in saveorupdate and one
     * in get.
     */
    public static final String IDS_CLIENTPROXY_TENANT_EXTRA_SAVEORUPDATE =  "/ids/clientproxy/tenant/extra/saveorupdate";
    public static final String IDS_CLIENTPROXY_TENANT_EXTRA_GET = "/ids/clientproxy/tenant/extra/get";
    /**
     * Unlike its neighbours, this literal contains an upper-case letter, in baseInfo. The URI
     * standard treats path characters as case-sensitive in general, so the letter must be kept as
     * written.
     */
    public static final String IDS_TENANT_MOD_BASE_INFO = "/ids/ids/tenant/mod/baseInfo";
    /**
     * Three paths on /ids/data/dim/outlier/: one list, and a save and a delete under tag/mark.
     */
    public static final String IDS_DATA_DIM_OUTLIER_LIST = "/ids/data/dim/outlier/list";
    public static final String IDS_DATA_DIM_OUTLIER_TAG_MARK_SAVE = "/ids/data/dim/outlier/tag/mark/save";
    public static final String IDS_DATA_DIM_OUTLIER_TAG_MARK_DELETE = "/ids/data/dim/outlier/tag/mark/delete";

    public static final String IDS_DATA_DATA_MARK_TAG_CHECK = "/ids/data/data/mark/tag/check";

    /**
     * The overview detail path is the overview path with one extra segment. The standard block
     * below holds a home-overview path under /ids/data/sf/standard/.
     */
    public static final String IDS_DATA_SF_HOME_OVERVIEW = "/ids/data/sf/home/overview";
    public static final String IDS_DATA_SF_HOME_OVERVIEW_DETAIL = "/ids/data/sf/home/overview/detail";
    public static final String IDS_CLIENTPROXY_NEW_PRODUCT_CONFIG = "/ids/clientproxy/new/product/config";

    /**
     * The only path in this class under /ids/data/idsbiz/.
     */
    public static final String IDS_DATA_IDSBIZ_MODEL_CONFIG_ITEM = "/ids/data/idsbiz/model/config/item";
    public static final String IDS_DATA_DATA_MARK_PREDICT_ITEM_DETAIL_LIST = "/ids/data/data/mark/predict/item/detail/list";
    public static final String IDS_DATA_DATA_MARK_PREDICT_ITEM_MARKCOUNT =  "/ids/data/data/mark/predict/item/markcount";
    public static final String IDS_DATA_DATA_MARK_DELETE = "/ids/data/data/mark/delete";

    public static final String IDS_DATA_DATA_MARK_MARK_LIST = "/ids/data/data/mark/list";

    public static final String IDS_CLIENTPROXY_APP_CONFIG_PARAMETER = "/ids/clientproxy/app/config/parameter";

    public static final String IDS_DATA_DATA_MARK_SUMMARY = "/ids/data/data/mark/summary";
    public static final String IDS_DATA_DATA_MARK_ANALYSIS = "/ids/data/data/mark/analysis";
    public static final String IDS_DATA_DATA_MARK_ANALYSIS_RANGE = "/ids/data/data/mark/analysis/range";
    public static final String IDS_DATA_DATA_MARK_TAG_INFLUENCE_ANALYSIS = "/ids/data/data/mark/tag/influence/analysis";

    /**
     * The predict-object list, config list, config and check paths. The standard block repeats all
     * four with sf/standard placed after /ids/data/.
     */
    public static final String IDS_DATA_PREDICT_OBJ_LIST = "/ids/data/predict/obj/list";
    public static final String IDS_DATA_PREDICT_OBJ_CONFIG_LIST = "/ids/data/predict/obj/config/list";
    public static final String IDS_DATA_PREDICT_OBJ_CONFIG = "/ids/data/predict/obj/config";
    public static final String IDS_DATA_PREDICT_OBJ_CHECK = "/ids/data/predict/obj/check";
    /**
     * New-product paths all share /ids/data/new/product/. The predict data path has get and
     * get/batch variants, each one segment longer than the one before.
     */
    public static final String IDS_DATA_NEW_PRODUCT_PRICE_POSITION = "/ids/data/new/product/price/position";
    public static final String IDS_DATA_NEW_PRODUCT_DYNAMIC_FEATURE = "/ids/data/new/product/dynamic/feature";
    public static final String IDS_DATA_NEW_PRODUCT_PRICE_SKU_ANALYSIS = "/ids/data/new/product/price/sku/analysis";
    public static final String IDS_DATA_NEW_PRODUCT_PRICE_QTY_ANALYSIS = "/ids/data/new/product/price/qty/analysis";
    public static final String IDS_DATA_NEW_PRODUCT_MATERIAL_SALES_ANALYSIS = "/ids/data/new/product/material/sales/analysis";
    public static final String IDS_DATA_NEW_PRODUCT_PREDICT_DATA = "/ids/data/new/product/predict/data";
    public static final String IDS_DATA_NEW_PRODUCT_PREDICT_DATA_GET = "/ids/data/new/product/predict/data/get";
    public static final String IDS_DATA_NEW_PRODUCT_PREDICT_DATA_GET_BATCH = "/ids/data/new/product/predict/data/get/batch";
    /**
     * Despite the DATA in these two names, both lineage literals sit under
     * /ids/clientproxy/lineage/ rather than /ids/data/. Requests go to the literal, not to what
     * the name suggests.
     */
    public static final String IDS_DATA_MODEL_LINEAGE_GRAPH = "/ids/clientproxy/lineage/graph";
    public static final String IDS_DATA_MODEL_LINEAGE_TABLE = "/ids/clientproxy/lineage/table";

    /**
     * A single authority path under /ids/clientproxy/, kept apart from the /ids/auth/ token paths
     * at the top of the class.
     */
    public static final String IDS_CLIENTPROXY_AUTHORITY_CLIENT_GET = "/ids/clientproxy/authority/client/get";

    //报表看板
    public static final String IDS_CLIENTPROXY_DASHBOARD_GROUP_LIST = "/ids/clientproxy/dashboard/group/list";
    /**
     * The dashboard group block covers group list and save, then dashboard get, save, delete and
     * sub init, all under /ids/clientproxy/dashboard/. The superset session path after it uses its
     * own /ids/clientproxy/superset/ prefix.
     */
    public static final String IDS_CLIENTPROXY_DASHBOARD_GROUP_SAVE = "/ids/clientproxy/dashboard/group/save";
    public static final String IDS_CLIENTPROXY_DASHBOARD_GET = "/ids/clientproxy/dashboard/get";
    public static final String IDS_CLIENTPROXY_DASHBOARD_SAVE = "/ids/clientproxy/dashboard/save";
    public static final String IDS_CLIENTPROXY_DASHBOARD_DELETE = "/ids/clientproxy/dashboard/delete";
    public static final String IDS_CLIENTPROXY_DASHBOARD_SUB_INIT = "/ids/clientproxy/dashboard/sub/init";
    public static final String IDS_CLIENTPROXY_SUPERSET_SESSION_GET = "/ids/clientproxy/superset/session/get";
    /**
     * Eight paths share /ids/clientproxy/gpt/. Each ends in one lower-case word with no inner
     * separators, such as createppt or getpptstatus, whereas most other routes here split words
     * with slashes.
     */
    public static final String IDS_CLIENTPROXY_GPT_USERMESSAGE = "/ids/clientproxy/gpt/usermessage";
    public static final String IDS_CLIENTPROXY_GPT_TASKRESPONSE = "/ids/clientproxy/gpt/taskresponse";
    public static final String IDS_CLIENTPROXY_GPT_GPTINSIGHTDATA = "/ids/clientproxy/gpt/gptinsightdata";
    public static final String IDS_CLIENTPROXY_GPT_CHATCONTENTLIST = "/ids/clientproxy/gpt/chatcontentlist";
    public static final String IDS_CLIENTPROXY_GPT_CREATEDASHBOARD = "/ids/clientproxy/gpt/createdashboard";
    public static final String IDS_CLIENTPROXY_GPT_CREATEPPT = "/ids/clientproxy/gpt/createppt";
    public static final String IDS_CLIENTPROXY_GPT_GETPPTSTATUS = "/ids/clientproxy/gpt/getpptstatus";
    public static final String IDS_CLIENTPROXY_GPT_DOWNLOADPPT = "/ids/clientproxy/gpt/downloadppt";

    /**
     * Helper paths under /ids/clientproxy/helper/. Four end in info (tenant, app, sub and task),
     * and the other two end in mod/sub/status and new/schemeid.
     */
    public static final String IDS_CLIENTPROXY_HELPER_TENANT_INFO = "/ids/clientproxy/helper/tenant/info";
    public static final String IDS_CLIENTPROXY_HELPER_APP_INFO = "/ids/clientproxy/helper/app/info";
    public static final String IDS_CLIENTPROXY_HELPER_SUB_INFO = "/ids/clientproxy/helper/sub/info";
    public static final String IDS_CLIENTPROXY_HELPER_TASK_INFO = "/ids/clientproxy/helper/task/info";
    public static final String IDS_CLIENTPROXY_HELPER_MOD_SUB_STATUS = "/ids/clientproxy/helper/mod/sub/status";
    public static final String IDS_CLIENTPROXY_HELPER_NEW_SCHEMEID = "/ids/clientproxy/helper/new/schemeid";

    /**
     * Starts the standard block. Its /ids/clientproxy/ entries place a standard segment right
     * after clientproxy, and its /ids/data/ entries place sf/standard right after /ids/data/.
     */
    public static final String IDS_CLIENTPROXY_STANDARD_SF_APP_CONFIG_GET = "/ids/clientproxy/standard/sf/app/config/get";
    public static final String IDS_CLIENTPROXY_STANDARD_SUB_SCHEMEID_NEW = "/ids/clientproxy/standard/sub/schemeid/new";
    public static final String IDS_DATA_SF_STANDARD_ONLINE_SCHEME_LIST = "/ids/data/sf/standard/online/scheme/list";
    public static final String IDS_CLIENTPROXY_STANDARD_SUBSERVICE_INIT = "/ids/clientproxy/standard/subservice/init";

    /**
     * Init list and execute-log save, node-log save and last paths, all under
     * /ids/clientproxy/standard/.
     */
    public static final String IDS_CLIENTPROXY_STANDARD_SUBSERVICE_INIT_LIST = "/ids/clientproxy/standard/subservice/init/list";
    public static final String IDS_CLIENTPROXY_STANDARD_APP_EXECUTE_LOG_SAVE = "/ids/clientproxy/standard/app/execute/log/save";
    public static final String IDS_CLIENTPROXY_STANDARD_APP_EXECUTE_NODE_LOG_SAVE = "/ids/clientproxy/standard/app/execute/node/log/save";
    public static final String IDS_CLIENTPROXY_STANDARD_APP_EXECUTE_LOG_LAST = "/ids/clientproxy/standard/app/execute/log/last";

    /**
     * Paths in this run put sf/standard right after /ids/data/. For example, the plain last-trend
     * path /ids/data/anaresults/last/trend appears here as
     * /ids/data/sf/standard/anaresults/last/trend. Not every entry lines up one-to-one, though:
     * the detail path here ends at last/detail, while the plain one ends at last/detail/list.
     */
    public static final String IDS_DATA_SF_STANDARD_HOME_OVERVIEW = "/ids/data/sf/standard/home/overview";
    public static final String IDS_DATA_SF_STANDARD_ANARESULTS_ALGORITHM_ERROR = "/ids/data/sf/standard/anaresults/algorithm/error";
    public static final String IDS_DATA_SF_STANDARD_ANARESULTS_LAST_TREND = "/ids/data/sf/standard/anaresults/last/trend";
    public static final String IDS_DATA_SF_STANDARD_ANARESULTS_YEAR_TREND = "/ids/data/sf/standard/anaresults/year/trend";
    public static final String IDS_DATA_SF_STANDARD_ANARESULTS_LAST_TREND_DETAIL = "/ids/data/sf/standard/anaresults/last/trend/detail";
    public static final String IDS_DATA_SF_STANDARD_ANARESULTS_LAST_DETAIL = "/ids/data/sf/standard/anaresults/last/detail";
    public static final String IDS_DATA_SF_STANDARD_ANARESULTS_LAST_DETAIL_SUMMARY = "/ids/data/sf/standard/anaresults/last/detail/summary";

    /**
     * Mirrors the plain export trio with sf/standard inserted. For example,
     * /ids/data/anaresults/last/detail/list/export becomes
     * /ids/data/sf/standard/anaresults/last/detail/list/export, and the progress and file paths
     * follow the same rule.
     */
    public static final String IDS_DATA_SF_STANDARD_ANARESULTS_LAST_DETAIL_LIST_EXPORT = "/ids/data/sf/standard/anaresults/last/detail/list/export";
    public static final String IDS_DATA_SF_STANDARD_ANARESULTS_LAST_DETAIL_LIST_EXPORT_PROGRESS = "/ids/data/sf/standard/anaresults/last/detail/list/export/progress";
    public static final String IDS_DATA_SF_STANDARD_ANARESULTS_LAST_DETAIL_LIST_EXPORT_FILE = "/ids/data/sf/standard/anaresults/last/detail/list/export/file";
    /**
     * Standard counterparts of the predict-object list and config-list paths. The check and config
     * paths follow after a blank line, and the extra-info anaresults path has no plain counterpart
     * in this class.
     */
    public static final String IDS_DATA_SF_STANDARD_PREDICT_OBJ_LIST ="/ids/data/sf/standard/predict/obj/list";
    public static final String IDS_DATA_SF_STANDARD_PREDICT_OBJ_CONFIG_LIST ="/ids/data/sf/standard/predict/obj/config/list";

    public static final String IDS_DATA_SF_STANDARD_PREDICT_OBJ_CHECK = "/ids/data/sf/standard/predict/obj/check";
    public static final String IDS_DATA_SF_STANDARD_PREDICT_OBJ_CONFIG = "/ids/data/sf/standard/predict/obj/config";
    public static final String IDS_DATA_SF_STANDARD_ANARESULTS_EXTRA_INFO = "/ids/data/sf/standard/anaresults/extra/info";



    /*====================================IDS CLOUD - END============================================*/

    /*====================================GPE SERVER - START============================================*/
    public static final String GPE_DATASET_STATISTIC_SUMMARY = "/gpes/algorithm/dataset/statistic/summary";
    /**
     * The block heading names a separate GPE server, and every path in it starts with
     * /gpes/algorithm/ instead of /ids/. It holds dataset summary and predict paths, an attachment
     * download path, and API predict and tokenize paths.
     */
    public static final String GPE_DATASET_PREDICT = "/gpes/algorithm/dataset/predict";
    public static final String GPE_ATTACHMENT_DOWNLOAD = "/gpes/algorithm/attachment/download";
    public static final String GPE_API_PREDICT = "/gpes/algorithm/api/predict";
    public static final String GPE_API_TOKENIZE = "/gpes/algorithm/api/tokenize";
    /*====================================GPE SERVER - END============================================*/
}
