/*
 * Describes one upload target: the tenant, the database connection and name, the execute type, the
 * model version, the execute id, and the list of UploadTableInfo tables to send. It is a plain
 * mutable bean whose only logic is that the table list is created on first read.
 */
package kd.ai.ids.core.response.server;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传数据的数据库信息
 */
public class UploadDbInfo {
	
	/**
	 * 租户ID
	 */
	private String tenantId;
	
	/**
	 * 数据库连接信息
	 */
	private String connect;
	
	/**
	 * 数据库名称
	 */
	private String dbName;
	
	/**
	 * 执行类型：0-全量（默认），1-增量（已弃用，只用最新日期分区的数据）
	 */
	private Integer executeType;
	
	/**
	 * 表集合
	 */
	private List<UploadTableInfo> tableList;
	
	/**
	 * 第三方服务Model的ID
	 */
	private String modelVersionId;
	
	/**
	 * 执行ID（第三方服务新增）
	 * WORKSPACE_TASK任务模式一般为任务ID，
	 * SCHEME_TASK任务模式一般为分析方案ID
	 * PLAN_TASK任务模式一般为业务计划ID
	 */
	private String executeId;

	public String getConnect() {
		return connect;
	}

	public void setConnect(String connect) {
		this.connect = connect;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	/**
	 * Never returns null: a missing list is replaced by an empty ArrayList and stored. Tables that
	 * callers add to the returned list become part of this object, and after setTableList(null)
	 * the next call starts a fresh empty list.
	 */
	public List<UploadTableInfo> getTableList() {
		if (tableList == null) {
			tableList = new ArrayList<>();
		}
		return tableList;
	}

	public void setTableList(List<UploadTableInfo> tableList) {
		this.tableList = tableList;
	}

	/**
	 * Boxed, so it returns null until set, and unboxing an unset value throws.
	 */
	public Integer getExecuteType() {
		return executeType;
	}

	public void setExecuteType(Integer executeType) {
		this.executeType = executeType;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getModelVersionId() {
		return modelVersionId;
	}

	public void setModelVersionId(String modelVersionId) {
		this.modelVersionId = modelVersionId;
	}
	
	public String getExecuteId() {
		return executeId;
	}

	public void setExecuteId(String executeId) {
		this.executeId = executeId;
	}

}
