package de.renvofen.helpdesk.shared.database;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Objects;

/**
 * This class represents one stored file, made up of a header row with a chain of data rows. It
 * holds the header fields of the current version and the creation data of the first version.
 */
public class DatabaseFile {

    private int id;
    private long size;
    private String name;
    private Date fileModificationTime;
    private Date fileCreationTime;
    private int createBy;
    private Date createTime;
    private int changeBy;
    private Date changeTime;
    private DatabaseConnection databaseConnection;

    /**
     * Konstruktor, welcher eine Instanz mit einer bestehnder ID einer hinterlegten Datei baut
     *
     * @param databaseConnection Verbindung über welche auf die Datenqbank zugegriffen werden kann.
     * @param id                 ID des hinterlegten Daten aus der Datenbank.
     * @throws SQLException
     * @throws FileNotFoundException Wirft ein Fehler, wenn keine Datei mit der gewünschten ID gefunden wurde.
     */
    protected DatabaseFile(DatabaseConnection databaseConnection, int id) throws SQLException, FileNotFoundException {
        this.databaseConnection = databaseConnection;
        this.id = id;
        // All fields except the connection are filled from the database. An unknown ID throws
        // FileNotFoundException, so no instance exists for it.
        this.loadHeaderData();
    }

    /**
     * Konstruktor, welcher eine Instanz mit einer neu anzulegenden Datei baut
     *
     * @param databaseConnection   Verbindung über welche auf die Datenqbank zugegriffen werden kann.
     * @param file                 Das File, welches gespeichert werden soll.
     * @param name                 Der Name, unter welcher die Datei für zukünftige Abfragen gelistet werden soll. Sollte der Name null sein, wird der Dateiname aus dem File mitgenommen.
     * @param fileCreationTime     Der Zeitstempel der Dateierstellung. Es wird empfohlen einen Zeitpunkt zu nutzen welcher der Erstellungzeit der Datei entspricht, sollte es nicht angegeben werden, wird die letzte Änderungszeite der Datei genutzt.
     * @param createBy             Die ID des Benutzers, welcher das File erzeugt hat.
     * @param fileModificationTime Der Zeitpunkt der letzten Änderung der Datei. Es wird empfohlen einen Zeitpunkt zu nutzen welcher der letzten Dateiänderung entspricht, sollte es nicht angegeben werden, wird die letzte Änderungszeite der Datei genutzt.
     * @param changeBy             Die ID des Benutzers, welcher die letzte Änderung an der Datei durchgeführt hat.
     * @throws SQLException
     * @throws FileNotFoundException Wirft ein Fehler, wenn keine Datei mit der gewünschten ID gefunden wurde
     */
    protected DatabaseFile(DatabaseConnection databaseConnection, File file, String name, int createBy, Date fileCreationTime,
                           int changeBy, Date fileModificationTime) throws SQLException, FileNotFoundException {
        // Both user IDs must be positive, so zero and negative values are rejected as unset.
        if (file == null || createBy <= 0 || changeBy <= 0) {
            throw new IllegalArgumentException("file, createBy und/oder changeBy waren nicht gesetzt");
        }
        if (name == null) {
            name = file.getName();
        }
        // Without an explicit time, both the creation time and the modification time take the
        // file's last-modified time. File.lastModified returns 0 for a missing file, which gives
        // the epoch.
        if (fileCreationTime == null) {
            fileCreationTime = new Date(file.lastModified());
        }
        if (fileModificationTime == null) {
            fileModificationTime = new Date(file.lastModified());
        }

        this.databaseConnection = databaseConnection;
        this.name = name;
        this.fileCreationTime = fileCreationTime;
        this.fileModificationTime = fileModificationTime;
        this.createBy = createBy;
        // CreateTime and changeTime are both set to the moment of construction. CreateTime is also
        // written as the change time of the first data row.
        this.createTime = new Date();
        this.changeBy = changeBy;
        this.changeTime = new Date();
        // The FileInputStream is handed to createNew, which closes it in its finally block.
        this.createNew(new FileInputStream(file));
    }

