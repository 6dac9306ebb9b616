/*
 * Names the string keys of a form scheme's fields: identity, status and business status, enable
 * flag, audit columns and a config entry with its tag.
 */
package kd.ai.ids.core.constants;

/**
 * 表单方案用
 */
public class SfSchemeFieldKeyConst {
	
	public static final String KEY_NUMBER = "number";
	
	public static final String KEY_NAME = "name";
	
	public static final String KEY_STATUS = "status";
	
	public static final String KEY_CREATOR = "creator";
	
	public static final String KEY_CREATETIIME = "createtime";
	
	public static final String KEY_MODIFIER = "modifier";
	
	public static final String KEY_MODIFYTIME = "modifytime";
	
	public static final String KEY_ENABLE = "enable";
	
	public static final String KEY_CONFIG = "config";
	
	/**
	 * Base key plus "_tag", as in SchemeFieldKeyConst.
	 */
	public static final String KEY_CONFIG_TAG = "config_tag";
	
	public static final String KEY_BIZSTATUS = "bizstatus";
	

}
