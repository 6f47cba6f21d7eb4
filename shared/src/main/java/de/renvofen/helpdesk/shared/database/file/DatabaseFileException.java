/*
 * Checked exception used by the database file API; the default builder and server wrap
 * FileNotFoundException, IOException and SQLException in it.
 */
package de.renvofen.helpdesk.shared.database.file;

/**
 * Exception zur Verarbeitung von Dateien
 * 
 */
@SuppressWarnings("serial")
public class DatabaseFileException extends Exception {
	public DatabaseFileException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public DatabaseFileException(String message)
	{
		super(message);
	}

	public DatabaseFileException(Throwable cause)
	{
		super(cause);
	}

	public DatabaseFileException()
	{
		super();
	}
}
