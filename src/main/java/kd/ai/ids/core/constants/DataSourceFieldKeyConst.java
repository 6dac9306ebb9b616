/*
 * Gathers the string keys for a data source's fields: its identity, status and metadata, the split
 * character, first-line-title flag and attachment, and per-field mapping entries, plus a parallel
 * csv-prefixed set for CSV fields. Each is a compile-time constant, so a changed value reaches
 * other classes only once they are recompiled.
 */
package kd.ai.ids.core.constants;

/**
 * 数据源
 */
public class DataSourceFieldKeyConst {
	
	public static final String KEY_NUMBER = "number";
	
	public static final String KEY_NAME = "name";

	/**
	 * Holds the key "type"; DataSetFieldKeyConst.KEY_TYPE uses the same literal.
	 */
	public static final String KEY_TYPE = "type";
	
	// 元数据
	public static final String KEY_METADATA = "metadata";
	
	public static final String KEY_ENABLE = "enable";

	public static final String KEY_STATUS = "status";
	
	// 主表标识
	public static final String KEY_MASTERID = "masterid";

	// 元数据标签
	public static final String KEY_METADATA_TAG = "metadata_tag";

	// 元数据实体编码
	public static final String KEY_ENTITY_NUMBER = "entitynumber";

	// 分隔符
	public static final String KEY_SPLITCHAR = "splitchar";

	// 首行是否有标题
	public static final String KEY_FIRST_LINE_COL_NAME = "firstlinecolname";
	
	// 附件
	public static final String KEY_ATTACHEMENTID = "attachmentid";
	
	// 字段名称
	public static final String KEY_FIELD_NAME = "fieldname";
	
	// 字段显示名称
	public static final String KEY_DISPLAY_NAME = "displayname";
	
	// 字段标识
	public static final String KEY_FIELD_KEY = "fieldkey";
	
	// 字段类型
	public static final String KEY_FIELD_TYPE = "fieldtype";
	
	// 字段标识ID
	public static final String KEY_FIELD_ID = "fieldid";
	
	// 字段角色
	public static final String KEY_FIELD_ROLE = "fieldrole";
	
	// 实体标识
	public static final String KEY_ENTITY_KEY = "entitykey";
	
	// CSV字段显示名称
	public static final String KEY_CSV_DISPLAY_NAME = "csvdisplayname";
	
	// CSV字段标识
	public static final String KEY_CSV_FIELD_KEY = "csvfieldkey";
	
	// CSV字段类型
	public static final String KEY_CSV_FIELD_TYPE = "csvfieldtype";
	
	// CSV字段角色
	public static final String KEY_CSV_FIELD_ROLE = "csvfieldrole";
	
	

}
