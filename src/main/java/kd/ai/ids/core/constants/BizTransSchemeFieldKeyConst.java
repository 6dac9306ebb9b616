/*
 * Names the field keys of the business data conversion scheme as string constants, one per field,
 * with no behaviour or state of its own.
 */
package kd.ai.ids.core.constants;

/**
 * 业务数据转换方案
 */
public class BizTransSchemeFieldKeyConst {
	
	/**
	 * Compile-time constant, so "number" is inlined into each class that reads it, and a changed
	 * value only reaches those classes after they are recompiled.
	 */
	public static final String KEY_NUMBER = "number";
	
	public static final String KEY_NAME = "name";
	
	// 数据集方案
	public static final String KEY_SCHEME = "scheme";
	
	// 预测记录
	public static final String KEY_PREDICT_RECORD = "predictrecord";
	
	// 筛选字段
	public static final String KEY_FILTERFIELD = "filterfield";
	
	// 过滤条件
	public static final String KEY_FILTERCONDITION = "filtercondition";
	
	// 业务对象
	public static final String KEY_BIZOBJ = "bizobj";
	
	// 业务对象字段
	public static final String KEY_BIZOBJFIELD = "bizobjfield";
	
	// 引用字段
	public static final String KEY_QUOTEFIELD = "quotefield";
	
	// 状态
	public static final String KEY_STATUS = "status";
	
	// 事件编号
	public static final String KEY_EVENTNUMBER = "eventnumber";
	
	// 自定义参数
	public static final String KEY_CUSTOMPARAMS = "customparams";
	
	// 接收消息通知
	public static final String KEY_RECEIVENOTICE = "receivenotice";


}
