/*
 * Registers and removes this app's jobs and schedule plans in the platform scheduler.
 * createCommonTask and createAppExecuteCheckTask follow the same order. They look up the existing
 * job and plan, delete the old job and save a new JobInfo built by fillJobInfo. They then delete
 * the old plan and its tasks, queue asyncDeleteExtendPlan for the companion plan, and create a
 * PlanInfo built by fillPlanInfo through JobDispatcherProxy. deletePlan runs only the removal
 * half, using the job id as the plan number. Scheduler DAOs are fetched fresh from
 * ScheduleService's ObjectFactory on each call, and the class holds no state besides its logger.
 */
package kd.ai.ids.core.utils;

import com.alibaba.fastjson.JSONObject;
import com.cronutils.model.CronType;
import com.cronutils.model.definition.CronDefinition;
import com.cronutils.model.definition.CronDefinitionBuilder;
import com.cronutils.model.time.ExecutionTime;
import com.cronutils.parser.CronParser;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import kd.ai.ids.core.constants.ApiConstants;
import kd.ai.ids.core.constants.AppConstants;
import kd.ai.ids.core.enumtype.ExecuteIntervalUnitEnum;
import kd.ai.ids.core.enumtype.ExecuteTypeEnum;
import kd.ai.ids.core.enumtype.TaskTypeEnum;
import kd.ai.ids.core.enumtype.YesNoEnum;
import kd.ai.ids.core.response.server.TenantDTO;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.Services;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.schedule.api.JobDao;
import kd.bos.schedule.api.JobInfo;
import kd.bos.schedule.api.JobType;
import kd.bos.schedule.api.ObjectFactory;
import kd.bos.schedule.api.PlanInfo;
import kd.bos.schedule.api.RepeatModeEnum;
import kd.bos.schedule.api.ScheduleDao;
import kd.bos.schedule.api.TaskDao;
import kd.bos.schedule.server.JobDispatcherProxy;
import kd.bos.schedule.server.ScheduleService;
import kd.bos.service.KDDateFormatUtils;
import kd.bos.service.KDDateUtils;

import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.StringUtils;

public class TaskUtils {
    protected static Log log = LogFactory.getLog("kd.ai.ids.core.utils.TaskUtils");

    private TaskUtils() {
    }

    /**
     * Maps the numeric interval unit to the scheduler's repeat mode: 0 to 6 give NONE, minutes,
     * days, weeks, months, years and custom. Any other value, for example 7 or -1, falls back to
     * ByDays rather than failing.
     */
    public static RepeatModeEnum getRepeatModeByExecuteIntervalUnit(int executeIntervalUnit) {
        switch (executeIntervalUnit) {
            case 0://无
                return RepeatModeEnum.NONE;
            case 1://分钟
                return RepeatModeEnum.ByMinutes;
            case 2://日
                return RepeatModeEnum.ByDays;
            case 3://周
                return RepeatModeEnum.ByWeeks;
            case 4://月
                return RepeatModeEnum.ByMonths;
            case 5://年
                return RepeatModeEnum.ByYears;
            case 6://自定义
                return RepeatModeEnum.ByCustomize;
            default:
                return RepeatModeEnum.ByDays;
        }
    }

    /**
     * Deletes the job and the plan whose number equals jobId, then queues deletion of the
     * companion plan. A job or plan that does not exist counts as deleted. The return value
     * reflects only the plan deletion; a failed job delete is logged but does not change it.
     */
    public static Boolean deletePlan(String jobId) {
        JobDispatcherProxy proxy = new JobDispatcherProxy();
        ObjectFactory of = ScheduleService.getInstance().getObjectFactory();
        JobDao jobDao = of.getJobDao();
        ScheduleDao scheduleDao = of.getScheduleDao();
        TaskDao taskDao = of.getTaskDao();

        boolean jobIsExist = jobDao.isExist(jobId);
        String planNumber = jobId;
        boolean planIsExist = scheduleDao.existedByNumber(planNumber);

        boolean jobIsDeleted = true;
        if (jobIsExist) {
            jobIsDeleted = jobDao.delete(jobId);
            if (jobIsDeleted) {
                log.info("delete jobId : {} success.", jobId);
            } else {
                log.info("delete jobId : {} failed.", jobId);
            }
        }
        boolean planIsDeleted = true;
        if (planIsExist) {
            // Tasks of the job are removed before the plan itself, and the plan's id is looked up
            // by number because the proxy deletes by id.
            taskDao.deleteTaskByJobId(jobId);
            String scheduleId = scheduleDao.getIdByNumber(planNumber);
            planIsDeleted = proxy.deletePlan(scheduleId);
        }
        // Queued on every call, whether or not the main plan existed, so a leftover companion plan
        // is still cleared.
        asyncDeleteExtendPlan(proxy, scheduleDao, planNumber, taskDao);
        if (planIsDeleted) {
            log.info("delete planNumber : {} success.", planNumber);
        } else {
            log.info("delete planNumber : {} failed.", planNumber);
        }
        return planIsDeleted;
    }

