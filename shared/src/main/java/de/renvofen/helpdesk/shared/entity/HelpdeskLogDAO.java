/*
 * Saves and reads log lines by table name and key; the log overloads take an Entity with message
 * parameters or with old and new JSON values.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.List;

import org.json.JSONObject;

public interface HelpdeskLogDAO {
	
	public List<HelpdeskLog> getHelpdeskLogs(String tableName, int tablePk);
	public void save(HelpdeskLog log);
	

	public void log(Entity entity, String log, Object... params);
	public void log(Entity entity, HelpdeskLogTableModify.ModificationType type, JSONObject oldValues, JSONObject newValues);
	
}
