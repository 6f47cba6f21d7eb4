/*
 * Logical database keys, which DatabaseConnection.getDatabaseName turns into schema names.
 */
package de.renvofen.helpdesk.shared.database;

public enum DBName {
	
	renvofen,
	otrs,
	mantis,
	cpssupport,
	
}
