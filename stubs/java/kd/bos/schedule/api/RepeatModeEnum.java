// Stand-in for the host platform (kd.bos): the scheduler, keeping jobs and plans in memory.
package kd.bos.schedule.api;

public enum RepeatModeEnum {
    NONE, ByMinutes, ByDays, ByWeeks, ByMonths, ByYears, ByCustomize
}
