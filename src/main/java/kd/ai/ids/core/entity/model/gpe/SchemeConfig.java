/*
 * Carries the settings of one forecasting scheme: which time, target, subject and dimension fields
 * to read, the prediction start, the validation and prediction lengths, the time granularity, the
 * feature columns split into static, known-future and unknown-future groups, and the chosen
 * algorithms with their configuration. Every member is a plain getter and setter pair with no
 * validation or derived value, so each field stays null until a caller sets it.
 */
package kd.ai.ids.core.entity.model.gpe;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class SchemeConfig {

    /**
     * The time field is a single column name, while the target, subject and dimension fields are
     * lists, so a scheme may name several of each.
     */
    private String ftimefield; // 时间字段
    private List<String> ftargetfield; // 目标字段
    private List<String> fpreobjfield; // 预测主体字段
    // 维度字段
    private List<String> fdimfield;
    // Fpredictstartdate 预测开始时间
    private String fpredictstartdate;
    // 验证期长度
    private Integer fvalidationlength;
    // 时间粒度
    private String ftimegranularity;
    // 预测期长度
    private Integer fpredictlength;
    // 静态离散特征
    private List<String> fstatic_cats;
    // 静态连续特征
    private List<String> fstatic_reals;
    // 已知未来数值离散特征（未来期）
    private List<String> ftime_vary_known_cats;
    // 已知未来数值连续特征（未来期）
    private List<String> ftime_vary_known_reals;
    // 未知未来数值离散特征（历史期）
    private List<String> ftime_vary_unknown_cats;
    // 未知未来数值连续特征（历史期）
    private List<String> ftime_vary_unknown_reals;

    // 算法
    private List<String> falgorithm;


    /**
     * A fastjson JSONObject with no fixed shape, so the keys each algorithm expects are not
     * checked here; the setter stores the reference it is given and the getter returns that same
     * object, so changes made through either side are shared.
     */
    private JSONObject falgorithmconfig;

    public String getFtimefield() {
        return ftimefield;
    }

    public void setFtimefield(String ftimefield) {
        this.ftimefield = ftimefield;
    }

    public List<String> getFtargetfield() {
        return ftargetfield;
    }

    public void setFtargetfield(List<String> ftargetfield) {
        this.ftargetfield = ftargetfield;
    }

    public List<String> getFpreobjfield() {
        return fpreobjfield;
    }

    public void setFpreobjfield(List<String> fpreobjfield) {
        this.fpreobjfield = fpreobjfield;
    }

    public List<String> getFdimfield() {
        return fdimfield;
    }

    public void setFdimfield(List<String> fdimfield) {
        this.fdimfield = fdimfield;
    }

    /**
     * Returns a boxed Integer that is null until set, so unboxing it into an int without a null
     * check throws NullPointerException; the same holds for the prediction length.
     */
    public Integer getFvalidationlength() {
        return fvalidationlength;
    }

    public void setFvalidationlength(Integer fvalidationlength) {
        this.fvalidationlength = fvalidationlength;
    }

    public String getFtimegranularity() {
        return ftimegranularity;
    }

    public void setFtimegranularity(String ftimegranularity) {
        this.ftimegranularity = ftimegranularity;
    }

    public Integer getFpredictlength() {
        return fpredictlength;
    }

    public void setFpredictlength(Integer fpredictlength) {
        this.fpredictlength = fpredictlength;
    }

    /**
     * The accessors keep the underscores of the field names, so bean introspection yields property
     * names such as fstatic_cats that match the fields.
     */
    public List<String> getFstatic_cats() {
        return fstatic_cats;
    }

    public void setFstatic_cats(List<String> fstatic_cats) {
        this.fstatic_cats = fstatic_cats;
    }

    public List<String> getFstatic_reals() {
        return fstatic_reals;
    }

    public void setFstatic_reals(List<String> fstatic_reals) {
        this.fstatic_reals = fstatic_reals;
    }

    public List<String> getFtime_vary_known_cats() {
        return ftime_vary_known_cats;
    }

    public void setFtime_vary_known_cats(List<String> ftime_vary_known_cats) {
        this.ftime_vary_known_cats = ftime_vary_known_cats;
    }

    public List<String> getFtime_vary_known_reals() {
        return ftime_vary_known_reals;
    }

    public void setFtime_vary_known_reals(List<String> ftime_vary_known_reals) {
        this.ftime_vary_known_reals = ftime_vary_known_reals;
    }

    public List<String> getFtime_vary_unknown_cats() {
        return ftime_vary_unknown_cats;
    }

    public void setFtime_vary_unknown_cats(List<String> ftime_vary_unknown_cats) {
        this.ftime_vary_unknown_cats = ftime_vary_unknown_cats;
    }

    public List<String> getFtime_vary_unknown_reals() {
        return ftime_vary_unknown_reals;
    }

    public void setFtime_vary_unknown_reals(List<String> ftime_vary_unknown_reals) {
        this.ftime_vary_unknown_reals = ftime_vary_unknown_reals;
    }

    /**
     * The list is stored and returned by reference, not copied, so a caller that edits the
     * returned list changes this config.
     */
    public List<String> getFalgorithm() {
        return falgorithm;
    }

    public void setFalgorithm(List<String> falgorithm) {
        this.falgorithm = falgorithm;
    }

    public JSONObject getFalgorithmconfig() {
        return falgorithmconfig;
    }

    public void setFalgorithmconfig(JSONObject falgorithmconfig) {
        this.falgorithmconfig = falgorithmconfig;
    }

    /**
     * The prediction start date is held as a String that this class never parses or checks against
     * the time granularity.
     */
    public String getFpredictstartdate() {
        return fpredictstartdate;
    }

    public void setFpredictstartdate(String fpredictstartdate) {
        this.fpredictstartdate = fpredictstartdate;
    }
}
