package de.renvofen.helpdesk.shared.entity;

import java.util.Date;

import org.json.JSONObject;

/**
 * Representation of a database modification, one of UPDATE, INSERT and DELETE.
 */
public class HelpdeskLogTableModify extends HelpdeskLog {

	/**
	 * Type of modification (insert, update, delete).
	 */
	private ModificationType modificationType;

	/**
	 * The old values as an JSON representation.
	 */
	private JSONObject oldValue;
	
	/**
	 * The changed values as an JSON representation, if modificationType=INSERT
	 * it is the values of the inserted row.
	 */
	private JSONObject newValue;
	
	/**
	 * The type of modifications which can be used on a database table.
	 */
	public static enum ModificationType {
		UPDATE,
		INSERT,
		DELETE;
	}

	
	/**
	 * Creates a HelpdeskLogTableModify entity based on the given JSONObject.
	 * 
	 * @param json the JSON log containing the type and the old/new values
	 * @return the entity
	 */
	public static HelpdeskLogTableModify parseJSON(JSONObject json) {
		HelpdeskLogTableModify object = new HelpdeskLogTableModify();
		
		
		// Only the three enum names are recognised; any other "type" falls through and leaves
		// modificationType, oldValue and newValue all null. A missing "type" key makes getString
		// throw instead.
		switch(json.getString("type")) {
		case "UPDATE":
			object.modificationType = ModificationType.UPDATE;			
			// UPDATE requires both "oldValue" and "newValue" to be present as JSON objects,
			// otherwise getJSONObject throws.
			object.oldValue = json.getJSONObject("oldValue");
			object.newValue = json.getJSONObject("newValue");
			break;
		case "INSERT":
			object.modificationType = ModificationType.INSERT;
			// INSERT carries only the inserted row, so oldValue stays null.
			object.newValue = json.getJSONObject("newValue");
			break;
		case "DELETE":
			object.modificationType = ModificationType.DELETE;
			// DELETE carries only the removed row, so newValue stays null.
			object.oldValue = json.getJSONObject("oldValue");
			break;
		default:
			
		}
		
		// The returned entity has only the modification fields set; table name, key, log text,
		// author and time are not filled from the JSON.
		return object;
	}

	
	/**
	 * Creates a simple HelpdeskLogTableModify entity which has all fields a
	 * {@link HelpdeskLog} has plus the type of modification, the old and the
	 * new values.
	 * 
	 * @param entity any with JSON transformable entity
	 * @param userId the userId who made the modification
	 * @param modificationType the modification type (update, insert, delete)
	 * @param oldValue the old JSONObject
	 * @param newValue the new JSONObject
	 * @return the entity
	 */
	public static HelpdeskLogTableModify createWith(Entity entity, int userId,
			ModificationType modificationType, JSONObject oldValue,
			JSONObject newValue) {
		
		JSONObject log = new JSONObject();
		// The type is written by enum name so that parseJSON can match it back with its string
		// switch.
		log.put("type", modificationType.toString());
		
		// Null values are left out of the JSON rather than stored as null, matching parseJSON,
		// which reads only the keys its type needs.
		if (oldValue != null)
			log.put("oldValue", oldValue);
		if (newValue != null)
			log.put("newValue", newValue);
		
		HelpdeskLogTableModify logEntity = new HelpdeskLogTableModify();
		logEntity.setTableName(entity.getEntityName());
		logEntity.setTablePk(entity.getEntityPk());
		// The serialised JSON is stored as the log text, while the same old and new objects are
		// also kept as typed fields below.
		logEntity.setLog(log.toString());
		logEntity.setLogBy(userId);
		// The log time is taken at creation, not at the moment of the modification itself.
		logEntity.setLogTime(new Date());
		logEntity.setModificationType(modificationType);
		logEntity.setOldValue(oldValue);
		logEntity.setNewValue(newValue);
		
		return logEntity;
	}
	
	public ModificationType getModificationType() {
		return modificationType;
	}


	public void setModificationType(ModificationType modificationType) {
		this.modificationType = modificationType;
	}


	public JSONObject getOldValue() {
		return oldValue;
	}

	
	public void setOldValue(JSONObject oldValue) {
		this.oldValue = oldValue;
	}

	
	public JSONObject getNewValue() {
		return newValue;
	}

	
	public void setNewValue(JSONObject newValue) {
		this.newValue = newValue;
	}
}
