package de.renvofen.helpdesk.shared.database.file;

import de.renvofen.helpdesk.shared.database.file.metadata.Metadata;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Ressource für eine Datenbankdatei
 * 
 */
public interface DatabaseFile {
	/**
	 * ID der DbFile
	 * 
	 * @return
	 */
	public abstract int getId();

	/**
	 * Optionales Modul zu dem diese Datei gehört
	 *
	 * @return
	 */
	public abstract String getModul();

	/**
	 * CustomerID, 0 -> Dann ist es keine kundenspezifische Datei
	 * 
	 * @return
	 */
	public abstract int getCustomerId();

	/**
	 * Größe der Datei
	 * 
	 * @return
	 */
	public abstract long getSize();

	/**
	 * Größe in der Datenbank
	 * 
	 * @return
	 */
	public abstract long getDBSize();

	/**
	 * Eigentlicher Dateiname
	 * 
	 * @return
	 */
	public abstract String getName();

	/**
	 * MIME-Type of the assigned file
	 * 
	 * @return
	 */
	public abstract String getMediaType();

	/**
	 * User - ID des Erstellers
	 * 
	 * @return
	 */
	public abstract int getCreateBy();

	/**
	 * Zeitstempel, Anlage der Datei in der Quelle
	 * 
	 * @return
	 */
	public abstract Date getFileCreationTime();

	/**
	 * Zeitstempel, Zeitpunkt der Übernahme in die Fileserver
	 * 
	 * @return
	 */
	public abstract Date getCreateTime();

	/**
	 * Zeitstempel Veränderung
	 * 
	 * @return
	 */
	public abstract Date getChangeTime();

	/**
	 * User - ID
	 * 
	 * @return
	 */
	public abstract int getChangeBy();

	/**
	 * Modify time to change the modify - timestamp
	 * 
	 * @return
	 */
	public abstract Date getFileModificationTime();

	/**
	 * enabled compression of the file
	 * 
	 * @return
	 */
	public abstract boolean isCompressionEnabled();

	/**
	 * enabled version control of the file
	 * 
	 * @return
	 */
	public abstract boolean isVersionControlEnabled();

	/**
	 * Zeitpunkt für AutoDelete
	 *
	 * @return
	 */
	public abstract Date getAutoDeleteTime();

	/**
	 * Gibt Metadaten zur Datei zurück
	 * 
	 * @return
	 */
	public abstract Metadata getMetadata();

	/**
	 * Aktualisiert das AutoDelete - Datum
	 * 
	 * @param date
	 */
	public abstract void updateAutoDeleteTime(Date date);

	/**
	 * Mowed das Autodelte - Datum
	 *
	 * @param timeout
	 * @param unit
	 */
	public abstract void updateAutoDeleteIn(long timeout, TimeUnit unit);

	/**
	 * Mowed das Autodelte - Datum
	 *
	 * @param duration
	 */
	public abstract void updateAutoDeleteIn(Duration duration);

	/**
	 * Versieht eine Datei mit dem Archiv - Flag
	 * 
	 * @throws DatabaseFileException
	 */
	public abstract void setArchiveFlag() throws DatabaseFileException;

	/**
	 * Markiert diese Datei für das Aufräumen
	 */
	public abstract void markForCleanup();

	/**
	 * Setzt einen neuen Dateinhalt für das Objekt
	 * 
	 * @throws DatabaseFileException
	 */
	public abstract void updateFile(File file, String name, String mediaType, int changeBy,
									Date modify, boolean enableCompression, Date autoDeleteTime)
			throws DatabaseFileException;

	/**
	 * Updates the file with a new file object
	 *
	 * @param inputStream
	 * @param size
	 * @param name
	 * @param mediaType
	 * @param changeBy
	 * @param modify
	 * @param enableCompression
	 * @param autoDeleteTime
	 * @throws DatabaseFileException
	 */
	public abstract void updateFile(InputStream inputStream, long size, String name,
									String mediaType, int changeBy, Date modify,
									boolean enableCompression, Date autoDeleteTime)
			throws DatabaseFileException;

	/**
	 * Kopiert die Datei in eine Datei
	 * 
	 * @param toFile
	 * @throws DatabaseFileException
	 */
	public abstract void downloadToFile(File toFile) throws DatabaseFileException;

	/**
	 * Downloads the file in a ByteArray
	 * 
	 * @return
	 * @throws DatabaseFileException
	 */
	public abstract byte[] downloadToByteArray() throws DatabaseFileException;

	/**
	 * Downloads the file to a file
	 * 
	 * @param toFile
	 * @throws DatabaseFileException
	 */
	public abstract void downloadToFile(Path toFile) throws DatabaseFileException;

	/**
	 * Get the database file stream
	 * 
	 * @return
	 * @throws DatabaseFileException
	 */
	public abstract InputStream getInputStream() throws DatabaseFileException;

	/**
	 * Deletes the object in the datbase
	 * 
	 * @throws DatabaseFileException
	 */
	public abstract void delete() throws DatabaseFileException;
}
