package kd.ai.ids.core.entity.model;

/**
 * Title and period of the require plan to create when pushing down a sales plan.
 */
public class RequirePlanPushDownParams {
    private String billTitle;
    private Long periodId;

    public String getBillTitle() {
        return billTitle;
    }

    public void setBillTitle(String billTitle) {
        this.billTitle = billTitle;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }
}
