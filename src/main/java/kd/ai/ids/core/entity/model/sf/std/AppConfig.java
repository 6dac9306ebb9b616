/*
 * Groups the lists of data sources, time granularities and price fields that make up an
 * application configuration; each Fdatasources entry in turn nests its own time fields and scheme
 * templates.
 */
package kd.ai.ids.core.entity.model.sf.std;

import java.util.List;

public class AppConfig {
    /**
     * All three lists are null until set and are stored by reference.
     */
    private List<Fdatasources> fdatasources;
    private List<Ftimegranularity> ftimegranularity;
    private List<Fpricefield> fpricefield;

    public void setFdatasources(List<Fdatasources> fdatasources) {
        this.fdatasources = fdatasources;
    }

    public List<Fdatasources> getFdatasources() {
        return fdatasources;
    }

    public void setFtimegranularity(List<Ftimegranularity> ftimegranularity) {
        this.ftimegranularity = ftimegranularity;
    }

    public List<Ftimegranularity> getFtimegranularity() {
        return ftimegranularity;
    }

    public void setFpricefield(List<Fpricefield> fpricefield) {
        this.fpricefield = fpricefield;
    }

    public List<Fpricefield> getFpricefield() {
        return fpricefield;
    }
}
