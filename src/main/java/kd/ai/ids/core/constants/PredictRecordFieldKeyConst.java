/*
 * Defines the string keys of a business data prediction record's fields, covering status, request
 * id, timing, attachment, scheme link and failure details.
 */
package kd.ai.ids.core.constants;

/**
 * 业务数据预测记录用
 */
public class PredictRecordFieldKeyConst {
	
	public static final String KEY_NUMBER = "number";
	
	public static final String KEY_NAME = "name";
	
	public static final String KEY_ENABLE = "enable";
	
	public static final String KEY_STATUS = "status";
	
	public static final String KEY_CREATOR = "creator";
	
	public static final String KEY_REQUESTID = "requestid";
	
	public static final String KEY_CREATETIME = "createtime";
	
	public static final String KEY_ATTACHEMENTID = "attachmentid";
	
	/**
	 * Same "scheme" literal as BizTransSchemeFieldKeyConst.KEY_SCHEME.
	 */
	public static final String KEY_SCHEME = "scheme";
	
	public static final String KEY_EXECUTE_STATUS = "executestatus";
	
	public static final String KEY_ATTACHMENTPANELAP = "attachmentpanelap";
	
	public static final String KEY_FAILMSG = "failmsg";
	
	/**
	 * Base key plus "_tag", matching the failmsg and failmsg_tag pair in DataSetFieldKeyConst.
	 */
	public static final String KEY_FAILMSG_TAG = "failmsg_tag";
	
	public static final String KEY_ENDTIME = "endtime";
	
	public static final String KEY_TIMECOMSUMING = "timecomsuming";
	
	public static final String KEY_MASTERID = "masterid";
	

}
