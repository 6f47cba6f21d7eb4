/*
 * Declares the fluent API for assembling one database file before it is stored. Each setter
 * returns the builder so calls can be chained; metadata, content source and auto-delete settings
 * are collected first. `build()` then creates the file and returns it. `init()` starts a new,
 * empty file so the same builder can be used again. In DefaultDatabaseFileBuilder, build() clears
 * the pending file, so setters throw until init() has been called.
 */
package de.renvofen.helpdesk.shared.database.file;

import de.renvofen.helpdesk.shared.database.file.metadata.Metadata;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public interface DatabaseFileBuilder
{
    /**
     * Media-type strings that callers can pass to setMediaType instead of writing the literals
     * themselves.
     */
    public final static class MediaTypes {
        public static final String TEXT_PLAIN = "text/plain";
        public static final String TEXT_CSV = "text/csv";
        public static final String TEXT_XML = "text/xml";
        public static final String TEXT_JSON = "text/json";
        public static final String APPLICATION_PDF = "application/pdf";
    }

    DatabaseFileBuilder setName(final String name)
            throws DatabaseFileException;

    DatabaseFileBuilder setMediaType(final String mediaType)
            throws DatabaseFileException;

    DatabaseFileBuilder setCustomerId(final int customerId)
            throws DatabaseFileException;

    DatabaseFileBuilder setCreateBy(final int id)
            throws DatabaseFileException;

    DatabaseFileBuilder setFileCreationTime(final Date time)
            throws DatabaseFileException;

    DatabaseFileBuilder setFileCreationTime(final LocalDateTime time)
            throws DatabaseFileException;

    DatabaseFileBuilder enabledCompression()
            throws DatabaseFileException;

    DatabaseFileBuilder enabledVersionControl()
            throws DatabaseFileException;

    DatabaseFileBuilder autoDeleteTime(final Date time)
            throws DatabaseFileException;

    DatabaseFileBuilder autoDeleteTime(final LocalDateTime dateTime)
            throws DatabaseFileException;

    /**
     * The value is taken as milliseconds from now; the default builder turns it into a Duration
     * and resolves it to an absolute auto-delete date.
     */
    DatabaseFileBuilder autoDeleteIn(final long ms)
            throws DatabaseFileException;

    DatabaseFileBuilder autoDeleteIn(final long timeout, final TimeUnit unit)
            throws DatabaseFileException;

    DatabaseFileBuilder autoDeleteIn(final Duration duration)
            throws DatabaseFileException;

    /**
     * Sets auto-delete to the configured trace-file retention; with the default of 90 keep days,
     * the file expires 90 days from the call.
     */
    DatabaseFileBuilder autoDelete()
            throws DatabaseFileException;

    DatabaseFileBuilder setSize(final long size)
            throws DatabaseFileException;

    DatabaseFileBuilder withMetadata(final Metadata metadata)
            throws DatabaseFileException;

    DatabaseFileBuilder from(final InputStream inputStream)
            throws DatabaseFileException;

    DatabaseFileBuilder from(final byte[] input)
            throws DatabaseFileException;

    DatabaseFileBuilder from(final String input)
            throws DatabaseFileException;

    DatabaseFileBuilder from(final File file)
            throws DatabaseFileException;

    DatabaseFileBuilder from(final Path file)
            throws DatabaseFileException;

    /**
     * Stores the collected file; in the default builder a second call without init() fails with
     * DatabaseFileException.
     */
    DatabaseFile build()
            throws DatabaseFileException;

    /**
     * Discards any file that has not been built yet and starts a new one.
     */
    void init()
            throws DatabaseFileException;
}
