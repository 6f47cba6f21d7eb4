/*
 * Builds one DefaultDatabaseFile through chained setters and stores it with `build()`. The
 * constructor calls `init()`, so a new builder already holds a pending file. Every setter first
 * checks that a pending file exists and then forwards the value to it. `build()` calls `create()`
 * on the file, hands it out and clears the field. After that, setters and a second `build()` fail
 * until `init()` prepares a fresh file. Auto-delete overloads all end in `autoDeleteTime(Date)`,
 * after turning offsets into absolute dates.
 */
package de.renvofen.helpdesk.shared.database.file.impl;

import de.renvofen.helpdesk.shared.database.file.DatabaseFile;
import de.renvofen.helpdesk.shared.database.file.DatabaseFileBuilder;
import de.renvofen.helpdesk.shared.database.file.DatabaseFileContext;
import de.renvofen.helpdesk.shared.database.file.DatabaseFileException;
import de.renvofen.helpdesk.shared.database.file.metadata.Metadata;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * One builder produces one file per init/build cycle. It keeps mutable state and has no
 * synchronisation.
 */
public class DefaultDatabaseFileBuilder implements DatabaseFileBuilder
{
    private DatabaseFileContext databaseFileContext;
    private String plugin;
    /**
     * Null once build() has succeeded; ensureInitialized and build() use this to reject further
     * use until init() is called.
     */
    private DefaultDatabaseFile databaseFile = null;

    /**
     * Protected, so builders are obtained through
     * DefaultDatabaseFileServer.createDatabaseFileBuilder, which passes the server's service name
     * as plugin.
     */
    protected DefaultDatabaseFileBuilder(final DatabaseFileContext databaseFileContext, final String plugin)
    {
        this.databaseFileContext = databaseFileContext;
        this.plugin = plugin;

        // Without this call, the first setter would throw, because ensureInitialized finds no
        // pending file.
        init();
    }

    @Override
    public DatabaseFileBuilder setCustomerId(final int customerId)
            throws DatabaseFileException
    {
        // Throws DatabaseFileException instead of a NullPointerException if the builder was
        // already built and not re-initialised.
        ensureInitialized();
        this.databaseFile.setCustomerId(customerId);
        return this;
    }

    @Override
    public DatabaseFileBuilder setName(final String name)
            throws DatabaseFileException
    {
        ensureInitialized();
        this.databaseFile.setName(name);
        return this;
    }

    /**
     * @see DatabaseFileBuilder#setMediaType(String)
     */
    @Override
    public DatabaseFileBuilder setMediaType(final String mediaType)
            throws DatabaseFileException
    {
        ensureInitialized();
        this.databaseFile.setMediaType(mediaType);
        return this;
    }

    /**
     * @see DatabaseFileBuilder#setCreateBy(int)
     */
    @Override
    public DatabaseFileBuilder setCreateBy(final int id)
            throws DatabaseFileException
    {
        ensureInitialized();

        this.databaseFile.setCreateBy(id);

        return this;
    }

    /**
     * @see DatabaseFileBuilder#setSize(long)
     */
    @Override
    public DatabaseFileBuilder setSize(final long size)
            throws DatabaseFileException
    {
        ensureInitialized();

        this.databaseFile.setSize(size);

        return this;
    }

    /**
     * @see DatabaseFileBuilder#setFileCreationTime(Date)
     */
    @Override
    public DatabaseFileBuilder setFileCreationTime(final Date time)
            throws DatabaseFileException
    {
        ensureInitialized();

        this.databaseFile.setFileCreationTime(time);

        return this;
    }

    /**
     * @see DatabaseFileBuilder#setFileCreationTime(LocalDateTime)
     */
    @Override
    public DatabaseFileBuilder setFileCreationTime(LocalDateTime time)
            throws DatabaseFileException
    {
        ensureInitialized();

        this.databaseFile.setFileCreationTime(time);

        return this;
    }

    /**
     * @see DatabaseFileBuilder#enabledCompression()
     */
    @Override
    public DatabaseFileBuilder enabledCompression()
            throws DatabaseFileException
    {
        ensureInitialized();

        this.databaseFile.setEnableCompression(true);

        return this;
    }

    /**
     * @see DatabaseFileBuilder#enabledVersionControl()
     */
    @Override
    public DatabaseFileBuilder enabledVersionControl()
            throws DatabaseFileException
    {
        ensureInitialized();

        this.databaseFile.setEnableVersionControl(true);

        return this;
    }

    /**
     * @see DatabaseFileBuilder#autoDeleteTime(Date)
     */
    @Override
    public DatabaseFileBuilder autoDeleteTime(final Date time)
            throws DatabaseFileException
    {
        ensureInitialized();

        this.databaseFile.setAutoDeleteTime(time);

        return this;
    }

    /**
     * @see DatabaseFileBuilder#autoDeleteTime(LocalDateTime)
     */
    @Override
    public DatabaseFileBuilder autoDeleteTime(final LocalDateTime dateTime)
            throws DatabaseFileException
    {
        ensureInitialized();

        this.databaseFile.setAutoDeleteTime(dateTime);

        return this;
    }

    /**
     * @see DatabaseFileBuilder#withMetadata(Metadata)
     */
    @Override
    public DatabaseFileBuilder withMetadata(Metadata metadata)
            throws DatabaseFileException
    {
        ensureInitialized();

        // The metadata is only handed over here; the file decides when it is applied.
        this.databaseFile.setMetadataPostpone(metadata);

        return this;
    }