    /**
     * Runs on the shared pool from ThreadUtils, so the caller returns without waiting for the
     * companion plan to be removed.
     */
    public static void asyncDeleteExtendPlan(JobDispatcherProxy proxy, ScheduleDao scheduleDao, String planNumber, TaskDao taskDao) {
        // 异步删除排程拓展计划
        ThreadUtils.execute(() -> {
            // The companion name is the plan number plus the plan suffix, prefixed with the app
            // number and an underscore unless it already starts with that prefix in any letter
            // case. The same name is used as the job id when deleting its tasks.
            String possiblePlanNumber = String.format("%s%s", planNumber, AppConstants.IDS_PLAN_SUFFIX);
            if (!StringUtils.startsWithIgnoreCase(possiblePlanNumber, String.format("%s_", AppConstants.IDS_APP_NUMBER))) {
                possiblePlanNumber = String.format("%s_%s", AppConstants.IDS_APP_NUMBER, possiblePlanNumber);
            }
            taskDao.deleteTaskByJobId(possiblePlanNumber);
            String possibleSchedulerId = scheduleDao.getIdByNumber(possiblePlanNumber);
            // An empty schedule id means no companion plan exists, so there is nothing to delete.
            if (StringUtils.isNotEmpty(possibleSchedulerId)) {
                proxy.deletePlan(possibleSchedulerId);
            }
        });
    }

