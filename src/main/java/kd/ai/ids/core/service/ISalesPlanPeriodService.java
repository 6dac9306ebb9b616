package kd.ai.ids.core.service;

/**
 * Sales plan periods.
 */
public interface ISalesPlanPeriodService {
    Long getPeriodIdByName(String name);
}
