/*
 * One audit line tying a text to a table name, row key, user id and time.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.Date;

public class HelpdeskLog {
	
	/**
	 * Builds a log line from any Entity, stamping the current time; for a DMSContract with
	 * customer number "10234" it yields table "dms_contract" and key 10234. A non-numeric customer
	 * number throws from getEntityPk before anything is returned.
	 */
	public static HelpdeskLog createWith(Entity entity, String log, int userId)
	{
		HelpdeskLog logEntity = new HelpdeskLog();
		logEntity.setTableName(entity.getEntityName());
		logEntity.setTablePk(entity.getEntityPk());
		logEntity.setLog(log);
		logEntity.setLogBy(userId);
		logEntity.setLogTime(new Date());
		
		return logEntity;
	}

	private String			tableName;
	private int				tablePk;
	private String			log;
	private Date			logTime;
	private int				logBy;
	
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public int getTablePk() {
		return tablePk;
	}
	public void setTablePk(int tablePk) {
		this.tablePk = tablePk;
	}
	public String getLog() {
		return log;
	}
	public void setLog(String log) {
		this.log = log;
	}
	public Date getLogTime() {
		return logTime;
	}
	public void setLogTime(Date logTime) {
		this.logTime = logTime;
	}
	public int getLogBy() {
		return logBy;
	}
	public void setLogBy(int logBy) {
		this.logBy = logBy;
	}
}
