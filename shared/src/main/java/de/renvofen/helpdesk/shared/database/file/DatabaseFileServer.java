/*
 * Entry point for storing, loading and removing database files for one service. Files are created
 * either in one step through `createFile` or step by step through a builder. Auto-delete can be
 * given as an absolute date or as a millisecond offset from now. The server also hands out the
 * shared tag factory, metadata builders, the retention days and process ids from a database
 * sequence.
 */
package de.renvofen.helpdesk.shared.database.file;

import de.renvofen.helpdesk.shared.database.file.metadata.MetadataBuilder;
import de.renvofen.helpdesk.shared.database.file.metadata.TagFactory;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.Date;

public interface DatabaseFileServer {
    /**
     * The creating user and the modify date are used for both the creator and the change fields.
     * In the default server, a user id of 0 is stored as 1.
     */
    DatabaseFile createFile(final File inputFile, final String name, final String mediaType,
                            final int changeBy, final Date modify, final boolean enableCompression,
                            final boolean enableVersionControl, final Date autoDelete)
            throws DatabaseFileException;

    DatabaseFile createFile(final InputStream inputStream, final long size, final String name,
                            final String mediaType, final int changeBy, final Date modify,
                            final boolean enableCompression, final boolean enableVersionControl,
                            final Date autoDelete)
            throws DatabaseFileException;

    /**
     * In the default server, an offset of 0 or less means no auto-delete date; a positive offset
     * is added to the current time in milliseconds.
     */
    DatabaseFile createFile(final File inputFile, final String name, final String mediaType,
                            final int changeBy, final Date modify, final boolean enableCompression,
                            final boolean enableVersionControl, final long autoDeleteOffset)
            throws DatabaseFileException;

    DatabaseFile createFile(final InputStream inputStream, final long size, final String name,
                            final String mediaType, final int changeBy, final Date modify,
                            final boolean enableCompression, final boolean enableVersionControl,
                            final long autoDeleteOffset)
            throws DatabaseFileException;

    /**
     * Each call returns a new builder bound to this server's service name.
     */
    DatabaseFileBuilder createDatabaseFileBuilder();

    DatabaseFile loadFile(final int fileId)
            throws DatabaseFileException;

    void deleteFile(final int id)
            throws DatabaseFileException;

    /**
     * Ids are processed one at a time; a failing id stops the loop, and the ids before it remain
     * marked.
     */
    void markForCleanup(final int... ids)
            throws DatabaseFileException;

    /**
     * In the default server, a null offset falls back to the trace-file keep days, and id 0 is
     * skipped.
     */
    void markForAutoDelete(Duration offset, final int... ids)
            throws DatabaseFileException;

    TagFactory getTagFactory();

    MetadataBuilder createMetadataBuilder();

    int getTracefilesKeepDays();

    /**
     * Reads the next value of a database sequence, so the id is unique across processes that use
     * the same database.
     */
    int getNextGlobalUniqueProcessId()
            throws DatabaseFileException;
}
