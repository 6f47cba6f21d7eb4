/*
 * Stores files in a relational database as a header row that points to data rows, and reads,
 * rewrites and deletes them. Each instance mirrors one file_header row. Loading by id fills every
 * field with one joined query. The creating constructors, or the empty constructor followed by the
 * package-private setters and setSource, collect the fields and an input stream that create() then
 * writes as a file_data row, a file_header row and optional metadata in one transaction. Updates
 * either overwrite the current data row or, with version control on, insert a new row linked by
 * previous_id and repoint the header. Content may be stored compressed, and each of the three
 * download methods decompresses it again.
 */
package de.renvofen.helpdesk.shared.database.file.impl;

import de.renvofen.commons.DateUtils;
import de.renvofen.commons.FileUtils;
import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.database.file.DatabaseFile;
import de.renvofen.helpdesk.shared.database.file.DatabaseFileContext;
import de.renvofen.helpdesk.shared.database.file.DatabaseFileException;
import de.renvofen.helpdesk.shared.database.file.metadata.Metadata;
import de.renvofen.helpdesk.shared.database.file.metadata.Tag;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.FileTime;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DefaultDatabaseFile implements DatabaseFile {

	private DatabaseFileContext databaseFileContext;
	/**
	 * Taken from the context in every constructor; each database operation below gets its own
	 * connection from it.
	 */
	private DatabaseConnection database;

	/**
	 * Key of the file_header row; it stays 0 on an empty instance until create() stores the
	 * generated key.
	 */
	private int id;
	/**
	 * Byte count as stored, which is the compressed size when compression is on; -1 means not yet
	 * known, which lets setSource fill it.
	 */
	private long dbSize = -1;
	/**
	 * Original, uncompressed length; create() refuses to run while it is still -1, so a plain
	 * stream source needs setSize before saving.
	 */
	private long size = -1;
	/**
	 * Content source for create() or the private updateFile; it is read through once when the data
	 * row is written.
	 */
	private InputStream is;

	private String modul;
	private int customerId;
	private String name;
	private String mediaType;

	/**
	 * These are the file's own timestamps, unlike createTime and changeTime, which record when the
	 * database rows were written.
	 */
	private Date fileModificationTime;
	private Date fileCreationTime;

	private int createBy;
	private Date createTime;

	private int changeBy;
	private Date changeTime;

	/**
	 * Fixed when the file is created and read back by every download method to decide whether to
	 * decompress.
	 */
	private boolean enableCompression;
	private boolean enableVersionControl;
	/**
	 * Null means no deletion time; it is written to file_header.auto_delete_time.
	 */
	private Date autoDeleteTime;

	/**
	 * Null when the file has no file_metadata row; loadData only creates it when that row exists.
	 */
	private DefaultMetadata metadata;

	/**
	 * Bestehende Datei lesen
	 */
	protected DefaultDatabaseFile(DatabaseFileContext databaseFileContext, int id)
			throws DatabaseFileException {

		this.databaseFileContext = databaseFileContext;
		this.database = databaseFileContext.getDatabase();
		this.id = id;

		// Fills every field from the database; an unknown id ends in DatabaseFileException, so no
		// half-loaded instance is returned.
		loadData();
	}

	/**
	 * Es wird dabei ein leeres Objekt erstellt, welches im Anschluss mit der File verbunden werden kann
	 */
	protected DefaultDatabaseFile(DatabaseFileContext databaseFileContext, String modul) {

		if (modul == null) {
			modul = "";
		}

		this.databaseFileContext = databaseFileContext;
		this.database = databaseFileContext.getDatabase();

		this.modul = modul;

		// Both record times start at now; create() writes them as create_time and change_time.
		this.createTime = new Date();
		this.changeTime = new Date();
	}

	/**
	 * Eine neue Datei in die Datenbank speichern
	 */
	protected DefaultDatabaseFile(DatabaseFileContext databaseFileContext, String modul, File file, String name,
			String mediaType, int createBy, Date fileCreationTime, int changeBy, Date fileModificationTime,
			boolean enableCompression, boolean enableVersionControl, Date autoDelete) throws DatabaseFileException {

		if (modul == null) {
			modul = "";
		}
		if (file == null) {
			throw new IllegalArgumentException("file ist nicht gesetzt");
		}
		if (createBy <= 0) {
			throw new IllegalArgumentException("createBy ist nicht gesetzt");
		}
		if (changeBy <= 0) {
			throw new IllegalArgumentException("changeBy ist nicht gesetzt");
		}
		// Without an explicit name the file's own name is used, e.g. a file report.pdf is stored
		// under the name report.pdf.
		if (name == null) {
			name = file.getName();
		}

		// Both file times fall back to the last-modified time, since java.io.File offers no
		// creation time.
		if (fileCreationTime == null) {
			fileCreationTime = new Date(file.lastModified());
		}
		if (fileModificationTime == null) {
			fileModificationTime = new Date(file.lastModified());
		}

		this.databaseFileContext = databaseFileContext;
		this.database = databaseFileContext.getDatabase();

		try {
			// create() consumes this stream while writing the data row.
			this.is = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			throw new DatabaseFileException(e);
		}
		this.modul = modul;
		this.name = name;
		this.mediaType = mediaType;
		// Both sizes start at the file length; create() replaces dbSize with the compressed size
		// when compression is on.
		this.dbSize = file.length();
		this.size = file.length();

		this.fileCreationTime = fileCreationTime;
		this.fileModificationTime = fileModificationTime;

		this.createBy = createBy;
		this.createTime = new Date();

		this.changeBy = changeBy;
		this.changeTime = new Date();

		this.enableCompression = enableCompression;
		this.enableVersionControl = enableVersionControl;

		this.autoDeleteTime = autoDelete;

		// The rows are written at once, so a constructed instance already carries its generated
		// id.
		create();
	}

	/**
	 * Eine neue Datei in die Datenbank erstellen
	 * @throws DatabaseFileException
	 */
	protected DefaultDatabaseFile(DatabaseFileContext databaseFileContext, String modul, InputStream is,
			long length, String name, String mediaType, int createBy, Date fileCreationTime, int changeBy,
			Date fileModificationTime, boolean enableCompression, boolean enableVersionControl, Date autoDelete)
			throws DatabaseFileException {

		if (modul == null) {
			modul = "";
		}
		if (is == null) {
			throw new IllegalArgumentException("is ist nicht gesetzt");
		}
		if (createBy <= 0) {
			throw new IllegalArgumentException("createBy ist nicht gesetzt");
		}
		if (changeBy <= 0) {
			throw new IllegalArgumentException("changeBy ist nicht gesetzt");
		}
		// A plain stream carries no timestamps, so missing file times default to now.
		if (fileCreationTime == null) {
			fileCreationTime = new Date();
		}
		if (fileModificationTime == null) {
			fileModificationTime = new Date();
		}
		if (length < 0) {
			throw new RuntimeException("Das zwischenspeichern in eine Datei wurde noch nicht implentiert");
		}

		this.databaseFileContext = databaseFileContext;
		this.database = databaseFileContext.getDatabase();

		this.is = is;
		this.modul = modul;
		// length must be the exact byte count of the stream; it is stored as the original length
		// and, without compression, bound as the stream length of the insert.
		this.dbSize = length;
		this.size = length;

		this.name = name;
		this.mediaType = mediaType;

		this.fileCreationTime = fileCreationTime;
		this.fileModificationTime = fileModificationTime;

		this.createBy = createBy;
		this.createTime = new Date();

		this.changeBy = changeBy;
		this.changeTime = new Date();

		this.enableCompression = enableCompression;
		this.enableVersionControl = enableVersionControl;

		this.autoDeleteTime = autoDelete;

		create();
	}

	@Override
	public int getId() {
		return this.id;
	}

	@Override
	public long getDBSize() {
		// Differs from getSize only when compression is on.
		return dbSize;
	}

	@Override
	public long getSize() {
		return size;
	}

	@Override
	public boolean isCompressionEnabled() {
		return enableCompression;
	}

	@Override
	public String getModul() {
		return modul;
	}

	@Override
	public int getCustomerId() {
		return customerId;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getCreateBy() {
		return this.createBy;
	}

	@Override
	public Date getFileCreationTime() {
		return this.fileCreationTime;
	}

	@Override
	public Date getCreateTime() {
		return this.createTime;
	}

	@Override
	public Date getChangeTime() {
		return this.changeTime;
	}

	@Override
	public int getChangeBy() {
		return this.changeBy;
	}

	@Override
	public Date getFileModificationTime() {
		return this.fileModificationTime;
	}

	@Override
	public String getMediaType() {
		return this.mediaType;
	}

	@Override
	public boolean isVersionControlEnabled() {
		return this.enableVersionControl;
	}

	@Override
	public Date getAutoDeleteTime() {
		return autoDeleteTime;
	}

	@Override
	public Metadata getMetadata() {
		return metadata;
	}

	@Override
	public void updateAutoDeleteTime(Date time) {
		this.setAutoDeleteTime(time);
		// A database error here is printed, not thrown, so callers of this method and of
		// updateAutoDeleteIn and markForCleanup receive no exception.
		try {
			updateAutoDeleteTime();
		} catch (DatabaseFileException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setArchiveFlag() throws DatabaseFileException {
		// A file without metadata gets a fresh object whose id is 0, so saveMetadata inserts a new
		// row instead of updating one.
		if (metadata == null) {
			metadata = new DefaultMetadata();
		}
		// Already archived: there is nothing to write.
		if (metadata.isArchiveFile()) {
			return;
		}
		Connection c = null;
		try {
			c = database.getConnection();
			// saveMetadata works on this same connection without committing, so the commit below
			// covers the metadata row and its tag links together.
			metadata.setArchiveFile(true);
			this.saveMetadata(c);
			c.commit();
		} catch (SQLException e) {
			throw new DatabaseFileException("Fehler beim Speichern der Metadaten", e);
		} finally {
			database.rollbackAndCloseResources(c);
		}
	}

	@Override
	public void updateAutoDeleteIn(long timeout, TimeUnit unit) {
		// Converts the amount into a Duration from now; e.g. 90 with MINUTES gives a deletion time
		// one and a half hours ahead.
		switch (unit) {
		case SECONDS:
			updateAutoDeleteIn(Duration.ofSeconds(timeout));
			return;
		case MILLISECONDS:
			updateAutoDeleteIn(Duration.ofMillis(timeout));
			return;
		case MINUTES:
			updateAutoDeleteIn(Duration.ofMinutes(timeout));
			return;
		case HOURS:
			updateAutoDeleteIn(Duration.ofHours(timeout));
			return;
		case DAYS:
			updateAutoDeleteIn(Duration.ofDays(timeout));
			return;
		case NANOSECONDS:
			updateAutoDeleteIn(Duration.ofNanos(timeout));
			return;
		case MICROSECONDS:
			// Duration has no ofMicros factory, so the generic unit form is used here.
			updateAutoDeleteIn(Duration.of(timeout, unit.toChronoUnit()));
			return;
		default:
			throw new RuntimeException("TimeUnit " + unit + " nicht implementiert");
		}
	}

	@Override
	public void updateAutoDeleteIn(Duration duration) {
		Date autoDelete = null;
		// The duration is added to local wall-clock time and converted back through the system
		// zone; e.g. at 10:00 a Duration.ofDays(2) yields 10:00 two days later.
		if (duration != null) { // wenn null, dann wird gelöscht = keine Löschzeit
			autoDelete = Date.from(LocalDateTime.now().plus(duration).atZone(ZoneId.systemDefault()).toInstant());
		}
		updateAutoDeleteTime(autoDelete);
	}

	@Override
	public void markForCleanup() {
		// Sets the deletion time to the current moment, so it already lies in the past for any
		// later comparison with the current time.
		updateAutoDeleteTime(new Date());
	}

	/**
	 * Writes only the autoDeleteTime field to the header row; null clears the column.
	 */
	private void updateAutoDeleteTime() throws DatabaseFileException {
		Connection c = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			c = database.getConnection();
			String sql = String.format("UPDATE %1$s.file_header SET auto_delete_time = ? WHERE id = ?",
					DatabaseConnection.getDatabaseName(DBName.renvofen));
			ps = c.prepareStatement(sql);

			int col = 1;
			if (autoDeleteTime != null) {
				ps.setTimestamp(col++, new Timestamp(autoDeleteTime.getTime()));
			} else {
				ps.setNull(col++, java.sql.Types.NULL);
			}
			ps.setInt(col++, this.id);
			ps.executeUpdate();
			c.commit();
		} catch (SQLException e) {
			throw new DatabaseFileException("Fehler beim Download der Daten", e);
		} finally {
			database.rollbackAndCloseResources(c, ps, rs);
		}
	}

// ************************************************************************************************************


	/*
	 * Setter für die Attribute
	 */

	void setSource(File file) throws FileNotFoundException {
		// The Path overload does the work; any other IOException becomes a FileNotFoundException
		// with the same message, so this overload keeps its narrower throws clause.
		try {
			setSource(file.toPath());
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw new FileNotFoundException(e.getLocalizedMessage());
		}
	}

	/**
	 * Each setSource fills only values still unset, so earlier setter calls win; e.g. a name set
	 * before stays, and the path's file name is used only when name is null.
	 */
	void setSource(Path path) throws IOException {
		is = Files.newInputStream(path, StandardOpenOption.READ);

		if (fileCreationTime == null) {
			this.fileCreationTime = new Date(Files.getLastModifiedTime(path).toMillis());
		}
		if (fileModificationTime == null) {
			this.fileModificationTime = new Date(Files.getLastModifiedTime(path).toMillis());
		}
		if (name == null) {
			name = path.getFileName().toString();
		}

		// Both sizes equal the file size here; create() later recomputes dbSize when compressing.
		if (dbSize < 0) {
			dbSize = Files.size(path);
		}
		if (size < 0) {
			size = Files.size(path);
		}
	}

	void setSource(byte[] bytes) {
		is = new ByteArrayInputStream(bytes);

		if (fileCreationTime == null) {
			this.fileCreationTime = new Date();
		}
		if (fileModificationTime == null) {
			this.fileModificationTime = new Date();
		}
		// A byte array has no name of its own, so "unnamed" is used when none was set.
		if (name == null) {
			name = "unnamed";
		}

		if (dbSize < 0) {
			dbSize = bytes.length;
		}
		if (size < 0) {
			size = bytes.length;
		}
	}

	/**
	 * A stream gives no length, so dbSize and size stay as they are; unless setSize ran, size is
	 * still -1 and create() rejects the file.
	 */
	void setSource(InputStream is) {
		this.is = is;

		if (fileCreationTime == null) {
			this.fileCreationTime = new Date();
		}
		if (fileModificationTime == null) {
			this.fileModificationTime = new Date();
		}
		if (name == null) {
			name = "unnamed";
		}
	}

	/**
	 * Kept for create(), which inserts the metadata after the header row exists; the cast needs a
	 * DefaultMetadata instance or throws ClassCastException.
	 */
	void setMetadataPostpone(Metadata metadata) {
		this.metadata = (DefaultMetadata) metadata;
	}

	/**
	 * Sets both sizes to one value; create() replaces dbSize with the compressed size if
	 * compression is on.
	 */
	void setSize(long size) {
		this.dbSize = size;
		this.size = size;
	}

	void setName(String name) {
		this.name = name;
	}

	void setCustomerId(int customerNumber) {
		this.customerId = customerNumber;
	}

	void setAutoDeleteTime(Date autoDeleteTime) {
		this.autoDeleteTime = autoDeleteTime;
	}

	void setAutoDeleteTime(LocalDateTime autoDeleteTime) {
		this.autoDeleteTime = DateUtils.asDate(autoDeleteTime);
	}

	void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	void setCreateBy(int createBy) {
		this.createBy = createBy;
	}

	void setFileCreationTime(Date fileCreationTime) {
		this.fileCreationTime = fileCreationTime;
	}

	void setFileCreationTime(LocalDateTime fileCreationTime) {
		this.fileCreationTime = DateUtils.asDate(fileCreationTime);
	}

	void setEnableCompression(boolean enableCompression) {
		this.enableCompression = enableCompression;
	}

	void setEnableVersionControl(boolean enableVersionControl) {
		this.enableVersionControl = enableVersionControl;
	}

// ************************************************************************************************************

	/*
	 * Alle Methoden für den File-Zugriff und Änderung dessen
	 */

	@Override
	public void updateFile(File file, String name, String mediaType, int changeBy, Date fileModificationTime,
			boolean enableVersionControl, Date autoDeleteTime) throws DatabaseFileException {

		if (file == null || changeBy <= 0) {
			throw new IllegalArgumentException("file und/oder changeBy waren nicht gesetzt");
		}
		if (name == null) {
			name = file.getName();
		}
		if (fileModificationTime == null) {
			// The new file time falls back to the file's last-modified time.
			fileModificationTime = new Date(file.lastModified());
		}
		if (this.enableVersionControl != enableVersionControl) {
			throw new RuntimeException("Das Ändern der Eigenschaft von enableVersionControl wird noch nicht unterstützt");
		}

		this.name = name;
		this.mediaType = mediaType;

		this.changeBy = changeBy;
		this.fileModificationTime = fileModificationTime;
		this.changeTime = new Date();

		this.enableVersionControl = enableVersionControl;
		this.autoDeleteTime = autoDeleteTime;

		// Only the original length is set here; the private updateFile derives dbSize from it or
		// from the compressed output.
		this.size = file.length();

		try {
			// The opened stream is handed to the private updateFile, which reads it completely
			// into the database.
			updateFile(new FileInputStream(file));
		} catch (FileNotFoundException e) {
			throw new DatabaseFileException(e);
		}
	}

	@Override
	public void updateFile(InputStream is, long length, String name, String mediaType, int changeBy, Date changeTime,
			boolean enableVersionControl, Date autoDeleteTime) throws DatabaseFileException {

		// Unlike the File overload, a name is required here, and the empty string counts as
		// missing.
		if (is == null || changeBy <= 0 || name == null || "".equals(name)) {
			throw new IllegalArgumentException("file, changeBy und/oder der Dateiname waren nicht gesetzt");
		}
		if (changeTime == null) {
			changeTime = new Date();
		}

		this.name = name;
		this.mediaType = mediaType;

		this.changeBy = changeBy;
		// The changeTime argument becomes the file's own modification time, while the record's
		// change time is always set to now.
		this.fileModificationTime = changeTime;
		this.changeTime = new Date();

		this.enableVersionControl = enableVersionControl;
		this.autoDeleteTime = autoDeleteTime;

		// length must match the stream; it is stored as the original length and, without
		// compression, bound as the stream length.
		this.size = length;

		updateFile(is);
	}

	@Override
	public void downloadToFile(File file) throws DatabaseFileException {
		// A null file fails here with NullPointerException before any query runs.
		downloadToFile(file.toPath());
	}

	@Override
	public void downloadToFile(Path path) throws DatabaseFileException {
		Connection c = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			c = database.getConnection();
			// The header's file_data_id points at the current version, so this reads the latest
			// content, not the first one.
			String sql = String.format("SELECT file_data.data FROM %1$s.file_header as file_header "
					+ "JOIN %1$s.file_data as file_data ON file_data.id = file_header.file_data_id "
					+ "WHERE file_header.id = ?", DatabaseConnection.getDatabaseName(DBName.renvofen));
			ps = c.prepareStatement(sql);

			ps.setInt(1, this.id);

			rs = ps.executeQuery();
			if (!rs.next()) {
				// FileNotFoundException is an IOException, so it ends up wrapped in
				// DatabaseFileException by the catch below.
				throw new FileNotFoundException("Unbekanntes File. ID " + this.id + " wurde nicht gefunden");
			}
			// Files.newOutputStream creates or truncates the target; try-with-resources flushes
			// and closes it before the timestamp is set further down.
			try (BufferedOutputStream fOut = new BufferedOutputStream(Files.newOutputStream(path)); ) {
				// Stored content is decompressed on the way out, so the target receives the
				// original bytes.
				if (enableCompression) {
					ByteArrayOutputStream bOut = new ByteArrayOutputStream();

					bOut.write(rs.getBytes(1));

					FileUtils.decompressStream(new ByteArrayInputStream(bOut.toByteArray()), fOut);
				} else {
					fOut.write(rs.getBytes(1));
				}
			}
		} catch (IOException e) {
			throw new DatabaseFileException("Fehler beim Download der Daten", e);
		} catch (SQLException e) {
			throw new DatabaseFileException("Fehler beim Download der Daten", e);
		} finally {
			database.closeResources(c, ps, rs);
		}

		// Runs only after all bytes are written and the stream is closed, so no later write moves
		// the time again; a failure is only printed and the downloaded file stays.
		try {
			Files.setLastModifiedTime(path, FileTime.from(this.fileModificationTime.getTime(), TimeUnit.MILLISECONDS));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public byte[] downloadToByteArray() throws DatabaseFileException {
		try {
			try (Connection c = database.getConnection();) {
				String sql = String.format("SELECT file_data.`data` FROM %1$s.file_header "
						+ "JOIN %1$s.file_data ON file_data.id = file_header.file_data_id "
						+ "WHERE file_header.id = ?",
						DatabaseConnection.getDatabaseName(DBName.renvofen));
				try (PreparedStatement ps = c.prepareStatement(sql)) {
					ps.setInt(1, this.id);
					ResultSet rs = ps.executeQuery();
					
					if (!rs.next()) {
						// Caught below as an IOException and wrapped like the SQL errors.
						throw new FileNotFoundException("Unbekanntes File. ID " + this.id + " wurde nicht gefunden");
					}
					Blob blob = rs.getBlob(1);
					// Blob positions are 1-based, so reading from position 1 for blob.length()
					// bytes returns the whole content.
					byte[] data = blob.getBytes(1, (int) blob.length());
					// Like downloadToFile and getInputStream, a compressed file is returned
					// decompressed.
					if (enableCompression) {
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						FileUtils.decompressStream(new ByteArrayInputStream(data), out);
						return out.toByteArray();
					}
					return data;
				}
			}
		} catch (SQLException e) {
			throw new DatabaseFileException("Fehler beim Download der Daten", e);
		} catch (IOException e) {
			throw new DatabaseFileException("Fehler beim Download der Daten", e);
		}
	}

	@Override
	public InputStream getInputStream() throws DatabaseFileException {
		Connection c = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		// The whole content is collected in memory first, so the returned stream does not depend
		// on the connection, which is closed in the finally block.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try {
			c = database.getConnection();
			String sql = String.format("SELECT file_data.data FROM %1$s.file_header as file_header "
					+ "JOIN %1$s.file_data as file_data ON file_data.id = file_header.file_data_id "
					+ "WHERE file_header.id = ?", DatabaseConnection.getDatabaseName(DBName.renvofen));
			ps = c.prepareStatement(sql);

			ps.setInt(1, this.id);

			rs = ps.executeQuery();
			if (!rs.next()) {
				throw new FileNotFoundException("Unbekanntes File. ID " + this.id + " wurde nicht gefunden");
			}
			if (enableCompression) {
				ByteArrayOutputStream bOut = new ByteArrayOutputStream();

				bOut.write(rs.getBytes(1));

				FileUtils.decompressStream(new ByteArrayInputStream(bOut.toByteArray()), outStream);
			} else {
				outStream.write(rs.getBytes(1));
			}
		} catch (IOException e) {
			throw new DatabaseFileException("Fehler beim Download der Daten", e);
		} catch (SQLException e) {
			throw new DatabaseFileException("Fehler beim Download der Daten", e);
		} finally {
			database.closeResources(c, ps, rs);
		}
		return new ByteArrayInputStream(outStream.toByteArray());
	}

	@Override
	public void delete() throws DatabaseFileException {

		Connection c = null;
		PreparedStatement ps = null;
		try {
			c = database.getConnection();
			// Deletes only the file_data row the header names as create_file_data_id, which
			// create() set to the first data row; this statement touches no other table.
			String sql = String.format("DELETE FROM %1$s.file_data WHERE id = (SELECT create_file_data_id FROM %1$s.file_header WHERE file_header.id = ?)",
					DatabaseConnection.getDatabaseName(DBName.renvofen));
			ps = c.prepareStatement(sql);

			int col = 1;
			ps.setInt(col++, this.id);
			ps.executeUpdate();

			c.commit();
		} catch (SQLException e) {
			throw new DatabaseFileException("Fehler beim Löschen der Datei", e);
		} finally {
			database.rollbackAndCloseResources(ps, c);
		}
	}

// ************************************************************************************************************


	/*
	 * Interne Methoden für den Zugriff auf die Datenbank;
	 * Laden, Speichern und Updaten
	 */

	private void loadData() throws DatabaseFileException {
		Connection c = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			c = database.getConnection();
			// One query joins the header, the current and the first data row, optional metadata
			// and its tags; GROUP BY folds the tag rows into one result row, so a single rs.next()
			// suffices.
			String sql = String.format(
					"SELECT OCTET_LENGTH(current_data.data), current_data.length, current_data.name, current_data.change_by AS changed_by, "
							+ "current_data.change_time AS changed_time, current_data.file_time AS file_last_modification_time, file_header.customer_id, "
							+ "file_header.create_by, file_header.create_time, create_data.file_time AS file_creation_time, "
							+ "file_header.enable_compression, file_header.enable_version_control, file_header.auto_delete_time, "
							+ "file_header.modul, current_data.media_type, "
							+ "meta.id, meta.file_reference, meta.direction, meta.process_id, meta.trace_file, meta.error_file, meta.archive_file, meta.description, "
							+ "GROUP_CONCAT(CONCAT(tag.id,':',tag.name) SEPARATOR ',') " + "FROM %1$s.file_header as file_header "
							+ "JOIN %1$s.file_data AS current_data ON current_data.id = file_header.file_data_id "
							+ "JOIN %1$s.file_data AS create_data ON create_data.id = file_header.create_file_data_id "
							+ "LEFT JOIN %1$s.file_metadata AS meta ON meta.file_header_id = file_header.id "
							+ "LEFT JOIN %1$s.file_metadata_tag_file_metadata AS meta_tags on meta_tags.file_metadata_id = meta.id "
							+ "LEFT JOIN %1$s.file_metadata_tag AS tag ON meta_tags.file_metadata_tag_id = tag.id "
							+ "WHERE file_header.id = ? "
							+ "GROUP BY file_header.id, current_data.id, create_data.id, meta.id",
					DatabaseConnection.getDatabaseName(DBName.renvofen));
			ps = c.prepareStatement(sql);

			ps.setInt(1, id);

			rs = ps.executeQuery();
			if (!rs.next()) {
				throw new DatabaseFileException("Unbekanntes File. ID " + id + " wurde nicht gefunden");
			}

			// col walks the select list in order, so any change to the SELECT must keep these
			// reads in the same order.
			int col = 1;

			// OCTET_LENGTH of the stored bytes gives dbSize and the length column gives the
			// original size; they differ only with compression.
			this.dbSize = rs.getLong(col++);
			this.size = rs.getLong(col++);
			this.name = rs.getString(col++);

			this.changeBy = rs.getInt(col++);
			this.changeTime = rs.getTimestamp(col++);
			this.fileModificationTime = rs.getTimestamp(col++);

			this.customerId = rs.getInt(col++);
			this.createBy = rs.getInt(col++);
			this.createTime = rs.getTimestamp(col++);
			// The creation time comes from the first data row and the modification time from the
			// current one.
			this.fileCreationTime = rs.getTimestamp(col++);
			this.enableCompression = rs.getBoolean(col++);
			this.enableVersionControl = rs.getBoolean(col++);

			this.autoDeleteTime = rs.getTimestamp(col++);
			this.modul = rs.getString(col++);
			this.mediaType = rs.getString(col++);

			// meta.id is NULL through the LEFT JOIN when no metadata row exists; then the
			// remaining columns are not read and metadata stays null.
			int metadataId = rs.getInt(col++);
			if (!rs.wasNull()) {
				this.metadata = new DefaultMetadata();
				metadata.setId(metadataId);
				metadata.setFileReference(rs.getString(col++));

				Metadata.Direction direction = null;
				// Stored codes 1 to 3 map to the three directions; any other value, including a
				// NULL read as 0, becomes Local.
				switch (rs.getInt(col++)) {
				case 1:
					direction = Metadata.Direction.Local;
					break;
				case 2:
					direction = Metadata.Direction.Incoming;
					break;
				case 3:
					direction = Metadata.Direction.Outgoing;
					break;
				default:
					direction = Metadata.Direction.Local;
					break;
				}
				metadata.setDirection(direction);

				metadata.setProcessId(rs.getInt(col++));
				metadata.setTraceFile(rs.getBoolean(col++));
				metadata.setErrorFile(rs.getBoolean(col++));
				metadata.setArchiveFile(rs.getBoolean(col++));
				metadata.setDescription(rs.getString(col++));

				// Tags arrive as one string of id:name pairs; e.g. "3:Invoice,7:Urgent" becomes
				// tag 3 "Invoice" and tag 7 "Urgent", and the split limit of 2 keeps any further
				// colon inside the name.
				String tags = rs.getString(col++);
				if (tags != null) {
					tags = tags.trim();
					// A bare ":" is skipped instead of parsed.
					if (!":".equals(tags)) {
						String[] tagArray = tags.split(",");
						for (String tagString : tagArray) {
							String[] values = tagString.split(":", 2);

							DefaultTag tag = new DefaultTag();
							tag.setId(Integer.parseInt(values[0]));
							tag.setName(values[1]);

							// The list returned by getTags() is filled in place.
							metadata.getTags().add(tag);
						}
					}

				}

			}
		} catch (SQLException e) {
			throw new DatabaseFileException("Fehler beim Laden der Daten", e);
		} finally {
			database.closeResources(c, ps, rs);
		}
	}

	/**
	 * Needs a content source and a known original length; the creating constructors call it after
	 * setting both, and setSource plus setSize prepare an empty instance for it.
	 */
	protected void create() throws DatabaseFileException {
		if (is == null) {
			throw new DatabaseFileException("Es wurde keine Quelle gesetzt");
		}

		if (size < 0) {
			throw new DatabaseFileException("Das Zwischenspeichern in eine Datei wurde noch nicht implementiert");
		}

		// Missing user ids fall back to 1 here, while the creating constructors reject them.
		if (createBy <= 0) {
			createBy = 1;
		}
		if (changeBy <= 0) {
			changeBy = 1;
		}

		Connection c = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		BufferedInputStream bIn = null;

		// Trace and error files with no explicit deletion time get one from the context; e.g. with
		// 14 keep days it is set to 14 days from now.
		if (metadata != null) {
			if (metadata.isTraceFile() || metadata.isErrorFile()) {
				if (autoDeleteTime == null) {
					autoDeleteTime = Date.from(LocalDateTime.now()
							.plus(Duration.ofDays(databaseFileContext.getTracefilesKeepDays()))
							.atZone(ZoneId.systemDefault())
							.toInstant());
				}
			}
		}

		try {
			// Compression reads the whole source into memory; dbSize becomes the compressed byte
			// count, while size keeps the original length.
			if (enableCompression) {

				ByteArrayOutputStream out = new ByteArrayOutputStream();
				FileUtils.compressStream(is, out);
				bIn = new BufferedInputStream(new ByteArrayInputStream(out.toByteArray()));

				dbSize = out.size();
			} else {
				bIn = new BufferedInputStream(is);
				dbSize = size;
			}

			c = database.getConnection();
			String sql = String.format(
					"INSERT INTO %1$s.file_data (data, length, name, media_type, file_time, change_time, change_by) "
							+ "VALUES(?, ?, ?, ?, ?, ?, ?)",
					DatabaseConnection.getDatabaseName(DBName.renvofen));
			ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);

			int col = 1;

			// dbSize is the length bound with the stream, so it must match the bytes bIn delivers.
			ps.setBinaryStream(col++, bIn, (int) dbSize);
			ps.setLong(col++, size);
			ps.setString(col++, name);
			if (mediaType != null) {
				ps.setString(col++, mediaType);
			} else {
				ps.setNull(col++, java.sql.Types.NULL);
			}
			ps.setTimestamp(col++, new Timestamp(fileModificationTime.getTime()));
			ps.setTimestamp(col++, new Timestamp(changeTime.getTime()));
			ps.setInt(col++, changeBy);
			ps.executeUpdate();
			// The generated key of the data row is needed for both data columns of the header
			// below.
			rs = ps.getGeneratedKeys();
			rs.next();
			int dataId = rs.getInt(1);
			// Only statement and result set are released; the connection stays open for the header
			// insert in the same transaction.
			database.closeResources(ps, rs);

			sql = String.format(
					"INSERT INTO %1$s.file_header (modul, customer_id, file_data_id, create_file_data_id, "
							+ "create_time, create_by, enable_compression, enable_version_control, auto_delete_time) "
							+ "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)",
					DatabaseConnection.getDatabaseName(DBName.renvofen));
			ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);

			col = 1;

			ps.setString(col++, modul);
			// A customerId of 0 means no customer and is stored as NULL.
			if (customerId != 0) {
				ps.setInt(col++, customerId);
			} else {
				ps.setNull(col++, java.sql.Types.NULL);
			}
			// file_data_id and create_file_data_id both point at the new row at first; later
			// versioned updates move only file_data_id.
			ps.setInt(col++, dataId);
			ps.setInt(col++, dataId);

			ps.setTimestamp(col++, new Timestamp(createTime.getTime()));
			ps.setInt(col++, createBy);

			ps.setBoolean(col++, enableCompression);
			ps.setBoolean(col++, enableVersionControl);

			if (autoDeleteTime == null) {
				ps.setNull(col++, java.sql.Types.NULL);
			} else {
				ps.setTimestamp(col++, new Timestamp(autoDeleteTime.getTime()));
			}

			ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			rs.next();
			// id must be set before saveMetadata, which writes it as file_header_id.
			id = rs.getInt(1);

			if (metadata != null) {
				this.saveMetadata(c);
			}

			// One commit covers data row, header and metadata; a failure before it leaves all of
			// them uncommitted.
			c.commit();
		} catch (SQLException e) {
			throw new DatabaseFileException("Fehler bei der Anlage der Datei", e);
		} catch (IOException e) {
			throw new DatabaseFileException("Fehler bei der Anlage der Datei", e);
		} finally {
			database.rollbackAndCloseResources(c, ps, rs);
			try {
				// bIn stays null when compressing the stream failed, so there is nothing to close.
				if (bIn != null) bIn.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Writes new content for an existing header in one transaction: the current data row is looked
	 * up first, then either a new version is inserted and linked or the current row is
	 * overwritten.
	 */
	private void updateFile(InputStream in) throws DatabaseFileException {
		Connection c = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		BufferedInputStream bIn = null;

		try {

			// As in create(), dbSize becomes the compressed byte count, or equals size without
			// compression.
			if (enableCompression) {

				ByteArrayOutputStream out = new ByteArrayOutputStream();
				FileUtils.compressStream(in, out);
				bIn = new BufferedInputStream(new ByteArrayInputStream(out.toByteArray()));

				dbSize = out.size();
			} else {
				bIn = new BufferedInputStream(in);
				dbSize = size;
			}

			c = database.getConnection();

			String sql = String.format("SELECT file_data_id FROM %1$s.file_header as file_header WHERE file_header.id = ?",
					DatabaseConnection.getDatabaseName(DBName.renvofen));
			ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);

			int col = 1;
			ps.setInt(col++, id);

			rs = ps.executeQuery();
			if (!rs.next()) {
				throw new DatabaseFileException("Unbekanntes File. ID " + this.id + " wurde nicht gefunden");
			}
			// This current data row becomes the previous_id of a new version or is the row
			// overwritten in place.
			int dataId = rs.getInt(1);
			rs.close();
			ps.close();

			// With version control, older rows stay untouched and form a chain, e.g. the header
			// points at v3, whose previous_id is v2, whose previous_id is v1.
			if (enableVersionControl) {

				sql = String.format(
						"INSERT INTO %1$s.file_data (data, length, name, media_type, previous_id, file_time, change_time, change_by) "
								+ "VALUES(?, ?, ?, ?, ?, ?, ?, ?)",
						DatabaseConnection.getDatabaseName(DBName.renvofen));
				ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);

				col = 1;
				ps.setBinaryStream(col++, bIn, (int) dbSize);
				ps.setLong(col++, size);
				ps.setString(col++, name);
				if (mediaType != null) {
					ps.setString(col++, mediaType);
				} else {
					ps.setNull(col++, java.sql.Types.NULL);
				}
				ps.setInt(col++, dataId);
				ps.setTimestamp(col++, new Timestamp(fileModificationTime.getTime()));
				ps.setTimestamp(col++, new Timestamp(changeTime.getTime()));
				ps.setInt(col++, changeBy);

				ps.executeUpdate();
				rs = ps.getGeneratedKeys();
				rs.next();
				dataId = rs.getInt(1);

				database.closeResources(ps, rs);

				// The header is repointed to the new row, together with enable_version_control and
				// the auto-delete time.
				sql = String.format(
						"UPDATE %1$s.file_header as file_header " + "SET file_data_id = ?, enable_version_control = ?, auto_delete_time = ? "
								+ "WHERE id = ?",
						DatabaseConnection.getDatabaseName(DBName.renvofen));
				ps = c.prepareStatement(sql);

				col = 1;
				ps.setInt(col++, dataId);
				ps.setBoolean(col++, enableVersionControl);

				if (autoDeleteTime != null) {
					ps.setTimestamp(col++, new Timestamp(autoDeleteTime.getTime()));
				} else {
					ps.setNull(col++, java.sql.Types.NULL);
				}

				ps.setInt(col++, this.id);

				ps.executeUpdate();
			} else {

				// Without version control the current row is updated in place, so its previous
				// content is replaced.
				sql = String.format(
						"UPDATE %1$s.file_data "
								+ "SET data=?, length=?, name=?, media_type =?, file_time=?, change_time=?, change_by=? "
								+ "WHERE id = ?",
						DatabaseConnection.getDatabaseName(DBName.renvofen));
				ps = c.prepareStatement(sql);

				col = 1;
				ps.setBinaryStream(col++, bIn, (int) dbSize);
				ps.setLong(col++, size);
				ps.setString(col++, name);
				if (mediaType != null) {
					ps.setString(col++, mediaType);
				} else {
					ps.setNull(col++, java.sql.Types.NULL);
				}
				ps.setTimestamp(col++, new Timestamp(fileModificationTime.getTime()));
				ps.setTimestamp(col++, new Timestamp(changeTime.getTime()));
				ps.setInt(col++, changeBy);

				ps.setInt(col++, dataId);

				ps.executeUpdate();
				ps.close();

				// The header keeps the auto-delete time here as well.
				ps = c.prepareStatement(String.format("UPDATE %1$s.file_header SET auto_delete_time = ? WHERE id = ?",
						DatabaseConnection.getDatabaseName(DBName.renvofen)));
				ps.setTimestamp(1, autoDeleteTime != null ? new Timestamp(autoDeleteTime.getTime()) : null);
				ps.setInt(2, this.id);
				ps.executeUpdate();
			}

			c.commit();
		} catch (SQLException e) {
			throw new DatabaseFileException("Fehler beim Aktualisieren der Daten", e);
		} catch (IOException e) {
			throw new DatabaseFileException("Fehler beim Komprimieren der Daten", e);
		} finally {
			database.rollbackAndCloseResources(c, ps, rs);
			try {
				if (bIn != null) bIn.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Writes metadata and its tag links on the caller's connection without committing, so they
	 * take effect only with the caller's commit; this.id must already be the saved header id.
	 */
	private void saveMetadata(Connection c) throws SQLException {
		ResultSet rs = null;
		PreparedStatement ps = null;
		int direction = 0;
		// Directions are written as codes 1 to 3, the same mapping loadData reads back.
		switch (metadata.getDirection()) {
		case Local:
			direction = 1;
			break;
		case Incoming:
			direction = 2;
			break;
		case Outgoing:
			direction = 3;
			break;
		default:
			break;
		}
		// A metadata id of 0 means the row does not exist yet, so it is inserted and receives its
		// generated id.
		boolean insert = metadata.getId() == 0;
		try {

			if (insert) {
				ps = c.prepareStatement(String.format(
						"INSERT INTO %1$s.file_metadata (file_header_id, file_reference, direction, process_id, trace_file, "
								+ "error_file, archive_file, description) "
								+ "VALUES(?,?,?,?,?,?,?,?)", DatabaseConnection.getDatabaseName(DBName.renvofen)),
						Statement.RETURN_GENERATED_KEYS);
			} else {
				ps = c.prepareStatement(String.format(
						"UPDATE %1$s.file_metadata SET file_header_id=?, file_reference=?, direction=?, process_id=?, trace_file=?, "
								+ "error_file=?, archive_file=?, description=? WHERE id = ?", DatabaseConnection.getDatabaseName(DBName.renvofen)));
			}

			int col = 1;
			ps.setInt(col++, id);
			if (metadata.getFileReference() == null) {
				ps.setNull(col++, java.sql.Types.NULL);
			} else {
				ps.setString(col++, metadata.getFileReference());
			}
			ps.setInt(col++, direction);
			// A processId of 0 is stored as NULL, as are null text fields.
			if (metadata.getProcessId() == 0) {
				ps.setNull(col++, java.sql.Types.NULL);
			} else {
				ps.setInt(col++, metadata.getProcessId());
			}
			ps.setBoolean(col++, metadata.isTraceFile());
			ps.setBoolean(col++, metadata.isErrorFile());
			ps.setBoolean(col++, metadata.isArchiveFile());
			if (metadata.getDescription() == null) {
				ps.setNull(col++, java.sql.Types.NULL);
			} else {
				ps.setString(col++, metadata.getDescription());
			}

			if (insert) {
				ps.executeUpdate();
				rs = ps.getGeneratedKeys();
				rs.next();
				metadata.setId(rs.getInt(1));
				rs.close();
				ps.close();
			} else {
				// The WHERE id is the ninth parameter, bound only in this branch.
				ps.setInt(col++, metadata.getId());
				ps.executeUpdate();
				ps.close();
			}

			// Verknüpfungstabelle löschen
			if (!insert) {
				ps = c.prepareStatement(String.format("DELETE FROM %1$s.file_metadata_tag_file_metadata WHERE file_metadata_id = ?",
						DatabaseConnection.getDatabaseName(DBName.renvofen)));
				ps.setInt(1, metadata.getId());
				ps.executeUpdate();
				ps.close();
			}

			// Verknüpfungstabelle setzen
			List<Tag> tags = metadata.getTags();
			// All links go in one batch, one row per tag id; with an empty list none are written,
			// which after the delete above leaves the file without tags.
			if (tags.size() > 0) {
				ps = c.prepareStatement(String.format(
						"INSERT INTO %1$s.file_metadata_tag_file_metadata (file_metadata_id, file_metadata_tag_id) VALUES(?,?)",
						DatabaseConnection.getDatabaseName(DBName.renvofen)));
				for (Tag tag : tags) {
					col = 1;
					ps.setInt(col++, metadata.getId());
					ps.setInt(col++, tag.getId());
					ps.addBatch();
				}
				ps.executeBatch();
				ps.close();

			}
		} finally {
			this.database.closeResources(ps, rs);
		}

	}

}
