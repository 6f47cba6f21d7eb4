/*
 * Gives the table name and int key that HelpdeskLog.createWith records.
 */
package de.renvofen.helpdesk.shared.entity;

public interface Entity {
	
	public String getEntityName();
	public int getEntityPk();

}