    /**
     * Konstruktor, welcher eine Instanz mit einer neu anzulegenden Datei baut
     *
     * @param databaseConnection   Verbindung über welche auf die Datenqbank zugegriffen werden kann.
     * @param is                   Der Stream der gespeichert werden soll.
     * @param name                 Der Name, unter welcher die Datei für zukünftige Abfragen gelistet werden soll.
     * @param fileCreationTime     Der Zeitstempel der Dateierstellung.
     * @param createBy             Die ID des Benutzers, welcher das File erzeugt hat.
     * @param fileModificationTime Der Zeitpunkt der letzten Änderung der Datei.
     * @param changeBy             Die ID des Benutzers, welcher die letzte Änderung an der Datei durchgeführt hat.
     * @throws SQLException
     * @throws FileNotFoundException Wirft ein Fehler, wenn keine Datei mit der gewünschten ID gefunden wurde
     */
    protected DatabaseFile(DatabaseConnection databaseConnection, InputStream is, String name, int createBy, Date fileCreationTime, int changeBy, Date fileModificationTime) throws SQLException, FileNotFoundException {
        // A stream carries no name of its own, so the name is required here and may not be empty.
        if (is == null || createBy <= 0 || changeBy <= 0 || name == null || "".equals(name)) {
            throw new IllegalArgumentException("file, createBy, changeBy und/oder der Dateiname waren nicht gesetzt");
        }
        // A stream has no timestamps, so missing times default to the current moment.
        if (fileCreationTime == null) {
            fileCreationTime = new Date();
        }
        if (fileModificationTime == null) {
            fileModificationTime = new Date();
        }

        this.databaseConnection = databaseConnection;
        this.name = name;
        this.fileCreationTime = fileCreationTime;
        this.fileModificationTime = fileModificationTime;
        this.createBy = createBy;
        this.createTime = new Date();
        this.changeBy = changeBy;
        this.changeTime = new Date();
        this.createNew(is);
    }

    public int getId() {
        return id;
    }

    public long getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public int getCreateBy() {
        return createBy;
    }

    public Date getFileCreationTime() {
        return fileCreationTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getChangeTime() {
        return changeTime;
    }

    public int getChangeBy() {
        return changeBy;
    }

    public Date getFileModificationTime() {
        return fileModificationTime;
    }

    public void updateFile(File file, String name, int changeBy, Date fileModificationTime) throws FileNotFoundException, SQLException {
        if (file == null || changeBy <= 0) {
            throw new IllegalArgumentException("file und/oder changeBy waren nicht gesetzt");
        }
        // A null name falls back to the file's own name. An empty name is accepted here, unlike in
        // the stream variant.
        if (name == null) {
            name = file.getName();
        }
        if (fileModificationTime == null) {
            fileModificationTime = new Date(file.lastModified());
        }

        this.name = name;
        this.changeBy = changeBy;
        this.fileModificationTime = fileModificationTime;
        this.changeTime = new Date();
        // The edited fields are set before the stream is stored, because updateFile(InputStream)
        // writes this.name, this.changeBy and both times into the new data row.
        this.updateFile(new FileInputStream(file));
    }

    public void updateFile(InputStream is, String name, int changeBy, Date changeTime) throws FileNotFoundException, SQLException {
        if (is == null || changeBy <= 0 || name == null || "".equals(name)) {
            throw new IllegalArgumentException("file, changeBy und/oder der Dateiname waren nicht gesetzt");
        }
        if (changeTime == null) {
            changeTime = new Date();
        }
        this.name = name;
        this.changeBy = changeBy;
        // The changeTime parameter is stored as the file modification time. The record's own
        // change time is always the current moment.
        this.fileModificationTime = changeTime;
        this.changeTime = new Date();
        this.updateFile(is);
    }

    public void downloadFile(File file) throws SQLException, IOException {
        Connection c = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            c = this.databaseConnection.getConnection();
            String sql = "SELECT file_data.`data` FROM " + DatabaseConnection.getDatabaseName(DBName.renvofen) + "." + DatabaseConstants.tableFileHeader + " as file_header " +
                    "JOIN " + DatabaseConnection.getDatabaseName(DBName.renvofen) + "." + DatabaseConstants.tableFileData + " as file_data " +
                    "ON file_data.id = file_header.file_data_id " +
                    "WHERE file_header.id = ?";
            ps = c.prepareStatement(sql);
            ps.setInt(1, this.id);
            rs = ps.executeQuery();
            // No row means the header ID is unknown, or the header has no matching data row.
            if (!rs.next()) {
                throw new FileNotFoundException("Unbekanntes File. ID " + this.id + " wurde nicht gefunden");
            }
            Blob blob = rs.getBlob(1);
            try (BufferedOutputStream fOut = new BufferedOutputStream(new FileOutputStream(file))) {
                // Blob positions start at 1. The whole content is read into one byte array, and
                // its length is cast to int.
                fOut.write(blob.getBytes(1, (int) blob.length()));
            }
        } finally {
            this.databaseConnection.closeResources(c, ps, rs);
        }
    }

