/*
 * Lists the string keys of a data set's fields, from identity and source settings through
 * metadata, summary, failure and filter entries to audit columns. Several values repeat those in
 * DataSourceFieldKeyConst, such as "splitchar", "firstlinecolname" and "attachmentid", so both
 * classes name the same key strings.
 */
package kd.ai.ids.core.constants;

public class DataSetFieldKeyConst {
	
	public static final String KEY_NUMBER = "number";
	
	public static final String KEY_NAME = "name";
	
	public static final String KEY_ENABLE = "enable";
	
	public static final String KEY_STATUS = "status";
	
	public static final String KEY_TYPE = "type";
	
	public static final String KEY_DATASOURCE = "datasource";
	
	/**
	 * Same literal as DataSourceFieldKeyConst.KEY_SPLITCHAR; the two classes agree only because
	 * their string values match.
	 */
	public static final String KEY_SPLITCHAR = "splitchar";
	
	public static final String KEY_FIRST_LINE_COL_NAME = "firstlinecolname";
	
	public static final String KEY_ATTACHEMENTID = "attachmentid";
	
	public static final String KEY_ISSYNCDATA = "issyncdata";

	// 基本信息-元数据
	public static final String KEY_METADATA = "metadata";
	// 基本信息-元数据-标签
	public static final String KEY_METADATA_TAG = "metadata_tag";

	// 基本信息-数据汇总
	public static final String KEY_SUMMARY = "summary";
	// 基本信息-数据汇总标签
	public static final String KEY_SUMMARY_TAG = "summary_tag";
	
	public static final String KEY_REQUESTID = "requestid";
	
	public static final String KEY_EXECUTE_STATUS = "executestatus";
	
	public static final String KEY_FAILMSG = "failmsg";
	
	/**
	 * Follows the same pairing as metadata_tag, summary_tag and filter_tag: the base key with
	 * "_tag" appended, here "failmsg" becoming "failmsg_tag".
	 */
	public static final String KEY_FAILMSG_TAG = "failmsg_tag";

	// 基本信息-过滤字段信息
	public static final String KEY_FILTER = "filter";
	// 基本信息-过滤字段信息-标签
	public static final String KEY_FILTER_TAG = "filter_tag";

	// 字段加权计算值依据
	public static final String KEY_FIELD_VALUE_INFO = "fieldvalueinfo";
	
	public static final String KEY_CREATOR = "creator";
	
	public static final String KEY_MODIFIER = "modifier";
	
	public static final String KEY_CREATETIME = "createtime";
	
	public static final String KEY_MODIFYTIME = "modifytime";
	// 主表标识
	public static final String KEY_MASTERID = "masterid";
}
