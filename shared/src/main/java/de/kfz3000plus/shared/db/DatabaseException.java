package de.kfz3000plus.shared.db;

import java.sql.SQLException;

/**
 * Fehler beim Zugriff auf die Datenbank
 */
public class DatabaseException extends Exception {

	public DatabaseException(SQLException cause) {
		// This reuses the SQL text as its own message; a null cause throws NullPointerException
		// here.
		super(cause.getMessage(), cause);
	}

}
