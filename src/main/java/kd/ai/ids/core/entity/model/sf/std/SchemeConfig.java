/*
 * Holds one forecast scheme's selections (data source and template ids, chosen org, customer and
 * product type ids, value types, time granularities, prediction window and stride) and resolves
 * them against an AppConfig. Most resolvers walk the same chain: find the data source whose fid
 * equals fdatasource ignoring case, then the template matching fschemetemplate inside it, then
 * that template's dimensions and their types. The name helpers turn selected ids into display text
 * through getNames. getFidListByDim, getAllFtypeidList and getFidFTypeMap expand product types
 * that carry refer fields into those fields' ids. Nothing is cached, so each call rescans the
 * AppConfig.
 */
package kd.ai.ids.core.entity.model.sf.std;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import kd.ai.ids.core.enumtype.DimEnum;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class SchemeConfig {

    /**
     * Data source id, compared case-insensitively with each Fdatasources fid; getDimName, getFtype
     * and getFvaluetypeName throw NoSuchElementException from get() when no data source or
     * template matches.
     */
    private String fdatasource;

    private String ftimefield;

    private String fpricefield;
    /**
     * 数据模板
     */
    private String fschemetemplate;
    /**
     * 组织
     */
    private List<String> org;
    /**
     * 客户
     */
    private List<String> cust;
    /**
     * 商品
     */
    private List<String> product;
    /**
     * 客户分类
     */
    private JSONObject custstandard;
    /**
     * 商品分类
     */
    private JSONObject productstandard;
    /**
     * 数值类型
     */
    private List<String> fvaluetype;

    /**
     * 时间颗粒度
     */
    private List<String> ftimegranularity;

    /**
     * 预测窗口
     */
    private int fpredictlength;

    /**
     * 滑动步长
     */
    private int fpredictstride;


    public void setFdatasource(String fdatasource) {
        this.fdatasource = fdatasource;
    }

    public String getFdatasource() {
        return fdatasource;
    }

    public void setFtimefield(String ftimefield) {
        this.ftimefield = ftimefield;
    }

    public String getFtimefield() {
        return ftimefield;
    }

    public void setFpricefield(String fpricefield) {
        this.fpricefield = fpricefield;
    }

    public String getFpricefield() {
        return fpricefield;
    }

    public void setFschemetemplate(String fschemetemplate) {
        this.fschemetemplate = fschemetemplate;
    }

    public String getFschemetemplate() {
        return fschemetemplate;
    }


    public void setOrg(List<String> org) {
        this.org = org;
    }

    public List<String> getOrg() {
        return org;
    }


    public void setCust(List<String> cust) {
        this.cust = cust;
    }

    public List<String> getCust() {
        return cust;
    }


    public void setProduct(List<String> product) {
        this.product = product;
    }

    public List<String> getProduct() {
        return product;
    }


    public void setCuststandard(JSONObject custstandard) {
        this.custstandard = custstandard;
    }

    public JSONObject getCuststandard() {
        return custstandard;
    }


    public void setProductstandard(JSONObject productstandard) {
        this.productstandard = productstandard;
    }

    public JSONObject getProductstandard() {
        return productstandard;
    }


    public void setFvaluetype(List<String> fvaluetype) {
        this.fvaluetype = fvaluetype;
    }

    public List<String> getFvaluetype() {
        return fvaluetype;
    }


    public void setFtimegranularity(List<String> ftimegranularity) {
        this.ftimegranularity = ftimegranularity;
    }

    public List<String> getFtimegranularity() {
        return ftimegranularity;
    }

    public void setFpredictlength(int fpredictlength) {
        this.fpredictlength = fpredictlength;
    }

    public int getFpredictlength() {
        return fpredictlength;
    }

    public void setFpredictstride(int fpredictstride) {
        this.fpredictstride = fpredictstride;
    }

    public int getFpredictstride() {
        return fpredictstride;
    }

    /**
     * Builds display text for the types selected under one dimension: it maps each type id of the
     * matching template dimension to its name, then joins the names of the ids in org, cust or
     * product, chosen by the enum's id. Returns "" when the template lacks that dimension or the
     * enum is none of those three.
     */
    public String getDimName(AppConfig appConfig, DimEnum dimEnum) {
        String name = "";
        List<Fdatasources> fdatasourcesList = appConfig.getFdatasources();
        // get() throws NoSuchElementException if no data source matches; the template lookup on
        // the next lines behaves the same way.
        Fdatasources fdatasources = fdatasourcesList.stream().filter(e -> e.getFid().equalsIgnoreCase(this.getFdatasource())).findFirst().get();
        List<Fschemetemplate> fschemetemplateList = fdatasources.getFschemetemplate();
        Fschemetemplate fschemetemplate = fschemetemplateList.stream().filter(e -> e.getFid().equalsIgnoreCase(this.getFschemetemplate())).findFirst().get();
        List<Fdim> fdimList = fschemetemplate.getFdim();
        Optional<Fdim> fdim = fdimList.stream().filter(e -> e.getFid().equalsIgnoreCase(dimEnum.getId())).findFirst();
        if (fdim.isPresent()) {
            List<Ftype> ftypeList = fdim.get().getFtype();
            Map<String, String> idNameMap = new HashMap<>();
            if (!CollectionUtils.isEmpty(ftypeList)) {
                for (Ftype ftype : ftypeList) {
                    idNameMap.put(ftype.getFid(), ftype.getFname());
                }
            }
            List<String> fidList = null;
            if (dimEnum.getId().equalsIgnoreCase(DimEnum.ORG.getId())) {
                fidList = this.getOrg();
            } else if (dimEnum.getId().equalsIgnoreCase(DimEnum.CUST.getId())) {
                fidList = this.getCust();
            } else if (dimEnum.getId().equalsIgnoreCase(DimEnum.PRODUCT.getId())) {
                fidList = this.getProduct();
            }

            // Example: product = [p1, p2] with names Milk and Tea gives "Milk、Tea".
            name = getNames(fidList, idNameMap);
        }
        return name;
    }

    /**
     * Looks up the name of a single type id across every dimension of the template; keys match
     * exactly here, and a later dimension's entry with the same id overwrites an earlier one.
     */
    public String getDimName(AppConfig appConfig, String dimfid) {
        String name = "";
        List<Fdatasources> fdatasourcesList = appConfig.getFdatasources();
        Fdatasources fdatasources = fdatasourcesList.stream().filter(e -> e.getFid().equalsIgnoreCase(this.getFdatasource())).findFirst().get();
        List<Fschemetemplate> fschemetemplateList = fdatasources.getFschemetemplate();
        Fschemetemplate fschemetemplate = fschemetemplateList.stream().filter(e -> e.getFid().equalsIgnoreCase(this.getFschemetemplate())).findFirst().get();
        List<Fdim> fdimList = fschemetemplate.getFdim();
        Map<String, String> idNameMap = new HashMap<>();
        for (Fdim fdim : fdimList) {
            List<Ftype> ftypeList = fdim.getFtype();
            if (!CollectionUtils.isEmpty(ftypeList)) {
                for (Ftype ftype : ftypeList) {
                    idNameMap.put(ftype.getFid(), ftype.getFname());
                }
            }
        }
        // An id absent from every dimension yields the fixed fallback text rather than null or "".
        name = idNameMap.getOrDefault(dimfid, "未知维度");
        return name;
    }

    /**
     * Returns the type whose fid equals ftypeid ignoring case, scanning every dimension. The loop
     * does not stop at a hit, so if several dimensions hold that id the match in the last one is
     * returned. If none holds it, the result is null.
     */
    public Ftype getFtype(AppConfig appConfig, String ftypeid) {
        Ftype ftype = null;
        List<Fdatasources> fdatasourcesList = appConfig.getFdatasources();
        Fdatasources fdatasources = fdatasourcesList.stream().filter(e -> e.getFid().equalsIgnoreCase(this.getFdatasource())).findFirst().get();
        List<Fschemetemplate> fschemetemplateList = fdatasources.getFschemetemplate();
        Fschemetemplate fschemetemplate = fschemetemplateList.stream().filter(e -> e.getFid().equalsIgnoreCase(this.getFschemetemplate())).findFirst().get();
        List<Fdim> fdimList = fschemetemplate.getFdim();
        for (Fdim fdim : fdimList) {
            List<Ftype> ftypeList = fdim.getFtype();
            if (!CollectionUtils.isEmpty(ftypeList)) {
                Optional<Ftype> first = ftypeList.stream().filter(e -> e.getFid().equalsIgnoreCase(ftypeid)).findFirst();
                if (first.isPresent()) {
                    ftype = first.get();
                }
            }
        }
        return ftype;
    }

    /**
     * Joins the names of the selected value types, using the template's own value-type list as the
     * id-to-name map.
     */
    public String getFvaluetypeName(AppConfig appConfig) {
        String name = "";
        List<Fdatasources> fdatasourcesList = appConfig.getFdatasources();
        Fdatasources fdatasources = fdatasourcesList.stream().filter(e -> e.getFid().equalsIgnoreCase(this.getFdatasource())).findFirst().get();
        List<Fschemetemplate> fschemetemplateList = fdatasources.getFschemetemplate();
        Fschemetemplate fschemetemplate = fschemetemplateList.stream().filter(e -> e.getFid().equalsIgnoreCase(this.getFschemetemplate())).findAny().get();
        List<Fvaluetype> fvaluetypeList = fschemetemplate.getFvaluetype();
        Map<String, String> idNameMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(fvaluetypeList)) {
            for (Fvaluetype fvaluetype : fvaluetypeList) {
                idNameMap.put(fvaluetype.getFid(), fvaluetype.getFname());
            }
        }
        List<String> fidList = this.getFvaluetype();
        name = getNames(fidList, idNameMap);
        return name;
    }

    /**
     * Unlike the other name helpers, this reads the time granularities defined at AppConfig level,
     * so it needs neither fdatasource nor fschemetemplate to match anything.
     */
    public String getFtimegranularityName(AppConfig appConfig) {
        String name = "";
        List<Ftimegranularity> ftimegranularityList = appConfig.getFtimegranularity();
        Map<String, String> idNameMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(ftimegranularityList)) {
            for (Ftimegranularity ftimegranularity : ftimegranularityList) {
                idNameMap.put(ftimegranularity.getFid(), ftimegranularity.getFname());
            }
        }
        List<String> fidList = this.getFtimegranularity();
        name = getNames(fidList, idNameMap);
        return name;
    }

    /**
     * Joins the mapped names in list order with "、". An empty or null name at the front is
     * replaced by the next one, and a null or empty list returns "". Example: ids [a, b] with
     * a→Day and b→Week gives "Day、Week".
     */
    private String getNames(List<String> fidList, Map<String, String> idNameMap) {
        String name = "";
        if (!CollectionUtils.isEmpty(fidList)) {
            for (String fid : fidList) {
                name = StringUtils.isEmpty(name) ? idNameMap.get(fid) : String.format("%s、%s", name, idNameMap.get(fid));
            }
        }
        return name;
    }

    /**
     * Reads a standard selection shaped as key → array and returns the first element of a
     * non-empty array as a decimal string; for example, {"k":[1024,7]} gives "1024". When several
     * keys have non-empty arrays, the last one visited wins. Null comes back if the object is null
     * or if every array is empty or missing.
     */
    public String getStandardId(JSONObject standardJo) {
        String fcuststandardid = null;
        if (standardJo != null) {
            for (String key : standardJo.keySet()) {
                JSONArray valueJa = standardJo.getJSONArray(key);
                if (valueJa != null && valueJa.size() > 0) {
                    fcuststandardid = String.valueOf(valueJa.getBigInteger(0));
                }
            }
        }
        return fcuststandardid;
    }

    /**
     * Returns the type ids selected for one dimension. Org and cust lists are returned as stored,
     * possibly null, and any other dimension id gives an empty list, while product ids are
     * expanded. fdimid must not be null.
     */
    public List<String> getFidListByDim(String fdimid, AppConfig appConfig) {
        List<String> ftypeidList = new ArrayList<>();
        if (fdimid.equalsIgnoreCase(DimEnum.ORG.getId())) {
            ftypeidList = this.getOrg();
        } else if (fdimid.equalsIgnoreCase(DimEnum.CUST.getId())) {
            ftypeidList = this.getCust();
        } else if (fdimid.equalsIgnoreCase(DimEnum.PRODUCT.getId())) {
            ftypeidList = this.getProduct();
            if (CollectionUtils.isNotEmpty(ftypeidList)) {
                List<String> productFtypeidList = new ArrayList<>();
                for (String ftypeid : ftypeidList) {
                    Ftype ftype = this.getFtype(appConfig, ftypeid);
                    if (ftype != null) {
                        // A product type keeps its own id when it has an entity id or no refer
                        // fields; otherwise it is replaced by its refer fields' ids. Example: p1
                        // with no entity id and refer fields r1 and r2 yields [r1, r2]. Ids with
                        // no matching type are dropped.
                        if (!StringUtils.isEmpty(ftype.getFentityid()) || CollectionUtils.isEmpty(ftype.getFreferfield())) {
                            productFtypeidList.add(ftypeid);
                        } else {
                            for (Freferfield freferfield : ftype.getFreferfield()) {
                                productFtypeidList.add(freferfield.getFid());
                            }
                        }
                    }
                }
                ftypeidList = productFtypeidList;
            }
        }
        return ftypeidList;
    }

    /**
     * Concatenates org, cust and expanded product ids in that order, skipping null or empty lists
     * and keeping duplicates. Product expansion follows the same rule as getFidListByDim and drops
     * ids with no matching type.
     */
    public List<String> getAllFtypeidList(AppConfig appConfig) {
        List<String> ftypeidList = new ArrayList<>();
        List<String> orgList = this.getOrg();
        List<String> custList = this.getCust();
        List<String> productList = this.getProduct();
        if (!CollectionUtils.isEmpty(orgList)) {
            ftypeidList.addAll(orgList);
        }
        if (!CollectionUtils.isEmpty(custList)) {
            ftypeidList.addAll(custList);
        }
        if (!CollectionUtils.isEmpty(productList)) {
            List<String> productFtypeidList = new ArrayList<>();
            for (String ftypeid : productList) {
                Ftype ftype = this.getFtype(appConfig, ftypeid);
                if (ftype != null) {
                    if (!StringUtils.isEmpty(ftype.getFentityid()) || CollectionUtils.isEmpty(ftype.getFreferfield())) {
                        productFtypeidList.add(ftypeid);
                    } else {
                        for (Freferfield freferfield : ftype.getFreferfield()) {
                            productFtypeidList.add(freferfield.getFid());
                        }
                    }
                }
            }
            ftypeidList.addAll(productFtypeidList);
        }
        return ftypeidList;
    }

    /**
     * Maps the scheme's type ids to their types. Returns an empty map when the data source id is
     * not found. If the template is absent, get() still throws.
     */
    public Map<String, Ftype> getFidFTypeMap(AppConfig appConfig) {
        Map<String, Ftype> map = new HashMap<>();
        List<Fdatasources> fdatasourcesList = appConfig.getFdatasources();
        fdatasourcesList = fdatasourcesList.stream().filter(e -> e.getFid().equalsIgnoreCase(this.getFdatasource())).collect(Collectors.toList());
        // A missing data source is tolerated here: filtering to a list and taking its first
        // element avoids the throwing get() used elsewhere.
        Fdatasources fdatasources = CollectionUtils.isEmpty(fdatasourcesList) ? null : fdatasourcesList.get(0);
        if (fdatasources != null) {
            List<Fschemetemplate> fschemetemplateList = fdatasources.getFschemetemplate();
            Fschemetemplate fschemetemplate = fschemetemplateList.stream().filter(e -> e.getFid().equalsIgnoreCase(this.getFschemetemplate())).findFirst().get();
            if (fschemetemplate != null) {
                //筛选出方案涉及的所有维度值
                List<String> allFtypeidList = this.getAllFtypeidList(appConfig);
                List<Fdim> fdimList = fschemetemplate.getFdim();
                for (Fdim fdim : fdimList) {
                    List<Ftype> ftypeList = fdim.getFtype();
                    if (CollectionUtils.isEmpty(ftypeList)) {
                        continue;
                    }
                    for (Ftype ftype : ftypeList) {
                        // A type with refer fields contributes one synthetic Ftype per field,
                        // carrying that field's id, name and entity id, so the map keys line up
                        // with the expanded ids from getAllFtypeidList. A later put with the same
                        // id replaces the earlier entry.
                        if (!StringUtils.isEmpty(ftype.getFentityid()) || CollectionUtils.isEmpty(ftype.getFreferfield())) {
                            map.put(ftype.getFid(), ftype);
                        } else {
                            for (Freferfield freferfield : ftype.getFreferfield()) {
                                Ftype tempFtype = new Ftype();
                                tempFtype.setFid(freferfield.getFid());
                                tempFtype.setFname(freferfield.getFname());
                                tempFtype.setFentityid(freferfield.getFentityid());
                                map.put(tempFtype.getFid(), tempFtype);
                            }
                        }
                    }
                }
                // Trimming the key set removes those entries from the map itself, leaving only ids
                // the scheme selected; this comparison uses exact equals, not the case-insensitive
                // matching above.
                map.keySet().retainAll(allFtypeidList);
            }
        }
        return map;
    }
}