    private void loadHeaderData() throws SQLException, FileNotFoundException {
        Connection c = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            c = this.databaseConnection.getConnection();
            // Current_data is the version the header currently points to. Create_data is the first
            // version ever stored. The creation fields come from create_data, so they survive
            // later updates.
            String sql = "SELECT OCTET_LENGTH(current_data.`data`), current_data.length, current_data.name, "
                    + "current_data.change_by, current_data.change_time, current_data.file_time AS file_last_modification_time, "
                    + "create_data.change_by AS create_by, create_data.change_time as create_time, create_data.file_time AS file_creation_time "
                    + "FROM " + DatabaseConnection.getDatabaseName(DBName.renvofen) + "." + DatabaseConstants.tableFileHeader + " as file_header "
                    + "JOIN " + DatabaseConnection.getDatabaseName(DBName.renvofen) + "." + DatabaseConstants.tableFileData + " AS current_data "
                    + "ON current_data.id = file_header.file_data_id "
                    + "JOIN " + DatabaseConnection.getDatabaseName(DBName.renvofen) + "." + DatabaseConstants.tableFileData + " AS create_data "
                    + "ON create_data.id = file_header.create_file_data_id "
                    + "WHERE file_header.id = ?";
            ps = c.prepareStatement(sql);
            ps.setInt(1, this.id);
            rs = ps.executeQuery();
            if (!rs.next()) {
                throw new FileNotFoundException("Unbekanntes File. ID " + this.id + " wurde nicht gefunden");
            }
            int col = 1;
            // The size falls back to the byte length of the stored data. A non-null value in the
            // length column replaces it, so a recorded length takes precedence over the measured
            // one.
            this.size = rs.getLong(col++);
            long explicitSize = rs.getLong(col++);
            if (!rs.wasNull()) {
                this.size = explicitSize;
            }
            this.name = rs.getString(col++);
            this.changeBy = rs.getInt(col++);
            this.changeTime = rs.getTimestamp(col++);
            this.fileModificationTime = rs.getTimestamp(col++);
            this.createBy = rs.getInt(col++);
            this.createTime = rs.getTimestamp(col++);
            this.fileCreationTime = rs.getTimestamp(col++);
        } finally {
            this.databaseConnection.closeResources(c, ps, rs);
        }
    }

    private void createNew(InputStream in) throws SQLException, FileNotFoundException {
        Connection c = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        BufferedInputStream bIn = null;
        try {
            bIn = new BufferedInputStream(in);
            c = this.databaseConnection.getConnection();
            // The data row carries the file modification time in file_time, and createTime as its
            // change time. For a new file, the first version's change time is the creation time.
            String sql = "INSERT INTO " + DatabaseConnection.getDatabaseName(DBName.renvofen) + "." + DatabaseConstants.tableFileData + " (`data`, name, file_time, change_time, change_by) VALUES(?, ?, ?, ?, ?)";
            ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            int col = 1;
            ps.setBlob(col++, bIn);
            ps.setString(col++, this.name);
            ps.setTimestamp(col++, new Timestamp(this.fileModificationTime.getTime()));
            ps.setTimestamp(col++, new Timestamp(this.createTime.getTime()));
            ps.setInt(col++, this.changeBy);
            ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            rs.next();
            int dataId = rs.getInt(1);
            // Only the statement and result set are closed here. The connection stays open so that
            // both inserts run on it and are committed together.
            this.databaseConnection.closeResources(ps, rs);

            // The header can only be written after the data row exists, because it needs the
            // generated data ID. On first creation both the current and the create reference point
            // to the same data row.
            sql = "INSERT INTO " + DatabaseConnection.getDatabaseName(DBName.renvofen) + "." + DatabaseConstants.tableFileHeader + " (file_data_id, create_file_data_id, create_time, create_by) VALUES(?, ?, ?, ?)";
            ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);

            col = 1;
            ps.setInt(col++, dataId);
            ps.setInt(col++, dataId);
            ps.setTimestamp(col++, new Timestamp(this.createTime.getTime()));
            ps.setInt(col++, this.createBy);

            ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            rs.next();

            this.id = rs.getInt(1);

            c.commit();
        } finally {
            this.databaseConnection.closeResources(c, ps, rs);
            try {
                bIn.close();
            } catch (IOException e) {

            }
        }
        // The header is reloaded after the commit so the fields, in particular size and the stored
        // timestamps, hold what the database actually kept rather than the values passed in.
        loadHeaderData();
    }

    private void updateFile(InputStream is) throws SQLException, FileNotFoundException {
        Connection c = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        BufferedInputStream bIn = null;
        boolean success = false;
        try {
            c = this.databaseConnection.getConnection();
            bIn = new BufferedInputStream(is);

            String sql = "SELECT file_data_id "
                    + "FROM " + DatabaseConnection.getDatabaseName(DBName.renvofen) + "." + DatabaseConstants.tableFileHeader + " as file_header "
                    + "WHERE file_header.id = ?";
            ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            int col = 1;
            ps.setInt(col++, this.id);
            rs = ps.executeQuery();
            if (!rs.next()) {
                throw new FileNotFoundException("Unbekanntes File. ID " + this.id + " wurde nicht gefunden");
            }
            int dataId = rs.getInt(1);
            // The statement is closed but the connection is kept, so the lookup, the insert and
            // the header update all run on the same connection before the commit.
            this.databaseConnection.closeResources(ps, rs);

            // A new version is added as a new data row whose previous_id links to the version that
            // was current until now. Older rows are kept, so the versions form a chain.
            sql = "INSERT INTO " + DatabaseConnection.getDatabaseName(DBName.renvofen) + "." + DatabaseConstants.tableFileData + " (`data`, name, previous_id, file_time, change_time, change_by) VALUES(?, ?, ?, ?, ?, ?)";
            ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            col = 1;
            ps.setBlob(col++, bIn);
            ps.setString(col++, this.name);
            ps.setInt(col++, dataId);
            ps.setTimestamp(col++, new Timestamp(this.fileModificationTime.getTime()));
            ps.setTimestamp(col++, new Timestamp(this.changeTime.getTime()));
            ps.setInt(col++, this.changeBy);
            ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            rs.next();
            dataId = rs.getInt(1);
            this.databaseConnection.closeResources(ps, rs);

            // Only the current pointer of the header moves. Create_file_data_id is left untouched,
            // so the creation data still refers to the first version.
            sql = "UPDATE " + DatabaseConnection.getDatabaseName(DBName.renvofen) + "." + DatabaseConstants.tableFileHeader + " as file_header "
                    + "SET file_data_id = ? "
                    + "WHERE id = ?";
            ps = c.prepareStatement(sql);
            col = 1;
            ps.setInt(col++, dataId);
            ps.setInt(col++, this.id);
            ps.executeUpdate();
            success = true;
            c.commit();
        } finally {
            try {
                // c is null when no connection could be obtained
                if (c != null) {
                    // If any step before success was set threw, the rollback discards the partly
                    // written version. Errors from commit or rollback here are swallowed, so the
                    // original exception is the one that propagates.
                    if (success) {
                        c.commit();
                    } else {
                        c.rollback();
                    }
                }
            } catch (SQLException e) {

            }
            this.databaseConnection.closeResources(c, ps, rs);
            try {
                // The stream is closed only after the statements are done, because setBlob hands
                // the driver a stream it reads during executeUpdate.
                if (bIn != null) {
                    bIn.close();
                }
            } catch (IOException e) {

            }
        }
        // As after createNew, the header is reloaded so that size and times match the new version.
        loadHeaderData();
    }

    @Override
    public int hashCode() {
        // The hash and equality are based on the same fields and leave out the connection, so two
        // instances loaded for the same ID compare equal while their data is unchanged.
        return Objects.hash(changeBy, changeTime, createBy, createTime, fileCreationTime, fileModificationTime, id,
                name, size);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        DatabaseFile other = (DatabaseFile) obj;
        return changeBy == other.changeBy && Objects.equals(changeTime, other.changeTime) && createBy == other.createBy
                && Objects.equals(createTime, other.createTime)
                && Objects.equals(fileCreationTime, other.fileCreationTime)
                && Objects.equals(fileModificationTime, other.fileModificationTime) && id == other.id
                && Objects.equals(name, other.name) && size == other.size;
    }
}
