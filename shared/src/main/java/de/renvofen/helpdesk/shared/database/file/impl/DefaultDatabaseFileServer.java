/*
 * Default file server for one service name, obtained from DatabaseFileContext.getFileServer. The
 * createFile overloads normalise their arguments and construct DefaultDatabaseFile objects
 * directly. Load, delete, cleanup and auto-delete operations load each file by id and delegate to
 * it. Builders and metadata builders are created against the shared context, and process ids are
 * read from a database sequence through the context's connection.
 */
package de.renvofen.helpdesk.shared.database.file.impl;

import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.database.file.DatabaseFile;
import de.renvofen.helpdesk.shared.database.file.DatabaseFileBuilder;
import de.renvofen.helpdesk.shared.database.file.DatabaseFileContext;
import de.renvofen.helpdesk.shared.database.file.DatabaseFileException;
import de.renvofen.helpdesk.shared.database.file.DatabaseFileServer;
import de.renvofen.helpdesk.shared.database.file.metadata.MetadataBuilder;
import de.renvofen.helpdesk.shared.database.file.metadata.TagFactory;

import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Duration;
import java.util.Date;

public class DefaultDatabaseFileServer implements DatabaseFileServer
{
    /**
     * Sequence that getNextGlobalUniqueProcessId advances; it is qualified with the renvofen
     * database name.
     */
    private static final String SEQUENCE_NAME = "file_metadata_process_id_seq";

    private DatabaseFileContext context;
    /**
     * Passed as plugin to every file and builder created here; it may be "" when the context
     * received a null name.
     */
    private String serviceName;

    public DefaultDatabaseFileServer(DatabaseFileContext context, String serviceName)
    {
        this.context = context;
        this.serviceName = serviceName;
    }

    @Override
    public DatabaseFile createFile(final File inputFile, final String name, final String mediaType, final int createBy,
            final Date modify, final boolean enableCompression, final boolean enableVersionControl,
            final Date autoDelete)
            throws DatabaseFileException
    {
        // A user id of 0 is replaced by 1. The resulting id and the modify date are each passed
        // twice to the file constructor.
        int defaultCreateModifyBy = createBy == 0 ? 1 : createBy;
        return new DefaultDatabaseFile(this.context, serviceName, inputFile, name, mediaType, defaultCreateModifyBy, modify,
                defaultCreateModifyBy, modify, enableCompression, enableVersionControl, autoDelete);
    }

    @Override
    public DatabaseFile createFile(final InputStream inputStream, final long size, final String name,
                                   final String mediaType, final int createBy, final Date modify,
                                   final boolean enableCompression, final boolean enableVersionControl,
                                   final Date autoDelete)
            throws DatabaseFileException
    {
        int defaultCreateModifyBy = createBy == 0 ? 1 : createBy;
        return new DefaultDatabaseFile(this.context, serviceName, inputStream, size, name, mediaType, defaultCreateModifyBy, modify,
                defaultCreateModifyBy, modify, enableCompression, enableVersionControl, autoDelete);
    }

    @Override
    public DatabaseFile createFile(final File inputFile, final String name, final String mediaType, final int createBy,
            final Date modify, final boolean enableCompression, final boolean enableVersionControl,
            final long autoDeleteOffset)
            throws DatabaseFileException
    {
        Date autoDelete = null;

        // Offsets of 0 or below leave autoDelete null. Example: an offset of 3600000 gives a date
        // one hour after the current time.
        if (autoDeleteOffset > 0) {
            autoDelete = new Date(System.currentTimeMillis() + autoDeleteOffset);
        }

        return createFile(inputFile, name, mediaType, createBy, modify, enableCompression,
                enableVersionControl, autoDelete);
    }

    @Override
    public DatabaseFile createFile(final InputStream inputStream, final long size, final String name,
                                   final String mediaType, final int createBy, final Date modify,
                                   final boolean enableCompression, final boolean enableVersionControl,
                                   final long autoDeleteOffset)
            throws DatabaseFileException
    {
        Date autoDelete = null;

        // Same offset rule as the File variant: a positive offset is added to
        // System.currentTimeMillis(), and anything else means no auto-delete.
        if (autoDeleteOffset > 0) {
            autoDelete = new Date(System.currentTimeMillis() + autoDeleteOffset);
        }

        return createFile(inputStream, size, name, mediaType, createBy, modify, enableCompression,
                enableVersionControl, autoDelete);
    }

    @Override
    public DatabaseFileBuilder createDatabaseFileBuilder()
    {
        return new DefaultDatabaseFileBuilder(this.context, serviceName);
    }

    @Override
    public DatabaseFile loadFile(final int fileId)
            throws DatabaseFileException
    {
        // Each call constructs a new file object for the id; instances are not cached here.
        return new DefaultDatabaseFile(this.context, fileId);
    }

    @Override
    public void deleteFile(final int id)
            throws DatabaseFileException
    {
        // The file is loaded first so that the deletion runs through the file's own delete().
        DatabaseFile dbFile = loadFile(id);
        dbFile.delete();
    }

    @Override
    public void markForCleanup(final int... ids)
            throws DatabaseFileException
    {
        // A null array is accepted and does nothing. Unlike markForAutoDelete, id 0 is not skipped
        // here.
        if (ids != null) {
            for (int id : ids) {
                DatabaseFile dbFile = loadFile(id);
                dbFile.markForCleanup();
            }
        }
    }

    @Override
    public void markForAutoDelete(Duration offset, final int... ids)
            throws DatabaseFileException
    {
        if (offset == null) {
            // Example: with the default 90 keep days, a null offset marks the files for deletion
            // 90 days from now.
            offset = Duration.ofDays(this.context.getTracefilesKeepDays());
        }

        if (ids != null) {
            for (int id : ids) {
                // Id 0 is ignored, so arrays that contain unset ids can be passed without loading
                // a file for them.
                if (id == 0) {
                    continue;
                }
                DatabaseFile dbFile = loadFile(id);
                dbFile.updateAutoDeleteIn(offset);
            }
        }
    }

    @Override
    public TagFactory getTagFactory()
    {
        return this.context.getTagFactoryImpl();
    }

    @Override
    public MetadataBuilder createMetadataBuilder()
    {
        return new DefaultMetadataBuilder(this.context);
    }

    @Override
    public int getTracefilesKeepDays()
    {
        return this.context.getTracefilesKeepDays();
    }

    @Override
    public int getNextGlobalUniqueProcessId()
            throws DatabaseFileException
    {
        Connection c = null;
        ResultSet rs = null;

        try {
            c = this.context.getDatabase().getConnection();
            // The table name is built from the configured name of the renvofen database plus the
            // sequence name, then read with NEXTVAL.
            rs = c.createStatement().executeQuery("SELECT NEXTVAL(" + DatabaseConnection.getDatabaseName(DBName.renvofen) + "." + SEQUENCE_NAME + ")");
            rs.next();
            // The commit happens before the value is read from the ResultSet, which is still open
            // at that point.
            c.commit();
            return rs.getInt(1);
        } catch (SQLException e) {
            throw new DatabaseFileException(e);
        } finally {
            // Runs on success and on failure, so the ResultSet and the connection are handed back
            // to the database helper in both cases.
            this.context.getDatabase().closeResources(rs, c);
        }
    }
}