    @Override
    public DatabaseFileBuilder autoDeleteIn(final long ms)
            throws DatabaseFileException
    {
        // Example: autoDeleteIn(60000) becomes Duration.ofMillis(60000), which gives an
        // auto-delete time one minute from now.
        return autoDeleteIn(Duration.ofMillis(ms));
    }

    @Override
    public DatabaseFileBuilder autoDeleteIn(final long timeout, final TimeUnit unit)
            throws DatabaseFileException
    {
        // A null unit throws NullPointerException from the switch.
        switch (unit) {
            case SECONDS:
                return autoDeleteIn(Duration.ofSeconds(timeout));
            case MILLISECONDS:
                return autoDeleteIn(Duration.ofMillis(timeout));
            case MINUTES:
                return autoDeleteIn(Duration.ofMinutes(timeout));
            case HOURS:
                return autoDeleteIn(Duration.ofHours(timeout));
            case DAYS:
                return autoDeleteIn(Duration.ofDays(timeout));
            case NANOSECONDS:
                return autoDeleteIn(Duration.ofNanos(timeout));
            case MICROSECONDS:
                // Duration has no ofMicros factory, so the unit is converted to its ChronoUnit;
                // MICROSECONDS maps to ChronoUnit.MICROS.
                return autoDeleteIn(Duration.of(timeout, unit.toChronoUnit()));
            default:
                throw new RuntimeException("TimeUnit " + unit + " nicht implementiert");
        }
    }

    /**
     * @see DatabaseFileBuilder#autoDeleteIn(Duration)
     */
    @Override
    public DatabaseFileBuilder autoDeleteIn(final Duration duration)
            throws DatabaseFileException
    {
        // A null duration is passed on as a null date through autoDeleteTime.
        Date autoDelete = null;

        if (duration != null) {
            // The offset is added to the local wall-clock time and converted with the system zone.
            // Example: Duration.ofHours(2) at 10:00 local time gives a Date for 12:00 local time.
            autoDelete = Date.from(LocalDateTime.now().plus(duration).atZone(ZoneId.systemDefault()).toInstant());
        }

        return autoDeleteTime(autoDelete);
    }

    @Override
    public DatabaseFileBuilder autoDelete()
            throws DatabaseFileException
    {
        // Uses the context's keep-days value at call time; later changes to the context do not
        // affect a date that is already set.
        return autoDeleteIn(Duration.ofDays(this.databaseFileContext.getTracefilesKeepDays()));
    }

    /**
     * @see DatabaseFileBuilder#build()
     */
    @Override
    public DatabaseFile build()
            throws DatabaseFileException
    {
        // Also covers a builder that was never re-initialised after an earlier build. If create()
        // throws, the field stays set, so build() can be called again.
        if (this.databaseFile == null) {
            throw new DatabaseFileException("Datei wurde bereits erzeugt und kann kein weiteres mal erzeugt werden");
        }

        // create() persists the file; the builder returns it only after this call has succeeded.
        this.databaseFile.create();

        DatabaseFile forReturn = this.databaseFile;

        // Clearing the field means that later setters cannot change a file that has already been
        // stored.
        this.databaseFile = null;

        return forReturn;
    }

    /**
     * @see DatabaseFileBuilder#from(InputStream)
     */
    @Override
    public DatabaseFileBuilder from(final InputStream inputStream)
            throws DatabaseFileException
    {
        ensureInitialized();

        this.databaseFile.setSource(inputStream);

        return this;
    }

    /**
     * @see DatabaseFileBuilder#from(byte[])
     */
    @Override
    public DatabaseFileBuilder from(final byte[] input)
            throws DatabaseFileException
    {
        ensureInitialized();

        this.databaseFile.setSource(input);

        return this;
    }

    /**
     * @see DatabaseFileBuilder#from(String)
     */
    @Override
    public DatabaseFileBuilder from(final String content)
            throws DatabaseFileException
    {
        ensureInitialized();

        // getBytes() without a charset encodes with the platform default charset, so non-ASCII
        // text can produce different bytes on different machines.
        this.databaseFile.setSource(content.getBytes());

        return this;
    }

    /**
     * @see DatabaseFileBuilder#from(File)
     */
    @Override
    public DatabaseFileBuilder from(final File file)
            throws DatabaseFileException
    {
        ensureInitialized();

        // Only FileNotFoundException is declared by setSource(File); it is wrapped so callers only
        // handle DatabaseFileException.
        try {
            this.databaseFile.setSource(file);
            return this;
        } catch (FileNotFoundException e) {
            throw new DatabaseFileException(e);
        }
    }

    /**
     * @see DatabaseFileBuilder#from(Path)
     */
    @Override
    public DatabaseFileBuilder from(Path file)
            throws DatabaseFileException
    {
        ensureInitialized();

        // setSource(Path) may throw any IOException; it is wrapped the same way as for File.
        try {
            this.databaseFile.setSource(file);
            return this;
        } catch (IOException e) {
            throw new DatabaseFileException(e);
        }
    }

    /**
     * @see DatabaseFileBuilder#init()
     */
    @Override
    public void init()
    {
        // Replaces any pending, unbuilt file, so values set since the last init() are lost. It is
        // called after build() to reuse the builder.
        this.databaseFile = new DefaultDatabaseFile(this.databaseFileContext, this.plugin);
    }

    private void ensureInitialized()
            throws DatabaseFileException
    {
        if (this.databaseFile == null) {
            throw new DatabaseFileException("Es wurde noch kein init durchgeführt");
        }
    }
}
