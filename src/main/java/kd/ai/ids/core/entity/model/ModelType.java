/*
 * Pairs one online model type id with the list of its result types, each of which carries its own
 * retention period.
 */
package kd.ai.ids.core.entity.model;

import java.util.List;

/**
 * Online model type with its result types.
 */
public class ModelType {
    private String fmodeltypeid;
    /**
     * Null when the server sent no result types.
     */
    private List<ResultType> resultTypeList;

    public String getFmodeltypeid() {
        return fmodeltypeid;
    }

    public void setFmodeltypeid(String fmodeltypeid) {
        this.fmodeltypeid = fmodeltypeid;
    }

    public List<ResultType> getResultTypeList() {
        return resultTypeList;
    }

    public void setResultTypeList(List<ResultType> resultTypeList) {
        this.resultTypeList = resultTypeList;
    }
}