    /**
     * Copies schedule settings into planInfo, which the caller then passes to createPlan. In CRON
     * mode the cron is parsed as Quartz syntax and the caller's executeTime is replaced by the
     * next fire time after now, so the plan starts at its first real trigger; repeat mode is left
     * unset. Other units set a repeat mode instead. Both time strings must match
     * NORMAL_DATETIME_FORMAT.
     */
    public static void fillPlanInfo(String executeTime, String endTime, int executeInterval, int executeIntervalUnit,
                                    String jobId, String taskName, String planNumber, boolean taskEnable, PlanInfo planInfo,
                                    String cron) {
        if (executeIntervalUnit == ExecuteIntervalUnitEnum.CRON.getKey()) {
            CronDefinition cronDefinition = CronDefinitionBuilder.instanceDefinitionFor(CronType.QUARTZ);
            CronParser parser = new CronParser(cronDefinition);
            ExecutionTime executionTime = ExecutionTime.forCron(parser.parse(cron));
            // 获取下次执行的ZonedDateTime
            Optional<ZonedDateTime> zonedDateTime = executionTime.nextExecution(ZonedDateTime.now());

            // 自定义格式化器
            DateTimeFormatter fmt = DateTimeFormatter.ofPattern(AppConstants.NORMAL_DATETIME_FORMAT);
            // 格式化ZonedDateTime为yyyy-MM-dd HH:mm:ss格式字符串
            executeTime = zonedDateTime.get().format(fmt);

            planInfo.setCronExpression(cron);
        } else {
            RepeatModeEnum repeatModeEnum = getRepeatModeByExecuteIntervalUnit(executeIntervalUnit);
            planInfo.setRepeatMode(repeatModeEnum);
        }
        // Period is set in both branches; both callers in this class pass 1.
        planInfo.setPeriod(executeInterval);
        planInfo.setEnable(taskEnable);
        planInfo.setJobId(jobId);

        Date startTimeD = DateUtils.parseDate(executeTime, AppConstants.NORMAL_DATETIME_FORMAT);
        Date endTimeD = DateUtils.parseDate(endTime, AppConstants.NORMAL_DATETIME_FORMAT);

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startTimeD);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endTimeD);

        planInfo.setStartTime(startCalendar);
        planInfo.setEndTime(endCalendar);

        planInfo.setName(taskName);
        planInfo.setNumber(planNumber);
        // Id and number are both planNumber, the same value later looked up by existedByNumber and
        // getIdByNumber.
        planInfo.setId(planNumber);

    }

    /**
     * Fills a BIZ job that runs the app's execution plugin class with params as its arguments. Id,
     * number and scheduleId all take jobId, and name and caption both take taskName.
     */
    public static void fillJobInfo(long runByUserId, String jobId, Map<String, Object> params, String taskName, boolean enable, JobInfo jobInfo) {
        jobInfo.setAppId(AppConstants.IDS_APP_NUMBER);
        jobInfo.setRunByUserId(runByUserId);
        jobInfo.setCaption(taskName);
        jobInfo.setEnable(enable);
        jobInfo.setId(jobId);
        jobInfo.setJobType(JobType.BIZ);
        jobInfo.setName(taskName);
        jobInfo.setScheduleId(jobId);
        jobInfo.setNumber(jobId);
        jobInfo.setTaskClassname(AppConstants.IDS_JOB_EXECUTION_PLUGIN);
        jobInfo.setParams(params);
        jobInfo.setRetryTime(AppConstants.IDS_TASK_RETRY_TIME);
    }

    /**
     * Recreates the tenant-wide common job and its cron plan, then reports the plan number and
     * cron to the server as tenant extra data. The old job and plan are deleted first, so calling
     * it again replaces them instead of adding duplicates.
     */
    public static void createCommonTask(TenantDTO tenantDTO, long runByUserId, long orgId) {
        JobDispatcherProxy proxy = new JobDispatcherProxy();
        ObjectFactory of = ScheduleService.getInstance().getObjectFactory();
        JobDao jobDao = of.getJobDao();
        ScheduleDao scheduleDao = of.getScheduleDao();
        TaskDao taskDao = of.getTaskDao();

        String taskName = AppConstants.IDS_COMMON_TASK_NAME;
        String jobId = AppConstants.IDS_COMMON_JOB_ID;
        // ss and mm are placeholders. Seconds become a random 0 to 58 and minutes a random 0 to 9,
        // since nextInt excludes its upper bound. For example, 17 and 4 give "17 4 8,13,18,21 * *
        // ?", firing at 08:04:17, 13:04:17, 18:04:17 and 21:04:17.
        String cron = "ss mm 8,13,18,21 * * ?";
        // 将秒、分占位符替换为随机值
        if (StringUtils.isNotEmpty(cron) && (StringUtils.containsIgnoreCase(cron, "ss")
                || StringUtils.containsIgnoreCase(cron, "mm"))) {
            cron = StringUtils.replace(cron, "ss", RandomUtils.nextInt(0, 59) + "");
            cron = StringUtils.replace(cron, "mm", RandomUtils.nextInt(0, 10) + "");
        }
        boolean jobIsExist = jobDao.isExist(jobId);
        String planNumber = AppConstants.IDS_COMMON_PLAN_ID;
        boolean taskEnable = true;
        boolean planIsExist = scheduleDao.existedByNumber(planNumber);

        boolean jobSaveResult = false;
        Map<String, Object> params = new HashMap<>(8);
        params.put("ctime", new Date().getTime());
        params.put("orgId", orgId);
        params.put("taskType", TaskTypeEnum.COMMON.getKey());
        params.put("tenantId", tenantDTO.getTenantId());
        params.put("customerId", tenantDTO.getCustomerId());
        params.put("dbId", tenantDTO.getDataCenterId());
        params.put("executeType", ExecuteTypeEnum.CRONTAB.getKey());
        params.put("taskName", taskName);
        params.put("executeUserId", runByUserId);

        boolean jobIsDeleted = true;
        JobInfo jobInfo = new JobInfo();

        if (jobIsExist) {
            jobIsDeleted = jobDao.delete(jobId);
        }
        // If the old job cannot be deleted, no new job is saved, but the plan steps below still
        // run.
        if (jobIsDeleted) {
            fillJobInfo(runByUserId, jobId, params, taskName, taskEnable, jobInfo);
            // taskEnable is fixed to true here, so the save and createPlan branches always run.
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
        asyncDeleteExtendPlan(proxy, scheduleDao, planNumber, taskDao);
        if (planIsDeleted) {
            // Today's date joined with a fixed time constant; in CRON mode fillPlanInfo replaces
            // it with the next cron fire time anyway.
            String startTime = String.format("%s %s", KDDateFormatUtils.getDateFormat().format(new Date()),
                    AppConstants.IDS_COMMON_PLAN_EXECUTE_TIME);
            String endTime = AppConstants.IDS_COMMON_PLAN_END_TIME;
            int executeIntervalUnit = ExecuteIntervalUnitEnum.CRON.getKey();
            fillPlanInfo(startTime, endTime, 1, executeIntervalUnit,
                    jobId, taskName, planNumber, taskEnable, planInfo, cron);
            if (taskEnable) {
                String planId = proxy.createPlan(planInfo);
                // The tenant extra record is saved only after createPlan, and carries planInfo's
                // number and the randomized cron.
                saveTenantExtra(orgId, tenantDTO, planInfo.getNumber(), planInfo.getCronExpression());
                log.info("save planNumber : {} with planId: {}", planNumber, planId);
            }
        } else {
            log.info("delete planNumber : {} failed.", planNumber);
        }
    }

    /**
     * Creates a job and plan keyed by executeId that check the app execution once a minute until a
     * fixed time today. It follows the same delete-then-recreate order as createCommonTask but
     * saves no tenant extra data.
     */
    public static void createAppExecuteCheckTask(TenantDTO tenantDTO, long runByUserId, long orgId, String executeId,
                                                 String modelVersionId, String appId, String subServiceId) {
        JobDispatcherProxy proxy = new JobDispatcherProxy();
        ObjectFactory of = ScheduleService.getInstance().getObjectFactory();
        JobDao jobDao = of.getJobDao();
        ScheduleDao scheduleDao = of.getScheduleDao();
        TaskDao taskDao = of.getTaskDao();

        String taskName = String.format("应用执行检测任务（关联数据准备任务编码：%s）", modelVersionId);
        String jobId = executeId;
        // Quartz puts seconds first, so this fires at second 58 of every minute.
        String cron = "58 * * * * ?";
        boolean jobIsExist = jobDao.isExist(jobId);
        String planNumber = executeId;
        boolean taskEnable = true;
        boolean planIsExist = scheduleDao.existedByNumber(planNumber);

        boolean jobSaveResult = false;
        Map<String, Object> params = new HashMap<>(8);
        params.put("ctime", new Date().getTime());
        params.put("orgId", orgId);
        params.put("taskType", TaskTypeEnum.APP_EXECUTE_CHECK.getKey());
        params.put("tenantId", tenantDTO.getTenantId());
        params.put("customerId", tenantDTO.getCustomerId());
        params.put("dbId", tenantDTO.getDataCenterId());
        params.put("executeType", ExecuteTypeEnum.CRONTAB.getKey());
        params.put("taskName", taskName);
        params.put("executeUserId", runByUserId);
        params.put("executeId", executeId);
        params.put("appId", appId);
        params.put("subServiceId", subServiceId);

        boolean jobIsDeleted = true;
        JobInfo jobInfo = new JobInfo();

        if (jobIsExist) {
            jobIsDeleted = jobDao.delete(jobId);
        }
        if (jobIsDeleted) {
            fillJobInfo(runByUserId, jobId, params, taskName, taskEnable, jobInfo);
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
        asyncDeleteExtendPlan(proxy, scheduleDao, planNumber, taskDao);
        if (planIsDeleted) {
            String startTime = KDDateFormatUtils.getDateTimeFormat().format(KDDateUtils.now());
            // Today's date plus a fixed time constant, so the check plan stops at that time on the
            // day it is created.
            String endTime = String.format("%s %s", KDDateFormatUtils.getDateFormat().format(KDDateUtils.now()),
                    AppConstants.IDS_APP_EXECUTE_CHECK_PLAN_END_TIME);
            int executeIntervalUnit = ExecuteIntervalUnitEnum.CRON.getKey();
            fillPlanInfo(startTime, endTime, 1, executeIntervalUnit,
                    jobId, taskName, planNumber, taskEnable, planInfo, cron);
            if (taskEnable) {
                String planId = proxy.createPlan(planInfo);
                log.info("save planNumber : {} with planId: {}", planNumber, planId);
            }
        } else {
            log.info("delete planNumber : {} failed.", planNumber);
        }
    }


    /**
     * Posts tenantId, the plan number, the cron and a NO rebuild flag to the server's tenant extra
     * save-or-update endpoint; the returned result is not inspected.
     */
    private static void saveTenantExtra(Long orgId, TenantDTO tenantDTO, String planId, String cron) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("tenantId", tenantDTO.getTenantId());
        paramsJo.put("commonTaskId", planId);
        paramsJo.put("commonTaskCron", cron);
        paramsJo.put("commonTaskRebuild", YesNoEnum.NO.getKey());
        Services.get(IIdsServerService.class).getBaseResultByPost(orgId, ApiConstants.IDS_CLIENTPROXY_TENANT_EXTRA_SAVEORUPDATE, paramsJo);
        log.info("saveTenantExtra over");
    }
}
